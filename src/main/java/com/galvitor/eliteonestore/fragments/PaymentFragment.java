package com.galvitor.eliteonestore.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.PaymentmethodAdapter;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.model.paymentMethod.PaymentInfo;
import com.galvitor.eliteonestore.model.paymentMethod.PaymentMethod;
import com.galvitor.eliteonestore.model.paymentMethod.TotalSegment;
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
 * Second checkout step: lists the payment methods of the quote as radio rows (the adapter writes
 * the chosen one into CheckoutActivity) and, when the wallet is on, lets the wallet balance pay
 * part of the order.
 */
public class PaymentFragment extends Fragment {
    private View view;
    private CheckoutActivity mCheckoutActivity;
    private CheckoutController mCheckoutController;
    private RecyclerView mPaymentMethodListVw;
    private PlaceholderTextView mPaymentTitleLabel;
    private AppCompatCheckBox mUseWallet;
    private List<PaymentMethod> paymentMthodList;
    private String mCurrenySymbol;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The pager is rebuilt when the confirm step is added, which recreates this page's view:
        // the first view is kept, so the chosen method stays selected.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_payment, container, false);
            initializedLayout(view);
        }

        return view;
    }

    private void initializedLayout(View view) {
        mCheckoutActivity = (CheckoutActivity) getActivity();
        mCheckoutController = new CheckoutController(getActivity());
        mCheckoutActivity.sendGoogleAnalytics("Order Payment Screen");
        // Read once per fragment instance.
        mCurrenySymbol = SharedPreference.getInstance().getString(getActivity(), "currency_symbol");

        mPaymentTitleLabel = (PlaceholderTextView) view.findViewById(R.id.payment_title_text);
        mPaymentMethodListVw = (RecyclerView) view.findViewById(R.id.payment_method_list);
        mUseWallet = (AppCompatCheckBox) view.findViewById(R.id.use_wallet);

        mPaymentMethodListVw.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPaymentMethodListVw.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPaymentMethodListVw.setHasFixedSize(true);

        CustomBackground.setTextProperties1(mPaymentTitleLabel, AppConstants.getTextString(getActivity(), AppConstants.selectPaymentMethodText), mCheckoutActivity.robotoRegular);
        CustomBackground.setCheckBoxColor(mUseWallet, AppConstants.getTextString(getActivity(), AppConstants.useWallet), mCheckoutActivity.robotoMedium);
        // Shown only after a successful wallet reply, so it stays hidden while the wallet is off.
        mUseWallet.setVisibility(View.GONE);

        mUseWallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle goes to the server; the reply reloads the payment details.
                mCheckoutActivity.iOSProgressShow();
                mCheckoutController.AddDeductWalletAmount(walletBalanceResponse, isChecked);
            }
        });

        // With the wallet on, the wallet is first taken off the quote, which also gives the
        // balance. Otherwise the details saved with the shipping method are shown, or fetched
        // when there are none (a pay-now order, or a reply still on its way).
        if (SharedPreference.getInstance().getBoolean(getActivity(), "wallet_info")) {
            mCheckoutActivity.iOSProgressShow();
            mCheckoutController.AddDeductWalletAmount(walletBalanceResponse, false);
        } else if (mCheckoutActivity.paymentInfo != null) {
            setPaymentDetails(mCheckoutActivity.paymentInfo);
        } else {
            mCheckoutActivity.iOSProgressShow();
            mCheckoutController.getPaymentDetails(paymentInfoResponse);
        }
    }

    VolleyCallback paymentInfoResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            // Hidden before the status check, so an error reply clears it too.
            CheckoutActivity.iOSProgressHide();
            if (status == 200) {
                setPaymentDetails(MyApplication.getGsonInstance().fromJson(result, PaymentInfo.class));
            } else {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    mCheckoutActivity.snackBar(mainObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            CheckoutActivity.iOSProgressHide();
            mCheckoutActivity.snackBar(result);
        }
    };

    /**
     * The reply to taking the wallet on or off the quote: the first object carries status, the
     * wallet balance and a message.
     */
    VolleyCallback walletBalanceResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if (status == 200) {
                try {
                    // Only the first object is read; an empty array throws and shows the network
                    // error.
                    JSONObject mainObject = new JSONArray(result).getJSONObject(0);
                    if (mainObject.getBoolean("status")) {
                        // A missing or null balance counts as 0 and disables the box. A balance
                        // that is not a number lands in the catch below.
                        walletSuccess((mainObject.has("wallet_balance") && !mainObject.isNull("wallet_balance")) ? Double.parseDouble(mainObject.getString("wallet_balance")) : 0);
                    } else {
                        walletFailure(mainObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    walletFailure(AppConstants.getTextString(getActivity(), AppConstants.errorNetwork));
                }
            } else {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    walletFailure(mainObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    walletFailure(AppConstants.getTextString(getActivity(), AppConstants.errorNetwork));
                }
            }
        }

        @Override
        public void Failure(String result) {
            walletFailure(result);
        }
    };

    private void walletSuccess(double walletBalance) {
        // For symbol "$", mPriceFormat 2 and balance 12.5, the label ends with " ($ 12.50)".
        // String.format follows the default locale, so the digits pass through
        // convertNumberArabicToEnglish.
        mUseWallet.setText(AppConstants.getTextString(getActivity(), AppConstants.useWallet)
                + " (" + mCurrenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", walletBalance)) + ")");
        mUseWallet.setVisibility(View.VISIBLE);
        // The totals change with the wallet, so they are reloaded on every reply.
        mCheckoutController.getPaymentDetails(paymentInfoResponse);

        // A negative balance must be paid with the order: the box is locked checked, and checking
        // it applies the wallet. A balance of exactly 0 disables the box.
        if (walletBalance < 0.0) {
            mUseWallet.setEnabled(false);
            // setChecked fires the listener, which adds the wallet and brings a second reply. That
            // reply finds the box already checked, so the toggling stops there.
            if (!mUseWallet.isChecked()) {
                mUseWallet.setChecked(true);
            }
        } else if (walletBalance > 0.0) {
            mUseWallet.setEnabled(true);
        } else {
            mUseWallet.setEnabled(false);
        }
    }

    private void walletFailure(String message) {
        mUseWallet.setVisibility(View.GONE);
        // The payment methods are still shown without the wallet.
        mCheckoutController.getPaymentDetails(paymentInfoResponse);
        mCheckoutActivity.snackBar(message);
    }

    /**
     * Lists the payment methods and keeps the GST amounts the confirm step shows. During a
     * pending-order confirmation (not pay-now) only "paylater" is offered; otherwise "paylater"
     * and "paypal_express_bml" are left out.
     */
    private void setPaymentDetails(PaymentInfo paymentInfo) {
        // Stored back on the activity, replacing what the shipping step saved.
        mCheckoutActivity.paymentInfo = paymentInfo;
        paymentMthodList = new ArrayList<>();
        for (int i = 0; i < paymentInfo.getPaymentMethods().size(); i++) {
            // The pending-order check runs once per method. It keeps the first "paylater" and
            // stops; with no "paylater" the list stays empty.
            if (SharedPreference.getInstance().getBoolean(getActivity(), "is_pending_order_conformation")
                    && !SharedPreference.getInstance().getBoolean(getActivity(), "is_pay_now")) {
                if (paymentInfo.getPaymentMethods().get(i).getCode().equalsIgnoreCase("paylater")) {
                    PaymentMethod method = new PaymentMethod();
                    // Only code and title are copied into the new rows.
                    method.setCode(paymentInfo.getPaymentMethods().get(i).getCode());
                    method.setTitle(paymentInfo.getPaymentMethods().get(i).getTitle());
                    paymentMthodList.add(method);
                    break;
                }
            } else if (!paymentInfo.getPaymentMethods().get(i).getCode().equalsIgnoreCase("paypal_express_bml")
                    && !paymentInfo.getPaymentMethods().get(i).getCode().equalsIgnoreCase("paylater")) {
                PaymentMethod method = new PaymentMethod();
                method.setCode(paymentInfo.getPaymentMethods().get(i).getCode());
                method.setTitle(paymentInfo.getPaymentMethods().get(i).getTitle());
                paymentMthodList.add(method);
            }
        }

        // Segments with other codes are ignored. A code missing from the reply leaves the
        // activity's earlier value in place.
        for (TotalSegment segment : paymentInfo.getTotals().getTotalSegments()) {
            if (segment.getCode().equals("cgst_amount")) {
                mCheckoutActivity.mCgstAmt = segment.getValue();
            } else if (segment.getCode().equals("sgst_amount")) {
                mCheckoutActivity.mSgstAmt = segment.getValue();
            } else if (segment.getCode().equals("shipping_cgst_amount")) {
                mCheckoutActivity.mShippingCgstAmt = segment.getValue();
            } else if (segment.getCode().equals("shipping_sgst_amount")) {
                mCheckoutActivity.mShippingSgstAmt = segment.getValue();
            }
        }

        // When the wallet covers the whole order (base total exactly 0) nothing is left to pay:
        // the "free" method is used and no paid method is offered.
        if (SharedPreference.getInstance().getBoolean(getActivity(), "wallet_info")
                && paymentInfo.getTotals().getBaseGrandTotal() == 0.0) {
            mCheckoutActivity.paymentIdentifier = "free";
            mCheckoutActivity.paymentMethodCode = "free";
            mCheckoutActivity.paymentMethodName = "No Payment Information Required";
            paymentMthodList = new ArrayList<>();
        } else {
            // The adapter writes its first row into the activity when it binds it; an empty list
            // leaves no method chosen.
            mCheckoutActivity.paymentIdentifier = null;
            mCheckoutActivity.paymentMethodCode = null;
            mCheckoutActivity.paymentMethodName = null;
        }
        PaymentmethodAdapter paymentmethodAdapter = new PaymentmethodAdapter(getActivity(), paymentMthodList);
        mPaymentMethodListVw.setAdapter(paymentmethodAdapter);
        ViewCompat.setNestedScrollingEnabled(mPaymentMethodListVw, false);
    }
}
