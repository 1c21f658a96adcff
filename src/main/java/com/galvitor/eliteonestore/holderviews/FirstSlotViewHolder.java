/*
 * Row holder that exposes a nested RecyclerView, found once in the constructor so binding code can
 * reuse it without another view lookup.
 */
package com.galvitor.eliteonestore.holderviews;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.RecyclerViewHolders;

public class FirstSlotViewHolder extends RecyclerViewHolders {

    public RecyclerView mFirstSlotRecyclerView;

    public FirstSlotViewHolder(View view) {
        super(view);

        mFirstSlotRecyclerView=view.findViewById(R.id.first_slot_recycler_view);
    }
}
