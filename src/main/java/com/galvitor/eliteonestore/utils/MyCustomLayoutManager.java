package com.galvitor.eliteonestore.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for the home page banner rows. The rows call smoothScrollToPosition(0) when
 * they are bound again; with this manager that scroll back runs at a slower, even speed instead of
 * the default quick jump.
 */
public class MyCustomLayoutManager extends LinearLayoutManager {

    /**
     * Time to scroll one inch; the RecyclerView default is 25.
     */
    private static final float MILLISECONDS_PER_INCH = 100f;

    public MyCustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. At 480 dpi that is 100 / 480 ≈ 0.21 ms, so a 1000 px
                // scroll takes about 208 ms, four times the default.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        // The scroller must know its target before startSmoothScroll starts it.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
