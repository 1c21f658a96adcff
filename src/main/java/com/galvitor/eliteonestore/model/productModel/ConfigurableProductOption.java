package com.galvitor.eliteonestore.model.productModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * One configurable option of a product from its extension attributes. ORMLite keeps the option
 * row by the server's id; the values, with their labels, are set by the product parser.
 */
@DatabaseTable(tableName = "ConfigurableProductOption")
public class ConfigurableProductOption {

    /**
     * The server id is the primary key, so a second create with the same id fails; createOrUpdate
     * replaces the row instead.
     */
    @Expose
    @SerializedName("id")
    @DatabaseField(id = true)
    private int id;

    @Expose
    @SerializedName("attribute_id")
    @DatabaseField
    private String attributeId;

    @Expose
    @SerializedName("label")
    @DatabaseField
    private String label;

    /**
     * Boxed, so a reply without product_id leaves null rather than 0.
     */
    @Expose
    @SerializedName("product_id")
    @DatabaseField(columnName = "productId")
    private Integer productId;

    /**
     * Not a column, so an option read back from the table has null values until setValues is
     * called.
     */
    @Expose
    @SerializedName("values")
    private List<AttributeValue> values;

    public int getId() {
        return id;
    }

    public String getAttributeId() {
        return attributeId;
    }

    public String getLabel() {
        return label;
    }

    public Integer getProductId() {
        return productId;
    }

    public List<AttributeValue> getValues() {
        return values;
    }

    public void setValues(List<AttributeValue> values) {
        this.values = values;
    }
}
