package com.galvitor.eliteonestore.model.paymentMethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A payment method offered for the cart: code is what the order is placed with, title is shown.
 */
public class PaymentMethod {

    /**
     * Null when absent; send back the exact string from the reply, since the order is placed with
     * it.
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("title")
    @Expose
    private String title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
