package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The routes of the store's settings and support: display currency (kept in a session cookie), deep links,
 * notifications and push, contact form, wholesale-buyer requests, and the app store page the app reads its
 * published version from.
 */
final class SettingsRoutes {

    static final String R = StartRoutes.R;
    static final String SESSION_COOKIE = "currency_session";

    private SettingsRoutes() {
    }

    static void register(StoreServer server) {
        Store store = server.store;

        // Sets the display currency of the caller's session (a new session unless its cookie is sent).
        server.route("POST", R + "setstorecurrency", req -> {
            String code = req.json().has("currencyCode") ? req.json().get("currencyCode").getAsString() : "";
            JsonObject rates = store.seed.getAsJsonObject("currency_config").getAsJsonObject("rates");
            JsonObject o = new JsonObject();
            o.addProperty("status", rates.has(code));
            StoreServer.Reply reply;
            if (rates.has(code)) {
                String session = session(req);
                if (session == null) {
                    session = UUID.randomUUID().toString().replace("-", "");
                }
                synchronized (store) {
                    store.currencySessions.put(session, code);
                }
                o.add("rate", rates.get(code));
                o.add("current_currency_symbol", StartRoutes.symbol(store, code));
                o.addProperty("current_currency_code", code);
                reply = StoreServer.Reply.okWrapped(o);
                reply.headers.put("Set-Cookie", SESSION_COOKIE + "=" + session + "; path=/; HttpOnly");
            } else {
                o.addProperty("message", "The currency " + code + " is not offered by this store.");
                reply = StoreServer.Reply.okWrapped(o);
                reply.headers.put("Set-Cookie", SESSION_COOKIE + "=; path=/");
            }
            return reply;
        });

        // What a store link names: a product or category url key, a CMS page identifier, or an order.
        server.route("POST", R + "deeplink", req -> {
            String path = URLDecoder.decode(req.json().get("urlPath").getAsString(), "UTF-8")
                    .replaceAll("^/+", "").replaceAll("\\.html$", "");
            JsonObject o = new JsonObject();
            o.addProperty("status", false);
            if (path.startsWith("salesorder")) {
                String orderId = path.replaceAll("\\D", "");
                if (!orderId.isEmpty()) {
                    o.addProperty("status", true);
                    o.addProperty("entity_type", "Order");
                    o.addProperty("order_id", orderId);
                }
            }
            for (JsonObject p : store.products) {
                if (!o.get("status").getAsBoolean() && p.get("sku").getAsString().equalsIgnoreCase(path)) {
                    o.addProperty("status", true);
                    o.addProperty("entity_type", "product");
                    o.add("product_sku", p.get("sku"));
                    o.add("entity_id", p.get("id"));
                }
            }
            JsonObject category = category(store.categories, path);
            if (!o.get("status").getAsBoolean() && category != null) {
                o.addProperty("status", true);
                o.addProperty("entity_type", "category");
                o.addProperty("entity_id", category.get("id").getAsString());
            }
            for (JsonElement e : store.seed.getAsJsonArray("cms_pages")) {
                JsonObject page = e.getAsJsonObject();
                if (!o.get("status").getAsBoolean() && page.get("identifier").getAsString().equals(path)) {
                    o.addProperty("status", true);
                    o.addProperty("entity_type", "cms-page");
                    o.addProperty("entity_id", page.get("id").getAsString());
                }
            }
            return StoreServer.Reply.okWrapped(o);
        });

        // The customer's notifications, newest first; filters on customer_id and status.
        server.route("GET", R + "notificationlist", req -> {
            Store.Customer customer = req.customer();
            SearchCriteria criteria = req.criteria();
            List<JsonObject> found = new ArrayList<>();
            synchronized (store) {
                for (JsonObject n : store.notifications) {
                    if (n.get("customer_id").getAsInt() == customer.id && criteria.matches(n, (item, field) ->
                            item.has(field) ? Collections.singletonList(item.get(field).getAsString()) : null)) {
                        found.add(n);
                    }
                }
            }
            found.sort((a, b) -> b.get("history_id").getAsInt() - a.get("history_id").getAsInt());
            JsonArray items = new JsonArray();
            for (JsonObject n : found) {
                items.add(n);
            }
            JsonObject o = new JsonObject();
            o.add("items", items);
            o.addProperty("total_count", found.size());
            return StoreServer.Reply.ok(o);
        });

        // Marks the customer's sent notifications as read.
        server.route("POST", R + "changenotificationstatus", req -> {
            Store.Customer customer = req.customer();
            if (req.json().get("customerId").getAsInt() != customer.id) {
                throw new StoreServer.HttpError(401, "The consumer isn't authorized to access %resources.");
            }
            synchronized (store) {
                for (JsonObject n : store.notifications) {
                    if (n.get("customer_id").getAsInt() == customer.id) {
                        n.addProperty("status", "read");
                    }
                }
            }
            return StoreServer.Reply.ok(new JsonPrimitive(true));
        });

        // Push notifications on or off for the customer; the reply is the new state.
        server.route("POST", R + "pushenabledisable", req -> {
            Store.Customer customer = req.customer();
            boolean on = req.json().getAsJsonObject("pushNotification").get("push_status").getAsBoolean();
            synchronized (store) {
                AccountRoutes.setAttribute(customer.profile, "push_status", new JsonPrimitive(on ? "1" : "0"));
            }
            return StoreServer.Reply.ok(new JsonPrimitive(on));
        });

        // The contact form: every field is needed; the store keeps the message and thanks the sender.
        server.route("POST", R + "contactus", req -> {
            JsonObject data = req.json().getAsJsonObject("contactUsData");
            for (String key : new String[]{"name", "email", "phone_number", "message"}) {
                if (data == null || !data.has(key) || data.get(key).getAsString().trim().isEmpty()) {
                    throw new StoreServer.HttpError(400, "\"" + key + "\" is required. Enter and try again.");
                }
            }
            synchronized (store) {
                store.contactMessages.add(data);
            }
            return StoreServer.Reply.okString("Thanks for contacting us, " + data.get("name").getAsString()
                    + ". We will reply to " + data.get("email").getAsString() + " as soon as possible.");
        });

        server.route("GET", R + "wholesaleforumoption", req -> {
            req.admin();
            return StoreServer.Reply.ok(store.seed.getAsJsonObject("wholesale_options"));
        });

        // A customer's request to buy wholesale: the chosen types must be ones the store offers.
        server.route("POST", R + "becamewholesalebuyer", req -> {
            Store.Customer customer = req.customer();
            JsonObject info = req.json().getAsJsonObject("wholesaleBuyerInfo");
            JsonObject options = store.seed.getAsJsonObject("wholesale_options");
            String[][] types = {{"wholesale_company_type", "company_types"}, {"sale_type", "sale_types"},
                    {"quality_type", "quality_types"}};
            for (String[] type : types) {
                boolean offered = false;
                for (JsonElement e : options.getAsJsonArray(type[1])) {
                    offered |= e.getAsJsonObject().get("entity_id").getAsString().equals(info.get(type[0]).getAsString());
                }
                if (!offered) {
                    throw new StoreServer.HttpError(400, "Choose a " + type[0].replace('_', ' ') + ".");
                }
            }
            JsonObject request = info.deepCopy();
            request.addProperty("customer_id", customer.id);
            request.addProperty("status", "pending");
            synchronized (store) {
                store.wholesaleRequests.add(request);
            }
            return StoreServer.Reply.okString("Your request has been sent.");
        });

        // The app store's page of an app: the published version, where the app's version check reads it.
        server.route("GET", "/store/apps/details", req -> {
            String version;
            synchronized (store) {
                version = store.appVersions.get(req.param("id"));
            }
            if (version == null) {
                throw new StoreServer.HttpError(404, "We're sorry, the requested URL was not found on this server.");
            }
            // This stub serves only a minimal page skeleton: the Updated, Size and Installs rows
            // have no values, unlike the real store page, which fills them in along with the rest
            // of the app's listing.
            StoreServer.Reply reply = new StoreServer.Reply(200, "<html><body><div class=\"W4P4ne\">"
                    + "<div class=\"hAyfc\"><span>Updated</span></div>"
                    + "<div class=\"hAyfc\"><span>Size</span></div>"
                    + "<div class=\"hAyfc\"><span>Installs</span></div>"
                    + "<div class=\"hAyfc\"><div class=\"BgcNfc\">Current Version</div>"
                    + "<span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">" + version
                    + "</span></div></span></div></div></body></html>");
            reply.contentType = "text/html; charset=utf-8";
            return reply;
        });
    }

    /** The session named by the request's cookie, or null. */
    static String session(StoreServer.Req req) {
        if (req.cookie == null) {
            return null;
        }
        for (String part : req.cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(SESSION_COOKIE) && !kv[1].isEmpty()) {
                return kv[1];
            }
        }
        return null;
    }

    /**
     * A product search result with its prices in the display currency of the caller's session, or without one,
     * the default display currency of the store view that the route names.
     */
    static JsonObject inSessionCurrency(Store store, StoreServer.Req req, JsonObject result) {
        String code;
        synchronized (store) {
            code = store.currencySessions.get(session(req));
        }
        if (code == null) {
            code = StartRoutes.displayCurrency(store, req.group(1));
        }
        double rate = store.seed.getAsJsonObject("currency_config").getAsJsonObject("rates").get(code).getAsDouble();
        for (JsonElement e : result.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject ext = item.getAsJsonObject("extension_attributes");
            item.addProperty("price", round(item.get("price").getAsDouble() * rate));
            ext.addProperty("custom_final_price", round(ext.get("custom_final_price").getAsDouble() * rate));
            ext.addProperty("original_final_price",
                    String.valueOf(round(Double.parseDouble(ext.get("original_final_price").getAsString()) * rate)));
            for (JsonElement a : item.getAsJsonArray("custom_attributes")) {
                JsonObject attribute = a.getAsJsonObject();
                if (attribute.get("attribute_code").getAsString().equals("special_price")) {
                    attribute.addProperty("value", String.valueOf(round(attribute.get("value").getAsDouble() * rate)));
                }
            }
        }
        return result;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** The category whose url key (its name, lower case, words joined by "-") is {@code key}. */
    private static JsonObject category(JsonObject category, String key) {
        if (category.get("name").getAsString().toLowerCase().replace(' ', '-').equals(key)) {
            return category;
        }
        for (JsonElement child : category.getAsJsonArray("children_data")) {
            JsonObject found = category(child.getAsJsonObject(), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
