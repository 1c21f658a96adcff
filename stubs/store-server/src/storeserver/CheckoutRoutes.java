/*
 * Serves a store's checkout over REST: the addresses, shipping method, points and wallet chosen
 * for a cart are kept per cart in an identity map until an order is placed from them. Unlike the
 * real payment services, none of the gateway flows served here ever takes a payment. Razorpay
 * orders stay "created", Stripe intents keep their first status, and the Razorpay, Paytm, FPX and
 * PayPal pages redirect straight to their failure addresses. So placing an order is refused with
 * NOT_PAID for Razorpay, Stripe, PayPal Express and Braintree, as far as this file's routes go.
 */
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The routes of checkout: addresses on the cart, shipping methods and information, delivery and pickup slots,
 * bank list, reward points and wallet on the cart, payment information (placing the order), and the online
 * payment gateways, which answer unpaid.
 * <p>
 * Seed key "checkout": shipping_methods (price per order, min_subtotal for free shipping), payment_methods,
 * online_methods (paid on a gateway), delivery_slots / pickup_slots (days offered from tomorrow, max_orders per
 * date and slot, slots), banks, rewards (point_value in the base currency, min_points, earn_per_amount).
 */
final class CheckoutRoutes {

    static final String R = StartRoutes.R;
    static final String NO_SHIPPING_ADDRESS = "The shipping address is missing. Set the address and try again.";
    static final String NO_SHIPPING_METHOD = "The shipping method is missing. Select the shipping method and try again.";
    static final String NO_PAYMENT_METHOD = "The requested Payment Method is not available.";
    static final String SLOT_NOT_OFFERED = "The delivery date and time chosen are not offered. Choose another slot.";
    static final String NOT_PAID = "The payment was not completed.";

    private CheckoutRoutes() {
    }

    /** What the checkout has chosen on a cart, until the order is placed. */
    static final class Checkout {
        JsonObject shippingAddress;
        JsonObject billingAddress;
        String carrier;
        String method;
        int points;
        boolean wallet;
        /** The cart's Stripe payment intent, made unpaid; nothing here pays it. */
        JsonObject stripeIntent;
        /** The payment information saved for PayPal Express, whose page takes no payment here. */
        JsonObject paypal;
    }

    static void register(StoreServer server) {
        Store store = server.store;
        Map<Store.Cart, Checkout> checkouts = new IdentityHashMap<>();
        // Razorpay orders by id (its orders API): made unpaid; nothing here pays them.
        Map<String, JsonObject> razorpayOrders = new LinkedHashMap<>();

        // The customer's default shipping / billing address, or [] when there is none.
        for (String kind : new String[]{"shipping", "billing"}) {
            server.route("GET", R + "customers/me/" + kind + "Address", req -> {
                Store.Customer customer = req.customer();
                synchronized (store) {
                    String flag = "default_" + kind;
                    JsonObject address = customer.profile.has(flag) ? store.address(customer,
                            Integer.parseInt(customer.profile.get(flag).getAsString())) : null;
                    return StoreServer.Reply.ok(address == null ? new JsonArray() : address);
                }
            });
        }

        // The cart's billing address ({} leaves none); answers the cart's address id.
        server.route("POST", R + "carts/mine/billing-address", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                Store.Cart cart = CartRoutes.customerCart(store, customer);
                JsonObject address = req.json().getAsJsonObject("address");
                checkout(checkouts, cart).billingAddress = address.size() == 0 ? null : address.deepCopy();
                return StoreServer.Reply.ok(new JsonPrimitive(cart.id));
            }
        });

        // Shipping methods for the address: an empty list when the address cannot be shipped to.
        server.route("POST", R + "carts/mine/estimate-shipping-methods", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                Store.Cart cart = CartRoutes.customerCart(store, customer);
                return StoreServer.Reply.ok(methods(store, cart, req.json().getAsJsonObject("address")));
            }
        });
        server.route("POST", R + "guest-carts/([^/]+)/estimate-shipping-methods", req -> {
            synchronized (store) {
                Store.Cart cart = CartRoutes.guestCart(store, req.group(2));
                JsonObject body = req.json();
                Checkout co = checkout(checkouts, cart);
                return StoreServer.Reply.ok(methods(store, cart, body.has("address") ? body.getAsJsonObject("address")
                        : co.shippingAddress));
            }
        });

        // Shipping information: the addresses and (when named) the method; answers payment methods and totals.
        StoreServer.Handler shippingInformation = req -> {
            synchronized (store) {
                Store.Cart cart = cart(store, req);
                Checkout co = checkout(checkouts, cart);
                JsonObject info = req.json().getAsJsonObject("addressInformation");
                JsonObject shipping = info.getAsJsonObject("shipping_address");
                String error = addressError(store, shipping);
                if (error != null) {
                    throw new StoreServer.HttpError(400, error);
                }
                String method = text(info, "shipping_method_code");
                String carrier = text(info, "shipping_carrier_code");
                if (!method.isEmpty() || !carrier.isEmpty()) {
                    if (method(store, cart, shipping, carrier, method) == null) {
                        throw new StoreServer.HttpError(400,
                                "Carrier with such method not found: " + carrier + ", " + method);
                    }
                    co.carrier = carrier;
                    co.method = method;
                }
                co.shippingAddress = shipping.deepCopy();
                co.billingAddress = info.has("billing_address") ? info.getAsJsonObject("billing_address").deepCopy()
                        : shipping.deepCopy();
                return StoreServer.Reply.ok(paymentDetails(store, cart, co));
            }
        };
        server.route("POST", R + "carts/mine/shipping-information", shippingInformation);
        server.route("POST", R + "guest-carts/([^/]+)/shipping-information", shippingInformation);

        StoreServer.Handler paymentInformation = req -> {
            synchronized (store) {
                Store.Cart cart = cart(store, req);
                return StoreServer.Reply.ok(paymentDetails(store, cart, checkout(checkouts, cart)));
            }
        };
        server.route("GET", R + "carts/mine/payment-information", paymentInformation);
        server.route("GET", R + "guest-carts/([^/]+)/payment-information", paymentInformation);

        // Place the order: the cart becomes a pending order, wallet and points spent are recorded, the cart is emptied.
        StoreServer.Handler placeOrder = req -> {
            synchronized (store) {
                Store.Cart cart = cart(store, req);
                Checkout co = checkout(checkouts, cart);
                JsonObject body = req.json();
                JsonObject payment = body.getAsJsonObject("paymentMethod");
                JsonObject order = placeOrder(store, cart, co, payment, text(body, "email"), razorpayOrders);
                if (cart.paysOrder != null) {
                    OrderRoutes.settle(cart.paysOrder, order);
                    cart.paysOrder = null;
                }
                checkouts.remove(cart);
                cart.items.clear();
                cart.coupon = null;
                return StoreServer.Reply.okString(order.get("entity_id").getAsString());
            }
        };
        server.route("POST", R + "carts/mine/payment-information", placeOrder);
        server.route("POST", R + "guest-carts/([^/]+)/payment-information", placeOrder);

        // Reward points on the cart: between the least the store allows and the most the balance and total allow.
        server.route("POST", R + "submitrewardspoints", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                Store.Cart cart = CartRoutes.customerCart(store, customer);
                Checkout co = checkout(checkouts, cart);
                int points = (int) SearchCriteria.number(req.json().get("pointAmount").getAsString());
                int[] range = pointsRange(store, cart, co);
                if (points != 0 && (points < range[0] || points > range[1])) {
                    throw new StoreServer.HttpError(400, "You can spend from " + range[0] + " to " + range[1]
                            + " points on this order.");
                }
                co.points = points;
                return StoreServer.Reply.ok(new JsonPrimitive(true));
            }
        });

        // The wallet on the cart: on or off; answers the customer's balance.
        server.route("POST", R + "adddeductwallet", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                Store.Cart cart = CartRoutes.customerCart(store, customer);
                double balance = store.balance(store.walletHistory, customer, "amount");
                boolean on = req.json().get("iswallet").getAsBoolean();
                JsonObject o = new JsonObject();
                if (on && balance <= 0) {
                    o.addProperty("status", false);
                    o.addProperty("message", "Your wallet has no balance.");
                } else {
                    checkout(checkouts, cart).wallet = on;
                    o.addProperty("status", true);
                    o.addProperty("wallet_balance", String.format(java.util.Locale.ROOT, "%.2f", balance));
                    o.addProperty("message", on ? "The wallet is applied." : "The wallet is removed.");
                }
                return StoreServer.Reply.okWrapped(o);
            }
        });

        // Delivery slots for a zip code, pickup slots for a store group, the seller's delivery slots.
        server.route("GET", R + "deliverytime", req -> slots(store, "delivery", req.param("zip_code")));
        server.route("GET", R + "sellerdeliveryslot", req -> slots(store, "delivery", req.param("zip_code")));
        server.route("GET", R + "pickupslots/([^/]*)", req -> {
            for (JsonElement v : store.storeViews) {
                JsonObject ext = v.getAsJsonObject().getAsJsonObject("extension_attributes");
                for (JsonElement p : store.seed.getAsJsonArray("pickup_stores")) {
                    if (ext.get("store_group_code").getAsString().equals(req.group(2)) && p.getAsJsonObject()
                            .get("store_group_id").getAsString().equals(ext.get("store_group_id").getAsString())) {
                        return slots(store, "pickup", "store");
                    }
                }
            }
            return StoreServer.Reply.okString("Store pickup is not offered by this store.");
        });

        server.route("GET", R + "banklist", req -> StoreServer.Reply.ok(config(store).getAsJsonArray("banks")));

        // Razorpay's orders API (its address is the setting AppConstants.mRazorpayOrdersUrl): an order made unpaid.
        server.route("POST", "/v1/orders", req -> {
            JsonObject settings = store.seed.getAsJsonObject("home_settings");
            String key = settings.get("razorpay_key_id").getAsString() + ":"
                    + settings.get("razorpay_key_secret").getAsString();
            if (req.authorization == null || !req.authorization.equals("Basic "
                    + java.util.Base64.getEncoder().encodeToString(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)))) {
                throw new StoreServer.HttpError(401, "The api key provided is invalid");
            }
            JsonObject body = req.json();
            long amount = Math.round(body.get("amount").getAsDouble());
            if (amount < 100) {
                throw new StoreServer.HttpError(400, "Order amount less than minimum amount allowed");
            }
            synchronized (store) {
                JsonObject o = new JsonObject();
                o.addProperty("id", "order_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14));
                o.addProperty("entity", "order");
                o.addProperty("amount", amount);
                o.addProperty("amount_paid", 0);
                o.addProperty("amount_due", amount);
                o.addProperty("currency", body.get("currency").getAsString());
                o.add("receipt", null);
                o.addProperty("status", "created");
                o.addProperty("attempts", 0);
                o.addProperty("created_at", System.currentTimeMillis() / 1000);
                razorpayOrders.put(o.get("id").getAsString(), o);
                return StoreServer.Reply.ok(o);
            }
        });

        // The store's Razorpay page for an order: it takes no payment here and returns unpaid.
        server.route("GET", "/mobirazorpay/index/index", req -> {
            String id = req.param("order_id");
            if (id == null || !razorpayOrders.containsKey(id)) {
                return page(404, "Razorpay", "No such Razorpay order.");
            }
            return redirect(base(req) + "mobirazorpay/index/mobileresponse/?mobileFailure=true&razorpay_order_id=" + id);
        });
        server.route("GET", "/mobirazorpay/index/mobileresponse/?", req ->
                page(200, "Razorpay", "The payment was not completed."));

        // Paytm: the payment page of a pending Paytm order; the page takes no payment and returns unpaid.
        server.route("GET", R + "paytmurl", req -> {
            Store.Customer customer = req.customer();
            JsonObject o = new JsonObject();
            synchronized (store) {
                JsonObject order = order(store, req.param("orderId"));
                if (order == null || order.get("customer_id").getAsInt() != customer.id
                        || !order.getAsJsonObject("payment").get("method").getAsString().equals("paytm")
                        || !order.get("status").getAsString().equals("pending")) {
                    o.addProperty("status", false);
                    o.addProperty("message", "This order cannot be paid with Paytm.");
                } else {
                    o.addProperty("status", true);
                    o.addProperty("url", base(req) + "paytm/Standard/pay?orderId=" + order.get("entity_id").getAsString());
                }
            }
            return StoreServer.Reply.okWrapped(o);
        });
        server.route("GET", "/paytm/Standard/pay", req -> {
            synchronized (store) {
                if (order(store, req.param("orderId")) == null) {
                    return page(404, "Paytm", "No such order.");
                }
            }
            return redirect(base(req) + "paytm/Standard/Mobileresponse?paytmMobileFailure=" + req.param("orderId"));
        });
        server.route("GET", "/paytm/Standard/Mobileresponse", req -> page(200, "Paytm", "The payment was not completed."));

        // FPX: the payment page of a pending FPX order at a listed bank; the page takes no payment and returns unpaid.
        server.route("POST", R + "fpxpayment", req -> {
            Store.Customer customer = req.customer();
            JsonObject body = req.json();
            JsonObject o = new JsonObject();
            synchronized (store) {
                JsonObject order = order(store, text(body, "orderId"));
                boolean listed = false;
                for (JsonElement bank : config(store).getAsJsonArray("banks")) {
                    listed |= text(bank.getAsJsonObject(), "value").equals(text(body, "bankCode"));
                }
                if (order == null || order.get("customer_id").getAsInt() != customer.id || !listed
                        || !order.getAsJsonObject("payment").get("method").getAsString().equals("fpx")
                        || !order.get("status").getAsString().equals("pending")) {
                    o.addProperty("status", false);
                    o.addProperty("message", "This order cannot be paid with FPX.");
                } else {
                    o.addProperty("status", true);
                    o.addProperty("url", base(req) + "fpx/index/fpxpay?orderId=" + order.get("entity_id").getAsString());
                }
            }
            JsonArray reply = new JsonArray();
            reply.add(o);
            return StoreServer.Reply.ok(reply);
        });
        server.route("GET", "/fpx/index/fpxpay", req -> {
            synchronized (store) {
                if (order(store, req.param("orderId")) == null) {
                    return page(404, "FPX", "No such order.");
                }
            }
            return redirect(base(req) + "fpx/index/fpxreturn?Failure=" + req.param("orderId"));
        });
        server.route("GET", "/fpx/index/fpxreturn", req -> page(200, "FPX", NOT_PAID));

        // Stripe: the payment intent of the customer's cart for its total, made unpaid.
        server.route("GET", R + "stripepaymentintent", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                Store.Cart cart = CartRoutes.customerCart(store, customer);
                if (!String.valueOf(cart.id).equals(req.param("quoteId"))
                        || !String.valueOf(customer.id).equals(req.param("customerId"))) {
                    throw new StoreServer.HttpError(400, "No such cart for this customer.");
                }
                if (cart.items.isEmpty()) {
                    throw new StoreServer.HttpError(400, "The cart doesn't contain products.");
                }
                JsonObject totals = totals(store, cart, checkout(checkouts, cart));
                String id = "pi_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
                JsonObject intent = new JsonObject();
                intent.addProperty("id", id);
                intent.addProperty("clientSecret", id + "_secret_" + UUID.randomUUID().toString().replace("-", ""));
                // Multiplies by 100 for every currency, whereas Stripe takes zero-decimal
                // currencies such as JPY in whole units. For a grand total of 1500 JPY this sends
                // 150000.
                intent.addProperty("amount", Math.round(totals.get("grand_total").getAsDouble() * 100));
                intent.addProperty("currency", totals.get("quote_currency_code").getAsString().toLowerCase());
                // Stripe starts an intent at requires_payment_method and can move it to succeeded
                // once a payment method is confirmed. No route in this file changes this status,
                // so the aune_stripe check in placeOrder, which needs "succeeded", fails for
                // intents made here.
                intent.addProperty("status", "requires_payment_method");
                checkout(checkouts, cart).stripeIntent = intent;
                return StoreServer.Reply.okWrapped(intent);
            }
        });

        // PayPal Express: the payment information is saved on the customer's cart, then its PayPal page
        // (served here) returns to the failure address the app watches, taking no payment.
        server.route("POST", R + "paypalpaymentinfo", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                Store.Cart cart = CartRoutes.customerCart(store, customer);
                JsonObject body = req.json();
                JsonObject payment = body.getAsJsonObject("paymentMethod");
                boolean offered = false;
                for (JsonElement e : paymentMethods(store, totals(store, cart, checkout(checkouts, cart)))) {
                    offered |= e.getAsJsonObject().get("code").getAsString().equals("paypal_express");
                }
                if (!String.valueOf(cart.id).equals(text(body, "cartId")) || cart.items.isEmpty()) {
                    throw new StoreServer.HttpError(400, "No such cart for this customer.");
                }
                if (!offered || !text(payment, "method").equals("paypal_express")) {
                    throw new StoreServer.HttpError(400, NO_PAYMENT_METHOD);
                }
                checkout(checkouts, cart).paypal = payment.deepCopy();
                return StoreServer.Reply.ok(new JsonPrimitive(true));
            }
        });
        server.route("GET", R + "paypaltokeninfo/([^/]+)", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                Store.Cart cart = CartRoutes.customerCart(store, customer);
                if (!String.valueOf(cart.id).equals(req.group(2)) || checkout(checkouts, cart).paypal == null) {
                    throw new StoreServer.HttpError(400, "The PayPal payment information of this cart is missing.");
                }
                // The cart id in the path: the quoted reply would escape a query's "=".
                return StoreServer.Reply.okString(base(req) + "paypal/express/start/" + cart.id);
            }
        });
        server.route("GET", "/paypal/express/start/([^/]+)", req -> {
            synchronized (store) {
                for (Map.Entry<Store.Cart, Checkout> e : checkouts.entrySet()) {
                    if (String.valueOf(e.getKey().id).equals(req.group(1)) && e.getValue().paypal != null) {
                        return redirect(base(req) + "paypal/express/mobileresponse?paytabMobileFailure=" + e.getKey().id);
                    }
                }
            }
            return page(404, "PayPal", "No PayPal payment for this cart.");
        });
        server.route("GET", "/paypal/express/mobileresponse", req -> page(200, "PayPal", "The payment was not completed."));

        // Braintree: a client token for the customer; the drop-in that would pay with it is not part of the app.
        server.route("GET", R + "paypalcustomertoken", req -> StoreServer.Reply.okString(java.util.Base64.getEncoder()
                .encodeToString(("customer_" + req.customer().id + ":" + UUID.randomUUID())
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8))));
    }

    // ---------------------------------------------------------------- carts and addresses

    private static Checkout checkout(Map<Store.Cart, Checkout> checkouts, Store.Cart cart) {
        return checkouts.computeIfAbsent(cart, c -> new Checkout());
    }

    /** The customer's cart (carts/mine) or the guest's cart of the path. */
    private static Store.Cart cart(Store store, StoreServer.Req req) {
        if (req.path.contains("/carts/mine/")) {
            return CartRoutes.customerCart(store, req.customer());
        }
        return CartRoutes.guestCart(store, req.group(2));
    }

    static JsonObject config(Store store) {
        return store.seed.getAsJsonObject("checkout");
    }

    private static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    /** Why the address cannot be shipped to, or null. */
    static String addressError(Store store, JsonObject address) {
        if (address == null) {
            return NO_SHIPPING_ADDRESS;
        }
        for (String field : new String[]{"firstname", "lastname", "city", "telephone", "postcode", "country_id"}) {
            String value = text(address, field);
            if (value.isEmpty() || value.equals("empty")) {
                return "\"" + field + "\" is required. Enter and try again.";
            }
        }
        JsonArray street = address.has("street") ? address.getAsJsonArray("street") : new JsonArray();
        if (street.size() == 0 || street.get(0).isJsonNull() || street.get(0).getAsString().trim().isEmpty()
                || street.get(0).getAsString().equals("empty")) {
            return "\"street\" is required. Enter and try again.";
        }
        for (JsonElement c : store.seed.getAsJsonArray("countries")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(text(address, "country_id"))) {
                return null;
            }
        }
        return "The store does not ship to " + text(address, "country_id") + ".";
    }

    private static boolean isVirtual(Store.Cart cart) {
        for (Store.CartItem item : cart.items) {
            if (!item.product.has("type") || !item.product.get("type").getAsString().equals("virtual")) {
                return false;
            }
        }
        return !cart.items.isEmpty();
    }

    private static double subtotal(Store store, Store.Cart cart) {
        return CartRoutes.totals(store, cart).get("subtotal").getAsDouble();
    }

    /** The methods that ship this cart to the address (none for a virtual cart or an address not shipped to). */
    private static JsonArray methods(Store store, Store.Cart cart, JsonObject address) {
        JsonArray list = new JsonArray();
        if (cart.items.isEmpty() || isVirtual(cart) || addressError(store, address) != null) {
            return list;
        }
        double subtotal = subtotal(store, cart);
        for (JsonElement e : config(store).getAsJsonArray("shipping_methods")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("min_subtotal") && subtotal < m.get("min_subtotal").getAsDouble()) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("carrier_code", m.get("carrier_code"));
            o.add("method_code", m.get("method_code"));
            o.add("carrier_title", m.get("carrier_title"));
            o.add("method_title", m.get("method_title"));
            o.add("amount", m.get("price"));
            o.add("base_amount", m.get("price"));
            o.addProperty("available", true);
            o.add("error_message", null);
            o.add("price_excl_tax", m.get("price"));
            o.add("price_incl_tax", m.get("price"));
            list.add(o);
        }
        return list;
    }

    /** The offered method of these codes, or null. */
    private static JsonObject method(Store store, Store.Cart cart, JsonObject address, String carrier, String method) {
        for (JsonElement e : methods(store, cart, address)) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("carrier_code").getAsString().equals(carrier) && m.get("method_code").getAsString().equals(method)) {
                return m;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- totals

    /** The least and most points this cart may spend: the store's minimum, at most the balance and the total. */
    private static int[] pointsRange(Store store, Store.Cart cart, Checkout co) {
        if (cart.customer == null) {
            return new int[]{0, 0};
        }
        JsonObject rewards = config(store).getAsJsonObject("rewards");
        JsonObject totals = CartRoutes.totals(store, cart);
        double payable = totals.get("subtotal_with_discount").getAsDouble();
        int balance = (int) Math.floor(store.balance(store.rewardHistory, cart.customer, "points"));
        int max = Math.min(balance, (int) Math.floor(payable / rewards.get("point_value").getAsDouble() + 1e-9));
        int min = rewards.get("min_points").getAsInt();
        return max < min ? new int[]{0, 0} : new int[]{min, max};
    }

    /**
     * Magento's totals at checkout: the cart's totals (CartRoutes) plus the chosen shipping, less the reward points'
     * value and the wallet amount used, with the rewards and wallet segments the checkout reads.
     */
    static JsonObject totals(Store store, Store.Cart cart, Checkout co) {
        JsonObject t = CartRoutes.totals(store, cart);
        double shipping = 0;
        if (co.method != null) {
            JsonObject m = method(store, cart, co.shippingAddress, co.carrier, co.method);
            shipping = m == null ? 0 : m.get("amount").getAsDouble();
        }
        JsonObject rewards = config(store).getAsJsonObject("rewards");
        double payable = t.get("subtotal_with_discount").getAsDouble();
        int[] range = pointsRange(store, cart, co);
        int points = co.points >= range[0] && co.points <= range[1] ? co.points : 0;
        double pointsValue = Math.min(payable, CartRoutes.round(points * rewards.get("point_value").getAsDouble()));
        double beforeWallet = CartRoutes.round(t.get("grand_total").getAsDouble() + shipping - pointsValue);
        double wallet = 0;
        if (co.wallet && cart.customer != null) {
            wallet = CartRoutes.round(Math.max(0, Math.min(beforeWallet,
                    store.balance(store.walletHistory, cart.customer, "amount"))));
        }
        double grand = CartRoutes.round(beforeWallet - wallet);
        int earned = (int) Math.floor(beforeWallet * rewards.get("earn_per_amount").getAsDouble());

        for (String key : new String[]{"shipping_amount", "base_shipping_amount", "shipping_incl_tax"}) {
            t.addProperty(key, shipping);
        }
        t.addProperty("grand_total", grand);
        t.addProperty("base_grand_total", grand);
        JsonArray segments = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("total_segments")) {
            JsonObject s = e.getAsJsonObject();
            String code = s.get("code").getAsString();
            if (code.equals("shipping")) {
                s.addProperty("value", shipping);
                if (co.method != null) {
                    JsonObject m = method(store, cart, co.shippingAddress, co.carrier, co.method);
                    if (m != null) {
                        s.addProperty("title", "Shipping & Handling (" + m.get("carrier_title").getAsString() + " - "
                                + m.get("method_title").getAsString() + ")");
                    }
                }
            }
            if (code.equals("grand_total")) {
                if (cart.customer != null) {
                    segments.add(CartRoutes.segment("rewards-spend", "You spend", points));
                    segments.add(CartRoutes.segment("rewards-deduction", "Reward points discount", 0 - pointsValue));
                    segments.add(CartRoutes.segment("rewards-total", "You earn", earned));
                    segments.add(CartRoutes.segment("rewards-spend-min-points", "Least points", range[0]));
                    segments.add(CartRoutes.segment("rewards-spend-max-points", "Most points", range[1]));
                    segments.add(CartRoutes.segment("wallet_amount", "Wallet", 0 - wallet));
                }
                s.addProperty("value", grand);
            }
            segments.add(s);
        }
        t.add("total_segments", segments);
        return t;
    }

    private static double segmentValue(JsonObject totals, String code) {
        for (JsonElement e : totals.getAsJsonArray("total_segments")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject().get("value").getAsDouble();
            }
        }
        return 0;
    }

    /** The payment methods offered for these totals ("free" only for nothing to pay). */
    private static JsonArray paymentMethods(Store store, JsonObject totals) {
        JsonArray list = new JsonArray();
        if (totals.get("grand_total").getAsDouble() == 0 && totals.getAsJsonArray("items").size() > 0) {
            JsonObject free = new JsonObject();
            free.addProperty("code", "free");
            free.addProperty("title", "No Payment Information Required");
            list.add(free);
            return list;
        }
        for (JsonElement e : config(store).getAsJsonArray("payment_methods")) {
            list.add(e.getAsJsonObject().deepCopy());
        }
        return list;
    }

    static JsonObject paymentDetails(Store store, Store.Cart cart, Checkout co) {
        JsonObject totals = totals(store, cart, co);
        JsonObject o = new JsonObject();
        o.add("payment_methods", paymentMethods(store, totals));
        o.add("totals", totals);
        return o;
    }

    // ---------------------------------------------------------------- slots

    /** The dates offered from tomorrow, each with its slots; a slot is open (1) while it has room for an order. */
    static JsonArray offeredSlots(Store store, String kind) {
        JsonObject conf = config(store).getAsJsonObject(kind + "_slots");
        JsonArray dates = new JsonArray();
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy", java.util.Locale.ENGLISH);
        for (int i = 0; i < conf.get("days").getAsInt(); i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            String date = format.format(day.getTime());
            JsonArray slots = new JsonArray();
            for (JsonElement e : conf.getAsJsonArray("slots")) {
                JsonObject slot = e.getAsJsonObject().deepCopy();
                int taken = 0;
                for (JsonObject order : store.orders) {
                    JsonObject ext = order.getAsJsonObject("extension_attributes");
                    if (date.equals(text(ext, kind + "_date")) && slot.get("slot_id").getAsString()
                            .equals(text(ext, kind + "_slot"))) {
                        taken++;
                    }
                }
                slot.addProperty("current_status", taken < conf.get("max_orders").getAsInt() ? 1 : 0);
                slots.add(slot);
            }
            JsonObject o = new JsonObject();
            o.addProperty("date", date);
            o.add("slots", slots);
            dates.add(o);
        }
        return dates;
    }

    private static StoreServer.Reply slots(Store store, String kind, String zip) {
        if (zip == null || zip.trim().isEmpty() || zip.equals("empty")) {
            return StoreServer.Reply.okString("Enter a zip code to see the delivery slots.");
        }
        synchronized (store) {
            return StoreServer.Reply.ok(offeredSlots(store, kind));
        }
    }

    /** Whether the date and slot id are an open slot offered now. */
    private static boolean offered(Store store, String kind, String date, String slotId) {
        for (JsonElement d : offeredSlots(store, kind)) {
            if (d.getAsJsonObject().get("date").getAsString().equals(date)) {
                for (JsonElement s : d.getAsJsonObject().getAsJsonArray("slots")) {
                    if (s.getAsJsonObject().get("slot_id").getAsString().equals(slotId)
                            && s.getAsJsonObject().get("current_status").getAsInt() == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- orders

    static JsonObject order(Store store, String id) {
        for (JsonObject order : store.orders) {
            if (order.get("entity_id").getAsString().equals(id)) {
                return order;
            }
        }
        return null;
    }

    private static JsonObject placeOrder(Store store, Store.Cart cart, Checkout co, JsonObject payment, String email,
                                         Map<String, JsonObject> razorpayOrders) {
        if (cart.items.isEmpty()) {
            throw new StoreServer.HttpError(400, "The cart doesn't contain products.");
        }
        boolean virtual = isVirtual(cart);
        if (!virtual && addressError(store, co.shippingAddress) != null) {
            throw new StoreServer.HttpError(400, NO_SHIPPING_ADDRESS);
        }
        JsonObject shippingMethod = virtual || co.method == null ? null
                : method(store, cart, co.shippingAddress, co.carrier, co.method);
        if (!virtual && shippingMethod == null) {
            throw new StoreServer.HttpError(400, NO_SHIPPING_METHOD);
        }
        JsonObject totals = totals(store, cart, co);
        String code = text(payment, "method");
        JsonObject paymentMethod = null;
        for (JsonElement e : paymentMethods(store, totals)) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                paymentMethod = e.getAsJsonObject();
            }
        }
        if (paymentMethod == null) {
            throw new StoreServer.HttpError(400, NO_PAYMENT_METHOD);
        }
        JsonObject ext = payment.has("extension_attributes") ? payment.getAsJsonObject("extension_attributes")
                : new JsonObject();
        JsonObject additional = payment.has("additional_data") ? payment.getAsJsonObject("additional_data")
                : new JsonObject();
        for (String kind : new String[]{"delivery", "pickup"}) {
            String date = text(ext, kind + "_date");
            String slot = text(ext, kind + "_slot");
            if ((!date.isEmpty() || !(slot.isEmpty() || slot.equals("0"))) && !offered(store, kind, date, slot)) {
                throw new StoreServer.HttpError(400, SLOT_NOT_OFFERED);
            }
        }
        // Razorpay sets an order's status to "paid" once a payment on it is captured. Orders made
        // by the /v1/orders route here stay "created", so this check answers NOT_PAID for them.
        if (code.equals("razorpay")) {
            JsonObject rzp = razorpayOrders.get(text(additional, "rzp_order_id"));
            if (rzp == null || !rzp.get("status").getAsString().equals("paid")
                    || text(additional, "rzp_payment_id").isEmpty()) {
                throw new StoreServer.HttpError(400, NOT_PAID);
            }
        }
        // Stripe only with its intent paid; PayPal Express and Braintree take no payment here.
        JsonObject intent = co.stripeIntent;
        if (code.equals("aune_stripe") && (intent == null || !text(additional, "payment_intent").equals(text(intent, "id"))
                || !text(intent, "status").equals("succeeded")) || code.equals("paypal_express") || code.equals("braintree")) {
            throw new StoreServer.HttpError(400, NOT_PAID);
        }

        int id = store.nextOrderId++;
        String incrementId = String.format("%09d", id);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String currency = totals.get("quote_currency_code").getAsString();
        JsonObject order = new JsonObject();
        order.addProperty("entity_id", id);
        order.addProperty("increment_id", incrementId);
        order.addProperty("status", "pending");
        order.addProperty("state", "new");
        order.addProperty("created_at", now);
        order.addProperty("updated_at", now);
        order.addProperty("is_virtual", virtual ? 1 : 0);
        order.addProperty("quote_id", cart.id);
        if (cart.customer != null) {
            order.addProperty("customer_id", cart.customer.id);
            order.addProperty("customer_email", cart.customer.email);
            order.add("customer_firstname", cart.customer.profile.get("firstname"));
            order.add("customer_lastname", cart.customer.profile.get("lastname"));
            order.addProperty("customer_is_guest", 0);
        } else {
            order.add("customer_id", null);
            order.addProperty("customer_email", email);
            order.addProperty("customer_is_guest", 1);
        }
        order.addProperty("order_currency_code", currency);
        order.addProperty("base_currency_code", currency);
        for (String key : new String[]{"subtotal", "grand_total", "discount_amount", "tax_amount", "shipping_amount",
                "subtotal_incl_tax", "shipping_incl_tax"}) {
            order.add(key, totals.get(key));
            order.add("base_" + key, totals.get(key));
        }
        order.addProperty("total_qty_ordered", CartRoutes.itemsQty(cart));
        order.addProperty("total_due", totals.get("grand_total").getAsDouble());
        order.addProperty("total_paid", 0);
        if (cart.coupon != null) {
            order.addProperty("coupon_code", cart.coupon);
        }
        order.addProperty("shipping_description", shippingMethod == null ? ""
                : shippingMethod.get("carrier_title").getAsString() + " - " + shippingMethod.get("method_title").getAsString());

        JsonArray items = new JsonArray();
        JsonArray totalItems = totals.getAsJsonArray("items");
        for (int i = 0; i < cart.items.size(); i++) {
            Store.CartItem line = cart.items.get(i);
            JsonObject t = totalItems.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("item_id", id * 1000 + i + 1);
            item.addProperty("order_id", id);
            item.addProperty("quote_item_id", line.itemId);
            item.add("name", line.product.get("name"));
            item.add("sku", line.product.get("sku"));
            String type = line.product.has("type") ? line.product.get("type").getAsString() : "simple";
            item.addProperty("product_type", type);
            item.addProperty("is_virtual", type.equals("virtual") ? 1 : 0);
            item.addProperty("is_qty_decimal", line.qty != Math.floor(line.qty) || line.product.has("max_qty_kg") ? 1 : 0);
            item.addProperty("qty_ordered", line.qty);
            for (String key : new String[]{"price", "base_price", "row_total", "tax_amount", "tax_percent",
                    "discount_amount", "price_incl_tax", "row_total_incl_tax"}) {
                item.add(key, t.get(key));
            }
            JsonObject itemExt = t.getAsJsonObject("extension_attributes").deepCopy();
            JsonArray options = new JsonArray();
            for (JsonElement opt : com.google.gson.JsonParser.parseString(t.get("options").getAsString()).getAsJsonArray()) {
                JsonObject o = new JsonObject();
                o.add("label", opt.getAsJsonObject().get("label"));
                o.add("print_value", opt.getAsJsonObject().get("value"));
                options.add(o);
            }
            itemExt.add("custom_options", options);
            itemExt.addProperty("can_return_order_item", false);
            itemExt.addProperty("return_order_item_message", "");
            item.add("extension_attributes", itemExt);
            items.add(item);
            if (type.equals("configurable")) {
                // As Magento orders it: the configurable line, then its simple child naming the parent.
                JsonObject child = item.deepCopy();
                child.addProperty("item_id", id * 1000 + 500 + i + 1);
                child.addProperty("product_type", "simple");
                child.addProperty("price", 0);
                child.add("parent_item", item.deepCopy());
                items.add(child);
            }
        }
        order.add("items", items);

        JsonObject billing = address(co.billingAddress != null ? co.billingAddress : co.shippingAddress, "billing",
                id, email);
        order.add("billing_address", billing);
        JsonObject pay = new JsonObject();
        pay.addProperty("method", code);
        JsonArray info = new JsonArray();
        info.add(paymentMethod.get("title").getAsString());
        pay.add("additional_information", info);
        pay.addProperty("amount_ordered", totals.get("grand_total").getAsDouble());
        pay.addProperty("amount_paid", 0);
        order.add("payment", pay);

        JsonObject oext = new JsonObject();
        JsonArray assignments = new JsonArray();
        JsonObject assignment = new JsonObject();
        JsonObject shipping = new JsonObject();
        shipping.add("address", co.shippingAddress == null ? billing : address(co.shippingAddress, "shipping", id, email));
        shipping.addProperty("method", shippingMethod == null ? ""
                : shippingMethod.get("carrier_code").getAsString() + "_" + shippingMethod.get("method_code").getAsString());
        JsonObject shippingTotal = new JsonObject();
        shippingTotal.add("shipping_amount", totals.get("shipping_amount"));
        shipping.add("total", shippingTotal);
        assignment.add("shipping", shipping);
        assignment.add("items", items.deepCopy());
        assignments.add(assignment);
        oext.add("shipping_assignments", assignments);
        for (String key : new String[]{"delivery_date", "delivery_slot", "delivery_comment", "pickup_date", "pickup_slot",
                "pickup_comment"}) {
            oext.addProperty(key, text(ext, key));
        }
        String kind = text(ext, "pickup_date").isEmpty() ? "delivery" : "pickup";
        for (JsonElement d : offeredSlots(store, kind)) {
            for (JsonElement s : d.getAsJsonObject().getAsJsonArray("slots")) {
                JsonObject slot = s.getAsJsonObject();
                if (d.getAsJsonObject().get("date").getAsString().equals(text(ext, kind + "_date"))
                        && slot.get("slot_id").getAsString().equals(text(ext, kind + "_slot"))) {
                    oext.addProperty(kind + "_time", slot.get("start_time").getAsString() + " - "
                            + slot.get("end_time").getAsString());
                }
            }
        }
        oext.addProperty("contact_less_delivery", ext.has("contact_less_delivery") ? ext.get("contact_less_delivery").getAsInt() : 0);
        oext.addProperty("curbside_pickup", ext.has("curbside_pickup") ? ext.get("curbside_pickup").getAsInt() : 0);
        double wallet = 0 - segmentValue(totals, "wallet_amount");
        double pointsValue = 0 - segmentValue(totals, "rewards-deduction");
        int points = (int) segmentValue(totals, "rewards-spend");
        oext.addProperty("wallet_amount", wallet);
        oext.addProperty("rewards_spend", points);
        oext.addProperty("rewards_discount", pointsValue);
        oext.addProperty("rewards_earn", (int) segmentValue(totals, "rewards-total"));
        oext.addProperty("cgst_amount", 0);
        oext.addProperty("sgst_amount", 0);
        oext.addProperty("shipping_cgst_amount", 0);
        oext.addProperty("shipping_sgst_amount", 0);
        oext.add("order_currency_symbol", StartRoutes.symbol(store, currency));
        boolean online = false;
        for (JsonElement m : config(store).getAsJsonArray("online_methods")) {
            online |= m.getAsString().equals(code);
        }
        oext.addProperty("pay_now_status", online);
        oext.addProperty("can_make_payment", online ? 1 : 0);
        oext.addProperty("can_cancel", 1);
        oext.addProperty("can_return_order", false);
        JsonArray payInfo = new JsonArray();
        JsonObject title = new JsonObject();
        title.addProperty("key", "method_title");
        title.add("value", paymentMethod.get("title"));
        payInfo.add(title);
        oext.add("payment_additional_info", payInfo);
        oext.add("order_return_items", new JsonArray());
        order.add("extension_attributes", oext);

        if (cart.customer != null && wallet > 0) {
            store.record(store.walletHistory, cart.customer, "amount", 0 - wallet, "Used for order #" + incrementId,
                    String.valueOf(id));
        }
        if (cart.customer != null && points > 0) {
            store.record(store.rewardHistory, cart.customer, "points", 0 - points, "Spent on order #" + incrementId,
                    String.valueOf(id));
        }
        store.orders.add(order);
        return order;
    }

    /** The order's address of a checkout address. */
    private static JsonObject address(JsonObject from, String type, int orderId, String email) {
        JsonObject a = from.deepCopy();
        a.addProperty("address_type", type);
        a.addProperty("parent_id", orderId);
        if (!a.has("email") || text(a, "email").isEmpty() || text(a, "email").equals("empty")) {
            a.addProperty("email", email);
        }
        return a;
    }

    // ---------------------------------------------------------------- gateway pages

    private static String base(StoreServer.Req req) {
        return "http://localhost:" + req.port + "/";
    }

    private static StoreServer.Reply redirect(String url) {
        StoreServer.Reply reply = new StoreServer.Reply(302, "");
        reply.contentType = "text/html; charset=utf-8";
        reply.headers.put("Location", url);
        return reply;
    }

    private static StoreServer.Reply page(int status, String title, String text) {
        StoreServer.Reply reply = new StoreServer.Reply(status, "<html><head><title>" + title + "</title></head><body><p>"
                + text + "</p></body></html>");
        reply.contentType = "text/html; charset=utf-8";
        return reply;
    }
}
