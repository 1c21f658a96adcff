package com.galvitor.eliteonestore.model.productModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Stock item of a product as bound by Gson from stock_item; stockQty and stockStatus are copied
 * in afterwards from the top level of the stock status reply.
 */
public class ProductStockitems {

    /**
     * Read from stock_item, so it may differ from stockQty, which is copied from the reply's top
     * level.
     */
    @Expose
    @SerializedName("qty")
    private double qty;

    /**
     * Boxed, so a reply without is_in_stock reads null rather than false.
     */
    @Expose
    @SerializedName("is_in_stock")
    private Boolean isInStock;

    private double stockQty;

    private int stockStatus;

    public double getQty() {
        return qty;
    }

    /**
     * May return null, and unboxing it into a boolean then throws NullPointerException.
     */
    public Boolean getIsInStock() {
        return isInStock;
    }

    public void setStockQty(double stockQty) {
        this.stockQty = stockQty;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }
}
