package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The routes of the wallet, reward points and referrals: balances, histories, top-ups (recorded paid only by
 * a test's own call), spending and earning rules, referral lists and codes. Rules: seed keys "wallet_rules"
 * (the least top-up) and "reward_rules" (earning and spending rules, as the rules routes list them). The wallet
 * and points used on a cart at checkout are the checkout's routes (CheckoutRoutes).
 */
public final class WalletRoutes {

    static final String R = StartRoutes.R;
    /** The sku of the virtual cart line that a top-up puts in the cart. */
    public static final String WALLET_SKU = "wallet";

    private WalletRoutes() {
    }

    static void register(StoreServer server) {
        Store store = server.store;

        // The wallet balance: the sum of the customer's wallet entries, "remain_amount" as a numeric string.
        server.route("GET", R + "walletbalance", req -> {
            Store.Customer customer = req.customer();
            JsonObject o = new JsonObject();
            o.addProperty("remain_amount", amount(store.balance(store.walletHistory, customer, "amount")));
            return StoreServer.Reply.okWrapped(o);
        });

        // The reward points balance: a bare integer.
        server.route("GET", R + "rewardsbalance", req -> {
            Store.Customer customer = req.customer();
            return new StoreServer.Reply(200, String.valueOf(points(store, customer)));
        });

        // The wallet entries, newest first, a page of the searchCriteria: credits and debits with their reason.
        server.route("GET", R + "wallettransactions", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                List<JsonObject> mine = entries(store.walletHistory, customer);
                JsonArray items = new JsonArray();
                for (JsonObject entry : req.criteria().page(mine)) {
                    double value = entry.get("amount").getAsDouble();
                    JsonObject o = new JsonObject();
                    o.addProperty("id", entry.get("id").getAsString());
                    o.addProperty("transaction_type", value >= 0 ? "credit" : "debit");
                    o.addProperty("amount", amount(Math.abs(value)));
                    o.addProperty("reference", entry.get("action").getAsString());
                    o.addProperty("created_at", entry.get("created_at").getAsString());
                    items.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("items", items);
                o.addProperty("total_count", mine.size());
                return StoreServer.Reply.ok(o);
            }
        });

        // A top-up: the cart's listed lines (and an earlier top-up line) give way to a virtual "wallet" line of
        // the amount, which the checkout then orders; the wallet is credited only once that order is paid.
        server.route("POST", R + "addwallet", req -> {
            Store.Customer customer = req.customer();
            JsonObject body = req.json();
            synchronized (store) {
                double amount = body.get("amount").getAsDouble();
                double least = store.seed.getAsJsonObject("wallet_rules").get("min_top_up").getAsDouble();
                if (amount < least) {
                    return status(false, "Enter an amount of at least " + amount(least) + ".");
                }
                Store.Cart cart = CartRoutes.cart(store, body.get("quote_id").getAsString());
                if (cart.customer != customer) {
                    throw new StoreServer.HttpError(404, "No such entity with cartId = " + body.get("quote_id").getAsString());
                }
                List<String> listed = Arrays.asList(body.has("items") ? body.get("items").getAsString().split(",") : new String[0]);
                cart.items.removeIf(item -> listed.contains(String.valueOf(item.itemId))
                        || item.product.get("sku").getAsString().equals(WALLET_SKU));
                JsonObject product = new JsonObject();
                product.addProperty("sku", WALLET_SKU);
                product.addProperty("name", "Wallet");
                product.addProperty("type", "virtual");
                product.addProperty("price", CartRoutes.round(amount));
                product.addProperty("qty", 1);
                product.addProperty("image", "");
                Store.CartItem line = store.newItem(product);
                line.qty = 1;
                cart.items.add(line);
                return status(true, "Wallet amount " + amount(amount) + " added to the cart.");
            }
        });

        // The points history, newest first: earned entries positive, spent ones negative; points do not expire.
        server.route("GET", R + "pointshistorylist", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                JsonArray list = new JsonArray();
                for (JsonObject entry : entries(store.rewardHistory, customer)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", entry.get("id").getAsString());
                    o.addProperty("amount", entry.get("points").getAsInt());
                    o.addProperty("created_at", entry.get("created_at").getAsString());
                    o.addProperty("expires_at", "");
                    o.addProperty("comment", entry.get("action").getAsString());
                    o.addProperty("is_expired", "0");
                    o.addProperty("is_activated", true);
                    list.add(o);
                }
                return StoreServer.Reply.ok(list);
            }
        });

        server.route("GET", R + "earningrules", req -> {
            req.admin();
            return StoreServer.Reply.ok(rules(store, "earning"));
        });

        server.route("GET", R + "spendingrules", req -> {
            req.admin();
            return StoreServer.Reply.ok(rules(store, "spending"));
        });

        // The customer's own referral code (a JSON string).
        server.route("GET", R + "myrewards", req -> StoreServer.Reply.okString(req.customer().referralCode));

        // The friends who signed up with the customer's code (AccountRoutes' referrals), with the points earned.
        server.route("GET", R + "referrallist/([^/]*)", req -> {
            Store.Customer customer = req.customer();
            synchronized (store) {
                JsonArray list = new JsonArray();
                for (JsonObject referral : store.referrals) {
                    if (referral.get("referrer_id").getAsInt() != customer.id) {
                        continue;
                    }
                    Store.Customer friend = store.customerById(referral.get("customer_id").getAsInt());
                    boolean ordered = store.orders.stream().anyMatch(order -> order.has("customer_id")
                            && order.get("customer_id").getAsInt() == friend.id);
                    double earned = 0;
                    for (JsonObject entry : entries(store.rewardHistory, customer)) {
                        if (entry.get("action").getAsString().equals(referralAction(friend))) {
                            earned += entry.get("points").getAsDouble();
                        }
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("name", friend.profile.get("firstname").getAsString() + " "
                            + friend.profile.get("lastname").getAsString());
                    o.addProperty("email", friend.email);
                    o.addProperty("status", ordered ? "Ordered" : "Signed up");
                    if (earned > 0) {
                        o.addProperty("points_amt", String.valueOf((long) earned));
                    } else {
                        o.add("points_amt", null);
                    }
                    list.add(o);
                }
                return StoreServer.Reply.ok(list);
            }
        });
    }

    /**
     * A new referral (AccountRoutes' addreferral): the referrer earns the points of the earning rule for
     * referrals, if there is one.
     */
    static void referralMade(Store store, Store.Customer referrer, Store.Customer friend) {
        for (JsonElement e : store.seed.getAsJsonObject("reward_rules").getAsJsonArray("earning")) {
            JsonObject rule = e.getAsJsonObject();
            if (rule.get("event").getAsString().equals("referral")) {
                store.record(store.rewardHistory, referrer, "points", rule.get("points").getAsDouble(),
                        referralAction(friend), "");
            }
        }
    }

    /**
     * The payment of a top-up order arrived (a gateway's paid answer, which only a test's own call may give):
     * the order is marked paid and the customer's wallet is credited with its wallet line. Returns the entry.
     */
    public static JsonObject payTopUp(Store store, JsonObject order) {
        synchronized (store) {
            double amount = 0;
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("sku").getAsString().equals(WALLET_SKU)) {
                    amount += item.get("row_total").getAsDouble();
                }
            }
            if (amount <= 0 || order.get("total_paid").getAsDouble() > 0) {
                throw new IllegalArgumentException("not an unpaid wallet top-up order");
            }
            order.addProperty("state", "processing");
            order.addProperty("status", "processing");
            order.add("total_paid", order.get("grand_total"));
            order.addProperty("total_due", 0);
            order.getAsJsonObject("payment").add("amount_paid", order.get("grand_total"));
            return store.record(store.walletHistory, store.customerById(order.get("customer_id").getAsInt()),
                    "amount", amount, "Top-up, order #" + order.get("increment_id").getAsString(),
                    order.get("entity_id").getAsString());
        }
    }

    private static String referralAction(Store.Customer friend) {
        return "Referral: " + friend.email;
    }

    /** The customer's entries of a history, newest first. */
    private static List<JsonObject> entries(List<JsonObject> history, Store.Customer customer) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject entry : history) {
            if (entry.get("customer_id").getAsInt() == customer.id) {
                mine.add(entry);
            }
        }
        Collections.reverse(mine);
        return mine;
    }

    private static long points(Store store, Store.Customer customer) {
        return (long) Math.floor(store.balance(store.rewardHistory, customer, "points"));
    }

    /** The rules of a kind as the rules routes send them: {"items":[{front_name, ...}], "total_count"}. */
    private static JsonObject rules(Store store, String kind) {
        JsonArray items = store.seed.getAsJsonObject("reward_rules").getAsJsonArray(kind).deepCopy();
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total_count", items.size());
        return o;
    }

    private static StoreServer.Reply status(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok);
        o.addProperty("message", message);
        return StoreServer.Reply.okWrapped(o);
    }

    static String amount(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }
}
