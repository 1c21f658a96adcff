/*
 * Stand-in for the library com.gmail.samehadar:iosdialog (IOSDialog). It is not served by any
 * package registry reachable here, so this class replaces the part the app uses: a small
 * borderless dialog with a dark rounded box holding a spinning ProgressBar tinted with the chosen
 * color. Views are built in code; no resources of its own.
 */
package com.gmail.samehadar.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class IOSDialog extends Dialog {

    private IOSDialog(Context context, int spinnerColor, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.argb(200, 40, 40, 40));
        box.setCornerRadius(12 * density);

        FrameLayout content = new FrameLayout(context);
        content.setBackground(box);
        int padding = (int) (20 * density);
        content.setPadding(padding, padding, padding, padding);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(spinnerColor));
        int size = (int) (40 * density);
        content.addView(spinner, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        setContentView(content);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(cancelable);
    }

    public static class Builder {

        private final Context mContext;
        private int mSpinnerColor = Color.WHITE;
        private boolean mCancelable = true;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setSpinnerColor(int color) {
            this.mSpinnerColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public IOSDialog build() {
            return new IOSDialog(mContext, mSpinnerColor, mCancelable);
        }
    }
}
