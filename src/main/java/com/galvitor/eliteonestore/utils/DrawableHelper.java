package com.galvitor.eliteonestore.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Small builder for drawables: DrawableHelper.withContext(context).withColor("#rrggbb")
 * .withDrawable(id).tint().get(). Tinting works on a mutated copy, so other users of the same
 * drawable resource keep their own colors.
 */
public class DrawableHelper {

    private Context mContext;
    /**
     * Stays 0, which is fully transparent, if withColor is not called before tint.
     */
    private int mColor;
    private Drawable mDrawable;

    private DrawableHelper(Context context) {
        this.mContext = context;
    }

    public static DrawableHelper withContext(Context context) {
        return new DrawableHelper(context);
    }

    public DrawableHelper withDrawable(int drawableRes) {
        mDrawable = ContextCompat.getDrawable(mContext, drawableRes);
        return this;
    }

    /**
     * color is a color string such as "#3a8aaf", as accepted by Color.parseColor.
     */
    public DrawableHelper withColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it does not know.
        mColor = Color.parseColor(color);
        return this;
    }

    /**
     * Needs withDrawable first, because mDrawable is null until then.
     */
    public DrawableHelper tint() {
        // wrap lets DrawableCompat apply the tint on older platforms too.
        mDrawable = DrawableCompat.wrap(mDrawable.mutate());
        DrawableCompat.setTint(mDrawable, mColor);
        return this;
    }

    public Drawable get() {
        return mDrawable;
    }
}
