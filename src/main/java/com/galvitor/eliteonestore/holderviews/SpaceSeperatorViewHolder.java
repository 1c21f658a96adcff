/*
 * Row holder for a blank spacer row; only the inner spacer layout is looked up, so binding code
 * can adjust that layout for each row.
 */
package com.galvitor.eliteonestore.holderviews;

import android.view.View;
import android.widget.RelativeLayout;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.RecyclerViewHolders;

public class SpaceSeperatorViewHolder extends RecyclerViewHolders {

    public RelativeLayout mSapceSeperatorMainLayout;
    public RelativeLayout mSpaceSeperatorLayout;

    public SpaceSeperatorViewHolder(View view) {
        super(view);

        mSpaceSeperatorLayout=itemView.findViewById(R.id.space_seperator_layout);
    }
}
