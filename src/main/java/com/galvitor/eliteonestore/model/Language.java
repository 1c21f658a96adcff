package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A store language from the home page reply, also kept in the Language table. id_lang is compared
 * with the reply's default_lang.
 */
@DatabaseTable(tableName = "Language")
public class Language {

    /**
     * No field is marked as id, so rows can't be updated or deleted by id and duplicates are
     * allowed.
     */
    @SerializedName("id_lang")
    @Expose
    @DatabaseField
    private String idLang;

    public String getIdLang() {
        return idLang;
    }
}
