package storeserver;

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
    }
}
