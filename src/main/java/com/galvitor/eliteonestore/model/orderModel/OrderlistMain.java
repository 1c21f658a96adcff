/*
 * Holds one order as a plain bean with no serialization annotations: an order id, a string incId,
 * a double amount with a separate currency-code string, status, state and placed strings, three
 * int fields, two boolean flags and the list of its line items. Every field is read and written
 * only through its getter and setter, and no method checks or converts a value.
 */
package com.galvitor.eliteonestore.model.orderModel;

import java.util.ArrayList;
import java.util.List;

public class OrderlistMain {
    /**
     * Starts as an empty ArrayList, so getOrderlistItems returns an empty list rather than null
     * until setOrderlistItems replaces it. The setter stores the given list itself, so later
     * changes to that list show through the getter.
     */
    private List<OrderlistItems> orderlistItems = new ArrayList<OrderlistItems>();
    private int orderId;
    /**
     * These are kept as int, not boolean, so they hold any int value the caller sets; the class
     * does not limit them to 0 or 1.
     */
    private  int canCancel,canMakePayment,virtualProduct;
    private double orderAmount;
    private String orderStatus,orderPlaced,orderState,orderCurrencyCode;
    private boolean orderReturn, paynow;
    private String incId;

    public boolean isPaynow() {
        return paynow;
    }

    public void setPaynow(boolean paynow) {
        this.paynow = paynow;
    }

    public String getIncId() {
        return incId;
    }

    public void setIncId(String incId) {
        this.incId = incId;
    }

    public List<OrderlistItems> getOrderlistItems() {
        return orderlistItems;
    }

    public void setOrderlistItems(List<OrderlistItems> orderlistItems) {
        this.orderlistItems = orderlistItems;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderPlaced() {
        return orderPlaced;
    }

    public void setOrderPlaced(String orderPlaced) {
        this.orderPlaced = orderPlaced;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderCurrencyCode() {
        return orderCurrencyCode;
    }

    public void setOrderCurrencyCode(String orderCurrencyCode) {
        this.orderCurrencyCode = orderCurrencyCode;
    }

    public int getCanMakePayment() {
        return canMakePayment;
    }

    public void setCanMakePayment(int canMakePayment) {
        this.canMakePayment = canMakePayment;
    }

    public int getCanCancel() {
        return canCancel;
    }

    public void setCanCancel(int canCancel) {
        this.canCancel = canCancel;
    }

    public int getVirtualProduct() {
        return virtualProduct;
    }

    public void setVirtualProduct(int virtualProduct) {
        this.virtualProduct = virtualProduct;
    }

    public boolean isOrderReturn() {
        return orderReturn;
    }

    public void setOrderReturn(boolean orderReturn) {
        this.orderReturn = orderReturn;
    }
}
