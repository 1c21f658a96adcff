/*
 * Drives the app's checkout screens under Robolectric against an in-process store server, checking
 * both what each screen shows and what the server holds afterwards. Each test first calls start(),
 * which boots the server, signs a customer in and fills a cart. Most tests then call
 * defaultAddress(), which runs the cart's own checkout so the shipping and billing address
 * preferences are set before a checkout screen is built. Views are reached through the decor view
 * tree: layout() forces a measure and layout pass, find() looks for a shown text view, and row()
 * climbs from that text to its clickable row. The server field is shared with tearDown, which
 * stops the server after every test.
 */
package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import storeserver.Store;
import storeserver.StoreServer;

/** Checkout from the cart, addresses, delivery and payment options, points and wallet, the order. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Set by start(); it stays null if a test fails before the server comes up, which is why
     * tearDown checks it.
     */
    private StoreServer server;
    /**
     * The signed-in customer; one test adds a second address to its profile JSON in place, so the
     * server sees the change without a new sign-in.
     */
    private Store.Customer customer;

    @After
    public void tearDown() {
        // Skips the stop when start() never got far enough to create a server.
        if (server != null) {
            server.stop();
        }
    }

    private static SharedPreference prefs() {
        return SharedPreference.getInstance();
    }

    /** The start behind the licence, the seed's first customer signed in, two bags in the cart (58.00). */
    private void start() throws Exception {
        server = TestStore.start();
        server.store.orders.clear(); // only the orders these tests place
        TestStore.launch();
        customer = TestStore.signIn(server);
        // The email and the new cart's id go into the shared preferences before any cart or
        // checkout screen is built, so every screen built later reads them.
        prefs().saveString(context(), "username", customer.email);
        Store.Cart cart = server.store.newCart(customer);
        prefs().saveString(context(), "cart_id", String.valueOf(cart.id));
        // Takes the seed product with sku MB01; get() throws NoSuchElementException if the seed
        // lacks it.
        Store.CartItem bags = server.store.newItem(server.store.products.stream()
                .filter(p -> p.get("sku").getAsString().equals("MB01")).findFirst().get());
        bags.qty = 2;
        cart.items.add(bags);
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if the activity has no such view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Measures at exactly 1080 px wide and at most 6000 px high, then lays out at the measured
     * height. RecyclerView creates and binds its rows during layout, so without this pass find()
     * would see no rows in the lists.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The shown view with this id whose text contains {@code text}, or null. */
    private static TextView find(View view, int id, String text) {
        // Depth-first search in child index order that returns the first match. isShown() also
        // requires every ancestor to be visible. The match is by contains, so "Flat Rate" also
        // matches a row reading "Flat Rate - Fixed".
        if (view.getId() == id && view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the row (its view {@code rowId}) that shows {@code text} in its view {@code textId}. */
    private static void clickRow(View root, int textId, String text, int rowId) {
        // Fails the test through row()'s assertion if no shown row has the text.
        row(root, textId, text, rowId).performClick();
    }

    private static View row(View root, int textId, String text, int rowId) {
        // A one-slot array lets the lambda hand its match out, because a lambda can only capture
        // effectively final locals.
        TextView[] found = new TextView[1];
        assertTrue("no row " + text, waitFor(() -> {
            // Laid out again on each poll, so rows that arrive with a later server response are
            // bound before find() looks for them.
            layout(root);
            return (found[0] = find(root, textId, text)) != null;
        }));
        View row = found[0];
        // The text view or one of its ancestors must carry rowId, or the climb runs off the top of
        // the tree and fails. When rowId equals textId, the text view itself is returned.
        while (row.getId() != rowId) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** A method row (shipping, payment, delivery time) of the checkout lists. */
    private static void choose(View root, String text) {
        // Shipping, payment and delivery time lists all use the same row ids, so one helper picks
        // from any of them.
        clickRow(root, R.id.payment_method_name, text, R.id.payment_method_layout);
    }

    /** The delivery slot dialog, once the slots have arrived. */
    private static View slotDialog() {
        // Checking for the apply button tells the slot dialog apart from any other dialog that may
        // be the latest one.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.delivery_apply) != null));
        // The dialog's own decor view, so lookups search the dialog rather than the activity
        // behind it.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Formats the day after now as English short day name, two-digit day, short month name and
     * four-digit year. Calendar.add carries over into the next month or year.
     */
    private static String tomorrow() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH).format(day.getTime());
    }

    /** The customer's default address as the cart's checkout leaves it (shippingAddress, billingAddress). */
    private void defaultAddress() {
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class).setup().get();
        // A non-null adapter is the sign that the cart has loaded before checkout is pressed.
        assertTrue(waitFor(() -> ((RecyclerView) cart.findViewById(R.id.cart_recycler_view)).getAdapter() != null));
        TestStore.checkoutForDelivery(cart);
        TestStore.started(cart, SingleCheckoutActivity.class);
        // Billing is copied from shipping, so both preferences hold the same address for the later
        // checkout screens.
        prefs().saveString(context(), "billingAddress", prefs().getString(context(), "shippingAddress"));
    }

    /**
     * On the single-page checkout: flat rate shipping, tomorrow's first slot, check / money order, then proceed;
     * returns the order preview it opens.
     */
    private Intent chooseOnSinglePage(SingleCheckoutActivity checkout) {
        View root = checkout.getWindow().getDecorView();
        choose(root, "Flat Rate");
        // Waiting for the 5.00 shipping cost makes sure the flat rate is applied before the slot
        // is chosen.
        assertTrue(waitFor(() -> text(checkout, R.id.payment_shippingCost).equals("$ 5.00")));
        checkout.findViewById(R.id.delivery_slot_text).performClick();
        View dialog = slotDialog();
        // Choosing the date row first is what makes that date's time slots appear in the dialog.
        clickRow(dialog, R.id.date, tomorrow(), R.id.time_layout);
        // The slot row is drawn again (and tells the checkout its slot) before the dialog's next frame.
        View slot = row(dialog, R.id.payment_method_name, "09:00 - 12:00", R.id.payment_method_layout);
        slot.performClick();
        // Lays out the slot list again so the clicked row is redrawn before the checkout's label
        // is read.
        layout((View) slot.getParent());
        // The label is the date followed by the slot in spaces and parentheses, for example
        // tomorrow() + " ( 09:00 - 12:00 )".
        assertEquals(tomorrow() + " ( 09:00 - 12:00 )", text(checkout, R.id.delivery_slot_text));
        dialog.findViewById(R.id.delivery_apply).performClick();
        choose(root, "Check / Money order");
        // The proceed click only starts the preview; started() returns its intent for the caller
        // to check or to build the preview from.
        checkout.findViewById(R.id.proceedTopayment).performClick();
        return TestStore.started(checkout, OrderPreviewActivity.class);
    }

    @Test
    public void checkoutFromTheCartAsksGuestsToSignInAndTakesTheDefaultAddress() throws Exception {
        start();
        String token = prefs().getString(context(), "customer_token");
        prefs().saveString(context(), "customer_token", "empty");
        MyCartActivity guest = Robolectric.buildActivity(MyCartActivity.class).setup().get();
        guest.findViewById(R.id.cart_checkout).performClick();
        TestStore.started(guest, AccountActivity.class);

        prefs().saveString(context(), "customer_token", token);
        defaultAddress();
        // The seed customer's default address street, which the cart's checkout stored as the
        // shipping address.
        assertTrue(prefs().getString(context(), "shippingAddress").contains("12 MG Road"));
        SingleCheckoutActivity checkout = Robolectric.buildActivity(SingleCheckoutActivity.class).setup().get();
        // The address block is street and city, then region and postcode, then telephone, each on
        // its own line.
        assertEquals("12 MG Road, Bengaluru\nKarnataka, 560001\n9876543210", text(checkout, R.id.address_text));

        // The store offers pickup: the cart asks delivery or pickup; pickup takes the store's address.
        prefs().saveString(context(), "customer_info", customer.profile.toString());
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class).setup().get();
        assertTrue(waitFor(() -> ((RecyclerView) cart.findViewById(R.id.cart_recycler_view)).getAdapter() != null));
        cart.findViewById(R.id.cart_checkout).performClick();
        // The dialog is found by its store_pickup control, so the waiting stops only once the
        // delivery or pickup choice is on screen.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.store_pickup) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.store_pickup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        TestStore.started(cart, SingleCheckoutActivity.class);
        // Choosing pickup sets the isPickup flag and replaces the shipping address with the
        // store's own address.
        assertTrue(prefs().getBoolean(context(), "isPickup"));
        assertTrue(prefs().getString(context(), "shippingAddress").contains("Main Store, 12 MG Road"));
    }

    @Test
    public void singleCheckoutOffersShippingSlotsAndPaymentsThenPreview() throws Exception {
        start();
        defaultAddress();
        SingleCheckoutActivity checkout = Robolectric.buildActivity(SingleCheckoutActivity.class).setup().get();
        Intent preview = chooseOnSinglePage(checkout);
        // The total the server returns for the 58.00 cart with 5.00 flat rate shipping; every
        // later test expects this same figure.
        assertEquals("$ 67.64", text(checkout, R.id.payment_amount));
        assertEquals("checkmo", preview.getStringExtra("paymentMethodCode"));
        assertEquals(tomorrow(), preview.getStringExtra("deliveryDate"));
        // The first slot of the day, 09:00 - 12:00, is sent as "1"; in the three-step test 12:00 -
        // 15:00 is sent as "2".
        assertEquals("1", preview.getStringExtra("deliveryTime"));
        assertEquals("Flat Rate", preview.getStringExtra("shippingCarrierName"));
    }

    @Test
    public void changeTheShippingAddressThenCheckoutInThreeSteps() throws Exception {
        start();
        defaultAddress();
        // deepCopy leaves the default address untouched. The new id 99 and default_shipping false
        // keep the copy a second address that is not the default.
        JsonObject second = customer.profile.getAsJsonArray("addresses").get(0).getAsJsonObject().deepCopy();
        second.addProperty("id", 99);
        second.addProperty("firstname", "Ravi");
        second.getAsJsonArray("street").set(0, new com.google.gson.JsonPrimitive("7 Park Street"));
        second.addProperty("default_shipping", false);
        customer.profile.getAsJsonArray("addresses").add(second);
        // With this flag false the three-step CheckoutActivity is the one under test instead of
        // the single-page screen.
        prefs().saveBoolean(context(), "is_single_page_checkout", false);

        ChangeAddress change = Robolectric.buildActivity(ChangeAddress.class,
                new Intent(context(), ChangeAddress.class).putExtra("addressSelect", "shipping")).setup().get();
        View ravi = row(change.getWindow().getDecorView(), R.id.shipping_name, "Ravi Rao", R.id.shipping_name);
        // Climbs from the name text to the first ancestor that holds the row's radio button.
        while (((View) ravi).findViewById(R.id.radio_button) == null) {
            ravi = (View) ravi.getParent();
        }
        ravi.findViewById(R.id.radio_button).performClick();
        change.findViewById(R.id.proceedTopayment).performClick();
        // Built from the intent that ChangeAddress started, so any extras it passed reach the
        // checkout.
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class,
                TestStore.started(change, CheckoutActivity.class)).setup().get();
        View root = checkout.getWindow().getDecorView();
        assertTrue(prefs().getString(context(), "shippingAddress").contains("7 Park Street"));

        // Address step: the first shipping method is saved on the cart.
        assertTrue(waitFor(() -> {
            layout(root);
            return checkout.paymentInfo != null;
        }));
        // 5.0 is the flat rate charge, which shows that the first shipping method was saved on the
        // cart.
        assertEquals(5.0, checkout.paymentInfo.getTotals().getShippingAmount(), 0);
        // The first proceed leaves the address step; the next one after choosing a method leaves
        // the payment step and opens the slot dialog.
        checkout.findViewById(R.id.proceedTopayment).performClick();
        // Payment step, then the delivery slot, then the confirm step.
        choose(root, "Cash On Delivery");
        checkout.findViewById(R.id.proceedTopayment).performClick();
        View dialog = slotDialog();
        clickRow(dialog, R.id.date, tomorrow(), R.id.time_layout);
        choose(dialog, "12:00 - 15:00");
        dialog.findViewById(R.id.delivery_apply).performClick();
        assertTrue(waitFor(() -> {
            layout(root);
            return find(root, R.id.payment_amount, "$ 67.64") != null;
        }));
        // The new street in the confirm step shows that the chosen address, not the default, is
        // used.
        assertTrue(TestStore.shows(checkout, "7 Park Street, Bengaluru\nKarnataka, 560001\n9876543210"));
        checkout.findViewById(R.id.proceedTopayment).performClick();
        Intent confirm = TestStore.started(checkout, OrderconfirmActivity.class);
        assertEquals("cashondelivery", confirm.getStringExtra("paymentMethodCode"));
        assertEquals(tomorrow(), confirm.getStringExtra("deliveryDate"));
        // The second slot of the day is sent as "2".
        assertEquals("2", confirm.getStringExtra("deliveryTime"));
    }

    @Test
    public void threeStepCheckoutByFpxTakesTheBankChosenToTheConfirmPage() throws Exception {
        start();
        defaultAddress();
        // Without this flag reset to false the single-page checkout would be used instead of the
        // three-step one.
        prefs().saveBoolean(context(), "is_single_page_checkout", false);
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        View root = checkout.getWindow().getDecorView();
        assertTrue(waitFor(() -> {
            layout(root);
            return checkout.paymentInfo != null;
        }));
        checkout.findViewById(R.id.proceedTopayment).performClick();
        choose(root, "FPX");
        checkout.findViewById(R.id.proceedTopayment).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bank_list_Vw) != null));
        View banks = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The bank's text is on the radio button itself, so row() returns that button directly and
        // the click selects it.
        row(banks, R.id.radio_but, "CIMB Clicks", R.id.radio_but).performClick();
        layout(banks);
        banks.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> {
            layout(root);
            return find(root, R.id.payment_amount, "$ 67.64") != null;
        }));
        checkout.findViewById(R.id.proceedTopayment).performClick();
        Intent confirm = TestStore.started(checkout, OrderconfirmActivity.class);
        assertEquals("fpx", confirm.getStringExtra("paymentMethodCode"));
        // The bank code comes from the chosen bank row and is passed on to the confirm page as an
        // extra.
        assertEquals("BCBB0235", confirm.getStringExtra("bankCode"));

        // The order is placed, the bank's page returns unpaid, and the order stays pending.
        OrderconfirmActivity order = Robolectric.buildActivity(OrderconfirmActivity.class, confirm).setup().get();
        returnFromPaymentPage(order);
        assertTrue(TestStore.shows(order, "Your payment was cancelled"));
        // For this method the order exists before payment, so an unpaid return leaves it pending
        // instead of removing it.
        assertEquals("pending", server.store.orders.get(0).get("status").getAsString());
    }

    @Test
    public void rewardPointsAndTheWalletLowerTheTotal() throws Exception {
        start();
        defaultAddress();
        SingleCheckoutActivity checkout = Robolectric.buildActivity(SingleCheckoutActivity.class).setup().get();
        choose(checkout.getWindow().getDecorView(), "Flat Rate");
        assertTrue(waitFor(() -> text(checkout, R.id.payment_amount).equals("$ 67.64")));

        ((android.widget.EditText) checkout.findViewById(R.id.rewards_edit)).setText("100");
        checkout.findViewById(R.id.rewards_submit).performClick();
        assertTrue(waitFor(() -> text(checkout, R.id.payment_amount).equals("$ 57.64")));
        assertEquals("$ 10.00", text(checkout, R.id.reward_discount));
        // The wallet then covers the remaining 57.64, bringing the total to 0.00.
        checkout.findViewById(R.id.use_wallet).performClick();
        assertTrue(waitFor(() -> text(checkout, R.id.payment_amount).equals("$ 0.00")));

        // Nothing is left to pay: the order is placed with no payment, spending the points and the wallet amount.
        OrderconfirmActivity confirm = placeOrder("free", tomorrow(), "1");
        assertTrue(waitFor(() -> confirm.findViewById(R.id.order_success_layout).getVisibility() == View.VISIBLE));
        JsonObject ext = server.store.orders.get(0).getAsJsonObject("extension_attributes");
        assertEquals(57.64, ext.get("wallet_amount").getAsDouble(), 0);
        assertEquals(100, ext.get("rewards_spend").getAsInt());
        // The wallet balance after paying 57.64 out of 500 is 442.36; the small tolerance absorbs
        // floating-point rounding.
        assertEquals(500 - 57.64, server.store.balance(server.store.walletHistory, customer, "amount"), 1e-9);
        // 150 points are expected to remain after the 100 were spent.
        assertEquals(150, server.store.balance(server.store.rewardHistory, customer, "points"), 0);
    }

    @Test
    public void placeTheOrderWithAnOfflineMethod() throws Exception {
        start();
        defaultAddress();
        SingleCheckoutActivity checkout = Robolectric.buildActivity(SingleCheckoutActivity.class).setup().get();
        Intent intent = chooseOnSinglePage(checkout);
        OrderPreviewActivity preview = Robolectric.buildActivity(OrderPreviewActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> text(preview, R.id.payment_amount).equals("$ 67.64")));
        preview.findViewById(R.id.proceedTopayment).performClick();
        OrderconfirmActivity confirm = Robolectric.buildActivity(OrderconfirmActivity.class,
                TestStore.started(preview, OrderconfirmActivity.class)).setup().get();
        assertTrue(waitFor(() -> confirm.findViewById(R.id.order_success_layout).getVisibility() == View.VISIBLE));

        // The last order in the list is the one this test placed, because start() cleared the
        // earlier ones.
        JsonObject order = server.store.orders.get(server.store.orders.size() - 1);
        assertEquals(order.get("entity_id").getAsString(), text(confirm, R.id.order_id));
        assertEquals("pending", order.get("status").getAsString());
        assertEquals(67.64, order.get("grand_total").getAsDouble(), 0);
        assertEquals("Flat Rate - Fixed", order.get("shipping_description").getAsString());
        assertEquals("checkmo", order.getAsJsonObject("payment").get("method").getAsString());
        JsonObject ext = order.getAsJsonObject("extension_attributes");
        assertEquals(tomorrow(), ext.get("delivery_date").getAsString());
        assertEquals("1", ext.get("delivery_slot").getAsString());
        assertEquals("12 MG Road", ext.getAsJsonArray("shipping_assignments").get(0).getAsJsonObject()
                .getAsJsonObject("shipping").getAsJsonObject("address").getAsJsonArray("street").get(0).getAsString());
        // Placing the order empties the server-side cart.
        assertTrue(server.store.cartOf(customer).items.isEmpty());
    }

    @Test
    public void noAddressOrNoPaymentMethodChosenStopsWithItsMessage() throws Exception {
        start();
        defaultAddress();
        ChangeAddress change = Robolectric.buildActivity(ChangeAddress.class).setup().get();
        assertTrue(waitFor(() -> ((RecyclerView) change.findViewById(R.id.change_recycler_view)).getAdapter() != null));
        // ChangeAddress is built without extras and proceed is pressed before any address is
        // chosen.
        change.findViewById(R.id.proceedTopayment).performClick();
        assertEquals("Select Address", ShadowToast.getTextOfLatestToast());

        // The three-step checkout: going on from the payment step before a method is chosen.
        prefs().saveBoolean(context(), "is_single_page_checkout", false);
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        assertTrue(waitFor(() -> {
            layout(checkout.getWindow().getDecorView());
            return checkout.paymentInfo != null;
        }));
        checkout.findViewById(R.id.proceedTopayment).performClick();
        // The first click leaves the address step; the second one, pressed with no payment method
        // chosen, gives the toast.
        checkout.findViewById(R.id.proceedTopayment).performClick();
        assertEquals("Please select a payment method", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.orders.isEmpty());
        // Waits until the static BaseActivity.iosDialog is null again, so no value set there
        // carries over into another test.
        assertTrue(waitFor(() -> BaseActivity.iosDialog == null));
    }

    /** The order screen as the preview opens it for this method and slot. */
    private OrderconfirmActivity placeOrder(String method, String date, String slot) {
        // Builds the same extras the preview screen would send, skipping the preview itself.
        // orderTotal is always 67.64, whatever method or slot is given.
        Intent intent = new Intent(context(), OrderconfirmActivity.class).putExtra("paymentMethodCode", method)
                .putExtra("deliveryDate", date).putExtra("deliveryTime", slot).putExtra("orderTotal", 67.64);
        return Robolectric.buildActivity(OrderconfirmActivity.class, intent).setup().get();
    }

    /** The gateway page the order screen opened, followed to where it returns: the app's page callback gets it. */
    private static void returnFromPaymentPage(OrderconfirmActivity confirm) throws Exception {
        android.webkit.WebView page = confirm.findViewById(R.id.payment_web_view);
        // The order screen loads the gateway page asynchronously, so the test waits until the
        // WebView shadow has recorded a URL.
        assertTrue(waitFor(() -> shadowOf(page).getLastLoadedUrl() != null));
        java.net.HttpURLConnection http = (java.net.HttpURLConnection)
                new java.net.URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        // With redirects off, the Location header holds the page the gateway would send the
        // browser back to; it is null if the server gives no redirect.
        http.setInstanceFollowRedirects(false);
        String back = http.getHeaderField("Location");
        http.disconnect();
        // Hands that return URL to the screen's WebViewClient as if the WebView had finished
        // loading it.
        shadowOf(page).getWebViewClient().onPageFinished(page, back);
    }

    @Test
    public void placingRefusesSlotsNotOfferedAndUnpaidOnlinePaymentsLeaveTheOrderPending() throws Exception {
        start();
        defaultAddress();
        SingleCheckoutActivity checkout = Robolectric.buildActivity(SingleCheckoutActivity.class).setup().get();
        choose(checkout.getWindow().getDecorView(), "Flat Rate");
        assertTrue(waitFor(() -> text(checkout, R.id.payment_shippingCost).equals("$ 5.00")));

        // Today's date in tomorrow()'s format; a same-day slot is not among those offered, so
        // placing the order is refused.
        String today = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH).format(new java.util.Date());
        OrderconfirmActivity refused = placeOrder("checkmo", today, "1");
        assertTrue(waitFor(() -> TestStore.shows(refused,
                "The delivery date and time chosen are not offered. Choose another slot.")));

        // Razorpay: its order is made, its page returns unpaid, and no order is placed.
        OrderconfirmActivity razorpay = placeOrder("razorpay", tomorrow(), "1");
        returnFromPaymentPage(razorpay);
        assertTrue(TestStore.shows(razorpay, "Your payment was cancelled"));
        // For this method the order is placed only after payment, so an unpaid return leaves no
        // order.
        assertTrue(server.store.orders.isEmpty());

        // Stripe: the cart's payment intent is made unpaid, so placing the order with it is refused.
        OrderconfirmActivity stripe = placeOrder("aune_stripe", tomorrow(), "1");
        // This method is refused at placing time because the cart's payment is left unpaid.
        assertTrue(waitFor(() -> TestStore.shows(stripe, "The payment was not completed.")));
        // PayPal Express: the payment information is saved, its page returns unpaid; Braintree needs its drop-in.
        OrderconfirmActivity paypal = placeOrder("paypal_express", tomorrow(), "1");
        returnFromPaymentPage(paypal);
        assertTrue(TestStore.shows(paypal, "PayPal payment failed. Please try again."));
        OrderconfirmActivity braintree = placeOrder("braintree", tomorrow(), "1");
        assertTrue(waitFor(() -> TestStore.shows(braintree, "Please choose another payment method")));
        // None of the online methods tried so far has left an order on the server.
        assertTrue(server.store.orders.isEmpty());

        // Paytm: the order is placed first, its payment page returns unpaid, and the order stays pending.
        OrderconfirmActivity paytm = placeOrder("paytm", tomorrow(), "1");
        returnFromPaymentPage(paytm);
        assertTrue(TestStore.shows(paytm, "Your payment was cancelled"));
        // Exactly one order: this method places it before its payment page and keeps it after the
        // unpaid return.
        assertEquals(1, server.store.orders.size());
        assertEquals("pending", server.store.orders.get(0).get("status").getAsString());
        assertEquals("paytm", server.store.orders.get(0).getAsJsonObject("payment").get("method").getAsString());
    }
}
