/*
 * Shows the customer's reward points history. onCreate sets up the toolbar and network error views
 * and calls initilaizationLayout, which checks connectivity, shows the spinner and asks
 * CustomerController for the history. pointsListSuccess, noReferlCode and failure each hide the
 * spinner; pointsListSuccess fills the list or shows the no-data label. When offline, the network
 * layout appears and its retry button runs the setup again.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.MyHistoryListAdapter;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.rewardModel.MyHistoryMain;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;

import java.util.List;

public class MyHistoryActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView mHistoryListVw;
    private PlaceholderTextView mNoDataLabel;
    private CustomerController customerController;
    private MyHistoryListAdapter myHistoryListAdapter;

    private LinearLayout mMyHistoryMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_history);
        initToolBar();
        sendGoogleAnalytics("Customer Rewards History Screen");
        initNetworkError();
        // The toolbar cart icon is hidden here; it gets an NFC drawable and a click listener that
        // opens NFCActivity, but they only take effect if the icon is shown.
        mCartIcon.setVisibility(View.GONE);
        mCartIcon.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_nfc, CustomBackground.mWhiteColor));
        mToolbarTitle.setText(AppConstants.getTextString(MyHistoryActivity.this, AppConstants.myHistory));
        mToolbarTitle.setVisibility(View.VISIBLE);

        mMyHistoryMainLayout = findViewById(R.id.my_history_layout);
        initilaizationLayout();

    }
    private void initilaizationLayout(){
        if (InternetCheck.isInternetOn(this)){
            iOSProgressShow();
            mMyHistoryMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            customerController = new CustomerController(MyHistoryActivity.this);
            mHistoryListVw = findViewById(R.id.my_history_list);
            mNoDataLabel = findViewById(R.id.no_data);
            mHistoryListVw.setLayoutManager(new LinearLayoutManager(this));
            // The no-data text and style are set now, but the label is only made visible by
            // pointsListSuccess when the list comes back empty.
            CustomBackground.setTextPropertyWithColor(mNoDataLabel, AppConstants.getTextString(MyHistoryActivity.this, AppConstants.noDataFound), robotoItalic, CustomBackground.mCartRedColor);
            customerController.getPointsHistoryList();
            mHistoryListVw.setVisibility(View.VISIBLE);

            mCartIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyHistoryActivity.this, NFCActivity.class));
                }
            });
        }else{
            // No spinner is shown on this branch, so there is none to hide.
            mMyHistoryMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initilaizationLayout();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void pointsListSuccess(List<MyHistoryMain> successMsg){
        // A non-empty list gets a new adapter. An empty one hides the list and shows the no-data
        // label, whose text was set in initilaizationLayout.
        if(successMsg.size()>0){
            mHistoryListVw.setVisibility(View.VISIBLE);
            myHistoryListAdapter = new MyHistoryListAdapter(MyHistoryActivity.this, successMsg);
            mHistoryListVw.setAdapter(myHistoryListAdapter);
        }else{
            mHistoryListVw.setVisibility(View.GONE);
            mNoDataLabel.setVisibility(View.VISIBLE);
        }
        iOSProgressHide();
    }

    public void noReferlCode(){
        // Only the spinner is hidden; no message is shown and the list keeps its current state.
        iOSProgressHide();
    }
    public void failure(String fail){
        iOSProgressHide();
        // The message passed in is shown to the user as a snackbar.
        snackBar(fail);
    }

}
