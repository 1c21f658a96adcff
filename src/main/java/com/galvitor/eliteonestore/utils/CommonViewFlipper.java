package com.galvitor.eliteonestore.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * ViewFlipper shared by the home page banners: children slide in from the left and out to the
 * right when the flipper moves between them.
 */
public class CommonViewFlipper extends ViewFlipper {

    public CommonViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // These are platform animations: the new child enters from the left while the old one
        // leaves to the right, so both move the same way.
        setInAnimation(context, android.R.anim.slide_in_left);
        setOutAnimation(context, android.R.anim.slide_out_right);
    }
}
