/*
 * Stand-in for the library com.mzelzoghbi:zgallery (ZGallery). It is not served by any package
 * registry reachable here, so ZGallery, ZGalleryActivity and this enum replace the part the app
 * uses. ZColor is the gallery background color.
 */
package com.mzelzoghbi.zgallery.entities;

import android.graphics.Color;

public enum ZColor {
    BLACK(Color.BLACK),
    WHITE(Color.WHITE);

    private final int mColor;

    ZColor(int color) {
        this.mColor = color;
    }

    public int getColor() {
        return mColor;
    }
}
