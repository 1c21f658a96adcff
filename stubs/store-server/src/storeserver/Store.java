package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The stand-in store's state: seeded from seed.json, then changed by the requests. */
public class Store {

    public final JsonObject seed;
    /** Store views, as Magento's store config: id, code, website_id, locale, extension_attributes... */
    public final JsonArray storeViews;
    public final JsonArray languages;
    public final JsonArray currencies;
    /** Translations by language code: key -> text. English is the app's own default texts. */
    public final Map<String, JsonObject> texts = new LinkedHashMap<>();
    public final List<JsonObject> products = new ArrayList<>();
    public final JsonObject categories;
    public final Map<String, Customer> customersByToken = new LinkedHashMap<>();
    public final List<Customer> customers = new ArrayList<>();
    /** Versions the app compares to know when to reload its cached catalogue and home page. */
    public int productVersion = 1;
    public int homeVersion = 1;
    /** Settings and support: display currency by session cookie, notifications, push, contact, wholesale, app store. */
    public final Map<String, String> currencySessions = new LinkedHashMap<>();
    public final List<JsonObject> notifications = new ArrayList<>();
    public final Map<Integer, Boolean> pushEnabled = new LinkedHashMap<>();
    public final Map<Integer, String> pushTokens = new LinkedHashMap<>();
    public final List<JsonObject> contactMessages = new ArrayList<>();
    public final List<JsonObject> wholesaleRequests = new ArrayList<>();
    /** The version each app's store page shows, by package name. */
    public final Map<String, String> appVersions = new LinkedHashMap<>();

    public static class Customer {
        public int id;
        public String email;
        public String password;
        public JsonObject profile;
    }

    Store(JsonObject seed) throws IOException {
        this.seed = seed;
        storeViews = seed.getAsJsonArray("store_views");
        languages = seed.getAsJsonArray("languages");
        currencies = seed.getAsJsonArray("currencies");
        categories = seed.getAsJsonObject("categories");
        texts.put("en", JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("src/main/assets/default_texts.json")), StandardCharsets.UTF_8)).getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("texts").entrySet()) {
            JsonObject t = texts.computeIfAbsent(e.getKey(), k -> new JsonObject());
            for (Map.Entry<String, JsonElement> kv : e.getValue().getAsJsonObject().entrySet()) {
                t.add(kv.getKey(), kv.getValue());
            }
        }
        for (JsonElement p : seed.getAsJsonArray("products")) {
            products.add(p.getAsJsonObject());
        }
        if (customers.isEmpty() && seed.has("customers")) {
            for (JsonElement e : seed.getAsJsonArray("customers")) {
                JsonObject c = e.getAsJsonObject();
                Customer customer = new Customer();
                customer.id = c.get("id").getAsInt();
                customer.email = c.get("email").getAsString();
                customer.password = c.get("password").getAsString();
                customer.profile = c.deepCopy();
                customer.profile.remove("password");
                customers.add(customer);
            }
        }
        for (JsonElement n : seed.getAsJsonArray("notifications")) {
            notifications.add(n.getAsJsonObject().deepCopy());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("app_store").entrySet()) {
            appVersions.put(e.getKey(), e.getValue().getAsString());
        }
    }

    synchronized Customer customerByToken(String token) {
        return token == null ? null : customersByToken.get(token);
    }

    public synchronized String issueToken(Customer customer) {
        String token = UUID.randomUUID().toString().replace("-", "");
        customersByToken.put(token, customer);
        return token;
    }

    /** The store view with this id, or the first. */
    JsonObject storeView(String id) {
        for (JsonElement e : storeViews) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return storeViews.get(0).getAsJsonObject();
    }

    JsonObject product(String sku) {
        for (JsonObject p : products) {
            if (p.get("sku").getAsString().equalsIgnoreCase(sku)) {
                return p;
            }
        }
        return null;
    }
}
