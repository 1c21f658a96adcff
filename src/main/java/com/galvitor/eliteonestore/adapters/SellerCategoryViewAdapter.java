/*
 * Shows a seller's categories as an expandable list in which each row has a name, an icon and an
 * arrow. A tap on a row does one of three things: it shows a "no products" toast, opens the
 * category's product list, or expands or collapses the row's subcategories. Only one row is open
 * at a time, because the tap handler sets the isSelect flag on the model objects and then rebinds
 * every row. The open row's active children appear in a nested RecyclerView driven by
 * SellerCategoryViewChildAdapter. The stored "is_market_place_design" flag chooses both the row
 * layout and whether the children use a grid or a list.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.bumptech.glide.Glide;
import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.RC_ChildData2;
import com.galvitor.eliteonestore.model.RC_ChildData3;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.ProductlistActivity;
import com.galvitor.eliteonestore.view.SingleSellerCategoriesActivity;

import java.util.ArrayList;
import java.util.List;

public class SellerCategoryViewAdapter extends RecyclerView.Adapter<SellerCategoryViewAdapter.ParentListHolder> {

    private List<RC_ChildData2> mRC_ChildData2List;
    private Context mContext;
    private SingleSellerCategoriesActivity mStoreActivity;

    public SellerCategoryViewAdapter(Context mContext, List<RC_ChildData2> mRC_ChildData2List) {
        this.mRC_ChildData2List = mRC_ChildData2List;
        this.mContext = mContext;
        // The context must be a SingleSellerCategoriesActivity because its proximanovaAltRegular
        // font is used in every bind; any other context throws ClassCastException at construction.
        mStoreActivity = ((SingleSellerCategoriesActivity) mContext);
    }

    @Override
    public ParentListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;
        // The marketplace design flag chooses the row layout here and the child layout manager
        // during binding, so the two always come from the same flag.
        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_design")) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sellery_category_parent_item_layout, null);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.seller_category_parent, null);
        }
        return new ParentListHolder(v);
    }

    @Override
    public void onBindViewHolder(final ParentListHolder holder, final int position) {
        holder.mParentCategoryName.setText(mRC_ChildData2List.get(position).getName());
        // The icon URL is the domain URL followed by the category's icon path, and Glide shows
        // category_place_holder until the image loads.
        Glide.with(mContext)
                .load(AppConstants.mDomainUrl + mRC_ChildData2List.get(position).getIcon())
                .placeholder(R.drawable.category_place_holder)
                .into(holder.mItemImage);

        CustomBackground.setLineColor(holder.mLine, CustomBackground.mNavMenuLineColor);
        CustomBackground.setCustomTextProperties(holder.mParentCategoryName, CustomBackground.mNavCategoryTextColor, mStoreActivity.proximanovaAltRegular);
        holder.mItemArrow.setImageDrawable(CustomBackground.customDrawable(mContext, R.drawable.category_down_arrow, CustomBackground.mNavCategoryTextColor));
        // A selected row turns its arrow 180 degrees to point up, makes the name bold and shows
        // the child container; an unselected row resets the arrow and hides the children with
        // GONE.
        if (mRC_ChildData2List.get(position).isSelect()) {
            holder.mItemArrow.setRotation(180);
            holder.mParentCategoryName.setTypeface(Typeface.DEFAULT_BOLD);
            holder.mChildLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mItemArrow.setRotation(0);
            holder.mChildLayout.setVisibility(View.GONE);
        }

        // The arrow is hidden only when the category has no children and a product count of zero,
        // because a tap on such a row leads nowhere.
        if ((mRC_ChildData2List.get(position).getChildrenData() == null || mRC_ChildData2List.get(position).getChildrenData().size() == 0) && mRC_ChildData2List.get(position).getProductCount() == 0) {
            holder.mItemArrow.setVisibility(View.GONE);
        } else {
            holder.mItemArrow.setVisibility(View.VISIBLE);
        }

        holder.mMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three checks below cover every case and never overlap. With no children, a
                // count of zero shows a toast and a nonzero count opens the product list. With
                // children, the tap toggles expansion.
                if (mRC_ChildData2List.get(position).getProductCount() == 0 && (mRC_ChildData2List.get(position).getChildrenData() == null || mRC_ChildData2List.get(position).getChildrenData().size() == 0)) {
                    Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.noProductsFoundText), Toast.LENGTH_SHORT).show();
                }

                if (mRC_ChildData2List.get(position).getProductCount() != 0 && (mRC_ChildData2List.get(position).getChildrenData() == null || mRC_ChildData2List.get(position).getChildrenData().size() == 0)) {
                    Intent intent = new Intent(mContext, ProductlistActivity.class);
                    intent.putExtra("activity_type", "category");
                    // The id and product count are turned into strings with an empty-string
                    // prefix, so ProductlistActivity receives every extra as a String.
                    intent.putExtra("cat_id", "" + mRC_ChildData2List.get(position).getId());
                    intent.putExtra("cat_name", mRC_ChildData2List.get(position).getName());
                    intent.putExtra("product_count", "" + mRC_ChildData2List.get(position).getProductCount());
                    mContext.startActivity(intent);
                }

                if (mRC_ChildData2List.get(position).getChildrenData() != null && mRC_ChildData2List.get(position).getChildrenData().size() != 0) {
                    // Expand the tapped category and collapse all others
                    for (int i = 0; i < mRC_ChildData2List.size(); i++) {
                        // For example, with four rows, tapping collapsed row 2 sets row 2 to true
                        // and rows 0, 1 and 3 to false. Tapping row 2 again while it is open sets
                        // every row to false, so the row closes.
                        if (i == position && !mRC_ChildData2List.get(i).isSelect()) {
                            mRC_ChildData2List.get(i).setSelect(true);
                        } else {
                            mRC_ChildData2List.get(i).setSelect(false);
                        }
                    }
                    // A full refresh is needed because the change can affect two rows at once: the
                    // one that opens and the one that closes.
                    notifyDataSetChanged();
                }
            }
        });

        // A new child adapter is built on every bind of a row that has children. Only children
        // with an isActive value above zero are passed to it, so inactive subcategories are never
        // shown.
        if (mRC_ChildData2List.get(position).getChildrenData() != null && mRC_ChildData2List.get(position).getChildrenData().size() != 0) {
            if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_design")) {
                // In the marketplace design, children appear in a three-column grid; otherwise
                // they appear in a vertical list.
                holder.mCategoryChildListVw.setLayoutManager(new GridLayoutManager(mContext, 3));
            } else {
                holder.mCategoryChildListVw.setLayoutManager(new LinearLayoutManager(mContext));
            }
            List<RC_ChildData3> rc_childData3List = new ArrayList<RC_ChildData3>();
            for (int i = 0; i < mRC_ChildData2List.get(position).getChildrenData().size(); i++) {
                if (mRC_ChildData2List.get(position).getChildrenData().get(i).getIsActive() > 0) {
                    rc_childData3List.add(mRC_ChildData2List.get(position).getChildrenData().get(i));
                }
            }
            SellerCategoryViewChildAdapter adapter = new SellerCategoryViewChildAdapter(mContext, rc_childData3List);
            holder.mCategoryChildListVw.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        return mRC_ChildData2List.size();
    }

    /**
     * Static, so it keeps no reference to the adapter; it looks up the row's views once when the
     * holder is created.
     */
    public static class ParentListHolder extends RecyclerViewHolders {
        public PlaceholderTextView mParentCategoryName;
        public RelativeLayout mParentCategory;
        public RelativeLayout mMainLayout;
        public ImageView mItemArrow;
        public ImageView mItemImage;
        public View mLine;
        public LinearLayout mChildLayout;
        public RecyclerView mCategoryChildListVw;

        public ParentListHolder(View itemView) {
            super(itemView);
            this.mParentCategoryName = itemView.findViewById(R.id.store_category_header_name);
            this.mParentCategory = itemView.findViewById(R.id.store_parent_category_layout);
            this.mMainLayout = itemView.findViewById(R.id.root_lay);
            this.mItemArrow = itemView.findViewById(R.id.item_arrow);
            this.mItemImage = itemView.findViewById(R.id.store_category_image);
            this.mLine = itemView.findViewById(R.id.line);
            this.mChildLayout = itemView.findViewById(R.id.child);
            this.mCategoryChildListVw = itemView.findViewById(R.id.category_child_list_vw);
        }
    }
}
