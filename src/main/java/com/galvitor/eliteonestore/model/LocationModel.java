/*
 * Gson fills the seven fields from the keys named in each SerializedName; a key missing from the
 * reply leaves its field null, since no field has a default.
 */
package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One place the store delivers to, from the location restriction reply. Which of the names is
 * shown depends on the saved "LocationType"; store_id is the store group that serves it.
 */
public class LocationModel {

    /**
     * The JSON key comes from the annotation, not from the Java name, so renaming a field is
     * harmless to parsing but changing a key string stops that value from being read.
     */
    @SerializedName("country_name")
    @Expose
    private String countryName;
    /**
     * There is a getter but no setter, so outside this class only the parser sets the country id.
     */
    @SerializedName("country_id")
    @Expose
    private String countryId;
    @SerializedName("region_name")
    @Expose
    private String regionName;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * The Java name zipCode differs from the JSON key zipcode; the annotation is what joins the
     * two.
     */
    @SerializedName("zipcode")
    @Expose
    private String zipCode;
    /**
     * Like countryId, read-only to callers: there is a getter and no setter.
     */
    @SerializedName("store_id")
    @Expose
    private String storeId;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getStoreId() {
        return storeId;
    }
}
