/*
 * Carries store settings that Gson fills from JSON and that ORMLite can persist, because every
 * field has both @SerializedName and @DatabaseField. The same private fields serve both libraries,
 * so renaming a field changes its ORMLite column name, which defaults to the field name. The JSON
 * key stays the same because the annotation fixes it. Getters and setters only read and write
 * these fields.
 */
package com.galvitor.eliteonestore.model.StoreConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

public class ExtenstionAttributesStoreConfig {

    @DatabaseField
    @SerializedName("base_currency_symbol")
    @Expose
    private String baseCurrencySymbol;
    @DatabaseField
    @SerializedName("default_display_currency_symbol")
    @Expose
    private String defaultDisplayCurrencySymbol;
    @DatabaseField
    @SerializedName("locale_first")
    @Expose
    private String localeFirst;
    @DatabaseField
    @SerializedName("locale_second")
    @Expose
    private String localeSecond;
    @DatabaseField
    @SerializedName("security_key")
    @Expose
    private String securityKey;

    public String getSecurityKey() {
        return securityKey;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public String getLocaleFirst() {
        return localeFirst;
    }

    public void setLocaleFirst(String localeFirst) {
        this.localeFirst = localeFirst;
    }

    public String getLocaleSecond() {
        return localeSecond;
    }

    public void setLocaleSecond(String localeSecond) {
        this.localeSecond = localeSecond;
    }

    public String getBaseCurrencySymbol() {
        return baseCurrencySymbol;
    }

    public void setBaseCurrencySymbol(String baseCurrencySymbol) {
        this.baseCurrencySymbol = baseCurrencySymbol;
    }

    public String getDefaultDisplayCurrencySymbol() {
        return defaultDisplayCurrencySymbol;
    }

    public void setDefaultDisplayCurrencySymbol(String defaultDisplayCurrencySymbol) {
        this.defaultDisplayCurrencySymbol = defaultDisplayCurrencySymbol;
    }

}
