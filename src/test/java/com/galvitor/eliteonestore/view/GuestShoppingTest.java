package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.utils.SharedPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storeserver.Store;
import storeserver.StoreServer;

/** Job J7: a guest shops without signing in: the main screen gets a guest cart from the store. */
@RunWith(RobolectricTestRunner.class)
public class GuestShoppingTest {

    private StoreServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void guestGetsAGuestCart() throws Exception {
        server = TestStore.start();
        TestStore.licensed();
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));

        // Not made visible: the home page's own rendering is another job's.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).create().start().resume().get();
        SharedPreference prefs = SharedPreference.getInstance();
        assertTrue(waitFor(() -> !prefs.getString(context(), "cart_id").equals("empty")));

        // The guest token is the masked id of a new guest cart, and cart_id is that cart's id.
        Store.Cart cart = server.store.carts.get(0);
        assertEquals(cart.maskedId, prefs.getString(context(), "guest_token"));
        assertEquals(String.valueOf(cart.id), prefs.getString(context(), "cart_id"));
        assertNull(cart.customer);
        assertTrue(!main.isFinishing());
    }
}
