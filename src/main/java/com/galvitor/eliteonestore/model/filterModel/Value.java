package com.galvitor.eliteonestore.model.filterModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One choosable value of a filter attribute. label is shown, value is sent in the filter, count is
 * how many products have it. mName holds the attribute it belongs to and mChecked whether it is
 * currently selected; neither comes from the server.
 */
public class Value {

    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("value")
    @Expose
    private String value;
    /**
     * The count arrives as text, such as "42"; parse it before comparing or adding counts.
     */
    @SerializedName("count")
    @Expose
    private String count;

    private String mName;
    /**
     * Starts false; callers set it to mark the value as picked.
     */
    private boolean mChecked;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public boolean ismChecked() {
        return mChecked;
    }

    public void setmChecked(boolean mChecked) {
        this.mChecked = mChecked;
    }
}
