/*
 * Models one cart line as Gson reads it, for example inside the items list of CartTotalMain: item
 * id, unit and row prices with and without tax and discount, quantities, images, seller and weight
 * limits. Money and quantity fields are primitive doubles, so a missing key leaves 0.0 instead of
 * null, while itemId is an Integer and may be null. The eight trailing fields have no annotations.
 * When Gson filters on @Expose, those fields hold only what setters store. Most amount setters
 * take a boxed Integer or Double and widen or unbox it into a double field.
 */
package com.galvitor.eliteonestore.model.cartModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CartItem {

    /**
     * itemId is boxed, so an absent "item_id" key leaves null, and unboxing it, as in getItemId()
     * == 5, then throws NullPointerException.
     */
    @SerializedName("item_id")
    @Expose
    private Integer itemId;
    /**
     * price and basePrice come from separate JSON keys, and nothing here converts one into the
     * other, so each holds exactly what the JSON carried.
     */
    @SerializedName("price")
    @Expose
    private double price;
    @SerializedName("base_price")
    @Expose
    private double basePrice;

    /**
     * qty is a double, so a fractional quantity such as 1.5 is kept without truncation, unlike
     * customQty below, which is an int.
     */
    @SerializedName("qty")
    @Expose
    private double qty;

    @SerializedName("row_total")
    @Expose
    private double rowTotal;

    @SerializedName("base_row_total")
    @Expose
    private double baseRowTotal;

    @SerializedName("row_total_with_discount")
    @Expose
    private double rowTotalWithDiscount;
    @SerializedName("tax_amount")
    @Expose
    private double taxAmount;
    @SerializedName("base_tax_amount")
    @Expose
    private double baseTaxAmount;
    @SerializedName("tax_percent")
    @Expose
    private double taxPercent;
    @SerializedName("discount_amount")
    @Expose
    private double discountAmount;
    @SerializedName("base_discount_amount")
    @Expose
    private double baseDiscountAmount;
    @SerializedName("discount_percent")
    @Expose
    private double discountPercent;
    @SerializedName("price_incl_tax")
    @Expose
    private double priceInclTax;
    @SerializedName("base_price_incl_tax")
    @Expose
    private double basePriceInclTax;
    @SerializedName("row_total_incl_tax")
    @Expose
    private double rowTotalInclTax;
    @SerializedName("base_row_total_incl_tax")
    @Expose
    private double baseRowTotalInclTax;
    /**
     * options arrives as one raw String, and any structure inside it is not parsed here.
     */
    @SerializedName("options")
    @Expose
    private String options;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a number becomes
     * Double, an array a list and an object a map, and callers must check the type before casting.
     */
    @SerializedName("weee_tax_applied_amount")
    @Expose
    private Object weeeTaxAppliedAmount;
    @SerializedName("weee_tax_applied")
    @Expose
    private Object weeeTaxApplied;


    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Starts as an empty ArrayList, so when the "image" key is absent and Gson builds the object
     * through the no-arg constructor, getImagelist returns an empty list rather than null.
     */
    @SerializedName("image")
    @Expose
    private List<ImageModel> imagelist = new ArrayList<ImageModel>();
    /**
     * customStock and customQty are ints, so a JSON value with a fraction such as 2.5 makes Gson
     * fail to parse the payload.
     */
    @SerializedName("custom_stock")
    @Expose
    private int customStock;


    @SerializedName("custom_qty")
    @Expose
    private int customQty;

    @SerializedName("seller_id")
    @Expose
    private String sellerId;

    @SerializedName("seller_name")
    @Expose
    private String sellerName;

    /**
     * The weight bounds and intervals stay Strings as received, so numeric use needs parsing, for
     * example Double.parseDouble("0.5") gives 0.5, and a null value throws at that step.
     */
    @SerializedName("min_qty_kg")
    @Expose
    private String minQtyKg;

    @SerializedName("max_qty_kg")
    @Expose
    private String maxQtyKg;

    @SerializedName("weight_interval_kg")
    @Expose
    private String kgInterval;

    @SerializedName("min_qty_grams")
    @Expose
    private String minQtyGm;

    @SerializedName("max_qty_grams")
    @Expose
    private String maxQtyGm;

    @SerializedName("weight_interval_grams")
    @Expose
    private String gmInterval;

    private String customOptionValues;
    private String sku;
    private String productType;
    private String parentSku;
    private String imageUrl;
    private String configurableOptionValues;
    /**
     * configurableCustomOption reads false until a setter changes it.
     */
    private boolean configurableCustomOption;
    private String customSku;

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public double getPrice() {
        return price;
    }

    /**
     * setPrice takes a Double and unboxes it, so passing null throws NullPointerException instead
     * of clearing the price.
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    public double getBasePrice() {
        return basePrice;
    }

    /**
     * Takes an Integer and widens it into the double field, so setBasePrice(120) stores 120.0, a
     * fractional amount cannot be passed in, and null throws on unboxing. The other amount setters
     * down to setBaseRowTotalInclTax follow the same Integer-to-double pattern.
     */
    public void setBasePrice(Integer basePrice) {
        this.basePrice = basePrice;
    }

    public double getQty() {
        return qty;
    }

    /**
     * setQty takes a primitive double, so unlike the amount setters it accepts 1.5 directly.
     */
    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getRowTotal() {
        return rowTotal;
    }

    public void setRowTotal(Integer rowTotal) {
        this.rowTotal = rowTotal;
    }

    public double getBaseRowTotal() {
        return baseRowTotal;
    }

    public void setBaseRowTotal(Integer baseRowTotal) {
        this.baseRowTotal = baseRowTotal;
    }

    public double getRowTotalWithDiscount() {
        return rowTotalWithDiscount;
    }

    public void setRowTotalWithDiscount(Integer rowTotalWithDiscount) {
        this.rowTotalWithDiscount = rowTotalWithDiscount;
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

    public double getTaxPercent() {
        return taxPercent;
    }

    /**
     * The value is stored without scaling, so setTaxPercent(18) leaves 18.0.
     */
    public void setTaxPercent(Integer taxPercent) {
        this.taxPercent = taxPercent;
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

    public double getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(Integer discountPercent) {
        this.discountPercent = discountPercent;
    }

    public double getPriceInclTax() {
        return priceInclTax;
    }

    public void setPriceInclTax(Integer priceInclTax) {
        this.priceInclTax = priceInclTax;
    }

    public double getBasePriceInclTax() {
        return basePriceInclTax;
    }

    public void setBasePriceInclTax(Integer basePriceInclTax) {
        this.basePriceInclTax = basePriceInclTax;
    }

    public double getRowTotalInclTax() {
        return rowTotalInclTax;
    }

    public void setRowTotalInclTax(Integer rowTotalInclTax) {
        this.rowTotalInclTax = rowTotalInclTax;
    }

    public double getBaseRowTotalInclTax() {
        return baseRowTotalInclTax;
    }

    public void setBaseRowTotalInclTax(Integer baseRowTotalInclTax) {
        this.baseRowTotalInclTax = baseRowTotalInclTax;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public Object getWeeeTaxAppliedAmount() {
        return weeeTaxAppliedAmount;
    }

    public void setWeeeTaxAppliedAmount(Object weeeTaxAppliedAmount) {
        this.weeeTaxAppliedAmount = weeeTaxAppliedAmount;
    }

    public Object getWeeeTaxApplied() {
        return weeeTaxApplied;
    }

    public void setWeeeTaxApplied(Object weeeTaxApplied) {
        this.weeeTaxApplied = weeeTaxApplied;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    public List<ImageModel> getImagelist() {
        // Returns the list itself rather than a copy, so adding or removing images through the
        // result changes this item.
        return imagelist;
    }

    /**
     * Replaces the reference, so passing null makes getImagelist return null and undoes the empty
     * default.
     */
    public void setImagelist(List<ImageModel> imagelist) {
        this.imagelist = imagelist;
    }

    public int getCustomStock() {
        return customStock;
    }

    public void setCustomStock(int customStock) {
        this.customStock = customStock;
    }

    public int getCustomQty() {
        return customQty;
    }

    public void setCustomQty(int customQty) {
        this.customQty = customQty;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getMinQtyKg() {
        return minQtyKg;
    }

    public void setMinQtyKg(String minQtyKg) {
        this.minQtyKg = minQtyKg;
    }

    public String getMaxQtyKg() {
        return maxQtyKg;
    }

    public void setMaxQtyKg(String maxQtyKg) {
        this.maxQtyKg = maxQtyKg;
    }

    public String getKgInterval() {
        return kgInterval;
    }

    public void setKgInterval(String kgInterval) {
        this.kgInterval = kgInterval;
    }

    public String getMinQtyGm() {
        return minQtyGm;
    }

    public void setMinQtyGm(String minQtyGm) {
        this.minQtyGm = minQtyGm;
    }

    public String getMaxQtyGm() {
        return maxQtyGm;
    }

    public void setMaxQtyGm(String maxQtyGm) {
        this.maxQtyGm = maxQtyGm;
    }

    public String getGmInterval() {
        return gmInterval;
    }

    public void setGmInterval(String gmInterval) {
        this.gmInterval = gmInterval;
    }

    public String getCustomOptionValues() {
        return customOptionValues;
    }

    public void setCustomOptionValues(String customOptionValues) {
        this.customOptionValues = customOptionValues;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getParentSku() {
        return parentSku;
    }

    public void setParentSku(String parentSku) {
        this.parentSku = parentSku;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getConfigurableOptionValues() {
        return configurableOptionValues;
    }

    public void setConfigurableOptionValues(String configurableOptionValues) {
        this.configurableOptionValues = configurableOptionValues;
    }

    public boolean isConfigurableCustomOption() {
        return configurableCustomOption;
    }

    public void setConfigurableCustomOption(boolean configurableCustomOption) {
        this.configurableCustomOption = configurableCustomOption;
    }

    public String getCustomSku() {
        return customSku;
    }

    public void setCustomSku(String customSku) {
        this.customSku = customSku;
    }
}
