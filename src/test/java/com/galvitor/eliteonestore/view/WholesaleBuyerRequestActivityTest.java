package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

/** Job J56: a customer of a wholesale store is offered the wholesale buyer form and sends it. */
@RunWith(RobolectricTestRunner.class)
public class WholesaleBuyerRequestActivityTest {

    private StoreServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theFormIsOfferedOnceAndSent() throws Exception {
        server = TestStore.start();
        Intent home = TestStore.launch();
        TestStore.signIn(server, "jane.doe@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();

        WholesaleBuyerRequestActivity form = Robolectric.buildActivity(WholesaleBuyerRequestActivity.class,
                TestStore.started(main, WholesaleBuyerRequestActivity.class)).setup().get();
        assertTrue(TestStore.shows(form, "Become a Wholesale Buyer"));
        assertTrue(waitFor(() -> form.mEntitySpinner.getAdapter() != null && form.mEntitySpinner.getAdapter().getCount() == 2));
        form.mEntitySpinner.setSelection(1);
        form.mEntityNameEdit.setText("Chez Jane");
        form.mOwnerFirstNameEdit.setText("Jane");
        form.mOwnerLastNameEdit.setText("Doe");
        form.mAddressEdit.setText("1 Market Street");
        form.mPincodeEdit.setText("560001");
        form.mMobileNumberEdit.setText("9876543210");
        form.mSubmit.performClick();

        TestStore.started(form, MainActivity.class);
        JsonObject request = server.store.wholesaleRequests.get(0);
        assertEquals(1, request.get("customer_id").getAsInt());
        assertEquals("2", request.get("wholesale_company_type").getAsString());
        assertEquals("Chez Jane", request.get("wholesale_company_name").getAsString());
        assertEquals("Your wholesale buyer request has been sent", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPreference.getInstance().getBoolean(context(), "is_wholesale_buyer_form_submitted"));
        // Once sent, the home screen no longer offers it.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(again).getNextStartedActivity()) != null) {
            assertTrue(started.getComponent() == null
                    || !started.getComponent().getClassName().equals(WholesaleBuyerRequestActivity.class.getName()));
        }
    }
}
