package com.galvitor.eliteonestore.model.productModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The value of one of the product's attributes. For a child of a configurable product the value is
 * the label of the option it stands for, which is what the chosen options are matched against.
 */
public class CustomAttribute {

    /**
     * Only value is bound and the attribute code is dropped, so entries cannot be picked out by
     * code.
     */
    @Expose
    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }
}
