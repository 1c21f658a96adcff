/*
 * Shows a product's key features inside ProductdetailActivity. When the view is built, it reports
 * the screen to analytics, shows a progress bar and requests the features for the activity's
 * current product. productFeatureResponse then fills a RecyclerView from the JSON array reply, or
 * shows the error text on failure. The host must be ProductdetailActivity with sProductDetail
 * already set, since both are read while the view is built.
 */
package com.galvitor.eliteonestore.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.KeyFeaturesAdapter;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.model.productModel.KeyFeatures;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.ProductdetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class KeyFeaturesFragment extends Fragment {

    private ProductdetailActivity productdetailActivity;
    /**
     * Defining View
     */
    private View view;

    private ProductsController productsController;

    /**
     * Filled only by productFeatureResponse; it is created anew on every view build, so a later
     * request does not append to old results.
     */
    private List<KeyFeatures> mKeyFeaturesList;

    /**
     * Error Text
     */
    private PlaceholderTextView mErrorText;

    /**
     * Progress bar
     */
    private ProgressBar mProgressBar;
    private RecyclerView mKeyFeaturesListView;

    public KeyFeaturesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new view is inflated on every call, and its initialisation sends a new request each
        // time.
        view = inflater.inflate(R.layout.fragment_key_features, container, false);
        initializedLayout(view);
        return view;
    }

    private void initializedLayout(View view) {
        productdetailActivity = (ProductdetailActivity) getActivity();
        productdetailActivity.sendGoogleAnalytics("Products Key Featurs Screen");
        productsController = new ProductsController(getActivity());
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mKeyFeaturesListView = (RecyclerView) view.findViewById(R.id.key_feature_list);
        mErrorText = (PlaceholderTextView) view.findViewById(R.id.error_text);
        mProgressBar.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mKeyFeaturesListView.setLayoutManager(linearLayoutManager);
        mErrorText.setTypeface(productdetailActivity.robotoRegular);
        mKeyFeaturesList = new ArrayList<>();
        // The reply arrives in productFeatureResponse; that field is assigned when the fragment is
        // constructed, so it already exists at this call.
        productsController.getKeyProductFeature(productdetailActivity.sProductDetail.getIdProduct(), productFeatureResponse);
    }

    VolleyCallback productFeatureResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            // Any other status passed to Success changes nothing, and the progress bar stays
            // visible.
            if (status == 200) {
                try {
                    // The body must be a top-level JSON array, and Gson maps each element to
                    // KeyFeatures. An empty array still shows the list, with no rows.
                    JSONArray jsonProductArray = new JSONArray(result);
                    for (int i = 0; i < jsonProductArray.length(); i++) {
                        KeyFeatures mKeyFeatures;
                        mKeyFeatures = MyApplication.getGsonInstance().fromJson(
                                jsonProductArray.getJSONObject(i).toString(), KeyFeatures.class);
                        mKeyFeaturesList.add(mKeyFeatures);
                    }
                    mProgressBar.setVisibility(View.GONE);
                    mErrorText.setVisibility(View.GONE);
                    mKeyFeaturesListView.setVisibility(View.VISIBLE);
                    KeyFeaturesAdapter mKeyFeaturesAdapter = new KeyFeaturesAdapter(getActivity(), mKeyFeaturesList);
                    mKeyFeaturesListView.setAdapter(mKeyFeaturesAdapter);
                } catch (JSONException e) {
                    // A malformed body only hides the progress bar; the error text stays hidden.
                    mProgressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void Failure(String result) {
            // The failure string is shown as it is, with no status-code translation.
            mProgressBar.setVisibility(View.GONE);
            mKeyFeaturesListView.setVisibility(View.GONE);
            mErrorText.setText(result);
            mErrorText.setVisibility(View.VISIBLE);
        }
    };

}
