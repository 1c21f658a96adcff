package com.galvitor.eliteonestore.model.cartModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of the cart totals (subtotal, shipping, tax, discount, rewards...), told apart by its
 * code. The value reads 0.0 when the key is absent or null.
 */
public class TotalSegment {

    /**
     * The code string is the only way to tell segments apart; it is null when the key is absent.
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("value")
    @Expose
    private double value;
    @SerializedName("extension_attributes")
    @Expose
    private ExtensionAttributes extensionAttributes;

    public String getCode() {
        return code;
    }

    public double getValue() {
        return value;
    }
}
