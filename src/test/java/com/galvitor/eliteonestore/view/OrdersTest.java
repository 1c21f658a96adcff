/*
 * Drives a signed-in customer's order screens under Robolectric against an in-process StoreServer
 * whose JSON orders the assertions both read and change. Each test starts with myOrders, which
 * starts the server, launches the app, signs in and builds the order list. The row, details and
 * returnDialog helpers then lay out and tap that list. TestStore.started returns the intent a tap
 * launched, and the next screen is built from that intent by hand. Checks cover what the screens
 * show and what the server's store recorded, polling with waitFor because replies arrive off the
 * main thread.
 */
package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.shows;
import static com.galvitor.eliteonestore.TestStore.started;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import storeserver.Store;
import storeserver.StoreServer;

/**
 * A signed-in customer's orders (the seed's pending order 5, complete order 6 and order 7 on its way)
 * from the order list and the order details, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Assigned in myOrders, so it stays null for a test that fails before starting the server;
     * tearDown checks for that.
     */
    private StoreServer server;
    /**
     * The signed-in customer, used to count their orders and to read their cart on the server.
     */
    private Store.Customer customer;

    @After
    public void tearDown() {
        // Skips the stop when the test never got as far as starting the server.
        if (server != null) {
            server.stop();
        }
    }

    /** The start behind the licence, the seed's customer signed in, then "My orders" (MoreFragment). */
    private MyOrderslist myOrders() throws Exception {
        server = TestStore.start();
        TestStore.launch();
        customer = TestStore.signIn(server);
        // Stores a cart count of "0" in the shared preferences before the list screen is built.
        SharedPreference.getInstance().saveString(context(), "cart_count", "0");
        MyOrderslist list = Robolectric.buildActivity(MyOrderslist.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.myorders_list);
        // The adapter is set only once the orders reply has been handled; if waitFor gives up, the
        // test fails here.
        assertTrue(waitFor(() -> rows.getAdapter() != null));
        return list;
    }

    private JsonObject order(int id) {
        // Matches on entity_id (5, 6, 7), not on the increment id shown in the list. The call
        // returns the store's own JsonObject, so later reads see what the server recorded and
        // addProperty changes what it serves. get() throws if no order has that id.
        return server.store.orders.stream().filter(o -> o.get("entity_id").getAsInt() == id).findFirst().get();
    }

    /** The list's row of the order with this increment id. */
    private static View row(MyOrderslist list, String incrementId) {
        RecyclerView rows = list.findViewById(R.id.myorders_list);
        // Views are not laid out on their own here, so the list is measured unbounded (spec 0) and
        // placed in a 1000x4000 box; only rows that fit in that box become children and can be
        // found.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Compares the order_no text, which holds the padded increment id such as "000000005".
            if (((TextView) rows.getChildAt(i).findViewById(R.id.order_no)).getText().toString().equals(incrementId)) {
                return rows.getChildAt(i);
            }
        }
        // An AssertionError makes a missing row fail the test instead of ending it with an error.
        throw new AssertionError("no row " + incrementId);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The order's details, opened by a tap on its row. */
    private static MyOrderdetails details(MyOrderslist list, String incrementId) {
        // The tap goes to the row's list_main_layout, which carries the click listener, not to the
        // row's root view.
        row(list, incrementId).findViewById(R.id.list_main_layout).performClick();
        // Robolectric records the start but does not run the next activity, so the details screen
        // is built from the captured intent.
        Intent intent = started(list, MyOrderdetails.class);
        MyOrderdetails details = Robolectric.buildActivity(MyOrderdetails.class, intent).setup().get();
        // main_layout turns visible only after the order has loaded, which is the cue that the
        // fields can be read.
        assertTrue(waitFor(() -> details.findViewById(R.id.main_layout).getVisibility() == View.VISIBLE));
        return details;
    }

    /** The return dialog of the complete order 6, its two item rows laid out. */
    private static RecyclerView returnDialog(MyOrderslist list) {
        // Only the complete order 6 shows a return button, as the listing test checks.
        row(list, "000000006").findViewById(R.id.return_request).performClick();
        // The dialog is the list's own field, read directly; it stays null until the tap builds
        // it.
        assertTrue(waitFor(() -> list.mReturnDialog != null && list.mReturnDialog.isShowing()));
        RecyclerView items = list.mReturnDialog.findViewById(R.id.return_recyclerview);
        // The same unbounded measure and 1000x4000 layout as in row, so both item rows become
        // children.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 4000);
        return items;
    }

    /** The user's pick in a drop-down of the return row (0 reasons, 1 conditions). */
    private static void pick(View returnRow, int dropDown, int position) {
        // dropDown is used as a view id, so the two spinners are found by the ids 0 and 1.
        Spinner spinner = returnRow.findViewById(dropDown);
        spinner.setSelection(position);
        // setSelection alone does not reach the row's listener here, so the listener is called by
        // hand with a null view and the position also passed as the id.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    @Test
    public void myOrdersListsTheOrdersWithWhatEachAllows() throws Exception {
        MyOrderslist list = myOrders();
        // The row count must equal the number of store orders whose customer_id is the signed-in
        // customer's.
        assertEquals(server.store.orders.stream().filter(o -> o.get("customer_id").getAsInt() == customer.id).count(),
                ((RecyclerView) list.findViewById(R.id.myorders_list)).getAdapter().getItemCount());
        View pending = row(list, "000000005");
        assertEquals("Pending", text(pending, R.id.order_success));
        assertEquals("$ 76.28", text(pending, R.id.order_amount));
        // A pending order offers both cancel and pay now; a complete order hides cancel and offers
        // a return instead.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.cancel_order).getVisibility());
        assertEquals(View.VISIBLE, pending.findViewById(R.id.pay_now).getVisibility());
        View complete = row(list, "000000006");
        assertEquals("Complete", text(complete, R.id.order_success));
        assertEquals(View.GONE, complete.findViewById(R.id.cancel_order).getVisibility());
        assertEquals(View.VISIBLE, complete.findViewById(R.id.return_request).getVisibility());
        assertEquals(View.VISIBLE, row(list, "000000007").findViewById(R.id.order_tracking).getVisibility());
    }

    @Test
    public void orderDetailsShowTheOrderAndSendAPayLaterComment() throws Exception {
        MyOrderdetails details = details(myOrders(), "000000005");
        // text takes a View, so the activity's decor view is passed as the root.
        assertEquals("000000005", text(details.getWindow().getDecorView(), R.id.order_id));
        assertEquals("$ 66.00", text(details.getWindow().getDecorView(), R.id.subtotal));
        assertEquals("$ 76.28", text(details.getWindow().getDecorView(), R.id.total));
        assertEquals("Check / Money order", text(details.getWindow().getDecorView(), R.id.payment_method));
        // The make-payment card is shown for this unpaid order.
        assertEquals(View.VISIBLE, details.findViewById(R.id.make_payment_card).getVisibility());
        ((EditText) details.findViewById(R.id.comment)).setText("Cheque 1234 posted today");
        details.findViewById(R.id.send_comment).performClick();
        // The comment is stored on the server as the first and only entry of order 5's
        // status_histories.
        assertTrue(waitFor(() -> order(5).getAsJsonArray("status_histories").size() == 1));
        assertEquals("Cheque 1234 posted today",
                order(5).getAsJsonArray("status_histories").get(0).getAsJsonObject().get("comment").getAsString());
        assertTrue(waitFor(() -> "Success".equals(ShadowToast.getTextOfLatestToast())));
        // The order is loaded again: its spinner goes when the reload has arrived.
        assertTrue(waitFor(() -> BaseActivity.iosDialog == null));
    }

    @Test
    public void cancelAPendingOrder() throws Exception {
        MyOrderslist list = myOrders();
        row(list, "000000005").findViewById(R.id.cancel_order).performClick();
        // The cancel ends on the home screen, and the server's state is read only after that start
        // has been seen.
        started(list, MainActivity.class);
        assertEquals("canceled", order(5).get("state").getAsString());
        assertEquals("Your order has been cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reorderPutsTheOrdersItemsInTheCart() throws Exception {
        MyOrderslist list = myOrders();
        row(list, "000000006").findViewById(R.id.view_order).performClick();
        Intent cartIntent = started(list, MyCartActivity.class);
        // The cart is opened with order_pay_now set to true, even when it is opened by a reorder.
        assertTrue(cartIntent.getBooleanExtra("order_pay_now", false));
        // cartOf reads the server's cart: two lines, the first with quantity 3.
        assertEquals(2, server.store.cartOf(customer).items.size());
        assertEquals(3.0, server.store.cartOf(customer).items.get(0).qty, 0);
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class, cartIntent).setup().get();
        RecyclerView lines = cart.findViewById(R.id.cart_recycler_view);
        // The cart screen loads its lines from the server, so the test waits for both to be bound.
        assertTrue(waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2));
        assertTrue(shows(cart, "Bananas"));
        assertTrue(shows(cart, "Oranges"));
    }

    @Test
    public void payNowTakesThePendingOrderToTheCart() throws Exception {
        MyOrderslist list = myOrders();
        // Pay now copies the pending order 5's items into the cart, as the two product names below
        // show.
        row(list, "000000005").findViewById(R.id.pay_now).performClick();
        Intent cartIntent = started(list, MyCartActivity.class);
        assertEquals(2, server.store.cartOf(customer).items.size());
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class, cartIntent).setup().get();
        RecyclerView lines = cart.findViewById(R.id.cart_recycler_view);
        assertTrue(waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2));
        assertTrue(shows(cart, "Joust Duffle Bag"));
        assertTrue(shows(cart, "Strive Shoulder Pack"));
        // Taking the refilled cart to delivery checkout must open the single checkout screen.
        TestStore.checkoutForDelivery(cart);
        started(cart, SingleCheckoutActivity.class);
    }

    @Test
    public void returnAnItemOfACompleteOrder() throws Exception {
        MyOrderslist list = myOrders();
        // The first laid-out child is the row of the first item, Bananas.
        View bananas = returnDialog(list).getChildAt(0);
        ((EditText) bananas.findViewById(R.id.return_qty)).setText("2");
        // Reason position 2 and condition position 1 come back as return_reason_id 2 and
        // item_condition_id 1 in the request checked below.
        pick(bananas, 0, 2);
        pick(bananas, 1, 1);
        list.mReturnDialog.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> order(6).has("returns")));
        JsonObject request = order(6).getAsJsonArray("returns").get(0).getAsJsonObject();
        // The request names the order item by the item id the server holds for that row (61), not
        // by product.
        assertEquals(61, request.get("item_id").getAsInt());
        assertEquals(2.0, request.get("qty").getAsDouble(), 0);
        assertEquals(2, request.get("return_reason_id").getAsInt());
        assertEquals(1, request.get("item_condition_id").getAsInt());
        // The return dialog closes only after the server has stored the request; a confirmation
        // dialog then carries the message.
        assertTrue(waitFor(() -> !list.mReturnDialog.isShowing()));
        assertEquals("Your return request for order #000000006 has been submitted.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.body)).getText().toString());
        // The order's details now show the item asked back, with its reason and amount.
        MyOrderdetails details = details(list, "000000006");
        assertTrue(shows(details, "Damaged"));
        assertEquals("$ 4.40", text(details.getWindow().getDecorView(), R.id.return_subtotal));
    }

    @Test
    public void trackTheDeliveryOnTheMap() throws Exception {
        MyOrderslist list = myOrders();
        row(list, "000000007").findViewById(R.id.order_tracking).performClick();
        Intent intent = started(list, OrderTrackingActivity.class);
        // The location permission is granted before the screen is built, so the screen is not
        // stopped by a permission request.
        shadowOf((android.app.Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<PolylineOptions> lines = new ArrayList<>();
        // The route is fetched and parsed in AsyncTasks: on threads of their own, not behind other tests' tasks.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        // The screen is only created at first, so the fake map can be passed to onMapReady before
        // start and resume run.
        ActivityController<OrderTrackingActivity> screen = Robolectric.buildActivity(OrderTrackingActivity.class, intent).create();
        screen.get().onMapReady(map(lines));
        screen.start().resume().visible();
        // The test waits until the map has received at least one polyline.
        assertTrue(waitFor(() -> !lines.isEmpty()));
        assertEquals("Ravi Kumar has picked up your order", text(screen.get().getWindow().getDecorView(), R.id.delivery_text));
        JsonObject ext = order(7).getAsJsonObject("extension_attributes");
        List<LatLng> route = lines.get(0).getPoints();
        // The route runs from the order's customer coordinates to the live coordinates, within
        // 1e-5 degrees.
        assertEquals(ext.get("customer_latitude").getAsDouble(), route.get(0).latitude, 1e-5);
        assertEquals(ext.get("customer_longitude").getAsDouble(), route.get(0).longitude, 1e-5);
        assertEquals(ext.get("live_latitude").getAsDouble(), route.get(route.size() - 1).latitude, 1e-5);
        assertEquals(ext.get("live_longitude").getAsDouble(), route.get(route.size() - 1).longitude, 1e-5);
    }

    @Test
    public void curbsidePickupCheckIn() throws Exception {
        MyOrderslist list = myOrders();
        // Curbside pickup is offered on the pending order 5.
        row(list, "000000005").findViewById(R.id.curbside_pickup).performClick();
        CurbsidePickupActivity curbside = Robolectric.buildActivity(CurbsidePickupActivity.class,
                started(list, CurbsidePickupActivity.class)).setup().get();
        curbside.findViewById(R.id.im_curbside).performClick();
        // The check-in asks for confirmation in a dialog, and okbut confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.okbut).performClick();
        // After the confirmation the check-in button is hidden and the vehicle number field is
        // shown.
        assertEquals(View.GONE, curbside.findViewById(R.id.im_curbside).getVisibility());
        assertEquals(View.VISIBLE, curbside.findViewById(R.id.vehicle_no_value).getVisibility());
        ((EditText) curbside.findViewById(R.id.vehicle_no_value)).setText("KA01AB1234");
        curbside.findViewById(R.id.save_btn).performClick();
        // Saving hides the field again but keeps the number typed into it.
        assertEquals(View.GONE, curbside.findViewById(R.id.vehicle_no_value).getVisibility());
        assertEquals("KA01AB1234", ((EditText) curbside.findViewById(R.id.vehicle_no_value)).getText().toString());
    }

    @Test
    public void feedbackAboutAnOrderFromItsDetails() throws Exception {
        MyOrderdetails details = details(myOrders(), "000000006");
        details.findViewById(R.id.feedback).performClick();
        Intent intent = started(details, FeedBackActivity.class);
        // The feedback screen receives the order's entity id as the string "6", not the increment
        // id.
        assertEquals("6", intent.getStringExtra("id"));
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_comments)).setText("Bananas were perfectly ripe");
        // A photo from the camera, allowed without the storage: it can't be kept on the device, and is sent all the same.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get("/no-storage"));
        // Only the camera permission is granted; storage is not.
        shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        feedback.findViewById(R.id.add_image_lay).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(feedback).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's reply is a 4x4 bitmap in the "data" extra, with RESULT_OK.
        shadowOf(feedback).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent().putExtra("data",
                android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)));
        feedback.findViewById(R.id.submit).performClick();
        // Waits until order 6 holds exactly one feedback entry.
        assertTrue(waitFor(() -> order(6).has("feedback") && order(6).getAsJsonArray("feedback").size() == 1));
        assertEquals("Bananas were perfectly ripe",
                order(6).getAsJsonArray("feedback").get(0).getAsJsonObject().get("message").getAsString());
        // The stored entry must carry an image even though the photo could not be saved on the
        // device.
        assertTrue(order(6).getAsJsonArray("feedback").get(0).getAsJsonObject().has("image"));
        assertTrue(waitFor(() -> "Thank you for your feedback on order #000000006.".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** An order paid meanwhile can no longer be cancelled; a return without an item or reason is not sent. */
    @Test
    public void ordersThatCanNoLongerBeCancelledOrReturnsMissingAReasonAreRefused() throws Exception {
        MyOrderslist list = myOrders();
        // The list is already loaded, so it still offers cancel while the server now holds order 5
        // as processing and paid.
        order(5).addProperty("state", "processing");
        order(5).addProperty("total_paid", 76.28);
        row(list, "000000005").findViewById(R.id.cancel_order).performClick();
        assertTrue(waitFor(() -> "Unable to cancel the order. Please try again.".equals(ShadowToast.getTextOfLatestToast())));
        // The refused cancel leaves the server's state as it was.
        assertEquals("processing", order(5).get("state").getAsString());

        View bananas = returnDialog(list).getChildAt(0);
        // No quantity and no reason picked: the dialog refuses and sends nothing.
        list.mReturnDialog.findViewById(R.id.submit).performClick();
        assertEquals("Please select at least one item to return", ShadowToast.getTextOfLatestToast());
        ((EditText) bananas.findViewById(R.id.return_qty)).setText("1");
        list.mReturnDialog.findViewById(R.id.submit).performClick();
        assertEquals("Please select at least one item to return", ShadowToast.getTextOfLatestToast());
        // Neither attempt reached the server, so order 6 has no returns.
        assertFalse(order(6).has("returns"));
    }

    /** The map the maps service hands to onMapReady; it keeps the polylines drawn on it. */
    private static GoogleMap map(List<PolylineOptions> lines) {
        // The map's static factories get handlers that return an ObjectWrapper around the first
        // argument, or around the method name when a call has no arguments, so the screen's marker
        // and camera calls get a value back.
        BitmapDescriptorFactory.zza(LocationTest.proxy(zze.class, (name, args) -> ObjectWrapper.wrap(args == null ? name : args[0])));
        CameraUpdateFactory.zza(LocationTest.proxy(ICameraUpdateFactoryDelegate.class, (name, args) -> ObjectWrapper.wrap(args[0])));
        // LocationTest.proxy builds an object of the given interface whose calls reach the handler
        // as a method name and its arguments.
        return new GoogleMap(LocationTest.proxy(IGoogleMapDelegate.class, (name, args) -> {
            // Only addPolyline is recorded. It returns a proxy whose calls all return null, so the
            // caller gets a non-null result, and every other delegate call returns null.
            if (name.equals("addPolyline")) {
                lines.add((PolylineOptions) args[0]);
                return LocationTest.proxy(zzz.class, (n, a) -> null);
            }
            return null;
        }));
    }

}
