/*
 * Shows the customer's reward point balance with the earning and spending rules, loaded one after
 * another in a fixed chain. The points request goes first, and myPointsSuccess then asks for the
 * earning rules. noEarningRulrs adds those rules and asks for the spending rules. noSpendingRulrs
 * adds the last list and hides the progress indicator shown at the start. A failure at any step
 * only hides the indicator and shows the message, so the later requests never start.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;

import java.util.List;

public class MyPointsActivity extends BaseActivity {

    private RelativeLayout mMyPointsMainLayout;
    private LinearLayout mEarningRulesList, mSpendingRulesList;
    private PlaceholderTextView mPointsValueLabel, mEarningRulesLabel, mSpendingRulesLabel;
    private CustomerController customerController;
    private MyCartController cartController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);
        initToolBar();
        sendGoogleAnalytics("Customer reward Points Screen");
        initNetworkError();
        // The cart icon is hidden here even though initilaizationLayout later gives it a click
        // handler that opens NFCActivity.
        mCartIcon.setVisibility(View.GONE);
        mToolbarTitle.setText(AppConstants.getTextString(MyPointsActivity.this, AppConstants.myPointsText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mMyPointsMainLayout = (RelativeLayout) findViewById(R.id.my_points_layout);
        initilaizationLayout();
    }

    /**
     * Without a connection the main layout is hidden and retry runs this method again; nothing is
     * requested, so no indicator needs hiding.
     */
    private void initilaizationLayout() {
        if (InternetCheck.isInternetOn(this)) {

            mMyPointsMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            customerController = new CustomerController(this);
            cartController = new MyCartController(this);
            mPointsValueLabel = (PlaceholderTextView) findViewById(R.id.points_value_label);
            mEarningRulesLabel = (PlaceholderTextView) findViewById(R.id.earning_rules_label);
            mSpendingRulesLabel = (PlaceholderTextView) findViewById(R.id.spending_rules_label);
            mEarningRulesList = (LinearLayout) findViewById(R.id.earning_rules_list_layout);
            mSpendingRulesList = (LinearLayout) findViewById(R.id.spending_rules_list_layout);
            // The indicator stays on through the whole three-request chain and is hidden only in
            // noSpendingRulrs or failure.
            iOSProgressShow();
            cartController.getMyRewardPoints();
            dynamicTextValue();
            mCartIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent scanIntent = new Intent(MyPointsActivity.this, NFCActivity.class);
                    startActivity(scanIntent);
                }
            });
        }else {
            mMyPointsMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initilaizationLayout();
                }
            });
        }
    }

    private void dynamicTextValue() {

        CustomBackground.setTextPropertyWithColor(mEarningRulesLabel, AppConstants.getTextString(MyPointsActivity.this, AppConstants.earningRulesText), robotoMedium, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mSpendingRulesLabel, AppConstants.getTextString(MyPointsActivity.this, AppConstants.spendingRulesText), robotoMedium, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mPointsValueLabel, AppConstants.getTextString(MyPointsActivity.this, AppConstants.yourpointsText), robotoItalic, CustomBackground.mBlackColor);

    }


    @Override
    protected void onDestroy() {
        // Only asks the VM for a collection, which it may ignore, before the normal teardown.
        System.gc();
        super.onDestroy();
    }

    /**
     * Builds an HTML string so Html.fromHtml can bold the count and reward label, e.g. 120 gives
     * "<youHave> <b>120 <Reward> </b> <pointsInYourAccount>". It then starts the earning-rules
     * request.
     */
    public void myPointsSuccess(int points) {
        String pointsText = AppConstants.getTextString(MyPointsActivity.this, AppConstants.youHaveText) + " <b>" + points + " " + AppConstants.getTextString(MyPointsActivity.this, AppConstants.RewardText) + " </b>  " + AppConstants.getTextString(MyPointsActivity.this, AppConstants.pointsInYourAccountText);
        mPointsValueLabel.setText(Html.fromHtml(pointsText));
        customerController.getEarningRules();
    }

    /**
     * Clears old rows first, so a repeated call does not stack duplicates. Each entry becomes one
     * full-width row of its toString() with a "* " prefix, and an empty list leaves the section
     * blank. Even then, it goes on to request the spending rules.
     */
    public void noEarningRulrs(List earningList) {
        mEarningRulesList.removeAllViews();
        for (int i = 0; i < earningList.size(); i++) {

            PlaceholderTextView mTextView = new PlaceholderTextView(this);
            mTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mTextView.setGravity(Gravity.CENTER_VERTICAL);
            mTextView.setTextSize(16);
            CustomBackground.setTextPropertyWithColor(mTextView, "* " + earningList.get(i).toString(), robotoItalic, CustomBackground.mBlackColor);
            mEarningRulesList.addView(mTextView);
        }
        customerController.getSpendingRules();

    }

    /**
     * Last step of the load chain, so it hides the progress indicator before building the rows the
     * same way as the earning list.
     */
    public void noSpendingRulrs(List spendingList) {
        iOSProgressHide();
        mSpendingRulesList.removeAllViews();
        for (int i = 0; i < spendingList.size(); i++) {
            PlaceholderTextView mTextView = new PlaceholderTextView(this);
            mTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mTextView.setGravity(Gravity.CENTER_VERTICAL);
            mTextView.setTextSize(16);
            CustomBackground.setTextPropertyWithColor(mTextView, "* " + spendingList.get(i).toString(), robotoItalic, CustomBackground.mBlackColor);
            mSpendingRulesList.addView(mTextView);
        }
    }

    public void failure(String error) {
        iOSProgressHide();
        snackBar(error);
    }
}
