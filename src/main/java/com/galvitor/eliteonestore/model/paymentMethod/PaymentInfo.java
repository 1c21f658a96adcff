package com.galvitor.eliteonestore.model.paymentMethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payment details of the cart as bound by Gson: the methods on offer and the totals.
 */
public class PaymentInfo {

    /**
     * Null, not empty, when payment_methods is absent; check before listing.
     */
    @SerializedName("payment_methods")
    @Expose
    private List<PaymentMethod> paymentMethods = null;
    /**
     * Null when the reply has no totals.
     */
    @SerializedName("totals")
    @Expose
    private Totals totals;

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public Totals getTotals() {
        return totals;
    }
}
