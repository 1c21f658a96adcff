/*
 * Lists the attribute options of a configurable product, one row per option, with the option label
 * in the medium typeface and normal gray. Each bound row hides its spinner and shows a nested list
 * instead. The nested list is given a vertical linear layout manager with nested scrolling turned
 * off, so scrolling is left to the outer container.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.productModel.Option;
import com.galvitor.eliteonestore.utils.CustomBackground;

import java.util.List;

public class ConfigurableAttributesAdapter extends RecyclerView.Adapter<ConfigurableAttributesAdapter.ConfigurableAttributesViewHolder> {
    /**
     * Options in display order; each row shows the getLabel() text of its option.
     */
    public List<Option> mItems;
    public Context mContext;
    Typeface mMediumTypeFace, mLightTypeFace, mBoldTypeFace;

    public ConfigurableAttributesAdapter(Context context, List<Option> configList,
                                         Typeface mediumTypeFace,
                                         Typeface lightTypeFace, Typeface boldTypeFace) {
        this.mItems = configList;
        this.mContext = context;
        this.mMediumTypeFace = mediumTypeFace;
        this.mLightTypeFace = lightTypeFace;
        this.mBoldTypeFace = boldTypeFace;
    }

    @NonNull
    @Override
    public ConfigurableAttributesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.attributes_items, viewGroup, false);
        ConfigurableAttributesViewHolder rcv = new ConfigurableAttributesViewHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(@NonNull final ConfigurableAttributesViewHolder configurableAttributesViewHolder, final int i) {
        // Every bound row shows the list view and hides the spinner, so this adapter never
        // displays the spinner in attributes_items.
        configurableAttributesViewHolder.mAttributeSpinner.setVisibility(View.GONE);
        configurableAttributesViewHolder.mAttributeListVw.setVisibility(View.VISIBLE);
        CustomBackground.setTextPropertyWithColor(configurableAttributesViewHolder.mAttributeName, mItems.get(i).getLabel(),
                mMediumTypeFace, CustomBackground.mNormalGray);

        // A new LinearLayoutManager, vertical by default, is set on each bind and replaces the one
        // a recycled row already had.
        configurableAttributesViewHolder.mAttributeListVw.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, scroll gestures go to the enclosing scrolling container
        // instead of the inner list.
        ViewCompat.setNestedScrollingEnabled(configurableAttributesViewHolder.mAttributeListVw, false);

    }
    @Override
    public int getItemCount() {
        return this.mItems.size();
    }

    /**
     * Holder for the attribute name text, the spinner and the inner value list.
     */
    public class ConfigurableAttributesViewHolder extends RecyclerViewHolders {
        PlaceholderTextView mAttributeName;
        Spinner mAttributeSpinner;
        RecyclerView mAttributeListVw;

        public ConfigurableAttributesViewHolder(View itemView) {
            super(itemView);
            mAttributeName = (PlaceholderTextView) itemView.findViewById(R.id.attribute_name);
            mAttributeSpinner = (Spinner) itemView.findViewById(R.id.attribute_value);
            mAttributeListVw = (RecyclerView) itemView.findViewById(R.id.attribute_value_list);

        }
    }

}
