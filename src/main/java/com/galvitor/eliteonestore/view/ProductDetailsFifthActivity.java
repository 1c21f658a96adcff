/*
 * Shows one product's detail screen. It reads the SKU from the intent extras, or from the last
 * path segment of an incoming link URI, then asks the products controller for stock and details,
 * preferring a locally cached detail record. The controller calls back into productdetailSuccess,
 * productStockStatusSuccess, productReviews and keyFeatureSuccess, which fill the views;
 * productdetailSuccess stores the detail in sProductDetail, which the click handlers and price
 * updates read later, so those handlers expect details to have arrived. For configurable products
 * an inner adapter shows one spinner per option and stores each choice through
 * AttributeSelectedService; getSkuid maps the stored choices to a child SKU, and the price and
 * images switch to that child. The cart badge and the quantity buttons read counts from
 * QuantityUpdateService, and the static sku, productName and flags are shared with any other code
 * that reads them.
 */
package com.galvitor.eliteonestore.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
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
import com.galvitor.eliteonestore.model.productModel.CustomProductDetails;
import com.galvitor.eliteonestore.model.productModel.CustomProductLinks;
import com.galvitor.eliteonestore.model.productModel.KeyFeatures;
import com.galvitor.eliteonestore.model.productModel.Option;
import com.galvitor.eliteonestore.model.productModel.ProductStockitems;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.model.reviewsModel.ProductReviewsModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.TouchyWebView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mzelzoghbi.zgallery.ZGallery;
import com.mzelzoghbi.zgallery.entities.ZColor;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailsFifthActivity extends BaseActivity implements View.OnClickListener {
    /**
     * productName and sku are static, so every instance of this screen and any other class reading
     * them share one value; opening another details screen with extras overwrites what an earlier
     * one uses, and sku also changes whenever a variant is chosen.
     */
    public static String productName;
    public static String sku;
    private AppBarLayout appBarLayout;
    private AttributeSelectedService attributeSelectedService;
    private AttributeAdapter attributesAdapter;
    private CartImageService cartImageService;
    /**
     * Custom-option choices checked before a simple product with options is added to the cart;
     * while it is null, the add-to-cart click takes the plain addToCart path.
     */
    private List<AttributeSelectedValues> chooseList;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ConfigurableProductOptionService configurableProductOptionService;
    /**
     * Child variants of a configurable product, replaced wholesale by childProductsSuccess and
     * searched by SKU in the spinner handler, priceChanges and CustomProductspriceChanges.
     */
    public List<ChildProducts> childProducts = new ArrayList();
    /**
     * SKU the screen was opened with; unlike sku it is not changed by variant selection, so the
     * wishlist lookup and toggle use the SKU the screen was opened with.
     */
    public String mCommonSku = "";
    private CustomProductDetailService customProductDetailService;
    private DatabaseHelper mDatabaseHelper;
    private List<AdditionalPriceModel> mAdditionalPriceList;
    private LinearLayout mAttributeLayout;
    private RecyclerView mAttributeList;
    private AttributeService mAttributeService;
    private TouchyWebView mDescriptionView;
    LinearLayout mDescriptionViewLayout;
    private LinearLayout mImageIndicator;
    public List<KeyFeatures> mKeyFeatureList;
    private RecyclerView mKeyFeaturesListView;
    private RecyclerView mRelatedProductsView;
    private RelativeLayout mReviewsLayout;
    private RecyclerView mReviewsList;
    private RatingBar mReviewRatingBar;
    private LinearLayout mQuantityLayout, mCartAddLayout;
    private CardView rateWriteView;
    private TextView mQuantityNumber;
    private PlaceholderTextView mQuantityMinusText, mQuantityPlusText,
            mToolbarTitle, mCartText,
            mDescriptionsLabel, mReviewsLabel, mRateWriteLabel,
            mAddCartText, mRelatedProductsLabel, mProductName, mProductSku, mProductSKU, mPrice, mSpecialPrice, mProductDetailsLabel,
            mStockLabel, mProductDescription;
    private PlaceholderTextView mOptionLabel;
    private ImageView mCartIcon, mSearchIcon, mShareIcon, productImage, mProductWishlist;
    private MediaGalleryEntryService mediaGalleryEntryService;
    private MyCartController myCartController;
    private ProductReviewsAdapter productReviewsAdapter;
    private ProductdetailService productdetailService;
    private ProductsController productsController;
    private ProductsLinkService productsLinkService;
    private QuantityUpdateService quantityUpdateService;
    private PlaceholderTextView mReviewsText;
    private SecondRelatedProductAdapter secondRelatedProductAdapter;
    private ValueService valueService;
    private WishListService wishListService;
    private String mSKU = "";
    private String mProductNameStr = "";
    /**
     * One-element array holding the cart quantity of the current SKU; cartQtyRefresh loads it from
     * the local cart table, and the minus button decrements it before sending a delete or a
     * quantity update.
     */
    private int[] mCount = {0};
    private List<QuantityUpdateModel> quantityUpdateModels = new ArrayList();
    private int mRefreshCount = 0;
    private String mProductType = "";
    /**
     * isShow records whether the toolbar is in its collapsed colours; scrollRange starts at -1,
     * meaning not yet measured, and is read from the app bar on the first offset callback.
     */
    private boolean isShow = false;
    private int scrollRange = -1;
    private String mUrlKey = "";
    private ProductsDetail sProductDetail;
    private ProductStockitems sProductStockitems;
    private String priceSymbol;
    /**
     * Both prices are set in productdetailSuccess: mProductPrice is the parsed final price (0 when
     * it is blank) and mOfferPrice is the regular price.
     */
    private double mProductPrice = 0.0d;
    private double mOfferPrice = 0.0d;
    private Bundle mBundle;
    /**
     * sIsCart is read and reset in onResume, where a true value triggers one stock refresh; the
     * other two flags are not read in this class.
     */
    public static boolean lastqty = false;
    public static boolean removecart = false;
    public static boolean sIsCart;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivityTransitions();
        setContentView(R.layout.activity_products_details_fourth);
        mCoordinatorLayout = findViewById(R.id.coordinatorLayout);
        // The whole layout stays hidden until productdetailSuccess makes it visible, so the screen
        // is not shown half filled while details load.
        mCoordinatorLayout.setVisibility(View.GONE);
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            sku = mBundle.getString("sku");
            // mCommonSku is set from the same extra as sku; it is the SKU used for the wishlist.
            mCommonSku = mBundle.getString("sku");
            productName = mBundle.getString("name");
        }
        Intent appLinkIntent = getIntent();
        appLinkIntent.getAction();
        Uri appLinkData = appLinkIntent.getData();

        // A link URI overrides the extras: the SKU becomes the last path segment, taken through
        // File.getName, so a URI ending in /catalog/ABC-123 gives the SKU ABC-123.
        if (appLinkData != null) {
            sku = new File(appLinkData.getLastPathSegment()).getName();
            mCommonSku = sku;
        }

        // Layout setup creates quantityUpdateService and finds mCartText, both of which
        // cartTextCount uses, so it has to run first.
        initilaizationLayout();
        cartTextCount();
        sendGoogleAnalytics("Product Details fifth Screen");
    }

    /**
     * Refreshes the cart badge and the quantity for the current SKU when the screen comes back to
     * the front, for example after the cart screen changed the cart.
     */
    public void onResume() {
        super.onResume();
        cartTextCount();
        cartQtyRefresh(sku);
        if (sIsCart) {
            sIsCart = false;
            this.productsController.getProductStock(sku);
        }
    }

    /**
     * Uses the cached details when the custom product detail table has at least one row for the
     * SKU, parsing the first row's stored details through the controller; otherwise, or if the
     * lookup throws, it requests details from the controller. In every case the result comes back
     * through controller callbacks such as productdetailSuccess or failureProductDetails.
     */
    public void loadDetails(String sku) {


        try {
            if (customProductDetailService.retrieveSingleCustomProductDetails(sku) != null &&
                    customProductDetailService.retrieveSingleCustomProductDetails(sku).size() > 0) {
                new ArrayList();
                List<CustomProductDetails> list = customProductDetailService.
                        retrieveSingleCustomProductDetails(sku);
                productsController.parseProductDetailsResponse(list.get(0).getDetails());
            } else {
                this.productsController.getProductDetail(sku);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.productsController.getProductDetail(sku);
        }
    }

    /**
     * Shows the progress indicator, creates the database services, binds the views, styles the
     * toolbar, starts the stock and detail requests, installs the app bar listener and registers
     * the click handlers; the progress indicator is hidden later by the detail callbacks.
     */
    private void initilaizationLayout() {
        iOSProgressShow();
        mDatabaseHelper = new DatabaseHelper(this);
        productdetailService = new ProductdetailService(this);
        configurableProductOptionService = new ConfigurableProductOptionService(this);
        productsLinkService = new ProductsLinkService(this);
        mediaGalleryEntryService = new MediaGalleryEntryService(this);
        mAttributeService = new AttributeService(this);
        valueService = new ValueService(this);
        wishListService = new WishListService(this);
        customProductDetailService = new CustomProductDetailService(this);

        this.mToolbarTitle = findViewById(R.id.toolbar_title);
        this.mCartIcon = findViewById(R.id.cart_icon);
        this.mSearchIcon = findViewById(R.id.search_icon);
        this.mShareIcon = findViewById(R.id.share_option);
        this.mCartText = findViewById(R.id.cart_text);

        this.mToolbarTitle.setTypeface(this.robotoRegular);
        this.mToolbarTitle.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
        quantityUpdateService = new QuantityUpdateService(this);
        mProductName = findViewById(R.id.product_name);
        productImage = findViewById(R.id.product_image);
        mProductWishlist = findViewById(R.id.wishlist_icon);
        mAddCartText = findViewById(R.id.add_to_cart_text);
        mProductDescription = findViewById(R.id.product_short_description);
        mDescriptionView = findViewById(R.id.description_view);
        mDescriptionViewLayout = findViewById(R.id.description_view_layout);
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
        rateWriteView = findViewById(R.id.submit_review_label);
        mReviewsList = findViewById(R.id.reviews_list);
        mQuantityLayout = findViewById(R.id.quantity_layout);
        mCartAddLayout = findViewById(R.id.cart_layout);
        mAttributeLayout = findViewById(R.id.attributes_layout);
        mOptionLabel = findViewById(R.id.option_label);
        mAttributeList = findViewById(R.id.attributes_list);
        mKeyFeaturesListView = findViewById(R.id.key_feature_list);
        mReviewRatingBar = findViewById(R.id.review_rating_bar);
        mReviewsText = findViewById(R.id.reviews_text);
        mReviewsLayout = findViewById(R.id.reviews_layout);
        productsController = new ProductsController(this);
        myCartController = new MyCartController(this);
        cartImageService = new CartImageService(this);
        mRateWriteLabel.setOnClickListener(this);
        attributeSelectedService = new AttributeSelectedService(this);
        mShareIcon.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.share_square, CustomBackground.mNormalGray));
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(CustomBackground.customDrawable(this, R.drawable.ic_arrow_back, CustomBackground.mWhiteColor));

        // Related products scroll horizontally in one row.
        mRelatedProductsView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        mRelatedProductsView.smoothScrollToPosition(0);
        mRelatedProductsView.setHasFixedSize(true);
        mRelatedProductsView.setNestedScrollingEnabled(true);

        mKeyFeaturesListView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));

        // Key features and the short description start hidden; keyFeatureSuccess reveals the
        // feature list, and the description is shown through the web view layout.
        mKeyFeaturesListView.setVisibility(View.GONE);
        mProductDetailsLabel.setVisibility(View.GONE);
        mProductDescription.setVisibility(View.GONE);
        mDescriptionViewLayout.setVisibility(View.VISIBLE);

        // Starts as an empty list before any request so keyFeatureFailure has a list to clear even
        // if no success arrived first.
        mKeyFeatureList = new ArrayList();
        // Stock and details are requested before the app bar listener and click handlers below are
        // installed; their results arrive later through the controller callbacks.
        this.productsController.getProductStock(sku);
        loadDetails(sku);
        this.appBarLayout = findViewById(R.id.app_bar_layout);
        this.collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        // The collapsing toolbar's own expanded title is made transparent; the offset listener
        // writes the product name into mToolbarTitle only when the bar is fully collapsed.
        this.collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        try {
            // parseColor throws on a colour string it cannot read; the exception is caught here so
            // the default scrim is kept instead.
            this.collapsingToolbarLayout.setContentScrimColor(Color.parseColor(CustomBackground.mThemeColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // While the collapsing toolbar is enabled, the back arrow, title, cart and search icons
        // start in the theme colour for the expanded state.
        if (this.collapsingToolbarLayout.isEnabled()) {
            getSupportActionBar().setHomeAsUpIndicator(CustomBackground.customDrawable(this, R.drawable.ic_arrow_back, CustomBackground.mThemeColor));
            this.mToolbarTitle.setTextColor(Color.parseColor(CustomBackground.mThemeColor));
            this.mCartIcon.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_cart, CustomBackground.mThemeColor));
            this.mSearchIcon.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_search, CustomBackground.mThemeColor));
        }
        // verticalOffset is 0 when fully expanded and -scrollRange when fully collapsed, so a sum
        // of 0 means collapsed; with scrollRange 400, an offset of -400 switches to tint colours
        // and shows productName. The first offset after leaving that state restores the theme
        // colours and clears the title, and isShow makes that reset run once per collapse.
        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    getSupportActionBar().setHomeAsUpIndicator(CustomBackground.customDrawable(ProductDetailsFifthActivity.this, R.drawable.ic_arrow_back, CustomBackground.mTintColor));
                    mToolbarTitle.setTextColor(Color.parseColor(CustomBackground.mTextColor));
                    mToolbarTitle.setText(productName);
                    mCartIcon.setImageDrawable(CustomBackground.customDrawable(ProductDetailsFifthActivity.this, R.drawable.ic_cart, CustomBackground.mTintColor));
                    mSearchIcon.setImageDrawable(CustomBackground.customDrawable(ProductDetailsFifthActivity.this, R.drawable.ic_search, CustomBackground.mTintColor));
                } else if (isShow) {
                    isShow = false;
                    getSupportActionBar().setHomeAsUpIndicator(CustomBackground.customDrawable(ProductDetailsFifthActivity.this, R.drawable.ic_arrow_back, CustomBackground.mThemeColor));
                    mToolbarTitle.setText("");
                    mCartIcon.setImageDrawable(CustomBackground.customDrawable(ProductDetailsFifthActivity.this, R.drawable.ic_cart, CustomBackground.mThemeColor));
                    mSearchIcon.setImageDrawable(CustomBackground.customDrawable(ProductDetailsFifthActivity.this, R.drawable.ic_search, CustomBackground.mThemeColor));
                }
            }
        });

        // The add-to-cart label is styled here, and the calls just below then replace its typeface
        // with robotoLight, its colour with white, and set the same text again in upper case.
        CustomBackground.setTextPropertyWithColor(mAddCartText, AppConstants.getTextString(this, AppConstants.addCartText),
                this.robotoMedium, CustomBackground.mWhiteColor);

        CustomBackground.setTextPropertyWithColor(mRelatedProductsLabel, AppConstants.getTextString(this, AppConstants.relatedProducts),
                this.robotoMedium, CustomBackground.mNormalGray);

        mAddCartText.setTypeface(this.robotoLight);
        mAddCartText.setTextColor(Color.WHITE);
        mAddCartText.setText(AppConstants.getTextString(this, AppConstants.addCartText));
        mAddCartText.setAllCaps(true);
        mQuantityNumber.setTypeface(this.robotoLight);
        mQuantityNumber.setTextColor(Color.WHITE);
        mProductSKU.setTypeface(robotoRegular);
        CustomBackground.setRoundButtonBackground(mQuantityNumber);
        CustomBackground.setRoundButtonBackground1(mQuantityMinusText);
        CustomBackground.setRoundButtonBackground1(mQuantityPlusText);
        rateWriteView.setVisibility(View.VISIBLE);
        CustomBackground.setTextPropertyWithColor(mRateWriteLabel, AppConstants.getTextString(this, AppConstants.writeReviewText), this.robotoMedium, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mReviewsLabel, AppConstants.getTextString(this, AppConstants.reviewsText), this.robotoRegular, CustomBackground.mNormalGray);
        mCartAddLayout.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor1));

        // Every clickable view uses this activity as its listener, and onClick tells them apart by
        // view id.
        this.mCartIcon.setOnClickListener(this);
        this.mSearchIcon.setOnClickListener(this);
        this.mCartAddLayout.setOnClickListener(this);
        this.productImage.setOnClickListener(this);
        this.mShareIcon.setOnClickListener(this);
        this.mProductWishlist.setOnClickListener(this);
        this.mQuantityPlusText.setOnClickListener(this);
        this.mQuantityMinusText.setOnClickListener(this);
    }

    /**
     * On API 21 and above the screen slides in and out, with the status bar background excluded
     * from the slide.
     */
    private void initActivityTransitions() {
        if (Build.VERSION.SDK_INT >= 21) {
            Slide transition = new Slide();
            transition.excludeTarget(android.R.id.statusBarBackground, true);
            getWindow().setEnterTransition(transition);
            getWindow().setReturnTransition(transition);
        }
    }

    /**
     * A NullPointerException thrown during touch dispatch is caught here, and the event is
     * reported as not handled instead of the exception reaching the app.
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        try {
            return super.dispatchTouchEvent(motionEvent);
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Writes the total quantity from the local cart table into the cart_count preference, then
     * reads it back for the badge; the badge is hidden for "empty" or "0". If retrieveQty throws,
     * the value stored earlier is kept and shown.
     */
    private void cartTextCount() {
        SharedPreference sharedPreference = SharedPreference.getInstance();
        try {
            SharedPreference.getInstance().saveString(this, "cart_count", quantityUpdateService.retrieveQty() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sharedPreference.getString(this, "cart_count").equals("empty") || sharedPreference.getString(this, "cart_count").equals("0")) {
            this.mCartText.setVisibility(View.GONE);
        } else {
            this.mCartText.setVisibility(View.VISIBLE);
            CustomBackground.setCartCircle(this.mCartText);
            this.mCartText.setText(SharedPreference.getInstance().getString(this, "cart_count"));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cart_icon:
                startActivity(new Intent(this, MyCartActivity.class));
                return;
            // Configurable products, and any product that is not a simple product with checkoption
            // "1" and a non-null chooseList, are added with quantity 1 directly; a simple product
            // with options goes through the required-choice check. The analytics event below fires
            // on every path, including the one that only shows a toast.
            case R.id.cart_layout:
                sku = sProductDetail.getSku();
                if (sProductDetail.getTypeId().equals("configurable")) {
                    iOSProgressShow();
                    myCartController.addToCart(sku, 1, null);
                } else if (!sProductDetail.getTypeId().equals("simple") ||
                        !sProductDetail.getcheckoption().equals("1") ||
                        this.chooseList == null) {
                    iOSProgressShow();
                    myCartController.addToCart(sku, 1, null);
                } else {
                    // flag ends true only if the loop stops at a required choice whose trimmed
                    // value is empty; for choices [Size required "", Note optional ""] it stops at
                    // index 0 and shows the select-option toast without a request, while an empty
                    // list leaves flag false and sends the request.
                    boolean flag = false;
                    for (int i = 0; i < chooseList.size(); i++) {
                        if ((chooseList.get(i).getmValue().trim().length()) == 0 &&
                                chooseList.get(i).getmIsRequire()) {
                            flag = true;
                            break;
                        } else {
                            flag = false;
                        }
                    }
                    if (!flag) {
                        iOSProgressShow();
                        myCartController.addToCartSimpleCustomOption(sku, 1, chooseList);
                    } else {
                        Toast.makeText(ProductDetailsFifthActivity.this,
                                AppConstants.getTextString(this, AppConstants.selectOptionText),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                eventGoogleAnalytics("Add to cart", "products added in cart");
                return;
            case R.id.write_and_rate:
                // The stored customer_token is "empty" when no one is logged in, which sends the
                // user to login; otherwise the review screen gets the product id and name.
                if (!SharedPreference.getInstance().getString(this, "customer_token").equals("empty")) {
                    Intent intent = new Intent(this, ReviewSubmit.class);
                    intent.putExtra("product_id", sProductDetail.getIdProduct());
                    intent.putExtra("product_name", sProductDetail.getName());
                    startActivity(intent);
                    return;
                }
                callLogin();
                return;
            case R.id.product_image:
                // Opens a full-screen gallery of every gallery image URL; the title is the product
                // name with HTML markup stripped by Html.fromHtml, or null when the name is null.
                ZGallery.with(this, getDummyImageList()).setToolbarTitleColor(CustomBackground.mTextColor).setGalleryBackgroundColor(ZColor.WHITE).setToolbarColorResId(CustomBackground.mThemeColor).setTitle(this.sProductDetail.getName() != null ? Html.fromHtml(this.sProductDetail.getName()).toString() : this.sProductDetail.getName()).setToolbarIconColor(CustomBackground.mTintColor).show();
                return;
            case R.id.quantity_minus_text:
                try {
                    // Looks up the cart row for the current SKU and does nothing when there is
                    // none, so a product not in the cart ignores the minus button.
                    quantityUpdateModels = quantityUpdateService.retrieveBySKU(ProductDetailsFifthActivity.this, sku);
                    if (quantityUpdateModels == null || quantityUpdateModels.isEmpty()) {
                        return;
                    }
                    final int[] itemIds = new int[1];
                    itemIds[0] = Integer.parseInt(quantityUpdateModels.get(0).getItem_id() + "");
                    // At count 0 nothing is sent; at 1 the count drops to 0 and the cart item is
                    // deleted; above 1 the item is updated to the new count, so a count of 3 sends
                    // removeCartItem with quantity 2.
                    if (mCount[0] != 0) {
                        mCount[0]--;
                        if (mCount[0] == 0) {
                            iOSProgressShow();
                            myCartController.deleteCartItems(itemIds[0], null);
                        } else {
                            iOSProgressShow();
                            myCartController.removeCartItem(itemIds[0], mCount[0], null);
                        }
                    }
                    return;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return;
                }
            // Each press adds one unit of the SKU held in sProductDetail, which the spinner
            // handler switches to the chosen child variant, so the request targets the variant on
            // screen whatever the product type.
            case R.id.quantity_plus_text:
                iOSProgressShow();
                if (sProductDetail.getTypeId().equals("configurable")) {
                    sku = sProductDetail.getSku();
                    myCartController.addToCart(sku, 1, null);
                } else {
                    sku = sProductDetail.getSku();
                    myCartController.addToCart(sku, 1, null);
                }
                return;
            case R.id.search_icon:
                eventGoogleAnalytics("Search", "Products name search");
                startActivity(new Intent(this, RecentSearchActivity.class));
                // The search screen replaces this one, because finish removes it from the back
                // stack.
                finish();
                return;
            case R.id.share_option:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The shared text is built from the URL key, which stays empty until
                // productdetailSuccess sets it.
                shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.getShareString(mUrlKey));
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                eventGoogleAnalytics("Share", "Product share");
                return;
            case R.id.wishlist_icon:
                try {
                    // Toggles against the local wishlist table using the parent SKU: missing items
                    // are added, and present items are removed by their stored id, with nothing
                    // sent when no id is found; logged-out users go to login.
                    if (!SharedPreference.getInstance().getString(this, "customer_token").equals("empty")) {
                        if (!wishListService.checkWishListItem(mCommonSku)) {
                            iOSProgressShow();
                            productsController.addWishlist(mCommonSku, null);
                        } else {
                            String wishListID = wishListService.retrieveSingleItemId(mCommonSku);
                            if (wishListID != null) {
                                iOSProgressShow();
                                productsController.removeWishlist(wishListID, null);
                            }
                        }
                    } else {
                        callLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                eventGoogleAnalytics("Wishlist click", "Wishlist added");
                return;
            default:
                return;
        }
    }

    /**
     * Copies the quantity of the first cart row for the SKU into mCount, or 0 when there is no
     * row; the cart layout is made visible in both cases, and a SQLException leaves mCount as it
     * was.
     */
    public void cartQtyRefresh(String sku) {
        try {
            if (quantityUpdateService.retrieveBySKU(this, sku) != null &&
                    !quantityUpdateService.retrieveBySKU(this, sku).isEmpty() &&
                    !quantityUpdateService.retrieveBySKU(this, sku).equals("0")) {
                this.quantityUpdateModels = this.quantityUpdateService.retrieveBySKU(this, sku);
                this.mCount[0] = (int) this.quantityUpdateModels.get(0).getQuantity();
                mCartAddLayout.setVisibility(View.VISIBLE);
            } else {
                mCartAddLayout.setVisibility(View.VISIBLE);
                this.mCount[0] = 0;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stock counts as available only when the in-stock flag is set and the quantity is above zero,
     * so in-stock true with quantity 0.0 still shows the red out-of-stock label.
     */
    public void productStockStatusSuccess(ProductStockitems productStockitems) {
        this.sProductStockitems = productStockitems;
        if (this.sProductStockitems.getIsInStock() && this.sProductStockitems.getQty() > 0.0d) {
            CustomBackground.setTextPropertyWithColor(this.mStockLabel, AppConstants.getTextString(this, AppConstants.inStockText), this.robotoLight, CustomBackground.mThemeColor);
            CustomBackground.setBackgroundTextColor(this.mStockLabel, CustomBackground.mThemeColor);
            return;
        }
        CustomBackground.setTextPropertyWithColor(this.mStockLabel, AppConstants.getTextString(this, AppConstants.outOfStockText), this.robotoLight, CustomBackground.mRedColor);
        CustomBackground.setBackgroundTextColor(this.mStockLabel, CustomBackground.mRedColor);
    }

    /**
     * Generic failure callback: hides progress, shows the message and re-syncs the wishlist icon
     * with the local table, so the icon matches the stored state after a failed toggle.
     */
    public void failureDetails(String str) {
        iOSProgressHide();
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        checkWishList();
    }

    /**
     * Stock failures only hide the progress indicator; the stock label keeps whatever it showed
     * before.
     */
    public void failureStockDetails(String str) {
        iOSProgressHide();
    }

    /**
     * With no product details there is nothing to show, so the screen closes after the message.
     */
    public void failureProductDetails(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        iOSProgressHide();
        onBackPressed();
    }

    /**
     * Red heart when the parent SKU is in the local wishlist table, grey otherwise; if the lookup
     * throws, the icon is left unchanged.
     */
    public void checkWishList() {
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

    /**
     * Requests reviews and key features by product id, then stores the detail and its URL key,
     * name and type; a null or blank final price parses as 0, and "129.50" gives 129.5. Everything
     * later on this screen reads sProductDetail, including onClick, priceChanges and getSkuid.
     */
    public void productdetailSuccess(ProductsDetail productsDetail) {
        iOSProgressHide();
        productsController.getProductReviews(productsDetail.getIdProduct());
        productsController.getKeyProductFeatures(productsDetail.getIdProduct());

        sProductDetail = productsDetail;
        mUrlKey = sProductDetail.getUrlKey();
        mProductNameStr = sProductDetail.getName();
        mProductType = sProductDetail.getTypeId();
        mProductPrice = Double.parseDouble((sProductDetail.getFinalPrice() != null &&
                sProductDetail.getFinalPrice().trim().length() > 0) ?
                sProductDetail.getFinalPrice() : "0");
        mOfferPrice = sProductDetail.getPrice();

        // Child variants are stored only when the list is non-empty; configSuccess runs inside the
        // option loop, so it builds the attribute adapter once per configurable option, and with
        // no options it does not run.
        if (sProductDetail.getTypeId().equals("configurable")) {
            if (productsDetail.getExtensionAttributes().getCustomConfigurableValues() != null &&
                    productsDetail.getExtensionAttributes().getCustomConfigurableValues().size() > 0) {
                childProductsSuccess(productsDetail.getExtensionAttributes().getCustomConfigurableValues());
            }
            int configurableOptionsCount = productsDetail.getExtensionAttributes().getConfigurableProductOptions().size();
            ArrayList<String> optionsLabel = new ArrayList<String>();
            for (int i = 0; i < configurableOptionsCount; i++) {
                optionsLabel.add(productsDetail.getExtensionAttributes().getConfigurableProductOptions().get(i).getLabel());
                configSuccess();
            }
        } else if (sProductDetail.getTypeId().equals("simple") &
                sProductDetail.getcheckoption().equals("1")
                && sProductDetail.getSimplecustomoption().trim().length() > 0) {
            configSuccess();
        }
        // sku must hold the detail's SKU before setProductDetails, because cartQtyRefresh inside
        // it looks up the cart quantity by that value.
        sku = productsDetail.getSku();
        setProductDetails();
        mCoordinatorLayout.setVisibility(View.VISIBLE);
        // Related products appear only when the custom links list is non-empty, and only then are
        // similar products requested from the product links.
        if (productsDetail.getExtensionAttributes().getCustomProductLinks() != null &&
                productsDetail.getExtensionAttributes().getCustomProductLinks().size() != 0) {
            success(productsDetail.getExtensionAttributes().getCustomProductLinks());
            productsController.getSimularProducts(productsDetail.getProductLinks());
        }
    }

    /**
     * Displayed price and struck-through price text without the currency symbol;
     * additionalPriceChnages uses them as the base before adding option surcharges, so "$ 120.00"
     * with symbol "$" is stored as "120.00".
     */
    String mOldPriceStr = "0";
    String mOldOfferPriceStr = "0";

    /**
     * Renders sProductDetail into the views and is called again after each variant selection;
     * resetting mAdditionalPriceFlag makes the next additionalPriceChnages call re-read its base
     * prices from the newly shown text.
     */
    private void setProductDetails() {
        mAdditionalPriceFlag = 0;
        checkWishList();
        ProductsDetail detailsModel = sProductDetail;
        priceSymbol = SharedPreference.getInstance().getString(this, "currency_symbol");
        cartQtyRefresh(sku);
        // The image path from the detail is relative and is appended to the media base URL; the
        // placeholder drawable shows until loading finishes.
        Picasso.with(ProductDetailsFifthActivity.this).
                load(AppConstants.mMediaUrl + detailsModel.getImageUrl()).
                placeholder(R.drawable.place_holder).
                fit().into(productImage);


        // Discount case: a final price that is present, not "0" and different from the regular
        // price is shown as the price, with the regular price struck through beside it; for price
        // 150 and final "120" with two decimal places the screen shows 120.00 and a struck 150.00,
        // otherwise only the regular price is shown.
        if (detailsModel.getFinalPrice() != null && detailsModel.getFinalPrice().trim().length()
                > 0 && !(detailsModel.getFinalPrice().equals("0")) &&
                detailsModel.getPrice() != Double.parseDouble(detailsModel.getFinalPrice())) {
            CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(detailsModel.getFinalPrice())), this.robotoRegular,
                    CustomBackground.mPriceTextColor);

            CustomBackground.setTextPropertyWithColor(mSpecialPrice, priceSymbol + " " +
                   String.format("%." + CustomBackground.mPriceFormat + "f", detailsModel.getPrice()), this.robotoRegular, CustomBackground.mNormalGray);
            mSpecialPrice.setPaintFlags(mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mSpecialPrice.setVisibility(View.VISIBLE);
        } else {
            mSpecialPrice.setVisibility(View.GONE);

            CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", detailsModel.getPrice()), this.robotoRegular, CustomBackground.mPriceTextColor);
        }

        CustomBackground.setTextPropertyWithColor(mProductName, detailsModel.getName(), this.robotoRegular, CustomBackground.mBlackColor);

        // Rewrites media placeholders into absolute URLs: src="{{media url="wysiwyg/a.jpg"}}"
        // becomes src="<domain>pub/media/wysiwyg/a.jpg" once the prefix is replaced and the
        // trailing "}} is removed; without a placeholder, every src=" simply gets the domain
        // prepended.
        if (detailsModel.getDescription() != null && detailsModel.getDescription().contains("{{media url=")) {
            String description =
                    detailsModel.getDescription().replace("src=\"{{media url=\"",
                            "src=\"" + AppConstants.mDomainUrl + "pub/media/");
            CustomBackground.setTextPropertyWithColor(mProductDescription, description.replace("\"}}",""), this.robotoLight, CustomBackground.mDKGrayColor);
            mProductDescription.setText(description.replace("\"}}",""));

        } else if (detailsModel.getDescription() != null) {
            CustomBackground.setTextPropertyWithColor(mProductDescription, detailsModel.getDescription().replace("src=\"","src=\"" + AppConstants.mDomainUrl), this.robotoLight, CustomBackground.mDKGrayColor);
        }
        // The web view opens zoomed out to fit the content and allows pinch zoom without on-screen
        // zoom buttons.
        mDescriptionView.getSettings().setLoadWithOverviewMode(true);
        mDescriptionView.getSettings().setSupportZoom(true);
        mDescriptionView.getSettings().setBuiltInZoomControls(true);
        mDescriptionView.getSettings().setDisplayZoomControls(false);
        if (detailsModel.getDescription() != null && detailsModel.getDescription().contains("{{media url=")) {
            String description =
                    detailsModel.getDescription().replace("src=\"{{media url=\"",
                            "src=\"" + AppConstants.mDomainUrl + "pub/media/");
            // The same rewrite is applied for the web view; the base URL is empty, so images load
            // only because their src values are now absolute.
            mDescriptionView.loadDataWithBaseURL("",description.replace("\"}}",""),"text/html", "UTF-8", "");
        }  else if (detailsModel.getDescription() != null) {
            mDescriptionView.loadDataWithBaseURL("", detailsModel.getDescription().replace("src=\"","src=\"" + AppConstants.mDomainUrl),"text/html","UTF-8", "");
        }
        CustomBackground.setTextPropertyWithColor(mProductSku, detailsModel.getSku(), this.robotoLight, CustomBackground.mNormalGray);

        CustomBackground.setTextPropertyWithColor(mDescriptionsLabel, AppConstants.getTextString(this, AppConstants.descriptionText),
                this.robotoMedium, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mProductDetailsLabel, AppConstants.getTextString(this, AppConstants.productDetailsText),
               this.robotoMedium, CustomBackground.mNormalGray);

        /*Adds one indicator dot per gallery image, the first one highlighted*/
        mImageIndicator.removeAllViews();
        // The indicator layout is emptied just before this loop, so repeated calls after a variant
        // change leave exactly one dot per image in the current gallery.
        for (int i = 0; i < detailsModel.getMediaGalleryEntries().size(); i++) {
            Button tv1 = new Button(ProductDetailsFifthActivity.this);
            LinearLayout.LayoutParams layoutParamsText = new LinearLayout.
                    LayoutParams((int) getResources().getDimension(R.dimen.imageIndicator_width),
                    (int) getResources().getDimension(R.dimen.imageIndicator_height));
            layoutParamsText.setMargins(0, 0, (int) getResources().getDimension(R.dimen.imageIndicator_right),
                    0);
            layoutParamsText.gravity = Gravity.CENTER;
            tv1.setLayoutParams(layoutParamsText);
            tv1.setTag(0);
            if (i == 0) {
                AppConstants.setBackground(tv1, R.drawable.indicator_circle, ProductDetailsFifthActivity.this);
            } else {
                AppConstants.setBackground(tv1, R.drawable.indicator_circle_light, ProductDetailsFifthActivity.this);
            }
            mImageIndicator.addView(tv1);
        }

        // The base prices are captured from the text just rendered, with the currency symbol
        // stripped.
        mOldPriceStr = mPrice.getText().toString().trim().replace(priceSymbol, "").trim();
        mOldOfferPriceStr = mSpecialPrice.getText().toString().trim().replace(priceSymbol, "").trim();
    }

    public void cartTotalSuccess() {
        cartTextCount();
        iOSProgressHide();
    }

    /**
     * Quantity 1 shows the added-to-cart message; any other value shows the item-added message.
     */
    public void cartSuccess(int i) {
        iOSProgressHide();
        cartTextCount();
        if (i == 1) {
            snackBar(AppConstants.getTextString(this, AppConstants.addedCartText));
        } else {
            snackBar(AppConstants.getTextString(this, AppConstants.itemAddtoCartText));
        }
    }

    /**
     * Builds a full URL for each gallery entry for the image viewer; with no entries the list is
     * empty.
     */
    private ArrayList<String> getDummyImageList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < sProductDetail.getMediaGalleryEntries().size(); i++) {
            list.add(AppConstants.mMediaUrl + sProductDetail.getMediaGalleryEntries().get(i).getFile());
        }
        return list;
    }

    /**
     * Shows the related-products label and list with an adapter over the custom product links.
     */
    public void success(List<CustomProductLinks> list) {
        secondRelatedProductAdapter = new SecondRelatedProductAdapter(this, list);
        mRelatedProductsLabel.setVisibility(View.VISIBLE);
        mRelatedProductsView.setVisibility(View.VISIBLE);
        mRelatedProductsView.setAdapter(secondRelatedProductAdapter);
    }

    /**
     * For configurable products, copies each option's label, product id and values into Option
     * objects and shows them in a two-column grid; for other types it hides the attribute section.
     * In both cases it hides the progress indicator.
     */
    public void configSuccess() {
        if (sProductDetail.getTypeId().equals("configurable")) {
            CustomBackground.setTextPropertyWithColor(mOptionLabel, "Options", robotoLight, CustomBackground.mBlackColor);
            new ArrayList();
            List<ConfigurableProductOption> configurableProductOptionsObject = sProductDetail.getExtensionAttributes().getConfigurableProductOptions();
            List<Option> configurable_options_List = new ArrayList<>();

            for (int i = 0; i < configurableProductOptionsObject.size(); i++) {
                Option option = new Option();
                option.setLabel(configurableProductOptionsObject.get(i).getLabel());
                option.setProductId(configurableProductOptionsObject.get(i).getProductId());

                option.setAttrvalues(configurableProductOptionsObject.get(i).getValues());
                configurable_options_List.add(option);
            }
            mAttributeLayout.setVisibility(View.VISIBLE);
            mAttributeList.setLayoutManager(new GridLayoutManager(this, 2));
            attributesAdapter = new AttributeAdapter(this, configurable_options_List);
            mAttributeList.setAdapter(attributesAdapter);
        } else {
            mAttributeLayout.setVisibility(View.GONE);
        }
        iOSProgressHide();
    }

    public void productReviews(List<ProductReviewsModel> list) {
        mReviewsLayout.setVisibility(View.VISIBLE);
        // Only the first list element is read, for the count, the average and the reviews.
        CustomBackground.setTextPropertyWithColor(mReviewsText, list.get(0).getCount() + " " + AppConstants.getTextString(this, AppConstants.reviewsText), this.robotoRegular, CustomBackground.mDKGrayColor);
        if (list.get(0).getAvgRatingPercent() != null) {
            // The percentage maps to whole stars with integer division: "87" gives 87 × 5 = 435,
            // and 435 / 100 = 4 stars, so partial stars are dropped.
            int calcValue = Integer.parseInt(list.get(0).getAvgRatingPercent()) * 5;
            int actualRate = calcValue / 100;
            mReviewRatingBar.setRating(actualRate);
        }
        // Layers 2 and 1 of the rating drawable, the filled and partly filled stars, take the
        // review colour, and layer 0, the empty background, turns gray.
        LayerDrawable stars = (LayerDrawable) mReviewRatingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.review_star), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.review_star), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        // The review list is filled only when the count is non-zero; the list has nested scrolling
        // off so it scrolls with the page.
        if (list.get(0).getCount() != 0) {
            mReviewsList.setLayoutManager(new LinearLayoutManager(this));
            productReviewsAdapter = new ProductReviewsAdapter(this, list.get(0).getReviews());
            mReviewsList.setAdapter(productReviewsAdapter);
            ViewCompat.setNestedScrollingEnabled(mReviewsList, false);
        }
    }

    /**
     * Shows one row per configurable option, each with a label and a spinner of that option's
     * value labels; the context may be this activity or ProductlistActivity, and it is only used
     * to pick the row typeface.
     */
    public class AttributeAdapter extends RecyclerView.Adapter<AttributeAdapter.AttributeHolder> {
        private Context mContext;
        private ProductlistActivity mProductlistActivity;
        private ProductDetailsFifthActivity mProductDetailActivity;
        private Typeface typeface;
        private List<Option> options = new ArrayList();
        private Option option;
        private AttributeService attributeService;
        private String mName;
        private String mValue;
        private AttributeSelectedService attributeSelectedService;
        private String attributeName;
        private List<AttributeSelectedValues> attributeSelectedValues = new ArrayList();


        public AttributeAdapter(Context context, List<Option> list) {
            this.mContext = context;
            this.options = list;
        }

        /**
         * Each time a holder is created, the stored selection table is emptied whenever the
         * retrieval returns a list, so rows created here start without earlier stored choices.
         */
        public AttributeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            if (mContext instanceof ProductDetailsFifthActivity) {
                mProductDetailActivity = (ProductDetailsFifthActivity) mContext;
                typeface = mProductDetailActivity.robotoRegular;
            } else if (mContext instanceof ProductlistActivity) {
                mProductlistActivity = (ProductlistActivity) mContext;
                typeface = mProductlistActivity.robotoRegular;
            }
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
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.attributes_items, null);
            AttributeHolder attributeHolder = new AttributeHolder(inflate);


            return attributeHolder;
        }

        /**
         * Copies the option's values into AttributeValue objects and then into a label list for
         * the spinner; if attributeName is set, the matching label is preselected, and with
         * duplicate labels the last match wins.
         */
        public void onBindViewHolder(AttributeHolder attributeHolder, int i) {
            option = options.get(i);
            CustomBackground.setTextPropertyWithColor(attributeHolder.mAttributeName, option.getLabel(), this.typeface, CustomBackground.mBlackColor);

            CustomBackground.setSpinnerProperties(attributeHolder.mAttributeValue);
            List<AttributeValue> attributeValueModels = new ArrayList();
            for (int i2 = 0; i2 < option.getAttrvalues().size(); i2++) {
                AttributeValue attrvalueModel = new AttributeValue();
                attrvalueModel.setLabel(option.getAttrvalues().get(i2).getLabel());
                attrvalueModel.setValue(option.getAttrvalues().get(i2).getValue());
                attributeValueModels.add(attrvalueModel);
            }
            List<String> arrayList = new ArrayList();
            for (int i3 = 0; i3 < attributeValueModels.size(); i3++) {
                arrayList.add(attributeValueModels.get(i3).getLabel());
            }
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mContext, R.layout.spinner_text, arrayList);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            attributeHolder.mAttributeValue.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
            attributeHolder.mAttributeValue.setAdapter(spinnerArrayAdapter);
            if (arrayList.size() > 0 && attributeName != null) {
                for (int j = 0; j < attributeValueModels.size(); j++) {
                    if (attributeValueModels.get(j).getLabel().equals(attributeName)) {
                        attributeHolder.mAttributeValue.setSelection(j);
                    }
                }
            }
            // Each selection shows progress, styles the selected text, stores this option's name
            // and value, maps the stored choices to a child SKU through getSkuid, and, when a
            // child matches, copies its SKU, price, name and images into sProductDetail before
            // re-rendering and refreshing stock; priceChanges then updates the price and hides
            // progress.
            attributeHolder.mAttributeValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onNothingSelected(AdapterView<?> adapterView) {
                }

                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                    iOSProgressShow();
                    ((TextView) adapterView.getChildAt(0)).setTextColor(ContextCompat.getColor(mContext, R.color.new_address_edit_text));
                    ((TextView) adapterView.getChildAt(0)).setTypeface(typeface);
                    ((TextView) adapterView.getChildAt(0)).setTextSize(12.0f);
                    mName = attributeHolder.mAttributeName.getText().toString();
                    mValue = arrayList.get(position);

                    List<AttributeSelectedValues> attributeSelectedValues = new ArrayList();
                    AttributeSelectedValues selectedValues_model = new AttributeSelectedValues();
                    selectedValues_model.setmName(mName);
                    selectedValues_model.setmValue(mValue);
                    attributeSelectedValues.add(selectedValues_model);
                    try {
                        if (attributeSelectedService.retrieveSelectedValues() != null) {
                            List<AttributeSelectedValues> attributeSelectedValues_list = new ArrayList();
                            attributeSelectedValues_list = attributeSelectedService.retrieveSelectedValues();

                            // Rows with the same option name are deleted before the insert, so the
                            // table keeps one value per option: with Color=Red stored, choosing
                            // Blue removes the Red row and stores Blue.
                            for (int j = 0; j < attributeSelectedValues_list.size(); j++) {

                                if (mName.equals(attributeSelectedValues_list.get(j).getmName())) {
                                    attributeSelectedService.deleteParticularRecord(attributeSelectedValues_list.get(j).getId());
                                }
                            }
                        }
                        attributeSelectedService.insertSelectedValues(attributeSelectedValues);
                        getSkuid();
                        // getSkuid has just updated sku; if no child has that SKU, sProductDetail
                        // stays as it was and priceChanges works from its current SKU.
                        if (childProducts.size() > 0) {
                            for (int i = 0; i < childProducts.size(); i++) {
                                if (childProducts.get(i).getSku().equals(sku)) {
                                    new ProductsDetail();
                                    sProductDetail.setSku(childProducts.get(i).getSku());
                                    sProductDetail.setPrice(childProducts.get(i).getPrice());
                                    sProductDetail.setName(mProductNameStr);
                                    if (childProducts.get(i).getMediaGalleryEntries() != null &&
                                            childProducts.get(i).getMediaGalleryEntries().size() > 0) {
                                        // The child's first gallery file becomes the main image,
                                        // and its full gallery replaces the indicator dots and the
                                        // viewer list; a child with no gallery keeps the previous
                                        // images.
                                        sProductDetail.setImageUrl(childProducts.get(i).
                                                getMediaGalleryEntries().get(0).getFile());
                                        sProductDetail.setMediaGalleryEntries(childProducts.get(i).
                                                getMediaGalleryEntries());
                                    }
                                    sku = childProducts.get(i).getSku();
                                    setProductDetails();
                                    productsController.getProductStock(sku);
                                    break;
                                }
                            }
                        }
                        priceChanges();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        public int getItemCount() {
            return options.size();
        }

        public class AttributeHolder extends RecyclerViewHolders {
            public PlaceholderTextView mAttributeName;
            public Spinner mAttributeValue;

            public AttributeHolder(View view) {
                super(view);
                mAttributeName = view.findViewById(R.id.attribute_name);
                mAttributeValue = view.findViewById(R.id.attribute_value);
            }
        }
    }


    /**
     * For each child configuration, j counts, across all its attributes, the stored choices whose
     * value equals that attribute's value ignoring case; when j equals the attribute count, sku
     * becomes that child's SKU and the search stops. With attributes [Red, M] and stored choices
     * Color=Red and Size=M, j reaches 2 and matches, and when no child matches, sku keeps its
     * earlier value.
     */
    public void getSkuid() {
        for (int i = 0; i < sProductDetail.getExtensionAttributes().getCustomConfigurableValues().size(); i++) {
            int j = 0;
            for (int k = 0; k < sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(i).getCustomAttributes().size(); k++) {
                List<AttributeSelectedValues> attributeSelectedValues = new ArrayList();
                try {
                    // The stored choices are re-read for every attribute; if the read throws, the
                    // list stays empty and no matches are counted.
                    attributeSelectedValues = attributeSelectedService.retrieveSelectedValues();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int l = 0; l < attributeSelectedValues.size(); l++) {
                    if (attributeSelectedValues.get(l).getmValue().equalsIgnoreCase(sProductDetail.getExtensionAttributes().
                            getCustomConfigurableValues().get(i).getCustomAttributes().get(k).getValue())) {
                        j++;
                    }
                }
                if (j == sProductDetail.getExtensionAttributes().getCustomConfigurableValues()
                        .get(i).getCustomAttributes().size()) {
                    break;
                }
            }
            if (j == sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(i)
                    .getCustomAttributes().size()) {
                sku = sProductDetail.getExtensionAttributes().
                        getCustomConfigurableValues().get(i).getSku();
                break;
            }
        }
    }

    /**
     * The label and list are shown only for a non-null, non-empty list; otherwise they stay hidden
     * as set during layout setup.
     */
    public void keyFeatureSuccess(List<KeyFeatures> list) {
        mKeyFeatureList = list;
        if (mKeyFeatureList != null && mKeyFeatureList.size() > 0) {
            mProductDetailsLabel.setVisibility(View.VISIBLE);
            mKeyFeaturesListView.setVisibility(View.VISIBLE);
            KeyFeaturesAdapter keyFeaturesAdapter = new KeyFeaturesAdapter(ProductDetailsFifthActivity.this, mKeyFeatureList);
            mKeyFeaturesListView.setAdapter(keyFeaturesAdapter);
            ViewCompat.setNestedScrollingEnabled(mKeyFeaturesListView, false);
        }
    }

    /**
     * On failure the stored features are cleared and the section is hidden again.
     */
    public void keyFeatureFailure(String error) {
        mKeyFeatureList.clear();
        mProductDetailsLabel.setVisibility(View.GONE);
        mKeyFeaturesListView.setVisibility(View.GONE);
    }

    /**
     * Resolves an HTML image source name to a drawable resource, trying this app's package first
     * and then the platform's "android" package, and returns null when neither has it; found
     * drawables are sized to their intrinsic width and height.
     */
    public class ImageGetter implements Html.ImageGetter {

        public Drawable getDrawable(String source) {
            int id = getResources().getIdentifier(source, "drawable", getPackageName());
            if (id == 0) {
                id = getResources().getIdentifier(source, "drawable", "android");
            }
            if (id == 0) {
                return null;
            }
            Drawable d = getResources().getDrawable(id);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    }

    /**
     * Finds the child whose SKU equals sProductDetail's SKU, which the spinner handler set to the
     * chosen variant, and applies the same discount rule as setProductDetails using that child's
     * prices before updating the base prices. With no matching child, the prices shown are left
     * alone; the progress indicator is hidden either way.
     */
    public void priceChanges() {
        sku = sProductDetail.getSku();
        for (int i = 0; i < childProducts.size(); i++) {
            if (sku.equals(childProducts.get(i).getSku())) {
                if (childProducts.get(i).getFinalPrice() != null &&
                        childProducts.get(i).getFinalPrice().trim().length() > 0 &&
                        !(childProducts.get(i).getFinalPrice().equals("0")) &&
                        Double.parseDouble(childProducts.get(i).getFinalPrice())
                                != childProducts.get(i).getPrice()) {
                    CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(childProducts.get(i).getFinalPrice())), this.robotoRegular,
                            CustomBackground.mPriceTextColor);

                    CustomBackground.setTextPropertyWithColor(mSpecialPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", childProducts.get(i).getPrice()), this.robotoRegular, CustomBackground.mNormalGray);
                    mSpecialPrice.setPaintFlags(mSpecialPrice.getPaintFlags() |
                            Paint.STRIKE_THRU_TEXT_FLAG);
                    mSpecialPrice.setVisibility(View.VISIBLE);
                } else {
                    mSpecialPrice.setVisibility(View.GONE);
                    CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", childProducts.get(i).getPrice()), this.robotoRegular,
                            CustomBackground.mPriceTextColor);
                }

                mOldPriceStr = mPrice.getText().toString().trim().replace(priceSymbol, "").trim();
                mOldOfferPriceStr = mSpecialPrice.getText().toString().trim().replace(priceSymbol, "").trim();
            }
        }
        iOSProgressHide();
    }

    /**
     * Same price update as priceChanges, followed by additionalPriceChnages so option surcharges
     * are added on top of the child's price.
     */
    public void CustomProductspriceChanges() {
        sku = sProductDetail.getSku();
        for (int i = 0; i < childProducts.size(); i++) {
            if (sku.equals(childProducts.get(i).getSku())) {
                if (childProducts.get(i).getFinalPrice() != null &&
                        childProducts.get(i).getFinalPrice().trim().length() > 0 &&
                        !(childProducts.get(i).getFinalPrice().equals("0")) &&
                        Double.parseDouble(childProducts.get(i).getFinalPrice())
                                != childProducts.get(i).getPrice()) {
                    Log.e("get price ",childProducts.get(i).getPrice()+"  final  "+childProducts.get(i).getFinalPrice());
                    CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(childProducts.get(i).getFinalPrice())), this.robotoRegular,
                            CustomBackground.mPriceTextColor);

                    CustomBackground.setTextPropertyWithColor(mSpecialPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", childProducts.get(i).getPrice()), this.robotoRegular, CustomBackground.mNormalGray);
                    mSpecialPrice.setPaintFlags(mSpecialPrice.getPaintFlags() |
                            Paint.STRIKE_THRU_TEXT_FLAG);
                    mSpecialPrice.setVisibility(View.VISIBLE);
                } else {
                    mSpecialPrice.setVisibility(View.GONE);
                    CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", childProducts.get(i).getPrice()), this.robotoRegular,
                            CustomBackground.mPriceTextColor);
                }

                mOldPriceStr = mPrice.getText().toString().trim().replace(priceSymbol, "").trim();
                mOldOfferPriceStr = mSpecialPrice.getText().toString().trim().replace(priceSymbol, "").trim();
            }
        }
        iOSProgressHide();
        additionalPriceChnages();
    }

    /**
     * 0 means the base prices must be re-read from the displayed text; setProductDetails resets
     * it, and the first additionalPriceChnages call captures the base and sets it to 1, so later
     * calls add surcharges to the same base instead of to an already raised total.
     */
    int mAdditionalPriceFlag = 0;
    public void additionalPriceChnages() {
        if(mAdditionalPriceFlag == 0){
            mOldPriceStr = mPrice.getText().toString().trim().replace(priceSymbol, "").trim();
            mOldOfferPriceStr = mSpecialPrice.getText().toString().trim().replace(priceSymbol, "").trim();
            mAdditionalPriceFlag = 1;
        }

        // Commas are turned into dots before parsing, so "12,50" parses as 12.5; a null or blank
        // string counts as 0.
        double priceValue = mOldPriceStr != null &&
                mOldPriceStr.trim().length() > 0 ? Double.parseDouble(mOldPriceStr.replace(',', '.')) : 0.0;

        double priceOfferValue = mOldOfferPriceStr != null &&
                mOldOfferPriceStr.trim().length() > 0 ? Double.parseDouble(mOldOfferPriceStr.replace(',', '.')) : 0.0;


        double totalAdditionalPrice = 0.0;
        // A null or empty surcharge list adds nothing.
        if (mAdditionalPriceList != null && mAdditionalPriceList.size() > 0) {
            for (int i = 0; i < mAdditionalPriceList.size(); i++) {
                totalAdditionalPrice = totalAdditionalPrice + mAdditionalPriceList.get(i).getPrice();
            }
        }

        // The same surcharge total is added to both prices: a base of 120.00 and struck 150.00
        // with surcharges 5 and 10 show 135.00 and 165.00; the struck label is rewritten even
        // while it is hidden.
        priceValue = priceValue + totalAdditionalPrice;
        priceOfferValue = priceOfferValue + totalAdditionalPrice;


        CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", priceValue), this.robotoRegular,
                CustomBackground.mPriceTextColor);

        CustomBackground.setTextPropertyWithColor(mSpecialPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", priceOfferValue), this.robotoRegular, CustomBackground.mNormalGray);
    }

    /**
     * Replaces the reference to the child list; later lookups search the list passed in here.
     */
    public void childProductsSuccess(List<ChildProducts> list) {
        childProducts = list;
    }

    /**
     * Only defers to the base behaviour; failureProductDetails calls it to close the screen after
     * a failed detail load.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }
}
