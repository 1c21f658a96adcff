/*
 * Tests accounts end to end on Robolectric against a local StoreServer that is started for each
 * test: guest carts, sign-in, social sign-in, password reset, customer and business registration,
 * profile edits, password change and sign-out. The helpers walk the same chain of screens a user
 * does. The splash is built, next() takes the intent the current screen starts, and the following
 * activity is built from that intent. Network results arrive asynchronously, so assertions poll
 * with waitFor or toasted. The checks read both sides of each exchange: the server's in-memory
 * Store, and the app's SharedPreference and local database.
 */
package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.fragments.LoginFragment;
import com.galvitor.eliteonestore.database.WishListService;
import com.galvitor.eliteonestore.fragments.SignupFragment;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.AccountRoutes;
import storeserver.Store;
import storeserver.StoreServer;

/** Accounts and sessions: from the start, the sign-in screen (AccountActivity), the profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * A fresh server is set up for each test and stopped in tearDown.
     */
    private StoreServer server;
    /**
     * The singleton preference store that the app also uses. Absent string values read as "empty".
     */
    private static final SharedPreference prefs = SharedPreference.getInstance();

    @Before
    public void setUp() throws Exception {
        // Spinners report a choice after their layout, as on a device (not at once, as Robolectric's shadow does).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The server is started before each test and marked licensed with TestStore.licensed.
        server = TestStore.start();
        TestStore.licensed();
    }

    @After
    public void tearDown() {
        // The property is cleared so it does not carry over into test classes that run later in
        // the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // The server is null if TestStore.start threw, and then there is nothing to stop.
        if (server != null) {
            server.stop();
        }
    }

    /** The next screen the activity starts (permission requests, also started as intents, are passed over). */
    static Intent next(Activity activity) {
        // The result is held in a one-element array because the lambda can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents without a component
        // are dropped and polling goes on until a real screen is started.
        assertTrue(waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent() != null));
        return next[0];
    }

    /**
     * The text is set directly on the field, without key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The sign-in screen of a store that asks for a sign-in at the start; a mobile-number store when asked. */
    static AccountActivity signInScreen(boolean mobile) {
        // The splash has to run first, because the screen that follows is the one it starts.
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        // The preferences are saved before AccountActivity is created from the splash's intent, so
        // its setup reads these values.
        prefs.saveBoolean(context(), "is_guest_login", false);
        prefs.saveBoolean(context(), "login_by_mobile_number", mobile);
        prefs.saveBoolean(context(), "number_input_type", mobile);
        return Robolectric.buildActivity(AccountActivity.class, next(splash)).setup().get();
    }

    /** Signs in on the sign-in screen; returns it, to find the screen it opens. */
    static AccountActivity signIn(AccountActivity account, String user, String password) {
        type(account, R.id.email_id, user);
        type(account, R.id.password, password);
        // The sign-in result arrives later, so callers follow this with next() or toasted().
        account.findViewById(R.id.sign_in_button).performClick();
        return account;
    }

    /** Taps the photo view, chooses the camera, and the camera hands back a photo. */
    static void takePhoto(Activity activity, int photoView) {
        // The permission is granted beforehand so the click goes straight to the chooser without a
        // permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(photoView).performClick();
        // Item 0 of the chooser is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The result goes to the very intent the activity started for it, with an 8×8 bitmap in
        // the "data" extra.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    /** Picks a profile in the social provider's chooser. */
    private static void chooseProfile(String first, String last, String email) {
        android.app.AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The profile fields are found by their tags in the chooser dialog's view tree.
        View form = chooser.getWindow().getDecorView();
        ((EditText) form.findViewWithTag("first_name")).setText(first);
        ((EditText) form.findViewWithTag("last_name")).setText(last);
        ((EditText) form.findViewWithTag("email")).setText(email);
        // The positive button submits the chosen profile.
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static boolean toasted(String text) {
        // This polls because the toast appears only after the server replies.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void select(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private Store.Customer customer(String email) {
        // The customer as the server holds it, used to compare against the app's token and
        // profile.
        return AccountRoutes.customerByEmail(server.store, email);
    }

    /** A guest's main screen (not made visible: the home page's own rendering is another job's). */
    private MainActivity guestMain() {
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        // The main screen is created but never made visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash)).create().start().resume().get();
        // The cart_id preference stays "empty" until the guest cart has been created on the
        // server.
        assertTrue(waitFor(() -> !prefs.getString(context(), "cart_id").equals("empty")));
        return main;
    }

    @Test
    public void guestShopsWithAGuestCart() throws Exception {
        guestMain();
        // With no one signed in, the first server cart is the guest's.
        Store.Cart cart = server.store.carts.get(0);
        // The guest token is the cart's masked id, while cart_id holds its numeric id.
        assertEquals(cart.maskedId, prefs.getString(context(), "guest_token"));
        assertEquals(String.valueOf(cart.id), prefs.getString(context(), "cart_id"));
        assertNull(cart.customer);
    }

    @Test
    public void guestSignsInAndTheGuestCartBecomesTheirs() throws Exception {
        MainActivity main = guestMain();
        Store.Cart guestCart = server.store.carts.get(0);
        // The guest taps the profile in the drawer: sign-in is required.
        main.findViewById(R.id.profile_layout).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next(main)).setup().get();
        signIn(account, "anna@example.com", "Secret123");

        // After this sign-in the next screen is the cart, not MainActivity.
        assertEquals(MyCartActivity.class.getName(), next(account).getComponent().getClassName());
        assertEquals("Signed in successfully", ShadowToast.getTextOfLatestToast());
        Store.Customer anna = customer("anna@example.com");
        // The saved customer token is the one the server issued to Anna.
        assertEquals(anna, server.store.customersByToken.get(prefs.getString(context(), "customer_token")));
        assertEquals("1", prefs.getString(context(), "customerid"));
        // The guest cart now belongs to Anna, and cart_id keeps the same id.
        assertEquals(anna, guestCart.customer);
        assertEquals(String.valueOf(guestCart.id), prefs.getString(context(), "cart_id"));
        // Her wishlist was loaded into the local database.
        WishListService wishlist = new WishListService(context());
        // Polls until two rows have arrived. rows() gives -1 on an error, which keeps the wait
        // going.
        assertTrue(waitFor(() -> rows(wishlist) == 2));
        assertTrue(wishlist.checkWishListItem("FR02"));
    }

    @Test
    public void socialSignInWithTheProfileOfAnAccount() throws Exception {
        AccountActivity account = signInScreen(false);
        // The Facebook button opens the profile chooser dialog.
        account.findViewById(R.id.facebook_button).performClick();
        chooseProfile("Anna", "Smith", "anna@example.com");

        // An existing account signs straight in to MainActivity.
        assertEquals(MainActivity.class.getName(), next(account).getComponent().getClassName());
        Store.Customer anna = customer("anna@example.com");
        assertEquals(anna, server.store.customersByToken.get(prefs.getString(context(), "customer_token")));
        // The profile is now linked to her account; the app remembers a social sign-in.
        assertEquals(anna.socialIds.get("facebook"), prefs.getString(context(), "social_profile_id"));
        assertTrue(prefs.getBoolean(context(), "isSocial"));
    }

    @Test
    public void forgottenPasswordByEmailSendsAResetLink() throws Exception {
        AccountActivity account = signInScreen(false);
        type(account, R.id.email_id, "ben@example.com");
        account.findViewById(R.id.forgot_password).performClick();
        // The email typed is carried into the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.forgot_submit).performClick();

        assertTrue(toasted("A password reset link has been sent to your email"));
        // The server records a reset link carrying a token for the typed email.
        assertTrue(server.store.resetLinks.get("ben@example.com").contains("token="));
    }

    @Test
    public void forgottenPasswordByMobileNumberNeedsTheOtpSentToIt() throws Exception {
        AccountActivity account = signInScreen(true);
        account.findViewById(R.id.forgot_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.forgot_username)).setText("5550105678");
        dialog.findViewById(R.id.forgot_submit).performClick();
        assertTrue(waitFor(() -> dialog.findViewById(R.id.forgot_otp_lay).getVisibility() == View.VISIBLE));
        // The server keys each OTP by its purpose and the number, here
        // "forgot_password/5550105678".
        String otp = server.store.otps.get("forgot_password/5550105678");

        // A wrong OTP is refused with the store's message.
        ((EditText) dialog.findViewById(R.id.forgot_otp)).setText(otp.equals("000000") ? "111111" : "000000");
        dialog.findViewById(R.id.forgot_submit).performClick();
        assertTrue(toasted("The OTP is invalid or has expired."));
        // No reset link is made after a refused OTP.
        assertNull(server.store.resetLinks.get("ben@example.com"));

        ((EditText) dialog.findViewById(R.id.forgot_otp)).setText(otp);
        // The same dialog is submitted again, now with the real OTP.
        dialog.findViewById(R.id.forgot_submit).performClick();
        assertTrue(toasted("A password reset link has been sent to your email"));
        assertTrue(server.store.resetLinks.get("ben@example.com").contains("token="));
    }

    @Test
    public void signInRefusals() throws Exception {
        AccountActivity account = signInScreen(false);
        // A mistyped email is refused by the form, before any call.
        signIn(account, "anna@example", "Secret123");
        // The form refuses this email before any call is made, so the toast is already there.
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());

        // A wrong password is refused by the store, whose message is shown.
        signIn(account, "anna@example.com", "Secret999");
        assertTrue(toasted("The account sign-in was incorrect or your account is disabled temporarily. "
                + "Please wait and try again later."));
        // The store's refusal reaches the screen once.
        assertEquals(2, ShadowToast.shownToastCount());
        // No customer token has been issued.
        assertTrue(server.store.customersByToken.isEmpty());

        // A social profile without an account: the registration form opens filled with it.
        account.findViewById(R.id.google_button).performClick();
        chooseProfile("Carla", "Diaz", "carla@example.com");
        // The registration fragment is attached asynchronously, so the test waits for it.
        assertTrue(waitFor(() -> account.getSupportFragmentManager().findFragmentById(R.id.frame_layout)
                instanceof SignupFragment));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No account goes with this google profile"));
        // The form is filled from the chosen profile.
        assertEquals("Carla", ((EditText) account.findViewById(R.id.first_name)).getText().toString());
        assertEquals("carla@example.com", ((EditText) account.findViewById(R.id.email_id)).getText().toString());
    }

    /** The start's registration form (a customer, not a business), filled in for Carla with this referral code. */
    static AccountActivity registration(boolean otp, String referralCode) {
        // The otp flag passes through as the mobile-number store setting.
        AccountActivity account = signInScreen(otp);
        account.findViewById(R.id.create_account).performClick();
        // Item 0 is the customer choice; the business test picks item 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The fields exist only once the form fragment is attached.
        assertTrue(waitFor(() -> account.findViewById(R.id.first_name) != null));
        type(account, R.id.first_name, "Carla");
        type(account, R.id.last_name, "Diaz");
        type(account, R.id.email_id, "carla@example.com");
        type(account, R.id.password, "Carla123");
        type(account, R.id.confirm_password, "Carla123");
        type(account, R.id.mobile_num, "5550107777");
        // The referral code is typed last, after the other fields.
        type(account, R.id.referral_code, referralCode);
        return account;
    }

    @Test
    public void registrationWithOtpReferralCodeAndPhotoSignsTheCustomerIn() throws Exception {
        AccountActivity account = registration(true, "ANNA10");
        // The photo is taken before verifying, so registration uploads it.
        takePhoto(account, R.id.profile_image);
        // The referral code is checked, then the OTP is sent to the number.
        account.findViewById(R.id.verify_button).performClick();
        // The OTP field appears only after the referral code has been checked and the OTP sent.
        assertTrue(waitFor(() -> account.findViewById(R.id.otp_lay).getVisibility() == View.VISIBLE));
        // The registration OTP is stored under "register/<number>".
        type(account, R.id.otp_edit, server.store.otps.get("register/5550107777"));
        account.findViewById(R.id.submit_button).performClick();

        // Registered, then signed in with the mobile number.
        assertEquals(MainActivity.class.getName(), next(account).getComponent().getClassName());
        assertEquals("Signed in successfully", ShadowToast.getTextOfLatestToast());
        Store.Customer carla = customer("carla@example.com");
        assertEquals(carla, server.store.customersByToken.get(prefs.getString(context(), "customer_token")));
        // The profile_picture preference holds the path below /pub/media/customer, where the
        // server stored the upload.
        assertTrue(server.store.customerMedia.containsKey("/pub/media/customer"
                + prefs.getString(context(), "profile_picture")));
        // The referral is recorded after registration, so the test waits for it.
        assertTrue(waitFor(() -> server.store.referrals.size() == 1));
        // The referrer is customer 1, the owner of the code ANNA10.
        assertEquals(1, server.store.referrals.get(0).get("referrer_id").getAsInt());
        assertEquals(carla.id, server.store.referrals.get(0).get("customer_id").getAsInt());
    }

    @Test
    @Config(shadows = LocationTest.PlacesGeocoder.class)
    public void businessRegistrationWithDocumentAndAddresses() throws Exception {
        AccountActivity account = signInScreen(false);
        // The test waits for the country list before opening the form.
        assertTrue(waitFor(() -> account.countryModels != null));
        account.findViewById(R.id.create_account).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The business form is ready once its type spinner holds its 4 entries.
        assertTrue(waitFor(() -> account.findViewById(R.id.business_type_spinner) != null
                && ((Spinner) account.findViewById(R.id.business_type_spinner)).getCount() == 4));
        // Unlike the social registration, these fields start empty.
        for (int field : new int[]{R.id.first_name, R.id.last_name, R.id.email_id}) {
            assertEquals("", ((EditText) account.findViewById(field)).getText().toString());
        }
        type(account, R.id.first_name, "Dev");
        type(account, R.id.last_name, "Patel");
        type(account, R.id.email_id, "dev@example.com");
        type(account, R.id.password, "Trade123");
        type(account, R.id.confirm_password, "Trade123");
        type(account, R.id.mobile_num, "5550108888");
        // This submits the general step and moves on to business information.
        account.findViewById(R.id.general_info_submit).performClick();
        // Business information, with its type and the trade document.
        type(account, R.id.business_name, "Patel Foods");
        type(account, R.id.company_name, "Patel Foods LLC");
        type(account, R.id.trade_licens_no, "TL-4411");
        type(account, R.id.makani_number, "3344556677");
        type(account, R.id.vat_number, "VAT-889");
        // Position 2 is saved as business_type "32", as the attribute check below shows.
        select(account, R.id.business_type_spinner, 2);
        File document = File.createTempFile("licence", ".pdf");
        Files.write(document.toPath(), "%PDF-1.4 trade licence".getBytes(StandardCharsets.UTF_8));
        // The storage permission is granted so the picker opens without a permission request.
        shadowOf(account.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // This opens the document picker, whose result carries the temporary file's Uri.
        account.findViewById(R.id.emirates_lay).performClick();
        shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        account.findViewById(R.id.business_info_submit).performClick();
        // The location step opens the map: the user leaves it where its camera stopped, then bills the same address.
        Intent mapIntent = shadowOf(account).getNextStartedActivityForResult().intent;
        // The shared geocoder table is cleared and then given only the one place at these
        // coordinates.
        LocationTest.PlacesGeocoder.PLACES.clear();
        LocationTest.place(12.97, 77.59, "12 MG Road", "Ashok Nagar", "Bengaluru", "Karnataka", "560001");
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, mapIntent).setup().get();
        LocationTest.FakeMap map = new LocationTest.FakeMap();
        // The fake map is handed in, then its camera is placed on the coordinates and the idle
        // callback fired, so the screen reads the place at the camera's target.
        maps.onMapReady(map.map);
        map.camera = CameraPosition.fromLatLngZoom(new LatLng(12.97, 77.59), 18);
        map.idleListener.onCameraIdle();
        // Going back ends the map screen with its result. That result is then passed by hand to
        // the activity that asked for it.
        maps.onBackPressed();
        shadowOf(account).receiveResult(mapIntent, shadowOf(maps).getResultCode(), shadowOf(maps).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        select(account, R.id.address_type_spinner, 1);
        account.findViewById(R.id.location_info_submit).performClick();
        // The same-address box bills the location just chosen.
        account.findViewById(R.id.same_address).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        account.findViewById(R.id.location_info_submit1).performClick();

        // The request is accepted with a toast.
        assertTrue(toasted("Your business account request has been submitted successfully"));
        // Back to the one sign-in form.
        shadowOf(Looper.getMainLooper()).idle();
        // The registration steps are gone from the screen.
        assertEquals(null, account.findViewById(R.id.general_info_submit));
        // Exactly one LoginFragment is attached, so the form is not stacked twice.
        assertEquals(1, account.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof LoginFragment).count());
        JsonObject profile = customer("dev@example.com").profile;
        assertEquals("VAT-889", profile.get("taxvat").getAsString());
        String attributes = profile.get("custom_attributes").toString();
        assertTrue(attributes.contains("{\"attribute_code\":\"business_type\",\"value\":\"32\"}"));
        // A new request carries activation status 41. The approved case in
        // businessCustomerEditsTheBusinessProfile uses 42.
        assertTrue(attributes.contains("{\"attribute_code\":\"b2b_activasion_status\",\"value\":\"41\"}"));
        assertTrue(attributes.contains("\"emirates_id\""));
        assertTrue(server.store.customerMedia.values().stream()
                .anyMatch(file -> new String(file, StandardCharsets.UTF_8).equals("%PDF-1.4 trade licence")));
        JsonObject address = profile.getAsJsonArray("addresses").get(0).getAsJsonObject();
        // The street line is put together from the geocoded place, followed by the country.
        assertEquals("12 MG Road, Ashok Nagar, Bengaluru, Karnataka 560001, India",
                address.getAsJsonArray("street").get(0).getAsString());
        // The region code for Karnataka is KA.
        assertEquals("KA", address.getAsJsonObject("region").get("region_code").getAsString());
    }

    /** Anna signs in at the start and reaches the main screen (not made visible: the home page is another job's). */
    private MainActivity signedIn() {
        AccountActivity account = signIn(signInScreen(false), "anna@example.com", "Secret123");
        // Anna's sign-in leads to MainActivity, which is built but not made visible.
        return Robolectric.buildActivity(MainActivity.class, next(account)).create().start().resume().get();
    }

    private EditprofileActivity profile() {
        MainActivity main = signedIn();
        main.findViewById(R.id.profile_layout).performClick();
        // For a signed-in customer the profile tap opens EditprofileActivity, not the sign-in
        // screen.
        return Robolectric.buildActivity(EditprofileActivity.class, next(main)).setup().get();
    }

    @Test
    public void profileAndPictureAreChanged() throws Exception {
        EditprofileActivity profile = profile();
        assertEquals("Anna", ((EditText) profile.findViewById(R.id.first_name)).getText().toString());

        type(profile, R.id.first_name, "Annie");
        takePhoto(profile, R.id.camera_img);
        profile.findViewById(R.id.save).performClick();

        // Saving closes the screen once the server has replied.
        assertTrue(waitFor(profile::isFinishing));
        assertEquals("Updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Annie", customer("anna@example.com").profile.get("firstname").getAsString());
        String picture = prefs.getString(context(), "profile_picture");
        assertTrue(server.store.customerMedia.containsKey("/pub/media/customer" + picture));
        // The cached customer_info JSON carries the new first name.
        assertTrue(prefs.getString(context(), "customer_info").contains("\"Annie\""));
    }

    @Test
    public void businessCustomerEditsTheBusinessProfile() throws Exception {
        // The store has approved Anna's business account.
        JsonObject approved = new JsonObject();
        approved.addProperty("attribute_code", "b2b_activasion_status");
        approved.addProperty("value", "42");
        // The server profile is changed before sign-in, so the app reads the approved status and
        // opens the business editor.
        customer("anna@example.com").profile.getAsJsonArray("custom_attributes").add(approved);
        MainActivity main = signedIn();
        main.findViewById(R.id.profile_layout).performClick();
        BusinessProfileEditActivity edit = Robolectric.buildActivity(BusinessProfileEditActivity.class, next(main))
                .setup().get();
        // Both spinners fill from the server, so the test waits until the types (4) and the
        // countries (more than 2) have loaded.
        assertTrue(waitFor(() -> ((Spinner) edit.findViewById(R.id.business_type_spinner)).getCount() == 4
                && ((Spinner) edit.findViewById(R.id.country_spinner)).getCount() > 2));
        assertEquals("Anna", ((EditText) edit.findViewById(R.id.first_name)).getText().toString());
        type(edit, R.id.mobile_num, "9876543210");
        edit.findViewById(R.id.general_info_submit).performClick();
        type(edit, R.id.business_name, "Anna's Greens");
        type(edit, R.id.company_name, "Anna Smith Trading");
        type(edit, R.id.trade_licens_no, "TL-1001");
        type(edit, R.id.makani_number, "1122334455");
        type(edit, R.id.vat_number, "VAT-100");
        select(edit, R.id.business_type_spinner, 2);
        edit.findViewById(R.id.business_info_submit).performClick();
        type(edit, R.id.street_name, "12 MG Road");
        type(edit, R.id.city, "Bengaluru");
        type(edit, R.id.pincode, "560001");
        // Each select runs the looper, so the country choice is reported before the state is
        // picked.
        select(edit, R.id.country_spinner, 3);
        select(edit, R.id.state_spinner, 2);
        select(edit, R.id.address_type_spinner, 1);
        edit.findViewById(R.id.location_info_submit).performClick();
        edit.findViewById(R.id.same_address).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.location_info_submit1).performClick();

        // The screen finishes after the server accepts the update.
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("Updated successfully", ShadowToast.getTextOfLatestToast());
        JsonObject profile = customer("anna@example.com").profile;
        assertEquals("VAT-100", profile.get("taxvat").getAsString());
        assertTrue(profile.get("custom_attributes").toString()
                .contains("{\"attribute_code\":\"business_name\",\"value\":\"Anna's Greens\"}"));
    }

    @Test
    public void passwordIsChanged() throws Exception {
        EditprofileActivity profile = profile();
        profile.findViewById(R.id.change_pass_layout).performClick();
        ChangepasswordActivity change = Robolectric.buildActivity(ChangepasswordActivity.class, next(profile))
                .setup().get();
        type(change, R.id.old_password, "Secret123");
        type(change, R.id.new_password, "Newpass77");
        type(change, R.id.confirm_password, "Newpass77");
        change.findViewById(R.id.submit).performClick();

        assertTrue(waitFor(change::isFinishing));
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // The server now accepts the new password.
        assertTrue(AccountRoutes.passwordMatches(customer("anna@example.com"), "Newpass77"));
    }

    @Test
    public void signOutForgetsTheCustomer() throws Exception {
        MainActivity main = signedIn();
        WishListService wishlist = new WishListService(context());
        // The wish list is loaded on sign-in, before sign-out is tested.
        assertTrue(waitFor(() -> rows(wishlist) == 2));

        main.findViewById(R.id.logout).performClick();
        // The positive button confirms sign-out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(AccountActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Signing out resets the token and cached profile to "empty".
        assertEquals("empty", prefs.getString(context(), "customer_token"));
        assertEquals("empty", prefs.getString(context(), "customer_info"));
        // The local wish list table is emptied as well.
        assertEquals(0, rows(wishlist));
    }

    private static long rows(WishListService wishlist) {
        try {
            return wishlist.getTotalRows();
        } catch (Exception e) {
            // An error gives -1 instead of being thrown, so it can be used inside waitFor lambdas.
            return -1;
        }
    }
}
