package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static com.galvitor.eliteonestore.view.AccountActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.EditText;
import android.widget.Spinner;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import storeserver.StoreServer;

/**
 * Job J16, as far as its code goes: nothing starts WholesaleBuyerRequestActivity, and its onCreate throws on
 * BaseActivity's mToolbarSubTitle, which initToolBar never assigns. The form's code, run up to and past that point,
 * reaches the store.
 */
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
    public void theScreenCrashesOpeningButItsRequestReachesTheStore() throws Exception {
        server = TestStore.start();
        TestStore.licensed();
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        SharedPreference.getInstance().saveBoolean(context(), "is_guest_login", false);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next(splash)).setup().get();
        ((EditText) account.findViewById(R.id.email_id)).setText("ben@example.com");
        ((EditText) account.findViewById(R.id.password)).setText("Secret456");
        account.findViewById(R.id.sign_in_button).performClick();
        next(account);

        ActivityController<WholesaleBuyerRequestActivity> controller =
                Robolectric.buildActivity(WholesaleBuyerRequestActivity.class);
        try {
            controller.create();
            fail("onCreate no longer throws");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().contains("mToolbarSubTitle"));
        }
        // The options were asked for before the crash, and fill the form's lists.
        WholesaleBuyerRequestActivity form = controller.get();
        assertTrue(waitFor(() -> ((Spinner) form.findViewById(R.id.saletype_spinner)).getCount() == 2));
        ((Spinner) form.findViewById(R.id.entity_spinner)).setSelection(2);
        ((Spinner) form.findViewById(R.id.qualitytype_spinner)).setSelection(1);
        form.mEntityNameEdit.setText("Jones Catering");
        form.mOwnerFirstNameEdit.setText("Ben");
        form.mOwnerLastNameEdit.setText("Jones");
        form.mAddressEdit.setText("4 Mill Lane");
        form.mPincodeEdit.setText("560001");
        form.mMobileNumberEdit.setText("5550105678");
        form.findViewById(R.id.submit).performClick();

        assertTrue(waitFor(() -> server.store.wholesaleRequests.size() == 1));
        JsonObject request = server.store.wholesaleRequests.get(0);
        assertEquals(2, request.get("customer_id").getAsInt());
        assertEquals("3", request.get("wholesale_company_type").getAsString());
        assertEquals("2", request.get("quality_type").getAsString());
        assertEquals("Jones Catering", request.get("wholesale_company_name").getAsString());
        assertTrue(waitFor(() -> "Your wholesale buyer request has been sent".equals(ShadowToast.getTextOfLatestToast())));
    }
}
