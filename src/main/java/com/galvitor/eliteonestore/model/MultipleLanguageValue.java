package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One translated label: key is the label name, value the text. The reply gives only key and
 * value; code (the language) is set from the parent MultipleLanguageResult before the row is
 * stored, and lookups filter on the "code" and "key" columns.
 */
@DatabaseTable(tableName = "TranslationValue")
public class MultipleLanguageValue {

    /**
     * Generated on insert, so storing the same key twice gives two rows; nothing here keeps key
     * and code unique.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "code")
    private String code;
    @SerializedName("key")
    @Expose
    @DatabaseField(columnName = "key")
    private String key;
    @SerializedName("value")
    @Expose
    @DatabaseField
    private String value;

    /**
     * The only setter; key and value come from Gson alone.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }
}
