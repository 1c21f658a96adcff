package com.galvitor.eliteonestore.model.productModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One value of a configurable attribute. ORMLite stores label and value of the attribute options
 * read from the server; the option lists of a product (name, image, prices, stock) are only held
 * in memory.
 */
@DatabaseTable(tableName = "AttributeValue")
public class AttributeValue {

    /**
     * Filled in by the database on insert; 0 until the row is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Both the JSON key and the column are named label, so renaming either breaks reading replies
     * or existing rows.
     */
    @Expose
    @SerializedName("label")
    @DatabaseField(columnName = "label")
    private String label;

    /**
     * The option id for attribute options, or the child sku for a product's option list.
     */
    @Expose
    @SerializedName("value")
    @DatabaseField(columnName = "value")
    private String value;

    /**
     * Neither this field nor the ones below carry DatabaseField, so an entry read back from the
     * table has them null and check false.
     */
    private String name;

    private String image;

    /**
     * Prices and stock are text and are parsed by the lists before use.
     */
    private String pricevalue;

    /**
     * Like pricevalue, this stays null until set, so any parsing must allow for null or empty
     * text.
     */
    private String offerPricevalue;

    private String stockQty;

    /**
     * True for the value chosen in the option dialog of a product list.
     */
    private boolean check;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPricevalue() {
        return pricevalue;
    }

    public void setPricevalue(String pricevalue) {
        this.pricevalue = pricevalue;
    }

    public String getOfferPricevalue() {
        return offerPricevalue;
    }

    public void setOfferPricevalue(String offerPricevalue) {
        this.offerPricevalue = offerPricevalue;
    }

    public String getStockQty() {
        return stockQty;
    }

    public void setStockQty(String stockQty) {
        this.stockQty = stockQty;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Spinners built on an ArrayAdapter of these show this text, so it is the label.
     */
    @Override
    public String toString() {
        // Null when label was never set, and string concatenation then shows the word null.
        return label;
    }
}
