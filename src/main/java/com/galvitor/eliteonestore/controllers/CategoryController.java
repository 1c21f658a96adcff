/*
 * Fetches root categories and the category and product version data over the network, and passes
 * each reply to the MainActivity given as the context. Each public method starts a request through
 * MyApplication.NetworkCallHeader and names one of the VolleyCallback fields as its reply handler.
 * The handlers that report results cast the shared context to MainActivity, so the context must be
 * that activity. Only the root category reply is stored, under the shared preference key
 * "root_category", and it is saved before the activity is told the call succeeded.
 */
package com.galvitor.eliteonestore.controllers;

import android.content.Context;

import com.galvitor.eliteonestore.database.DatabaseHelper;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryController {


    private Context mContext;
    private DatabaseHelper mDatabaseHelper;

    public CategoryController(Context mContext) {
        this.mContext = mContext;
        mDatabaseHelper = new DatabaseHelper(mContext);
    }

    public void rootCategories() {
        MyApplication.NetworkCallHeader(true, AppConstants.mCategories, mRootCategoriesResponse);
    }

    VolleyCallback mRootCategoriesResponse = new VolleyCallback() {
        @Override
        public void Success(String data, int statusCode) {
            // Any status other than 200 is reported as a failure with an empty message, and the
            // body is not passed on.
            if (statusCode == 200) {
                SharedPreference.getInstance().saveString(mContext, "root_category", data);
                ((MainActivity) mContext).rootCategorySuccess();
            } else {
                ((MainActivity) mContext).rootCategoryFailure("");

            }
        }

        @Override
        public void Failure(String data) {
            ((MainActivity) mContext).rootCategoryFailure(data);
        }
    };

    public void getCategoryVersion() {
        MyApplication.NetworkCallHeader(true, AppConstants.mCategoryVersion, categoryVerionResponse);
    }

    VolleyCallback categoryVerionResponse = new VolleyCallback() {
        @Override
        public void Success(String data, int statusCode) {
            if (statusCode == 200) {
                ((MainActivity) mContext).categoryVersionSuccess(data);
            } else {
                // A non-200 body is parsed as JSON and its "message" field goes to the root
                // category failure handler; if parsing throws, the stack trace is printed and the
                // activity gets no call.
                try {
                    JSONObject journalObj = new JSONObject(data);
                    ((MainActivity) mContext).rootCategoryFailure(journalObj.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String data) {
            ((MainActivity) mContext).rootCategoryFailure(data);
        }
    };


    public void getProductVersion() {
        MyApplication.NetworkCallHeader(true, AppConstants.mProductVersion, productVerionResponse);
    }

    VolleyCallback productVerionResponse = new VolleyCallback() {
        @Override
        public void Success(String data, int statusCode) {
            // Only a 200 reply reaches the activity; other statuses and the failure path below do
            // nothing.
            if (statusCode == 200) {
                ((MainActivity) mContext).productVersionSuccess(data);
            }
        }

        @Override
        public void Failure(String data) {

        }
    };


}
