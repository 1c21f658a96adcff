/*
 * Stand-in for the library com.mzelzoghbi:zgallery (ZGallery). It is not served by any package
 * registry reachable here, so this builder and ZGalleryActivity replace the part the app uses:
 * a full-screen gallery of image URLs with a colored title bar. Colors are color strings such as
 * "#3a8aaf", as the app passes them.
 */
package com.mzelzoghbi.zgallery;

import android.app.Activity;
import android.content.Intent;

import com.mzelzoghbi.zgallery.entities.ZColor;

import java.util.ArrayList;

public class ZGallery {

    static final String EXTRA_IMAGES = "zgallery_images";
    static final String EXTRA_TITLE = "zgallery_title";
    static final String EXTRA_TOOLBAR_COLOR = "zgallery_toolbar_color";
    static final String EXTRA_TITLE_COLOR = "zgallery_title_color";
    static final String EXTRA_ICON_COLOR = "zgallery_icon_color";
    static final String EXTRA_BACKGROUND = "zgallery_background";

    private final Activity mActivity;
    private final ArrayList<String> mImages;
    private String mTitle;
    private String mToolbarColor = "#000000";
    private String mTitleColor = "#ffffff";
    private String mIconColor = "#ffffff";
    private ZColor mBackgroundColor = ZColor.BLACK;

    private ZGallery(Activity activity, ArrayList<String> images) {
        this.mActivity = activity;
        this.mImages = images;
    }

    public static ZGallery with(Activity activity, ArrayList<String> images) {
        return new ZGallery(activity, images);
    }

    public ZGallery setToolbarTitleColor(String color) {
        this.mTitleColor = color;
        return this;
    }

    public ZGallery setGalleryBackgroundColor(ZColor color) {
        this.mBackgroundColor = color;
        return this;
    }

    public ZGallery setToolbarColorResId(String color) {
        this.mToolbarColor = color;
        return this;
    }

    public ZGallery setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public ZGallery setToolbarIconColor(String color) {
        this.mIconColor = color;
        return this;
    }

    /**
     * Opens ZGalleryActivity with the images and settings given so far.
     */
    public void show() {
        Intent intent = new Intent(mActivity, ZGalleryActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGES, mImages);
        intent.putExtra(EXTRA_TITLE, mTitle);
        intent.putExtra(EXTRA_TOOLBAR_COLOR, mToolbarColor);
        intent.putExtra(EXTRA_TITLE_COLOR, mTitleColor);
        intent.putExtra(EXTRA_ICON_COLOR, mIconColor);
        intent.putExtra(EXTRA_BACKGROUND, mBackgroundColor);
        mActivity.startActivity(intent);
    }
}
