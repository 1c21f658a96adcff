/*
 * Drives the cart, checkout and settings screens through Robolectric against a StoreServer from
 * TestStore, and checks both what the screens show and what the server's Store object holds
 * afterwards. Each test begins with startAsGuest, which runs the splash screen and writes a guest
 * cart's token and id into the shared preferences. Tests that need a customer then call signIn,
 * which points cart_id at a new cart for that customer. The helpers build list, cart and checkout
 * activities, find rows by product name and click their controls, then wait on server or view
 * state before asserting. tearDown stops the server each test started.
 */
package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.database.AttributeSelectedService;
import com.galvitor.eliteonestore.model.AddressDetails;
import com.galvitor.eliteonestore.model.AttributeSelectedValues;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.SharedPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;

import storeserver.Store;
import storeserver.StoreServer;

/** The cart and its coupon: guest and customer, server and local, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * The exact toast text for a code the server rejects; it is compared with equals inside
     * waitFor, so any change of wording fails the first coupon step.
     */
    private static final String INVALID_COUPON = "The coupon code isn't valid. Verify the code and try again.";

    /**
     * Set by startAsGuest; it stays null only if a test fails before that, which is why tearDown
     * checks it.
     */
    private StoreServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static SharedPreference prefs() {
        return SharedPreference.getInstance();
    }

    /**
     * The start, then what the home screen's guest set-up leaves (a guest cart: guest_token, cart_id); the
     * home screen itself is not run here.
     */
    private void startAsGuest() throws Exception {
        // Started first, so the splash screen's requests have a server to reach.
        server = TestStore.start();
        TestStore.licensed();
        // setup() runs create, start and resume; the splash counts as done once it has started its
        // next activity, and only then does the test go on.
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        assertTrue(waitFor(() -> shadowOf(splash).getNextStartedActivity() != null));
        // The guest cart is made directly on the server with no customer. guestCart later reads
        // carts.get(0), so it relies on this being the store's first cart.
        Store.Cart cart = server.store.newCart(null);
        // The masked id is saved as the guest token, and cart_id keeps the numeric id as a string.
        prefs().saveString(context(), "guest_token", cart.maskedId);
        prefs().saveString(context(), "cart_id", String.valueOf(cart.id));
    }

    /**
     * Only meaningful after startAsGuest, and only while no other cart was made before the
     * guest's.
     */
    private Store.Cart guestCart() {
        return server.store.carts.get(0);
    }

    /** The visible row of the list whose product name is {@code name}. */
    private static View row(RecyclerView list, String name) {
        // A RecyclerView has children only after measure and layout. Only rows that fit in the
        // 1000 by 4000 box become children, so a row outside it is not found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.product_name);
            if (title != null && title.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        // Failing with the name makes a missing row plain, instead of a null pointer in the
        // caller.
        throw new AssertionError("no row " + name);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What a sign-in leaves: the stand-in's token for the seed's customer, the customer's cart id. */
    private Store.Customer signIn() {
        // The seed's first customer; issueToken gives the token that is saved as customer_token.
        Store.Customer customer = server.store.customers.get(0);
        prefs().saveString(context(), "customer_token", server.store.issueToken(customer));
        prefs().saveString(context(), "customerid", String.valueOf(customer.id));
        // A new cart is made on the server for the customer, and cart_id is pointed at it, over
        // the guest cart's id that startAsGuest wrote.
        prefs().saveString(context(), "cart_id", String.valueOf(server.store.newCart(customer).id));
        return customer;
    }

    /** A line of the customer's cart as an earlier screen left it. */
    private Store.CartItem addToServerCart(Store.Customer customer, String sku, double qty) {
        // Finds the seed product by sku; get() throws if no product has it.
        Store.CartItem item = server.store.newItem(server.store.products.stream()
                .filter(p -> p.get("sku").getAsString().equals(sku)).findFirst().get());
        // qty is a double because weighed goods take halves of a kilo.
        item.qty = qty;
        // Added straight to the server's cart with no app call, so the app only sees it when a
        // screen loads the cart.
        server.store.cartOf(customer).items.add(item);
        return item;
    }

    private ProductlistActivity productList(String categoryId, int count) {
        Intent intent = new Intent(context(), ProductlistActivity.class).putExtra("activity_type", "category")
                .putExtra("cat_id", categoryId).putExtra("cat_name", "List");
        ProductlistActivity list = Robolectric.buildActivity(ProductlistActivity.class, intent).setup().get();
        RecyclerView products = list.findViewById(R.id.product_list_view);
        // Waits until the adapter holds exactly count products, so a wrong category size fails
        // here and not later.
        assertTrue(waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == count));
        return list;
    }

    private static void addFromList(ProductlistActivity list, String name) {
        // The click on cart_layout runs the app's add-to-cart; callers confirm it by waiting on
        // the server's cart.
        row(list.findViewById(R.id.product_list_view), name).findViewById(R.id.cart_layout).performClick();
    }

    private static MyCartActivity openCart(int lines) {
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.cart_recycler_view);
        // The cart loads its lines after setup, so the line count is waited for before any row is
        // read.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == lines));
        return cart;
    }

    private static View cartRow(MyCartActivity cart, String name) {
        return row(cart.findViewById(R.id.cart_recycler_view), name);
    }

    /** The row's delete, confirmed in its dialog. */
    private static void delete(MyCartActivity cart, String name) {
        // The delete icon only opens a confirmation AlertDialog; the line goes only when its
        // positive button is pressed, so both steps are needed.
        cartRow(cart, name).findViewById(R.id.delete_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * One chosen option of a configurable product, as an attribute id and an option id.
     */
    private static AttributeSelectedValues choice(String attributeId, String optionId) {
        AttributeSelectedValues value = new AttributeSelectedValues();
        value.setmAttributeId(attributeId);
        value.setmOptionId(optionId);
        return value;
    }

    /**
     * Guest path: one add from the list, a plus and a delete in the cart, each checked on the
     * server.
     */
    @Test
    public void guestAddsFromTheProductListThenChangesAndRemovesInTheCart() throws Exception {
        startAsGuest();
        addFromList(productList("3", 4), "Joust Duffle Bag");
        assertTrue(waitFor(() -> guestCart().items.size() == 1));
        // MB01 is the seed's sku for the duffle bag.
        assertEquals("MB01", guestCart().items.get(0).product.get("sku").getAsString());

        MyCartActivity cart = openCart(1);
        // One bag: $29.00, and the tax is 8% of it, 29 × 0.08 = 2.32.
        assertEquals("$ 29.00", text(cart, R.id.cart_Price));
        assertEquals("$ 2.32", text(cart, R.id.cart_taxes));
        // The plus makes it two: 2 × 29 = 58.00 and tax 58 × 0.08 = 4.64; the server line's qty is
        // checked as 2.0.
        cartRow(cart, "Joust Duffle Bag").findViewById(R.id.quantity_plus_text).performClick();
        assertTrue(waitFor(() -> text(cart, R.id.cart_Price).equals("$ 58.00")));
        assertEquals(2.0, guestCart().items.get(0).qty, 0);
        assertEquals("$ 4.64", text(cart, R.id.cart_taxes));
        assertEquals("2", ((TextView) cartRow(cart, "Joust Duffle Bag").findViewById(R.id.quantity_text)).getText().toString());

        delete(cart, "Joust Duffle Bag");
        // With the only line deleted, the empty-cart layout shows and no line is left on the
        // server.
        assertTrue(waitFor(() -> cart.findViewById(R.id.no_cart_layout).getVisibility() == View.VISIBLE));
        assertTrue(guestCart().items.isEmpty());
    }

    @Test
    public void customerCartShowsOptionsImagesTotalsAndTheMinimumOrder() throws Exception {
        startAsGuest();
        Store.Customer customer = signIn();
        // The list for category 5 shows 10 products on its first page.
        ProductlistActivity list = productList("5", 10);
        addFromList(list, "Bananas");
        assertTrue(waitFor(() -> server.store.cartOf(customer).items.size() == 1));
        // A product with a custom option, as the detail screen adds it.
        AttributeSelectedValues strap = new AttributeSelectedValues();
        // Name and value of the custom option are passed as given to the controller's add for a
        // simple product.
        strap.setmName("1");
        strap.setmValue("12");
        new MyCartController(list).addToCartSimpleCustomOption("MB02", 1, Collections.singletonList(strap));
        assertTrue(waitFor(() -> server.store.cartOf(customer).items.size() == 2));
        // A configurable product with its chosen colour and size.
        new AttributeSelectedService(list).insertSelectedValues(Arrays.asList(choice("93", "51"), choice("144", "168")));
        // The chosen values are written to the local AttributeSelectedService store first; this
        // add is given no options itself, so the colour and size the cart shows come from those
        // stored choices.
        new MyCartController(list).addToCartConfigurableCustomOption("MH02", 1, Collections.emptyList());
        assertTrue(waitFor(() -> server.store.cartOf(customer).items.size() == 3));

        MyCartActivity cart = openCart(3);
        // Chaz Hoodie is the seed's MH02 and Strive Shoulder Pack its MB02; each row's
        // customization text shows its chosen options.
        assertEquals("Red, L", ((TextView) cartRow(cart, "Chaz Hoodie")
                .findViewById(R.id.customization_text)).getText().toString());
        assertEquals("Grey", ((TextView) cartRow(cart, "Strive Shoulder Pack")
                .findViewById(R.id.customization_text)).getText().toString());
        assertEquals("$ 34.00", ((TextView) cartRow(cart, "Strive Shoulder Pack").findViewById(R.id.price)).getText().toString());
        // The first line's image path comes from the media gallery entries that the cart's reply
        // carries.
        assertEquals("/f/r/fr02.png", cart.cartList.get(0).getImagelist().get(0).getMediaGalleyEntries().get(0).getFile());
        // Subtotal 80.90 = 1.90 + 34.00 + 45.00, the three line prices the deletes below reveal;
        // tax 80.90 × 0.08 = 6.472, shown as 6.47.
        assertEquals("$ 80.90", text(cart, R.id.cart_Price));
        assertEquals("$ 6.47", text(cart, R.id.cart_taxes));

        delete(cart, "Strive Shoulder Pack");
        // Each delete is waited for through the subtotal: 80.90 − 34.00 = 46.90, then 46.90 −
        // 45.00 = 1.90.
        assertTrue(waitFor(() -> text(cart, R.id.cart_Price).equals("$ 46.90")));
        delete(cart, "Chaz Hoodie");
        assertTrue(waitFor(() -> text(cart, R.id.cart_Price).equals("$ 1.90")));
        // At $1.90, under the $20.00 minimum, checkout only shows the toast, and the last line
        // stays on the server.
        cart.findViewById(R.id.cart_checkout).performClick();
        assertEquals("Minimum order amount is $20.00", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.cartOf(customer).items.size());
    }

    @Test
    public void customerAppliesAndRemovesACouponAtCheckout() throws Exception {
        startAsGuest();
        Store.Customer customer = signIn();
        // Two bags, $58.00, put on the server before any screen opens.
        addToServerCart(customer, "MB01", 2);
        AddressDetails address = new AddressDetails();
        address.setmFname("Roni");
        address.setmLname("Costa");
        address.setmStreet("1 Main St");
        address.setmCity("Austin");
        address.setmRegionName("Texas");
        address.setmPinCode("73301");
        address.setmMobileNumber("5550100");
        // The checkout screen reads the shipping address as Gson JSON under shippingAddress, so it
        // is saved before the activity is built.
        prefs().saveString(context(), "shippingAddress", new Gson().toJson(address));
        SingleCheckoutActivity checkout = Robolectric.buildActivity(SingleCheckoutActivity.class).setup().get();
        EditText code = checkout.findViewById(R.id.coupon_edit);
        View submit = checkout.findViewById(R.id.coupon_submit);

        // A rejected code shows the toast and leaves the server cart's coupon null.
        code.setText("NOPE");
        submit.performClick();
        assertTrue(waitFor(() -> INVALID_COUPON.equals(ShadowToast.getTextOfLatestToast())));
        assertNull(server.store.cartOf(customer).coupon);

        // Typed in lower case, the code is stored upper-cased on the server, while the app keeps
        // what was typed under couponCode; once applied, the same button reads Remove.
        code.setText("save10");
        submit.performClick();
        assertTrue(waitFor(() -> "SAVE10".equals(server.store.cartOf(customer).coupon)));
        assertTrue(waitFor(() -> text(checkout, R.id.coupon_submit).equals("Remove")));
        assertEquals("save10", prefs().getString(context(), "couponCode"));
        MyCartActivity cart = openCart(1);
        // Discount 10% of 58.00 = 5.80, shown with a minus; total 58.00 − 5.80 = 52.20.
        assertEquals("$ -5.80", text(cart, R.id.cart_discount));
        assertEquals("$ 52.20", text(cart, R.id.cart_total));

        // Pressed again, the button takes the coupon off the server cart and goes back to Submit.
        submit.performClick();
        assertTrue(waitFor(() -> server.store.cartOf(customer).coupon == null));
        assertTrue(waitFor(() -> text(checkout, R.id.coupon_submit).equals("Submit")));
    }

    @Test
    public void localCartKeepsItsRowsAndUploadsThemAtCheckout() throws Exception {
        startAsGuest();
        Store.Customer customer = signIn();
        // With is_local_cart set, the adds below stay on the device and the server cart stays
        // empty until checkout.
        prefs().saveBoolean(context(), "is_local_cart", true);
        ProductlistActivity list = productList("3", 4);
        addFromList(list, "Joust Duffle Bag");
        addFromList(list, "Strive Shoulder Pack");

        MyCartActivity cart = openCart(2);
        // 29.00 for the bag leaves 32.00 for the shoulder pack.
        assertEquals("$ 61.00", text(cart, R.id.cart_total));
        cartRow(cart, "Joust Duffle Bag").findViewById(R.id.quantity_plus_text).performClick();
        // Checked without waiting, as the change is local: 2 × 29 + 32 = 90.00. getLocalQty reads
        // the device quantity by sku.
        assertEquals("$ 90.00", text(cart, R.id.cart_total));
        assertEquals(2.0, AppConstants.getLocalQty(context(), "MB01"), 0);
        assertTrue(server.store.cartOf(customer).items.isEmpty());

        // Checkout uploads the local lines; the duffle bag's line comes first, with its qty of 2.
        cart.findViewById(R.id.cart_checkout).performClick();
        assertTrue(waitFor(() -> server.store.cartOf(customer).items.size() == 2));
        assertEquals(2.0, server.store.cartOf(customer).items.get(0).qty, 0);

        // Removing the last row empties the server cart too.
        delete(cart, "Joust Duffle Bag");
        delete(cart, "Strive Shoulder Pack");
        assertTrue(waitFor(() -> server.store.cartOf(customer).items.isEmpty()));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.no_cart_layout).getVisibility());

        // In the French store, whose numbers take a decimal comma, the rows are still listed.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Choosing the spinner's second store and saving starts MainActivity again; idle lets the
        // selection reach its listener before save is pressed.
        Spinner stores = settings.findViewById(R.id.store_sub_list);
        assertTrue(waitFor(() -> stores.getCount() > 1));
        stores.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        settings.findViewById(R.id.save_label).performClick();
        TestStore.started(settings, MainActivity.class);
        // openCart(1) passes only if the one row is listed under that store's number format.
        addFromList(productList("3", 4), "Joust Duffle Bag");
        openCart(1);
    }

    @Test
    public void quantityLimitsAndStepsAreKept() throws Exception {
        startAsGuest();
        Store.Customer customer = signIn();
        // Twenty packs, the figure the stock check at the end refuses to raise.
        Store.CartItem packs = addToServerCart(customer, "MB02", 20);
        // Apples are sold by weight: the list's add asks for it (kg and grams, up to 5 kg 500 g in 500 g steps).
        ProductlistActivity fruit = productList("5", 10);
        RecyclerView fruitRows = fruit.findViewById(R.id.product_list_view);
        // Red Apples come last by name: on the second page, loaded when the list is scrolled to its end.
        fruitRows.measure(0, 0);
        fruitRows.layout(0, 0, 1000, 4000);
        fruitRows.scrollBy(0, 10000);
        // Scrolled to its end, the list loads its second page: 10 + 2 = 12 products.
        assertTrue(waitFor(() -> fruitRows.getAdapter().getItemCount() == 12));
        addFromList(fruit, "Red Apples");
        // The weight dialog's root view, reached from its kg picker, holds the picker and its
        // submit button.
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.kg_picker).getRootView();
        ((NumberPicker) picker.findViewById(R.id.kg_picker)).setValue(5);
        picker.findViewById(R.id.submit).performClick();
        // Submitting 5 kg adds a second line on the server, after the packs, with qty 5.0.
        assertTrue(waitFor(() -> server.store.cartOf(customer).items.size() == 2));
        Store.CartItem apples = server.store.cartOf(customer).items.get(1);
        assertEquals(5.0, apples.qty, 0);

        MyCartActivity cart = openCart(2);
        // Whole kilos are shown as "5 kg".
        assertEquals("5 kg", ((TextView) cartRow(cart, "Red Apples").findViewById(R.id.quantity_text)).getText().toString());
        cartRow(cart, "Red Apples").findViewById(R.id.quantity_plus_text).performClick();
        // One plus adds the 500 g step, making 5.5 kg. The subtotal 659.25 less the packs' 20 ×
        // 32.00 = 640.00 leaves 19.25 for 5.5 kg, that is 3.50 a kilo.
        assertTrue(waitFor(() -> text(cart, R.id.cart_Price).equals("$ 659.25")));
        assertEquals(5.5, apples.qty, 0);
        cartRow(cart, "Red Apples").findViewById(R.id.quantity_plus_text).performClick();
        // At 5.5 kg, the maximum, a second plus only shows the toast; minus then goes back to 5.0
        // on the server.
        assertEquals("You have reached the maximum quantity", ShadowToast.getTextOfLatestToast());
        cartRow(cart, "Red Apples").findViewById(R.id.quantity_minus_text).performClick();
        assertTrue(waitFor(() -> apples.qty == 5.0));

        // No more than the stock: the stand-in refuses and the cart says why.
        cartRow(cart, "Strive Shoulder Pack").findViewById(R.id.quantity_plus_text).performClick();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // The server's refusal comes back as the message of an AlertDialog, and the line stays at
        // 20.
        assertEquals("The requested qty is not available",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(20.0, packs.qty, 0);
    }
}
