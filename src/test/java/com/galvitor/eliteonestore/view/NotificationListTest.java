package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

import storeserver.StoreServer;

/** Job J53: the unread badge, the notification list (which marks them read) and push on or off. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

    private StoreServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theListShowsTheCustomersNotificationsAndMarksThemRead() throws Exception {
        server = TestStore.start();
        Intent home = TestStore.launch();
        TestStore.signIn(server, "jane.doe@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        TextView badge = main.findViewById(R.id.notification_text);
        assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2")));

        main.findViewById(R.id.notification_icon).performClick();
        NotificationList list = Robolectric.buildActivity(NotificationList.class, TestStore.started(main, NotificationList.class))
                .setup().get();
        RecyclerView rows = list.findViewById(R.id.notification_list);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3));
        rows.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 900, 1800);
        // Newest first.
        assertTrue(TestStore.shows(rows.getChildAt(0), "Your order 000000007 is on its way"));
        assertTrue(TestStore.shows(rows.getChildAt(2), "Welcome to the store, Jane!"));
        assertTrue(waitFor(() -> server.store.notifications.stream()
                .allMatch((JsonObject n) -> n.get("status").getAsString().equals("read"))));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchCompat push = settings.findViewById(R.id.switch_compat);
        push.setChecked(!push.isChecked());
        boolean on = push.isChecked();
        assertTrue(waitFor(() -> Boolean.valueOf(on).equals(server.store.pushEnabled.get(1))));
        assertEquals(on, SharedPreference.getInstance().getBoolean(context(), "isPush"));
        assertEquals(on ? "Push notifications enabled" : "Push notifications disabled", ShadowToast.getTextOfLatestToast());
    }
}
