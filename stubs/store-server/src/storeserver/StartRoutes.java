/*
 * Answers the app's start-up routes from the seeded in-memory store rather than from a real
 * Magento store's database and configuration.
 */
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** The routes of the app's start: licence, store config, CMS list, home page builder, home products, currency. */
final class StartRoutes {

    static final String R = "/rest/([^/]+)/V1/";
    static final String LICENCE_REFUSED = "Invalid License Key - Buy now";

    private StartRoutes() {
    }

    static void register(StoreServer server) {
        Store store = server.store;

        // The licence check of the store's extension: this stand-in has no licence to give, so it always refuses.
        server.route("GET", R + "admintoken", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", false);
            o.addProperty("message", LICENCE_REFUSED);
            return StoreServer.Reply.okWrapped(o);
        });

        server.route("GET", R + "store/storeConfigs", req -> {
            req.admin();
            JsonArray views = new JsonArray();
            for (JsonElement e : store.storeViews) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                // Unlike Magento, which reports the media URL configured for each store view, this
                // stub always points base_media_url at localhost on the port the request arrived
                // on, so media links resolve to this server's own media route.
                v.addProperty("base_media_url", "http://localhost:" + req.port + "/pub/media/");
                views.add(v);
            }
            return StoreServer.Reply.ok(views);
        });

        server.route("GET", R + "cmspage", req -> {
            JsonArray pages = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("cms_pages")) {
                JsonObject page = e.getAsJsonObject();
                if (storeMatches(page, req.param("store_id"))) {
                    pages.add(page);
                }
            }
            return StoreServer.Reply.ok(pages);
        });

        server.route("GET", R + "homepagebuilder", req -> {
            req.admin();
            JsonObject result = store.seed.getAsJsonObject("home_settings").deepCopy();
            result.add("languages", store.languages);
            result.add("currency", store.currencies);
            result.add("translation_result", translations(store));
            result.add("home_page_list", store.seed.getAsJsonArray("home_page_list"));
            result.add("category", store.categories);
            result.add("cms_list", store.seed.getAsJsonArray("cms_pages"));
            result.addProperty("emc_product_version", String.valueOf(store.productVersion));
            result.addProperty("emc_homepage_version", String.valueOf(store.homeVersion));
            JsonObject o = new JsonObject();
            o.add("result", result);
            return StoreServer.Reply.okWrapped(o);
        });

        // Magento's product search requires an admin token with catalog access, but this stub
        // makes no admin() check, so any caller, with or without a token, gets results.
        server.route("GET", R + "products", req -> StoreServer.Reply.ok(
                SettingsRoutes.inSessionCurrency(store, req, Catalog.search(store, req.criteria()))));

        // Best sellers: the products most ordered, most first.
        server.route("GET", R + "bestsellers", req -> {
            req.admin();
            List<JsonObject> sold = new ArrayList<>();
            synchronized (store) {
                for (JsonObject p : store.products) {
                    if (p.has("sold") && p.get("sold").getAsInt() > 0) {
                        sold.add(p);
                    }
                }
            }
            sold.sort(Comparator.comparingInt((JsonObject p) -> p.get("sold").getAsInt()).reversed());
            return StoreServer.Reply.ok(SettingsRoutes.inSessionCurrency(store, req,
                    Catalog.result(sold, sold.size(), new JsonObject())));
        });

        // Seller groups near a point: sellers within their delivery radius of lat/lng (all when 0,0).
        server.route("GET", R + "groupsellerlist", req -> {
            req.admin();
            SearchCriteria criteria = req.criteria();
            double lat = SearchCriteria.number(String.valueOf(criteria.value("lat")));
            double lng = SearchCriteria.number(String.valueOf(criteria.value("lng")));
            JsonArray groups = new JsonArray();
            for (JsonElement g : store.seed.getAsJsonArray("seller_groups")) {
                JsonObject group = g.getAsJsonObject();
                JsonArray sellers = new JsonArray();
                for (JsonElement s : store.seed.getAsJsonArray("sellers")) {
                    JsonObject seller = s.getAsJsonObject();
                    if (seller.get("group_id").getAsString().equals(group.get("group_id").getAsString())
                            && (lat == 0 && lng == 0 || Double.isNaN(lat) || distanceKm(lat, lng,
                            seller.get("lat").getAsDouble(), seller.get("lng").getAsDouble())
                            <= seller.get("radius_km").getAsDouble())) {
                        JsonObject item = new JsonObject();
                        for (String key : new String[]{"seller_id", "name", "description", "shopOnOff", "thumbnail"}) {
                            item.add(key, seller.get(key));
                        }
                        sellers.add(item);
                    }
                }
                if (sellers.size() > 0) {
                    JsonObject o = new JsonObject();
                    o.add("group_id", group.get("group_id"));
                    o.add("group_name", group.get("group_name"));
                    o.add("sellerList", sellers);
                    groups.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("seller_data", groups);
            return StoreServer.Reply.okWrapped(o);
        });

        server.route("GET", R + "directory/currency", req -> {
            req.admin();
            JsonObject currency = store.seed.getAsJsonObject("currency_config");
            JsonObject o = new JsonObject();
            o.add("base_currency_code", currency.get("base"));
            o.add("base_currency_symbol", symbol(store, currency.get("base").getAsString()));
            String display = displayCurrency(store, req.group(1));
            o.addProperty("default_display_currency_code", display);
            o.add("default_display_currency_symbol", symbol(store, display));
            JsonArray codes = new JsonArray();
            JsonArray rates = new JsonArray();
            for (Map.Entry<String, JsonElement> e : currency.getAsJsonObject("rates").entrySet()) {
                codes.add(e.getKey());
                JsonObject rate = new JsonObject();
                rate.addProperty("currency_to", e.getKey());
                rate.add("rate", e.getValue());
                rates.add(rate);
            }
            o.add("available_currency_codes", codes);
            o.add("exchange_rates", rates);
            return StoreServer.Reply.ok(o);
        });

        // Media: files customers uploaded as they were sent; every other image is a plain placeholder PNG, one solid
        // colour computed from its path.
        server.route("GET", "/pub/media/.*", req -> {
            byte[] uploaded;
            synchronized (store) {
                uploaded = store.customerMedia.get(req.path);
            }
            if (uploaded != null) {
                StoreServer.Reply reply = new StoreServer.Reply(200, "");
                reply.bytes = uploaded;
                reply.contentType = "application/octet-stream";
                return reply;
            }
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((req.path.hashCode() & 0xffff) / 65535f, 0.5f, 0.85f));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            StoreServer.Reply reply = new StoreServer.Reply(200, "");
            reply.bytes = out.toByteArray();
            reply.contentType = "image/png";
            return reply;
        });
    }

    static boolean storeMatches(JsonObject item, String storeId) {
        if (storeId == null || !item.has("store_ids")) {
            return true;
        }
        for (JsonElement id : item.getAsJsonArray("store_ids")) {
            if (id.getAsString().equals(storeId) || id.getAsString().equals("0")) {
                return true;
            }
        }
        return false;
    }

    /** Every language's texts, for every text key: a key the language lacks keeps the English text. */
    static JsonArray translations(Store store) {
        JsonArray result = new JsonArray();
        JsonObject english = store.texts.get("en");
        for (JsonElement l : store.languages) {
            String code = l.getAsJsonObject().get("code").getAsString();
            JsonObject texts = store.texts.getOrDefault(code, english);
            JsonArray values = new JsonArray();
            for (Map.Entry<String, JsonElement> e : english.entrySet()) {
                JsonObject kv = new JsonObject();
                kv.addProperty("key", e.getKey());
                kv.add("value", texts.has(e.getKey()) ? texts.get(e.getKey()) : e.getValue());
                values.add(kv);
            }
            JsonObject language = new JsonObject();
            language.addProperty("code", code);
            language.add("value", values);
            result.add(language);
        }
        return result;
    }

    /** The default display currency of the store view with this code (the store's default for an unknown view). */
    static String displayCurrency(Store store, String viewCode) {
        for (JsonElement e : store.storeViews) {
            if (e.getAsJsonObject().get("code").getAsString().equals(viewCode)) {
                return e.getAsJsonObject().get("default_display_currency_code").getAsString();
            }
        }
        return store.seed.getAsJsonObject("currency_config").get("default").getAsString();
    }

    static JsonElement symbol(Store store, String code) {
        for (JsonElement c : store.currencies) {
            if (c.getAsJsonObject().get("iso_code").getAsString().equals(code)) {
                return c.getAsJsonObject().get("symbol");
            }
        }
        return new com.google.gson.JsonPrimitive(code);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
