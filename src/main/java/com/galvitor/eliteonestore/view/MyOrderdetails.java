/*
 * Shows one customer order and runs the actions it allows, through a chain of requests made with
 * CustomerController. onCreate takes the order id from the extras and calls initializedLayout.
 * That method checks the connection, binds and styles every view, hides the page behind a progress
 * indicator and asks for the status list. orderStatusSuccess then asks for the order, and
 * orderDetailsSuccess stores it in mOrderDetails and fills the header, items, addresses, slot,
 * totals, returns and action buttons. mOrderDetails must be set before any amount is formatted,
 * because priceText reads its currency code. Button clicks start further requests whose results
 * come back through queriesSuccess, cartClearSuccess, reorderSuccess, failure and queriesFailure.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.MyOrderDetailAdapter;
import com.galvitor.eliteonestore.adapters.OrderReturnItemsAdapter;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.orderModel.OrderAddress;
import com.galvitor.eliteonestore.model.orderModel.OrderDetails;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;

/**
 * Details of one order, opened with the "orderId" extra (and "orderStatus" from the order list).
 * The status labels are loaded first (orderStatusSuccess), then the order (orderDetailsSuccess).
 * From here the customer can pay a pending order, send the payment details of a pay-later order
 * as a comment, reorder, track the delivery, open the curbside pickup screen and send feedback.
 */
public class MyOrderdetails extends BaseActivity implements View.OnClickListener {

    /**
     * Root of the order content. It is set GONE at the start of each load and only
     * orderDetailsSuccess makes it visible again, so a failed load leaves it hidden.
     */
    private NestedScrollView mMainLayout;
    /**
     * A new controller is created on every pass through initializedLayout and is given this
     * activity; every request on this screen goes through it.
     */
    private CustomerController customerController;
    /**
     * Both stay empty when the intent carries no extras. The mOrderStatus value from the extras is
     * overwritten by the loaded order's status in orderDetailsSuccess.
     */
    private String mOrderId = "", mOrderStatus = "";
    /**
     * Null until orderDetailsSuccess runs. priceText, the tracking button and the comment button
     * read it, and each reload replaces it.
     */
    private OrderDetails mOrderDetails;
    private RecyclerView mItemsListVw, mReturnListVw;
    private PlaceholderTextView mOrderIdLabel, mOrderIdText, mOrderDateLabel, mOrderDate, mOrderStatusLabel, mOrderStatusText;
    private PlaceholderTextView mPayNow, mReOrder, mOrderTracking, mCurbsidePickup, mFeedback;
    private PlaceholderTextView mItemsLabel, mShippingAddressLabel, mShippingAddress, mBillingAddressLabel, mBillingAddress;
    private PlaceholderTextView mShippingMethodLabel, mShippingMethod, mPaymentMethodLabel, mPaymentMethod;
    private PlaceholderTextView mDeliverySlotLabel, mDeliverySlot, mContactLess;
    private PlaceholderTextView mPaymentSummary, mSubtotalLabel, mSubtotal, mShippingLabel, mShipping, mTaxLabel, mTax,
            mDiscountLabel, mDiscount, mRewardDiscountLabel, mRewardDiscount, mWalletLabel, mWallet, mCgstLabel, mCgst,
            mSgstLabel, mSgst, mShippingCgstLabel, mShippingCgst, mShippingSgstLabel, mShippingSgst, mTotalLabel, mTotal,
            mYouEarnLabel, mYouEarn, mYouSpendLabel, mYouSpend;
    private PlaceholderTextView mReturnLabel, mReturnSubtotalLabel, mReturnSubtotal, mReturnShippingLabel, mReturnShipping,
            mReturnTaxLabel, mReturnTax, mReturnTotalLabel, mReturnTotal;
    private PlaceholderTextView mMakePaymentLabel, mSendComment;
    private EditText mComment;
    private CardView mShippingAddressCard, mShippingMethodCard, mDeliverySlotCard, mReturnCard, mMakePaymentCard;
    private RelativeLayout mRewardDiscountLayout, mWalletLayout, mYouEarnLayout, mYouSpendLayout;
    private LinearLayout mGstLayout;

    /**
     * Only reads the extras and hands over to initializedLayout; nothing is requested when the
     * device is offline.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_details);
        initToolBar();
        sendGoogleAnalytics("Customer Order Details Screen");
        initNetworkError();
        // The title is set before the connection check, so it also shows on the network error
        // screen.
        mToolbarTitle.setText(AppConstants.getTextString(MyOrderdetails.this, AppConstants.yourOrderText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mMainLayout = findViewById(R.id.main_layout);
        // The extras are optional: without them the order id stays empty, and the requests in this
        // screen are sent with that empty id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrderId = bundle.getString("orderId");
            // Only the order list sends the status; the deep link and notifications do not.
            if (bundle.getString("orderStatus") != null) {
                mOrderStatus = bundle.getString("orderStatus");
            }
        }
        // Called last, so the order id from the extras is in place before any request uses it.
        initializedLayout();
    }

    /**
     * Runs again from the retry button. The order is shown only once it has loaded.
     */
    private void initializedLayout() {
        // When offline, nothing is bound or requested and only the network error layout shows. The
        // retry button comes back here.
        if (InternetCheck.isInternetOn(this)) {
            // The indicator stays up across both chained requests. It is hidden at the end of
            // orderDetailsSuccess or in failure.
            iOSProgressShow();
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.GONE);
            // The lookups below run on each pass, so a retry rebinds the same views and registers
            // the same listeners again.
            customerController = new CustomerController(this);
            mOrderIdLabel = findViewById(R.id.order_id_label);
            mOrderIdText = findViewById(R.id.order_id);
            mOrderDateLabel = findViewById(R.id.order_date_label);
            mOrderDate = findViewById(R.id.order_date);
            mOrderStatusLabel = findViewById(R.id.order_status_label);
            mOrderStatusText = findViewById(R.id.order_status);
            mPayNow = findViewById(R.id.pay_now);
            mReOrder = findViewById(R.id.reorder);
            mOrderTracking = findViewById(R.id.order_tracking);
            mCurbsidePickup = findViewById(R.id.curbside_pickup);
            mFeedback = findViewById(R.id.feedback);
            mItemsLabel = findViewById(R.id.items_label);
            mItemsListVw = findViewById(R.id.order_items_list);
            mShippingAddressCard = findViewById(R.id.shipping_address_card);
            mShippingAddressLabel = findViewById(R.id.shipping_address_label);
            mShippingAddress = findViewById(R.id.shipping_address);
            mBillingAddressLabel = findViewById(R.id.billing_address_label);
            mBillingAddress = findViewById(R.id.billing_address);
            mShippingMethodCard = findViewById(R.id.shipping_method_card);
            mShippingMethodLabel = findViewById(R.id.shipping_method_label);
            mShippingMethod = findViewById(R.id.shipping_method);
            mPaymentMethodLabel = findViewById(R.id.payment_method_label);
            mPaymentMethod = findViewById(R.id.payment_method);
            mDeliverySlotCard = findViewById(R.id.delivery_slot_card);
            mDeliverySlotLabel = findViewById(R.id.delivery_slot_label);
            mDeliverySlot = findViewById(R.id.delivery_slot);
            mContactLess = findViewById(R.id.contact_less);
            mPaymentSummary = findViewById(R.id.payment_summary);
            mSubtotalLabel = findViewById(R.id.subtotal_label);
            mSubtotal = findViewById(R.id.subtotal);
            mShippingLabel = findViewById(R.id.shipping_label);
            mShipping = findViewById(R.id.shipping);
            mTaxLabel = findViewById(R.id.tax_label);
            mTax = findViewById(R.id.tax);
            mDiscountLabel = findViewById(R.id.discount_label);
            mDiscount = findViewById(R.id.discount);
            mRewardDiscountLayout = findViewById(R.id.reward_discount_layout);
            mRewardDiscountLabel = findViewById(R.id.reward_discount_label);
            mRewardDiscount = findViewById(R.id.reward_discount);
            mWalletLayout = findViewById(R.id.wallet_layout);
            mWalletLabel = findViewById(R.id.wallet_label);
            mWallet = findViewById(R.id.wallet);
            mGstLayout = findViewById(R.id.gst_layout);
            mCgstLabel = findViewById(R.id.cgst_label);
            mCgst = findViewById(R.id.cgst);
            mSgstLabel = findViewById(R.id.sgst_label);
            mSgst = findViewById(R.id.sgst);
            mShippingCgstLabel = findViewById(R.id.shipping_cgst_label);
            mShippingCgst = findViewById(R.id.shipping_cgst);
            mShippingSgstLabel = findViewById(R.id.shipping_sgst_label);
            mShippingSgst = findViewById(R.id.shipping_sgst);
            mTotalLabel = findViewById(R.id.total_label);
            mTotal = findViewById(R.id.total);
            mYouEarnLayout = findViewById(R.id.you_earn_layout);
            mYouEarnLabel = findViewById(R.id.you_earn_label);
            mYouEarn = findViewById(R.id.you_earn);
            mYouSpendLayout = findViewById(R.id.you_spend_layout);
            mYouSpendLabel = findViewById(R.id.you_spend_label);
            mYouSpend = findViewById(R.id.you_spend);
            mReturnCard = findViewById(R.id.return_card);
            mReturnLabel = findViewById(R.id.return_label);
            mReturnListVw = findViewById(R.id.return_items_list);
            mReturnSubtotalLabel = findViewById(R.id.return_subtotal_label);
            mReturnSubtotal = findViewById(R.id.return_subtotal);
            mReturnShippingLabel = findViewById(R.id.return_shipping_label);
            mReturnShipping = findViewById(R.id.return_shipping);
            mReturnTaxLabel = findViewById(R.id.return_tax_label);
            mReturnTax = findViewById(R.id.return_tax);
            mReturnTotalLabel = findViewById(R.id.return_total_label);
            mReturnTotal = findViewById(R.id.return_total);
            mMakePaymentCard = findViewById(R.id.make_payment_card);
            mMakePaymentLabel = findViewById(R.id.make_payment_label);
            mComment = findViewById(R.id.comment);
            mSendComment = findViewById(R.id.send_comment);
            // Both lists stack their rows vertically; their adapters are set only once the order
            // arrives.
            mItemsListVw.setLayoutManager(new LinearLayoutManager(this));
            mReturnListVw.setLayoutManager(new LinearLayoutManager(this));
            // The lists scroll with the page instead of on their own.
            ViewCompat.setNestedScrollingEnabled(mItemsListVw, false);
            ViewCompat.setNestedScrollingEnabled(mReturnListVw, false);
            // All six buttons share onClick, which tells them apart by view id.
            mPayNow.setOnClickListener(this);
            mReOrder.setOnClickListener(this);
            mOrderTracking.setOnClickListener(this);
            mCurbsidePickup.setOnClickListener(this);
            mFeedback.setOnClickListener(this);
            mSendComment.setOnClickListener(this);
            // Static texts and styles are applied before the request, so the labels are ready when
            // the page becomes visible.
            setVariableProperties();
            // Starts the chain of two requests; nothing else on the page is filled until the order
            // arrives.
            customerController.getOrderStatusList();
        } else {
            // Hides any indicator that an earlier pass may have left showing.
            iOSProgressHide();
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // Each offline pass sets this listener again, replacing the previous one. Each tap
            // re-runs the whole connectivity check and setup.
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initializedLayout();
                }
            });
        }
    }

    /**
     * Label texts, fonts and button styles; the values are filled by orderDetailsSuccess.
     */
    private void setVariableProperties() {
        // Labels come from AppConstants.getTextString with this activity as context. The order
        // values beside them are filled later by orderDetailsSuccess and setTotals.
        CustomBackground.setTextProperties1(mOrderIdLabel, AppConstants.getTextString(this, AppConstants.orderIdLabelText), robotoMedium);
        CustomBackground.setTextProperties1(mOrderDateLabel, AppConstants.getTextString(this, AppConstants.createdLabelText), robotoMedium);
        CustomBackground.setTextProperties1(mOrderStatusLabel, AppConstants.getTextString(this, AppConstants.statusText), robotoMedium);
        CustomBackground.setTextProperties(mItemsLabel, AppConstants.getTextString(this, AppConstants.itemsText), robotoRegular);
        CustomBackground.setTextProperties1(mShippingAddressLabel, AppConstants.getTextString(this, AppConstants.deliveryAddressText), robotoRegular);
        CustomBackground.setTextProperties1(mBillingAddressLabel, AppConstants.getTextString(this, AppConstants.confirmBillingAddressText), robotoRegular);
        CustomBackground.setTextProperties1(mShippingMethodLabel, AppConstants.getTextString(this, AppConstants.shippingMethodText), robotoRegular);
        CustomBackground.setTextProperties1(mPaymentMethodLabel, AppConstants.getTextString(this, AppConstants.paymentMethodText), robotoRegular);
        CustomBackground.setTextProperties1(mDeliverySlotLabel, AppConstants.getTextString(this, AppConstants.deliveryDateAndTime), robotoRegular);
        CustomBackground.setTextProperties1(mPaymentSummary, AppConstants.getTextString(this, AppConstants.paymentSummaryText), robotoRegular);
        CustomBackground.setTextProperties1(mSubtotalLabel, AppConstants.getTextString(this, AppConstants.subTotalText), robotoRegular);
        CustomBackground.setTextProperties1(mShippingLabel, AppConstants.getTextString(this, AppConstants.paymentShippingHandlingText), robotoRegular);
        CustomBackground.setTextProperties1(mTaxLabel, AppConstants.getTextString(this, AppConstants.taxText), robotoRegular);
        CustomBackground.setTextProperties1(mDiscountLabel, AppConstants.getTextString(this, AppConstants.discountText), robotoRegular);
        CustomBackground.setTextProperties1(mRewardDiscountLabel, AppConstants.getTextString(this, AppConstants.rewardDiscountText), robotoRegular);
        CustomBackground.setTextProperties1(mWalletLabel, AppConstants.getTextString(this, AppConstants.walletAmount), robotoRegular);
        CustomBackground.setTextProperties1(mCgstLabel, AppConstants.getTextString(this, AppConstants.cgstText), robotoRegular);
        CustomBackground.setTextProperties1(mSgstLabel, AppConstants.getTextString(this, AppConstants.sgstText), robotoRegular);
        CustomBackground.setTextProperties1(mShippingCgstLabel, AppConstants.getTextString(this, AppConstants.shippingCgstText), robotoRegular);
        CustomBackground.setTextProperties1(mShippingSgstLabel, AppConstants.getTextString(this, AppConstants.shippingSgstText), robotoRegular);
        // The total rows of both the order and the return request use robotoMedium, unlike the
        // regular rows around them.
        CustomBackground.setTextProperties(mTotalLabel, AppConstants.getTextString(this, AppConstants.cartTotalText), robotoMedium);
        CustomBackground.setTextProperties(mYouEarnLabel, AppConstants.getTextString(this, AppConstants.youEarnLabelText), robotoRegular);
        CustomBackground.setTextProperties(mYouSpendLabel, AppConstants.getTextString(this, AppConstants.youSpendLabelText), robotoRegular);
        CustomBackground.setTextProperties(mReturnLabel, AppConstants.getTextString(this, AppConstants.returnRequestText), robotoRegular);
        CustomBackground.setTextProperties1(mReturnSubtotalLabel, AppConstants.getTextString(this, AppConstants.subTotalText), robotoRegular);
        CustomBackground.setTextProperties1(mReturnShippingLabel, AppConstants.getTextString(this, AppConstants.paymentShippingHandlingText), robotoRegular);
        CustomBackground.setTextProperties1(mReturnTaxLabel, AppConstants.getTextString(this, AppConstants.taxText), robotoRegular);
        CustomBackground.setTextProperties(mReturnTotalLabel, AppConstants.getTextString(this, AppConstants.cartTotalText), robotoMedium);
        CustomBackground.setTextProperties(mMakePaymentLabel, AppConstants.getTextString(this, AppConstants.makePayment), robotoRegular);
        CustomBackground.setEditTextProperties(mComment, AppConstants.getTextString(this, AppConstants.commentsText), robotoRegular);
        CustomBackground.setTextBackground(mSendComment, AppConstants.getTextString(this, AppConstants.sendText), robotoMedium);
        // Set after setTextBackground so that white is the last text colour applied to the send
        // button.
        mSendComment.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
        CustomBackground.setTextPropertyWithColor(mContactLess, AppConstants.getTextString(this, AppConstants.contactLessDelivery), robotoRegular, CustomBackground.mThemeColor);
        // Pay now is drawn red and the other actions gray; setOrderActions may later redraw
        // reorder in mGrayColor when it is disabled.
        CustomBackground.setViewOrderButtonBackground(mPayNow, CustomBackground.mRedColor, CustomBackground.mRedColor);
        CustomBackground.setViewOrderButtonBackground(mReOrder, CustomBackground.mNormalGray, CustomBackground.mNormalGray);
        CustomBackground.setViewOrderButtonBackground(mOrderTracking, CustomBackground.mNormalGray, CustomBackground.mNormalGray);
        CustomBackground.setViewOrderButtonBackground(mCurbsidePickup, CustomBackground.mNormalGray, CustomBackground.mNormalGray);
        CustomBackground.setViewOrderButtonBackground(mFeedback, CustomBackground.mNormalGray, CustomBackground.mNormalGray);
        // The button captions are fixed here; setOrderActions decides for each order which buttons
        // show.
        mPayNow.setText(AppConstants.getTextString(this, AppConstants.payNow));
        mReOrder.setText(AppConstants.getTextString(this, AppConstants.reOrder));
        mOrderTracking.setText(AppConstants.getTextString(this, AppConstants.orderTracking));
        mCurbsidePickup.setText(AppConstants.getTextString(this, AppConstants.curbsidePickup));
        mFeedback.setText(AppConstants.getTextString(this, AppConstants.feedBack));
        mPayNow.setTypeface(robotoRegular);
        mReOrder.setTypeface(robotoRegular);
        mOrderTracking.setTypeface(robotoRegular);
        mCurbsidePickup.setTypeface(robotoRegular);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            // The indicator stays up until the result of the payment request comes back through
            // reorderSuccess or queriesFailure.
            case R.id.pay_now:
                iOSProgressShow();
                customerController.getPayments(mOrderId);
                break;
            case R.id.reorder:
                // Stored before the cart check, so it is set on both paths: whether the order is
                // added at once or after the cart is cleared.
                SharedPreference.getInstance().saveBoolean(this, "is_reorder_paynow", true);
                // As in the order list: with an empty cart the order is added at once, otherwise
                // the cart is cleared first and cartClearSuccess reorders.
                if (SharedPreference.getInstance().getString(this, "cart_count").equals("empty") || SharedPreference.getInstance().getString(this, "cart_count").equals("0")) {
                    // Reached when cart_count holds "empty" or "0". Any other value, such as "3",
                    // opens the confirmation dialog instead.
                    iOSProgressShow();
                    customerController.makeReOrder(mOrderId);
                } else {
                    showCartAlertdialog(MyOrderdetails.this, false);
                }
                break;
            case R.id.order_tracking:
                // Passes both the order's numeric id and its increment id, plus the total exactly
                // as shown on screen, currency code included.
                Intent trackingIntent = new Intent(this, OrderTrackingActivity.class);
                trackingIntent.putExtra("order_id", mOrderDetails.getOrderId());
                trackingIntent.putExtra("order_inc_id", mOrderDetails.getIncId());
                trackingIntent.putExtra("total", mTotal.getText().toString().trim());
                startActivity(trackingIntent);
                break;
            case R.id.curbside_pickup:
                startActivity(new Intent(this, CurbsidePickupActivity.class));
                break;
            case R.id.feedback:
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                // Uses mOrderId from the extras rather than the loaded order's id.
                feedbackIntent.putExtra("id", mOrderId);
                startActivity(feedbackIntent);
                break;
            case R.id.send_comment:
                // The text is trimmed before the check, so a comment made only of spaces counts as
                // empty and is refused with a snack bar.
                if (mComment.getText().toString().trim().length() == 0) {
                    snackBar(AppConstants.getTextString(this, AppConstants.commentMandatoryText));
                } else {
                    iOSProgressShow();
                    // The trimmed text is sent together with the loaded order's status;
                    // queriesSuccess or queriesFailure ends the request.
                    customerController.sendQueries(mOrderId, mComment.getText().toString().trim(), mOrderDetails.getOrderStatus());
                }
                break;
        }
    }

    /**
     * The status labels are stored; now the order itself is loaded.
     */
    public void orderStatusSuccess() {
        // The progress indicator from initializedLayout stays up; orderDetailsSuccess or failure
        // hides it.
        customerController.getOrderDetails(mOrderId);
    }

    /**
     * Fills every part of the page from one loaded order. It runs after the first load and again
     * after each accepted comment, so each optional block sets its visibility both ways.
     */
    public void orderDetailsSuccess(OrderDetails orderDetails) {
        // Stored first: setTotals and setReturnItems format amounts with priceText, which reads
        // the currency code from this field.
        mOrderDetails = orderDetails;
        mOrderStatus = orderDetails.getOrderStatus();
        // This is the first point in the chain where the page content appears.
        mMainLayout.setVisibility(View.VISIBLE);
        // The status code is shown by its label, or as it is when the labels do not know it.
        String status = AppConstants.getOrderStatus(this, mOrderStatus);
        // Only the text before the first space is shown as the date, and a value with no space is
        // shown whole. The fallback applies only when the split leaves no parts, as for a value
        // made only of spaces.
        String[] date = orderDetails.getOrderDate().split(" ");
        CustomBackground.setTextProperties(mOrderIdText, orderDetails.getIncId(), robotoRegular);
        CustomBackground.setTextProperties(mOrderDate, date.length > 0 ? date[0] : orderDetails.getOrderDate(), robotoRegular);
        // The code "canceled", compared without case, is drawn red; every other status, including
        // one the labels do not know, is drawn green.
        CustomBackground.setTextPropertyWithColor(mOrderStatusText, status.equals("") ? mOrderStatus : status, robotoRegular,
                mOrderStatus.equalsIgnoreCase("canceled") ? CustomBackground.mRedColor : CustomBackground.mGreenColor);

        // A new adapter is built on every load, so a reload after a comment replaces the rows
        // instead of adding to them.
        mItemsListVw.setAdapter(new MyOrderDetailAdapter(this, orderDetails.getOrderlistItems()));

        // Virtual orders have no shipping address and no shipping method.
        if (orderDetails.getOrderShippingAddress() != null) {
            mShippingAddressCard.setVisibility(View.VISIBLE);
            CustomBackground.setTextProperties(mShippingAddress, addressText(orderDetails.getOrderShippingAddress()), robotoLight);
        } else {
            mShippingAddressCard.setVisibility(View.GONE);
        }
        // The billing address is shown for every order, so its text has no visibility switch.
        CustomBackground.setTextProperties(mBillingAddress, addressText(orderDetails.getOrderBillingAddress()), robotoLight);
        if (orderDetails.getShippingMethod() != null) {
            mShippingMethodCard.setVisibility(View.VISIBLE);
            CustomBackground.setTextProperties(mShippingMethod, orderDetails.getShippingMethod(), robotoRegular);
        } else {
            mShippingMethodCard.setVisibility(View.GONE);
        }
        CustomBackground.setTextProperties(mPaymentMethod, orderDetails.getPaymentMethod(), robotoRegular);

        // A delivery slot, or else a pickup slot, is shown as "date ( slot )".
        if (orderDetails.getDeliveryDate() != null && orderDetails.getDeliverySlot() != null) {
            // The delivery pair is used when both of its values are present. Each pair needs both
            // its date and its slot, so a date without a slot falls to the next branch.
            mDeliverySlotCard.setVisibility(View.VISIBLE);
            CustomBackground.setTextProperties(mDeliverySlot, orderDetails.getDeliveryDate() + " ( " + orderDetails.getDeliverySlot() + " )", robotoRegular);
        } else if (orderDetails.getPickupDate() != null && orderDetails.getPickupSlot() != null) {
            mDeliverySlotCard.setVisibility(View.VISIBLE);
            CustomBackground.setTextProperties(mDeliverySlot, orderDetails.getPickupDate() + " ( " + orderDetails.getPickupSlot() + " )", robotoRegular);
        } else {
            mDeliverySlotCard.setVisibility(View.GONE);
        }
        // Only the exact text "1" shows the contactless note; "0" or any other value hides it.
        mContactLess.setVisibility(orderDetails.getContactLessDelivery().equals("1") ? View.VISIBLE : View.GONE);

        // Totals, returns and actions are filled in this order, and the indicator is hidden only
        // after all three.
        setTotals(orderDetails);
        setReturnItems(orderDetails);
        setOrderActions(orderDetails);
        iOSProgressHide();
    }

    private void setTotals(OrderDetails orderDetails) {
        // Subtotal, shipping, tax and total are always shown, in the order currency; only the rows
        // below switch on and off.
        CustomBackground.setTextProperties(mSubtotal, priceText(orderDetails.getSubTotal()), robotoRegular);
        CustomBackground.setTextProperties(mShipping, priceText(orderDetails.getShippingAmount()), robotoRegular);
        CustomBackground.setTextProperties(mTax, priceText(orderDetails.getTaxAmount()), robotoRegular);
        // Discounts come negative from the order; they are shown without the sign in the theme
        // colour.
        CustomBackground.setTextPropertyWithColor(mDiscount, priceText(Math.abs(orderDetails.getDiscount())), robotoRegular, CustomBackground.mThemeColor1);
        CustomBackground.setTextProperties(mTotal, priceText(orderDetails.getTotalAmount()), robotoMedium);
        // The reward row shows only for a non-zero amount. A value of -2.5 loses its sign and is
        // then formatted by priceText.
        if (orderDetails.getRewardDicountAmount() != 0) {
            mRewardDiscountLayout.setVisibility(View.VISIBLE);
            CustomBackground.setTextPropertyWithColor(mRewardDiscount, priceText(Math.abs(orderDetails.getRewardDicountAmount())), robotoRegular, CustomBackground.mThemeColor1);
        } else {
            mRewardDiscountLayout.setVisibility(View.GONE);
        }
        // Zero hides the wallet row. Any other amount is shown without its sign, with the default
        // text colour rather than the theme colour the discounts use.
        if (orderDetails.getWalletAmount() != 0) {
            mWalletLayout.setVisibility(View.VISIBLE);
            CustomBackground.setTextProperties(mWallet, priceText(Math.abs(orderDetails.getWalletAmount())), robotoRegular);
        } else {
            mWalletLayout.setVisibility(View.GONE);
        }
        // The GST rows depend on the stored is_gst flag, not on the order, so all four amounts are
        // shown even when they are zero.
        if (SharedPreference.getInstance().getBoolean(this, "is_gst")) {
            mGstLayout.setVisibility(View.VISIBLE);
            CustomBackground.setTextProperties(mCgst, priceText(orderDetails.getCgstAmount()), robotoRegular);
            CustomBackground.setTextProperties(mSgst, priceText(orderDetails.getSgstAmount()), robotoRegular);
            CustomBackground.setTextProperties(mShippingCgst, priceText(orderDetails.getShippingcgstAmount()), robotoRegular);
            CustomBackground.setTextProperties(mShippingSgst, priceText(orderDetails.getShippingsgstAmount()), robotoRegular);
        } else {
            mGstLayout.setVisibility(View.GONE);
        }
        // The points rows appear only for a positive count: 20 earned points read "20" followed by
        // the points label. Zero or a negative count hides the row.
        if (orderDetails.getEarnPoint() > 0) {
            mYouEarnLayout.setVisibility(View.VISIBLE);
            CustomBackground.setTextProperties(mYouEarn, orderDetails.getEarnPoint() + " " + AppConstants.getTextString(this, AppConstants.pointsLabelText), robotoRegular);
        } else {
            mYouEarnLayout.setVisibility(View.GONE);
        }
        if (orderDetails.getSpendPoint() > 0) {
            mYouSpendLayout.setVisibility(View.VISIBLE);
            CustomBackground.setTextProperties(mYouSpend, orderDetails.getSpendPoint() + " " + AppConstants.getTextString(this, AppConstants.pointsLabelText), robotoRegular);
        } else {
            mYouSpendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Items already asked back, with their status, and the totals of the return request.
     */
    private void setReturnItems(OrderDetails orderDetails) {
        // A null list and an empty list both hide the return card.
        if (orderDetails.getOrderReturnlistItems() != null && orderDetails.getOrderReturnlistItems().size() > 0) {
            mReturnCard.setVisibility(View.VISIBLE);
            // The return totals come from separate return fields of the order and are formatted in
            // the order currency.
            mReturnListVw.setAdapter(new OrderReturnItemsAdapter(this, orderDetails.getOrderReturnlistItems()));
            CustomBackground.setTextProperties(mReturnSubtotal, priceText(orderDetails.getReturnSubTotal()), robotoRegular);
            CustomBackground.setTextProperties(mReturnShipping, priceText(orderDetails.getReturnShippingAmount()), robotoRegular);
            CustomBackground.setTextProperties(mReturnTax, priceText(orderDetails.getReturnTaxAmount()), robotoRegular);
            CustomBackground.setTextProperties(mReturnTotal, priceText(orderDetails.getReturnTotalAmount()), robotoMedium);
        } else {
            mReturnCard.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the actions the order allows: pay now for a pending order, the payment comment of a
     * pay-later order, reorder when the store offers it, tracking while the order is on its way
     * and curbside pickup for orders placed with it.
     */
    private void setOrderActions(OrderDetails orderDetails) {
        // Pay now follows the order's own flag. Like every action here, its visibility is set both
        // ways because this runs again on each reload.
        mPayNow.setVisibility(orderDetails.isPaynow() ? View.VISIBLE : View.GONE);
        // Only a value of exactly 1 shows the comment card used to send payment details.
        mMakePaymentCard.setVisibility(orderDetails.getMakePayment() == 1 ? View.VISIBLE : View.GONE);
        // This switch comes from a stored setting rather than from the order, so reorder shows or
        // hides for every order alike.
        mReOrder.setVisibility(SharedPreference.getInstance().getString(this, "reorder_status").equals("1") ? View.VISIBLE : View.GONE);
        // The order kept in the cart for a reorder cannot be reordered again.
        if (SharedPreference.getInstance().getInt(this, "is_reorder") == 1 &&
                SharedPreference.getInstance().getInt(this, "is_reorder_id") == orderDetails.getOrderId()) {
            // Runs when both stored values match: is_reorder equals 1 and is_reorder_id equals
            // this order's numeric id. Disabling stops taps from reaching onClick, and the gray
            // background marks the state.
            mReOrder.setEnabled(false);
            CustomBackground.setViewOrderButtonBackground(mReOrder, CustomBackground.mGrayColor, CustomBackground.mGrayColor);
        }
        // Tracking needs both the stored delivery tracking switch and the status code on_my_way,
        // compared without case; any other status hides it.
        mOrderTracking.setVisibility(SharedPreference.getInstance().getBoolean(this, "is_delivery_tracking")
                && orderDetails.getOrderStatus().equalsIgnoreCase("on_my_way") ? View.VISIBLE : View.GONE);
        // Curbside pickup needs the stored switch and the order's own flag equal to "1".
        mCurbsidePickup.setVisibility(SharedPreference.getInstance().getBoolean(this, "is_curbside_pickup")
                && orderDetails.getCurbsidePickup().equals("1") ? View.VISIBLE : View.GONE);
    }

    /**
     * Name, street lines, city, region and country, postcode and telephone, one per line.
     */
    private String addressText(OrderAddress address) {
        // Each street line is followed by a newline, so the city starts its own line. A null
        // street list adds no street lines.
        StringBuilder street = new StringBuilder();
        if (address.getStreet() != null) {
            for (int i = 0; i < address.getStreet().size(); i++) {
                street.append(address.getStreet().get(i)).append("\n");
            }
        }
        // Without a region, the fourth line holds just the country id. With one, it reads the
        // region, a comma and a space, then the country id.
        return address.getFirstname() + " " + address.getLastname() + "\n" + street + address.getCity() + "\n"
                + (address.getRegion() != null ? address.getRegion() + ", " : "") + address.getCountryId() + "\n"
                + address.getPostcode() + "\n" + address.getTelephone();
    }

    /**
     * The order currency and the amount with mPriceFormat decimals in English digits, e.g.
     * "$ 12.50".
     */
    private String priceText(double amount) {
        // mPriceFormat is spliced into the format string, so 3 gives "%.3f" and 12.5 becomes
        // "12.500". String.format uses the default locale, and its output passes through
        // convertNumberArabicToEnglish before the currency code and a space are put in front.
        return mOrderDetails.getOrderCurrencyCode() + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", amount));
    }

    /**
     * Failure of the status list or of the order load.
     */
    public void failure(String message) {
        // When either load fails, the page stays hidden, because only orderDetailsSuccess makes it
        // visible; the message goes to a snack bar.
        iOSProgressHide();
        snackBar(message);
    }

    /**
     * The comment is stored on the order; the order is loaded again to show its current state.
     */
    public void queriesSuccess() {
        // The field is cleared, and the indicator from the send stays up until the reload ends in
        // orderDetailsSuccess or failure.
        mComment.setText("");
        Toast.makeText(this, AppConstants.getTextString(this, AppConstants.successText), Toast.LENGTH_SHORT).show();
        // Reloads the order without asking for the status list again.
        customerController.getOrderDetails(mOrderId);
    }

    /**
     * Failure of the comment, the pay now, the reorder or the cart clearing.
     */
    public void queriesFailure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    /**
     * Only "true" means the cart was cleared; the order is then added to the cart.
     */
    public void cartClearSuccess(String status) {
        // The indicator is hidden and then shown again, so only the reorder request keeps it up.
        iOSProgressHide();
        // The comparison is exact, so "TRUE" or "false" both show the cart clear error, and no
        // reorder is sent.
        if (status.equals("true")) {
            iOSProgressShow();
            customerController.makeReOrder(mOrderId);
        } else {
            Toast.makeText(this, AppConstants.getTextString(this, AppConstants.cartClearError), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The server has put the order's items in the cart (pay now or reorder); the cart opens to
     * go on to checkout.
     */
    public void reorderSuccess() {
        iOSProgressHide();
        eventGoogleAnalytics("Cart Icon", "Cart page opened");
        Intent intent = new Intent(MyOrderdetails.this, MyCartActivity.class);
        // The same extra is sent whether pay now or reorder led here.
        intent.putExtra("order_pay_now", true);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from the cart does not
        // return to this order.
        finish();
    }
}
