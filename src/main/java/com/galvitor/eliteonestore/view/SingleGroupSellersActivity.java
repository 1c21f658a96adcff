/*
 * Shows the sellers of one store group as a two-column grid. The seller list is not fetched here.
 * It is read as JSON from the SharedPreference key current_seller_list, so it must be saved there
 * before this screen opens. The group name comes from the store_group_name intent extra. The
 * toolbar shows a fixed title, with the cart and search icons hidden.
 */
package com.galvitor.eliteonestore.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.SellerListGridItemsAdapter;
import com.galvitor.eliteonestore.model.SelletItemsModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SingleGroupSellersActivity extends BaseActivity{

    private RecyclerView mSellerListVw;
    private PlaceholderTextView mGroupNameLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_group_sellers_activity_layout);

        initToolBar();

        sendGoogleAnalytics("Single Group Seller Screen");
        mToolbarTitle.setText(AppConstants.getTextString(this, AppConstants.listOfStore));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mCartIcon.setVisibility(View.GONE);
        mSearchIcon.setVisibility(View.GONE);

        initializedLayout();

    }

    public void initializedLayout() {
        mSellerListVw = findViewById(R.id.single_group_seller_list_vw);
        mGroupNameLabel = findViewById(R.id.group_name_label);

        Gson gson = new Gson();
        List<SelletItemsModel> mSellerList = new ArrayList<>();
        // The TypeToken keeps the generic element type at runtime, so Gson builds SelletItemsModel
        // objects instead of plain maps.
        Type listType = new TypeToken<ArrayList<SelletItemsModel>>() {}.getType();

        String jsonListString  = SharedPreference.getInstance().getString(this, "current_seller_list");
        mSellerList = gson.fromJson(jsonListString, listType);
        mSellerListVw.setLayoutManager(new GridLayoutManager(this, 2));

        // getExtras is used without a null check, so the launching intent must carry extras or
        // this line throws NullPointerException.
        CustomBackground.setTextPropertyWithColor(mGroupNameLabel,
                getIntent().getExtras().getString("store_group_name"),
                robotoBold, CustomBackground.mDarkGray);

        SellerListGridItemsAdapter mSellerListGridItemsAdapter = new SellerListGridItemsAdapter(this, mSellerList, robotoBold, false);
        mSellerListVw.setAdapter(mSellerListGridItemsAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground, the products database is cleared through
        // AppConstants.
        AppConstants.clearProductsDb(this);
    }
}
