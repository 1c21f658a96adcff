/*
 * Lets a signed-in customer rate the current product and write a review. On creation it shows the
 * progress overlay and requests the rating attributes. reviewResponse keeps the active ones, each
 * starting at value 1, and hands that same list to a ReviewsAttributeAdapter. On submit, the click
 * handler checks sign-in, both text fields and whether attributes have loaded. It then builds a
 * JSON body from the list's current rating values, the product id, the customer's name, the texts
 * and the saved store id, and passes it to CustomerController.
 */
package com.galvitor.eliteonestore.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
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
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.ProductdetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WriteReviewFragment extends Fragment implements View.OnClickListener {
    private View view;
    private ProductdetailActivity productdetailActivity;
    private Button mReviewBtn;
    private PlaceholderTextView mProductNameText;
    private PlaceholderTextView mTitleLabel;
    private EditText mSummaryReview;
    private EditText mYourReview;
    private RecyclerView mRatingAttributeListView;
    private String mProductName;
    private int ratingValue = 0;
    private CustomerController customerController;
    private CustomerProfile customerProfile;
    /**
     * Null until a 200 attribute reply has been parsed, and submitting is refused while it is
     * null. The models in it are the ones read when the review is sent.
     */
    private List<ReviewsAttributeModel> mReviewAttributeList;
    VolleyCallback reviewResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // Only a 200 reply builds the list.
            if (responseCode == 200) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    mReviewAttributeList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ReviewsAttributeModel reviewsAttributeModel = new ReviewsAttributeModel();
                        // is_active must equal the string "1"; any other value leaves the
                        // attribute out.
                        if (jsonObject.getString("is_active").equals("1")) {
                            reviewsAttributeModel.setRating_code(jsonObject.getString("rating_code"));
                            reviewsAttributeModel.setRating_id(jsonObject.getString("rating_id"));
                            // Every kept attribute starts with a rating of 1, which is sent unless
                            // the model's value is changed.
                            reviewsAttributeModel.setRating_value(1);
                            mReviewAttributeList.add(reviewsAttributeModel);
                        }
                    }
                    productdetailActivity.iOSProgressHide();
                    ReviewsAttributeAdapter reviewsAttributeAdapter = new ReviewsAttributeAdapter(getActivity(), mReviewAttributeList);
                    mRatingAttributeListView.setAdapter(reviewsAttributeAdapter);
                    ViewCompat.setNestedScrollingEnabled(mRatingAttributeListView, false);
                } catch (Exception e) {
                    productdetailActivity.iOSProgressHide();
                    e.printStackTrace();
                    Toast.makeText(productdetailActivity, AppConstants.errorNetwork, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void Failure(String message) {
            // A transport failure hides the overlay and shows the message as a toast; the list
            // stays null, so later submits are refused.
            productdetailActivity.iOSProgressHide();
            Toast.makeText(productdetailActivity, message, Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_write_review, container, false);
        initializedLayout(view);
        return view;
    }

    public void initializedLayout(View view) {
        // A signed-in customer's stored "customer_info" profile gives the nickname sent with the
        // review (its first and last names); a guest has none ("empty").
        String customerProfileString = SharedPreference.getInstance().getString(getContext(), "customer_info");
        if (!customerProfileString.equals("empty")) {
            customerProfile = MyApplication.getGsonInstance().fromJson(customerProfileString, CustomerProfile.class);
        }
        customerController = new CustomerController(getContext());
        productdetailActivity = (ProductdetailActivity) getActivity();
        productdetailActivity.sendGoogleAnalytics("Product Review Write Screen");
        mReviewBtn = (Button) view.findViewById(R.id.review_submit);
        mProductNameText = (PlaceholderTextView) view.findViewById(R.id.product_name);
        mTitleLabel = (PlaceholderTextView) view.findViewById(R.id.ratings_reviews);
        mSummaryReview = (EditText) view.findViewById(R.id.summary_review);
        mYourReview = (EditText) view.findViewById(R.id.your_review);
        mRatingAttributeListView = (RecyclerView) view.findViewById(R.id.rating_attribute_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRatingAttributeListView.setLayoutManager(layoutManager);
        mRatingAttributeListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ((ProductdetailActivity) getActivity()).iOSProgressShow();
        customerController.getReviewFragmentAttributes(reviewResponse);
        // The product name may contain HTML, so Html.fromHtml reduces it to plain text; a null
        // name is passed through unchanged.
        mProductNameText.setText(productdetailActivity.sProductDetail.getName() != null ?
                Html.fromHtml(productdetailActivity.sProductDetail.getName()).toString() :
                productdetailActivity.sProductDetail.getName());
        CustomBackground.setUnActiveButtonBackground(mReviewBtn,
                AppConstants.getTextString(getActivity(), AppConstants.submitReviewText), productdetailActivity.robotoMedium, CustomBackground.mThemeColor1);
        mReviewBtn.setOnClickListener(this);
        setTextProperties();


    }


    /**
     * Label texts come from AppConstants.getTextString, and fonts come from the host activity's
     * shared typefaces.
     */
    private void setTextProperties() {
        mTitleLabel.setText(AppConstants.getTextString(getContext(), AppConstants.rateThisProductText));
        mSummaryReview.setHint(AppConstants.getTextString(getContext(), AppConstants.summaryText));
        mYourReview.setHint(AppConstants.getTextString(getContext(), AppConstants.reviewText));
        mProductNameText.setTypeface(productdetailActivity.robotoRegular);
        mTitleLabel.setTypeface(productdetailActivity.robotoLight);
        mSummaryReview.setTypeface(productdetailActivity.robotoLight);
        mYourReview.setTypeface(productdetailActivity.robotoLight);
    }


    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        switch (v.getId()) {
            case R.id.review_submit:
                // A guest is asked to sign in. Both the summary and the review text must be
                // non-empty. Whitespace-only input passes this check.
                if (customerProfile == null) {
                    productdetailActivity.callLogin();
                } else if (mSummaryReview.getText().toString().length() == 0) {
                    productdetailActivity.failureDetails(AppConstants.getTextString(getContext(), AppConstants.rateSummaryText));
                } else if (mYourReview.getText().toString().length() == 0) {
                    productdetailActivity.failureDetails(AppConstants.getTextString(getContext(), AppConstants.rateYourReviewText));
                } else if (mReviewAttributeList == null) {
                    Toast.makeText(productdetailActivity, AppConstants.getTextString(getContext(), AppConstants.errorNetwork), Toast.LENGTH_SHORT).show();
                } else {
                    // Sent only after every check has passed. Each attribute becomes an object
                    // with rating_id, rating_code and its current rating_value.
                    productdetailActivity.iOSProgressShow();
                    JSONObject reviewData = new JSONObject();
                    JSONArray ratingDataArray = new JSONArray();
                    try {
                        // The attributes have loaded by this point, so mReviewAttributeList is not
                        // null.
                        for (int i = 0; i < mReviewAttributeList.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("rating_id", mReviewAttributeList.get(i).getRating_id());
                            jsonObject.put("rating_code", mReviewAttributeList.get(i).getRating_code());
                            jsonObject.put("rating_value", mReviewAttributeList.get(i).getRating_value());
                            ratingDataArray.put(jsonObject);
                        }
                        reviewData.put("productId", productdetailActivity.sProductDetail.getIdProduct());
                        // The nickname is the profile's first and last names joined by a single
                        // space.
                        reviewData.put("nickname", customerProfile.getFirstname() + " " + customerProfile.getLastname());
                        reviewData.put("title", mSummaryReview.getText().toString());
                        reviewData.put("detail", mYourReview.getText().toString());
                        reviewData.put("ratingData", ratingDataArray);
                        // The saved store_id must be numeric: Integer.valueOf throws
                        // NumberFormatException, which this catch does not handle.
                        reviewData.put("storeId", Integer.valueOf(SharedPreference.getInstance().getString(getContext(), "store_id")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Submitted without a reply callback, and both fields are cleared at once
                    // rather than after the reply.
                    customerController.submitProductReviews(reviewData);
                    mSummaryReview.getText().clear();
                    mYourReview.getText().clear();
                }
                break;
        }
    }
}
