/*
 * Runs the store's home screen. Startup builds the controllers and local database services, wires
 * the drawer, tabs, search bar and contact icons, and reads settings from the cached home-page
 * JSON. Each resume reloads the category and more fragments, the home fragment, the profile header
 * and the cart state. Controllers report back through the public success and failure methods, and
 * several of these chain the next request, such as category version, then root categories, then
 * category version again. Most state lives in SharedPreference keys, where the string "empty"
 * marks an unset value. The static mainActivity field lets other classes reach the current
 * instance.
 */
package com.galvitor.eliteonestore.view;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.ViewPagerAdapter;
import com.galvitor.eliteonestore.controllers.CategoryController;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.controllers.LoginController;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.database.AttributeService;
import com.galvitor.eliteonestore.database.CurrencyService;
import com.galvitor.eliteonestore.database.CustomProductDetailService;
import com.galvitor.eliteonestore.database.LanguageService;
import com.galvitor.eliteonestore.database.MultipleLanguageService;
import com.galvitor.eliteonestore.database.OptionService;
import com.galvitor.eliteonestore.database.ProductdetailService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.fragments.HomeFragment;
import com.galvitor.eliteonestore.fragments.MoreFragment;
import com.galvitor.eliteonestore.fragments.RootCategories;
import com.galvitor.eliteonestore.model.CmsPage;
import com.galvitor.eliteonestore.model.HomePage;
import com.galvitor.eliteonestore.model.HomePageList;
import com.galvitor.eliteonestore.model.customerModel.CustomerProfile;
import com.galvitor.eliteonestore.model.webModel.ImageList;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.android.material.tabs.TabLayout;
import com.kobakei.ratethisapp.RateThisApp;
import com.squareup.picasso.Picasso;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.prechat.PreChatForm;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Handles every clickable view on the screen through one onClick switch. It also receives the
 * callbacks from the controllers it creates in initilaizationLayout.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Request codes. CALL_PERMISSIOM and SCANNER are matched in onRequestPermissionsResult for the
     * phone and camera permissions. mSearchLocation is matched in onActivityResult for a picked
     * location.
     */
    public final int CALL_PERMISSIOM = 123,SCANNER=124,mSearchLocation=125;
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 124;
    /**
     * Matched only in the default branch of onRequestPermissionsResult, where a granted write
     * permission reloads the profile picture.
     */
    public int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 204;

    /**
     * Assigned in onCreate, so it points at the most recently created instance.
     */
    public static MainActivity mainActivity;
    /**
     * Set by loadCart and read by cartTotalSuccess. While it is true, the next cart-total callback
     * skips the "added to cart" snackbar and resets the flag, so one suppression is used per
     * loadCart.
     */
    public static boolean removecart;
    private LinearLayout mMainLayout;
    private DrawerLayout mDrawerLayout;
    private TabLayout mTabLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private PlaceholderTextView mProfileName, mSignInSignUp, mContactUs, okBut, cancelBut;
    private EditText mSearchEdit;
    private LinearLayout mSupportLayout, mMainSearchLayout, mLanguageLayout, mLanguageSelectionLay, mLocationLayout;
    private RelativeLayout mProfileLayout;
    private ImageView mProfileImg, mCallImg, mMailImg, mChatImg, mMicImage, mQrCodeImg;
    private PlaceholderTextView mCategoryLabel, mMoreLabel, mLanguageLabel, mLanguageText, mLocationLabel, mLocationText, mLogout;
    private String mPhoneNumber;
    private MyCartController myCartController;
    private LoginController loginController;
    private CustomerController customerController;
    private ProductsController productsController;
    private AttributeService attributeService;
    private ProductdetailService productdetailService;
    private CustomProductDetailService customProductDetailService;
    private OptionService optionService;
    private CheckoutController checkOutController;
    private CategoryController mCategoryController;
    /**
     * Request code for the speech recognizer, checked in onActivityResult.
     */
    private final int mSpeechToText = 100;
    /**
     * Stays null until profileLoader finds both a customer token and customer info.
     * onRequestPermissionsResult checks for null before using it.
     */
    public CustomerProfile customerProfile;
    public boolean isTitle;
    public CurrencyService mCurrencyService;
    public LanguageService mLangService;
    public QuantityUpdateService quantityUpdateService;
    public MultipleLanguageService mTranslationService;
    public List<CmsPage> cmsList;

    /**
     * Read once in onCreate and never refreshed in onResume, so a login or logout after creation
     * is not seen by the checks that use this field.
     */
    String mCustomerToken = "";
    /**
     * Filled by homeSuccess from the parsed home page. Its entries are scanned for
     * featured-product slots.
     */
    List<HomePageList> homePageLists = new ArrayList<>();
    private Dialog detailsAlert, alertDialog;
    private PlaceholderTextView alertBodyText;
    private View mView1, mView2;
    private FrameLayout mHomeContainerLay;

    ViewPagerAdapter mViewPagerAdapter;
    private ViewPager mViewPager;

    /**
     * Starts true, so the first successful cart total adds the home fragment. cartTotalSuccess
     * then sets it false, and later totals only refresh the badge.
     */
    private boolean isRefreshHome =true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Applies the stored language right after the layout is set and before any text is looked
        // up through AppConstants.getTextString.
        AppConstants.customeLanguage(this);
        // Published before initilaizationLayout runs, so controllers created there can already
        // reach this instance.
        mainActivity = this;

        initToolBar();
        sendGoogleAnalytics("App Home Screen");
        initNetworkError();
        // Stored address data is cleared on every creation of the home screen.
        AppConstants.clearAddressData(this);
        // Missing tokens come back as "empty", which the later checks compare against.
        mCustomerToken = SharedPreference.getInstance().getString(this, "customer_token");
        initilaizationLayout();

        // The constructor's two numbers are the library's install-day and launch-count thresholds,
        // so the dialog is considered only once both are reached.
        if (AppConstants.isRateUs)
        {
            // If the condition is satisfied, "Rate this app" dialog will be shown
            RateThisApp.Config config = new RateThisApp.Config(2, 4);
            // The rating link is the store page base URL followed by this app's package name, with
            // the page language fixed to English.
            config.setUrl(AppConstants.mAppStorePageUrl + getPackageName() + "&hl=en");
            RateThisApp.init(config);

            // Must be in onCreate()
            RateThisApp.onCreate(this);
            // Show a dialog if meets conditions
            RateThisApp.showRateDialogIfNeeded(this);

        }

    }

    private void initSearchLayout()
    {
        mSearchIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the whole screen when a connection exists. When there is none, it shows the
     * network-error layout and re-runs itself from the retry button. Controllers are created only
     * on the online path. Because onResume returns early while loginController is null, an offline
     * start skips all resume work until a retry succeeds.
     */
    private void initilaizationLayout()
    {
        mMainLayout = findViewById(R.id.main_layout);
        staticHomePage();

        if (InternetCheck.isInternetOn(MainActivity.this))
        {
            // The spinner is shown here and again before the version check. Callbacks such as
            // rootCategorySuccess, categoryVersionSuccess and cartTotalSuccess hide it.
            iOSProgressShow();
            networkLayout.setVisibility(View.GONE);
            mMainLayout.setVisibility(View.VISIBLE);
            mNotificationImage.setVisibility(View.GONE);

            mSearchIcon.setVisibility(View.VISIBLE);

            // Each controller and service receives this activity and reports results through this
            // class's public callback methods.
            loginController = new LoginController(MainActivity.this);
            mLangService = new LanguageService(this);
            mCurrencyService = new CurrencyService(this);
            mTranslationService = new MultipleLanguageService(this);
            mCategoryController = new CategoryController(this);
            quantityUpdateService = new QuantityUpdateService(this);
            productdetailService = new ProductdetailService(this);
            customProductDetailService = new CustomProductDetailService(this);
            attributeService = new AttributeService(this);
            checkOutController = new CheckoutController(this);
            optionService = new OptionService(this);
            myCartController = new MyCartController(MainActivity.this);
            customerController = new CustomerController(MainActivity.this);
            productsController = new ProductsController(MainActivity.this);

            mProfileName = findViewById(R.id.profile_name);
            mSignInSignUp = findViewById(R.id.signIn_signUp);
            mProfileImg = findViewById(R.id.profile_image);
            mViewPager = (ViewPager) findViewById(R.id.viewpager);
            mDrawerLayout = findViewById(R.id.drawer);
            mTabLayout = findViewById(R.id.tab_layout);
            mProfileLayout = findViewById(R.id.profile_layout);
            mContactUs = findViewById(R.id.contact_us);
            mCallImg = findViewById(R.id.call_img);
            mMailImg = findViewById(R.id.msg_img);
            mChatImg = findViewById(R.id.chat_img);
            mSupportLayout = findViewById(R.id.support_layout);
            mSearchEdit = findViewById(R.id.search_edit);
            mMainSearchLayout = findViewById(R.id.main_page_search_layout);
            mMicImage = findViewById(R.id.mic_img);
            mQrCodeImg = findViewById(R.id.qr_img);
            mCategoryLabel = findViewById(R.id.category_label);
            mMoreLabel = findViewById(R.id.more_label);
            mLanguageLabel = findViewById(R.id.language_label);
            mLanguageText = findViewById(R.id.language_text);
            mLanguageLayout = findViewById(R.id.language_layout);
            mLanguageSelectionLay = findViewById(R.id.language_selection_lay);
            mView1 = findViewById(R.id.line_view1);
            mView2 = findViewById(R.id.line_view2);
            mLocationLayout = findViewById(R.id.location_layout);
            mLocationLabel = findViewById(R.id.location_label);
            mLocationText = findViewById(R.id.location_text);
            mHomeContainerLay = (FrameLayout) findViewById(R.id.frame_layout);
            mLogout = findViewById(R.id.logout);

            //Implemented click action on views
            mSearchEdit.setInputType(InputType.TYPE_NULL);
            mSearchEdit.setHint(AppConstants.getTextString(getApplicationContext(),AppConstants.searchPlaceHolderText));

            mQrCodeImg.setImageDrawable(CustomBackground.customDrawable(getApplicationContext(),R.drawable.ic_qr_icon,CustomBackground.mQrImageColour));

            // Links tabs and pager both ways: pager swipes move the tab indicator, and
            // tabSelectedListener moves the pager when a tab is tapped.
            mTabLayout.setupWithViewPager(mViewPager);

            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
            mTabLayout.addOnTabSelectedListener(this.tabSelectedListener);
            mProfileLayout.setOnClickListener(this);
            mCallImg.setOnClickListener(this);
            mMailImg.setOnClickListener(this);
            mChatImg.setOnClickListener(this);
            mSearchIcon.setOnClickListener(this);
            mNotificationImage.setOnClickListener(this);

            mSearchEdit.setOnClickListener(this);
            mMicImage.setOnClickListener(this);
            mQrCodeImg.setOnClickListener(this);
            mLanguageText.setOnClickListener(this);
            // mTitlesLayout holds the store location text in marketplace mode. Tapping it opens
            // the map through the titles_layout case.
            mTitlesLayout.setOnClickListener(this);
            mLogout.setOnClickListener(this);
            mCategoryLabel.setOnClickListener(this);

            //Implemented custom colors
            mMainSearchLayout.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor));
            mSearchEdit.setTypeface(robotoRegular);
            customTextProperties();
            iconColors(true);
            initSearchLayout();
            setCustomFont();

            //set NAV drawer based on the flow
            if (SharedPreference.getInstance().getBoolean(MainActivity.this,"is_bottom_menu")) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                mCartIcon.setVisibility(View.GONE);
                getSupportActionBar().setHomeAsUpIndicator(CustomBackground.customDrawable(MainActivity.this,R.drawable.ic_arrow_back,CustomBackground.mTintColor));
            } else {
                mCartIcon.setVisibility(View.VISIBLE);
                initDrawerLayout();
                getSupportActionBar().setHomeAsUpIndicator(CustomBackground.customDrawable(MainActivity.this,R.drawable.ic_home_menu,CustomBackground.mTintColor));
            }

            iconsCustomColor();

            //set view pager
            setupViewPager();

            // Default header: the search bar and app logo are shown and the location bar is
            // hidden. The marketplace branches below override this.
            mMainSearchLayout.setVisibility(View.VISIBLE);
            mLocationLayout.setVisibility(View.GONE);
            mApplogoLayout.setVisibility(View.VISIBLE);
            // Marketplace store-list mode resets "location_checking" to "0" and hides the search
            // bar. The nested store-location flag then swaps the logo for the location title.
            if (SharedPreference.getInstance().getBoolean(MainActivity.this,"is_market_place_store_list")) {
                SharedPreference.getInstance().saveString(MainActivity.this,"location_checking","0");
                mMainSearchLayout.setVisibility(View.GONE);
                mApplogoLayout.setVisibility(View.VISIBLE);
                if (SharedPreference.getInstance().getBoolean(MainActivity.this,"is_market_place_store_location")) {
                    mApplogoLayout.setVisibility(View.GONE);
                    mTitlesLayout.setVisibility(View.VISIBLE);
                    mLocationLayout.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor));
                    CustomBackground.setTextPropertyWithColor(mLocationLabel,"",robotoBold,CustomBackground.mTextColor);
                    CustomBackground.setTextPropertyWithColor(mLocationText,"",robotoMedium,CustomBackground.mTextColor);
                    mLocationLabel.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mTintColor)));

                    // A location is fetched only when both stored coordinates are unset, meaning
                    // "empty" or exactly "0". If either one holds a value, the saved label and
                    // address are shown instead.
                    if ((SharedPreference.getInstance().getString(MainActivity.this, "store_latitude").equalsIgnoreCase("empty")
                            || SharedPreference.getInstance().getString(MainActivity.this, "store_latitude").equals("0"))
                            && (SharedPreference.getInstance().getString(MainActivity.this, "store_longitude").equalsIgnoreCase("empty") ||
                            SharedPreference.getInstance().getString(MainActivity.this, "store_longitude").equals("0"))) {
                        fetchCurrentLocation(MainActivity.this);
                    }

                    else {
                        CustomBackground.setTextPropertyWithColor(mToolbarCategory, SharedPreference.getInstance().getString(MainActivity.this, "store_label"), robotoBold, CustomBackground.mTextColor);
                        CustomBackground.setTextPropertyWithColor(mToolbarCount, SharedPreference.getInstance().getString(MainActivity.this, "store_address"), robotoRegular, CustomBackground.mTextColor);
                        // When the saved label equals the localized delivery-location text, the
                        // label and address swap fonts and sizes (12 and 14 sp), and an edit icon
                        // is drawn after the address.
                        if (SharedPreference.getInstance().getString(MainActivity.this, "store_label").equalsIgnoreCase(AppConstants.getTextString(this, AppConstants.deliveryLocation))) {
                            mToolbarCategory.setTypeface(robotoRegular);
                            mToolbarCount.setTypeface(robotoMedium);
                            mToolbarCategory.setTextSize(12);
                            mToolbarCount.setTextSize(14);
                            mToolbarCount.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mTextColor)));
                            mToolbarCount.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_location_edit), null);
                        }
                    }
                }
            }

            // The pending order deep link is cleared before its detail screen starts, so it opens
            // only once even if this method runs again.
            String deepLinkOrderId=SharedPreference.getInstance().getString(MainActivity.this,"order_deep_link");
            if (deepLinkOrderId!=null && !deepLinkOrderId.equalsIgnoreCase("empty") && !deepLinkOrderId.equals("")) {
                SharedPreference.getInstance().saveString(MainActivity.this, "order_deep_link","");
                Intent intent = new Intent(MainActivity.this, MyOrderdetails.class);
                intent.putExtra("orderId", deepLinkOrderId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            // A customer of a store that sells wholesale is offered the wholesale buyer form once
            // per start (SplashView clears "check_whole_saler") until the form has been sent.
            if (!mCustomerToken.equals("empty") && SharedPreference.getInstance().getString(MainActivity.this, "b2bstatus").equals("1")
                    && !SharedPreference.getInstance().getBoolean(MainActivity.this, "check_whole_saler")
                    && !SharedPreference.getInstance().getBoolean(MainActivity.this, "is_wholesale_buyer_form_submitted")) {
                SharedPreference.getInstance().saveBoolean(MainActivity.this, "check_whole_saler", true);
                startActivity(new Intent(MainActivity.this, WholesaleBuyerRequestActivity.class));
            }

            // The QR icon is visible only when the stored scanner status is the text "true",
            // compared without regard to case.
            if (SharedPreference.getInstance().getString(MainActivity.this,"qrcode_scanner_status")!=null && SharedPreference.getInstance().getString(MainActivity.this, "qrcode_scanner_status").equalsIgnoreCase("true"))
                mQrCodeImg.setVisibility(View.VISIBLE);
            else
                mQrCodeImg.setVisibility(View.GONE);

            iOSProgressShow();
            // Starts the app-version request. appUpdateSuccess compares a version name against the
            // installed one.
            loginController.checkAppversion();

          try
            {
                // Parses the cached home-page response. Any parse or missing-key failure jumps to
                // the catch, which hides the spinner and skips the rest of this block, including
                // the listener and colour setup repeated at its end.
                String homePageResponse = SharedPreference.getInstance().getString(MainActivity.this, "homePageResponse");
                JSONObject jsonobject = new JSONObject(homePageResponse);
                JSONObject jsonObject = jsonobject.getJSONObject("result");
                SharedPreference.getInstance().saveString(MainActivity.this, "root_category", jsonObject.getString("category"));

                // Each version falls back to "1" when the field is JSON null or blank. For
                // example, "emc_product_version": " " keeps "1".
                String product_version = "1";
                if (jsonObject.isNull("emc_product_version")==
                false && jsonObject.getString("emc_product_version").toString().trim().length() != 0)
                    product_version = jsonObject.getString("emc_product_version");

                String category_version = "1";
                if (jsonObject.isNull("emc_homepage_version")==false && jsonObject.getString("emc_homepage_version").toString().trim().length() != 0)
                    category_version = jsonObject.getString("emc_homepage_version");

                // When products are kept locally, productVersionSuccess compares versions and
                // clears the product tables only on a change. Otherwise the product tables are
                // cleared every time.
                if (SharedPreference.getInstance().getString(this, "product_from_local_storage").equals("1"))
                {
                    productVersionSuccess(product_version);
                }
                else {
                    AppConstants.clearProductsDb(MainActivity.this);
                }

                // The previous home version is read before the new one overwrites "home_version".
                String old_version = SharedPreference.getInstance().getString(MainActivity.this, "home_version");
                SharedPreference.getInstance().saveString(MainActivity.this, "home_version", category_version);

                if (!SharedPreference.getInstance().getString(MainActivity.this, "nav_bg_color").equals("empty"))
                {
                    // The stored value must be a colour string that Color.parseColor accepts, or
                    // the catch below is reached.
                    mProfileLayout.setBackgroundColor(Color.parseColor(SharedPreference.getInstance().getString(MainActivity.this, "nav_bg_color")));
                }

                mSearchIcon.setOnClickListener(this);
                mNotificationImage.setOnClickListener(this);
                mMainSearchLayout.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor));
            }

            catch (Exception e)
            {
                iOSProgressHide();
                e.printStackTrace();
            }

            // Asked on each online start until granted. The answer is handled in the default
            // branch of onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }


            // After a language or currency change, the cached translation, language and currency
            // rows are deleted once. The flag is then cleared, so this runs a single time per
            // change.
            if (SharedPreference.getInstance().getBoolean(this,"isLangCurrency"))
            {
                try {
                    mTranslationService.deleteMultipleLanguage();
                    mLangService.deleteLanguage();
                    mCurrencyService.deleteCurrency();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                SharedPreference.getInstance().saveBoolean(this, "isLangCurrency", false);
                AppConstants.staticHomepage(this);
            }

            // This activity's cmsSuccess and cmsFailure both rebuild the category and more
            // fragments, so the pages load whether or not the CMS call works.
            customerController.getCmsPageList();
        }

        else
        {
            iOSProgressHide();
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // Retry runs the whole initialization again, including the online check.
            networkTry.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    iOSProgressShow();
                    initilaizationLayout();
                }
            });
        }
    }

    /**
     * Refreshes the drawer header on each resume: the menu labels, the optional language row and
     * either the signed-in greeting with logout or the guest welcome with sign-in.
     */
    private void profileLoader()
    {
        String customerInfo = SharedPreference.getInstance().getString(MainActivity.this, "customer_info");
        //Custom multiple language
        CustomBackground.setMenuTextProperties(mCategoryLabel,AppConstants.getTextString(MainActivity.this,AppConstants.allCategoriesText),robotoMedium);
        CustomBackground.setMenuTextProperties(mMoreLabel,AppConstants.getTextString(MainActivity.this,AppConstants.moreText),robotoMedium);

        // The language row shows the second store's name, which is the language that a tap on it
        // switches to through loadApis.
        if (SharedPreference.getInstance().getBoolean(MainActivity.this, "is_home_language_selection")) {
            mLanguageSelectionLay.setVisibility(View.VISIBLE);
            CustomBackground.setTextPropertyWithColor(mLanguageLabel, AppConstants.getTextString(MainActivity.this, AppConstants.languageText), robotoMedium, CustomBackground.mNavHeaderTextColor);
            CustomBackground.setTextPropertyWithColor(mLanguageText, SharedPreference.getInstance().getString(MainActivity.this, "second_store_name"), robotoMedium, CustomBackground.mWhiteColor);
            mLanguageLayout.setBackgroundColor(Color.parseColor(CustomBackground.mNavBgColor));
            mView1.setBackgroundColor(Color.parseColor(CustomBackground.mNavHeaderColor));
            mView2.setBackgroundColor(Color.parseColor(CustomBackground.mNavHeaderColor));
        }
        else {
            mLanguageSelectionLay.setVisibility(View.GONE);
        }

          // The profile counts as signed in only when both the token and the customer info are
          // set. Either one being "empty" shows the guest header.
          if (!SharedPreference.getInstance().getString(MainActivity.this, "customer_token").equals("empty") && !customerInfo.equals("empty"))
        {
            customerProfile = MyApplication.getGsonInstance().fromJson(customerInfo, CustomerProfile.class);
            // The picture stored under "profile_picture" replaces whatever picture the cached
            // customer JSON held.
            customerProfile.setProfilePicture(SharedPreference.getInstance().getString(MainActivity.this, "profile_picture"));

            mSignInSignUp.setVisibility(View.GONE);
            mProfileName.setText(AppConstants.getTextString(MainActivity.this,AppConstants.hiText) + ", " + customerProfile.getFirstname());
            CustomBackground.setLogoutRoundCorner(mLogout,AppConstants.getTextString(MainActivity.this,AppConstants.logoutText),CustomBackground.mTextColor,robotoMedium);
            mLogout.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mTextColor)));
            mLogout.setVisibility(View.VISIBLE);
            // The string "null" and blank values count as no picture, and the placeholder stays in
            // place. A real value is joined to the profile image base URL.
            if (!customerProfile.getProfilePicture().equals("null") && customerProfile.getProfilePicture().trim().length() > 0)
            {
                Picasso.with(MainActivity.this)
                        .load(AppConstants.mProfileImageBaseUrl + customerProfile.getProfilePicture())
                        .placeholder(R.drawable.menu_profile)
                        .fit()
                        .into(mProfileImg);
            }
        }

        else
        {
            mLogout.setVisibility(View.GONE);
            CustomBackground.setTextPropertyWithColor(mProfileName,AppConstants.getTextString(MainActivity.this,AppConstants.welcomeGuestText),robotoMedium,CustomBackground.mTextColor);
            CustomBackground.setTextPropertyWithColor(mSignInSignUp,AppConstants.getTextString(MainActivity.this,AppConstants.signInSignUpText),robotoLight,CustomBackground.mWhiteColor);
            mSignInSignUp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the cart badge, then adds a new HomeFragment to the frame container.
     * commitAllowingStateLoss lets this run from network callbacks even after the activity state
     * has been saved. Called from onResume, refreshActivity and the first cartTotalSuccess.
     */
    public void loadFragment()
    {
        cartCount();
        HomeFragment homeFragment = new HomeFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame_layout, homeFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


    private void initDrawerLayout()
    {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open_drawer, R.string.closeDrawer)
        {

            public void onDrawerClosed(View view)
            {
                super.onDrawerClosed(view);
                // Rebuilds the options menu whenever the drawer opens or closes.
                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
                supportInvalidateOptionsMenu();
            }
        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.icon_cart);
        // syncState matches the indicator to the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    public void closeDrawer()
    {
        mDrawerLayout.closeDrawers();
    }

    private void setCustomFont()
    {

        mProfileName.setTypeface(robotoMedium);
        mSignInSignUp.setTypeface(robotoLight);
        // Assumes the tab layout's first child is the strip of tab views. The loop walks each
        // tab's children and sets the font on every TextView it finds.
        ViewGroup vg = (ViewGroup) (mTabLayout.getChildAt(0));
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(robotoRegular);
                }
            }
        }
    }


    /**
     * Replaces the category and more fragment containers. Root categories are loaded only outside
     * marketplace store-list mode, and the labels above them are shown only then. Each call adds
     * back-stack entries. This is called from onResume, rootCategorySuccess,
     * categoryVersionSuccess and both CMS callbacks.
     */
    private void setupViewPager() {
        if (!SharedPreference.getInstance().getBoolean(MainActivity.this, "is_market_place_store_list")) {
            mCategoryLabel.setVisibility(View.VISIBLE);
            mMoreLabel.setVisibility(View.VISIBLE);
            RootCategories rootCategories = new RootCategories();
            getSupportFragmentManager().beginTransaction().replace(R.id.category_fragment, rootCategories, rootCategories.getClass().getSimpleName()).addToBackStack(null).commitAllowingStateLoss();
        }
        MoreFragment moreFragment = new MoreFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.more_fragment, moreFragment, moreFragment.getClass().getSimpleName()).addToBackStack(null).commitAllowingStateLoss();
    }

    private void customTextProperties() {
        // Sets the contact label, guest greeting and sign-in text. Signed-in text is applied later
        // by profileLoader.
        CustomBackground.setTextPropertyWithColor(mContactUs, AppConstants.getTextString(MainActivity.this, AppConstants.contactUsText), proximanovaAltRegular, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mProfileName, AppConstants.getTextString(MainActivity.this, AppConstants.helloText) + ", " + AppConstants.getTextString(MainActivity.this, AppConstants.welcomeGuestText), robotoMedium, CustomBackground.mTextColor);
        CustomBackground.setTextPropertyWithColor(mSignInSignUp, AppConstants.getTextString(MainActivity.this, AppConstants.signInSignUpText), robotoLight, CustomBackground.mWhiteColor);
        ViewGroup vg = (ViewGroup) (mTabLayout.getChildAt(0));
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(robotoRegular);
                }
            }
        }
    }



    private void iconsCustomColor() {
        // The toolbar's search icon gets the notification drawable, and its click opens the
        // notification list.
        mSearchIcon.setImageDrawable(CustomBackground.customDrawable(MainActivity.this, R.drawable.home_notification, CustomBackground.mTintColor));
        /* zopium support availability */
        String zopiumValue = SharedPreference.getInstance().getString(MainActivity.this, "zopium");
        mSupportLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A chat key stored under "zopium" turns on the chat icon and the floating button and
        // gives the support row weight with 10 px vertical margins. Without the key, the chat icon
        // keeps its layout visibility.
        if (zopiumValue.length() > 0 && !zopiumValue.equals("empty")) {
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            mLayoutParams.setMargins(0, 10, 0, 10);
            mSupportLayout.setLayoutParams(mLayoutParams);
            LinearLayout.LayoutParams mLayoutParams1 = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.more_fragment_img), (int) getResources().getDimension(R.dimen.more_fragment_img), 0.33f);
            mChatImg.setVisibility(View.VISIBLE);
            floatingButton();
        } else {
            LinearLayout.LayoutParams mLayoutParams1 = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.more_fragment_img), (int) getResources().getDimension(R.dimen.more_fragment_img));
            LinearLayout.LayoutParams mLayoutParams2 = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.more_fragment_img), (int) getResources().getDimension(R.dimen.more_fragment_img));

        }
        mCallImg.setImageDrawable(CustomBackground.customDrawable(MainActivity.this, R.drawable.ic_phone_contact, CustomBackground.mBlackColor));
        mMailImg.setImageDrawable(CustomBackground.customDrawable(MainActivity.this, R.drawable.ic_message_contact, CustomBackground.mBlackColor));
        mChatImg.setImageDrawable(CustomBackground.customDrawable(MainActivity.this, R.drawable.ic_chat_contact, CustomBackground.mBlackColor));
        // All three contact icons get the same background through CustomBackground.
        CustomBackground.setmContactUsIconBgColor(mCallImg);
        CustomBackground.setmContactUsIconBgColor(mMailImg);
        CustomBackground.setmContactUsIconBgColor(mChatImg);
    }


    @Override
    public void onClick(View v)
    {
        // Dispatches on the clicked view's id. Several cases close the drawer first so the next
        // screen is not covered.
        switch (v.getId())
        {

            case R.id.call_img:
                // A stored number of "0" means no call-back number, and the error snackbar is
                // shown instead of dialing.
                mPhoneNumber = SharedPreference.getInstance().getString(this, "call_back_number");
                closeDrawer();

                if (!mPhoneNumber.equals("0"))
                {
                    // Above API 22 the runtime-permission path runs and returns before the
                    // analytics event. The event is sent only on older devices, where the call
                    // starts directly.
                    boolean isLollipop = isLollipop();
                    if (isLollipop)
                    {
                        // Run Time Permission
                        loadPermissions();
                        return;
                    }

                    callIntent();
                    String action =  "Customer care";
                    String label = "Call option";
                    eventGoogleAnalytics(action,label);
                    return;
                }
                snackBar(AppConstants.getTextString(MainActivity.this,AppConstants.phoneNumberErrorAlertText));
                break;

            case R.id.category_label:
                // The flag tells the category screen it was opened as "all categories". onResume
                // sets it back to false.
                SharedPreference.getInstance().saveBoolean(MainActivity.this, "is_all_category", true);
                Intent rootIntent = new Intent(MainActivity.this, SingleSellerCategoriesActivity.class);
                rootIntent.putExtra("from", "root_category");
                startActivity(rootIntent);
                break;

            case R.id.chat_img:
                closeDrawer();
                // The chat session opens with a pre-chat form in which name, email, phone,
                // department and message are all required and editable.
                PreChatForm form = new PreChatForm.Builder()
                        .name(PreChatForm.Field.REQUIRED_EDITABLE)
                        .email(PreChatForm.Field.REQUIRED_EDITABLE)
                        .phoneNumber(PreChatForm.Field.REQUIRED_EDITABLE)
                        .department(PreChatForm.Field.REQUIRED_EDITABLE)
                        .message(PreChatForm.Field.REQUIRED_EDITABLE)
                        .build();
                ZopimChatActivity.startActivity(this, new ZopimChat.SessionConfig().preChatForm(form));
                ZopimChat.trackEvent("Started chat with mandatory pre-chat form");
                break;

            case R.id.language_text:
                // Switching language with items in the cart first asks to clear it: OK clears the
                // cart, cartClearSuccess then calls loadApis. An empty cart ("empty" or "0") goes
                // straight to loadApis.
                if (!SharedPreference.getInstance().getString(MainActivity.this, "cart_count").equals("empty") && !SharedPreference.getInstance().getString(MainActivity.this, "cart_count").equals("0")) {
                    showAlertdialog();
                } else
                    loadApis();
                break;

            case R.id.logout:
                showLogoutalertDialog(this);
                break;

            case R.id.mic_img:
                voiceSpeechInput();
                break;


            case R.id.msg_img:

                closeDrawer();
                // Contact-us requires a signed-in customer; guests are sent to login instead.
                if(!SharedPreference.getInstance().getString(MainActivity.this,"customer_token").equals("empty")) {
                    startActivity(new Intent(MainActivity.this, ContactUsActivity.class));
                }
                else
                {
                    callLogin();

                }
                break;


            case R.id.notification_icon:
                // Uses the token captured in onCreate, not the current stored value.
                if(!mCustomerToken.equals("empty")) {

                    startActivity(new Intent(MainActivity.this, NotificationList.class));
                    String action =  "Alerts";
                    String label = "Push notification lists";
                    eventGoogleAnalytics(action,label);
                } else {
                    callLogin();
                }
                break;

            case R.id.profile_layout:

                closeDrawer();
                if (!SharedPreference.getInstance().getString(MainActivity.this, "customer_token").equals("empty")) {
                    // A stored "business" value selects the business profile editor; otherwise the
                    // personal one opens. The analytics event is sent for guests as well.
                    if (SharedPreference.getInstance().getString(MainActivity.this, "business").equals("empty")) {
                        startActivity(new Intent(MainActivity.this, EditprofileActivity.class));
                    } else {
                        startActivity(new Intent(MainActivity.this, BusinessProfileEditActivity.class));
                    }
                } else {
                    callLogin();
                }

                String action =  "Profile";
                String label = "View";
                eventGoogleAnalytics(action,label);
                break;

            case R.id.qr_img:
                // Up to API 22 the scanner opens directly. Newer versions go through the
                // camera-permission check first.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                {
                    Intent scanIntent = new Intent(getApplicationContext(), QrcodeBarcode.class);
                    startActivity(scanIntent);
                } else
                    loadQRPermissions();
                break;

            case R.id.search_edit:
                 Intent search = new Intent(getApplicationContext(), RecentSearchActivity.class);
                 startActivity(search);
                break;

            case R.id.search_icon:
                // Opens the notification list when customer info is stored and sends the alerts
                // event; otherwise the user is sent to login.
                if(!SharedPreference.getInstance().getString(MainActivity.this, "customer_info").equals("empty")) {
                    startActivity(new Intent(MainActivity.this, NotificationList.class));
                    String actions =  "Alerts";
                    String labels = "Push notification lists";
                    eventGoogleAnalytics(actions,labels);
                } else {
                    if(!SharedPreference.getInstance().getString(MainActivity.this, "customer_info").equals("empty")) {
                        startActivity(new Intent(MainActivity.this, NotificationList.class));
                        String aclab = "Alerts";
                        String lavel = "Push notification lists";
                        eventGoogleAnalytics(aclab,lavel);
                    } else {
                        callLogin();
                    }
                }
                break;

            case R.id.titles_layout:
                // When the stored coordinates are still "empty", the current location is fetched instead.
                try {
                    updateLocationUI(Double.parseDouble(SharedPreference.getInstance().getString(MainActivity.this, "store_latitude")),Double.parseDouble(SharedPreference.getInstance().getString(MainActivity.this, "store_longitude")));
                } catch (NumberFormatException e) {
                    fetchCurrentLocation(MainActivity.this);
                }
                break;
        }
    }

    /**
     * Builds a dial intent for mPhoneNumber. It returns without calling whenever the phone
     * permission is not granted, so callers must obtain the permission first.
     */
    private void callIntent()
    {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mPhoneNumber));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        startActivity(intent);
    }


    /**
     * check if the device version is greater than LOLLIPOP_MR1
     */
    private boolean isLollipop()
    {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;

    }

    /**
     * load the permission before scanning the qrcode and after that it load the Scanner
     *
     *
     */
    private void loadQRPermissions()
    {
        // When permission is denied here, the SCANNER branch of onRequestPermissionsResult opens
        // the scanner once permission is granted.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, SCANNER);
        else
            startActivity(new Intent(MainActivity.this,QrcodeBarcode.class));
    }


    /**
     * it is a run time permission for api level greater than 22 and moreover
     * it is called while after pressing mCallImg
     */
    private void loadPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // If the user denied the permission before, an explanation dialog is shown first and
            // the request is sent only from its positive button.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setTitle(AppConstants.getTextString(MainActivity.this,AppConstants.permissionNecessaryText));
                builder.setMessage(AppConstants.getTextString(MainActivity.this,AppConstants.callPermissionText));
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSIOM);
                    }
                });
                builder.create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSIOM);
            }
        } else {
            callIntent();
        }
    }


    /**
     * calling natural Voice Speech API   for converting user voice input to textInput after clicking mMicImage
     *
     */
    private void voiceSpeechInput()
    {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The device's default locale sets the recognition language.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try
        {
            // The result comes back through onActivityResult with the mSpeechToText code.
            startActivityForResult(intent, mSpeechToText);
        }


        catch (ActivityNotFoundException mException) {
            // Speech input is not supported; tell the user with a Toast
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * gets the result from activities and changes the Views based on result
     *
     * @param mRequestCode
     * @param mResultCode
     * @param mData
     */
    @Override
    protected void onActivityResult(int mRequestCode, int mResultCode, Intent mData)
    {
        super.onActivityResult(mRequestCode, mResultCode, mData);
        // Results other than RESULT_OK are ignored, so a cancelled recognizer or location picker
        // changes nothing.
        if (mResultCode == RESULT_OK)
        {
            if (mRequestCode==mSpeechToText && (mData!=null))
            {
                ArrayList<String> result = mData.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                Intent intent = new Intent(getApplicationContext(), RecentSearchActivity.class);
                // Only the first candidate is used. It is passed to the search screen under
                // "voicetext".
                intent.putExtra("voicetext", result.get(0));
                startActivity(intent);
            }

            else if (mRequestCode == mSearchLocation) {
                // Coordinates are stored as text joined from doubles, so 12.97 becomes "12.97" and
                // a missing extra becomes "0.0".
                SharedPreference.getInstance().saveString(MainActivity.this, "store_latitude", ""+mData.getDoubleExtra("latitude",0.0));
                SharedPreference.getInstance().saveString(MainActivity.this, "store_longitude", ""+mData.getDoubleExtra("longitude",0.0));
                SharedPreference.getInstance().saveString(MainActivity.this, "store_address", mData.getStringExtra("locality"));
                // Shows the locality in the location bar and also stores it as the store address.
                mLocationText.setText(mData.getStringExtra("locality"));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case CALL_PERMISSIOM:
                // Each branch acts only when the first result is a grant. An empty result array,
                // which happens when the request is interrupted, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    callIntent();
                break;

            case SCANNER:
                if(requestCode==SCANNER && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startActivity(new Intent(MainActivity.this,QrcodeBarcode.class));
                break;

            default:
                // Only the write-storage code reaches this action. A granted or denied answer
                // alike reloads the picture when the profile has a real one; other codes fall
                // through without effect.
                if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE && customerProfile != null && !customerProfile.getProfilePicture().equals("null") && customerProfile.getProfilePicture().trim().length() > 0) {
                    Picasso.with(MainActivity.this)
                            .load(AppConstants.mProfileImageBaseUrl + customerProfile.getProfilePicture())
                            .placeholder(R.drawable.menu_profile)
                            .fit()
                            .into(mProfileImg);
                }
            break;
        }
    }

    /**
     * After root categories load, the category version is requested again. Since the new version
     * was stored in categoryVersionSuccess, the repeat call takes that method's matching branch.
     */
    public void rootCategorySuccess()
    {
        iOSProgressHide();

        mCategoryController.getCategoryVersion();
        setupViewPager();
    }

    public void rootCategoryFailure(String message)
    {
        iOSProgressHide();

        snackBar(message);
    }


    private void staticHomePage() {
        String homePageListJson = SharedPreference.getInstance().getString(MainActivity.this, "homePageList");
        HomePage homePage = MyApplication.getGsonInstance().fromJson(homePageListJson, HomePage.class);

    }

    /**
     * Called from onRestart. With no connection it shows the error layout and retries itself.
     * Online, it adds the home fragment again.
     */
    public void refreshActivity()
    {

        if (!InternetCheck.isInternetOn(MainActivity.this))
        {
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshActivity();
                }
            });
        } else {
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            loadFragment();
        }
    }

    /**
     * The token itself is not used here. The call only moves on to requesting a cart id, whose
     * success ends in guestIdSuccess.
     */
    public void guestTokenSuccess(String guestToken)
    {
        loginController.getCartId();
    }

    public void guestIdSuccess()
    {
        iOSProgressHide();
    }

    public void guestTokenFailure(String message)
    {
        iOSProgressHide();
        snackBar(message);
    }

    /**
     * Clears the product tables when the product version changes. For example, stored "3" and
     * received "4" saves "4" and calls clearDb. A first run ("empty") or the same version only
     * saves it.
     */
    public void productVersionSuccess(String productVersion)
    {
        String prev_version = SharedPreference.getInstance().getString(MainActivity.this, "old_product_version");
        if (productVersion.equals(prev_version) || prev_version.equals("empty")) {
            SharedPreference.getInstance().saveString(MainActivity.this, "old_product_version", productVersion);

        } else {
            SharedPreference.getInstance().saveString(MainActivity.this, "old_product_version", productVersion);
            MainActivity.clearDb(MainActivity.this);

        }
    }

    public void homeFailure(String message)
    {

    }

    /**
     * Handles a freshly built home page after a language switch. It clears the product tables,
     * stores the response, applies its settings and theme, gathers featured product ids and either
     * fetches those products or goes straight to homeProductSuccess. Any failure is printed, and
     * the spinner stays up.
     */
    public void homeSuccess(String responce)
    {
        try
        {
            productdetailService.deleteServiceRecord();
            attributeService.deleteAttributeValues();
            customProductDetailService.deleteCustomProductDetailsRecord();
            optionService.deleteOptions();
            SharedPreference.getInstance().saveInt(MainActivity.this, "first_load", 1);
            // The price format is reset to "2" on every home-page rebuild.
            SharedPreference.getInstance().saveString(MainActivity.this, "priceFormat", "2");
            HomePage mainpagesubList = MyApplication.getGsonInstance().fromJson(responce, HomePage.class);
            // The response goes through Gson in both directions before it is stored, so the cache
            // holds only fields the HomePage model knows.
            String homePageVO = MyApplication.getGsonInstance().toJson(mainpagesubList);
            SharedPreference.getInstance().saveString(MainActivity.this, "homePageList", homePageVO);

            JSONObject jsonObject = new JSONObject(homePageVO);
            JSONObject emc_json = jsonObject.getJSONObject("result");
            HomePage mainpagesubList1 = MyApplication.getGsonInstance().fromJson(jsonObject.toString(), HomePage.class);

            // The result may have no home-page list. In that case the screen restarts without
            // fetching products.
            homePageLists = mainpagesubList1.getResult().getHomePageList();

            AppConstants.sharedPreferences(MainActivity.this, mainpagesubList1);
            AppConstants.storeIsoCode(MainActivity.this, mainpagesubList1);
            AppConstants.getStoreCode();
            CustomBackground.getTheme(MainActivity.this);
            if (homePageLists != null)
            {
                ArrayList<String> mFeatureProductLists = new ArrayList<>();
                for (int i = 0; i < homePageLists.size(); i++)
                {
                    List<ImageList> imagelist;
                    // Only slots 20 to 23 contribute product ids, and each image in those slots
                    // adds one. For example, two such slots with three images each give six ids.
                    if (homePageLists.get(i).getSlotnumber() == 20 || homePageLists.get(i).getSlotnumber() == 21 || homePageLists.get(i).getSlotnumber() == 22 || homePageLists.get(i).getSlotnumber() == 23)
                    {
                        new ArrayList<>();

                        imagelist = homePageLists.get(i).getImagelist();
                        for (int j = 0; j < imagelist.size(); j++)
                        {
                            // Ids are URL-encoded with UTF-8, so an id containing a space is sent
                            // with "+" in its place.
                            mFeatureProductLists.add(URLEncoder.encode(imagelist.get(j).getLink().getProduct().getIdProduct(), "UTF-8"));
                        }
                    }
                }
                if (mFeatureProductLists.size() != 0)
                {
                    productsController.getHomeProducts(mFeatureProductLists);
                }
                else {
                    homeProductSuccess();
                }
            }
            else {
                homeProductSuccess();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Finishing and restarting with the same intent runs onCreate again, so the new language,
     * theme and cached home page are read from preferences.
     */
    public void homeProductSuccess() {
        iOSProgressHide();
        finish();
        startActivity(getIntent());
    }

    public void loadApis() {
        // Copies the second language into "language_name" before applying it. The home page and
        // CMS list are then requested again in that language.
        SharedPreference.getInstance().saveString(MainActivity.this, "language_name", SharedPreference.getInstance().getString(MainActivity.this, "second_language_name"));
        AppConstants.setAppLanguage(MainActivity.this);
        iOSProgressShow();
        customerController.homePageBuilder();
        customerController.getCmsPageList();
    }

    public void categoryVersionSuccess(String categoryVersion) {
        // Quotes are stripped, so a raw value of "\"7\"" is compared as 7.
        String versionUpdate = categoryVersion.replace("\"", "");
        String prev_version = SharedPreference.getInstance().getString(MainActivity.this, "old_category_version");
        // Same version, or none stored yet: the version is saved, the product version is requested
        // and the fragments are rebuilt. A changed version is saved, and root categories are
        // fetched again.
        if (versionUpdate.equals(prev_version) || prev_version.equals("empty")) {
            SharedPreference.getInstance().saveString(MainActivity.this, "old_category_version", versionUpdate);
            mCategoryController.getProductVersion();
            setupViewPager();
            iOSProgressHide();
        } else {
            SharedPreference.getInstance().saveString(MainActivity.this, "old_category_version", versionUpdate);
            mCategoryController.rootCategories();
        }
    }

    /**
     * Refreshes the badge after a cart total arrives. The first total of the activity's life adds
     * the home fragment.
     */
    public void cartTotalSuccess()
    {
        iOSProgressHide();
        cartCount();

        if(isRefreshHome)
        {
            loadFragment();
            isRefreshHome=false;
        }

        if (!removecart) {
            snackBar(AppConstants.getTextString(MainActivity.this,AppConstants.addedCartText));
        } else {
            removecart = false;
        }
    }

    public void cartClearSuccess(String response)
    {
        iOSProgressHide();
        // The response is compared as the text "true". Only then is the language switch finished
        // through loadApis.
        if (response.equals("true")) {
            loadApis();
        } else {
            Toast.makeText(this, AppConstants.getTextString(MainActivity.this,AppConstants.cartClearError), Toast.LENGTH_SHORT).show();
        }
    }


    public void cartClearPaynowSuccess(String response) {
        iOSProgressHide();
    }


    public void cartClearFailure(String message)
    {
        iOSProgressHide();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void cartSuccess(int message) {
        iOSProgressHide();
        cartCount();
        // A value of 1 shows the "added to cart" text; any other value shows the item-added text.
        if (message == 1)
            snackBar(AppConstants.getTextString(MainActivity.this,AppConstants.addedCartText));
        else
            snackBar(AppConstants.getTextString(MainActivity.this,AppConstants.itemAddtoCartText));
    }

    public void walletcartSuccess(){
        iOSProgressHide();
        cartCount();
    }

    public void failureResponse(String message) {
        iOSProgressHide();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    /**
     * Flags the next cart total as a removal so no "added" snackbar appears. When a signed-in
     * user's cart id differs from the last one linked to an address, the address is attached to
     * the new cart. Cart totals are then refreshed.
     */
    public void loadCart() {
        removecart = true;
        if (!SharedPreference.getInstance().getString(MainActivity.this, "old_cart_id").equals(SharedPreference.getInstance().getString(MainActivity.this, "cart_id")) && SharedPreference.getInstance().getString(MainActivity.this, "guest_token").equals("empty")) {
            checkOutController.newCartIdAddressCall(SharedPreference.getInstance().getString(MainActivity.this, "cart_id"));
        }
        checkPaylaterItems();
    }

    public void cartIdAddressSuccess() {
        // Records the linked cart id so loadCart does not repeat the call for the same cart.
        SharedPreference.getInstance().saveString(this, "old_cart_id", SharedPreference.getInstance().getString(MainActivity.this, "cart_id"));
    }

    public void cartIdAddressFailure() {
    }



    /**
     * Asks to clear the cart before a language switch. The dialog cannot be dismissed by back or
     * outside taps, so one of its two buttons must be pressed.
     */
    public void showAlertdialog()
    {
        alertDialog = new Dialog(this);
        LayoutInflater inflator = getLayoutInflater();
        View v = inflator.inflate(R.layout.cart_clear_alet_dialog, null);
        PlaceholderTextView okButton = v.findViewById(R.id.okbut);
        PlaceholderTextView cancelButton = v.findViewById(R.id.cancelbut);
        PlaceholderTextView bodyText = v.findViewById(R.id.bodytext);
        PlaceholderTextView titleText = v.findViewById(R.id.title);
        View view = v.findViewById(R.id.view);
        // A transparent window background lets the layout's own shape show as the dialog edge.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.setContentView(v);
        alertDialog.setCancelable(false);
        alertDialog.show();
        CustomBackground.setTextPropertyWithColor(okButton,AppConstants.getTextString(MainActivity.this,AppConstants.okText),robotoMedium,CustomBackground.mThemeColor1);
        CustomBackground.setTextPropertyWithColor(cancelButton,AppConstants.getTextString(MainActivity.this,AppConstants.cancelText),robotoMedium,CustomBackground.mRedColor);
        CustomBackground.setTextPropertyWithColor(bodyText,AppConstants.getTextString(MainActivity.this,AppConstants.storeChangeCartClearAlert),robotoRegular,CustomBackground.mDarkGray);
        CustomBackground.setTextPropertyWithColor(titleText,AppConstants.getTextString(MainActivity.this,AppConstants.alertText),robotoMedium,CustomBackground.mThemeColor);
        view.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor));

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                iOSProgressShow();
                // The spinner stays visible until cartClearSuccess or cartClearFailure hides it.
                myCartController.clearCartItems();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Back sends the user to the launcher instead of finishing, so this activity stays alive
        // and is restarted later through onRestart.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    public void cmsSuccess() {
        setupViewPager();
    }

    public void cmsFailure(String response) {

        setupViewPager();
    }


    /**
     * Prompts the user to complete address details. Update opens the address screen, and
     * remind-later just dismisses the dialog. The dialog's views are kept in fields.
     */
    public void showDetailsAlertdialog()
    {
        detailsAlert = new Dialog(this);
        LayoutInflater inflator = getLayoutInflater();
        View addressDial = inflator.inflate(R.layout.alert_dialog, null);
         okBut = addressDial.findViewById(R.id.okbut);
        cancelBut = addressDial.findViewById(R.id.cancelbut);
        alertBodyText = addressDial.findViewById(R.id.bodytext);
        View lineView = addressDial.findViewById(R.id.lineview);
        detailsAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        detailsAlert.setContentView(addressDial);
        detailsAlert.setCancelable(false);
        detailsAlert.show();
        CustomBackground.setTextProperties(okBut,AppConstants.getTextString(MainActivity.this,AppConstants.updateNow),robotoMedium);
        CustomBackground.setTextProperties(cancelBut,AppConstants.getTextString(MainActivity.this,AppConstants.remindLaterText),robotoMedium);
        CustomBackground.setTextProperties(alertBodyText,AppConstants.getTextString(MainActivity.this,AppConstants.addressDetailsText),robotoRegular);
        okBut.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        cancelBut.setTextColor(Color.parseColor(CustomBackground.mRedColor));
        alertBodyText.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        lineView.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor1));

        okBut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                detailsAlert.dismiss();
                startActivity(new Intent(MainActivity.this, MyAddress.class));
            }
        });

        cancelBut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                detailsAlert.dismiss();
            }
        });
    }

    public void countSuccess(String count) {
        // A count of "0" hides the badge; any other string is shown as given inside the circle.
        if (!count.equals("0")) {
            mnotificationText.setVisibility(View.VISIBLE);
            CustomBackground.setCartCircle(mnotificationText);
            mnotificationText.setText(count);
        } else
            mnotificationText.setVisibility(View.GONE);
    }

    public void appUpdateSuccess(String versionName)
    {
        try
        {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            // Any difference between version names shows the update dialog, including a server
            // version older than the installed one. A missing package info is printed and ignored.
            if (!version.equals(versionName))
                showAppUpdatedialog();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener()
    {
        @Override
        public void onTabSelected(TabLayout.Tab tab)
        {
            // Moves the pager to the tapped tab. Styling is reapplied on both selection and
            // unselection, so the active-tab colours follow the change.
            mViewPager.setCurrentItem(tab.getPosition());
            //To apply active tab color's
            CustomBackground.setTablayoutProperties(MainActivity.this, mTabLayout);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab)
        {
            //To apply active tab color's
            CustomBackground.setTablayoutProperties(MainActivity.this, mTabLayout);
            // The tab bar background is reset to white each time a tab loses selection.
            mTabLayout.setBackgroundColor(Color.parseColor(CustomBackground.mWhiteColor));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab)
        {

        }
    };


    public void updateLocationUI(double latitude,double longitude) {
        // Records "home" as the caller before the map screen opens with the given coordinates.
        SharedPreference.getInstance().saveString(MainActivity.this,"screen_from","home");
        Intent i = new Intent(MainActivity.this, LocationMapsActivity.class);
        i.putExtra("latitude", latitude);
        i.putExtra("longitude", longitude);
        startActivity(i);
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // The controllers exist only after an online initialization, so nothing is reloaded until
        // a retry succeeds.
        if (loginController == null) {
            return;
        }

        // Leaving the category screen resets the "all categories" flag that the category label
        // set.
        SharedPreference.getInstance().saveBoolean(MainActivity.this, "is_all_category", false);

        // Fragments and the home page are rebuilt on every resume, so changes made on other
        // screens show up here.
        setupViewPager();
        loadFragment();

        /* reset the seller id */
        SharedPreference.getInstance().saveString(MainActivity.this, "seller_id", "");

        if (!mCustomerToken.equals("empty")) {
            customerController.getUnReadNotificationCount();
        }
        /* show the bottom navigation when the bottom menu is enabled */
        if (SharedPreference.getInstance().getBoolean(MainActivity.this, "is_bottom_menu")) {
            if (mBottomNavigationVw != null) {
                // 120 px of bottom padding keeps home content clear of the bottom navigation bar.
                mHomeContainerLay.setPadding(0, 0, 0, 120);
                mBottomNavigationVw.setSelectedItemId(R.id.navigation_home);
                loadBottomView(this);
            }
        }
        profileLoader();

        // Cart setup: a signed-in user requests the cart id. A guest without a token gets one
        // first, and guestTokenSuccess then requests the cart id. A guest without a cart id
        // requests one. A guest who has both goes straight to checkPaylaterItems.
        if (!mCustomerToken.equals("empty")) {
            loginController.getCartId();
        } else {
            if (SharedPreference.getInstance().getString(MainActivity.this, "guest_token").equals("empty")) {
                loginController.guestToken();
            } else if (SharedPreference.getInstance().getString(MainActivity.this, "cart_id").equals("empty")) {
                loginController.getCartId();

            } else {
                checkPaylaterItems();
            }
        }
        // Local product tables are cleared on every resume, after the requests above have started.
        AppConstants.clearProductsDb(MainActivity.this);

    }

    /**
     * Deletes product details, attribute values, custom product details and options. It takes a
     * Context so it can be called without an activity instance, as productVersionSuccess does.
     */
    public static void clearDb(Context mContext)
    {
        ProductdetailService productdetailService = new ProductdetailService(mContext);
        CustomProductDetailService customProductDetailService = new CustomProductDetailService(mContext);
        AttributeService attributeService = new AttributeService(mContext);
        OptionService optionService = new OptionService(mContext);
        productdetailService.deleteServiceRecord();
        attributeService.deleteAttributeValues();
        customProductDetailService.deleteCustomProductDetailsRecord();
        optionService.deleteOptions();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs before onResume on a return to this activity. A lost connection shows the error
        // layout there first.
        refreshActivity();
    }

    /**
     * Chooses the cart source. An open pay-now order clears the old order's cart data. A local
     * cart, while not coming from login, updates the badge from local storage. Every other case
     * asks the server for the cart total, which ends in cartTotalSuccess.
     */
    private void checkPaylaterItems() {
        if (SharedPreference.getInstance().getBoolean(MainActivity.this, "is_pay_now")) {
            AppConstants.clearoldOrderCartData(MainActivity.this);
        } else if (SharedPreference.getInstance().getBoolean(MainActivity.this, "is_local_cart") && !SharedPreference.getInstance().getBoolean(MainActivity.this, "from_login")) {
            iOSProgressHide();
            AppConstants.loadCartCount(this);
            cartCount();
        } else {
            myCartController.getCartTotal();
        }
    }
}
