package com.galvitor.eliteonestore;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.firebase.FirebaseApp;

import java.util.function.BooleanSupplier;

import storeserver.StoreServer;

/** Test support: the store stand-in, the preferences of a licensed install, and waiting for the server's replies. */
public final class TestStore {

    private TestStore() {
    }

    /** Starts the stand-in; also starts Firebase, as the platform does through the library's init provider. */
    public static StoreServer start() throws Exception {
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
        long end = System.nanoTime() + 15_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
