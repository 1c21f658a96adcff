package com.galvitor.eliteonestore.model.productModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One attribute code and its value. For a child of a configurable product the value is the label
 * of the option it stands for, which is what the chosen options are matched against.
 */
public class CustomAttribute {

    @Expose
    @SerializedName("attribute_code")
    private String attributeCode;

    @Expose
    @SerializedName("value")
    private String value;

    public String getAttributeCode() {
        return attributeCode;
    }

    public void setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
