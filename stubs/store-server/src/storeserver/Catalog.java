/*
 * Builds Magento-shaped product JSON from the seed's products. render gives the list form, and
 * details adds gallery images, options, related products and configurable children. search filters
 * and sorts the store's products through field, then pages them and renders each result.
 */
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The catalogue: products in Magento's JSON shape, and searchCriteria searches over them. */
final class Catalog {

    private Catalog() {
    }

    static double finalPrice(JsonObject p) {
        double price = p.get("price").getAsDouble();
        return p.has("special_price") ? Math.min(price, p.get("special_price").getAsDouble()) : price;
    }

    static int qty(JsonObject p) {
        return p.has("qty") ? p.get("qty").getAsInt() : 0;
    }

    /** A product of the seed as Magento sends it, with the store's extension attributes. */
    static JsonObject render(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsInt());
        o.addProperty("sku", p.get("sku").getAsString());
        o.addProperty("name", p.get("name").getAsString());
        // attribute_set_id and status are fixed at 4 and 1, and updated_at copies created_at,
        // whereas Magento keeps each of these per product.
        o.addProperty("attribute_set_id", 4);
        o.addProperty("price", p.get("price").getAsDouble());
        o.addProperty("status", 1);
        o.addProperty("visibility", p.has("visibility") ? p.get("visibility").getAsInt() : 4);
        o.addProperty("type_id", p.has("type") ? p.get("type").getAsString() : "simple");
        o.addProperty("created_at", p.get("created_at").getAsString());
        o.addProperty("updated_at", p.get("created_at").getAsString());

        JsonObject ext = new JsonObject();
        double finalPrice = finalPrice(p);
        ext.addProperty("custom_final_price", finalPrice);
        ext.addProperty("original_final_price", String.valueOf(p.get("price").getAsDouble()));
        ext.addProperty("custom_stock_qty", qty(p));
        ext.addProperty("custom_stock_status", qty(p) > 0 ? 1 : 0);
        JsonArray labels = new JsonArray();
        if (finalPrice < p.get("price").getAsDouble()) {
            JsonObject label = new JsonObject();
            long off = Math.round(100 * (1 - finalPrice / p.get("price").getAsDouble()));
            label.addProperty("name", off + "%");
            labels.add(label);
        }
        ext.add("mp_label_data", labels);
        JsonArray categoryLinks = new JsonArray();
        for (JsonElement c : p.getAsJsonArray("categories")) {
            JsonObject link = new JsonObject();
            link.addProperty("position", p.has("position") ? p.get("position").getAsInt() : 0);
            link.addProperty("category_id", c.getAsString());
            categoryLinks.add(link);
        }
        ext.add("category_links", categoryLinks);
        if (p.has("seller_id")) {
            ext.addProperty("seller_name", p.get("seller_name").getAsString());
        }
        o.add("extension_attributes", ext);

        o.add("product_links", new JsonArray());
        o.add("options", new JsonArray());
        JsonArray media = new JsonArray();
        JsonObject image = new JsonObject();
        image.addProperty("id", p.get("id").getAsInt());
        image.addProperty("media_type", "image");
        image.addProperty("label", p.get("name").getAsString());
        image.addProperty("position", 1);
        image.addProperty("disabled", false);
        JsonArray types = new JsonArray();
        types.add("image");
        types.add("small_image");
        types.add("thumbnail");
        image.add("types", types);
        image.addProperty("file", p.get("image").getAsString());
        media.add(image);
        o.add("media_gallery_entries", media);

        JsonArray custom = new JsonArray();
        attribute(custom, "description", p.get("description").getAsString());
        attribute(custom, "image", p.get("image").getAsString());
        attribute(custom, "small_image", p.get("image").getAsString());
        attribute(custom, "thumbnail", p.get("image").getAsString());
        attribute(custom, "url_key", p.get("sku").getAsString().toLowerCase());
        attribute(custom, "has_options", requiredOptions(p) ? "1" : "0");
        if (p.has("special_price")) {
            attribute(custom, "special_price", String.valueOf(p.get("special_price").getAsDouble()));
        }
        // Sold by weight: the kg and gram limits and steps.
        for (String key : new String[]{"min_qty_kg", "max_qty_kg", "weight_interval_kg", "min_qty_grams",
                "max_qty_grams", "weight_interval_grams"}) {
            if (p.has(key)) {
                attribute(custom, key, p.get(key).getAsString());
            }
        }
        if (p.has("seller_id")) {
            attribute(custom, "seller_id", p.get("seller_id").getAsString());
            attribute(custom, "seller_name", p.get("seller_name").getAsString());
        }
        if (p.has("attributes")) {
            for (Map.Entry<String, JsonElement> a : p.getAsJsonObject("attributes").entrySet()) {
                attribute(custom, a.getKey(), a.getValue().getAsString());
            }
        }
        o.add("custom_attributes", custom);
        return o;
    }

    /**
     * A product as the detail screens ask for it: every gallery image, the custom options, the related products, and
     * for a configurable product its options and its child products with their option labels and final prices.
     */
    static JsonObject details(Store store, JsonObject p) {
        JsonObject o = render(p);
        JsonObject ext = o.getAsJsonObject("extension_attributes");
        o.add("media_gallery_entries", gallery(p));

        JsonArray options = new JsonArray();
        if (p.has("options")) {
            for (JsonElement e : p.getAsJsonArray("options")) {
                JsonObject option = e.getAsJsonObject().deepCopy();
                option.addProperty("product_sku", p.get("sku").getAsString());
                options.add(option);
            }
        }
        o.add("options", options);

        JsonArray links = new JsonArray();
        JsonArray related = new JsonArray();
        if (p.has("related")) {
            int position = 0;
            for (JsonElement e : p.getAsJsonArray("related")) {
                JsonObject r = store.product(e.getAsString());
                JsonObject link = new JsonObject();
                link.addProperty("sku", p.get("sku").getAsString());
                link.addProperty("link_type", "related");
                link.addProperty("linked_product_sku", r.get("sku").getAsString());
                link.addProperty("linked_product_type", r.has("type") ? r.get("type").getAsString() : "simple");
                link.addProperty("position", position++);
                links.add(link);
                JsonObject item = new JsonObject();
                item.addProperty("sku", r.get("sku").getAsString());
                item.addProperty("name", r.get("name").getAsString());
                item.addProperty("price", finalPrice(r));
                item.add("media_gallery_entries", gallery(r));
                JsonArray custom = new JsonArray();
                attribute(custom, "description", r.get("description").getAsString());
                item.add("custom_attributes", custom);
                related.add(item);
            }
        }
        o.add("product_links", links);
        ext.add("custom_product_links", related);

        if (p.has("configurable")) {
            JsonArray configurable = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("configurable")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject option = new JsonObject();
                option.add("id", c.get("attribute_id"));
                option.add("attribute_id", c.get("attribute_id"));
                option.add("label", c.get("label"));
                option.addProperty("position", configurable.size());
                option.addProperty("product_id", p.get("id").getAsInt());
                JsonArray values = new JsonArray();
                for (JsonElement v : c.getAsJsonArray("values")) {
                    JsonObject value = new JsonObject();
                    value.add("value_index", v.getAsJsonObject().get("value_index"));
                    JsonObject label = new JsonObject();
                    label.add("value_label", v.getAsJsonObject().get("label"));
                    value.add("extension_attributes", label);
                    values.add(value);
                }
                option.add("values", values);
                configurable.add(option);
            }
            ext.add("configurable_product_options", configurable);
            JsonArray children = new JsonArray();
            for (JsonObject child : children(store, p)) {
                JsonObject rendered = render(child);
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "sku", "name", "price", "type_id", "media_gallery_entries"}) {
                    item.add(key, rendered.get(key));
                }
                // The child's values of the parent's configurable attributes, as their labels.
                JsonArray custom = new JsonArray();
                for (Map.Entry<String, JsonElement> a : child.getAsJsonObject("variant").entrySet()) {
                    attribute(custom, a.getKey(), a.getValue().getAsString());
                }
                item.add("custom_attributes", custom);
                JsonObject childExt = new JsonObject();
                childExt.add("custom_final_price", rendered.getAsJsonObject("extension_attributes").get("custom_final_price"));
                item.add("extension_attributes", childExt);
                item.add("mp_label_data", rendered.getAsJsonObject("extension_attributes").get("mp_label_data"));
                children.add(item);
            }
            ext.add("custom_configurable_values", children);
        }
        return o;
    }

    /** The child products of a configurable product, in seed order. */
    static List<JsonObject> children(Store store, JsonObject p) {
        List<JsonObject> children = new ArrayList<>();
        synchronized (store) {
            for (JsonObject c : store.products) {
                if (c.has("parent") && c.get("parent").getAsString().equals(p.get("sku").getAsString())) {
                    children.add(c);
                }
            }
        }
        return children;
    }

    /** The product's main image, then its other gallery images. */
    static JsonArray gallery(JsonObject p) {
        JsonArray media = new JsonArray();
        List<String> files = new ArrayList<>();
        files.add(p.get("image").getAsString());
        if (p.has("gallery")) {
            for (JsonElement e : p.getAsJsonArray("gallery")) {
                files.add(e.getAsString());
            }
        }
        for (int i = 0; i < files.size(); i++) {
            JsonObject image = new JsonObject();
            image.addProperty("id", p.get("id").getAsInt() * 100 + i);
            image.addProperty("media_type", "image");
            image.addProperty("label", p.get("name").getAsString());
            image.addProperty("position", i + 1);
            image.addProperty("disabled", false);
            JsonArray types = new JsonArray();
            if (i == 0) {
                types.add("image");
                types.add("small_image");
                types.add("thumbnail");
            }
            image.add("types", types);
            image.addProperty("file", files.get(i));
            media.add(image);
        }
        return media;
    }

    /** Whether the product has a custom option the buyer must choose (then lists send them to its details). */
    static boolean requiredOptions(JsonObject p) {
        if (p.has("options")) {
            for (JsonElement o : p.getAsJsonArray("options")) {
                if (o.getAsJsonObject().get("is_require").getAsBoolean()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void attribute(JsonArray custom, String code, String value) {
        JsonObject a = new JsonObject();
        a.addProperty("attribute_code", code);
        a.addProperty("value", value);
        custom.add(a);
    }

    /** A product's values for a searchCriteria field; null for a field the catalogue does not know. */
    static List<String> field(JsonObject p, String field) {
        switch (field) {
            case "category_id": {
                List<String> ids = new ArrayList<>();
                for (JsonElement c : p.getAsJsonArray("categories")) {
                    ids.add(c.getAsString());
                }
                return ids;
            }
            case "sku":
            case "name":
            case "created_at":
            case "seller_id":
                return p.has(field) ? Collections.singletonList(p.get(field).getAsString())
                        : Collections.singletonList("");
            case "price":
                // Filtering and sorting on price use the final price (the special price when
                // lower), while render reports the base price. For example, a product with price
                // 10 and special_price 8 matches price <= 9.
                return Collections.singletonList(String.valueOf(finalPrice(p)));
            case "type_id":
                return Collections.singletonList(p.has("type") ? p.get("type").getAsString() : "simple");
            case "status":
                // Every product reports status 1 here, so a filter for a disabled status matches
                // nothing.
                return Collections.singletonList("1");
            case "visibility":
                return Collections.singletonList(p.has("visibility") ? p.get("visibility").getAsString() : "4");
            case "product_position":
            case "position":
                return Collections.singletonList(p.has("position") ? p.get("position").getAsString() : "0");
            default:
                // A filterable attribute (the layered navigation's options): the product's option id, or none.
                if (isFilterAttribute(field)) {
                    JsonObject attributes = p.getAsJsonObject("attributes");
                    return attributes != null && attributes.has(field)
                            ? Collections.singletonList(attributes.get(field).getAsString()) : Collections.emptyList();
                }
                return null;
        }
    }

    /**
     * The store's filterable attributes (seed "filter_attributes": code, label, options [{value, label}]), set when
     * the catalogue routes are registered.
     */
    static JsonArray filterAttributes = new JsonArray();

    private static boolean isFilterAttribute(String code) {
        for (JsonElement a : filterAttributes) {
            if (a.getAsJsonObject().get("attribute_code").getAsString().equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the product is in the category (directly or through a subcategory: the seed lists every level). */
    static boolean inCategory(JsonObject p, String categoryId) {
        for (JsonElement c : p.getAsJsonArray("categories")) {
            if (c.getAsString().equals(categoryId)) {
                return true;
            }
        }
        return false;
    }

    /** Products matching the criteria, sorted and paged: Magento's product search result. */
    static JsonObject search(Store store, SearchCriteria criteria) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            for (JsonObject p : store.products) {
                if (criteria.matches(p, Catalog::field)) {
                    found.add(p);
                }
            }
        }
        criteria.sort(found, (p, f) -> {
            List<String> v = field(p, f);
            return v == null || v.isEmpty() ? null : v.get(0);
        });
        return result(criteria.page(found), found.size(), criteria.echo());
    }

    static JsonObject result(List<JsonObject> products, int total, JsonObject echo) {
        JsonArray items = new JsonArray();
        for (JsonObject p : products) {
            items.add(render(p));
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.add("search_criteria", echo);
        o.addProperty("total_count", total);
        return o;
    }
}
