/*
 * Binds a list of RC_ChildData4 categories into category_parent rows for SubcategoryActivity, and
 * turns each tap into a step down the category tree or into the product list. RecyclerView first
 * calls onCreateViewHolder, which inflates the row and caches the host activity. It then calls
 * onBindViewHolder, which sets the name, may load an icon, and attaches the click handler. A
 * tapped item with children reopens SubcategoryActivity on that item, a leaf with products opens
 * ProductlistActivity, and an empty leaf shows a snackbar.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.RC_ChildData4;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.ProductlistActivity;
import com.galvitor.eliteonestore.view.SubcategoryActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder>{

    private Context mContext;
    private SubcategoryActivity mActivity;
    private List<RC_ChildData4> mCategoryList;

    public SubCategoryAdapter(Context context, List<RC_ChildData4> categoryList) {
        mCategoryList = categoryList;
        mContext = context;
    }

    @Override
    public SubCategoryHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The constructor's context must be a SubcategoryActivity, or this cast throws. It is
        // cached here because onBindViewHolder reads its font and calls its snackBar, and a holder
        // is created before any bind runs.
        mActivity = ((SubcategoryActivity)mContext);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_parent, null);
        return new SubCategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(final SubCategoryHolder holder, final int position) {

        holder.mCategoryName.setText(mCategoryList.get(position).getName());
        CustomBackground.setCustomTextProperties(holder.mCategoryName, CustomBackground.mNormalGray, mActivity.proximanovaAltRegular);

        // The icon is shown and loaded only when both stored flags are true. Otherwise the image
        // view keeps whatever visibility the layout or an earlier bind gave it.
        boolean isMarketPlaceStoreList = SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list");
        boolean isCategoryWithImage = SharedPreference.getInstance().getBoolean(mContext, "is_category_with_image");

        if(isMarketPlaceStoreList && isCategoryWithImage) {
            holder.mSubImageView.setVisibility(View.VISIBLE);
            // The icon path is appended to the domain base URL, and Picasso shows the placeholder
            // drawable until the download finishes.
            String categoryImg = AppConstants.mDomainUrl + mCategoryList.get(position).getIcon();

            Picasso.with(mContext)
                    .load(categoryImg)
                    .placeholder(R.drawable.category_place_holder)
                    .into(holder.mSubImageView);
        }

        holder.mSubCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item is read by the position captured when this row was bound.
                RC_ChildData4 mChildDataObject= mCategoryList.get(position);

                // Children are checked before the product count, so a category with subcategories
                // always opens another level, even if it also has products. A null child list
                // counts as having no children.
                if (mCategoryList.get(position).getChildrenData()!=null&&mCategoryList.get(position).getChildrenData().size()!=0) {

                    Intent mIntent = new Intent(mContext,SubcategoryActivity.class);
                    // The item itself travels as an extra, so RC_ChildData4 must be a type that
                    // Intent can carry. cat_status is set to false for this nested level.
                    mIntent.putExtra("cat_status", false);
                    mIntent.putExtra("child_data", mChildDataObject);
                    mContext.startActivity(mIntent);

                } else {
                    // getProductCount must be non-null here because intValue is called on it. A
                    // count of 0 shows the no-products message instead of opening the list.
                    if (mCategoryList.get(position).getProductCount().intValue() != 0) {
                        Intent productList = new Intent(mContext,ProductlistActivity.class);
                        productList.putExtra("activity_type", "category");
                        // The id and count are sent as strings through concatenation, so an id of
                        // 42 becomes "42".
                        productList.putExtra("cat_id", ""+mChildDataObject.getId());
                        productList.putExtra("cat_name", mChildDataObject.getName());
                        productList.putExtra("product_count", ""+mChildDataObject.getProductCount());
                        mContext.startActivity(productList);

                    } else {
                        mActivity.snackBar(AppConstants.getTextString(mContext,AppConstants.noProductsFoundText));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    /**
     * Looks up the name text, the clickable row layout and the category image once for each
     * inflated row.
     */
    public class SubCategoryHolder extends RecyclerViewHolders {

        private PlaceholderTextView mCategoryName;
        private RelativeLayout mSubCategoryLayout;
        ImageView mSubImageView;

        public SubCategoryHolder(View itemView) {
            super(itemView);

            mCategoryName = (PlaceholderTextView) itemView.findViewById(R.id.category_header_name);
            mSubCategoryLayout = (RelativeLayout) itemView.findViewById(R.id.parent_category_layout);
            mSubImageView = (ImageView)itemView.findViewById(R.id.store_category_image);
        }
    }
}
