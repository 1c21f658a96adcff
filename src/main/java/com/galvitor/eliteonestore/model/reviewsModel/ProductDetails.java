package com.galvitor.eliteonestore.model.reviewsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reads productSKU, productimg and productName by these exact key names; the casing must
 * match the JSON.
 */
public class ProductDetails {

    @SerializedName("productSKU")
    @Expose
    private String productSKU;
    @SerializedName("productimg")
    @Expose
    private String productimg;
    @SerializedName("productName")
    @Expose
    private String productName;

    public String getProductSKU() {
        return productSKU;
    }

    public void setProductSKU(String productSKU) {
        this.productSKU = productSKU;
    }

    public String getProductimg() {
        return productimg;
    }

    public void setProductimg(String productimg) {
        this.productimg = productimg;
    }

    public String getProductName() {
        return productName;
    }

}
