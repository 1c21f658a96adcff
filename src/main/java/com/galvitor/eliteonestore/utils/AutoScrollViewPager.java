package com.galvitor.eliteonestore.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that moves to the next page every interval milliseconds once startAutoScroll has been
 * called. With cycle on it goes from the last page back to the first; with cycle off it stops at
 * the last page. Scrolling pauses while the user touches the pager and while it is off screen.
 */
public class AutoScrollViewPager extends ViewPager {

    private int mInterval = 3000;
    private boolean mCycle;
    private boolean mAutoScroll;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter or only one page nothing moves, but the task still reposts itself,
            // so scrolling begins once more pages are added.
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next < adapter.getCount()) {
                    setCurrentItem(next, true);
                } else if (mCycle) {
                    setCurrentItem(0, true);
                } else {
                    // Without cycle, reaching the last page ends auto scroll, and the cleared flag
                    // also stops touch release and reattach from restarting it.
                    mAutoScroll = false;
                    return;
                }
            }
            // Each run queues the next one, so the interval counts from the previous change.
            mHandler.postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Time between two page changes, in milliseconds. Applies from the next scheduled change.
     */
    public void setInterval(int interval) {
        mInterval = interval;
        if (mAutoScroll) {
            scheduleNext();
        }
    }

    public void setCycle(boolean cycle) {
        mCycle = cycle;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        scheduleNext();
    }

    private void scheduleNext() {
        // Removing first leaves at most one pending task, so repeated starts or interval changes
        // never run two timers.
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, mInterval);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Touch down cancels the pending change, and up or cancel waits a full interval again.
            mHandler.removeCallbacks(mScrollTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mAutoScroll) {
            scheduleNext();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            scheduleNext();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The main-looper handler would otherwise keep running the task, which holds this view,
        // and keep paging while off screen.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
