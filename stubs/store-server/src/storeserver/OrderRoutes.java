package storeserver;

/**
 * The routes of a customer's orders: list, details, statuses, cancel, reorder, pay now, pay-later comments,
 * returns, tracking (with the Directions route), curbside check-in and feedback.
 */
final class OrderRoutes {

    static final String R = StartRoutes.R;

    private OrderRoutes() {
    }

    static void register(StoreServer server) {
        Store store = server.store;
    }
}
