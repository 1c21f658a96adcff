/*
 * Registers the address and location handlers on the server. Customer addresses are validated
 * against the seed's countries and regions, then saved or deleted on the shared store under its
 * lock. Countries, pickup stores, sellers and places are read from the store's seed.
 */
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The routes of addresses and locations: the customer's addresses (list, add, update, set default, delete), countries
 * and regions, the location-restriction list, the pickup option, the seller's delivery check, and the place search
 * (Google Places autocomplete and details) answered from the stand-in's own places.
 */
final class AddressRoutes {

    private AddressRoutes() {
    }

    static void register(StoreServer server) {
        Store store = server.store;
        String r = StartRoutes.R;

        // The customer with their addresses, as Magento's GET /V1/customers/{id}: only their own record.
        server.route("GET", r + "customers/([0-9]+)", req -> {
            Store.Customer customer = req.customer();
            if (customer.id != Integer.parseInt(req.group(2))) {
                throw new StoreServer.HttpError(401, "The consumer isn't authorized to access %resources.");
            }
            synchronized (store) {
                return StoreServer.Reply.ok(customer.profile);
            }
        });

        server.route("POST", r + "customeraddressadd", req -> {
            Store.Customer customer = req.customer();
            JsonObject address = req.json().getAsJsonObject("address");
            validate(store, address);
            synchronized (store) {
                JsonObject saved = address.deepCopy();
                saved.addProperty("id", store.nextAddressId++);
                saved.addProperty("customer_id", customer.id);
                store.saveAddress(customer, saved);
                return StoreServer.Reply.ok(wrap(saved));
            }
        });

        // Update of an address, or only its default flags ({"address":{customer_id,id,default_*}}): admin route.
        server.route("PUT", r + "customeraddressupdate", req -> {
            req.admin();
            JsonObject changes = req.json().getAsJsonObject("address");
            synchronized (store) {
                Store.Customer customer = store.customerById(intValue(changes, "customer_id"));
                JsonObject address = customer == null ? null : store.address(customer, intValue(changes, "id"));
                if (address == null) {
                    throw new StoreServer.HttpError(404, "No such entity with addressId = " + changes.get("id"));
                }
                JsonObject merged = address.deepCopy();
                for (String key : changes.keySet()) {
                    merged.add(key, changes.get(key));
                }
                merged.addProperty("id", address.get("id").getAsInt());
                merged.addProperty("customer_id", customer.id);
                validate(store, merged);
                store.saveAddress(customer, merged);
                return StoreServer.Reply.okString(changes.has("street") ? "Address updated" : "Default address updated");
            }
        });

        server.route("DELETE", r + "addresses/([0-9]+)", req -> {
            req.admin();
            int id = Integer.parseInt(req.group(2));
            synchronized (store) {
                for (Store.Customer customer : store.customers) {
                    if (store.address(customer, id) != null) {
                        store.deleteAddress(customer, id);
                        return StoreServer.Reply.ok(new com.google.gson.JsonPrimitive(true));
                    }
                }
            }
            throw new StoreServer.HttpError(404, "No such entity with addressId = " + id);
        });

        server.route("GET", r + "directory/countries", req -> StoreServer.Reply.ok(countries(store, null)));

        // Countries named in the store view's locale, their regions with the areas of each.
        server.route("GET", r + "localecountries/([^/]+)", req -> StoreServer.Reply.ok(countries(store, req.group(2))));

        // The location restriction: the places (by the given type) each store group serves.
        server.route("GET", r + "locationlist", req -> {
            JsonObject restriction = store.seed.getAsJsonObject("location_restriction");
            JsonObject o = new JsonObject();
            o.addProperty("status", restriction.getAsJsonArray("restriction_data").size() > 0);
            o.add("restriction_types", restriction.get("restriction_types"));
            o.add("restriction_data", restriction.getAsJsonArray("restriction_data"));
            return StoreServer.Reply.okWrapped(o);
        });

        // Store pickup for the store group of the path's store view, when the store offers pickup.
        server.route("GET", r + "checkpickupoption", req -> {
            String group = store.storeView(storeViewId(store, req.group(1))).getAsJsonObject("extension_attributes")
                    .get("store_group_id").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("pickup", false);
            o.addProperty("delivery", true);
            o.addProperty("storeAddress", "");
            for (JsonElement e : store.seed.getAsJsonArray("pickup_stores")) {
                JsonObject pickup = e.getAsJsonObject();
                if (pickup.get("store_group_id").getAsString().equals(group)) {
                    o.addProperty("pickup", store.seed.getAsJsonObject("home_settings").get("pickup_delivery")
                            .getAsString().equals("1"));
                    o.add("delivery", pickup.get("delivery"));
                    // The stores' addresses as the cart's pickup dialog reads them: a JSON-encoded list.
                    o.addProperty("storeAddress", StoreServer.GSON.toJson(
                            CheckoutRoutes.config(store).getAsJsonArray("pickup_addresses")));
                }
            }
            return StoreServer.Reply.okWrapped(o);
        });

        // Whether the seller delivers to the point: within the seller's delivery radius.
        server.route("POST", r + "validateshippingaddress", req -> {
            JsonObject data = req.json().getAsJsonObject("data");
            double lat = SearchCriteria.number(data.get("lat").getAsString());
            double lng = SearchCriteria.number(data.get("lng").getAsString());
            boolean delivers = false;
            for (JsonElement s : store.seed.getAsJsonArray("sellers")) {
                JsonObject seller = s.getAsJsonObject();
                if (seller.get("seller_id").getAsString().equals(data.get("seller_id").getAsString())) {
                    delivers = StartRoutes.distanceKm(lat, lng, seller.get("lat").getAsDouble(),
                            seller.get("lng").getAsDouble()) <= seller.get("radius_km").getAsDouble();
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", delivers);
            return StoreServer.Reply.okWrapped(o);
        });

        // Place search (Google Places autocomplete): the stand-in's places whose name or address has the text.
        server.route("GET", "/maps/api/place/autocomplete/json", req -> {
            String input = req.param("input") == null ? "" : req.param("input").trim().toLowerCase(Locale.ROOT);
            JsonArray predictions = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("places")) {
                JsonObject place = e.getAsJsonObject();
                if (!input.isEmpty() && (place.get("name").getAsString().toLowerCase(Locale.ROOT).contains(input)
                        || place.get("address").getAsString().toLowerCase(Locale.ROOT).contains(input))) {
                    JsonObject formatting = new JsonObject();
                    formatting.add("main_text", place.get("name"));
                    formatting.add("secondary_text", place.get("address"));
                    JsonObject prediction = new JsonObject();
                    prediction.add("place_id", place.get("place_id"));
                    prediction.addProperty("description", place.get("name").getAsString() + ", "
                            + place.get("address").getAsString());
                    prediction.add("structured_formatting", formatting);
                    predictions.add(prediction);
                }
            }
            JsonObject o = new JsonObject();
            o.add("predictions", predictions);
            o.addProperty("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
            return StoreServer.Reply.ok(o);
        });

        // Returns fewer fields than Google's details response: only place_id, name, geometry, and
        // a formatted_address built as name plus address.
        server.route("GET", "/maps/api/place/details/json", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", "NOT_FOUND");
            for (JsonElement e : store.seed.getAsJsonArray("places")) {
                JsonObject place = e.getAsJsonObject();
                if (place.get("place_id").getAsString().equals(req.param("placeid"))) {
                    JsonObject location = new JsonObject();
                    location.add("lat", place.get("lat"));
                    location.add("lng", place.get("lng"));
                    JsonObject geometry = new JsonObject();
                    geometry.add("location", location);
                    JsonObject result = new JsonObject();
                    result.add("place_id", place.get("place_id"));
                    result.add("name", place.get("name"));
                    result.addProperty("formatted_address", place.get("name").getAsString() + ", "
                            + place.get("address").getAsString());
                    result.add("geometry", geometry);
                    o.add("result", result);
                    o.addProperty("status", "OK");
                }
            }
            return StoreServer.Reply.ok(o);
        });
    }

    /** Magento's checks of a saved address: the required fields, and a country (and region) the store knows. */
    private static void validate(Store store, JsonObject address) {
        for (String field : new String[]{"firstname", "lastname", "telephone", "city", "postcode", "country_id"}) {
            if (!address.has(field) || address.get(field).isJsonNull() || address.get(field).getAsString().trim().isEmpty()) {
                throw new StoreServer.HttpError(400, "\"" + field + "\" is required. Enter and try again.");
            }
        }
        if (!address.has("street") || address.getAsJsonArray("street").size() == 0
                || address.getAsJsonArray("street").get(0).getAsString().trim().isEmpty()) {
            throw new StoreServer.HttpError(400, "\"street\" is required. Enter and try again.");
        }
        JsonObject country = country(store, address.get("country_id").getAsString());
        if (country == null) {
            throw new StoreServer.HttpError(400, "Invalid value of \"" + address.get("country_id").getAsString()
                    + "\" provided for the countryId field.");
        }
        String regionId = address.has("region_id") && !address.get("region_id").isJsonNull()
                ? address.get("region_id").getAsString() : "";
        if (country.getAsJsonArray("regions").size() > 0 && region(country, regionId) == null) {
            throw new StoreServer.HttpError(400, "\"regionId\" is required. Enter and try again.");
        }
    }

    private static JsonArray countries(Store store, String locale) {
        JsonArray result = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("countries")) {
            JsonObject country = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", country.get("id"));
            o.add("two_letter_abbreviation", country.get("id"));
            o.add("three_letter_abbreviation", country.get("iso3"));
            JsonObject names = country.getAsJsonObject("names");
            o.add("full_name_locale", locale != null && names.has(locale) ? names.get(locale) : country.get("name"));
            o.add("full_name_english", country.get("name"));
            JsonArray regions = new JsonArray();
            for (JsonElement g : country.getAsJsonArray("regions")) {
                JsonObject region = g.getAsJsonObject();
                JsonObject rg = new JsonObject();
                rg.add("id", region.get("id"));
                rg.add("code", region.get("code"));
                rg.add("name", region.get("name"));
                if (locale != null) {
                    JsonArray areas = new JsonArray();
                    for (JsonElement a : region.getAsJsonArray("areas")) {
                        JsonObject area = a.getAsJsonObject().deepCopy();
                        area.add("region_code", region.get("code"));
                        areas.add(area);
                    }
                    JsonObject ext = new JsonObject();
                    ext.add("region_areas", areas);
                    rg.add("extension_attributes", ext);
                }
                regions.add(rg);
            }
            if (regions.size() > 0) {
                o.add("available_regions", regions);
            }
            result.add(o);
        }
        return result;
    }

    private static JsonObject country(Store store, String id) {
        for (JsonElement e : store.seed.getAsJsonArray("countries")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject region(JsonObject country, String id) {
        for (JsonElement g : country.getAsJsonArray("regions")) {
            if (g.getAsJsonObject().get("id").getAsString().equals(id)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private static String storeViewId(Store store, String code) {
        for (JsonElement e : store.storeViews) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject().get("id").getAsString();
            }
        }
        return "";
    }

    private static int intValue(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? (int) SearchCriteria.number(o.get(key).getAsString()) : -1;
    }

    private static JsonArray wrap(JsonObject o) {
        JsonArray array = new JsonArray();
        array.add(o);
        return array;
    }
}
