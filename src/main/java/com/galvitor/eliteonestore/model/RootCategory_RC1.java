package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the category tree for single-level stores: its children are read straight as
 * second-level nodes.
 */
public class RootCategory_RC1 {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Same key as RootCategory_RC but bound to RC_ChildData3; null when children_data is absent.
     */
    @SerializedName("children_data")
    @Expose
    private List<RC_ChildData3> childrenData;

    public Integer getId() {
        return id;
    }

    public List<RC_ChildData3> getChildrenData() {
        return childrenData;
    }
}
