/*
 * Records one chosen product option value as an ORMLite table row. Only fields annotated with
 * DatabaseField are stored: the generated id, the unique name, the value, the attribute id and the
 * option id. Price, option name, option type name, value name and the required flag live only in
 * memory and come back as defaults when a row is read from the table.
 */
package com.galvitor.eliteonestore.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="AttributeSelectedValues")
public class AttributeSelectedValues
{
    /**
     * Filled in by ORMLite on insert, so a new object keeps 0 until it is created in the database.
     */
    @DatabaseField(generatedId = true)

    private int id ;

    /**
     * The unique constraint allows one row per name; creating a second row with the same name
     * fails, so callers must update or replace instead.
     */
    @DatabaseField(columnName="mName",unique = true)
    private String mName;

    @DatabaseField
    private String mValue;
    private double mSimplePrice;
    private String mOptionName;
    private String mOptionTypeName;
    private String mValueName;
    private boolean mIsRequire;

    @DatabaseField
    private String mAttributeId;

    @DatabaseField
    private String mOptionId;

    public String getmValueName() {
        return mValueName;
    }

    public void setmValueName(String mValueName) {
        this.mValueName = mValueName;
    }

    public String getmOptionId() {
        return mOptionId;
    }

    public void setmOptionId(String mOptionId) {
        this.mOptionId = mOptionId;
    }

    public String getmAttributeId() {
        return mAttributeId;
    }

    public void setmAttributeId(String mAttributeId) {
        this.mAttributeId = mAttributeId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmValue() {
        return mValue;
    }

    public void setmValue(String mValue) {
        this.mValue = mValue;
    }

    public double getmSimplePrice() {
        return mSimplePrice;
    }

    public void setmSimplePrice(double mSimplePrice) {
        this.mSimplePrice = mSimplePrice;
    }

    public String getmOptionName() {
        return mOptionName;
    }

    public void setmOptionName(String mOptionName) {
        this.mOptionName = mOptionName;
    }

    public String getmOptionTypeName() {
        return mOptionTypeName;
    }

    public void setmOptionTypeName(String mOptionTypeName) {
        this.mOptionTypeName = mOptionTypeName;
    }

    public boolean getmIsRequire() {
        return mIsRequire;
    }

    public void setmIsRequire(boolean mIsRequire) {
        this.mIsRequire = mIsRequire;
    }
}
