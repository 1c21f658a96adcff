/*
 * Shows the customer's notifications in a vertical list, a no-data label when there are none, and
 * a network error layout with a retry button when the device is offline. onCreate sets up the
 * toolbar, then calls initializedLayout. When online, initializedLayout binds the list views,
 * shows the progress indicator and asks CustomerController for the list. The public success,
 * failure and statusFailure methods take the results: they hide the indicator and switch between
 * the list and the label. Only a non-empty success asks the controller to change the notification
 * status.
 */
package com.galvitor.eliteonestore.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.NotificationAdapter;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.NotificationListModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;

import java.util.List;

/**
 * The customer's push notifications, newest first. Once they are shown they are marked as read on
 * the server, which clears the unread badge of the main screen.
 */
public class NotificationList extends BaseActivity {

    /**
     * Holds the list and label; it is hidden whenever the network error layout is shown.
     */
    private RelativeLayout mMainLayout;
    /**
     * This and mNoDataLabel are looked up only in the online branch of initializedLayout, and
     * success and failure use them without a null check, so that branch must have run first.
     */
    private RecyclerView mNotificationVw;
    private PlaceholderTextView mNoDataLabel;
    private CustomerController customerController;
    /**
     * Replaced by a new adapter on every non-empty success.
     */
    private NotificationAdapter notificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        initToolBar();
        sendGoogleAnalytics("Notification List Screen");
        initNetworkError();
        mToolbarTitle.setText(AppConstants.getTextString(NotificationList.this, AppConstants.pushNotificationText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        // Looked up here rather than in initializedLayout because the offline branch needs it too.
        mMainLayout = findViewById(R.id.main_layout);
        initializedLayout();
    }

    /**
     * Runs again from the retry button of the network error layout.
     */
    private void initializedLayout() {
        if (InternetCheck.isInternetOn(this)) {
            // Stays visible until success, failure or statusFailure hides it.
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            // A new controller is made on every online pass, including one reached from retry.
            customerController = new CustomerController(NotificationList.this);
            mNotificationVw = findViewById(R.id.notification_list);
            mNoDataLabel = findViewById(R.id.no_data);
            mNotificationVw.setLayoutManager(new LinearLayoutManager(this));
            CustomBackground.setTextPropertyWithColor(mNoDataLabel, AppConstants.getTextString(NotificationList.this, AppConstants.noDataFound), robotoRegular, CustomBackground.mDarkGray);
            customerController.getNotificationList();
        } else {
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // Each retry that finds the device still offline comes back here and sets a new
            // listener on the same button.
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
     * Shows the list (or the no-data label), then marks the customer's notifications as read.
     */
    public void success(List<NotificationListModel> notificationList) {
        iOSProgressHide();
        // An empty list shows only the label and sends no status change. A list of three items
        // gives an adapter of three and then the status request.
        if (notificationList.size() > 0) {
            mNoDataLabel.setVisibility(View.GONE);
            mNotificationVw.setVisibility(View.VISIBLE);
            notificationAdapter = new NotificationAdapter(NotificationList.this, notificationList);
            mNotificationVw.setAdapter(notificationAdapter);
            // Sends the "customerid" stored in preferences; the reply comes back through
            // statusFailure only on failure.
            customerController.changeNotificationStatus(SharedPreference.getInstance().getString(NotificationList.this, "customerid"));
        } else {
            mNotificationVw.setVisibility(View.GONE);
            mNoDataLabel.setVisibility(View.VISIBLE);
        }
    }

    public void failure(String message) {
        iOSProgressHide();
        // A failed load looks like an empty list, with the message added in a snackbar.
        mNotificationVw.setVisibility(View.GONE);
        mNoDataLabel.setVisibility(View.VISIBLE);
        snackBar(message);
    }

    /**
     * The notifications could not be marked as read; the list stays as shown.
     */
    public void statusFailure() {
        // Hides the indicator, since the status request may follow the list being shown.
        iOSProgressHide();
        snackBar(AppConstants.getTextString(NotificationList.this, AppConstants.whoopsText));
    }
}
