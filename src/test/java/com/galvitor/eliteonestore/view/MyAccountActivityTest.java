/*
 * Tests MyAccountActivity: the list of store pages loaded from StoreServer, and the three ways to
 * contact the store. Each test starts the server and the launch state first. It then builds the
 * activity, takes the intent a click started through TestStore.started, and builds the next screen
 * from that intent. The contact form is checked both for a successful send and for the validation
 * messages that stop a send before anything reaches the server.
 */
package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storeserver.StoreServer;

/** The store information pages and contacting the store, from the account screen. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    /**
     * Stopped by tearDown after each test that started it.
     */
    private StoreServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aStorePageOpensFromTheList() throws Exception {
        server = TestStore.start();
        TestStore.launch();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        RecyclerView pages = account.findViewById(R.id.cms_list_view);
        // Two pages are expected; the list is then laid out 900 by 900 so its rows exist for the
        // text check and for findViewHolderForAdapterPosition.
        assertTrue(waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 2));
        pages.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 900, 900);
        assertTrue(TestStore.shows(pages, "Privacy policy"));
        // Row 0 is opened, and the page that appears is "About us", so the list is expected to put
        // that page first and "Privacy policy" after it.
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cms_layout).performClick();

        CmsActivity page = Robolectric.buildActivity(CmsActivity.class, TestStore.started(account, CmsActivity.class)).setup().get();
        assertTrue(TestStore.shows(page, "About us"));
        assertTrue(TestStore.shows(page, "We are a small store selling bags and fresh fruit."));
    }

    @Test
    public void theStoreIsReachedByCallChatAndTheContactForm() throws Exception {
        server = TestStore.start();
        TestStore.launch();
        TestStore.signIn(server);
        // CALL_PHONE is granted before the activity is built, since the call icon is expected to
        // start ACTION_CALL, which Android allows only with that permission.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();

        account.findViewById(R.id.call_img).performClick();
        // Matched by action rather than by class, because a call intent names no activity of the
        // app.
        Intent call = TestStore.started(account, intent -> Intent.ACTION_CALL.equals(intent.getAction()));
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15550100", call.getDataString());

        account.findViewById(R.id.chat_img).performClick();
        ZopimChatActivity chat = Robolectric.buildActivity(ZopimChatActivity.class, TestStore.started(account, ZopimChatActivity.class)).setup().get();
        // Each label is passed as the assertion message, so a failure names the field that is
        // missing.
        for (String field : new String[]{"Name", "Email", "Phone number", "Department", "Message"}) {
            assertTrue(field, TestStore.shows(chat, field));
        }

        account.findViewById(R.id.msg_img).performClick();
        ContactUsActivity form = Robolectric.buildActivity(ContactUsActivity.class,
                TestStore.started(account, ContactUsActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText("Jane Doe");
        ((EditText) form.findViewById(R.id.email)).setText("jane.doe@example.com");
        ((EditText) form.findViewById(R.id.phone)).setText("5550123456");
        ((EditText) form.findViewById(R.id.comments)).setText("Do you deliver on Sundays?");
        form.findViewById(R.id.send).performClick();

        // The thanks text joins the name and email entered above, so changing those inputs changes
        // the expected text.
        String thanks = "Thanks for contacting us, Jane Doe. We will reply to jane.doe@example.com as soon as possible.";
        assertTrue(waitFor(() -> TestStore.shows(form, thanks)));
        // The message reaches the server unchanged, and only the comments field is checked as
        // cleared after a successful send.
        assertEquals("Do you deliver on Sundays?", server.store.contactMessages.get(0).get("message").getAsString());
        assertEquals("", ((EditText) form.findViewById(R.id.comments)).getText().toString());
    }

    @Test
    public void anEmptyOrWrongContactFormIsStoppedWithItsMessage() throws Exception {
        server = TestStore.start();
        TestStore.launch();
        ContactUsActivity form = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // With every field empty, the first check to fail is the mandatory one.
        form.findViewById(R.id.send).performClick();
        assertTrue(waitFor(() -> TestStore.shows(form, "All fields are mandatory")));

        ((EditText) form.findViewById(R.id.name)).setText("Jane Doe");
        ((EditText) form.findViewById(R.id.email)).setText("jane.doe");
        ((EditText) form.findViewById(R.id.phone)).setText("5550123456");
        ((EditText) form.findViewById(R.id.comments)).setText("Hello");
        // Every field is filled except that the email lacks a domain, so only the email check can
        // fail.
        form.findViewById(R.id.send).performClick();
        assertTrue(waitFor(() -> TestStore.shows(form, "Please enter a valid email address")));
        // Neither rejected send reaches the server.
        assertTrue(server.store.contactMessages.isEmpty());
    }
}
