/*
 * Holds one cart line as an ORMLite-mapped row. Each field marked with DatabaseField becomes a
 * column, and the getters and setters only read or replace those fields, with no checks or
 * conversions. The database generates the row key, and sku is declared unique, so two stored rows
 * can't share one non-null sku value. The two attribute lists carry no annotation, so they exist
 * only on the in-memory object and are not part of any stored row.
 */
package com.galvitor.eliteonestore.model.cartModel;

import com.galvitor.eliteonestore.model.AttributeSelectedValues;
import com.j256.ormlite.field.DatabaseField;

import java.util.List;

/**
 * No constructor is declared, so ORMLite builds instances through the implicit no-argument
 * constructor when it reads rows.
 */
public class QuantityUpdateModel {

    /**
     * With generatedId the database assigns this key on insert. A new object holds 0 until ORMLite
     * writes the assigned value back after create.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private int item_id;

    /**
     * Price is kept as text, so any arithmetic on it needs the caller to parse it first, and null
     * or non-numeric text reaches that parse unchanged.
     */
    @DatabaseField
    private String price;

    /**
     * Because of the unique constraint, inserting a second row with an sku already in the table
     * fails. A line whose sku is already stored has to be updated rather than created again.
     */
    @DatabaseField(columnName = "sku", unique = true)
    private String sku;

    /**
     * Stored as a double, so a fractional amount such as 1.5 is kept as given, with no rounding or
     * range check in this class.
     */
    @DatabaseField
    private double quantity;

    @DatabaseField
    private String product_name;

    @DatabaseField
    private String product_type;

    @DatabaseField
    private String simpleCustomList;

    /**
     * An int, so it reads as 0 when it was never set.
     */
    @DatabaseField
    private int quote_id;

    /**
     * seller_id and sellerId, and likewise seller_name and sellerName, are separate columns.
     * Setting one never changes the other, so each pair can hold different values.
     */
    @DatabaseField
    private String seller_id;

    @DatabaseField
    private String seller_name;

    /**
     * The kg and gm limits and intervals are strings, not numbers, so each column stores exactly
     * what its setter received, including null or empty text.
     */
    @DatabaseField
    private String minQtyKg;

    @DatabaseField
    private String maxQtyKg;

    @DatabaseField
    private String minQtyGm;

    @DatabaseField
    private String maxQtyGm;

    @DatabaseField
    private String kgInterval;

    @DatabaseField
    private String gmInterval;

    @DatabaseField
    private String simpleCustomValue;

    @DatabaseField
    private String simpleCustomValueName;

    @DatabaseField
    private String image;

    /**
     * Both ints default to 0 when never set, and nothing here keeps customQty within customStock.
     */
    @DatabaseField
    private int customStock;

    @DatabaseField
    private int customQty;

    @DatabaseField
    private String option;

    @DatabaseField
    private String customProductOptions;

    @DatabaseField
    private String parentSku;

    @DatabaseField
    private String sellerName;

    @DatabaseField
    private String sellerId;

    /**
     * Without a DatabaseField annotation, ORMLite neither stores nor reloads this list, so an
     * object read back from the table has it as null.
     */
    private List<AttributeSelectedValues> mCustomAttributeValues;

    /**
     * Also kept only in memory, so it is null on any object loaded from the table until a setter
     * fills it.
     */
    private List<AttributeSelectedValues> mConfigurableValues;

    @DatabaseField
    private String customSku;

    /**
     * A primitive boolean, so a row created without calling the setter stores false.
     */
    @DatabaseField
    private boolean configurableCustomOption;

    @DatabaseField
    private String configurableCustomOptionValue;

    /**
     * The accessors below return and replace field values directly. Null strings and negative
     * numbers pass straight through to whatever row ORMLite writes next.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public double getQuantity() {
        return quantity;
    }

    /**
     * Accepts any double, including zero or negative values. The kg and gm limit fields are not
     * applied here.
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public int getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(int quote_id) {
        this.quote_id = quote_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSimpleCustomList() {
        return simpleCustomList;
    }

    public void setSimpleCustomList(String simpleCustomList) {
        this.simpleCustomList = simpleCustomList;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getMaxQtyKg() {
        return maxQtyKg;
    }

    public void setMaxQtyKg(String maxQtyKg) {
        this.maxQtyKg = maxQtyKg;
    }

    public String getMinQtyKg() {
        return minQtyKg;
    }

    public void setMinQtyKg(String minQtyKg) {
        this.minQtyKg = minQtyKg;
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

    public String getSimpleCustomValue() {
        return simpleCustomValue;
    }

    public void setSimpleCustomValue(String simpleCustomValue) {
        this.simpleCustomValue = simpleCustomValue;
    }

    public String getSimpleCustomValueName() {
        return simpleCustomValueName;
    }

    public void setSimpleCustomValueName(String simpleCustomValueName) {
        this.simpleCustomValueName = simpleCustomValueName;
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

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getCustomProductOptions() {
        return customProductOptions;
    }

    public void setCustomProductOptions(String customProductOptions) {
        this.customProductOptions = customProductOptions;
    }

    public String getParentSku() {
        return parentSku;
    }

    public void setParentSku(String parentSku) {
        this.parentSku = parentSku;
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

    public List<AttributeSelectedValues> getmCustomAttributeValues() {
        return mCustomAttributeValues;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through this object.
     */
    public void setmCustomAttributeValues(List<AttributeSelectedValues> mCustomAttributeValues) {
        this.mCustomAttributeValues = mCustomAttributeValues;
    }

    public List<AttributeSelectedValues> getmConfigurableValues() {
        return mConfigurableValues;
    }

    /**
     * Same as the other list setter: the reference is stored as is, and the list is lost whenever
     * the object is saved and reloaded.
     */
    public void setmConfigurableValues(List<AttributeSelectedValues> mConfigurableValues) {
        this.mConfigurableValues = mConfigurableValues;
    }

    public String getCustomSku() {
        return customSku;
    }

    public void setCustomSku(String customSku) {
        this.customSku = customSku;
    }

    public boolean isConfigurableCustomOption() {
        return configurableCustomOption;
    }

    public void setConfigurableCustomOption(boolean configurableCustomOption) {
        this.configurableCustomOption = configurableCustomOption;
    }

    public String getConfigurableCustomOptionValue() {
        return configurableCustomOptionValue;
    }

    public void setConfigurableCustomOptionValue(String configurableCustomOptionValue) {
        this.configurableCustomOptionValue = configurableCustomOptionValue;
    }
}
