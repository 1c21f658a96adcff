/*
 * Describes one line of an order, together with the return data for that line: price, seller,
 * options, images, and quantities for ordering, requesting and returning, plus the reason,
 * condition, status and messages of a return. Only field accessors are present, so no quantity,
 * amount or status is derived or checked here. The image list starts empty, while the option and
 * return-condition lists stay null until set. List setters keep the caller's reference.
 */
package com.galvitor.eliteonestore.model.orderModel;

import com.galvitor.eliteonestore.model.cartModel.ImageModel;

import java.util.ArrayList;
import java.util.List;

public class OrderlistItems {

    private String sku;
    /**
     * Price is a double here, while the cart model keeps price as text, so moving values between
     * them needs a conversion.
     */
    private double price;
    private String name;
    private String imageUrl;
    private int id;
    /**
     * Starts as an empty list, so the getter returns a list rather than null until the setter
     * receives null.
     */
    private List<ImageModel> imagelist = new ArrayList<>();
    private String orderCurrencyCode;
    private String sellerName;
    private String sellerId;
    private String maxKg;
    private int virtualProduct;
    private String optionValue;
    /**
     * Null until set, so callers must check for null before iterating.
     */
    private List<String> options;
    /**
     * Also null until set, and the setter keeps the caller's list reference.
     */
    private List<RetrunConditionsParentModel> retrunParentItems;
    /**
     * returnQty, returnRequestQty and itemsQty are three independent doubles. Nothing here keeps a
     * requested return within itemsQty or returnQty.
     */
    private double returnQty;
    /**
     * A primitive boolean, so it reads false unless the setter marked the line.
     */
    private boolean returnOrderItem;
    private String retrunExpiredMessage;
    /**
     * An int held as given. The double quantities are not rounded by it in this class.
     */
    private int qtyDecimal;
    /**
     * The condition and reason ids are ints that read 0 when unset. Their text values are separate
     * fields, and nothing keeps an id and its text in step.
     */
    private int itemConditionId;
    private int returnReasonId;
    private double returnRequestQty;
    /**
     * A double like price, and not derived from price times any quantity here.
     */
    private double returnItemAmount;
    private String returnReasonValue;
    private String itemConditionValue;
    private String retrunItemStatus;
    private String returnRejectMessage;
    private double itemsQty;

    public double getItemsQty() {
        return itemsQty;
    }

    public void setItemsQty(double itemsQty) {
        this.itemsQty = itemsQty;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Returns the live list, so changes to the result change this line's images.
     */
    public List<ImageModel> getImagelist() {
        return imagelist;
    }

    /**
     * Stores the reference without copying, and null here makes getImagelist return null.
     */
    public void setImagelist(List<ImageModel> imagelist) {
        this.imagelist = imagelist;
    }

    public String getOrderCurrencyCode() {
        return orderCurrencyCode;
    }

    public void setOrderCurrencyCode(String orderCurrencyCode) {
        this.orderCurrencyCode = orderCurrencyCode;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getMaxKg() {
        return maxKg;
    }

    public void setMaxKg(String maxKg) {
        this.maxKg = maxKg;
    }

    public int getVirtualProduct() {
        return virtualProduct;
    }

    public void setVirtualProduct(int virtualProduct) {
        this.virtualProduct = virtualProduct;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public List<String> getOptions() {
        return options;
    }

    /**
     * Keeps the caller's list, so later edits to it show through getOptions.
     */
    public void setOptions(List<String> options) {
        this.options = options;
    }

    public List<RetrunConditionsParentModel> getRetrunParentItems() {
        return retrunParentItems;
    }

    /**
     * The reference is kept as is, with no copy and no null check.
     */
    public void setRetrunParentItems(List<RetrunConditionsParentModel> retrunParentItems) {
        this.retrunParentItems = retrunParentItems;
    }

    public double getReturnQty() {
        return returnQty;
    }

    public void setReturnQty(double returnQty) {
        this.returnQty = returnQty;
    }

    public boolean isReturnOrderItem() {
        return returnOrderItem;
    }

    public void setReturnOrderItem(boolean returnOrderItem) {
        this.returnOrderItem = returnOrderItem;
    }

    public String getRetrunExpiredMessage() {
        return retrunExpiredMessage;
    }

    public void setRetrunExpiredMessage(String retrunExpiredMessage) {
        this.retrunExpiredMessage = retrunExpiredMessage;
    }

    public int getQtyDecimal() {
        return qtyDecimal;
    }

    public void setQtyDecimal(int qtyDecimal) {
        this.qtyDecimal = qtyDecimal;
    }

    public int getItemConditionId() {
        return itemConditionId;
    }

    public void setItemConditionId(int itemConditionId) {
        this.itemConditionId = itemConditionId;
    }

    public int getReturnReasonId() {
        return returnReasonId;
    }

    public void setReturnReasonId(int returnReasonId) {
        this.returnReasonId = returnReasonId;
    }

    public double getReturnRequestQty() {
        return returnRequestQty;
    }

    /**
     * Accepts any double, including zero, negative, or more than itemsQty.
     */
    public void setReturnRequestQty(double returnRequestQty) {
        this.returnRequestQty = returnRequestQty;
    }

    public double getReturnItemAmount() {
        return returnItemAmount;
    }

    public void setReturnItemAmount(double returnItemAmount) {
        this.returnItemAmount = returnItemAmount;
    }

    public String getReturnReasonValue() {
        return returnReasonValue;
    }

    public void setReturnReasonValue(String returnReasonValue) {
        this.returnReasonValue = returnReasonValue;
    }

    public String getItemConditionValue() {
        return itemConditionValue;
    }

    public void setItemConditionValue(String itemConditionValue) {
        this.itemConditionValue = itemConditionValue;
    }

    public String getRetrunItemStatus() {
        return retrunItemStatus;
    }

    public void setRetrunItemStatus(String retrunItemStatus) {
        this.retrunItemStatus = retrunItemStatus;
    }

    public String getReturnRejectMessage() {
        return returnRejectMessage;
    }

    public void setReturnRejectMessage(String returnRejectMessage) {
        this.returnRejectMessage = returnRejectMessage;
    }
}
