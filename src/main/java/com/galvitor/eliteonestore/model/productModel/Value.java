package com.galvitor.eliteonestore.model.productModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One value index of a configurable option, stored by ORMLite under the option's label and
 * product id.
 */
@DatabaseTable(tableName = "Value")
public class Value {

    /**
     * Filled in by the database on insert; 0 until the row is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Id of the attribute option this value stands for.
     */
    @Expose
    @SerializedName("value_index")
    @DatabaseField
    private int valueIndex;

    /**
     * Not in the JSON, and there is no reference to the option id: label and productId are what
     * tie a value to its option.
     */
    @DatabaseField(columnName = "label")
    private String label;

    @DatabaseField(columnName = "productId")
    private Integer productId;

    public int getValueIndex() {
        return valueIndex;
    }
}
