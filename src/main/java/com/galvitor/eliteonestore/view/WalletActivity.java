/*
 * Displays the customer's wallet: the current balance, a paged transaction history, and an
 * optional message about a finished top-up passed in through the launching intent. Setup runs only
 * with a network connection; otherwise a retry button runs it again. Requests go out through
 * CustomerController and MyCartController, and the public callbacks hide the progress indicator
 * and update the views. The history is first requested from walletSuccess, once the balance is
 * known. mCurrentPage, mLastPageStep and mTotalCount are shared by the click handler, the
 * callbacks and showPrevNextOptions, which treats each page as five entries.
 */
package com.galvitor.eliteonestore.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.WalletHistoryAdapter;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.model.customerModel.CustomerAddress;
import com.galvitor.eliteonestore.model.walletModel.WalletHistory;
import com.galvitor.eliteonestore.model.walletModel.WalletHistoryItems;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends BaseActivity implements View.OnClickListener {

    CustomerController mCustomerController;
    PlaceholderTextView mCurrentBalanceLabel, mFundWallet, mActionLabel, mTransactionLabel, mAmountHistoryLabel,
            mNextLabel, mPreviousLabel, mWalletMessageLabel, mWalletSummaryLabel, mNoData;
    String mCurrenySymbol;
    RecyclerView mHistoryListVw;
    LinearLayout mMainLay;
    List<WalletHistoryItems> mHistoryList;
    LinearLayout mRootLay;
    Dialog alertDialog;
    MyCartController mCartController;
    /**
     * mTotalCount is the entry count from the last successful history response. mCurrentPage is 0
     * until the balance arrives and counts pages from 1 after that.
     */
    int mTotalCount = 0, mCurrentPage = 0;
    /**
     * Signed size (+1 or -1) of the last page move, so walletHistoryfailure can subtract it and
     * return to the page whose entries are still on screen.
     */
    int mLastPageStep = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        initToolBar();
        sendGoogleAnalytics("Wallet");
        initNetworkError();
        mCartIcon.setVisibility(View.GONE);
        mToolbarTitle.setText(AppConstants.getTextString(WalletActivity.this, AppConstants.myWallet));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mMainLay = findViewById(R.id.mainLay);

        initilaizationLayout();

    }

    /**
     * Binds views and starts loading only when a connection is present. Without one, the retry
     * listener calls this method again, so on a successful retry everything here runs anew,
     * including new controller instances.
     */
    void initilaizationLayout() {
        if (InternetCheck.isInternetOn(this)) {
            mMainLay.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            mCustomerController = new CustomerController(this);
            mCartController = new MyCartController(this);
            mCurrentBalanceLabel = findViewById(R.id.current_wallet_amount);
            mFundWallet = findViewById(R.id.add_amount_but);
            mActionLabel = findViewById(R.id.action_text);
            mTransactionLabel = findViewById(R.id.date_text);
            mAmountHistoryLabel = findViewById(R.id.amount_history_label);
            mPreviousLabel = findViewById(R.id.previous);
            mNextLabel = findViewById(R.id.next);
            mWalletSummaryLabel = findViewById(R.id.wallet_summary_label);
            mWalletMessageLabel = findViewById(R.id.wallet_message);
            mHistoryListVw = findViewById(R.id.transaction_listVw);
            mNoData = findViewById(R.id.no_data);
            mRootLay = findViewById(R.id.root_lay);
            // The currency symbol is read once here and reused in every amount label built later.
            mCurrenySymbol = SharedPreference.getInstance().getString(this, "currency_symbol");
            mHistoryListVw.setLayoutManager(new LinearLayoutManager(this));

            dynamicTextValue();
            mFundWallet.setOnClickListener(this);
            mPreviousLabel.setOnClickListener(this);
            mNextLabel.setOnClickListener(this);

            // Progress stays visible until a callback hides it. showPrevNextOptions hides both
            // page links here because mTotalCount is still 0.
            iOSProgressShow();
            showPrevNextOptions();
            mCustomerController.getWalletBalance();

            // A wallet_message extra marks a return from a top-up attempt. If it matches the
            // localized credited text, padding and the fund button are removed and a green message
            // is built. For example, a wallet_amount of "12.5" with two price decimals gives the
            // amount text, the symbol, "12.50" and the credited text. Any other value shows the
            // red failure text and refreshes the cart total.
            if (getIntent().getExtras() != null && getIntent().getExtras().getString("wallet_message") != null) {
                mWalletMessageLabel.setVisibility(View.VISIBLE);
                if (getIntent().getExtras().getString("wallet_message").equalsIgnoreCase(AppConstants.getTextString(WalletActivity.this, AppConstants.creditedToYourWallet))) {
                    mRootLay.setPadding(0, 0, 0, 0);
                    mFundWallet.setVisibility(View.GONE);
                    // wallet_amount goes through Double.parseDouble, so it must be numeric text
                    // whenever the credited message is sent.
                    CustomBackground.setTextPropertyWithColor(mWalletMessageLabel,
                            AppConstants.getTextString(WalletActivity.this, AppConstants.amountText) + " " + mCurrenySymbol + " "
                                    + String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(getIntent().getExtras().getString("wallet_amount")))
                                    + " " + AppConstants.getTextString(WalletActivity.this, AppConstants.creditedToYourWallet), robotoMedium, CustomBackground.mGreen);
                } else {
                    CustomBackground.setTextPropertyWithColor(mWalletMessageLabel, AppConstants.getTextString(WalletActivity.this, AppConstants.transactionFalied), robotoMedium, CustomBackground.mRedColor);
                    mCartController.getCartTotal();
                }
            } else {
                mWalletMessageLabel.setVisibility(View.GONE);
            }

        } else {
            mMainLay.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initilaizationLayout();
                }
            });
        }
    }

    /**
     * With mTotalCount 12, page 1 shows only Next, page 2 (10 < 12) shows both links, and page 3
     * (15 ≥ 12) shows only Previous. With five or fewer entries on page 1 neither link shows, and
     * a count of 0 hides both whatever the page.
     */
    private void showPrevNextOptions() {
        mPreviousLabel.setVisibility(View.GONE);
        mNextLabel.setVisibility(View.GONE);
        if (mTotalCount > 0) {
            if (mCurrentPage == 1 && mTotalCount > 5) {
                mNextLabel.setVisibility(View.VISIBLE);
            } else if (mCurrentPage * 5 < mTotalCount) {
                mPreviousLabel.setVisibility(View.VISIBLE);
                mNextLabel.setVisibility(View.VISIBLE);
            } else if (mCurrentPage > 1) {
                mPreviousLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Callers set mCurrentPage and mLastPageStep before calling this, so the request always asks
     * for the page the counter already names.
     */
    private void loadHistoryList() {
        iOSProgressShow();
        mCustomerController.getWalletHistory(mCurrentPage);
    }

    /**
     * Fills the static labels with localized text, font and color. The balance starts as a zero
     * placeholder until walletSuccess replaces it.
     */
    private void dynamicTextValue() {
        CustomBackground.setTextPropertyWithColor(mWalletSummaryLabel, AppConstants.getTextString(WalletActivity.this, AppConstants.walletSummary), robotoMedium, CustomBackground.mDarkGray);
        CustomBackground.setTextPropertyWithColor(mCurrentBalanceLabel, AppConstants.getTextString(WalletActivity.this, AppConstants.availabelWalletBalance), robotoMedium, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mAmountHistoryLabel, AppConstants.getTextString(WalletActivity.this, AppConstants.walletHistory), robotoMedium, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mActionLabel, AppConstants.getTextString(WalletActivity.this, AppConstants.action), robotoMedium, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mTransactionLabel, AppConstants.getTextString(WalletActivity.this, AppConstants.trasactionDate), robotoMedium, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mPreviousLabel, AppConstants.getTextString(WalletActivity.this, AppConstants.previous), robotoMedium, CustomBackground.mThemeColor1);
        CustomBackground.setTextPropertyWithColor(mNextLabel, AppConstants.getTextString(WalletActivity.this, AppConstants.next), robotoMedium, CustomBackground.mThemeColor1);
        CustomBackground.setTextPropertyWithColor(mNoData, AppConstants.getTextString(WalletActivity.this, AppConstants.noDataFound), robotoMedium, CustomBackground.mRedColor);
        CustomBackground.setTextBackground(mFundWallet, AppConstants.getTextString(WalletActivity.this, AppConstants.fundWallet), robotoMedium);
        mCurrentBalanceLabel.setText(AppConstants.getTextString(WalletActivity.this, AppConstants.availabelWalletBalance) + " " + mCurrenySymbol + " 0.00");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // initialShippingAddressSuccess, noAddresses and failureResponse each hide the
            // progress shown here.
            case R.id.add_amount_but:
                iOSProgressShow();
                mCustomerController.getInitialAddress();
                break;
            case R.id.previous:
                // The counter changes before the request, and walletHistoryfailure undoes the
                // last step taken.
                --mCurrentPage;
                mLastPageStep = -1;
                loadHistoryList();
                break;
            case R.id.next:
                // For example, from page 2 this requests page 3. If that request fails, the step
                // of 1 is subtracted and the counter returns to 2.
                ++mCurrentPage;
                mLastPageStep = 1;
                loadHistoryList();
                break;
        }
    }

    /**
     * Shows an alert dialog; when isAddress is true it asks the user to add a billing address.
     */
    public void showAlertdialog(final boolean isAddress) {

        // The dialog is kept in a field so the button listeners can dismiss it. It is not
        // cancelable, so back and outside taps do not close it; only OK or Cancel does. With
        // isAddress true, Cancel is hidden and OK opens MyAddress; otherwise OK opens
        // AddWalletActivity.
        alertDialog = new Dialog(WalletActivity.this);
        LayoutInflater inflater1 = getLayoutInflater();
        View alertView = inflater1.inflate(R.layout.cart_clear_alet_dialog, null);
        PlaceholderTextView okButton = alertView.findViewById(R.id.okbut);
        PlaceholderTextView cancelButton = alertView.findViewById(R.id.cancelbut);
        PlaceholderTextView bodyText = alertView.findViewById(R.id.bodytext);
        PlaceholderTextView titleText = alertView.findViewById(R.id.title);
        View view = alertView.findViewById(R.id.view);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.setContentView(alertView);
        alertDialog.setCancelable(false);
        alertDialog.show();
        CustomBackground.setTextPropertyWithColor(okButton, AppConstants.getTextString(WalletActivity.this, AppConstants.okText), robotoMedium, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(cancelButton, AppConstants.getTextString(WalletActivity.this, AppConstants.cancelText), robotoMedium, CustomBackground.mRedColor);
        if (isAddress) {
            cancelButton.setVisibility(View.GONE);
            CustomBackground.setTextPropertyWithColor(bodyText, AppConstants.getTextString(WalletActivity.this, AppConstants.emptyBillingAddressText), robotoRegular, CustomBackground.mDarkGray);
            CustomBackground.setTextPropertyWithColor(titleText, AppConstants.getTextString(WalletActivity.this, AppConstants.alertText), robotoMedium, CustomBackground.mThemeColor);
        } else {
            CustomBackground.setTextPropertyWithColor(bodyText, AppConstants.getTextString(WalletActivity.this, AppConstants.cartClearText), robotoRegular, CustomBackground.mDarkGray);
            CustomBackground.setTextPropertyWithColor(titleText, AppConstants.getTextString(WalletActivity.this, AppConstants.alertText), robotoMedium, CustomBackground.mThemeColor);
        }

        view.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (isAddress) {
                    startActivity(new Intent(WalletActivity.this, MyAddress.class));
                } else {
                    startActivity(new Intent(WalletActivity.this, AddWalletActivity.class));
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Copies the fetched address into shared preferences under keys prefixed with "s", then opens
     * AddWalletActivity. The email comes from the stored username, not from the address.
     */
    public void initialShippingAddressSuccess(CustomerAddress address) {
        iOSProgressHide();
        SharedPreference.getInstance().saveString(WalletActivity.this, "sFirstName", address.getFirstname());
        SharedPreference.getInstance().saveString(WalletActivity.this, "sLastName", address.getLastname());
        SharedPreference.getInstance().saveString(WalletActivity.this, "sEmail", SharedPreference.getInstance().getString(WalletActivity.this, "username"));
        SharedPreference.getInstance().saveString(WalletActivity.this, "sRegion", address.getRegion().getRegion());
        SharedPreference.getInstance().saveString(WalletActivity.this, "sRegionId", "" + address.getRegion().getRegionId());
        SharedPreference.getInstance().saveString(WalletActivity.this, "sRegionCode", address.getRegion().getRegionCode());
        SharedPreference.getInstance().saveString(WalletActivity.this, "sCity", address.getCity());
        SharedPreference.getInstance().saveString(WalletActivity.this, "sCountryId", address.getCountryId());
        // Only the first street line is stored, so getStreet() must hold at least one entry or
        // get(0) throws.
        SharedPreference.getInstance().saveString(WalletActivity.this, "sStreet", (String) address.getStreet().get(0));
        SharedPreference.getInstance().saveString(WalletActivity.this, "sTelephone", address.getTelephone());
        SharedPreference.getInstance().saveString(WalletActivity.this, "sPostCode", address.getPostcode());
        startActivity(new Intent(WalletActivity.this, AddWalletActivity.class));
    }

    /**
     * Hides progress and shows the billing-address alert, whose OK button leads to MyAddress.
     */
    public void noAddresses() {
        iOSProgressHide();
        showAlertdialog(true);
    }

    /**
     * Shows the message as a short toast and leaves the paging state untouched, unlike
     * walletHistoryfailure.
     */
    public void failureResponse(String message) {
        iOSProgressHide();
        Toast.makeText(WalletActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    public void response() {
        iOSProgressHide();
    }

    /**
     * Undoes the page move recorded in mLastPageStep so mCurrentPage matches the list still shown.
     * After a failed first load (0 to 1) the counter returns to 0, and with mTotalCount still 0
     * both page links stay hidden.
     */
    public void walletHistoryfailure(String message) {
        iOSProgressHide();
        mCurrentPage -= mLastPageStep;
        showPrevNextOptions();
        Toast.makeText(WalletActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Formats the balance with CustomBackground.mPriceFormat decimals, then starts the history by
     * moving mCurrentPage from 0 to 1. The step of 1 lets a failure restore 0.
     */
    public void walletSuccess(double amount) {
        iOSProgressHide();
        mCurrentBalanceLabel.setText(AppConstants.getTextString(WalletActivity.this, AppConstants.availabelWalletBalance) + " " + mCurrenySymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", amount));
        ++mCurrentPage;
        mLastPageStep = 1;
        loadHistoryList();
    }

    /**
     * mTotalCount is taken from the response even when it has no items, so the page links follow
     * the server count. Each page gets a fresh adapter. A null or empty item list shows the
     * no-data label instead of the list.
     */
    public void walletHistorySuccess(WalletHistory response) {
        iOSProgressHide();
        mTotalCount = response.getTotal_count();
        mHistoryList = new ArrayList<>();
        if (response.getItems() != null && response.getItems().size() > 0) {
            mHistoryList = response.getItems();
            WalletHistoryAdapter adapter = new WalletHistoryAdapter(WalletActivity.this, mHistoryList);
            mHistoryListVw.setAdapter(adapter);
            // Nested scrolling is turned off so the list does not scroll on its own inside a
            // scrolling parent.
            ViewCompat.setNestedScrollingEnabled(mHistoryListVw, false);
            mNoData.setVisibility(View.GONE);
            mHistoryListVw.setVisibility(View.VISIBLE);
        } else {
            mNoData.setVisibility(View.VISIBLE);
            mHistoryListVw.setVisibility(View.GONE);
        }
        showPrevNextOptions();
    }

    /**
     * Back opens MainActivity and closes this screen, rather than returning to whatever launched
     * it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(WalletActivity.this, MainActivity.class));
        finish();
    }
}
