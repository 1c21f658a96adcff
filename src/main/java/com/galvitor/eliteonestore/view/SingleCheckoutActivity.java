/*
 * Runs a single-page checkout screen. It reads the saved shipping address and shop settings from
 * SharedPreference, asks CheckoutController and MyCartController for reward points, address
 * validation, shipping methods and shipping info, and fills the method lists and price summary
 * from the results. The public result methods (getShippingMethod, setPaymentDtails, walletSuccess,
 * deliveryTimeSuccess, couponUpdated and others) are not called inside this class, so requests and
 * results meet only through the fields they share. Coupon, reward-point, wallet, delivery-slot and
 * payment choices are kept in fields and SharedPreference. The place-order button checks location
 * and payment rules before goNextPage passes everything to OrderPreviewActivity as intent extras.
 */
package com.galvitor.eliteonestore.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.SingleDeliveryTimeAdapter;
import com.galvitor.eliteonestore.adapters.SinglePagePaymentmethodAdapter;
import com.galvitor.eliteonestore.adapters.SinglePageShippingMethodAdapter;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.model.AddressDetails;
import com.galvitor.eliteonestore.model.BankListModel;
import com.galvitor.eliteonestore.model.DeliverySlotModel;
import com.galvitor.eliteonestore.model.ShippingMethod;
import com.galvitor.eliteonestore.model.paymentMethod.PaymentInfo;
import com.galvitor.eliteonestore.model.paymentMethod.PaymentMethod;
import com.galvitor.eliteonestore.model.paymentMethod.TotalSegment;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch serves the change-address link, the place-order button, the coupon toggle and
 * submit, and the reward-points submit. All of these listeners are registered in
 * initializedLayout.
 */
public class SingleCheckoutActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mPaymentMethodListVw,mShippingMethodListVw;
    private PlaceholderTextView mPaymentTitleLabel, mProceedToPayment,mPaymentSummary,mPaymentShippinhOption,
            mSubtotalLabel, mSubtotal, mShippingHandlingLabel, mShippingHandling, mTaxLabel, mTax,
            mDiscountLabel, mDiscount, mAmountLabel, mAmount,mAddressLabelVw,mDeliveryTimeLabel,
            mDeliverySlotLabelVw,mWalletAmountLabel, mWalletAmountValue,mChangeTextVw,
            mDeliveryCommentLabel,mDeliveryDateLabel,mYouEarnLabel,
            mDeliveryApply, mDeliveryCancel,mDeliveryDateSelect, mYouEarn,mYouSpendLabel,mYouSpend,
            mRewardDiscountLabel, mRewardDiscount,mCouponSubmit,mApplyCoupon,mRewardspointsSubmit,
            mApplyRewardsPoints,mRewardsPointsText,mMinMaxtext,mCartOption,
            mDeliveryHeader,mCgstLabel, mCgstAmount, mSgstLabel, mSgstAmount,
            mShippingCgstLabel, mShippingCgstAmount, mShippingSgstLabel, mShippingSgstAmount;
    private RelativeLayout mRewardDiscountLayout,mYouSpendLayout,mYouEarnLayout;
    /**
     * Filtered list built in setPaymentDtails and handed to the payment adapter.
     * savePaymentDetails looks entries up by position, so the positions must refer to this same
     * list and not to the unfiltered server list.
     */
    public List<PaymentMethod> paymentMthodList;
    private SinglePagePaymentmethodAdapter paymentmethodAdapter;
    /**
     * Holds the last PaymentInfo given to setPaymentDtails. refreshTotals reads its base grand
     * total to decide whether the order needs no payment.
     */
    public PaymentInfo paymentInfo;
    /**
     * Selected shipping and payment values, all starting as "". saveShippingDetails fills the
     * shipping ones and savePaymentDetails the payment ones. loadShippingInfo sends shippingMethod
     * and shippingCarrier, and loadShippingMethod blanks them for virtual carts.
     */
    public String  shippingCarrier = "", shippingMethodName = "", shippingCarrierName = "",
            paymentMethodName="",paymentMethodCode ="",shippingMethod = "",
            paymentIdentifier="",address,name;

    /**
     * Slot id chosen through setDeliverySlot. The delivery dialog's apply button accepts the
     * dialog only when this is non-blank, and goNextPage sends it as the "deliveryTime" extra.
     */
    public String mDeliverySlot = "";
    private AppCompatCheckBox mUseWallet,mCurbsidePickupCheckBox;
    private CardView mAddressCardView,mPaymentView,mDeliverySlotCardView;
    private PlaceholderTextView mAddressTextVw,mDeliverySlotTextVw;
    private RelativeLayout mWalletAmontLayout;
    private LinearLayout mMainLayout;

    private CheckoutController checkoutController;
    CheckoutController mCheckoutController;
    public MyCartController myCartController;
    public List<ShippingMethod> shippingMethods = new ArrayList<>();
    public String mPaytmStr,mPromoCodeStr,mLocalValidation;
    /**
     * Static reference set in onCreate and used as the Toast context across the class. It keeps
     * pointing at the last created instance until another onCreate replaces it.
     */
    public static Activity sCheckoutActivity;
    private Dialog mPromoDialog,mDeliveryDteDialog;
    private View mPromoView;
    private EditText mPromoCode,mDeliveryComementEdit,mRewardsEdit;
    private PlaceholderTextView mPromoHeader, mPromoBody, mPromoApply, mPromoCancel;
    private View mDeliveryView;
    private AppCompatCheckBox mContactLessCheckBox;
    private LinearLayout mPromoLayout, mDeliveryLayout,mGstLay;
    private String mCurrenySymbol;
    public String mvalidPromoCode;
    private boolean mWalletDeselect = true;
    /**
     * Last wallet balance from walletSuccess. Its sign decides whether the use-wallet checkbox is
     * enabled, forced on or disabled.
     */
    private double mWalletBalance = 0.0;
    /**
     * mName and mAddress are built from the saved shipping address. mDeliveryDatestr stays ""
     * until a slot is chosen, and stepChanger blocks ordering on "" while slots are enabled.
     */
    private String mName = "", mAddress = "",mBillName = "",mBillAddress = "", mDeliveryDatestr = "",mDeliveryTimeStr = "";
    /**
     * Static 0/1 flags mirroring the contact-less and curbside checkboxes. initializedLayout
     * resets both to 0, and goNextPage passes them on as int extras.
     */
    public static int mContactLessDelivery,mCurbsidePickup;
    /**
     * GST parts copied from named total segments in setPaymentDtails. They start at 0.0 and keep
     * their previous value when a later reply lacks the matching segment code. goNextPage forwards
     * all four.
     */
    public double mCgstAmt = 0.0, mSgstAmt = 0.0,mShippingCgstAmt = 0.0, mShippingSgstAmt = 0.0;
    /**
     * Static flag set in initializedLayout when any of the three slot settings is on. stepChanger
     * reads it to require a delivery date.
     */
    public static boolean mDeliverySlotEnable;
    /**
     * Slot list from deliveryTimeSuccess, given to SingleDeliveryTimeAdapter when the delivery
     * dialog is built.
     */
    private List<DeliverySlotModel> mDeliveryTimeList;
    private RecyclerView mDeliveryTimeListvw;
    private String mDeliveryCommentstr;

    private EditText mCouponEdit;
    private RelativeLayout mCouponLayout,mApplyLayout,mApplyRewardsPointsLayout;
    private ImageView mCartCouponIcon;

    private RelativeLayout mRewardsPointsLayout,mBaseRewardsLayout;
    private String mRewardsId;
    private ImageView mRewardsPointsIcon;
    private LinearLayout mCouponPointsLay;
    /**
     * mApplyPoints is 0 when no reward points are applied and otherwise holds the applied amount.
     * mEaringPoints is the balance from myRewardPointsSuccess. mMinimumPoints and mMaximumPoints
     * come from total segments and bound what may be applied.
     */
    private int mApplyPoints=0,mEaringPoints=0,mMinimumPoints=0,mMaximumPoints=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // sCheckoutActivity is set before initializedLayout so that Toasts raised during setup
        // already have a context.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_page_checkout);
        initToolBar();
        sendGoogleAnalytics("Order Checkout Screen");
        initNetworkError();
        sCheckoutActivity = this;
        mToolbarTitle.setText(AppConstants.getTextString(SingleCheckoutActivity.this,AppConstants.checkoutText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        // Clears stored address data before initializedLayout reads "shippingAddress" from
        // SharedPreference again.
        AppConstants.clearAddressData(SingleCheckoutActivity.this);
        initializedLayout();
    }

    /**
     * Sets up the whole screen when online, and otherwise shows the network error layout. Its
     * retry button calls this method again, which re-finds every view, re-registers the listeners
     * and restarts the loading chain.
     */
    private void initializedLayout() {
        if(InternetCheck.isInternetOn(SingleCheckoutActivity.this)) {
            iOSProgressShow();
            // Resets "product_type" to "" each time the screen is set up.
            SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "product_type", "");
            // The currency symbol must be read before setVariableProperties, which builds "symbol
            // 0.00" placeholder strings from it.
            mCurrenySymbol = SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "currency_symbol");
            networkLayout.setVisibility(View.GONE);

            // Two CheckoutController instances are kept. mCheckoutController handles
            // validateShippingAddress, getDeliveryTime and getBankList, while checkoutController
            // (created a few lines below) handles the wallet, getShippingMethods and
            // getShippingInfo.
            mCheckoutController = new CheckoutController(SingleCheckoutActivity.this);
            myCartController = new MyCartController(SingleCheckoutActivity.this);

            mProceedToPayment = (PlaceholderTextView) findViewById(R.id.proceedTopayment);
            checkoutController = new CheckoutController(this);
            mMainLayout = (LinearLayout) findViewById(R.id.payment_main_layout);
            mPaymentMethodListVw = (RecyclerView) findViewById(R.id.payment_method_list);
            mShippingMethodListVw = (RecyclerView) findViewById(R.id.shipping_method_list);
            mPaymentTitleLabel = (PlaceholderTextView) findViewById(R.id.payment_title_text);
            mPaymentShippinhOption = (PlaceholderTextView) findViewById(R.id.payment_select_shipping_option);
            mCurbsidePickupCheckBox = (AppCompatCheckBox) findViewById(R.id.curbside_pickup);
            mDeliverySlotTextVw = (PlaceholderTextView) findViewById(R.id.delivery_slot_text);
            mAddressLabelVw = (PlaceholderTextView) findViewById(R.id.address_label);
            mDeliverySlotLabelVw = (PlaceholderTextView) findViewById(R.id.delivery_slot_label);
            mChangeTextVw = (PlaceholderTextView) findViewById(R.id.change_address);
            mAddressCardView = (CardView) findViewById(R.id.address_card_view);
            mDeliverySlotCardView = (CardView) findViewById(R.id.delivery_slot_card_view);
            mAddressTextVw = (PlaceholderTextView) findViewById(R.id.address_text);
            mContactLessCheckBox = (AppCompatCheckBox) findViewById(R.id.contact_less_delivery);
            mUseWallet = (AppCompatCheckBox) findViewById(R.id.use_wallet);
            mPaymentView = (CardView) findViewById(R.id.payment_view);
            mPaymentSummary=(PlaceholderTextView)findViewById(R.id.payment_summary);
            mSubtotalLabel = (PlaceholderTextView) findViewById(R.id.payment_subtotal_label);
            mSubtotal = (PlaceholderTextView) findViewById(R.id.payment_subTotal);
            mShippingHandlingLabel = (PlaceholderTextView) findViewById(R.id.payment_shipping_label);
            mShippingHandling = (PlaceholderTextView) findViewById(R.id.payment_shippingCost);
            mTaxLabel = (PlaceholderTextView) findViewById(R.id.payment_tax_label);
            mTax = (PlaceholderTextView) findViewById(R.id.payment_tax);
            mDiscountLabel = (PlaceholderTextView) findViewById(R.id.payment_discount_label);
            mDiscount = (PlaceholderTextView) findViewById(R.id.payment_discount);
            mAmountLabel = (PlaceholderTextView) findViewById(R.id.payment_amount_label);
            mAmount = (PlaceholderTextView) findViewById(R.id.payment_amount);
            mWalletAmountLabel = (PlaceholderTextView) findViewById(R.id.wallet_payment_label);
            mWalletAmountValue = (PlaceholderTextView) findViewById(R.id.wallet_payment);
            mCgstLabel = (PlaceholderTextView) findViewById(R.id.cgst_tax_label);
            mCgstAmount = (PlaceholderTextView) findViewById(R.id.cgst_tax);
            mSgstLabel = (PlaceholderTextView) findViewById(R.id.sgst_tax_label);
            mSgstAmount = (PlaceholderTextView) findViewById(R.id.sgst_tax);
            mShippingCgstLabel = (PlaceholderTextView) findViewById(R.id.shipping_cgst_tax_label);
            mShippingCgstAmount = (PlaceholderTextView) findViewById(R.id.shipping_cgst_tax);
            mShippingSgstLabel = (PlaceholderTextView) findViewById(R.id.shipping_sgst_tax_label);
            mShippingSgstAmount = (PlaceholderTextView) findViewById(R.id.shipping_sgst_tax);
            mGstLay = (LinearLayout)findViewById(R.id.gst_layout);
            mRewardDiscountLayout=(RelativeLayout)findViewById(R.id.reward_discount_layout);
            mYouSpendLayout=(RelativeLayout)findViewById(R.id.you_spend_layout);
            mYouEarnLayout=(RelativeLayout)findViewById(R.id.you_earn_layout);
            mWalletAmontLayout=(RelativeLayout)findViewById(R.id.wallet_lay);
            mYouEarnLabel=(PlaceholderTextView)findViewById(R.id.you_earn_label);
            mYouEarn=(PlaceholderTextView)findViewById(R.id.you_earn);
            mYouSpendLabel=(PlaceholderTextView)findViewById(R.id.you_spend_label);
            mYouSpend=(PlaceholderTextView)findViewById(R.id.you_spend);
            mRewardDiscountLabel=(PlaceholderTextView)findViewById(R.id.reward_discount_label);
            mRewardDiscount=(PlaceholderTextView)findViewById(R.id.reward_discount);
            mCartCouponIcon = (ImageView) findViewById(R.id.cart_coupon_icon);
            mCouponLayout = (RelativeLayout) findViewById(R.id.coupon_layout);
            mApplyLayout = (RelativeLayout) findViewById(R.id.apply_coupon_layout);
            mCouponSubmit = (PlaceholderTextView) findViewById(R.id.coupon_submit);
            mApplyCoupon = (PlaceholderTextView) findViewById(R.id.apply_coupon);
            mCouponEdit = (EditText) findViewById(R.id.coupon_edit);
            mRewardsEdit= (EditText) findViewById(R.id.rewards_edit);
            mApplyRewardsPointsLayout=(RelativeLayout)findViewById(R.id.apply_rewards_layout);
            mRewardsPointsLayout=(RelativeLayout)findViewById(R.id.rewards_layout);
            mRewardspointsSubmit=(PlaceholderTextView)findViewById(R.id.rewards_submit);
            mApplyRewardsPoints=(PlaceholderTextView)findViewById(R.id.apply_rewards);
            mRewardsPointsIcon=(ImageView)findViewById(R.id.cart_rewards_icon);
            mRewardsPointsText =(PlaceholderTextView)findViewById(R.id.rewards_points_Text);
            mBaseRewardsLayout=(RelativeLayout)findViewById(R.id.base_rewards_layouts);
            mRewardDiscountLayout=(RelativeLayout)findViewById(R.id.reward_discount_layout);
            mMinMaxtext=(PlaceholderTextView)findViewById(R.id.rewards_min_max_points);
            mCouponPointsLay=(LinearLayout)findViewById(R.id.coupon_points_lay);
            mCartOption=(PlaceholderTextView)findViewById(R.id.cart_option);

            // Both method lists get a vertical LinearLayoutManager and no overscroll glow.
            // setHasFixedSize tells RecyclerView that adapter changes will not resize the list
            // view itself.
            mPaymentMethodListVw.setLayoutManager(new LinearLayoutManager(SingleCheckoutActivity.this));
            mPaymentMethodListVw.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mPaymentMethodListVw.setHasFixedSize(true);
            mShippingMethodListVw.setLayoutManager(new LinearLayoutManager(SingleCheckoutActivity.this));
            mShippingMethodListVw.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mShippingMethodListVw.setHasFixedSize(true);

            // These views all route to this class's onClick.
            mProceedToPayment.setOnClickListener(SingleCheckoutActivity.this);
            mChangeTextVw.setOnClickListener(SingleCheckoutActivity.this);
            mApplyLayout.setOnClickListener(this);
            mCouponSubmit.setOnClickListener(this);
            mApplyRewardsPointsLayout.setOnClickListener(this);
            mRewardspointsSubmit.setOnClickListener(this);
            mCartIcon.setVisibility(View.GONE);
            mSearchIcon.setVisibility(View.GONE);

            // Runs after every view is found and the currency symbol is loaded. mAddress is still
            // "" at this point, so the address text is set again further down once the address is
            // parsed.
            setVariableProperties();
            // Clears any bank code left from an earlier FPX attempt. goNextPage passes mBankCode
            // as the "bankCode" extra.
            mBankCode="";
            mContactLessDelivery = 0;
            // Restores a coupon saved under "couponCode", so the edit field and button label match
            // the cart state.
            checkcouponCode();
            // The contact-less option is shown only for delivery: "contact_less_delivery" must be
            // true and "isPickup" false. With both true, for example, it stays hidden.
            if (SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "contact_less_delivery")
                    && !SharedPreference.getInstance().getBoolean(this, "isPickup")) {
                mContactLessCheckBox.setVisibility(View.VISIBLE);
            } else {
                mContactLessCheckBox.setVisibility(View.GONE);
            }

            // The slot card is shown when any of "delivery_slot_option", "pickup_with_slot" or
            // "delivery_with_slot" is true. The same result is kept in mDeliverySlotEnable for
            // stepChanger.
            if (SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "delivery_slot_option")
                    || (SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "pickup_with_slot"))
                    || (SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "delivery_with_slot"))) {
                mDeliverySlotCardView.setVisibility(View.VISIBLE);
                mDeliverySlotEnable = true;
            } else {
                mDeliverySlotCardView.setVisibility(View.GONE);
                mDeliverySlotEnable = false;
            }

            mContactLessCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The checkbox state is turned into the 1/0 int that goNextPage sends.
                    mContactLessDelivery = isChecked ? 1: 0;
                }
            });

            // Reset before the visibility check, so a value from an earlier screen does not carry
            // into this order.
            mCurbsidePickup = 0;

            // Curbside pickup is offered only when the shop allows it and the order is a pickup,
            // which is the opposite of the contact-less rule above.
            if (SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "is_curbside_pickup")
                    && SharedPreference.getInstance().getBoolean(this, "isPickup")) {
                mCurbsidePickupCheckBox.setVisibility(View.VISIBLE);
            } else {
                mCurbsidePickupCheckBox.setVisibility(View.GONE);
            }

            mCurbsidePickupCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mCurbsidePickup = isChecked ? 1: 0;
                }
            });

            setLayoutVisibility();

            // Every state change calls AddDeductWalletAmount with the new state. This includes
            // programmatic setChecked calls from walletSuccess and saveShippingDetails, because
            // Android fires this listener whenever the checked state changes.
            mUseWallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    iOSProgressShow();
                    if(isChecked) {
                        checkoutController.AddDeductWalletAmount(null, true);
                    } else {
                        checkoutController.AddDeductWalletAmount(null, false);
                    }
                }
            });

            // Pay-now orders skip the address card and all address parsing. The later steps then
            // run without "shipping_name" and the s-prefixed keys being refreshed here.
            if(SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "is_pay_now")){
                mAddressCardView.setVisibility(View.GONE);
            } else {
                mAddressCardView.setVisibility(View.VISIBLE);
                // The saved "shippingAddress" JSON is turned into AddressDetails with the app's
                // shared Gson. Street and city have '+' replaced by spaces, so "12+Main+St"
                // displays as "12 Main St". The text has three lines: "street, city", "region, pin
                // code" and the mobile number.
                Gson gson = MyApplication.getGsonInstance();
                String address = SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "shippingAddress");
                AddressDetails addressDetails = gson.fromJson(address, AddressDetails.class);
                String street = addressDetails.getmStreet();
                String city= addressDetails.getmCity();
                mName = addressDetails.getmFname()+" "+addressDetails.getmLname();
                mAddress =  street.replace("+"," ")  + ", " + city.replace("+"," ") + "\n"+addressDetails.getmRegionName() + ", " + addressDetails.getmPinCode()+"\n"+addressDetails.getmMobileNumber();

                // Copies into "LocationFlag" the address part named by "LocationType". For
                // example, type "city" stores the city, and type "zipcode" stores the pin code. An
                // unrecognised type leaves "LocationFlag" unchanged. validateLocation later
                // compares this value with the same kind of field in the restriction list.
                if (SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "LocationType").equals("country")) {
                    SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "LocationFlag", addressDetails.getmCountryId());
                } else if (SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "LocationType").equals("state")) {
                    SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "LocationFlag", addressDetails.getmRegionName());
                } else if (SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "LocationType").equals("city")) {
                    SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "LocationFlag", addressDetails.getmCity());
                } else if (SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "LocationType").equals("location")) {
                    SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "LocationFlag", addressDetails.getmStreet());
                } else if (SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "LocationType").equals("zipcode")) {
                    SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "LocationFlag", addressDetails.getmPinCode());
                }


                // Saves the display name and the formatted three-line address under their own
                // keys, apart from the per-field values below.
                SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "shipping_name", mName);
                SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "shipping_address", mAddress);

                /*Shipping address*/
                SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "sFirstName", addressDetails.getmFname());
                // Each address part is also saved under its own s-prefixed key. City and street
                // use the same '+' to space replacement as the display text.
                SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "sLastName", addressDetails.getmLname());
                SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "sEmail", addressDetails.getmEmail());
                SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "sRegion", addressDetails.getmRegionName());
                SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "sRegionId", addressDetails.getmRegionId());
                SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "sRegionCode", addressDetails.getmRegionCode());
                SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "sCity", city.replace("+"," "));
                SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "sCountryId", addressDetails.getmCountryId());
                SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "sStreet", street.replace("+"," "));
                SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "sTelephone", addressDetails.getmMobileNumber());
                SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "sPostCode", addressDetails.getmPinCode());
                // The area id is saved only for shops using area-based addresses.
                if (SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "is_area_address")) {
                    SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "sAreaId", addressDetails.getmAreaId());
                }
                // Coordinates and address type are saved only in marketplace store-list mode.
                if (SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "is_market_place_store_list")) {
                    SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "sLatitude", addressDetails.getmLatitude());
                    SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "sLongitude", addressDetails.getmLongitude());
                    SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "sAddressType", addressDetails.getmAddressType());
                }
                // Done here rather than in setVariableProperties because mAddress is only known
                // now.
                mAddressTextVw.setText(mAddress);
            }


            // A tap loads slots through loadDeliverySlot. The dialog opens from
            // deliveryTimeSuccess only when that list is non-empty.
            mDeliverySlotTextVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadDeliverySlot();
                }
            });

            // Reward points need the feature flag set to "1" and a logged-in customer. The
            // reward-points reply then loads the shipping methods. Otherwise marketplace single-seller
            // stores check the address with the server before loading shipping.
            if (SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "reward_points")
                    .equals("1") && !SharedPreference.getInstance().getString(getApplicationContext(), "customer_token").equals("empty")) {
                mApplyRewardsPointsLayout.setVisibility(View.VISIBLE);
                myCartController.getMyRewardPoints();
            } else {
                mRewardDiscountLayout.setVisibility(View.GONE);
                if(SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "is_market_place_store_list")
                        && SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "is_market_place_store_location")
                        && SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "is_market_place_store_sigle_seller")) {
                    // The reply arrives through shippingAddressSuccess, which continues with
                    // loadShippingMethod, or through shippingAddressFailure, which opens
                    // ChangeAddress and closes this screen.
                    iOSProgressShow();
                    mCheckoutController.validateShippingAddress();
                } else {
                    loadShippingMethod();
                }
            }


        } else {
            // Offline branch: the main layout is hidden and the network layout shown. The retry
            // listener runs the whole setup again once the connection check passes.
            iOSProgressHide();
            mMainLayout = (LinearLayout) findViewById(R.id.payment_main_layout);
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iOSProgressShow();
                    initializedLayout();
                }
            });
        }

    }

    /**
     * Shows the reward rows (discount, you spend, you earn, apply points) only for a logged-in
     * customer with "reward_points" equal to "1". A guest, whose "customer_token" reads "empty",
     * gets all four hidden even when the feature is on.
     */
    private  void setLayoutVisibility(){
        if(!SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "customer_token").equals("empty") &&
                SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "reward_points").equals("1")){
            mRewardDiscountLayout.setVisibility(View.VISIBLE);
            mYouSpendLayout.setVisibility(View.VISIBLE);
            mYouEarnLayout.setVisibility(View.VISIBLE);
            mApplyRewardsPointsLayout.setVisibility(View.VISIBLE);
        }else{
            mRewardDiscountLayout.setVisibility(View.GONE);
            mYouSpendLayout.setVisibility(View.GONE);
            mYouEarnLayout.setVisibility(View.GONE);
            mApplyRewardsPointsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the localized labels, fonts and colours for the checkout widgets. The checkbox text
     * colours are set to black first and then to gray further down, so the gray calls are the ones
     * in effect.
     */
    private void setVariableProperties() {
        CustomBackground.setTextProperties1(mCartOption, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.cartOptionText),robotoRegular);
        CustomBackground.setTextBackground1(mProceedToPayment, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.placeMyOrderText),robotoMedium);
        CustomBackground.setTextProperties1(mPaymentShippinhOption, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.selectShipingOptionText)+" :",robotoRegular);
        CustomBackground.setTextProperties1(mPaymentTitleLabel, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.selectPaymentMethodText),robotoRegular);
        CustomBackground.setCheckBoxColor(mContactLessCheckBox, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.contactLessDelivery),robotoMedium);
        CustomBackground.setCheckBoxColor(mUseWallet, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.useWallet),robotoMedium);
        CustomBackground.setCheckBoxColor(mCurbsidePickupCheckBox, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.curbsidePickup),robotoMedium);
        CustomBackground.setTextPropertyWithColor(mAddressTextVw, mAddress, robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextProperties1(mDeliverySlotLabelVw, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.deliveryDateAndTime),robotoRegular);
        CustomBackground.setTextProperties1(mPaymentSummary, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.paymentSummaryText),robotoRegular);
        CustomBackground.setTextProperties1(mSubtotalLabel, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.subTotalText),robotoRegular);
        CustomBackground.setTextProperties1(mShippingHandlingLabel, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.paymentShippingHandlingText),robotoRegular);
        CustomBackground.setTextProperties1(mTaxLabel, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.taxText),robotoRegular);
        CustomBackground.setTextProperties1(mWalletAmountLabel, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.walletAmount),robotoRegular);
        CustomBackground.setTextProperties(mAmountLabel, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.amountPayableText),robotoRegular);
        CustomBackground.setTextProperties(mYouEarnLabel, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.youEarnLabelText),robotoRegular);
        CustomBackground.setTextProperties(mYouSpendLabel, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.youSpendLabelText),robotoRegular);
        CustomBackground.setTextProperties(mRewardDiscountLabel, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.rewardDiscountText),robotoRegular);
        CustomBackground.setTextProperties1(mRewardDiscountLabel, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.rewardDiscountText),robotoRegular);
        CustomBackground.setTextProperties1(mCgstLabel, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.cgstText),robotoRegular);
        CustomBackground.setTextProperties1(mSgstLabel, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.sgstText),robotoRegular);
        CustomBackground.setTextProperties1(mShippingCgstLabel, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.shippingCgstText),robotoRegular);
        CustomBackground.setTextProperties1(mShippingSgstLabel, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.shippingSgstText),robotoRegular);
        CustomBackground.setCouponButtonBackground(mCouponSubmit, CustomBackground.mThemeColor1);
        mContactLessCheckBox.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        mCurbsidePickupCheckBox.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        mUseWallet.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        mDeliverySlotTextVw.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mBlackColor)));
        mCouponSubmit.setTypeface(robotoRegular);
        mCouponEdit.setTypeface(robotoRegular);
        mRewardspointsSubmit.setTypeface(robotoRegular);
        mRewardsEdit.setTypeface(robotoRegular);
        mRewardsEdit.setHint(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.rewardsText));
        CustomBackground.setTextPropertyWithColor(mApplyCoupon, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.cartApplyCouponText),robotoLight, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mApplyRewardsPoints, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.cartApplyRewardspointsText),robotoLight, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mMinMaxtext,"",robotoMedium,CustomBackground.mRedColor);
        mCouponEdit.setHint(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.couponText));

        // Pickup orders hide the change-address link and label the card as the store pickup
        // address. Delivery orders show the link and the delivery-address label.
        if (SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "isPickup")) {
            mChangeTextVw.setVisibility(View.GONE);
            CustomBackground.setTextProperties1(mAddressLabelVw, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.storePickupAddress),robotoRegular);
        } else {
            mChangeTextVw.setVisibility(View.VISIBLE);
            CustomBackground.setTextProperties1(mAddressLabelVw, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.deliveryAddressText),robotoRegular);
        }
        CustomBackground.setDeliverySlotBackground(mDeliverySlotTextVw, CustomBackground.mNormalGray,CustomBackground.mBlackColor,robotoRegular);

        mCurbsidePickupCheckBox.setTextColor(Color.parseColor(CustomBackground.mNormalGray));
        mContactLessCheckBox.setTextColor(Color.parseColor(CustomBackground.mNormalGray));
        mUseWallet.setTextColor(Color.parseColor(CustomBackground.mNormalGray));

        // Amount fields start blank or at "symbol 0.00" until setPaymentDtails fills them from the
        // totals.
        CustomBackground.setTextProperties(mSubtotal, "", robotoRegular);
        CustomBackground.setTextProperties(mShippingHandling, "", robotoRegular);
        CustomBackground.setTextProperties(mTax, "", robotoRegular);
        CustomBackground.setTextProperties(mWalletAmountValue, mCurrenySymbol+" 0.00", robotoRegular);

        CustomBackground.setTextProperties(mYouEarn, "", robotoRegular);
        CustomBackground.setTextProperties(mYouSpend, "", robotoRegular);
        CustomBackground.setTextProperties(mRewardDiscount, "", robotoRegular);

        CustomBackground.setTextProperties(mDiscount, "", robotoRegular);
        CustomBackground.setTextProperties1(mDiscountLabel, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.discountText),robotoRegular);
        CustomBackground.setTextProperties(mCgstAmount, mCurrenySymbol+" 0.00", robotoRegular);
        CustomBackground.setTextProperties(mSgstAmount, mCurrenySymbol+" 0.00", robotoRegular);
        CustomBackground.setTextProperties(mShippingCgstAmount, mCurrenySymbol+" 0.00", robotoRegular);
        CustomBackground.setTextProperties(mShippingSgstAmount, mCurrenySymbol+" 0.00", robotoRegular);

    }

    /**
     * Stores the chosen slot id, date and time label and shows them as "date ( time )". For
     * example, date D with time "10-11" reads "D ( 10-11 )". mDeliveryDatestr becoming non-empty
     * here is what clears stepChanger's date check.
     */
    public void setDeliverySlot(String slot, String date, String timeSlot) {
        mDeliverySlot = slot;
        mDeliveryDatestr = date;
        mDeliveryTimeStr = timeSlot;
        mDeliverySlotTextVw.setText(mDeliveryDatestr + " ( " + mDeliveryTimeStr + " )");
    }

    /**
     * Place-order gate, run after the location checks in onClick. It first requires a delivery
     * date when slots are enabled, then branches on paymentMethodCode. Direct methods go to
     * goNextPage, "paytm" may ask for a promo code first, "fpx" fetches the bank list, and other
     * codes show chooseAnotherPaymentText. paymentMethodCode starts as "", so with no method
     * chosen the last else runs rather than the null check.
     */
    private void stepChanger() {
        if (mDeliverySlotEnable && mDeliveryDatestr.equals("")) {
            Toast.makeText(SingleCheckoutActivity.sCheckoutActivity, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.deliveryDateMandatoryError),
                    Toast.LENGTH_SHORT).show();
        } else {
            if (paymentMethodCode != null) {
                // Codes are matched case-insensitively. "free" is the code refreshTotals sets when
                // nothing is payable.
                if (paymentMethodCode.equalsIgnoreCase("paygate")
                        || paymentMethodCode.equalsIgnoreCase("expresspay_checkout")
                        || paymentMethodCode.equalsIgnoreCase("paylater")
                        || paymentMethodCode.equalsIgnoreCase("fpx-mandate")
                        || paymentMethodCode.equalsIgnoreCase("aune_stripe")
                        || paymentMethodCode.equalsIgnoreCase("free")
                        || paymentMethodCode.equalsIgnoreCase("paypal_express")
                        || paymentMethodCode.equalsIgnoreCase("braintree")
                        || paymentMethodCode.equalsIgnoreCase("braintree_paypal")
                        || paymentMethodCode.equalsIgnoreCase("checkmo")
                        || paymentMethodCode.equalsIgnoreCase("cashondelivery")
                        || paymentMethodCode.equalsIgnoreCase("paytabs")
                        || paymentMethodCode.equalsIgnoreCase("razorpay")
                        || paymentMethodCode.equalsIgnoreCase("telr_telrpayments")
                        || paymentMethodCode.equalsIgnoreCase("firstdatahosted")
                        || paymentMethodCode.equalsIgnoreCase("creditcard")
                ) {
                    goNextPage();
                } else if (paymentMethodCode.equalsIgnoreCase("paytm")) {
                    // The "paytm" setting is a JSON array, and only its first object is read. With
                    // promo_status "1", the local_validation flag and comma-separated promo_code
                    // list are saved and the promo dialog decides when to continue. Any other
                    // status, an empty array or a blank setting goes straight on. A parse error is
                    // only printed, so the tap does nothing further.
                    mPaytmStr = SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "paytm");
                    if (mPaytmStr.toString().trim().length() > 0) {
                        try {
                            JSONArray jsonarrayPaytm = new JSONArray(mPaytmStr);
                            if (jsonarrayPaytm.length() > 0) {
                                JSONObject jsonObjectPaytm = jsonarrayPaytm.getJSONObject(0);
                                if (jsonObjectPaytm.getString("promo_status").equals("1")) {
                                    mLocalValidation = jsonObjectPaytm.getString("local_validation");
                                    mPromoCodeStr = jsonObjectPaytm.getString("promo_code");
                                    showPromocodeDialog();
                                } else {
                                    goNextPage();
                                }
                            } else {
                                goNextPage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        goNextPage();
                    }

                } else if (paymentMethodCode.equalsIgnoreCase("fpx")) {
                    // The bank code is cleared before fetching. bankListSuccess then shows the
                    // bank dialog, or a noBanksFound toast when the list is empty.
                    iOSProgressShow();
                    mBankCode="";
                    mCheckoutController.getBankList();
                } else {
                    snackBar(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.chooseAnotherPaymentText));
                }
            } else {
                snackBar(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.selectPayementMethodText));
            }
        }
    }


    /**
     * Starts the slot request. deliveryTimeSuccess or deliveryTimeFailure then calls
     * iOSProgressHide.
     */
    public void loadDeliverySlot() {
        iOSProgressShow();
        mCheckoutController.getDeliveryTime();
    }

    /**
     * Shows the validAddress message and leaves through goBack, which runs the same cleanup as the
     * back key.
     */
    public void inValidAddress() {
        iOSProgressHide();
        Toast.makeText(SingleCheckoutActivity.this,
                AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.validAddress),
                Toast.LENGTH_LONG).show();
        goBack();
    }

    /**
     * Replaces the shipping list with the given one and binds a new adapter, which receives this
     * activity. The main layout first becomes visible here. Nested scrolling is turned off so the
     * list scrolls with the page.
     */
    public void getShippingMethod(List<ShippingMethod> body) {
        shippingMethods = new ArrayList<>();
        shippingMethods = body;
        ViewCompat.setNestedScrollingEnabled(mShippingMethodListVw,false);
        SinglePageShippingMethodAdapter shippingMethodAdapter = new SinglePageShippingMethodAdapter(SingleCheckoutActivity.this,shippingMethods);
        mShippingMethodListVw.setAdapter(shippingMethodAdapter);
        ViewCompat.setNestedScrollingEnabled(mShippingMethodListVw,false);

        mMainLayout.setVisibility(View.VISIBLE);
    }

    public void shippingMethodFailure(String body) {
        iOSProgressHide();
        Toast.makeText(sCheckoutActivity, body, Toast.LENGTH_SHORT).show();
    }

    /**
     * A wallet failure hides the use-wallet option entirely, so it cannot be toggled again on this
     * screen.
     */
    public void walletFailure(String body) {
        iOSProgressHide();
        mUseWallet.setVisibility(View.GONE);
        Toast.makeText(sCheckoutActivity, body, Toast.LENGTH_SHORT).show();
    }

    /**
     * Labels the checkbox with the balance, for example "Use wallet (symbol 120.50)" when
     * mPriceFormat is 2, and refreshes shipping info. A negative balance disables the box and
     * forces it on, which fires its listener and deducts the wallet. A positive balance enables
     * it, and zero disables it while keeping its current state.
     */
    public void walletSuccess(double walletAmount) {
        mWalletBalance = walletAmount;
        mUseWallet.setText(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.useWallet)
                +" ("+ mCurrenySymbol+" "+AppConstants.convertNumberArabicToEnglish(String.format("%."+CustomBackground.mPriceFormat+"f", mWalletBalance))+")");
        mUseWallet.setVisibility(View.VISIBLE);
        loadShippingInfo();

        if(mWalletBalance < 0.0) {
            mUseWallet.setEnabled(false);
            if(!mUseWallet.isChecked()) {
                mUseWallet.setChecked(true);
            }
        } else if (mWalletBalance > 0.0){
            mUseWallet.setEnabled(true);
        } else {
            mUseWallet.setEnabled(false);
        }
    }

    /**
     * Takes the method at the given position in shippingMethods. A non-empty error message on it
     * is shown and the screen is left.
     */
    public void saveShippingDetails(int position) {
        shippingMethod = shippingMethods.get(position).getMethodCode();
        shippingMethodName = shippingMethods.get(position).getMethodTitle();
        shippingCarrierName = shippingMethods.get(position).getCarrierTitle();
        shippingCarrier =   shippingMethods.get(position).getCarrierCode();
        String errorMessge = shippingMethods.get(position).getErrorMessage();
        if(errorMessge!=null && errorMessge.length()>0){
            Toast.makeText(SingleCheckoutActivity.this,errorMessge, Toast.LENGTH_LONG).show();
            goBack();
        }else{
            // With the wallet feature on, the wallet deduction is removed before totals are
            // fetched again. A checked box is unchecked so its listener sends false, and an
            // unchecked box gets the false call directly. In both cases only one call goes out.
            iOSProgressShow();
            if (SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "wallet_info")) {
                if(mUseWallet.isChecked()) {
                    mUseWallet.setChecked(false);
                } else {
                    checkoutController.AddDeductWalletAmount(null,false);
                }
            } else {
                loadShippingInfo();
            }
        }
    }

    /**
     * The identifier is set to the same value as the code, and stepChanger and goNextPage read
     * both.
     */
    public void savePaymentDetails(int position) {
        paymentMethodName = paymentMthodList.get(position).getTitle();
        paymentMethodCode = paymentMthodList.get(position).getCode();
        paymentIdentifier = paymentMthodList.get(position).getCode();
    }

    /**
     * Builds the payment list and price summary from a PaymentInfo reply. For a pending-order
     * confirmation that is not pay-now, only the first "paylater" method is kept. Otherwise every
     * method except "paypal_express_bml" and "paylater" is kept. For example, codes [checkmo,
     * paylater, paypal_express_bml] give [checkmo] normally and [paylater] in pending mode.
     * Pending mode yields an empty list when no paylater method is present.
     */
    public void setPaymentDtails(PaymentInfo paymentInfo) {

        this.paymentInfo = paymentInfo;
        paymentMthodList =new ArrayList<>();
        for(int i=0;i<paymentInfo.getPaymentMethods().size();i++) {
            if (SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "is_pending_order_conformation")
                    && !SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "is_pay_now")) {
                if (paymentInfo.getPaymentMethods().get(i).getCode().equalsIgnoreCase("paylater")) {
                    PaymentMethod method = new PaymentMethod();
                    method.setCode(paymentInfo.getPaymentMethods().get(i).getCode());
                    method.setTitle(paymentInfo.getPaymentMethods().get(i).getTitle());
                    paymentMthodList.add(method);
                    break;
                }
            } else if(!paymentInfo.getPaymentMethods().get(i).getCode().equalsIgnoreCase("paypal_express_bml")
                    && !paymentInfo.getPaymentMethods().get(i).getCode().equalsIgnoreCase("paylater")) {
                PaymentMethod method = new PaymentMethod();
                method.setCode(paymentInfo.getPaymentMethods().get(i).getCode());
                method.setTitle(paymentInfo.getPaymentMethods().get(i).getTitle());
                paymentMthodList.add(method);
            }
        }
        paymentmethodAdapter=new SinglePagePaymentmethodAdapter(SingleCheckoutActivity.this,paymentMthodList);
        mPaymentMethodListVw.setAdapter(paymentmethodAdapter);
        ViewCompat.setNestedScrollingEnabled(mPaymentMethodListVw,false);
        // Reads named total segments by code. Reward spend and earn values are cast to int, so
        // 150.0 shows as "150 points". The reward deduction is shown as its absolute value, so
        // -25.5 appears as "25.50" when mPriceFormat is 2. The min and max segments set the bounds
        // that the reward-points submit checks.
        for(int i=0;i<paymentInfo.getTotals().getTotalSegments().size();i++) {
            if (paymentInfo.getTotals().getTotalSegments().get(i).getCode().equals("rewards-spend")) {
                mYouSpend.setText((int) paymentInfo.getTotals().getTotalSegments().get(i).getValue()
                        + " " + AppConstants.getTextString(getApplicationContext(), AppConstants.pointsLabelText));
            } else if (paymentInfo.getTotals().getTotalSegments().get(i).getCode().equals("rewards-deduction")) {
                mRewardDiscount.setText(mCurrenySymbol + " " +
                        AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", Math.abs(paymentInfo.getTotals().getTotalSegments().get(i).getValue()))));
            } else if (paymentInfo.getTotals().getTotalSegments().get(i).getCode().equals("rewards-total")) {
                mYouEarn.setText((int) paymentInfo.getTotals().getTotalSegments().get(i).getValue()
                        + " " + AppConstants.getTextString(getApplicationContext(), AppConstants.pointsLabelText));

            } else if (paymentInfo.getTotals().getTotalSegments().get(i).getCode().equals("wallet_amount")) {
                paymentInfo.getTotals().getTotalSegments().get(i).getValue();

            }else if (paymentInfo.getTotals().getTotalSegments().get(i).getCode().equals("cgst_amount")) {
                mCgstAmt = paymentInfo.getTotals().getTotalSegments().get(i).getValue();
                mCgstAmount.setText(mCurrenySymbol + " " +
                        AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", mCgstAmt)));
            } else if (paymentInfo.getTotals().getTotalSegments().get(i).getCode().equals("sgst_amount")) {
                mSgstAmt = paymentInfo.getTotals().getTotalSegments().get(i).getValue();
                mSgstAmount.setText(mCurrenySymbol + " " +
                        AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", mSgstAmt)));
            } else if (paymentInfo.getTotals().getTotalSegments().get(i).getCode().equals("shipping_cgst_amount")) {
                mShippingCgstAmt = paymentInfo.getTotals().getTotalSegments().get(i).getValue();
                mShippingCgstAmount.setText(mCurrenySymbol + " " +
                        AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", mShippingCgstAmt)));
            } else if (paymentInfo.getTotals().getTotalSegments().get(i).getCode().equals("shipping_sgst_amount")) {
                mShippingSgstAmt = paymentInfo.getTotals().getTotalSegments().get(i).getValue();
                mShippingSgstAmount.setText(mCurrenySymbol + " " +
                        AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", mShippingSgstAmt)));
            }
            else if (paymentInfo.getTotals().getTotalSegments().get(i).getCode().equals("rewards-spend-min-points")) {
                
                mMinimumPoints = (int) paymentInfo.getTotals().getTotalSegments().get(i).getValue();

            }else if (paymentInfo.getTotals().getTotalSegments().get(i).getCode().equals("rewards-spend-max-points")) {

                mMaximumPoints = (int) paymentInfo.getTotals().getTotalSegments().get(i).getValue();
            }
        }
        // Hides the reward input when either bound is 0. showAppliedPoints, called next, decides
        // visibility again and also requires a positive point balance.
        if(mMinimumPoints == 0 || mMaximumPoints == 0){
            mRewardsPointsLayout.setVisibility(View.GONE);
            mMinMaxtext.setVisibility(View.GONE);
        }
        showAppliedPoints();

        // Builds the hint from the min and max just read, in the form "* can apply minimum 100
        // points to maximum 500 points" using localized words.
        mMinMaxtext.setText("* "+AppConstants.getTextString(SingleCheckoutActivity.this,
                AppConstants.youCanApply)+" "
                +AppConstants.getTextString(SingleCheckoutActivity.this,
                AppConstants.minimum)+" "+mMinimumPoints+" "+
                AppConstants.getTextString(SingleCheckoutActivity.this,
                        AppConstants.pointsLabelText)+" "+
                AppConstants.getTextString(SingleCheckoutActivity.this,
                        AppConstants.toText)+ " " +
                AppConstants.getTextString(SingleCheckoutActivity.this,
                AppConstants.maximum)+" "+mMaximumPoints+" "+
                AppConstants.getTextString(SingleCheckoutActivity.this,
                        AppConstants.pointsLabelText));

        // Subtotal, shipping, tax and discount are shown as returned. Only the payable amount is
        // the base grand total times the current currency rate, so a base total of 100 at rate 0.5
        // shows 50.00.
        mSubtotal.setText(mCurrenySymbol + " " + 
               AppConstants.convertNumberArabicToEnglish(String.format("%."+CustomBackground.mPriceFormat+"f",
                paymentInfo.getTotals().getSubtotal())));
        mShippingHandling.setText(mCurrenySymbol + " " + 
                AppConstants.convertNumberArabicToEnglish(String.format("%."+CustomBackground.mPriceFormat+"f",
                paymentInfo.getTotals().getShippingAmount())));
        mTax.setText(mCurrenySymbol + " " +
                AppConstants.convertNumberArabicToEnglish(String.format("%."+CustomBackground.mPriceFormat+"f",
               paymentInfo.getTotals().getTaxAmount())));
        mDiscount.setText(mCurrenySymbol + " " + 
                AppConstants.convertNumberArabicToEnglish(String.format("%."+CustomBackground.mPriceFormat+"f",
                paymentInfo.getTotals().getDiscountAmount())));
        mAmount.setText(mCurrenySymbol + " " + 
                AppConstants.convertNumberArabicToEnglish(String.format("%."+CustomBackground.mPriceFormat+"f",
                paymentInfo.getTotals().getBaseGrandTotal()*AppConstants.getCurrentCurrencyrate(getApplicationContext()))));

        // The wallet line is reset to "symbol 0.00" on every totals update. The value of the
        // wallet_amount segment is not shown here.
        mWalletAmountValue.setText(mCurrenySymbol+" 0.00");

        iOSProgressHide();
        // The free-order check runs only when the wallet feature is on.
        if (SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "wallet_info")) {
            refreshTotals();
        }
        }

    /**
     * When the base grand total is exactly 0.0, the payment method is set to "free" and the list
     * is cleared. stepChanger accepts "free" and goes straight to the next page.
     */
    private void refreshTotals() {
        if(paymentInfo.getTotals().getBaseGrandTotal() == 0.0) {
            paymentIdentifier = "free";
            paymentMethodCode = "free";
            paymentMethodName = "No Payment Information Required";
            List<PaymentMethod> paymentMethodList =new ArrayList<>();
            paymentmethodAdapter=new SinglePagePaymentmethodAdapter(SingleCheckoutActivity.this,paymentMethodList);
            mPaymentMethodListVw.setAdapter(paymentmethodAdapter);
            ViewCompat.setNestedScrollingEnabled(mPaymentMethodListVw,false);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_address:
                startActivity(new Intent(SingleCheckoutActivity.this, ChangeAddress.class));
                break;

            case R.id.proceedTopayment:
                // The prefix test compares case-insensitively and first checks lengths, so the
                // substring cannot go out of range. For example, State "Abc" with LocationFlag
                // "abc-12" stores "Abc".
                if(SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "is_zipcode_location_edit")) { //Reduce the location flag to the state when it starts with it
                    String mState = SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "State");
                    String mLocation = SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "LocationFlag");
                    if(mState.length() > 0 && mLocation.length() >= mState.length() && mState.equalsIgnoreCase(mLocation.substring(0, mState.length()))) {
                       SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "LocationFlag", mState);
                    }
                }

                // A "location_checking" value of "0" skips location checks. "1" requires a
                // LocationFlag other than "empty" that validateLocation finds in the restriction
                // data. Any other value, including "empty", shows the noStore message.
                String locationSharing = SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "location_checking");
                if(locationSharing.equalsIgnoreCase("0")) {
                    stepChanger();
                } else {
                    if (!locationSharing.equalsIgnoreCase("empty")) {
                        if (locationSharing.equals("1")) {
                            if (SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "LocationFlag").equals("empty")) {
                                Toast.makeText(SingleCheckoutActivity.sCheckoutActivity, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.noStore), Toast.LENGTH_SHORT).show();
                            } else {
                                if (!validateLocation()) {
                                    Toast.makeText(SingleCheckoutActivity.sCheckoutActivity, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.noStore), Toast.LENGTH_SHORT).show();
                                } else {
                                    stepChanger();
                                }
                            }
                        } else {
                            Toast.makeText(SingleCheckoutActivity.sCheckoutActivity, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.noStore), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SingleCheckoutActivity.sCheckoutActivity, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.noStore), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Toggles the coupon input and turns the arrow icon 180 degrees while it is open.
            case R.id.apply_coupon_layout:
                if (mCouponLayout.getVisibility() == View.GONE) {
                    mCartCouponIcon.setRotation(180);
                    mCouponLayout.setVisibility(View.VISIBLE);
                } else {
                    mCartCouponIcon.setRotation(0);
                    mCouponLayout.setVisibility(View.GONE);
                }
                break;
            // The button label chooses the action: submitText applies the typed code, and any
            // other label removes the saved one. Removal still needs non-blank text, which
            // checkcouponCode provides by filling the disabled field with the saved code. The
            // result arrives through couponUpdated or couponUpdateFailure.
            case R.id.coupon_submit:
                if (mCouponEdit.getText().toString().trim().length() == 0) {
                    snackBar(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.enterCouponText));
                } else {
                    if (mCouponSubmit.getText().toString().equals(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.submitText))) {
                        iOSProgressShow();
                        eventGoogleAnalytics("Coupon", "Apply");
                        myCartController.updateCouponCode(true, mCouponEdit.getText().toString().trim());
                    } else {
                        iOSProgressShow();
                        eventGoogleAnalytics("Coupon", "Remove");
                        myCartController.updateCouponCode(false, "");
                    }
                }
                break;
            // With nothing applied, the typed amount must fall within [mMinimumPoints,
            // mMaximumPoints]. With min 100 and max 500, for example, 250 is sent and 50 shows
            // validRewardPoints. mApplyPoints is set before the request so
            // mySumbitRewardPointsSuccess shows the applied message. With points already applied,
            // the same button sends "0" to remove them.
            case R.id.rewards_submit :
                mRewardsId = mRewardsEdit.getText().toString();

                if(mApplyPoints == 0){
                    if (mRewardsEdit.getText().toString().trim().length() > 0 && mMinimumPoints <= Integer.parseInt(mRewardsEdit.getText().toString().trim()) &&
                            mMaximumPoints >= Integer.parseInt(mRewardsEdit.getText().toString().trim())) {
                        mApplyPoints =Integer.parseInt(mRewardsEdit.getText().toString().trim()) ;
                        iOSProgressShow();
                        eventGoogleAnalytics("Rewardspoints", "Apply");
                        myCartController.sumbitRewardsPoints(mRewardsEdit.getText().toString().trim());
                    }else
                    {
                        Toast.makeText(SingleCheckoutActivity.this, AppConstants.getTextString(SingleCheckoutActivity.this,
                                AppConstants.validRewardPoints), Toast.LENGTH_SHORT).show();
                    }

                }else{
                        iOSProgressShow();
                        eventGoogleAnalytics("Rewardspoints", "Remove");
                        mApplyPoints= 0 ;
                        myCartController.sumbitRewardsPoints("0");
                }
                break ;
        }
    }
    /**
     * Checks whether the saved location flag matches one of the restricted locations.
     */
    public boolean validateLocation() {
        // The field compared depends on "LocationType", for example "city" for city and "zipcode"
        // for zipcode, and is matched case-insensitively against "LocationFlag". The first match
        // stops the loop. An unknown type compares "" with the flag, and a JSON error leaves the
        // result false.
        boolean mDataHave = false;
        JSONArray mJsonarray;
        try {
            mJsonarray = new JSONArray(SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "Location_restriction_data"));
            for (int i = 0; i < mJsonarray.length(); i++) {
                JSONObject jsonObject = mJsonarray.getJSONObject(i);
                String mValue = "";
                if (SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "LocationType").equals("country")) {
                    mValue = jsonObject.getString("country_name");
                } else if (SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "LocationType").equals("state")) {
                    mValue = jsonObject.getString("region_name");
                } else if (SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "LocationType").equals("city")) {
                    mValue = jsonObject.getString("city");
                } else if (SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "LocationType").equals("location")) {
                    mValue = jsonObject.getString("location");
                } else if (SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "LocationType").equals("zipcode")) {
                    mValue = jsonObject.getString("zipcode");
                }
                if (mValue.equalsIgnoreCase(SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "LocationFlag"))) {
                    mDataHave = true;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mDataHave;
    }

    public void showPromocodeDialog() {
        // Built again on each call and not cancelable, so the user has to apply or decline. The
        // width is 90% of the screen.
        mPromoDialog = new Dialog(SingleCheckoutActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View promodialog = inflater.inflate(R.layout.promo_code_dialog, null);
        mPromoDialog.setContentView(promodialog);
        mPromoLayout = (LinearLayout) promodialog.findViewById(R.id.promo_layout);
        mPromoHeader = (PlaceholderTextView) promodialog.findViewById(R.id.promo_header);
        mPromoBody = (PlaceholderTextView) promodialog.findViewById(R.id.promo_body);
        mPromoApply = (PlaceholderTextView) promodialog.findViewById(R.id.promo_apply);
        mPromoCancel = (PlaceholderTextView) promodialog.findViewById(R.id.promo_cancel);
        mPromoView = (View) promodialog.findViewById(R.id.promo_view);
        mPromoCode = (EditText) promodialog.findViewById(R.id.promo_code);
        mPromoDialog.setCancelable(false);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        mPromoDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPromoDialog.show();
        CustomBackground.setDialogBackground(mPromoLayout);
        CustomBackground.setEditTextBackground(mPromoCode, robotoRegular);
        mPromoHeader.setTypeface(robotoMedium);
        mPromoHeader.setText(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.promoCodeText));
        mPromoBody.setText(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.promoCodeMessage));
        mPromoApply.setText(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.applyText));
        mPromoCancel.setText(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.dontHaveText));
        mPromoHeader.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        mPromoBody.setTextColor(Color.parseColor(CustomBackground.mBlackGrey));
        mPromoCode.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        mPromoBody.setTypeface(robotoRegular);
        mPromoApply.setTypeface(robotoRegular);
        mPromoCancel.setTypeface(robotoRegular);
        mPromoView.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor1));
        mPromoApply.setTextColor(Color.parseColor(CustomBackground.mThemeColor1));
        mPromoCancel.setTextColor(Color.parseColor(CustomBackground.mRedColor));
        mPromoApply.setAllCaps(true);
        mPromoCancel.setAllCaps(true);

        mPromoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With local_validation "1", the trimmed input must exactly match one
                // comma-separated entry of promo_code. For "A1,B2", "B2" passes but "b2" does not,
                // and for "A1, B2" the entry " B2" keeps its space, so "B2" is rejected.
                if (mPromoCode.getText().toString().trim().length() > 0) {
                    if (mLocalValidation.equals("1")) {
                        String[] promo = mPromoCodeStr.split(",");
                        boolean mSuccess = false;
                        for (int i = 0; i < promo.length; i++) {
                            if (promo[i].equals(mPromoCode.getText().toString().trim())) {
                                mSuccess = true;
                                break;
                            }
                        }
                        if (mSuccess) {
                            mvalidPromoCode = mPromoCode.getText().toString().trim();
                            mPromoDialog.dismiss();
                            goNextPage();
                        } else {
                            mvalidPromoCode = "";
                            Toast.makeText(SingleCheckoutActivity.this, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.invalidPromodeError), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // When the code is not checked on the device, it is stored, the dialog
                        // closes and the code is passed on to the next page.
                        mvalidPromoCode = mPromoCode.getText().toString().trim();
                        mPromoDialog.dismiss();
                        goNextPage();
                    }
                } else {
                    Toast.makeText(SingleCheckoutActivity.this, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.promocodeMandatoryError),
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        mPromoCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Declining clears any promo code and still continues to the next page.
                    mvalidPromoCode = "";
                    mPromoDialog.dismiss();
                    goNextPage();
            }
        });
    }

    /**
     * Builds and shows the slot dialog at full width and 90% of the screen height. It lists
     * mDeliveryTimeList and starts the date field at today's date as yyyy-MM-dd. The date field
     * opens DatePickerFragment, whose choice comes back through setDate.
     */
    public void showDeliveryDateDialog() {
        mDeliveryDteDialog = new Dialog(SingleCheckoutActivity.this);

        LayoutInflater inflater = getLayoutInflater();
        View deliverydialog = inflater.inflate(R.layout.delevery_slot_dialog, null);
        mDeliveryDteDialog.setContentView(deliverydialog);
        mDeliveryApply = (PlaceholderTextView) deliverydialog.findViewById(R.id.delivery_apply);
        mDeliveryCancel = (PlaceholderTextView) deliverydialog.findViewById(R.id.delivery_cancel);
        mDeliveryComementEdit = (EditText) deliverydialog.findViewById(R.id.delivery_comment);
        mDeliveryCommentLabel = (PlaceholderTextView) deliverydialog.findViewById(R.id.delivery_comment_label);
        mDeliveryDateSelect = (PlaceholderTextView) deliverydialog.findViewById(R.id.delivery_date);
        mDeliveryDateLabel = (PlaceholderTextView) deliverydialog.findViewById(R.id.delivery_date_label);
        mDeliveryHeader = (PlaceholderTextView) deliverydialog.findViewById(R.id.delivery_header);
        mDeliveryTimeLabel = (PlaceholderTextView) deliverydialog.findViewById(R.id.delivery_time_label);
        mDeliveryTimeListvw = (RecyclerView) deliverydialog.findViewById(R.id.delivery_time_listvw);
        mDeliveryView =(View) deliverydialog.findViewById(R.id.time_view);
        mDeliveryLayout =(LinearLayout)deliverydialog.findViewById(R.id.time_layout);

        mDeliveryDteDialog.setCancelable(false);
        final int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.90);
        mDeliveryDteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mDeliveryDteDialog.show();

        CustomBackground.setDialogBackground(mDeliveryLayout);
        CustomBackground.setEditTextBackground(mDeliveryComementEdit, robotoRegular);
        CustomBackground.setDateTextBackground(mDeliveryDateSelect, robotoRegular);
        mDeliveryHeader.setTypeface(robotoMedium);
        mDeliveryHeader.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        mDeliveryTimeLabel.setTextColor(Color.parseColor(CustomBackground.mBlackGrey));
        mDeliveryDateLabel.setTextColor(Color.parseColor(CustomBackground.mBlackGrey));
        mDeliveryCommentLabel.setTextColor(Color.parseColor(CustomBackground.mBlackGrey));
        mDeliveryHeader.setText(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.chooseDeliveryDateAndTimeText));
        mDeliveryDateLabel.setText(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.deliveryDateText));
        mDeliveryCommentLabel.setText(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.commentsText));
        mDeliveryApply.setText(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.applyText));
        mDeliveryCancel.setText(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.cancelText));
        mDeliveryTimeLabel.setTypeface(robotoRegular);
        mDeliveryDateLabel.setTypeface(robotoRegular);
        mDeliveryCommentLabel.setTypeface(robotoRegular);

        mDeliveryView.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor1));
        mDeliveryApply.setTextColor(Color.parseColor(CustomBackground.mThemeColor1));
        mDeliveryCancel.setTextColor(Color.parseColor(CustomBackground.mRedColor));
        mDeliveryApply.setAllCaps(true);
        mDeliveryCancel.setAllCaps(true);
        mDeliveryTimeListvw.setLayoutManager(new LinearLayoutManager(SingleCheckoutActivity.this));
        mDeliveryTimeListvw.setHasFixedSize(true);
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        mDeliveryDateSelect.setText(curFormater.format(c.getTime()));
        SingleDeliveryTimeAdapter deliveryTimeAdapter = new SingleDeliveryTimeAdapter(SingleCheckoutActivity.this,mDeliveryTimeList);
        mDeliveryTimeListvw.setAdapter(deliveryTimeAdapter);

        mDeliveryDateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getSupportFragmentManager(), "datePicker");

            }
        });

        // Apply needs a slot chosen through setDeliverySlot, then keeps the trimmed comment and
        // closes the dialog. Cancel clears the date, time, slot and comment and shows selectText
        // again, so stepChanger will ask for a date.
        mDeliveryApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDeliverySlot.trim().length() > 0) {
                    mDeliveryCommentstr = mDeliveryComementEdit.getText().toString().trim();
                    mDeliveryDteDialog.dismiss();
                } else {
                    Toast.makeText(SingleCheckoutActivity.this, AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.deliveryDateMandatoryError),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        mDeliveryCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDeliveryDatestr = "";
                mDeliveryTimeStr = "";
                mDeliverySlot = "";
                mDeliveryCommentstr = "";
                mDeliveryDteDialog.dismiss();
                mDeliverySlotTextVw.setText(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.selectText));
            }
        });
    }

    /**
     * A non-empty slot list opens the dialog. An empty list shows the server message, or when that
     * is blank, the no-pickup-slots or no-delivery-slots text depending on "isPickup".
     */
    public void deliveryTimeSuccess(List<DeliverySlotModel> body, String mMessage) {
        mDeliveryTimeList = new ArrayList<DeliverySlotModel>();
        iOSProgressHide();
        if (body.size() > 0){
            mDeliveryTimeList = body;
            showDeliveryDateDialog();
        }else {
            if(mMessage.trim().length()==0) {
                if (SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "isPickup")) {
                    mMessage = AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.noPickUpSlots);
                } else {
                    mMessage = AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.noDeliverySlots);
                }
            }
            Toast.makeText(SingleCheckoutActivity.sCheckoutActivity, mMessage, Toast.LENGTH_SHORT).show();
        }

    }

    public void deliveryTimeFailure(String body) {
        iOSProgressHide();
        Toast.makeText(SingleCheckoutActivity.sCheckoutActivity, body, Toast.LENGTH_SHORT).show();
    }

    /**
     * A failed address check sends the user to ChangeAddress and closes this screen instead of
     * continuing to shipping methods.
     */
    public void shippingAddressFailure(String message) {
        iOSProgressHide();
        Toast.makeText(SingleCheckoutActivity.sCheckoutActivity, message, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(SingleCheckoutActivity.this, ChangeAddress.class));
        finish();
    }

    /**
     * A passed address check continues the normal loading chain.
     */
    public void shippingAddressSuccess() {
        iOSProgressHide();
        loadShippingMethod();
    }

    /**
     * Passes every checkout choice to OrderPreviewActivity as extras. The slot id goes as
     * "deliveryTime" and its label as "deliveryTimeSlot". The promo code and delivery comment can
     * be null if the promo dialog or the delivery dialog's apply was never used. This screen is
     * not finished here.
     */
    public void goNextPage() {
        Intent i = new Intent(SingleCheckoutActivity.this, OrderPreviewActivity.class);
        i.putExtra("paymentMethodCode", paymentMethodCode);
        i.putExtra("paymentIdentifier", paymentIdentifier);
        i.putExtra("paymentpromoCode", mvalidPromoCode);
        i.putExtra("deliveryDate", mDeliveryDatestr);
        i.putExtra("deliveryTime", mDeliverySlot);
        i.putExtra("deliveryTimeSlot", mDeliveryTimeStr);
        i.putExtra("deliveryComment", mDeliveryCommentstr);
        i.putExtra("contactLessDelivery", mContactLessDelivery);
        i.putExtra("curbsidePickup", mCurbsidePickup);
        i.putExtra("bankCode", mBankCode);
        i.putExtra("cgstAmt", mCgstAmt);
        i.putExtra("sgstAmt", mSgstAmt);
        i.putExtra("shippingCgstAmt", mShippingCgstAmt);
        i.putExtra("shippingSgstAmt", mShippingSgstAmt);
        i.putExtra("paymentMethodName", paymentMethodName);
        i.putExtra("shippingMethodName", shippingMethodName);
        i.putExtra("shippingCarrierName", shippingCarrierName);
        startActivity(i);

    }

    public void goBack() {
        onBackPressed();
    }

    /**
     * Runs deleteValue and removeChangeAddress before leaving. Pay-now orders clear the old order
     * cart and open MainActivity without finishing this screen. Other orders return to
     * MyCartActivity with from=address and finish this screen.
     */
    @Override
    public void onBackPressed() {
        iOSProgressHide();
        deleteValue();
        removeChangeAddress();
        if(SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this, "is_pay_now")) {
            AppConstants.clearoldOrderCartData(SingleCheckoutActivity.this);
            startActivity(new Intent(SingleCheckoutActivity.this, MainActivity.class));
        } else {
            Intent intent = new Intent(SingleCheckoutActivity.this, MyCartActivity.class);
            intent.putExtra("from", "address");
            startActivity(intent);
            finish();
        }
    }


    /**
     * Static nested dialog fragment. Dates before today are blocked, and the picked date goes back
     * through setDate on the hosting SingleCheckoutActivity.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker

            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datepickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, this, year, month, day);
            datepickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
            return datepickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            ((SingleCheckoutActivity) getActivity()).setDate(day, month, year);
        }
    }

    /**
     * Zero-pads the day and month and converts the picker's 0-based month to 1-based. Day 5, month
     * 0 and year Y becomes "Y-01-05", the same yyyy-MM-dd form the dialog starts with.
     */
    public void setDate(int dayOfMonth, int month, int year) {
        String mDay, mMont;
        if (dayOfMonth <= 9) {
            mDay = "0" + dayOfMonth;
        } else {
            mDay = "" + dayOfMonth;
        }
        month=month+1;
        if (month <= 9) {

            mMont = "0" + month;
        } else {
            mMont="" +month;
        }
        mDeliveryDateSelect.setText(year + "-" + mMont + "-" + mDay);
    }

    /**
     * Rounds to the nearest hour, so 10:29 becomes 10:00 and 10:30 becomes 11:00. Seconds are
     * zeroed but milliseconds are kept. Nothing in this class calls it.
     */
    public Date toNearestWholeHour(Date d) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(d);

        if (calendar.get(Calendar.MINUTE) >= 30)
            calendar.add(Calendar.HOUR, 1);

        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        return calendar.getTime();
    }

    /**
     * Opens the bank dialog for a non-empty list and shows noBanksFound otherwise.
     */
    public void bankListSuccess(List<BankListModel> body) {
        iOSProgressHide();
        if(body.size()>0){
            showBankListDialog(SingleCheckoutActivity.this,body);
        }else{
            Toast.makeText(SingleCheckoutActivity.sCheckoutActivity, AppConstants.getTextString(SingleCheckoutActivity.this,AppConstants.noBanksFound), Toast.LENGTH_SHORT).show();
        }
    }

    public  void bankListFailure(String message){
        iOSProgressHide();
        Toast.makeText(SingleCheckoutActivity.sCheckoutActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * In marketplace store-location mode the map opens at the saved store coordinates, which are
     * parsed from strings. Otherwise fetchCurrentLocation is asked for the device position.
     */
    public void checkLocation() {
        if(SharedPreference.getInstance().getBoolean(SingleCheckoutActivity.this,"is_market_place_store_location")){
            updateLocationUI(Double.parseDouble(SharedPreference.getInstance().getString(SingleCheckoutActivity.this,"store_latitude")),
                    Double.parseDouble(SharedPreference.getInstance().getString(SingleCheckoutActivity.this,"store_longitude")));
        }else {
            fetchCurrentLocation(SingleCheckoutActivity.this);
        }

    }

    /**
     * Sets "screen_from" to "address" and opens LocationMapsActivity at the given coordinates.
     */
    public void updateLocationUI(double latitude,double longitude) {
        SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "screen_from", "address");
        Intent intent = new Intent(SingleCheckoutActivity.this,LocationMapsActivity.class);
        intent.putExtra("latitude",latitude);
        intent.putExtra("longitude",longitude);
        startActivity(intent);
    }

    /**
     * When "virtual_product_in_cart" is 1, the payment_view card is hidden and shipping info is
     * requested with blank method and carrier, because no shipping method is chosen. Otherwise the
     * shipping method list is fetched.
     */
    public void loadShippingMethod() {
        if(SharedPreference.getInstance().getInt(SingleCheckoutActivity.this,"virtual_product_in_cart") == 1) {
            mPaymentView.setVisibility(View.GONE);
            shippingMethod = "";
            shippingCarrier = "";
            loadShippingInfo();
        } else {
            checkoutController.getShippingMethods(null);
        }
    }

    public void loadShippingInfo() {
        // Sends the current shipping method and carrier. Coupon, wallet and reward changes all
        // call this to get fresh totals.
        checkoutController.getShippingInfo(shippingMethod, shippingCarrier, null);
    }

    /**
     * Shows the customer's point balance and stores it for the visibility rule in
     * showAppliedPoints. It then continues to loadShippingMethod, which is where the reward path
     * joins the normal loading chain.
     */
    public void myRewardPointsSuccess(int rewardPoints) {
        mEaringPoints=rewardPoints;
        mBaseRewardsLayout.setVisibility(View.VISIBLE);
        mRewardsPointsText.setText(AppConstants.getTextString(SingleCheckoutActivity.this,
                AppConstants.youHaveText)+" "+rewardPoints
        +" "+ AppConstants.getTextString(SingleCheckoutActivity.this,
                AppConstants.pointsLabelText));
        mRewardsPointsIcon.setRotation(180);
        showAppliedPoints();
        loadShippingMethod();
    }

    /**
     * Refreshes totals after points are applied or removed. The message depends on mApplyPoints,
     * which onClick set before sending the request.
     */
    public  void mySumbitRewardPointsSuccess(){
        iOSProgressShow();
        loadShippingInfo();
        if(mApplyPoints > 0){
            Toast.makeText(SingleCheckoutActivity.this,
                    AppConstants.getTextString(SingleCheckoutActivity.this,
                            AppConstants.applyRewardsPointsSuccessfullyText), Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(SingleCheckoutActivity.this,
                    AppConstants.getTextString(SingleCheckoutActivity.this,
                            AppConstants.removeRewardsPointsSuccessfullyText), Toast.LENGTH_SHORT).show();
        }
        showAppliedPoints();
    }

    public void couponUpdateFailure(String errorMessage) {
        iOSProgressHide();
        snackBar(errorMessage);
    }

    /**
     * The button still shows submitText during an apply, so the typed code is saved. Otherwise the
     * saved code is removed and the label reset. checkcouponCode then updates the field, and
     * loadShippingInfo fetches the new totals.
     */
    public void couponUpdated() {
        if (mCouponSubmit.getText().toString().equals(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.submitText))) {
            SharedPreference.getInstance().saveString(SingleCheckoutActivity.this, "couponCode", mCouponEdit.getText().toString().trim());
        } else {
            SharedPreference.getInstance().removeValue(SingleCheckoutActivity.this, "couponCode");
            mCouponSubmit.setText(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.submitText));
        }
        checkcouponCode();
        loadShippingInfo();
    }

    /**
     * A "couponCode" of "empty" or "" both mean no coupon. Any other value locks the field showing
     * that code and turns the button into remove.
     */
    public void checkcouponCode() {
        if (!SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "couponCode").equals("empty")
                && !SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "couponCode").equals("")) {
            mCouponSubmit.setText(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.removeCouponText));
            mCouponEdit.setEnabled(false);
            mCouponEdit.setBackgroundResource(R.drawable.coupon_edit_background);
            mCouponEdit.setText(SharedPreference.getInstance().getString(SingleCheckoutActivity.this, "couponCode"));
        } else {
            mCouponSubmit.setText(AppConstants.getTextString(SingleCheckoutActivity.this, AppConstants.submitText));
            mCouponEdit.setEnabled(true);
            mCouponEdit.setBackgroundResource(R.drawable.background_edittext);
            mCouponEdit.setText("");
        }
    }

    public void rewardsUpdateFailure(String errorMessage){
        iOSProgressHide();
        snackBar(errorMessage);
        // Restores mApplyPoints from the field. After a failed removal the field still shows the
        // applied points, so the remove state comes back. After a failed apply it keeps the value
        // already set in onClick.
        mApplyPoints= Integer.parseInt(mRewardsEdit.getText().toString().trim());

    }

    /**
     * Shows one of two states: a locked field with the points and a red remove button when points
     * are applied, or an empty editable field with the theme-coloured submit button. The input and
     * hint are visible only when the balance, minimum and maximum are all above 0.
     */
    public void showAppliedPoints(){

        if(mApplyPoints > 0){
            mRewardsEdit.setEnabled(false);
            mRewardsEdit.setText(mApplyPoints+"");
            mRewardsEdit.setBackgroundResource(R.drawable.coupon_edit_background);
            mRewardspointsSubmit.setText(AppConstants.getTextString(SingleCheckoutActivity.this,AppConstants.removeCart));
            CustomBackground.setCouponButtonBackground( mRewardspointsSubmit,CustomBackground.mRedColor);

        }else{
            mRewardsEdit.setEnabled(true);
            mRewardsEdit.setText("");
            mRewardsEdit.setBackgroundResource(R.drawable.background_edittext);
            mRewardspointsSubmit.setText(AppConstants.getTextString(SingleCheckoutActivity.this,AppConstants.submitText));
            CustomBackground.setCouponButtonBackground( mRewardspointsSubmit,CustomBackground.mThemeColor1);
        }
        if(mEaringPoints > 0 && mMinimumPoints > 0 && mMaximumPoints >0) {
            mRewardsPointsLayout.setVisibility(View.VISIBLE);
            mMinMaxtext.setVisibility(View.VISIBLE);
        } else {
            mRewardsPointsLayout.setVisibility(View.GONE);
            mMinMaxtext.setVisibility(View.GONE);
        }
    }
}
