/*
 * Shows the products of one category as swipeable pages, one ProductListFragment per child
 * category, under a tab header. initializeLayout reads the category from the intent into the
 * static mCategoryList, sets the title and builds the pages. cartSuccess and failureDetailResponse
 * handle cart results, refreshing the cart count and the pages.
 */
package com.galvitor.eliteonestore.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.ViewPagerAdapter;
import com.galvitor.eliteonestore.fragments.ProductListFragment;
import com.galvitor.eliteonestore.model.RC_ChildData3;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.android.material.tabs.TabLayout;

public class ProductListViewPageActivity extends BaseActivity {

    ViewPagerAdapter mViewPageAdapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private String mCategoryName = "";
    /**
     * Public and static, so it can be read without an instance; each new screen overwrites it with
     * its own category.
     */
    public static RC_ChildData3 mCategoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_view_page);
        initToolBar();
        sendGoogleAnalytics("Product list view pager Screen");

        mToolbarTitle.setVisibility(View.VISIBLE);
        mCartIcon.setVisibility(View.VISIBLE);
        mSearchIcon.setVisibility(View.VISIBLE);

        initializeLayout();
    }

    private void initializeLayout(){

        mViewPager = findViewById(R.id.product_list_view_pager);
        mTabLayout = findViewById(R.id.pager_header);

        // Requires a Serializable child_data extra of type RC_ChildData3; its name becomes the
        // toolbar title.
        mCategoryList = (RC_ChildData3) getIntent().getExtras().getSerializable("child_data");
        mCategoryName = mCategoryList.getName();

        mToolbarTitle.setText(mCategoryName+"");

        // With the bottom-menu preference on and a bottom bar present, the settings item is marked
        // selected.
        if (SharedPreference.getInstance().getBoolean(this, "is_bottom_menu")) {
            if (mBottomNavigationVw != null){
                mBottomNavigationVw.setSelectedItemId(R.id.navigation_settings);
                loadBottomView(this);
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        mViewPageAdapter = new ViewPagerAdapter(fragmentManager);

        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor(CustomBackground.mThemeColor1));
        // One default state: tab text is black in every state
        int[][] states = new int[][] {
                new int[] {}
        };

        int[] colors = new int[] {
                Color.parseColor(CustomBackground.mBlackColor)
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        mTabLayout.setTabTextColors(colorStateList);

        // Each child becomes one page: its id as a string and the intent's activity_type go to the
        // fragment, and its name becomes the tab title.
        for (int i=0;i<mCategoryList.getChildrenData().size();i++){
            mViewPageAdapter.addFragment(ProductListFragment.newInstance((mCategoryList.getChildrenData().get(i).getId())+"",getIntent().getExtras().getString("activity_type")), mCategoryList.getChildrenData().get(i).getName());
        }

        mViewPager.setAdapter(mViewPageAdapter);

        // Example: 4 children give a limit of 3, so every page stays built while the user swipes
        // between them.
        mViewPager.setOffscreenPageLimit(mViewPageAdapter.getCount()-1);
    }

    /**
     * mWhichType 1 shows the added-to-cart text and any other value the other cart text; the
     * adapter is then told its data changed so the pages can refresh.
     */
    public void cartSuccess(int mWhichType){
        iOSProgressHide();
        cartCount();
        if (mWhichType == 1){
            snackBar(AppConstants.getTextString(this, AppConstants.addedCartText));
        }else {
            snackBar(AppConstants.getTextString(this, AppConstants.itemAddtoCartText));
        }

        if (mViewPageAdapter!= null){
            mViewPageAdapter.notifyDataSetChanged();
        }
    }

    public void failureDetailResponse(String mErrorMessage){
        iOSProgressHide();
        Toast.makeText(this,mErrorMessage,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart count each time the screen comes back into view.
        cartCount();
    }
}
