/*
 * Loads the customer's reviews when the device is online and lists them, or shows a network error
 * layout whose retry button reruns the setup. The progress indicator is shown before the request
 * and hidden by whichever callback answers it. Both callbacks toggle between the list and a
 * no-data label, so exactly one of the two is visible once a reply arrives.
 */
package com.galvitor.eliteonestore.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.MyReviewsAdapter;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.model.reviewsModel.ProductReviewsModel;
import com.galvitor.eliteonestore.model.reviewsModel.Review;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * The reviews the customer has written. ProductsController.getReviewsList reports through
 * reviewsSuccess or failure.
 */
public class MyReviews extends BaseActivity {

    private RelativeLayout mMainLayout;
    private RecyclerView mReviewsVw;
    private PlaceholderTextView mNoDataLabel;
    private ProductsController productsController;
    private MyReviewsAdapter myReviewsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reviews);
        initToolBar();
        sendGoogleAnalytics("Customer Reviews Screen");
        initNetworkError();
        mToolbarTitle.setText(AppConstants.getTextString(MyReviews.this, AppConstants.myReviewsText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        // Looked up here because both branches of initializedLayout set its visibility.
        mMainLayout = findViewById(R.id.main_layout);
        initializedLayout();
    }

    /**
     * Runs again from the retry button of the network error layout.
     */
    private void initializedLayout() {
        // Views and the controller are assigned only on this online path. The reply callbacks use
        // them, so they rely on this branch having run first.
        if (InternetCheck.isInternetOn(this)) {
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            productsController = new ProductsController(MyReviews.this);
            mReviewsVw = findViewById(R.id.reviews_list);
            mNoDataLabel = findViewById(R.id.no_data);
            mReviewsVw.setLayoutManager(new LinearLayoutManager(this));
            CustomBackground.setTextPropertyWithColor(mNoDataLabel, AppConstants.getTextString(MyReviews.this, AppConstants.noDataFound), robotoRegular, CustomBackground.mDarkGray);
            productsController.getReviewsList();
        } else {
            // The main layout is hidden while offline, and the retry listener calls this method
            // again to re-check connectivity.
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
     * Each element of the reply carries a group of reviews; all of them are listed together. No
     * review at all shows the no-data label.
     */
    public void reviewsSuccess(List<ProductReviewsModel> reviewsModels) {
        iOSProgressHide();
        // Flattens the groups in reply order, skipping any whose reviews list is null. Groups of
        // 2, null and 3 reviews give 5 rows, with the first group's two at the top.
        List<Review> userReviews = new ArrayList<>();
        for (int i = 0; i < reviewsModels.size(); i++) {
            if (reviewsModels.get(i).getReviews() != null) {
                userReviews.addAll(reviewsModels.get(i).getReviews());
            }
        }
        // The check is on the flattened count, so a reply with groups but no reviews in them still
        // shows the no-data label.
        if (userReviews.size() > 0) {
            mNoDataLabel.setVisibility(View.GONE);
            mReviewsVw.setVisibility(View.VISIBLE);
            myReviewsAdapter = new MyReviewsAdapter(MyReviews.this, userReviews);
            mReviewsVw.setAdapter(myReviewsAdapter);
        } else {
            mReviewsVw.setVisibility(View.GONE);
            mNoDataLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides the message, the no-data label replaces the list, so a failed load leaves an
     * explicit empty state.
     */
    public void failure(String message) {
        iOSProgressHide();
        mReviewsVw.setVisibility(View.GONE);
        mNoDataLabel.setVisibility(View.VISIBLE);
        snackBar(message);
    }
}
