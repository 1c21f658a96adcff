/*
 * Row holder for a full-width banner slider: the constructor looks up the title text, the flipper,
 * the auto-scrolling pager and the circle indicator once, and binding code reads them through the
 * public fields.
 */
package com.galvitor.eliteonestore.holderviews;

import android.view.View;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.RecyclerViewHolders;
import com.galvitor.eliteonestore.utils.AutoScrollViewPager;
import com.galvitor.eliteonestore.utils.CircleIndicator;
import com.galvitor.eliteonestore.utils.ViewFlipperIndicator;

public class FullBannerViewFlipper extends RecyclerViewHolders {

    public PlaceholderTextView mBannerTitle;
    public ViewFlipperIndicator mFullViewFlipper;
    public AutoScrollViewPager mViewPager;
    public CircleIndicator mIndicator;

    public FullBannerViewFlipper(View view) {
        super(view);

        // Each lookup returns null if the inflated layout lacks that id, so the layout and these
        // ids must stay in step.
        mBannerTitle=itemView.findViewById(R.id.slider_full_banner_name);
        mFullViewFlipper=itemView.findViewById(R.id.slider_view_flipper);
        mViewPager=itemView.findViewById(R.id.slider_view_pager);
        mIndicator=itemView.findViewById(R.id.indicator);
    }
}
