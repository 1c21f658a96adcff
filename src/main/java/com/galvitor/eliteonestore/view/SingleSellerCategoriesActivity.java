/*
 * Shows one seller's categories, either fetched for a seller id or parsed from a root-category
 * JSON string kept in shared preferences. onCreate saves the intent's seller_id and calls
 * initializedLayout. When online, initializedLayout either requests the seller's categories
 * through CustomerController with the progress indicator shown, or, when the "from" extra is
 * "root_category", passes the stored JSON straight to categorySuccess. categorySuccess parses the
 * JSON into one of two model shapes chosen by a preference, keeps only the active children and
 * binds them to the recycler view, while categoryFailure shows its message as a toast. When
 * offline, the content is hidden and a retry button reruns initializedLayout.
 */
package com.galvitor.eliteonestore.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.SellerCategoryViewAdapter;
import com.galvitor.eliteonestore.adapters.SellerCategoryViewChildAdapter;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.RC_ChildData2;
import com.galvitor.eliteonestore.model.RC_ChildData3;
import com.galvitor.eliteonestore.model.RootCategory_RC;
import com.galvitor.eliteonestore.model.RootCategory_RC1;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SingleSellerCategoriesActivity extends BaseActivity {

    public LinearLayout mMainLayout;
    public RecyclerView mCategoryStoreListview;
    /**
     * Active children for the two-level mode, filled by categorySuccess and handed to
     * SellerCategoryViewAdapter.
     */
    private List<RC_ChildData2> mRC_ChildData1List = new ArrayList<>();
    /**
     * Active children for the single-level mode, filled by categorySuccess and shown in a
     * three-column grid.
     */
    private List<RC_ChildData3> mRC_ChildSubData1List = new ArrayList<>();
    private SellerCategoryViewAdapter mCategoryAdapter;
    private PlaceholderTextView mSellerName;
    private LinearLayout mSellerImageLay;
    private ImageView mSellerImgVw;
    private CustomerController mCustomercontroller;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_seller_category_layout);
        initNetworkError();
        initToolBar();
        mSearchIcon.setVisibility(View.VISIBLE);
        // The intent must carry extras, because seller_name, seller_id, from and seller_image are
        // read from them without a null check.
        mToolbarTitle.setText(getIntent().getExtras().getString("seller_name"));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mMainLayout = findViewById(R.id.main_layout);
        // The seller id is saved under seller_id in shared preferences, and the same id is passed
        // to getSellerCategories in initializedLayout.
        SharedPreference.getInstance().saveString(this, "seller_id", getIntent().getExtras().getString("seller_id"));
        initializedLayout();
    }

    public void initializedLayout() {
        if (InternetCheck.isInternetOn(this)) {

            mMainLayout.setVisibility(View.VISIBLE);
            mCustomercontroller = new CustomerController(this);
            mCategoryStoreListview = findViewById(R.id.category_recycler_view);
            mSellerImgVw = findViewById(R.id.seller_img);
            mSellerName = findViewById(R.id.seller_name);
            mSellerImageLay = findViewById(R.id.store_category_layout);
            // This sets a linear layout first; in single-level mode, categorySuccess replaces it
            // with a three-column grid.
            mCategoryStoreListview.setLayoutManager(new LinearLayoutManager(this));

            // The settings item is marked selected and loadBottomView runs only when the
            // is_bottom_menu preference is set and the bottom navigation view exists.
            if (SharedPreference.getInstance().getBoolean(this,"is_bottom_menu")&&mBottomNavigationVw!=null){
                mBottomNavigationVw.setSelectedItemId(R.id.navigation_settings);
                loadBottomView(this);
            }

            // Any "from" value other than root_category leads to a network fetch for this seller;
            // equals is called on the extra, so the extra must be present.
            if (!getIntent().getExtras().getString("from").equals("root_category")) {

                if (SharedPreference.getInstance().getBoolean(this,"is_market_place_design")){
                    mSellerImageLay.setVisibility(View.GONE);
                }
                CustomBackground.setTextPropertyWithColor(mSellerName, getIntent().getExtras().getString("seller_name"), robotoBold, CustomBackground.mDarkGray);
                mCategoryStoreListview.setLayoutManager(new LinearLayoutManager(this));
                // A remote image is loaded only when seller_image is non-null, non-empty and not
                // the literal root_category; otherwise only the placeholder drawable is shown.
                if (getIntent().getExtras().getString("seller_image") != null && !getIntent().getExtras().getString("seller_image").equals("root_category") &&
                        !getIntent().getExtras().getString("seller_image").equals(""))
                    Picasso.with(this).load(getIntent().getExtras().getString("seller_image")).placeholder(R.drawable.place_holder).into(mSellerImgVw);
                else
                    Picasso.with(this).load(R.drawable.place_holder).into(mSellerImgVw);

                // Progress is shown before the request, and both categorySuccess and
                // categoryFailure begin by hiding it.
                iOSProgressShow();
                mCustomercontroller.getSellerCategories(getIntent().getExtras().getString("seller_id"));
            } else {
                mSellerImageLay.setVisibility(View.GONE);
                // No request is made on this path: the JSON saved under root_category is parsed
                // directly and the seller header is hidden.
                categorySuccess(SharedPreference.getInstance().getString(this, "root_category"));
            }
        } else {
            iOSProgressHide();
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // The retry click shows progress and reruns the whole setup, which checks the
            // connection again.
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iOSProgressShow();
                    initializedLayout();
                }
            });
        }
    }

    public void categorySuccess(String rootCategoryResult) {
        iOSProgressHide();
        // An empty result only shows the no-category toast; any exception from parsing or from
        // null children inside the try is printed, and the list may be left without an adapter.
        if (!rootCategoryResult.equals("")) {
            try {
                // The preference chooses the model: RootCategory_RC1 with its children shown in a
                // grid, or RootCategory_RC with its children shown in a list.
                if (SharedPreference.getInstance().getBoolean(this,"is_single_level_category")) {

                    RootCategory_RC1 rootCategoryData = MyApplication.getGsonInstance().fromJson(rootCategoryResult, RootCategory_RC1.class);
                    // The parsed root id is saved as text under root_category_id, replacing any
                    // earlier value.
                    SharedPreference.getInstance().saveString(this, "root_category_id", "" + rootCategoryData.getId());

                    if (rootCategoryData.getChildrenData().size() > 0) {
                        for (int i = 0; i < rootCategoryData.getChildrenData().size(); i++) {
                            // Only children whose isActive is greater than zero are listed; for
                            // active flags 1, 0, 1, two of the three children appear.
                            if (rootCategoryData.getChildrenData().get(i).getIsActive() > 0) {
                                mRC_ChildSubData1List.add(rootCategoryData.getChildrenData().get(i));
                            }
                        }
                    }
                    mCategoryStoreListview.setLayoutManager(new GridLayoutManager(SingleSellerCategoriesActivity.this,3));
                    SellerCategoryViewChildAdapter mSellerCategoriesRecViewAdapter = new SellerCategoryViewChildAdapter(this, mRC_ChildSubData1List);
                    mCategoryStoreListview.setAdapter(mSellerCategoriesRecViewAdapter);
                } else {

                    RootCategory_RC rootCategoryData = MyApplication.getGsonInstance().fromJson(rootCategoryResult, RootCategory_RC.class);
                    SharedPreference.getInstance().saveString(this, "root_category_id", "" + rootCategoryData.getId());

                    if (rootCategoryData.getChildrenData().size() > 0) {
                        for (int i = 0; i < rootCategoryData.getChildrenData().size(); i++) {
                            if (rootCategoryData.getChildrenData().get(i).getIsActive() > 0) {
                                mRC_ChildData1List.add(rootCategoryData.getChildrenData().get(i));
                            }
                        }
                    }

                    mCategoryAdapter = new SellerCategoryViewAdapter(this, mRC_ChildData1List);
                    mCategoryStoreListview.setAdapter(mCategoryAdapter);

                }



            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, AppConstants.getTextString(this, AppConstants.noCategory), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This hides progress, then shows the given text unchanged as a short toast.
     */
    public void categoryFailure(String rootCategoryResult) {
        iOSProgressHide();
        Toast.makeText(this, rootCategoryResult, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The products database is cleared through AppConstants on every resume, including the
        // first one after onCreate.
        AppConstants.clearProductsDb(this);
    }

}
