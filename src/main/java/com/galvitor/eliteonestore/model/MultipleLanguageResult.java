/*
 * Pairs a code with a list of translated values. Gson reads it from JSON, and ORMLite also maps it
 * to the TranslationResult table.
 */
package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "TranslationResult")
public class MultipleLanguageResult {

    @SerializedName("code")
    @Expose
    @DatabaseField
    private String code;
    /**
     * Starts as null, so getValue returns null when the JSON has no value key.
     */
    @SerializedName("value")
    @Expose
    private List<MultipleLanguageValue> value = null;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<MultipleLanguageValue> getValue() {
        return value;
    }

    public void setValue(List<MultipleLanguageValue> value) {
        this.value = value;
    }
}
