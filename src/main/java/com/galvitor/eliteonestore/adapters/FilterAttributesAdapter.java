/*
 * Renders a collapsible list of filter attributes, each with its options shown as check boxes or,
 * for price, radio buttons, and records the user's picks in the static filterselectedAttributes
 * list. onBindViewHolder rebuilds a parent row's option views and sets each option's checked state
 * by matching its name and value against that shared list. It then wires clicks to addRemoveItems,
 * which edits the list before notifyDataSetChanged rebinds every row. The host must be a
 * FilterattributesActivity: its typefaces style the rows, and its showHideApply is told whether
 * any selection exists. Expanded state and the seller "see more" flag live on the FilterAttribute
 * items, so they survive rebinding.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.filterModel.FilterAttribute;
import com.galvitor.eliteonestore.model.filterModel.FilterChildModel;
import com.galvitor.eliteonestore.model.filterModel.FilterselectedAttributes;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.FilterattributesActivity;

import java.util.ArrayList;
import java.util.List;

public class FilterAttributesAdapter extends RecyclerView.Adapter<FilterAttributesAdapter.FilterViewHolder> {

    Context mContext;
    List<FilterAttribute> mItems;
    LayoutInflater mInflater;
    /**
     * Static, so picks persist across adapter instances and outlive this adapter; each entry is a
     * key name with the values chosen for it, plus a single-selection flag set when the entry was
     * first created.
     */
    public static List<FilterselectedAttributes> filterselectedAttributes = new ArrayList<FilterselectedAttributes>();
    /**
     * Overwritten for each option row during bind; the click handlers find their option by view
     * id, not through these fields.
     */
    AppCompatCheckBox mCheckBox;
    AppCompatRadioButton mRadioBut;
    private FilterattributesActivity filterattributesActivity;

    public FilterAttributesAdapter(Context mContext, List<FilterAttribute> mItems) {
        this.mContext = mContext;
        this.mItems = mItems;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This cast requires the adapter to be created with a FilterattributesActivity context;
        // bind reads its typefaces and calls its showHideApply.
        filterattributesActivity = (FilterattributesActivity) mContext;
        View layoutView = mInflater.inflate(R.layout.filter_parent_layout, parent, false);
        return new FilterViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, final int position) {
        holder.mFilterName.setText(mItems.get(position).getName());
        holder.mFilterName.setTypeface(filterattributesActivity.robotoRegular);
        CustomBackground.setTextPropertyWithColor(holder.mSeeMore, AppConstants.getTextString(mContext, AppConstants.viewMoreSellers), filterattributesActivity.robotoMedium, CustomBackground.mRedColor);

        //show and hide see more button
        if(mItems.get(position).getAttribute_code().equalsIgnoreCase("seller_id") && !mItems.get(position).isShow_all()){
            // A seller list of five or fewer options gets no see-more link, since all of its rows
            // fit under the five-row cap applied below.
            if(mItems.get(position).getValue()!=null && mItems.get(position).getValue().size()>5){
                holder.mSeeMore.setVisibility(View.VISIBLE);
            }
        }else{
            holder.mSeeMore.setVisibility(View.GONE);
        }

        //to show all sellers
        holder.mSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored on the model rather than the holder, so the full list stays shown after
                // the rebind that follows.
                mItems.get(position).setShow_all(true);
                notifyDataSetChanged();
            }
        });

        // Option rows are rebuilt from scratch on every bind. This keeps recycled holders from
        // piling up stale children, or showing another attribute's rows.
        holder.mItemsLay.removeAllViews();
        if (mItems.get(position).getValue() != null && mItems.get(position).getValue().size() > 0) {

                for (int i = 0; i < mItems.get(position).getValue().size(); i++) {

                    // only the first five sellers are listed until "see more" is tapped
                    if((i > 4 && mItems.get(position).getValue().get(i).getmName()!= null && mItems.get(position).getValue().get(i).getmName().equalsIgnoreCase("seller_id")) && !mItems.get(position).isShow_all()){
                        // For example, with eight seller options, rows for indices 0 to 4 are
                        // added and the loop stops at index 5 while show_all is false.
                        break;
                    }

                    View child = LayoutInflater.from(mContext).inflate(R.layout.filter_child_new_layout, null);
                    final PlaceholderTextView filterChildName = (PlaceholderTextView) child.findViewById(R.id.filter_child_name);
                    mCheckBox = (AppCompatCheckBox) child.findViewById(R.id.child_checkBox);
                    mRadioBut = (AppCompatRadioButton) child.findViewById(R.id.child_radio);
                    final PlaceholderTextView filterRadioName = (PlaceholderTextView) child.findViewById(R.id.filter_radio_name);

                    RelativeLayout checkboxlay = (RelativeLayout) child.findViewById(R.id.child_checkbox_layout);
                    RelativeLayout radiobutlay = (RelativeLayout) child.findViewById(R.id.child_radiobut_layout);

                    // The option's index becomes the view id, and the click listeners read
                    // view.getId() to find their option, so the third option (id 2) reads
                    // value.get(2).
                    mCheckBox.setId(i);
                    mRadioBut.setId(i);

                    CustomBackground.setCheckBoxColor(mCheckBox, Html.fromHtml(mItems.get(position).getValue().get(i).getLabel()).toString(), filterattributesActivity.robotoRegular);
                    CustomBackground.setRadioButtonColorNew(mRadioBut, Html.fromHtml(mItems.get(position).getValue().get(i).getLabel()).toString(), filterattributesActivity.robotoRegular);
                    // Both controls and the model flag start cleared, so checked state comes only
                    // from the shared selection list.
                    mCheckBox.setChecked(false);
                    mRadioBut.setChecked(false);

                    // Options named price show the radio row; any other option shows the check box
                    // row.
                    if(mItems.get(position).getValue().get(i).getmName() != null && mItems.get(position).getValue().get(i).getmName().equalsIgnoreCase("price")){
                        checkboxlay.setVisibility(View.GONE);
                        radiobutlay.setVisibility(View.VISIBLE);
                    }else{
                        checkboxlay.setVisibility(View.VISIBLE);
                        radiobutlay.setVisibility(View.GONE);
                    }
                    mItems.get(position).getValue().get(i).setmChecked(false);

                    if(filterselectedAttributes.size() != 0  && filterselectedAttributes!=null){
                        for (int k = 0; k < filterselectedAttributes.size(); k++) {
                            // An option counts as selected when an entry's key equals the option's
                            // name and one of that entry's values equals the option's value; the
                            // model flag is set so a later click removes instead of adds.
                            if (filterselectedAttributes.get(k).getKeyName().equals(mItems.get(position).getValue().get(i).getmName())) {
                                for(int m = 0; m < filterselectedAttributes.get(k).getmValueList().size(); m++ ){
                                    if(filterselectedAttributes.get(k).getmValueList().get(m).getValue().equals(mItems.get(position).getValue().get(i).getValue())) {
                                        mCheckBox.setChecked(true);
                                        mRadioBut.setChecked(true);
                                        mItems.get(position).getValue().get(i).setmChecked(true);
                                    }
                                }
                            }
                        }
                        // Runs once per option row; the apply control is shown whenever the shared
                        // list has any entry, including picks made under other attributes.
                        filterattributesActivity.showHideApply(1);
                    }else{
                        filterattributesActivity.showHideApply(0);
                    }

                    mCheckBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Toggles the option: an unchecked one is added to the selections and
                            // a checked one removed, both as multi-select.
                            if(!mItems.get(position).getValue().get(view.getId()).ismChecked()) {
                                addRemoveItems(mItems.get(position).getValue().get(view.getId()).getmName(),
                                        mItems.get(position).getValue().get(view.getId()).getValue(), true, false);
                            }else{
                                addRemoveItems(mItems.get(position).getValue().get(view.getId()).getmName(),
                                        mItems.get(position).getValue().get(view.getId()).getValue(), false, false);
                            }
                            // Rebinding every row recomputes all checked states and the apply
                            // control from the updated list.
                            notifyDataSetChanged();
                        }
                    });

                    mRadioBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A radio option is only ever added, and always with single selection;
                            // tapping a radio that is already checked changes nothing but still
                            // rebinds.
                            if(!mItems.get(position).getValue().get(view.getId()).ismChecked()) {
                                addRemoveItems(mItems.get(position).getValue().get(view.getId()).getmName(),
                                        mItems.get(position).getValue().get(view.getId()).getValue(), true, true);
                            }
                            notifyDataSetChanged();
                        }
                    });

                    holder.mItemsLay.addView(child);
                }

        }

        // Restores the expanded or collapsed state saved on the model, since this holder may have
        // shown another attribute; a rotation of 180 degrees marks expanded.
        if (mItems.get(position).isIs_Visible()) {
            holder.mChildLay.setVisibility(View.VISIBLE);
            holder.mIcon.setRotation(180.0f);
        } else {
            holder.mChildLay.setVisibility(View.GONE);
            holder.mIcon.setRotation(0.0f);
        }

        holder.mParentLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles visibility directly without a rebind and saves the new state on the
                // model for later binds.
                if (holder.mChildLay.getVisibility() == View.VISIBLE) {
                    holder.mChildLay.setVisibility(View.GONE);
                    holder.mIcon.setRotation(0.0f);
                    mItems.get(position).setIs_Visible(false);

                } else {
                    holder.mChildLay.setVisibility(View.VISIBLE);
                    holder.mIcon.setRotation(180.0f);
                    mItems.get(position).setIs_Visible(true);
                }
            }
        });

    }

    /**
     * Edits the shared selection list: pName is the option's key name, pId its value, isAdd
     * chooses adding over removing, and issingleSelection marks radio picks.
     */
    void addRemoveItems(String pName, String pId, boolean isAdd, boolean issingleSelection) {
        if (isAdd) {
            if(issingleSelection){
                // Entries flagged single-selection are removed before the new value is added.
                for (int j = 0; j < filterselectedAttributes.size(); j++) {
                    if(filterselectedAttributes.get(j).ismSingleSelection()){
                        filterselectedAttributes.remove(j);
                    }
                }
            }
                boolean isPNamePresent = false;
                for (int k = 0; k < filterselectedAttributes.size(); k++) {
                    List<FilterChildModel> mValueList = new ArrayList<FilterChildModel>();
                    // When the key already has an entry, the value is appended to that entry's
                    // list; for example, color with [red] becomes [red, blue] after picking blue.
                    if (filterselectedAttributes.get(k).getKeyName().equals(pName)) {

                        // An empty existing list is replaced by the fresh one, which is then set
                        // back on the entry.
                        if (filterselectedAttributes.get(k).getmValueList().size() > 0)
                            mValueList = filterselectedAttributes.get(k).getmValueList();

                        Log.e("child", "size  " + mValueList.size());
                        FilterChildModel mFilterChildModel = new FilterChildModel();
                        mFilterChildModel.setValue(pId);
                        mValueList.add(mFilterChildModel);
                        filterselectedAttributes.get(k).setmValueList(mValueList);

                        Log.e("child11", "size  " + mValueList.size());
                        isPNamePresent = true;
                    }
                }

                // The first pick for a key creates an entry holding just that value and records
                // whether it came from a radio button.
                if (!isPNamePresent) {
                    FilterselectedAttributes mFilterselectedAttributes = new FilterselectedAttributes();
                    mFilterselectedAttributes.setKeyName(pName);
                    List<FilterChildModel> mFilterChidlist = new ArrayList<FilterChildModel>();
                    FilterChildModel mFilterChildModel = new FilterChildModel();
                    mFilterChildModel.setValue(pId);
                    mFilterChidlist.add(mFilterChildModel);
                    mFilterselectedAttributes.setmValueList(mFilterChidlist);
                    mFilterselectedAttributes.setmSingleSelection(issingleSelection);
                    filterselectedAttributes.add(mFilterselectedAttributes);
                }

        } else {

            // Removing: a key with several values loses the first value equal to pId, ignoring
            // case, while a key with one value is dropped whole without comparing that value. With
            // color [red, blue], unchecking blue leaves [red], and unchecking red then removes
            // color.
            for (int k = 0; k < filterselectedAttributes.size(); k++) {
                if (filterselectedAttributes.get(k).getKeyName().equals(pName)) {
                    if (filterselectedAttributes.get(k).getmValueList().size() > 1) {
                        for (int m = 0; m < filterselectedAttributes.get(k).getmValueList().size(); m++) {
                            if (filterselectedAttributes.get(k).getmValueList().get(m).getValue().equalsIgnoreCase(pId)) {
                                filterselectedAttributes.get(k).getmValueList().remove(m);
                                break;
                            }
                        }
                    } else {
                        filterselectedAttributes.remove(k);
                        break;
                    }
                }
            }

        }

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Holds the header, the see-more link, the collapsible child container and the container that
     * receives the option rows.
     */
    public class FilterViewHolder extends RecyclerViewHolders {

        public PlaceholderTextView mFilterName;
        public PlaceholderTextView mSeeMore;
        public LinearLayout mChildLay;
        public LinearLayout mItemsLay;
        public FrameLayout mParentLay;
        public ImageView mIcon;

        public FilterViewHolder(View itemView) {
            super(itemView);
            mFilterName = (PlaceholderTextView) itemView.findViewById(R.id.filter_header_name);
            mSeeMore = (PlaceholderTextView) itemView.findViewById(R.id.view_more);
            mChildLay = (LinearLayout) itemView.findViewById(R.id.child_lay);
            mItemsLay = (LinearLayout) itemView.findViewById(R.id.items_lay);
            mParentLay = (FrameLayout) itemView.findViewById(R.id.parent_layout);
            mIcon = (ImageView) itemView.findViewById(R.id.item_plus);
        }
    }

}
