package com.galvitor.eliteonestore.model.customerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One custom attribute of a customer or address, such as area_id, latitude, longitude or
 * addresscategory; the value is always text.
 */
public class CustomAttributes {

    @SerializedName("attribute_code")
    @Expose
    private String attributeCode;
    /**
     * Numbers such as latitude arrive as text and must be parsed; for example, "12.97" becomes
     * 12.97.
     */
    @SerializedName("value")
    @Expose
    private String value;

    public String getAttributeCode() {
        return attributeCode;
    }

    public String getValue() {
        return value;
    }
}
