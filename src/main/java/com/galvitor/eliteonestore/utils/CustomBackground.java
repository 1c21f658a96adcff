/*
 * Holds the app's color palette as public static hex strings and styles Android views with them.
 * getTheme replaces twelve of the palette strings, and the price format, with values saved in
 * SharedPreference. The styling helpers read the static fields when they run, so a view styled
 * before getTheme keeps the built-in defaults. Most helpers build a new GradientDrawable (shape,
 * fill, stroke, corner radius), install it as a view's background, and often also set text,
 * typeface, text color or padding; others tint checkboxes, radio buttons, switches, tab layouts
 * and icon drawables. Color strings go through Color.parseColor, which throws
 * IllegalArgumentException on a string it cannot read, and only setToolbarBgcolor catches that.
 */
package com.galvitor.eliteonestore.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.google.android.material.tabs.TabLayout;

/**
 * Every member is static, so the palette is one process-wide set shared by all callers. A write
 * from getTheme, or from any other code, since the fields are public and not final, is seen by
 * every later styling call.
 */
public class CustomBackground {

    /**
     * These navigation colors are defaults only until getTheme runs, which overwrites each of
     * them, the category text color below included, from the saved preferences.
     */
    public static String mNavHeaderColor = "#eeeeee";
    public static String mNavHeaderSelectedColor = "#999999";
    public static String mNavHeaderTextColor = "#ffffff";
    public static String mNavMenuLineColor = "#eeeeee";
    public static String mNavCategoryTextColor = "#666666";
    /**
     * mThemeColor colors the toolbar, the page indicators, the default switch track, the
     * transparent pill button and the left-corner and unbordered contact-us fills. mThemeColor1
     * fills the cart, discount and right-corner shapes and tints checked checkboxes and radio
     * buttons. getTheme reloads both.
     */
    public static String mThemeColor = "#3a8aaf";
    public static String mThemeColor1 = "#2d2a2a";
    public static String mTextColor = "#ffffff";
    public static String mTintColor = "#ffffff";
    public static String mNavBgColor = "#666666";
    public static String mPriceTextColor = "#D32F2F";
    public static String mIncentiveColor = "#C45911";

    /**
     * getTheme reloads none of the colors from here down; they keep these literals unless some
     * caller assigns them.
     */
    public static String mYellowColor = "#dbad10";

    public static String mProductDetailSliderColor = "#999999";
    /**
     * Color.parseColor reads an eight-digit value as #AARRGGBB, so the leading 00 alpha makes this
     * fully transparent whatever the RGB digits are.
     */
    public static String mTransparent = "#00ffffff";

    public static String mChangeBlueColor = "#1589ff";

    public static String mDKBlueColor = "#0D47A1";

    public static String mBlueColor = "#2196F3";
    public static String mLTBlueColor = "#90CAF9";
    public static String mDarkGray = "#454545";

    public static String mLTGrayColor = "#E0E0E0";

    public static String mLTTGrayColor = "#F5F5F5";
    public static String mGreenColor = "#38B13E";

    public static String mGreen = "#05900C";
    public static String mFacebookColor = "#3b5599";
    public static String mGoogleColor = "#ce351b";
    public static String mSigninColor = "#237ae5";
    public static String mNormalGray = "#666666";


    public static String mRedColor = "#D32F2F";
    public static String mDKGrayColor = "#9E9E9E";
    public static String mDKGrayColor1 = "#757575";
    public static String mLGrayColor = "#cccccc";
    public static String mGrayColor = "#BDBDBD";
    public static String mWhiteColor = "#FFFFFF";
    public static String mBlackColor = "#000000";
    public static String mFooterBg = "#546E7A";
    public static String mFooterIcon = "#90A4AE";
    public static String mBlueGrey = "#90A4AE";
    public static String mCartButColor = "#02A983";
    public static String mQrImageColour = "#E85242";

    public static String mReviewButtonColor = "#29B6F6";


    public static String mBlackGrey = "#424242";



    /**
     * Unlike the colors, getTheme stores this value exactly as saved, with no '#' handling, and
     * nothing in this class parses it.
     */
    public static String mPriceFormat = "2";

    public static String mCartRedColor = "#EA2627";

    public static String mLightGray = "#C7C7CC";
    public static String mSpinnerHintColor = "#BDBEC2";
    /**
     * Reloads the theme from saved preferences. It must run before the styling helpers for saved
     * colors to take effect. Each color read strips every '#' and then prefixes exactly one, so a
     * stored "3a8aaf" and a stored "#3a8aaf" both become "#3a8aaf". The result is not checked
     * here; a string Color.parseColor cannot read fails later, in whichever helper uses that
     * field.
     */
    public static void getTheme(Context mContext) {


        /*
         * Get Saved Defaults
         */
        mThemeColor = "#" + SharedPreference.getInstance().getString(mContext, "theme_color").replace("#", "");
        mThemeColor1 = "#" + SharedPreference.getInstance().getString(mContext, "theme_color1").replace("#", "");
        mTextColor = "#" + SharedPreference.getInstance().getString(mContext, "text_color").replace("#", "");
        mTintColor = "#" + SharedPreference.getInstance().getString(mContext, "tint_color").replace("#", "");
        mNavBgColor = "#" + SharedPreference.getInstance().getString(mContext, "nav_bg_color").replace("#", "");
        mNavHeaderSelectedColor = "#" + SharedPreference.getInstance().getString(mContext, "nav_header_selected_color").replace("#", "");
        mNavHeaderColor = "#" + SharedPreference.getInstance().getString(mContext, "nav_header_color").replace("#", "");
        mNavHeaderTextColor = "#" + SharedPreference.getInstance().getString(mContext, "nav_header_text_color").replace("#", "");
        mProductDetailSliderColor = "#" + SharedPreference.getInstance().getString(mContext, "product_detail_slider_color").replace("#", "");
        mNavCategoryTextColor = "#" + SharedPreference.getInstance().getString(mContext, "nav_category_text_color").replace("#", "");
        mNavMenuLineColor = "#" + SharedPreference.getInstance().getString(mContext, "nav_menu_line_color").replace("#", "");
        mPriceTextColor = "#" + SharedPreference.getInstance().getString(mContext, "price_text_color").replace("#", "");
        // Read as stored, without the '#' normalization applied to the colors above.
        mPriceFormat = SharedPreference.getInstance().getString(mContext, "priceFormat");
    }

    /**
     * Accepts any View. This is the only helper that catches parse failures: if mThemeColor is
     * malformed, the stack trace is printed and the view keeps whatever background it had.
     */
    public static void setToolbarBgcolor(View toolbar) {
        try {
            toolbar.setBackgroundColor(Color.parseColor(mThemeColor));
        } catch (Exception en) {
            en.printStackTrace();
        }

    }

    /**
     * Draws the outlined state: white fill, 2 px mThemeColor1 border, radius 12, with text in
     * mThemeColor1. setUnActiveButtonBackground keeps the same stroke width and radius, so
     * switching a button between the two changes only the colors, not the shape.
     */
    public static void setActiveButtonBackground(Button mBtn, String ButtonName, Typeface mTypeface) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mWhiteColor));
        // Stroke widths, corner radii and padding in these helpers are raw pixels, not scaled by
        // display density (unlike the tab indicator height below). For example, a 2 px stroke is
        // about 0.67 dp on a density-3 screen.
        gradientDrawable.setStroke(2, Color.parseColor(mThemeColor1));
        gradientDrawable.setCornerRadius(12);
        mBtn.setBackground(gradientDrawable);
        mBtn.setTextColor(Color.parseColor(mThemeColor1));
        mBtn.setText(ButtonName);
        mBtn.setTypeface(mTypeface);
    }

    /**
     * Solid mThemeColor1 fill with radius 12. setPadding takes left, top, right, bottom, and
     * replaces any padding from the layout with 30/20 px.
     */
    public static void setCartButtonBackground(LinearLayout mBtn) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mThemeColor1));
        gradientDrawable.setCornerRadius(12);
        mBtn.setBackground(gradientDrawable);
        mBtn.setPadding(30, 20, 30, 20);

    }

    /**
     * The mTextColor parameter shadows the static field of the same name, so the text color comes
     * from the caller. No fill color is set, only a 2 px stroke in mBgColor.
     */
    public static void setViewOrderButtonBackground(PlaceholderTextView mBtn, String mBgColor, String mTextColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(2, Color.parseColor(mBgColor));
        gradientDrawable.setCornerRadius(12);
        mBtn.setBackground(gradientDrawable);
        mBtn.setPadding(30, 20, 30, 20);
        mBtn.setTextColor(Color.parseColor(mTextColor));

    }

    /**
     * Same outline as setViewOrderButtonBackground, but with 24 px horizontal padding instead of
     * 30 and a caller-supplied typeface.
     */
    public static void setDeliverySlotBackground(PlaceholderTextView mBtn, String mBgColor, String mTextColor, Typeface typeface) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(2, Color.parseColor(mBgColor));
        gradientDrawable.setCornerRadius(12);
        mBtn.setBackground(gradientDrawable);
        mBtn.setPadding(24, 20, 24, 20);
        mBtn.setTypeface(typeface);
        mBtn.setTextColor(Color.parseColor(mTextColor));

    }

    /**
     * ButtonName is passed to Color.parseColor as the fill color, so callers must pass a color
     * string such as "#38B13E", not a label. Text is always white.
     */
    public static void setCouponButtonBackground(TextView mBtn, String ButtonName) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(ButtonName));
        gradientDrawable.setCornerRadius(12);
        mBtn.setBackground(gradientDrawable);
        mBtn.setTextColor(Color.parseColor(mWhiteColor));
        mBtn.setPadding(30, 20, 30, 20);

    }

    /**
     * Same white box, 1 px mNormalGray border, radius 12 and mDKGrayColor text as
     * setDateTextBackground, applied to an EditText.
     */
    public static void setEditTextBackground(EditText editText, Typeface mTypeface) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(1, Color.parseColor(mNormalGray));
        gradientDrawable.setColor(Color.parseColor(mWhiteColor));
        gradientDrawable.setCornerRadius(12);
        editText.setBackground(gradientDrawable);
        editText.setTypeface(mTypeface);
        editText.setTextColor(Color.parseColor(mDKGrayColor));
    }

    /**
     * Gives a plain TextView the same boxed look that setEditTextBackground gives an input field.
     */
    public static void setDateTextBackground(TextView mTextView, Typeface mTypeface) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(1, Color.parseColor(mNormalGray));
        gradientDrawable.setColor(Color.parseColor(mWhiteColor));
        gradientDrawable.setCornerRadius(12);
        mTextView.setBackground(gradientDrawable);
        mTextView.setTypeface(mTypeface);
        mTextView.setTextColor(Color.parseColor(mDKGrayColor));
    }

    /**
     * OVAL scales to the view's bounds, so a non-square view gets an ellipse rather than a circle.
     */
    public static void setRoundButtonBackground(TextView mTextView) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.parseColor(mThemeColor1));
        mTextView.setBackground(gradientDrawable);
        mTextView.setTextColor(Color.parseColor(mWhiteColor));
    }

    /**
     * Border and text share mGrayColor. Radius 4 and padding 20/18 px are fixed here, overriding
     * layout padding.
     */
    public static void setRemoveButtonBackground(TextView mTextView) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(4);
        gradientDrawable.setStroke(2, Color.parseColor(mGrayColor));
        mTextView.setBackground(gradientDrawable);
        mTextView.setPadding(20, 18, 20, 18);
        mTextView.setTextColor(Color.parseColor(mGrayColor));
    }

    /**
     * Only the background changes; text color and padding stay as the layout set them.
     */
    public static void setChangeButtonBackground(TextView mTextView) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(4);
        gradientDrawable.setStroke(1, Color.parseColor(mGrayColor));
        mTextView.setBackground(gradientDrawable);
    }

    public static void setDialogBackground(LinearLayout linearLayout) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(10);
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setBackgroundColor(Color.parseColor(mWhiteColor));
    }

    /**
     * Outline-only oval with a 3 px ring in the same mNormalGray as the text.
     */
    public static void setRoundButtonBackground1(TextView mTextView) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setStroke(3, Color.parseColor(mNormalGray));
        mTextView.setBackground(gradientDrawable);
        mTextView.setTextColor(Color.parseColor(mNormalGray));
    }

    /**
     * Same ring as setRoundButtonBackground1, but both ring and text use the lighter mLightGray.
     */
    public static void setDisableRoundButtonBackground(TextView mTextView) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setStroke(3, Color.parseColor(mLightGray));
        mTextView.setBackground(gradientDrawable);
        mTextView.setTextColor(Color.parseColor(mLightGray));
    }


    /**
     * Same fill and radius as setCartButtonBackground, with 50 px instead of 30 px horizontal
     * padding.
     */
    public static void setCartTileButtonBackground(LinearLayout mBtn) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mThemeColor1));
        gradientDrawable.setCornerRadius(12);
        mBtn.setBackground(gradientDrawable);
        mBtn.setPadding(50, 20, 50, 20);

    }

    /**
     * Fill and stroke both use mBgColor, so the border blends into the fill while the 2 px stroke
     * keeps the outline geometry of setActiveButtonBackground. Text is always white.
     */
    public static void setUnActiveButtonBackground(Button mBtn, String ButtonName, Typeface mTypeface, String mBgColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mBgColor));
        gradientDrawable.setStroke(2, Color.parseColor(mBgColor));
        gradientDrawable.setCornerRadius(12);
        mBtn.setBackground(gradientDrawable);
        mBtn.setTextColor(Color.parseColor(mWhiteColor));
        mBtn.setText(ButtonName);
        mBtn.setTypeface(mTypeface);
    }
    /**
     * Only a 2 px stroke and radius 5 are set; text color, text and padding are left to the
     * caller.
     */
    public static void setCancelButtonBackground(TextView mBtn, String mBgColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(2, Color.parseColor(mBgColor));
        gradientDrawable.setCornerRadius(5);
        mBtn.setBackground(gradientDrawable);

    }

    /**
     * The mThemeColor parameter shadows the static field, so border and text use the caller's
     * color, not the saved theme. GradientDrawable clamps the radius to half the shorter side; a
     * 120 px tall button gets radius 60 instead of 90, giving fully rounded ends.
     */
    public static void setButtonProperty(Button mBtn, String ButtonName, Typeface mTypeface, String mThemeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mWhiteColor));
        gradientDrawable.setStroke(3, Color.parseColor(mThemeColor));
        gradientDrawable.setCornerRadius(90);
        mBtn.setBackground(gradientDrawable);
        mBtn.setTextColor(Color.parseColor(mThemeColor));
        mBtn.setText(ButtonName);
        mBtn.setTypeface(mTypeface);
    }

    /**
     * Same pill shape as setButtonProperty, but with the static mThemeColor and the zero-alpha
     * mTransparent fill, so whatever is behind the button shows through.
     */
    public static void setTransparentButton(Button mBtn, String ButtonName, Typeface mTypeface) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mTransparent));
        gradientDrawable.setStroke(3, Color.parseColor(mThemeColor));
        gradientDrawable.setCornerRadius(90);
        mBtn.setBackground(gradientDrawable);
        mBtn.setTextColor(Color.parseColor(mThemeColor));
        mBtn.setText(ButtonName);
        mBtn.setTypeface(mTypeface);
    }


    /**
     * Sets only text, hint, colors and typeface; the background is untouched.
     */
    public static void setEditTextProperties(EditText text, String hintName, Typeface mTypeface) {
        text.setHint(hintName);
        text.setTypeface(mTypeface);
        text.setTextColor(Color.parseColor(mBlackGrey));
        text.setHintTextColor(Color.parseColor(mGrayColor));
    }

    /**
     * Identical to setTextProperties1 except for the text color: black here, mNormalGray there.
     */
    public static void setTextProperties(PlaceholderTextView text, String placeHolder, Typeface mTypeface) {
        text.setTextColor(Color.parseColor(mBlackColor));
        text.setText(placeHolder);
        text.setTypeface(mTypeface);

    }
    public static void setTextProperties1(PlaceholderTextView text, String placeHolder, Typeface mTypeface) {
        text.setTextColor(Color.parseColor(mNormalGray));
        text.setText(placeHolder);
        text.setTypeface(mTypeface);

    }

    /**
     * The mTextColor parameter shadows the static field; the caller's color is used.
     */
    public static void setCustomTextProperties(PlaceholderTextView text, String mTextColor, Typeface mTypeface) {
        text.setTextColor(Color.parseColor(mTextColor));
        text.setTypeface(mTypeface);

    }

    /**
     * Rectangle filled with BgColor, radius 5. No stroke or text color is set.
     */
    public static void setTextBackgroundColor(PlaceholderTextView textView, String Value, Typeface typeface, String BgColor) {
        textView.setText(Value);
        textView.setTypeface(typeface);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(BgColor));
        gradientDrawable.setCornerRadius(5);
        textView.setBackground(gradientDrawable);
    }

    /**
     * Padding is asymmetric: 10 px left, 16 px top, 5 px right, 16 px bottom.
     */
    public static void setCallButtonBackgroundnew(LinearLayout linearLayout) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mThemeColor1));
        gradientDrawable.setCornerRadius(10);
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setPadding(10, 16, 5, 16);
    }


    /**
     * Html.fromHtml parses the text as HTML, so tags render as formatting and entities decode; a
     * literal '<' in plain text may be read as markup.
     */
    public static void setTextPropertyWithColor(PlaceholderTextView holder, String text, Typeface mTypeface, String Color1) {
        holder.setTextColor(Color.parseColor(Color1));
        holder.setText(Html.fromHtml(text));
        holder.setTypeface(mTypeface);
    }
    /**
     * Same text handling as setTextPropertyWithColor, on a mThemeColor1 tab shape whose border
     * uses the text color Color1.
     */
    public static void setTextPropertyWithBackgroundColor(PlaceholderTextView holder, String text, Typeface mTypeface, String Color1) {
        holder.setTextColor(Color.parseColor(Color1));
        holder.setText(Html.fromHtml(text));
        holder.setTypeface(mTypeface);
        GradientDrawable shape =  new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor(mThemeColor1));
        // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // Here the top two corners get 16 px and the bottom two stay square.
        shape.setCornerRadii(new float[] { 16, 16, 16,16, 0, 0, 0,0 });
        shape.setStroke(2,Color.parseColor(Color1));
        holder.setBackground(shape);
    }

    /**
     * Uses setBackgroundColor, so the background is a flat, square mNavHeaderColor rather than a
     * GradientDrawable. The text uses mNavHeaderSelectedColor.
     */
    public static void setMenuTextProperties(PlaceholderTextView text, String placeHolder, Typeface mTypeface) {
        text.setTextColor(Color.parseColor(mNavHeaderSelectedColor));
        text.setText(placeHolder);
        text.setTypeface(mTypeface);
        text.setBackgroundColor(Color.parseColor(mNavHeaderColor));

    }

    /**
     * Flat fill in LineColor; any earlier background drawable is replaced.
     */
    public static void setLineColor(View view, String LineColor) {
        view.setBackgroundColor(Color.parseColor(LineColor));
    }

    /**
     * Produces the same result as setTextBackground1: mThemeColor1 fill, radius 5, text and
     * typeface set, text color untouched.
     */
    public static void setTextBackground(PlaceholderTextView text, String placeHolder, Typeface mTypeface) {
        text.setText(placeHolder);
        text.setTypeface(mTypeface);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mThemeColor1));
        gradientDrawable.setCornerRadius(5);
        text.setBackground(gradientDrawable);
    }

    public static void setTextBackground1(PlaceholderTextView text, String placeHolder, Typeface mTypeface) {
        text.setText(placeHolder);
        text.setTypeface(mTypeface);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mThemeColor1));
        gradientDrawable.setCornerRadius(5);
        text.setBackground(gradientDrawable);
    }

    /**
     * ColorStateList returns the color of the first state set that matches. The negated
     * state_checked entry matches unchecked boxes (mNormalGray) and the second matches checked
     * ones (mThemeColor1). The label itself always stays mNormalGray.
     */
    public static void setCheckBoxColor(AppCompatCheckBox backnavigation, String ButtonName, Typeface mTypeface) {
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.parseColor(mNormalGray),
                        Color.parseColor(mThemeColor1)
                }
        );
        backnavigation.setText(ButtonName);
        backnavigation.setTextColor(Color.parseColor(mNormalGray));
        backnavigation.setTypeface(mTypeface);
        backnavigation.setSupportButtonTintList(colorStateList);
    }


    /**
     * Same tint pair as setCheckBoxColor, but text and typeface are not set.
     */
    public static void setRadioButtonColor(AppCompatRadioButton backnavigation) {
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.parseColor(mNormalGray),
                        Color.parseColor(mThemeColor1)
                }
        );
        backnavigation.setTextColor(Color.parseColor(mNormalGray));
        backnavigation.setSupportButtonTintList(colorStateList); //set the color tint list
    }

    /**
     * Chains the DrawableHelper builder with the context, the TintColor string and the drawable
     * resource id, then tints and returns the result. setSideNavigationLine relies on it to color
     * icons.
     */
    public static Drawable customDrawable(Context context, int id, String TintColor) {
        Drawable drawable = DrawableHelper.withContext(context)
                .withColor(TintColor)
                .withDrawable(id)
                .tint()
                .get();
        return drawable;
    }

    /**
     * Same builder chain as customDrawable without withColor and tint, so the drawable is returned
     * without the tint step.
     */
    public static Drawable customPaymentDrawable(Context context, int id) {
        Drawable drawable = DrawableHelper.withContext(context)
                .withDrawable(id)
                .get();
        return drawable;
    }

    /**
     * Uses framework Color constants rather than palette strings, so getTheme never changes this
     * look and no parse can fail.
     */
    public static void setSpinnerProperties(Spinner spinner) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setStroke(1, Color.LTGRAY);
        gradientDrawable.setCornerRadius(5);
        spinner.setBackground(gradientDrawable);

    }

    /**
     * Transparent fill with a 2 px Color.GRAY stroke and no corner radius, so the frame has square
     * corners.
     */
    public static void setSpinnerFrameProperties(FrameLayout spinnerFrame) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setStroke(2, Color.GRAY);
        spinnerFrame.setBackground(gradientDrawable);
    }


    /**
     * mDarkGray fill with radius 10; the parameter is a LinearLayout despite its name.
     */
    public static void setAttributeBackground(LinearLayout editText) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mDarkGray));
        gradientDrawable.setCornerRadius(10);
        editText.setBackground(gradientDrawable);
    }

    /**
     * Radius 60 becomes fully round ends on any view up to 120 px tall, because of the half-side
     * clamp.
     */
    public static void setCartButtonBackgroundnew(LinearLayout mBtn) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mThemeColor1));
        gradientDrawable.setCornerRadius(60);
        mBtn.setBackground(gradientDrawable);
        mBtn.setPadding(10, 10, 5, 10);

    }

    /**
     * Pairs run top-left, top-right, bottom-right, bottom-left. Every corner is rounded at 100 px
     * except bottom-right, which is square. The fill is mThemeColor.
     */
    public static void setLeftCornerButton(LinearLayout mBtn) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mThemeColor));
        // Each 100 px radius is clamped by GradientDrawable to half the view's shorter side, so on
        // an 80 px tall view the rounded corners become 40 px.
        gradientDrawable.setCornerRadii(new float[]{100, 100, 100,100, 0, 0, 100,100});
        mBtn.setBackground(gradientDrawable);

    }

    /**
     * White fill with a 2 px mDarkGray border; no radius is set, so corners are square.
     */
    public static void setSellerBackground(LinearLayout mBtn) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mWhiteColor));
        gradientDrawable.setStroke(2,Color.parseColor(mDarkGray));
        mBtn.setBackground(gradientDrawable);

    }
    /**
     * Only the top-left corner is square; the other three get 100 px. Unlike setLeftCornerButton,
     * the fill is mThemeColor1, not mThemeColor.
     */
    public static void setRightCornerButton(LinearLayout mBtn) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mThemeColor1));
        gradientDrawable.setCornerRadii(new float[]{0, 0, 100,100, 100, 100, 100,100});
        mBtn.setBackground(gradientDrawable);
    }

    /**
     * setTextSize(float) uses scaled-pixel units, so 18 follows the user's font-size setting.
     */
    public static void setDropDownItems(TextView view, Typeface mTypeface) {
        view.setTextSize(18);
        view.setTextColor(Color.parseColor(mBlackColor));
        view.setTypeface(mTypeface);
    }

    /**
     * Same size and typeface as setDropDownItems, with the lighter mGrayColor text.
     */
    public static void setSpinnerhintColor(TextView view, Typeface mTypeface) {
        view.setTextSize(18);
        view.setTypeface(mTypeface);
        view.setTextColor(Color.parseColor(mGrayColor));
    }

    /**
     * The four-argument setStroke draws a dashed border: 2 px wide, 15 px dashes, 10 px gaps. The
     * 2 px padding equals the stroke width, keeping the view's content from sitting on the border.
     */
    public static void setLayoutBoarder(View linearLayout) {
        linearLayout.setPadding(2,2,2,2);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(10);
        gradientDrawable.setStroke(2, Color.parseColor(mGrayColor),15,10);
        linearLayout.setBackground(gradientDrawable);
    }
    /**
     * White fill with a solid 2 px mGrayColor border and radius 12.
     */
    public static void setLayoutPlanBoarder(View linearLayout) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mWhiteColor));
        gradientDrawable.setCornerRadius(12);
        gradientDrawable.setStroke(2, Color.parseColor(mGrayColor));
        linearLayout.setBackground(gradientDrawable);
    }

    /**
     * Fill is the caller's colour string with radius 12; no stroke.
     */
    public static void setLayoutBackground(View linearLayout, String colour) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(colour));
        gradientDrawable.setCornerRadius(12);
        linearLayout.setBackground(gradientDrawable);
    }
    /**
     * Text, typeface and text color come first; then a rectangle with separate fill and 2 px
     * border colors and radius 10 becomes the background.
     */
    public static void setLayoutBorderBackground(PlaceholderTextView textView, String ButtonMessage, String bgColor, String TextColor, String borderColor, Typeface typeface) {
        textView.setTextColor(Color.parseColor(TextColor));
        textView.setTypeface(typeface);
        textView.setText(ButtonMessage);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(bgColor));
        gradientDrawable.setStroke(2, Color.parseColor(borderColor));
        gradientDrawable.setCornerRadius(10);
        textView.setBackground(gradientDrawable);
    }

    /**
     * Draws a white fill with a 2 px mLGrayColor border and radius 12.
     */
    public static void setLayoutChildBackground(View linearLayout, String colour) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mWhiteColor));
        gradientDrawable.setStroke(2, Color.parseColor(mLGrayColor));
        gradientDrawable.setCornerRadius(12);
        linearLayout.setBackground(gradientDrawable);
    }

    /**
     * White fill with a 2 px border in pickColor and radius 40, clamped on views shorter than 80
     * px.
     */
    public static void setLayoutColorBoarder(View linearLayout, String pickColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mWhiteColor));
        gradientDrawable.setStroke(2, Color.parseColor(pickColor));
        gradientDrawable.setCornerRadius(40);
        linearLayout.setBackground(gradientDrawable);
    }

    /**
     * White fill with every corner rounded at 100 px except the top-right, which is square; no
     * border.
     */
    public static void setLayoutColorBoarderOnside(View linearLayout) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mWhiteColor));
        gradientDrawable.setCornerRadii(new float[]{100, 100, 0,0, 100, 100, 100,100});
        linearLayout.setBackground(gradientDrawable);
    }

    /**
     * true gives a bordered look: white fill, 2 px mGrayColor border, mDKGrayColor text. false
     * gives a solid mThemeColor fill with white text and no border. Both use radius 15.
     */
    public static void setContactUsBoarder(PlaceholderTextView textView, boolean isBorderColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (isBorderColor) {
            gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.parseColor(mWhiteColor));
            gradientDrawable.setStroke(2, Color.parseColor(mGrayColor));
            gradientDrawable.setCornerRadius(15);
            textView.setTextColor(Color.parseColor(mDKGrayColor));
        } else {
            gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.parseColor(mThemeColor));
            gradientDrawable.setCornerRadius(15);
            textView.setTextColor(Color.parseColor(mWhiteColor));
        }
        textView.setBackground(gradientDrawable);
    }

    /**
     * The mCartRedColor parameter shadows the static field, so text and border use the caller's
     * color. Only a 2 px stroke and radius 20 are set; text is assigned last.
     */
    public static void setLogoutRoundCorner(PlaceholderTextView textView, String ButtonMessage, String mCartRedColor, Typeface typeface) {
        textView.setTextColor(Color.parseColor(mCartRedColor));
        textView.setTypeface(typeface);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        gradientDrawable.setStroke(2, Color.parseColor(mCartRedColor));
        gradientDrawable.setCornerRadius(20);
        textView.setBackground(gradientDrawable);
        textView.setText(ButtonMessage);
    }

    /**
     * Three parameters shadow static fields: mThemeColor sets the text color, mNormalGray the 2 px
     * border and mThemeColor1 the fill. None of the saved theme values is read. Radius 80 is
     * clamped to half the shorter side, and padding of 40 px is forced on every edge.
     */
    public static void setRoundCorner(PlaceholderTextView txtBuy, String getButtonName, String mThemeColor, String mNormalGray, String mThemeColor1,Typeface typeface) {
        txtBuy.setTextColor(Color.parseColor(mThemeColor));
        txtBuy.setTypeface(typeface);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        gradientDrawable.setStroke(2,Color.parseColor(mNormalGray));
        gradientDrawable.setCornerRadius(80);
        gradientDrawable.setColor(Color.parseColor(mThemeColor1));
        txtBuy.setBackground(gradientDrawable);
        txtBuy.setPadding(40,40,40,40);
        txtBuy.setText(getButtonName);
    }

    /**
     * 3 px stroke in the TIntColor string with radius 15; no fill color is set.
     */
    public static void setStrokeBackground(LinearLayout mstroke, String TIntColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        gradientDrawable.setStroke(3, Color.parseColor(TIntColor));
        gradientDrawable.setCornerRadius(15);
        mstroke.setBackground(gradientDrawable);
    }
    /**
     * 3 px mNormalGray stroke with no radius, so corners are square; the text uses the same gray.
     */
    public static void setRectangleStrokeBackground(EditText mEditText) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        gradientDrawable.setStroke(3, Color.parseColor(mNormalGray));
        mEditText.setBackground(gradientDrawable);
        mEditText.setTextColor(Color.parseColor(mNormalGray));
    }

    /**
     * One color, idColor, drives the title text, the icon tint (via customDrawable with resource
     * id blue_settings) and the indicator view's flat background, so all three change together.
     */
    public static void setSideNavigationLine(Context mContext, PlaceholderTextView titleText, ImageView icon, View view, int blue_settings, String idColor, Typeface mTypeface) {
        titleText.setTextColor(Color.parseColor(idColor));
        titleText.setTypeface(mTypeface);
        icon.setImageDrawable(CustomBackground.customDrawable(mContext, blue_settings, idColor));
        view.setBackgroundColor(Color.parseColor(idColor));
    }

    /**
     * Shows footerIcon as the view's text in the given typeface, colored with the fixed
     * mFooterIcon.
     */
    public static void setFooterIcons(PlaceholderTextView iconView, String footerIcon,Typeface mTypeface) {
        iconView.setTypeface(mTypeface);
        iconView.setText(footerIcon);
        iconView.setTextColor(Color.parseColor(mFooterIcon));
    }

    /**
     * Unselected tab text uses mNavHeaderTextColor; the selected tab's text and its indicator use
     * mNavHeaderSelectedColor.
     */
    public static void setTablayoutProperties(Context mContext, TabLayout tabLayout) {
        tabLayout.setBackgroundColor(Color.parseColor(mNavHeaderColor));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(mNavHeaderSelectedColor));
        // Converts 1.5 dp to pixels and truncates: density 2.0 gives 3 px, density 2.75 gives
        // 4.125, which becomes 4 px.
        tabLayout.setSelectedTabIndicatorHeight((int) (1.5 * mContext.getResources().getDisplayMetrics().density));
        tabLayout.setTabTextColors(Color.parseColor(mNavHeaderTextColor), Color.parseColor(mNavHeaderSelectedColor));
    }
    /**
     * Same as setTablayoutProperties, except that the indicator and selected-tab text use
     * mProductDetailSliderColor.
     */
    public static void setTablayoutProperties1(Context mContext, TabLayout tabLayout) {
        tabLayout.setBackgroundColor(Color.parseColor(mNavHeaderColor));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(mProductDetailSliderColor));
        tabLayout.setSelectedTabIndicatorHeight((int) (1.5 * mContext.getResources().getDisplayMetrics().density));
        tabLayout.setTabTextColors(Color.parseColor(mNavHeaderTextColor), Color.parseColor(mProductDetailSliderColor));
    }

    /**
     * White fill, radius 5, and a 4 px border in idColor, the thickest stroke among these helpers.
     */
    public static void setScrollImageBorder(View LayoutScroll, String idColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(5);
        gradientDrawable.setStroke(4, Color.parseColor(idColor));
        LayoutScroll.setBackground(gradientDrawable);
    }

    /**
     * Same checked/unchecked tint logic as setCheckBoxColor, with the darker mDKGrayColor for
     * unchecked state and for the label.
     */
    public static void setRadioButtonColorNew(AppCompatRadioButton buttonAll, String ButtonName, Typeface mTypeface) {
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.parseColor(mDKGrayColor),
                        Color.parseColor(mThemeColor1)
                }
        );

        buttonAll.setText(ButtonName);
        buttonAll.setTextColor(Color.parseColor(mDKGrayColor));
        buttonAll.setTypeface(mTypeface);
        buttonAll.setSupportButtonTintList(colorStateList); //set the color tint list

    }

    /**
     * The lists key on state_activated, which View.setActivated controls, not on the checked state
     * toggled by tapping. isSwitchOn is a Boolean object, so passing null throws
     * NullPointerException when the if unboxes it.
     */
    public static void setSwitchCompatProperties(SwitchCompat switchCompat, Boolean isSwitchOn) {
        // translucent red used for the activated track
        int thumbOffColor = Color.argb(77, Color.red(Color.RED), Color.green(Color.RED), Color.blue(Color.RED));
        int thumbOnColor = Color.WHITE;
        // The thumb gets the same list in both branches: red when activated, white otherwise. Only
        // the non-activated track color depends on isSwitchOn.
        if (isSwitchOn) {
            // The empty int[0] state set matches any state, so it must stay last; placed first, it
            // would hide the activated entry.
            DrawableCompat.setTintList(switchCompat.getThumbDrawable(), new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_activated},
                            new int[0]
                    },
                    new int[]{
                            Color.RED,
                            thumbOnColor
                    })
            );

            // default track takes the theme color
            DrawableCompat.setTintList(switchCompat.getTrackDrawable(), new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_activated},
                            new int[0]
                    },
                    new int[]{
                            thumbOffColor,
                            Color.parseColor(mThemeColor)
                    })
            );
        } else {
            // Off-branch: the thumb colors match the on-branch, and the track below differs only
            // in its fallback, Color.LTGRAY instead of mThemeColor.
            DrawableCompat.setTintList(switchCompat.getThumbDrawable(), new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_activated},
                            new int[0]
                    },
                    new int[]{
                            Color.RED,
                            Color.WHITE
                    })
            );
            // default track is light gray
            DrawableCompat.setTintList(switchCompat.getTrackDrawable(), new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_activated},
                            new int[0]
                    },
                    new int[]{
                            thumbOffColor,
                            Color.LTGRAY
                    })
            );
        }
    }

    /**
     * White oval behind the image; its bounds follow the ImageView, so a non-square view gets an
     * ellipse.
     */
    public static void setmContactUsIconBgColor(ImageView mContactUsImage) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.parseColor(mWhiteColor));
        mContactUsImage.setBackground(gradientDrawable);
    }

    /**
     * Solid mCartRedColor oval with no text settings, for any View.
     */
    public static void setCartCircle(View cartLargeTxt_tv) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.parseColor(mCartRedColor));
        cartLargeTxt_tv.setBackground(gradientDrawable);
    }


    /**
     * mThemeColor1 oval with white text and the given typeface.
     */
    public static void setDiscountCircle(PlaceholderTextView discount_txt, Typeface typeface) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.parseColor(mThemeColor1));
        discount_txt.setBackground(gradientDrawable);
        discount_txt.setTextColor(Color.parseColor(mWhiteColor));
        discount_txt.setTypeface(typeface);
    }

    /**
     * White fill, 3 px mThemeColor1 border, radius 12. setBackgroundTextBoarder1 uses the same
     * colors with radius 30.
     */
    public static void setBackgroundRedWhiteCombination(View headerButton) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(3, Color.parseColor(mThemeColor1));
        gradientDrawable.setCornerRadius(12);
        headerButton.setBackground(gradientDrawable);

    }

    /**
     * Returns a new drawable on each call rather than installing it, so each page-indicator dot
     * can get its own instance. It pairs with setIndicatorUnSelectedCircle: a filled mThemeColor
     * circle here versus a white circle with a 1 px mThemeColor ring there.
     */
    public static GradientDrawable setIndicatorSelectedCircle() {
        GradientDrawable gradientDrawableOfSelectedPage = new GradientDrawable();
        gradientDrawableOfSelectedPage.setShape(GradientDrawable.OVAL);
        gradientDrawableOfSelectedPage.setColor(Color.parseColor(mThemeColor));
        return gradientDrawableOfSelectedPage;
    }


    /**
     * The unselected dot keeps the selected dot's color only as its 1 px ring, so both states read
     * as the same theme.
     */
    public static GradientDrawable setIndicatorUnSelectedCircle() {
        GradientDrawable gradientDrawableOfUnSelectedPage = new GradientDrawable();
        gradientDrawableOfUnSelectedPage.setShape(GradientDrawable.OVAL);
        gradientDrawableOfUnSelectedPage.setColor(Color.parseColor(mWhiteColor));
        gradientDrawableOfUnSelectedPage.setStroke(1, Color.parseColor(mThemeColor));
        return gradientDrawableOfUnSelectedPage;
    }

    /**
     * White fill with a 3 px mThemeColor1 border and a larger radius of 30.
     */
    public static void setBackgroundTextBoarder1(View searchButtonBackground) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(3, Color.parseColor(mThemeColor1));
        gradientDrawable.setCornerRadius(30);
        searchButtonBackground.setBackground(gradientDrawable);
    }

    /**
     * Fill and stroke are both mThemeColor1, so the shape looks solid while keeping the same 3 px
     * outline geometry as the bordered variants.
     */
    public static void setBackgroundTextBoarder(View searchLayout) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(mThemeColor1));
        gradientDrawable.setStroke(3, Color.parseColor(mThemeColor1));
        gradientDrawable.setCornerRadius(12);
        searchLayout.setBackground(gradientDrawable);
    }
    /**
     * Like setRectangleStrokeBackground but with radius 12; no fill color is set, and the text
     * turns mNormalGray.
     */
    public static void setCustomEditBackground(EditText editText) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(3, Color.parseColor(mNormalGray));
        gradientDrawable.setCornerRadius(12);
        editText.setBackground(gradientDrawable);
        editText.setTextColor(Color.parseColor(mNormalGray));
    }

    /**
     * Transparent fill with a 1 px border in the caller's blackColor string and radius 20.
     */
    public static void setBackgroundText(View clearCart_tv, String blackColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setStroke(1, Color.parseColor(blackColor));
        gradientDrawable.setCornerRadius(20);
        clearCart_tv.setBackground(gradientDrawable);
    }

    public static void setBackgroundTextColor(View clearCart_tv, String blackColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setStroke(1, Color.parseColor(blackColor));
        gradientDrawable.setCornerRadius(20);
        clearCart_tv.setBackground(gradientDrawable);
        clearCart_tv.setBackgroundColor(Color.parseColor(mWhiteColor));
    }
}
