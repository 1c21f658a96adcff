/*
 * Binds a list of RC_ChildData5 categories into category_parent rows inside SubcategoryActivity,
 * and opens the product list when a row is tapped. It uses the same create, bind and click
 * sequence as the other subcategory adapter. Its click handler never looks for child categories: a
 * non-zero product count starts ProductlistActivity, and a zero count shows a snackbar. The host
 * activity is cached when a holder is created, and it supplies the font and snackbar used later.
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
import com.galvitor.eliteonestore.model.RC_ChildData5;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.ProductlistActivity;
import com.galvitor.eliteonestore.view.SubcategoryActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SubCategoryAdapter1 extends RecyclerView.Adapter<SubCategoryAdapter1.SubCategoryHolder>{

    private Context mContext;
    private SubcategoryActivity mActivity;
    /**
     * Holds the most recently bound item and is overwritten on every bind. The click handler
     * therefore reads the list by position rather than using this field.
     */
    private RC_ChildData5 mCategoryObject;
    private List<RC_ChildData5> mCategoryList;

    public SubCategoryAdapter1(Context context, List<RC_ChildData5> categoryList) {
        mCategoryList = categoryList;
        mContext = context;
    }

    @Override
    public SubCategoryHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The cast requires the context to be a SubcategoryActivity. It runs before any bind, so
        // mActivity is set by the time onBindViewHolder uses it.
        mActivity = ((SubcategoryActivity)mContext);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_parent, null);
        return new SubCategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(final SubCategoryHolder holder, final int position) {

        mCategoryObject = mCategoryList.get(position);
        holder.mCategoryName.setText(mCategoryObject.getName());
        CustomBackground.setCustomTextProperties(holder.mCategoryName, CustomBackground.mNormalGray, mActivity.proximanovaAltRegular);
        // The icon appears only when both stored flags are true. Otherwise the image view stays as
        // it was.
        boolean isMarketPlaceStoreList = SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list");
        boolean isCategoryWithImage = SharedPreference.getInstance().getBoolean(mContext, "is_category_with_image");

        if(isMarketPlaceStoreList && isCategoryWithImage) {
            holder.mSubstoreImage.setVisibility(View.VISIBLE);
            // The relative icon path is joined to the domain base URL, and a placeholder shows
            // while it loads.
            String categoryImg = AppConstants.mDomainUrl + mCategoryList.get(position).getIcon();

            Picasso.with(mContext)
                    .load(categoryImg)
                    .placeholder(R.drawable.category_place_holder)
                    .into(holder.mSubstoreImage);
        }

        holder.mSubCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                RC_ChildData5 mChildDataObject= mCategoryList.get(position);
                // getProductCount must not be null, since intValue is called on it. A count of 0
                // leads to the no-products snackbar.
                if (mCategoryList.get(position).getProductCount().intValue()!=0)
                {
                    Intent productList = new Intent(mContext,ProductlistActivity.class);
                    productList.putExtra("activity_type", "category");
                    // Ids and counts are passed as strings, so an id of 42 is sent as "42" and the
                    // count is sent in its toString form.
                    productList.putExtra("cat_id", ""+mChildDataObject.getId());
                    productList.putExtra("cat_name", mChildDataObject.getName());
                    productList.putExtra("product_count", ""+mChildDataObject.getProductCount());
                    mContext.startActivity(productList);
                }
                else
                {
                    mActivity.snackBar(AppConstants.getTextString(mContext,AppConstants.noProductsFoundText));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    /**
     * Resolves the name text, the clickable layout and the image view once for each inflated row.
     */
    public class SubCategoryHolder extends RecyclerViewHolders {

        private PlaceholderTextView mCategoryName;
        private RelativeLayout mSubCategoryLayout;
        ImageView mSubstoreImage;

        public SubCategoryHolder(View itemView) {
            super(itemView);
            mCategoryName = (PlaceholderTextView) itemView.findViewById(R.id.category_header_name);
            mSubCategoryLayout = (RelativeLayout) itemView.findViewById(R.id.parent_category_layout);
            mSubstoreImage = (ImageView)itemView.findViewById(R.id.store_category_image);
        }
    }
}
