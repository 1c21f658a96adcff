/*
 * Displays the shopping cart and leads the customer into checkout. Items come from one of two
 * sources chosen in initializedLayout: a locally stored cart read through quantityUpdateService
 * (loadListAdapter, loadLocalItems), or the server cart, whose CartTotalMain and raw JSON arrive
 * in cartTotalSuccess and are merged into CartItem objects by updateCartItems. Checkout starts in
 * onClick. A local cart is first sent with addBulkItems, and bulkCartSuccess then either redraws
 * it or continues to loadProceedToCheckout, which checks stock, login and the minimum amount
 * before asking for pickup options or the default address. The address results are turned into
 * AddressDetails JSON and, like the pickup choice and the virtual-product flag, written to
 * SharedPreference before goAddress opens the next activity.
 */
package com.galvitor.eliteonestore.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.MyCartAdapter;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.controllers.LoginController;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.model.AddressDetails;
import com.galvitor.eliteonestore.model.cartModel.CartCustomImageModel;
import com.galvitor.eliteonestore.model.cartModel.CartItem;
import com.galvitor.eliteonestore.model.cartModel.CartTotalMain;
import com.galvitor.eliteonestore.model.cartModel.ImageModel;
import com.galvitor.eliteonestore.model.cartModel.QuantityUpdateModel;
import com.galvitor.eliteonestore.model.customerModel.CustomerAddress;
import com.galvitor.eliteonestore.model.customerModel.CustomerProfile;
import com.galvitor.eliteonestore.model.productModel.CustomProductLinks;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the continue, checkout and shop-now views, which onClick
 * tells apart by view id.
 */
public class MyCartActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mCartRecyclerView;
    /**
     * Label fields get their localized text and fonts in setTextProperties. Value fields are
     * filled by updateCartItems for a server cart or by loadListAdapter for a local cart.
     */
    private PlaceholderTextView mCartpricelable, mCartDiscount,
            mCartPrice,  mShippingCost, mCartTaxes,
            mCartTotal, mCartProceed, mCartContinue,mCartPriceLable,
            mCartDiscountLable, mCartShippingLable,
            mCartTaxLable, mCartTotalLable, mNoCartName, mNoCartMsg, mNoCartShop,
            mSellerNameLabel, mYouSpendLabel, mYouSpend, mRewardDiscountLabel,
            mRewardDiscount,mYouEarnLabel,mYouEarn;
    /**
     * Bound in initializedLayout. mNoCartLayout is made visible whenever the loaded cart has no
     * items.
     */
    private RelativeLayout mNoCartLayout,mTaxLayout,mYouEarnLayout,mYouSpendLayout;
    /**
     * Rebuilt from scratch by updateCartItems or loadLocalItems. updateCartItems and
     * bulkCartSuccess pair index i of this list with index i of a server "items" array, so both
     * must keep the same order.
     */
    List<CartItem> cartList;
    /**
     * customerToken holds the literal "empty" for a guest. onClick and loadProceedToCheckout send
     * such a user to callLogin instead of checkout.
     */
    private String customerToken, currenySymbol, couponSection;
    public List<CustomProductLinks> cartItems;
    private MyCartAdapter myCartAdapter;
    private NestedScrollView mScrollView;
    private LinearLayout mLinearLayout;
    private CardView mSellerCardView;
    /**
     * Last server totals received by cartTotalSuccess.
     */
    private CartTotalMain mCartTotalMain;
    /**
     * A value of 1 lets loadProceedToCheckout continue. Any other value shows
     * mMinimumAmountErrorMsg in a snackbar. It comes from the server's is_minimum_amount, or is
     * forced to 1 after a successful bulk upload.
     */
    private int mMinimumOrderAmountRestriction;
    private String mMinimumAmountErrorMsg;
    private MyCartController myCartController;
    private LoginController loginController;
    private CustomerController customerController;
    private CheckoutController checkoutController;
    private Dialog mDeliveryTypeDialog;
    /**
     * Absolute value of the "rewards-deduction" total segment, subtracted from the displayed cart
     * total. It keeps its previous value when a later response has no such segment.
     */
    private double mRewardDiscountAmount = 0;
    /**
     * Sum of the local cart as reported by quantityUpdateService.getCartTotals. It is shown as
     * both subtotal and total in local mode.
     */
    private double mCartTotalValue = 0;
    public static boolean mIsRewardsPoints = true;
    /**
     * Static handle to the most recently created instance, assigned in onCreate and used as the
     * Toast context in failureResponse and onClick.
     */
    public static Activity sMyCartActivity;
    public QuantityUpdateModel quantityUpdateModel = new QuantityUpdateModel();
   List<QuantityUpdateModel> quantityUpdateModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycart);
        initToolBar();
        sendGoogleAnalytics("Cart Products Screen");
        initNetworkError();
        // Assigned before any loading starts, so callbacks that use sMyCartActivity already see
        // this instance.
        sMyCartActivity = this;
        mCartIcon.setVisibility(View.VISIBLE);
        mSearchIcon.setVisibility(View.VISIBLE);
        mToolbarTitle.setText(AppConstants.getTextString(MyCartActivity.this,
                AppConstants.myCartText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        // The cart icon stays visible for layout consistency, but its listener is removed so
        // tapping it on the cart screen does nothing.
        mCartIcon.setOnClickListener(null);
        mScrollView = findViewById(R.id.scroll_lay);
        mLinearLayout = findViewById(R.id.linearLayout);
        // Stored address data is cleared on every creation, before the cart loads. The checkout
        // callbacks below later write fresh shippingAddress and billingAddress values.
        AppConstants.clearAddressData(MyCartActivity.this);
        cartCount();
        initializedLayout();
    }

    /**
     * Returning to this screen throws the current instance away and starts a new one with the same
     * intent. onCreate and the full cart load therefore run again, instead of the stale list being
     * shown. Guest details are deleted first.
     */
    @Override
    protected void onRestart() {

        super.onRestart();
        deleteGuestDetails();
        cartCount();
        // finish comes before startActivity so the old instance is removed from the back stack and
        // only the new one remains.
        finish();
        startActivity(getIntent());

    }

    /**
     * When online, hides content while loading, creates the four controllers, binds views and
     * picks the cart source. When offline, shows the network layout with a retry button that calls
     * this method again.
     */
    private void initializedLayout() {
        if (InternetCheck.isInternetOn(MyCartActivity.this)) {
            iOSProgressShow();
            mScrollView.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.GONE);
            // These static flags on five product screen classes are raised every time the cart
            // loads online.
            ProductlistActivity.sIsCart = true;
            ProductdetailActivity.sIsCart = true;
            ProductsDetailsFourth.sIsCart = true;
            ProductsDetailsSecond.sIsCart = true;
            ProductsDetailsThird.sIsCart = true;
            // Read once here and used later by onClick and loadProceedToCheckout; "empty" marks a
            // guest.
            customerToken = SharedPreference.getInstance().getString(MyCartActivity.this, "customer_token");
            myCartController = new MyCartController(MyCartActivity.this);
            customerController = new CustomerController(MyCartActivity.this);
            checkoutController = new CheckoutController(MyCartActivity.this);
            loginController = new LoginController(MyCartActivity.this);

            mCartRecyclerView = findViewById(R.id.cart_recycler_view);
            mNoCartLayout = findViewById(R.id.no_cart_layout);
            mCartpricelable = findViewById(R.id.cart_price);
            mCartDiscount = findViewById(R.id.cart_discount);
            mCartPriceLable = findViewById(R.id.cart_pri);
            mCartPrice = findViewById(R.id.cart_Price);
            mShippingCost = findViewById(R.id.cart_shippingCost);
            mCartTaxes = findViewById(R.id.cart_taxes);
            mCartTotal = findViewById(R.id.cart_total);
            mCartProceed = findViewById(R.id.cart_checkout);
            mCartContinue = findViewById(R.id.cart_continue);
            mCartDiscountLable = findViewById(R.id.cart_dis);
            mCartShippingLable = findViewById(R.id.cart_ship);
            mCartTaxLable = findViewById(R.id.cart_tax);
            mCartTotalLable = findViewById(R.id.cart_tot);
            mNoCartName = findViewById(R.id.no_cart_name);
            mNoCartMsg = findViewById(R.id.no_cart_msg);
            mNoCartShop = findViewById(R.id.no_cart_shop_now);
            mTaxLayout = findViewById(R.id.tax_lay);
            mSellerCardView = findViewById(R.id.seller_card_view);
            mSellerNameLabel = findViewById(R.id.seller_name);
            mYouSpendLayout = findViewById(R.id.you_spend_layout);
            mYouEarnLayout = findViewById(R.id.you_earn_layout);
            mYouEarnLabel = findViewById(R.id.you_earn_label);
            mYouEarn = findViewById(R.id.you_earn);
            mYouSpendLabel = findViewById(R.id.you_spend_label);
            mYouSpend = findViewById(R.id.you_spend);
            mRewardDiscountLabel = findViewById(R.id.reward_discount_label);
            mRewardDiscount = findViewById(R.id.reward_discount);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(MyCartActivity.this);
            // A vertical linear list. Each load sets a new MyCartAdapter on this RecyclerView.
            mCartRecyclerView.setLayoutManager(layoutManager);

            CustomBackground.setBackgroundRedWhiteCombination(mNoCartShop);
            mCartProceed.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor1));
            mCartContinue.setOnClickListener(this);
            mCartProceed.setOnClickListener(this);
            mNoCartShop.setOnClickListener(this);
            currenySymbol = SharedPreference.getInstance().getString(MyCartActivity.this, "currency_symbol");
            couponSection = SharedPreference.getInstance().getString(MyCartActivity.this, "coupon_section_display");
            // Both values are reset on each load. checkVirtualProduct only raises
            // virtual_product_in_cart upward from 0, and the pickup dialog writes isPickup afresh
            // on submit.
            SharedPreference.getInstance().saveInt(MyCartActivity.this, "virtual_product_in_cart", 0);
            SharedPreference.getInstance().saveBoolean(MyCartActivity.this, "isPickup", false);
            AppConstants.clearoldOrderCartData(MyCartActivity.this);
            // Source choice: with is_local_cart set and no reorder pay-now in progress, the local
            // list is shown (0 means an empty local cart is not cleared on the server). An
            // order_pay_now intent extra calls getCartId. Otherwise the server cart totals are
            // requested.
            if (SharedPreference.getInstance().getBoolean(MyCartActivity.this, "is_local_cart") &&
                    !SharedPreference.getInstance().getBoolean(MyCartActivity.this, "is_reorder_paynow"))
            loadListAdapter(0);
            else if (getIntent().getExtras()!=null &&
                    getIntent().getExtras().getBoolean("order_pay_now"))
                loginController.getCartId();
            else
                myCartController.getCartTotal();
            // Runs on every online branch, so labels are styled even while the cart data is still
            // loading.
            setTextProperties();
        } else {
            iOSProgressHide();
            mScrollView.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // The retry listener re-enters initializedLayout. If the device is still offline, the
            // same network layout stays visible.
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iOSProgressShow();
                    initializedLayout();
                }
            });
        }
    }

    /**
     * Applies localized text, font and color to every label. Value fields only get a color here,
     * because their text depends on the loaded cart.
     */
    private void setTextProperties() {
        mYouEarnLabel.setTypeface(robotoRegular);
        mYouSpendLabel.setTypeface(robotoRegular);
        mRewardDiscountLabel.setTypeface(robotoRegular);
        CustomBackground.setTextPropertyWithColor(mCartpricelable,
                AppConstants.getTextString(MyCartActivity.this,AppConstants.priceDetailText),
                robotoMedium, CustomBackground.mDarkGray);
        CustomBackground.setTextPropertyWithColor(mCartPriceLable,
                AppConstants.getTextString(MyCartActivity.this,AppConstants.cartPriceText),
                robotoRegular, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mCartShippingLable,
                AppConstants.getTextString(MyCartActivity.this,
                        AppConstants.cartShippingcostText),
                robotoRegular, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mCartDiscountLable,
                AppConstants.getTextString(MyCartActivity.this,AppConstants.discountText),
                robotoRegular, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mCartTaxLable,
                AppConstants.getTextString(MyCartActivity.this,AppConstants.cartTaxesText),
                robotoRegular, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mCartTotalLable,
                AppConstants.getTextString(MyCartActivity.this, AppConstants.cartTotalText),
                robotoBold, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mCartContinue,
                AppConstants.getTextString(MyCartActivity.this, AppConstants.continueShoppingText),
                robotoRegular, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mCartProceed,
                AppConstants.getTextString(MyCartActivity.this, AppConstants.cartCheckoutText),
                robotoRegular,
                CustomBackground.mWhiteColor);
        CustomBackground.setTextPropertyWithColor(mNoCartName,
                AppConstants.getTextString(MyCartActivity.this, AppConstants.noItemsInyourCartText),
                robotoBold, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mNoCartMsg,
                AppConstants.getTextString(MyCartActivity.this, AppConstants.noItemsCartMessageText),
                robotoLight, CustomBackground.mThemeColor);
        CustomBackground.setTextPropertyWithColor(mNoCartShop, AppConstants.getTextString(MyCartActivity.this,AppConstants.shopNowText),
                robotoMedium, CustomBackground.mThemeColor1);
        //Reward
        CustomBackground.setTextPropertyWithColor(mYouEarnLabel,
                AppConstants.getTextString(MyCartActivity.this, AppConstants.youEarnLabelText),
                robotoRegular, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mRewardDiscountLabel,
                AppConstants.getTextString(MyCartActivity.this, AppConstants.rewardDiscountText),
                robotoRegular, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mYouSpendLabel,
                AppConstants.getTextString(MyCartActivity.this, AppConstants.youSpendLabelText),
                robotoRegular, CustomBackground.mNormalGray);
        // Discount and reward-discount amounts use theme color 1 to stand apart from the gray
        // labels.
        mCartDiscount.setTextColor(Color.parseColor(CustomBackground.mThemeColor1));
        mRewardDiscount.setTextColor(Color.parseColor(CustomBackground.mThemeColor1));
    }

    /**
     * Keeps both the parsed model and the raw string, because updateCartItems reads extension
     * attributes that are only in the raw JSON.
     */
    public void cartTotalSuccess(CartTotalMain cartTotalResponse, String response) {
        iOSProgressHide();
        mCartTotalMain = cartTotalResponse;
        updateCartItems(mCartTotalMain , response);
    }

    /**
     * Hides the progress indicator before showing the toast, so the screen is not left blocked
     * after a failed request.
     */
    public void failureResponse(String message) {
        iOSProgressHide();
        Toast.makeText(sMyCartActivity, message, Toast.LENGTH_LONG).show();
    }
    /**
     * Handles the answer to the bulk upload of a local cart. Each entry of "items" updates the
     * local stock of the cartList item at the same index. Example: avl_qty 3 gives updateStock(1,
     * 3, sku), and avl_qty 0 gives updateStock(0, 0, sku).
     */
    public void bulkCartSuccess(String response) {
        iOSProgressHide();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("items");
            boolean isFailed = false;
            for (int i = 0; i< jsonArray.length(); i ++){
                quantityUpdateService
                        .updateStock(jsonArray.getJSONObject(i).getInt("avl_qty") == 0 ? 0 : 1,
                                jsonArray.getJSONObject(i).getInt("avl_qty"),
                                cartList.get(i).getSku());
                // One failed entry is enough to stop checkout, but the loop still finishes so
                // every item's stock is updated first.
                if (jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("failure"))
                    isFailed = true;
            }
            // On failure the local list is redrawn with the new stock values. On success checkout
            // continues from the local items.
            if (isFailed) {
                loadListAdapter(0);
            } else {
                // Forced to 1 because the local path has no server minimum-amount result, and
                // loadProceedToCheckout would otherwise refuse to continue.
                mMinimumOrderAmountRestriction = 1;
                loadLocalItems();
                loadProceedToCheckout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges the typed items with extension attributes from the raw JSON, sets the adapter, then
     * fills the price summary and chooses between list and empty view. Totals are shown even if
     * the JSON merge throws, because that part sits after the try block.
     */
    private void updateCartItems(CartTotalMain cartTotalResponse , String response) {
        // Stored for loadProceedToCheckout, which blocks checkout unless this is 1.
        mMinimumOrderAmountRestriction = cartTotalResponse.getIs_minimum_amount();
        mMinimumAmountErrorMsg = cartTotalResponse.getMinimum_amount_message();
        try {
            // A copy is made so the adapter's list is separate from the response object's list.
            cartList = new ArrayList<>();
            cartList.addAll(cartTotalResponse.getItems());
            JSONObject jsonObject;
            JSONArray jsonArray;
            JSONObject jsonObject2;
            jsonObject = new JSONObject(response);
            jsonArray = jsonObject.getJSONArray("items");
            // Walks the raw items in step with cartList. A missing extension_attributes or image
            // array throws, aborting the whole merge, so no adapter is set.
            for (int j = 0; j < jsonArray.length(); j++) {
                jsonObject2 = jsonArray.getJSONObject(j)
                        .getJSONObject("extension_attributes");
                JSONArray jsonArrays = jsonObject2.getJSONArray("image");
                List<ImageModel> imagelist = new ArrayList<>();
                ImageModel imageModel = new ImageModel();
                // Only the first image object is read. Its media_gallery_entries are optional;
                // when they are absent, the ImageModel carries just the sku.
                JSONObject jsonObject3 = jsonArrays.getJSONObject(0);
                imageModel.setSku(jsonObject3.getString("sku"));
                if (jsonObject3.has("media_gallery_entries")) {
                    JSONArray jsonArrays1 = jsonObject3.getJSONArray("media_gallery_entries");
                    List<CartCustomImageModel> customImageModels = new ArrayList<>();
                    for (int i = 0; i < jsonArrays1.length(); i++) {
                        JSONObject desObj = jsonArrays1.getJSONObject(i);
                        CartCustomImageModel customImageModel = new CartCustomImageModel();
                        customImageModel.setFile(desObj.getString("file"));
                        customImageModels.add(customImageModel);
                    }
                    imageModel.setMediaGalleyEntries(customImageModels);
                }
                imagelist.add(imageModel);
                // Each extension attribute is optional and falls back to "" for text or 0 for
                // counts, so a cart item never keeps an unset value from the typed response.
                cartList.get(j).setProductType(jsonObject2.has("product_type")?jsonObject2.getString("product_type"):"");
                cartList.get(j).setCustomStock(jsonObject2.has("custom_stock")?
                        jsonObject2.getInt("custom_stock"): 0);
                cartList.get(j).setCustomQty(jsonObject2.has("custom_qty")?
                        jsonObject2.getInt("custom_qty"): 0);
                cartList.get(j).setSellerName(jsonObject2.has("seller_name")?
                        jsonObject2.getString("seller_name"): "");
                cartList.get(j).setSellerId(jsonObject2.has("seller_id")?
                        jsonObject2.getString("seller_id"): "");
                cartList.get(j).setMaxQtyKg(jsonObject2.has("max_qty_kg")?
                        jsonObject2.getString("max_qty_kg"): "");
                cartList.get(j).setMinQtyKg(jsonObject2.has("min_qty_kg")?
                        jsonObject2.getString("min_qty_kg"): "");
                cartList.get(j).setKgInterval(jsonObject2.has("weight_interval_kg")?
                        jsonObject2.getString("weight_interval_kg"): "");
                cartList.get(j).setMaxQtyGm(jsonObject2.has("max_qty_grams")?
                        jsonObject2.getString("max_qty_grams"): "");
                cartList.get(j).setMinQtyGm(jsonObject2.has("min_qty_grams")?
                        jsonObject2.getString("min_qty_grams"): "");
                cartList.get(j).setGmInterval(jsonObject2.has("weight_interval_grams")?
                        jsonObject2.getString("weight_interval_grams"): "");
                cartList.get(j).setImagelist(imagelist);
            }
            myCartAdapter = new MyCartAdapter(MyCartActivity.this, cartList);
            mCartRecyclerView.setAdapter(myCartAdapter);
            // Nested scrolling is turned off so the enclosing NestedScrollView scrolls the list
            // together with the price summary.
            ViewCompat.setNestedScrollingEnabled(mCartRecyclerView,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Scans the total segments for rewards codes. Example: a "rewards-deduction" value of
        // -12.5 stores 12.5 and shows "12.50" when mPriceFormat is 2. A "rewards-total" of 45.9 is
        // truncated to 45 points.
        for (int i = 0 ; i< cartTotalResponse.getTotalSegments().size(); i++) {
            if (cartTotalResponse.getTotalSegments().get(i).getCode().equals("rewards-deduction")) {
                mRewardDiscountAmount = Math.abs(cartTotalResponse.getTotalSegments().get(i).getValue());
                mRewardDiscount.setText(currenySymbol + " "+ AppConstants
                        .convertNumberArabicToEnglish(String.format("%."+ CustomBackground.mPriceFormat+"f",
                                Math.abs((float)cartTotalResponse.getTotalSegments().get(i).getValue()))));
            } else if (cartTotalResponse.getTotalSegments().get(i).getCode().equals("rewards-total")) {
                mYouEarn.setText((int)(cartTotalResponse.getTotalSegments().get(i).getValue())
                            + " "+ AppConstants.getTextString(MyCartActivity.this, AppConstants.pointsLabelText));
            }
        }


            // Only the subtotal and the total are multiplied by the current currency rate.
            // Discount, shipping and tax are displayed as received.
            mCartPrice.setText(currenySymbol + " " + AppConstants
                    .convertNumberArabicToEnglish(String.format("%."+ CustomBackground.mPriceFormat+"f",
                            (double) (cartTotalResponse.getBaseSubtotal() *
                                    AppConstants.getCurrentCurrencyrate(MyCartActivity.this)))));

            mCartDiscount.setText(currenySymbol + " " + AppConstants
                    .convertNumberArabicToEnglish(String.format("%."+ CustomBackground.mPriceFormat+"f", cartTotalResponse.getDiscountAmount())));


            mShippingCost.setText(currenySymbol + " " + AppConstants
                    .convertNumberArabicToEnglish(String.format("%."+ CustomBackground.mPriceFormat+"f", cartTotalResponse.getShippingAmount())));


            mCartTaxes.setText(currenySymbol + " " + AppConstants
                    .convertNumberArabicToEnglish(String.format("%."+ CustomBackground.mPriceFormat+"f",cartTotalResponse.getTaxAmount())));


                // Total = base subtotal with discount × rate − reward discount. Example: 100 × 0.5
                // − 12.5 = 37.50.
                mCartTotal.setText(currenySymbol + " " + AppConstants
                        .convertNumberArabicToEnglish(String.format("%."+ CustomBackground.mPriceFormat+"f",
                                (double)(cartTotalResponse.getBaseSubtotalWithDiscount() *
                                        AppConstants.getCurrentCurrencyrate(MyCartActivity.this)) - mRewardDiscountAmount)));

        // The grand total is saved under "price" as text, whatever the displayed total shows.
        SharedPreference.getInstance().saveString(MyCartActivity.this, "price",
                cartTotalResponse.getGrandTotal() + "");
        // For an empty cart, the list and summary are hidden and mNoCartLayout is shown instead.
        if (cartTotalResponse.getItems().size() != 0) {
            mScrollView.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.VISIBLE);
            // In single-seller marketplace mode, the first item's seller id is saved and its name
            // shown, matching what loadSellerName does for the local cart.
            if (SharedPreference.getInstance().getBoolean(MyCartActivity.this, "is_market_place_store_list") &&
                    SharedPreference.getInstance().getBoolean(MyCartActivity.this, "is_market_place_store_sigle_seller")) {
                SharedPreference.getInstance().saveString(MyCartActivity.this, "seller_id", cartList.get(0).getSellerId());
                mSellerCardView.setVisibility(View.VISIBLE);
                CustomBackground.setTextPropertyWithColor(mSellerNameLabel, cartList.get(0).getSellerName(),
                        robotoMedium,
                        CustomBackground.mThemeColor);
            }
        } else {
            mScrollView.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
            mNoCartLayout.setVisibility(View.VISIBLE);
        }
        cartCount();
    }


    @Override
    public void onClick(View view) {
        // Switches on the clicked view's id. Only the three ids registered in initializedLayout
        // are expected here.
        switch (view.getId()) {
            case R.id.cart_continue:
                eventGoogleAnalytics("Cart Continue","Continue Shopping");
                // The main activity starts without clearing the back stack, so back returns to the
                // cart.
                startActivity(new Intent(MyCartActivity.this, MainActivity.class));
                break;
            case R.id.cart_checkout:
                // A guest is sent to login before any cart upload or checkout check.
                if (!customerToken.equals("empty")) {
                    // A local cart must first be sent to the server. bulkCartSuccess continues the
                    // flow. An exception while reading local data shows the network error text
                    // instead.
                    if (SharedPreference.getInstance().getBoolean(MyCartActivity.this, "is_local_cart")) {
                        try {
                            iOSProgressShow();
                            List<QuantityUpdateModel> quantityUpdateServiceModels = quantityUpdateService.retrieveData();
                            myCartController.addBulkItems(quantityUpdateServiceModels);
                        } catch (Exception e) {
                            Toast.makeText(sMyCartActivity, AppConstants.
                                    getTextString(MyCartActivity.this,AppConstants.errorNetwork),
                                    Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // A server cart already has stock and minimum-amount data, so checkout
                        // checks run directly.
                        loadProceedToCheckout();
                    }
                } else {
                    callLogin();
                }
                break;
            case R.id.no_cart_shop_now:
                Intent intent = new Intent(MyCartActivity.this, MainActivity.class);
                // CLEAR_TOP means an existing MainActivity in the task is reused and the
                // activities above it, including this cart, are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sets virtual_product_in_cart to 1 when every item is virtual, or 2 as soon as any item is
     * not. Example: [virtual, simple] goes 0→1→2 and stops. It relies on initializedLayout
     * resetting the value to 0; an empty list leaves it unchanged.
     */
    private void checkVirtualProduct() {
        for (int i = 0; i < cartList.size(); i++) {
            if (!cartList.get(i).getProductType().equals("virtual")) {
                SharedPreference.getInstance().saveInt(MyCartActivity.this, "virtual_product_in_cart", 2);
                break;
            } else if (cartList.get(i).getProductType().equals("virtual") &&
                    SharedPreference.getInstance().getInt(MyCartActivity.this, "virtual_product_in_cart") == 0) {
                SharedPreference.getInstance().saveInt(MyCartActivity.this, "virtual_product_in_cart", 1);
            }
        }

    }

    @Override
    public void onBackPressed() {
        iOSProgressHide();
        // Coming from the address screen, back opens the main activity instead of returning to the
        // address screen.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("from") != null
                && getIntent().getExtras().getString("from").equalsIgnoreCase("address")) {
            startActivity(new Intent(MyCartActivity.this, MainActivity.class));
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the shipping AddressDetails from the customer's default address. Only the first
     * street line is kept, and the country id also fills the country name. Area id defaults to
     * "0"; coordinates and type default to "".
     */
    public void initialAddressSuccess(CustomerAddress address, int isEdit) {
        AddressDetails addressDetails = new AddressDetails();
        addressDetails.setmFname(address.getFirstname());
        addressDetails.setmLname(address.getLastname());
        // The email comes from the stored username, not from the address.
        addressDetails.setmEmail(SharedPreference.getInstance().getString(MyCartActivity.this, "username"));
        addressDetails.setmMobileNumber(address.getTelephone());
        addressDetails.setmStreet(address.getStreet().get(0));
        addressDetails.setmCity(address.getCity());
        addressDetails.setmPinCode(address.getPostcode());
        addressDetails.setmCountryName(address.getCountryId());
        addressDetails.setmCountryId(address.getCountryId());
        addressDetails.setmRegionName(address.getRegion().getRegion());
        addressDetails.setmRegionId(address.getRegion().getRegionId() + "");
        addressDetails.setmRegionCode(address.getRegion().getRegionCode());
        addressDetails.setmLatitude("");
        addressDetails.setmLongitude("");
        addressDetails.setmAddressType("");
        addressDetails.setmAreaId("0");
        // Attribute codes are compared case-insensitively, and a later duplicate code overwrites
        // an earlier value.
        if (address.getAttributes() != null) {
            for (int i = 0; i < address.getAttributes().size(); i++) {
                if (address.getAttributes().get(i).getAttributeCode().equalsIgnoreCase("area_id"))
                    addressDetails.setmAreaId(address.getAttributes().get(i).getValue());
                else if (address.getAttributes().get(i).getAttributeCode().equalsIgnoreCase("latitude"))
                    addressDetails.setmLatitude(address.getAttributes().get(i).getValue());
                else if (address.getAttributes().get(i).getAttributeCode().equalsIgnoreCase("longitude"))
                    addressDetails.setmLongitude(address.getAttributes().get(i).getValue());
                else if (address.getAttributes().get(i).getAttributeCode().equalsIgnoreCase("addresscategory"))
                    addressDetails.setmAddressType(address.getAttributes().get(i).getValue());
            }
        }

        //customer address
        Gson gson = MyApplication.getGsonInstance();
        String json = gson.toJson(addressDetails);
        SharedPreference.getInstance().saveString(MyCartActivity.this, "shippingAddress", json);
        // Single-page checkout goes on directly with the shipping address. Otherwise the default
        // billing address is fetched first, and initialBillingAddressSuccess takes over.
        if (SharedPreference.getInstance().getBoolean(MyCartActivity.this,"is_single_page_checkout"))
        goAddress(true);
        else
        customerController.getInitialBillingAddress();

    }

    /**
     * Rebuilds cartList from the local store and returns it. It shows the content views only when
     * items exist; hiding them for an empty cart is left to the caller. A parse error stops the
     * loop and returns the items read so far.
     */
    public List<CartItem> loadLocalItems() {
        iOSProgressHide();
        AppConstants.loadCartCount(MyCartActivity.this);
        cartList = new ArrayList<>();

        try {
            List<QuantityUpdateModel> quantityUpdateServiceModels = quantityUpdateService.retrieveData();
            // The local total is read together with the items, so loadListAdapter can show it
            // right after this returns.
            mCartTotalValue = quantityUpdateService.getCartTotals();

            if (quantityUpdateServiceModels.size() > 0) {
                mScrollView.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < quantityUpdateServiceModels.size(); i++) {
                    CartItem cartItem = new CartItem();
                    List<ImageModel> imagelist = new ArrayList<>();
                    ImageModel imageModel = new ImageModel();
                    // Each local item gets exactly one image entry, built from its stored image
                    // file, so the adapter reads images the same way as for a server cart.
                    imageModel.setSku(quantityUpdateServiceModels.get(i).getSku());
                    List<CartCustomImageModel> customImageModels = new ArrayList<>();
                    CartCustomImageModel customImageModel = new CartCustomImageModel();
                    customImageModel.setFile(quantityUpdateServiceModels.get(i).getImage());
                    customImageModels.add(customImageModel);
                    imageModel.setMediaGalleyEntries(customImageModels);
                    imagelist.add(imageModel);
                    cartItem.setSellerName(quantityUpdateServiceModels.get(i).getSeller_name());
                    cartItem.setProductType(quantityUpdateServiceModels.get(i).getProduct_type());
                    cartItem.setSellerId(quantityUpdateServiceModels.get(i).getSeller_id());
                    cartItem.setMaxQtyKg(quantityUpdateServiceModels.get(i).getMaxQtyKg());
                    cartItem.setMinQtyKg(quantityUpdateServiceModels.get(i).getMinQtyKg());
                    cartItem.setKgInterval(quantityUpdateServiceModels.get(i).getKgInterval());
                    cartItem.setMaxQtyGm(quantityUpdateServiceModels.get(i).getMaxQtyGm());
                    cartItem.setMinQtyGm(quantityUpdateServiceModels.get(i).getMinQtyGm());
                    cartItem.setGmInterval(quantityUpdateServiceModels.get(i).getGmInterval());
                    cartItem.setImagelist(imagelist);
                    cartItem.setImageUrl(quantityUpdateServiceModels.get(i).getImage());
                    cartItem.setName(quantityUpdateServiceModels.get(i).getProduct_name());
                    cartItem.setSellerName(quantityUpdateServiceModels.get(i).getSeller_name());
                    cartItem.setSellerId(quantityUpdateServiceModels.get(i).getSeller_id());
                    cartItem.setCustomStock(quantityUpdateServiceModels.get(i).getCustomStock());
                    cartItem.setCustomQty(quantityUpdateServiceModels.get(i).getCustomQty());
                    // The quantity is rounded to two decimals through a string, in Locale.US so
                    // that parseDouble reads it whatever the store's language.
                    cartItem.setQty(Double.parseDouble(String.format(Locale.US, "%.2f",
                            quantityUpdateServiceModels.get(i).getQuantity())));
                    cartItem.setItemId(quantityUpdateServiceModels.get(i).getItem_id());
                    cartItem.setCustomOptionValues(quantityUpdateServiceModels.get(i).getSimpleCustomValueName());
                    cartItem.setConfigurableCustomOption(quantityUpdateServiceModels.get(i).isConfigurableCustomOption());
                    cartItem.setConfigurableOptionValues(quantityUpdateServiceModels.get(i).getConfigurableCustomOptionValue());
                    cartItem.setCustomSku(quantityUpdateServiceModels.get(i).getCustomSku());
                    cartItem.setSku(quantityUpdateServiceModels.get(i).getSku());
                    cartItem.setCustomQty(quantityUpdateServiceModels.get(i).getCustomQty());
                    cartItem.setCustomStock(quantityUpdateServiceModels.get(i).getCustomStock());
                    // A null or empty price becomes 0; otherwise the text is parsed. Example:
                    // "19.5" becomes 19.5. Non-numeric text throws and ends the loop through the
                    // catch below.
                    cartItem.setPrice((quantityUpdateServiceModels.get(i).getPrice() != null &&
                            !quantityUpdateServiceModels.get(i).getPrice().equals("")) ?
                            Double.parseDouble(quantityUpdateServiceModels.get(i).getPrice()) : 0);
                    cartList.add(cartItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cartList;
    }

    /**
     * Shows the local cart. The subtotal and total both equal mCartTotalValue, and the discount
     * shows zero. Shipping and tax fields are left unchanged. resume == 1 also clears the server
     * cart when the local cart is empty.
     */
    public void loadListAdapter(int resume) {
        iOSProgressHide();
        // loadLocalItems refills cartList as a side effect, so the adapter below receives the
        // freshly built list.
        if (loadLocalItems().size()>0) {
            myCartAdapter = new MyCartAdapter(MyCartActivity.this, cartList);
            mCartRecyclerView.setAdapter(myCartAdapter);
            ViewCompat.setNestedScrollingEnabled(mCartRecyclerView,false);
            // No currency rate is applied here, unlike the server path in updateCartItems.
            mCartPrice.setText(currenySymbol + " " + AppConstants
                    .convertNumberArabicToEnglish(String.format("%."+ CustomBackground.mPriceFormat+"f", mCartTotalValue)));

            mCartDiscount.setText(currenySymbol + " " + AppConstants
                    .convertNumberArabicToEnglish(String.format("%."+ CustomBackground.mPriceFormat+"f", 0.0)));

            mCartTotal.setText(currenySymbol + " " + AppConstants
                    .convertNumberArabicToEnglish(String.format("%."+ CustomBackground.mPriceFormat+"f", mCartTotalValue)));

            loadSellerName();

        } else {
            // Server cart items are cleared only when a caller passes 1. initializedLayout and
            // bulkCartSuccess pass 0, so they never clear the server cart.
            if (resume == 1) {
                iOSProgressShow();
                myCartController.clearCartItems();
            }
            mScrollView.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
            mNoCartLayout.setVisibility(View.VISIBLE);
        }
        cartCount();
    }


    /**
     * Final checks before address selection. It resets the pay-now markers and the virtual-product
     * flag. With salable_quantity "1", checkout stops if any item has custom stock 0 or less
     * custom quantity than ordered. Example: qty 3 against custom qty 2 blocks it.
     */
    private void loadProceedToCheckout() {

        SharedPreference.getInstance().saveBoolean(MyCartActivity.this, "is_pay_now", false);
        SharedPreference.getInstance().saveString(MyCartActivity.this, "old_order_id", "");
        checkVirtualProduct();
        boolean isOutofStock = false;
        // The stock check runs only when salable_quantity is exactly "1"; for any other value,
        // stock is not compared.
        if (SharedPreference.getInstance().getString(MyCartActivity.this, "salable_quantity").equals("1")) {
            if (cartList!=null && cartList.size() > 0)
            for (int i = 0; i < cartList.size() ; i++) {
                if (cartList.get(i).getCustomStock() == 0 ||
                        cartList.get(i).getCustomQty() < cartList.get(i).getQty()) {
                    isOutofStock = true;
                    break;
                }
            }

        }
        if (SharedPreference.getInstance().getString(MyCartActivity.this, "salable_quantity").equals("1")
                && isOutofStock) {
            Toast.makeText(MyCartActivity.this, AppConstants.
                    getTextString(MyCartActivity.this, AppConstants.checkoutError), Toast.LENGTH_LONG).show();
        } else if (!customerToken.equals("empty")) {
                if (mMinimumOrderAmountRestriction == 1) {
                    eventGoogleAnalytics("Cart Checkout","Checkout Process");
                    iOSProgressShow();
                    // Stores flagged for pickup ask the server for pickup options first. Others go
                    // straight to the default address request.
                    if (SharedPreference.getInstance().getBoolean(MyCartActivity.this,"is_pickup_delivery"))
                        customerController.checkPickupOption();
                    else
                        customerController.getInitialAddress();
                } else
                    snackBar(mMinimumAmountErrorMsg);
            } else {
                eventGoogleAnalytics("Cart Login","guest");
                callLogin();
            }

    }

    /**
     * cartList.get(0) needs a non-empty list. loadListAdapter calls this only after loadLocalItems
     * returned items.
     */
    public void loadSellerName() {
        if (SharedPreference.getInstance().getBoolean(MyCartActivity.this, "is_market_place_store_list") &&
                SharedPreference.getInstance().getBoolean(MyCartActivity.this, "is_market_place_store_sigle_seller")) {
            SharedPreference.getInstance().saveString(MyCartActivity.this, "seller_id", cartList.get(0).getSellerId());
            mSellerCardView.setVisibility(View.VISIBLE);
            CustomBackground.setTextPropertyWithColor(mSellerNameLabel, cartList.get(0).getSellerName(),
                    robotoMedium,
                    CustomBackground.mThemeColor);
        }
    }

    /**
     * Same mapping as initialAddressSuccess, but also saves the address id as billing_Id. The
     * result is stored as billingAddress before goAddress(true).
     */
    public void initialBillingAddressSuccess(CustomerAddress address) {
        AddressDetails addressDetails = new AddressDetails();
        addressDetails.setmFname(address.getFirstname());
        addressDetails.setmLname(address.getLastname());
        addressDetails.setmEmail(SharedPreference.getInstance().getString(MyCartActivity.this, "username"));
        addressDetails.setmMobileNumber(address.getTelephone());
        addressDetails.setmStreet(address.getStreet().get(0));
        addressDetails.setmCity(address.getCity());
        addressDetails.setmPinCode(address.getPostcode());
        addressDetails.setmCountryName(address.getCountryId());
        addressDetails.setmCountryId(address.getCountryId());
        addressDetails.setmRegionName(address.getRegion().getRegion());
        addressDetails.setmRegionId(address.getRegion().getRegionId() + "");
        addressDetails.setmRegionCode(address.getRegion().getRegionCode());
        addressDetails.setmAreaId("0");
        addressDetails.setmLatitude("");
        addressDetails.setmLongitude("");
        addressDetails.setmAddressType("");
        if (address.getAttributes() != null) {
            for (int i = 0; i < address.getAttributes().size(); i++) {
                if (address.getAttributes().get(i).getAttributeCode().equalsIgnoreCase("area_id"))
                    addressDetails.setmAreaId(address.getAttributes().get(i).getValue());
                else if (address.getAttributes().get(i).getAttributeCode().equalsIgnoreCase("latitude"))
                    addressDetails.setmLatitude(address.getAttributes().get(i).getValue());
                else if (address.getAttributes().get(i).getAttributeCode().equalsIgnoreCase("longitude"))
                    addressDetails.setmLongitude(address.getAttributes().get(i).getValue());
                else if (address.getAttributes().get(i).getAttributeCode().equalsIgnoreCase("addresscategory"))
                    addressDetails.setmAddressType(address.getAttributes().get(i).getValue());
            }
        }

        //customer address
        SharedPreference.getInstance().saveString(MyCartActivity.this, "billing_Id", "" + address.getId());
        Gson gson = MyApplication.getGsonInstance();
        String json = gson.toJson(addressDetails);
        SharedPreference.getInstance().saveString(MyCartActivity.this, "billingAddress", json);
        goAddress(true);
    }

    /**
     * Marks the flow as "checkout", then opens ChangeAddress in marketplace store-list mode
     * whatever s is. Otherwise s picks SingleCheckoutActivity (true) or CheckoutActivity (false).
     */
    private void goAddress(boolean s) {
        SharedPreference.getInstance().saveString(MyCartActivity.this, "checkout", "checkout");
        iOSProgressHide();
        if (SharedPreference.getInstance().getBoolean(MyCartActivity.this, "is_market_place_store_list"))
            startActivity(new Intent(MyCartActivity.this, ChangeAddress.class));
        else if (s)
            startActivity(new Intent(MyCartActivity.this, SingleCheckoutActivity.class));
        else
            startActivity(new Intent(MyCartActivity.this, CheckoutActivity.class));
    }

    /**
     * Called when the customer has no address. In marketplace mode the new address becomes the
     * default, and location comes from the stored store coordinates or from the device. Otherwise
     * AddaddressActivity opens with isDefault set.
     */
    public void noAddresses() {
        iOSProgressHide();
        if (SharedPreference.getInstance().getBoolean(MyCartActivity.this, "is_market_place_store_list")) {
            SharedPreference.getInstance().saveBoolean(MyCartActivity.this,
                    "isDefault",true);
            if (SharedPreference.getInstance().getBoolean(MyCartActivity.this, "is_market_place_store_location")) {
                // Stored coordinates are parsed as doubles. A missing or non-numeric value throws
                // NumberFormatException here.
                updateLocationUI(Double.parseDouble(SharedPreference.getInstance().
                                getString(MyCartActivity.this, "store_latitude"))
                        ,Double.parseDouble(SharedPreference.getInstance().
                                getString(MyCartActivity.this, "store_longitude")));
            }
            else {
                fetchCurrentLocation(MyCartActivity.this);
            }
        } else {
            Intent intent= new Intent(MyCartActivity.this, AddaddressActivity.class);
            intent.putExtra("isDefault",true);
            startActivity(intent);
        }
    }

    /**
     * Records "cart" as screen_from before opening the map with the given coordinates as intent
     * extras.
     */
    public void updateLocationUI(double lat, double lon) {
        SharedPreference.getInstance().saveString(MyCartActivity.this,"screen_from","cart");
        Intent intent = new Intent(MyCartActivity.this, LocationMapsActivity.class);
        intent.putExtra("latitude", lat);
        intent.putExtra("longitude", lon);
        startActivity(intent);
    }

    /**
     * Marks the flow as checkout and goes straight to the single-page checkout screen.
     */
    public void successResponse() {
        SharedPreference.getInstance().saveString(MyCartActivity.this, "checkout", "checkout");
        iOSProgressHide();
        startActivity(new Intent(MyCartActivity.this, SingleCheckoutActivity.class));
    }

    /**
     * Overwrites is_pickup_delivery with the server's answer. Later checkouts in
     * loadProceedToCheckout follow this stored value. isPickup is reset to false until the dialog
     * is submitted.
     */
    public void checkPickupOptionSuccess(boolean isPickup, boolean isDelivery, String stores) {
        iOSProgressHide();
        SharedPreference.getInstance().saveBoolean(MyCartActivity.this,
                "is_pickup_delivery",isPickup);
        SharedPreference.getInstance().saveBoolean(MyCartActivity.this, "isPickup", false);
        if (isPickup) {
            showDeliveryTypeDialog(stores, isDelivery);
        } else {
            iOSProgressShow();
            customerController.getInitialAddress();
        }
    }

    public void checkPickupOptionFailure(String message) {
        iOSProgressHide();
        Toast.makeText(MyCartActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog's current choice. It is written to the isPickup preference only when submit is
     * pressed.
     */
    boolean mIsPickup =false;
    /**
     * The dialog cannot be dismissed from outside; only cancel or submit close it. Delivery is
     * preselected; when delivery is unavailable, its button is hidden and pickup is checked
     * instead.
     */
    private void showDeliveryTypeDialog(String address, boolean isDelivery) {
        mDeliveryTypeDialog = new Dialog(MyCartActivity.this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View normalDialog = layoutInflater.inflate(R.layout.pickup_dialog, null); mDeliveryTypeDialog.setContentView(normalDialog);
        LinearLayout rootLay = normalDialog.findViewById(R.id.root_lay);
        PlaceholderTextView titleLabel = normalDialog.findViewById(R.id.title);
        Button submitBtn = normalDialog.findViewById(R.id.submit);
        Button cancelBtn = normalDialog.findViewById(R.id.cancel);
        RadioGroup groupType = normalDialog.findViewById(R.id.group_type);
        AppCompatRadioButton delivery = normalDialog.findViewById(R.id.delivery);
        AppCompatRadioButton storePickup = normalDialog.findViewById(R.id.store_pickup);
        View v = normalDialog.findViewById(R.id.view);
        v.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor));
        mDeliveryTypeDialog.setCancelable(false);
        // Dialog width is 85% of the screen width. Example: 1080 px gives 918 px.
        int  ww = (int)((double)getResources().getDisplayMetrics().widthPixels *.85);
        CustomBackground.setDialogBackground(rootLay);
        CustomBackground.setTextProperties(titleLabel, AppConstants
                .getTextString(MyCartActivity.this,AppConstants.selectDeliveryType),robotoRegular);
        CustomBackground.setUnActiveButtonBackground(submitBtn,
                AppConstants.getTextString(MyCartActivity.this,
                        AppConstants.submitText),
                robotoRegular, CustomBackground.mThemeColor1);
        CustomBackground.setUnActiveButtonBackground(cancelBtn,
                AppConstants.getTextString(MyCartActivity.this,
                        AppConstants.cancelText),
                robotoRegular, CustomBackground.mRedColor);

        CustomBackground.setRadioButtonColorNew(delivery, AppConstants.
                getTextString(MyCartActivity.this, AppConstants.delivery),
                robotoRegular);
        CustomBackground.setRadioButtonColorNew(storePickup, AppConstants.
                getTextString(MyCartActivity.this, AppConstants.storePickup),
                robotoRegular);
        delivery.setTextColor(Color.parseColor(CustomBackground.mNormalGray));
        storePickup.setTextColor(Color.parseColor(CustomBackground.mNormalGray));

       delivery.setChecked(true);
        mDeliveryTypeDialog.getWindow().setLayout(ww, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDeliveryTypeDialog.show();
        // mIsPickup is set directly here because the programmatic checks above run before the
        // change listener is attached, so they never reach it.
        if (isDelivery) {
            delivery.setVisibility(View.VISIBLE);
            mIsPickup = false;
        } else {
            delivery.setVisibility(View.GONE);
            storePickup.setChecked(true);
            mIsPickup = true;
        }

        groupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than the delivery button counts as pickup.
                if (i == R.id.delivery) {
                    mIsPickup = false;
                } else {
                    mIsPickup = true;
                }
            }
        });

        // Cancel only closes the dialog. isPickup stays false, and no address request is made.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDeliveryTypeDialog.dismiss();
            }
        });

        // On submit, pickup looks in the stores JSON for the entry whose store_group_code matches
        // the stored one. It builds the shipping address from that store and the saved customer
        // profile, then fetches billing. Delivery fetches the default address.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDeliveryTypeDialog.dismiss();
                SharedPreference.getInstance().saveBoolean(MyCartActivity.this, "isPickup", mIsPickup);
                iOSProgressShow();
                if (mIsPickup) {
                    try {
                        JSONArray jsonArray = new JSONArray(address);
                        if (jsonArray.length()>0) {
                            boolean isAddressSelect = false;
                            for (int i =0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Only the first matching store is used; the loop breaks right
                                // after saving its address.
                                if (SharedPreference.getInstance().getString(MyCartActivity.this,
                                        "store_group_code").equals(jsonObject.getString("store_group_code"))) {
                                    AddressDetails addressDetails = new AddressDetails();
                                    Gson gson = MyApplication.getGsonInstance();
                                    // Name and email come from the customer_info JSON profile,
                                    // because the store entry only has location and contact
                                    // fields.
                                    CustomerProfile customerProfile = gson.fromJson(SharedPreference.getInstance()
                                                    .getString(MyCartActivity.this, "customer_info"),
                                            CustomerProfile.class);
                                    addressDetails.setmEmail(customerProfile.getEmail());
                                    addressDetails.setmFname(customerProfile.getFirstname());
                                    addressDetails.setmLname(customerProfile.getLastname());
                                    addressDetails.setmStreet(jsonObject.getString("street"));
                                    addressDetails.setmCity(jsonObject.getString("city"));
                                    addressDetails.setmPinCode(jsonObject.getString("zipcode"));
                                    addressDetails.setmCountryId(jsonObject.getString("country_id"));
                                    addressDetails.setmRegionName(jsonObject.getString("region"));
                                    addressDetails.setmRegionId(jsonObject.getString("region_id"));
                                    // telephone_number is optional in a store entry and becomes ""
                                    // when absent.
                                    addressDetails.setmMobileNumber(jsonObject.has("telephone_number")?jsonObject.getString("telephone_number"):"");
                                    String json = gson.toJson(addressDetails);
                                    SharedPreference.getInstance().saveString(MyCartActivity.this, "shippingAddress", json);
                                    isAddressSelect = true;
                                    break;
                                }
                            }
                            // Billing is requested only when a matching store was found. Otherwise
                            // the progress indicator is hidden and a "no stores" message is shown.
                            if (isAddressSelect) {
                                customerController.getInitialBillingAddress();
                            }
                            else {
                                iOSProgressHide();
                                Toast.makeText(MyCartActivity.this,
                                        AppConstants.
                                                getTextString(MyCartActivity.this,
                                                        AppConstants.noStores), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            Toast.makeText(MyCartActivity.this, AppConstants.
                                    getTextString(MyCartActivity.this, AppConstants.noStores), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    customerController.getInitialAddress();
                }
            }
        });
    }

    /**
     * Requests the server cart totals again.
     */
    public void loadCart() {
        myCartController.getCartTotal();
    }

    /**
     * Unlike failureResponse, reports the error in a snackbar instead of a toast.
     */
    public void cartFailure(String message) {
        iOSProgressHide();
        snackBar(message);
    }
}
