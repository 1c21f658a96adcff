package com.galvitor.eliteonestore.model.productModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A link from a product to another one (link type "related", "upsell", "crosssell"), stored by
 * ORMLite under the product's id.
 */
@DatabaseTable(tableName = "ProductsLinks")
public class ProductsLinks {

    /**
     * Filled in by the database on insert; 0 until the row is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * sku is the product the link starts from; linkedProductSku names the product it points to.
     */
    @Expose
    @SerializedName("sku")
    @DatabaseField
    private String sku;

    @Expose
    @SerializedName("link_type")
    @DatabaseField
    private String linkType;

    @Expose
    @SerializedName("linked_product_sku")
    @DatabaseField
    private String linkedProductSku;

    /**
     * Not bound from the JSON. Boxed, so a row saved without it reads null rather than 0.
     */
    @DatabaseField(columnName = "productId")
    private Integer productId;

    public String getLinkType() {
        return linkType;
    }

    public String getLinkedProductSku() {
        return linkedProductSku;
    }
}
