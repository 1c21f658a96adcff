package com.galvitor.eliteonestore.model.webModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The product a home page link points at; the id arrives as a string.
 */
public class WebProduct {

    /**
     * A string, so compare it as text or parse it before any numeric use.
     */
    @SerializedName("id_product")
    @Expose
    private String idProduct;
    /**
     * setRedirectLink opens a product only when this is non-blank.
     */
    @SerializedName("sku")
    @Expose
    private String sku;
    @SerializedName("name")
    @Expose
    private String name;

    public String getIdProduct() {
        return idProduct;
    }

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }
}
