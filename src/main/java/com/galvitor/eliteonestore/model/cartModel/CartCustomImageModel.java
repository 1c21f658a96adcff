package com.galvitor.eliteonestore.model.cartModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One media gallery entry of a cart or order line; file is the path under the media URL.
 */
public class CartCustomImageModel {

    /**
     * Null when the entry has no file key; prefix the media URL before loading it.
     */
    @SerializedName("file")
    @Expose
    private String file;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
