package com.galvitor.eliteonestore.model.cartModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Image block of a cart or order line: the line's sku and its media gallery entries. The list
 * starts empty, so callers can check its size without a null check.
 */
public class ImageModel {

    @SerializedName("sku")
    @Expose
    private String sku;

    /**
     * A JSON null for this key makes Gson set the field to null; the empty default holds only when
     * the key is absent.
     */
    @SerializedName("media_gallery_entries")
    @Expose
    private List<CartCustomImageModel> mediaGalleyEntries = new ArrayList<CartCustomImageModel>();

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public List<CartCustomImageModel> getMediaGalleyEntries() {
        return mediaGalleyEntries;
    }

    /**
     * Passing null here brings back the null case that the default list avoids.
     */
    public void setMediaGalleyEntries(List<CartCustomImageModel> mediaGalleyEntries) {
        this.mediaGalleyEntries = mediaGalleyEntries;
    }
}
