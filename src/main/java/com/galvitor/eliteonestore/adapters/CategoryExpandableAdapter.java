/*
 * Builds the navigation drawer's category menu for MainActivity. Each parent category
 * (RC_ChildData2) is a row with a name and an arrow, and its subcategories (RC_ChildData3) are
 * inflated by hand into a LinearLayout inside that row. Tapping a parent name does one of three
 * things, depending on its product count and whether it has children: it shows a no-products
 * snackbar, opens ProductlistActivity for that category, or toggles the inline subcategory rows.
 * Each inline row is bound through onBindChildViewHolder, so tapping it opens SubcategoryActivity,
 * the product list or the snackbar by the same kind of test. The context must be a MainActivity,
 * since the drawer, snackbar and typeface all come from it.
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

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.RC_ChildData2;
import com.galvitor.eliteonestore.model.RC_ChildData3;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.MainActivity;
import com.galvitor.eliteonestore.view.ProductlistActivity;
import com.galvitor.eliteonestore.view.SubcategoryActivity;

import java.util.List;

/**
 * Custom adapter for category expandable recycler view.
 */
public class CategoryExpandableAdapter extends ExpandableRecyclerAdapter<CategoryExpandableAdapter.MyParentViewHolder, CategoryExpandableAdapter.MyChildViewHolder> {

    /**
     * Used to inflate layouts, tint drawables and start activities; it is the same object as
     * mActivity.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The context cast once to MainActivity, kept for its snackbar, its drawer and the
     * proximanovaAltRegular typeface.
     */
    private MainActivity mActivity;

    /**
     * Constructor is used to initialise the class variables.
     *
     * @param context                     Class context.
     * @param productCategoryParentDataList Product category list.
     */
    public CategoryExpandableAdapter(final Context context, final List<ParentListItem> productCategoryParentDataList) {
        super(productCategoryParentDataList);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The cast throws ClassCastException if the adapter is built with any context other than a
        // MainActivity.
        mActivity = (MainActivity) mContext;
    }

    @Override
    public MyParentViewHolder onCreateParentViewHolder(final ViewGroup parentViewGroup) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves adding it to the RecyclerView.
        final View categoryView = mInflater.inflate(R.layout.category_parent, parentViewGroup, false);
        return new MyParentViewHolder(categoryView);
    }

    @Override
    public MyChildViewHolder onCreateChildViewHolder(final ViewGroup childViewGroup) {
        final View categoryView = mInflater.inflate(R.layout.sub_category, childViewGroup, false);
        return new MyChildViewHolder(categoryView);
    }

    @Override
    public void onBindParentViewHolder(final MyParentViewHolder parentViewHolder, final int position, final ParentListItem parentListItem) {
        // Every parent item handed to the constructor must be an RC_ChildData2, or this cast fails
        // at bind time.
        final RC_ChildData2 parent = ((RC_ChildData2) parentListItem);

        parentViewHolder.mParentCategoryName.setText(parent.getName());
        CustomBackground.setLineColor(parentViewHolder.mLine, CustomBackground.mNavMenuLineColor);
        CustomBackground.setLineColor(parentViewHolder.mMainLayout, CustomBackground.mWhiteColor);
        CustomBackground.setCustomTextProperties(parentViewHolder.mParentCategoryName, CustomBackground.mNavCategoryTextColor, mActivity.proximanovaAltRegular);

        // The arrow points right on every bind, which matches the collapsed child layout set
        // further down.
        parentViewHolder.mItemArrow.setImageDrawable(CustomBackground.customDrawable(mContext, R.drawable.ic_right,
                CustomBackground.mNavCategoryTextColor));

        /**
         * item click for parent category.
         */
        parentViewHolder.mParentCategoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same object as parent; both refer to the item bound to this holder.
                final RC_ChildData2 data = (RC_ChildData2) parentListItem;

                // The three tests split on product count and children, so just one branch runs per
                // tap. A count of 0 with no children shows the snackbar, a count of 5 with no
                // children opens the product list, and any non-empty children list toggles the
                // inline rows whatever the count.
                if (parent.getProductCount() == 0 && (parent.getChildrenData() == null || parent.getChildrenData().size() == 0)) {
                    ((MainActivity) mContext).closeDrawer();
                    mActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                }

                if (parent.getProductCount() != 0 && (parent.getChildrenData() == null || parent.getChildrenData().size() == 0)) {
                    ((MainActivity) mContext).closeDrawer();

                    Intent productListIntent = new Intent(mContext, ProductlistActivity.class);
                    productListIntent.putExtra("activity_type", "category");
                    // The id and count are sent as strings built by concatenation, so an id of 12
                    // arrives under cat_id as "12".
                    productListIntent.putExtra("cat_id", "" + data.getId());
                    productListIntent.putExtra("cat_name", data.getName());
                    productListIntent.putExtra("product_count", "" + data.getProductCount());
                    mContext.startActivity(productListIntent);
                }

                // A parent with children toggles its inline child layout and arrow. This does not
                // go through the library's expand or collapse, so the shown state is read from
                // the child layout's visibility.
                if (parent.getChildrenData() != null && parent.getChildrenData().size() != 0) {
                    if (parentViewHolder.mChildLayout.getVisibility() != View.VISIBLE) {
                        parentViewHolder.mItemArrow.setImageDrawable(CustomBackground.customDrawable(mContext, R.drawable.ic_down,
                                CustomBackground.mNavCategoryTextColor));
                        parentViewHolder.mChildLayout.setVisibility(View.VISIBLE);
                    } else {
                        parentViewHolder.mItemArrow.setImageDrawable(CustomBackground.customDrawable(mContext, R.drawable.ic_right,
                                CustomBackground.mNavCategoryTextColor));
                        parentViewHolder.mChildLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The child rows are built by hand into mChildLayout, not as the library's own rows. The
        // views are cleared first so a recycled holder does not add a second copy of the rows.
        parentViewHolder.mChildLayout.removeAllViews();
        // Each bind starts collapsed, so an expanded row shows as collapsed again once its holder
        // is rebound.
        parentViewHolder.mChildLayout.setVisibility(View.GONE);
        if (parent.getChildrenData() != null && parent.getChildrenData().size() != 0) {
            for (int k = 0; k < parent.getChildrenData().size(); k++) {

                // Inflated without a parent view; the row is added to mChildLayout after it has
                // been bound.
                final View view = mInflater.inflate(R.layout.sub_category, null);
                PlaceholderTextView categoryName = view.findViewById(R.id.category_name);
                View line = view.findViewById(R.id.line);

                categoryName.setText(parent.getChildrenData().get(k).getName());
                // Bound as a child row, so a tap opens the subcategory as a child row's tap does.
                onBindChildViewHolder(new MyChildViewHolder(view), k, parent.getChildrenData().get(k));
                // Each inline row's name view gets its index k in the children list as its id.
                categoryName.setId(k);

                parentViewHolder.mChildLayout.addView(view);
            }
        }
    }

    @Override
    public void onBindChildViewHolder(final MyChildViewHolder childViewHolder, final int childPosition, final Object childListObject) {

        // Objects reaching here, whether from the library or from the loop in
        // onBindParentViewHolder, must be RC_ChildData3.
        final RC_ChildData3 childData = (RC_ChildData3) childListObject;
        childViewHolder.mChildCategoryName.setText(childData.getName());
        CustomBackground.setLineColor(childViewHolder.mLine, CustomBackground.mNavMenuLineColor);
        CustomBackground.setCustomTextProperties(childViewHolder.mChildCategoryName, CustomBackground.mNormalGray, mActivity.proximanovaAltRegular);

        childViewHolder.mChildCategoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) mContext).closeDrawer();
                final RC_ChildData3 data = (RC_ChildData3) childListObject;
                // The drawer is already closed here in every case. Unlike a parent, a child with
                // children opens a new screen instead of expanding. A count of 0 with no children
                // shows the snackbar, a non-empty children list opens SubcategoryActivity, and a
                // count of 3 with no children opens the product list.
                if (childData.getProductCount() == 0 && (childData.getChildrenData() == null || childData.getChildrenData().size() == 0)) {
                    mActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                }

                if (childData.getChildrenData() != null && childData.getChildrenData().size() != 0) {
                    ((MainActivity) mContext).closeDrawer();
                    Intent subCategoryIntent = new Intent(mContext, SubcategoryActivity.class);
                    subCategoryIntent.putExtra("cat_status", true);
                    // The whole child object is passed, so SubcategoryActivity receives its nested
                    // children list along with it.
                    subCategoryIntent.putExtra("child_data", data);
                    mContext.startActivity(subCategoryIntent);
                }

                if (childData.getProductCount() != 0 && (childData.getChildrenData() == null || childData.getChildrenData().size() == 0)) {
                    ((MainActivity) mContext).closeDrawer();

                    Intent productListIntent = new Intent(mContext, ProductlistActivity.class);
                    productListIntent.putExtra("activity_type", "category");
                    productListIntent.putExtra("cat_id", "" + data.getId());
                    productListIntent.putExtra("cat_name", data.getName());
                    productListIntent.putExtra("product_count", "" + data.getProductCount());
                    mContext.startActivity(productListIntent);
                }
            }
        });
    }

    /**
     * Get parent values
     */
    public class MyParentViewHolder extends ParentViewHolder {
        public PlaceholderTextView mParentCategoryName;
        public RelativeLayout mParentCategory;
        public RelativeLayout mMainLayout;
        public ImageView mItemArrow;
        public View mLine;
        /**
         * Holds the hand-built subcategory rows; its visibility is the only record of whether this
         * row is expanded.
         */
        private LinearLayout mChildLayout;

        /**
         * Looks up each view once by id in the category_parent layout, so binds do not repeat the
         * search.
         */
        public MyParentViewHolder(final View parentView) {
            super(parentView);
            mParentCategoryName = parentView.findViewById(R.id.category_header_name);
            mParentCategory = parentView.findViewById(R.id.parent_category_layout);
            mMainLayout = parentView.findViewById(R.id.cms_layout);
            mItemArrow = parentView.findViewById(R.id.item_arrow);
            mLine = parentView.findViewById(R.id.line);
            mChildLayout = parentView.findViewById(R.id.child);
        }
    }

    /**
     * Get child values.
     */
    public class MyChildViewHolder extends ChildViewHolder {

        /**
         * These ids come from the sub_category layout, which is also inflated by hand for the
         * inline rows, so the same holder fits both uses.
         */
        public PlaceholderTextView mChildCategoryName;
        public View mLine;

        public MyChildViewHolder(final View childView) {
            super(childView);
            mChildCategoryName = childView.findViewById(R.id.category_name);
            mLine = childView.findViewById(R.id.line);
        }
    }
}
