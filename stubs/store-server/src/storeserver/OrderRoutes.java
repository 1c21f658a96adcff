/*
 * Serves a customer's orders from the in-memory store, each route holding the store's lock while
 * it reads or changes an order. Every read passes through view, which copies the order and adds
 * the flags worked out from its state and payment, along with its return requests and their
 * totals. Reorder and pay now both go through refill into the customer's cart. The Directions
 * route answers from the two points alone, with no outside service.
 */
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The routes of a customer's orders: list, details, statuses, cancel, reorder, pay now, pay-later comments,
 * returns, tracking (with the Directions route), curbside check-in and feedback.
 *
 * Orders are kept as Magento order objects (store.orders). What the app reads as flags (can_cancel, pay_now_status,
 * can_make_payment, can_return_order, each item's can_return_order_item) is worked out when an order is read, from
 * its state, payment and return requests. Return requests ("returns") and feedback ("feedback") are kept on the
 * order itself; the pay-later comments go to its status_histories.
 */
final class OrderRoutes {

    static final String R = StartRoutes.R;
    /** Offline payment methods whose orders are paid later (the customer sends the payment details as a comment). */
    private static final List<String> PAY_LATER = List.of("checkmo", "banktransfer", "purchaseorder");

    private OrderRoutes() {
    }

    static void register(StoreServer server) {
        Store store = server.store;

        // The order list: an admin search, filtered by the customer id the app sends.
        server.route("GET", R + "orders", req -> {
            req.admin();
            SearchCriteria criteria = req.criteria();
            synchronized (store) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject order : store.orders) {
                    if (criteria.matches(order, (o, field) -> o.has(field)
                            ? List.of(SearchCriteria.text(o.get(field))) : null)) {
                        found.add(order);
                    }
                }
                criteria.sort(found, (o, field) -> SearchCriteria.text(o.get(field)));
                JsonArray items = new JsonArray();
                for (JsonObject order : criteria.page(found)) {
                    items.add(view(store, order));
                }
                JsonObject o = new JsonObject();
                o.add("items", items);
                o.add("search_criteria", criteria.echo());
                o.addProperty("total_count", found.size());
                return StoreServer.Reply.ok(o);
            }
        });

        server.route("GET", R + "orders/(\\d+)", req -> {
            req.admin();
            synchronized (store) {
                return StoreServer.Reply.ok(view(store, order(store, req.group(2), null)));
            }
        });

        // A comment on the order (the payment details of a pay-later order), as Magento's order comments.
        server.route("POST", R + "orders/(\\d+)/paylatercomments", req -> {
            JsonObject history = req.json().getAsJsonObject("statusHistory");
            synchronized (store) {
                JsonObject order = order(store, req.group(2), owner(store, req));
                String comment = history.has("comment") ? history.get("comment").getAsString().trim() : "";
                if (comment.isEmpty()) {
                    throw new StoreServer.HttpError(400, "\"comment\" is required. Enter and try again.");
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("comment", comment);
                entry.addProperty("entity_name", "order");
                entry.add("parent_id", order.get("entity_id"));
                entry.add("status", order.get("status"));
                entry.addProperty("created_at", now());
                histories(order).add(entry);
                return StoreServer.Reply.ok(new JsonPrimitive(true));
            }
        });

        server.route("GET", R + "orderstatus", req -> StoreServer.Reply.ok(store.seed.getAsJsonArray("order_statuses")));

        // Cancel: true when the order could still be cancelled, false otherwise (as Magento's order cancel).
        server.route("POST", R + "ordercancel", req -> {
            JsonObject data = req.json().getAsJsonObject("cancelOrderData");
            synchronized (store) {
                JsonObject order = order(store, data.get("order_id").getAsString(), owner(store, req));
                if (!canCancel(order)) {
                    return StoreServer.Reply.ok(new JsonPrimitive(false));
                }
                order.addProperty("state", "canceled");
                order.addProperty("status", "canceled");
                order.addProperty("updated_at", now());
                JsonObject entry = new JsonObject();
                entry.addProperty("comment", data.has("cancellation_message")
                        ? data.get("cancellation_message").getAsString() : "");
                entry.addProperty("status", "canceled");
                entry.addProperty("created_at", now());
                histories(order).add(entry);
                return StoreServer.Reply.ok(new JsonPrimitive(true));
            }
        });

        // Reorder: the order's items are added to the customer's cart. Pay now: the cart becomes the order's items,
        // to be paid through checkout. Either answers the cart id.
        server.route("POST", R + "reorder", req -> refill(store, req, false));
        server.route("POST", R + "paynow", req -> refill(store, req, true));

        server.route("GET", R + "returnconditions", req -> {
            req.admin();
            JsonObject o = new JsonObject();
            o.add("returnReason", store.seed.getAsJsonArray("return_reasons"));
            o.add("conditions", store.seed.getAsJsonArray("return_conditions"));
            return StoreServer.Reply.okWrapped(o);
        });

        // A return request: each item of a returnable order, at most the quantity not yet asked back, with a known
        // reason and condition. Answers [{"status", "message"}].
        server.route("POST", R + "sendreturnrequest", req -> {
            Store.Customer customer = req.customer();
            JsonObject body = req.json();
            synchronized (store) {
                JsonObject order = order(store, body.get("order_id").getAsString(), customer);
                JsonArray items = body.has("items") ? body.getAsJsonArray("items") : new JsonArray();
                String error = !returnable(order) ? "This order cannot be returned."
                        : items.size() == 0 ? "Select at least one item to return." : null;
                for (int i = 0; error == null && i < items.size(); i++) {
                    JsonObject line = items.get(i).getAsJsonObject();
                    JsonObject item = item(order, line.get("item_id").getAsInt());
                    double qty = line.get("qty").getAsDouble();
                    if (item == null || qty <= 0 || qty > item.get("qty_ordered").getAsDouble() - returned(order, item)) {
                        error = "The quantity to return is not available.";
                    } else if (title(store, "return_reasons", "reason_id", line.get("return_reason_id")) == null
                            || title(store, "return_conditions", "condition_id", line.get("item_condition_id")) == null) {
                        error = "Select a return reason and an item condition.";
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("status", error == null);
                if (error == null) {
                    if (!order.has("returns")) {
                        order.add("returns", new JsonArray());
                    }
                    for (JsonElement line : items) {
                        JsonObject entry = line.getAsJsonObject().deepCopy();
                        entry.addProperty("status", "Pending");
                        entry.addProperty("created_at", now());
                        order.getAsJsonArray("returns").add(entry);
                    }
                }
                o.addProperty("message", error != null ? error : "Your return request for order #"
                        + order.get("increment_id").getAsString() + " has been submitted.");
                return StoreServer.Reply.okWrapped(o);
            }
        });

        // Feedback about an order, with an optional photo; kept on the order.
        server.route("POST", R + "feedback", req -> {
            Store.Customer customer = req.customer();
            JsonObject feedback = req.json().getAsJsonObject("feedBack");
            synchronized (store) {
                JsonObject order = order(store, SearchCriteria.text(feedback.get("order_id")), customer);
                String message = feedback.has("message") ? feedback.get("message").getAsString().trim() : "";
                if (message.isEmpty()) {
                    throw new StoreServer.HttpError(400, "\"message\" is required. Enter and try again.");
                }
                if (!order.has("feedback")) {
                    order.add("feedback", new JsonArray());
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("customer_id", customer.id);
                entry.addProperty("message", message);
                if (feedback.has("image")) {
                    entry.add("image", feedback.getAsJsonObject("image").get("name"));
                }
                entry.addProperty("created_at", now());
                order.getAsJsonArray("feedback").add(entry);
                return StoreServer.Reply.okString("Thank you for your feedback on order #"
                        + order.get("increment_id").getAsString() + ".");
            }
        });

        // Directions (Google Directions web service): a straight route from the origin to the destination, in ten
        // steps, with its length.
        server.route("GET", "/maps/api/directions/json", req -> {
            JsonObject o = new JsonObject();
            o.add("routes", new JsonArray());
            // Only "lat,lng" pairs are read here, and any other origin or destination gives
            // INVALID_REQUEST, whereas Google's Directions service also geocodes addresses and
            // place names. No API key is read either, while Google refuses a request without one.
            double[] from = point(req.param("origin"));
            double[] to = point(req.param("destination"));
            if (from == null || to == null) {
                o.addProperty("status", "INVALID_REQUEST");
                return StoreServer.Reply.ok(o);
            }
            JsonArray steps = new JsonArray();
            int meters = 0;
            for (int i = 0; i < 10; i++) {
                double[] a = {from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10};
                double[] b = {from[0] + (to[0] - from[0]) * (i + 1) / 10, from[1] + (to[1] - from[1]) * (i + 1) / 10};
                JsonObject polyline = new JsonObject();
                polyline.addProperty("points", encode(a, b));
                JsonObject step = new JsonObject();
                step.add("start_location", location(a));
                step.add("end_location", location(b));
                // Each step's length is the great-circle distance between its ends, not a road
                // length as Google reports. The leg's total adds up the rounded step metres, so it
                // can differ by a few metres from the straight distance from origin to
                // destination.
                step.add("distance", distance(distance(a, b)));
                step.add("polyline", polyline);
                steps.add(step);
                meters += distance(a, b);
            }
            JsonObject leg = new JsonObject();
            leg.add("start_location", location(from));
            leg.add("end_location", location(to));
            leg.add("distance", distance(meters));
            leg.add("steps", steps);
            JsonArray legs = new JsonArray();
            legs.add(leg);
            JsonObject overview = new JsonObject();
            overview.addProperty("points", encode(from, to));
            JsonObject route = new JsonObject();
            route.add("legs", legs);
            route.add("overview_polyline", overview);
            o.getAsJsonArray("routes").add(route);
            o.addProperty("status", "OK");
            return StoreServer.Reply.ok(o);
        });
    }

    // ---------------------------------------------------------------- orders

    /** The order with this id; with a customer, only theirs. */
    static JsonObject order(Store store, String id, Store.Customer customer) {
        for (JsonObject order : store.orders) {
            if (order.get("entity_id").getAsString().equals(id)
                    && (customer == null || order.get("customer_id").getAsInt() == customer.id)) {
                return order;
            }
        }
        throw new StoreServer.HttpError(404, "The entity that was requested doesn't exist. Verify the entity and try again.");
    }

    /** The customer of a customer-token call; null for the admin token (the app's inner_login). */
    private static Store.Customer owner(Store store, StoreServer.Req req) {
        Store.Customer customer = store.customerByToken(req.bearer());
        if (customer == null) {
            req.admin();
        }
        return customer;
    }

    /** The order's comments and status changes. */
    private static JsonArray histories(JsonObject order) {
        if (!order.has("status_histories")) {
            order.add("status_histories", new JsonArray());
        }
        return order.getAsJsonArray("status_histories");
    }

    private static boolean unpaid(JsonObject order) {
        return !order.has("total_paid") || order.get("total_paid").getAsDouble() < order.get("grand_total").getAsDouble();
    }

    private static String state(JsonObject order) {
        return order.get("state").getAsString();
    }

    /** Not paid yet, and neither shipped nor cancelled. */
    private static boolean payable(JsonObject order) {
        return unpaid(order) && (state(order).equals("new") || state(order).equals("pending_payment"));
    }

    /** Cash on delivery is paid at the door; an order paid by another method may still be paid now, online. */
    private static boolean payNow(JsonObject order) {
        return payable(order) && !order.getAsJsonObject("payment").get("method").getAsString().equals("cashondelivery");
    }

    /** Magento's rule: an order is cancelled while nothing has been shipped or invoiced (new, pending payment). */
    static boolean canCancel(JsonObject order) {
        // Magento's own canCancel also looks at hold state and at the items still to be invoiced.
        // Here only the state and total_paid decide, so an order in any other state, such as
        // processing, is never cancellable.
        return (state(order).equals("new") || state(order).equals("pending_payment")) && unpaid(order);
    }

    private static boolean returnable(JsonObject order) {
        return state(order).equals("complete");
    }

    private static JsonObject item(JsonObject order, int itemId) {
        for (JsonElement e : order.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("item_id").getAsInt() == itemId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The quantity of the item already asked back. */
    private static double returned(JsonObject order, JsonObject item) {
        double qty = 0;
        if (order.has("returns")) {
            for (JsonElement e : order.getAsJsonArray("returns")) {
                if (e.getAsJsonObject().get("item_id").getAsInt() == item.get("item_id").getAsInt()) {
                    qty += e.getAsJsonObject().get("qty").getAsDouble();
                }
            }
        }
        return qty;
    }

    private static String title(Store store, String list, String idField, JsonElement id) {
        for (JsonElement e : store.seed.getAsJsonArray(list)) {
            if (id != null && e.getAsJsonObject().get(idField).getAsString().equals(id.getAsString())) {
                return e.getAsJsonObject().get("title").getAsString();
            }
        }
        return null;
    }

    /** The order as the app reads it: its flags, item images, payment title and return requests worked out. */
    static JsonObject view(Store store, JsonObject order) {
        JsonObject o = order.deepCopy();
        o.remove("returns");
        o.remove("feedback");
        JsonObject ext = o.has("extension_attributes") ? o.getAsJsonObject("extension_attributes") : new JsonObject();
        o.add("extension_attributes", ext);
        String method = order.getAsJsonObject("payment").get("method").getAsString();
        ext.addProperty("pay_now_status", payNow(order));
        ext.addProperty("can_make_payment", payable(order) && PAY_LATER.contains(method) ? 1 : 0);
        ext.addProperty("can_cancel", canCancel(order) ? 1 : 0);
        ext.addProperty("order_currency_symbol", symbol(store, order.get("order_currency_code").getAsString()));
        JsonArray info = new JsonArray();
        JsonObject title = new JsonObject();
        title.addProperty("key", "method_title");
        title.add("value", order.getAsJsonObject("payment").getAsJsonArray("additional_information").get(0));
        info.add(title);
        ext.add("payment_additional_info", info);
        boolean anyReturnable = false;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject itemExt = item.has("extension_attributes") ? item.getAsJsonObject("extension_attributes")
                    : new JsonObject();
            item.add("extension_attributes", itemExt);
            itemExt.add("image", image(store, item.get("sku").getAsString()));
            boolean left = item.get("qty_ordered").getAsDouble() > returned(order, item);
            boolean can = returnable(order) && left;
            anyReturnable |= can;
            itemExt.addProperty("can_return_order_item", can);
            itemExt.addProperty("return_order_item_message", can ? "" : !returnable(order)
                    ? "Items can be returned once the order is complete." : "This item has already been returned.");
        }
        ext.addProperty("can_return_order", anyReturnable);
        // The return requests: each item asked back, with its reason, condition and amount, and their totals.
        JsonArray returnItems = new JsonArray();
        double subtotal = 0;
        if (order.has("returns")) {
            for (JsonElement e : order.getAsJsonArray("returns")) {
                JsonObject request = e.getAsJsonObject();
                JsonObject item = item(o, request.get("item_id").getAsInt()).deepCopy();
                double qty = request.get("qty").getAsDouble();
                double amount = CartRoutes.round(item.get("price").getAsDouble() * qty);
                JsonObject itemExt = item.getAsJsonObject("extension_attributes");
                itemExt.addProperty("return_reason", title(store, "return_reasons", "reason_id", request.get("return_reason_id")));
                itemExt.addProperty("item_condition", title(store, "return_conditions", "condition_id", request.get("item_condition_id")));
                itemExt.add("return_item_status", request.get("status"));
                itemExt.addProperty("reject_reason", "");
                itemExt.addProperty("request_qty", String.valueOf(qty));
                itemExt.addProperty("request_item_row_total", String.valueOf(amount));
                returnItems.add(item);
                subtotal += amount;
            }
        }
        if (returnItems.size() > 0) {
            double tax = CartRoutes.round(subtotal * order.get("tax_amount").getAsDouble()
                    / Math.max(0.01, order.get("subtotal").getAsDouble()));
            ext.add("order_return_items", returnItems);
            ext.addProperty("request_subtotal", String.valueOf(CartRoutes.round(subtotal)));
            ext.addProperty("request_tax_amount", String.valueOf(tax));
            ext.addProperty("request_shipping_price", "0");
            ext.addProperty("request_grand_total", String.valueOf(CartRoutes.round(subtotal + tax)));
        }
        return o;
    }

    private static String symbol(Store store, String code) {
        for (JsonElement e : store.currencies) {
            if (e.getAsJsonObject().get("iso_code").getAsString().equals(code)) {
                return e.getAsJsonObject().get("symbol").getAsString();
            }
        }
        return code;
    }

    /** An order item's picture, as [{media_gallery_entries:[{file}]}], from its product. */
    private static JsonArray image(Store store, String sku) {
        JsonArray entries = new JsonArray();
        JsonObject product = store.product(sku);
        if (product != null && product.has("image")) {
            JsonObject file = new JsonObject();
            file.add("file", product.get("image"));
            entries.add(file);
        }
        JsonObject image = new JsonObject();
        image.add("media_gallery_entries", entries);
        JsonArray images = new JsonArray();
        images.add(image);
        return images;
    }

    /** Reorder or pay now: the order's items into the customer's cart (in place of what it held, for pay now). */
    private static StoreServer.Reply refill(Store store, StoreServer.Req req, boolean payNow) {
        Store.Customer customer = req.customer();
        String id = SearchCriteria.text(req.json().get("orderId"));
        synchronized (store) {
            JsonObject order = order(store, id, customer);
            if (payNow && !payNow(order)) {
                throw new StoreServer.HttpError(400, state(order).equals("canceled") ? "This order has been cancelled."
                        : payable(order) ? "This order is paid on delivery." : "This order has already been paid.");
            }
            Store.Cart cart = CartRoutes.customerCart(store, customer);
            if (payNow) {
                cart.items.clear();
                cart.coupon = null;
                cart.paysOrder = order;
            }
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject line = e.getAsJsonObject();
                if (line.has("parent_item_id") && !line.get("parent_item_id").isJsonNull()) {
                    continue;
                }
                JsonObject product = store.product(line.get("sku").getAsString());
                Store.CartItem item = null;
                for (Store.CartItem in : cart.items) {
                    if (in.product == product && in.customOptions.size() == 0 && in.configurableOptions.size() == 0) {
                        item = in;
                    }
                }
                double qty = line.get("qty_ordered").getAsDouble() + (item == null ? 0 : item.qty);
                String error = product == null ? "The product that was requested doesn't exist. Verify the product and try again."
                        : CartRoutes.qtyError(product, qty);
                if (error != null) {
                    throw new StoreServer.HttpError(400, line.get("name").getAsString() + ": " + error);
                }
                if (item == null) {
                    item = store.newItem(product);
                    cart.items.add(item);
                }
                item.qty = qty;
            }
            return StoreServer.Reply.ok(new JsonPrimitive(cart.id));
        }
    }

    /** An order paid now through another: it is closed, and its history names the order that paid it. */
    static void settle(JsonObject order, JsonObject paidBy) {
        order.addProperty("state", "closed");
        order.addProperty("status", "closed");
        order.addProperty("updated_at", now());
        JsonObject entry = new JsonObject();
        entry.addProperty("comment", "Paid with order #" + paidBy.get("increment_id").getAsString());
        entry.addProperty("status", "closed");
        entry.addProperty("created_at", now());
        histories(order).add(entry);
    }

    private static String now() {
        // The format is built without a time zone, so it uses the server's default zone, whereas
        // Magento stores and returns order dates in UTC.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- directions

    private static double[] point(String latLng) {
        try {
            String[] parts = latLng.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject location(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    private static JsonObject distance(int meters) {
        JsonObject o = new JsonObject();
        o.addProperty("value", meters);
        o.addProperty("text", String.format(java.util.Locale.ROOT, "%.1f km", meters / 1000.0));
        return o;
    }

    /** The great-circle distance in metres. */
    private static int distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** Google's encoded polyline of the points (precision 1e-5). */
    private static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encode(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
