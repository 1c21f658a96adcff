/*
 * Lets a signed-in customer rate a product on several attributes, write a summary and a review,
 * and post them. onCreate reads the product id and name from the intent extras, then
 * initializedLayout either shows the network-error layout with a retry button or binds the views
 * and asks CustomerController for the rating attributes. reviewAttributeSuccess keeps that list
 * and shows it in the RecyclerView. onClick checks the list and both text fields, then builds one
 * JSON object and hands it to submitProductReviews. success and failure hide the spinner, and
 * success also clears the form and closes the screen.
 */
package com.galvitor.eliteonestore.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.ReviewsAttributeAdapter;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.ReviewsAttributeModel;
import com.galvitor.eliteonestore.model.customerModel.CustomerProfile;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewSubmit extends BaseActivity implements View.OnClickListener {

    private Bundle bundle;
    private Button mReviewBtn;
    private int mProductId;
    private PlaceholderTextView mProductNameText,mTitleLabel;
    private String mProductName;
    private CustomerProfile customerProfile;
    private EditText mSummaryReview,mYourReview;
    private CustomerController customerController;
    /**
     * Holds the result of the last attribute check in onClick: 0 means some attribute is unrated
     * and 1 means all are rated. Because it is a field, a null or empty attribute list leaves the
     * previous result in place, and on the first tap that result is 0.
     */
    private int ratingValue = 0;
    private RecyclerView mRatingAttributeListView;
    /**
     * Set only by reviewAttributeSuccess, so it stays null until the attribute list arrives;
     * onClick both checks and serializes from it.
     */
    private List<ReviewsAttributeModel> mReviewAttributeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_submit);
        bundle = getIntent().getExtras();

        // Without extras, mProductId stays 0 and mProductName stays null.
        if (bundle != null) {
            mProductId = bundle.getInt("product_id");
            mProductName = bundle.getString("product_name");
        }

        initToolBar();

        sendGoogleAnalytics("Product Review Submit Screen");
        initNetworkError();
        mToolbarTitle.setText(AppConstants.getTextString(this, AppConstants.ratingsandReviewText));
        mToolbarTitle.setVisibility(View.VISIBLE);

        initializedLayout();
    }

    private void initializedLayout()
    {
        if(InternetCheck.isInternetOn(this)) {
            networkLayout.setVisibility(View.GONE);

            // The profile is rebuilt from the JSON saved under customer_info; onClick builds the
            // review nickname from its first and last name.
            String customerJson = SharedPreference.getInstance().getString(this, "customer_info");
            customerProfile = MyApplication.getGsonInstance().fromJson(customerJson,CustomerProfile.class);

            customerController = new CustomerController(this);
            mReviewBtn = findViewById(R.id.review_submit);
            mProductNameText = findViewById(R.id.product_name);
            mTitleLabel = findViewById(R.id.ratings_reviews);
            mSummaryReview = findViewById(R.id.summary_review);
            mYourReview = findViewById(R.id.your_review);

            mRatingAttributeListView = findViewById(R.id.rating_attribute_list);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            mRatingAttributeListView.setLayoutManager(layoutManager);

            // The spinner stays up until reviewAttributeSuccess or reviewAttributeFailure hides
            // it.
            iOSProgressShow();
            customerController.getReviewAttributes();

            mProductNameText.setText(mProductName);

            CustomBackground.setUnActiveButtonBackground(mReviewBtn,
                    AppConstants.getTextString(this, AppConstants.submitReviewText),
                    robotoRegular, CustomBackground.mThemeColor1);
            mReviewBtn.setOnClickListener(this);

            setTextProperties();

        } else {
            networkLayout.setVisibility(View.VISIBLE);
            // Retry runs this whole method again, so once online it binds the views and requests
            // the attributes as on a first open.
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initializedLayout();
                }
            });
            iOSProgressHide();
        }
    }

    private void setTextProperties() {
        mTitleLabel.setText(AppConstants.getTextString(this, AppConstants.rateThisProductText));
        mSummaryReview.setHint(AppConstants.getTextString(this, AppConstants.summaryText));
        mYourReview.setHint(AppConstants.getTextString(this, AppConstants.reviewText));
        mProductNameText.setTypeface(robotoRegular);
        mTitleLabel.setTypeface(robotoLight);
        mSummaryReview.setTypeface(robotoLight);
        mYourReview.setTypeface(robotoLight);
        mReviewBtn.setTypeface(robotoMedium);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.review_submit) {
            if (mReviewAttributeList != null && mReviewAttributeList.size() > 0) {
                // Worked example: ratings 4, 0, 5 set ratingValue to 1 at the first item, then set
                // it to 0 at the second and break, so the unrated-attribute message is shown
                // before the text fields are checked.
                for (int i = 0; i < mReviewAttributeList.size(); i++) {
                    if (mReviewAttributeList.get(i).getRating_value() == 0) {
                        ratingValue = 0;
                        break;
                    } else {
                        ratingValue = 1;
                    }
                }
            }

            // Checks run in the order rating, summary, review, and only the first failing one is
            // shown; text is not trimmed, so a summary made only of spaces passes.
            if (ratingValue == 0) {
                failure(AppConstants.getTextString(this, AppConstants.rateSelectText));
            } else if (mSummaryReview.getText().toString().length() == 0) {
                failure(AppConstants.getTextString(this, AppConstants.rateSummaryText));
            } else if (mYourReview.getText().toString().length() == 0) {
                failure(AppConstants.getTextString(this, AppConstants.rateYourReviewText));
            } else {
                iOSProgressShow();

                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                // Each attribute becomes an object with rating_id, rating_code and rating_value
                // inside ratingData; nickname joins the first and last name with one space.
                try {
                    for (int i = 0; i < mReviewAttributeList.size(); i++) {
                        JSONObject jsonUser = new JSONObject();
                        jsonUser.put("rating_id", mReviewAttributeList.get(i).getRating_id());
                        jsonUser.put("rating_code", mReviewAttributeList.get(i).getRating_code());
                        jsonUser.put("rating_value", mReviewAttributeList.get(i).getRating_value());
                        jsonArray.put(jsonUser);
                    }
                    jsonObject.put("productId", mProductId);
                    jsonObject.put("nickname", customerProfile.getFirstname() + " " + customerProfile.getLastname());
                    jsonObject.put("title", mSummaryReview.getText().toString());
                    jsonObject.put("detail", mYourReview.getText().toString());
                    jsonObject.put("ratingData", jsonArray);
                    // store_id must hold an integer string, because Integer.valueOf throws
                    // NumberFormatException on anything else and the JSONException handler below
                    // does not catch it.
                    jsonObject.put("storeId", Integer.valueOf(SharedPreference.getInstance().getString(this, "store_id")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                customerController.submitProductReviews(jsonObject);
            }

            // Logged on every tap of the submit button, including taps that fail the checks.
            eventGoogleAnalytics("Product Rating", "Submitted");
        }
    }

    public void failure(String message) {
        iOSProgressHide();
        // Concatenating with an empty string turns a null message into the text null before it
        // reaches makeText.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    public void success(String message) {
        iOSProgressHide();
        mSummaryReview.getText().clear();
        mYourReview.getText().clear();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    public void reviewAttributeSuccess(List<ReviewsAttributeModel> reviewsAttributeList) {

        iOSProgressHide();
        mReviewAttributeList = new ArrayList<>();
        // The received list object itself is kept, so onClick reads rating values from the same
        // items the adapter displays.
        mReviewAttributeList = reviewsAttributeList;

        ReviewsAttributeAdapter mReviewsAttributeAdapter = new ReviewsAttributeAdapter(this, mReviewAttributeList);
        mRatingAttributeListView.setAdapter(mReviewsAttributeAdapter);
        // Stops the RecyclerView from taking part in nested scrolling with the views that contain
        // it.
        ViewCompat.setNestedScrollingEnabled(mRatingAttributeListView, false);
    }

    public void reviewAttributeFailure(String message)
    {
        iOSProgressHide();
        // Errors from loading the attributes appear as a snackbar, while failure reports its
        // messages in a toast.
        snackBar(message);
    }
}
