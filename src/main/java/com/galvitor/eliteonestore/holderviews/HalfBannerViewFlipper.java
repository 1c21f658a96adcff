/*
 * Row holder for a half-width banner slider, keeping its title, flipper, auto-scrolling pager and
 * circle indicator in public fields from the moment the row view is created.
 */
package com.galvitor.eliteonestore.holderviews;

import android.view.View;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.RecyclerViewHolders;
import com.galvitor.eliteonestore.utils.AutoScrollViewPager;
import com.galvitor.eliteonestore.utils.CircleIndicator;
import com.galvitor.eliteonestore.utils.ViewFlipperIndicator;

public class HalfBannerViewFlipper extends RecyclerViewHolders {

    public PlaceholderTextView mBannerTitle;
    public ViewFlipperIndicator mSmallViewFlipper;
    public AutoScrollViewPager mViewPager;
    public CircleIndicator mIndicator;

    public HalfBannerViewFlipper(View view) {
        super(view);

        // Only the title id differs from the full-banner holder; the flipper, pager and indicator
        // ids are the same, so both layouts must define them under those names.
        mBannerTitle=itemView.findViewById(R.id.slider_half_banner_name);
        mSmallViewFlipper=itemView.findViewById(R.id.slider_view_flipper);
        mViewPager=itemView.findViewById(R.id.slider_view_pager);
        mIndicator=itemView.findViewById(R.id.indicator);
    }
}
