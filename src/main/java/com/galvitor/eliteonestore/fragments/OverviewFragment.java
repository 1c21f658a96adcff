/*
 * Shows one product's overview inside a ProductdetailActivity host: gallery image with page dots,
 * name, SKU, regular and special price, description, review summary and list, stock state, a
 * wishlist toggle, a quantity stepper and, for configurable products, one spinner per option. All
 * product data is read from the host's shared sProductDetail. onCreateView runs initializedLayout,
 * which builds the option spinners and then calls getProductDetails; that method starts the review
 * and stock requests, which finish in the callbacks declared here. Picking a spinner value stores
 * it through AttributeSelectedService, and getSkuid matches the stored values to a variant SKU in
 * ProductdetailActivity.sku. The matching child's data is then copied onto sProductDetail and the
 * views are refilled. Wishlist membership is kept both on the server and in the local
 * WishListService, keyed by the host's mCommonSku.
 */
package com.galvitor.eliteonestore.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.ProductReviewsAdapter;
import com.galvitor.eliteonestore.adapters.RecyclerViewHolders;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.database.AttributeSelectedService;
import com.galvitor.eliteonestore.database.AttributeService;
import com.galvitor.eliteonestore.database.CartImageService;
import com.galvitor.eliteonestore.database.WishListService;
import com.galvitor.eliteonestore.model.AttributeSelectedValues;
import com.galvitor.eliteonestore.model.WishListModel;
import com.galvitor.eliteonestore.model.productModel.AttributeValue;
import com.galvitor.eliteonestore.model.productModel.ChildProducts;
import com.galvitor.eliteonestore.model.productModel.ConfigurableProductOption;
import com.galvitor.eliteonestore.model.productModel.CustomAttribute;
import com.galvitor.eliteonestore.model.productModel.MediaGalleryEntry;
import com.galvitor.eliteonestore.model.productModel.Option;
import com.galvitor.eliteonestore.model.productModel.ProductStockitems;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.model.reviewsModel.ProductReviewsModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.TouchImageView;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.BaseActivity;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ProductlistActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.mzelzoghbi.zgallery.ZGallery;
import com.mzelzoghbi.zgallery.entities.ZColor;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be attached to a ProductdetailActivity: initializedLayout casts getActivity() to it, and
 * the methods below read its sProductDetail, childProducts, typefaces and snackBar.
 */
public class OverviewFragment extends Fragment implements View.OnClickListener {

    /**
     * Quantity mirror kept in a static field, so it outlives this instance; a new fragment starts
     * mCount at 1, but this value keeps the last count set until a stepper button is pressed.
     */
    public static int sQuantityCount = 1;
    private int mImageCount = 1;

    private ImageView mProducImage, mProductLabel1, mProductLabel2, mProductLabel3, mProductLabel4, mProductWishlist, mLeftArrow, mRightArrow, mProductShare;
    private PlaceholderTextView mProductName, mProductSku, mProductSKU, mPrice, mSpecialPrice, mProductDescription, mOutOfStockText;
    private HorizontalScrollView mHorizontalView;
    private LinearLayout mImageIndicator;
    ArrayList<String> mLabel;

    /**
     * Current stepper quantity held in a one-element array; it starts at 1, the minus button never
     * takes it below 1, and each change is copied to mQuantityCount and sQuantityCount.
     */
    private int[] mCount = {1};

    private RelativeLayout mTopLayout, mZoomLayout;
    private View view;
    private String priceSymbol;
    private ImageView mCloseIcon;

    private TouchImageView mZoomImage;
    //Attribute fields
    private PlaceholderTextView mOptionLabel;

    private RecyclerView mAttributeList;

    private LinearLayout mAttributeLayout;

    //Attribute adapter
    private AttributeAdapter attributesAdapter;

    /**
     * Quantity sent with add-to-cart; it follows mCount[0] on every stepper click.
     */
    private int mQuantityCount = 1;
    //No of quantity
    private PlaceholderTextView mNumberOfQuantity;
    private ImageView mQuantityMinus, mQuantityPlus;
    private PlaceholderTextView mQuantityNumber;
    private MyCartController myCartController;

    private ImageView mAddCart;

    /**
     * Images shown when the product image is tapped. getProductDetails replaces this list with
     * sProductDetail's entries, so after a variant with its own images is picked it holds that
     * child's images.
     */
    private List<MediaGalleryEntry> mediaGalleryEntries = new ArrayList<>();

    private WishListService wishListService;

    /**
     * Handles the add-to-wishlist reply. The progress indicator is hidden first in every branch. A
     * requestCount of 200 with a non-empty body is taken as the new wishlist item id and stored
     * locally; any other outcome shows the failure text.
     */
    VolleyCallback addWishlistResponses = new VolleyCallback() {
        @Override
        public void Success(String Response, int requestCount) {

            BaseActivity.iOSProgressHide();
            if (requestCount == 200) {

                if (!Response.equals("")) {
                    try {

                        JSONObject jsonObject = new JSONObject();

                        jsonObject.put("sku", productdetailActivity.mCommonSku);

                        // The body is the item id, possibly wrapped in JSON quotes; removing every
                        // double quote turns a quoted 57 into plain 57.
                        jsonObject.put("item_id", Response.replace("\"", "").toString());

                        List<WishListModel> wishList = new ArrayList<WishListModel>();

                        // Builds the local record by passing a JSON object through Gson, so the
                        // sku and item_id keys must match WishListModel's serialized field names.
                        wishList.add(MyApplication.getGsonInstance().fromJson(jsonObject.toString(), WishListModel.class));


                        wishListService.insertWishListdetail(wishList);

                        productdetailActivity.snackBar(AppConstants.getTextString(getActivity(), AppConstants.wishlistSuccessText));

                        //Refreshes the wishlist icon
                        checkWishList();

                    } catch (Exception e) {
                        Log.e("vollyerror", e.getMessage());
                        e.printStackTrace();
                    }
                } else {

                    productdetailActivity.snackBar(AppConstants.getTextString(getActivity(), AppConstants.wishlistFailureText));

                }


            } else {
                productdetailActivity.snackBar(AppConstants.getTextString(getActivity(), AppConstants.wishlistFailureText));
            }
        }


        @Override
        public void Failure(String Response) {

            BaseActivity.iOSProgressHide();

            productdetailActivity.snackBar(AppConstants.getTextString(getActivity(), AppConstants.wishlistFailureText));

        }
    };

    /* Product Controller */

    private ProductsController productsController;
    private ProductReviewsAdapter productReviewsAdapter;
    private ProductStockitems productStockitems;

    /**
     * Handles the remove-from-wishlist reply. It relies on mItem_id, set in onClick just before
     * the request, to find the local record to delete.
     */
    VolleyCallback removeWishlistResponse = new VolleyCallback() {
        @Override
        public void Success(String Response, int requestCount) {


            BaseActivity.iOSProgressHide();

            if (requestCount == 200) {

                String wishlistRemoveText;

                // Uses the configured remove text when it has non-blank content, otherwise a fixed
                // English message.
                if (AppConstants.getTextString(getActivity(), AppConstants.wishlistRemoveText).trim().length() > 0) {

                    wishlistRemoveText = AppConstants.getTextString(getActivity(), AppConstants.wishlistRemoveText);
                } else {

                    wishlistRemoveText = "Successfully Removed.";
                }

                try {
                    // The local record is looked up twice, once to test for null and once to
                    // delete it; a missing record only skips the delete, and the snackbar still
                    // shows.
                    if (wishListService.retriveSingleWishListItem(mItem_id) != null)
                        wishListService.deleteParticularRecord(wishListService.retriveSingleWishListItem(mItem_id));
                    productdetailActivity.snackBar(wishlistRemoveText);

                } catch (Exception e) {
                    e.printStackTrace();
                }


                //Refreshes the wishlist icon
                checkWishList();

            } else {
                try {

                    // Non-200 replies are expected to be a JSON object with a message field; a
                    // body that does not parse only prints the stack trace, so no message appears.
                    JSONObject jsonObject = new JSONObject(Response);

                    productdetailActivity.snackBar(jsonObject.getString("message"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }


        @Override
        public void Failure(String Response) {

            BaseActivity.iOSProgressHide();

            // The raw failure string is shown as the message.
            productdetailActivity.snackBar(Response);

        }
    };

    private ProductdetailActivity productdetailActivity;
    private CartImageService cartImageService;

    /**
     * Number of configurable options, counted in initializedLayout.
     */
    private int configSize;private AttributeSelectedService attributeSelectedService;

    private AttributeService attributeService;
    private int configCount = 0;
    private RatingBar mReviewRatingBar;
    private PlaceholderTextView mReviewsText, mReviewsLabel;
    private RecyclerView mReviewsList;

    public OverviewFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_overview, container, false);

        //Initializes and assign the values
        initializedLayout(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initializedLayout(View view) {
        // Every later call uses this cast reference, so a host of any other type throws
        // ClassCastException here.
        productdetailActivity = (ProductdetailActivity) getActivity();

        // All controllers and services are built on the host activity before any view or request
        // uses them.
        myCartController = new MyCartController(getActivity());
        cartImageService = new CartImageService(getActivity());
        attributeSelectedService = new AttributeSelectedService(getActivity());
        productsController = new ProductsController(getActivity());
        attributeService = new AttributeService(getActivity());
        wishListService = new WishListService(getActivity());

        //Layouts Initializing
        mTopLayout = view.findViewById(R.id.top_layout);
        mZoomLayout = view.findViewById(R.id.zoom_layout);

        mProducImage = view.findViewById(R.id.product_image);
        mProductLabel1 = view.findViewById(R.id.product_label_first);
        mProductLabel2 = view.findViewById(R.id.product_label_second);
        mProductLabel3 = view.findViewById(R.id.product_label_third);
        mProductLabel4 = view.findViewById(R.id.product_label_four);
        mProductWishlist = view.findViewById(R.id.product_wishlist);
        mProductShare = view.findViewById(R.id.share_image);

        mProductName = view.findViewById(R.id.product_name);
        mAddCart = view.findViewById(R.id.add_to_cart);
        mProductSku = view.findViewById(R.id.product_sku);
        mProductSKU = view.findViewById(R.id.sku);
        mPrice = view.findViewById(R.id.price);
        mSpecialPrice = view.findViewById(R.id.spl_price);

        mReviewRatingBar = view.findViewById(R.id.review_rating_bar);

        mReviewsText = view.findViewById(R.id.reviews_text);

        mProductDescription = view.findViewById(R.id.product_short_description);

        mOutOfStockText = view.findViewById(R.id.out_of_stock);

        mHorizontalView = view.findViewById(R.id.imagelist_layout);
        mImageIndicator = view.findViewById(R.id.indicator_layout);
        mCloseIcon = view.findViewById(R.id.close_icon);
        mZoomImage = view.findViewById(R.id.zoom_image);
        mLeftArrow = view.findViewById(R.id.left_arrow);
        mRightArrow = view.findViewById(R.id.right_arrow);

        //Attributes Initializing
        mOptionLabel = view.findViewById(R.id.option_label1);
        mAttributeList = view.findViewById(R.id.attributes_list1);
        mAttributeLayout = view.findViewById(R.id.attributes_layout1);

        //Quantity
        mNumberOfQuantity = view.findViewById(R.id.no_Of_txt);

        mQuantityMinus = view.findViewById(R.id.quantity_minus);
        mQuantityPlus = view.findViewById(R.id.quantity_plus);
        mQuantityNumber = view.findViewById(R.id.quantity_text);

        //Reviews List
        mReviewsList = view.findViewById(R.id.reviews_list);

        mReviewsLabel = view.findViewById(R.id.reviews_label);

        //Click Listeners
        mCloseIcon.setOnClickListener(this);
        mRightArrow.setOnClickListener(this);
        mLeftArrow.setOnClickListener(this);
        mProducImage.setOnClickListener(this);
        mAddCart.setOnClickListener(this);
        mProductWishlist.setOnClickListener(this);
        mProductShare.setOnClickListener(this);
        mQuantityPlus.setOnClickListener(this);
        mQuantityMinus.setOnClickListener(this);

        // Add-to-cart is made visible unless the stored cart_section_display value is 1; in that
        // case the visibility set in the layout stays.
        if (!SharedPreference.getInstance().getString(getActivity(), "cart_section_display").equalsIgnoreCase("1")) {

            mAddCart.setVisibility(View.VISIBLE);
        }

        // Only the exact string false hides the wishlist icon; null or any other value leaves it
        // shown.
        if (ProductdetailActivity.wishlistStatus != null && ProductdetailActivity.wishlistStatus.equals("false"))
            mProductWishlist.setVisibility(View.GONE);

        // This type check is case-sensitive, while getProductDetails compares the type ignoring
        // case.
        if (productdetailActivity.sProductDetail.getTypeId().equals("configurable")) {
            configSize = (productdetailActivity.sProductDetail.getExtensionAttributes().getConfigurableProductOptions()).size();

            ArrayList<String> mLabel = new ArrayList<>();
            for (int i = 0; i < configSize; i++) {

                mLabel.add((productdetailActivity.sProductDetail.getExtensionAttributes().getConfigurableProductOptions()).get(i).getLabel());

                // configAttributes runs once per option inside the loop, and each pass builds a
                // fresh adapter over all options, so the adapter from the last pass is the one
                // left on the list.
                configAttributes();

            }
        }

        // Fills the views and starts the review and stock requests after the option list exists.
        getProductDetails();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Nine views are registered in initializedLayout, but the close
        // icon and the two arrows have no case here, so clicking them does nothing.
        switch (v.getId()) {
            case R.id.add_to_cart:
                productdetailActivity.iOSProgressShow();

                // Both branches make the same call with mQuantityCount and the current
                // sProductDetail SKU, which is the child's SKU once a variant has been picked.
                if (productdetailActivity.sProductDetail.getTypeId().equals("configurable")) {

                    myCartController.addToCart(productdetailActivity.sProductDetail.getSku(), mQuantityCount, null);

                } else {
                    myCartController.addToCart(productdetailActivity.sProductDetail.getSku(), mQuantityCount, null);
                }

                break;

            case R.id.product_image:

                // Opens the full-screen gallery on every image in mediaGalleryEntries; the title
                // is the product name with HTML markup stripped, or null when there is no name.
                ZGallery.with(getActivity(), getDummyImageList())
                        .setToolbarTitleColor(CustomBackground.mWhiteColor) // toolbar title color
                        .setGalleryBackgroundColor(ZColor.WHITE) // activity background color
                        .setToolbarColorResId(CustomBackground.mThemeColor) // toolbar color
                        .setTitle(productdetailActivity.sProductDetail.getName() != null ? Html.fromHtml(productdetailActivity.sProductDetail.getName()).toString() : productdetailActivity.sProductDetail.getName()) // toolbar title
                        .setToolbarIconColor(CustomBackground.mWhiteColor) // toolbar icon color
                        .show();
                break;

            case R.id.product_wishlist:
                try {
                    // A stored customer_token of empty means nobody is logged in, so the host's
                    // login flow starts instead of a wishlist request.
                    if (!SharedPreference.getInstance().getString(getActivity(), "customer_token")
                            .equals("empty")) {

                        // Local wishlist membership for mCommonSku decides the action: if it is
                        // absent the item is added on the server, and if it is present it is
                        // removed by the stored item id.
                        if (!wishListService.checkWishListItem(productdetailActivity.mCommonSku)) {

                            productdetailActivity.iOSProgressShow();

                            productsController.addWishlistFragment(productdetailActivity.mCommonSku, addWishlistResponses);

                        } else {

                            // Kept in the field so removeWishlistResponse can delete the same
                            // local record; if no id is found, nothing is sent and the progress
                            // indicator is not shown.
                            mItem_id = wishListService.retrieveSingleItemId(productdetailActivity.mCommonSku);

                            Log.e("itemid", "" + mItem_id);

                            if (mItem_id != null) {

                                productdetailActivity.iOSProgressShow();

                                productsController.removeWishlistFragment(mItem_id, removeWishlistResponse);
                            }
                        }


                    } else {
                        ((ProductdetailActivity) getActivity()).callLogin();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.quantity_minus:
                // Floor of 1: pressing minus at 1 changes nothing, and from 3 it goes to 2,
                // setting all three quantity holders to 2.
                if (mCount[0] != 1) {
                    mCount[0]--;
                    mQuantityNumber.setText(String.valueOf(mCount[0]));
                    sQuantityCount = mQuantityCount = mCount[0];
                }
                break;
            case R.id.quantity_plus:
                // No upper bound is applied here; the count grows by one per press.
                mCount[0]++;
                mQuantityNumber.setText(String.valueOf(mCount[0]));
                sQuantityCount = mQuantityCount = mCount[0];
                break;

            case R.id.share_image:
                Intent send = new Intent();
                send.setAction(Intent.ACTION_SEND);
                // Shares plain text built from the product's URL key; startActivity receives the
                // bare ACTION_SEND intent, not a chooser.
                send.putExtra(Intent.EXTRA_TEXT, AppConstants.getShareString(productsDetail.getUrlKey()));
                send.setType("text/plain");
                startActivity(send);

                break;
        }
    }

    /**
     * Wishlist item id of mCommonSku, set just before a remove request and read by
     * removeWishlistResponse.
     */
    private String mItem_id;

    private ProductsDetail productsDetail;

    /**
     * Fills the overview from the host's current sProductDetail and starts the review request and,
     * when it applies, the stock request. It runs once from initializedLayout and again after each
     * spinner selection that matches a child product, so every view it sets is overwritten, not
     * appended.
     */
    private void getProductDetails() {

        priceSymbol = SharedPreference.getInstance().getString(getActivity(), "currency_symbol");

        productsDetail = productdetailActivity.sProductDetail;
        // Stock items are also taken from the host; the stock reply builds its own object and does
        // not write this field.
        productStockitems = productdetailActivity.sProductStockitems;

        // The reply arrives in reviewsDetailsResponse, which calls productReviews.
        productsController.getProductReviewDetails(productdetailActivity.sProductDetail.getIdProduct(), reviewsDetailsResponse);

        mediaGalleryEntries = productdetailActivity.sProductDetail.getMediaGalleryEntries();

        // Sets the heart icon from the local wishlist state of mCommonSku.
        checkWishList();

        Picasso.with(getActivity())
                .load(AppConstants.mMediaUrl + productsDetail.getImageUrl())
                .placeholder(R.drawable.place_holder)
                .fit().into(mProducImage);

        // Because && binds tighter than ||, stock is requested for a simple product whose SKU
        // equals mCommonSku, or for a configurable product whose SKU differs from it. The second
        // case holds once the spinner listener has copied a child's SKU in.
        if (productdetailActivity.sProductDetail.getTypeId().equalsIgnoreCase("Simple") && productdetailActivity.mCommonSku.equalsIgnoreCase(productdetailActivity.sProductDetail.getSku()) ||
                (productdetailActivity.sProductDetail.getTypeId().equalsIgnoreCase("Configurable") && !productdetailActivity.mCommonSku.equalsIgnoreCase(productdetailActivity.sProductDetail.getSku()))) {
            productsController.getProductFragmentStock(productdetailActivity.sProductDetail.getSku(), productStockStatusResponse);
        }


        // Shows the kept count, so a refresh after a variant change does not reset the stepper.
        mQuantityNumber.setText(String.valueOf(mCount[0]));
        mNumberOfQuantity.setText(AppConstants.getTextString(getActivity(), AppConstants.noOfQuantityText));
        mNumberOfQuantity.setTypeface(productdetailActivity.robotoRegular);

        CustomBackground.setTextPropertyWithColor(mProductName, productsDetail.getName(), productdetailActivity.robotoRegular, CustomBackground.mBlackColor);


        // The number of decimals comes from CustomBackground.mPriceFormat: with a value of 2, a
        // price of 49.5 and the symbol $, the format is %.2f and the text is $ 49.50.
        CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", productsDetail.getPrice()), productdetailActivity.robotoRegular, CustomBackground.mPriceTextColor);

        // The description is passed through Html.fromHtml and shown as plain text without its
        // markup.
        CustomBackground.setTextPropertyWithColor(mProductDescription, Html.fromHtml(productsDetail.getDescription()).toString(), productdetailActivity.robotoLight, CustomBackground.mDKGrayColor);

        CustomBackground.setTextPropertyWithColor(mProductSku, productsDetail.getSku(), productdetailActivity.robotoLight, CustomBackground.mBlackColor);

        // With a special price present, the regular price is shown struck through and the special
        // price is written as the price; both amounts use the same symbol and decimal format.
        if (productsDetail.getSpecialPrice() != null && !productsDetail.getSpecialPrice().isEmpty()) {
            mSpecialPrice.setPaintFlags(mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            CustomBackground.setTextPropertyWithColor(mSpecialPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", productsDetail.getPrice()), productdetailActivity.robotoRegular, CustomBackground.mDKGrayColor);
            // The special price arrives as a string and is parsed with Double.parseDouble, so a
            // non-numeric value throws NumberFormatException here.
            CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(productsDetail.getSpecialPrice())), productdetailActivity.robotoRegular, CustomBackground.mPriceTextColor);
        }


        // Clearing first keeps repeated calls from stacking dots; one dot is then added per
        // gallery entry.
        mImageIndicator.removeAllViews();

        for (int i = 0; i < productsDetail.getMediaGalleryEntries().size(); i++) {
            Button mView = new Button(getActivity());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.imageIndicator_width), (int) getResources().getDimension(R.dimen.imageIndicator_height));

            layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.imageIndicator_right), 0);
            layoutParams.gravity = Gravity.CENTER;

            mView.setLayoutParams(layoutParams);
            // Every dot is tagged 0; the first gets the dark circle and the rest the light one, so
            // the first image is marked as current.
            mView.setTag(0);
            if (i == 0) {
                AppConstants.setBackground(mView, R.drawable.indicator_circle, getActivity());
            } else {
                AppConstants.setBackground(mView, R.drawable.indicator_circle_light, getActivity());
            }

            mImageIndicator.addView(mView);

        }


    }

    /**
     * Parses a 200 reply as a JSON array of review summaries and passes them to productReviews;
     * other statuses, parse errors and failures leave the review views untouched.
     */
    VolleyCallback reviewsDetailsResponse = new VolleyCallback() {
        @Override
        public void Success(String Response, int requestCount) {

            if (requestCount == 200) {
                try {
                    JSONArray jsonArray = new JSONArray(Response);

                    List<ProductReviewsModel> reviewsModels = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++)
                        reviewsModels.add(MyApplication.getGsonInstance().fromJson(jsonArray.getJSONObject(i).toString(), ProductReviewsModel.class));

                    productReviews(reviewsModels);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String Response) {


        }
    };

    /**
     * Expects at least one element and reads only the first one: its count, its average rating
     * percent and its review list.
     */
    public void productReviews(List<ProductReviewsModel> reviewsModels) {

        CustomBackground.setTextPropertyWithColor(mReviewsText, reviewsModels.get(0).getCount() + " Reviews", productdetailActivity.robotoRegular, CustomBackground.mDKGrayColor);

        mReviewRatingBar.setVisibility(View.VISIBLE);

        if (reviewsModels.get(0).getAvgRatingPercent() != null) {
            // Converts the percent to stars with integer division: 87 gives 87 * 5 / 100 = 435 /
            // 100 = 4, so partial stars are dropped. The value must parse as an int.
            int start = Integer.parseInt(reviewsModels.get(0).getAvgRatingPercent()) * 5 / 100;
            mReviewRatingBar.setRating(start);
        }

        // In a RatingBar's progress LayerDrawable, layer 2 is the filled progress, layer 1 the
        // secondary progress and layer 0 the background, so filled stars take the review color and
        // empty ones are gray.
        LayerDrawable stars = (LayerDrawable) mReviewRatingBar.getProgressDrawable();
        // The bar's own resources are read, as the reply may come after the fragment is detached.
        stars.getDrawable(2).setColorFilter(mReviewRatingBar.getResources().getColor(R.color.review_star), android.graphics.PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(mReviewRatingBar.getResources().getColor(R.color.review_star), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);

        // The heading and list appear only when the count is non-zero; the adapter is built on the
        // first element's reviews.
        if (reviewsModels.get(0).getCount() != 0) {
            CustomBackground.setTextPropertyWithColor(mReviewsLabel, "Reviews", productdetailActivity.robotoRegular, CustomBackground.mBlackColor);

            mReviewsList.setLayoutManager(new LinearLayoutManager(getContext()));
            productReviewsAdapter = new ProductReviewsAdapter(getContext(), reviewsModels.get(0).getReviews());
            mReviewsList.setAdapter(productReviewsAdapter);

        }
    }

    /**
     * Turns each gallery entry's file path into a full URL by prefixing AppConstants.mMediaUrl,
     * keeping gallery order; an empty gallery gives an empty list.
     */
    private ArrayList<String> getDummyImageList() {
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < mediaGalleryEntries.size(); i++) {

            images.add(AppConstants.mMediaUrl + mediaGalleryEntries.get(i).getFile());
        }
        return images;
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }


    /**
     * Builds one Option per configurable option, copying its label, product id and value list, and
     * shows the options in a two-column grid of spinners. For other product types the options area
     * is hidden.
     */
    private void configAttributes() {
        if (productdetailActivity.sProductDetail.getTypeId().equals("configurable")) {
            CustomBackground.setTextPropertyWithColor(mOptionLabel, "Options", productdetailActivity.robotoLight, CustomBackground.mBlackColor);
            mAttributeLayout.setVisibility(View.VISIBLE);

            List<Option> options = new ArrayList<>();

            List<ConfigurableProductOption> optionses = (productdetailActivity.sProductDetail.getExtensionAttributes().getConfigurableProductOptions());

            List<AttributeValue> attrValues = new ArrayList<>();

            for (int i = 0; i < optionses.size(); i++) {

                Option option = new Option();

                option.setLabel(optionses.get(i).getLabel());
                option.setProductId(optionses.get(i).getProductId());
                option.setAttrvalues(optionses.get(i).getValues());

                options.add(option);

            }


            mAttributeList.setHasFixedSize(true);
            mAttributeList.setNestedScrollingEnabled(true);
            mAttributeList.setLayoutManager(new GridLayoutManager(productdetailActivity, 2));

            attributesAdapter = new AttributeAdapter(productdetailActivity, options);

            mAttributeList.setAdapter(attributesAdapter);
        } else {
            mAttributeLayout.setVisibility(View.GONE);
        }

        // The progress indicator is hidden on both paths.
        BaseActivity.iOSProgressHide();
    }


    /**
     * Binds one label-and-spinner row per Option. Choosing a value stores it as the only record
     * for that option name, resolves the variant SKU and refreshes the enclosing fragment's views
     * with that variant's data.
     */
    public class AttributeAdapter extends RecyclerView.Adapter<AttributeAdapter.AttributeHolder> {


        private Context mContext;
        private List<Option> options = new ArrayList<>();
        private List<AttributeSelectedValues> attributeSelectedValues = new ArrayList<>();
        private AttributeService attributeService;
        private Typeface typeface;
        private String mName, mValue;
        private Option option;
        private ProductsDetailsFourth mProductDetailActivity;
        private AttributeSelectedService attributeSelectedService;private String attributeName;
        private ProductlistActivity mProductlistActivity;

        public AttributeAdapter(Context mContext, List<Option> horizontalList) {
            this.mContext = mContext;
            this.options = horizontalList;
        }

        @Override
        public AttributeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The typeface is taken only from a ProductsDetailsFourth or ProductlistActivity
            // context; for any other context it stays null and is passed on as null to the text
            // setters.
            if (mContext instanceof ProductsDetailsFourth) {

                mProductDetailActivity = (ProductsDetailsFourth) mContext;

                typeface = mProductDetailActivity.robotoRegular;
            } else if (mContext instanceof ProductlistActivity) {

                mProductlistActivity = (ProductlistActivity) mContext;

                typeface = mProductlistActivity.robotoRegular;

            }

            attributeService = new AttributeService(mContext);

            //Deletes the default Selected values
            attributeSelectedService = new AttributeSelectedService(mContext);

            // Clears the whole stored selection table each time a row holder is created, not once
            // per adapter.
            try {
                attributeSelectedValues = attributeSelectedService.retrieveSelectedValues();
                if (attributeSelectedValues != null)
                    attributeSelectedService.deleteSelectedValues();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Inflating with a null root means the row root's layout_ attributes from XML are not
            // applied.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attributes_items, null);
            AttributeHolder rcv = new AttributeHolder(layoutView);

            return rcv;
        }

        @Override
        public void onBindViewHolder(AttributeHolder holder, int position) {

            // Kept in an adapter field. The listener below reads the holder's label instead, so
            // later binds that overwrite this field do not change what a row stores.
            option = options.get(position);

            CustomBackground.setTextPropertyWithColor(holder.mAttributeName, option.getLabel(), typeface, CustomBackground.mBlackColor);

            CustomBackground.setSpinnerProperties(holder.mAttributeValue);

            List<AttributeValue> attrValues = new ArrayList<>();

            // Copies the label and value of each option value into new AttributeValue objects,
            // then keeps only the labels for the spinner, so spinner position i maps to the
            // option's i-th value.
            for (int j = 0; j < option.getAttrvalues().size(); j++) {

                AttributeValue attributeValue = new AttributeValue();

                attributeValue.setLabel(option.getAttrvalues().get(j).getLabel());
                attributeValue.setValue(option.getAttrvalues().get(j).getValue());

                attrValues.add(attributeValue);

            }

            final List<String> listString = new ArrayList<>();

            for (int j = 0; j < attrValues.size(); j++) {

                listString.add(attrValues.get(j).getLabel());

            }
            // The closed spinner uses spinner_text for the selected item; the drop-down uses the
            // platform's simple item layout.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_text, listString);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            holder.mAttributeValue.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);

            holder.mAttributeValue.setAdapter(adapter);

            // Preselects the entry whose label equals attributeName when that name is set; if
            // several match, the last one wins.
            if (attributeName != null)
                for (int i = 0; i < attrValues.size(); i++) {

                    if (attrValues.get(i).getLabel().equals(attributeName)) {

                        holder.mAttributeValue.setSelection(i);
                    }
                }

            holder.mAttributeValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // The selected view is cast to TextView, so spinner_text's root must be a
                // TextView; it is restyled on every selection. Spinner also reports its initial
                // selection after the adapter is set, so each row stores its first value without
                // user input.
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(mContext, R.color.new_address_edit_text));
                    ((TextView) parent.getChildAt(0)).setTypeface(typeface);
                    ((TextView) parent.getChildAt(0)).setTextSize(12);

                    // The option name comes from the row's label text, so two options with the
                    // same label share one stored record.
                    mName = holder.mAttributeName.getText().toString();
                    mValue = listString.get(position);

                    List<AttributeSelectedValues> selectedValues = new ArrayList<>();

                    AttributeSelectedValues attributeSelectedValue = new AttributeSelectedValues();
                    attributeSelectedValue.setmName(mName);
                    attributeSelectedValue.setmValue(mValue);

                    selectedValues.add(attributeSelectedValue);

                    // Replaces rather than appends: every stored record with this name is deleted
                    // before the new one is inserted. With Color=Red stored and Blue picked, the
                    // Red record goes and Color=Blue is written.
                    try {
                        if (attributeSelectedService.retrieveSelectedValues() != null) {
                            List<AttributeSelectedValues> attributeSelectedValues = new ArrayList<>();

                            attributeSelectedValues = attributeSelectedService.retrieveSelectedValues();

                            for (int i = 0; i < attributeSelectedValues.size(); i++) {

                                if (mName.equals(attributeSelectedValues.get(i).getmName())) {
                                    attributeSelectedService.deleteParticularRecord(attributeSelectedValues.get(i).getId());
                                }
                            }

                        }

                        attributeSelectedService.insertSelectedValues(selectedValues);


                        // Matches all stored values against the variants and writes the matched
                        // SKU to the static ProductdetailActivity.sku; with no match the previous
                        // value stays.
                        getSkuid();

                        // Searches the host's child product list for the resolved SKU; the first
                        // match's SKU and price, plus the host's stored product name, are written
                        // onto the shared sProductDetail.
                        if ((((ProductdetailActivity) getActivity()).childProducts).size() > 0) {
                            List<ChildProducts> childPros = new ArrayList<>();

                            childPros = ((ProductdetailActivity) getActivity()).childProducts;
                            for (int i = 0; i < childPros.size(); i++) {
                                if ((childPros.get(i).getSku()).equals(ProductdetailActivity.sku)) {

                                    productdetailActivity.sProductDetail.setSku(childPros.get(i).getSku());
                                    productdetailActivity.sProductDetail.setPrice(childPros.get(i).getPrice());
                                    productdetailActivity.sProductDetail.setName(ProductdetailActivity.mProductNameStr);
                                    // Image and gallery are replaced only when the child has
                                    // entries; otherwise the parent's images stay.
                                    if (childPros.get(i).getMediaGalleryEntries() != null && (childPros.get(i).getMediaGalleryEntries()).size() > 0) {

                                        productdetailActivity.sProductDetail.setImageUrl(childPros.get(i).getMediaGalleryEntries().get(0).getFile());
                                        productdetailActivity.sProductDetail.setMediaGalleryEntries(childPros.get(i).getMediaGalleryEntries());
                                    }
                                    // Refreshes the whole overview from the updated
                                    // sProductDetail; its SKU now differs from mCommonSku, so for
                                    // a configurable product the child's stock is requested.
                                    getProductDetails();
                                    break;
                                }
                            }
                        }
                        // Runs whether or not a child matched, rewriting the price from the child
                        // whose SKU equals sProductDetail's.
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
     * Writes the price of each child product whose SKU equals sProductDetail's current SKU. It
     * hides the progress indicator even when nothing matched or an exception was caught.
     */
    public void priceChanges() {
        List<ChildProducts> childPros = new ArrayList<>();

        try {

            String skuId = productdetailActivity.sProductDetail.getSku();
            for (int i = 0; i < productdetailActivity.childProducts.size(); i++) {

                if (skuId.equals((productdetailActivity.childProducts.get(i).getSku()))) {

                    CustomBackground.setTextPropertyWithColor(mPrice, priceSymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", productdetailActivity.childProducts.get(i).getPrice()), productdetailActivity.robotoRegular, CustomBackground.mPriceTextColor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BaseActivity.iOSProgressHide();
    }

    /**
     * Finds the first variant in customConfigurableValues whose custom attribute values all appear
     * among the stored selections, comparing values only, ignoring case and attribute names.
     * Example: a variant with Red and M, with Red and M stored, counts 1 then 2; that equals its
     * attribute count of 2, so its SKU is taken. With Red and L stored the count reaches only 1,
     * so the next variant is tried.
     */
    public void getSkuid() {

        for (int j = 0; j < productdetailActivity.sProductDetail.getExtensionAttributes().getCustomConfigurableValues().size(); j++) {

            // Reset for each variant, so counts never carry from one variant to the next.
            int valuesSelected = 0;

            for (int i = 0; i < ((((productdetailActivity.sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(j))).getCustomAttributes()).size()); i++) {

                List<AttributeSelectedValues> attributeSelectedValues = new ArrayList<>();

                try {
                    // Stored selections are reread for each attribute; if reading throws, the list
                    // stays empty and this attribute adds nothing.
                    attributeSelectedValues = attributeSelectedService.retrieveSelectedValues();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int k = 0; k < attributeSelectedValues.size(); k++) {

                    // Each stored value equal to this attribute's value, ignoring case, adds one
                    // to the variant's count.
                    if (attributeSelectedValues.get(k).getmValue().equalsIgnoreCase(((((productdetailActivity.sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(j))).getCustomAttributes()).get(i)).getValue())) {

                        valuesSelected = valuesSelected + 1;
                    }
                }

                // Stops scanning attributes once the count reaches the variant's attribute count.
                if (valuesSelected == (((productdetailActivity.sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(j))).getCustomAttributes().size())) {

                    break;

                }
            }

            // Only a full count selects the variant; its SKU goes to the static field on
            // ProductdetailActivity and the search ends, so an earlier variant wins when several
            // match.
            if (valuesSelected == (((productdetailActivity.sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(j))).getCustomAttributes().size())) {


                ProductdetailActivity.sku = (((productdetailActivity.sProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(j))).getSku());

                break;
            }

        }
    }

    /**
     * Sets the heart icon from local state only: red when mCommonSku is in the wishlist store,
     * gray otherwise; a store error leaves the icon unchanged.
     */
    public void checkWishList() {
        Log.e("wishlist", productdetailActivity.mCommonSku + "  wishlist");

        try {
            if (wishListService.checkWishListItem(productdetailActivity.mCommonSku)) {

                mProductWishlist.setImageResource(R.drawable.wish_red);
            } else {

                mProductWishlist.setImageResource(R.drawable.wish_gray);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Applies a stock reply only when the salable_quantity preference is 1. An in-stock item with
     * positive quantity shows the image at full opacity and hides the out-of-stock text; anything
     * else dims the image to 0.2 and shows that text.
     */
    VolleyCallback productStockStatusResponse = new VolleyCallback() {
        @Override
        public void Success(String Response, int requestCount) {


            if (requestCount == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(Response);

                    // The stock_item object is mapped with Gson, then the top-level qty and
                    // stock_status fields are written onto it; the display test below reads
                    // isInStock and qty from the stock_item values.
                    JSONObject stockObject = jsonObject.getJSONObject("stock_item");
                    ProductStockitems product = MyApplication.getGsonInstance().fromJson(stockObject.toString(), ProductStockitems.class);
                    product.setStockQty(jsonObject.getInt("qty"));
                    product.setStockStatus(jsonObject.getInt("stock_status"));

                    if (SharedPreference.getInstance().getString(getActivity(), "salable_quantity").
                            equals("1")) {
                        try {

                            // A null isInStock counts as out of stock.
                            if (product.getIsInStock() != null && product.getIsInStock() && product.getQty() > 0) {

                                mProducImage.setAlpha(1f);
                                mOutOfStockText.setVisibility(View.GONE);

                            } else {
                                mProducImage.setAlpha(0.2f);
                                mOutOfStockText.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // In this callback, only a non-200 reply or a failure hides the progress
                // indicator.
                BaseActivity.iOSProgressHide();
            }
        }


        @Override
        public void Failure(String Response) {

            BaseActivity.iOSProgressHide();

        }
    };
}
