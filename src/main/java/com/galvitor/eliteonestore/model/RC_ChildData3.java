package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Second level of the category tree. Serializable because a node is passed to the next screen
 * as an intent extra, with the levels under it.
 * Category node in Magento's shape plus the store's icon path; is_active is a number and the
 * screens list only nodes above zero.
 */
public class RC_ChildData3 implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("is_active")
    @Expose
    private Integer isActive;
    @SerializedName("product_count")
    @Expose
    private Integer productCount;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("children_data")
    @Expose
    private List<RC_ChildData4> childrenData;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<RC_ChildData4> getChildrenData() {
        return childrenData;
    }

    public void setChildrenData(List<RC_ChildData4> childrenData) {
        this.childrenData = childrenData;
    }
}
