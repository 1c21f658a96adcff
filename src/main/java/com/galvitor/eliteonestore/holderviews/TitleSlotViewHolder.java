/*
 * Row holder for a title row: the constructor caches the title text view and its two surrounding
 * layouts from the row view, and binding code reads them through the public fields.
 */
package com.galvitor.eliteonestore.holderviews;

import android.view.View;
import android.widget.RelativeLayout;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.RecyclerViewHolders;

public class TitleSlotViewHolder extends RecyclerViewHolders {

    public PlaceholderTextView mTitleSlot;
    public RelativeLayout mTitleMainLayout;
    public RelativeLayout mTitleSlotLayout;

    public TitleSlotViewHolder(View view) {
        super(view);

        mTitleSlot=itemView.findViewById(R.id.web_title_text);
        mTitleMainLayout=itemView.findViewById(R.id.web_main_title_layout);
        mTitleSlotLayout=itemView.findViewById(R.id.web_title_layout);
    }
}
