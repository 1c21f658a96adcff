/*
 * Holds one label and value pair that Gson reads from the JSON keys label and value.
 */
package com.galvitor.eliteonestore.model.productModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyFeatures {

    /**
     * The field names differ from the JSON keys, so only the SerializedName values must match the
     * payload.
     */
    @Expose
    @SerializedName("label")
    String key_label;

    @Expose
    @SerializedName("value")
    String key_value;

    public String getKey_value() {
        return key_value;
    }

    public void setKey_value(String key_value) {
        this.key_value = key_value;
    }

    public String getKey_label() {
        return key_label;
    }

    public void setKey_label(String key_label) {
        this.key_label = key_label;
    }
}
