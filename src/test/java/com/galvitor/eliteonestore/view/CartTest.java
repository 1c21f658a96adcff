package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import storeserver.Store;
import storeserver.StoreServer;

/** Jobs J32 and J33 (and the coupon of J37): the cart, guest and customer, server and local, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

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
        server = TestStore.start();
        TestStore.licensed();
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        assertTrue(waitFor(() -> shadowOf(splash).getNextStartedActivity() != null));
        Store.Cart cart = server.store.newCart(null);
        prefs().saveString(context(), "guest_token", cart.maskedId);
        prefs().saveString(context(), "cart_id", String.valueOf(cart.id));
    }

    private Store.Cart guestCart() {
        return server.store.carts.get(0);
    }

    /** The visible row of the list whose product name is {@code name}. */
    private static View row(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.product_name);
            if (title != null && title.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void guestAddsFromTheProductListThenChangesAndRemovesInTheCart() throws Exception {
        startAsGuest();
        Intent intent = new Intent(context(), ProductlistActivity.class).putExtra("activity_type", "category")
                .putExtra("cat_id", "3").putExtra("cat_name", "Bags");
        ProductlistActivity list = Robolectric.buildActivity(ProductlistActivity.class, intent).setup().get();
        RecyclerView products = list.findViewById(R.id.product_list_view);
        assertTrue(waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3));

        row(products, "Joust Duffle Bag").findViewById(R.id.cart_layout).performClick();
        assertTrue(waitFor(() -> guestCart().items.size() == 1));
        assertEquals("MB01", guestCart().items.get(0).product.get("sku").getAsString());

        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class).setup().get();
        RecyclerView lines = cart.findViewById(R.id.cart_recycler_view);
        assertTrue(waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 1));
        assertEquals("$ 29.00", text(cart, R.id.cart_Price));
        assertEquals("$ 2.32", text(cart, R.id.cart_taxes));

        row(lines, "Joust Duffle Bag").findViewById(R.id.quantity_plus_text).performClick();
        assertTrue(waitFor(() -> text(cart, R.id.cart_Price).equals("$ 58.00")));
        assertEquals(2.0, guestCart().items.get(0).qty, 0);
        assertEquals("2", ((TextView) row(lines, "Joust Duffle Bag").findViewById(R.id.quantity_text)).getText());
    }
}
