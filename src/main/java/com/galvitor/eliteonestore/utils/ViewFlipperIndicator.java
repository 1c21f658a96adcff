/*
 * Draws page dots over a flipper: once the children are drawn, dispatchDraw paints a centred row
 * of circles sized from screen density, and showNext and showPrevious invalidate the view so the
 * highlighted dot follows the shown child.
 */
package com.galvitor.eliteonestore.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Banner flipper that draws a dot per child along its bottom edge, the shown child's dot in the
 * theme color. With a single child (the banner pager) no dots are drawn.
 */
public class ViewFlipperIndicator extends CommonViewFlipper {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mSpacing;

    public ViewFlipperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 6 * density;
    }

    @Override
    public void showNext() {
        super.showNext();
        invalidate();
    }

    @Override
    public void showPrevious() {
        super.showPrevious();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count < 2) {
            return;
        }
        // Each dot is two radii wide, with one gap between neighbours; three dots with radius 3
        // and spacing 6 give 18 + 12 = 30.
        float rowWidth = count * 2 * mRadius + (count - 1) * mSpacing;
        // x starts at the first dot's centre, one radius in from the row's centred left edge.
        float x = (getWidth() - rowWidth) / 2 + mRadius;
        // The dots' centre line sits three radii above the bottom padding.
        float y = getHeight() - getPaddingBottom() - 3 * mRadius;
        int current = getDisplayedChild();
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? Color.parseColor(CustomBackground.mThemeColor) : Color.LTGRAY);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpacing;
        }
    }
}
