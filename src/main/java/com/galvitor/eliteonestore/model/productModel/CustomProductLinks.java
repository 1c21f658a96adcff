package com.galvitor.eliteonestore.model.productModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A related product shipped inside the product detail reply. Gson fills the fields with Expose;
 * the description is set by the product parser from the link's first custom attribute.
 */
public class CustomProductLinks {

    @Expose
    @SerializedName("sku")
    private String sku;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * 0.0 when the key is absent, which cannot be told apart from a real zero price.
     */
    @Expose
    @SerializedName("price")
    private double price;

    /**
     * Null when the link has no gallery key, so check before reading any image.
     */
    @Expose
    @SerializedName("media_gallery_entries")
    private List<MediaGalleryEntry> mediaGalleryEntries = null;

    private String description;

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public List<MediaGalleryEntry> getMediaGalleryEntries() {
        return mediaGalleryEntries;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
