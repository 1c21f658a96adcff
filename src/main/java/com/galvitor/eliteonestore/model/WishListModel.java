package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Local copy of one wishlist entry: the product sku and the server's wishlist item id, so the
 * item id can be found by sku when the entry is removed. mId is the row key given by the database.
 */
@DatabaseTable(tableName = "WishList")
public class WishListModel {

    /**
     * Stays 0 before insert; ORMLite writes the generated key back into this field on create.
     */
    @DatabaseField(columnName = "mId", generatedId = true)
    private int mId;

    /**
     * No unique constraint is declared, so a lookup by sku can return more than one row.
     */
    @SerializedName("sku")
    @Expose
    @DatabaseField(columnName = "sku")
    private String sku;

    @SerializedName("item_id")
    @Expose
    @DatabaseField(columnName = "item_id")
    private String item_id;

    public int getmId() {
        return mId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }
}
