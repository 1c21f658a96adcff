package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Third level of the category tree; passed on as an intent extra like RC_ChildData3.
 * Category node in Magento's shape plus the store's icon path; is_active is a number and the
 * screens list only nodes above zero.
 */
public class RC_ChildData4 implements Serializable {

    /**
     * RC_ChildData5 nodes go along in the extra, so a field in them that is not Serializable
     * breaks passing this one.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null when is_active is missing; comparing it with zero unboxes it and would throw.
     */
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
    private List<RC_ChildData5> childrenData;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public String getIcon() {
        return icon;
    }

    public List<RC_ChildData5> getChildrenData() {
        return childrenData;
    }
}
