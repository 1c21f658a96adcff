/*
 * Binds one seller's child categories into RecyclerView rows and sends a tap on a row to the next
 * screen. The row layout, and which divider lines and icon show, depend on the
 * "is_market_place_design" and "is_category_with_image" boolean preferences, which are read again
 * on every create and bind. A tap sends a category that has children to a subcategory screen
 * (ProductListViewPageActivity or SubcategoryActivity). A category with products but no children
 * goes to ProductlistActivity, and one with neither gets a "no products" toast. The list is kept
 * by reference, so later changes to it show only after a notify call.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.bumptech.glide.Glide;
import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.RC_ChildData3;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.ProductListViewPageActivity;
import com.galvitor.eliteonestore.view.ProductlistActivity;
import com.galvitor.eliteonestore.view.SingleSellerCategoriesActivity;
import com.galvitor.eliteonestore.view.SubcategoryActivity;

import java.io.Serializable;
import java.util.List;

public class SellerCategoryViewChildAdapter extends RecyclerView.Adapter<SellerCategoryViewChildAdapter.ParentListHolder> {

    private List<RC_ChildData3> mRC_ChildData2List;
    private Context mContext;
    private SingleSellerCategoriesActivity mStoreActivity;

    public SellerCategoryViewChildAdapter(Context mContext, List<RC_ChildData3> allItems) {
        this.mRC_ChildData2List = allItems;
        this.mContext = mContext;
        // The context must be a SingleSellerCategoriesActivity or this cast throws
        // ClassCastException; the activity supplies the typeface used in onBindViewHolder.
        mStoreActivity = (SingleSellerCategoriesActivity) mContext;
    }

    @Override
    public ParentListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Marketplace design uses a grid cell layout and the other case a list row layout; both
        // must hold every id looked up in ParentListHolder.
        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_design")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seller_sub_categories_grid_layout, null);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seller_sub_categories, null);
        }
        return new ParentListHolder(view);
    }

    public static class ParentListHolder extends RecyclerViewHolders {
        public PlaceholderTextView mChildCategoryName;
        public RelativeLayout mRootLay;
        public View mLine, mLine1;
        public ImageView mImageView;
        public ParentListHolder(View itemView) {
            super(itemView);
            mChildCategoryName = itemView.findViewById(R.id.category_name);
            mRootLay = itemView.findViewById(R.id.sub_category);
            mLine = itemView.findViewById(R.id.line);
            mLine1 = itemView.findViewById(R.id.line1);
            mImageView = itemView.findViewById(R.id.sub_category_store_image);
        }
    }

    @Override
    public void onBindViewHolder(final ParentListHolder holder, final int position) {

        holder.mChildCategoryName.setText(mRC_ChildData2List.get(position).getName());
        holder.mChildCategoryName.setId(position);

        // The icon is a path appended to AppConstants.mDomainUrl, and the placeholder drawable
        // shows until the image arrives.
        Glide.with(mContext).load(AppConstants.mDomainUrl + mRC_ChildData2List.get(position).getIcon()).
                placeholder(R.drawable.category_place_holder).into(holder.mImageView);

        CustomBackground.setLineColor(holder.mLine, CustomBackground.mNavMenuLineColor);
        CustomBackground.setLineColor(holder.mLine1, CustomBackground.mNavMenuLineColor);

        // In marketplace design both dividers are hidden here, and the else branch below keeps the
        // icon visible.
        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_design")) {
            holder.mLine1.setVisibility(View.GONE);
            holder.mLine.setVisibility(View.GONE);
        }

        CustomBackground.setCustomTextProperties(holder.mChildCategoryName
                , CustomBackground.mNormalGray, mStoreActivity.proximanovaAltRegular);

        // Taken together with the check above: with neither flag, the icon and mLine are hidden
        // and only mLine1 remains; with image categories but no marketplace design, the icon and
        // mLine show while mLine1 is hidden; with marketplace design, both lines are gone and the
        // icon shows.
        if (!SharedPreference.getInstance().getBoolean(mContext, "is_category_with_image")
                && !SharedPreference.getInstance().getBoolean(mContext, "is_market_place_design")) {
            holder.mImageView.setVisibility(View.GONE);
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine1.setVisibility(View.GONE);
        }

        holder.mRootLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three checks in this handler exclude each other, so each tap does exactly
                // one thing. No products and no children gives a toast, any children opens a
                // subcategory screen, and products with no children opens the product list.
                if (mRC_ChildData2List.get(position).getProductCount() == 0 &&
                        (mRC_ChildData2List.get(position).getChildrenData() == null || mRC_ChildData2List.get(position).getChildrenData().size() == 0))
                    Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.noProductsFoundText)
                            , Toast.LENGTH_SHORT).show();

                if ((mRC_ChildData2List.get(position).getChildrenData() != null)
                        &&
                        mRC_ChildData2List.get(position).getChildrenData().size() != 0) {

                    // Marketplace design opens ProductListViewPageActivity with the category and
                    // its icon, unless "is_all_category" is set; every other case opens
                    // SubcategoryActivity with the category only. The whole category object is
                    // cast to Serializable for the extra, so RC_ChildData3 must implement it.
                    if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_design")
                            && !SharedPreference.getInstance().getBoolean(mContext, "is_all_category")) {
                        Intent intent = new Intent(mContext, ProductListViewPageActivity.class);
                        intent.putExtra("cat_status", true);
                        intent.putExtra("child_data", (Serializable) mRC_ChildData2List.get(position));
                        intent.putExtra("icon", mRC_ChildData2List.get(position).getIcon() + "");
                        intent.putExtra("activity_type", "category");
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, SubcategoryActivity.class);
                        intent.putExtra("cat_status", true);
                        intent.putExtra("child_data", (Serializable) mRC_ChildData2List.get(position));
                        mContext.startActivity(intent);
                    }

                }

                // The id and product count go as string extras along with the name; for example, a
                // count of 12 becomes "12".
                if ((mRC_ChildData2List.get(position).getProductCount() != 0
                        &&
                        (mRC_ChildData2List.get(position).getChildrenData() == null || mRC_ChildData2List.get(position).getChildrenData().size() == 0))) {

                    Intent intent = new Intent(mContext, ProductlistActivity.class);
                    intent.putExtra("activity_type", "category");
                    intent.putExtra("cat_id", mRC_ChildData2List.get(position).getId() + "");
                    intent.putExtra("cat_name", mRC_ChildData2List.get(position).getName());
                    intent.putExtra("product_count", mRC_ChildData2List.get(position).getProductCount() + "");
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the full list size, with no cap.
        return this.mRC_ChildData2List.size();
    }
}
