package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static com.galvitor.eliteonestore.view.AccountActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.ShadowCommonValidation;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.database.WishListService;
import com.galvitor.eliteonestore.utils.SharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.AccountRoutes;
import storeserver.Store;
import storeserver.StoreServer;

/** Jobs J13-J15 of a signed-in customer: profile and picture, password change, sign-out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCommonValidation.class)
public class EditprofileActivityTest {

    private StoreServer server;
    private Store.Customer anna;
    private final SharedPreference prefs = SharedPreference.getInstance();

    @Before
    public void setUp() throws Exception {
        server = TestStore.start();
        TestStore.licensed();
        anna = server.store.customers.get(0);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Anna signs in at the start, and reaches the main screen. */
    private MainActivity signedIn() {
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        prefs.saveBoolean(context(), "is_guest_login", false);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next(splash)).setup().get();
        ((EditText) account.findViewById(R.id.email_id)).setText("anna@example.com");
        ((EditText) account.findViewById(R.id.password)).setText("Secret123");
        account.findViewById(R.id.sign_in_button).performClick();
        // Not made visible: the home page's own rendering is another job's.
        return Robolectric.buildActivity(MainActivity.class, next(account)).create().start().resume().get();
    }

    private EditprofileActivity profile() {
        MainActivity main = signedIn();
        main.findViewById(R.id.profile_layout).performClick();
        return Robolectric.buildActivity(EditprofileActivity.class, next(main)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileAndPictureAreChanged() throws Exception {
        EditprofileActivity profile = profile();
        assertEquals("Anna", text(profile, R.id.first_name));
        assertEquals("anna@example.com", text(profile, R.id.email_id));

        ((EditText) profile.findViewById(R.id.first_name)).setText("Annie");
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        profile.findViewById(R.id.camera_img).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        profile.findViewById(R.id.save).performClick();

        assertTrue(waitFor(profile::isFinishing));
        assertEquals("Updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Annie", anna.profile.get("firstname").getAsString());
        String picture = prefs.getString(context(), "profile_picture");
        assertTrue(anna.profile.get("custom_attributes").toString().contains(picture));
        assertTrue(server.store.customerMedia.containsKey("/pub/media/customer" + picture));
        assertTrue(prefs.getString(context(), "customer_info").contains("\"Annie\""));
    }

    @Test
    public void passwordIsChanged() throws Exception {
        EditprofileActivity profile = profile();
        profile.findViewById(R.id.change_pass_layout).performClick();
        ChangepasswordActivity change = Robolectric.buildActivity(ChangepasswordActivity.class, next(profile))
                .setup().get();
        ((EditText) change.findViewById(R.id.old_password)).setText("Secret123");
        ((EditText) change.findViewById(R.id.new_password)).setText("Newpass77");
        ((EditText) change.findViewById(R.id.confirm_password)).setText("Newpass77");
        change.findViewById(R.id.submit).performClick();

        assertTrue(waitFor(change::isFinishing));
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountRoutes.passwordMatches(anna, "Newpass77"));
    }

    @Test
    public void signOutForgetsTheCustomer() throws Exception {
        MainActivity main = signedIn();
        WishListService wishlist = new WishListService(context());
        assertTrue(waitFor(() -> rows(wishlist) == 2));

        main.findViewById(R.id.logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(AccountActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("empty", prefs.getString(context(), "customer_token"));
        assertEquals("empty", prefs.getString(context(), "customerid"));
        assertEquals("empty", prefs.getString(context(), "customer_info"));
        assertEquals(0, rows(wishlist));
    }

    private static long rows(WishListService wishlist) {
        try {
            return wishlist.getTotalRows();
        } catch (Exception e) {
            return -1;
        }
    }
}
