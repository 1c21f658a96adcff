package com.galvitor.eliteonestore.model.webModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One image of a home page banner slot, with its caption block and the link it opens.
 */
public class ImageList {

    /**
     * Two sizes of the same image; either is null when the server leaves its key out.
     */
    @SerializedName("medium_image_url")
    @Expose
    private String mediumImageUrl;
    @SerializedName("big_image_url")
    @Expose
    private String bigImageUrl;
    @SerializedName("title")
    @Expose
    private Title title;
    /**
     * Null when the image carries no "link" object.
     */
    @SerializedName("link")
    @Expose
    private Link link;

    public String getMediumImageUrl() {
        return mediumImageUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public Title getTitle() {
        return title;
    }

    public Link getLink() {
        return link;
    }
}
