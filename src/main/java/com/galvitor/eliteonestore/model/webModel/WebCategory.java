/*
 * Gson model of a category: its id, name, and category and product counts are read from the JSON,
 * plus a slotPosition string that callers set.
 */
package com.galvitor.eliteonestore.model.webModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebCategory {

    @SerializedName("id_category")
    @Expose
    private String categoryId;
    /**
     * The counts are kept as strings, so code that sorts or adds them must parse them first. A
     * missing key leaves the field null rather than zero.
     */
    @SerializedName("category_count")
    @Expose
    private String categoryCount;
    @SerializedName("product_count")
    @Expose
    private String productCount;
    /**
     * Reads the JSON key name into categoryName. The field can be renamed without changing which
     * key is read, but the annotation value must match the payload.
     */
    @SerializedName("name")
    @Expose
    private String categoryName;

    private String slotPosition;

    public String getSlotPosition() {
        return slotPosition;
    }

    public void setSlotPosition(String slotPosition) {
        this.slotPosition = slotPosition;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getCategoryCount() {
        return categoryCount;
    }

    public void setCategoryCount(String categoryCount) {
        this.categoryCount = categoryCount;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
