package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A bank offered for FPX payment: label is the name shown, value the bank code sent with the
 * order.
 */
public class BankListModel {

    /**
     * Filled only by Gson; with no setters, a missing key leaves the field null.
     */
    @SerializedName("label")
    @Expose
    private String mLabel;
    @SerializedName("value")
    @Expose
    private String mValue;

    public String getmLabel() {
        return mLabel;
    }

    public String getmValue() {
        return mValue;
    }
}
