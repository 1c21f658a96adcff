package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A store currency from the home page reply, also kept in the Currency table. The id is the row
 * key, so storing the same currency twice fails; iso_code is compared with the saved
 * "id_currency".
 */
@DatabaseTable(tableName = "Currency")
public class Currency {

    /**
     * Gson fills it from id_currency; as the table key it must be unique across stored rows.
     */
    @SerializedName("id_currency")
    @Expose
    @DatabaseField(id = true)
    private int idCurrency;
    /**
     * Null if the reply leaves out iso_code.
     */
    @SerializedName("iso_code")
    @Expose
    @DatabaseField
    private String isoCode;

    public String getIsoCode() {
        return isoCode;
    }
}
