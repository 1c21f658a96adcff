/*
 * Shared base for the app's screens. A subclass sets its layout, then calls initToolBar to wire
 * the toolbar, the cart and search icons, fonts, theme colours, chat and the optional bottom bar,
 * and then loadBottomView to add the cart badge and tab routing. Cart totals go from
 * QuantityUpdateService into the cart_count preference, and cartCount reads that key back to show
 * or hide both badges. Location work runs in a fixed order: onCreate builds the client and
 * request, fetchCurrentLocation gets permission and records the caller, startLocationUpdates
 * checks device settings, and updateLocation hands one fix to the caller before stopping updates.
 * The remaining methods build dialogs, a static spinner shared by every screen, analytics events,
 * and groups of preference removals for logout and checkout.
 */
package com.galvitor.eliteonestore.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.BankListAdapter;
import com.galvitor.eliteonestore.adapters.ProductConfigurationAttributesAdapter;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.database.AttributeService;
import com.galvitor.eliteonestore.database.CartImageService;
import com.galvitor.eliteonestore.database.CustomProductDetailService;
import com.galvitor.eliteonestore.database.MediaGalleryEntryService;
import com.galvitor.eliteonestore.database.OptionService;
import com.galvitor.eliteonestore.database.ProductdetailService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.database.WishListService;
import com.galvitor.eliteonestore.model.BankListModel;
import com.galvitor.eliteonestore.model.productModel.AttributeValue;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Picasso;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.PreChatForm;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.galvitor.eliteonestore.utils.AppConstants.changeWeightQtyType;
import static com.galvitor.eliteonestore.utils.CustomBackground.customDrawable;
import static com.galvitor.eliteonestore.utils.CustomBackground.mBlackColor;
import static com.galvitor.eliteonestore.utils.CustomBackground.mDKGrayColor;
import static com.galvitor.eliteonestore.utils.CustomBackground.mDarkGray;
import static com.galvitor.eliteonestore.utils.CustomBackground.mRedColor;
import static com.galvitor.eliteonestore.utils.CustomBackground.mTextColor;
import static com.galvitor.eliteonestore.utils.CustomBackground.mThemeColor;
import static com.galvitor.eliteonestore.utils.CustomBackground.mThemeColor1;
import static com.galvitor.eliteonestore.utils.CustomBackground.mTintColor;
import static com.galvitor.eliteonestore.utils.CustomBackground.mWhiteColor;
import static com.galvitor.eliteonestore.utils.CustomBackground.setToolbarBgcolor;

/**
 * Base Activity is extended the {@link AppCompatActivity}.
 * Common functions reside here.
 */
@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    /**
     * Held statically, so one spinner is shared by every screen built on this class.
     * iOSProgressShow replaces any spinner already showing, and the static iOSProgressHide can
     * close it from any screen or callback without an instance reference.
     */
    public static IOSDialog iosDialog;
    /*Common ID's*/
    public Toolbar mToolbar;
    /**
     * Toolbar icons found by initToolBar. iconColors and cartCount use them without null checks,
     * so every layout that uses this base needs these ids, and initToolBar must run before either
     * method.
     */
    public ImageView mSearchIcon, mCartIcon, mApplogoImg, mNotificationImage;
    public CoordinatorLayout mCoordinatorLayout;
    public LinearLayout mApplogoLayout;
    public LinearLayout mTitlesLayout;

    public BottomNavigationView mBottomNavigationVw;
    public RelativeLayout networkLayout;
    public FloatingActionButton chatButton;
    public TextView networkTitle, networkMsg, networkTry;
    /**
     * Toolbar texts. mCartText is the toolbar cart badge that cartCount shows, fills, hides and
     * animates.
     */
    public PlaceholderTextView mToolbarTitle, mToolbarCategory, mToolbarCount, mCartText, mnotificationText;
    public PlaceholderTextView mToolbarSubTitle;
    /**
     * Last fix delivered by the location callback. It stays null until the first result, and
     * updateLocation does nothing while it is null.
     */
    public Location mCurrentLocation;
    /**
     * Every typeface field is null until setTextFonts runs, which initToolBar does. The dialog
     * methods pass these fonts to CustomBackground, so they depend on initToolBar having been
     * called first.
     */
    public Typeface dinMedium;
    public Typeface latoBold;
    public Typeface latoItalic;
    public Typeface latoRegular;
    public Typeface dinproBold;
    public Typeface dinproRegular;
    public Typeface opensansRegular;
    public Typeface openSansBold;
    public Typeface openSansItalic;
    public Typeface oxygenBold;
    public Typeface oxygenItalic;
    public Typeface oxygenRegular;
    public Typeface ralewayBold;
    public Typeface ralewayRegular;
    public Typeface ralewayItalic;
    public Typeface wildWest;
    public Typeface comicSansMs;
    public Typeface bedRock;
    public Typeface robotoLight;
    public Typeface robotoBold;
    public Typeface robotoMedium;
    public Typeface robotoRegular;
    public Typeface robotoItalic;
    public Typeface proximanovaRegular;
    public Typeface proximanovaAltRegular;
    public Typeface openSansCondBold;
    public Typeface timesNewRoman, verdana;
    /*Widgets*/
    private PlaceholderTextView mCartNavigationCountText;
    /*cart screen*/
    MyCartController myCartController;

    /**
     * Chat account key, read from the zopium preference in zopimAccountKey and passed to
     * ZopimChat.init.
     */
    private String zopimKey;

    /**
     * The screen that should receive results. loadBottomView and fetchCurrentLocation set it. The
     * bottom-bar listener, cartCount and updateLocation test it with instanceof to choose
     * navigation targets, badge visibility and which updateLocationUI to call.
     */
    private Context mContext;
    /*Quantity update service*/
    public QuantityUpdateService quantityUpdateService;
    /**
     * Dialog references kept so that other code can dismiss them: the weight picker's submit
     * closes weightAttributeDialog, and closeAttributeDialog closes mAttributeDialog from outside.
     */
    private Dialog weightAttributeDialog, mAttributeDialog;
    /**
     * showAlertdialog and showAppUpdatedialog create new dialogs on each call and overwrite these
     * fields. Their click listeners read the field when clicked, so they dismiss the dialog the
     * field holds at that moment.
     */
    private Dialog mDialog;
    private PlaceholderTextView alertBodyText;
    private Dialog appUpdateAlert;
    private FirebaseAnalytics mFirebaseAnalytics;

    /*Location tracking*/
    private static final String TAG = LocationActivity.class.getSimpleName();
    /**
     * Desired interval between location fixes: 10000 ms, or ten seconds.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    /**
     * Half the desired interval, 10000 / 2 = 5000 ms. It is the fastest rate at which fixes are
     * delivered when the device produces them sooner.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    /**
     * Request code used when resolving the location settings.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Provides access to the Fused Location Provider API.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Provides access to the Location Settings API.
     */
    private SettingsClient mSettingsClient;
    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    private LocationRequest mLocationRequest;
    /**
     * Stores the types of location services the client is interested in using. Used for checking
     * settings to determine if the device has optimal location settings.
     */
    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Callback for Location events.
     */
    private LocationCallback mLocationCallback;
    /**
     * Time when the location was updated represented as a String.
     */
    private String mLastUpdateTime;

    /**
     * Weight from the last submit in the weight picker: kilograms plus grams divided by 1000. It
     * is recomputed on every submit.
     */
    double mWeightQty = 0;
    /**
     * Static bank code for the bank list dialog. Opening the dialog and pressing its cancel button
     * both reset it to empty text, and submit proceeds only when it holds non-blank text. This
     * class assigns no other value to it.
     */
    public static String mBankCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics instance must exist before sendGoogleAnalytics or eventGoogleAnalytics
        // runs, including from the toolbar click handlers set up in initToolBar.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Location objects are built here, before a subclass can call fetchCurrentLocation.
        // startLocationUpdates and stopLocationUpdates use the clients, request and callback
        // without null checks.
        initLocation();

    }

    /*custom toolbar method*/
    public void initToolBar() {
        // initToolBar must be called after setContentView, because every lookup below searches the
        // current layout. The chat library is set up here, which is before floatingButton can
        // start a chat.
        AppConstants.customeLanguage(this);
        zopimAccountKey();
        mToolbar = findViewById(R.id.toolbar);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mToolbarSubTitle = findViewById(R.id.toolbar_sub_title);
        mToolbarCategory = findViewById(R.id.toolbar_category);
        mToolbarCount = findViewById(R.id.toolbar_count);
        mApplogoImg = findViewById(R.id.app_logo);
        mApplogoLayout = findViewById(R.id.app_logo_layout);
        mTitlesLayout = findViewById(R.id.titles_layout);
        mCartIcon = findViewById(R.id.cart_icon);
        mSearchIcon = findViewById(R.id.search_icon);
        mNotificationImage = findViewById(R.id.notification_icon);
        mCartText = findViewById(R.id.cart_text);
        mnotificationText = findViewById(R.id.notification_text);
        // Created here rather than in onCreate. cartCount reads quantities through this service,
        // so cartCount works only after initToolBar.
        quantityUpdateService = new QuantityUpdateService(BaseActivity.this);

        mBottomNavigationVw = findViewById(R.id.bottom_nav_view);

        // setSupportActionBar must come first. getSupportActionBar returns the toolbar-backed bar
        // only after this call, and the next lines use that bar without a null check.
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(true);

        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Sets a back arrow tinted with the theme tint colour. iconColors, called below, replaces
        // it with another tinted drawable chosen by its flag.
        getSupportActionBar().setHomeAsUpIndicator(customDrawable(this, R.drawable.ic_arrow_back, mTintColor));

        setToolbarBgcolor(mToolbar);
        // Fonts are loaded here because the toolbar titles are styled with robotoBold and
        // robotoLight just below.
        setTextFonts();
        chatButton = findViewById(R.id.chat_fab);
        // The chat button is optional in layouts and starts hidden. floatingButton makes it
        // visible later.
        if (chatButton != null)
            chatButton.setVisibility(View.GONE);

        mToolbarTitle.setTypeface(robotoBold);
        mToolbarCategory.setTypeface(robotoBold);
        mToolbarCount.setTypeface(robotoLight);
        mToolbarTitle.setTextColor(Color.parseColor(mTextColor));
        mToolbarCategory.setTextColor(Color.parseColor(mTextColor));
        mToolbarCount.setTextColor(Color.parseColor(mTextColor));

        // Colouring the status bar needs API 21 and the window flag that lets the window draw
        // system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(mThemeColor));
        }

        // false selects the back-arrow indicator rather than the menu icon.
        iconColors(false);

        /*Bottom navigation check condition*/
        if (mBottomNavigationVw != null) {
            // The bottom bar is shown only when the is_bottom_menu preference is true. Layouts
            // without the view skip this step.
            if (SharedPreference.getInstance().getBoolean(this, "is_bottom_menu")) {
                mBottomNavigationVw.setVisibility(View.VISIBLE);
            } else {
                mBottomNavigationVw.setVisibility(View.GONE);
            }
        }

        // A stored logo URL is loaded when it has non-blank text. Otherwise, including when it is
        // null, the bundled logo drawable is shown.
        if (SharedPreference.getInstance().getString(BaseActivity.this, "logo") != null && SharedPreference.getInstance().getString(BaseActivity.this, "logo").trim().length() > 0) {
            Picasso.with(BaseActivity.this).load(SharedPreference.getInstance().getString(BaseActivity.this, "logo")).into(mApplogoImg);
        } else {
            Picasso.with(BaseActivity.this).load(R.drawable.app_logo).into(mApplogoImg);
        }

        // Each toolbar click logs an analytics event before opening its screen. The cart icon
        // opens the cart, and the search icon opens recent searches without the general_search
        // extra that the bottom bar adds.
        mCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventGoogleAnalytics("Cart Icon", "Cart page opened");
                startActivity(new Intent(BaseActivity.this, MyCartActivity.class));
            }
        });

        mSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventGoogleAnalytics("Search", "Product name search");
                Intent excludeIntent = new Intent(BaseActivity.this, RecentSearchActivity.class);
                startActivity(excludeIntent);
            }
        });
    }

    /*Bottom navigation with badge icon*/
    public void loadBottomView(Context mContext) {
        // Must run after initToolBar, because it uses mBottomNavigationVw and robotoBold. The
        // badge is inflated into the menu item view at index 3, the item titled with the cart text
        // below, and stays hidden until cartCount shows it.
        this.mContext = mContext;
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) mBottomNavigationVw.getChildAt(0);
        View v = menuView.getChildAt(3);
        BottomNavigationItemView itemView = (BottomNavigationItemView) v;
        View badge = LayoutInflater.from(this).inflate(R.layout.badge_icon, menuView, false);
        mCartNavigationCountText = badge.findViewById(R.id.notification_badge);
        CustomBackground.setCartCircle(mCartNavigationCountText);
        mCartNavigationCountText.setTextColor(Color.parseColor(mWhiteColor));
        mCartNavigationCountText.setTypeface(robotoBold);
        mCartNavigationCountText.setVisibility(View.GONE);
        itemView.addView(badge);
        // Titles are set by position, so the menu resource must keep five items in this order:
        // home, account, search, cart, settings.
        mBottomNavigationVw.getMenu().getItem(0).setTitle(AppConstants.getTextString(this.mContext, AppConstants.homeText));
        mBottomNavigationVw.getMenu().getItem(1).setTitle(AppConstants.getTextString(this.mContext, AppConstants.accountText));
        mBottomNavigationVw.getMenu().getItem(2).setTitle(AppConstants.getTextString(this.mContext, AppConstants.searchText));
        mBottomNavigationVw.getMenu().getItem(3).setTitle(AppConstants.getTextString(this.mContext, AppConstants.cartText));
        mBottomNavigationVw.getMenu().getItem(4).setTitle(AppConstants.getTextString(this.mContext, AppConstants.settingsText));

        // The fifth item is relabelled per screen: categories on the category screen and products
        // on the product list screens. The listener below ignores taps on that item on those
        // screens.
        if (this.mContext instanceof SingleSellerCategoriesActivity) {
            mBottomNavigationVw.getMenu().getItem(4).setIcon(R.drawable.ic_category);
            mBottomNavigationVw.getMenu().getItem(4).setTitle(AppConstants.getTextString(this.mContext, AppConstants.categoryText));
        } else if (this.mContext instanceof ProductListViewPageActivity || this.mContext instanceof ProductlistActivity) {
            mBottomNavigationVw.getMenu().getItem(4).setIcon(R.drawable.ic_product);
            mBottomNavigationVw.getMenu().getItem(4).setTitle(AppConstants.getTextString(this.mContext, AppConstants.productsText));
        }

        mBottomNavigationVw.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Cart and search always start a screen; search passes general_search as
                        // true. Home and account start only when the current screen is a different
                        // one. Settings is skipped on the settings, category and product list
                        // screens.
                        if (item.getItemId() == R.id.navigation_cart) {
                            startActivity(new Intent(BaseActivity.this.mContext, MyCartActivity.class));
                        } else if (item.getItemId() == R.id.navigation_settings) {
                            if (BaseActivity.this.mContext instanceof SettingsActivity
                                    || BaseActivity.this.mContext instanceof SingleSellerCategoriesActivity
                                    || BaseActivity.this.mContext instanceof ProductListViewPageActivity
                                    || BaseActivity.this.mContext instanceof ProductlistActivity) {

                            } else {
                                startActivity(new Intent(BaseActivity.this.mContext, SettingsActivity.class));
                            }
                        } else if (item.getItemId() == R.id.navigation_search) {
                            Intent indSearchIntent = new Intent(BaseActivity.this.mContext, RecentSearchActivity.class);
                            indSearchIntent.putExtra("general_search", true);
                            startActivity(indSearchIntent);
                        } else if (item.getItemId() == R.id.navigation_home) {
                            if (!(BaseActivity.this.mContext instanceof MainActivity)) {
                                startActivity(new Intent(BaseActivity.this.mContext, MainActivity.class));
                            }
                        } else if (item.getItemId() == R.id.navigation_accounts) {
                            if (!(BaseActivity.this.mContext instanceof MyAccountActivity)) {
                                startActivity(new Intent(BaseActivity.this.mContext, MyAccountActivity.class));
                            }
                        }
                        // Returning false tells BottomNavigationView not to mark the tapped item
                        // as selected, so the highlighted tab stays the same after a tap.
                        return false;
                    }
                });
        // Refreshes both badges now that mCartNavigationCountText exists.
        cartCount();
    }


    /*Initialize location */
    public void initLocation() {
        // initialize the necessary libraries
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Builds everything startLocationUpdates needs. Updates are not requested until
        // fetchCurrentLocation has obtained permission.
        mSettingsClient = LocationServices.getSettingsClient(this);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Only the latest fix in each batch is kept, with its time as text. updateLocation
                // then forwards that fix and stops further updates.
                mCurrentLocation = locationResult.getLastLocation();
                mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
                updateLocation();
            }
        };

        // Requests high-accuracy fixes every 10 s with a 5 s fastest interval. The same request is
        // wrapped in the settings request, so the device check tests exactly what will later be
        // requested.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /*Send current screen values to the google analytics*/
    public void sendGoogleAnalytics(String currentScreen) {
        // Records the given screen name for this activity. The null third argument means no screen
        // class override.
        mFirebaseAnalytics.setCurrentScreen(this, currentScreen, null);
    }

    /*Send event values to the google analytics*/
    public void eventGoogleAnalytics(String value, String name) {
        // Logs a SELECT_CONTENT event with the name as ITEM_NAME and the value plus " Click" as
        // CONTENT_TYPE. For example, eventGoogleAnalytics("Search", ...) records "Search Click".
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, value + " Click");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /*Custom colors of icon method*/
    public void iconColors(Boolean mValue) {

        // true shows the tinted menu icon as the home indicator; false shows the tinted white back
        // arrow. The three toolbar icons are tinted the same way in both cases.
        if (mValue) {
            getSupportActionBar().setHomeAsUpIndicator(customDrawable(this, R.drawable.ic_menu_black, mTintColor));
        } else {
            getSupportActionBar().setHomeAsUpIndicator(customDrawable(this, R.drawable.ic_arrow_back_white, mTintColor));
        }
        mCartIcon.setImageDrawable(customDrawable(this, R.drawable.ic_cart, mTintColor));
        mSearchIcon.setImageDrawable(customDrawable(this, R.drawable.ic_search, mTintColor));
        mNotificationImage.setImageDrawable(customDrawable(this, R.drawable.home_notification, mTintColor));
        // Badge text colour is set only when cart_count_color holds something other than the
        // "empty" marker. Otherwise the layout's own colour stays.
        if (!SharedPreference.getInstance().getString(this, "cart_count_color").equals("empty")) {
            mCartText.setTextColor(Color.parseColor(mTextColor));
            mnotificationText.setTextColor(Color.parseColor(mTextColor));
        }
    }

    /*Cart count display method*/
    public void cartCount() {
        /* Loading the cart count from local */
        AppConstants.loadCartCount(this);
        // Writes the local quantity total to cart_count first, then decides visibility from that
        // stored text. If reading the quantity throws, the value stored earlier is used instead.
        SharedPreference sharedPreference = SharedPreference.getInstance();
        try {
            SharedPreference.getInstance().saveString(BaseActivity.this, "cart_count", "" + quantityUpdateService.retrieveQty());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "empty" and "0" both hide the toolbar badge and the bottom badge. A stored "3" shows 3
        // on the toolbar badge and, when the bottom menu is on and its badge exists, on the bottom
        // badge too.
        if (sharedPreference.getString(this, "cart_count").equals("empty") || sharedPreference.getString(this, "cart_count").equals("0")) {
            mCartText.setVisibility(View.GONE);
            if (mCartNavigationCountText != null) {
                mCartNavigationCountText.setVisibility(View.GONE);
            }
        } else {
            mCartText.setVisibility(View.VISIBLE);
            CustomBackground.setCartCircle(mCartText);
            mCartText.setText(SharedPreference.getInstance().getString(BaseActivity.this, "cart_count"));
            if (SharedPreference.getInstance().getBoolean(this, "is_bottom_menu") && mCartNavigationCountText != null) {
                // On the main, account, settings and category screens, the toolbar badge is hidden
                // again, so the count appears only in the bottom bar.
                if (this.mContext instanceof MainActivity || this.mContext instanceof MyAccountActivity
                        || this.mContext instanceof SettingsActivity
                        || this.mContext instanceof SingleSellerCategoriesActivity) {
                    mCartText.setVisibility(View.GONE);
                }
                mCartNavigationCountText.setVisibility(View.VISIBLE);
                mCartNavigationCountText.setText(SharedPreference.getInstance().getString(BaseActivity.this, "cart_count"));
            }
            // The animation is applied to the toolbar badge even when the line above has just
            // hidden it.
            AppConstants.loadCartAnimation(this, mCartText);
        }
    }

    /*Show toast message*/
    public void snackBar(String message) {
        // Shows a short Toast with the message.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /*loading icon start*/
    public void iOSProgressShow() {
        // Any spinner already showing is dismissed first, so the static field holds only one. The
        // new spinner cannot be cancelled by the user and must be closed with iOSProgressHide.
        if (iosDialog != null && iosDialog.isShowing()) {
            iOSProgressHide();
        }
        iosDialog = new IOSDialog.Builder(BaseActivity.this)
                .setSpinnerColor(Color.parseColor(mThemeColor))
                .setCancelable(false).build();
        iosDialog.show();
    }

    /*Loading icon start for black color */
    public void iOSStartProgressShow() {
        // Same as iOSProgressShow, but with a black spinner instead of the theme colour.
        if (iosDialog != null && iosDialog.isShowing()) {
            iOSProgressHide();
        }
        iosDialog = new IOSDialog.Builder(BaseActivity.this)
                .setSpinnerColor(Color.parseColor("#000000"))
                .setCancelable(false).build();
        iosDialog.show();
    }

    /*Call login page*/
    public void callLogin() {
        // Sets inner_login before opening the account screen. Logout resets this flag to false.
        SharedPreference.getInstance().saveBoolean(BaseActivity.this, "inner_login", true);
        Intent loadpage = new Intent(BaseActivity.this, AccountActivity.class);
        startActivity(loadpage);
    }

    /*loading icon stop*/
    public static void iOSProgressHide() {
        // Clearing the field after dismissing lets the show methods start fresh, and makes
        // repeated hide calls do nothing.
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
    }

    /*Initializing common fonts */
    public void setTextFonts() {

        // Every typeface field is loaded from one of a few bundled asset files, so several fields
        // share the same file. Each call creates new Typeface objects, and the fields stay null
        // until this method runs.
        robotoLight = Typeface.createFromAsset(this.getAssets(), "fonts/opensanslight.ttf");

        robotoBold = Typeface.createFromAsset(this.getAssets(), "fonts/opensansbold.ttf");

        robotoMedium = Typeface.createFromAsset(this.getAssets(), "fonts/opensanssemibold.ttf");

        robotoRegular = Typeface.createFromAsset(this.getAssets(), "fonts/opensansregular.ttf");

        robotoItalic = Typeface.createFromAsset(this.getAssets(), "fonts/opensansitalic.ttf");

        proximanovaRegular = Typeface.createFromAsset(this.getAssets(), "fonts/opensansregular.ttf");

        opensansRegular = Typeface.createFromAsset(this.getAssets(), "fonts/opensansregular.ttf");

        dinMedium = Typeface.createFromAsset(this.getAssets(), "fonts/opensanssemibold.ttf");

        dinproBold = Typeface.createFromAsset(this.getAssets(), "fonts/opensansbold.ttf");

        dinproRegular = Typeface.createFromAsset(this.getAssets(), "fonts/opensansregular.ttf");

        proximanovaAltRegular = Typeface.createFromAsset(this.getAssets(), "fonts/opensansregular.ttf");

        openSansCondBold = Typeface.createFromAsset(this.getAssets(), "fonts/opensanscondbold.ttf");

        timesNewRoman = Typeface.createFromAsset(this.getAssets(), "fonts/opensanslight.ttf");

        verdana = Typeface.createFromAsset(this.getAssets(), "fonts/opensansregular.ttf");

        comicSansMs = Typeface.createFromAsset(this.getAssets(), "fonts/opensansbold.ttf");

        wildWest = Typeface.createFromAsset(this.getAssets(), "fonts/opensansregular.ttf");

        bedRock = Typeface.createFromAsset(this.getAssets(), "fonts/opensansregular.ttf");

        latoBold = Typeface.createFromAsset(this.getAssets(), "fonts/opensansbold.ttf");

        latoRegular = Typeface.createFromAsset(this.getAssets(), "fonts/opensansregular.ttf");

        latoItalic = Typeface.createFromAsset(this.getAssets(), "fonts/opensansitalic.ttf");

        openSansBold = Typeface.createFromAsset(this.getAssets(), "fonts/opensansbold.ttf");

        openSansItalic = Typeface.createFromAsset(this.getAssets(), "fonts/opensansitalic.ttf");

        oxygenBold = Typeface.createFromAsset(this.getAssets(), "fonts/opensanssemibold.ttf");

        oxygenItalic = Typeface.createFromAsset(this.getAssets(), "fonts/opensansitalic.ttf");

        oxygenRegular = Typeface.createFromAsset(this.getAssets(), "fonts/opensansregular.ttf");

        ralewayBold = Typeface.createFromAsset(this.getAssets(), "fonts/opensansbold.ttf");

        ralewayRegular = Typeface.createFromAsset(this.getAssets(), "fonts/opensansregular.ttf");

        ralewayItalic = Typeface.createFromAsset(this.getAssets(), "fonts/opensansitalic.ttf");
    }

    /*No Internet Error*/
    public void initNetworkError() {
        // Needs a layout that contains the no-internet views. The localized texts are written only
        // when InternetCheck reports a connection; otherwise the layout's own texts remain. Fonts
        // are loaded from assets directly, so this method does not depend on setTextFonts.
        networkLayout = findViewById(R.id.no_internet_layout);
        networkTitle = findViewById(R.id.no_internet_title);
        networkMsg = findViewById(R.id.no_internet_msg);
        networkTry = findViewById(R.id.no_internet_try);
        if (InternetCheck.isInternetOn(this)) {
            networkTitle.setText(AppConstants.getTextString(this, AppConstants.notAbleToConnectText));
            networkMsg.setText(AppConstants.getTextString(this, AppConstants.pleaseCheckYourInternetConnectionText));
            networkTry.setText(AppConstants.getTextString(this, AppConstants.tryAgainText));
        }
        networkTitle.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/opensanssemibold.ttf"));
        networkMsg.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/opensanslight.ttf"));
        networkTry.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/opensanssemibold.ttf"));
    }

    /*Floating button initialization*/
    public void floatingButton() {
        // Requires chatButton to be non-null, so the layout must contain the chat button and
        // initToolBar must have found it. The button is shown at normal size, tinted with the
        // theme colour, and starts a chat session when tapped.
        chatButton.setVisibility(View.VISIBLE);
        chatButton.setSize(FloatingActionButton.SIZE_NORMAL);
        chatButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mThemeColor)));
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every pre-chat field is required and editable, so the visitor must fill in name,
                // email, phone, department and message before the chat starts. The session config
                // carries this form into the chat screen.
                PreChatForm preChatForm = new PreChatForm.Builder()
                        .name(PreChatForm.Field.REQUIRED_EDITABLE)
                        .email(PreChatForm.Field.REQUIRED_EDITABLE)
                        .phoneNumber(PreChatForm.Field.REQUIRED_EDITABLE)
                        .department(PreChatForm.Field.REQUIRED_EDITABLE)
                        .message(PreChatForm.Field.REQUIRED_EDITABLE)
                        .build();
                ZopimChat.SessionConfig config = new ZopimChat.SessionConfig().preChatForm(preChatForm);
                ZopimChatActivity.startActivity(BaseActivity.this, config);
                ZopimChat.trackEvent("Started chat with mandatory pre-chat form");

            }
        });
    }

    /*show the Weight Attribute Dialog */
    public void showWeightAttributedialog(final Context context, final String mSku, String mKgYMaxValue, String mKgMinValue,
                                          String mKgStepValue, String mGramMaxValue, String mGramMinValue, String mGramStepValue, ProductsDetail mDetails) {
        // A new cart controller is created on each call, using the caller's context. Submit uses
        // it only on the server-cart path.
        myCartController = new MyCartController(context);
        weightAttributeDialog = new Dialog(context);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.picker_dialog_layout, null);
        PlaceholderTextView cancel = dialogLayout.findViewById(R.id.cancel);
        PlaceholderTextView submit = dialogLayout.findViewById(R.id.submit);
        PlaceholderTextView title = dialogLayout.findViewById(R.id.title);
        final NumberPicker kgPicker = dialogLayout.findViewById(R.id.kg_picker);
        final NumberPicker gramPicker = dialogLayout.findViewById(R.id.gram_picker);

        // The transparent window background, bottom gravity and full-width layout make the picker
        // appear as a sheet along the bottom edge of the screen.
        weightAttributeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        weightAttributeDialog.setContentView(dialogLayout);
        WindowManager.LayoutParams wmlp = weightAttributeDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM;
        weightAttributeDialog.getWindow().setAttributes(wmlp);
        weightAttributeDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        weightAttributeDialog.show();

        ArrayList<String> mKgList = new ArrayList<>();

        ArrayList<String> mGmList = new ArrayList<>();

        final String mKgLabel = AppConstants.getTextString(this, AppConstants.kgLabel);
        final String mGmLabel = AppConstants.getTextString(this, AppConstants.gramLabel);

        // The pickers are only filled when all six bounds are non-empty. If any bound is empty,
        // both lists stay empty and pressing submit treats the selection as a zero weight.
        if (!mKgYMaxValue.equals("") && !mKgMinValue.equals("") && !mKgStepValue.equals("") && !mGramMaxValue.equals("") && !mGramMinValue.equals("") && !mGramStepValue.equals("")) {
            // Each list steps from min to max inclusive. With kg min 0, max 2 and step 0.5, the
            // values are 0, 0.5, 1, 1.5 and 2: five entries, each followed by a space and the kg
            // label. When changeWeightQtyType returns -1 the raw double text is used; otherwise
            // its result is used.
            for (double k = Double.parseDouble(mKgMinValue); k <= Double.parseDouble(mKgYMaxValue); k = k + Double.parseDouble(mKgStepValue))
                mKgList.add(((changeWeightQtyType(k) == -1) ? k + "" : changeWeightQtyType(k)) + " " + mKgLabel);
            for (double k = Double.parseDouble(mGramMinValue); k <= Double.parseDouble(mGramMaxValue); k = k + Double.parseDouble(mGramStepValue))
                mGmList.add(((changeWeightQtyType(k) == -1) ? k + "" : changeWeightQtyType(k)) + " " + mGmLabel);
            // Picker indexes run from 0 to size - 1 and map directly to list positions, which
            // submit relies on. Wrapping is off, so both ends are hard stops.
            kgPicker.setMinValue(0);
            kgPicker.setMaxValue(mKgList.size() - 1);
            kgPicker.setWrapSelectorWheel(false);
            kgPicker.setDisplayedValues(mKgList.toArray(new String[mKgList.size()]));
            gramPicker.setMinValue(0);
            gramPicker.setMaxValue(mGmList.size() - 1);
            gramPicker.setWrapSelectorWheel(false);
            gramPicker.setDisplayedValues(mGmList.toArray(new String[mGmList.size()]));
        }
        CustomBackground.setTextPropertyWithColor(cancel, AppConstants.getTextString(this, AppConstants.cancelText), robotoBold, mRedColor);
        CustomBackground.setTextPropertyWithColor(submit, AppConstants.getTextString(this, AppConstants.doneText), robotoBold, mThemeColor1);
        CustomBackground.setTextPropertyWithColor(title, AppConstants.getTextString(this, AppConstants.weightLabel), robotoBold, mBlackColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen entries are parsed back by removing the labels. For example, kg "1.5"
                // and gram "250" give 1.5 + 250 / 1000 = 1.75. Empty lists give 0, which leads to
                // the minimum-weight toast.
                mWeightQty = (mKgList.isEmpty() || mGmList.isEmpty()) ? 0 : (Double.parseDouble(mKgList.get(kgPicker.getValue()).replace(mKgLabel, "").trim()) + (Double.parseDouble(mGmList.get(gramPicker.getValue()).replace(mGmLabel, "").trim()) / 1000));
                if (mWeightQty > 0) {
                    weightAttributeDialog.dismiss();

                    // With a local cart, the weight is added to the quantity already stored for
                    // the SKU, and the badges refresh at once; a product list caller also redraws
                    // its rows. Otherwise a spinner shows while the controller adds the weight to
                    // the server cart.
                    if (SharedPreference.getInstance().getBoolean(context, "is_local_cart")) {
                        AppConstants.insertUpdateData(context, mSku, AppConstants.getLocalQty(context, mSku) + mWeightQty, mDetails, null, true, "", false);
                        cartCount();
                        if (context instanceof ProductlistActivity) {
                            ((ProductlistActivity) context).refreshList();
                        }
                    } else {
                        iOSProgressShow();
                        myCartController.addToCartWeight(mSku, mWeightQty, null);
                    }
                } else {
                    Toast.makeText(context, AppConstants.getTextString(context, AppConstants.atleastSelectMinimumWeightText), Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                weightAttributeDialog.dismiss();
            }
        });
    }

    /**
     * Shows a prompt that cannot be dismissed by back or an outside tap. Update now closes it and
     * opens the store listing for this app's package through a view intent; remind later only
     * closes it.
     */
    public void showAppUpdatedialog() {
        appUpdateAlert = new Dialog(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.app_update_dialog, null);
        PlaceholderTextView okbtn = convertView.findViewById(R.id.okbut);
        PlaceholderTextView cancelbtn = convertView.findViewById(R.id.cancelbut);
        alertBodyText = convertView.findViewById(R.id.bodytext);
        View view = convertView.findViewById(R.id.lineview);

        appUpdateAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        appUpdateAlert.setContentView(convertView);
        appUpdateAlert.setCancelable(false);
        appUpdateAlert.show();
        CustomBackground.setTextPropertyWithColor(okbtn, AppConstants.getTextString(this, AppConstants.updateNow), robotoMedium, mBlackColor);
        CustomBackground.setTextPropertyWithColor(cancelbtn, AppConstants.getTextString(this, AppConstants.remindLaterText), robotoMedium, mRedColor);
        CustomBackground.setTextPropertyWithColor(alertBodyText, AppConstants.getTextString(this, AppConstants.appUpdate), robotoRegular, mDKGrayColor);
        view.setBackgroundColor(Color.parseColor(mThemeColor1));

        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                appUpdateAlert.dismiss();
                Intent go = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en"));
                startActivity(go);
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appUpdateAlert.dismiss();
            }
        });
    }

    /**
     * The toolbar home button acts as back. super still runs afterwards, and its return value is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem items) {
        switch (items.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(items);
    }

    /**
     * Clears the signed-in customer's token, profile, session and cart keys. Logout calls this and
     * then stores customer_token as "empty".
     */
    public void deleteCredentials() {
        SharedPreference.getInstance().removeValue(this, "customer_token");
        SharedPreference.getInstance().removeValue(this, "customer_info");
        SharedPreference.getInstance().removeValue(this, "customer_registration");
        SharedPreference.getInstance().removeValue(this, "customer");
        SharedPreference.getInstance().removeValue(this, "customerid");
        SharedPreference.getInstance().removeValue(this, "sessionid");
        SharedPreference.getInstance().removeValue(this, "cart_id");
        SharedPreference.getInstance().removeValue(this, "cart_count");
        SharedPreference.getInstance().removeValue(this, "social_profile_id");
        SharedPreference.getInstance().removeValue(this, "google_profile_id");
        SharedPreference.getInstance().removeValue(this, "business");
    }

    /**
     * Removes saved guest addresses, country ids and checkout data, and leaves the customer
     * session keys alone.
     */
    public void deleteGuestDetails() {
        SharedPreference.getInstance().removeValue(this, "shippingAddressValues");
        SharedPreference.getInstance().removeValue(this, "billingAddressValues");
        SharedPreference.getInstance().removeValue(this, "shippingCountryId");
        SharedPreference.getInstance().removeValue(this, "billingCountryId");
        SharedPreference.getInstance().removeValue(this, "checkout");
        SharedPreference.getInstance().removeValue(this, "guest_billing");
    }


    /*Delete checkout values method*/
    public void deleteValue() {
        // Clears checkout state and the chosen shipping and billing entries. These keys
        // (shippingAddress, billing_id) are spelled differently from those in removeChangeAddress
        // (shipping_address, billing_Id), so the two methods clear different entries.
        SharedPreference.getInstance().removeValue(this, "checkout");
        SharedPreference.getInstance().removeValue(this, "shipping_name");
        SharedPreference.getInstance().removeValue(this, "shippingAddress");
        SharedPreference.getInstance().removeValue(this, "shipping_id");
        SharedPreference.getInstance().removeValue(this, "billing_name");
        SharedPreference.getInstance().removeValue(this, "billingAddress");
        SharedPreference.getInstance().removeValue(this, "billing_id");
    }

    /*Delete CartId values method*/
    public void cartIdDelete() {
        // Forgets the cart id and count, and leaves the login intact.
        SharedPreference.getInstance().removeValue(this, "cart_id");
        SharedPreference.getInstance().removeValue(this, "cart_count");
    }

    /*Remove the change address method*/
    public void removeChangeAddress() {
        // Turns the change-address flag off and removes every saved shipping field (s prefix) and
        // billing field (b prefix).
        SharedPreference.getInstance().saveBoolean(this, "isChangeAddress", false);
        SharedPreference.getInstance().removeValue(this, "shipping_name");
        SharedPreference.getInstance().removeValue(this, "shipping_address");
        SharedPreference.getInstance().removeValue(this, "billing_name");
        SharedPreference.getInstance().removeValue(this, "billing_address");
        SharedPreference.getInstance().removeValue(this, "billing_Id");
        SharedPreference.getInstance().removeValue(this, "shipping_Id");
        SharedPreference.getInstance().removeValue(this, "sFirstName");
        SharedPreference.getInstance().removeValue(this, "sLastName");
        SharedPreference.getInstance().removeValue(this, "sEmail");
        SharedPreference.getInstance().removeValue(this, "sRegion");
        SharedPreference.getInstance().removeValue(this, "sRegionId");
        SharedPreference.getInstance().removeValue(this, "sRegionCode");
        SharedPreference.getInstance().removeValue(this, "sCity");
        SharedPreference.getInstance().removeValue(this, "sCountryId");
        SharedPreference.getInstance().removeValue(this, "sStreet");
        SharedPreference.getInstance().removeValue(this, "sTelephone");
        SharedPreference.getInstance().removeValue(this, "sPostCode");
        SharedPreference.getInstance().removeValue(this, "bFirstName");
        SharedPreference.getInstance().removeValue(this, "bLastName");
        SharedPreference.getInstance().removeValue(this, "bEmail");
        SharedPreference.getInstance().removeValue(this, "bRegion");
        SharedPreference.getInstance().removeValue(this, "bRegionId");
        SharedPreference.getInstance().removeValue(this, "bRegionCode");
        SharedPreference.getInstance().removeValue(this, "bCity");
        SharedPreference.getInstance().removeValue(this, "bCountryId");
        SharedPreference.getInstance().removeValue(this, "bStreet");
        SharedPreference.getInstance().removeValue(this, "bTelephone");
        SharedPreference.getInstance().removeValue(this, "bPostCode");
    }

    /*Initializing zopim id method*/
    public void zopimAccountKey() {
        // Reads the key and initialises the chat SDK with it, with empty visitor info. initToolBar
        // runs this during every screen setup.
        zopimKey = SharedPreference.getInstance().getString(this, "zopium");
        ZopimChat.trackEvent("Application created");
        ZopimChat.init(zopimKey);
        ZopimChat.setVisitorInfo(new VisitorInfo.Builder().build());
    }

    /*Add Product To Compare method*/
    public void addProductToCompare(Context context, String skuId, String categoryId) {
        // Compare state lives in three preferences: compare_sku holds the SKUs joined by commas,
        // compare_size holds their count, and compare_category_id holds the category of the first
        // product added.
        SharedPreference sharedPreference = SharedPreference.getInstance();
        String storeSkuId = sharedPreference.getString(context, "compare_sku");
        int catSize = (int) sharedPreference.getInt(context, "compare_size");
        // An empty compare list accepts any product and fixes its category. After that, the checks
        // run in this order: the SKU text already appears in the stored string, the category
        // differs, or more than three products are stored. The first check that matches decides
        // the message.
        if (catSize == 0) {
            sharedPreference.saveString(context, "compare_category_id", categoryId);
            sharedPreference.saveString(context, "compare_sku", skuId);
            sharedPreference.saveInt(context, "compare_size", 1);
            Toast.makeText(this, AppConstants.getTextString(context, AppConstants.productAddedToCompare), Toast.LENGTH_SHORT).show();
        } else if (storeSkuId.contains(skuId)) {
            Toast.makeText(context, AppConstants.getTextString(context, AppConstants.productAlreadyInCompare), Toast.LENGTH_SHORT).show();
        } else if (!sharedPreference.getString(context, "compare_category_id").equalsIgnoreCase(categoryId)) {
            showAlertdialog(AppConstants.getTextString(context, AppConstants.addSimilarCategoryProduct));
        } else if (catSize > 3) {
            showAlertdialog(AppConstants.getTextString(this, AppConstants.limitationToAddProduct));
        } else {
            // Appends the SKU and recounts: stored "A,B" plus "C" saves "A,B,C" with size 3. Sizes
            // above 3 are refused, so at most four SKUs are stored. The sorted copy is used only
            // for its size; the saved string keeps insertion order.
            String skuList = storeSkuId + "," + skuId;
            List<String> items = new ArrayList<String>();
            items.addAll(Arrays.asList(skuList.split(",")));
            Collections.sort(items);
            sharedPreference.saveString(context, "compare_sku", skuList);
            sharedPreference.saveInt(context, "compare_size", items.size());
            Toast.makeText(this, AppConstants.getTextString(context, AppConstants.productAddedToCompare), Toast.LENGTH_SHORT).show();
        }
    }

    /*Showing Alert Dialog*/
    public void showAlertdialog(String message) {
        // Used by the compare checks. Whatever the message, OK opens the compare screen and cancel
        // only closes the dialog. Back and outside taps cannot dismiss it.
        mDialog = new Dialog(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.cart_clear_alet_dialog, null);
        PlaceholderTextView okBtn = convertView.findViewById(R.id.okbut);
        PlaceholderTextView cancelBtn = convertView.findViewById(R.id.cancelbut);
        PlaceholderTextView bodyText = convertView.findViewById(R.id.bodytext);
        PlaceholderTextView title = convertView.findViewById(R.id.title);
        View view = convertView.findViewById(R.id.view);

        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(convertView);
        mDialog.setCancelable(false);
        mDialog.show();
        CustomBackground.setTextPropertyWithColor(okBtn, AppConstants.getTextString(this, AppConstants.okText), robotoMedium, mThemeColor1);
        CustomBackground.setTextPropertyWithColor(cancelBtn, AppConstants.getTextString(this, AppConstants.cancelText), robotoMedium, mRedColor);
        CustomBackground.setTextPropertyWithColor(bodyText, message, robotoRegular, mDarkGray);
        CustomBackground.setTextPropertyWithColor(title, AppConstants.getTextString(this, AppConstants.alertText), robotoMedium, mThemeColor);
        view.setBackgroundColor(Color.parseColor(mThemeColor));

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Intent compareIntent = new Intent(BaseActivity.this, CompareProductsActivity.class);
                startActivity(compareIntent);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Uses a {@link LocationSettingsRequest.Builder} to build
     * a {@link LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    @SuppressWarnings("MissingPermission")
    private void startLocationUpdates() {
        // Begin by checking if the device has the necessary location settings.
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        // Once the settings pass, updates are requested on the current thread's
                        // looper and delivered to mLocationCallback.
                        Log.i(TAG, "All location settings are satisfied.");
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                mLocationCallback, Looper.myLooper());
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The failure is cast to ApiException. RESOLUTION_REQUIRED shows the
                        // system dialog that can turn on location, and its answer returns to
                        // onActivityResult under REQUEST_CHECK_SETTINGS.
                        // SETTINGS_CHANGE_UNAVAILABLE only logs.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                Log.i(TAG, "Location settings are not satisfied. Attempting to upgrade " +
                                        "location settings ");
                                try {
                                    // Show the dialog by calling startResolutionForResult(), and check the
                                    // result in onActivityResult().
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(BaseActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    Log.i(TAG, "PendingIntent unable to execute request.");
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be " +
                                        "fixed here. Fix in Settings.";
                                Log.e(TAG, errorMessage);
                        }
                        // updateLocation runs after every failure, so a fix stored earlier is
                        // still delivered. If none is stored, it does nothing.
                        updateLocation();
                    }
                });
    }

    /**
     * Sends the latest fix to the screen in mContext by calling its updateLocationUI with latitude
     * and longitude; screens not listed receive nothing. Updates then stop, so each
     * fetchCurrentLocation delivers one fix.
     */
    public void updateLocation() {
        if (mCurrentLocation != null) {
            Log.e("lat", "lng " + mCurrentLocation.getLatitude() + " " + mCurrentLocation.getLongitude());
            if (mContext instanceof AddaddressActivity) {
                ((AddaddressActivity) mContext).updateLocationUI(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            } else if (mContext instanceof SearchLocationActivity) {
                ((SearchLocationActivity) mContext).updateLocationUI(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            } else if (mContext instanceof LocationActivity) {
                ((LocationActivity) mContext).updateLocationUI(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            } else if (mContext instanceof MyAddress) {
                ((MyAddress) mContext).updateLocationUI(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            } else if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).updateLocationUI(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            } else if (mContext instanceof SetLocationDeliveryActivity) {
                ((SetLocationDeliveryActivity) mContext).updateLocationUI(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            } else if (mContext instanceof SingleCheckoutActivity) {
                ((SingleCheckoutActivity) mContext).updateLocationUI(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            } else if (mContext instanceof ChangeAddress) {
                ((ChangeAddress) mContext).updateLocationUI(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            }

            stopLocationUpdates();
        }
    }

    /*this method use to fetch location on Differrent process*/
    public void fetchCurrentLocation(Context mContext) {
        // The caller is stored before the permission check so that updateLocation can find it when
        // the fix arrives.
        this.mContext = mContext;
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        // On grant, starts the settings check and then the updates.
                        startLocationUpdates();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        // Only a permanent denial opens the app's settings page; a plain denial
                        // does nothing. The rationale case continues the request without showing
                        // an explanation.
                        if (permissionDeniedResponse.isPermanentlyDenied()) {
                            openSettings();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Unregisters the callback. The completion listener is empty, so the result is not checked.
     */
    public void stopLocationUpdates() {
        // Removes the location updates registered with mLocationCallback.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }

    private void openSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the system app-details screen for the package named in the literal, in a new task,
        // where the user can grant location permission by hand.
        Uri uri = Uri.fromParts("package", "com.galvitor.eliteonestore", null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the location-settings result is handled. RESULT_OK calls startLocationUpdates
        // again, which checks the settings once more before requesting updates; a cancel only
        // logs.
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.e(TAG, "User agreed to make required location settings changes.");
                        startLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.e(TAG, "User chose not to make required location settings changes.");
                        break;
                }
                break;
        }
    }

    public void showBankListDialog(Context context, List<BankListModel> bankList) {
        // The bank code is cleared each time the dialog opens, so an earlier choice does not carry
        // over.
        mBankCode = "";
        Dialog mBankListDialog = new Dialog(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.bank_list_dialog_layout, null);
        mBankListDialog.setContentView(dialogLayout);
        LinearLayout rootLay = dialogLayout.findViewById(R.id.root_lay);
        RecyclerView bankListVw = dialogLayout.findViewById(R.id.bank_list_Vw);
        PlaceholderTextView title = dialogLayout.findViewById(R.id.title);
        PlaceholderTextView submit = dialogLayout.findViewById(R.id.submit);
        PlaceholderTextView cancel = dialogLayout.findViewById(R.id.cancel);
        View view = dialogLayout.findViewById(R.id.view);
        view.setBackgroundColor(Color.parseColor(mThemeColor));
        mBankListDialog.setCancelable(false);
        // Dialog height is 90 percent of the screen height, truncated to an int: 2000 px gives
        // 1800 px.
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.90);
        mBankListDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, height);
        CustomBackground.setDialogBackground(rootLay);
        //set custom dialog title size
        CustomBackground.setTextProperties(title, AppConstants.getTextString(context, AppConstants.selectBank), robotoRegular);
        CustomBackground.setTextPropertyWithColor(submit, AppConstants.getTextString(context, AppConstants.okText), robotoRegular, mThemeColor1);
        CustomBackground.setTextPropertyWithColor(cancel, AppConstants.getTextString(context, AppConstants.cancelText), robotoRegular, mRedColor);

        bankListVw.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives this activity and the bank list to show.
        BankListAdapter bankListAdapter = new BankListAdapter(BaseActivity.this, bankList);
        //Give adapter to Recycler view
        bankListVw.setAdapter(bankListAdapter);

        mBankListDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBankListDialog.dismiss();
                mBankCode = "";
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit needs non-blank mBankCode. The single and multi checkout screens continue
                // with goNextPage; any other context is cast to AddWalletActivity and places its
                // order with makeOrder.
                if (mBankCode.trim().length() > 0) {
                    mBankListDialog.dismiss();
                    if (context instanceof SingleCheckoutActivity) {
                        ((SingleCheckoutActivity) context).goNextPage();
                    } else if (context instanceof CheckoutActivity) {
                        ((CheckoutActivity) context).goNextPage();
                    } else {
                        ((AddWalletActivity) context).makeOrder();
                    }
                } else {
                    Toast.makeText(context, AppConstants.getTextString(context, AppConstants.selectBankError), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /*showCartAlertDialog*/
    public void showCartAlertdialog(final Context context, final boolean isClear) {

        // A new cart controller is built from the caller's context for the clear path below. The
        // dialog cannot be dismissed by back or an outside tap.
        myCartController = new MyCartController(context);
        Dialog alert = new Dialog(context);
        LayoutInflater inflater = this.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.cart_clear_alet_dialog, null);
        PlaceholderTextView okBtn = convertView.findViewById(R.id.okbut);
        PlaceholderTextView cancelBtn = convertView.findViewById(R.id.cancelbut);
        PlaceholderTextView bodyText = convertView.findViewById(R.id.bodytext);
        PlaceholderTextView title = convertView.findViewById(R.id.title);
        View view = convertView.findViewById(R.id.view);

        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.setContentView(convertView);
        alert.setCancelable(false);
        alert.show();
        CustomBackground.setTextPropertyWithColor(okBtn, AppConstants.getTextString(context, AppConstants.okText), robotoMedium, mThemeColor1);
        CustomBackground.setTextPropertyWithColor(cancelBtn, AppConstants.getTextString(context, AppConstants.cancelText), robotoMedium, mRedColor);
        // With isClear true, the dialog shows the cart-merge message with only an OK button, and
        // OK calls AppConstants.loadCart without dismissing the dialog here. With isClear false,
        // it shows the store-change warning and both buttons.
        if (isClear) {
            CustomBackground.setTextPropertyWithColor(bodyText, AppConstants.getTextString(context, AppConstants.cartMergeText), robotoRegular, mDarkGray);
            cancelBtn.setVisibility(View.GONE);
        } else {
            CustomBackground.setTextPropertyWithColor(bodyText, AppConstants.getTextString(context, AppConstants.storeChangeCartClearAlert), robotoRegular, mDarkGray);
        }
        CustomBackground.setTextPropertyWithColor(title, AppConstants.getTextString(context, AppConstants.alertText), robotoMedium, mThemeColor);
        view.setBackgroundColor(Color.parseColor(mThemeColor));


        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClear) {
                    AppConstants.loadCart(context);
                } else {
                    // Closes the dialog, shows the spinner, then asks the controller to empty the
                    // cart.
                    alert.dismiss();
                    iOSProgressShow();
                    myCartController.clearCartItems();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }


    /*Logout alert dialog*/
    public void showLogoutalertDialog(final Context context) {
        /*Create Database Objects for delete tables values */
        final ProductdetailService productdetailService = new ProductdetailService(context);
        // The services are created before the dialog so that the yes handler can empty each local
        // table.
        final WishListService wishListService = new WishListService(context);
        final CustomProductDetailService customProductdetailService = new CustomProductDetailService(context);
        final AttributeService attributeService = new AttributeService(context);
        final OptionService optionService = new OptionService(context);
        new MediaGalleryEntryService(context);
        final CartImageService cartImageService = new CartImageService(context);
        final QuantityUpdateService qtyService = new QuantityUpdateService(context);

        AlertDialog.Builder mLogoutbuilder = new AlertDialog.Builder(context);
        mLogoutbuilder.setTitle(AppConstants.getTextString(BaseActivity.this, AppConstants.informationText));
        mLogoutbuilder.setMessage(AppConstants.getTextString(BaseActivity.this, AppConstants.logoutAlertText));
        mLogoutbuilder.setPositiveButton(AppConstants.getTextString(BaseActivity.this, AppConstants.yesText), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Order in the yes handler: local tables are emptied, credentials and cart keys
                // removed, badges refreshed, notifications cancelled. Then customer_token is
                // written as "empty" and inner_login reset, the account screen opens, and both the
                // main screen and this screen finish.
                SharedPreference.getInstance().saveBoolean(context, "isSocial", false);
                productdetailService.deleteServiceRecord();
                customProductdetailService.deleteCustomProductDetailsRecord();
                attributeService.deleteAttributeValues();
                optionService.deleteOptions();
                qtyService.deleteAllRecords();
                cartImageService.deleteServiceRecord();
                wishListService.deleteServiceRecord();
                deleteCredentials();
                cartCount();
                ((NotificationManager) getSystemService(BaseActivity.NOTIFICATION_SERVICE)).cancelAll();
                eventGoogleAnalytics("Logout", "Session closed");
                SharedPreference.getInstance().saveString(context, "customer_token", "empty");
                SharedPreference.getInstance().saveBoolean(context, "inner_login", false);
                // The saved store address is reset to zero coordinates and blank text only when
                // the marketplace store list is on and the saved address id is above 0.
                if (SharedPreference.getInstance().getBoolean(context, "is_market_place_store_list") && SharedPreference.getInstance().getInt(context, "store_save_address_id") > 0) {
                    SharedPreference.getInstance().saveString(context, "store_latitude", "0");
                    SharedPreference.getInstance().saveString(context, "store_longitude", "0");
                    SharedPreference.getInstance().saveString(context, "store_address", "");
                    SharedPreference.getInstance().saveString(context, "store_label", "");
                    SharedPreference.getInstance().saveInt(context, "store_save_address_id", 0);
                }
                startActivity(new Intent(context, AccountActivity.class));
                MainActivity.mainActivity.finish();
                BaseActivity.this.finish();

            }
        });
        mLogoutbuilder.setNegativeButton(AppConstants.getTextString(BaseActivity.this, AppConstants.noText), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        mLogoutbuilder.setIcon(android.R.drawable.ic_dialog_alert);
        AlertDialog mLogoutAlertdailog = mLogoutbuilder.create();
        mLogoutAlertdailog.show();
        // The buttons are styled after show() because AlertDialog creates them only when shown,
        // and getButton returns null before that.
        Button nbutton = mLogoutAlertdailog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.parseColor(mRedColor));
        Button pbutton = mLogoutAlertdailog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.parseColor(mBlackColor));
        pbutton.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /*Attribute value Popup*/
    public void showAttributesListDialog(Context mContext, String sku, List<AttributeValue> attributes) {
        // The dialog is kept in mAttributeDialog so closeAttributeDialog can dismiss it. The
        // header shows the SKU text, and the rows come from the adapter using the medium, regular
        // and bold fonts.
        mAttributeDialog = new Dialog(mContext);
        LayoutInflater inflater = this.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.attribute_dialog_layout, null);
        mAttributeDialog.setContentView(convertView);
        CardView cardView = convertView.findViewById(R.id.attribute_card_view);
        PlaceholderTextView headerText = convertView.findViewById(R.id.product_name);
        RecyclerView attributeRecycler = convertView.findViewById(R.id.recycler_popup);

        mAttributeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mAttributeDialog.show();
        CustomBackground.setTextPropertyWithColor(headerText, sku, robotoMedium, mThemeColor1);
        attributeRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        attributeRecycler.setHasFixedSize(true);
        ProductConfigurationAttributesAdapter productConfigurationAttributesAdapter = new ProductConfigurationAttributesAdapter(mContext, attributes, robotoMedium, robotoRegular, robotoBold, null);
        attributeRecycler.setAdapter(productConfigurationAttributesAdapter);
    }

    public void closeAttributeDialog(){
        // Does nothing when no attribute dialog has been opened or it is already closed.
        if (mAttributeDialog != null && mAttributeDialog.isShowing()) {
            mAttributeDialog.dismiss();
        }
    }

}
