package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The routes of a product's details: details, stock, key features, reviews and rating attributes, wishlist. */
final class ProductRoutes {

    static final String R = StartRoutes.R;
    static final String NO_PRODUCT = "The product that was requested doesn't exist. Verify the product and try again.";

    private ProductRoutes() {
    }

    static void register(StoreServer server) {
        Store store = server.store;

        server.route("GET", R + "products/([^/]+)", req -> {
            JsonObject p = product(store, req.group(2));
            return StoreServer.Reply.ok(Catalog.details(store, p));
        });

        // Stock: a configurable product holds what its children hold.
        server.route("GET", R + "stockStatuses/([^/]+)", req -> {
            JsonObject p = product(store, req.group(2));
            int qty = Catalog.qty(p);
            if (p.has("configurable")) {
                for (JsonObject child : Catalog.children(store, p)) {
                    qty += Catalog.qty(child);
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("item_id", p.get("id").getAsInt());
            item.addProperty("product_id", p.get("id").getAsInt());
            item.addProperty("stock_id", 1);
            item.addProperty("qty", qty);
            item.addProperty("is_in_stock", qty > 0);
            // In Magento, is_qty_decimal is a flag set on the stock item itself; this stub instead
            // derives it from whether the product's attributes hold max_qty_kg.
            item.addProperty("is_qty_decimal", p.has("attributes") && p.getAsJsonObject("attributes").has("max_qty_kg"));
            // The minimum sale quantity is fixed at 1 in this stub, whereas Magento reports the
            // minimum configured for the stock item (1 only by default).
            item.addProperty("min_sale_qty", 1);
            JsonObject o = new JsonObject();
            o.addProperty("product_id", p.get("id").getAsInt());
            o.addProperty("stock_id", 1);
            o.addProperty("qty", qty);
            o.addProperty("stock_status", qty > 0 ? 1 : 0);
            o.add("stock_item", item);
            return StoreServer.Reply.ok(o);
        });

        server.route("GET", R + "keyfeatures/(\\d+)", req -> {
            JsonObject p = productById(store, Integer.parseInt(req.group(2)));
            return StoreServer.Reply.ok(p.has("key_features") ? p.getAsJsonArray("key_features") : new JsonArray());
        });

        // ---------------------------------------------------------------- reviews

        server.route("GET", R + "reviewattributes", req -> StoreServer.Reply.ok(store.ratingAttributes));

        // A product's approved reviews: their count, the average of every vote in percent, and the reviews.
        server.route("GET", R + "myreviews/(\\d+)", req -> {
            int productId = Integer.parseInt(req.group(2));
            List<JsonObject> approved = new ArrayList<>();
            synchronized (store) {
                for (JsonObject r : store.reviews) {
                    if (r.get("product_id").getAsInt() == productId && r.get("status").getAsString().equals("approved")) {
                        approved.add(r);
                    }
                }
            }
            return StoreServer.Reply.ok(reviewGroup(store, approved));
        });

        // The signed-in customer's own reviews, whatever their status.
        server.route("GET", R + "reviews/(\\d+)", req -> {
            Store.Customer customer = req.customer();
            if (customer.id != Integer.parseInt(req.group(2))) {
                throw new StoreServer.HttpError(401, "The consumer isn't authorized to access %resources.");
            }
            List<JsonObject> own = new ArrayList<>();
            synchronized (store) {
                for (JsonObject r : store.reviews) {
                    if (r.has("customer_id") && r.get("customer_id").getAsInt() == customer.id) {
                        own.add(r);
                    }
                }
            }
            return StoreServer.Reply.ok(reviewGroup(store, own));
        });

        server.route("POST", R + "reviewssubmit", req -> {
            Store.Customer customer = req.customer();
            JsonObject body = req.json();
            JsonObject p = productById(store, body.get("productId").getAsInt());
            for (String key : new String[]{"nickname", "title", "detail"}) {
                if (!body.has(key) || body.get(key).getAsString().trim().isEmpty()) {
                    throw new StoreServer.HttpError(400, "\"" + key + "\" is required. Enter and try again.");
                }
            }
            JsonArray votes = new JsonArray();
            for (JsonElement e : body.getAsJsonArray("ratingData")) {
                JsonObject vote = e.getAsJsonObject();
                int value = vote.get("rating_value").getAsInt();
                if (value < 1 || value > 5) {
                    throw new StoreServer.HttpError(400, "Rating value must be between 1 and 5.");
                }
                JsonObject v = new JsonObject();
                v.add("rating_id", vote.get("rating_id"));
                v.add("rating_code", vote.get("rating_code"));
                v.addProperty("value", String.valueOf(value));
                v.addProperty("percent", value * 20);
                votes.add(v);
            }
            JsonObject review = new JsonObject();
            synchronized (store) {
                review.addProperty("id", store.nextReviewId++);
                review.addProperty("product_id", p.get("id").getAsInt());
                review.addProperty("customer_id", customer.id);
                review.add("nickname", body.get("nickname"));
                review.add("title", body.get("title"));
                review.add("detail", body.get("detail"));
                review.addProperty("store_id", body.has("storeId") ? body.get("storeId").getAsInt() : 1);
                review.addProperty("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                review.addProperty("status", "pending");
                review.add("rating_votes", votes);
                store.reviews.add(review);
            }
            JsonObject o = new JsonObject();
            o.addProperty("message", "You submitted your review for moderation.");
            return StoreServer.Reply.okWrapped(o);
        });

        // ---------------------------------------------------------------- wishlist

        server.route("GET", R + "wishlist/(\\d+)", req -> {
            Store.Customer customer = req.customer();
            if (customer.id != Integer.parseInt(req.group(2))) {
                throw new StoreServer.HttpError(401, "The consumer isn't authorized to access %resources.");
            }
            JsonArray items = new JsonArray();
            synchronized (store) {
                for (JsonObject w : store.wishlistItems) {
                    if (w.get("customer_id").getAsInt() == customer.id) {
                        JsonObject p = store.product(w.get("product_sku").getAsString());
                        JsonObject item = new JsonObject();
                        item.add("wishlist_item_id", w.get("wishlist_item_id"));
                        item.add("product_sku", w.get("product_sku"));
                        item.add("qty", w.get("qty"));
                        item.add("added_at", w.get("added_at"));
                        item.add("name", p.get("name"));
                        item.addProperty("price", String.valueOf(Catalog.finalPrice(p)));
                        item.add("image", p.get("image"));
                        items.add(item);
                    }
                }
            }
            return StoreServer.Reply.ok(items);
        });

        // Adds a product to the signed-in customer's wishlist; answers the item's id (the same item when it is there).
        server.route("POST", R + "addwishlist", req -> {
            Store.Customer customer = req.customer();
            JsonObject details = req.json().getAsJsonObject("itemDetails");
            JsonObject p = product(store, details.get("product_sku").getAsString());
            String sku = p.get("sku").getAsString();
            synchronized (store) {
                for (JsonObject w : store.wishlistItems) {
                    if (w.get("customer_id").getAsInt() == customer.id && w.get("product_sku").getAsString().equals(sku)) {
                        return StoreServer.Reply.okString(w.get("wishlist_item_id").getAsString());
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("wishlist_item_id", String.valueOf(store.nextWishlistItemId++));
                item.addProperty("customer_id", customer.id);
                item.addProperty("product_sku", sku);
                item.addProperty("store_id", details.has("store_id") ? details.get("store_id").getAsString() : "1");
                item.addProperty("qty", details.has("qty") ? details.get("qty").getAsString() : "1");
                item.addProperty("added_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                store.wishlistItems.add(item);
                return StoreServer.Reply.okString(item.get("wishlist_item_id").getAsString());
            }
        });

        // Removes a wishlist item: the customer's own, or any one with the store's admin token.
        server.route("DELETE", R + "removewishlist/(\\d+)", req -> {
            Store.Customer customer = store.customerByToken(req.bearer());
            if (customer == null) {
                req.admin();
            }
            synchronized (store) {
                for (Iterator<JsonObject> it = store.wishlistItems.iterator(); it.hasNext(); ) {
                    JsonObject w = it.next();
                    if (w.get("wishlist_item_id").getAsString().equals(req.group(2))
                            && (customer == null || w.get("customer_id").getAsInt() == customer.id)) {
                        it.remove();
                        return new StoreServer.Reply(200, "true");
                    }
                }
            }
            throw new StoreServer.HttpError(404, "The wishlist item with ID \"" + req.group(2) + "\" does not exist.");
        });
    }

    static JsonObject product(Store store, String sku) {
        JsonObject p = store.product(sku);
        if (p == null) {
            throw new StoreServer.HttpError(404, NO_PRODUCT);
        }
        return p;
    }

    static JsonObject productById(Store store, int id) {
        synchronized (store) {
            for (JsonObject p : store.products) {
                if (p.get("id").getAsInt() == id) {
                    return p;
                }
            }
        }
        throw new StoreServer.HttpError(404, NO_PRODUCT);
    }

    /** Reviews in the store's reply shape: one group with the count, the average vote in percent, and each review. */
    static JsonArray reviewGroup(Store store, List<JsonObject> reviews) {
        JsonArray items = new JsonArray();
        int votes = 0;
        int percent = 0;
        for (JsonObject r : reviews) {
            JsonObject p = productById(store, r.get("product_id").getAsInt());
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "title", "detail", "nickname", "created_at", "rating_votes"}) {
                item.add(key, r.get(key));
            }
            for (JsonElement v : r.getAsJsonArray("rating_votes")) {
                votes++;
                percent += v.getAsJsonObject().get("value").getAsInt() * 20;
            }
            JsonObject product = new JsonObject();
            product.add("productSKU", p.get("sku"));
            product.add("productName", p.get("name"));
            product.add("productimg", p.get("image"));
            item.add("productDetails", product);
            items.add(item);
        }
        JsonObject group = new JsonObject();
        group.addProperty("count", reviews.size());
        group.addProperty("avg_rating_percent", String.valueOf(votes == 0 ? 0 : Math.round((float) percent / votes)));
        group.add("reviews", items);
        JsonArray result = new JsonArray();
        result.add(group);
        return result;
    }
}
