package storeserver;

/**
 * The routes of checkout: addresses on the cart, shipping methods and information, delivery and pickup slots,
 * bank list, reward points and wallet on the cart, payment information (placing the order), and the online
 * payment gateways, which answer unpaid.
 */
final class CheckoutRoutes {

    static final String R = StartRoutes.R;

    private CheckoutRoutes() {
    }

    static void register(StoreServer server) {
        Store store = server.store;
    }
}
