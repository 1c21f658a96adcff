/*
 * Row holder wrapping a nested RecyclerView that lists sellers; the list view is found once when
 * the holder is built, and binding code gives it its adapter and data.
 */
package com.galvitor.eliteonestore.holderviews;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.RecyclerViewHolders;

public class SellerGridViewHolder extends RecyclerViewHolders{

    public RecyclerView mSellerList;

    public SellerGridViewHolder(View view) {
        super(view);

        mSellerList = (RecyclerView) view.findViewById(R.id.store_seller_list_vw);
    }
}
