package com.galvitor.eliteonestore.model.webModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One language version of a title: code is the language iso code, value the text shown for it.
 */
public class SubTitle {

    /**
     * The language this entry's text belongs to; null when the key is missing.
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("value")
    @Expose
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
