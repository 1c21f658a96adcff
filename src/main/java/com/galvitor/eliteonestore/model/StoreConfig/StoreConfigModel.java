package com.galvitor.eliteonestore.model.StoreConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

/**
 * One store view of the store configuration reply (Magento store config); the store's own
 * extension attributes are kept apart in ExtenstionAttributesStoreConfig.
 */
public class StoreConfigModel {

    /**
     * Primitive, so a missing id reads 0 and cannot be told from a real id of 0.
     */
    @DatabaseField
    @SerializedName("id")
    @Expose
    private int id;
    @DatabaseField
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Same as id: 0 when website_id is absent.
     */
    @DatabaseField
    @SerializedName("website_id")
    @Expose
    private int websiteId;
    @DatabaseField
    @SerializedName("locale")
    @Expose
    private String locale;
    @DatabaseField
    @SerializedName("base_media_url")
    @Expose
    private String baseMediaUrl;
    @DatabaseField
    @SerializedName("default_display_currency_code")
    @Expose
    private String defaultDisplayCurrencyCode;
}
