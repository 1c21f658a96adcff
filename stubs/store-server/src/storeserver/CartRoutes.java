/*
 * Serves an in-memory imitation of the cart routes for guest and signed-in customers: carts,
 * items, coupons and totals live in the shared Store, and each handler does its store work inside
 * a lock on that Store. Answers are JSON objects built with Gson in the shapes the routes return.
 * Guest carts are found by masked or numeric id, and a customer's cart is made on first use.
 * Coupons come from the seed's list, and totals are worked out on each request from the cart's
 * lines, the seed's tax rate and its minimum order amount.
 */
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;


/**
 * The cart routes, guest and customer: cart creation and lookup, the merge of a guest cart into the customer's, items
 * (add, update, delete), totals with coupon discount, tax and minimum order amount, the local cart's bulk upload,
 * clearing the cart and coupons.
 */
final class CartRoutes {

    static final String R = StartRoutes.R;
    static final String INVALID_COUPON = "The coupon code isn't valid. Verify the code and try again.";

    private CartRoutes() {
    }

    static void register(StoreServer server) {
        Store store = server.store;

        // Guest cart creation: the masked id the app keeps as guest_token.
        server.route("POST", R + "guest-carts", req -> {
            synchronized (store) {
                return StoreServer.Reply.okString(store.newCart(null).maskedId);
            }
        });

        server.route("GET", R + "guest-carts/([^/]+)", req -> {
            synchronized (store) {
                Store.Cart cart = guestCart(store, req.group(2));
                JsonObject o = new JsonObject();
                o.addProperty("id", cart.id);
                o.addProperty("is_active", true);
                JsonArray items = new JsonArray();
                for (Store.CartItem item : cart.items) {
                    items.add(item(cart, item));
                }
                o.add("items", items);
                o.addProperty("items_count", cart.items.size());
                o.addProperty("items_qty", itemsQty(cart));
                o.addProperty("customer_is_guest", cart.customer == null);
                return StoreServer.Reply.ok(o);
            }
        });

        // The customer's active cart id, made when there is none.
        server.route("POST", R + "carts/mine", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                return StoreServer.Reply.ok(new JsonPrimitive(customerCart(store, customer).id));
            }
        });

        // After a sign-in: the guest cart's items go to the customer's cart (or the guest cart becomes it).
        server.route("PUT", R + "guest-carts/([^/]+)", req -> {
            req.admin();
            synchronized (store) {
                Store.Cart guest = guestCart(store, req.group(2));
                Store.Customer customer = store.customerById(req.json().get("customerId").getAsString());
                if (customer == null) {
                    throw new StoreServer.HttpError(404, "No such entity with customerId = "
                            + req.json().get("customerId").getAsString());
                }
                Store.Cart mine = store.cartOf(customer);
                if (mine == null) {
                    guest.customer = customer;
                } else if (mine != guest) {
                    for (Store.CartItem item : guest.items) {
                        Store.CartItem same = sameLine(mine, item.product, item.customOptions, item.configurableOptions);
                        if (same != null) {
                            same.qty += item.qty;
                        } else {
                            mine.items.add(item);
                        }
                    }
                    store.carts.remove(guest);
                }
                return StoreServer.Reply.ok(new JsonPrimitive(true));
            }
        });

        // Items: add (sku) or set the quantity (item_id); a guest's cart is named by its masked or numeric id.
        server.route("POST", R + "carts/mine/items", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                return saveItem(store, customerCart(store, customer), req.json().getAsJsonObject("cartItem"), null);
            }
        });
        server.route("POST", R + "guest-carts/([^/]+)/items", req -> {
            synchronized (store) {
                return saveItem(store, guestCart(store, req.group(2)), req.json().getAsJsonObject("cartItem"), null);
            }
        });
        server.route("PUT", R + "carts/mine/items/(\\d+)", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                return saveItem(store, customerCart(store, customer), req.json().getAsJsonObject("cartItem"),
                        req.group(2));
            }
        });
        server.route("PUT", R + "guest-carts/([^/]+)/items/(\\d+)", req -> {
            synchronized (store) {
                return saveItem(store, guestCart(store, req.group(2)), req.json().getAsJsonObject("cartItem"),
                        req.group(3));
            }
        });
        server.route("DELETE", R + "carts/mine/items/(\\d+)", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                return deleteItem(customerCart(store, customer), req.group(2));
            }
        });
        server.route("DELETE", R + "guest-carts/([^/]+)/items/(\\d+)", req -> {
            synchronized (store) {
                return deleteItem(guestCart(store, req.group(2)), req.group(3));
            }
        });

        server.route("GET", R + "carts/mine/totals", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                return StoreServer.Reply.ok(totals(store, customerCart(store, customer)));
            }
        });
        server.route("GET", R + "carts/(\\d+)/totals", req -> {
            req.admin();
            synchronized (store) {
                return StoreServer.Reply.ok(totals(store, cart(store, req.group(2))));
            }
        });

        // The local cart uploaded at checkout: it becomes the cart; a line beyond the stock is refused.
        server.route("POST", R + "bulkcart", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                Store.Cart cart = customerCart(store, customer);
                JsonArray results = new JsonArray();
                cart.items.clear();
                for (JsonElement e : req.json().getAsJsonObject("cart").getAsJsonArray("items")) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject product = store.product(line.get("sku").getAsString());
                    int available = product == null ? 0 : Catalog.qty(product);
                    JsonObject result = new JsonObject();
                    result.addProperty("avl_qty", available);
                    String error = product == null ? "not found" : qtyError(product, line.get("qty").getAsDouble());
                    if (error == null) {
                        Store.CartItem item = store.newItem(product);
                        item.qty = line.get("qty").getAsDouble();
                        JsonObject ext = extensionOptions(line);
                        item.customOptions = array(ext, "custom_options");
                        item.configurableOptions = array(ext, "configurable_item_options");
                        cart.items.add(item);
                    }
                    result.addProperty("status", error == null ? "success" : "failure");
                    results.add(result);
                }
                JsonObject o = new JsonObject();
                o.add("items", results);
                return StoreServer.Reply.ok(o);
            }
        });

        server.route("POST", R + "clearcart", req -> {
            synchronized (store) {
                Store.Cart cart = cart(store, req.json().get("quoteId").getAsString());
                if (cart.customer != null && cart.customer != store.customerByToken(req.bearer())) {
                    throw new StoreServer.HttpError(401, "The consumer isn't authorized to access %resources.");
                }
                cart.items.clear();
                cart.coupon = null;
                JsonObject o = new JsonObject();
                o.addProperty("status", "true");
                return StoreServer.Reply.okWrapped(o);
            }
        });

        // The only check on a coupon here is that its code is in the seed's list, matched without
        // regard to case, and that the cart has items. Magento instead validates the code against
        // its cart price rules, with their conditions and usage limits.
        server.route("PUT", R + "carts/mine/coupons/([^/]+)", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                Store.Cart cart = customerCart(store, customer);
                if (cart.items.isEmpty()) {
                    throw new StoreServer.HttpError(404, "The \"" + cart.id + "\" Cart doesn't contain products.");
                }
                JsonObject coupon = coupon(store, req.group(2));
                if (coupon == null) {
                    throw new StoreServer.HttpError(404, INVALID_COUPON);
                }
                cart.coupon = coupon.get("code").getAsString();
                return StoreServer.Reply.ok(new JsonPrimitive(true));
            }
        });
        server.route("DELETE", R + "carts/mine/coupons", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                customerCart(store, customer).coupon = null;
                return StoreServer.Reply.ok(new JsonPrimitive(true));
            }
        });
    }

    // ---------------------------------------------------------------- carts and items

    /** The cart of this masked or numeric id. */
    static Store.Cart cart(Store store, String id) {
        for (Store.Cart cart : store.carts) {
            if (id.equals(cart.maskedId) || id.equals(String.valueOf(cart.id))) {
                return cart;
            }
        }
        throw new StoreServer.HttpError(404, "No such entity with cartId = " + id);
    }

    /** A guest's cart: one that no customer has taken over. */
    static Store.Cart guestCart(Store store, String id) {
        Store.Cart cart = cart(store, id);
        if (cart.customer != null) {
            throw new StoreServer.HttpError(404, "No such entity with cartId = " + id);
        }
        return cart;
    }

    static Store.Cart customerCart(Store store, Store.Customer customer) {
        Store.Cart cart = store.cartOf(customer);
        return cart != null ? cart : store.newCart(customer);
    }

    private static StoreServer.Reply saveItem(Store store, Store.Cart cart, JsonObject body, String itemId) {
        double qty = body.get("qty").getAsDouble();
        if (itemId == null && body.has("item_id")) {
            itemId = body.get("item_id").getAsString();
        }
        if (itemId != null) {
            Store.CartItem item = cartItem(cart, itemId);
            String error = qtyError(item.product, qty);
            if (error != null) {
                throw new StoreServer.HttpError(400, error);
            }
            item.qty = qty;
            return StoreServer.Reply.ok(item(cart, item));
        }
        JsonObject product = store.product(body.get("sku").getAsString());
        if (product == null) {
            throw new StoreServer.HttpError(404,
                    "The product that was requested doesn't exist. Verify the product and try again.");
        }
        JsonObject ext = extensionOptions(body);
        JsonArray custom = array(ext, "custom_options");
        JsonArray configurable = array(ext, "configurable_item_options");
        Store.CartItem item = sameLine(cart, product, custom, configurable);
        String error = qtyError(product, qty + (item == null ? 0 : item.qty));
        if (error != null) {
            throw new StoreServer.HttpError(400, error);
        }
        if (item == null) {
            item = store.newItem(product);
            item.customOptions = custom;
            item.configurableOptions = configurable;
            cart.items.add(item);
        }
        item.qty += qty;
        return StoreServer.Reply.ok(item(cart, item));
    }

    private static StoreServer.Reply deleteItem(Store.Cart cart, String itemId) {
        cart.items.remove(cartItem(cart, itemId));
        return StoreServer.Reply.ok(new JsonPrimitive(true));
    }

    private static Store.CartItem cartItem(Store.Cart cart, String itemId) {
        for (Store.CartItem item : cart.items) {
            if (String.valueOf(item.itemId).equals(itemId)) {
                return item;
            }
        }
        throw new StoreServer.HttpError(404, "The " + cart.id + " Cart doesn't contain the " + itemId + " item.");
    }

    /** The line of this product with the same options, or null. */
    private static Store.CartItem sameLine(Store.Cart cart, JsonObject product, JsonArray custom,
                                           JsonArray configurable) {
        for (Store.CartItem item : cart.items) {
            if (item.product == product && item.customOptions.equals(custom)
                    && item.configurableOptions.equals(configurable)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Why a quantity of the product cannot be had, or null: more than 0, within the stock; a product sold by weight
     * (kg and gram limits in the seed) between its minimum and maximum weight, in steps of its gram interval; any
     * other product in whole units.
     */
    static String qtyError(JsonObject product, double qty) {
        if (qty <= 0) {
            return "Please enter a number greater than 0 in this field.";
        }
        if (Catalog.qty(product) <= 0) {
            return "Product that you are trying to add is not available.";
        }
        if (qty > Catalog.qty(product)) {
            return "The requested qty is not available";
        }
        if (product.has("max_qty_kg")) {
            double min = weight(product, "min_qty_kg", "min_qty_grams");
            double max = weight(product, "max_qty_kg", "max_qty_grams");
            double step = number(product, "weight_interval_grams") / 1000;
            if (qty < min - 1e-9) {
                return "The fewest you may purchase is " + format(min) + ".";
            }
            if (qty > max + 1e-9) {
                return "The most you may purchase is " + format(max) + ".";
            }
            double steps = qty / step;
            if (step > 0 && Math.abs(steps - Math.round(steps)) > 1e-6) {
                return "You can buy this product only in quantities of " + format(step) + " at a time.";
            }
        } else if (qty != Math.floor(qty)) {
            return "You cannot use decimal quantity for this product.";
        }
        return null;
    }

    private static double weight(JsonObject product, String kg, String grams) {
        return number(product, kg) + number(product, grams) / 1000;
    }

    /** A limit or step the store left out or empty counts as 0. */
    private static double number(JsonObject product, String key) {
        return product.has(key) && !product.get(key).getAsString().isEmpty() ? product.get(key).getAsDouble() : 0;
    }

    private static JsonObject extensionOptions(JsonObject line) {
        if (line.has("product_option")) {
            JsonObject option = line.getAsJsonObject("product_option");
            if (option.has("extension_attributes")) {
                return option.getAsJsonObject("extension_attributes");
            }
        }
        return new JsonObject();
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    /** A cart item as Magento's item routes answer it. */
    private static JsonObject item(Store.Cart cart, Store.CartItem item) {
        JsonObject o = new JsonObject();
        o.addProperty("item_id", item.itemId);
        o.addProperty("sku", item.product.get("sku").getAsString());
        o.addProperty("qty", item.qty);
        o.addProperty("name", item.product.get("name").getAsString());
        o.addProperty("price", unitPrice(item));
        o.addProperty("product_type", type(item.product));
        o.addProperty("quote_id", String.valueOf(cart.id));
        if (item.customOptions.size() > 0 || item.configurableOptions.size() > 0) {
            JsonObject ext = new JsonObject();
            ext.add("custom_options", item.customOptions);
            ext.add("configurable_item_options", item.configurableOptions);
            JsonObject option = new JsonObject();
            option.add("extension_attributes", ext);
            o.add("product_option", option);
        }
        return o;
    }

    private static String type(JsonObject product) {
        return product.has("type") ? product.get("type").getAsString() : "simple";
    }

    // ---------------------------------------------------------------- options and prices

    /** The product's custom option of this id (seed "options", Magento's shape), or null. */
    private static JsonObject customOption(JsonObject product, String optionId) {
        if (product.has("options")) {
            for (JsonElement e : product.getAsJsonArray("options")) {
                if (e.getAsJsonObject().get("option_id").getAsString().equals(optionId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The chosen value of a select option (option_type_id), or null for a text option or an unknown value. */
    private static JsonObject optionValue(JsonObject option, String value) {
        if (option != null && option.has("values")) {
            for (JsonElement e : option.getAsJsonArray("values")) {
                if (e.getAsJsonObject().get("option_type_id").getAsString().equals(value)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The configurable attribute of this id (seed "configurable": attribute_id, label, values), or null. */
    private static JsonObject configurableOption(JsonObject product, String attributeId) {
        if (product.has("configurable")) {
            for (JsonElement e : product.getAsJsonArray("configurable")) {
                if (e.getAsJsonObject().get("attribute_id").getAsString().equals(attributeId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The final price plus the price of each chosen custom option value. */
    static double unitPrice(Store.CartItem item) {
        double price = Catalog.finalPrice(item.product);
        for (JsonElement e : item.customOptions) {
            JsonObject chosen = e.getAsJsonObject();
            JsonObject option = customOption(item.product, chosen.get("option_id").getAsString());
            JsonObject value = optionValue(option, chosen.get("option_value").getAsString());
            if (value != null && value.has("price")) {
                price += value.get("price").getAsDouble();
            } else if (option != null && option.has("price")) {
                price += option.get("price").getAsDouble();
            }
        }
        return round(price);
    }

    /** The item's options as the totals send them: a JSON-encoded list of {value, label}. */
    private static String optionsText(Store.CartItem item) {
        JsonArray list = new JsonArray();
        for (JsonElement e : item.configurableOptions) {
            JsonObject chosen = e.getAsJsonObject();
            String value = chosen.get("option_value").getAsString();
            JsonObject attribute = configurableOption(item.product, chosen.get("option_id").getAsString());
            String label = attribute == null ? chosen.get("option_id").getAsString()
                    : attribute.get("label").getAsString();
            if (attribute != null) {
                for (JsonElement v : attribute.getAsJsonArray("values")) {
                    if (v.getAsJsonObject().get("value_index").getAsString().equals(value)) {
                        value = v.getAsJsonObject().get("label").getAsString();
                    }
                }
            }
            list.add(option(label, value));
        }
        for (JsonElement e : item.customOptions) {
            JsonObject chosen = e.getAsJsonObject();
            JsonObject option = customOption(item.product, chosen.get("option_id").getAsString());
            JsonObject value = optionValue(option, chosen.get("option_value").getAsString());
            list.add(option(option == null ? chosen.get("option_id").getAsString() : option.get("title").getAsString(),
                    value == null ? chosen.get("option_value").getAsString() : value.get("title").getAsString()));
        }
        return StoreServer.GSON.toJson(list);
    }

    private static JsonObject option(String label, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("label", label);
        return o;
    }

    // ---------------------------------------------------------------- totals

    static JsonObject coupon(Store store, String code) {
        for (JsonElement e : store.seed.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static double itemsQty(Store.Cart cart) {
        double qty = 0;
        for (Store.CartItem item : cart.items) {
            qty += item.qty;
        }
        return qty;
    }

    /** Whether the line is a taxable sale: a wallet top-up is not. */
    private static boolean taxed(Store.CartItem item) {
        return !item.product.get("sku").getAsString().equals(WalletRoutes.WALLET_SKU);
    }

    /**
     * Magento's totals of the cart: subtotal of the lines, the coupon's discount (percent of the subtotal or a fixed
     * amount, at most the subtotal), the seed's tax rate on the discounted subtotal (a wallet top-up is not taxed), no
     * shipping before checkout; the minimum order amount is checked against the discounted subtotal.
     */
    static JsonObject totals(Store store, Store.Cart cart) {
        // Tax here is one rate from the seed, applied to every line except a wallet top-up.
        // Magento instead works tax out from its configured tax rules and classes.
        JsonObject taxConfig = store.seed.getAsJsonObject("cart_tax");
        double rate = taxConfig.get("rate").getAsDouble();
        JsonObject coupon = cart.coupon == null ? null : coupon(store, cart.coupon);
        double subtotal = 0;
        double taxedSubtotal = 0;
        for (Store.CartItem item : cart.items) {
            subtotal += round(unitPrice(item) * item.qty);
            taxedSubtotal += taxed(item) ? round(unitPrice(item) * item.qty) : 0;
        }
        subtotal = round(subtotal);
        double discount = 0;
        if (coupon != null) {
            discount = coupon.get("type").getAsString().equals("percent")
                    ? round(subtotal * coupon.get("amount").getAsDouble() / 100)
                    : Math.min(subtotal, coupon.get("amount").getAsDouble());
        }
        double withDiscount = round(subtotal - discount);
        double tax = round((taxedSubtotal - (subtotal == 0 ? 0 : discount * taxedSubtotal / subtotal)) * rate / 100);
        double grandTotal = round(withDiscount + tax);

        JsonArray items = new JsonArray();
        for (Store.CartItem item : cart.items) {
            double price = unitPrice(item);
            double rowTotal = round(price * item.qty);
            double rowDiscount = subtotal == 0 ? 0 : round(discount * rowTotal / subtotal);
            double itemRate = taxed(item) ? rate : 0;
            double rowTax = round((rowTotal - rowDiscount) * itemRate / 100);
            JsonObject o = new JsonObject();
            o.addProperty("item_id", item.itemId);
            o.addProperty("price", price);
            o.addProperty("base_price", price);
            o.addProperty("qty", item.qty);
            o.addProperty("row_total", rowTotal);
            o.addProperty("base_row_total", rowTotal);
            o.addProperty("row_total_with_discount", round(rowTotal - rowDiscount));
            o.addProperty("tax_amount", rowTax);
            o.addProperty("base_tax_amount", rowTax);
            o.addProperty("tax_percent", itemRate);
            o.addProperty("discount_amount", rowDiscount);
            o.addProperty("base_discount_amount", rowDiscount);
            o.addProperty("discount_percent", coupon != null && coupon.get("type").getAsString().equals("percent")
                    ? coupon.get("amount").getAsDouble() : 0);
            o.addProperty("price_incl_tax", round(price * (1 + itemRate / 100)));
            o.addProperty("row_total_incl_tax", round(rowTotal + rowTax));
            o.addProperty("options", optionsText(item));
            o.addProperty("name", item.product.get("name").getAsString());
            o.add("extension_attributes", itemExtension(item));
            items.add(o);
        }

        JsonObject o = new JsonObject();
        o.addProperty("grand_total", grandTotal);
        o.addProperty("base_grand_total", grandTotal);
        o.addProperty("subtotal", subtotal);
        o.addProperty("base_subtotal", subtotal);
        o.addProperty("discount_amount", 0 - discount);
        o.addProperty("base_discount_amount", 0 - discount);
        o.addProperty("subtotal_with_discount", withDiscount);
        o.addProperty("base_subtotal_with_discount", withDiscount);
        o.addProperty("shipping_amount", 0);
        o.addProperty("base_shipping_amount", 0);
        o.addProperty("shipping_discount_amount", 0);
        o.addProperty("tax_amount", tax);
        o.addProperty("base_tax_amount", tax);
        o.addProperty("shipping_tax_amount", 0);
        o.addProperty("subtotal_incl_tax", round(subtotal + tax));
        o.addProperty("shipping_incl_tax", 0);
        String currency = store.seed.getAsJsonObject("currency_config").get("base").getAsString();
        o.addProperty("base_currency_code", currency);
        o.addProperty("quote_currency_code", currency);
        if (cart.coupon != null) {
            o.addProperty("coupon_code", cart.coupon);
        }
        o.addProperty("items_qty", itemsQty(cart));
        o.add("items", items);
        JsonArray segments = new JsonArray();
        segments.add(segment("subtotal", "Subtotal", subtotal));
        if (coupon != null) {
            segments.add(segment("discount", "Discount (" + cart.coupon + ")", 0 - discount));
        }
        segments.add(segment("shipping", "Shipping & Handling", 0));
        segments.add(segment("tax", taxConfig.get("title").getAsString(), tax));
        segments.add(segment("grand_total", "Grand Total", grandTotal));
        o.add("total_segments", segments);

        JsonObject minimum = store.seed.getAsJsonObject("min_order");
        double minAmount = minimum.get("amount").getAsDouble();
        JsonObject ext = new JsonObject();
        ext.addProperty("is_satisfy_min_order_amt", withDiscount >= minAmount ? 1 : 0);
        ext.addProperty("min_order_amt_message", "Minimum order amount is "
                + StartRoutes.symbol(store, currency).getAsString() + String.format("%.2f", minAmount));
        ext.addProperty("is_reorder", 0);
        ext.addProperty("is_reorder_id", 0);
        o.add("extension_attributes", ext);
        return o;
    }

    /** The store extension's item attributes: image, type, stock, seller and weight limits. */
    private static JsonObject itemExtension(Store.CartItem item) {
        JsonObject p = item.product;
        JsonObject ext = new JsonObject();
        JsonObject image = new JsonObject();
        image.addProperty("sku", p.get("sku").getAsString());
        JsonArray media = new JsonArray();
        JsonObject file = new JsonObject();
        file.addProperty("file", p.get("image").getAsString());
        media.add(file);
        image.add("media_gallery_entries", media);
        JsonArray images = new JsonArray();
        images.add(image);
        ext.add("image", images);
        ext.addProperty("product_type", type(p));
        ext.addProperty("custom_stock", Catalog.qty(p) > 0 ? 1 : 0);
        ext.addProperty("custom_qty", Catalog.qty(p));
        if (p.has("seller_id")) {
            ext.addProperty("seller_id", p.get("seller_id").getAsString());
            ext.addProperty("seller_name", p.get("seller_name").getAsString());
        }
        for (String key : new String[]{"min_qty_kg", "max_qty_kg", "weight_interval_kg", "min_qty_grams",
                "max_qty_grams", "weight_interval_grams"}) {
            if (p.has(key)) {
                ext.addProperty(key, p.get(key).getAsString());
            }
        }
        return ext;
    }

    static JsonObject segment(String code, String title, double value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("title", title);
        o.addProperty("value", value);
        return o;
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String format(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
