/*
 * Maps a product sku and its details string in two directions: from JSON through Gson, and to the
 * ORMLite table CustomProductDetails. In that table the sku column must be unique and dId is the
 * row key.
 */
package com.galvitor.eliteonestore.model.productModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CustomProductDetails")
public class CustomProductDetails {

    @Expose
    @SerializedName("details")
    @DatabaseField
    private String details;

    @Expose
    @SerializedName("sku")
    @DatabaseField(unique = true, columnName = "sku")
    private String sku;

    /**
     * Assigned by the database on insert rather than read from JSON; it carries no Gson
     * annotations.
     */
    @DatabaseField(generatedId =true)
    private int dId;

    public int getdId() {
        return dId;
    }

    public void setdId(int dId) {
        this.dId = dId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
