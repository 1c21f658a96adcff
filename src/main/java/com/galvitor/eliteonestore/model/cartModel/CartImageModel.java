package com.galvitor.eliteonestore.model.cartModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored by ORMLite: the image URL of a product added to the cart, looked up by sku or by the
 * product's base name.
 */
@DatabaseTable(tableName = "CartImageModel")
public class CartImageModel {

    /**
     * Assigned by the database on insert; 0 until the row is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Not declared unique, so one sku may have several rows and a lookup may find more than one.
     */
    @DatabaseField(columnName = "sku")
    private String sku;

    /**
     * Callers store the product's base name here; it lives in the productName column that
     * CartImageService searches by name.
     */
    @DatabaseField(columnName = "productName")
    private String productId;

    /**
     * With no columnName, ORMLite names the column after the field: url.
     */
    @DatabaseField
    private String url;

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
