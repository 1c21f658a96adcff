package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.fragments.ConfirmFragment;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.WebViewController;

import java.util.Arrays;
import java.util.List;

/**
 * Places the order with the payment method chosen at checkout, takes the payment where the method
 * needs one, and shows the result. Started by CheckoutActivity, OrderPreviewActivity and
 * AddWalletActivity (a wallet top-up, "activity_from" = "wallet"). CheckoutController and the
 * payment page's WebViewController report back through the public methods here.
 * Offline methods (check/money order, cash on delivery, free, pay later...) place the order, and
 * orderSuccess shows its number. For a hosted payment page (paytm, paytabs, telr, first data, fpx,
 * expresspay, paygate, credit card) the order is placed, the page's address is requested
 * (urlsuccess) and opened here, and WebViewController reports the page's result
 * (webSuccessStatus / webFailureStatus). Razorpay makes an order for the amount
 * (loadRazorpayPayment) and opens its checkout page; the payment it returns (razorPaySuccess)
 * places the order. Stripe places the order with the cart's payment intent (loadStripe), which the
 * server accepts only once the intent is paid. PayPal Express saves the payment information
 * (paypalOrderToken) and opens the cart's PayPal page, whose return completes the order.
 * Braintree requests the customer token (loadPaypal); the drop-in that would take the payment
 * with it is not part of the app, so another method has to be chosen.
 */
public class OrderconfirmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Methods whose order is placed first and then paid on the gateway's page
     * (CheckoutController.getPaytmUrl).
     */
    private static final List<String> HOSTED_PAYMENTS = Arrays.asList("paytm", "paytabs", "telr_telrpayments",
            "firstdatahosted", "fpx", "expresspay_checkout", "paygate", "creditcard");

    private RelativeLayout mMainLayout, mOrderSuccessLayout, mOrderFailureLayout;
    private LinearLayout mOrderIdLayout;
    private WebView mPaymentWebView;
    private PlaceholderTextView mThankText, mOrderReceivedText, mOrderIdLabel, mOrderIdText, mOrderDescription,
            mContinueShopping, mFailureTitle, mFailureMessage, mRetry, mGoBack;
    private CheckoutController mCheckoutController;

    private String mPaymentMethodCode, mPromoCode, mDeliveryDate, mDeliveryComment, mBankCode, mActivityFrom, mWalletAmount;
    private int mDeliverySlot, mContactLessDelivery, mCurbsidePickup;
    private Double mOrderTotal;
    /**
     * The id of the placed order; empty until the server has placed it.
     */
    private String mOrderId = "";
    private String mRazorpayOrderId = "";
    private String mRazorpayPaymentId = "", mRazorpaySignature = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        initToolBar();
        sendGoogleAnalytics("Order Confirmation Screen");
        initNetworkError();
        mToolbarTitle.setText(AppConstants.getTextString(OrderconfirmActivity.this, AppConstants.yourOrderText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mMainLayout = findViewById(R.id.main_layout);

        Bundle mBundle = getIntent().getExtras();
        mPaymentMethodCode = mBundle.getString("paymentMethodCode");
        mPromoCode = mBundle.getString("paymentpromoCode");
        mDeliveryDate = mBundle.getString("deliveryDate");
        // The slot id travels as text; no slot chosen is sent as 0.
        String slot = mBundle.getString("deliveryTime");
        mDeliverySlot = (slot != null && slot.trim().length() > 0) ? Integer.parseInt(slot.trim()) : 0;
        mDeliveryComment = mBundle.getString("deliveryComment");
        // A missing flag reads as 0.
        mContactLessDelivery = mBundle.getInt("contactLessDelivery");
        mCurbsidePickup = mBundle.getInt("curbsidePickup");
        mBankCode = mBundle.getString("bankCode");
        // The default "" keeps the equals("wallet") checks from ever meeting null.
        mActivityFrom = mBundle.getString("activity_from", "");
        mWalletAmount = mBundle.getString("wallet_amount");
        // This is null when the caller passes no total; getOrderAmount then falls back to other
        // sources.
        mOrderTotal = (Double) mBundle.getSerializable("orderTotal");

        initializedLayout();
    }

    /**
     * Runs again from the retry button of the network error layout.
     */
    private void initializedLayout() {
        if (InternetCheck.isInternetOn(this)) {
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            // The controller and views are set up here, not in onCreate, so they exist only once a
            // connection is found. Each network retry creates a fresh controller.
            mCheckoutController = new CheckoutController(OrderconfirmActivity.this);
            mPaymentWebView = findViewById(R.id.payment_web_view);
            mOrderSuccessLayout = findViewById(R.id.order_success_layout);
            mOrderFailureLayout = findViewById(R.id.order_failure_layout);
            mOrderIdLayout = findViewById(R.id.order_id_layout);
            mThankText = findViewById(R.id.order_thank);
            mOrderReceivedText = findViewById(R.id.order_has_received);
            mOrderIdLabel = findViewById(R.id.order_id_label);
            mOrderIdText = findViewById(R.id.order_id);
            mOrderDescription = findViewById(R.id.order_description);
            mContinueShopping = findViewById(R.id.continue_shopping);
            mFailureTitle = findViewById(R.id.wrong_text);
            mFailureMessage = findViewById(R.id.failure_message);
            mRetry = findViewById(R.id.order_retry);
            mGoBack = findViewById(R.id.order_go_back);

            // Every gateway page that openPaymentPage loads runs in this one view with these
            // settings.
            mPaymentWebView.getSettings().setJavaScriptEnabled(true);
            mPaymentWebView.getSettings().setDomStorageEnabled(true);
            mPaymentWebView.getSettings().setUseWideViewPort(true);
            // The client gets the method code, and reports page results through the public status
            // methods of this class.
            mPaymentWebView.setWebViewClient(new WebViewController(OrderconfirmActivity.this, mPaymentMethodCode));

            dynamicTextValue();
            mContinueShopping.setOnClickListener(this);
            mRetry.setOnClickListener(this);
            mGoBack.setOnClickListener(this);
            // placeOrder runs on every successful setup, including one reached from the network
            // retry.
            placeOrder();
        } else {
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initializedLayout();
                }
            });
            // The progress indicator is hidden, so the network error layout is not left under a
            // spinner.
            iOSProgressHide();
        }
    }

    private void dynamicTextValue() {
        CustomBackground.setTextPropertyWithColor(mThankText, AppConstants.getTextString(OrderconfirmActivity.this, AppConstants.thanksText), robotoMedium, CustomBackground.mThemeColor);
        CustomBackground.setTextPropertyWithColor(mOrderReceivedText, AppConstants.getTextString(OrderconfirmActivity.this, AppConstants.orderStatusText), robotoLight, CustomBackground.mDarkGray);
        CustomBackground.setTextPropertyWithColor(mOrderIdLabel, AppConstants.getTextString(OrderconfirmActivity.this, AppConstants.orderIdText) + " :", robotoLight, CustomBackground.mDarkGray);
        CustomBackground.setTextPropertyWithColor(mOrderDescription, AppConstants.getTextString(OrderconfirmActivity.this, AppConstants.orderConfirmationText), robotoLight, CustomBackground.mDarkGray);
        CustomBackground.setTextPropertyWithColor(mFailureTitle, AppConstants.getTextString(OrderconfirmActivity.this, AppConstants.whoopsText), robotoRegular, CustomBackground.mRedColor);
        mOrderIdText.setTypeface(robotoBold);
        mFailureMessage.setTypeface(robotoLight);
        CustomBackground.setTextBackground(mContinueShopping, AppConstants.getTextString(OrderconfirmActivity.this, AppConstants.continueShoppingText), robotoMedium);
        CustomBackground.setTextBackground(mRetry, AppConstants.getTextString(OrderconfirmActivity.this, AppConstants.tryAgainText), robotoMedium);
        CustomBackground.setTextBackground(mGoBack, AppConstants.getTextString(OrderconfirmActivity.this, AppConstants.goBack), robotoMedium);
        mContinueShopping.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
        mRetry.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
        mGoBack.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
    }

    /**
     * Starts the flow of the chosen payment method (see the class comment). The progress indicator
     * stays until a result is shown or the payment page has loaded.
     */
    private void placeOrder() {
        iOSProgressShow();
        // All three result views are hidden, so a retry starts from a blank screen.
        mOrderFailureLayout.setVisibility(View.GONE);
        mOrderSuccessLayout.setVisibility(View.GONE);
        mPaymentWebView.setVisibility(View.GONE);
        if (mPaymentMethodCode.equals("razorpay")) {
            mCheckoutController.createRazorpayOrderId(getOrderAmount());
        } else if (mPaymentMethodCode.equals("aune_stripe")) {
            mCheckoutController.getStripeClientKey();
        } else if (mPaymentMethodCode.equals("paypal_express")) {
            mCheckoutController.getPaypalToken(mPaymentMethodCode, mDeliveryDate, mDeliverySlot, mDeliveryComment, mContactLessDelivery);
        } else if (mPaymentMethodCode.equals("braintree") || mPaymentMethodCode.equals("braintree_paypal")) {
            mCheckoutController.getPaypalCustomerToken();
        } else {
            // The four empty strings are the gateway values, which are not known before payment.
            // The Razorpay calls fill the first three with the Razorpay order id, payment id and
            // signature.
            mCheckoutController.getOrderId(mPaymentMethodCode, mDeliveryDate, mDeliverySlot, mDeliveryComment,
                    "", "", "", "", mContactLessDelivery, mCurbsidePickup);
        }
    }

    /**
     * The amount to pay: the top-up amount for the wallet, the total the order preview passed on,
     * or else the total of the checkout's confirm page.
     */
    private double getOrderAmount() {
        if (mActivityFrom.equals("wallet")) {
            // For example, "250.50" gives 250.5.
            return Double.parseDouble(mWalletAmount);
        } else if (mOrderTotal != null) {
            return mOrderTotal;
        } else if (ConfirmFragment.orderTotal != null) {
            return ConfirmFragment.orderTotal;
        }
        return 0;
    }

    private void openPaymentPage(String url) {
        mOrderFailureLayout.setVisibility(View.GONE);
        mPaymentWebView.setVisibility(View.VISIBLE);
        // Both urlsuccess and loadRazorpayPayment arrive here.
        mPaymentWebView.loadUrl(url);
    }

    /**
     * The order is placed and the cart is gone: the local cart, the cart id (a new one is fetched
     * on the main screen) and the checkout choices are cleared, and a pay-now of an old order is
     * over. An empty order id hides the order number row.
     */
    private void showOrderSuccess(String orderId) {
        iOSProgressHide();
        // cartCount runs after the local cart and cart id are cleared, so it counts the emptied
        // cart.
        AppConstants.clearCartDb(OrderconfirmActivity.this);
        cartIdDelete();
        deleteValue();
        removeChangeAddress();
        // The pay-now flags are reset, so that a later checkout does not pay for the old order
        // again.
        SharedPreference.getInstance().saveBoolean(OrderconfirmActivity.this, "is_pay_now", false);
        SharedPreference.getInstance().saveString(OrderconfirmActivity.this, "old_order_id", "");
        cartCount();
        eventGoogleAnalytics("Order", "Order placed");

        mPaymentWebView.setVisibility(View.GONE);
        mOrderFailureLayout.setVisibility(View.GONE);
        mOrderSuccessLayout.setVisibility(View.VISIBLE);
        // A null or blank id hides the order number row.
        if (orderId != null && orderId.trim().length() > 0) {
            mOrderIdText.setText(orderId);
            mOrderIdLayout.setVisibility(View.VISIBLE);
        } else {
            mOrderIdLayout.setVisibility(View.GONE);
        }
    }

    private void showOrderFailure(String message) {
        iOSProgressHide();
        mPaymentWebView.setVisibility(View.GONE);
        mOrderSuccessLayout.setVisibility(View.GONE);
        mOrderFailureLayout.setVisibility(View.VISIBLE);
        // One failure view serves server, payment page and payment method errors, and shows the
        // given message as is.
        mFailureMessage.setText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continue_shopping:
                continueShopping();
                break;
            case R.id.order_retry:
                // A placed order that is waiting for its payment asks for its payment page again;
                // a Razorpay payment already made places the order with it again;
                // anything else starts the method's flow again.
                if (mOrderId.length() > 0 && HOSTED_PAYMENTS.contains(mPaymentMethodCode)) {
                    iOSProgressShow();
                    mOrderFailureLayout.setVisibility(View.GONE);
                    mCheckoutController.getPaytmUrl(mOrderId, mPromoCode, mPaymentMethodCode, mBankCode);
                } else if (mPaymentMethodCode.equals("razorpay") && mRazorpayPaymentId.length() > 0) {
                    iOSProgressShow();
                    mOrderFailureLayout.setVisibility(View.GONE);
                    mCheckoutController.getOrderId(mPaymentMethodCode, mDeliveryDate, mDeliverySlot, mDeliveryComment,
                            mRazorpayOrderId, mRazorpayPaymentId, mRazorpaySignature, "", mContactLessDelivery, mCurbsidePickup);
                } else {
                    placeOrder();
                }
                break;
            case R.id.order_go_back:
                // Going back returns to the screen that started this one.
                finish();
                break;
        }
    }

    /**
     * A wallet top-up goes back to the wallet, an order to the main screen; CLEAR_TOP drops the
     * checkout screens above it.
     */
    private void continueShopping() {
        Intent intent = new Intent(OrderconfirmActivity.this, mActivityFrom.equals("wallet") ? WalletActivity.class : MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * After a placed order the checkout cannot be gone back to, so back continues shopping.
     */
    @Override
    public void onBackPressed() {
        // The null check covers the offline start, when initializedLayout has not looked up the
        // layouts yet.
        if (mOrderSuccessLayout != null && mOrderSuccessLayout.getVisibility() == View.VISIBLE) {
            continueShopping();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The order is placed. A hosted-page method now requests the order's payment page; the others
     * are done.
     */
    public void orderSuccess(String orderId) {
        // Stored before the page request, so that a retry and webSuccessStatus both know the order
        // exists.
        mOrderId = orderId;
        if (HOSTED_PAYMENTS.contains(mPaymentMethodCode)) {
            mCheckoutController.getPaytmUrl(mOrderId, mPromoCode, mPaymentMethodCode, mBankCode);
        } else {
            showOrderSuccess(mOrderId);
        }
    }

    public void orderFailure(String message) {
        showOrderFailure(message);
    }

    /**
     * The payment page of the order (or of the cart for PayPal) is opened here; WebViewController
     * watches where it returns to.
     */
    public void urlsuccess(String url) {
        openPaymentPage(url);
    }

    public void urlfailure() {
        showOrderFailure(AppConstants.getTextString(OrderconfirmActivity.this, AppConstants.chooseAnotherPaymentText));
    }

    /**
     * The payment page reports success. The order number is the placed order's; a page that
     * completes the order itself (PayPal) hands in what it returned instead.
     */
    public void webSuccessStatus(String orderId) {
        // The placed order's number wins. The page's value is used only when no order was placed
        // here.
        if (mOrderId.length() == 0) {
            mOrderId = orderId;
        }
        showOrderSuccess(mOrderId);
    }

    public void webFailureStatus() {
        showOrderFailure(AppConstants.getTextString(OrderconfirmActivity.this, AppConstants.orderCancelText));
    }

    /**
     * The payment information of the cart is saved for PayPal Express; its PayPal page comes next.
     */
    public void paypalOrderToken() {
        // The reply to getPaypalUrl arrives in urlsuccess.
        mCheckoutController.getPaypalUrl();
    }

    public void paypalfailure(String message) {
        showOrderFailure(message);
    }

    /**
     * The Braintree customer token is kept by the controller ("paypal_customer_token"). The drop-in
     * that would take the payment with it is not part of the app, so the customer is asked for
     * another method.
     */
    public void loadPaypal(String customerToken) {
        showOrderFailure(AppConstants.getTextString(OrderconfirmActivity.this, AppConstants.chooseAnotherPaymentText));
    }

    /**
     * The Razorpay order exists: its checkout page on the store opens, and WebViewController passes
     * its return to razorPaySuccess or razorPayFailure.
     */
    public void loadRazorpayPayment(String razorpayOrderId) {
        mRazorpayOrderId = razorpayOrderId;
        // For example, a Razorpay order id "order_1" opens mDomainUrl +
        // "mobirazorpay/index/index?order_id=order_1".
        openPaymentPage(AppConstants.mDomainUrl + "mobirazorpay/index/index?order_id=" + razorpayOrderId);
    }

    /**
     * Gets the return parameters of the Razorpay page, e.g.
     * "razorpay_payment_id=pay_1&razorpay_order_id=order_1&razorpay_signature=ab12", and places the
     * order with that payment.
     */
    public void razorPaySuccess(String response) {
        // The order id starts as the one stored by loadRazorpayPayment, and a returned
        // razorpay_order_id replaces it. The payment id and signature stay empty if the page did
        // not return them.
        String paymentId = "", signature = "", razorpayOrderId = mRazorpayOrderId;
        String[] params = response.split("&");
        for (int i = 0; i < params.length; i++) {
            // The limit of 2 keeps any "=" inside a value; for example "razorpay_signature=a=b"
            // gives "a=b". A part without "=" and any unknown key are skipped.
            String[] pair = params[i].split("=", 2);
            if (pair.length == 2) {
                if (pair[0].equals("razorpay_payment_id")) {
                    paymentId = pair[1];
                } else if (pair[0].equals("razorpay_order_id")) {
                    razorpayOrderId = pair[1];
                } else if (pair[0].equals("razorpay_signature")) {
                    signature = pair[1];
                }
            }
        }
        // Kept so that the retry button can place the order with this same payment.
        mRazorpayOrderId = razorpayOrderId;
        mRazorpayPaymentId = paymentId;
        mRazorpaySignature = signature;
        // The page is hidden before the order call, so only the progress indicator shows while the
        // order is placed.
        mPaymentWebView.setVisibility(View.GONE);
        iOSProgressShow();
        mCheckoutController.getOrderId(mPaymentMethodCode, mDeliveryDate, mDeliverySlot, mDeliveryComment,
                razorpayOrderId, paymentId, signature, "", mContactLessDelivery, mCurbsidePickup);
    }

    public void razorPayFailure() {
        showOrderFailure(AppConstants.getTextString(OrderconfirmActivity.this, AppConstants.orderCancelText));
    }

    /**
     * The cart's Stripe payment intent: the order is placed with it, and the server accepts it only
     * when the intent is paid.
     */
    public void loadStripe(String clientSecret, String paymentIntentId, String amount) {
        // The payment intent id goes in the same second gateway slot that Razorpay uses for its
        // payment id.
        mCheckoutController.getStripeOrderId(mPaymentMethodCode, mDeliveryDate, mDeliverySlot, mDeliveryComment,
                "", paymentIntentId, "", "", mContactLessDelivery, mCurbsidePickup);
    }
}
