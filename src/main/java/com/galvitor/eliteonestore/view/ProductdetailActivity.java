/*
 * Shows one product's details. The sku comes from the "sku" extra or from the last path segment of
 * a deep link. When online, the screen sets up its controllers and services, then loads details
 * from a locally stored copy or by request through ProductsController. productdetailSuccess stores
 * the result, updates the title and builds the tab pager. Which tabs appear depends on stored
 * preference flags and on the product data. The add-to-cart button sends the product sku and
 * OverviewFragment's shared quantity to MyCartController, and cartSuccess refreshes the cart
 * badge. Static fields keep the current sku, name and review and wishlist flags beyond this
 * instance.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.ViewPagerAdapter;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.database.AttributeSelectedService;
import com.galvitor.eliteonestore.database.CartImageService;
import com.galvitor.eliteonestore.database.CustomProductDetailService;
import com.galvitor.eliteonestore.fragments.DescriptionFragment;
import com.galvitor.eliteonestore.fragments.KeyFeaturesFragment;
import com.galvitor.eliteonestore.fragments.OverviewFragment;
import com.galvitor.eliteonestore.fragments.RelatedproductsFragment;
import com.galvitor.eliteonestore.fragments.WriteReviewFragment;
import com.galvitor.eliteonestore.model.productModel.ChildProducts;
import com.galvitor.eliteonestore.model.productModel.CustomProductDetails;
import com.galvitor.eliteonestore.model.productModel.ProductStockitems;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.model.reviewsModel.ProductReviewsModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductdetailActivity extends BaseActivity {

    /**
     * Static, so it keeps the previous screen's value when a new intent has no extras. A deep link
     * or a tap on add-to-cart replaces it.
     */
    public static String sku;
    public static String mProductNameStr = "";
    public String mSKU = "";
    public ProductsDetail sProductDetail;
    public ProductStockitems sProductStockitems;
    /**
     * Filled by childProductsSuccess, only for configurable products with configurable values.
     */
    public List<ChildProducts> childProducts = new ArrayList<>();

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private PlaceholderTextView mAddCartText;
    private ProductsController productsController;
    private MyCartController myCartController;
    private Bundle mBundle;
    public String mProductType = "";
    public int mRefreshCount = 0;
    /**
     * Keeps the sku from the extras even after a deep link or add-to-cart replaces the static sku.
     */
    public String mCommonSku = "";
    public String mUrlKey = "";
    /**
     * Static flag that onResume clears, but only while sku is non-blank.
     */
    public static boolean sIsCart = false;
    public CustomProductDetailService customProductDetailService;
    public static String wishlistStatus;
    public static String ratingReviews;
    private RelativeLayout mMainLayout;
    private RelativeLayout mMainLayout1;
    public static String productName;
    private CartImageService cartImageService;
    public List<ProductReviewsModel> productReviewsModels;
    private AttributeSelectedService attributeSelectedService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productdetail);

        // With no extras, sku and productName keep whatever static values they already held.
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            sku = mBundle.getString("sku");
            mCommonSku = mBundle.getString("sku");
            productName = mBundle.getString("name");

        }

        Intent appLinkIntent = getIntent();
        String appLinkAction = appLinkIntent.getAction();

        // A deep link carries the sku as the last path segment
        Uri appLinkData = appLinkIntent.getData();
        if (appLinkData != null) {
            // The deep-link value is assigned after the extras, so it wins when both are present,
            // e.g. a path ending in "ABC123" gives sku "ABC123".
            File file = new File(appLinkData.getLastPathSegment());
            sku = file.getName();
        }

        initToolBar();
        sendGoogleAnalytics("Product Details Screen");
        initNetworkError();
        // These toolbar views come from BaseActivity and are only shown on this screen here.
        mCartIcon.setVisibility(View.VISIBLE);
        mSearchIcon.setVisibility(View.VISIBLE);
        // Html.fromHtml drops markup and decodes entities, so "A &amp; B" shows as "A & B". A null
        // name is passed through as null.
        mToolbarTitle.setText(productName != null ? Html.fromHtml(productName).toString() : productName);
        mToolbarTitle.setVisibility(View.VISIBLE);
        mMainLayout = findViewById(R.id.main_layout);
        mMainLayout1 = findViewById(R.id.main_layout_1);

        // Controllers and the pager exist only after this runs on the online branch, and later
        // steps such as add-to-cart rely on them.
        initilaizationLayout();
        cartCount();

    }

    /**
     * Prefers the stored detail record for this sku and hands its saved details to the
     * controller's parser. Otherwise it makes a network request through getProductDetail.
     */
    public void loadDetails(String sku) {
        try {
            List<CustomProductDetails> sCustomProductDetails = new ArrayList<>();
            sCustomProductDetails = customProductDetailService.retrieveSingleCustomProductDetails(sku);
            if (sCustomProductDetails != null && sCustomProductDetails.size() > 0) {
                sCustomProductDetails = customProductDetailService.retrieveSingleCustomProductDetails(sku);
                // Only the first stored record for the sku is used.
                productsController.parseProductDetailsResponse(sCustomProductDetails.get(0).getDetails());

            } else {
                productsController.getProductDetail(sku);
            }
        } catch (Exception e) {
            // Any failure in the lookup or in parsing falls back to a fresh request, so a bad
            // stored entry still leads to a load attempt.
            e.printStackTrace();
            productsController.getProductDetail(sku);
        }
    }

    /**
     * Online, it shows the progress view and main layout, creates the controllers and services,
     * wires the tabs and starts loading. Offline, it shows the network-error layout, and the retry
     * button runs this method again. Each online pass creates new controller and service
     * instances.
     */
    private void initilaizationLayout() {
        if (InternetCheck.isInternetOn(ProductdetailActivity.this)) {
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);

            productsController = new ProductsController(ProductdetailActivity.this);
            myCartController = new MyCartController(ProductdetailActivity.this);
            cartImageService = new CartImageService(ProductdetailActivity.this);
            attributeSelectedService = new AttributeSelectedService(this);
            customProductDetailService = new CustomProductDetailService(ProductdetailActivity.this);

            mViewPager = (ViewPager) findViewById(R.id.viewpager);
            mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
            mAddCartText = (PlaceholderTextView) findViewById(R.id.addTocart_bottom_button);

            // The tabs are filled from the pager's adapter, so they stay empty until
            // setupViewPager sets one.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.addOnTabSelectedListener(tabSelectedListener);

            CustomBackground.setTablayoutProperties1(ProductdetailActivity.this, mTabLayout);

            loadDetails(sku);

            // The quantity is static, so without this reset a quantity picked on an earlier
            // product would carry over.
            OverviewFragment.sQuantityCount = 1;

            mAddCartText.setOnClickListener(addCartClick);

        } else {

            iOSProgressHide();
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // A retry while still offline lands back in this branch and registers the listener
            // again.
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iOSProgressShow();
                    initilaizationLayout();
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cart badge on every return to this screen, e.g. after visiting the cart.
        cartCount();
        if (sku != null && sku.trim().length() > 0) {

            if (sIsCart) {
                sIsCart = false;
            }

        }

    }

    /**
     * Keeps the pager on the chosen tab and recolors the indicator. The color string must be one
     * Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mViewPager.setCurrentItem(tab.getPosition());
            mTabLayout.setSelectedTabIndicatorColor(Color.parseColor(CustomBackground.mProductDetailSliderColor));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Overview always comes first. Description, related products, reviews and key features follow
     * in that order, each gated by its stored flag and, for the first two, by the product data. It
     * needs sProductDetail to be set already.
     */
    private void setupViewPager(ViewPager viewPager) {
        iOSProgressHide();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new OverviewFragment(), AppConstants.getTextString(this, AppConstants.overViewText));
        if (SharedPreference.getInstance().getBoolean(this, "product_description")) {
            if (sProductDetail.getDescription() != null && !sProductDetail.getDescription().equals("") || sProductDetail.getDescription() != null) {
                adapter.addFragment(new DescriptionFragment(), AppConstants.getTextString(this, AppConstants.descriptionText));
            }
        }
        if (SharedPreference.getInstance().getBoolean(this, "related_products")) {
            if (sProductDetail.getExtensionAttributes().getCustomProductLinks() != null && sProductDetail.getExtensionAttributes().getCustomProductLinks().size() != 0) {
                adapter.addFragment(new RelatedproductsFragment(), AppConstants.getTextString(this, AppConstants.relatedProductsText));
            }
        }

        // The review tab needs the stored string to be exactly "true".
        ratingReviews = SharedPreference.getInstance().getString(this, "review_rating_status");
        wishlistStatus = SharedPreference.getInstance().getString(this, "wish_red_status");
        if (ratingReviews.equals("true")) {
            adapter.addFragment(new WriteReviewFragment(), AppConstants.getTextString(this, AppConstants.ratingsandReviewText));
        }
        if (SharedPreference.getInstance().getBoolean(this, "key_features")) {
            // This mode can be overridden by the tab-count check below. With Overview, reviews and
            // key features only, there are 3 tabs, so the mode ends up MODE_FIXED.
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            adapter.addFragment(new KeyFeaturesFragment(), AppConstants.getTextString(this, AppConstants.keyFeaturesText));
        }
        viewPager.setAdapter(adapter);

        // Tabs are counted after setAdapter, since that call is what fills the TabLayout. All five
        // tabs give 5, which is more than 3, so the mode becomes scrollable.
        if (mTabLayout.getTabCount() <= 3) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * A configurable product with a non-empty list of configurable values stores that list as
     * childProducts first. The method then saves the detail, type and URL key, retitles the
     * toolbar, shows the second layout and builds the tabs.
     */
    public void productdetailSuccess(ProductsDetail productsDetail) {
        iOSProgressHide();
        if (productsDetail.getTypeId().equals("configurable") && productsDetail.getExtensionAttributes().getCustomConfigurableValues() != null && productsDetail.getExtensionAttributes().getCustomConfigurableValues().size() > 0) {
            childProductsSuccess(productsDetail.getExtensionAttributes().getCustomConfigurableValues());
        }
        // Must be set before setupViewPager and before any add-to-cart tap, because both read it.
        this.sProductDetail = productsDetail;
        mProductNameStr = sProductDetail.getName();
        this.mProductType = sProductDetail.getTypeId();
        this.mUrlKey = sProductDetail.getUrlKey();
        mToolbarTitle.setText(sProductDetail.getName() != null ? Html.fromHtml(sProductDetail.getName()).toString() : sProductDetail.getName());
        mMainLayout1.setVisibility(View.VISIBLE);
        iOSProgressHide();
        setupViewPager(mViewPager);


    }

    /**
     * Reports the error and leaves the screen open.
     */
    public void failureDetails(String errorMsg) {
        iOSProgressHide();
        Toast.makeText(ProductdetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();

    }

    /**
     * Only hides the progress view, so a stock failure shows nothing to the user.
     */
    public void failureStockDetails(String errorMsg) {
        iOSProgressHide();

    }

    /**
     * A failed detail load shows the message and leaves the screen.
     */
    public void failureProductDetails(String errorMsg) {
        Toast.makeText(ProductdetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        iOSProgressHide();
        onBackPressed();
    }

    public void productStockStatusSuccess(ProductStockitems productStockitems) {
        iOSProgressHide();
        this.sProductStockitems = productStockitems;

    }

    public void cartTotalSuccess() {
        cartCount();
        iOSProgressHide();
    }

    /**
     * Picks the message by size: a value of 1 shows the "added to cart" text, and any other value
     * shows the "item added" text.
     */
    public void cartSuccess(int cartIteamSize) {
        iOSProgressHide();
        cartCount();
        if (cartIteamSize == 1) {
            snackBar(AppConstants.getTextString(ProductdetailActivity.this, AppConstants.addedCartText));
        } else {
            snackBar(AppConstants.getTextString(ProductdetailActivity.this, AppConstants.itemAddtoCartText));
        }
    }

    /**
     * Both branches point the static sku at the loaded product's sku and add it with
     * OverviewFragment's shared quantity and a null third argument. A tap before details arrive
     * finds sProductDetail still null.
     */
    private View.OnClickListener addCartClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            iOSProgressShow();
            if (sProductDetail.getTypeId().equals("configurable")) {
                sku = sProductDetail.getSku();
                myCartController.addToCart(sku, OverviewFragment.sQuantityCount, null);
            } else {
                sku = sProductDetail.getSku();
                myCartController.addToCart(sProductDetail.getSku(), OverviewFragment.sQuantityCount, null);
            }

            eventGoogleAnalytics("Add Cart", "Product added in cart");

        }
    };

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }


    public void childProductsSuccess(List<ChildProducts> childProducts) {
        this.childProducts = childProducts;

    }

    /**
     * Reopens this screen with the same intent, so the product reloads after a review is posted.
     */
    public void reviewSubmitSuccess(String reviewAdd) {
        iOSProgressHide();
        Toast.makeText(ProductdetailActivity.this, reviewAdd, Toast.LENGTH_SHORT).show();
        finish();
        startActivity(getIntent());
    }


}
