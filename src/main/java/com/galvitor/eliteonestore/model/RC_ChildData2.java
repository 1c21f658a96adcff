package com.galvitor.eliteonestore.model;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * First level under the root category. It is the parent row of the expandable category list,
 * its children being its children_data; select marks the row the user opened and is not read
 * from the reply.
 * Category node in Magento's shape plus the store's icon path; is_active is a number and the
 * screens list only nodes above zero.
 */
public class RC_ChildData2 implements ParentListItem {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Integer, so null when the key is missing; unboxing it to compare with zero would throw.
     */
    @SerializedName("is_active")
    @Expose
    private Integer isActive;
    /**
     * product_count can be null the same way.
     */
    @SerializedName("product_count")
    @Expose
    private Integer productCount;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * getChildItemList returns this same list; it is null when the reply has no children_data.
     */
    @SerializedName("children_data")
    @Expose
    private List<RC_ChildData3> childrenData;
    /**
     * Starts false, so no row begins opened.
     */
    private boolean select;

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

    public List<RC_ChildData3> getChildrenData() {
        return childrenData;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public List<?> getChildItemList() {
        return childrenData;
    }

    /**
     * Every parent row starts collapsed.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
