/*
 * Shows one product's detail screen. The sku comes from the intent extras, or from the last path
 * segment of a link URI, and is looked up through ProductsController: cached JSON from
 * CustomProductDetailService is parsed when present, otherwise a request is made. The controller
 * is built with this activity, and the public result methods here (productdetailSuccess,
 * productStockStatusSuccess, productReviews, keyFeatureSuccess, success and the failure methods)
 * fill in the price, images, stock, reviews, key features and related products. The cart stepper
 * mirrors the QuantityUpdateService rows into mCount, and its clicks go through MyCartController.
 * For configurable products, AttributeAdapter stores spinner choices, getSkuid maps them to a
 * child sku, and updateProductDetails and priceChanges redraw that variant; many of these steps
 * read and overwrite the static sku field.
 */
package com.galvitor.eliteonestore.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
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
import com.galvitor.eliteonestore.database.CustomProductDetailService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.database.WishListService;
import com.galvitor.eliteonestore.model.AttributeSelectedValues;
import com.galvitor.eliteonestore.model.cartModel.QuantityUpdateModel;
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
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.mzelzoghbi.zgallery.ZGallery;
import com.mzelzoghbi.zgallery.entities.ZColor;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * <h>ProductsDetailsThird</h>
 * <p>
 * This class is for getting single products details. Using the sku passed in the
 * intent, it loads that particular product and shows its overview.
 * </p>
 *
 */
public class ProductsDetailsThird extends BaseActivity implements View.OnClickListener {
    private ImageView mProductWishlist, mFlipImgVw, mShareIcon, mQuantityPlusText, mQuantityMinusText;
    private PlaceholderTextView mProductName, mSpecialPrice, mProductSKU, mAddToCartText, mQuantityNumber, mReviewsText,
            mSellerName, mAddToCompareButton, mGoToCompareButton;
    private PlaceholderTextView mDescription, mProductSku, mPrice, mOutOfStockText;
    private PlaceholderTextView mDescriptionsLabel, mReviewsLabel, mProductDetailsLabel,
            mRelatedProductsLabel, mRateWriteLabel, mDiscountLabel, mOptionLabel;
    private RecyclerView mReviewsList, mKeyFeaturesListView;
    private RelativeLayout mAddToCartLayout, mRelatedProductsLayout, mReviewsLayout, mMainLayout;
    private LinearLayout mCartAddLayout, mImageLayout, mQuantityLayout, mCompareProductLayout;
    private Bundle mBundle;
    private RecyclerView mRelatedProductsView;
    private HorizontalScrollView mHorizontalView, mIndicatorListHorizontalView;
    private LinearLayout mImageIndicator, mIndicatorListLayout;
    private GestureDetector mGestureDetector;
    /**
     * Local cart rows for the current sku; only the first row's quantity and item id are ever
     * read.
     */
    private List<QuantityUpdateModel> quantityUpdateModels = new ArrayList<>();
    private ProductsController productsController;
    private SecondRelatedProductAdapter secondRelatedProductAdapter;
    /**
     * Product detail now on screen; updateProductDetails mutates it in place when a variant is
     * chosen, so it can hold a child's sku, price and images rather than the parent's.
     */
    private ProductsDetail sProductDetail;
    private ProductStockitems sProductStockitems;
    private MyCartController myCartController;
    private CartImageService cartImageService;
    private QuantityUpdateService quantityUpdateService;
    private AttributeSelectedService attributeSelectedService;
    private ProductReviewsAdapter productReviewsAdapter;
    /**
     * Static, so the values outlive this instance and are shared by any other instance of the
     * screen. categoryId keeps the placeholder "empty" until onCreate reads the extras, and the
     * compare buttons stay hidden while it is null, blank or "empty".
     */
    public static String sku, productName, categoryId = "empty";
    /**
     * sIsCart is checked in onResume: when set, it is cleared and the stock status of the current
     * sku is requested again.
     */
    public static boolean sIsCart, removecart, lastqty;
    public List<KeyFeatures> mKeyFeatureList;
    private RatingBar mReviewRatingBar;
    private int mRefreshCount = 0;
    private CardView rateWriteView;

    private String wishlistStatus;

    private CustomProductDetailService customProductDetailService;
    /**
     * Variants of a configurable product, replaced wholesale by childProductsSuccess; an empty
     * list makes the spinner handler skip updateProductDetails.
     */
    public List<ChildProducts> childProducts = new ArrayList<>();
    /**
     * Sku the screen was opened with; unlike sku, it is never replaced by a variant's sku, so
     * wishlist lookups and the stock-request rule in setProductDetails compare against it.
     */
    public String mCommonSku = "";
    private WishListService wishListService;
    /**
     * mProductNameStr keeps the parent name so that updateProductDetails can put it back after
     * copying a variant's fields.
     */
    private String mSKU = "", mProductNameStr = "";
    /**
     * Currency symbol read in setProductDetails; priceChanges reuses it, so it depends on
     * setProductDetails having run first.
     */
    private String priceSymbol;
    private AttributeAdapter attributesAdapter;
    private ConfigurableAttributeItemsAdapter configurableAttributesAdapter;
    private LinearLayout mAttributeLayout;
    private RecyclerView mAttributeList;
    /**
     * mProductType decides whether the final price is multiplied by the currency rate (only for
     * exactly "simple"), and mUrlKey feeds the share text.
     */
    private String mProductType = "", mUrlKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the extras are read before the link URI so that a link's sku wins,
        // and initilaizationLayout must run before cartCount and onResume can use the services it
        // creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_details_third);

        Intent intent = getIntent();
        mBundle = intent.getExtras();
        // getString returns null for a missing key, so categoryId can become null here; the
        // compare check in initilaizationLayout tolerates that.
        if (mBundle != null) {
            sku = mBundle.getString("sku");
            mCommonSku = mBundle.getString("sku");
            productName = mBundle.getString("name");
            categoryId = mBundle.getString("categoryId");
        }

        String action = intent.getAction();
        Uri data = intent.getData();
        // For a link, File.getName keeps only the text after the last '/', e.g. a decoded segment
        // "shoes/red-1" yields "red-1", and that value replaces both sku and mCommonSku.
        if (data != null) {
            String newStr = data.getLastPathSegment();
            File f = new File(newStr);
            newStr = f.getName();
            sku = newStr;
            mCommonSku = newStr;
        }
        initToolBar();
        sendGoogleAnalytics("Product Details Screen");
        initNetworkError();
        mSearchIcon.setVisibility(View.VISIBLE);
        mCartIcon.setVisibility(View.VISIBLE);

        // Html.fromHtml turns markup and entities in the name into plain text; a null name is
        // passed through unchanged.
        mToolbarTitle.setText((productName!=null)? Html.fromHtml(productName).toString():productName);
        mToolbarTitle.setVisibility(View.VISIBLE);
        mMainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        // Builds every view reference and service; when offline it only shows the retry layout,
        // leaving the services null.
        initilaizationLayout();
        cartCount();

    }

    @Override
    public void onResume() {
        // quantityUpdateService stays null until initilaizationLayout has run with a connection,
        // so the null check keeps the refresh from running before setup.
        super.onResume();
        cartCount();
        if (sku != null && !sku.isEmpty() && quantityUpdateService != null)
            cartQtyRefresh(sku);
        // A pending cart flag triggers a new stock request; the flag is cleared first so the
        // request is made once per resume.
        if (sIsCart && productsController != null) {
            sIsCart = false;

            productsController.getProductStock(sku);
        }

    }


    /**
     * Tries the local detail cache first: when it holds at least one entry for the sku, the first
     * entry's stored details are parsed through the controller without a network call. An empty
     * cache, or any exception while reading or parsing it, falls back to requesting the details
     * from the server.
     */
    public void loadDetails(String sku) {
        try {
            // The cache is queried up to three times with the same sku; each call is a separate
            // retrieval.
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


    /**
     * <h>InitilizationLayout</h>
     * <p>
     * This function is for initialising the layout fields.
     * </p>
     */
    private void initilaizationLayout() {
        // Online: shows the main layout and does the full setup. Offline: shows the network error
        // layout, whose retry button reruns this whole method, so nothing below runs until a
        // connection is found.
        if (InternetCheck.isInternetOn(ProductsDetailsThird.this)) {
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            // Controllers and database services are created here, so each retry builds fresh
            // instances.
            productsController = new ProductsController(ProductsDetailsThird.this);
            myCartController = new MyCartController(ProductsDetailsThird.this);
            cartImageService = new CartImageService(ProductsDetailsThird.this);
            attributeSelectedService = new AttributeSelectedService(ProductsDetailsThird.this);
            quantityUpdateService = new QuantityUpdateService(ProductsDetailsThird.this);
            customProductDetailService = new CustomProductDetailService(ProductsDetailsThird.this);
            wishListService = new WishListService(ProductsDetailsThird.this);
            mProductName = (PlaceholderTextView) findViewById(R.id.product_name);
            // Image article
            mImageLayout = (LinearLayout) findViewById(R.id.image_layout);
            mIndicatorListLayout = (LinearLayout) findViewById(R.id.indicator_list_layout);
            mHorizontalView = (HorizontalScrollView) findViewById(R.id.imagelist_layout);
            mIndicatorListHorizontalView = (HorizontalScrollView) findViewById(R.id.imagelist_indicator_layout);
            mImageIndicator = (LinearLayout) findViewById(R.id.indicator_layout);
            mProductWishlist = (ImageView) findViewById(R.id.wishlist_icon);
            mAttributeLayout = (LinearLayout) findViewById(R.id.attributes_layout);
            mOptionLabel = (PlaceholderTextView) findViewById(R.id.option_label);
            mAttributeList = (RecyclerView) findViewById(R.id.attributes_list);
            mProductSku = (PlaceholderTextView) findViewById(R.id.product_sku);
            mProductSKU = (PlaceholderTextView) findViewById(R.id.sku);
            mPrice = (PlaceholderTextView) findViewById(R.id.product_price);
            mSpecialPrice = (PlaceholderTextView) findViewById(R.id.product_spl_price);
            mDescription = (PlaceholderTextView) findViewById(R.id.description_text);
            mQuantityMinusText = (ImageView) findViewById(R.id.quantity_minus_text);
            mQuantityPlusText = (ImageView) findViewById(R.id.quantity_plus_text);
            mQuantityNumber = (PlaceholderTextView) findViewById(R.id.quantity_text);
            mAddToCartText = (PlaceholderTextView) findViewById(R.id.add_to_cart_text);
            mOutOfStockText = (PlaceholderTextView) findViewById(R.id.out_of_stock);
            mDescriptionsLabel = (PlaceholderTextView) findViewById(R.id.description_lable);
            mReviewsLabel = (PlaceholderTextView) findViewById(R.id.reviews_label);
            mRateWriteLabel = (PlaceholderTextView) findViewById(R.id.write_and_rate);
            rateWriteView = (CardView) findViewById(R.id.submit_review_label);
            mProductDetailsLabel = (PlaceholderTextView) findViewById(R.id.key_feature_label);
            mQuantityLayout = (LinearLayout) findViewById(R.id.quantity_layout);
            mAddToCartLayout = (RelativeLayout) findViewById(R.id.addToCart_layout);
            mCartAddLayout = (LinearLayout) findViewById(R.id.cart_layout);
            mRelatedProductsView = (RecyclerView) findViewById(R.id.related_products_listView);
            mReviewsList = (RecyclerView) findViewById(R.id.reviews_list);
            mRelatedProductsLabel = (PlaceholderTextView) findViewById(R.id.related_products_label);
            mRelatedProductsLayout = (RelativeLayout) findViewById(R.id.related_products_layout);
            mKeyFeaturesListView = (RecyclerView) findViewById(R.id.key_feature_list);
            mShareIcon = (ImageView) findViewById(R.id.share_option);
            mReviewRatingBar = (RatingBar) findViewById(R.id.review_rating_bar);
            mReviewsText = (PlaceholderTextView) findViewById(R.id.reviews_text);
            mReviewsLayout = (RelativeLayout) findViewById(R.id.reviews_layout);
            mFlipImgVw = (ImageView) findViewById(R.id.flip_img);
            mSellerName = (PlaceholderTextView) findViewById(R.id.seller_name);
            mCompareProductLayout = (LinearLayout) findViewById(R.id.compare_product_layout);
            mAddToCompareButton = (PlaceholderTextView) findViewById(R.id.add_to_compare_button);
            mGoToCompareButton = (PlaceholderTextView) findViewById(R.id.go_to_compare_button);
            mDiscountLabel = (PlaceholderTextView) findViewById(R.id.discount_label);


            mFlipImgVw.setOnClickListener(this);
            mCartAddLayout.setOnClickListener(this);
            mQuantityPlusText.setOnClickListener(this);
            mQuantityMinusText.setOnClickListener(this);
            mShareIcon.setOnClickListener(this);
            mRateWriteLabel.setOnClickListener(this);
            // A stored value of exactly "false" hides the wishlist icon; any other value,
            // including none, leaves it visible.
            wishlistStatus = SharedPreference.getInstance().getString(this, "wish_red_status");
            // The special price view shows the struck-through original price, so the strike flag
            // is set now and again each time prices are drawn.
            mSpecialPrice.setPaintFlags(mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            mAddToCompareButton.setOnClickListener(this);
            mGoToCompareButton.setOnClickListener(this);

            mKeyFeaturesListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mKeyFeaturesListView.setNestedScrollingEnabled(false);

            // Key features stay hidden until keyFeatureSuccess receives a non-empty list.
            mKeyFeaturesListView.setVisibility(View.GONE);
            mProductDetailsLabel.setVisibility(View.GONE);
            mKeyFeatureList = new ArrayList<>();

            rateWriteView.setVisibility(View.VISIBLE);
            CustomBackground.setTextPropertyWithColor(mRateWriteLabel, AppConstants.getTextString(this, AppConstants.writeReviewText), robotoMedium, CustomBackground.mBlackColor);
            CustomBackground.setTextPropertyWithColor(mReviewsLabel, AppConstants.getTextString(this, AppConstants.reviewsText), robotoMedium, CustomBackground.mNormalGray);
            if (wishlistStatus != null && wishlistStatus.equals("false")) {
                mProductWishlist.setVisibility(View.GONE);
            }
            mPrice.setTextColor(Color.parseColor(CustomBackground.mPriceTextColor));
            mAddToCartText.setTypeface(robotoLight);
            mAddToCartText.setTextColor(Color.WHITE);
            mAddToCartText.setText(AppConstants.getTextString(ProductsDetailsThird.this, AppConstants.addCartText));
            mAddToCartText.setAllCaps(true);
            mQuantityNumber.setTypeface(robotoLight);
            mQuantityNumber.setTextColor(Color.WHITE);

            mProductSKU.setTypeface(robotoRegular);
            CustomBackground.setTextPropertyWithColor(mRelatedProductsLabel, AppConstants.getTextString(this, AppConstants.relatedProducts), robotoMedium, CustomBackground.mNormalGray);
            CustomBackground.setTextPropertyWithColor(mDescriptionsLabel, AppConstants.getTextString(this, AppConstants.descriptionText), robotoMedium, CustomBackground.mNormalGray);
            CustomBackground.setTextPropertyWithColor(mProductDetailsLabel, AppConstants.getTextString(this, AppConstants.productDetailsText), robotoMedium, CustomBackground.mNormalGray);

            CustomBackground.setCartButtonBackgroundnew(mCartAddLayout);
            CustomBackground.setCartButtonBackgroundnew(mQuantityLayout);
            // Hidden by default; shown only when the discount-label preference is on.
            // productdetailSuccess hides it again unless the product has label text.
            mDiscountLabel.setVisibility(View.GONE);
            if (SharedPreference.getInstance().getBoolean(ProductsDetailsThird.this, "is_discount_label")) {
                mDiscountLabel.setVisibility(View.VISIBLE);
                CustomBackground.setDiscountCircle(mDiscountLabel, robotoMedium);
            }

            // Starts the detail load before the compare and cart checks below; those checks use
            // only sku and categoryId, not the loaded detail.
            loadDetails(sku);

            mProductWishlist.setOnClickListener(this);
            // The compare buttons need both the preference and a real category id, because adding
            // to compare sends categoryId along with the sku.
            if (SharedPreference.getInstance().getBoolean(ProductsDetailsThird.this, "is_compare_product") && categoryId != null && !categoryId.isEmpty() && !categoryId.equalsIgnoreCase("empty"))
                mCompareProductLayout.setVisibility(View.VISIBLE);
            else
                mCompareProductLayout.setVisibility(View.GONE);

            try {
                // When the sku has cart rows, the quantity stepper replaces the add-to-cart button
                // and mCount starts from the stored quantity; otherwise the button is shown.
                if (quantityUpdateService.retrieveBySKU(ProductsDetailsThird.this, sku) != null && !quantityUpdateService.retrieveBySKU(ProductsDetailsThird.this, sku).isEmpty() && !quantityUpdateService.retrieveBySKU(ProductsDetailsThird.this, sku).equals("0")) {
                    quantityUpdateModels = quantityUpdateService.retrieveBySKU(ProductsDetailsThird.this, sku);
                    mCount = new int[]{AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity())};
                    mCartAddLayout.setVisibility(View.GONE);
                    mQuantityLayout.setVisibility(View.VISIBLE);
                    mQuantityNumber.setText(String.valueOf(AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity())));
                } else {
                    mCartAddLayout.setVisibility(View.VISIBLE);
                    mQuantityLayout.setVisibility(View.GONE);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

        } else {
            iOSProgressHide();
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iOSProgressShow();
                    initilaizationLayout();
                }
            });
        }
    }

    /**
     * Resyncs the stepper with the local cart rows for the sku, and is called on resume, after
     * each detail redraw and after each cart success. With rows, it shows the stepper and sets
     * mCount from the first row. Without rows, it shows the add-to-cart button and sets mCount to
     * 0, so a later plus or minus starts from zero.
     */
    public void cartQtyRefresh(String sku) {
        try {
            if (quantityUpdateService.retrieveBySKU(ProductsDetailsThird.this, sku) != null && !quantityUpdateService.retrieveBySKU(ProductsDetailsThird.this, sku).isEmpty() && !quantityUpdateService.retrieveBySKU(ProductsDetailsThird.this, sku).equals("0")) {
                quantityUpdateModels = quantityUpdateService.retrieveBySKU(ProductsDetailsThird.this, sku);
                mCount = new int[]{AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity())};
                mCartAddLayout.setVisibility(View.GONE);
                mQuantityLayout.setVisibility(View.VISIBLE);
                mQuantityNumber.setText(String.valueOf(AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity())));
                // Overwrites the converted count with the raw stored quantity cast to int.
                mCount[0] = (int) quantityUpdateModels.get(0).getQuantity();
            } else {
                mCartAddLayout.setVisibility(View.VISIBLE);
                mQuantityLayout.setVisibility(View.GONE);
                mCount[0] = 0;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * <h>productStockStatusSuccess</h>
     * <p>
     * This function is for showing stock available details
     * </p>
     */
    public void productStockStatusSuccess(ProductStockitems mProductStockitems) {
        // Stock is only reflected when the salable_quantity preference is "1". Being in stock
        // needs both the flag and a positive quantity, e.g. in stock with qty 0 still dims the
        // image to 0.2 alpha and shows the out-of-stock text.
        sProductStockitems = mProductStockitems;
        if (SharedPreference.getInstance().getString(ProductsDetailsThird.this, "salable_quantity").equals("1")) {
            if (sProductStockitems.getIsInStock() && sProductStockitems.getQty() > 0) {
                mFlipImgVw.setAlpha(1.0f);
                mOutOfStockText.setVisibility(View.GONE);
            } else {
                mFlipImgVw.setAlpha(0.2f);
                mOutOfStockText.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * <h>failure</h>
     * <p>
     * This function is for showing Error messages from failure cases.
     * </p>
     */
    public void failureDetails(String message) {
        // Besides the toast, redraws the wishlist icon from the local wishlist, so the icon
        // matches local data after a failure.
        iOSProgressHide();
        Toast.makeText(ProductsDetailsThird.this, message, Toast.LENGTH_SHORT).show();
        checkWishList();
    }

    public void failureStockDetails(String message) {
        // Only hides the progress; the stock views keep whatever state they had.
        iOSProgressHide();

    }

    /**
     * <h>failure</h>
     * <p>
     * This function is for showing Error messages from failure cases.
     * </p>
     */
    public void failureProductDetails(String message) {
        // With no detail to show, the screen closes itself through onBackPressed after the toast.
        Toast.makeText(ProductsDetailsThird.this, message, Toast.LENGTH_SHORT).show();
        iOSProgressHide();
        onBackPressed();
    }


    /**
     * <h>success</h>
     * <p>
     * This function is for showing Related products list.
     * </p>
     */
    public void success(List<CustomProductLinks> customProductLinksList) {
        // Related products scroll horizontally; the label and list appear only once this runs,
        // which productdetailSuccess does only when the product has custom links.
        mRelatedProductsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRelatedProductsView.smoothScrollToPosition(0);
        mRelatedProductsView.setHasFixedSize(true);
        mRelatedProductsView.setNestedScrollingEnabled(true);
        secondRelatedProductAdapter = new SecondRelatedProductAdapter(ProductsDetailsThird.this, customProductLinksList);
        mRelatedProductsLabel.setVisibility(View.VISIBLE);
        mRelatedProductsView.setVisibility(View.VISIBLE);
        mRelatedProductsView.setAdapter(secondRelatedProductAdapter);
    }

    /**
     * For a configurable product, each ConfigurableProductOption is copied into an Option (label,
     * product id, values). With exactly one option, its label is shown and the list becomes a
     * vertical ConfigurableAttributeItemsAdapter over childProducts. With more options, the list
     * becomes a two-column grid of spinners through AttributeAdapter. Any other type hides the
     * attributes area. It reads childProducts, so those must be stored first.
     */
    public void configSuccess() {
        // Matched exactly against "configurable" (case-sensitive), unlike the equalsIgnoreCase
        // check in setProductDetails.
        if (sProductDetail.getTypeId().equals("configurable")) {
            List<List<String>> attributeValues = new ArrayList<>();
            List<ConfigurableProductOption> configurableProductOptions = new ArrayList<>();
            configurableProductOptions = sProductDetail.getExtensionAttributes().getConfigurableProductOptions();
            List<Option> options = new ArrayList<>();
            for (int i = 0; i < configurableProductOptions.size(); i++) {
                Option option = new Option();
                option.setLabel(configurableProductOptions.get(i).getLabel());
                option.setProductId(configurableProductOptions.get(i).getProductId());
                option.setAttrvalues(configurableProductOptions.get(i).getValues());
                options.add(option);
            }
            mAttributeLayout.setVisibility(View.VISIBLE);
            // The single-option list is driven by childProducts rather than the option values,
            // which is why productdetailSuccess stores children before calling this.
            if (options.size() == 1) {
                mOptionLabel.setVisibility(View.VISIBLE);
                CustomBackground.setTextPropertyWithColor(mOptionLabel, options.get(0).getLabel(), robotoMedium, CustomBackground.mNormalGray);
                mAttributeList.setLayoutManager(new LinearLayoutManager(ProductsDetailsThird.this));
                configurableAttributesAdapter = new ConfigurableAttributeItemsAdapter(ProductsDetailsThird.this, childProducts, robotoMedium, robotoRegular, robotoBold);
                mAttributeList.setAdapter(configurableAttributesAdapter);
            } else {
                mAttributeList.setLayoutManager(new GridLayoutManager(ProductsDetailsThird.this, 2));
                attributesAdapter = new AttributeAdapter(ProductsDetailsThird.this, options);
                mAttributeList.setAdapter(attributesAdapter);
                mAttributeList.setHasFixedSize(true);
                mAttributeList.setNestedScrollingEnabled(true);
            }
        } else {
            mAttributeLayout.setVisibility(View.GONE);
        }
        iOSProgressHide();
    }

    /**
     * <h>productdetailSuccess</h>
     * <p>
     * This function is for showing the products details.
     * </p>
     * <p>
     * It includes getting the object for Product details and storing it to sProductDetail.
     * </p>
     *
     */
    public void productdetailSuccess(ProductsDetail productDetail) {
        // Reviews and key features are requested by product id before the detail is stored; their
        // results fill separate sections independently of what follows.
        iOSProgressHide();
        productsController.getProductReviews(productDetail.getIdProduct());
        productsController.getKeyProductFeatures(productDetail.getIdProduct());
        sProductDetail = productDetail;
        mToolbarTitle.setText((sProductDetail.getName()!=null)? Html.fromHtml(sProductDetail.getName()).toString():sProductDetail.getName());
        mProductNameStr = sProductDetail.getName();
        mProductType = sProductDetail.getTypeId();
        mUrlKey = sProductDetail.getUrlKey();

        mSellerName.setVisibility(View.GONE);
        // The seller id is saved to shared preferences for other screens to read; the seller name
        // text is prepared but stays hidden unless marketplace mode is on and the name is
        // non-empty.
        SharedPreference.getInstance().saveString(ProductsDetailsThird.this, "seller_id", productDetail.getSellerId());
        CustomBackground.setTextPropertyWithColor(mSellerName, AppConstants.getTextString(this, AppConstants.sellerText) + ": " + productDetail.getSellerName(), robotoMedium, CustomBackground.mThemeColor1);
        CustomBackground.setDiscountCircle(mDiscountLabel, robotoMedium);
        mDiscountLabel.setVisibility(View.GONE);
        // The discount text is the product's label, a newline and the localized "off" text; an
        // empty label keeps the badge hidden even when the preference is on.
        if (SharedPreference.getInstance().getBoolean(this, "is_discount_label") && !sProductDetail.getDiscountLabel().equals("")) {
            mDiscountLabel.setVisibility(View.VISIBLE);
            mDiscountLabel.setText(sProductDetail.getDiscountLabel() + "\n" + AppConstants.getTextString(this, AppConstants.offText));
        }
        if (SharedPreference.getInstance().getBoolean(this, "market_place") && !productDetail.getSellerName().equals("")) {
            mSellerName.setVisibility(View.VISIBLE);
        }


        // Variant data is stored through childProductsSuccess before configSuccess runs, because
        // the single-option adapter reads childProducts.
        if (sProductDetail.getTypeId().equals("configurable")) {
            if (productDetail.getExtensionAttributes().getCustomConfigurableValues() != null && productDetail.getExtensionAttributes().getCustomConfigurableValues().size() > 0) {
                childProductsSuccess(productDetail.getExtensionAttributes().getCustomConfigurableValues());
            }

            // configSuccess is called on each pass of this loop, so the attribute list is rebuilt
            // once per option label; with no options it is not called and the progress stays as
            // hidden above.
            int mConfigValCount = productDetail.getExtensionAttributes().getConfigurableProductOptions().size();
            List<String> mConfigValue = new ArrayList<>();
            for (int cnfg = 0; cnfg < mConfigValCount; cnfg++) {
                mConfigValue.add(productDetail.getExtensionAttributes().getConfigurableProductOptions().get(cnfg).getLabel());
                configSuccess();
            }
        }
        // Draws name, price, image, sku and stock after the variant setup above.
        setProductDetails();

        // Related products appear only when the custom links list is non-empty; the
        // similar-products request is made in the same case.
        if (productDetail.getExtensionAttributes().getCustomProductLinks() != null && productDetail.getExtensionAttributes().getCustomProductLinks().size() != 0) {
            List<CustomProductLinks> customProductLinks = new ArrayList<>();
            customProductLinks = productDetail.getExtensionAttributes().getCustomProductLinks();
            success(customProductLinks);

            productsController.getSimularProducts(productDetail.getProductLinks());

        }

    }

    @SuppressWarnings("deprecation")
    private void setProductDetails() {
        checkWishList();
        ProductsDetail productDetail = sProductDetail;
        priceSymbol = SharedPreference.getInstance().getString(ProductsDetailsThird.this, "currency_symbol");

        sku = productDetail.getSku();
        cartQtyRefresh(sku);
        if ((sProductDetail.getTypeId().equalsIgnoreCase("Simple") && mCommonSku.equalsIgnoreCase(sku))
                || (sProductDetail.getTypeId().equalsIgnoreCase("Configurable") && !mCommonSku.equalsIgnoreCase(sku))) {
            productsController.getProductStock(sku);
        }

        // The first gallery image goes into the main image, with the placeholder while loading; an
        // empty gallery shows only the placeholder.
        if (productDetail.getMediaGalleryEntries().size() != 0) {
            if (productDetail.getMediaGalleryEntries().size() > 0) {
                Picasso.with(ProductsDetailsThird.this).load(AppConstants.mMediaUrl + productDetail.getMediaGalleryEntries().get(0).getFile()).placeholder(R.drawable.place_holder).into(mFlipImgVw);

            }
        } else {

            Picasso.with(ProductsDetailsThird.this).load(R.drawable.place_holder).placeholder(R.drawable.place_holder).into(mFlipImgVw);
        }
        // The price is always multiplied by the current currency rate, but the final price only
        // for type exactly "simple"; for other types the final price string is used as received.
        double priceValue = productDetail.getPrice() * AppConstants.getCurrentCurrencyrate(ProductsDetailsThird.this);
        String finalPriceValue = productDetail.getFinalPrice();
        if (mProductType.equals("simple")) {
            finalPriceValue = "" + Double.parseDouble(productDetail.getFinalPrice()) * AppConstants.getCurrentCurrencyrate(ProductsDetailsThird.this);
        }

        // A non-blank final price other than "0" that differs from the converted price shows a
        // sale. With mPriceFormat 2, price 100, rate 1 and final "80", the main line reads
        // "<symbol> 80.00" and the struck line "<symbol> 100.00". Otherwise only the converted
        // price is shown.
        if (finalPriceValue != null && finalPriceValue.trim().length() > 0 && !finalPriceValue.equals("0") && priceValue != Double.parseDouble(finalPriceValue)) {
            // The format pattern is built at runtime, so mPriceFormat sets the number of decimals.
            String finalAmount = String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(finalPriceValue));
            CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + AppConstants.convertNumberArabicToEnglish(finalAmount), robotoBold, CustomBackground.mPriceTextColor);

            String price = String.format("%." + CustomBackground.mPriceFormat + "f", priceValue);
            CustomBackground.setTextPropertyWithColor(mSpecialPrice, priceSymbol + " " + AppConstants.convertNumberArabicToEnglish(price), robotoRegular, CustomBackground.mNormalGray);
            mSpecialPrice.setPaintFlags(mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            mSpecialPrice.setVisibility(View.VISIBLE);
        } else {
            mSpecialPrice.setVisibility(View.GONE);
            String price = String.format("%." + CustomBackground.mPriceFormat + "f", priceValue);
            CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + AppConstants.convertNumberArabicToEnglish(price), robotoBold, CustomBackground.mPriceTextColor);
        }
        CustomBackground.setTextPropertyWithColor(mProductName, productDetail.getName(), robotoBold, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mDescription, productDetail.getDescription(), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mProductSku, productDetail.getSku(), robotoLight, CustomBackground.mBlackColor);
        // mProductSKU is only the localized "SKU" caption; the sku value itself goes into
        // mProductSku above.
        mProductSKU.setText(AppConstants.getTextString(this, AppConstants.skuText));
    }


    /**
     * Builds the full media URLs of the product's gallery images.
     */
    private ArrayList<String> getDummyImageList() {
        ArrayList<String> galleryImages = new ArrayList<String>();
        // Keeps the gallery order and returns an empty list when there are no entries; the image
        // click passes this list to ZGallery.
        for (int i = 0; i < sProductDetail.getMediaGalleryEntries().size(); i++) {
            String image = AppConstants.mMediaUrl + sProductDetail.getMediaGalleryEntries().get(i).getFile();
            galleryImages.add(image);
        }
        return galleryImages;
    }


    /**
     * Redraws the price from the childProducts entry whose sku matches sProductDetail's sku, using
     * the same sale rule as setProductDetails. With no match, the prices stay unchanged but the
     * progress is still hidden. It relies on priceSymbol, which setProductDetails sets.
     */
    public void priceChanges() {
        // Re-reads sku from the detail, which updateProductDetails may just have replaced with the
        // variant's sku.
        sku = sProductDetail.getSku();

        for (int i = 0; i < childProducts.size(); i++) {
            if (sku.equals(childProducts.get(i).getSku())) {

                double priceValue = childProducts.get(i).getPrice() * AppConstants.getCurrentCurrencyrate(ProductsDetailsThird.this);
                String finalPriceValue = childProducts.get(i).getFinalPrice();
                if (mProductType.equals("simple")) {
                    finalPriceValue = "" + Double.parseDouble(childProducts.get(i).getFinalPrice()) * AppConstants.getCurrentCurrencyrate(ProductsDetailsThird.this);
                }

                if (finalPriceValue != null && finalPriceValue.trim().length() > 0 && !finalPriceValue.equals("0") && Double.parseDouble(finalPriceValue) != priceValue) {
                    String finalAmount = String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(finalPriceValue));
                    CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + finalAmount, robotoBold, CustomBackground.mPriceTextColor);

                    String price = String.format("%." + CustomBackground.mPriceFormat + "f", priceValue);
                    CustomBackground.setTextPropertyWithColor(mSpecialPrice, priceSymbol + " " + price, robotoRegular, CustomBackground.mNormalGray);
                    mSpecialPrice.setPaintFlags(mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    mSpecialPrice.setVisibility(View.VISIBLE);
                } else {
                    mSpecialPrice.setVisibility(View.GONE);
                    String price = String.format("%." + CustomBackground.mPriceFormat + "f", priceValue);
                    CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + price, robotoBold, CustomBackground.mPriceTextColor);
                }
            }
        }
        iOSProgressHide();
    }

    public void cartTotalSuccess() {

        // Only refreshes the toolbar cart badge and hides the progress.
        cartCount();
        iOSProgressHide();

    }


    /**
     * Runs after a cart change: it hides the progress, refreshes the badge, and resyncs mCount
     * from the local rows, which replaces the increment made in onClick. position 1 picks the
     * "added to cart" message; any other value picks the alternate add text.
     */
    public void cartSuccess(int position) {
        iOSProgressHide();
        cartCount();
        cartQtyRefresh(sku);

        if (position == 1) {
            snackBar(AppConstants.getTextString(ProductsDetailsThird.this, AppConstants.addedCartText));
        } else {
            snackBar(AppConstants.getTextString(ProductsDetailsThird.this, AppConstants.itemAddtoCartText));
        }

    }

    public void childProductsSuccess(List<ChildProducts> values) {
        // Keeps the given list itself rather than a copy, so later changes by the caller are
        // visible here.
        childProducts = values;
    }

    /**
     * Only the first element is read: its count and average rating percent fill the header. The
     * percent is scaled to five stars with int math before the float divide, e.g. "80" gives 80*5
     * = 400, /100f = 4.0, and "70" gives 3.5. The review list is set up only when the count is
     * non-zero.
     */
    public void productReviews(List<ProductReviewsModel> productReviews) {

        mReviewsLayout.setVisibility(View.VISIBLE);
        CustomBackground.setTextPropertyWithColor(mReviewsText, productReviews.get(0).getCount() + " " + AppConstants.getTextString(ProductsDetailsThird.this, AppConstants.reviewsText), robotoRegular, CustomBackground.mDKGrayColor);
        if (productReviews.get(0).getAvgRatingPercent() != null) {
            float rating = Integer.parseInt(productReviews.get(0).getAvgRatingPercent()) * 5 / 100f;
            mReviewRatingBar.setRating(rating);
        }
        // A RatingBar's progress drawable layers are background (0), secondary progress (1) and
        // progress (2), so the filled layers take the star colour and the background turns gray.
        LayerDrawable stars = (LayerDrawable) mReviewRatingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.review_star), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.review_star), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);

        if (productReviews.get(0).getCount() != 0) {
            mReviewsList.setLayoutManager(new LinearLayoutManager(this));
            productReviewsAdapter = new ProductReviewsAdapter(this, productReviews.get(0).getReviews());
            mReviewsList.setAdapter(productReviewsAdapter);
            ViewCompat.setNestedScrollingEnabled(mReviewsList, false);
        }
    }

    /**
     * Finds the variant whose custom attributes are all matched by the stored selections, and sets
     * sku to that variant's sku. For each variant, each attribute value is compared
     * case-insensitively with every stored selection value (the spinner label written by
     * AttributeAdapter). Example: attributes Red and M with stored selections Red and M give a
     * count of 2, equal to the size, so that variant wins. With no match, sku is left as it was.
     */
    public void getSkuid() {
        for (int a = 0; a < sProductDetail.getExtensionAttributes().getCustomConfigurableValues().size(); a++) {

            int attrSize = 0;
            for (int i = 0; i < sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(a).getCustomAttributes().size(); i++) {
                List<AttributeSelectedValues> attributeSelectedValues = new ArrayList<>();
                try {
                    // The stored selections are read again for each attribute; a failed read
                    // leaves an empty list, so that attribute adds no matches.
                    attributeSelectedValues = attributeSelectedService.retrieveSelectedValues();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int k = 0; k < attributeSelectedValues.size(); k++) {
                    if (attributeSelectedValues.get(k).getmValue().equalsIgnoreCase(sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(a).getCustomAttributes().get(i).getValue()))
                        attrSize += 1;
                }
                // Stops scanning this variant's attributes once every one of them has been
                // matched.
                if (attrSize == sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(a).getCustomAttributes().size()) {
                    break;
                }
            }
            if (attrSize == sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(a).getCustomAttributes().size()) {
                sku = sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(a).getSku();
                break;
            }

        }


    }

    /**
     * Shows the label and list only for a non-empty list; null or empty leaves the section hidden
     * as set in initilaizationLayout.
     */
    public void keyFeatureSuccess(List<KeyFeatures> keyFeatureList) {
        mKeyFeatureList = keyFeatureList;

        if (mKeyFeatureList != null && mKeyFeatureList.size() > 0) {
            mProductDetailsLabel.setVisibility(View.VISIBLE);
            mKeyFeaturesListView.setVisibility(View.VISIBLE);
            KeyFeaturesAdapter keyFeaturesAdapter = new KeyFeaturesAdapter(ProductsDetailsThird.this, mKeyFeatureList);
            mKeyFeaturesListView.setAdapter(keyFeaturesAdapter);
            ViewCompat.setNestedScrollingEnabled(mKeyFeaturesListView, false);
        }
    }

    public void keyFeatureFailure(String message) {
        // Clears the list created in initilaizationLayout and hides the section.
        mKeyFeatureList.clear();
        mProductDetailsLabel.setVisibility(View.GONE);
        mKeyFeaturesListView.setVisibility(View.GONE);

    }

    /**
     * Cart quantity the stepper works from. The field initializer runs when the instance is
     * created, before onCreate, despite its position in the class; cartQtyRefresh and the click
     * handlers keep replacing it.
     */
    private int[] mCount = {0};

    /**
     * <h>onClick</h>
     * <p>
     * This function is for click actions
     * </p>
     *
     * @param view id's of widgets
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cart_layout:
                iOSProgressShow();
                // Both branches add one unit of the detail's current sku, which is the variant's
                // sku after a variant choice. mCount rises at once, and cartSuccess later resyncs
                // it from the local rows.
                if (sProductDetail.getTypeId().equals("configurable")) {
                    sku = sProductDetail.getSku();
                    myCartController.addToCart(sku, 1, null);
                } else {
                    sku = sProductDetail.getSku();
                    myCartController.addToCart(sku, 1, null);
                }
                mCount[0] = mCount[0] + 1;
                break;


            case R.id.flip_img:
                // Opens the full-screen gallery on the current detail's images, titled with the
                // name stripped of markup.
                ZGallery.with(this, getDummyImageList())
                        .setToolbarTitleColor(CustomBackground.mWhiteColor) // toolbar title color
                        .setGalleryBackgroundColor(ZColor.WHITE) // activity background color
                        .setToolbarColorResId(CustomBackground.mThemeColor) // toolbar color
                        .setTitle((sProductDetail.getName()!=null)? Html.fromHtml(sProductDetail.getName()).toString():sProductDetail.getName())
                        .setToolbarIconColor(CustomBackground.mWhiteColor) // toolbar icon color
                        .show();
                break;


            case R.id.quantity_minus_text:

                try {
                    // The cart item id comes from the first local row for the sku, parsed through
                    // its string form.
                    quantityUpdateModels = quantityUpdateService.retrieveBySKU(ProductsDetailsThird.this, sku);
                    int[] entityId = {Integer.parseInt(String.valueOf(quantityUpdateModels.get(0).getItem_id()))};
                    // Nothing is sent while mCount is 0. Going from 1 to 0 restores mCount to 1
                    // and deletes the cart item instead of setting quantity 0, e.g. 1 gives
                    // deleteCartItems(id); 3 gives removeCartItem(id, 2).
                    if (mCount[0] != 0) {
                        mCount[0] = mCount[0] - 1;
                        if (mCount[0] == 0) {
                            mCount[0] = mCount[0] + 1;
                            iOSProgressShow();
                            myCartController.deleteCartItems(entityId[0], null);
                        } else {
                            iOSProgressShow();
                            myCartController.removeCartItem(entityId[0], mCount[0], null);

                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.quantity_plus_text:
                // Same add-one path as the add-to-cart button, with mCount incremented before the
                // request.
                mCount[0] = mCount[0] + 1;
                iOSProgressShow();
                if (sProductDetail.getTypeId().equals("configurable")) {
                    sku = sProductDetail.getSku();
                    myCartController.addToCart(sku, 1, null);
                } else {
                    sku = sProductDetail.getSku();
                    myCartController.addToCart(sku, 1, null);
                }
                break;

            case R.id.share_option:
                // Shares plain text built from the product's url key through the system share
                // sheet.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.getShareString(mUrlKey));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                eventGoogleAnalytics("Share", "Product share");
                break;
            case R.id.wishlist_icon:
                try {
                    // Needs a customer token other than "empty"; otherwise the login flow starts.
                    // The local wishlist record for mCommonSku decides between adding and
                    // removing, and removing needs the stored entity id, so a missing id does
                    // nothing.
                    if (!SharedPreference.getInstance().getString(this, "customer_token").equals("empty")) {
                        if (!wishListService.checkWishListItem(mCommonSku)) {
                            iOSProgressShow();
                            productsController.addWishlist(mCommonSku, null);
                        } else {
                            String entityId = wishListService.retrieveSingleItemId(mCommonSku);
                            if (entityId != null) {
                                iOSProgressShow();
                                productsController.removeWishlist(entityId, null);
                            }
                        }
                    } else {
                        callLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Logged on every wishlist click, whichever branch ran.
                eventGoogleAnalytics("Wishlist click", "Wishlist added");
                break;


            case R.id.write_and_rate:
                // Writing a review requires a customer token other than "empty"; the review screen
                // receives the product id and name.
                if (!SharedPreference.getInstance().getString(this, "customer_token").equals("empty")) {
                    Intent intent = new Intent(ProductsDetailsThird.this, ReviewSubmit.class);
                    intent.putExtra("product_id", sProductDetail.getIdProduct());
                    intent.putExtra("product_name", sProductDetail.getName());
                    startActivity(intent);
                }else{
                    callLogin();
                }
                break;

            case R.id.add_to_compare_button:
                // Uses the current sku, which may be a variant's, together with the category id
                // the screen was opened with.
                addProductToCompare(this, sku, categoryId);
                break;

            case R.id.go_to_compare_button:
                Intent intent = new Intent(this, CompareProductsActivity.class);
                intent.putExtra("sku", sku);
                startActivity(intent);
                break;
        }
    }

    /**
     * Red icon when the originally opened sku is in the local wishlist, grey otherwise; a lookup
     * error leaves the icon unchanged.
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
     * Copies the first child whose sku matches into sProductDetail: its sku, price, final price
     * and, only when the child has images, its image and gallery. The parent name is put back.
     * setProductDetails then redraws; because the sku now differs from mCommonSku, a configurable
     * product's stock is requested for the variant. With no match, nothing changes.
     */
    public void updateProductDetails(String sku) {
        for (int i = 0; i < childProducts.size(); i++) {
            if (childProducts.get(i).getSku().equals(sku)) {
                ProductsDetail productDetail = new ProductsDetail();
                sProductDetail.setSku(childProducts.get(i).getSku());
                sProductDetail.setPrice(childProducts.get(i).getPrice());
                sProductDetail.setFinalPrice(childProducts.get(i).getFinalPrice());
                sProductDetail.setName(mProductNameStr);
                if (childProducts.get(i).getMediaGalleryEntries() != null && childProducts.get(i).getMediaGalleryEntries().size() > 0) {
                    sProductDetail.setImageUrl(childProducts.get(i).getMediaGalleryEntries().get(0).getFile());
                    sProductDetail.setMediaGalleryEntries(childProducts.get(i).getMediaGalleryEntries());
                }
                setProductDetails();
                break;
            }
        }
    }


    /**
     * Lists each configurable option as a label and a spinner of its value labels, storing the
     * chosen values through AttributeSelectedService so that the outer activity can resolve the
     * matching variant.
     */
    public class AttributeAdapter extends RecyclerView.Adapter<AttributeAdapter.AttributeHolder> {
        private List<Option> options = new ArrayList<>();
        private ProductsDetailsThird mProductDetailActivity;
        private ProductlistActivity mProductlistActivity;
        private AttributeService attributeService;
        private AttributeSelectedService attributeSelectedService;
        /**
         * Filled when a holder is created, just before the stored selections are deleted.
         */
        private List<AttributeSelectedValues> attributeSelectedValues = new ArrayList<>();
        private Context mContext;
        private Typeface typeface;
        private Option option;
        private String mName, mValue;
        private String attributeName;

        public AttributeAdapter(Context context, List<Option> optionList) {
            this.mContext = context;
            this.options = optionList;
        }

        @Override
        public AttributeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The adapter's context must be this activity, since it is cast to read the font. Each
            // holder creation deletes all stored selections, so choices are rebuilt from what the
            // spinners report.
            mProductDetailActivity = (ProductsDetailsThird) mContext;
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
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            View v = mInflater.inflate(R.layout.attributes_items, null);
            AttributeHolder viewHolder = new AttributeHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final AttributeHolder holder, int position) {

            // option is a shared field reassigned on each bind; the selection listener below uses
            // the row's own lists rather than this field.
            option = options.get(position);
            CustomBackground.setTextPropertyWithColor(holder.mAttributeName, option.getLabel(), typeface, CustomBackground.mBlackColor);
            CustomBackground.setSpinnerProperties(holder.mAttributeValue);
            
            // Copies the option's label/value pairs; only the labels reach the spinner and the
            // stored selection.
            final List<AttributeValue> myListitem = new ArrayList<>();
            for (int i = 0; i < option.getAttrvalues().size(); i++) {
                AttributeValue items = new AttributeValue();
                items.setLabel(option.getAttrvalues().get(i).getLabel());
                items.setValue(option.getAttrvalues().get(i).getValue());
                myListitem.add(items);
            }

            final ArrayList<String> spinnerAttributeValues = new ArrayList<>();
            for (int i = 0; i < myListitem.size(); i++) {
                spinnerAttributeValues.add(myListitem.get(i).getLabel());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_text, spinnerAttributeValues);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            holder.mAttributeValue.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
            holder.mAttributeValue.setAdapter(dataAdapter);
            // Preselects the value whose label equals attributeName when that is set.
            if (attributeName != null)
                for (int incre = 0; incre < myListitem.size(); incre++) {
                    if (myListitem.get(incre).getLabel().equals(attributeName))
                        holder.mAttributeValue.setSelection(incre);
                }
            // A Spinner reports its initial selection once laid out, so each row stores its first
            // value without a tap. Each selection restyles the shown text, then deletes any stored
            // row with the same attribute name so that one value per attribute remains. After
            // inserting the new value it runs getSkuid, updateProductDetails (only when variants
            // exist) and priceChanges, in that order, so that the variant sku is resolved before
            // the redraw.
            holder.mAttributeValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(mContext, R.color.new_address_edit_text));
                    ((TextView) parent.getChildAt(0)).setTypeface(typeface);
                    ((TextView) parent.getChildAt(0)).setTextSize(12);
                    mName = holder.mAttributeName.getText().toString();
                    mValue = spinnerAttributeValues.get(position);
                    List<AttributeSelectedValues> mAttributeSelectedValues = new ArrayList<>();
                    AttributeSelectedValues mAttributeSelectedValue = new AttributeSelectedValues();
                    mAttributeSelectedValue.setmName(mName);
                    mAttributeSelectedValue.setmValue(mValue);
                    mAttributeSelectedValues.add(mAttributeSelectedValue);
                    try {
                        if (attributeSelectedService.retrieveSelectedValues() != null) {
                            List<AttributeSelectedValues> mSelectedValues = new ArrayList<>();
                            mSelectedValues = attributeSelectedService.retrieveSelectedValues();
                            for (int s = 0; s < mSelectedValues.size(); s++) {
                                if (mName.equals(mSelectedValues.get(s).getmName())) {
                                    attributeSelectedService.deleteParticularRecord(mSelectedValues.get(s).getId());
                                }
                            }
                        }

                        attributeSelectedService.insertSelectedValues(mAttributeSelectedValues);
                        getSkuid();
                        if (childProducts.size() > 0)
                            updateProductDetails(sku);
                        priceChanges();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });

        }

        @Override
        public int getItemCount() {
            // One row per option given to the constructor.
            return options.size();
        }

        /**
         * Holds the attribute label and its value spinner for one row.
         */
        public class AttributeHolder extends RecyclerViewHolders {
            public PlaceholderTextView mAttributeName;
            public Spinner mAttributeValue;

            public AttributeHolder(View itemView) {
                super(itemView);
                mAttributeName = (PlaceholderTextView) itemView.findViewById(R.id.attribute_name);
                mAttributeValue = (Spinner) itemView.findViewById(R.id.attribute_value);
            }
        }
    }


    /**
     * Only defers to the base behaviour; failureProductDetails uses it to close the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
