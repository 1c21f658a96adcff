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
    /** Addresses: each customer's addresses live in their profile ("addresses", Magento address JSON). */
    public int nextAddressId = 1;

    // Carts, guest and customer (CartRoutes). Coupons, the tax rate and the minimum order amount are seed keys
    // "coupons", "cart_tax" and "min_order".
    public final List<Cart> carts = new ArrayList<>();
    private int nextCartId = 1;
    private int nextItemId = 1;

    public static class Cart {
        public int id;
        /** The guest's masked id (guest_token). */
        public String maskedId;
        /** null for a guest's cart. */
        public Customer customer;
        public final List<CartItem> items = new ArrayList<>();
        public String coupon;
        /** The unpaid order whose items pay now put in this cart: placing the cart's order settles it. */
        public JsonObject paysOrder;
    }

    public static class CartItem {
        public int itemId;
        public JsonObject product;
        public double qty;
        public JsonArray customOptions = new JsonArray();
        public JsonArray configurableOptions = new JsonArray();
    }

    /** Products area: reviews (pending until the store approves them), rating attributes, wishlist items. */
    public final List<JsonObject> reviews = new ArrayList<>();
    public final JsonArray ratingAttributes;
    public final List<JsonObject> wishlistItems = new ArrayList<>();
    public int nextReviewId = 1;
    public int nextWishlistItemId = 1;

    /** Settings and support: display currency by session cookie, notifications, push, contact, wholesale, app store. */
    public final Map<String, String> currencySessions = new LinkedHashMap<>();
    public final List<JsonObject> notifications = new ArrayList<>();
    public final List<JsonObject> contactMessages = new ArrayList<>();
    public final List<JsonObject> wholesaleRequests = new ArrayList<>();
    /** The version each app's store page shows, by package name. */
    public final Map<String, String> appVersions = new LinkedHashMap<>();

    public static class Customer {
        public int id;
        public String email;
        public String password;
        public JsonObject profile;
        /** Accounts: the code others give at sign-up, the social profiles linked (provider -> profile id). */
        public String referralCode;
        public final Map<String, String> socialIds = new LinkedHashMap<>();
    }

    // Accounts and guest carts: OTPs sent by SMS (type + "/" + telephone -> code), reset links sent by email
    // (email -> link), uploaded customer files (media path -> bytes), and referrals made at sign-up.
    public final Map<String, String> otps = new LinkedHashMap<>();
    public final Map<String, String> resetLinks = new LinkedHashMap<>();
    public final Map<String, byte[]> customerMedia = new LinkedHashMap<>();
    public final List<JsonObject> referrals = new ArrayList<>();

    // Orders: Magento order objects (as GET rest/V1/orders/{id} returns them, "customer_id" set), made from carts
    // at checkout and read by the order screens; seed key "orders".
    public final List<JsonObject> orders = new ArrayList<>();
    public int nextOrderId = 1;

    // Wallet and reward points: a customer's balance is the sum of their entries
    // ({customer_id, amount or points, action, order_id, created_at}); seed keys "wallet" and "reward_points".
    public final List<JsonObject> walletHistory = new ArrayList<>();
    public final List<JsonObject> rewardHistory = new ArrayList<>();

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
        for (JsonElement r : seed.getAsJsonArray("reviews")) {
            reviews.add(r.getAsJsonObject());
            nextReviewId = Math.max(nextReviewId, r.getAsJsonObject().get("id").getAsInt() + 1);
        }
        ratingAttributes = seed.getAsJsonArray("rating_attributes");
        for (JsonElement n : seed.getAsJsonArray("notifications")) {
            notifications.add(n.getAsJsonObject().deepCopy());
        }
        for (JsonElement o : seed.getAsJsonArray("orders")) {
            orders.add(o.getAsJsonObject().deepCopy());
            nextOrderId = Math.max(nextOrderId, o.getAsJsonObject().get("entity_id").getAsInt() + 1);
        }
        for (JsonElement w : seed.getAsJsonArray("wallet")) {
            walletHistory.add(w.getAsJsonObject().deepCopy());
        }
        for (JsonElement r : seed.getAsJsonArray("reward_points")) {
            rewardHistory.add(r.getAsJsonObject().deepCopy());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("app_store").entrySet()) {
            appVersions.put(e.getKey(), e.getValue().getAsString());
        }
    }

    /** A customer's balance: the sum of the field (amount, points) over their entries. */
    public synchronized double balance(List<JsonObject> history, Customer customer, String field) {
        double sum = 0;
        for (JsonObject entry : history) {
            if (entry.get("customer_id").getAsInt() == customer.id) {
                sum += entry.get(field).getAsDouble();
            }
        }
        return sum;
    }

    /** Adds an entry (a negative amount spends) to a customer's wallet or reward history. */
    public synchronized JsonObject record(List<JsonObject> history, Customer customer, String field, double value,
                                          String action, String orderId) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", history.size() + 1);
        entry.addProperty("customer_id", customer.id);
        entry.addProperty(field, value);
        entry.addProperty("action", action);
        entry.addProperty("order_id", orderId);
        entry.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        history.add(entry);
        return entry;
    }

    synchronized Customer customerByToken(String token) {
        return token == null ? null : customersByToken.get(token);
    }

    public synchronized String issueToken(Customer customer) {
        // Tokens here are never expired or revoked, unlike Magento's customer tokens, which lapse
        // after the lifetime set in the store's configuration.
        String token = UUID.randomUUID().toString().replace("-", "");
        customersByToken.put(token, customer);
        return token;
    }

    synchronized Customer customerById(String id) {
        for (Customer customer : customers) {
            if (String.valueOf(customer.id).equals(id)) {
                return customer;
            }
        }
        return null;
    }

    synchronized Customer customerById(int id) {
        for (Customer customer : customers) {
            if (customer.id == id) {
                return customer;
            }
        }
        return null;
    }

    /** The customer's cart, or null. */
    public synchronized Cart cartOf(Customer customer) {
        for (Cart cart : carts) {
            if (cart.customer == customer) {
                return cart;
            }
        }
        return null;
    }

    /** The customer's address with this id, or null. */
    public synchronized JsonObject address(Customer customer, int id) {
        for (JsonElement a : customer.profile.getAsJsonArray("addresses")) {
            if (a.getAsJsonObject().get("id").getAsInt() == id) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    public synchronized Cart newCart(Customer customer) {
        Cart cart = new Cart();
        cart.id = nextCartId++;
        cart.maskedId = UUID.randomUUID().toString().replace("-", "");
        cart.customer = customer;
        carts.add(cart);
        return cart;
    }

    public synchronized CartItem newItem(JsonObject product) {
        CartItem item = new CartItem();
        item.itemId = nextItemId++;
        item.product = product;
        return item;
    }

    /** Adds or replaces the address; its default flags make it the customer's default shipping/billing address. */
    synchronized void saveAddress(Customer customer, JsonObject address) {
        JsonArray addresses = customer.profile.getAsJsonArray("addresses");
        int id = address.get("id").getAsInt();
        int at = 0;
        while (at < addresses.size() && addresses.get(at).getAsJsonObject().get("id").getAsInt() != id) {
            at++;
        }
        if (at < addresses.size()) {
            addresses.set(at, address);
        } else {
            addresses.add(address);
        }
        for (String flag : new String[]{"default_shipping", "default_billing"}) {
            if (address.has(flag) && address.get(flag).getAsBoolean()) {
                customer.profile.addProperty(flag, String.valueOf(id));
                for (JsonElement a : addresses) {
                    a.getAsJsonObject().addProperty(flag, a.getAsJsonObject().get("id").getAsInt() == id);
                }
            }
        }
    }

    synchronized void deleteAddress(Customer customer, int id) {
        customer.profile.getAsJsonArray("addresses").remove(address(customer, id));
        for (String flag : new String[]{"default_shipping", "default_billing"}) {
            if (customer.profile.has(flag) && customer.profile.get(flag).getAsString().equals(String.valueOf(id))) {
                customer.profile.remove(flag);
            }
        }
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
