/*
 * Gson binds each field from the snake_case key of one estimate entry. There are no setters, so
 * values change only by parsing again. Every field is a String, so a missing key leaves it null
 * rather than empty.
 */
package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A shipping method estimated for the cart (Magento's shape). A method with an error message
 * cannot be chosen.
 */
public class ShippingMethod {

    @SerializedName("carrier_code")
    @Expose
    private String carrierCode;
    @SerializedName("method_code")
    @Expose
    private String methodCode;
    @SerializedName("carrier_title")
    @Expose
    private String carrierTitle;
    @SerializedName("method_title")
    @Expose
    private String methodTitle;
    /**
     * Gson leaves this null when the key is missing or sent as null.
     */
    @SerializedName("error_message")
    @Expose
    private String errorMessage;

    public String getCarrierCode() {
        return carrierCode;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public String getCarrierTitle() {
        return carrierTitle;
    }

    public String getMethodTitle() {
        return methodTitle;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
