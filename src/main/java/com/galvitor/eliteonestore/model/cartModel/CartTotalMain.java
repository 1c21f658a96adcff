/*
 * Holds the cart totals that Gson reads from one JSON response: the CartItem lines, grand total
 * and subtotals, discount, shipping and tax amounts as paired plain and base_ values, two currency
 * codes, the item quantity, total segments and four int flags. Amount fields are primitive doubles
 * that read 0.0 when their key is absent, while both lists start null. Nothing here sums the items
 * or checks the totals against each other. Each getter returns what the JSON held or what a setter
 * last stored.
 */
package com.galvitor.eliteonestore.model.cartModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartTotalMain {

    /**
     * Initialised to null, not an empty list, so a response without "items" leaves getItems()
     * returning null, and iterating over it needs a null check first.
     */
    @SerializedName("items")
    @Expose
    private List<CartItem> items = null;
    /**
     * The totals are doubles, so they can carry binary rounding (0.1 + 0.2 gives
     * 0.30000000000000004), and comparing two totals with == can fail for that reason.
     */
    @SerializedName("grand_total")
    @Expose
    private double grandTotal;
    @SerializedName("base_grand_total")
    @Expose
    private double baseGrandTotal;
    @SerializedName("subtotal")
    @Expose
    private double subtotal;
    @SerializedName("base_subtotal")
    @Expose
    private double baseSubtotal;
    @SerializedName("discount_amount")
    @Expose
    private double discountAmount;
    @SerializedName("base_discount_amount")
    @Expose
    private double baseDiscountAmount;
    @SerializedName("subtotal_with_discount")
    @Expose
    private double subtotalWithDiscount;
    @SerializedName("base_subtotal_with_discount")
    @Expose
    private double baseSubtotalWithDiscount;
    @SerializedName("shipping_amount")
    @Expose
    private double shippingAmount;
    @SerializedName("base_shipping_amount")
    @Expose
    private double baseShippingAmount;
    @SerializedName("shipping_discount_amount")
    @Expose
    private double shippingDiscountAmount;
    @SerializedName("base_shipping_discount_amount")
    @Expose
    private double baseShippingDiscountAmount;
    @SerializedName("tax_amount")
    @Expose
    private double taxAmount;
    @SerializedName("base_tax_amount")
    @Expose
    private double baseTaxAmount;
    /**
     * Object-typed, so Gson stores whatever JSON type arrives (Double, String, list or map), and
     * callers must check the type before casting.
     */
    @SerializedName("weee_tax_applied_amount")
    @Expose
    private Object weeeTaxAppliedAmount;
    @SerializedName("shipping_tax_amount")
    @Expose
    private double shippingTaxAmount;
    @SerializedName("base_shipping_tax_amount")
    @Expose
    private double baseShippingTaxAmount;
    @SerializedName("subtotal_incl_tax")
    @Expose
    private double subtotalInclTax;
    @SerializedName("shipping_incl_tax")
    @Expose
    private double shippingInclTax;
    @SerializedName("base_shipping_incl_tax")
    @Expose
    private double baseShippingInclTax;
    /**
     * Currency codes are kept as raw Strings and are not checked against java.util.Currency.
     */
    @SerializedName("base_currency_code")
    @Expose
    private String baseCurrencyCode;
    @SerializedName("quote_currency_code")
    @Expose
    private String quoteCurrencyCode;
    /**
     * itemsQty is a double, so a fractional total quantity such as 2.5 is kept as is.
     */
    @SerializedName("items_qty")
    @Expose
    private double itemsQty;

    /**
     * Like items, this stays null until the "total_segments" key is read or setTotalSegments is
     * called.
     */
    @SerializedName("total_segments")
    @Expose
    private List<TotalSegment> totalSegments = null;
    private int is_minimum_amount;
    private String minimum_amount_message;
    private int is_reorder;
    private int is_reorder_id;



    public double getGrandTotal() {
        return grandTotal;
    }

    /**
     * Like the other amount setters here, it takes an Integer that widens into the double field.
     * For example, setGrandTotal(250) stores 250.0. A fractional total cannot be passed in, and
     * null throws NullPointerException on unboxing.
     */
    public void setGrandTotal(Integer grandTotal) {
        this.grandTotal = grandTotal;
    }

    public double getBaseGrandTotal() {
        return baseGrandTotal;
    }

    public void setBaseGrandTotal(Integer baseGrandTotal) {
        this.baseGrandTotal = baseGrandTotal;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(Integer subtotal) {
        this.subtotal = subtotal;
    }

    public double getBaseSubtotal() {
        return baseSubtotal;
    }

    public void setBaseSubtotal(Integer baseSubtotal) {
        this.baseSubtotal = baseSubtotal;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Integer discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getBaseDiscountAmount() {
        return baseDiscountAmount;
    }

    public void setBaseDiscountAmount(Integer baseDiscountAmount) {
        this.baseDiscountAmount = baseDiscountAmount;
    }

    public double getSubtotalWithDiscount() {
        return subtotalWithDiscount;
    }

    public void setSubtotalWithDiscount(Integer subtotalWithDiscount) {
        this.subtotalWithDiscount = subtotalWithDiscount;
    }

    public double getBaseSubtotalWithDiscount() {
        return baseSubtotalWithDiscount;
    }

    public void setBaseSubtotalWithDiscount(Integer baseSubtotalWithDiscount) {
        this.baseSubtotalWithDiscount = baseSubtotalWithDiscount;
    }

    public double getShippingAmount() {
        return shippingAmount;
    }

    public void setShippingAmount(Integer shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    public double getBaseShippingAmount() {
        return baseShippingAmount;
    }

    public void setBaseShippingAmount(Integer baseShippingAmount) {
        this.baseShippingAmount = baseShippingAmount;
    }

    public double getShippingDiscountAmount() {
        return shippingDiscountAmount;
    }

    public void setShippingDiscountAmount(Integer shippingDiscountAmount) {
        this.shippingDiscountAmount = shippingDiscountAmount;
    }

    public double getBaseShippingDiscountAmount() {
        return baseShippingDiscountAmount;
    }

    public void setBaseShippingDiscountAmount(Integer baseShippingDiscountAmount) {
        this.baseShippingDiscountAmount = baseShippingDiscountAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Integer taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getBaseTaxAmount() {
        return baseTaxAmount;
    }

    public void setBaseTaxAmount(Integer baseTaxAmount) {
        this.baseTaxAmount = baseTaxAmount;
    }

    public Object getWeeeTaxAppliedAmount() {
        return weeeTaxAppliedAmount;
    }

    public void setWeeeTaxAppliedAmount(Object weeeTaxAppliedAmount) {
        this.weeeTaxAppliedAmount = weeeTaxAppliedAmount;
    }

    public double getShippingTaxAmount() {
        return shippingTaxAmount;
    }

    public void setShippingTaxAmount(Integer shippingTaxAmount) {
        this.shippingTaxAmount = shippingTaxAmount;
    }

    public double getBaseShippingTaxAmount() {
        return baseShippingTaxAmount;
    }

    public void setBaseShippingTaxAmount(Integer baseShippingTaxAmount) {
        this.baseShippingTaxAmount = baseShippingTaxAmount;
    }

    public double getSubtotalInclTax() {
        return subtotalInclTax;
    }

    public void setSubtotalInclTax(Integer subtotalInclTax) {
        this.subtotalInclTax = subtotalInclTax;
    }

    public double getShippingInclTax() {
        return shippingInclTax;
    }

    public void setShippingInclTax(Integer shippingInclTax) {
        this.shippingInclTax = shippingInclTax;
    }

    public double getBaseShippingInclTax() {
        return baseShippingInclTax;
    }

    public void setBaseShippingInclTax(Integer baseShippingInclTax) {
        this.baseShippingInclTax = baseShippingInclTax;
    }

    public String getBaseCurrencyCode() {
        return baseCurrencyCode;
    }

    public void setBaseCurrencyCode(String baseCurrencyCode) {
        this.baseCurrencyCode = baseCurrencyCode;
    }

    public String getQuoteCurrencyCode() {
        return quoteCurrencyCode;
    }

    public void setQuoteCurrencyCode(String quoteCurrencyCode) {
        this.quoteCurrencyCode = quoteCurrencyCode;
    }

    public double getItemsQty() {
        return itemsQty;
    }

    /**
     * setItemsQty takes a primitive double, unlike the Integer amount setters, so 2.5 can be set
     * directly.
     */
    public void setItemsQty(double itemsQty) {
        this.itemsQty = itemsQty;
    }


    public List<CartItem> getItems() {
        // Returns the list itself, so changes made through it alter this object's items.
        return items;
    }

    public void setItems(List<CartItem> items) {
        this.items = items;
    }

    public List<TotalSegment> getTotalSegments() {
        // Returns the stored reference, which is null when the key was absent and no setter ran.
        return totalSegments;
    }

    public void setTotalSegments(List<TotalSegment> totalSegments) {
        this.totalSegments = totalSegments;
    }


    /**
     * The flags are ints rather than booleans, so using one in a condition needs an explicit
     * comparison.
     */
    public int getIs_minimum_amount() {
        return is_minimum_amount;
    }

    public void setIs_minimum_amount(int is_minimum_amount) {
        this.is_minimum_amount = is_minimum_amount;
    }

    public String getMinimum_amount_message() {
        return minimum_amount_message;
    }

    public void setMinimum_amount_message(String minimum_amount_message) {
        this.minimum_amount_message = minimum_amount_message;
    }


    public int getIs_reorder() {
        return is_reorder;
    }

    public void setIs_reorder(int is_reorder) {
        this.is_reorder = is_reorder;
    }

    public int getIs_reorder_id() {
        return is_reorder_id;
    }

    public void setIs_reorder_id(int is_reorder_id) {
        this.is_reorder_id = is_reorder_id;
    }



}
