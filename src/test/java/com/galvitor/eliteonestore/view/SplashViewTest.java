/*
 * Tests SplashView's start sequence against StoreServer for four cases: no licence, a licence, a
 * store that requires sign-in, and an unreachable server. Without a licence, the start shows only
 * the invalid licence toast and stays on the splash. With a licence, it stores the config and the
 * home data in SharedPreference, then starts MainActivity or AccountActivity and finishes.
 * waitForNext polls until the splash starts an activity and returns that intent.
 */
package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.utils.SharedPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storeserver.StoreServer;

/** The start of the app, through SplashView's server chain against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {

    private StoreServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * A shorthand for the SharedPreference singleton that every test reads.
     */
    private SharedPreference prefs() {
        return SharedPreference.getInstance();
    }

    @Test
    public void freshStartStopsAtTheLicenceCheck() throws Exception {
        server = TestStore.start();
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();

        // The toast comes from the licence check, so the test waits for it before reading its
        // text.
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Invalid licence key", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_layout).getVisibility());
        assertFalse(prefs().getBoolean(context(), "config_status"));
        // No activity was started, so the app stays on the splash.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void licensedStartLoadsTheStoreAndOpensTheHomeScreen() throws Exception {
        server = TestStore.start();
        TestStore.licensed();
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();

        Intent next = waitForNext(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash closes, so going back from the home screen leaves the app.
        assertTrue(splash.isFinishing());
        // The store config, home page builder, banner products and best sellers were read from the stand-in.
        assertEquals("default", prefs().getConfigString("store_code"));
        // The home page and product responses are stored as raw JSON text, so the checks look for
        // substrings such as quoted SKUs.
        assertTrue(prefs().getString(context(), "homePageResponse").contains("home_page_list"));
        assertTrue(prefs().getString(context(), "homeProducts").contains("\"MB01\""));
        assertTrue(prefs().getString(context(), "homeProducts").contains("\"FR01\""));
        assertTrue(prefs().getString(context(), "bestSellerProductsResponse").contains("\"FR01\""));
    }

    @Test
    public void startWithoutGuestShoppingOpensTheSignIn() throws Exception {
        server = TestStore.start();
        TestStore.licensed();
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        // The start has written the local flags; this store asks for a sign-in.
        prefs().saveBoolean(context(), "is_guest_login", false);

        // Without guest login the next screen is AccountActivity, and the splash still finishes.
        assertEquals(AccountActivity.class.getName(), waitForNext(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void serverFailureShowsTheRetryLayoutAndForgetsTheConfig() throws Exception {
        server = TestStore.start();
        // The server is stopped before the splash is built, so every request fails; the field is
        // set to null so tearDown does not stop it a second time.
        server.stop();
        server = null;
        TestStore.licensed();
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();

        assertTrue(waitFor(() -> splash.findViewById(R.id.no_internet_layout).getVisibility() == View.VISIBLE));
        assertFalse(prefs().getBoolean(context(), "config_status"));
        // A failed start clears both the config flag and admin_token, the latter to an empty
        // string.
        assertEquals("", prefs().getString(context(), "admin_token"));

        // Try Again runs the start once more: without a stored licence, that begins with the licence check.
        server = TestStore.start();
        // The server is started again before the tap, so the retried start can reach it.
        splash.findViewById(R.id.no_internet_try).performClick();
        assertTrue(waitFor(() -> "Invalid licence key".equals(ShadowToast.getTextOfLatestToast())));
    }

    private static Intent waitForNext(SplashView splash) {
        // A one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value has to be kept from
        // the poll that first finds it.
        assertTrue(waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        return next[0];
    }
}
