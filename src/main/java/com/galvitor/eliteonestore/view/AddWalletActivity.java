/*
 * Lets the user add money to a wallet by entering an amount and choosing a payment method, then
 * hands off to the order confirmation screen to pay. When online, start-up loads the payment
 * methods. The fund button validates the amount; if the cart has items, it collects their ids and
 * asks the user to confirm clearing the cart. Funding then runs as a chain of controller
 * callbacks: addWalletResponse requests shipping information, and shippingInfoSuccess either
 * fetches the FPX bank list or goes straight to makeOrder. The progress indicator stays shown from
 * addWallet until the shipping reply or a failure.
 */
package com.galvitor.eliteonestore.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.PaymentsAdapter;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.model.BankListModel;
import com.galvitor.eliteonestore.model.cartModel.QuantityUpdateModel;
import com.galvitor.eliteonestore.model.paymentMethod.PaymentInfo;
import com.galvitor.eliteonestore.model.paymentMethod.PaymentMethod;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

public class AddWalletActivity extends BaseActivity implements View.OnClickListener {

    CheckoutController mCheckoutController;
    LinearLayout mMainLay;
    EditText mEnterAmountEdit;
    PlaceholderTextView mFundWallet, mSelectPaymentMethodLabel, mEnterAmountLabel;
    RecyclerView mPaymentListVw;
    QuantityUpdateService mQtyUpdateService;
    /**
     * Comma-separated ids of the cart items, sent with the wallet request. It stays empty when the
     * cart is empty.
     */
    String mCartItems ="";
    List<PaymentMethod> mPaymentList;
    Dialog alertDialog;
    // Make Order Paramters
    public static String paymentMethodCode = "",paymentMethodName = "", paymentIdentifier = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_payment);
        initToolBar();
        sendGoogleAnalytics("Wallet");
        initNetworkError();
        mCartIcon.setVisibility(View.GONE);
        mToolbarTitle.setText(AppConstants.getTextString(this, AppConstants.myWallet));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mMainLay = findViewById(R.id.mainLay);

        initilaizationLayout();
    }

    /**
     * The retry button re-enters this method when offline. Controllers and views are created only
     * on the online path, so the fund button and the payment callbacks depend on one successful
     * pass through here.
     */
    void initilaizationLayout() {
        if (InternetCheck.isInternetOn(this)) {
            iOSProgressShow();
            mMainLay.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);

            mCheckoutController = new CheckoutController(this);
            mQtyUpdateService = new QuantityUpdateService(this);


            mEnterAmountEdit = findViewById(R.id.enter_amount);
            mFundWallet = findViewById(R.id.add_amount_but);
            mSelectPaymentMethodLabel = findViewById(R.id.select_payment_method);
            mEnterAmountLabel = findViewById(R.id.enter_amount_label);
            mPaymentListVw = findViewById(R.id.payment_list);
            dynamicTextValue();

            mPaymentListVw.setLayoutManager(new LinearLayoutManager(this));

            mFundWallet.setOnClickListener(this);
            // The list is filled later in paymentSuccess, which also hides the progress shown
            // above.
            mCheckoutController.getPaymentInfo();
        } else {
            mMainLay.setVisibility(View.GONE);

            networkLayout.setVisibility(View.VISIBLE);
            // Each retry sets a new listener and re-runs the check, so the network layout stays
            // until a check succeeds.
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initilaizationLayout();
                }
            });
        }
    }

    void dynamicTextValue() {
        CustomBackground.setTextBackground( mFundWallet, AppConstants.getTextString(this, AppConstants.fundWallet), robotoMedium);
        CustomBackground.setTextPropertyWithColor(mSelectPaymentMethodLabel, AppConstants.getTextString(this, AppConstants.selectPaymentMethodText), robotoMedium, CustomBackground.mDarkGray);
        CustomBackground.setTextPropertyWithColor(mEnterAmountLabel, AppConstants.getTextString(this, AppConstants.enterAmount), robotoMedium, CustomBackground.mDarkGray);
        mEnterAmountEdit.setTypeface(robotoMedium);
        mEnterAmountEdit.setTextColor(Color.parseColor(CustomBackground.mNormalGray));

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_amount_but) {
            // Checks run in order: empty text, then a zero or unparsable amount, then cart state.
            // Only the first failing check shows a message.
            if (mEnterAmountEdit.getText().toString().trim().length() == 0) {
                Toast.makeText(this, AppConstants.getTextString(this, AppConstants.enterAmountError), Toast.LENGTH_SHORT).show();
            } else if (isZeroAmount(mEnterAmountEdit.getText().toString().trim())) {
                Toast.makeText(this, AppConstants.getTextString(this, AppConstants.enterValidAmountError), Toast.LENGTH_SHORT).show();
            } else if (SharedPreference.getInstance().getString(this, "cart_count").equals("empty") || SharedPreference.getInstance().getString(this, "cart_count").equals("0")) {
                addWallet();
            } else {
                try {
                    if (mQtyUpdateService.retrieveData() != null && mQtyUpdateService.retrieveData().size() > 0) {


                        List<QuantityUpdateModel> model = new ArrayList<>();
                        model = mQtyUpdateService.retrieveData();
                        // Builds the id list. Index 0 starts a fresh string, so item ids 5, 9 and
                        // 12 give "5,9,12".
                        for(int i=0;i<model.size();i++){
                            if(i == 0){
                                mCartItems = ""+model.get(i).getItem_id();
                            }else{
                                mCartItems = mCartItems+ "," + model.get(i).getItem_id();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure while reading stored items still shows the dialog, with mCartItems
                    // left as it was.
                    e.printStackTrace();
                }
                showAlertdialog();
            }
        }
    }

    public void showAlertdialog(){
        alertDialog = new Dialog(AddWalletActivity.this);
        LayoutInflater layoutInflator = getLayoutInflater();
        View messagelayout = layoutInflator.inflate(R.layout.cart_clear_alet_dialog, null);


        PlaceholderTextView ok_but = messagelayout.findViewById(R.id.okbut);
        PlaceholderTextView cancel_but = messagelayout.findViewById(R.id.cancelbut);
        PlaceholderTextView body_text = messagelayout.findViewById(R.id.bodytext);

        PlaceholderTextView title_text = messagelayout.findViewById(R.id.title);

        View view = messagelayout.findViewById(R.id.view);



        // A transparent window background means only the inflated layout's own shape is drawn.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(messagelayout);
        // Not cancelable, so back or an outside tap cannot close it; the user must choose OK or
        // Cancel.
        alertDialog.setCancelable(false);
        alertDialog.show();

        CustomBackground.setTextPropertyWithColor(ok_but, AppConstants.getTextString(this,
                AppConstants.okText), robotoMedium, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(cancel_but, AppConstants.getTextString(this,
                AppConstants.cancelText), robotoMedium, CustomBackground.mRedColor);
        CustomBackground.setTextPropertyWithColor(body_text, AppConstants.getTextString(this,
                AppConstants.cartClearText), robotoRegular, CustomBackground.mDarkGray);

        CustomBackground.setTextPropertyWithColor(title_text, AppConstants.getTextString(this,
                AppConstants.alertText), robotoMedium, CustomBackground.mThemeColor);

        view.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor));
        ok_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Dismisses first, then funds the wallet with the cart ids collected in onClick.
                addWallet();
            }
        });
        cancel_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               alertDialog.dismiss();
            }
        });
    }

    /**
     * Treats unparsable text as zero, so "abc" is rejected like "0" or "0.00", while "5" and "-5"
     * both return false.
     */
    private boolean isZeroAmount(String amount) {
        try {
            return Double.parseDouble(amount) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void addWallet() {
        iOSProgressShow();
        // Parses the amount again; the checks in onClick ensure it parses before this is reached.
        mCheckoutController.addWalletAmount(Double.parseDouble(mEnterAmountEdit.getText().toString().trim()), mCartItems);
    }



    /**
     * Rebuilds the list on each reply and keeps only code and title. Six codes, compared
     * case-insensitively, are left out. A null method list gives an empty adapter.
     */
    public void paymentSuccess(PaymentInfo model) {
        mPaymentList = new ArrayList<>();
        iOSProgressHide();
        if (model.getPaymentMethods() != null) {
            for (int a = 0; a < model.getPaymentMethods().size(); a++) {
                if (!(model.getPaymentMethods().get(a).getCode().equalsIgnoreCase("paypal_express_bml")) && !(model.getPaymentMethods().get(a).getCode().equalsIgnoreCase("cashondelivery")) &&
                        !(model.getPaymentMethods().get(a).getCode().equalsIgnoreCase("banktransfer")) && !(model.getPaymentMethods().get(a).getCode().equalsIgnoreCase("checkmo"))
                        && !(model.getPaymentMethods().get(a).getCode().equalsIgnoreCase("fpx-mandate"))&& !(model.getPaymentMethods().get(a).getCode().equalsIgnoreCase("free"))) {
                    PaymentMethod paymentMethod = new PaymentMethod();
                    paymentMethod.setCode(model.getPaymentMethods().get(a).getCode());
                    paymentMethod.setTitle(model.getPaymentMethods().get(a).getTitle());
                    mPaymentList.add(paymentMethod);
                }
            }
        }
        PaymentsAdapter mAdapter = new PaymentsAdapter(this, mPaymentList);
        mPaymentListVw.setAdapter(mAdapter);
    }

    public void failure(String message) {
        iOSProgressHide();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void addWalletResponse(boolean isSuccess, String message) {
        // On success the progress indicator stays shown while shipping information is requested,
        // and shippingInfoSuccess hides it.
        if (isSuccess) {
            mCheckoutController.getShippingInformation();
        } else {
            iOSProgressHide();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void shippingInfoSuccess() {
        iOSProgressHide();
        // paymentMethodCode is static, so its value is shared by all instances and outlives this
        // activity. For fpx the bank code is reset and the bank list is requested instead of
        // starting the order now.
        if (paymentMethodCode.equalsIgnoreCase("fpx")){
            mBankCode = "";
            mCheckoutController.getBankList();
        }else{
            makeOrder();
        }
    }

    /**
     * Passes empty promo and delivery values with contactLessDelivery 0, and tags the start with
     * activity_from "wallet". The amount is sent as the trimmed text, not a parsed number, and
     * this activity then finishes.
     */
    public void makeOrder(){
        Intent intent = new Intent(AddWalletActivity.this, OrderconfirmActivity.class);
        intent.putExtra("paymentMethodCode", paymentMethodCode);
        intent.putExtra("paymentIdentifier", paymentIdentifier);
        intent.putExtra("paymentpromoCode", "");
        intent.putExtra("deliveryDate", "");
        intent.putExtra("deliveryTime", "");
        intent.putExtra("deliveryComment", "");
        intent.putExtra("contactLessDelivery", 0);
        intent.putExtra("wallet_amount", mEnterAmountEdit.getText().toString().trim());
        intent.putExtra("bankCode", mBankCode);
        intent.putExtra("activity_from", "wallet");
        startActivity(intent);
        finish();
    }

    //FPX bank list response
    public void bankListSuccess(List<BankListModel> bankList){
        iOSProgressHide();
        // An empty bank list shows a toast, and no order is started.
        if(bankList.size() >0) {
            showBankListDialog(this,bankList);
        }else{
            Toast.makeText(this, AppConstants.getTextString(this, AppConstants.noBanksFound), Toast.LENGTH_SHORT).show();
        }
    }
    public void bankListFailure(String message){
        iOSProgressHide();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onBackPressed() {
        // Back always opens WalletActivity and closes this screen instead of returning to whatever
        // was below it.
        Intent intent = new Intent(this,WalletActivity.class);
        startActivity(intent);
        finish();
    }
}
