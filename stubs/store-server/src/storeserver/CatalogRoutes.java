package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The catalogue routes beside the product search of StartRoutes: the category tree, the layered navigation's filter
 * attributes of a category, the sellers as a filter, and a seller's categories.
 */
final class CatalogRoutes {

    /**
     * The "$" sign and two decimals are used whatever the store's currency; Magento's own price
     * filter labels the ranges in the store's currency.
     */
    private static final String R = StartRoutes.R;

    /** Width of the layered navigation's price ranges, in the base currency. */
    private static final int PRICE_STEP = 10;

    private CatalogRoutes() {
    }

    static void register(StoreServer server) {
        Store store = server.store;
        Catalog.filterAttributes = store.seed.getAsJsonArray("filter_attributes");

        // The category tree with the products counted under each category.
        server.route("GET", R + "categories", req -> StoreServer.Reply.ok(tree(store, store.categories, null)));

        // The layered navigation of a category: price ranges and the options of each filterable attribute that its
        // products have, with their counts. None at all is told inside a 200, as the store's extension does.
        server.route("GET", R + "filterattributes/([^/]+)", req -> {
            req.admin();
            String categoryId = req.group(2);
            List<JsonObject> products = new ArrayList<>();
            synchronized (store) {
                for (JsonObject p : store.products) {
                    if (Catalog.inCategory(p, categoryId)) {
                        products.add(p);
                    }
                }
            }
            JsonArray result = new JsonArray();
            if (!products.isEmpty()) {
                TreeMap<Integer, Integer> ranges = new TreeMap<>();
                for (JsonObject p : products) {
                    ranges.merge((int) Math.floor(Catalog.finalPrice(p) / PRICE_STEP), 1, Integer::sum);
                }
                JsonArray values = new JsonArray();
                for (Map.Entry<Integer, Integer> range : ranges.entrySet()) {
                    int from = range.getKey() * PRICE_STEP;
                    values.add(value(from + "-" + (from + PRICE_STEP),
                            String.format("$%d.00 - $%.2f", from, from + PRICE_STEP - 0.01), range.getValue()));
                }
                result.add(attribute("Price", "price", values));
            }
            for (JsonElement a : Catalog.filterAttributes) {
                JsonObject attribute = a.getAsJsonObject();
                JsonArray values = new JsonArray();
                for (JsonElement o : attribute.getAsJsonArray("options")) {
                    JsonObject option = o.getAsJsonObject();
                    int count = 0;
                    for (JsonObject p : products) {
                        if (Catalog.field(p, attribute.get("attribute_code").getAsString())
                                .contains(option.get("value").getAsString())) {
                            count++;
                        }
                    }
                    if (count > 0) {
                        values.add(value(option.get("value").getAsString(), option.get("label").getAsString(), count));
                    }
                }
                if (values.size() > 0) {
                    result.add(attribute(attribute.get("label").getAsString(),
                            attribute.get("attribute_code").getAsString(), values));
                }
            }
            if (result.size() == 0) {
                JsonObject o = new JsonObject();
                o.addProperty("message", "No filter options are available for this category.");
                result.add(o);
            }
            return StoreServer.Reply.ok(result);
        });

        // The sellers as a filter attribute: each seller selling in the store view, with its number of products.
        server.route("GET", R + "sellerlist/([^/]*)", req -> {
            req.admin();
            JsonArray values = new JsonArray();
            for (JsonElement s : store.seed.getAsJsonArray("sellers")) {
                JsonObject seller = s.getAsJsonObject();
                int count = 0;
                synchronized (store) {
                    for (JsonObject p : store.products) {
                        if (Catalog.field(p, "seller_id").contains(seller.get("seller_id").getAsString())) {
                            count++;
                        }
                    }
                }
                if (count > 0) {
                    JsonObject v = new JsonObject();
                    v.add("id", seller.get("seller_id"));
                    v.add("value", seller.get("name"));
                    v.addProperty("count", count);
                    values.add(v);
                }
            }
            JsonObject list = new JsonObject();
            list.addProperty("name", "Seller");
            list.addProperty("attribute_code", "seller_id");
            list.add("value", values);
            JsonObject result = new JsonObject();
            result.add("seller_list", list);
            JsonObject o = new JsonObject();
            o.add("result", result);
            return StoreServer.Reply.ok(o);
        });

        // A seller's categories: the tree cut down to the categories holding the seller's products ([] for none).
        // The reply opens (or keeps) the shop session in its cookie, as the store does.
        server.route("POST", R + "sellercategories", req -> {
            String sellerId = req.json().has("sellerid") ? req.json().get("sellerid").getAsString() : "";
            JsonArray result = new JsonArray();
            JsonObject tree = tree(store, store.categories, sellerId);
            if (tree != null) {
                result.add(tree);
            }
            StoreServer.Reply reply = StoreServer.Reply.ok(result);
            String session = req.cookie != null && req.cookie.startsWith("PHPSESSID=")
                    ? req.cookie.split(";")[0] : "PHPSESSID=" + UUID.randomUUID().toString().replace("-", "");
            reply.headers.put("Set-Cookie", session + "; path=/; HttpOnly");
            return reply;
        });
    }

    /**
     * A copy of the category with its products counted (only the seller's when {@code sellerId} is given); with a
     * seller, categories without any of the seller's products are left out (null for the category itself).
     */
    static JsonObject tree(Store store, JsonObject category, String sellerId) {
        String id = category.get("id").getAsString();
        int count = 0;
        synchronized (store) {
            for (JsonObject p : store.products) {
                if (Catalog.inCategory(p, id)
                        && (sellerId == null || Catalog.field(p, "seller_id").contains(sellerId))) {
                    count++;
                }
            }
        }
        if (sellerId != null && count == 0) {
            return null;
        }
        JsonObject copy = category.deepCopy();
        copy.addProperty("product_count", count);
        JsonArray children = new JsonArray();
        for (JsonElement c : category.getAsJsonArray("children_data")) {
            JsonObject child = tree(store, c.getAsJsonObject(), sellerId);
            if (child != null) {
                children.add(child);
            }
        }
        copy.add("children_data", children);
        return copy;
    }

    private static JsonObject attribute(String name, String code, JsonArray values) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("label", name);
        o.addProperty("attribute_code", code);
        o.addProperty("show_all", values.size() <= 5);
        o.add("value", values);
        return o;
    }

    private static JsonObject value(String value, String label, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.addProperty("value", value);
        o.addProperty("count", count);
        return o;
    }
}
