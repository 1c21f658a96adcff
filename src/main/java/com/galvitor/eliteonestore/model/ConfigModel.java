/*
 * Stores one store view's settings as plain mutable properties with no logic: each setter keeps
 * its argument unchanged and each getter returns it, so nothing is checked, trimmed or defaulted.
 */
package com.galvitor.eliteonestore.model;

/**
 * One store view of the saved store configuration, filled by hand from the "config_details"
 * JSON for the store picker of the settings screen.
 */
public class ConfigModel {

    /**
     * An int, so an id that was never set reads as 0 rather than null, and a caller cannot tell an
     * unset id from a real 0; websiteId below behaves the same way.
     */
    private int id;
    private String code;
    private int websiteId;
    /**
     * Every String field starts as null until its setter runs.
     */
    private String store_name;
    /**
     * The store group id is text while the store id is an int, so the two compare differently:
     * equals for this one, == for id.
     */
    private String store_group_id;
    private String store_group_name;
    private String store_group_code;
    private String locale;
    private String isoCode;
    private String baseMediaUrl;
    /**
     * Base and default display currency each come as a code and a symbol in separate fields;
     * nothing links a symbol to its code, so a pair matches only if whoever fills it sets both.
     */
    private String baseCurrencyCode;
    private String baseCurrencySymbol;
    private String defaultDisplayCurrencyCode;
    private String default_display_currency_symbol;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(int websiteId) {
        this.websiteId = websiteId;
    }

    /**
     * Accessor names keep the underscores of their fields, as in getStore_name, so renaming one
     * means changing every caller as well.
     */
    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_group_id() {
        return store_group_id;
    }

    public void setStore_group_id(String store_group_id) {
        this.store_group_id = store_group_id;
    }

    public String getStore_group_name() {
        return store_group_name;
    }

    public void setStore_group_name(String store_group_name) {
        this.store_group_name = store_group_name;
    }

    public String getStore_group_code() {
        return store_group_code;
    }

    public void setStore_group_code(String store_group_code) {
        this.store_group_code = store_group_code;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getBaseMediaUrl() {
        return baseMediaUrl;
    }

    public void setBaseMediaUrl(String baseMediaUrl) {
        this.baseMediaUrl = baseMediaUrl;
    }

    public String getBaseCurrencyCode() {
        return baseCurrencyCode;
    }

    public void setBaseCurrencyCode(String baseCurrencyCode) {
        this.baseCurrencyCode = baseCurrencyCode;
    }

    public String getBaseCurrencySymbol() {
        return baseCurrencySymbol;
    }

    public void setBaseCurrencySymbol(String baseCurrencySymbol) {
        this.baseCurrencySymbol = baseCurrencySymbol;
    }

    public String getDefaultDisplayCurrencyCode() {
        return defaultDisplayCurrencyCode;
    }

    public void setDefaultDisplayCurrencyCode(String defaultDisplayCurrencyCode) {
        this.defaultDisplayCurrencyCode = defaultDisplayCurrencyCode;
    }

    public String getDefault_display_currency_symbol() {
        return default_display_currency_symbol;
    }

    public void setDefault_display_currency_symbol(String default_display_currency_symbol) {
        this.default_display_currency_symbol = default_display_currency_symbol;
    }
}
