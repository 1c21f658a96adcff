/*
 * Carries the details of one order as a plain data holder: totals, tax splits, delivery and pickup
 * data, both addresses, coordinates, and a parallel set of return amounts and items. Every method
 * returns or replaces a single field, with no validation and no derived values, so each total
 * stays exactly what the filling code set. The item and return-item lists start empty rather than
 * null, so callers can iterate them at once. The setters store list and address references without
 * copying them.
 */
package com.galvitor.eliteonestore.model.orderModel;

import java.util.ArrayList;
import java.util.List;

public class OrderDetails {
    private int orderId;
    private String incId;
    private int itemQty;
    /**
     * Money values are doubles, so sums of them can carry binary rounding error. Nothing in this
     * class recomputes totalAmount from subTotal, discount, tax or shipping.
     */
    private double subTotal;
    private double totalAmount;
    private String deliveryDate;
    private String orderDate;
    /**
     * Status, dates and slots are free text with no parsing or format check here, and each is null
     * until set.
     */
    private String orderStatus;
    private double discount;
    private double taxAmount;
    private double shippingAmount;
    private String paymentMethod;
    private String shippingMethod;
    private OrderAddress orderShippingAddress;
    private OrderAddress orderBillingAddress;
    /**
     * Starts as an empty ArrayList, so getOrderlistItems returns a list rather than null until
     * setOrderlistItems is handed null.
     */
    private List<OrderlistItems> orderlistItems = new ArrayList<>();
    private String deliverySlot;
    private boolean paynow;
    private String shippingVariable;
    private String pickupSlot;
    private String pickupDate;
    private String contactLessDelivery;
    /**
     * A reward discount held apart from discount. Neither value is folded into totalAmount here.
     */
    private double rewardDicountAmount;
    /**
     * Earned and spent points are ints, so both read 0 when the data never set them.
     */
    private int earnPoint;
    private int spendPoint;
    /**
     * The field is named isVirtual, but its accessors are isVirtual() and setVirtual(), the
     * JavaBeans form for a boolean property called virtual. It is independent of the int
     * virtualProduct.
     */
    private boolean isVirtual;
    private double walletAmount;
    /**
     * The sgst and cgst amounts, with their shipping counterparts, are separate doubles. No code
     * here adds them up or checks them against taxAmount.
     */
    private double sgstAmount;
    private double cgstAmount;
    private double shippingcgstAmount;
    private double shippingsgstAmount;
    private String orderCurrencyCode;
    /**
     * An int kept apart from the boolean paynow, and neither setter updates the other.
     */
    private int makePayment;
    private String deliveryboy_id;
    private String deliveryboy_name;
    private String contact;
    private String profile;
    /**
     * Coordinates are strings, so callers must parse them before any distance or map use. Each is
     * null when the data left it unset.
     */
    private String live_longitude;
    private String live_latitude;
    private String customer_longitude;
    private String customer_latitude;
    private String store_longitude;
    private String store_latitude;
    /**
     * An int flag that stands beside the boolean isVirtual. Setting one leaves the other
     * unchanged.
     */
    private int virtualProduct;
    private String curbsidePickup;
    /**
     * The return fields sit beside the order amounts rather than replacing them, so totalAmount
     * and subTotal never reflect a return.
     */
    private boolean returnOrder;
    private double returnSubTotal;
    private double returnTotalAmount;
    private double returnTaxAmount;
    private double returnShippingAmount;
    /**
     * Also starts as an empty list, so an order with no returns still yields a non-null list until
     * the setter gets null.
     */
    private List<OrderlistItems> orderReturnlistItems = new ArrayList<>();

    public String getCurbsidePickup() {
        return curbsidePickup;
    }

    public void setCurbsidePickup(String curbsidePickup) {
        this.curbsidePickup = curbsidePickup;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getDeliverySlot() {
        return deliverySlot;
    }

    public void setDeliverySlot(String deliverySlot) {
        this.deliverySlot = deliverySlot;
    }

    public boolean isPaynow() {
        return paynow;
    }

    public void setPaynow(boolean paynow) {
        this.paynow = paynow;
    }

    public String getShippingVariable() {
        return shippingVariable;
    }

    public void setShippingVariable(String shippingVariable) {
        this.shippingVariable = shippingVariable;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getIncId() {
        return incId;
    }

    public void setIncId(String incId) {
        this.incId = incId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getItemQty() {
        return itemQty;
    }

    public void setItemQty(int itemQty) {
        this.itemQty = itemQty;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getShippingAmount() {
        return shippingAmount;
    }

    public void setShippingAmount(double shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    /**
     * Returns the stored address object itself, so changes made through it affect this order.
     */
    public OrderAddress getOrderShippingAddress() {
        return orderShippingAddress;
    }

    public void setOrderShippingAddress(OrderAddress orderShippingAddress) {
        this.orderShippingAddress = orderShippingAddress;
    }

    public OrderAddress getOrderBillingAddress() {
        return orderBillingAddress;
    }

    public void setOrderBillingAddress(OrderAddress orderBillingAddress) {
        this.orderBillingAddress = orderBillingAddress;
    }

    /**
     * Returns the live list, not a copy, so adding to or removing from the result changes this
     * order's items.
     */
    public List<OrderlistItems> getOrderlistItems() {
        return orderlistItems;
    }

    /**
     * Stores the given reference: later changes to the caller's list appear here, and passing null
     * makes the getter return null.
     */
    public void setOrderlistItems(List<OrderlistItems> orderlistItems) {
        this.orderlistItems = orderlistItems;
    }

    public String getPickupSlot() {
        return pickupSlot;
    }

    public void setPickupSlot(String pickupSlot) {
        this.pickupSlot = pickupSlot;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getContactLessDelivery() {
        return contactLessDelivery;
    }

    public void setContactLessDelivery(String contactLessDelivery) {
        this.contactLessDelivery = contactLessDelivery;
    }

    public double getRewardDicountAmount() {
        return rewardDicountAmount;
    }

    public void setRewardDicountAmount(double rewardDicountAmount) {
        this.rewardDicountAmount = rewardDicountAmount;
    }

    public int getEarnPoint() {
        return earnPoint;
    }

    public void setEarnPoint(int earnPoint) {
        this.earnPoint = earnPoint;
    }

    public int getSpendPoint() {
        return spendPoint;
    }

    public void setSpendPoint(int spendPoint) {
        this.spendPoint = spendPoint;
    }

    public double getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(double walletAmount) {
        this.walletAmount = walletAmount;
    }

    public double getSgstAmount() {
        return sgstAmount;
    }

    public void setSgstAmount(double sgstAmount) {
        this.sgstAmount = sgstAmount;
    }

    public double getShippingcgstAmount() {
        return shippingcgstAmount;
    }

    public void setShippingcgstAmount(double shippingcgstAmount) {
        this.shippingcgstAmount = shippingcgstAmount;
    }

    public double getShippingsgstAmount() {
        return shippingsgstAmount;
    }

    public void setShippingsgstAmount(double shippingsgstAmount) {
        this.shippingsgstAmount = shippingsgstAmount;
    }

    public double getCgstAmount() {
        return cgstAmount;
    }

    public void setCgstAmount(double cgstAmount) {
        this.cgstAmount = cgstAmount;
    }

    public String getOrderCurrencyCode() {
        return orderCurrencyCode;
    }

    public void setOrderCurrencyCode(String orderCurrencyCode) {
        this.orderCurrencyCode = orderCurrencyCode;
    }

    public int getMakePayment() {
        return makePayment;
    }

    public void setMakePayment(int makePayment) {
        this.makePayment = makePayment;
    }

    public String getDeliveryboy_id() {
        return deliveryboy_id;
    }

    public void setDeliveryboy_id(String deliveryboy_id) {
        this.deliveryboy_id = deliveryboy_id;
    }

    public String getDeliveryboy_name() {
        return deliveryboy_name;
    }

    public void setDeliveryboy_name(String deliveryboy_name) {
        this.deliveryboy_name = deliveryboy_name;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getLive_latitude() {
        return live_latitude;
    }

    public void setLive_latitude(String live_latitude) {
        this.live_latitude = live_latitude;
    }

    public String getLive_longitude() {
        return live_longitude;
    }

    public void setLive_longitude(String live_longitude) {
        this.live_longitude = live_longitude;
    }

    public String getCustomer_latitude() {
        return customer_latitude;
    }

    public void setCustomer_latitude(String customer_latitude) {
        this.customer_latitude = customer_latitude;
    }

    public String getCustomer_longitude() {
        return customer_longitude;
    }

    public void setCustomer_longitude(String customer_longitude) {
        this.customer_longitude = customer_longitude;
    }

    public String getStore_latitude() {
        return store_latitude;
    }

    public void setStore_latitude(String store_latitude) {
        this.store_latitude = store_latitude;
    }

    public String getStore_longitude() {
        return store_longitude;
    }

    public void setStore_longitude(String store_longitude) {
        this.store_longitude = store_longitude;
    }

    public int getVirtualProduct() {
        return virtualProduct;
    }

    public void setVirtualProduct(int virtualProduct) {
        this.virtualProduct = virtualProduct;
    }

    /**
     * Reads the boolean field isVirtual. Callers that go by bean naming see this as a property
     * called virtual.
     */
    public boolean isVirtual() {
        return isVirtual;
    }

    /**
     * The parameter is named virtual, so the assignment needs no this prefix to reach the
     * isVirtual field.
     */
    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }

    public boolean isReturnOrder() {
        return returnOrder;
    }

    public void setReturnOrder(boolean returnOrder) {
        this.returnOrder = returnOrder;
    }

    public double getReturnSubTotal() {
        return returnSubTotal;
    }

    public void setReturnSubTotal(double returnSubTotal) {
        this.returnSubTotal = returnSubTotal;
    }

    public double getReturnTotalAmount() {
        return returnTotalAmount;
    }

    public void setReturnTotalAmount(double returnTotalAmount) {
        this.returnTotalAmount = returnTotalAmount;
    }

    public double getReturnTaxAmount() {
        return returnTaxAmount;
    }

    public void setReturnTaxAmount(double returnTaxAmount) {
        this.returnTaxAmount = returnTaxAmount;
    }

    public double getReturnShippingAmount() {
        return returnShippingAmount;
    }

    public void setReturnShippingAmount(double returnShippingAmount) {
        this.returnShippingAmount = returnShippingAmount;
    }

    /**
     * Live list, like getOrderlistItems, so edits to the result change the stored return items.
     */
    public List<OrderlistItems> getOrderReturnlistItems() {
        return orderReturnlistItems;
    }

    /**
     * Replaces the reference without copying. A null argument removes the empty-list default that
     * the field starts with.
     */
    public void setOrderReturnlistItems(List<OrderlistItems> orderReturnlistItems) {
        this.orderReturnlistItems = orderReturnlistItems;
    }
}
