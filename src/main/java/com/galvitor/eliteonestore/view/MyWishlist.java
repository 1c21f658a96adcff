/*
 * Loads the customer's wishlist when online and lists it, or shows a network error layout whose
 * retry button reruns the setup. Removing an entry takes a second round trip: after the server
 * confirms, the whole wishlist is requested again and success rebuilds the adapter from the new
 * list. A failed load shows the no-data label, while a failed removal only hides the progress
 * indicator and reports the message.
 */
package com.galvitor.eliteonestore.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.MyWishlistAdapter;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.model.MyWishlistModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;

import java.util.List;

/**
 * The customer's wishlist. ProductsController reports the list through success or failure, and a
 * removal made from a row (MyWishlistAdapter) through wishlistSuccess or wishlistFailure.
 */
public class MyWishlist extends BaseActivity {

    private RelativeLayout mMainLayout;
    private RecyclerView mWishlistVw;
    private PlaceholderTextView mNoDataLabel;
    private ProductsController productsController;
    private MyWishlistAdapter myWishlistAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wishlist);
        initToolBar();
        sendGoogleAnalytics("Customer Wishlist Screen");
        initNetworkError();
        mToolbarTitle.setText(AppConstants.getTextString(MyWishlist.this, AppConstants.myWishlistText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        // Looked up before initializedLayout because both of its branches set this layout's
        // visibility.
        mMainLayout = findViewById(R.id.main_layout);
        initializedLayout();
    }

    /**
     * Runs again from the retry button of the network error layout.
     */
    private void initializedLayout() {
        if (InternetCheck.isInternetOn(this)) {
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            // Created on each online pass; wishlistSuccess reuses this same instance to reload the
            // list.
            productsController = new ProductsController(MyWishlist.this);
            mWishlistVw = findViewById(R.id.wishlist_list);
            mNoDataLabel = findViewById(R.id.no_data);
            mWishlistVw.setLayoutManager(new LinearLayoutManager(this));
            CustomBackground.setTextPropertyWithColor(mNoDataLabel, AppConstants.getTextString(MyWishlist.this, AppConstants.noDataFound), robotoRegular, CustomBackground.mDarkGray);
            // The reply comes back through success or failure, both of which hide the progress
            // indicator shown above.
            productsController.getWishlist();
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
     * An empty wishlist hides the list and shows the no-data label.
     */
    public void success(List<MyWishlistModel> wishlistModels) {
        iOSProgressHide();
        // A new adapter is built each time, so a reload after a removal replaces the previous rows
        // instead of patching them.
        if (wishlistModels.size() > 0) {
            mNoDataLabel.setVisibility(View.GONE);
            mWishlistVw.setVisibility(View.VISIBLE);
            myWishlistAdapter = new MyWishlistAdapter(MyWishlist.this, wishlistModels);
            mWishlistVw.setAdapter(myWishlistAdapter);
        } else {
            mWishlistVw.setVisibility(View.GONE);
            mNoDataLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the no-data label in place of the list, so the failed load is visible beyond the
     * snackbar.
     */
    public void failure(String message) {
        iOSProgressHide();
        mWishlistVw.setVisibility(View.GONE);
        mNoDataLabel.setVisibility(View.VISIBLE);
        snackBar(message);
    }

    /**
     * A row was removed on the server: the list is loaded again. The progress indicator the
     * adapter showed stays until the new list arrives.
     */
    public void wishlistSuccess() {
        snackBar(AppConstants.getTextString(MyWishlist.this, AppConstants.wishlistRemoveText));
        // The reply arrives in success, which hides the progress indicator. It then shows either
        // the refreshed rows or, if the last entry was removed, the no-data label.
        productsController.getWishlist();
    }

    /**
     * The list is left unchanged because the removal failed.
     */
    public void wishlistFailure(String message) {
        iOSProgressHide();
        snackBar(message);
    }
}
