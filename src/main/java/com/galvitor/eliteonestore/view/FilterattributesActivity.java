/*
 * Shows a category's filterable attributes in a RecyclerView and lets the user apply or clear
 * choices held in the static FilterAttributesAdapter.filterselectedAttributes list. With the
 * market_place preference on, seller attributes are fetched first; sellerSuccess keeps them and
 * then requests the category attributes, so success receives both and merges them. Apply and clear
 * report back to ProductlistActivity only by setting its static flags before finishing. Without a
 * connection, a retry view replaces the content and reruns the setup.
 */
package com.galvitor.eliteonestore.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.FilterAttributesAdapter;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.model.filterModel.FilterAttribute;
import com.galvitor.eliteonestore.model.filterModel.Value;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

public class FilterattributesActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mFilterAttributesView;
    private ProductsController productsController;
    private FilterAttributesAdapter filternavigationAdapter;
    private List<FilterAttribute> filterAttributes = new ArrayList<>();
    /**
     * Seller attributes kept from sellerSuccess until success appends them; the list stays empty
     * when market place mode is off.
     */
    private List<FilterAttribute> sellerfilterAttributes = new ArrayList<>();
    private PlaceholderTextView mFilterApply, mFilterClear;
    private Bundle mBundle;
    private String mCategoryId;
    /**
     * 1 once there is a selection to apply and 0 when the button only goes back; it is set only
     * through showHideApply.
     */
    private int mFilterFlag = 0;
    private RelativeLayout mMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filterattributes);

        // cat_id names the category whose attributes are requested; it stays null when the
        // activity has no extras.
        mBundle = getIntent().getExtras();
        if (mBundle != null)
            mCategoryId = mBundle.getString("cat_id");

        initToolBar();
        sendGoogleAnalytics("Product Filter Selection Screen");
        initNetworkError();
        mToolbarTitle.setText(AppConstants.getTextString(FilterattributesActivity.this, AppConstants.filterText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mMainLayout=(RelativeLayout)findViewById(R.id.main_layout);
        initializedLayout();
    }

    private void initializedLayout() {
        // Views and the controller are set up only when online; the retry button calls this method
        // again, so a later attempt that finds a connection runs the full setup.
        if (InternetCheck.isInternetOn(FilterattributesActivity.this)) {
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            productsController = new ProductsController(FilterattributesActivity.this);
            mFilterAttributesView = (RecyclerView) findViewById(R.id.filter_attributes_view);
            mFilterApply = (PlaceholderTextView) findViewById(R.id.filter_apply);
            mFilterClear = (PlaceholderTextView) findViewById(R.id.filter_clear);

            mFilterAttributesView.setHasFixedSize(true);
            mFilterAttributesView.setLayoutManager(new LinearLayoutManager(this));

            // In market place mode the category request is deferred to sellerSuccess.
            if (SharedPreference.getInstance().getBoolean(FilterattributesActivity.this, "market_place"))
                productsController.getSellerFilterAttributes();
            else
                productsController.getFilterAttributes(mCategoryId);

            mFilterClear.setTextColor(Color.parseColor(CustomBackground.mNormalGray));

            mFilterApply.setText(AppConstants.getTextString(FilterattributesActivity.this, AppConstants.applyText));
            mFilterClear.setText(AppConstants.getTextString(FilterattributesActivity.this, AppConstants.clearAllText));
            mFilterApply.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor1));

            mFilterApply.setOnClickListener(this);
            mFilterClear.setOnClickListener(this);
            // Starts in the go-back state, so the button reads "go back" until showHideApply(1) is
            // called.
            showHideApply(0);
        }else {
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initializedLayout();
                }
            });
            iOSProgressHide();
        }
    }

    public void failure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    public void success(final List<FilterAttribute> attributeList) {

        // Seller attributes are added after the category ones, to the very list passed in.
        if (sellerfilterAttributes.size() > 0)
            attributeList.addAll(sellerfilterAttributes);

        // Price is dropped only when there is more than one attribute: [color, price] keeps color
        // alone, while a single [price] is assigned directly and shown.
        if (attributeList.size() > 1) {
            for (int i = 0; i < attributeList.size(); i++) {
                if (!attributeList.get(i).getAttribute_code().equals("price"))
                    filterAttributes.add(attributeList.get(i));
            }
        } else
            filterAttributes = attributeList;


        // A new adapter is built on each success and bound to the accumulated filterAttributes.
        filternavigationAdapter = new FilterAttributesAdapter(FilterattributesActivity.this, filterAttributes);
        mFilterAttributesView.setAdapter(filternavigationAdapter);
        iOSProgressHide();
        eventGoogleAnalytics("Filter Apply", "Product Filter applied");
    }

    public void sellerSuccess(List<FilterAttribute> sellerAttributeList) {
        this.sellerfilterAttributes = sellerAttributeList;
        productsController.getFilterAttributes(mCategoryId);
    }

    private List<ParentListItem> getAttributes() {

        List<ParentListItem> parentListItems = new ArrayList<>();

        for (FilterAttribute filterAttr : filterAttributes) {
            List<Value> value = new ArrayList<>();
            for (int i = 0; i < filterAttr.getValue().size(); i++) {
                Value attrVal = new Value();
                attrVal.setCount(filterAttr.getValue().get(i).getCount());
                attrVal.setLabel(filterAttr.getValue().get(i).getLabel());
                attrVal.setValue(filterAttr.getValue().get(i).getValue());
                attrVal.setmName(filterAttr.getLabel());
                value.add(attrVal);
            }
            filterAttr.setValue(value);
            parentListItems.add(filterAttr);
        }
        return parentListItems;
    }

    public void showHideApply(int visibilityValue) {
        if (visibilityValue == 1) {
            mFilterFlag = 1;
            mFilterApply.setText(AppConstants.getTextString(FilterattributesActivity.this, AppConstants.applyText));
        } else {
            mFilterFlag = 0;
            mFilterApply.setText(AppConstants.getTextString(FilterattributesActivity.this, AppConstants.goBack));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_apply:
                // Apply sets sIsFilter and finishes, leaving the selections in place for the
                // product list; in the go-back state the selections are dropped first.
                if (mFilterFlag == 1) {
                    ProductlistActivity.sIsFilter=true;
                    finish();
                } else {
                    FilterAttributesAdapter.filterselectedAttributes.clear();
                    onBackPressed();
                }
                break;
            case R.id.filter_clear:
                // Clearing resets the static selections and the button's state, then refreshes the
                // adapter so it reflects the cleared selections.
                iOSProgressShow();
                showHideApply(0);
                FilterAttributesAdapter.filterselectedAttributes.clear();
                ProductlistActivity.mFilterCheck=false;

                if (filternavigationAdapter != null)
                    filternavigationAdapter.notifyDataSetChanged();
                iOSProgressHide();
                eventGoogleAnalytics("Filter clear", "Selected options cleared");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // mFilterClear tells the product list whether any selections survive; after Clear all
        // followed by back, for example, the list is empty and the flag becomes true.
        if (FilterAttributesAdapter.filterselectedAttributes.size() > 0)
            ProductlistActivity.mFilterClear = false;
        else
            ProductlistActivity.mFilterClear = true;

        ProductlistActivity.mFilterCheck = false;
        finish();
    }
}
