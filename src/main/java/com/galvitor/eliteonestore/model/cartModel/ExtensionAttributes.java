/*
 * Wraps the "tax_grandtotal_details" JSON array as untyped objects. Gson turns each element into a
 * map, list, Double, String or Boolean, and the list stays null when the key is absent.
 */
package com.galvitor.eliteonestore.model.cartModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExtensionAttributes {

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
