/*
 * Loads a referral code and a list of referred friends when the device is online, otherwise shows
 * a network error layout whose retry button reruns the whole setup. Views are looked up and the
 * controller is created only inside the online branch, so the reply callbacks depend on that
 * branch having run. The code reply fills mReferralCodeStr, which the invite button later appends
 * to the shared text. The list reply hides the progress indicator and swaps the list for a no-data
 * label when the list is empty.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.MyReferralsListAdapter;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.rewardModel.MyReferralList;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;

import java.util.List;

/**
 * The customer's referral code, with an invite button that shares it, and the friends referred so
 * far. Both requests go out together; CustomerController answers through referralSucces,
 * referralListSuccess and failure.
 */
public class MyReferralsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mMainLayout, mReferralCodeLayout;
    private RecyclerView mReferralsVw;
    private PlaceholderTextView mReferralCodeLabel, mReferralCode, mInviteFriends, mNoDataLabel;
    private CustomerController customerController;
    private MyReferralsListAdapter myReferralsListAdapter;
    private String mReferralCodeStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_referrals);
        initToolBar();
        sendGoogleAnalytics("Customer Referrals Screen");
        initNetworkError();
        mToolbarTitle.setText(AppConstants.getTextString(MyReferralsActivity.this, AppConstants.myReferrals));
        mToolbarTitle.setVisibility(View.VISIBLE);
        // Found here rather than in initializedLayout because both of its branches, online and
        // offline, set this layout's visibility.
        mMainLayout = findViewById(R.id.main_layout);
        initializedLayout();
    }

    /**
     * Runs again from the retry button of the network error layout. The progress indicator is
     * hidden by the referral list's reply, since the code's reply comes only on success.
     */
    private void initializedLayout() {
        // Checked on each call, including retries, so a device that comes back online swaps the
        // error layout for the main one.
        if (InternetCheck.isInternetOn(this)) {
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            // A fresh controller bound to this activity is made on every online pass, so a retry
            // issues new requests through a new instance.
            customerController = new CustomerController(MyReferralsActivity.this);
            mReferralCodeLayout = findViewById(R.id.referral_code_layout);
            mReferralCodeLabel = findViewById(R.id.referral_code_label);
            mReferralCode = findViewById(R.id.referral_code);
            mInviteFriends = findViewById(R.id.invite_friends);
            mNoDataLabel = findViewById(R.id.no_data);
            mReferralsVw = findViewById(R.id.referrals_list);
            mReferralsVw.setLayoutManager(new LinearLayoutManager(this));
            CustomBackground.setTextPropertyWithColor(mReferralCodeLabel, AppConstants.getTextString(MyReferralsActivity.this, AppConstants.referralCodeText), robotoRegular, CustomBackground.mDarkGray);
            CustomBackground.setTextPropertyWithColor(mNoDataLabel, AppConstants.getTextString(MyReferralsActivity.this, AppConstants.noDataFound), robotoItalic, CustomBackground.mDarkGray);
            CustomBackground.setTextBackground(mInviteFriends, AppConstants.getTextString(MyReferralsActivity.this, AppConstants.inviteFriendsText), robotoMedium);
            mInviteFriends.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
            mReferralCode.setTypeface(robotoBold);
            // This activity listens to the invite button only, which is why onClick handles a
            // single id.
            mInviteFriends.setOnClickListener(this);
            // The two requests do not wait on each other, so either reply may come first.
            customerController.getReferralcode();
            customerController.getReferalList();
        } else {
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initializedLayout();
                }
            });
            iOSProgressHide();
        }
    }

    /**
     * Shares the store listing link with the customer's referral code through the system chooser
     * for ACTION_SEND, as the invite of the side menu does.
     */
    @Override
    public void onClick(View v) {
        // Any other id reaching this listener falls through without action.
        switch (v.getId()) {
            case R.id.invite_friends:
                eventGoogleAnalytics("Invite", "Referral code shared");
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The text is the share content, a comma, the store link, a line break, then the
                // referral code label, a colon and mReferralCodeStr. With code AB12 the last line
                // reads as that label followed by ": AB12". Until referralSucces stores a code,
                // the field holds the empty string it starts with.
                shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.getTextString(MyReferralsActivity.this, AppConstants.appShareContent)
                        + ", https://play.google.com/store/apps/details?id=com.galvitor.eliteonestore\n"
                        + AppConstants.getTextString(MyReferralsActivity.this, AppConstants.referralCodeText) + ": " + mReferralCodeStr);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                break;
        }
    }

    /**
     * The reply is the bare code, possibly as a quoted JSON string. No code keeps the code and
     * invite section hidden.
     */
    public void referralSucces(String result) {
        // Every double-quote character is removed, not only the outer pair, and surrounding
        // whitespace is trimmed. A reply of AB12 in quotes with a trailing space yields AB12,
        // which is both shown and kept for the share text.
        mReferralCodeStr = result.replace("\"", "").trim();
        if (mReferralCodeStr.length() > 0) {
            mReferralCode.setText(mReferralCodeStr);
            mReferralCodeLayout.setVisibility(View.VISIBLE);
        } else {
            mReferralCodeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the progress indicator shown by initializedLayout. It then either builds a new adapter
     * over the received list or, for an empty list, hides the list and shows the no-data label.
     */
    public void referralListSuccess(List<MyReferralList> referralList) {
        iOSProgressHide();
        if (referralList.size() > 0) {
            mNoDataLabel.setVisibility(View.GONE);
            mReferralsVw.setVisibility(View.VISIBLE);
            myReferralsListAdapter = new MyReferralsListAdapter(MyReferralsActivity.this, referralList);
            mReferralsVw.setAdapter(myReferralsListAdapter);
        } else {
            mReferralsVw.setVisibility(View.GONE);
            mNoDataLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called for a failed request of either kind. It hides the progress indicator and shows the
     * message, but leaves the code section and the list as they were.
     */
    public void failure(String message) {
        iOSProgressHide();
        snackBar(message);
    }
}
