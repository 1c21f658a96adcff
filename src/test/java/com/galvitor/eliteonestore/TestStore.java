package com.galvitor.eliteonestore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.SplashView;
import com.google.firebase.FirebaseApp;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import storeserver.Store;
import storeserver.StoreServer;

/** Test support: the store stand-in, the preferences of a licensed install, and waiting for the server's replies. */
public final class TestStore {

    private TestStore() {
    }

    /** Starts the stand-in; also starts Firebase, as the platform does through the library's init provider. */
    public static StoreServer start() throws Exception {
        // The spinner dialog is static in BaseActivity: one test's must not reach the next.
        com.galvitor.eliteonestore.view.BaseActivity.iosDialog = null;
        // Initializing the default FirebaseApp a second time throws, so it is started only once
        // per process.
        if (FirebaseApp.getApps(context()).isEmpty()) {
            FirebaseApp.initializeApp(context());
        }
        // Another test run on this machine may hold the port for a moment: wait for it.
        for (int i = 0; ; i++) {
            try {
                return StoreServer.start(StoreServer.DEFAULT_PORT);
            } catch (java.net.BindException e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** What a licensed install holds after its admin-token call: tests begin behind the licence check. */
    public static void licensed() {
        SharedPreference.getInstance().saveBoolean(context(), "config_status", true);
        SharedPreference.getInstance().saveString(context(), "admin_token", "installed-app-token");
    }

    /** Runs the main looper until the condition holds (the server's replies arrive on it), at most 15 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        // 15 s in nanoseconds. nanoTime is used because it does not jump when the wall clock is
        // changed.
        long end = System.nanoTime() + 15_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The looper is idled before each check, so replies that have arrived are handled
            // first. Past the deadline there is no final check.
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the wait ends the same way as a timeout.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The app's start behind the licence (SplashView's whole chain); returns the screen it opens next. */
    public static Intent launch() {
        licensed();
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda, which can only capture effectively final
        // locals.
        if (!waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null)) {
            throw new AssertionError("the start opened no screen");
        }
        return next[0];
    }

    /** The next screen the activity started that is the wanted one (others started before it are passed over). */
    public static Intent started(Activity activity, Predicate<Intent> wanted) {
        Intent[] next = new Intent[1];
        // Each call takes an intent off the queue, so the unwanted ones passed over are gone for
        // later calls too.
        if (!waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && wanted.test(next[0]))) {
            throw new AssertionError("not started");
        }
        return next[0];
    }

    public static Intent started(Activity activity, Class<?> screen) {
        // An intent without a component never matches.
        return started(activity, intent -> intent.getComponent() != null
                && intent.getComponent().getClassName().equals(screen.getName()));
    }

    /** Checkout from the cart of a store that offers pickup: its dialog's preselected choice, delivery. */
    public static void checkoutForDelivery(Activity cart) {
        cart.findViewById(R.id.cart_checkout).performClick();
        // The dialog counts only once it is showing and has the delivery choice. Submit then takes
        // its preselected choice, delivery.
        if (!waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.delivery) != null)) {
            throw new AssertionError("no choice of delivery or pickup");
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
    }

    /** The seed's first customer signed in, test-side: the stand-in's token and the id a sign-in writes. */
    public static Store.Customer signIn(StoreServer server) {
        // Throws when the seed holds no customer.
        Store.Customer customer = server.store.customers.get(0);
        SharedPreference.getInstance().saveString(context(), "customer_token", server.store.issueToken(customer));
        SharedPreference.getInstance().saveString(context(), "customerid", String.valueOf(customer.id));
        return customer;
    }

    /** Whether a view of the activity's window (a snackbar's too) shows this text (outer blanks aside) or hint. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View view, String text) {
        // isShown needs every ancestor to be visible too. Hints are compared without trimming.
        if (view instanceof TextView && view.isShown() && (text.equals(((TextView) view).getText().toString().trim())
                || text.equals(String.valueOf(((TextView) view).getHint())))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
