/*
 * Shows one store product: its image gallery, price, description, stock state, reviews, key
 * features, related products and, for configurable products, a grid of option spinners. The SKU
 * comes from the launch extras or from the last segment of an opening link. Details come from the
 * local custom-detail cache when an entry exists, otherwise from ProductsController. The public
 * success and failure methods then fill the views. The SKU of the chosen variant lives in the
 * static sku field, which the option listener, getSkuid, setProductDetails, priceChanges and
 * add-to-cart all read or overwrite. mCommonSku keeps the opening SKU for wishlist lookups and for
 * deciding when to fetch stock.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.galvitor.eliteonestore.database.CustomProductDetailService;
import com.galvitor.eliteonestore.database.WishListService;
import com.galvitor.eliteonestore.model.AttributeSelectedValues;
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
import java.util.ArrayList;
import java.util.List;

public class ProductsDetailsSecond extends BaseActivity implements View.OnClickListener {

    /**
     * Both fields are public static, so every instance shares one value. sku starts as the opening
     * SKU and is overwritten when a variant is chosen and on add-to-cart, so it tracks the variant
     * currently shown.
     */
    public static String sku, productName;
    private ProductsController productsController;
    private MyCartController myCartController;
    private CartImageService cartImageService;
    private AttributeSelectedService attributeSelectedService;
    private CustomProductDetailService customProductDetailService;
    private WishListService wishListService;
    private AttributeAdapter attributesAdapter;
    private List<KeyFeatures> mKeyFeatureList;
    private LinearLayoutManager mLayoutManager;
    private LinearLayoutManager mHornLayoutManager;
    private ProductsDetail sProductDetail;
    private SecondRelatedProductAdapter secondRelatedProductAdapter;
    private ProductReviewsAdapter productReviewsAdapter;
    private ProductStockitems sProductStockitems;
    private ImageView mProductImage, mQuantityMinus, mQuantityPlus, mDescriptionPlus;
    private PlaceholderTextView mPrice, mSpecialPrice, mProductName, mQuantityNumber, mDescriptionLabel, mDescription, mProductSku, mNumberOfQuantity, mReviewsText, mRelatedProductsLabel,
            mWriteReview, mRateWriteLabel, mOptionLabel, mReviewsLabel, mOutOfStockText, mAddToCart, mProductSKU;
    private LinearLayout mImageIndicator, mImageLayout, mAttributeLayout, mShareLayout, mWishlistLayout;
    /**
     * Read from the "wish_red_status" preference. Only the exact string "false" hides the wishlist
     * controls.
     */
    public String wishlistStatus;

    public static boolean lastqty;
    private ImageView mProductWishlist;
    private RatingBar mReviewRatingBar;
    private RelativeLayout mMainLayout;
    private RelativeLayout mRelatedProductsLayout, mDescriptionKeyfeatureLayout,
            mDescriptionKeyfeatureMainLayout , mDescriptionDisplayLayout, mReviewsLayout;
    private RecyclerView mRelatedProductsView;
    private RecyclerView mAttributeList;

    private RecyclerView mReviewsList;
    private RecyclerView mKeyfeaturesListView;



    private HorizontalScrollView mHorizontalView;
    private View mWishlistLine;
    private Bundle mBundle;

    public String mProductNameStr = "";

    /**
     * Variants of a configurable product, set by childProductsSuccess. The option listener and
     * priceChanges search it by SKU. It stays an empty list when the product has no custom
     * configurable values, and both searches then do nothing.
     */
    public List<ChildProducts> childProducts = new ArrayList<>();
    /**
     * The SKU the screen opened with. Unlike sku, it is not changed by variant selection, so
     * wishlist add, remove and lookup always target the opened product.
     */
    public String mCommonSku = "";
    private int[] mCount = {0};
    /**
     * True while the description panel is collapsed. Each click on the description header flips
     * it.
     */
    private Boolean isDescrition = true;
    private String mSKU = "";
    private int mRefreshCount = 0;
    private String mProductType = "";
    private String mUrlKey = "";
    /**
     * Set from the "currency_symbol" preference in setProductDetails. priceChanges reuses it, so
     * setProductDetails must run before a variant price is drawn.
     */
    public String priceSymbol;
    public String ratingReviews;
    /**
     * onResume consumes sIsCart: when it is true, it is reset to false and stock is fetched again
     * for the current sku.
     */
    public static boolean removecart, sIsCart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_details_second);

        // Extras are optional. Without them, sku and productName keep their previous static values
        // unless a link URI follows.
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            sku = mBundle.getString("sku");
            mCommonSku = mBundle.getString("sku");
            productName = mBundle.getString("name");
        }


        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();

        // A link that opens the activity overrides the SKU from the extras with the last path
        // segment of the URI; File.getName keeps only the part after any remaining separator.
        // mCommonSku takes the same SKU.
        if (data != null){
            String url = data.getLastPathSegment();
            File file = new File(url);
            sku = file.getName();
            mCommonSku = sku;
        }
        initToolBar();


        sendGoogleAnalytics("Product Details Screen");
        initNetworkError();

        mCartIcon.setVisibility(View.VISIBLE);
        mSearchIcon.setVisibility(View.VISIBLE);

        // Html.fromHtml strips markup from the name for the title. A null name passes through
        // unchanged.
        mToolbarTitle.setText(productName != null ? Html.fromHtml(productName).toString() : productName);
        mToolbarTitle.setVisibility(View.VISIBLE);

        mMainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        // mMainLayout must be found before this call, because the setup method toggles its
        // visibility in both the online and the offline branch.
        initilaizationLayout();

        cartCount();

    }

    @Override
    public void onResume() {
        super.onResume();
        cartCount();
        mRefreshCount++;
        if(sIsCart){
            sIsCart = false;
            productsController.getProductStock(sku);
        }

    }


    /**
     * The cache is tried first. If CustomProductDetailService holds at least one entry for this
     * SKU, the stored details of the first entry are parsed locally. Otherwise a network fetch is
     * started. Any exception while reading the cache falls back to the network fetch, so the
     * caller always gets one of the two loads.
     */
    public void loadDetails(String sku){
        try {
            if(customProductDetailService.retrieveSingleCustomProductDetails(sku)!=null && customProductDetailService.retrieveSingleCustomProductDetails(sku).size()>0){
                List<CustomProductDetails>productDetails = new ArrayList<>();
                productDetails = customProductDetailService.retrieveSingleCustomProductDetails(sku);
                productsController.parseProductDetailsResponse(productDetails.get(0).getDetails());
            } else {
                productsController.getProductDetail(sku);
            }
        } catch (Exception e){
            e.printStackTrace();
            productsController.getProductDetail(sku);
        }

    }

    /**
     * Setup happens only when the device is online. Controllers, services, view bindings and
     * listeners are created here, and every later callback and click handler relies on them. When
     * offline, only the network-error layout is shown, and its retry button re-runs this whole
     * method.
     */
    private void initilaizationLayout() {
        if (InternetCheck.isInternetOn(this)) {
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);

            // Each controller and database service is built with this activity as its context.
            productsController = new ProductsController(this);
            myCartController = new MyCartController(this);
            cartImageService = new CartImageService(this);
            attributeSelectedService = new AttributeSelectedService(this);
            customProductDetailService = new CustomProductDetailService(this);
            wishListService = new WishListService(this);

            mProductImage = (ImageView) findViewById(R.id.product_image);

            mProductName = (PlaceholderTextView) findViewById(R.id.product_name);

            mImageLayout = (LinearLayout) findViewById(R.id.image_layout);

            mShareLayout = (LinearLayout) findViewById(R.id.share_layout);
            mWishlistLayout = (LinearLayout) findViewById(R.id.wishlist_layout);

            mHorizontalView = (HorizontalScrollView) findViewById(R.id.imagelist_layout);
            mImageIndicator = (LinearLayout) findViewById(R.id.indicator_layout);

            mProductSku = (PlaceholderTextView) findViewById(R.id.product_sku);
            mProductSKU = (PlaceholderTextView) findViewById(R.id.sku);


            mReviewsText = (PlaceholderTextView) findViewById(R.id.review_text);
            mWriteReview = (PlaceholderTextView) findViewById(R.id.write_an_review);
            mAddToCart = (PlaceholderTextView) findViewById(R.id.add_to_cart_button);
            mPrice = (PlaceholderTextView) findViewById(R.id.product_price);

            mSpecialPrice = (PlaceholderTextView) findViewById(R.id.product_spl_price);
            mProductWishlist = (ImageView) findViewById(R.id.wishlist_icon);
            mReviewRatingBar = (RatingBar) findViewById(R.id.review_rating_bar);

            mDescriptionKeyfeatureLayout = (RelativeLayout) findViewById(R.id.description_layout);
            mDescriptionKeyfeatureMainLayout = (RelativeLayout) findViewById(R.id.description_keyfeature_layout);
            mDescriptionLabel = (PlaceholderTextView) findViewById(R.id.description_label);
            mDescriptionPlus = (ImageView) findViewById(R.id.description_img);
            mDescriptionDisplayLayout = (RelativeLayout) findViewById(R.id.description_extra_layout);
            mDescription = (PlaceholderTextView) findViewById(R.id.description_text);
            mKeyfeaturesListView = (RecyclerView) findViewById(R.id.keyfeatures_list_view);
            mRelatedProductsView = (RecyclerView) findViewById(R.id.related_products_listView);
            mRelatedProductsLabel = (PlaceholderTextView) findViewById(R.id.related_products_label);
            mOutOfStockText = (PlaceholderTextView) findViewById(R.id.out_of_stock);
            mAttributeLayout = (LinearLayout) findViewById(R.id.attributes_layout);

            mOptionLabel = (PlaceholderTextView) findViewById(R.id.option_label);
            mAttributeList = (RecyclerView) findViewById(R.id.attributes_list);

            mReviewsLabel = (PlaceholderTextView) findViewById(R.id.reviews_label);
            mReviewsList = (RecyclerView) findViewById(R.id.reviews_list);
            mReviewsLayout = (RelativeLayout) findViewById(R.id.reviews_layout);

            mRelatedProductsLayout = (RelativeLayout) findViewById(R.id.related_products_layout);
            mWishlistLine = (View) findViewById(R.id.wishlist_line);


                // Related products scroll horizontally in a single row.
                mRelatedProductsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            mRelatedProductsView.smoothScrollToPosition(0);
            mRelatedProductsView.setHasFixedSize(true);
            mRelatedProductsView.setNestedScrollingEnabled(true);

            mProductWishlist.setOnClickListener(this);
            mProductImage.setOnClickListener(this);
            mShareLayout.setOnClickListener(this);

            mWishlistLayout.setOnClickListener(this);

            mWriteReview.setOnClickListener(this);

            mAddToCart.setOnClickListener(this);

            mKeyFeatureList = new ArrayList<>();

            mDescriptionKeyfeatureLayout.setOnClickListener(this);

            mLayoutManager = new LinearLayoutManager(this);
            mKeyfeaturesListView.setLayoutManager(mLayoutManager);
            mKeyfeaturesListView.setHasFixedSize(true);

            mHornLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

            mDescriptionDisplayLayout.setVisibility(View.GONE);

            // The combined description and key-features section is visible if either preference
            // flag is on. It is hidden only when both are off.
            if ((SharedPreference.getInstance().getBoolean(this, "product_description")) ||
                    (SharedPreference.getInstance().getBoolean(this, "key_features"))) {
                mDescriptionKeyfeatureMainLayout.setVisibility(View.VISIBLE);
            } else {
                mDescriptionKeyfeatureMainLayout.setVisibility(View.GONE);
            }



            // The related-products block is shown or hidden only by the "related_products"
            // preference. success() later makes its label and list visible inside it.
            if (SharedPreference.getInstance().getBoolean(this, "related_products")) {
                mRelatedProductsLayout.setVisibility(View.VISIBLE);
            } else {
                mRelatedProductsLayout.setVisibility(View.GONE);
            }


            wishlistStatus = SharedPreference.getInstance().getString(this, "wish_red_status");


            // mSpecialPrice holds the regular price, drawn struck through when a lower final price
            // applies.
            mSpecialPrice.setPaintFlags(mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // A null status or any value other than "false" leaves the wishlist layout, icon and
            // divider visible.
            if (wishlistStatus != null && wishlistStatus.equals("false")) {
                mWishlistLayout.setVisibility(View.GONE);
                mProductWishlist.setVisibility(View.GONE);
                mWishlistLine.setVisibility(View.GONE);
            }

            CustomBackground.setBackgroundTextBoarder(mAddToCart);


            // The load starts last, after all views and services exist, because a cached entry is
            // parsed straight away.
            loadDetails(sku);

        } else {

            iOSProgressHide();
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // Each retry re-enters this method. If the device is still offline, the listener is
            // registered again on the same button.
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
     * Saves the stock item. Stock state is shown only when the "salable_quantity" preference
     * equals "1". The product then counts as unavailable if it is not in stock or its quantity is
     * zero or less. For example, isInStock true with qty 0 still dims the image to 0.2 alpha and
     * shows the out-of-stock label. An available item restores full alpha and hides the label.
     */
    public void productStockStatusSuccess(ProductStockitems mProductStockitems) {
        sProductStockitems = mProductStockitems;


        if (SharedPreference.getInstance().getString(this, "salable_quantity").equals("1")) {
            if (!sProductStockitems.getIsInStock() || sProductStockitems.getQty() <= 0) {
                mProductImage.setAlpha(0.2f);
                mOutOfStockText.setVisibility(View.VISIBLE);
            } else {
                mProductImage.setAlpha(1.0f);
                mOutOfStockText.setVisibility(View.GONE);
            }
        }

    }


    /**
     * After a failed request, the wishlist icon is redrawn from the local wishlist store, so it
     * matches what is stored on the device.
     */
    public void failureDetails(String message) {
        iOSProgressHide();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        checkWishList();
    }

    public void failureStockDetails(String message) {
        iOSProgressHide();

    }

    /**
     * Shows the error code and leaves the screen, because there is no product to display.
     */
    public void failureProductDetails(String code) {
        Toast.makeText(this, code, Toast.LENGTH_SHORT).show();
        iOSProgressHide();
        onBackPressed();
    }


    /**
     * Builds the related-products row from the product's custom links and makes the label and list
     * visible.
     */
    public void success(final List<CustomProductLinks> mCustomProductList) {
        secondRelatedProductAdapter = new SecondRelatedProductAdapter(this, mCustomProductList);
        mRelatedProductsLabel.setVisibility(View.VISIBLE);
        mRelatedProductsView.setVisibility(View.VISIBLE);
        mRelatedProductsView.setAdapter(secondRelatedProductAdapter);
    }

    /**
     * For a configurable product, each ConfigurableProductOption is copied into an Option carrying
     * its label, product id and values. The options are shown as a two-column grid of spinners
     * through AttributeAdapter. Any other type hides the options block. The progress indicator is
     * hidden in both cases.
     */
    public void configSuccess() {

        if (sProductDetail.getTypeId().equals("configurable")) {
            CustomBackground.setTextPropertyWithColor(mOptionLabel,
                    "Options",
                    robotoLight,
                    CustomBackground.mBlackColor);
            List<ConfigurableProductOption> configurableProductOption = new ArrayList<>();
            configurableProductOption = sProductDetail.getExtensionAttributes().getConfigurableProductOptions();
            List<Option> options = new ArrayList<>();
            for (int i = 0; i < configurableProductOption.size(); i++) {
                Option option = new Option();
                option.setLabel(configurableProductOption.get(i).getLabel());
                option.setProductId(configurableProductOption.get(i).getProductId());
                option.setAttrvalues(configurableProductOption.get(i).getValues());
                options.add(option);
            }

            mAttributeLayout.setVisibility(View.VISIBLE);
            mAttributeList.setHasFixedSize(true);
            mAttributeList.setNestedScrollingEnabled(true);

            mAttributeList.setLayoutManager(new GridLayoutManager(this,2));
            attributesAdapter = new AttributeAdapter(this, options);
            mAttributeList.setAdapter(attributesAdapter);
        } else {
            mAttributeLayout.setVisibility(View.GONE);
        }
        iOSProgressHide();
    }

    /**
     * Stores the loaded product and records its name, type and URL key for later variant redraws
     * and sharing. It requests reviews and key features by product id. For a configurable product,
     * it stores the variants and builds the option grid. It then fills the main views and, when
     * custom links exist, the related products.
     */
    public void productdetailSuccess(ProductsDetail mProductsDetail) {
        iOSProgressHide();
        sProductDetail = mProductsDetail;

        mProductNameStr = mProductsDetail.getName();
        mProductType = sProductDetail.getTypeId();
        mUrlKey = sProductDetail.getUrlKey();

        productsController.getProductReviews(mProductsDetail.getIdProduct());
        productsController.getKeyProductFeatures(mProductsDetail.getIdProduct());

        mToolbarTitle.setText(sProductDetail.getName() != null ? Html.fromHtml(sProductDetail.getName()).toString() : sProductDetail.getName());


        if(sProductDetail.getTypeId().equals("configurable")) {


            // The variant list is replaced only when the new list is non-empty. Otherwise
            // childProducts keeps its current contents.
            if (mProductsDetail.getExtensionAttributes().getCustomConfigurableValues() != null &&
                    mProductsDetail.getExtensionAttributes().getCustomConfigurableValues().size() > 0) {
                childProductsSuccess(mProductsDetail.getExtensionAttributes().getCustomConfigurableValues());
            }

            int optionSize = mProductsDetail.getExtensionAttributes().getConfigurableProductOptions().size();
            List<String> attributeNames = new ArrayList<>();

            // configSuccess runs once for each option label, and each run rebuilds the same grid.
            // With zero options it never runs, so the attribute layout keeps the visibility it
            // had.
            for (int i = 0; i < optionSize; i++) {
                attributeNames.add(mProductsDetail.getExtensionAttributes().getConfigurableProductOptions().get(i).getLabel());
                configSuccess();
            }
        }

        // Runs after the variants are stored, so a later variant redraw finds them.
        setProductDetails();

        if (mProductsDetail.getExtensionAttributes().getCustomProductLinks() != null && mProductsDetail.getExtensionAttributes().getCustomProductLinks().size() != 0) {
            success(mProductsDetail.getExtensionAttributes().getCustomProductLinks());
            // Similar products are requested only when custom product links are present.
            productsController.getSimularProducts(mProductsDetail.getProductLinks());
        }

    }


    /**
     * Draws price, name, description, SKU, main image and one indicator dot per gallery entry from
     * sProductDetail. The option listener calls it again after copying a variant's SKU, price and
     * images into sProductDetail, so the same code redraws the chosen variant.
     */
    private void setProductDetails() {
        checkWishList();


        ProductsDetail mProductDetails = sProductDetail;
        priceSymbol = (SharedPreference.getInstance().getString(this, "currency_symbol"));

        // Stock is fetched for a simple product only while sku still equals the opening SKU. For a
        // configurable product, it is fetched only once sku differs from it, which means a variant
        // was chosen. For example, a configurable product opened as "A" skips the fetch on first
        // load, and a selection that sets sku to "A-red" triggers a fetch for "A-red". Type names
        // are compared ignoring case.
        if((sProductDetail.getTypeId().equalsIgnoreCase("Simple") && mCommonSku.equalsIgnoreCase(sku)) || (sProductDetail.getTypeId().equalsIgnoreCase("Configurable") && !mCommonSku.equalsIgnoreCase(sku))) {
            productsController.getProductStock(sku);
        }

        // The image URL is the media base URL plus the product's image path. A placeholder shows
        // until it loads.
        Picasso.with(this).load(AppConstants.mMediaUrl + mProductDetails.getImageUrl())
                .placeholder(R.drawable.place_holder)
                .fit().into(mProductImage);

        // The discount layout is used only when the final price is present, non-blank, not the
        // string "0", and numerically different from the regular price. For example, price 50.0
        // with final "40" shows a bold "40" and a struck "50". Final "50" or "0" shows only "50".
        // The number of decimals comes from CustomBackground.mPriceFormat.
        if (!(mProductDetails.getFinalPrice() == null || mProductDetails.getFinalPrice().trim().length() <= 0 || mProductDetails.getFinalPrice().equals("0") || (mProductDetails.getPrice() == Double.parseDouble(mProductDetails.getFinalPrice())))) {
            CustomBackground.setTextPropertyWithColor(mPrice,
                    (priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(mProductDetails.getFinalPrice()))),
                    robotoBold, CustomBackground.mPriceTextColor);
            CustomBackground.setTextPropertyWithColor(mSpecialPrice,
                    (priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", mProductDetails.getPrice())),
                    robotoRegular, CustomBackground.mNormalGray);
            mSpecialPrice.setPaintFlags(mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mSpecialPrice.setVisibility(View.VISIBLE);
        } else {
            mSpecialPrice.setVisibility(View.GONE);
            CustomBackground.setTextPropertyWithColor(mPrice,
                    (priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", mProductDetails.getPrice())),
                    robotoBold, CustomBackground.mPriceTextColor);
        }

        CustomBackground.setTextPropertyWithColor(mProductName,
                mProductDetails.getName(),
                robotoBold,
                CustomBackground.mBlackColor);

        CustomBackground.setTextPropertyWithColor(mDescription,
                mProductDetails.getDescription(),
                robotoLight,
                CustomBackground.mDKGrayColor);

        CustomBackground.setTextPropertyWithColor(mProductSku,
                mProductDetails.getSku(),
                robotoLight,
                CustomBackground.mBlackColor);

            // Old dots are removed first, so redrawing after a variant change does not stack
            // indicators. The first dot uses the dark drawable and the rest use the light one.
            mImageIndicator.removeAllViews();
            for (int i = 0; i < mProductDetails.getMediaGalleryEntries().size(); i++) {
                Button bNewButton = new Button(this);
                LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.imageIndicator_width), (int) getResources().getDimension(R.dimen.imageIndicator_height));
                lLayoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.imageIndicator_right), 0);
                lLayoutParams.gravity = Gravity.CENTER;
                bNewButton.setLayoutParams(lLayoutParams);
                bNewButton.setTag(0);
                if (i == 0) {
                    AppConstants.setBackground(bNewButton, R.drawable.indicator_circle, this);
                } else {
                    AppConstants.setBackground(bNewButton, R.drawable.indicator_circle_light, this);
                }
                mImageIndicator.addView(bNewButton);
            }

    }

    @Override
    public void onClick(View view) {
        Intent mIntent;
        switch (view.getId()) {
            case R.id.wishlist_layout:
                iOSProgressShow();
                try {
                    // A stored token equal to "empty" means no customer is signed in, so the
                    // wishlist action sends the user to login instead.
                    if(!SharedPreference.getInstance().getString(this, "customer_token").equals("empty")) {
                        // Toggles the wishlist by mCommonSku. If the item is not in the local
                        // store, it is added. Otherwise it is removed by its stored item id, and
                        // no request is sent when no id is stored. Exceptions are only logged.
                        if (wishListService.checkWishListItem(mCommonSku) == false) {
                            iOSProgressShow();
                            productsController.addWishlist(mCommonSku, null);
                        } else {
                            String item_id = wishListService.retrieveSingleItemId(mCommonSku);
                            if (item_id != null) {
                                iOSProgressShow();
                                productsController.removeWishlist(item_id, null);
                            }
                        }
                    } else {
                        callLogin();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Logged on every wishlist click, whether the click adds, removes or leads to
                // login.
                eventGoogleAnalytics("Wishlist click", "Wishlist added");
                break;

            case R.id.share_layout:
                // Shares plain text built from the product's URL key through the system chooser of
                // ACTION_SEND handlers.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.getShareString(mUrlKey));
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
                eventGoogleAnalytics("Share", "Product share");
                break;
            case R.id.add_to_cart_button:
                iOSProgressShow();
                // Both branches add one unit of the SKU currently on sProductDetail, which after a
                // variant selection is the variant's SKU. sku is set to match before the call.
                if(sProductDetail.getTypeId().equals("configurable")){
                    sku = sProductDetail.getSku();
                    myCartController.addToCart(sku, 1,null);

                }else {
                    sku = sProductDetail.getSku();
                    myCartController.addToCart(sku, 1,null);

                }

                break;

            case R.id.product_image:
                // Opens a full-screen gallery of every media entry's URL, titled with the
                // markup-free product name.
                ZGallery.with(this, getDummyImageList())
                        .setToolbarTitleColor(CustomBackground.mWhiteColor)
                        .setGalleryBackgroundColor(ZColor.WHITE)
                        .setToolbarColorResId(CustomBackground.mThemeColor)
                        .setTitle(sProductDetail.getName() != null ? Html.fromHtml(sProductDetail.getName()).toString() : sProductDetail.getName())
                        .setToolbarIconColor(CustomBackground.mWhiteColor)
                        .show();
                break;

            case R.id.description_layout:
                // Expands or collapses the description panel and swaps the plus and minus icon.
                // The description text is filled, with markup stripped, only when the
                // "product_description" preference is on, and is hidden otherwise.
                if (isDescrition) {
                    mDescriptionPlus.setImageResource(R.drawable.expandable_minus);
                    mDescriptionDisplayLayout.setVisibility(View.VISIBLE);
                    if (SharedPreference.getInstance().getBoolean(this, "product_description")) {
                        mDescription.setText(Html.fromHtml(sProductDetail.getDescription()).toString());
                        mDescription.setVisibility(View.VISIBLE);
                    } else {
                        mDescription.setVisibility(View.GONE);
                    }

                    SharedPreference.getInstance().getBoolean(this, "key_features");
                    isDescrition = false;
                } else {
                    mDescriptionPlus.setImageResource(R.drawable.expandable_plus);
                    mDescriptionDisplayLayout.setVisibility(View.GONE);
                    isDescrition = true;
                }
                break;
            case R.id.write_an_review:

                // Writing a review needs a signed-in customer. The review screen gets the product
                // id and name.
                if(!SharedPreference.getInstance().getString(this, "customer_token").equals("empty")) {
                    mIntent = new Intent(ProductsDetailsSecond.this, ReviewSubmit.class);
                    mIntent.putExtra("product_id", sProductDetail.getIdProduct());
                    mIntent.putExtra("product_name", sProductDetail.getName());
                    startActivity(mIntent);
                } else {
                    callLogin();
                }
                break;
        }
    }

    /**
     * Returns one full URL per media gallery entry, in gallery order, for the image viewer.
     */
    private ArrayList<String> getDummyImageList() {

        ArrayList<String> mCustomFileList = new ArrayList<>();

        for (int i = 0; i < sProductDetail.getMediaGalleryEntries().size(); i++) {
            mCustomFileList.add(AppConstants.mMediaUrl + sProductDetail.getMediaGalleryEntries().get(i).getFile());
        }
        return mCustomFileList;
    }


    /**
     * Renders one row per configurable option: its label and a spinner of its value labels. Every
     * selection is saved through AttributeSelectedService, a variant SKU is resolved with
     * getSkuid, the matching child product is copied into sProductDetail, and the screen is
     * redrawn with that variant's price and images.
     */
    public class AttributeAdapter extends RecyclerView.Adapter<AttributeAdapter.AttributeHolder> {
        private Context mContext;




        private Typeface typeface;
        private Option option;
        private String attributeName;
        private ProductlistActivity mProductlistActivity;
        private ProductsDetailsFourth mProductDetailActivity;




        private List<Option> options = new ArrayList<>();

        public class AttributeHolder extends RecyclerViewHolders {
            public PlaceholderTextView mAttributeName;
            public Spinner mAttributeValue ;

            public AttributeHolder(View view) {
                super(view);
                mAttributeName = (PlaceholderTextView) view.findViewById(R.id.attribute_name);
                mAttributeValue = (Spinner) view.findViewById(R.id.attribute_value);
            }
        }

        public AttributeAdapter(Context mContext, List<Option> options) {
            this.mContext = mContext;
            this.options = options;
        }

        private List<AttributeSelectedValues> attributeSelectedValues = new ArrayList<>();
        private String mName, mValue;
        private AttributeService attributeService;
        private AttributeSelectedService attributeSelectedService;

        @Override
        public AttributeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row typeface is taken from whichever of the two activity types the context is.
            if(mContext instanceof ProductsDetailsFourth){
                mProductDetailActivity = (ProductsDetailsFourth) mContext;
                typeface = mProductDetailActivity.robotoRegular;

            } else if(mContext instanceof ProductlistActivity){
                mProductlistActivity = (ProductlistActivity) mContext;
                typeface = mProductlistActivity.robotoRegular;
            }

            attributeService = new AttributeService(mContext);
            attributeSelectedService = new AttributeSelectedService(mContext);

            // Creating a holder clears the stored selections whenever retrieval returns a list.
            // Any failure is only logged.
            try {
                attributeSelectedValues = attributeSelectedService.retrieveSelectedValues();
                if (attributeSelectedValues != null) {
                    attributeSelectedService.deleteSelectedValues();
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attributes_items, null);
            AttributeHolder rcv = new AttributeHolder(layoutView);
            return rcv;
        }

        @Override
        public void onBindViewHolder(final AttributeHolder holder, final int position) {
            // option holds the most recently bound row. The listener below uses the holder's label
            // and its own value list, so it does not depend on this field.
            option = options.get(position);


            CustomBackground.setTextPropertyWithColor(holder.mAttributeName,
                    option.getLabel(),
                    typeface,
                    CustomBackground.mBlackColor);
            CustomBackground.setSpinnerProperties(holder.mAttributeValue);


            // Values are copied into label and value pairs, and then into a list of labels. A
            // spinner position therefore equals the index in the option's value list.
            List<AttributeValue>attributeValues = new ArrayList<>();
            for(int i=0 ; i< option.getAttrvalues().size(); i++){
                AttributeValue values = new AttributeValue();
                values.setLabel(option.getAttrvalues().get(i).getLabel());
                values.setValue(option.getAttrvalues().get(i).getValue());
                attributeValues.add(values);
            }

            final List<String> attributeValueStr = new ArrayList<>();
            for(int i=0 ; i<attributeValues.size(); i++){
                attributeValueStr.add(attributeValues.get(i).getLabel());
            }


            ArrayAdapter dataAdapter = new ArrayAdapter(mContext, R.layout.spinner_text, attributeValueStr);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            holder.mAttributeValue.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
            holder.mAttributeValue.setAdapter(dataAdapter);

            // When attributeName is set, the spinner preselects the last value whose label equals
            // it.
            if (attributeName != null) {

                for (int j = 0; j < attributeValues.size(); j++) {
                    if (attributeValues.get(j).getLabel().equals(attributeName)) {
                        holder.mAttributeValue.setSelection(j);
                    }
                }
            }

            // A Spinner also reports its initial selection, so each row records its first value
            // without any user action.
            holder.mAttributeValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    iOSProgressShow();
                    ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(mContext,R.color.new_address_edit_text));
                    ((TextView) parent.getChildAt(0)).setTypeface(typeface);
                    ((TextView) parent.getChildAt(0)).setTextSize(12);

                    // The attribute name comes from the row's label text and the value from the
                    // label list at the chosen position.
                    mName = holder.mAttributeName.getText().toString();
                    mValue = attributeValueStr.get(position);
                    List<AttributeSelectedValues> attributeSelected = new ArrayList<>();
                    AttributeSelectedValues selectedValues = new AttributeSelectedValues();
                    selectedValues.setmName(mName);
                    selectedValues.setmValue(mValue);
                    attributeSelected.add(selectedValues);

                    // Any stored record with the same attribute name is deleted before the new one
                    // is inserted, so at most one value per attribute stays stored.
                    try {
                        if(attributeSelectedService.retrieveSelectedValues()!=null){
                            List<AttributeSelectedValues> mSelectedValues = new ArrayList<>();
                            mSelectedValues = attributeSelectedService.retrieveSelectedValues();
                            for(int i=0 ; i<mSelectedValues.size(); i++){
                                if(mName.equals(mSelectedValues.get(i).getmName())){
                                    attributeSelectedService.deleteParticularRecord(mSelectedValues.get(i).getId());
                                }
                            }
                        }

                        attributeSelectedService.insertSelectedValues(attributeSelected);

                        // getSkuid updates sku from the stored selections. The first child with
                        // that SKU has its SKU, price, product name and, if present, images
                        // written into sProductDetail before the redraw.
                        getSkuid();
                        if(childProducts.size()>0) {
                            for (int j = 0; j < childProducts.size(); j++) {
                                if (childProducts.get(j).getSku().equals(sku)) {
                                    ProductsDetail configurablePdt = new ProductsDetail();
                                    sProductDetail.setSku(childProducts.get(j).getSku());
                                    sProductDetail.setPrice(childProducts.get(j).getPrice());
                                    sProductDetail.setName(mProductNameStr);

                                    // Images are replaced only when the child has gallery entries.
                                    // Otherwise the previous images stay on screen.
                                    if(childProducts.get(j).getMediaGalleryEntries()!=null && childProducts.get(j).getMediaGalleryEntries().size()>0) {
                                        sProductDetail.setImageUrl(childProducts.get(j).getMediaGalleryEntries().get(0).getFile());
                                        sProductDetail.setMediaGalleryEntries(childProducts.get(j).getMediaGalleryEntries());
                                    }

                                    setProductDetails();
                                    break;
                                }
                            }
                        }
                        // Redraws the price from the chosen child's own figures and hides the
                        // progress indicator. An exception anywhere in the listener also hides it.
                        priceChanges();
                    } catch (Exception e){
                        e.printStackTrace();
                        iOSProgressHide();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return options.size();
        }
    }

    /**
     * Reads sku from sProductDetail and applies the same discount rule as setProductDetails to
     * each child with that SKU. For example, a child with price 30 and final "25" shows a bold
     * "25" and a struck "30". No matching child leaves the price views unchanged. The progress
     * indicator is hidden afterwards, even after an exception.
     */
    public void priceChanges(){

        try {
            sku = sProductDetail.getSku();
                for (int i = 0; i < childProducts.size(); i++) {
                    if (sku.equals(childProducts.get(i).getSku())) {
                        if (!(childProducts.get(i).getFinalPrice() == null || childProducts.get(i).getFinalPrice().trim().length() <= 0 || childProducts.get(i).getFinalPrice().equals("0") || ((Double.parseDouble(childProducts.get(i).getFinalPrice()) == childProducts.get(i).getPrice())))) {
                            CustomBackground.setTextPropertyWithColor(mPrice,
                                    (priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(childProducts.get(i).getFinalPrice()))),
                                    robotoBold, CustomBackground.mPriceTextColor);
                            CustomBackground.setTextPropertyWithColor(mSpecialPrice,
                                    (priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", childProducts.get(i).getPrice())),
                                    robotoRegular, CustomBackground.mNormalGray);

                            mSpecialPrice.setPaintFlags(mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            mSpecialPrice.setVisibility(View.VISIBLE);
                        } else {
                            mSpecialPrice.setVisibility(View.GONE);
                            CustomBackground.setTextPropertyWithColor(mPrice,
                                    (priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", childProducts.get(i).getPrice())),
                                    robotoBold, CustomBackground.mPriceTextColor);
                        }
                    }
                }
        } catch (Exception e){
            e.printStackTrace();
        }
        iOSProgressHide();
    }

    /**
     * Refreshes the cart badge and hides the progress indicator.
     */
    public void cartTotalSuccess(){        cartCount();
        iOSProgressHide();
    }

    /**
     * A count of 1 shows the added-to-cart message, and any other count shows the item-added text.
     */
    public  void cartSuccess(int count){
        iOSProgressHide();
        cartCount();
        if(count == 1) {
            snackBar(AppConstants.getTextString(this, AppConstants.addedCartText));
        } else {
            snackBar(AppConstants.getTextString(this, AppConstants.itemAddtoCartText));
        }
    }

    /**
     * Only the first element of the list is read: its review count, average percent and reviews.
     * Stars are computed with integer division, so 90 percent gives 90*5/100 = 4, and 99 also
     * gives 4, meaning only whole stars are shown. The review list is built only when the count is
     * not zero.
     */
    public void productReviews(List<ProductReviewsModel> productReviewsModel){
        CustomBackground.setTextPropertyWithColor(mReviewsText,
                (productReviewsModel.get(0).getCount() + " " + AppConstants.getTextString(this, AppConstants.reviewsText)),
                robotoRegular,
                CustomBackground.mDKGrayColor);
        if (productReviewsModel.get(0).getAvgRatingPercent() != null) {
            int percent = Integer.parseInt(productReviewsModel.get(0).getAvgRatingPercent()) * 5 / 100;

            mReviewRatingBar.setRating(percent);
        }

        LayerDrawable stars = (LayerDrawable) mReviewRatingBar.getProgressDrawable();
        // Layers 2 and 1 of the rating drawable, full and partial stars, take the review star
        // color. Layer 0, the empty stars, is grey.
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.review_star), PorterDuff.Mode.SRC_ATOP); // for filled stars
        stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.review_star), PorterDuff.Mode.SRC_ATOP); // for half filled stars
        stars.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP); // for empty stars

        if (productReviewsModel.get(0).getCount() != 0) {
            CustomBackground.setTextPropertyWithColor(mReviewsLabel,
                    AppConstants.getTextString(this, AppConstants.reviewsText),
                    robotoRegular,
                    CustomBackground.mBlackColor);
            mReviewsList.setLayoutManager(new LinearLayoutManager(this));
            productReviewsAdapter = new ProductReviewsAdapter(this, productReviewsModel.get(0).getReviews());
            mReviewsList.setAdapter(productReviewsAdapter);
            ViewCompat.setNestedScrollingEnabled(mReviewsList, false);
        }
    }


    /**
     * Replaces the stored variant list with the given one.
     */
    public void childProductsSuccess(List<ChildProducts> childProducts) {
        this.childProducts = childProducts;
    }


    // Sets sku to the first child product whose attribute values all match the selected ones.
    public void getSkuid(){

        // For each variant, mLocalCount counts how many of its attribute values equal a stored
        // selected value, ignoring case. Only values are compared, not attribute names. The
        // variant matches when the count reaches its number of attributes. For example, with
        // attributes Red and M and selections Red and M, the count reaches 2 of 2 and sku becomes
        // that variant's SKU. With no match, sku is left unchanged. The selections are re-read for
        // every attribute.
        for (int i = 0; i < sProductDetail.getExtensionAttributes().getCustomConfigurableValues().size(); i++) {
            int mLocalCount = 0;
            for (int j = 0;
                 j < sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(i).getCustomAttributes().size(); j++) {
                List<AttributeSelectedValues> mAttributesSelected = new ArrayList<>();
                try {
                    mAttributesSelected = attributeSelectedService.retrieveSelectedValues();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int s = 0; s < mAttributesSelected.size(); s++) {
                    if (mAttributesSelected.get(s).getmValue().equalsIgnoreCase(sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(i).getCustomAttributes().get(j).getValue())) {
                        mLocalCount++;
                    }
                }
                if (mLocalCount == sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(i).getCustomAttributes().size()) {
                    break;
                }
            }
            if (mLocalCount == sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(i).getCustomAttributes().size()) {
                sku = sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(i).getSku();
                break;
            }
        }
    }

    /**
     * Saves the features and shows the list only when it is non-empty. An empty or null list
     * leaves the list's visibility unchanged.
     */
    public void keyFeatureSuccess(List<KeyFeatures> mKeyFeature) {
        mKeyFeatureList = mKeyFeature;
        if (mKeyFeature != null && mKeyFeature.size() > 0) {
            mKeyfeaturesListView.setVisibility(View.VISIBLE);
            KeyFeaturesAdapter keyFeaturesAdapter = new KeyFeaturesAdapter(this, mKeyFeatureList);
            mKeyfeaturesListView.setAdapter(keyFeaturesAdapter);
            ViewCompat.setNestedScrollingEnabled(mKeyfeaturesListView, false);
        }

    }

    /**
     * Clears any stored features and hides the key-features list.
     */
    public void keyFeatureFailure(String mFailureMessage) {
        mKeyFeatureList.clear();
        mKeyfeaturesListView.setVisibility(View.GONE);
    }


    /**
     * Shows the red or grey heart depending on whether the local wishlist store holds mCommonSku.
     * Lookup errors are only logged and leave the icon as it was.
     */
    public void checkWishList() {
        try {
            if (wishListService.checkWishListItem(mCommonSku)) {
                mProductWishlist.setImageResource(R.drawable.wish_red);
            } else {
                mProductWishlist.setImageResource(R.drawable.wish_gray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
