/*
 * Robolectric tests drive the home screen against a StoreServer that each test starts for itself.
 * The home helper starts the server, builds the launch intent, optionally signs in, and then
 * builds MainActivity from that intent. Tests follow the intents that clicks start into
 * NotificationList, SettingsActivity and WholesaleBuyerRequestActivity. They check both what the
 * screens show and what the server recorded: notification status, the customer profile's
 * attributes and wholesale requests. The update and rate prompts are found among the dialogs
 * Robolectric has seen shown, and updateDialog picks the update dialog by its okbut view.
 */
package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.shows;
import static com.galvitor.eliteonestore.TestStore.started;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.StoreServer;

/** From the home screen: notifications and push, the wholesale buyer form, update and rate prompts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by home, or directly in a test; tearDown stops it after each test and skips it when it
     * is still null.
     */
    private StoreServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The order is required: the server must run before launch and signIn, and sign-in comes
     * before setup, so the activity's first load already sees the signed-in state.
     */
    private MainActivity home(boolean signedIn) throws Exception {
        server = TestStore.start();
        Intent home = TestStore.launch();
        if (signedIn) {
            TestStore.signIn(server);
        }
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    @Test
    public void notificationsAreListedAndMarkedReadAndPushIsSwitched() throws Exception {
        MainActivity main = home(true);
        TextView badge = main.findViewById(R.id.notification_text);
        // The badge must read "2" while the list later holds three rows, so the badge and the list
        // are not expected to count the same notifications.
        assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2")));

        main.findViewById(R.id.notification_icon).performClick();
        // Building NotificationList from the intent MainActivity started carries over whatever
        // extras the click put on it.
        NotificationList list = Robolectric.buildActivity(NotificationList.class, started(main, NotificationList.class))
                .setup().get();
        RecyclerView rows = list.findViewById(R.id.notification_list);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3));
        // A RecyclerView creates no child views until it is measured and laid out, so without the
        // fixed 900 by 1800 pass getChildAt would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 900, 1800);
        // With three rows, children 0 and 2 are the first and the last rows.
        assertTrue(shows(rows.getChildAt(0), "Your order 000000007 is on its way"));
        assertTrue(shows(rows.getChildAt(2), "Welcome to the store, Jane!"));
        // Opening the list is expected to mark every notification on the server as read; the test
        // polls because the update lands after the screen loads.
        assertTrue(waitFor(() -> server.store.notifications.stream()
                .allMatch((JsonObject n) -> n.get("status").getAsString().equals("read"))));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchCompat push = settings.findViewById(R.id.switch_compat);
        // Flipping whatever state the switch starts in, and reading it back, lets the test hold
        // whether push begins on or off. The toast, the isPush preference and push_status (1 when
        // on, 0 when off) are all checked against that one state.
        push.setChecked(!push.isChecked());
        boolean on = push.isChecked();
        String said = on ? "Push notifications enabled" : "Push notifications disabled";
        assertTrue(waitFor(() -> said.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(on, SharedPreference.getInstance().getBoolean(context(), "isPush"));
        // Compared as JSON text, so the attribute must serialize with attribute_code before value
        // and with the value as a quoted string, for example "1".
        assertTrue(server.store.customers.get(0).profile.get("custom_attributes").toString()
                .contains("{\"attribute_code\":\"push_status\",\"value\":\"" + (on ? 1 : 0) + "\"}"));
    }

    @Test
    public void theWholesaleFormIsOfferedToACustomerAndSent() throws Exception {
        MainActivity main = home(true);
        WholesaleBuyerRequestActivity form = Robolectric.buildActivity(WholesaleBuyerRequestActivity.class,
                started(main, WholesaleBuyerRequestActivity.class)).setup().get();
        assertTrue(shows(form, "Become a Wholesale Buyer"));
        // The spinner is expected to hold two entity types; selection 1 is expected to reach the
        // server as wholesale_company_type "2".
        assertTrue(waitFor(() -> form.mEntitySpinner.getAdapter() != null && form.mEntitySpinner.getAdapter().getCount() == 2));
        form.mEntitySpinner.setSelection(1);
        form.mEntityNameEdit.setText("Chez Jane");
        form.mOwnerFirstNameEdit.setText("Jane");
        form.mOwnerLastNameEdit.setText("Doe");
        form.mAddressEdit.setText("1 Market Street");
        form.mPincodeEdit.setText("560001");
        form.mMobileNumberEdit.setText("9876543210");
        form.mSubmit.performClick();

        // The form is expected to start MainActivity after submitting; the server's request is
        // read only after that.
        started(form, MainActivity.class);
        JsonObject request = server.store.wholesaleRequests.get(0);
        assertEquals(1, request.get("customer_id").getAsInt());
        assertEquals("2", request.get("wholesale_company_type").getAsString());
        assertEquals("Chez Jane", request.get("wholesale_company_name").getAsString());
        assertEquals("Your wholesale buyer request has been sent", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPreference.getInstance().getBoolean(context(), "is_wholesale_buyer_form_submitted"));
    }

    @Test
    public void aNewerPublishedVersionPromptsAnUpdateAndTheRateDialogShows() throws Exception {
        // Installed five days ago and opened four times: by the app's criteria (2 days, 4 launches) this opening asks
        // for a rating.
        context().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("rta_install_date", System.currentTimeMillis() - 5 * 86_400_000L)
                .putInt("rta_launch_times", 4).commit();
        // No sign-in is needed here. The rate preferences are written before the activity is
        // built, so this launch is the one that meets the criteria.
        MainActivity main = home(false);

        // The update check finishes after setup, so the test waits for its dialog before reading
        // its text.
        assertTrue(waitFor(() -> updateDialog() != null));
        assertTrue(shows(updateDialog().getWindow().getDecorView(), "Update Now"));
        AlertDialog rate = null;
        // Scans every dialog shown and keeps the last AlertDialog whose title is "Rate this app".
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "Rate this app".contentEquals(shadowOf((AlertDialog) dialog).getTitle())) {
                rate = (AlertDialog) dialog;
            }
        }
        // The positive button is expected both to start an ACTION_VIEW intent and to set
        // rta_opt_out in the RateThisApp preferences.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(main, intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertTrue(context().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).getBoolean("rta_opt_out", false));
    }

    @Test
    public void aVersionThatIsNotNewerShowsNoPrompt() throws Exception {
        server = TestStore.start();
        // Version "1.0" is published for the app's own package; the test name says it is not newer
        // than the installed one, so no update dialog may appear.
        server.store.appVersions.put("com.galvitor.eliteonestore", "1.0");
        Robolectric.buildActivity(MainActivity.class, TestStore.launch()).setup();
        // The check reads the page in the background: give it time, then nothing is shown.
        long end = System.currentTimeMillis() + 3000;
        // Each pass calls waitFor with a condition that is already true and then sleeps 50 ms, so
        // the loop lasts about three seconds before the null check.
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
            Thread.sleep(50);
        }
        assertNull(updateDialog());
    }

    /**
     * Only dialogs that are still showing and that hold an okbut view count; returns null when
     * none matches, which the last test relies on.
     */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.okbut) != null) {
                return dialog;
            }
        }
        return null;
    }
}
