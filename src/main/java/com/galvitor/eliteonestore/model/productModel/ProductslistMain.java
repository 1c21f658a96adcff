package com.galvitor.eliteonestore.model.productModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored by ORMLite: the sku of one product listed in a category.
 */
@DatabaseTable(tableName = "ProductslistMain")
public class ProductslistMain {

    /**
     * Filled in by the database on insert; 0 until the row is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * No unique constraint on categoryId and sku, so storing one list twice duplicates its rows.
     */
    @DatabaseField(columnName = "categoryId")
    private String categoryId;

    @DatabaseField
    private String sku;
}
