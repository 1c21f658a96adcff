package storeserver;

import com.google.gson.JsonObject;

/**
 * The routes of the wallet, reward points and referrals: balances, histories, top-ups (recorded paid only by
 * a test's own call), spending and earning rules, referral lists and codes.
 */
final class WalletRoutes {

    static final String R = StartRoutes.R;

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
            return new StoreServer.Reply(200, String.valueOf(
                    (long) Math.floor(store.balance(store.rewardHistory, customer, "points"))));
        });
    }

    static String amount(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }
}
