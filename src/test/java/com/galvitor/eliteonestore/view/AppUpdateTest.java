package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import storeserver.StoreServer;

/** Job J57: the update prompt (the app store page's version) and the rate dialog, on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private StoreServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void newerPublishedVersionPromptsAnUpdateAndTheRateDialogShows() throws Exception {
        server = TestStore.start();
        Intent home = TestStore.launch();
        // Installed nine days ago and opened nine times: this opening asks for a rating.
        TestStore.context().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("rta_install_date", System.currentTimeMillis() - 9 * 86_400_000L)
                .putInt("rta_launch_times", 9).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();

        assertTrue(waitFor(() -> updateDialog() != null));
        assertTrue(TestStore.shows(updateDialog().getWindow().getDecorView(), "Update Now"));
        android.app.AlertDialog rate = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        rate.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TestStore.started(main, intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertTrue(TestStore.context().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE)
                .getBoolean("rta_opt_out", false));
    }

    @Test
    public void publishedVersionThatIsNotNewerShowsNoPrompt() throws Exception {
        server = TestStore.start();
        server.store.appVersions.put("com.galvitor.eliteonestore", "1.0");
        Intent home = TestStore.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();

        // The version check runs in the background: give it time to read the page, then nothing is shown.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
            Thread.sleep(50);
        }
        assertFalse(updateDialog() != null);
    }

    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.okbut) != null) {
                return dialog;
            }
        }
        return null;
    }
}
