/*
 * Runs the launch screen: every resume resets a few session flags, requests a Firebase messaging
 * token and, when the device is online, either routes an incoming link or starts the store
 * bootstrap through CustomerController. homeSuccess takes the home-page JSON, writes the store
 * settings into SharedPreference and the local language, currency and translation tables, then
 * scans the home-page slots to set the two widget flags. Those flags decide which product,
 * seller-grid and best-seller fetches follow, and the success methods chain into one another until
 * successData, goNext or goHome opens the next screen and finishes this one. The failure paths end
 * in removelocalValues, which clears the admin token and config flag and shows the retry layout,
 * whose button reruns initializeLayout.
 */
package com.galvitor.eliteonestore.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.database.CurrencyService;
import com.galvitor.eliteonestore.database.LanguageService;
import com.galvitor.eliteonestore.database.MultipleLanguageService;
import com.galvitor.eliteonestore.model.HomePage;
import com.galvitor.eliteonestore.model.HomePageList;
import com.galvitor.eliteonestore.model.Language;
import com.galvitor.eliteonestore.model.webModel.ImageList;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is the first activity splash view class.
 */
public class SplashView extends BaseActivity {

    /**
     * Copy of the stored "first_load" value, read in callinitValues; homeSuccess writes 1 to that
     * same preference once a home page has been parsed.
     */
    private long mFirstLoad = 0;
    /**
     * Row holding the loading text; it is hidden when the device is offline, when the admin token
     * request fails and when removelocalValues shows the retry layout.
     */
    private LinearLayout mLoadinglay;
    /**
     * Splash image, shown only while online and hidden together with the loading row whenever the
     * retry layout is shown.
     */
    private ImageView mSplashImag;
    /**
     * Set to true by homeSuccess when any home-page slot has number 30; it makes the group seller
     * list the next fetch after the home products.
     */
    private boolean mSellerGridWidget;
    /**
     * Local language table. It is created on the online path of initializeLayout and again in
     * sharedPreferences before each refresh of the table.
     */
    public LanguageService mLangService;
    /**
     * Local currency table, created at the same two points as mLangService.
     */
    public CurrencyService mCurrencyService;
    /**
     * Local translation table, created at the same two points as mLangService.
     */
    public MultipleLanguageService mTranslationService;
    /**
     * Created only on the online path of initializeLayout, so homeSuccess and the success chain
     * rely on that path having run first.
     */
    private ProductsController productsController;
    /**
     * Data URI of the launching intent; onNewIntent also updates it when the activity is reused.
     */
    private Uri appLinkData;
    /**
     * A new Volley queue is created on each call to getProductSKUDeepLink.
     */
    private RequestQueue mRequestQueue;
    /**
     * POST request that resolves a link path into a product, category, CMS page or order.
     */
    private JsonArrayRequest mStringRequest;
    /**
     * Slot list taken from the parsed home model; homeSuccess scans it for slot numbers 20 to 23,
     * 30 and 31.
     */
    private List<HomePageList> homePageLists = new ArrayList<>();
    /**
     * Placeholder text view that shows the localized loading message.
     */
    private PlaceholderTextView mLoadingTxt;
    /**
     * Incoming link with the AppConstants.mDomainUrl prefix removed, so only the path part is
     * kept; a link made of that prefix followed by shoes.html becomes shoes.html.
     */
    private String deepLinkURLKey;
    /**
     * Path actually sent to the lookup service, derived from deepLinkURLKey in
     * getProductSKUDeepLink.
     */
    private String productsearchURL;
    /**
     * Set to true by homeSuccess when any home-page slot has number 31; it allows the best-seller
     * fetch.
     */
    private boolean mBestSellerWidget;
    /**
     * Created in callinitValues on the normal boot, or in initializeLayout on the extra-url path,
     * so that goHome has a controller for the currency request.
     */
    private CustomerController customerController;

    /**
     * Takes every signing certificate of this app's own package, hashes each with MessageDigest
     * "SHA" (SHA-1), Base64-encodes the digest and logs it at error level. Any exception is
     * swallowed, so a failure leaves no trace in the log.
     */
    public static void printKeyHash(Activity act) {
        try {
            // GET_SIGNATURES fills info.signatures; the loop produces one log line for each
            // certificate returned.
            PackageInfo info = act.getPackageManager().getPackageInfo(act.getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest is created for each certificate, so one hash does not run into
                // the next.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT adds a trailing newline, so each logged hash ends with one.
                Log.e("KeyHash: === ", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only inflates the layout. All setup is done in onResume, so it runs again each time the
     * activity comes back to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups in initializeLayout depend on this layout having been set first.
        setContentView(R.layout.activity_splashview);
    }


    /**
     * initialize the basic layout/widgets.
     */
    public void initializeLayout() {

        // Applies the saved language before any text is read, then installs MultiDex. Both run on
        // every call, including every resume and every retry tap.
        AppConstants.customeLanguage(SplashView.this);
        MultiDex.install(SplashView.this);

        // Clears the inner-login and reorder pay-now flags at each launch, so neither value
        // carries over from an earlier session.
        SharedPreference.getInstance().saveBoolean(SplashView.this, "inner_login", false);
        SharedPreference.getInstance().saveBoolean(SplashView.this, "is_reorder_paynow", false);

        // Clears the saved address data and the cart data of an old order, and loads the local
        // flags, before any network call is made.
        AppConstants.clearAddressData(SplashView.this);

        AppConstants.loadLocalFlags(SplashView.this);

        AppConstants.clearoldOrderCartData(SplashView.this);

        // Resets the wholesaler check and snapshots the current cart count into "old_cart_count"
        // before any later step can change "cart_count".
        SharedPreference.getInstance().saveBoolean(SplashView.this, "check_whole_saler", false);
        SharedPreference.getInstance().saveString(SplashView.this, "old_cart_count", SharedPreference.getInstance().getString(SplashView.this, "cart_count"));

        // The token request is asynchronous: the listener runs later, possibly after this activity
        // has moved on, and it writes through the application context so it does not depend on the
        // activity still being alive.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // On a failed token task nothing is written, so any "fcm_token" saved
                        // earlier is kept.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String token = task.getResult().getToken();
                        SharedPreference.getInstance().saveString(getApplicationContext(), "fcm_token", token);
                    }
                });

        // View lookups run on every call; they depend on setContentView in onCreate having run
        // first.
        mSplashImag = (ImageView) findViewById(R.id.splash_layout);
        mLoadinglay = (LinearLayout) findViewById(R.id.loading_lay);
        mLoadingTxt = (PlaceholderTextView) findViewById(R.id.fetching_text);

        // The loading text comes from the localized string table, and robotoMedium is the typeface
        // field inherited from BaseActivity.
        mLoadingTxt.setText(AppConstants.getTextString(this, AppConstants.loadingStore));
        mLoadingTxt.setTypeface(robotoMedium);

        // Offline, only the retry layout is shown and nothing else in this method runs; online,
        // the splash views are shown and one of three routes is picked.
        if (InternetCheck.isInternetOn(SplashView.this)) {
            networkLayout.setVisibility(View.GONE);
            mSplashImag.setVisibility(View.VISIBLE);
            mLoadinglay.setVisibility(View.VISIBLE);

            // The table services are built before any route so that homeSuccess and
            // sharedPreferences have them ready.
            mLangService = new LanguageService(SplashView.this);
            mCurrencyService = new CurrencyService(SplashView.this);
            mTranslationService = new MultipleLanguageService(SplashView.this);

            productsController = new ProductsController(this);

            // The data URI of the launching intent comes first; the "url" extra is checked only
            // when there is no data URI.
            appLinkData = getIntent().getData();

            if (appLinkData != null) {
                deepLinkURLKey = appLinkData.toString();

                // Strips the configured domain prefix; a link from another host keeps its whole
                // text.
                deepLinkURLKey = deepLinkURLKey.replace(AppConstants.mDomainUrl, "");
                // A stored token equal to "empty" is the value this code treats as no signed-in
                // customer.
                String customerToken = SharedPreference.getInstance().getString(this, "customer_token");
                // An abandoned-cart link from a signed-in customer opens the cart directly and
                // skips the whole store bootstrap; any other link, or a guest, goes through the
                // normal boot.
                if (deepLinkURLKey.contains("abandonedcart")) {
                    if (!customerToken.equals("empty")) {
                        // Go My Cart
                        Intent cartIntent = new Intent(SplashView.this, MyCartActivity.class);
                        startActivity(cartIntent);
                        finish();
                    } else {
                        callinitValues();
                    }
                } else {
                    callinitValues();
                }
            } else if (getIntent().getExtras() != null && getIntent().getExtras().getString("url") != null && getIntent().getExtras().getString("url").trim().length() > 0) {
                deepLinkURLKey = getIntent().getExtras().getString("url");
                deepLinkURLKey = deepLinkURLKey.replace(AppConstants.mDomainUrl, "");
                // The controller is created here because this route never calls callinitValues,
                // and goHome needs it for the currency request.
                customerController = new CustomerController(this);
                getProductSKUDeepLink();
            } else {
                callinitValues();
            }

        } else {
            // Offline: hides the splash views and shows the network layout inherited from
            // BaseActivity.
            mSplashImag.setVisibility(View.GONE);
            mLoadinglay.setVisibility(View.GONE);

            networkLayout.setVisibility(View.VISIBLE);

            // A tap reruns the whole of initializeLayout, which again resets the session flags and
            // asks for a new token before checking the connection.
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initializeLayout();
                }
            });


        }
    }


    /**
     * Starts the normal boot. If no configuration has been stored yet, only the admin token is
     * requested; otherwise the config details and the CMS page list are requested.
     */
    private void callinitValues() {

        customerController = new CustomerController(this);
        // Read before the request starts; homeSuccess later writes 1 to this preference.
        mFirstLoad = SharedPreference.getInstance().getInt(SplashView.this, "first_load");

        // removelocalValues sets "config_status" to false, so after any failure the next retry
        // goes back through getAdminToken.
        if (!SharedPreference.getInstance().getBoolean(SplashView.this, "config_status")) {
            customerController.getAdminToken();
        } else {
            customerController.getConfigDetails();
            customerController.getCmsPageList();

        }

        // Logs the signing-key hashes on each normal boot; the deep-link routes skip this step.
        printKeyHash(this);

    }


    /**
     * Handles the home-page JSON. It marks the first load done, parses the JSON with Gson, saves
     * the result, stores the settings and tables, loads the theme, then picks the first follow-up
     * request from the slot list. Any exception on the way, including those thrown inside
     * sharedPreferences or storeIsoCode, lands in the catch, which resets the stored values and
     * shows the retry layout.
     */
    public void homeSuccess(String response) {

        try {
            SharedPreference.getInstance().saveInt(SplashView.this, "first_load",
                    1);

            // The price format is always set to "2" here, whatever the response holds.
            SharedPreference.getInstance().saveString(SplashView.this,
                    "priceFormat", "2");

            // Asset JSON is loaded before parsing, on every home load.
            AppConstants.loadJSONFromAsset(SplashView.this);

//          Parsing Root Element Home Page

            HomePage homePageData = MyApplication.getGsonInstance().fromJson(
                    response, HomePage.class);


            // The model is turned back into JSON, so the "homePageList" preference holds only the
            // fields HomePage maps; unknown response fields are dropped.
            String mLocalHomeJson = MyApplication.getGsonInstance().toJson(
                    homePageData);


            SharedPreference.getInstance().saveString(SplashView.this,
                    "homePageList", mLocalHomeJson);
            // Any JSON syntax problem in the serialized model throws JSONException here and goes
            // to the catch.
            JSONObject mHomeObject = new JSONObject(mLocalHomeJson);

            // Throws when the home page list is missing
            mHomeObject.getJSONObject("result").getJSONArray("home_page_list");

            // Parses the same JSON a second time; this model supplies the slot list, the settings
            // and the language list below.
            HomePage mHomeModel = MyApplication.getGsonInstance().fromJson(mHomeObject.toString(), HomePage.class);


            homePageLists = mHomeModel.getResult().getHomePageList();

            // Settings are written before CustomBackground.getTheme, so the theme read at 254 sees
            // the colors just saved.
            sharedPreferences(mHomeModel);

            storeIsoCode(mHomeModel);

            CustomBackground.getTheme(SplashView.this);
            // With a null slot list no follow-up request is made and no screen is opened from
            // here.
            if (homePageLists != null) {
                // Collects URL-encoded SKUs from every image in slots 20 to 23, across all such
                // slots, into one request list.
                ArrayList<String> productsList = new ArrayList<>();
                for (int i = 0; i < homePageLists.size(); i++) {

                    // getSlotnumber is compared with ==, so the four slot numbers must match
                    // exactly; slot numbers not handled here are ignored.
                    if (homePageLists.get(i).getSlotnumber() == 20 ||
                            homePageLists.get(i).getSlotnumber() == 21 ||
                            homePageLists.get(i).getSlotnumber() == 22 ||
                            homePageLists.get(i).getSlotnumber() == 23) {

                        List<ImageList> imageList = new ArrayList<>();
                        imageList = homePageLists.get(i).getImagelist();
                        // Each image is expected to have a link and a product; a null link or
                        // product throws NullPointerException, which goes to the catch and shows
                        // the retry layout.
                        for (int j = 0; j < imageList.size(); j++) {
                            if (imageList.get(j).getLink().getProduct().getSku() != null) {
                                // Encodes as for a form, so a SKU of "a b" is sent as "a+b" and
                                // "x/y" as "x%2Fy".
                                productsList.add(URLEncoder.encode(imageList.get(j).getLink().getProduct().getSku(), "UTF-8"));
                            }

                        }

                    } else if (homePageLists.get(i).getSlotnumber() == 30) {
                        mSellerGridWidget = true;
                    } else if (homePageLists.get(i).getSlotnumber() == 31) {
                        mBestSellerWidget = true;
                    }
                }
                // Picks the first request in a fixed order: home products, then the seller grid,
                // then best sellers. For example, slots 20 (two SKUs) and 31 with
                // "is_best_sellers" on give getHomeProducts with two SKUs, and homeProductSuccess
                // later decides on best sellers.
                if (productsList.size() != 0) {
                    productsController.getHomeProducts(productsList);
                } else if (mSellerGridWidget) {
                    productsController.getGroupSellerList();
                } else if (SharedPreference.getInstance().getBoolean(this, "is_best_sellers") && mBestSellerWidget) {
                    productsController.getBestSellerProductsList();
                } else {
                    // With no products, no seller grid and no best sellers due, homeProductSuccess
                    // repeats the same checks and goes on to successData.
                    homeProductSuccess();
                }
            }
        } catch (Exception e) {
            // Any exception resets the stored token and config flag and shows the retry layout
            // instead of opening a screen.
            e.printStackTrace();
            removelocalValues();
        }
    }

    /**
     * Hides the loading row and shows the message. The license message, compared without regard to
     * case, is replaced by the localized invalid-license text; any other message is shown as
     * given.
     */
    public void adminTokenFailure(String message) {
        mLoadinglay.setVisibility(View.GONE);
        if (message.equalsIgnoreCase("Invalid License Key - Buy now")) {
            snackBar(AppConstants.getTextString(this, AppConstants.invalidLicenseText));
        } else {
            snackBar(message);
        }
    }

    /**
     * Next step after the home products. The seller grid comes first; best sellers need both the
     * "is_best_sellers" preference and slot 31; otherwise it goes on to successData.
     */
    public void homeProductSuccess() {

        if (mSellerGridWidget) {
            productsController.getGroupSellerList();
        } else if (SharedPreference.getInstance().getBoolean(this, "is_best_sellers") && mBestSellerWidget) {
            productsController.getBestSellerProductsList();
        } else {
            successData();
        }

    }

    /**
     * Next step after the seller list. Unlike homeProductSuccess, only the slot-31 flag is checked
     * here, not the "is_best_sellers" preference.
     */
    public void successSellerData() {
        if (mBestSellerWidget) {
            productsController.getBestSellerProductsList();
        } else {
            successData();
        }
    }

    /**
     * Final routing after the home data, tried in order: the set-location screen for a marketplace
     * store with no saved coordinates, the location screen for a guest with location checking on,
     * a currency request for multi-currency stores, or goNext.
     */
    public void successData() {

        String customToken = SharedPreference.getInstance().getString(
                SplashView.this, "customer_token");

        // Both coordinates must be unset, each either "empty" (compared without case) or exactly
        // "0". Latitude "0" with longitude "12.5" fails this test and falls through to the next
        // checks.
        if (SharedPreference.getInstance().getBoolean(SplashView.this, "is_market_place_store_list") &&
                SharedPreference.getInstance().getBoolean(SplashView.this, "is_market_place_store_location") &&
                (SharedPreference.getInstance().getString(SplashView.this, "store_latitude").equalsIgnoreCase("empty") ||
                        SharedPreference.getInstance().getString(SplashView.this, "store_latitude").equals("0")) &&
                (SharedPreference.getInstance().getString(SplashView.this, "store_longitude").equalsIgnoreCase("empty") ||
                        SharedPreference.getInstance().getString(SplashView.this, "store_longitude").equals("0"))) {
            // finish removes the splash, so Back from the next screen does not return here.
            Intent intent = new Intent(SplashView.this, SetLocationDeliveryActivity.class);
            startActivity(intent);
            finish();
        } else if (customToken.equals("empty") && SharedPreference.getInstance().getString(SplashView.this, "location_checking").equals("1") &&
        !SharedPreference.getInstance().getBoolean(SplashView.this, "is_market_place_store_list")) {
            // The "splash" flag tells LocationActivity it was opened from this screen; it is only
            // reached when no customer token is stored and the marketplace store list is off.
            Intent intent = new Intent(SplashView.this, LocationActivity.class);
            intent.putExtra("flag", "splash");
            startActivity(intent);
            finish();
        } else if (SharedPreference.getInstance().getBoolean(SplashView.this, "is_multi_currency")) {
            // For multi-currency stores the next screen is opened only from currencySucess, which
            // then calls goNext.
            customerController.getStoreCurrency();
        } else {
            goNext();
        }
    }

    /**
     * Opens MainActivity for a guest login or a stored customer token, and AccountActivity
     * otherwise; either way this activity is finished.
     */
    private void goNext() {

        if (SharedPreference.getInstance().getBoolean(SplashView.this,
                "is_guest_login")
                || !SharedPreference.getInstance().getString(SplashView.this,
                "customer_token").equals("empty")) {

            Intent intent = new Intent(SplashView.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(SplashView.this, AccountActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The currency list is not used here; it only hides the progress view and moves on through
     * goNext.
     */
    public void currencySucess(List<String> currenciesList) {
        iOSProgressHide();
        goNext();
    }

    /**
     * Hides the progress view and shows the message; it neither navigates nor shows the retry
     * layout.
     */
    public void faliure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    /**
     * Hides the loading row and opens the location screen flagged "splash", then finishes this
     * activity.
     */
    public void locationEnabledSuccess() {
        mLoadinglay.setVisibility(View.GONE);
        Intent intent = new Intent(SplashView.this, LocationActivity.class);
        intent.putExtra("flag", "splash");
        startActivity(intent);
        finish();
    }

    /**
     * The message is ignored; this resets the stored values and shows the retry layout, as
     * homeFailure does.
     */
    public void homeProductsFailure(String message) {
        removelocalValues();
    }

    /**
     * Clears the admin token and the config flag so the next attempt starts again with
     * getAdminToken, then swaps the splash views for the retry layout, whose button reruns
     * initializeLayout.
     */
    public void removelocalValues() {
        SharedPreference.getInstance().saveString(SplashView.this,
                "admin_token", "");

        SharedPreference.getInstance().saveBoolean(SplashView.this,
                "config_status", false);

        mSplashImag.setVisibility(View.GONE);
        mLoadinglay.setVisibility(View.GONE);

        networkLayout.setVisibility(View.VISIBLE);
        networkTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initializeLayout();
            }
        });

        // For multi-currency stores, clears the currency session and restores the default currency
        // symbol and code, so the next attempt starts from the store default.
        if (SharedPreference.getInstance().getBoolean(SplashView.this, "is_multi_currency")) {
            SharedPreference.getInstance().saveString(SplashView.this, "currency_session", "");

            SharedPreference.getInstance().saveString(SplashView.this, "currency_symbol", SharedPreference.getInstance().getString(SplashView.this, "default_currency_symbol"));
            SharedPreference.getInstance().saveString(SplashView.this, "currency_name", SharedPreference.getInstance().getString(SplashView.this, "default_currency_code"));
        }
    }

    /**
     * Handles a failed home-page request the same way as a failed product request.
     */
    public void homeFailure(String message) {
        removelocalValues();

    }

    /**
     * Refreshes the local tables and copies the store settings from the home page into
     * SharedPreference. The table step has its own catch, so a database error is only printed and
     * the settings are still saved; any exception after that goes back to homeSuccess's catch.
     */
    private void sharedPreferences(HomePage page) {
        mLangService = new LanguageService(SplashView.this);
        mCurrencyService = new CurrencyService(SplashView.this);
        mTranslationService = new MultipleLanguageService(SplashView.this);
        try {
            // The first run only inserts and then sets "isDb"; later runs delete the three tables
            // first, so each refresh replaces the rows instead of adding copies.
            if (SharedPreference.getInstance().getBoolean(SplashView.this, "isDb")) {
                mLangService.deleteLanguage();
                mCurrencyService.deleteCurrency();
                mTranslationService.deleteMultipleLanguage();
                mLangService.insertLanguage(page.getResult().getLanguages());
                mCurrencyService.insertCurrency(page.getResult().getCurrency());
                mTranslationService.insertTranslations(page.getResult().getMultipleListResult());

            } else {
                mLangService.insertLanguage(page.getResult().getLanguages());
                mCurrencyService.insertCurrency(page.getResult().getCurrency());
                mTranslationService.insertTranslations(page.getResult().getMultipleListResult());
                SharedPreference.getInstance().saveBoolean(SplashView.this, "isDb", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Plain values are copied as given, even when null; the fields checked below get defaults
        // instead when missing or empty.
        SharedPreference sharedPreference = SharedPreference.getInstance();
        sharedPreference.saveString(SplashView.this,
                "zopim_id", page.getResult().getZopimId());

        sharedPreference.saveString(SplashView.this,
                "catalog_version", page.getResult().getCatalogVersion());

        sharedPreference.saveString(SplashView.this,
                "homepage_version", page.getResult().getHomepageVersion());

        sharedPreference.saveString(SplashView.this, "template_background", page.getResult().getTemplateBackground());


        sharedPreference.saveString(SplashView.this,
                "product_setting_version", page.getResult().getProductSettingVersion());

        // Missing or empty values fall back to "1" for local product storage, "" for the key and
        // "0" for salable quantity.
        sharedPreference.saveString(SplashView.this,
                "product_from_local_storage", page.getResult().getProductFromLocalStorage() != null && !page.getResult().getProductFromLocalStorage().equals("") ? page.getResult().getProductFromLocalStorage() : "1");

        sharedPreference.saveString(SplashView.this,
                "zopium", page.getResult().getZopiumKey() != null && !page.getResult().getZopiumKey().equals("") ? page.getResult().getZopiumKey() : "");

        sharedPreference.saveString(SplashView.this,
                "salable_quantity", page.getResult().getSalableQuantity() != null && !page.getResult().getSalableQuantity().equals("") ? page.getResult().getSalableQuantity() : "0");

        sharedPreference.saveString(SplashView.this,
                "theme_version", page.getResult().getmThemeVersion());

        // With no payment section in the response the public key is stored as "", so a key saved
        // earlier is not kept.
        if (page.getResult().getStripe() != null) {
            sharedPreference.saveString(SplashView.this,
                    "Stripe_Publish_key", page.getResult().getStripe().getPublicKey());
        } else {
            sharedPreference.saveString(SplashView.this,
                    "Stripe_Publish_key", "");
        }


        // Without a slots section, delivery and pickup slots are both turned off.
        if (page.getResult().getSlots() != null) {
            sharedPreference.saveBoolean(SplashView.this, "delivery_with_slot", page.getResult().getSlots().isDeliverywithslot());
            sharedPreference.saveBoolean(SplashView.this, "pickup_with_slot", page.getResult().getSlots().isPickupwithslot());
        } else {
            sharedPreference.saveBoolean(SplashView.this, "delivery_with_slot", false);
            sharedPreference.saveBoolean(SplashView.this, "pickup_with_slot", false);
        }

        // A layout that is null, empty or "0" falls back to "3"; a list layout of "0" is therefore
        // stored as "3". getProductSKUDeepLink later reads the detail value to pick the product
        // screen.
        if (page.getResult().getProductListLayout() != null && !page.getResult().getProductListLayout().isEmpty() && !page.getResult().getProductListLayout().equals("0")) {
            sharedPreference.saveString(SplashView.this,
                    "product_list_layout", page.getResult().getProductListLayout());
        } else {
            sharedPreference.saveString(SplashView.this,
                    "product_list_layout", "3");
        }

        if (page.getResult().getProductDetailLayout() != null && !page.getResult().getProductDetailLayout().isEmpty() && !page.getResult().getProductDetailLayout().equals("0")) {
            sharedPreference.saveString(SplashView.this,
                    "product_detail_layout", page.getResult().getProductDetailLayout());
        } else {
            sharedPreference.saveString(SplashView.this,
                    "product_detail_layout", "3");
        }

        sharedPreference.saveString(SplashView.this,
                "tax_display", page.getResult().getTaxDisplay());

        // The default language and currency are written only while none is stored yet, so a value
        // the user chose earlier survives each refresh.
        if (SharedPreference.getInstance().getString(this, "id_language").equals("empty")) {
            sharedPreference.saveString(SplashView.this,
                    "id_language", page.getResult().getDefaultLang());
        }

        if (SharedPreference.getInstance().getString(this, "id_currency").equals("empty")) {
            sharedPreference.saveString(SplashView.this,
                    "id_currency", page.getResult().getDefaultCurrency());
        }

        sharedPreference.saveString(SplashView.this,
                "google_tracking", page.getResult().getGoogleTracking());

        // A missing or empty client id or secret is stored as "0".
        if (page.getResult().getPaypalClientId() != null && !page.getResult().getPaypalClientId().isEmpty()) {
            sharedPreference.saveString(SplashView.this,
                    "paypal_client_id", page.getResult().getPaypalClientId());
        } else {
            sharedPreference.saveString(SplashView.this,
                    "paypal_client_id", "0");
        }


        if (page.getResult().getPaypalSecretKey() != null && !page.getResult().getPaypalSecretKey().isEmpty()) {
            sharedPreference.saveString(SplashView.this,
                    "paypal_secret_key", page.getResult().getPaypalSecretKey());
        } else {
            sharedPreference.saveString(SplashView.this,
                    "paypal_secret_key", "0");
        }

        // The logo falls back to "", and the theme colors below fall back to the defaults held in
        // CustomBackground.
        if (page.getResult().getLogo() != null && !page.getResult().getLogo().isEmpty()) {
            sharedPreference.saveString(SplashView.this,
                    "logo", page.getResult().getLogo());
        } else {
            sharedPreference.saveString(SplashView.this,
                    "logo", "");
        }

        sharedPreference.saveString(SplashView.this,
                "paypal_mode", page.getResult().getPaypalMode());


        if (page.getResult().getThemeColor() != null && !page.getResult().getThemeColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this,
                    "theme_color", page.getResult().getThemeColor());
        } else {
            sharedPreference.saveString(SplashView.this,
                    "theme_color", CustomBackground.mThemeColor);
        }


        if (page.getResult().getThemeColor1() != null && !page.getResult().getThemeColor1().isEmpty()) {
            sharedPreference.saveString(SplashView.this,
                    "theme_color1", page.getResult().getThemeColor1());
        } else {
            sharedPreference.saveString(SplashView.this,
                    "theme_color1", CustomBackground.mThemeColor1);
        }


        if (page.getResult().getTextColor() != null && !page.getResult().getTextColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this,
                    "text_color", page.getResult().getTextColor());
        } else {
            sharedPreference.saveString(SplashView.this, "text_color", CustomBackground.mTextColor);
        }


        if (page.getResult().getNavBgColor() != null && !page.getResult().getNavBgColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this,
                    "nav_bg_color", page.getResult().getNavBgColor());
        } else {
            sharedPreference.saveString(SplashView.this,
                    "nav_bg_color", CustomBackground.mNavBgColor);
        }


        if (page.getResult().getNavHeaderSelectedColor() != null && !page.getResult().getNavHeaderSelectedColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this,
                    "nav_header_selected_color", page.getResult().getNavHeaderSelectedColor());
        } else {
            sharedPreference.saveString(SplashView.this,
                    "nav_header_selected_color", CustomBackground.mNavHeaderSelectedColor);
        }


        if (page.getResult().getNavHeaderColor() != null && !page.getResult().getNavHeaderColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this,
                    "nav_header_color", page.getResult().getNavHeaderColor());
        } else {
            sharedPreference.saveString(SplashView.this,
                    "nav_header_color", CustomBackground.mNavHeaderColor);
        }

        if (page.getResult().getNavHeaderTextColor() != null && !page.getResult().getNavHeaderTextColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this,
                    "nav_header_text_color", page.getResult().getNavHeaderTextColor());
        } else {
            sharedPreference.saveString(SplashView.this,
                    "nav_header_text_color", CustomBackground.mNavHeaderTextColor);
        }


        if (page.getResult().getProductDetailSliderColor() != null && !page.getResult().getProductDetailSliderColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "product_detail_slider_color", page.getResult().getProductDetailSliderColor());
        } else {
            sharedPreference.saveString(SplashView.this, "product_detail_slider_color", CustomBackground.mProductDetailSliderColor);
        }


        if (page.getResult().getNavCategoryTextColor() != null && !page.getResult().getNavCategoryTextColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this,
                    "nav_category_text_color", page.getResult().getNavCategoryTextColor());
        } else {
            sharedPreference.saveString(SplashView.this,
                    "nav_category_text_color", CustomBackground.mNavCategoryTextColor);
        }

        if (page.getResult().getNavMenuLineColor() != null && !page.getResult().getNavMenuLineColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this,
                    "nav_menu_line_color", page.getResult().getNavMenuLineColor());
        } else {
            sharedPreference.saveString(SplashView.this,
                    "nav_menu_line_color", CustomBackground.mNavMenuLineColor);
        }

        if (page.getResult().getTintColor() != null && !page.getResult().getTintColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this,
                    "tint_color", page.getResult().getTintColor());
        } else {
            sharedPreference.saveString(SplashView.this,
                    "tint_color", CustomBackground.mTintColor);
        }


        sharedPreference.saveString(SplashView.this,
                "guest_checkout_status", page.getResult().getGuestCheckoutStatus());

        sharedPreference.saveString(SplashView.this,
                "product_label_status", page.getResult().getProductLabelStatus());

        sharedPreference.saveString(SplashView.this,
                "wish_red_status", page.getResult().getWishlistEnableStatus());

        sharedPreference.saveString(SplashView.this,
                "filter_enable_status", page.getResult().getFilterEnableStatus());

        // Stock management counts as on ("true") when the response has no value.
        if (page.getResult().getStockManagementStatus() != null && !page.getResult().getStockManagementStatus().isEmpty()) {
            sharedPreference.saveString(SplashView.this,
                    "stock_management_status", page.getResult().getStockManagementStatus());
        } else {
            sharedPreference.saveString(SplashView.this,
                    "stock_management_status", "true");
        }


        sharedPreference.saveString(SplashView.this,
                "review_rating_status", page.getResult().getReviewRatingStatus());

        sharedPreference.saveString(SplashView.this,
                "qrcode_scanner_status", page.getResult().getQrcodeScannerStatus());

        sharedPreference.saveString(SplashView.this,
                "store_locator_status", page.getResult().getStoreLocatoreStatus());

        sharedPreference.saveString(SplashView.this,
                "reorder_status", page.getResult().getReorderStatus());

        // The store offers store pickup besides delivery ("1"): the cart then asks which.
        sharedPreference.saveBoolean(SplashView.this,
                "is_pickup_delivery", "1".equals(page.getResult().getPickupDelivery()));


        // Stores the ISO code of the currency matching "id_currency", compared without case; if
        // several match, the last one wins, and if none match, any earlier value is kept. A
        // currency with a null ISO code throws here.
        for (int i = 0; i < page.getResult().getCurrency().size(); i++) {
            if (page.getResult().getCurrency().get(i).getIsoCode().equalsIgnoreCase(SharedPreference.getInstance().getString(SplashView.this, "id_currency"))) {
                sharedPreference.saveString(SplashView.this,
                        "currency_iso_code", page.getResult().getCurrency().get(i).getIsoCode());
            }
        }

        sharedPreference.saveString(SplashView.this, "call_back_number", page.getResult().getCallBackNumber());
        sharedPreference.saveString(SplashView.this, "coupon_section_display", page.getResult().getCouponSectionDisplay());
        sharedPreference.saveString(SplashView.this, "cart_section_display", page.getResult().getCartSectionDisplay());
        // These two flags and the three product-section flags at the end are set to true on every
        // refresh, whatever the response holds.
        sharedPreference.saveBoolean(SplashView.this, "is_version", true);

        // Toolbar colors are stored as hex without a leading '#': the title falls back to
        // "FFFFFF", the icons to "59554C".
        if (page.getResult().getTextColor() != null && !page.getResult().getTextColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "toolbar_title_color", page.getResult().getTextColor());
        } else {
            sharedPreference.saveString(SplashView.this, "toolbar_title_color", "FFFFFF");
        }

        // "navigation_hamburger" is written only when a tint color is present; without one, any
        // earlier value stays.
        if (page.getResult().getTintColor() != null && !page.getResult().getTintColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "toolbar_icons_color", page.getResult().getTintColor());
            sharedPreference.saveString(SplashView.this, "navigation_hamburger", page.getResult().getTintColor());
        } else {
            sharedPreference.saveString(SplashView.this, "toolbar_icons_color", "59554C");
        }

        // Each remaining color falls back to its own fixed hex default when the response value is
        // missing or empty.
        if (page.getResult().getCartIconColor() != null && !page.getResult().getCartIconColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "detail_cart_icon_color", page.getResult().getCartIconColor());
        } else {
            sharedPreference.saveString(SplashView.this, "detail_cart_icon_color", "d3d3d3");
        }

        if (page.getResult().getIconColor() != null && !page.getResult().getIconColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "contact_icon_color", page.getResult().getIconColor());
        } else {
            sharedPreference.saveString(SplashView.this, "contact_icon_color", "d3d3d3");
        }

        if (page.getResult().getMenuBgColor() != null && !page.getResult().getMenuBgColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "item_bg", page.getResult().getMenuBgColor());
        } else {
            sharedPreference.saveString(SplashView.this, "item_bg", "ffffff");
        }

        if (page.getResult().getMenuSelectedSessionBgColor() != null && !page.getResult().getMenuSelectedSessionBgColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "category_tab_bg", page.getResult().getMenuSelectedSessionBgColor());
        } else {
            sharedPreference.saveString(SplashView.this, "category_tab_bg", "808080");
        }

        if (page.getResult().getMenuSessionBgColor() != null && !page.getResult().getMenuSessionBgColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "category_tab_unselected", page.getResult().getMenuSessionBgColor());
        } else {
            sharedPreference.saveString(SplashView.this, "category_tab_unselected", "d3d3d3");
        }

        if (page.getResult().getMenuTextColor() != null && !page.getResult().getMenuTextColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "menu_text_color", page.getResult().getMenuTextColor());
        } else {
            sharedPreference.saveString(SplashView.this, "menu_text_color", "000000");
        }

        if (page.getResult().getPrdCountTextColor() != null && !page.getResult().getPrdCountTextColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "product_count_color", page.getResult().getPrdCountTextColor());
        } else {
            sharedPreference.saveString(SplashView.this, "product_count_color", "000000");
        }

        if (page.getResult().getPrdDetailSliderColor() != null && !page.getResult().getPrdDetailSliderColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "tab_active_color", page.getResult().getPrdDetailSliderColor());
        } else {
            sharedPreference.saveString(SplashView.this, "tab_active_color", "ffffff");
        }

        if (page.getResult().getPrdDetailPriceColor() != null && !page.getResult().getPrdDetailPriceColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "price_text_color", page.getResult().getPrdDetailPriceColor());
        } else {
            sharedPreference.saveString(SplashView.this, "price_text_color", "fa2d2d");
        }

        if (page.getResult().getMenuCatTextColor() != null && !page.getResult().getMenuCatTextColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "menu_cat_text_color", page.getResult().getMenuCatTextColor());
        } else {
            sharedPreference.saveString(SplashView.this, "menu_cat_text_color", "000000");
        }
        if (page.getResult().getMenuLineColor() != null && !page.getResult().getMenuLineColor().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "menu_line_color", page.getResult().getMenuLineColor());
        } else {
            sharedPreference.saveString(SplashView.this, "menu_line_color", "ececec");
        }

        // Product and home versions default to "1"; B2B defaults to "0" and B2C to "1".
        if (page.getResult().getmProductVersion() != null && !page.getResult().getmProductVersion().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "product_version", page.getResult().getmProductVersion());
        } else {
            sharedPreference.saveString(SplashView.this, "product_version", "1");
        }

        if (page.getResult().getmB2bStatus() != null && !page.getResult().getmB2bStatus().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "b2bstatus", page.getResult().getmB2bStatus());
        } else {
            sharedPreference.saveString(SplashView.this, "b2bstatus", "0");
        }

        // b2c
        if (page.getResult().getMb2cStatus() != null && !page.getResult().getMb2cStatus().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "b2cstatus", page.getResult().getMb2cStatus());
        } else {
            sharedPreference.saveString(SplashView.this, "b2cstatus", "1");
        }

        if (page.getResult().getmHomePageVersion() != null && !page.getResult().getmHomePageVersion().isEmpty()) {
            sharedPreference.saveString(SplashView.this, "home_version", page.getResult().getmHomePageVersion());
        } else {
            sharedPreference.saveString(SplashView.this, "home_version", "1");
        }

        // These keys use only a null check, so an empty string from the response is stored as it
        // is.
        sharedPreference.saveString(SplashView.this,
                "rzp_key_id", page.getResult().getRazorpaykeyid() != null ? page.getResult().getRazorpaykeyid() : "");
        sharedPreference.saveString(SplashView.this,
                "rzp_key_secret", page.getResult().getRazorpaykeysecret() != null ? page.getResult().getRazorpaykeysecret() : "");


        // The key-features, related-products and description sections are switched on every time,
        // with no value from the response.
        sharedPreference.saveBoolean(SplashView.this, "key_features", true);
        sharedPreference.saveBoolean(SplashView.this, "related_products", true);
        sharedPreference.saveBoolean(SplashView.this, "product_description", true);

    }

    /**
     * Walks the language list looking for the entry whose id equals the default language id; a
     * null list or a null language id throws, and homeSuccess catches it.
     */
    private void storeIsoCode(HomePage page) {
        String defaultLang = page.getResult().getDefaultLang();
        List<Language> languageList = page.getResult().getLanguages();
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getIdLang().equals(defaultLang)) {
                SharedPreference.getInstance().getString(SplashView.this, "iso_code").equals("empty");
            }
        }
    }

    /**
     * Resolves deepLinkURLKey through the lookup service and opens the matching screen. The body
     * {"urlPath": path} is sent by POST, and the reply is a JSON array whose first object carries
     * status, entity_type and the ids.
     */
    private void getProductSKUDeepLink() {
        String customerToken = SharedPreference.getInstance().getString(this, "customer_token");
        // The theme is loaded here because this route never reaches homeSuccess, which loads it on
        // the normal boot.
        CustomBackground.getTheme(this);

        mRequestQueue = Volley.newRequestQueue(this);
        JSONObject deepLinkObject = new JSONObject();

        try {
            // A sales-order link from a signed-in customer has every '/' removed and is not
            // encoded, so "salesorder/view/5" becomes "salesorderview5". Any other path is
            // URL-encoded, so "men/shirts.html" becomes "men%2Fshirts.html".
            if (deepLinkURLKey.contains("salesorder") && !customerToken.equals("empty")) {
                productsearchURL = deepLinkURLKey.replace("/", "");
            } else {
                productsearchURL = URLEncoder.encode(deepLinkURLKey, "UTF-8");
            }
            // If encoding or put fails, the exception is printed and the request is still sent
            // with whatever the object holds.
            deepLinkObject.put("urlPath", productsearchURL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mStringRequest = new JsonArrayRequest(Request.Method.POST, AppConstants.mDeepLink,
                deepLinkObject,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first array element is read; an empty array throws
                            // JSONException, which is printed, and no screen is opened.
                            JSONArray rootArray = new JSONArray(response.toString());
                            JSONObject entityIdObject = rootArray.getJSONObject(0);

                            // A false status, or an entity type not handled below, opens nothing.
                            if (entityIdObject.getBoolean("status")) {
                                if (entityIdObject.getString("entity_type").equals("product")) {

                                    // The SKU is also kept in AppConstants.mProductDetailDeepLink
                                    // alongside the intent extra.
                                    AppConstants.mProductDetailDeepLink = entityIdObject.getString("product_sku");
                                    SharedPreference.getInstance().getString(getApplicationContext().getApplicationContext(),
                                            "product_detail_layout");

                                    Intent intent = null;

                                    // Layout values "1" to "5", stored by sharedPreferences on an
                                    // earlier home load, choose between five product detail
                                    // screens.
                                    if (SharedPreference.getInstance().getString(getApplicationContext().getApplicationContext(), "product_detail_layout").equals("1")) {
                                        intent = new Intent(getApplicationContext().getApplicationContext(), ProductdetailActivity.class);
                                    } else if (SharedPreference.getInstance().getString(getApplicationContext().getApplicationContext(), "product_detail_layout").equals("2")) {
                                        intent = new Intent(getApplicationContext().getApplicationContext(), ProductsDetailsSecond.class);
                                    } else if (SharedPreference.getInstance().getString(getApplicationContext().getApplicationContext(), "product_detail_layout").equals("3")) {
                                        intent = new Intent(getApplicationContext().getApplicationContext(), ProductsDetailsThird.class);
                                    } else if (SharedPreference.getInstance().getString(getApplicationContext().getApplicationContext(), "product_detail_layout").equals("4")) {
                                        intent = new Intent(getApplicationContext().getApplicationContext(), ProductsDetailsFourth.class);
                                    } else if (SharedPreference.getInstance().getString(getApplicationContext().getApplicationContext(), "product_detail_layout").equals("5")) {
                                        intent = new Intent(getApplicationContext().getApplicationContext(), ProductDetailsFifthActivity.class);
                                    }
                                    intent.putExtra("sku", entityIdObject.getString("product_sku"));
                                    intent.putExtra("name", deepLinkURLKey);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The screen is started from the application context, and
                                    // Android requires FLAG_ACTIVITY_NEW_TASK for a start from
                                    // outside an activity.
                                    getApplicationContext().startActivity(intent);
                                    finish();
                                } else if (entityIdObject.getString("entity_type").equals("category")) {
                                    Intent productListIntent = new Intent(getApplicationContext(), ProductlistActivity.class);
                                    productListIntent.putExtra("activity_type", "category");
                                    productListIntent.putExtra("cat_id", entityIdObject.getString("entity_id"));
                                    // The category title is the link path without ".html", so
                                    // "shoes.html" becomes "shoes"; the product count starts at
                                    // "0".
                                    productListIntent.putExtra("cat_name", deepLinkURLKey.replace(".html", ""));
                                    productListIntent.putExtra("product_count", "0");
                                    productListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getApplicationContext().startActivity(productListIntent);
                                } else if (entityIdObject.getString("entity_type").equals("cms-page")) {
                                    // Looks through the CMS list cached as JSON in "cms_page".
                                    // Only an active page whose id equals entity_id opens, and the
                                    // loop stops at the first match; with no match or no cached
                                    // list nothing opens.
                                    if (SharedPreference.getInstance().getString(getApplicationContext(), "cms_page") != null && SharedPreference.getInstance().getString(getApplicationContext(), "cms_page").trim().length() > 0) {
                                        JSONArray cms_list = new JSONArray(SharedPreference.getInstance().getString(getApplicationContext(), "cms_page"));
                                        for (int cms_index = 0; cms_index < cms_list.length(); cms_index++) {
                                            JSONObject cms_object = cms_list.getJSONObject(cms_index);
                                            if (cms_object.getBoolean("active")) {
                                                if (cms_object.getString("id").equals(entityIdObject.getString("entity_id"))) {
                                                    Intent cmsintent = new Intent(getApplicationContext(), CmsActivity.class);
                                                    cmsintent.putExtra("title", cms_object.getString("content_heading"));
                                                    cmsintent.putExtra("content", cms_object.getString("content"));
                                                    cmsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    getApplicationContext().startActivity(cmsintent);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                } else if (entityIdObject.getString("entity_type").equals("Order")) {
                                    // Saves the order id for a later screen to pick up, then
                                    // routes like a normal boot: a currency request for
                                    // multi-currency stores, otherwise goNext.
                                    SharedPreference.getInstance().saveString(SplashView.this, "order_deep_link", entityIdObject.getString("order_id"));
                                    goHome();
                                    finish();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or parse error from Volley resets the stored values and shows the
                // retry layout.
                removelocalValues();
            }
        });
        // Adding the request to the queue starts it; the cache flag and the retry policy are set
        // on the same request object.
        mRequestQueue.add(mStringRequest);
        mStringRequest.setShouldCache(true);
        // The timeout is 60000 ms with 0 retries and a backoff multiplier of 1.0, so a slow
        // deep-link lookup waits up to one minute and is sent only once. A failed lookup shows
        // the retry layout.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));

    }

    /**
     * Sends multi-currency stores through the currency request and every other store straight to
     * goNext; it uses the controller created when the extra-url route was taken.
     */
    private void goHome() {

        if (SharedPreference.getInstance().getBoolean(SplashView.this, "is_multi_currency")) {
            customerController.getStoreCurrency();
        } else {
            goNext();
        }

    }

    /**
     * Runs on every resume, so coming back to this screen, or tapping retry, restarts the whole
     * boot; initNetworkError, from BaseActivity, runs first, before initializeLayout uses the
     * network views.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initNetworkError();
        initializeLayout();
    }

    /**
     * setIntent makes getIntent return the new intent, so the initializeLayout call from the
     * following onResume routes the new link instead of the old one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // A new intent without data leaves appLinkData as it was.
        if (intent.getData() != null) {
            intent.getData();
            appLinkData = intent.getData();
        }
    }
}
