package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the category tree (Magento's category reply), read with the nested levels under it;
 * the screens list its children_data.
 */
public class RootCategory_RC {

    /**
     * Boxed, so it stays null when the reply carries no id.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * No initializer, so this is null, not an empty list, when children_data is absent.
     */
    @SerializedName("children_data")
    @Expose
    private List<RC_ChildData2> childrenData;

    public Integer getId() {
        return id;
    }

    public List<RC_ChildData2> getChildrenData() {
        return childrenData;
    }
}
