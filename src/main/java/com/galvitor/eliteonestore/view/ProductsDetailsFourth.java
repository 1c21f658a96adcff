/*
 * Shows one store product, lets the shopper pick configurable attributes or custom options, and
 * adds the result to a local or a remote cart. onCreate takes the sku from the intent extras or a
 * deep link. loadDetails then parses a cached record or asks ProductsController, and results
 * arrive through public methods such as productdetailSuccess, which this class never calls itself.
 * productdetailSuccess stores sProductDetail, builds the option lists through configSuccess and
 * draws prices in setProductDetails. The inner adapters record picks in chooseList or
 * AttributeSelectedService; getSkuid, updateProductDetails and the price methods then point the
 * static sku at the matching child and redraw.
 */
package com.galvitor.eliteonestore.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.ConfigurableAttributeItemsAdapter;
import com.galvitor.eliteonestore.adapters.KeyFeaturesAdapter;
import com.galvitor.eliteonestore.adapters.ProductReviewsAdapter;
import com.galvitor.eliteonestore.adapters.RecyclerViewHolders;
import com.galvitor.eliteonestore.adapters.SecondRelatedProductAdapter;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.database.AttributeSelectedService;
import com.galvitor.eliteonestore.database.AttributeService;
import com.galvitor.eliteonestore.database.CartImageService;
import com.galvitor.eliteonestore.database.ConfigurableProductOptionService;
import com.galvitor.eliteonestore.database.CustomProductDetailService;
import com.galvitor.eliteonestore.database.DatabaseHelper;
import com.galvitor.eliteonestore.database.MediaGalleryEntryService;
import com.galvitor.eliteonestore.database.ProductdetailService;
import com.galvitor.eliteonestore.database.ProductsLinkService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.database.ValueService;
import com.galvitor.eliteonestore.database.WishListService;
import com.galvitor.eliteonestore.model.AttributeSelectedValues;
import com.galvitor.eliteonestore.model.cartModel.QuantityUpdateModel;
import com.galvitor.eliteonestore.model.productModel.AdditionalPriceModel;
import com.galvitor.eliteonestore.model.productModel.AttributeValue;
import com.galvitor.eliteonestore.model.productModel.ChildProducts;
import com.galvitor.eliteonestore.model.productModel.ConfigurableProductOption;
import com.galvitor.eliteonestore.model.productModel.CustomAttribute;
import com.galvitor.eliteonestore.model.productModel.CustomProductDetails;
import com.galvitor.eliteonestore.model.productModel.CustomProductLinks;
import com.galvitor.eliteonestore.model.productModel.KeyFeatures;
import com.galvitor.eliteonestore.model.productModel.MediaGalleryEntry;
import com.galvitor.eliteonestore.model.productModel.Option;
import com.galvitor.eliteonestore.model.productModel.ProductStockitems;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.model.productModel.SimpleCustomOptionChildModel;
import com.galvitor.eliteonestore.model.productModel.SimpleCustomOptionModel;
import com.galvitor.eliteonestore.model.reviewsModel.ProductReviewsModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mzelzoghbi.zgallery.ZGallery;
import com.mzelzoghbi.zgallery.entities.ZColor;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every click listener set in initilaizationLayout is this activity, so all taps arrive in
 * onClick. The fonts, mCoordinatorLayout, the progress, analytics, snackbar, login, weight-dialog
 * and compare helpers used here are not declared in this class; they are inherited.
 */
public class ProductsDetailsFourth extends BaseActivity implements View.OnClickListener {

    /**
     * These are static, so they outlive this instance and are shared with any other code that
     * reads them. sku starts as the opened product and is re-pointed at the chosen child by
     * getSkuid and updateProductDetails. categoryId keeps "empty" only until onCreate reads an
     * extras bundle, where a missing key gives null.
     */
    public static String sku, productName, categoryId = "empty", mBlackColor = "#000000";
    /**
     * Variants of a configurable product. childProductsSuccess replaces this reference, and
     * getSkuid's results, priceChanges and updateProductDetails all search it by sku.
     */
    public List<ChildProducts> childProducts = new ArrayList<>();
    public List<KeyFeatures> mKeyFeatureList;
    /**
     * sIsCart makes the next onResume reload stock once, and onResume then clears it; nothing in
     * this class sets it to true.
     */
    public static boolean sIsCart, removecart, lastqty;
    /**
     * The sku the screen was opened with. Unlike the static sku it is not changed by variant
     * picks, so wishlist checks and configurable custom-option carts keep using the parent
     * product's sku.
     */
    public String mCommonSku = "";
    /**
     * 0 means the next additionalPriceChnages call snapshots the current price texts into
     * mOldPriceStr and mOldOfferPriceStr; 1 means it reuses that snapshot. setProductDetails and
     * customOptionsItems reset it to 0.
     */
    int mAdditionalPriceFlag = 0;
    /**
     * Displayed price and struck-through price text, with the currency symbol removed. They are
     * the base that additionalPriceChnages adds extra prices to.
     */
    String mOldPriceStr = "0", mOldOfferPriceStr = "0";
    private Bundle mBundle;
    private PlaceholderTextView mToolbarTitle, mProductSku, mDescriptionsLabel;
    private PlaceholderTextView mProductDescription, mProductDetailsLabel, mRelatedProductsLabel, mPrice;
    private PlaceholderTextView mSpecialPrice, mQuantityMinusText, mQuantityPlusText;
    private PlaceholderTextView mAddCartText, mProductName, mStockLabel, mCartText;
    private PlaceholderTextView mReviewsLabel, mProductSKU, mRateWriteLabel, mOptionLabel;
    private ImageView productImage, mVegLabel, mProductWishlist, mSearchIcon, mCartIcon, mShareIcon;
    private LinearLayout mImageIndicator, mQuantityLayout, mCartAddLayout, mAttributeLayout;
    private RecyclerView mRelatedProductsView, mAttributeList, mKeyFeaturesListView, mCustomOptionsList;
    private RecyclerView mReviewsList;
    private WishListService wishListService;
    private CartImageService cartImageService;
    private ProductdetailService productdetailService;
    private ConfigurableProductOptionService configurableProductOptionService;
    private ProductsLinkService productsLinkService;
    private MediaGalleryEntryService mediaGalleryEntryService;
    private AttributeService mAttributeService;
    private ValueService valueService;
    private CustomProductDetailService customProductDetailService;
    private ProductsController productsController;
    private MyCartController myCartController;
    private RatingBar mReviewRatingBar;
    private PlaceholderTextView mReviewsText;
    private QuantityUpdateService quantityUpdateService;
    private SecondRelatedProductAdapter secondRelatedProductAdapter;

    //Custom Product Detail
    private boolean isQtyEdit;
    private PlaceholderTextView mSellerName, mDiscountLabel;
    private PlaceholderTextView mAddToCompareButton, mGoToCompareButton;
    private LinearLayout mCompareProductLayout;
    private EditText mQuantityNumber;
    private List<AdditionalPriceModel> mAdditionalPriceList;
    private RelativeLayout mReviewsLayout;
    /**
     * Latest stock result handed to productStockStatusSuccess.
     */
    private ProductStockitems sProductStockitems;
    /**
     * The product being shown. updateProductDetails overwrites fields of this same object when a
     * variant is chosen, and the add-to-cart, gallery and review code read it, so it must be set
     * by productdetailSuccess before those taps work.
     */
    private ProductsDetail sProductDetail;

    /**
     * A single-element array holding the cart quantity that cartQtyRefresh found for a sku.
     */
    private int[] mCount = {0};

    private List<QuantityUpdateModel> quantityUpdateModels = new ArrayList<>();
    /**
     * One entry per custom option, in the same order as the rows of SimpleAttributeAdapter, so a
     * row position is also the index of its entry here. It stays null until customOptionsItems
     * parses options.
     */
    private List<AttributeSelectedValues> chooseList;
    /**
     * priceSymbol is read from preferences in setProductDetails. The price methods strip it from
     * the displayed text when they take snapshots.
     */
    private String priceSymbol, mProductNameStr = "";
    /**
     * mRefreshCount is not read or changed by any code in this class.
     */
    private int mRefreshCount = 0;

    private ProductReviewsAdapter productReviewsAdapter;
    private AttributeAdapter attributesAdapter;
    private ConfigurableAttributeItemsAdapter configurableAttributesAdapter;
    /**
     * mProductType is set once per detail load. It decides whether final prices are converted by
     * the currency rate, because variant selection does not change it.
     */
    private String mProductType = "", mCoreSku = "";
    /**
     * isShow records that the collapsed toolbar styling is applied, so the expanded styling is
     * restored only once on the way back.
     */
    private boolean isShow = false;
    /**
     * Name of the selected variant, written by getSkuid and updateProductDetails and stored with
     * local-cart configurable items.
     */
    public static String mConfigurableProductNameStr = "";
    /**
     * -1 is a marker meaning the first app bar offset callback has not yet read the total scroll
     * range.
     */
    private int scrollRange = -1;
    private String mUrlKey = "";
    private DatabaseHelper mDatabaseHelper;
    /**
     * Parsed final price and raw base price of the loaded product, set in productdetailSuccess.
     */
    private double mProductPrice = 0.00, mOfferPrice = 0.00;
    /**
     * Sum of the chosen custom-option prices, set by refreshCustomOptionPrice. setProductDetails
     * and priceChanges add it to both shown prices.
     */
    private double mCustomAttributePrice = 0.00;

    //Toolbar
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Unit price last drawn by setProductDetails, including the option surcharge. Local-cart
     * inserts store it on the product before saving.
     */
    private double productprice = 0.00;
    private AttributeSelectedService attributeSelectedService;

    /**
     * Fonts are loaded before initilaizationLayout because its view setup applies them. The whole
     * content is hidden until productdetailSuccess makes it visible, so the layout is not seen
     * with empty fields while details load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.customeLanguage(this);
        initActivityTransitions();
        setContentView(R.layout.activity_products_details_fourth);
        // When this preference is off, the quantity stepper is hidden and onClick always adds
        // exactly one item.
        isQtyEdit = SharedPreference.getInstance().getBoolean(this, "is_custom_edit_qty");
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        mCoordinatorLayout.setVisibility(View.GONE);
        mBundle = getIntent().getExtras();
        robotoLight = Typeface.createFromAsset(getAssets(), "fonts/opensanslight.ttf");
        robotoBold = Typeface.createFromAsset(getAssets(), "fonts/opensansbold.ttf");
        robotoMedium = Typeface.createFromAsset(getAssets(), "fonts/opensanssemibold.ttf");
        robotoRegular = Typeface.createFromAsset(getAssets(), "fonts/opensansregular.ttf");
        robotoItalic = Typeface.createFromAsset(getAssets(), "fonts/opensansitalic.ttf");
        // Without extras, the static sku, productName and categoryId keep whatever values an
        // earlier instance of this screen left in them.
        if (mBundle != null) {
            sku = mBundle.getString("sku");
            mCommonSku = mBundle.getString("sku");
            productName = mBundle.getString("name");
            categoryId = mBundle.getString("categoryId");
        }
        Intent intent = getIntent();
        intent.getAction();
        // data is non-null only when the activity was started from a URI.
        Uri data = intent.getData();

        // A deep link overrides the extras sku with the last path segment. mCommonSku keeps the
        // extras value when there is one.
        if (data != null) {
            // File.getName keeps only the text after the last path separator of the segment.
            File file = new File(data.getLastPathSegment());
            sku = file.getName();
            if (mCommonSku == null || mCommonSku.isEmpty()) {
                mCommonSku = sku;
            }
        }

        // initilaizationLayout creates mCartText and quantityUpdateService, both of which
        // cartTextCount needs, so it must run first. It also starts the detail load.
        initilaizationLayout();
        cartTextCount();

        sendGoogleAnalytics("Product Details Screen");

    }


    /**
     * Redraws the cart badge every time the screen returns, so changes made on other screens show
     * here. A set sIsCart also reloads stock once for the current static sku.
     */
    @Override
    public void onResume() {
        super.onResume();
        cartTextCount();
        if (sIsCart) {
            sIsCart = false;
            productsController.getProductStock(sku);
        }

    }


    /**
     * Prefers a cached CustomProductDetails record for the sku and hands the stored details of its
     * first entry to ProductsController for parsing. With no record, or if the lookup throws, it
     * requests the detail from the controller instead. One call runs the lookup up to three times.
     */
    public void loadDetails(String sku) {
        try {
            if (customProductDetailService.retrieveSingleCustomProductDetails(sku) != null && customProductDetailService.retrieveSingleCustomProductDetails(sku).size() > 0) {
                List<CustomProductDetails> customProductDetails = new ArrayList<>();
                customProductDetails = customProductDetailService.retrieveSingleCustomProductDetails(sku);
                productsController.parseProductDetailsResponse(customProductDetails.get(0).getDetails());
            } else {
                productsController.getProductDetail(sku);
            }
        } catch (Exception e) {
            e.printStackTrace();
            productsController.getProductDetail(sku);
        }
    }

    /*Initialize the View object and Layout */
    private void initilaizationLayout() {
        // Progress shows now and is hidden by productdetailSuccess, configSuccess or one of the
        // failure methods.
        iOSProgressShow();
        // Every service is created before loadDetails runs further down, since the detail
        // callbacks use them; for example, checkWishList needs wishListService.
        mDatabaseHelper = new DatabaseHelper(this);
        productdetailService = new ProductdetailService(this);
        configurableProductOptionService = new ConfigurableProductOptionService(this);
        productsLinkService = new ProductsLinkService(this);
        mediaGalleryEntryService = new MediaGalleryEntryService(this);
        mAttributeService = new AttributeService(this);
        valueService = new ValueService(this);
        wishListService = new WishListService(this);
        customProductDetailService = new CustomProductDetailService(this);

        // Toolbar views are found before their colours and icons are set further down.
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mCartIcon = findViewById(R.id.cart_icon);
        mSearchIcon = findViewById(R.id.search_icon);
        mShareIcon = findViewById(R.id.share_option);
        mCartText = findViewById(R.id.cart_text);

        mToolbarTitle.setTypeface(robotoRegular);
        mToolbarTitle.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));

        quantityUpdateService = new QuantityUpdateService(this);
        mProductName = findViewById(R.id.product_name);
        productImage = findViewById(R.id.product_image);
        mProductWishlist = findViewById(R.id.wishlist_icon);
        mAddCartText = findViewById(R.id.add_to_cart_text);
        mProductDescription = findViewById(R.id.product_short_description);
        mPrice = findViewById(R.id.product_price);
        mSpecialPrice = findViewById(R.id.special_price);
        mQuantityMinusText = findViewById(R.id.quantity_minus_text);
        mQuantityPlusText = findViewById(R.id.quantity_plus_text);
        mQuantityNumber = findViewById(R.id.quantity_text);
        mProductDetailsLabel = findViewById(R.id.key_feature_label);
        mImageIndicator = findViewById(R.id.indicator_layout);
        mProductSku = findViewById(R.id.product_sku);
        mProductSKU = findViewById(R.id.sku);
        mRelatedProductsLabel = findViewById(R.id.related_products_label);
        mRelatedProductsView = findViewById(R.id.related_products_listView);
        mStockLabel = findViewById(R.id.stock_label);
        mReviewsLabel = findViewById(R.id.reviews_label);
        mDescriptionsLabel = findViewById(R.id.description_lable);
        mRateWriteLabel = findViewById(R.id.write_and_rate);
        mReviewsList = findViewById(R.id.reviews_list);
        mQuantityLayout = findViewById(R.id.qty_lay);
        mCartAddLayout = findViewById(R.id.cart_layout);
        mAttributeLayout = findViewById(R.id.attributes_layout);
        mOptionLabel = findViewById(R.id.option_label);
        mAttributeList = findViewById(R.id.attributes_list);
        mCustomOptionsList = findViewById(R.id.custom_attributes_list);
        mKeyFeaturesListView = findViewById(R.id.key_feature_list);
        mReviewRatingBar = findViewById(R.id.review_rating_bar);
        mReviewsText = findViewById(R.id.reviews_text);
        mReviewsLayout = findViewById(R.id.reviews_layout);
        mSellerName = findViewById(R.id.seller_name);
        mCompareProductLayout = findViewById(R.id.compare_product_layout);
        mAddToCompareButton = findViewById(R.id.add_to_compare_button);
        mGoToCompareButton = findViewById(R.id.go_to_compare_button);
        mDiscountLabel = findViewById(R.id.discount_label);
        mVegLabel = findViewById(R.id.veg_nv_label);


        // The compare buttons get their localized labels even when the compare layout ends up
        // hidden.
        CustomBackground.setTextBackground(mGoToCompareButton, AppConstants.getTextString(ProductsDetailsFourth.this, AppConstants.goToCompareButton), robotoMedium);
        CustomBackground.setTextBackground(mAddToCompareButton, AppConstants.getTextString(ProductsDetailsFourth.this, AppConstants.addToCompareButton), robotoMedium);

        productsController = new ProductsController(this);
        myCartController = new MyCartController(this);
        cartImageService = new CartImageService(this);
        attributeSelectedService = new AttributeSelectedService(this);
        mShareIcon.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.share_square, CustomBackground.mNormalGray));

        // setSupportActionBar must run before the getSupportActionBar calls that follow.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(CustomBackground.customDrawable(ProductsDetailsFourth.this, R.drawable.ic_arrow_back, CustomBackground.mWhiteColor));


        // Related products scroll horizontally. success fills this list when the detail has custom
        // product links.
        mRelatedProductsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRelatedProductsView.smoothScrollToPosition(0);
        mRelatedProductsView.setHasFixedSize(true);
        mRelatedProductsView.setNestedScrollingEnabled(true);

        // Key features stay hidden until keyFeatureSuccess receives a non-empty list.
        mKeyFeaturesListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mKeyFeaturesListView.setVisibility(View.GONE);
        mProductDetailsLabel.setVisibility(View.GONE);
        mKeyFeatureList = new ArrayList<>();

        // Discount and veg markers start hidden. The discount circle shows here when the
        // is_discount_label preference is on, and productdetailSuccess decides again once the
        // product's own label is known.
        mDiscountLabel.setVisibility(View.GONE);
        mVegLabel.setVisibility(View.GONE);
        if (SharedPreference.getInstance().getBoolean(this, "is_discount_label")) {
            mDiscountLabel.setVisibility(View.VISIBLE);
            CustomBackground.setDiscountCircle(mDiscountLabel, robotoMedium);
        }

        // Starts the load with the static sku resolved in onCreate, after the services and views
        // above exist.
        loadDetails(sku);

        // The stepper's visibility follows the preference read in onCreate.
        if (isQtyEdit) {
            mQuantityLayout.setVisibility(View.VISIBLE);
        } else {
            mQuantityLayout.setVisibility(View.GONE);
        }

        CustomBackground.setCustomEditBackground(mQuantityNumber);
        // This text is set before the TextWatcher is attached further down, so the watcher does
        // not fire here and changeQtyDesign is called directly.
        mQuantityNumber.setText("1");
        changeQtyDesign();

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A transparent expanded title leaves mToolbarTitle as the only visible title.
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot read; the
        // scrim then keeps its default.
        try {
            collapsingToolbarLayout.setContentScrimColor(Color.parseColor(CustomBackground.mThemeColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts with theme-coloured arrow, title and icons. The offset listener switches to the
        // tint colours only when the bar is fully collapsed.
        if (collapsingToolbarLayout.isEnabled()) {
            getSupportActionBar().setHomeAsUpIndicator(CustomBackground.customDrawable(ProductsDetailsFourth.this, R.drawable.ic_arrow_back, CustomBackground.mThemeColor));

            mToolbarTitle.setTextColor(Color.parseColor(CustomBackground.mThemeColor));
            mCartIcon.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_cart, CustomBackground.mThemeColor));
            mSearchIcon.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_search, CustomBackground.mThemeColor));

        }

        // The compare buttons need the is_compare_product preference and a real category. A null,
        // empty or "empty" categoryId hides them.
        if (SharedPreference.getInstance().getBoolean(this, "is_compare_product") && categoryId != null && !categoryId.isEmpty() && !categoryId.equalsIgnoreCase("empty")) {
            mCompareProductLayout.setVisibility(View.VISIBLE);
        } else {
            mCompareProductLayout.setVisibility(View.GONE);
        }


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total range is read once, on the first callback, and cached in scrollRange.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The bar is fully collapsed when the offset is minus the range. With a range of
                // 300, an offset of -300 gives 0, which switches to tint colours and shows the
                // static productName as the title.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    getSupportActionBar().setHomeAsUpIndicator(CustomBackground.customDrawable(ProductsDetailsFourth.this, R.drawable.ic_arrow_back, CustomBackground.mTintColor));
                    mToolbarTitle.setTextColor(Color.parseColor(CustomBackground.mTextColor));
                    mToolbarTitle.setText(productName);

                    mCartIcon.setImageDrawable(CustomBackground.customDrawable(ProductsDetailsFourth.this, R.drawable.ic_cart, CustomBackground.mTintColor));
                    mSearchIcon.setImageDrawable(CustomBackground.customDrawable(ProductsDetailsFourth.this, R.drawable.ic_search, CustomBackground.mTintColor));

                } else if (isShow) {
                    // Runs only on the first callback after leaving the collapsed state, because
                    // isShow is cleared here. It restores the theme colours and clears the title.
                    isShow = false;
                    getSupportActionBar().setHomeAsUpIndicator(CustomBackground.customDrawable(ProductsDetailsFourth.this, R.drawable.ic_arrow_back, CustomBackground.mThemeColor));

                    mToolbarTitle.setText("");
                    mCartIcon.setImageDrawable(CustomBackground.customDrawable(ProductsDetailsFourth.this, R.drawable.ic_cart, CustomBackground.mThemeColor));
                    mSearchIcon.setImageDrawable(CustomBackground.customDrawable(ProductsDetailsFourth.this, R.drawable.ic_search, CustomBackground.mThemeColor));

                }
            }
        });


        // Lines further down override the font, colour and text set here, leaving light white
        // upper-case text on the add-to-cart button.
        CustomBackground.setTextPropertyWithColor(mAddCartText, AppConstants.getTextString(ProductsDetailsFourth.this, AppConstants.addCartText), robotoMedium, CustomBackground.mWhiteColor);
        CustomBackground.setTextPropertyWithColor(mRelatedProductsLabel, AppConstants.getTextString(ProductsDetailsFourth.this, AppConstants.relatedProducts), robotoMedium, CustomBackground.mNormalGray);
        mAddCartText.setTypeface(robotoLight);
        mAddCartText.setTextColor(Color.WHITE);
        mAddCartText.setText(AppConstants.getTextString(ProductsDetailsFourth.this, AppConstants.addCartText));
        mAddCartText.setAllCaps(true);
        mQuantityNumber.setTypeface(robotoMedium);
        mProductSKU.setTypeface(robotoRegular);
        // Underlines the write-review link by adding the flag to its existing paint flags.
        mRateWriteLabel.setPaintFlags(mRateWriteLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        CustomBackground.setTextPropertyWithColor(mRateWriteLabel, AppConstants.getTextString(ProductsDetailsFourth.this, AppConstants.writeReviewText), robotoItalic, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mReviewsLabel, AppConstants.getTextString(ProductsDetailsFourth.this, AppConstants.reviewsText), robotoRegular, CustomBackground.mDarkGray);

        mCartAddLayout.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor1));
        // Restyles the minus button on every edit, including the edits that editableQty makes.
        mQuantityNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeQtyDesign();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // All listeners are this activity; onClick tells them apart by view id.
        mCartIcon.setOnClickListener(this);
        mRateWriteLabel.setOnClickListener(this);
        mSearchIcon.setOnClickListener(this);
        mCartAddLayout.setOnClickListener(this);
        productImage.setOnClickListener(this);
        mShareIcon.setOnClickListener(this);
        mProductWishlist.setOnClickListener(this);
        mQuantityPlusText.setOnClickListener(this);
        mQuantityMinusText.setOnClickListener(this);
        mAddToCompareButton.setOnClickListener(this);
        mGoToCompareButton.setOnClickListener(this);


    }

    /**
     * Uses a slide for entering and returning on Lollipop and later, with the status bar
     * background excluded so it stays still. Earlier versions keep the default window animations.
     */
    private void initActivityTransitions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide transition = new Slide();
            transition.excludeTarget(android.R.id.statusBarBackground, true);
            getWindow().setEnterTransition(transition);
            getWindow().setReturnTransition(transition);
        }
    }


    /**
     * A NullPointerException thrown while dispatching a touch is reported as not consumed instead
     * of ending the app. Other exceptions still propagate.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        try {
            return super.dispatchTouchEvent(motionEvent);
        } catch (NullPointerException ex) {
            return false;
        }
    }

    /**
     * Greys out and disables the minus button at quantity 1 and enables it otherwise; an empty
     * field counts as 1. For example, "1" or "" disables it and "2" enables it.
     */
    private void changeQtyDesign() {
        int qty = 1;
        if (mQuantityNumber.getText().toString().trim().length() > 0) {
            qty = Integer.parseInt(mQuantityNumber.getText().toString().trim());
        }

        if (qty == 1) {
            CustomBackground.setRoundButtonBackground1(mQuantityMinusText);
            mQuantityMinusText.setEnabled(false);
        } else {
            CustomBackground.setRoundButtonBackground(mQuantityMinusText);
            mQuantityMinusText.setEnabled(true);

        }
        // The plus button is always drawn enabled; no upper quantity limit is applied here.
        CustomBackground.setRoundButtonBackground(mQuantityPlusText);
    }

    /**
     * Steps the field by one: true adds and false subtracts, and an empty field counts as 1, so
     * "3" with false gives "2". setText already fires the TextWatcher, which calls
     * changeQtyDesign; the call at the end repeats it.
     */
    private void editableQty(boolean type) {
        int qty = 1;
        if (mQuantityNumber.getText().toString().trim().length() > 0) {
            qty = Integer.parseInt(mQuantityNumber.getText().toString().trim());
        }
        if (type) {
            qty += 1;
        } else {
            qty -= 1;
        }

        mQuantityNumber.setText(qty + "");

        changeQtyDesign();

    }

    /* cart count text refresh  cart icon */
    private void cartTextCount() {
        // Copies the stored cart quantity into the cart_count preference, then shows the badge
        // unless that preference reads "empty" or "0". If reading the quantity throws, the value
        // stored earlier is shown instead.
        SharedPreference preference = SharedPreference.getInstance();
        try {
            SharedPreference.getInstance().saveString(this, "cart_count", String.valueOf(quantityUpdateService.retrieveQty()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (preference.getString(this, "cart_count").equals("empty") || preference.getString(this, "cart_count").equals("0")) {
            mCartText.setVisibility(View.GONE);
        } else {
            mCartText.setVisibility(View.VISIBLE);
            // The badge is restyled, refilled and animated on every redraw while it is visible.
            CustomBackground.setCartCircle(mCartText);
            mCartText.setText(SharedPreference.getInstance().getString(this, "cart_count"));
            AppConstants.loadCartAnimation(this, mCartText);
        }
    }

    /**
     * Handles every click registered in initilaizationLayout, switching on the view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cart_icon:
                Intent cartIntent = new Intent(this, MyCartActivity.class);
                startActivity(cartIntent);
                break;
            case R.id.search_icon:
                eventGoogleAnalytics("Search", "Products name search");
                startActivity(new Intent(ProductsDetailsFourth.this, RecentSearchActivity.class));
                // finish closes this product screen after search opens, so going back from search
                // does not return here.
                finish();
                break;
            case R.id.share_option:
                /*Share to friends or other social media*/
                Intent share = new Intent();
                // A plain-text send intent. The shared text is built from the product's URL key,
                // which stays "" until productdetailSuccess sets it.
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, AppConstants.getShareString(mUrlKey));
                share.setType("text/plain");
                startActivity(share);
                eventGoogleAnalytics("Share", "Product share");
                break;
            case R.id.product_image:
                // Opens a gallery over every media entry's full URL. Html.fromHtml turns the
                // HTML-formatted name into plain text for the title.
                ZGallery.with(this, getDummyImageList())
                        .setToolbarTitleColor(CustomBackground.mTextColor)
                        .setGalleryBackgroundColor(ZColor.WHITE)
                        .setToolbarColorResId(CustomBackground.mThemeColor)
                        .setTitle(sProductDetail.getName() != null ? Html.fromHtml(sProductDetail.getName()).toString() : sProductDetail.getName())
                        .setToolbarIconColor(CustomBackground.mTintColor)
                        .show();
                break;


            case R.id.quantity_minus_text:
                // Both stepper buttons go through editableQty, which also restyles them.
                editableQty(false);
                break;
            case R.id.quantity_plus_text:
                editableQty(true);
                break;

            case R.id.write_and_rate:
                // A customer token of "empty" means no login, which routes to callLogin instead of
                // review submission.
                if (!SharedPreference.getInstance().getString(this, "customer_token").equals("empty")) {
                    Intent writeintent = new Intent(this, ReviewSubmit.class);
                    // The review screen receives the loaded product's id and name.
                    writeintent.putExtra("product_id", sProductDetail.getIdProduct());
                    writeintent.putExtra("product_name", sProductDetail.getName());
                    startActivity(writeintent);
                } else {
                    callLogin();
                }
                break;

            case R.id.wishlist_icon:
                try {
                    // Toggles the wishlist. A sku that is not in the local wishlist is added;
                    // otherwise its stored item id is removed, and a null id sends nothing.
                    // Progress shows only when a request goes out.
                    if (!SharedPreference.getInstance().getString(ProductsDetailsFourth.this, "customer_token").equals("empty")) {
                        if (!wishListService.checkWishListItem(mCommonSku)) {
                            iOSProgressShow();
                            productsController.addWishlist(mCommonSku, null);
                        } else {
                            String mResultId = wishListService.retrieveSingleItemId(mCommonSku);
                            if (mResultId != null) {
                                iOSProgressShow();
                                productsController.removeWishlist(mResultId, null);
                            }
                        }
                    } else {
                        callLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This event is sent on every tap, whether or not a request was made.
                eventGoogleAnalytics("Wishlist click", "Wishlist added");
                break;

            case R.id.cart_layout:
                // Weight-enabled stores send simple products that have a maximum kilogram value to
                // the weight dialog instead of adding them directly. Every other case reaches the
                // same quantity check and type dispatch, written out in each branch.
                if (AppConstants.isweightEnable(this)) {
                    if (sProductDetail.getTypeId().equals("simple")) {
                        if (!sProductDetail.getMaxKg().equals("")) {
                            showWeightAttributedialog(this, sProductDetail.getSku(), sProductDetail.getMaxKg(), sProductDetail.getMinKg(), sProductDetail.getKgInterval(), sProductDetail.getMaxgm(), sProductDetail.getMingm(), sProductDetail.getGmInterval(), sProductDetail);
                        } else {
                            // Without quantity editing exactly one item is added. With it the
                            // field is parsed, and an empty field becomes 0 so the
                            // minimum-quantity toast shows.
                            int qty = 1;
                            if (isQtyEdit) {
                                if (mQuantityNumber.getText().toString().trim().length() > 0) {
                                    qty = Integer.parseInt(mQuantityNumber.getText().toString().trim());
                                } else {
                                    qty = 0;
                                }
                            }

                            // Only a positive quantity reaches the type dispatch.
                            if (qty > 0) {

                                // The static sku is taken from sProductDetail, which holds the
                                // chosen child's sku after updateProductDetails, while mCommonSku
                                // still holds the parent's.
                                sku = sProductDetail.getSku();
                                /* for configurable product type */
                                if (sProductDetail.getTypeId().equals("configurable") && sProductDetail.getSimplecustomoption().trim().length() == 0) {
                                    // Local configurable adds combine with any quantity already
                                    // stored for the sku, so adding 2 when 3 are stored saves 5.
                                    // The variant price and name are put on the product first.
                                    if (SharedPreference.getInstance().getBoolean(this, "is_local_cart")) {
                                        sProductDetail.setProductConfigurationPrice(productprice);
                                        sProductDetail.setProductConfigurationName(mConfigurableProductNameStr);
                                        AppConstants.insertUpdateData(this, sku, AppConstants.getLocalQty(this, sku) + qty, sProductDetail, null, true, "", false);
                                        cartTextCount();
                                    } else {
                                        iOSProgressShow();
                                        // The remote path shows progress and sends the child sku
                                        // with the entered quantity.
                                        myCartController.addToCart(sku, qty, null);
                                    }
                                }
                                /* for simple product type and virtual product type */
                                else if ((sProductDetail.getTypeId().equals("simple") || sProductDetail.getTypeId().equals("virtual"))
                                        && sProductDetail.getcheckoption().equals("1") && chooseList != null) {
                                    // Custom-option adds go ahead only when every required option
                                    // has a value. The local insert passes qty itself rather than
                                    // a sum with the stored quantity, together with the chosen
                                    // options.
                                    if (checkCustomOptions() == 0) {
                                        if (SharedPreference.getInstance().getBoolean(this, "is_local_cart")) {
                                            sProductDetail.setProductConfigurationPrice(productprice);
                                            Log.e("product", "priceeee: " + productprice);
                                            AppConstants.insertUpdateData(this, sku, qty, sProductDetail, chooseList, true, "", false);
                                            cartTextCount();
                                        } else {
                                            iOSProgressShow();
                                            myCartController.addToCartSimpleCustomOption(sku, qty, chooseList);
                                        }
                                    } else {
                                        Toast.makeText(this, AppConstants.getTextString(this, AppConstants.selectOptionText), Toast.LENGTH_SHORT).show();
                                    }
                                } else if (sProductDetail.getTypeId().equals("configurable") && sProductDetail.getSimplecustomoption().trim().length() > 0) {
                                    // Configurable products with custom options also pass the
                                    // parent sku. The local insert gets mCommonSku with the last
                                    // flag true, and the remote add uses mCommonSku instead of the
                                    // child sku.
                                    if (checkCustomOptions() == 0) {
                                        if (SharedPreference.getInstance().getBoolean(this, "is_local_cart")) {
                                            sProductDetail.setProductConfigurationPrice(productprice);
                                            AppConstants.insertUpdateData(this, sku, qty, sProductDetail, chooseList, true, mCommonSku, true);
                                            cartTextCount();
                                        } else {
                                            iOSProgressShow();
                                            myCartController.addToCartConfigurableCustomOption(mCommonSku, qty, chooseList);
                                        }
                                    } else {
                                        Toast.makeText(this, AppConstants.getTextString(this, AppConstants.selectOptionText), Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    // Remaining types add like a plain configurable, summing with
                                    // any stored local quantity, but without setting a variant
                                    // price or name.
                                    if (SharedPreference.getInstance().getBoolean(this, "is_local_cart")) {
                                        AppConstants.insertUpdateData(this, sku, AppConstants.getLocalQty(this, sku) + qty, sProductDetail, null, true, "", false);
                                        cartTextCount();
                                    } else {
                                        iOSProgressShow();
                                        myCartController.addToCart(sku, qty, null);
                                    }
                                }
                                eventGoogleAnalytics("Add to cart", "products added in cart");
                            } else {
                                // Reached when quantity editing is on and the field holds 0, a
                                // negative number or nothing.
                                Toast.makeText(ProductsDetailsFourth.this, AppConstants.getTextString(this, AppConstants.minimumEnteredQtyError), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        // Non-simple products in weight-enabled stores use the same quantity rule
                        // and type dispatch as the block above.
                        int qty = 1;
                        if (isQtyEdit) {
                            if (mQuantityNumber.getText().toString().trim().length() > 0) {
                                qty = Integer.parseInt(mQuantityNumber.getText().toString().trim());
                            } else {
                                qty = 0;
                            }
                        }

                        if (qty > 0) {

                            // As above, the static sku switches to the shown product's sku before
                            // any add.
                            sku = sProductDetail.getSku();
                            /* for configurable product type */
                            if (sProductDetail.getTypeId().equals("configurable") && sProductDetail.getSimplecustomoption().trim().length() == 0) {
                                if (SharedPreference.getInstance().getBoolean(this, "is_local_cart")) {
                                    sProductDetail.setProductConfigurationPrice(productprice);
                                    sProductDetail.setProductConfigurationName(mConfigurableProductNameStr);
                                    AppConstants.insertUpdateData(this, sku, AppConstants.getLocalQty(this, sku) + qty, sProductDetail, null, true, "", false);
                                    cartTextCount();
                                } else {
                                    iOSProgressShow();
                                    myCartController.addToCart(sku, qty, null);
                                }
                            }
                            /* for simple product type and virtual product type */
                            else if ((sProductDetail.getTypeId().equals("simple") || sProductDetail.getTypeId().equals("virtual"))
                                    && sProductDetail.getcheckoption().equals("1") && chooseList != null) {
                                if (checkCustomOptions() == 0) {
                                    if (SharedPreference.getInstance().getBoolean(this, "is_local_cart")) {
                                        sProductDetail.setProductConfigurationPrice(productprice);
                                        Log.e("product", "priceeee: " + productprice);
                                        AppConstants.insertUpdateData(this, sku, qty, sProductDetail, chooseList, true, "", false);
                                        cartTextCount();
                                    } else {
                                        iOSProgressShow();
                                        myCartController.addToCartSimpleCustomOption(sku, qty, chooseList);
                                    }
                                } else {
                                    Toast.makeText(this, AppConstants.getTextString(this, AppConstants.selectOptionText), Toast.LENGTH_SHORT).show();
                                }
                            } else if (sProductDetail.getTypeId().equals("configurable") && sProductDetail.getSimplecustomoption().trim().length() > 0) {
                                if (checkCustomOptions() == 0) {
                                    if (SharedPreference.getInstance().getBoolean(this, "is_local_cart")) {
                                        sProductDetail.setProductConfigurationPrice(productprice);
                                        AppConstants.insertUpdateData(this, sku, qty, sProductDetail, chooseList, true, mCommonSku, true);
                                        cartTextCount();
                                    } else {
                                        iOSProgressShow();
                                        myCartController.addToCartConfigurableCustomOption(mCommonSku, qty, chooseList);
                                    }
                                } else {
                                    Toast.makeText(this, AppConstants.getTextString(this, AppConstants.selectOptionText), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                if (SharedPreference.getInstance().getBoolean(this, "is_local_cart")) {
                                    AppConstants.insertUpdateData(this, sku, AppConstants.getLocalQty(this, sku) + qty, sProductDetail, null, true, "", false);
                                    cartTextCount();
                                } else {
                                    iOSProgressShow();
                                    myCartController.addToCart(sku, qty, null);
                                }
                            }
                            eventGoogleAnalytics("Add to cart", "products added in cart");
                        } else {
                            Toast.makeText(ProductsDetailsFourth.this, AppConstants.getTextString(this, AppConstants.minimumEnteredQtyError), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Stores without weight selling take this same path for every product type.
                    int qty = 1;
                    if (isQtyEdit) {
                        if (mQuantityNumber.getText().toString().trim().length() > 0) {
                            qty = Integer.parseInt(mQuantityNumber.getText().toString().trim());
                        } else {
                            qty = 0;
                        }
                    }

                    if (qty > 0) {

                        // The child sku, not mCommonSku, is what plain and configurable adds send
                        // here.
                        sku = sProductDetail.getSku();
                        /* for configurable product type */
                        if (sProductDetail.getTypeId().equals("configurable") && sProductDetail.getSimplecustomoption().trim().length() == 0) {
                            if (SharedPreference.getInstance().getBoolean(this, "is_local_cart")) {
                                sProductDetail.setProductConfigurationPrice(productprice);
                                sProductDetail.setProductConfigurationName(mConfigurableProductNameStr);
                                AppConstants.insertUpdateData(this, sku, AppConstants.getLocalQty(this, sku) + qty, sProductDetail, null, true, "", false);
                                cartTextCount();
                            } else {
                                iOSProgressShow();
                                myCartController.addToCart(sku, qty, null);
                            }
                        }
                        /* for simple product type and virtual product type */
                        else if ((sProductDetail.getTypeId().equals("simple") || sProductDetail.getTypeId().equals("virtual"))
                                && sProductDetail.getcheckoption().equals("1") && chooseList != null) {
                            if (checkCustomOptions() == 0) {
                                if (SharedPreference.getInstance().getBoolean(this, "is_local_cart")) {
                                    sProductDetail.setProductConfigurationPrice(productprice);
                                    Log.e("product", "priceeee: " + productprice);
                                    AppConstants.insertUpdateData(this, sku, qty, sProductDetail, chooseList, true, "", false);
                                    cartTextCount();
                                } else {
                                    iOSProgressShow();
                                    myCartController.addToCartSimpleCustomOption(sku, qty, chooseList);
                                }
                            } else {
                                Toast.makeText(this, AppConstants.getTextString(this, AppConstants.selectOptionText), Toast.LENGTH_SHORT).show();
                            }
                        } else if (sProductDetail.getTypeId().equals("configurable") && sProductDetail.getSimplecustomoption().trim().length() > 0) {
                            if (checkCustomOptions() == 0) {
                                if (SharedPreference.getInstance().getBoolean(this, "is_local_cart")) {
                                    sProductDetail.setProductConfigurationPrice(productprice);
                                    AppConstants.insertUpdateData(this, sku, qty, sProductDetail, chooseList, true, mCommonSku, true);
                                    cartTextCount();
                                } else {
                                    iOSProgressShow();
                                    myCartController.addToCartConfigurableCustomOption(mCommonSku, qty, chooseList);
                                }
                            } else {
                                Toast.makeText(this, AppConstants.getTextString(this, AppConstants.selectOptionText), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            if (SharedPreference.getInstance().getBoolean(this, "is_local_cart")) {
                                AppConstants.insertUpdateData(this, sku, AppConstants.getLocalQty(this, sku) + qty, sProductDetail, null, true, "", false);
                                cartTextCount();
                            } else {
                                iOSProgressShow();
                                myCartController.addToCart(sku, qty, null);
                            }
                        }
                        eventGoogleAnalytics("Add to cart", "products added in cart");
                    } else {
                        // Same minimum-quantity message as the other branches.
                        Toast.makeText(ProductsDetailsFourth.this, AppConstants.getTextString(this, AppConstants.minimumEnteredQtyError), Toast.LENGTH_SHORT).show();
                    }
                }


                break;

            // Adds the product to the comparison under the category passed in the extras, using
            // the current static sku.
            case R.id.add_to_compare_button:
                addProductToCompare(this, sku, categoryId);
                break;

            case R.id.go_to_compare_button:
                // Opens the comparison screen for the current static sku.
                Intent intent = new Intent(this, CompareProductsActivity.class);
                intent.putExtra("sku", sku);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns 1 as soon as a required option has a blank value, and 0 otherwise; an empty
     * chooseList gives 0. For example, a required size left on its please-select entry has value
     * "" and gives 1. chooseList must not be null.
     */
    private int checkCustomOptions() {
        int result = 0;
        for (int i = 0; i < chooseList.size(); i++) {
            if (chooseList.get(i).getmValue().trim().length() == 0 && chooseList.get(i).getmIsRequire()) {
                result = 1;
                break;
            }
        }
        return result;
    }

    /*Cart Quantity update*/
    public void cartQtyRefresh(String sku) {
        // Looks up the cart rows for the sku and stores the first row's quantity, cast to int, in
        // mCount[0]; with no rows the count becomes 0. The cart layout is made visible either way,
        // and a SQLException leaves mCount unchanged.
        try {
            if (quantityUpdateService.retrieveBySKU(this, sku) != null && !quantityUpdateService.retrieveBySKU(this, sku).isEmpty() && !quantityUpdateService.retrieveBySKU(this, sku).equals("0")) {
                quantityUpdateModels = quantityUpdateService.retrieveBySKU(this, sku);
                mCount[0] = (int) quantityUpdateModels.get(0).getQuantity();
                mCartAddLayout.setVisibility(View.VISIBLE);
            } else {
                mCartAddLayout.setVisibility(View.VISIBLE);
                mCount[0] = 0;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*Get Product stock infomations*/
    public void productStockStatusSuccess(ProductStockitems model) {
        // Keeps the stock result. The label changes only when the salable_quantity preference is
        // "1". In stock needs both the flag and a quantity above zero, so a product flagged in
        // stock with quantity 0 shows out of stock in red.
        sProductStockitems = model;
        if (SharedPreference.getInstance().getString(this, "salable_quantity").equals("1")) {
            if (sProductStockitems.getIsInStock() && sProductStockitems.getQty() > 0) {
                /*instock*/
                CustomBackground.setTextPropertyWithColor(mStockLabel, AppConstants.getTextString(this, AppConstants.inStockText), robotoLight, CustomBackground.mThemeColor);
                CustomBackground.setBackgroundTextColor(mStockLabel, CustomBackground.mThemeColor);
            } else {
                /*out of stock*/
                CustomBackground.setTextPropertyWithColor(mStockLabel, AppConstants.getTextString(this, AppConstants.outOfStockText), robotoLight, CustomBackground.mRedColor);
                CustomBackground.setBackgroundTextColor(mStockLabel, CustomBackground.mRedColor);
            }
        }

    }

    /*Show failure message and refresh wishlist state*/
    public void failureDetails(String message) {
        // After a failed wishlist or other request, the heart is redrawn from the local store so
        // it shows the state that actually holds.
        iOSProgressHide();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        checkWishList();
    }

    /*Get Stock error message*/
    public void failureStockDetails(String mMessage) {
        // Only hides progress; the stock label keeps its previous text.
        iOSProgressHide();
    }

    /**
     * Without details the screen has nothing to show, so it reports the message and leaves through
     * onBackPressed.
     */
    public void failureProductDetails(String mMessage) {
        Toast.makeText(this, mMessage, Toast.LENGTH_SHORT).show();
        iOSProgressHide();
        onBackPressed();
    }

    /*Check product item wishlist or not*/
    public void checkWishList() {
        // The lookup is keyed by mCommonSku, so the heart keeps the parent product's state after a
        // variant is chosen. A failing lookup leaves the icon unchanged.
        try {
            if (wishListService.checkWishListItem(mCommonSku)) {
                mProductWishlist.setImageResource(R.drawable.ic_wish_red_new);
            } else {
                mProductWishlist.setImageResource(R.drawable.ic_wish_grey_new);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /* Get Product detail information*/
    @SuppressLint("SetTextI18n")
    public void productdetailSuccess(ProductsDetail productsDetail) {
        // Reviews and key features are requested by product id before the detail is stored and
        // drawn.
        iOSProgressHide();
        productsController.getProductReviews(productsDetail.getIdProduct());
        productsController.getKeyProductFeatures(productsDetail.getIdProduct());
        // From here on sProductDetail is the shared object that variant selection mutates.
        this.sProductDetail = productsDetail;

        mUrlKey = sProductDetail.getUrlKey();

        // The original name is kept so updateProductDetails can write it back onto sProductDetail
        // when a child is chosen.
        mProductNameStr = sProductDetail.getName();
        mProductType = sProductDetail.getTypeId();

        mSellerName.setVisibility(View.GONE);

        CustomBackground.setDiscountCircle(mDiscountLabel, robotoMedium);
        mDiscountLabel.setVisibility(View.GONE);
        mVegLabel.setVisibility(View.GONE);
        // The discount label shows only when the preference is on and the product has a non-empty
        // label. It is written as the label, a line break and the localized off text.
        if (SharedPreference.getInstance().getBoolean(this, "is_discount_label") && !sProductDetail.getDiscountLabel().equals("")) {
            mDiscountLabel.setVisibility(View.VISIBLE);
            mDiscountLabel.setText(sProductDetail.getDiscountLabel() + "\n" + AppConstants.getTextString(this, AppConstants.offText));
        }

        // Veg marker: "1" picks the veg icon and "2" the non-veg icon. Any other non-empty value
        // shows the marker without changing its image.
        if (SharedPreference.getInstance().getBoolean(this, "is_veg_nv_flag") && !sProductDetail.getVegLabel().equals("")) {
            mVegLabel.setVisibility(View.VISIBLE);
            if (sProductDetail.getVegLabel().equals("1")) {
                mVegLabel.setImageResource(R.drawable.ic_veg);
                AppConstants.getTextString(this, AppConstants.vegLabelText);
            } else if (sProductDetail.getVegLabel().equals("2")) {
                mVegLabel.setImageResource(R.drawable.ic_non_veg);
                AppConstants.getTextString(this, AppConstants.nonVegLabelText);
            }
        }


        // Stores the seller id in preferences each time a detail loads.
        SharedPreference.getInstance().saveString(this, "seller_id", productsDetail.getSellerId());

        CustomBackground.setTextPropertyWithColor(mSellerName, AppConstants.getTextString(this, AppConstants.sellerText) + ": " + productsDetail.getSellerName(), robotoMedium, CustomBackground.mThemeColor1);
        // The seller line shows only in marketplace mode with a non-empty seller name.
        if (SharedPreference.getInstance().getBoolean(this, "market_place") && !productsDetail.getSellerName().equals("")) {
            mSellerName.setVisibility(View.VISIBLE);
        }

        // A null or blank final price parses as 0.
        mProductPrice = Double.parseDouble(sProductDetail.getFinalPrice() != null && sProductDetail.getFinalPrice().trim().length() > 0 ? sProductDetail.getFinalPrice() : "0");
        mOfferPrice = sProductDetail.getPrice();

        // Child products are stored before configSuccess because the single-option adapter it
        // builds captures the childProducts reference when it is constructed. Assigning the list
        // afterwards would leave that adapter on the old empty list.
        if (sProductDetail.getTypeId().equals("configurable")) {
            if (productsDetail.getExtensionAttributes().getCustomConfigurableValues() != null && productsDetail.getExtensionAttributes().getCustomConfigurableValues().size() > 0) {
                childProductsSuccess(productsDetail.getExtensionAttributes().getCustomConfigurableValues());
            }
            productsDetail.getExtensionAttributes().getConfigurableProductOptions().size();
            configSuccess();
        } else if ((sProductDetail.getTypeId().equals("simple") || sProductDetail.getTypeId().equals("virtual"))
                && sProductDetail.getcheckoption().equals("1") && sProductDetail.getSimplecustomoption().trim().length() > 0) {
            // Simple and virtual products build option rows only when the check flag is "1" and
            // the custom option JSON is non-empty.
            configSuccess();
        }
        // The static sku follows the loaded product before setProductDetails compares it with
        // mCommonSku to decide on a stock request.
        ProductsDetailsFourth.sku = productsDetail.getSku();
        setProductDetails();

        // The content becomes visible only now, after the first full draw.
        mCoordinatorLayout.setVisibility(View.VISIBLE);

        // Related products appear only when custom product links exist, and similar products are
        // then requested from the detail's product links.
        if (productsDetail.getExtensionAttributes().getCustomProductLinks() != null && productsDetail.getExtensionAttributes().getCustomProductLinks().size() != 0) {
            success(productsDetail.getExtensionAttributes().getCustomProductLinks());
            productsController.getSimularProducts(productsDetail.getProductLinks());
        }
    }


    /**
     * Redraws the shown product from sProductDetail: wishlist icon, stock request, image, prices,
     * texts and gallery dots. It runs after the first load, after every custom-option change and
     * after a variant is chosen. So each call resets the additional-price flag and retakes
     * mOldPriceStr and mOldOfferPriceStr at the end.
     */
    private void setProductDetails() {
        mAdditionalPriceFlag = 0;
        checkWishList();
        ProductsDetail productsDetail = sProductDetail;
        // The currency symbol is reread on every redraw.
        priceSymbol = SharedPreference.getInstance().getString(this, "currency_symbol");
        if (sProductDetail.getTypeId().equals("simple") || sProductDetail.getTypeId().equals("virtual")) {
            // Stock is requested only for simple or virtual products, and only while the static
            // sku is still the opened one, ignoring case.
            if (mCommonSku.equalsIgnoreCase(ProductsDetailsFourth.sku)) {
                productsController.getProductStock(ProductsDetailsFourth.sku);
            }
        }

        // The image path is relative and joined to the media base URL; the placeholder shows while
        // it loads.
        Picasso.with(ProductsDetailsFourth.this).load(AppConstants.mMediaUrl + productsDetail.getImageUrl()).placeholder(R.drawable.place_holder).into(productImage);

        //product Price
        double baseprice = productsDetail.getPrice() * AppConstants.getCurrentCurrencyrate(this);
        // The base price is always converted by the currency rate. The final price is converted
        // only for simple and virtual products, where a null or blank value counts as 0; a
        // configurable product uses the raw string. With rate 2, price 50 and final "40", a simple
        // product compares 100 with 80.
        String finalprice = sProductDetail.getFinalPrice();

        if (mProductType.equals("simple") || mProductType.equals("virtual")) {
            finalprice = "" + (Double.parseDouble(sProductDetail.getFinalPrice() != null && sProductDetail.getFinalPrice().trim().length() > 0 ? sProductDetail.getFinalPrice() : "0") * AppConstants.getCurrentCurrencyrate(this));
        }

        // A special price shows when the final price is present, not zero, and different from the
        // base. The final price then goes in the bold line and the base is struck through. The
        // custom-option surcharge is added to both. For example, base 100, final 80 and surcharge
        // 5 show 85 and, struck through, 105.
        if (finalprice != null && finalprice.trim().length() > 0 && Double.parseDouble(finalprice) != 0 && baseprice != Double.parseDouble(finalprice)) {
            // The number is formatted with CustomBackground.mPriceFormat as the count of decimals,
            // so a format of 2 turns 85 into "85.00", and Arabic digits are then turned into
            // English ones.
            CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", (Double.parseDouble(finalprice) + mCustomAttributePrice))), robotoBold, CustomBackground.mPriceTextColor);
            CustomBackground.setTextPropertyWithColor(mSpecialPrice, priceSymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", (baseprice + mCustomAttributePrice))), robotoRegular, CustomBackground.mNormalGray);
            // The strike-through flag is added to the existing paint flags.
            mSpecialPrice.setPaintFlags(mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mSpecialPrice.setVisibility(View.VISIBLE);
            // productprice is what local-cart inserts store, so it must include the surcharge.
            productprice = Double.parseDouble(finalprice) + mCustomAttributePrice;
        } else {
            mSpecialPrice.setVisibility(View.GONE);
            // With no special price, the converted base plus surcharge is both the shown price and
            // the stored price.
            productprice = baseprice + mCustomAttributePrice;
            CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", (baseprice + mCustomAttributePrice))), robotoBold, CustomBackground.mPriceTextColor);
        }


        CustomBackground.setTextPropertyWithColor(mProductName, productsDetail.getName(), robotoBold, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mProductDescription, productsDetail.getDescription(), robotoLight, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mProductSku, productsDetail.getSku(), robotoLight, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mDescriptionsLabel, AppConstants.getTextString(this, AppConstants.descriptionText), robotoMedium, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mProductDetailsLabel, AppConstants.getTextString(this, AppConstants.productDetailsText), robotoMedium, CustomBackground.mNormalGray);

        // One indicator dot per gallery image, rebuilt on every call; only the first is drawn
        // dark.
        mImageIndicator.removeAllViews();
        for (int i = 0; i < productsDetail.getMediaGalleryEntries().size(); i++) {
            Button button = new Button(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.imageIndicator_width), (int) getResources().getDimension(R.dimen.imageIndicator_height));
            layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.imageIndicator_right), 0);
            layoutParams.gravity = Gravity.CENTER;
            button.setLayoutParams(layoutParams);
            button.setTag(0);
            if(i==0){
                AppConstants.setBackground(button, R.drawable.indicator_circle, this);
            }else {
                AppConstants.setBackground(button, R.drawable.indicator_circle_light, this);
            }
            mImageIndicator.addView(button);
        }

        // Snapshots the prices just drawn without the currency symbol; for example, "$ 85.00" with
        // symbol "$" becomes "85.00".
        mOldPriceStr = mPrice.getText().toString().trim().replace(priceSymbol, "").trim();
        mOldOfferPriceStr = mSpecialPrice.getText().toString().trim().replace(priceSymbol, "").trim();

    }

    /* Get  Success respons result*/
    public void cartTotalSuccess() {
        cartTextCount();
        iOSProgressHide();
    }

    /**
     * Hides progress, redraws the badge and shows a snackbar: type 1 uses the added-to-cart text,
     * any other value the item-added text.
     */
    public void cartSuccess(int type) {
        iOSProgressHide();
        cartTextCount();

        if (type == 1) {
            snackBar(AppConstants.getTextString(this, AppConstants.addedCartText));
        } else {
            snackBar(AppConstants.getTextString(this, AppConstants.itemAddtoCartText));
        }
    }

    /*prepare gallery image urls------------>>*/
    private ArrayList<String> getDummyImageList() {
        // Builds full URLs from the current gallery entries, which updateProductDetails may have
        // replaced with the chosen child's images.
        ArrayList<String> mResources = new ArrayList<>();
        for (int i = 0; i < sProductDetail.getMediaGalleryEntries().size(); i++) {
            String mFile = AppConstants.mMediaUrl + ((MediaGalleryEntry) sProductDetail.getMediaGalleryEntries().get(i)).getFile();
            mResources.add(mFile);
        }
        return mResources;
    }

    /**
     * Shows the related product strip with an adapter over the given links.
     */
    public void success(List<CustomProductLinks> id) {
        secondRelatedProductAdapter = new SecondRelatedProductAdapter(this, id);
        mRelatedProductsLabel.setVisibility(View.VISIBLE);
        mRelatedProductsView.setVisibility(View.VISIBLE);
        mRelatedProductsView.setAdapter(secondRelatedProductAdapter);
    }

    /**
     * Builds the option area. A configurable product with exactly one option and no custom options
     * gets a vertical list over childProducts, with that option's label above it; otherwise each
     * option becomes a spinner row in a two-column grid. Simple or virtual products with check
     * flag "1" get only custom options, and all others hide the area. Progress is hidden at the
     * end.
     */
    public void configSuccess() {
        if (sProductDetail.getTypeId().equals("configurable")) {
            List<ConfigurableProductOption> configId = new ArrayList<>();
            configId = sProductDetail.getExtensionAttributes().getConfigurableProductOptions();
            List<Option> lists = new ArrayList<>();
            // Copies each configurable option into an Option carrying its label, product id,
            // values and attribute id.
            for (int j = 0; j < configId.size(); j++) {
                Option model = new Option();
                model.setLabel(configId.get(j).getLabel());
                model.setProductId(configId.get(j).getProductId());
                model.setAttrvalues(configId.get(j).getValues());
                model.setAttributeId(configId.get(j).getAttributeId());
                lists.add(model);
            }
            mAttributeLayout.setVisibility(View.VISIBLE);
            if (lists.size() == 1 && sProductDetail.getSimplecustomoption().trim().length() == 0) {
                mOptionLabel.setVisibility(View.VISIBLE);
                CustomBackground.setTextPropertyWithColor(mOptionLabel, lists.get(0).getLabel(), robotoMedium, CustomBackground.mNormalGray);
                mAttributeList.setLayoutManager(new LinearLayoutManager(this));
                // This adapter receives the current childProducts list object, which is why
                // productdetailSuccess stores the children first.
                configurableAttributesAdapter = new ConfigurableAttributeItemsAdapter(this, childProducts, robotoMedium, robotoRegular, robotoBold);
                mAttributeList.setAdapter(configurableAttributesAdapter);
            } else {
                // Two spinner rows per grid line.
                mAttributeList.setLayoutManager(new GridLayoutManager(this, 2));
                attributesAdapter = new AttributeAdapter(this, lists);
                mAttributeList.setAdapter(attributesAdapter);
                mAttributeList.setHasFixedSize(true);
                mAttributeList.setNestedScrollingEnabled(true);
            }


            // Runs after both branches, so nested scrolling ends disabled for this list even after
            // the grid branch enabled it.
            ViewCompat.setNestedScrollingEnabled(mAttributeList, false);
            // Configurable products can carry custom options too, shown below the attribute rows.
            if (sProductDetail.getSimplecustomoption().trim().length() > 0) {
                customOptionsItems();
            }

        } else if ((sProductDetail.getTypeId().equals("simple") || sProductDetail.getTypeId().equals("virtual"))
                && sProductDetail.getcheckoption().equals("1")) {
            // For simple and virtual products customOptionsItems itself hides the list when the
            // JSON string is blank.
            customOptionsItems();
        } else {
            mAttributeLayout.setVisibility(View.GONE);
        }
        iOSProgressHide();
    }

    /**
     * Parses the custom option JSON into row models and rebuilds chooseList with one blank entry
     * per option in the same order, so adapter position i and chooseList index i name the same
     * option. Each object needs product_sku, option_id, title, type and is_require; otherwise
     * getString or getBoolean throws and the catch leaves the list without an adapter. A blank
     * JSON string hides the list.
     */
    private void customOptionsItems() {
        if (sProductDetail.getSimplecustomoption().trim().length() > 0) {
            mCustomOptionsList.setVisibility(View.VISIBLE);
            try {
                List<SimpleCustomOptionModel> customOptionModels = new ArrayList<>();
                JSONArray simplecustomArray = new JSONArray(sProductDetail.getSimplecustomoption());
                // chooseList is replaced on every parse, dropping any earlier choices.
                chooseList = new ArrayList<>();
                for (int j = 0; j < simplecustomArray.length(); j++) {
                    JSONObject simpleoptionObject = simplecustomArray.getJSONObject(j);
                    SimpleCustomOptionModel customOptionModel = new SimpleCustomOptionModel();
                    customOptionModel.setProductSku(simpleoptionObject.getString("product_sku"));
                    customOptionModel.setOptionId(simpleoptionObject.getString("option_id"));
                    customOptionModel.setTitle(simpleoptionObject.getString("title"));
                    customOptionModel.setType(simpleoptionObject.getString("type"));
                    customOptionModel.setIsRequired(simpleoptionObject.getBoolean("is_require"));
                    // A missing, null or empty price counts as 0.00.
                    if (simpleoptionObject.has("price")) {
                        customOptionModel.setPrice(!simpleoptionObject.isNull("price") && !simpleoptionObject.getString("price").equals("") ? simpleoptionObject.getDouble("price") : 0.00);
                    } else {
                        customOptionModel.setPrice(0.00);
                    }
                    // The matching chooseList entry starts with an empty value and a zero price,
                    // which checkCustomOptions reads as not chosen.
                    AttributeSelectedValues simpleAttribute = new AttributeSelectedValues();
                    simpleAttribute.setmName(simpleoptionObject.getString("option_id"));
                    simpleAttribute.setmValue("");
                    simpleAttribute.setmValueName("");
                    simpleAttribute.setmOptionName(simpleoptionObject.getString("title"));
                    simpleAttribute.setmIsRequire(simpleoptionObject.getBoolean("is_require"));
                    simpleAttribute.setmOptionTypeName(simpleoptionObject.getString("type"));
                    simpleAttribute.setmSimplePrice(0.00);
                    chooseList.add(simpleAttribute);

                    List<SimpleCustomOptionChildModel> customOptionChildModels = new ArrayList<>();

                    // Drop-downs get a leading please-select entry with an empty id and zero
                    // price, so spinner position 0 records an empty value.
                    if (simpleoptionObject.getString("type").equals("drop_down")) {
                        SimpleCustomOptionChildModel optionChildModel = new SimpleCustomOptionChildModel();
                        optionChildModel.setPrice(0.00);
                        optionChildModel.setOptionTypeId("");
                        optionChildModel.setOptionTitle(AppConstants.getTextString(this, AppConstants.pleaseSelectText));
                        customOptionChildModels.add(optionChildModel);
                    }

                    // Each child needs option_type_id and title; its price follows the same
                    // null-or-empty rule as the option's.
                    if (simpleoptionObject.has("values")) {
                        JSONArray optionArray = simpleoptionObject.getJSONArray("values");
                        for (int k = 0; k < optionArray.length(); k++) {
                            JSONObject option = optionArray.getJSONObject(k);
                            SimpleCustomOptionChildModel childModel = new SimpleCustomOptionChildModel();
                            childModel.setPrice(!option.isNull("price") && !option.getString("price").equals("") ? option.getDouble("price") : 0.00);
                            childModel.setOptionTypeId(option.getString("option_type_id"));
                            childModel.setOptionTitle(option.getString("title"));
                            customOptionChildModels.add(childModel);
                        }
                    }

                    customOptionModel.setChildList(customOptionChildModels);
                    customOptionModels.add(customOptionModel);
                }

                ViewCompat.setNestedScrollingEnabled(mCustomOptionsList, false);

                // Earlier additional prices are dropped, and the next additionalPriceChnages call
                // retakes its snapshot.
                mAdditionalPriceList = new ArrayList<>();
                mAdditionalPriceFlag = 0;

                mCustomOptionsList.setLayoutManager(new LinearLayoutManager(this));
                SimpleAttributeAdapter mySimpleAdapter = new SimpleAttributeAdapter(this, customOptionModels);
                mCustomOptionsList.setAdapter(mySimpleAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mCustomOptionsList.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first model is read, so the list must be non-empty. The average percent becomes
     * stars out of five: 80 gives 80*5/100 = 4.0, and 73 gives 3.65. A null percent leaves the bar
     * unchanged, and the review list is filled only when the count is not zero.
     */
    public void productReviews(List<ProductReviewsModel> reviewsModels) {
        mReviewsLayout.setVisibility(View.VISIBLE);

        // The count line is written into mReviewsText, not mReviewsLabel.
        CustomBackground.setTextPropertyWithColor(mReviewsText, reviewsModels.get(0).getCount() + " " + AppConstants.getTextString(this, AppConstants.reviewsText), robotoRegular, CustomBackground.mDKGrayColor);

        if (reviewsModels.get(0).getAvgRatingPercent() != null) {
            int rate = Integer.parseInt(reviewsModels.get(0).getAvgRatingPercent());
            float rating = (rate * 5) / 100f;
            mReviewRatingBar.setRating(rating);
        }

        // Progress layers of the rating bar: layers 2 and 1, the filled and partly filled stars,
        // take the review colour, and layer 0, the empty stars, turns gray.
        LayerDrawable stars = (LayerDrawable) mReviewRatingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.review_star), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.review_star), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);

        if (reviewsModels.get(0).getCount() != 0) {
            mReviewsList.setLayoutManager(new LinearLayoutManager(this));
            productReviewsAdapter = new ProductReviewsAdapter(this, reviewsModels.get(0).getReviews());
            mReviewsList.setAdapter(productReviewsAdapter);
            ViewCompat.setNestedScrollingEnabled(mReviewsList, false);

        }
    }

    /*Get SKU value for configurable product type*/
    public void getSkuid() {
        // Finds the child whose attribute values all appear among the stored selections and points
        // the static sku and variant name at it; if none matches, both stay as they were.
        List<AttributeSelectedValues> mSelectedValues;
        int flag = 0;
        // For each child, flag counts matches attribute by attribute against every stored
        // selection, comparing value text and ignoring case. With selections Red and M, a child
        // with Red and M reaches 2 after its second attribute and matches, while one with Red and
        // L stops at 1.
        for (int i = 0; i < sProductDetail.getExtensionAttributes().getCustomConfigurableValues().size(); i++) {
            flag = 0;
            for (int ip = 0; ip < sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(i).getCustomAttributes().size(); ip++) {
                mSelectedValues = new ArrayList<>();
                try {
                    // Selections are reread from the database for every attribute of every child.
                    mSelectedValues = attributeSelectedService.retrieveSelectedValues();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int ij = 0; ij < mSelectedValues.size(); ij++) {
                    if (mSelectedValues.get(ij).getmValue().equalsIgnoreCase(((CustomAttribute) sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(i).getCustomAttributes().get(ip)).getValue())) {
                        flag++;
                    }
                }

                // Stops scanning this child's attributes once every one of them has matched.
                if (flag == sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(i).getCustomAttributes().size()) {
                    break;
                }
            }

            // The first child whose count equals its attribute count wins, and the outer loop
            // stops.
            if (flag == sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(i).getCustomAttributes().size()) {
                ProductsDetailsFourth.sku = sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(i).getSku();
                mConfigurableProductNameStr = sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(i).getName();
                break;
            }
        }
    }

    /**
     * Shows the label and list only for a non-empty list; a null or empty list leaves them as they
     * were.
     */
    public void keyFeatureSuccess(List<KeyFeatures> list) {
        this.mKeyFeatureList = list;

        if (mKeyFeatureList != null && mKeyFeatureList.size() > 0) {
            mProductDetailsLabel.setVisibility(View.VISIBLE);
            mKeyFeaturesListView.setVisibility(View.VISIBLE);
            KeyFeaturesAdapter myFeatureAdapter = new KeyFeaturesAdapter(this, mKeyFeatureList);
            mKeyFeaturesListView.setAdapter(myFeatureAdapter);
            ViewCompat.setNestedScrollingEnabled(mKeyFeaturesListView, false);
        }

    }

    /**
     * Clears whatever list is currently held and hides the key features section.
     */
    public void keyFeatureFailure(String message) {
        mKeyFeatureList.clear();
        mProductDetailsLabel.setVisibility(View.GONE);
        mKeyFeaturesListView.setVisibility(View.GONE);
    }

    /*Price change for configurable product type*/
    public void priceChanges() {
        // Resets the static sku to sProductDetail's sku, which after updateProductDetails is the
        // chosen child's, then redraws prices from the matching child. Unlike setProductDetails it
        // skips the Arabic-digit conversion and does not store productprice. Progress hides even
        // when no child matches.
        sku = sProductDetail.getSku();

        for (int iop = 0; iop < childProducts.size(); iop++) {
            if (sku.equals(childProducts.get(iop).getSku())) {

                double baseprice = childProducts.get(iop).getPrice() * AppConstants.getCurrentCurrencyrate(this);
                String finalprice = childProducts.get(iop).getFinalPrice();
                // Final prices are converted by the rate only when the opened product is simple or
                // virtual; for configurable ones the child's raw final price string is used.
                if (mProductType.equals("simple") || mProductType.equals("virtual")) {
                    finalprice = "" + (Double.parseDouble(childProducts.get(iop).getFinalPrice()) * AppConstants.getCurrentCurrencyrate(this));
                }
                // The special price shows unless the final price is null, blank, the exact string
                // "0", or numerically equal to the converted base.
                if (finalprice != null && finalprice.trim().length() > 0 && !finalprice.equals("0") && Double.parseDouble(finalprice) != (baseprice)) {
                    CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", (Double.parseDouble(finalprice) + mCustomAttributePrice)), robotoBold, CustomBackground.mPriceTextColor);
                    CustomBackground.setTextPropertyWithColor(mSpecialPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", (baseprice + mCustomAttributePrice)), robotoRegular, CustomBackground.mNormalGray);
                    mSpecialPrice.setPaintFlags(mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    mSpecialPrice.setVisibility(View.VISIBLE);

                } else {
                    mSpecialPrice.setVisibility(View.GONE);
                    CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", (baseprice + mCustomAttributePrice)), robotoBold, CustomBackground.mPriceTextColor);
                }
                mOldPriceStr = mPrice.getText().toString().trim().replace(priceSymbol, "").trim();
                mOldOfferPriceStr = mSpecialPrice.getText().toString().trim().replace(priceSymbol, "").trim();
            }
        }
        // Hides the progress that AttributeAdapter showed when the selection started.
        iOSProgressHide();
    }

    /*Price change for custom product type*/
    public void CustomProductspriceChanges() {
        // Same child price redraw as priceChanges, but without the option surcharge.
        // additionalPriceChnages then adds the extra prices.
        sku = sProductDetail.getSku();

        for (int iop = 0; iop < childProducts.size(); iop++) {
            if (sku.equals(childProducts.get(iop).getSku())) {

                double baseprice = childProducts.get(iop).getPrice() * AppConstants.getCurrentCurrencyrate(this);
                String finalprice = childProducts.get(iop).getFinalPrice();
                if (mProductType.equals("simple") || mProductType.equals("virtual")) {
                    finalprice = "" + (Double.parseDouble(childProducts.get(iop).getFinalPrice()) * AppConstants.getCurrentCurrencyrate(this));
                }
                // The same special-price condition as in priceChanges, with the raw final and base
                // prices drawn.
                if (finalprice != null && finalprice.trim().length() > 0 && !finalprice.equals("0") && Double.parseDouble(finalprice) != (baseprice)) {
                    CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(finalprice)), robotoBold, CustomBackground.mPriceTextColor);
                    CustomBackground.setTextPropertyWithColor(mSpecialPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", baseprice), robotoRegular, CustomBackground.mNormalGray);
                    mSpecialPrice.setPaintFlags(mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    mSpecialPrice.setVisibility(View.VISIBLE);
                } else {
                    mSpecialPrice.setVisibility(View.GONE);
                    CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", baseprice), robotoBold, CustomBackground.mPriceTextColor);

                }
                mOldPriceStr = mPrice.getText().toString().trim().replace(priceSymbol, "").trim();
                mOldOfferPriceStr = mSpecialPrice.getText().toString().trim().replace(priceSymbol, "").trim();

            }
        }
        iOSProgressHide();
        // Adds the extra prices on top of the prices just drawn.
        additionalPriceChnages();
    }

    /**
     * Adds the sum of mAdditionalPriceList, converted by the currency rate, to a snapshot of the
     * displayed prices. The snapshot is taken only on the first call after the flag resets, so
     * repeated calls do not compound: from 85.00 and 105.00, extras of 3 and 2 at rate 1 show
     * 90.00 and 110.00 on every call with that list.
     */
    public void additionalPriceChnages() {

        if (mAdditionalPriceFlag == 0) {
            mOldPriceStr = mPrice.getText().toString().trim().replace(priceSymbol, "").trim();
            mOldOfferPriceStr = mSpecialPrice.getText().toString().trim().replace(priceSymbol, "").trim();
            mAdditionalPriceFlag = 1;
        }
        double price = 0.00;
        // String.format uses the default locale, which may write a comma as the decimal mark;
        // replacing it with a dot lets parseDouble read the snapshot back. Blank snapshots count
        // as 0.
        double oldprice = mOldPriceStr != null && mOldPriceStr.trim().length() > 0 ? Double.parseDouble(mOldPriceStr.replace(',', '.')) : 0.00;
        double offerprice = mOldOfferPriceStr != null && mOldOfferPriceStr.trim().length() > 0 ? Double.parseDouble(mOldOfferPriceStr.replace(',', '.')) : 0.00;

        // A null or empty list adds nothing.
        if (mAdditionalPriceList != null && mAdditionalPriceList.size() > 0) {
            for (int i = 0; i < mAdditionalPriceList.size(); i++) {
                price += (mAdditionalPriceList.get(i).getPrice()) * AppConstants.getCurrentCurrencyrate(this);
            }
        }

        // Both lines are drawn even when the struck price is hidden, and without the Arabic-digit
        // conversion.
        CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", (oldprice + price)), robotoBold, CustomBackground.mPriceTextColor);
        CustomBackground.setTextPropertyWithColor(mSpecialPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", (price + offerprice)), robotoRegular, CustomBackground.mNormalGray);

    }

    /*Get Child Products value for configurable product type*/
    public void childProductsSuccess(List<ChildProducts> list) {
        // Replaces the list reference rather than copying it, so adapters built later see the new
        // list and ones built earlier keep the old one.
        this.childProducts = list;

    }

    /**
     * One spinner row per configurable option. Picking a value stores it in
     * AttributeSelectedService, resolves the matching child with getSkuid, requests its stock and
     * redraws details and prices. The context passed in must be this activity, because
     * onCreateViewHolder casts it.
     */
    public class AttributeAdapter extends RecyclerView.Adapter<AttributeAdapter.AttributeHolder> {
        private List<Option> options = new ArrayList<>();
        private Context mContext;
        private ProductsDetailsFourth mProductDetailActivity;
        private Typeface typeface;
        private String mName, mValue;
        private AttributeService attributeService;
        private List<AttributeSelectedValues> attributeSelectedValues = new ArrayList<>();
        private AttributeSelectedService attributeSelectedService;

        public AttributeAdapter(Context context, List<Option> mOption) {
            mContext = context;
            options = mOption;
        }

        /**
         * Each new holder reads and then wipes every stored selection, so choices stored before
         * this list was shown do not count in getSkuid.
         */
        @Override
        public AttributeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            mProductDetailActivity = (ProductsDetailsFourth) mContext;
            typeface = mProductDetailActivity.robotoRegular;
            attributeService = new AttributeService(mContext);
            attributeSelectedService = new AttributeSelectedService(mContext);
            try {
                attributeSelectedValues = attributeSelectedService.retrieveSelectedValues();
                if (attributeSelectedValues != null) {
                    attributeSelectedService.deleteSelectedValues();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Inflating with a null parent drops the XML layout parameters of the row root.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attributes_items, null);
            AttributeHolder rcv = new AttributeHolder(layoutView);
            return rcv;
        }


        @Override
        public void onBindViewHolder(AttributeHolder holder, final int position) {
            CustomBackground.setTextPropertyWithColor(holder.mAttributeName, options.get(position).getLabel(), typeface, CustomBackground.mBlackColor);
            CustomBackground.setSpinnerProperties(holder.mAttributeValue);
            // The spinner shows each AttributeValue through its toString.
            final ArrayAdapter<AttributeValue> arrayAdapter = new ArrayAdapter<AttributeValue>(mContext, R.layout.spinner_text, options.get(position).getAttrvalues());
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            holder.mAttributeValue.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
            holder.mAttributeValue.setAdapter(arrayAdapter);

            // A Spinner can report its first item once it is laid out, so the first value of each
            // option may be recorded without a tap.
            holder.mAttributeValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Progress shown here is hidden by priceChanges at the end.
                    iOSProgressShow();
                    ((TextView) adapterView.getChildAt(0)).setTextColor(ContextCompat.getColor(mContext, R.color.new_address_edit_text));
                    ((TextView) adapterView.getChildAt(0)).setTypeface(typeface);
                    ((TextView) adapterView.getChildAt(0)).setTextSize(12);
                    // The selection is keyed by the row label shown, and its value text is what
                    // getSkuid matches; the value id and attribute id are kept with it.
                    mName = holder.mAttributeName.getText().toString();
                    mValue = options.get(position).getAttrvalues().get(i).getLabel();
                    List<AttributeSelectedValues> attributeSelectedValues = new ArrayList<AttributeSelectedValues>();
                    AttributeSelectedValues selectedValues = new AttributeSelectedValues();
                    selectedValues.setmName(mName);
                    selectedValues.setmValue(mValue);
                    selectedValues.setmOptionId(options.get(position).getAttrvalues().get(i).getValue());
                    selectedValues.setmAttributeId(options.get(position).getAttributeId());
                    attributeSelectedValues.add(selectedValues);

                    try {
                        if (attributeSelectedService.retrieveSelectedValues() != null) {
                            List<AttributeSelectedValues> selectedAttribute = new ArrayList<AttributeSelectedValues>();
                            selectedAttribute = attributeSelectedService.retrieveSelectedValues();
                            for (int j = 0; j < selectedAttribute.size(); j++) {
                                // Stored rows with the same label are deleted first, so each
                                // option keeps only one selection.
                                if (mName.equals(selectedAttribute.get(j).getmName())) {
                                    attributeSelectedService.deleteParticularRecord(selectedAttribute.get(j).getId());
                                }
                            }
                        }
                        attributeSelectedService.insertSelectedValues(attributeSelectedValues);

                        // Order matters: getSkuid sets the static sku, the stock request and
                        // updateProductDetails use it, and priceChanges reads the child's sku from
                        // the updated sProductDetail.
                        getSkuid();
                        productsController.getProductStock(sku);
                        // Without child products the details are not rewritten and only the price
                        // redraw runs.
                        if (childProducts.size() > 0) {
                            updateProductDetails(sku);
                        }
                        priceChanges();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


        }

        @Override
        public int getItemCount() {
            // One row for each configurable option.
            return options.size();
        }


        public class AttributeHolder extends RecyclerViewHolders {
            public PlaceholderTextView mAttributeName;
            public Spinner mAttributeValue;

            public AttributeHolder(View itemView) {
                super(itemView);
                mAttributeName = itemView.findViewById(R.id.attribute_name);
                mAttributeValue = itemView.findViewById(R.id.attribute_value);
            }
        }
    }

    /**
     * One row per custom option, showing a drop-down, a text area, a text field, or a checkbox or
     * radio list depending on the option type. Every change writes chooseList through
     * addSimpleCustomOptionList and redraws the price through refreshCustomOptionPrice.
     */
    public class SimpleAttributeAdapter extends RecyclerView.Adapter<SimpleAttributeAdapter.SimpleAttributeHolder> {
        private List<SimpleCustomOptionModel> attributeSelectedValues = new ArrayList<>();
        private Context mContext;
        private ProductsDetailsFourth mProductDetailActivity;
        private Typeface typeface;
        private ProductlistActivity mProductlistActivity;

        public SimpleAttributeAdapter(Context context, List<SimpleCustomOptionModel> attributeSelectedValues) {
            mContext = context;
            this.attributeSelectedValues = attributeSelectedValues;

        }

        @Override
        public SimpleAttributeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The typeface comes from whichever of the two activities created the adapter; any
            // other context leaves it null.
            if (mContext instanceof ProductsDetailsFourth) {
                mProductDetailActivity = (ProductsDetailsFourth) mContext;
                typeface = mProductDetailActivity.robotoRegular;
            } else if (mContext instanceof ProductlistActivity) {
                mProductlistActivity = (ProductlistActivity) mContext;
                typeface = mProductlistActivity.robotoRegular;

            }


            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_custom_option_items_layout, null);
            // Explicit parameters replace the ones lost by inflating with a null parent, making
            // each row full width and only as tall as its content.
            layoutView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            SimpleAttributeHolder rcv = new SimpleAttributeHolder(layoutView);
            return rcv;
        }

        @Override
        public void onBindViewHolder(SimpleAttributeHolder holder, final int position) {
            // Required options get a trailing asterisk after the title.
            CustomBackground.setTextPropertyWithColor(holder.mAttributeName, attributeSelectedValues.get(position).getTitle() + (attributeSelectedValues.get(position).getIsRequired() ? "*" : ""), typeface, CustomBackground.mBlackColor);

            CustomBackground.setSpinnerProperties(holder.mAttributeValue);

            // All sections are hidden before the one for this type is shown, because a recycled
            // holder may still show a section from another option.
            holder.mSpinnerLayout.setVisibility(View.GONE);
            holder.mAreaLayout.setVisibility(View.GONE);
            holder.mFieldLayout.setVisibility(View.GONE);
            holder.mCheckboxLayout.setVisibility(View.GONE);

            if (attributeSelectedValues.get(position).getType().equalsIgnoreCase("drop_down")) {
                holder.mSpinnerLayout.setVisibility(View.VISIBLE);
                List<String> spinnerChilds = new ArrayList<>();
                // Each drop-down entry shows its title and, for a positive price, that price
                // converted by the currency rate with two decimals. Price 5 at rate 2 with symbol
                // "$" reads "  +  $ 10.00" after the title.
                for (int j = 0; j < attributeSelectedValues.get(position).getChildList().size(); j++) {
                    spinnerChilds.add((attributeSelectedValues.get(position).getChildList().get(j).getOptionTitle()) +
                            (attributeSelectedValues.get(position).getChildList().get(j).getPrice() > 0 ?
                                    ("  +  " + SharedPreference.getInstance().getString(mContext, "currency_symbol")
                                            + " " + String.format("%.2f", (attributeSelectedValues.get(position).getChildList().get(j).getPrice() * AppConstants.getCurrentCurrencyrate(ProductsDetailsFourth.this)))) : ""));
                }
                // Entry positions match the child list, so a spinner position indexes getChildList
                // directly.
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_text, spinnerChilds);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                holder.mAttributeValue.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
                holder.mAttributeValue.setAdapter(arrayAdapter);


                holder.mAttributeValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        iOSProgressShow();

                        ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(mContext, R.color.new_address_edit_text));
                        ((TextView) parent.getChildAt(0)).setTypeface(typeface);
                        ((TextView) parent.getChildAt(0)).setTextSize(12);
                        // Records the child at the chosen position; the please-select entry
                        // records an empty value and a zero price.
                        addSimpleCustomOptionList(position,
                                attributeSelectedValues.get(position).getType(),
                                attributeSelectedValues.get(position).getOptionId(),
                                attributeSelectedValues.get(position).getChildList().get(pos).getOptionTypeId(),
                                attributeSelectedValues.get(position).getChildList().get(pos).getPrice(), true,
                                attributeSelectedValues.get(position).getChildList().get(pos).getOptionTitle());
                        // Redraws the price, which also hides the progress shown above.
                        refreshCustomOptionPrice();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else if (attributeSelectedValues.get(position).getType().equalsIgnoreCase("area")) {
                holder.mAreaLayout.setVisibility(View.VISIBLE);
                CustomBackground.setCustomEditBackground(holder.mAreaText);
                CustomBackground.setTextPropertyWithColor(holder.mAreaName, attributeSelectedValues.get(position).getTitle() + (attributeSelectedValues.get(position).getIsRequired() ? "*" : "") +
                        (attributeSelectedValues.get(position).getPrice() > 0 ?
                                ("  +  " + SharedPreference.getInstance().getString(mContext, "currency_symbol")
                                        + " " + String.format("%.2f", (attributeSelectedValues.get(position).getPrice() * AppConstants.getCurrentCurrencyrate(ProductsDetailsFourth.this))))
                                : ""), typeface, CustomBackground.mBlackColor);
                // The typed text is the recorded value; the option price counts only while the
                // trimmed text is non-empty.
                holder.mAreaText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        addSimpleCustomOptionList(position,
                                attributeSelectedValues.get(position).getType(),
                                attributeSelectedValues.get(position).getOptionId(),
                                editable.toString().trim(),
                                editable.toString().trim().length() > 0 ? attributeSelectedValues.get(position).getPrice() : 0.00, true,
                                attributeSelectedValues.get(position).getTitle());
                        refreshCustomOptionPrice();
                    }
                });
            } else if (attributeSelectedValues.get(position).getType().equalsIgnoreCase("field")) {
                // Field options use the single-line section, with the same text and price rule as
                // the area type.
                holder.mFieldLayout.setVisibility(View.VISIBLE);
                CustomBackground.setCustomEditBackground(holder.mFieldText);
                CustomBackground.setTextPropertyWithColor(holder.mFieldName, attributeSelectedValues.get(position).getTitle() + (attributeSelectedValues.get(position).getIsRequired() ? "*" : "") + (attributeSelectedValues.get(position).getPrice() > 0 ?
                        ("  +  " + SharedPreference.getInstance().getString(mContext, "currency_symbol")
                                + " " + String.format("%.2f", (attributeSelectedValues.get(position).getPrice() * AppConstants.getCurrentCurrencyrate(ProductsDetailsFourth.this))))
                        : ""), typeface, CustomBackground.mBlackColor);
                holder.mFieldText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        addSimpleCustomOptionList(position,
                                attributeSelectedValues.get(position).getType(),
                                attributeSelectedValues.get(position).getOptionId(),
                                editable.toString().trim(),
                                editable.toString().trim().length() > 0 ? attributeSelectedValues.get(position).getPrice() : 0.00, true,
                                attributeSelectedValues.get(position).getTitle());
                        refreshCustomOptionPrice();
                    }
                });
            } else if (attributeSelectedValues.get(position).getType().equalsIgnoreCase("Additional Detail")) {
                // Additional Detail options reuse the text field section and behave like field
                // options.
                holder.mFieldLayout.setVisibility(View.VISIBLE);
                CustomBackground.setCustomEditBackground(holder.mFieldText);
                CustomBackground.setTextPropertyWithColor(holder.mFieldName, attributeSelectedValues.get(position).getTitle() + (attributeSelectedValues.get(position).getIsRequired() ? "*" : "") + (attributeSelectedValues.get(position).getPrice() > 0 ?
                        ("  +  " + SharedPreference.getInstance().getString(mContext, "currency_symbol")
                                + " " + String.format("%.2f", (attributeSelectedValues.get(position).getPrice() * AppConstants.getCurrentCurrencyrate(ProductsDetailsFourth.this))))
                        : ""), typeface, CustomBackground.mBlackColor);
                holder.mFieldText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        addSimpleCustomOptionList(position,
                                attributeSelectedValues.get(position).getType(),
                                attributeSelectedValues.get(position).getOptionId(),
                                editable.toString().trim(),
                                editable.toString().trim().length() > 0 ? attributeSelectedValues.get(position).getPrice() : 0.00, true,
                                attributeSelectedValues.get(position).getTitle());
                        refreshCustomOptionPrice();
                    }
                });
            } else if (attributeSelectedValues.get(position).getType().equalsIgnoreCase("checkbox")) {
                holder.mCheckboxLayout.setVisibility(View.VISIBLE);

                CustomBackground.setTextPropertyWithColor(holder.mCheckboxName, attributeSelectedValues.get(position).getTitle() + (attributeSelectedValues.get(position).getIsRequired() ? "*" : ""), typeface, CustomBackground.mBlackColor);
                // Child rows are rebuilt on every bind, so a recycled holder does not keep rows
                // from another option.
                holder.mCheckboxItemLayout.removeAllViews();
                for (int i = 0; i < attributeSelectedValues.get(position).getChildList().size(); i++) {
                    View mCheckboxItemview = LayoutInflater.from(mContext).inflate(R.layout.checkbox_layout, null);
                    final AppCompatCheckBox mCheckBox = mCheckboxItemview.findViewById(R.id.child_checkBox);

                    final PlaceholderTextView mPrice = mCheckboxItemview.findViewById(R.id.price);
                    // Each checkbox gets its child index as its id, so the click handler can find
                    // its child with getId.
                    mCheckBox.setId(i);
                    CustomBackground.setCheckBoxColor(mCheckBox, Html.fromHtml(attributeSelectedValues.get(position).getChildList().get(i).getOptionTitle()).toString(), robotoRegular);
                    CustomBackground.setTextPropertyWithColor(mPrice, (attributeSelectedValues.get(position).getChildList().get(i).getPrice() > 0 ?
                                    ("" + SharedPreference.getInstance().getString(mContext, "currency_symbol") + " " + String.format("%.2f", (attributeSelectedValues.get(position).getChildList().get(i).getPrice() * AppConstants.getCurrentCurrencyrate(ProductsDetailsFourth.this))))
                                    : (""))
                            , robotoMedium, CustomBackground.mNormalGray);
                    mCheckBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The child's selected flag follows the box; the choice is then
                            // appended to, or removed from, the option's joined value.
                            if(mCheckBox.isChecked()){
                                attributeSelectedValues.get(position).getChildList().get(mCheckBox.getId()).setSeleceted(true);
                            }else{
                                attributeSelectedValues.get(position).getChildList().get(mCheckBox.getId()).setSeleceted(false);
                            }

                            addSimpleCustomOptionList(position,
                                    attributeSelectedValues.get(position).getType(),
                                    attributeSelectedValues.get(position).getOptionId(),
                                    attributeSelectedValues.get(position).getChildList().get(mCheckBox.getId()).getOptionTypeId(),
                                    attributeSelectedValues.get(position).getChildList().get(mCheckBox.getId()).getPrice(),
                                    attributeSelectedValues.get(position).getChildList().get(mCheckBox.getId()).isSeleceted(),
                                    attributeSelectedValues.get(position).getChildList().get(mCheckBox.getId()).getOptionTitle());
                            refreshCustomOptionPrice();
                        }
                    });
                    // Checkbox rows go into the checkbox item layout; radio rows use a separate
                    // layout in the same card.
                    holder.mCheckboxItemLayout.addView(mCheckboxItemview);
                }
            } else if (attributeSelectedValues.get(position).getType().equalsIgnoreCase("radio")) {
                // Radio options reuse the checkbox row layout with the box hidden and the radio
                // shown, and restore each radio's checked state from the child's selected flag.
                holder.mCheckboxLayout.setVisibility(View.VISIBLE);
                CustomBackground.setTextPropertyWithColor(holder.mCheckboxName, attributeSelectedValues.get(position).getTitle() + (attributeSelectedValues.get(position).getIsRequired() ? "*" : ""), typeface, CustomBackground.mBlackColor);
                holder.mRadioItemLayout.removeAllViews();
                for (int i = 0; i < attributeSelectedValues.get(position).getChildList().size(); i++) {
                    View mCheckboxItemview = LayoutInflater.from(mContext).inflate(R.layout.checkbox_layout, null);
                    final AppCompatCheckBox mCheckBox = mCheckboxItemview.findViewById(R.id.child_checkBox);
                    final AppCompatRadioButton mRadio = mCheckboxItemview.findViewById(R.id.child_radio);

                    final PlaceholderTextView mPrice = mCheckboxItemview.findViewById(R.id.price);
                    mCheckBox.setVisibility(View.GONE);
                    mRadio.setVisibility(View.VISIBLE);
                    mRadio.setId(i);
                    CustomBackground.setRadioButtonColorNew(mRadio, Html.fromHtml(attributeSelectedValues.get(position).getChildList().get(i).getOptionTitle()).toString(), robotoRegular);
                    CustomBackground.setTextPropertyWithColor(mPrice, (attributeSelectedValues.get(position).getChildList().get(i).getPrice() > 0 ?
                                    ("" + SharedPreference.getInstance().getString(mContext, "currency_symbol") + " " + String.format("%.2f", (attributeSelectedValues.get(position).getChildList().get(i).getPrice() * AppConstants.getCurrentCurrencyrate(ProductsDetailsFourth.this))))
                                    : (""))
                            , robotoMedium, CustomBackground.mNormalGray);
                    if(attributeSelectedValues.get(position).getChildList().get(i).isSeleceted()){
                        mRadio.setChecked(true);
                    }else{
                        mRadio.setChecked(false);
                    }
                    mRadio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mRadio.isChecked()) {

                                    // Marks only the clicked child as selected and clears the
                                    // rest.
                                    for (int s = 0; s < attributeSelectedValues.get(position).getChildList().size(); s++) {
                                        if(s==v.getId()){
                                            attributeSelectedValues.get(position).getChildList().get(v.getId()).setSeleceted(true);
                                        }else{
                                            attributeSelectedValues.get(position).getChildList().get(s).setSeleceted(false);
                                        }
                                    }
                                // The clicked child replaces the option's value, since radio is
                                // not the checkbox type in addSimpleCustomOptionList.
                                addSimpleCustomOptionList(position,
                                        attributeSelectedValues.get(position).getType(),
                                        attributeSelectedValues.get(position).getOptionId(),
                                        attributeSelectedValues.get(position).getChildList().get(v.getId()).getOptionTypeId(),
                                        attributeSelectedValues.get(position).getChildList().get(v.getId()).getPrice(),
                                        attributeSelectedValues.get(position).getChildList().get(v.getId()).isSeleceted(),
                                        attributeSelectedValues.get(position).getChildList().get(v.getId()).getOptionTitle());
                                refreshCustomOptionPrice();
                            }
                            // Rebinding the row unchecks the other radios. They sit in a plain
                            // layout rather than a radio group and are checked only from the
                            // selected flags.
                            notifyItemChanged(position);

                        }
                    });
                    holder.mRadioItemLayout.addView(mCheckboxItemview);
                }
            }
        }

        @Override
        public int getItemCount() {
            return attributeSelectedValues.size();
        }


        public class SimpleAttributeHolder extends RecyclerViewHolders {
            public PlaceholderTextView mAttributeName;
            public Spinner mAttributeValue;
            public LinearLayout mSpinnerLayout, mAreaLayout, mFieldLayout;
            public PlaceholderTextView mAreaName;
            public EditText mAreaText;
            public PlaceholderTextView mFieldName;
            public EditText mFieldText;

            public CardView mCheckboxLayout;
            public LinearLayout mCheckboxItemLayout, mRadioItemLayout;
            public PlaceholderTextView mCheckboxName;


            public SimpleAttributeHolder(View itemView) {
                super(itemView);
                mAttributeName = itemView.findViewById(R.id.attribute_name);
                mAttributeValue = itemView.findViewById(R.id.attribute_value);
                mSpinnerLayout = itemView.findViewById(R.id.spinner_layout);
                mAreaLayout = itemView.findViewById(R.id.area_layout);
                mFieldLayout = itemView.findViewById(R.id.text_layout);
                mAreaName = itemView.findViewById(R.id.area_text);
                mAreaText = itemView.findViewById(R.id.area_value);
                mFieldName = itemView.findViewById(R.id.field_text);
                mFieldText = itemView.findViewById(R.id.fild_value);

                mCheckboxLayout = itemView.findViewById(R.id.checkbox_layout);
                mCheckboxItemLayout = itemView.findViewById(R.id.checkbox_item_layout);
                mRadioItemLayout = itemView.findViewById(R.id.radio_item_layout);
                mCheckboxName = itemView.findViewById(R.id.checkbox_text);



            }
        }
    }

    /**
     * Writes one option's choice into chooseList at the same position. Non-checkbox types replace
     * value, value name and price. Checkbox choices are joined with commas: the first checked
     * child sets them, later checked ones append and add their price. For example, checking id 11
     * priced 2 and then id 12 priced 3 gives "11,12" and 5.
     */
    private void addSimpleCustomOptionList(int position, String type, String optionId, String optionTypeId, double price, boolean mIsChecked, String mOptionTitle) {
        if (type.equals("checkbox")) {
            // An option with no value yet takes this child as its first pick.
            if (chooseList.get(position).getmValue().trim().length() == 0) {
                chooseList.get(position).setmValue(optionTypeId);
                chooseList.get(position).setmValueName(mOptionTitle);
                chooseList.get(position).setmSimplePrice(price);
            } else {
                if (mIsChecked) {
                    chooseList.get(position).setmValue(chooseList.get(position).getmValue() + "," + optionTypeId);
                    chooseList.get(position).setmValueName(chooseList.get(position).getmValueName() + "," + mOptionTitle);
                    chooseList.get(position).setmSimplePrice(chooseList.get(position).getmSimplePrice() + price);
                } else {
                    // On uncheck, the exact id and title entries are removed from the joined
                    // lists. For example, "11,12" loses 12 and becomes "11", and "11" loses 11
                    // and becomes "". The price is reduced by the same amount that was added.
                    chooseList.get(position).setmValue(removeJoinedItem(chooseList.get(position).getmValue(), optionTypeId));
                    chooseList.get(position).setmValueName(removeJoinedItem(chooseList.get(position).getmValueName(), mOptionTitle));
                    chooseList.get(position).setmSimplePrice(chooseList.get(position).getmSimplePrice() - price);
                }
            }
        } else {
            // Drop-down, text and radio choices overwrite whatever was recorded before for this
            // option.
            chooseList.get(position).setmValue(optionTypeId);
            chooseList.get(position).setmValueName(mOptionTitle);
            chooseList.get(position).setmSimplePrice(price);
        }
    }

    /**
     * Splitting with limit -1 keeps empty pieces, and only the first piece equal to the item is
     * removed: "11,12,11" without "11" gives "12,11", and a missing item leaves the text
     * unchanged.
     */
    private String removeJoinedItem(String joined, String item) {
        List<String> parts = new ArrayList<>(Arrays.asList(joined.split(",", -1)));
        parts.remove(item);
        return TextUtils.join(",", parts);
    }


    /**
     * Sums every option's recorded price into mCustomAttributePrice and redraws through
     * setProductDetails, which adds it to both prices and stores productprice; options of 2 and 3
     * give 5. chooseList must already exist, which customOptionsItems ensures before it creates
     * the adapter that calls this.
     */
    private void refreshCustomOptionPrice() {
        double price = 0;
        if (chooseList.size() > 0) {
            for (int j = 0; j < chooseList.size(); j++) {
                price += chooseList.get(j).getmSimplePrice();
            }
        }

        // The surcharge is stored before setProductDetails reads it.
        mCustomAttributePrice = price;
        setProductDetails();

        iOSProgressHide();
    }

    /*Show the selected child product's details*/
    public void updateProductDetails(String sku) {
        // The quantity goes back to 1 for the newly chosen variant.
        mQuantityNumber.setText("1");
        changeQtyDesign();

        // Copies the matching child's sku, prices and, when it has any, its first image and
        // gallery into the shared sProductDetail. It also restores the parent name and points the
        // static sku and variant name at the child; no match leaves everything as it was.
        for (int i = 0; i < childProducts.size(); i++) {
            if (childProducts.get(i).getSku().equals(sku)) {
                new ProductsDetail();
                sProductDetail.setSku(childProducts.get(i).getSku());
                sProductDetail.setPrice(childProducts.get(i).getPrice());
                sProductDetail.setFinalPrice(childProducts.get(i).getFinalPrice());
                // sProductDetail keeps the name saved at load time rather than the child's name.
                sProductDetail.setName(mProductNameStr);
                // A child without gallery entries leaves the previous image and gallery in place.
                if (childProducts.get(i).getMediaGalleryEntries() != null && childProducts.get(i).getMediaGalleryEntries().size() > 0) {
                    sProductDetail.setImageUrl(((MediaGalleryEntry) childProducts.get(i).getMediaGalleryEntries().get(0)).getFile());
                    sProductDetail.setMediaGalleryEntries(childProducts.get(i).getMediaGalleryEntries());
                }
                ProductsDetailsFourth.sku = childProducts.get(i).getSku();

                mConfigurableProductNameStr = childProducts.get(i).getName();

                // Redraws everything from the updated sProductDetail before the loop stops at the
                // first match.
                setProductDetails();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
