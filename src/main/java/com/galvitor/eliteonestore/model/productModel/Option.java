package com.galvitor.eliteonestore.model.productModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * A configurable option of a product (for example colour or size). ORMLite keeps the option row;
 * its value indexes are attached by OptionService after loading, and attrvalues holds the labelled
 * values the detail screens offer.
 */
@DatabaseTable(tableName = "option")
public class Option {

    /**
     * The server's option id, so storing the same option again updates its row.
     */
    @Expose
    @SerializedName("id")
    @DatabaseField(id = true)
    private int id;

    @Expose
    @SerializedName("attribute_id")
    @DatabaseField(columnName = "attributeId")
    private String attributeId;

    /**
     * Value rows are stored under this label and the product id, so changing a label parts it from
     * its stored values.
     */
    @Expose
    @SerializedName("label")
    @DatabaseField(columnName = "label")
    private String label;

    /**
     * Boxed, so a reply without product_id leaves null rather than 0.
     */
    @Expose
    @SerializedName("product_id")
    @DatabaseField(columnName = "productId")
    private Integer productId;

    /**
     * Not a column. Value indexes live in their own Value rows, so this is null after a load until
     * they are attached.
     */
    @Expose
    @SerializedName("values")
    private List<Value> values;

    /**
     * Neither in the JSON nor stored; null until setAttrvalues is called.
     */
    private List<AttributeValue> attrvalues;

    public String getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public List<Value> getValues() {
        return values;
    }

    public void setValues(List<Value> values) {
        this.values = values;
    }

    public List<AttributeValue> getAttrvalues() {
        return attrvalues;
    }

    public void setAttrvalues(List<AttributeValue> attrvalues) {
        this.attrvalues = attrvalues;
    }
}
