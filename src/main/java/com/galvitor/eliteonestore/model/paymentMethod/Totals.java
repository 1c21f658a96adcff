/*
 * Holds the cart totals of the checkout step as Gson binds them from the reply's snake_case keys;
 * nothing here computes or checks a sum, so each getter returns the amount exactly as the server
 * sent it. The line items and total segments arrive as lists, and a caller must check them for
 * null before iterating.
 */
package com.galvitor.eliteonestore.model.paymentMethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Totals of the cart at checkout as bound by Gson; amounts default to 0.0 when the key is absent.
 */
public class Totals {

    @SerializedName("grand_total")
    @Expose
    private double grandTotal;
    @SerializedName("base_grand_total")
    @Expose
    private double baseGrandTotal;
    @SerializedName("subtotal")
    @Expose
    private double subtotal;
    @SerializedName("discount_amount")
    @Expose
    private double discountAmount;
    @SerializedName("shipping_amount")
    @Expose
    private double shippingAmount;
    @SerializedName("tax_amount")
    @Expose
    private double taxAmount;
    /**
     * Initialised to null, so a missing key leaves null while an empty JSON array gives an empty
     * list.
     */
    @SerializedName("items")
    @Expose
    private List<Item> items = null;
    /**
     * Each segment carries its own code, so one is picked out by that code rather than by its
     * position in the list.
     */
    @SerializedName("total_segments")
    @Expose
    private List<TotalSegment> totalSegments = null;

    public double getGrandTotal() {
        return grandTotal;
    }

    public double getBaseGrandTotal() {
        return baseGrandTotal;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getShippingAmount() {
        return shippingAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public List<Item> getItems() {
        return items;
    }

    public List<TotalSegment> getTotalSegments() {
        return totalSegments;
    }
}
