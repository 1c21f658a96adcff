/*
 * Gson model that reads the JSON array tax_grandtotal_details into a list of untyped objects.
 */
package com.galvitor.eliteonestore.model.paymentMethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExtensionAttributes {

    /**
     * Explicitly null, so the getter returns null when the key is absent from the JSON.
     */
    @SerializedName("tax_grandtotal_details")
    @Expose
    private List<Object> taxGrandtotalDetails = null;

    public List<Object> getTaxGrandtotalDetails() {
        return taxGrandtotalDetails;
    }

    public void setTaxGrandtotalDetails(List<Object> taxGrandtotalDetails) {
        this.taxGrandtotalDetails = taxGrandtotalDetails;
    }

}
