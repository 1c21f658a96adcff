/*
 * Row holder for a separator line, keeping a handle to the line view so its look can be set per
 * row.
 */
package com.galvitor.eliteonestore.holderviews;

import android.view.View;
import android.widget.RelativeLayout;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.RecyclerViewHolders;

public class LineSeparatorViewHolder extends RecyclerViewHolders {

    public RelativeLayout mSapceSeperatorMainLayout;
    public RelativeLayout mSpaceSeperatorLayout;
    public View mView;

    public LineSeparatorViewHolder(View view) {
        super(view);

        // Looked up on the passed view; a missing id leaves mView null.
        mView=view.findViewById(R.id.line_seperator_layout);
    }
}
