/*
 * Shows the order-review step of checkout. It inflates a summary screen once, gives its labels
 * localized text and fonts, asks CheckoutController for payment details and renders the reply.
 * initializedLayout binds every view and applies placeholders and visibility from SharedPreference
 * flags, then starts the request, whose result arrives in paymentInfoResponse. On an HTTP 200
 * reply the body is parsed twice: once with Gson into PaymentInfo for the totals and item list,
 * and once with org.json for per-item extension attributes. Those attributes are copied onto the
 * items by index before the items go to ConfirmAdapter.
 */
package com.galvitor.eliteonestore.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.ConfirmAdapter;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.model.cartModel.CartCustomImageModel;
import com.galvitor.eliteonestore.model.cartModel.ImageModel;
import com.galvitor.eliteonestore.model.paymentMethod.Item;
import com.galvitor.eliteonestore.model.paymentMethod.PaymentInfo;
import com.galvitor.eliteonestore.model.paymentMethod.Totals;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.CheckoutActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works only when attached to a CheckoutActivity, because initializedLayout casts getActivity() to
 * that type and a different host throws ClassCastException.
 */
public class ConfirmFragment extends Fragment {
    /**
     * Caches the inflated layout. Once it is set, onCreateView returns it instead of inflating and
     * binding again, so initializedLayout and the payment request run once per fragment instance
     * rather than once per view creation.
     */
    private View view;
    private RecyclerView mConfirmRecyclerView;
    /**
     * Value fields among these are filled by the callback after the request succeeds. Until then
     * they hold the blanks or zero placeholders set in setVariableProperties.
     */
    private PlaceholderTextView mReviewYourOrderLabel, mShippingAddressLabel,
            mShippingName, mShippingAddress, mBillingAddressLabel, mBillingName,
            mBillingAddress, mPaymentMethodLabel, mPaymentMethodName,
            mShippingMethodLabel, mShippingMethodName, mPaymentSummary,
            mSubtotalLabel, mSubtotal, mShippingHandlingLabel, mShippingHandling,
            mTaxLabel, mTax, mDiscountLabel, mDiscount, mRewardDiscountLabel, mRewardDiscount,
            mAmountLabel, mAmount, mYouSpendLabel, mYouSpend, mYouEarnLabel, mYouEarn,
            mWalletAmountLabel, mWalletAmountValue, mCgstLabel, mCgstAmount,
            mSgstAmount, mSgstLabel, mShippingCgstLabel, mShippingCgstAmount,
            mShippingSgstLabel, mShippingSgstAmount;
    private ConfirmAdapter confirmAdapter;
    private CheckoutActivity mCheckoutActivity;
    private LinearLayoutManager mLinearLayoutManager;
    private String mAddress;
    private CheckoutController mCheckoutController;
    private String mName;
    /**
     * setLayoutVisibility toggles the reward rows and the wallet_info flag toggles the wallet row.
     * mMainLayout is made visible only on a 200 reply.
     */
    private RelativeLayout mRewardDiscountLayout, mYouSpendLayout,
            mYouEarnLayout, mMainLayout, mWalletAmontLayout;
    /**
     * Read once from SharedPreference in initializedLayout and put before every amount with a
     * space, e.g. symbol S and 12.5 at two decimals gives "S 12.50".
     */
    String currenySymbol;
    private CardView mSellerCardView;
    private PlaceholderTextView mSellerNameLabel;
    private LinearLayout mGstLay;

    /**
     * Static, so it is shared by all instances and keeps the last loaded total after this fragment
     * is gone. In this file it is written only in gettingAdditionalValues, where it receives
     * getGrandTotal rather than the rate-scaled amount shown in mAmount.
     */
    public static Double orderTotal;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        //Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_confirm, container, false);
            initializedLayout(view);
        }

        return view;
    }

    /**
     * Binds the views, applies static text and visibility, then requests payment details. It is
     * reached only from the first inflation in onCreateView.
     */
    private void initializedLayout(View view) {
        // Must be read before setVariableProperties, which builds the 0.00 placeholders from it.
        currenySymbol = SharedPreference.getInstance().getString(getActivity(), "currency_symbol");

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // Assigned before any styling call, because setVariableProperties and the callback read
        // fonts and checkout state from this activity.
        mCheckoutActivity = (CheckoutActivity) getActivity();
        mCheckoutController = new CheckoutController(getActivity());
        // The callback hides this indicator again. On a 200 reply that happens at the end of
        // gettingAdditionalValues; on other codes and on Failure it happens directly.
        mCheckoutActivity.iOSProgressShow();
        mCheckoutActivity.sendGoogleAnalytics("Order Confirm list Screen");

        mMainLayout = (RelativeLayout) view.findViewById(R.id.confirm_main_layout);
        mConfirmRecyclerView = (RecyclerView) view.findViewById(R.id.confirm_order_list);

        mReviewYourOrderLabel = (PlaceholderTextView) view.findViewById(R.id.confirm_review_order);
        mShippingAddressLabel = (PlaceholderTextView) view.findViewById(R.id.confirm_shipping_address);
        mShippingName = (PlaceholderTextView) view.findViewById(R.id.shipping_name);
        mShippingAddress = (PlaceholderTextView) view.findViewById(R.id.ship_address);
        mBillingAddressLabel = (PlaceholderTextView) view.findViewById(R.id.confirm_billing_address);
        mBillingName = (PlaceholderTextView) view.findViewById(R.id.billing_name);
        mBillingAddress = (PlaceholderTextView) view.findViewById(R.id.bill_address);
        mPaymentMethodLabel = (PlaceholderTextView) view.findViewById(R.id.confirm_payment_method);
        mPaymentMethodName = (PlaceholderTextView) view.findViewById(R.id.confirm_payment_type);
        mShippingMethodLabel = (PlaceholderTextView) view.findViewById(R.id.confirm_shipping_method);
        mShippingMethodName = (PlaceholderTextView) view.findViewById(R.id.confirm_shipping_type);

        mPaymentSummary = (PlaceholderTextView) view.findViewById(R.id.payment_summary);
        mSubtotalLabel = (PlaceholderTextView) view.findViewById(R.id.payment_subtotal_label);
        mSubtotal = (PlaceholderTextView) view.findViewById(R.id.payment_subTotal);
        mShippingHandlingLabel = (PlaceholderTextView) view.findViewById(R.id.payment_shipping_label);
        mShippingHandling = (PlaceholderTextView) view.findViewById(R.id.payment_shippingCost);
        mTaxLabel = (PlaceholderTextView) view.findViewById(R.id.payment_tax_label);
        mTax = (PlaceholderTextView) view.findViewById(R.id.payment_tax);
        mDiscountLabel = (PlaceholderTextView) view.findViewById(R.id.payment_discount_label);
        mDiscount = (PlaceholderTextView) view.findViewById(R.id.payment_discount);
        mAmountLabel = (PlaceholderTextView) view.findViewById(R.id.payment_amount_label);
        mAmount = (PlaceholderTextView) view.findViewById(R.id.payment_amount);
        mWalletAmountLabel = (PlaceholderTextView) view.findViewById(R.id.wallet_payment_label);
        mWalletAmountValue = (PlaceholderTextView) view.findViewById(R.id.wallet_payment);

        mCgstLabel = (PlaceholderTextView) view.findViewById(R.id.cgst_tax_label);
        mCgstAmount = (PlaceholderTextView) view.findViewById(R.id.cgst_tax);

        mSgstLabel = (PlaceholderTextView) view.findViewById(R.id.sgst_tax_label);
        mSgstAmount = (PlaceholderTextView) view.findViewById(R.id.sgst_tax);

        mShippingCgstLabel = (PlaceholderTextView) view.findViewById(R.id.shipping_cgst_tax_label);
        mShippingCgstAmount = (PlaceholderTextView) view.findViewById(R.id.shipping_cgst_tax);

        mShippingSgstLabel = (PlaceholderTextView) view.findViewById(R.id.shipping_sgst_tax_label);
        mShippingSgstAmount = (PlaceholderTextView) view.findViewById(R.id.shipping_sgst_tax);

        // No cast is needed here because findViewById is generic. Its visibility follows the
        // is_gst flag below.
        mGstLay=view.findViewById(R.id.gst_layout);

        mRewardDiscountLayout = (RelativeLayout) view.findViewById(R.id.reward_discount_layout);
        mYouSpendLayout = (RelativeLayout) view.findViewById(R.id.you_spend_layout);
        mYouEarnLayout = (RelativeLayout) view.findViewById(R.id.you_earn_layout);
        mWalletAmontLayout = (RelativeLayout) view.findViewById(R.id.wallet_lay);

        mSellerCardView = (CardView) view.findViewById(R.id.seller_layout);
        mSellerNameLabel = (PlaceholderTextView) view.findViewById(R.id.seller_name);
        mYouEarnLabel = (PlaceholderTextView) view.findViewById(R.id.you_earn_label);
        mYouEarn = (PlaceholderTextView) view.findViewById(R.id.you_earn);
        mYouSpendLabel = (PlaceholderTextView) view.findViewById(R.id.you_spend_label);
        mYouSpend = (PlaceholderTextView) view.findViewById(R.id.you_spend);
        mRewardDiscountLabel = (PlaceholderTextView) view.findViewById(R.id.reward_discount_label);
        mRewardDiscount = (PlaceholderTextView) view.findViewById(R.id.reward_discount);

        mConfirmRecyclerView.setLayoutManager(mLinearLayoutManager);
        mConfirmRecyclerView.setHasFixedSize(true);
        // Order matters: labels are styled and placeholders set first, then visibility, and only
        // then comes the request whose callback overwrites the value fields.
        setVariableProperties();
        setLayoutVisibility();

        // The wallet row is shown only when the stored wallet_info flag is true. When the row is
        // hidden, its text is still written if a wallet_amount segment arrives, but the user does
        // not see it.
        if (SharedPreference.getInstance().getBoolean(getActivity(), "wallet_info")) {
            mWalletAmontLayout.setVisibility(View.VISIBLE);
        } else {
            mWalletAmontLayout.setVisibility(View.GONE);
        }

        if (SharedPreference.getInstance().getBoolean(getActivity(), "is_gst")) {
            mGstLay.setVisibility(View.VISIBLE);
        } else {
            mGstLay.setVisibility(View.GONE);
        }
        // Asynchronous: the call returns before any data arrives, and everything that depends on
        // the reply happens in paymentInfoResponse.
        mCheckoutController.getPaymentDetails(paymentInfoResponse);
    }

    /**
     * Set visibility to the reward layouts based on customer logged in and reward points enabled.
     */
    private void setLayoutVisibility() {
        // A stored token equal to the string "empty" counts as no signed-in customer. The reward
        // rows appear only for a customer whose reward_points is exactly "1"; every other
        // combination hides all three rows.
        if (!SharedPreference.getInstance().getString(getActivity(), "customer_token").equals("empty")) {
            if (SharedPreference.getInstance().getString(getActivity(), "reward_points").equals("1")) {
                mRewardDiscountLayout.setVisibility(View.VISIBLE);
                mYouSpendLayout.setVisibility(View.VISIBLE);
                mYouEarnLayout.setVisibility(View.VISIBLE);
            } else {
                mRewardDiscountLayout.setVisibility(View.GONE);
                mYouSpendLayout.setVisibility(View.GONE);
                mYouEarnLayout.setVisibility(View.GONE);
            }
        } else {
            mRewardDiscountLayout.setVisibility(View.GONE);
            mYouSpendLayout.setVisibility(View.GONE);
            mYouEarnLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Declared with a field initializer, so it already exists when initializedLayout hands it to
     * getPaymentDetails.
     */
    VolleyCallback paymentInfoResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int resultCode) {
            // Only 200 counts as success. Any other code, including another 2xx, goes to the error
            // branch, which expects a JSON body with a message key.
            if (resultCode == 200) {
                mMainLayout.setVisibility(View.VISIBLE);
                PaymentInfo paymentInfo = MyApplication.getGsonInstance().fromJson(result, PaymentInfo.class);
                // Totals, addresses and method names are written, and the progress indicator
                // hidden, before the item list is built. This call sits outside the try below, so
                // an exception from it stops the rest of this branch.
                gettingAdditionalValues(paymentInfo.getTotals());
                List<com.galvitor.eliteonestore.model.paymentMethod.Item> mPaymentItem = new ArrayList<>();
                // A fresh list is made so that seller, weight and image fields can be set on the
                // items before they reach the adapter.
                mPaymentItem.addAll(paymentInfo.getTotals().getItems());
                try {
                    List<ImageModel> mImageModel = new ArrayList<>();
                    // The same reply is parsed again with org.json so the per-item extension
                    // attributes can be read by key. Index i in this array is matched to index i
                    // of mPaymentItem, so both must list the same items in the same order.
                    JSONObject jsonObjects = new JSONObject(result);
                    JSONObject JsonObjectTotals = jsonObjects.getJSONObject("totals");
                    JSONArray JsonArrayItems = JsonObjectTotals.getJSONArray("items");
                    for (int i = 0; i < JsonArrayItems.length(); i++) {
                        JSONObject JsonObjectItem = JsonArrayItems.getJSONObject(i);
                        // getJSONObject throws when an item lacks extension_attributes. The catch
                        // below then skips creating the adapter, so the list shows nothing.
                        JSONObject JsonObjectExtensionAttributes = JsonObjectItem.getJSONObject("extension_attributes");
                        JSONArray JsonArrayImage = JsonObjectExtensionAttributes.optJSONArray("image");
                        // Each item gets a one-element image list that wraps all of its gallery
                        // files. For example, two entries with files A and B give one ImageModel
                        // holding two CartCustomImageModel objects.
                        List<ImageModel> ImageValues = new ArrayList<>();
                        ImageModel mImage = new ImageModel();
                        // Only the first entry of "image" is read. An empty "image" array, or a
                        // missing key, is treated as an empty gallery.
                        JSONArray JsonArrayMediaGalleryEntries = (JsonArrayImage != null && JsonArrayImage.length() > 0)
                                ? JsonArrayImage.getJSONObject(0).getJSONArray("media_gallery_entries") : new JSONArray();

                        List<CartCustomImageModel> gImage = new ArrayList<>();
                        for (int g = 0; g < JsonArrayMediaGalleryEntries.length(); g++) {
                            JSONObject Image = JsonArrayMediaGalleryEntries.getJSONObject(g);
                            CartCustomImageModel values = new CartCustomImageModel();
                            // getString throws if an entry has no file key, and that aborts the
                            // whole list through the catch below.
                            values.setFile(Image.getString("file"));
                            gImage.add(values);
                        }
                        mImage.setMediaGalleyEntries(gImage);
                        ImageValues.add(mImage);
                        // Each optional attribute falls back to an empty string when absent, so
                        // the items carry "" rather than null for seller and weight limits.
                        mPaymentItem.get(i).setSellerName(JsonObjectExtensionAttributes.has("seller_name") ? JsonObjectExtensionAttributes.getString("seller_name") : "");
                        mPaymentItem.get(i).setSellerId(JsonObjectExtensionAttributes.has("seller_id") ? JsonObjectExtensionAttributes.getString("seller_id") : "");
                        mPaymentItem.get(i).setMaxQtyKg(JsonObjectExtensionAttributes.has("max_qty_kg") ? JsonObjectExtensionAttributes.getString("max_qty_kg") : "");
                        mPaymentItem.get(i).setMinQtyKg(JsonObjectExtensionAttributes.has("min_qty_kg") ? JsonObjectExtensionAttributes.getString("min_qty_kg") : "");
                        mPaymentItem.get(i).setKgInterval(JsonObjectExtensionAttributes.has("weight_interval_kg") ? JsonObjectExtensionAttributes.getString("weight_interval_kg") : "");
                        mPaymentItem.get(i).setMaxQtyGm(JsonObjectExtensionAttributes.has("max_qty_grams") ? JsonObjectExtensionAttributes.getString("max_qty_grams") : "");
                        mPaymentItem.get(i).setMinQtyGm(JsonObjectExtensionAttributes.has("min_qty_grams") ? JsonObjectExtensionAttributes.getString("min_qty_grams") : "");
                        mPaymentItem.get(i).setGmInterval(JsonObjectExtensionAttributes.has("weight_interval_grams") ? JsonObjectExtensionAttributes.getString("weight_interval_grams") : "");
                        mPaymentItem.get(i).setImageList(ImageValues);
                    }

                    // The adapter is created only after every item has been enriched. An exception
                    // anywhere in the loop leaves the RecyclerView without an adapter.
                    confirmAdapter = new ConfirmAdapter(getContext(), mPaymentItem);
                    mConfirmRecyclerView.setAdapter(confirmAdapter);
                    ViewCompat.setNestedScrollingEnabled(mConfirmRecyclerView, false);

                    // The seller card appears only when both marketplace flags are true, and it
                    // shows the first item's seller name. An empty item list throws at get(0) and
                    // lands in the catch.
                    if (SharedPreference.getInstance().getBoolean(getActivity(), "is_market_place_store_list") &&
                            SharedPreference.getInstance().getBoolean(getActivity(), "is_market_place_store_sigle_seller")) {
                        mSellerCardView.setVisibility(View.VISIBLE);
                        CustomBackground.setTextPropertyWithColor(mSellerNameLabel, mPaymentItem.get(0).getSellerName(), mCheckoutActivity.robotoMedium, CustomBackground.mThemeColor);
                    }

                } catch (Exception e) {
                    // Errors are only printed. No message is shown, and the summary keeps whatever
                    // gettingAdditionalValues already set.
                    e.printStackTrace();
                }
            } else {
                // Progress is hidden before the error body is parsed, so it goes away even when
                // that body is not JSON.
                CheckoutActivity.iOSProgressHide();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // If the body has no message key, getString throws and no snackbar is shown.
                    String message = jsonObject.getString("message");
                    mCheckoutActivity.snackBar(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            // On failure the result string itself is shown as the message, and mMainLayout is not
            // made visible here.
            CheckoutActivity.iOSProgressHide();
            mCheckoutActivity.snackBar(result);

        }
    };

    /**
     * Gives each label its localized text and font, and each value field a starting text, so the
     * screen reads sensibly before the reply arrives. Value fields start empty, except the wallet
     * field and the four GST fields, which start at the currency symbol plus 0.00.
     */
    private void setVariableProperties() {
        CustomBackground.setTextProperties(mReviewYourOrderLabel, AppConstants.getTextString(getActivity(), AppConstants.reviewYourOrderText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties1(mShippingAddressLabel, AppConstants.getTextString(getActivity(), AppConstants.confirmShippingAddressText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties1(mBillingAddressLabel, AppConstants.getTextString(getActivity(), AppConstants.confirmBillingAddressText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties1(mPaymentMethodLabel, AppConstants.getTextString(getActivity(), AppConstants.paymentMethodText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties1(mShippingMethodLabel, AppConstants.getTextString(getActivity(), AppConstants.shippingMethodText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties1(mPaymentSummary, AppConstants.getTextString(getActivity(), AppConstants.paymentSummaryText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties1(mSubtotalLabel, AppConstants.getTextString(getActivity(), AppConstants.subTotalText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties1(mShippingHandlingLabel, AppConstants.getTextString(getActivity(), AppConstants.paymentShippingHandlingText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties1(mTaxLabel, AppConstants.getTextString(getActivity(), AppConstants.taxText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties1(mWalletAmountLabel, AppConstants.getTextString(getActivity(), AppConstants.walletAmount), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties(mAmountLabel, AppConstants.getTextString(getActivity(), AppConstants.amountPayableText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties(mYouEarnLabel, AppConstants.getTextString(getActivity(), AppConstants.youEarnLabelText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties(mYouSpendLabel, AppConstants.getTextString(getActivity(), AppConstants.youSpendLabelText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties(mRewardDiscountLabel, AppConstants.getTextString(getActivity(), AppConstants.rewardDiscountText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties1(mRewardDiscountLabel, AppConstants.getTextString(getActivity(), AppConstants.rewardDiscountText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties1(mCgstLabel, AppConstants.getTextString(getActivity(), AppConstants.cgstText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties1(mSgstLabel, AppConstants.getTextString(getActivity(), AppConstants.sgstText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties1(mShippingCgstLabel, AppConstants.getTextString(getActivity(), AppConstants.shippingCgstText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties1(mShippingSgstLabel, AppConstants.getTextString(getActivity(), AppConstants.shippingSgstText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties(mSubtotal, "", mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties(mShippingHandling, "", mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties(mTax, "", mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties(mWalletAmountValue, currenySymbol + " 0.00", mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties(mYouEarn, "", mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties(mYouSpend, "", mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties(mRewardDiscount, "", mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties(mDiscount, "", mCheckoutActivity.robotoRegular);

        CustomBackground.setTextProperties1(mDiscountLabel, AppConstants.getTextString(getActivity(), AppConstants.discountText), mCheckoutActivity.robotoRegular);

        CustomBackground.setTextProperties(mCgstAmount, currenySymbol + " 0.00", mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties(mSgstAmount, currenySymbol + " 0.00", mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties(mShippingCgstAmount, currenySymbol + " 0.00", mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties(mShippingSgstAmount, currenySymbol + " 0.00", mCheckoutActivity.robotoRegular);
        mShippingName.setTypeface(mCheckoutActivity.robotoRegular);
        mBillingName.setTypeface(mCheckoutActivity.robotoRegular);
        mShippingAddress.setTypeface(mCheckoutActivity.robotoLight);
        mBillingAddress.setTypeface(mCheckoutActivity.robotoLight);
        mPaymentMethodName.setTypeface(mCheckoutActivity.robotoRegular);
        mShippingMethodName.setTypeface(mCheckoutActivity.robotoRegular);
        // The colors are hex strings held by CustomBackground. Color.parseColor throws
        // IllegalArgumentException if one is not a valid color string.
        mShippingMethodName.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        mPaymentMethodName.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        mDiscount.setTextColor(Color.parseColor(CustomBackground.mThemeColor1));
        mRewardDiscount.setTextColor(Color.parseColor(CustomBackground.mThemeColor1));
        mAmount.setTypeface(mCheckoutActivity.robotoRegular);

        // Runs after the label was styled above, so for store pickup only its text changes, to the
        // pickup-address caption.
        if (SharedPreference.getInstance().getBoolean(getActivity(), "isPickup")) {
            mShippingAddressLabel.setText(AppConstants.getTextString(getActivity(), AppConstants.storePickupAddress));
        }
    }


    /**
     * This method is used to get and initialized additional values.
     */
    private void gettingAdditionalValues(Totals mTotals) {

        // Names and addresses are shown only when neither stored name equals the "empty" marker.
        // If either does, all four fields keep their layout text.
        if (!SharedPreference.getInstance().getString(getActivity(), "shipping_name").equals("empty") &&
                !SharedPreference.getInstance().getString(getActivity(), "billing_name").equals("empty")) {
            mShippingName.setText(SharedPreference.getInstance().getString(getActivity(), "shipping_name"));
            mShippingAddress.setText(SharedPreference.getInstance().getString(getActivity(), "shipping_address"));
            mBillingName.setText(SharedPreference.getInstance().getString(getActivity(), "billing_name"));
            mBillingAddress.setText(SharedPreference.getInstance().getString(getActivity(), "billing_address"));
        }

        double mWalletAmount = 0;
        // Segments are matched by their code string and unknown codes are ignored. A repeated code
        // overwrites the earlier text, and mWalletAmount keeps the last wallet_amount value seen.
        for (int i = 0; i < mTotals.getTotalSegments().size(); i++) {
            if (mTotals.getTotalSegments().get(i).getCode().equals("rewards-spend")) {
                // The cast truncates toward zero, so 12.9 shows as 12 points and -3.7 as -3.
                int pointsSpend = (int) mTotals.getTotalSegments().get(i).getValue();
                mYouSpend.setText(pointsSpend + " " + AppConstants.getTextString(getActivity(), AppConstants.pointsLabelText));

            } else if (mTotals.getTotalSegments().get(i).getCode().equals("rewards-deduction")) {
                // The deduction is shown as a positive amount. For example, -5.5 with mPriceFormat
                // 2 builds the format "%.2f" and gives "5.50".
                mRewardDiscount.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", Math.abs(mTotals.getTotalSegments().get(i).getValue()))));

            } else if (mTotals.getTotalSegments().get(i).getCode().equals("rewards-total")) {
                int pointsEarn = (int) mTotals.getTotalSegments().get(i).getValue();
                mYouEarn.setText(pointsEarn + " " + AppConstants.getTextString(getActivity(), AppConstants.pointsLabelText));
            } else if (mTotals.getTotalSegments().get(i).getCode().equals("wallet_amount")) {
                // The signed value is kept to choose the label suffix below, while the amount
                // shown is its absolute value.
                mWalletAmount = mTotals.getTotalSegments().get(i).getValue();
                mWalletAmountValue.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", Math.abs(mTotals.getTotalSegments().get(i).getValue()))));
            }


            // These four lines sit inside the loop, so they run once per segment with the same
            // values; with no segments at all the 0.00 placeholders remain. The amounts come from
            // CheckoutActivity fields, not from the totals.
            mCgstAmount.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", mCheckoutActivity.mCgstAmt)));
            mSgstAmount.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", mCheckoutActivity.mSgstAmt)));
            mShippingCgstAmount.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", mCheckoutActivity.mShippingCgstAmt)));
            mShippingSgstAmount.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", mCheckoutActivity.mShippingSgstAmt)));


        }

        // The sign of the wallet value picks the suffix. For example, -20 shows "( + )" beside
        // 20.00, 20 shows "( - )", and 0 or no wallet segment leaves the label as
        // setVariableProperties set it.
        if (mWalletAmount < 0) {
            mWalletAmountLabel.setText(AppConstants.getTextString(getActivity(), AppConstants.walletAmount) + "  ( + ) ");
        } else if (mWalletAmount > 0) {
            mWalletAmountLabel.setText(AppConstants.getTextString(getActivity(), AppConstants.walletAmount) + "  ( - ) ");
        }


        // Both method names come from CheckoutActivity fields, not from this reply.
        mPaymentMethodName.setText(mCheckoutActivity.paymentMethodName);
        mShippingMethodName.setText(mCheckoutActivity.shippingMethodName);
        // Subtotal, shipping, tax and discount are formatted as received, with no currency-rate
        // scaling and no sign change.
        mSubtotal.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", mTotals.getSubtotal())));
        mShippingHandling.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", mTotals.getShippingAmount())));
        mTax.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", mTotals.getTaxAmount())));
        mDiscount.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", mTotals.getDiscountAmount())));

        // The payable amount is the base grand total times the current currency rate; for example,
        // base 100 at rate 1.5 gives 150.00. It can therefore differ from getGrandTotal, which is
        // what orderTotal keeps.
        mAmount.setText(currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", (mTotals.getBaseGrandTotal()*AppConstants.getCurrentCurrencyrate(getActivity())))));

        orderTotal = mTotals.getGrandTotal();

        // Hiding the indicator last keeps it up until every summary field above has been written.
        CheckoutActivity.iOSProgressHide();

    }
}
