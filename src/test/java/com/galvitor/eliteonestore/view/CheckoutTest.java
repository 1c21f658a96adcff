package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.utils.AppConstants;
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

/** Jobs J34-J38: checkout from the cart, addresses, delivery and payment options, points and wallet, the order. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private StoreServer server;
    private Store.Customer customer;

    @After
    public void tearDown() {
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
        TestStore.launch();
        customer = TestStore.signIn(server);
        prefs().saveString(context(), "username", customer.email);
        prefs().saveString(context(), "reward_points", "0"); // TEMP until w-wallet
        Store.Cart cart = server.store.newCart(customer);
        prefs().saveString(context(), "cart_id", String.valueOf(cart.id));
        Store.CartItem bags = server.store.newItem(server.store.products.stream()
                .filter(p -> p.get("sku").getAsString().equals("MB01")).findFirst().get());
        bags.qty = 2;
        cart.items.add(bags);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The shown view with this id whose text contains {@code text}, or null. */
    private static TextView find(View view, int id, String text) {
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
        row(root, textId, text, rowId).performClick();
    }

    private static View row(View root, int textId, String text, int rowId) {
        TextView[] found = new TextView[1];
        assertTrue("no row " + text, waitFor(() -> {
            layout(root);
            return (found[0] = find(root, textId, text)) != null;
        }));
        View row = found[0];
        while (row.getId() != rowId) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** A method row (shipping, payment, delivery time) of the checkout lists. */
    private static void choose(View root, String text) {
        clickRow(root, R.id.payment_method_name, text, R.id.payment_method_layout);
    }

    private static String tomorrow() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH).format(day.getTime());
    }

    /** The customer's default address as the cart's checkout leaves it (shippingAddress, billingAddress). */
    private void defaultAddress() {
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class).setup().get();
        assertTrue(waitFor(() -> ((RecyclerView) cart.findViewById(R.id.cart_recycler_view)).getAdapter() != null));
        cart.findViewById(R.id.cart_checkout).performClick();
        TestStore.started(cart, SingleCheckoutActivity.class);
        prefs().saveString(context(), "billingAddress", prefs().getString(context(), "shippingAddress"));
    }

    /**
     * On the single-page checkout: flat rate shipping, tomorrow's first slot, check / money order, then proceed;
     * returns the order preview it opens.
     */
    private Intent chooseOnSinglePage(SingleCheckoutActivity checkout) {
        View root = checkout.getWindow().getDecorView();
        choose(root, "Flat Rate");
        assertTrue(waitFor(() -> text(checkout, R.id.payment_shippingCost).equals("$ 5.00")));
        checkout.findViewById(R.id.delivery_slot_text).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog slots = ShadowDialog.getLatestDialog();
        View dialog = slots.getWindow().getDecorView();
        clickRow(dialog, R.id.date, tomorrow(), R.id.time_layout);
        // The slot row is drawn again (and tells the checkout its slot) before the dialog's next frame.
        View slot = row(dialog, R.id.payment_method_name, "09:00 - 12:00", R.id.payment_method_layout);
        slot.performClick();
        layout((View) slot.getParent());
        assertEquals(tomorrow() + " ( 09:00 - 12:00 )", text(checkout, R.id.delivery_slot_text));
        dialog.findViewById(R.id.delivery_apply).performClick();
        choose(root, "Check / Money order");
        checkout.findViewById(R.id.proceedTopayment).performClick();
        return TestStore.started(checkout, OrderPreviewActivity.class);
    }

    @Test
    public void j34CheckoutFromTheCartAsksGuestsToSignInAndTakesTheDefaultAddress() throws Exception {
        start();
        String token = prefs().getString(context(), "customer_token");
        prefs().saveString(context(), "customer_token", "empty");
        MyCartActivity guest = Robolectric.buildActivity(MyCartActivity.class).setup().get();
        guest.findViewById(R.id.cart_checkout).performClick();
        TestStore.started(guest, AccountActivity.class);

        prefs().saveString(context(), "customer_token", token);
        defaultAddress();
        assertTrue(prefs().getString(context(), "shippingAddress").contains("12 MG Road"));
        SingleCheckoutActivity checkout = Robolectric.buildActivity(SingleCheckoutActivity.class).setup().get();
        assertEquals("12 MG Road, Bengaluru\nKarnataka, 560001\n9876543210", text(checkout, R.id.address_text));
    }

    @Test
    public void j36SingleCheckoutOffersShippingSlotsAndPaymentsThenPreview() throws Exception {
        start();
        defaultAddress();
        SingleCheckoutActivity checkout = Robolectric.buildActivity(SingleCheckoutActivity.class).setup().get();
        Intent preview = chooseOnSinglePage(checkout);
        assertEquals("$ 67.64", text(checkout, R.id.payment_amount));
        assertEquals("checkmo", preview.getStringExtra("paymentMethodCode"));
        assertEquals(tomorrow(), preview.getStringExtra("deliveryDate"));
        assertEquals("1", preview.getStringExtra("deliveryTime"));
        assertEquals("Flat Rate", preview.getStringExtra("shippingCarrierName"));
    }

    @Test
    public void j35j36ChangeTheShippingAddressThenCheckoutInThreeSteps() throws Exception {
        start();
        defaultAddress();
        JsonObject second = customer.profile.getAsJsonArray("addresses").get(0).getAsJsonObject().deepCopy();
        second.addProperty("id", 99);
        second.addProperty("firstname", "Ravi");
        second.getAsJsonArray("street").set(0, new com.google.gson.JsonPrimitive("7 Park Street"));
        second.addProperty("default_shipping", false);
        customer.profile.getAsJsonArray("addresses").add(second);
        prefs().saveBoolean(context(), "is_single_page_checkout", false);

        ChangeAddress change = Robolectric.buildActivity(ChangeAddress.class,
                new Intent(context(), ChangeAddress.class).putExtra("addressSelect", "shipping")).setup().get();
        View ravi = row(change.getWindow().getDecorView(), R.id.shipping_name, "Ravi Rao", R.id.shipping_name);
        while (((View) ravi).findViewById(R.id.radio_button) == null) {
            ravi = (View) ravi.getParent();
        }
        ravi.findViewById(R.id.radio_button).performClick();
        change.findViewById(R.id.proceedTopayment).performClick();
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class,
                TestStore.started(change, CheckoutActivity.class)).setup().get();
        View root = checkout.getWindow().getDecorView();
        assertTrue(prefs().getString(context(), "shippingAddress").contains("7 Park Street"));

        // Address step: the first shipping method is saved on the cart.
        assertTrue(waitFor(() -> {
            layout(root);
            return checkout.paymentInfo != null;
        }));
        assertEquals(5.0, checkout.paymentInfo.getTotals().getShippingAmount(), 0);
        checkout.findViewById(R.id.proceedTopayment).performClick();
        // Payment step, then the delivery slot, then the confirm step.
        choose(root, "Cash On Delivery");
        checkout.findViewById(R.id.proceedTopayment).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickRow(dialog, R.id.date, tomorrow(), R.id.time_layout);
        choose(dialog, "12:00 - 15:00");
        dialog.findViewById(R.id.delivery_apply).performClick();
        assertTrue(waitFor(() -> {
            layout(root);
            return find(root, R.id.payment_amount, "$ 67.64") != null;
        }));
        assertTrue(TestStore.shows(checkout, "7 Park Street, Bengaluru\nKarnataka, 560001\n9876543210"));
        checkout.findViewById(R.id.proceedTopayment).performClick();
        Intent confirm = TestStore.started(checkout, OrderconfirmActivity.class);
        assertEquals("cashondelivery", confirm.getStringExtra("paymentMethodCode"));
        assertEquals(tomorrow(), confirm.getStringExtra("deliveryDate"));
        assertEquals("2", confirm.getStringExtra("deliveryTime"));
    }

    @Test
    public void j38PlaceTheOrderWithAnOfflineMethod() throws Exception {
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
        assertTrue(server.store.cartOf(customer).items.isEmpty());
    }
}
