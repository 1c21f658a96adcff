package com.galvitor.eliteonestore.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView placed inside a scrolling parent: once a touch reaches it, the parent is asked not to
 * intercept it, so the page itself scrolls and zooms.
 */
public class TouchyWebView extends WebView {

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asked on every event of the gesture; the parent clears the request when the next gesture
        // starts.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
