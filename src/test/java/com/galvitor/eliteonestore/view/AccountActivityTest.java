package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.database.WishListService;
import com.galvitor.eliteonestore.utils.SharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storeserver.Store;
import storeserver.StoreServer;

/** Jobs J8-J12 from the sign-in screen (AccountActivity with its LoginFragment), and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    private StoreServer server;
    private final SharedPreference prefs = SharedPreference.getInstance();

    @Before
    public void setUp() throws Exception {
        server = TestStore.start();
        TestStore.licensed();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The start, as SplashView leaves it for the next screen. */
    private Intent start() {
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        return next(splash);
    }

    /** The next screen the activity starts (permission requests, also started as intents, are passed over). */
    static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent() != null));
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private Store.Customer customer(String email) {
        for (Store.Customer c : server.store.customers) {
            if (c.email.equals(email)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void guestSignsInAndTheGuestCartBecomesTheirs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start()).create().start().resume().get();
        assertTrue(waitFor(() -> !prefs.getString(context(), "cart_id").equals("empty")));
        Store.Cart guestCart = server.store.carts.get(0);

        // A guest taps the profile in the drawer: sign-in is required.
        main.findViewById(R.id.profile_layout).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next(main)).setup().get();
        type(account, R.id.email_id, "anna@example.com");
        type(account, R.id.password, "Secret123");
        account.findViewById(R.id.sign_in_button).performClick();

        // Signed in, the guest's cart is now Anna's, and the cart screen opens.
        assertEquals(MyCartActivity.class.getName(), next(account).getComponent().getClassName());
        assertEquals("Signed in successfully", ShadowToast.getTextOfLatestToast());
        Store.Customer anna = customer("anna@example.com");
        assertEquals(anna, server.store.customersByToken.get(prefs.getString(context(), "customer_token")));
        assertEquals("1", prefs.getString(context(), "customerid"));
        assertEquals(anna, guestCart.customer);
        assertEquals(String.valueOf(guestCart.id), prefs.getString(context(), "cart_id"));
        assertEquals("empty", prefs.getString(context(), "guest_token"));
        // Her wishlist was loaded into the local database.
        WishListService wishlist = new WishListService(context());
        assertTrue(waitFor(() -> {
            try {
                return wishlist.getTotalRows() == 2;
            } catch (Exception e) {
                return false;
            }
        }));
        assertTrue(wishlist.checkWishListItem("FR02"));
    }
}
