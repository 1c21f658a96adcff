/*
 * Tests the wallet, wallet top-up, reward point and referral screens against StoreServer, checking
 * both what each screen shows and the ledgers the server keeps. Most tests call signedIn, add
 * records with store.record, open a screen with open and read its laid-out rows through rows. The
 * top-up tests first give the customer a new cart on the server and save its id as cart_id. They
 * then choose a payment method in AddWalletActivity, submit an amount and follow the started
 * intent into OrderconfirmActivity. Balances come from store.balance over the wallet or reward
 * history, so the screen's text and the server's totals are checked against each other.
 */
package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static com.galvitor.eliteonestore.view.AccountActivityTest.next;
import static com.galvitor.eliteonestore.view.AccountActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.utils.SharedPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import storeserver.Store;
import storeserver.StoreServer;
import storeserver.WalletRoutes;

/** The wallet, its top-up, reward points and referrals, against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private StoreServer server;
    /**
     * Set by signedIn, or by signIn in the referral test; the ledger records read below belong to
     * this customer.
     */
    private Store.Customer anna;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** The app's start behind the licence, then the seed's first customer (Anna) signed in. */
    private void signedIn() throws Exception {
        server = TestStore.start();
        TestStore.launch();
        anna = TestStore.signIn(server);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // A plain intent with no extras, as when a screen is opened fresh.
        return Robolectric.buildActivity(screen, new Intent(context(), screen)).setup().get();
    }

    /** The list's rows, laid out once its adapter holds {@code count}. */
    private static RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count));
        // measure(0, 0) passes UNSPECIFIED for both dimensions, and the 1000 by 4000 layout makes
        // room for the rows so that getChildAt returns them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsTheBalanceAndTheHistory() throws Exception {
        signedIn();
        // Adds a debit of 120.5 for order "7". Worked: the seeded credit of 500 minus 120.5 leaves
        // 379.5, which the screen shows with two decimals as 379.50.
        server.store.record(server.store.walletHistory, anna, "amount", -120.5, "Used for order #000000007", "7");
        WalletActivity wallet = open(WalletActivity.class);
        // Two rows: the seeded credit and the debit just recorded.
        RecyclerView list = rows(wallet, R.id.transaction_listVw, 2);
        // The symbol is read from the preferences, so the expected text follows whatever currency
        // the start stored.
        String symbol = SharedPreference.getInstance().getString(context(), "currency_symbol");
        assertEquals("Available Wallet Balance " + symbol + " 379.50", text(wallet, R.id.current_wallet_amount));
        assertEquals(379.5, server.store.balance(server.store.walletHistory, anna, "amount"), 0.001);
        // Newest first: the payment, then the store's credit.
        assertEquals("debit - " + symbol + " 120.50", text(list.getChildAt(0), R.id.amount));
        assertEquals("Used for order #000000007", text(list.getChildAt(0), R.id.desc));
        assertEquals("credit - " + symbol + " 500.00", text(list.getChildAt(1), R.id.amount));
        assertEquals("Added by the store", text(list.getChildAt(1), R.id.desc));
    }

    @Test
    public void topUpIsOrderedUnpaidAndCreditedOnlyOncePaid() throws Exception {
        signedIn();
        Store.Cart cart = server.store.newCart(anna);
        // The cart id is saved so the top-up is ordered on this cart; the order is later found by
        // a quote_id equal to cart.id.
        SharedPreference.getInstance().saveString(context(), "cart_id", String.valueOf(cart.id));
        WalletActivity wallet = open(WalletActivity.class);
        // Waiting for the single seeded row makes sure the wallet has loaded before the button is
        // tapped.
        rows(wallet, R.id.transaction_listVw, 1);
        wallet.findViewById(R.id.add_amount_but).performClick();
        AddWalletActivity add = Robolectric.buildActivity(AddWalletActivity.class,
                TestStore.started(wallet, AddWalletActivity.class)).setup().get();
        // The methods a top-up may use (not cash or cheque): choose Paytm.
        RecyclerView methods = rows(add, R.id.payment_list, 7);
        // The list holds seven methods, and child 1 is chosen; the list is laid out again after
        // the tap before the code is read.
        methods.getChildAt(1).findViewById(R.id.payment_method_layout).performClick();
        methods.measure(0, 0);
        methods.layout(0, 0, 1000, 4000);
        // paymentMethodCode is a static field of AddWalletActivity, so the test reads the choice
        // directly rather than from the screen.
        assertEquals("paytm", AddWalletActivity.paymentMethodCode);
        type(add, R.id.enter_amount, "150");
        add.findViewById(R.id.add_amount_but).performClick();

        // The wallet line is ordered; Paytm's page answers unpaid, so the order waits and the balance stays.
        Robolectric.buildActivity(OrderconfirmActivity.class, TestStore.started(add, OrderconfirmActivity.class)).setup();
        assertTrue(waitFor(() -> server.store.orders.stream().anyMatch(o -> o.has("quote_id") && o.get("quote_id").getAsInt() == cart.id)));
        // The last order in the list is taken to be the top-up just placed.
        JsonObject order = server.store.orders.get(server.store.orders.size() - 1);
        assertEquals("pending", order.get("status").getAsString());
        assertEquals("wallet", order.getAsJsonArray("items").get(0).getAsJsonObject().get("sku").getAsString());
        // Still 500, because the unpaid order has not credited the wallet.
        assertEquals(500, server.store.balance(server.store.walletHistory, anna, "amount"), 0.001);

        // The payment arrives (the test's own call): the wallet shows the credit.
        WalletRoutes.payTopUp(server.store, order);
        WalletActivity after = open(WalletActivity.class);
        RecyclerView list = rows(after, R.id.transaction_listVw, 2);
        String symbol = SharedPreference.getInstance().getString(context(), "currency_symbol");
        assertEquals("Available Wallet Balance " + symbol + " 650.00", text(after, R.id.current_wallet_amount));
        assertEquals("credit - " + symbol + " 150.00", text(list.getChildAt(0), R.id.amount));
        // The description carries the order's increment_id, so it is read from the order rather
        // than fixed.
        assertEquals("Top-up, order #" + order.get("increment_id").getAsString(), text(list.getChildAt(0), R.id.desc));
    }

    @Test
    public void topUpPaidLaterIsPlacedAndWaitsForThePayment() throws Exception {
        signedIn();
        // Each top-up test uses its own new cart.
        SharedPreference.getInstance().saveString(context(), "cart_id", String.valueOf(server.store.newCart(anna).id));
        WalletActivity wallet = open(WalletActivity.class);
        wallet.findViewById(R.id.add_amount_but).performClick();
        AddWalletActivity add = Robolectric.buildActivity(AddWalletActivity.class,
                TestStore.started(wallet, AddWalletActivity.class)).setup().get();
        // Child 2, the third of the seven methods, is expected to place the order with payment
        // method "paylater".
        rows(add, R.id.payment_list, 7).getChildAt(2).findViewById(R.id.payment_method_layout).performClick();
        type(add, R.id.enter_amount, "80");
        add.findViewById(R.id.add_amount_but).performClick();

        OrderconfirmActivity confirm = Robolectric.buildActivity(OrderconfirmActivity.class,
                TestStore.started(add, OrderconfirmActivity.class)).setup().get();
        // The success layout shows even though the order stays pending and the balance stays at
        // 500.
        assertTrue(waitFor(() -> confirm.findViewById(R.id.order_success_layout).getVisibility() == View.VISIBLE));
        JsonObject order = server.store.orders.get(server.store.orders.size() - 1);
        assertEquals("paylater", order.getAsJsonObject("payment").get("method").getAsString());
        assertEquals("pending", order.get("status").getAsString());
        assertEquals(500, server.store.balance(server.store.walletHistory, anna, "amount"), 0.001);
    }

    @Test
    public void topUpByFpxAsksForTheBank() throws Exception {
        signedIn();
        SharedPreference.getInstance().saveString(context(), "cart_id", String.valueOf(server.store.newCart(anna).id));
        WalletActivity wallet = open(WalletActivity.class);
        wallet.findViewById(R.id.add_amount_but).performClick();
        AddWalletActivity add = Robolectric.buildActivity(AddWalletActivity.class,
                TestStore.started(wallet, AddWalletActivity.class)).setup().get();
        RecyclerView methods = rows(add, R.id.payment_list, 7);
        java.util.ArrayList<View> fpx = new java.util.ArrayList<>();
        // Finds the view that shows "FPX" and walks up its parents to the payment_method_layout
        // row, so the click lands on the row whatever its position in the list.
        methods.findViewsWithText(fpx, "FPX", View.FIND_VIEWS_WITH_TEXT);
        while (fpx.get(0).getId() != R.id.payment_method_layout) {
            fpx.set(0, (View) fpx.get(0).getParent());
        }
        fpx.get(0).performClick();
        methods.measure(0, 0);
        methods.layout(0, 0, 1000, 4000);
        assertEquals("fpx", AddWalletActivity.paymentMethodCode);
        type(add, R.id.enter_amount, "80");
        add.findViewById(R.id.add_amount_but).performClick();

        // The bank picker is the latest dialog that holds bank_list_Vw, and it is expected to list
        // two banks.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bank_list_Vw) != null));
        RecyclerView banks = ShadowDialog.getLatestDialog().findViewById(R.id.bank_list_Vw);
        assertEquals(2, banks.getAdapter().getItemCount());
    }

    /**
     * An overload for a view on the screen itself; Java picks it over text(View, int) because an
     * Activity is not a View.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void rewardPointsRulesAndHistory() throws Exception {
        signedIn();
        // Worked: the 250 point sign-up bonus minus the 40 spent here leaves the 210 the screen
        // must show.
        server.store.record(server.store.rewardHistory, anna, "points", -40, "Spent on order #000000007", "7");
        MyPointsActivity points = open(MyPointsActivity.class);
        LinearLayout spending = points.findViewById(R.id.spending_rules_list_layout);
        // Waiting for the single spending rule means the rules have loaded; the earning list is
        // then read without waiting.
        assertTrue(waitFor(() -> spending.getChildCount() == 1));
        assertEquals("You have 210 Reward Points in your account", text(points, R.id.points_value_label));
        LinearLayout earning = points.findViewById(R.id.earning_rules_list_layout);
        assertEquals(2, earning.getChildCount());
        assertEquals("* Earn 50 points for each friend who signs up with your referral code",
                ((TextView) earning.getChildAt(1)).getText().toString());
        assertEquals("* Each reward point takes 0.10 off an order, from 10 points up",
                ((TextView) spending.getChildAt(0)).getText().toString());

        MyHistoryActivity history = open(MyHistoryActivity.class);
        RecyclerView list = rows(history, R.id.my_history_list, 2);
        // "#2" is the newer of the two records, so it is shown first.
        assertEquals("#2", text(list.getChildAt(0), R.id.points_id));
        assertTrue(text(list.getChildAt(0), R.id.points_amount).startsWith("-40 "));
        assertEquals("Spent on order #000000007", text(list.getChildAt(0), R.id.points_comment));
        assertTrue(text(list.getChildAt(1), R.id.points_amount).startsWith("250 "));
        assertEquals("Sign-up bonus", text(list.getChildAt(1), R.id.points_comment));
    }

    /** The registration form of a store that signs in by email, filled in, with this referral code. */
    private AccountActivity register(String referralCode) {
        AccountActivity account = AccountActivityTest.registration(false, referralCode);
        // registration returns the filled form, and verify_button submits it.
        account.findViewById(R.id.verify_button).performClick();
        return account;
    }

    @Test
    public void referralsCodeFriendsAndInvite() throws Exception {
        server = TestStore.start();
        TestStore.licensed();
        // Carla signs up with Anna's code: the stand-in counts the referral and Anna earns the rule's points.
        AccountActivity account = register("ANNA10");
        assertEquals(MainActivity.class.getName(), next(account).getComponent().getClassName());
        // Worked: one referral is recorded, and Anna's 250 bonus plus the 50 points for it gives
        // the 300 checked next.
        assertTrue(waitFor(() -> server.store.referrals.size() == 1));
        anna = TestStore.signIn(server);
        assertEquals(300, server.store.balance(server.store.rewardHistory, anna, "points"), 0.001);

        MyReferralsActivity referrals = open(MyReferralsActivity.class);
        RecyclerView list = rows(referrals, R.id.referrals_list, 1);
        // The code arrives separately from the list, so it is polled for.
        assertTrue(waitFor(() -> text(referrals, R.id.referral_code).equals("ANNA10")));
        assertEquals("CARLA DIAZ", text(list.getChildAt(0), R.id.referral_names));
        assertEquals("carla@example.com", text(list.getChildAt(0), R.id.referral_email));
        assertTrue(text(list.getChildAt(0), R.id.referral_points_label).startsWith("50 "));

        // Invite: the share sheet gets the store's link and Anna's code.
        referrals.findViewById(R.id.invite_friends).performClick();
        // The invite starts an ACTION_SEND share of plain text whose last part is the customer's
        // referral code.
        Intent share = shadowOf(referrals).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("https://play.google.com/store/apps/details?id=com.galvitor.eliteonestore"));
        assertTrue(shared.endsWith("Referral Code: ANNA10"));
    }

    @Test
    public void topUpAmountsAndReferralCodesAreChecked() throws Exception {
        signedIn();
        Store.Cart cart = server.store.newCart(anna);
        SharedPreference.getInstance().saveString(context(), "cart_id", String.valueOf(cart.id));
        AddWalletActivity add = open(AddWalletActivity.class);
        // No amount, zero or a lone point: stopped by the screen; below the store's least top-up: refused by the stand-in.
        add.findViewById(R.id.add_amount_but).performClick();
        assertEquals("Please enter an amount", ShadowToast.getTextOfLatestToast());
        // Both "0" and "." are stopped on the screen with the same message.
        for (String amount : new String[]{"0", "."}) {
            type(add, R.id.enter_amount, amount);
            add.findViewById(R.id.add_amount_but).performClick();
            assertEquals("Please enter a valid amount", ShadowToast.getTextOfLatestToast());
        }
        // "5" passes the screen's checks, so the refusal comes from the server, with its minimum
        // of 10.00 in the toast; the test polls because the reply arrives later.
        type(add, R.id.enter_amount, "5");
        add.findViewById(R.id.add_amount_but).performClick();
        assertTrue(waitFor(() -> "Enter an amount of at least 10.00.".equals(ShadowToast.getTextOfLatestToast())));
        // The refused top-up leaves the cart without items.
        assertTrue(cart.items.isEmpty());

        // Signed out, an unknown referral code stops the sign-up.
        SharedPreference.getInstance().saveString(context(), "customer_token", "empty");
        int customers = server.store.customers.size();
        register("NOPE99");
        assertTrue(waitFor(() -> "Invalid promo code".equals(ShadowToast.getTextOfLatestToast())));
        // An unknown code adds neither a customer nor a referral.
        assertEquals(customers, server.store.customers.size());
        assertTrue(server.store.referrals.isEmpty());
    }
}
