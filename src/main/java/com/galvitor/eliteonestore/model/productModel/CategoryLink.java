package com.galvitor.eliteonestore.model.productModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category the product is assigned to, with its position in that category.
 */
public class CategoryLink {

    @Expose
    @SerializedName("position")
    private int position;

    @Expose
    @SerializedName("category_id")
    private String categoryId;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
