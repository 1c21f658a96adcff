/*
 * Shows the navigation drawer's category list for MainActivity as a flat RecyclerView, with one
 * row per RC_ChildData2. Each row holds that category's active subcategories, built by hand into a
 * LinearLayout inside it. Whether a row is expanded is held in each item's select flag. Tapping a
 * parent with children flips its own flag, clears every other one and rebinds all rows, and each
 * bind reads the flag to set the arrow and the child layout's visibility. Tapping a parent or
 * subcategory name shows a no-products snackbar or opens ProductlistActivity; a subcategory with
 * children opens SubcategoryActivity instead. The context must be a MainActivity, which supplies
 * the drawer, snackbar and typeface.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.RC_ChildData2;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.MainActivity;
import com.galvitor.eliteonestore.view.ProductlistActivity;
import com.galvitor.eliteonestore.view.SubcategoryActivity;

import java.util.List;

/**
 * Custom adapter for category recycler view.
 */
public class CategoryViewAdapter extends RecyclerView.Adapter<CategoryViewAdapter.ParentListHolder> {
    /**
     * Held by reference rather than copied, so the select flags set on taps change the caller's
     * objects too.
     */
    private List<RC_ChildData2> mRC_ChildData2List;
    private Context mContext;
    private MainActivity mActivity;

    /**
     * Constructor is used to initialise the class variables.
     *
     * @param mContext           Class context.
     * @param mRC_ChildData2List Product category list.
     */
    public CategoryViewAdapter(final Context mContext, final List<RC_ChildData2> mRC_ChildData2List) {
        this.mRC_ChildData2List = mRC_ChildData2List;
        this.mContext = mContext;
        // The cast throws ClassCastException unless the context is a MainActivity, whose snackbar,
        // drawer and proximanovaAltRegular typeface the rows use.
        this.mActivity = (MainActivity) mContext;
    }

    @Override
    public ParentListHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Inflated with no parent view; the RecyclerView attaches the row itself.
        View inflatedRazmin = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_parent, null);
        return new ParentListHolder(inflatedRazmin);
    }

    @Override
    public void onBindViewHolder(final ParentListHolder razminListHolder, int position) {

        razminListHolder.mParentCategoryName.setText(mRC_ChildData2List.get(position).getName());
        CustomBackground.setLineColor(razminListHolder.mLine, CustomBackground.mNavMenuLineColor);
        CustomBackground.setLineColor(razminListHolder.mMainLayout, CustomBackground.mWhiteColor);
        CustomBackground.setCustomTextProperties(razminListHolder.mParentCategoryName, CustomBackground.mNavCategoryTextColor, mActivity.proximanovaAltRegular);

        razminListHolder.mItemArrow.setImageDrawable(CustomBackground.customDrawable(mContext, R.drawable.ic_right,
                CustomBackground.mNavCategoryTextColor));

        // Expansion comes from the model's select flag rather than from the view, so a recycled
        // holder shows the right state for whichever item it is bound to.
        if (mRC_ChildData2List.get(position).isSelect()) {
            razminListHolder.mItemArrow.setImageDrawable(CustomBackground.customDrawable(mContext, R.drawable.ic_down,
                    CustomBackground.mNavCategoryTextColor));
            razminListHolder.mChildLayout.setVisibility(View.VISIBLE);
        } else {
            razminListHolder.mItemArrow.setImageDrawable(CustomBackground.customDrawable(mContext, R.drawable.ic_right,
                    CustomBackground.mNavCategoryTextColor));
            razminListHolder.mChildLayout.setVisibility(View.GONE);
        }

        /**
         * item click for parent category.
         */
        razminListHolder.mParentCategoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only one of the three tests can pass. A count of 0 with no children shows the
                // snackbar, a nonzero count with no children opens the product list, and a
                // non-empty children list expands or collapses the row whatever the count.
                if (mRC_ChildData2List.get(position).getProductCount() == 0 &&
                        (mRC_ChildData2List.get(position).getChildrenData() == null || mRC_ChildData2List.get(position).getChildrenData().size() == 0)) {
                    ((MainActivity) mContext).closeDrawer();
                    mActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                }

                if (mRC_ChildData2List.get(position).getProductCount() != 0 &&
                        (mRC_ChildData2List.get(position).getChildrenData() == null || mRC_ChildData2List.get(position).getChildrenData().size() == 0)) {
                    ((MainActivity) mContext).closeDrawer();

                    Intent productListIntent = new Intent(mContext, ProductlistActivity.class);
                    productListIntent.putExtra("activity_type", "category");
                    // The id and count are sent as strings built by concatenation; for example, a
                    // count of 7 arrives as "7".
                    productListIntent.putExtra("cat_id", "" + mRC_ChildData2List.get(position).getId());
                    productListIntent.putExtra("cat_name", mRC_ChildData2List.get(position).getName());
                    productListIntent.putExtra("product_count", "" + mRC_ChildData2List.get(position).getProductCount());
                    mContext.startActivity(productListIntent);
                }

                if (mRC_ChildData2List.get(position).getChildrenData() != null && mRC_ChildData2List.get(position).getChildrenData().size() != 0) {
                    // Makes the tapped row the only selected one, or deselects it if it was
                    // already open. With three items and position 1 tapped while unselected, the
                    // flags end as false, true, false; a second tap on it leaves all three false.
                    for (int i = 0; i < mRC_ChildData2List.size(); i++) {
                        if (i == position && !mRC_ChildData2List.get(i).isSelect())
                            mRC_ChildData2List.get(i).setSelect(true);
                        else
                            mRC_ChildData2List.get(i).setSelect(false);
                    }
                    // Rebinds every row, not just the tapped one, because the row that was open
                    // before also has to collapse.
                    notifyDataSetChanged();
                }
            }
        });

        if (mRC_ChildData2List.get(position).getChildrenData() != null && mRC_ChildData2List.get(position).getChildrenData().size() != 0) {
            // Cleared before adding, so a rebound holder does not stack a second copy of the rows.
            razminListHolder.mChildLayout.removeAllViews();
            for (int k = 0; k < mRC_ChildData2List.get(position).getChildrenData().size(); k++) {
                // Subcategories whose isActive value is zero or less get no row.
                if (mRC_ChildData2List.get(position).getChildrenData().get(k).getIsActive() > 0) {

                    final View view = LayoutInflater.from(mContext).inflate(R.layout.sub_category, null);
                    PlaceholderTextView categoryName = (PlaceholderTextView) view.findViewById(R.id.category_name);
                    View line = view.findViewById(R.id.line);

                    categoryName.setText(mRC_ChildData2List.get(position).getChildrenData().get(k).getName());
                    // The id keeps k, the index in the full children list, and the click listener
                    // reads it back with view.getId(). With children A active, B inactive and C
                    // active, the rows are A with id 0 and C with id 2. A tap on C therefore looks
                    // up index 2 and reaches C, although C is only the second row shown.
                    categoryName.setId(k);

                    CustomBackground.setLineColor(line, CustomBackground.mNavMenuLineColor);
                    CustomBackground.setCustomTextProperties(categoryName, CustomBackground.mNormalGray, mActivity.proximanovaAltRegular);

                    /**
                     * item click for child category.
                     */
                    categoryName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((MainActivity) mContext).closeDrawer();
                            // The drawer closes first in every case. Then a count of 0 with no
                            // children shows the snackbar, a non-empty children list opens
                            // SubcategoryActivity, and a nonzero count with no children opens the
                            // product list.
                            if (mRC_ChildData2List.get(position).getChildrenData().get(view.getId()).getProductCount() == 0 &&
                                    (mRC_ChildData2List.get(position).getChildrenData().get(view.getId()).getChildrenData() == null || mRC_ChildData2List.get(position).getChildrenData().get(view.getId()).getChildrenData().size() == 0)) {
                                mActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                            }

                            if (mRC_ChildData2List.get(position).getChildrenData().get(view.getId()).getChildrenData() != null && mRC_ChildData2List.get(position).getChildrenData().get(view.getId()).getChildrenData().size() != 0) {
                                ((MainActivity) mContext).closeDrawer();
                                Intent subCategoryIntent = new Intent(mContext, SubcategoryActivity.class);
                                subCategoryIntent.putExtra("cat_status", true);
                                // The whole subcategory object is sent as the extra, carrying its
                                // own children into SubcategoryActivity.
                                subCategoryIntent.putExtra("child_data", mRC_ChildData2List.get(position).getChildrenData().get(view.getId()));
                                mContext.startActivity(subCategoryIntent);
                            }

                            if (mRC_ChildData2List.get(position).getChildrenData().get(view.getId()).getProductCount() != 0 &&
                                    (mRC_ChildData2List.get(position).getChildrenData().get(view.getId()).getChildrenData() == null || mRC_ChildData2List.get(position).getChildrenData().get(view.getId()).getChildrenData().size() == 0)) {
                                ((MainActivity) mContext).closeDrawer();

                                Intent productListIntent = new Intent(mContext, ProductlistActivity.class);
                                productListIntent.putExtra("activity_type", "category");
                                productListIntent.putExtra("cat_id", "" + mRC_ChildData2List.get(position).getChildrenData().get(view.getId()).getId());
                                productListIntent.putExtra("cat_name", mRC_ChildData2List.get(position).getChildrenData().get(view.getId()).getName());
                                productListIntent.putExtra("product_count", "" + mRC_ChildData2List.get(position).getChildrenData().get(view.getId()).getProductCount());
                                mContext.startActivity(productListIntent);
                            }
                        }
                    });
                    razminListHolder.mChildLayout.addView(view);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per parent category; subcategories add no rows here because they live inside
        // their parent's row.
        return this.mRC_ChildData2List.size();
    }

    /**
     * View holder for a parent category row.
     */
    public class ParentListHolder extends RecyclerViewHolders {
        public PlaceholderTextView mParentCategoryName;
        public RelativeLayout mParentCategory, mMainLayout;
        public ImageView mItemArrow;
        public View mLine;
        /**
         * Holds the hand-built subcategory rows; it is shown only while the item's select flag is
         * set.
         */
        private LinearLayout mChildLayout;

        /**
         * Finds each view once by id in the category_parent layout, the same layout the expandable
         * adapter uses for its parent rows.
         */
        public ParentListHolder(final View itemView) {
            super(itemView);
            mParentCategoryName = (PlaceholderTextView) itemView.findViewById(R.id.category_header_name);
            mParentCategory = (RelativeLayout) itemView.findViewById(R.id.parent_category_layout);
            mMainLayout = (RelativeLayout) itemView.findViewById(R.id.cms_layout);
            mItemArrow = (ImageView) itemView.findViewById(R.id.item_arrow);
            mLine = itemView.findViewById(R.id.line);
            mChildLayout = (LinearLayout) itemView.findViewById(R.id.child);
        }
    }
}
