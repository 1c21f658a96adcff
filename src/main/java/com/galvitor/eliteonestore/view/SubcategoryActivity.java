/*
 * Lists the active subcategories of a category passed in the intent. onCreate reads the cat_status
 * flag and deserializes the child_data extra as either an RC_ChildData3 or an RC_ChildData4. It
 * stores that object in one of two static fields and uses its name as the toolbar title. When
 * online, initilaizationLayout binds the views and calls setCategoriesList, which filters the
 * children by their active flag and shows them with SubCategoryAdapter or SubCategoryAdapter1, or
 * shows a snackbar when there are none. When offline, a retry button reruns the setup.
 */
package com.galvitor.eliteonestore.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.SubCategoryAdapter;
import com.galvitor.eliteonestore.adapters.SubCategoryAdapter1;
import com.galvitor.eliteonestore.model.RC_ChildData3;
import com.galvitor.eliteonestore.model.RC_ChildData4;
import com.galvitor.eliteonestore.model.RC_ChildData5;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.InternetCheck;

import java.util.ArrayList;
import java.util.List;

public class SubcategoryActivity extends BaseActivity {

    private Bundle mBundle;
    private boolean mCatStatus;
    private String mCategoryName;
    private RelativeLayout mMainLayout;
    private RelativeLayout mSubcategoryProductsLayout;
    private PlaceholderTextView mProductCount, mViewAll;
    private RecyclerView mSubcategoryProductListView;
    private RecyclerView mSubCategoryListview;
    private SubCategoryAdapter mSubCategoryAdapter;
    private SubCategoryAdapter1 mSubCategoryAdapter1;
    private View mProductsShadowView;
    /**
     * These fields are static, so the category outlives this instance and other classes can reach
     * it; each create sets only the field that matches cat_status, and the other keeps its earlier
     * value.
     */
    public static RC_ChildData3 rc_childData2s;
    public static RC_ChildData4 rc_childData3s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);
        mBundle = getIntent().getExtras();
        // Without extras, mCatStatus stays false and mCategoryName stays null, so the toolbar
        // title is null.
        if (mBundle != null) {
            mCatStatus = mBundle.getBoolean("cat_status");
            // When cat_status is true, child_data is an RC_ChildData3 whose children are
            // RC_ChildData4; when false, it is an RC_ChildData4 whose children are RC_ChildData5.
            if (mCatStatus) {
                rc_childData2s = (RC_ChildData3) mBundle.getSerializable("child_data");
                mCategoryName = rc_childData2s.getName();
            } else {
                rc_childData3s = (RC_ChildData4) mBundle.getSerializable("child_data");
                mCategoryName = rc_childData3s.getName();
            }
        }
        initToolBar();
        sendGoogleAnalytics("Subcategory Screen");
        initNetworkError();
        mCartIcon.setVisibility(View.VISIBLE);
        mSearchIcon.setVisibility(View.VISIBLE);
        mToolbarTitle.setText(mCategoryName);
        mToolbarTitle.setVisibility(View.VISIBLE);
        mMainLayout = findViewById(R.id.main_layout);
        initilaizationLayout();
        // On first show cartCount runs twice: once here and once from onResume.
        cartCount();
    }

    private void initilaizationLayout() {
        if (InternetCheck.isInternetOn(this)) {
            // Progress is shown here and hidden at the start of setCategoriesList, since the list
            // comes from the extras and makes no request.
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            mSubcategoryProductsLayout = findViewById(R.id.products_layout);
            mProductCount = findViewById(R.id.subcategory_product_count);
            mViewAll = findViewById(R.id.view_all_text);
            mSubcategoryProductListView = findViewById(R.id.subcategory_products_list);
            mProductsShadowView = findViewById(R.id.products_view);
            mSubCategoryListview = findViewById(R.id.sub_category_list_view);
            setCategoriesList();

        } else {
            iOSProgressHide();
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // The retry click shows progress and reruns the setup, which checks the connection
            // again.
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iOSProgressShow();
                    initilaizationLayout();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        cartCount();
    }


    private void setCategoriesList() {
        iOSProgressHide();
        if (mCatStatus) {
            // Null or empty children show a snackbar and leave the list without an adapter.
            if (rc_childData2s.getChildrenData() != null &&
                    rc_childData2s.getChildrenData().size() != 0) {
                List<RC_ChildData4> mChildData = new ArrayList<>();
                for (int i = 0; i < rc_childData2s.getChildrenData().size(); i++) {
                    // Children with isActive of zero or less are skipped; if every child is
                    // inactive, the adapter gets an empty list and no snackbar is shown.
                    if (rc_childData2s.getChildrenData().get(i).getIsActive() > 0) {
                        mChildData.add(rc_childData2s.getChildrenData().get(i));
                    }
                }
                mSubCategoryAdapter = new SubCategoryAdapter(this, mChildData);
                mSubCategoryListview.setAdapter(mSubCategoryAdapter);
                mSubCategoryListview.setLayoutManager(new LinearLayoutManager(this));
                mSubCategoryListview.setHasFixedSize(true);
            } else {
                snackBar(AppConstants.getTextString(this, AppConstants.noProductsFoundText));
            }
        } else {
            // This branch applies the same null, empty and active-flag rules to the RC_ChildData5
            // children of an RC_ChildData4.
            if (rc_childData3s.getChildrenData() != null &&
                    rc_childData3s.getChildrenData().size() != 0) {
                List<RC_ChildData5> mChildData = new ArrayList<>();
                for (int i = 0; i < rc_childData3s.getChildrenData().size(); i++) {
                    if (rc_childData3s.getChildrenData().get(i).getIsActive() > 0) {
                        mChildData.add(rc_childData3s.getChildrenData().get(i));
                    }
                }
                mSubCategoryAdapter1 = new SubCategoryAdapter1(this, mChildData);
                mSubCategoryListview.setAdapter(mSubCategoryAdapter1);
                mSubCategoryListview.setLayoutManager(new LinearLayoutManager(this));
                mSubCategoryListview.setHasFixedSize(true);
            } else {
                snackBar(AppConstants.getTextString(this, AppConstants.noProductsFoundText));
            }
        }


    }
}
