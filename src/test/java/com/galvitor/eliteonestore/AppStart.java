package com.galvitor.eliteonestore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvitor.eliteonestore.view.SplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storeserver.StoreServer;

/**
 * The README's start command (not part of the test run): starts the store stand-in and launches SplashView under
 * Robolectric as a fresh install would, then prints each screen that opens and the texts it shows.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StoreServer server = TestStore.start();
        try {
            Activity screen = Robolectric.buildActivity(SplashView.class).setup().get();
            // At most five screens are followed, so a chain that keeps opening screens still ends.
            // The loop also stops at a screen that opens none.
            for (int i = 0; i < 5 && screen != null; i++) {
                settle();
                print(screen);
                // This takes the intent off the shadow's queue; only the first screen each one
                // starts is followed.
                Intent next = shadowOf(screen).getNextStartedActivity();
                // The next activity is built with the intent itself, so its extras reach the new
                // screen as they would on a device.
                screen = next == null ? null : (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        } finally {
            // The server is stopped in finally, so the port is freed even when a screen throws.
            server.stop();
        }
    }

    /** Lets the server's replies arrive for a while: the main looper runs them. */
    private static void settle() throws InterruptedException {
        // 100 rounds of 30 ms give every screen about 3 s, however early its replies arrive.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== Screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        // The latest toast of the whole run, so a message from an earlier screen can be printed
        // again here.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("   (message) " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
