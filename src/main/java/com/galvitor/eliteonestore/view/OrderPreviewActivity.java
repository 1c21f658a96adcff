/*
 * Shows an order review screen before payment and forwards the checkout choices to the
 * confirmation screen. onCreate sets up the toolbar and calls initializedLayout. When online, that
 * method binds every view, writes fixed labels and zero placeholders, toggles sections from
 * SharedPreference flags, and finally calls CheckoutController.getPaymentDetails. Results come in
 * through the public paymentResponse, which fills the item list and, through
 * gettingAdditionalValues, the totals, or through paymentFailure, which shows a toast. Most shown
 * values, and everything onClick forwards, come from the launching intent's extras, plus the
 * static mOrderTotal stored by gettingAdditionalValues.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.SinglePageConfirmAdapter;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.model.paymentMethod.Item;
import com.galvitor.eliteonestore.model.paymentMethod.Totals;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that the single proceed button is routed to onClick. Members
 * used here but not declared here, such as networkLayout, networkTry, mToolbarTitle, the roboto
 * typefaces and the progress helpers, are inherited.
 */
public class OrderPreviewActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mConfirmRecyclerView;
    private CheckoutController mCheckoutController;
    /**
     * Label and value views for the review page. They are bound only in the online branch of
     * initializedLayout, so any method that writes to them must run after that binding.
     */
    private PlaceholderTextView mReviewYourOrderLabel, mShippingAddressLabel, mShippingAddress, mBillingAddressLabel,
            mBillingName, mBillingAddress, mPaymentMethodLabel, mPaymentMethodName, mSellerNameLabel,
            mShippingMethodLabel, mShippingMethodName, mPaymentSummary, mSubtotalLabel, mSubtotal, mShippingHandlingLabel,
            mShippingHandling, mTaxLabel, mTax, mDiscountLabel, mDiscount, mAmountLabel, mAmount, mCgstLabel, mCgstAmount,
            mSgstLabel, mSgstAmount, mProceedToPayment, mRewardDiscountLabel, mRewardDiscount, mYouEarn, mYouEarnLabel,
            mYouSpend, mYouSpendLabel, mWalletAmountLabel, mWalletAmountValue, mDeliverySlotLabel, mDeliverySlotTextVw,
            mShippingCgstLabel, mShippingCgstAmount, mShippingSgstLabel, mShippingSgstAmount;
    private String mAddress, mName;
    private CardView mDeliverySlotCardView;
    private CardView mShippingMethodView;
    private CardView mSellerCardView;
    /**
     * Static, so the value is shared by every instance and outlives this activity.
     * gettingAdditionalValues sets it from the grand total, and onClick sends it as the orderTotal
     * extra; until a response arrives it keeps whatever value was stored last.
     */
    public static Double mOrderTotal;
    private SinglePageConfirmAdapter confirmAdapter;
    /**
     * Items from the last payment response. The list is handed to the adapter by reference and
     * read for the seller name.
     */
    List<Item> productList;
    /**
     * Currency prefix used for every amount. It must be read before setVariableProperties runs,
     * because the zero placeholders there are built from it.
     */
    String currenySymbol;
    /**
     * mMainLayout holds the review content and is swapped with networkLayout depending on
     * connectivity; the other layouts are the reward and wallet rows, toggled by stored flags.
     */
    private RelativeLayout mMainLayout,mRewardDiscountLayout,mYouSpendLayout,mYouEarnLayout,mWalletAmontLayout;
    private LinearLayout mGstLay;
    private View view;


    /**
     * setContentView must come before any findViewById. mMainLayout is bound here rather than
     * inside the online branch because the offline branch also needs to hide it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_preview);

        initToolBar();
        sendGoogleAnalytics("Order preview Screen");
        initNetworkError();

        // set the title
        mToolbarTitle.setText(AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.OrderReviewText));
        mToolbarTitle.setVisibility(View.VISIBLE);

        mMainLayout = (RelativeLayout)findViewById(R.id.main_layout);

        AppConstants.clearAddressData(OrderPreviewActivity.this);
        initializedLayout();

    }

    /**
     * Either shows the review content and starts the payment-details request, or, when offline,
     * shows the network error view with a retry. The online branch runs in a fixed order: bind
     * views, set static text, apply visibility flags, then request data. This order means the
     * response callbacks find bound views holding placeholders to overwrite.
     */
    private void initializedLayout() {
        if (InternetCheck.isInternetOn(this)) {
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            currenySymbol = SharedPreference.getInstance().getString(OrderPreviewActivity.this, "currency_symbol");
            mCheckoutController = new CheckoutController(OrderPreviewActivity.this);
            sendGoogleAnalytics("Order preview Screen");

            // initialize value
            mConfirmRecyclerView = (RecyclerView) findViewById(R.id.confirm_order_list);
            mReviewYourOrderLabel = (PlaceholderTextView) findViewById(R.id.confirm_review_order);
            mShippingAddressLabel = (PlaceholderTextView) findViewById(R.id.confirm_shipping_address);
            mShippingAddress = (PlaceholderTextView) findViewById(R.id.ship_address);
            mBillingAddressLabel = (PlaceholderTextView) findViewById(R.id.confirm_billing_address);
            mBillingName = (PlaceholderTextView) findViewById(R.id.billing_name);
            mBillingAddress = (PlaceholderTextView) findViewById(R.id.bill_address);
            mPaymentMethodLabel = (PlaceholderTextView) findViewById(R.id.confirm_payment_method);
            mPaymentMethodName = (PlaceholderTextView) findViewById(R.id.confirm_payment_type);
            mShippingMethodLabel = (PlaceholderTextView) findViewById(R.id.confirm_shipping_method);
            mShippingMethodName = (PlaceholderTextView) findViewById(R.id.confirm_shipping_type);

            //Payment Summery
            mPaymentSummary = (PlaceholderTextView) findViewById(R.id.payment_summary);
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

            mGstLay = (LinearLayout) findViewById(R.id.gst_layout);
            /* rewards layouts*/
            mRewardDiscountLayout = (RelativeLayout)findViewById(R.id.reward_discount_layout);
            mYouSpendLayout = (RelativeLayout)findViewById(R.id.you_spend_layout);
            mYouEarnLayout = (RelativeLayout)findViewById(R.id.you_earn_layout);
            mWalletAmontLayout = (RelativeLayout)findViewById(R.id.wallet_lay);



            //MarketPlaceLayout
            mSellerCardView = (CardView)findViewById(R.id.seller_layout);
            mSellerNameLabel=(PlaceholderTextView)findViewById(R.id.seller_name);


            //rewards Value defining
            mYouEarnLabel = (PlaceholderTextView)findViewById(R.id.you_earn_label);
            mYouEarn = (PlaceholderTextView)findViewById(R.id.you_earn);
            mYouSpendLabel = (PlaceholderTextView)findViewById(R.id.you_spend_label);
            mYouSpend = (PlaceholderTextView)findViewById(R.id.you_spend);
            mRewardDiscountLabel = (PlaceholderTextView)findViewById(R.id.reward_discount_label);
            mRewardDiscount = (PlaceholderTextView)findViewById(R.id.reward_discount);

            //proceed to payment
            mProceedToPayment = (PlaceholderTextView) findViewById(R.id.proceedTopayment);


            mDeliverySlotCardView = (CardView) findViewById(R.id.delivery_slot_view);
            mShippingMethodView = (CardView) findViewById(R.id.shipping_method_view);
            mDeliverySlotLabel = (PlaceholderTextView) findViewById(R.id.confirm_delivery_slot);
            mDeliverySlotTextVw = (PlaceholderTextView) findViewById(R.id.confirm_delivery_slot_type);

            // setHasFixedSize tells RecyclerView that the list view's own size does not depend on
            // adapter contents, so it can skip a relayout when items change.
            mConfirmRecyclerView.setLayoutManager(new LinearLayoutManager(OrderPreviewActivity.this));
            mConfirmRecyclerView.setHasFixedSize(true);
            mProceedToPayment.setOnClickListener(this);
            // The button text and its medium typeface are set here, apart from the other labels in
            // setVariableProperties.
            CustomBackground.setTextBackground1(mProceedToPayment, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.confirmMyOrderText), robotoMedium);
            /* set properties to the text view */

            setVariableProperties();
            setLayoutVisibility();
            // The wallet row is shown only when the stored wallet_info flag is true. Its value
            // starts as a zero placeholder until a wallet_amount segment arrives.
            if (SharedPreference.getInstance().getBoolean(OrderPreviewActivity.this, "wallet_info")) {

                mWalletAmontLayout.setVisibility(View.VISIBLE);
            } else {
                mWalletAmontLayout.setVisibility(View.GONE);
            }
            // The CGST and SGST rows, for items and for shipping, sit inside this one layout, so a
            // single is_gst flag shows or hides all of them.
            if (SharedPreference.getInstance().getBoolean(this, "is_gst")) {
                mGstLay.setVisibility(View.VISIBLE);
            } else {
                mGstLay.setVisibility(View.GONE);
            }


            // Only a stored int of exactly 1 hides the shipping method card; any other value shows
            // it.
            if (SharedPreference.getInstance().getInt(this, "virtual_product_in_cart") == 1) {
                mShippingMethodView.setVisibility(View.GONE);
            } else {
                mShippingMethodView.setVisibility(View.VISIBLE);
            }

            // The card is shown when any one of the three slot flags is true; for example,
            // pickup_with_slot alone is enough.
            if (SharedPreference.getInstance().getBoolean(OrderPreviewActivity.this, "delivery_slot_option") ||
                    SharedPreference.getInstance().getBoolean(OrderPreviewActivity.this, "pickup_with_slot") ||
                    SharedPreference.getInstance().getBoolean(OrderPreviewActivity.this, "delivery_with_slot")) {
                mDeliverySlotCardView.setVisibility(View.VISIBLE);
            } else {
                mDeliverySlotCardView.setVisibility(View.GONE);
            }

            // The request is issued last, so every view is bound and holds its placeholder before
            // a result is written into it.
            mCheckoutController.getPaymentDetails(null);
        } else {
            // Offline path: hides the content, shows the error view and wires up retry. Retry
            // calls this method again, so when the device is back online the whole online branch
            // runs again, binding views and sending a new request.
            iOSProgressHide();
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.VISIBLE);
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
     * The reward rows need both conditions: a stored customer_token other than the literal
     * "empty", and reward_points stored as the string "1". A token that is present with
     * reward_points "0" hides all three rows.
     */
    private void setLayoutVisibility() {
        if (!SharedPreference.getInstance().getString(OrderPreviewActivity.this, "customer_token").equals("empty") && SharedPreference.getInstance().getString(OrderPreviewActivity.this, "reward_points").equals("1")){
            mRewardDiscountLayout.setVisibility(View.VISIBLE);
            mYouSpendLayout.setVisibility(View.VISIBLE);
            mYouEarnLayout.setVisibility(View.VISIBLE);
        } else {
            mRewardDiscountLayout.setVisibility(View.GONE);
            mYouSpendLayout.setVisibility(View.GONE);
            mYouEarnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes localized label text and typefaces, plus empty or zero placeholders for the values
     * that gettingAdditionalValues fills later. The GST and wallet values start as the symbol
     * followed by 0.00, so they still show zero if no matching data arrives.
     */
    private void setVariableProperties() {
        /* set typeface to textView */
        CustomBackground.setTextProperties(mReviewYourOrderLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.reviewYourOrderText), robotoRegular);
        CustomBackground.setTextProperties1(mShippingAddressLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.deliveryAddressText), robotoRegular);
        CustomBackground.setTextProperties1(mBillingAddressLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.confirmBillingAddressText), robotoRegular);
        CustomBackground.setTextProperties1(mPaymentMethodLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.paymentMethodText), robotoRegular);
        CustomBackground.setTextProperties1(mShippingMethodLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.shippingMethodText), robotoRegular);
        CustomBackground.setTextProperties1(mPaymentSummary, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.paymentSummaryText), robotoRegular);
        CustomBackground.setTextProperties1(mSubtotalLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.subTotalText), robotoRegular);
        CustomBackground.setTextProperties1(mShippingHandlingLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.paymentShippingHandlingText), robotoRegular);
        CustomBackground.setTextProperties1(mTaxLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.taxText), robotoRegular);
        CustomBackground.setTextProperties1(mWalletAmountLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.walletAmount), robotoRegular);
        CustomBackground.setTextProperties(mAmountLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.amountPayableText), robotoRegular);
        CustomBackground.setTextProperties(mYouEarnLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.youEarnLabelText), robotoRegular);
        CustomBackground.setTextProperties(mYouSpendLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.youSpendLabelText), robotoRegular);
        CustomBackground.setTextProperties(mRewardDiscountLabel,AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.rewardDiscountText), robotoRegular);
        CustomBackground.setTextProperties1(mRewardDiscountLabel,AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.rewardDiscountText), robotoRegular);
        /* gst defining*/
        CustomBackground.setTextProperties1(mCgstLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.cgstText), robotoRegular);
        CustomBackground.setTextProperties1(mSgstLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.sgstText), robotoRegular);

        CustomBackground.setTextProperties1(mShippingCgstLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.shippingCgstText), robotoRegular);
        CustomBackground.setTextProperties1(mShippingSgstLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.shippingSgstText), robotoRegular);

        CustomBackground.setTextProperties1(mDeliverySlotLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.deliveryDateAndTime), robotoRegular);
        // The slot text is the date, a space, then the slot in parentheses: deliveryDate "Monday"
        // with deliveryTimeSlot "10-12" gives "Monday ( 10-12 )". A missing extra shows up as null
        // in the text, because string concatenation prints null.
        CustomBackground.setTextPropertyWithColor(mDeliverySlotTextVw, getIntent().getExtras().getString("deliveryDate") + " ( " + getIntent().getExtras().getString("deliveryTimeSlot") + " )", robotoRegular, CustomBackground.mBlackColor);

        /* payment and shippment name*/
        CustomBackground.setTextPropertyWithColor(mPaymentMethodName, "", robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mShippingMethodName, "", robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mShippingAddress, "", robotoRegular, CustomBackground.mBlackColor);

        /* set payment price */
        CustomBackground.setTextProperties(mSubtotal, "", robotoRegular);
        CustomBackground.setTextProperties(mShippingHandling, "", robotoRegular);
        CustomBackground.setTextProperties(mTax, "", robotoRegular);
        CustomBackground.setTextProperties(mWalletAmountValue, currenySymbol + " "+"0.00", robotoRegular);
        CustomBackground.setTextProperties(mYouEarn, "", robotoRegular);
        CustomBackground.setTextProperties(mYouSpend, "",robotoRegular);
        CustomBackground.setTextProperties(mRewardDiscount, "", robotoRegular);
        CustomBackground.setTextProperties(mDiscount, "", robotoRegular);
        CustomBackground.setTextProperties1(mDiscountLabel, AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.discountText), robotoRegular);
        /* set gst division */
        CustomBackground.setTextProperties(mCgstAmount, currenySymbol + " "+"0.00",
                robotoRegular);
        CustomBackground.setTextProperties(mSgstAmount,currenySymbol + " "+"0.00",
                robotoRegular);

        CustomBackground.setTextProperties(mShippingCgstAmount, currenySymbol + " "+"0.00",
                robotoRegular);
        CustomBackground.setTextProperties(mShippingSgstAmount,currenySymbol + " "+"0.00",
                robotoRegular);
        // The billing name and address views get typefaces only; no code in this class sets their
        // text.
        mBillingName.setTypeface(robotoRegular);
        mBillingAddress.setTypeface(robotoLight);
        // Discount and reward discount values use the theme colour, parsed from the colour string
        // in CustomBackground.
        mDiscount.setTextColor(Color.parseColor(CustomBackground.mThemeColor1));
        mRewardDiscount.setTextColor(Color.parseColor(CustomBackground.mThemeColor1));
        mAmount.setTypeface(robotoRegular);
        // In pickup mode only the label changes; the address value still comes from
        // shipping_address in gettingAdditionalValues.
        if (SharedPreference.getInstance().getBoolean(OrderPreviewActivity.this, "isPickup")) {
            mShippingAddressLabel.setText(AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.storePickupAddress));
        }

    }

    /**
     * Fills every value from the totals and the intent extras, then hides the progress indicator.
     * Amounts are formatted as %.Nf, where N is CustomBackground.mPriceFormat, so with a value of
     * 2 the number 12.5 becomes 12.50. Each result then goes through
     * AppConstants.convertNumberArabicToEnglish before the currency symbol is added in front.
     */
    private void gettingAdditionalValues(Totals gettingTotal) {

        // set additional data
        mShippingAddress.setText(SharedPreference.getInstance().getString(OrderPreviewActivity.this, "shipping_address"));
        // Holds the signed value of the last wallet_amount segment. It stays 0 when no such
        // segment exists, which leaves the wallet label as it was set earlier.
        double walletAmount = 0.00;
        // Segments are matched by their code, and codes not listed are ignored. When several
        // segments share a code, the later one wins, because each write replaces the text.
        for (int i = 0; i < gettingTotal.getTotalSegments().size(); i++) {
            if (gettingTotal.getTotalSegments().get(i).getCode().equals("rewards-spend")) {
                // Points are cast to int, which truncates toward zero: a value of 12.9 shows as 12
                // followed by the points label text.
                mYouSpend.setText((int) gettingTotal.getTotalSegments().get(i).getValue() + " " +
                        AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.pointsLabelText));
            } else if (gettingTotal.getTotalSegments().get(i).getCode().equals("rewards-deduction")){
                // The deduction is shown as an absolute value, so a segment value of -5 appears as
                // 5 with the configured number of decimals.
                mRewardDiscount.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",Math.abs(gettingTotal.getTotalSegments().get(i).getValue()))));
            } else if (gettingTotal.getTotalSegments().get(i).getCode().equals("rewards-total")){
                mYouEarn.setText((int) gettingTotal.getTotalSegments().get(i).getValue() + " " + AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.pointsLabelText));
            } else if (gettingTotal.getTotalSegments().get(i).getCode().equals("wallet_amount")) {
                walletAmount = gettingTotal.getTotalSegments().get(i).getValue();
                mWalletAmountValue.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",Math.abs(gettingTotal.getTotalSegments().get(i).getValue()))));
            }

            /* setting gst value */
            mCgstAmount.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",getIntent().getExtras().getDouble("cgstAmt"))));
            mSgstAmount.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",getIntent().getExtras().getDouble("sgstAmt"))));

            /*--shipping gst value-- */
            mShippingCgstAmount.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",getIntent().getExtras().getDouble("shippingCgstAmt"))));
            mShippingSgstAmount.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",getIntent().getExtras().getDouble("shippingSgstAmt"))));
        }
        // The sign picks the marker: a wallet value of -20 adds ( + ) to the label, 20 adds ( - ),
        // and 0 leaves the plain label. The amount itself is always shown without a sign, through
        // Math.abs.
        if (walletAmount < 0) {
            mWalletAmountLabel.setText(AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.walletAmount)+"  ( + ) ");
        } else if (walletAmount > 0){
            mWalletAmountLabel.setText(AppConstants.getTextString(OrderPreviewActivity.this, AppConstants.walletAmount)+"  ( - ) ");
        }

        // payment and shipping method
        mPaymentMethodName.setText(getIntent().getExtras().getString("paymentMethodName"));
        // Joined as carrier, dash, method; for example, carrier "A" with method "B" gives "A - B".
        mShippingMethodName.setText(getIntent().getExtras().getString("shippingCarrierName") + " - " + getIntent().getExtras().getString("shippingMethodName"));

        mSubtotal.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",gettingTotal.getSubtotal())));
        mShippingHandling.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",gettingTotal.getShippingAmount())));
        mTax.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",gettingTotal.getTaxAmount())));
        mDiscount.setText(currenySymbol + " "+AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",gettingTotal.getDiscountAmount())));
        // The amount payable is the base grand total multiplied by the current currency rate: a
        // base of 100 at rate 0.5 shows 50.00 with two decimals. mOrderTotal, set just below,
        // takes getGrandTotal without that multiplication, so the forwarded total and the shown
        // amount come from different fields.
        mAmount.setText(currenySymbol+" " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",gettingTotal.getBaseGrandTotal()*AppConstants.getCurrentCurrencyrate(OrderPreviewActivity.this))));
        mOrderTotal = gettingTotal.getGrandTotal();
        // Hides the progress indicator started in initializedLayout; paymentResponse also hides it
        // before calling this method.
        iOSProgressHide();
    }


    /**
     * Only the proceed button is handled. It copies the checkout choices from this screen's own
     * extras to OrderconfirmActivity without change, and adds orderTotal from mOrderTotal. When a
     * key is absent, getInt and getDouble give 0 and getString gives null, so those defaults are
     * what gets forwarded.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.proceedTopayment:
                Intent goToOrderConfirm = new Intent(OrderPreviewActivity.this, OrderconfirmActivity.class);
                goToOrderConfirm.putExtra("paymentMethodCode", getIntent().getExtras().getString("paymentMethodCode"));
                goToOrderConfirm.putExtra("paymentIdentifier", getIntent().getExtras().getString("paymentIdentifier"));
                goToOrderConfirm.putExtra("paymentpromoCode", getIntent().getExtras().getString("paymentpromoCode"));
                goToOrderConfirm.putExtra("deliveryDate", getIntent().getExtras().getString("deliveryDate"));
                goToOrderConfirm.putExtra("deliveryTimeSlot", getIntent().getExtras().getString("deliveryTimeSlot"));
                goToOrderConfirm.putExtra("deliveryTime",getIntent().getExtras().getString("deliveryTime"));
                goToOrderConfirm.putExtra("deliveryComment",getIntent().getExtras().getString("deliveryComment"));
                goToOrderConfirm.putExtra("contactLessDelivery",getIntent().getExtras().getInt("contactLessDelivery"));
                goToOrderConfirm.putExtra("curbsidePickup",getIntent().getExtras().getInt("curbsidePickup"));
                goToOrderConfirm.putExtra("bankCode", getIntent().getExtras().getString("bankCode"));
                goToOrderConfirm.putExtra("cgstAmt", getIntent().getExtras().getDouble("cgstAmt"));
                goToOrderConfirm.putExtra("sgstAmt", getIntent().getExtras().getDouble("sgstAmt"));
                goToOrderConfirm.putExtra("shippingCgstAmt", getIntent().getExtras().getDouble("shippingCgstAmt"));
                goToOrderConfirm.putExtra("shippingSgstAmt", getIntent().getExtras().getDouble("shippingSgstAmt"));

                goToOrderConfirm.putExtra("paymentMethodName", getIntent().getExtras().getString("paymentMethodName"));
                goToOrderConfirm.putExtra("shippingMethodName", getIntent().getExtras().getString("shippingMethodName"));
                goToOrderConfirm.putExtra("shippingCarrierName", getIntent().getExtras().getString("shippingCarrierName"));
                // Forwards the static total; if the button is pressed before any response arrives,
                // this is whatever value was stored last.
                goToOrderConfirm.putExtra("orderTotal", mOrderTotal);
                startActivity(goToOrderConfirm);

                break;
        }
    }

    /**
     * Entry point for a successful payment-details result. The totals are written first; then the
     * list, kept by reference, is given to a new adapter on the list view bound in
     * initializedLayout.
     */
    public void paymentResponse(List<Item> listResponse, Totals gettingTotal) {
        iOSProgressHide();
        productList = new ArrayList<>();
        productList = listResponse;
        gettingAdditionalValues(gettingTotal);
        confirmAdapter = new SinglePageConfirmAdapter(OrderPreviewActivity.this, productList);
        mConfirmRecyclerView.setAdapter(confirmAdapter);
        // Nested scrolling is turned off so the list scrolls together with its enclosing container
        // instead of on its own.
        ViewCompat.setNestedScrollingEnabled(mConfirmRecyclerView,false);
        /*--marketplace setting Seller name--*/
        if (SharedPreference.getInstance().getBoolean(OrderPreviewActivity.this,"is_market_place_store_list") &&
                SharedPreference.getInstance().getBoolean(OrderPreviewActivity.this,"is_market_place_store_sigle_seller")){
            mSellerCardView.setVisibility(View.VISIBLE);
            CustomBackground.setTextPropertyWithColor(mSellerNameLabel,productList.get(0).getSellerName(),robotoMedium,CustomBackground.mThemeColor);
        }
    }

    /**
     * Failure path: hides the progress indicator and shows the message for a short time.
     * Placeholders stay as written, and no retry is offered from here.
     */
    public void paymentFailure(String errorMsg) {
        iOSProgressHide();
        Toast.makeText(OrderPreviewActivity.this, errorMsg, Toast.LENGTH_SHORT).show();

    }
}
