package com.galvitor.eliteonestore.model.filterModel;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One filter attribute of a category as bound by Gson, with its values as the child rows of the
 * expandable filter list. is_Visible keeps whether the row is expanded; show_all whether every
 * value is listed instead of the first five.
 */
public class FilterAttribute implements ParentListItem {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("attribute_code")
    @Expose
    private String attribute_code;
    /**
     * Primitive, so false when absent; only the first five values show until it is set.
     */
    @SerializedName("show_all")
    @Expose
    private boolean show_all;
    /**
     * Null when the server sends no values for the attribute.
     */
    @SerializedName("value")
    @Expose
    private List<Value> value = null;

    /**
     * Not from the server; it starts false, so every row starts collapsed.
     */
    private boolean is_Visible;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAttribute_code() {
        return attribute_code;
    }

    public void setAttribute_code(String attribute_code) {
        this.attribute_code = attribute_code;
    }

    public boolean isShow_all() {
        return show_all;
    }

    public void setShow_all(boolean show_all) {
        this.show_all = show_all;
    }

    public List<Value> getValue() {
        return value;
    }

    /**
     * This also replaces the child rows, since getChildItemList returns this same list.
     */
    public void setValue(List<Value> value) {
        this.value = value;
    }

    public boolean isIs_Visible() {
        return is_Visible;
    }

    public void setIs_Visible(boolean is_Visible) {
        this.is_Visible = is_Visible;
    }

    /**
     * The values are the child rows under this attribute.
     */
    @Override
    public List<?> getChildItemList() {
        // Returns null, not an empty list, when no values came, so callers must allow for it.
        return value;
    }

    /**
     * Starts expanded only when the row was left open.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return is_Visible;
    }
}
