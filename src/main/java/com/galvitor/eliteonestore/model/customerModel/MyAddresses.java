/*
 * Gson fills the annotated fields from one address entry; the four fields after them have no JSON
 * key and stay null or 0.0 until set. region_id is read both at the top level and inside the
 * nested Region object, and each is boxed, so either can be null on its own.
 */
package com.galvitor.eliteonestore.model.customerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One address of the customer's address list (Magento's shape). areaid, latitude, longitude and
 * addressType are not read from the reply: the list adapter copies them from the custom
 * attributes when it binds the row.
 */
public class MyAddresses {

    /**
     * A primitive int, so an entry without an id reads 0 rather than null, unlike CustomerAddress.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("street")
    @Expose
    private List<String> street;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("postcode")
    @Expose
    private String postcode;
    @SerializedName("country_id")
    @Expose
    private String countryId;
    @SerializedName("telephone")
    @Expose
    private String telephone;
    @SerializedName("region")
    @Expose
    private Region region;
    /**
     * Boxed, so it stays null when the entry lacks a top-level region_id.
     */
    @SerializedName("region_id")
    @Expose
    private Integer regionId;
    /**
     * The values here are text, so latitude and longitude must be parsed before they go into the
     * double fields below.
     */
    @SerializedName("custom_attributes")
    @Expose
    private List<CustomAttributes> attributes;
    /**
     * These have no SerializedName or Expose. A Gson built to require Expose skips them, and any
     * other Gson only matches keys spelled exactly like the field names.
     */
    private String areaid;
    /**
     * Stays 0.0 until set, which cannot be told apart from a real coordinate of zero.
     */
    private double latitude;
    private double longitude;
    private String addressType;

    public int getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public List<String> getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getTelephone() {
        return telephone;
    }

    public Region getRegion() {
        return region;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public List<CustomAttributes> getAttributes() {
        return attributes;
    }

    public String getAreaid() {
        return areaid;
    }

    /**
     * Only the four unmapped fields have setters; the mapped ones are read-only after parsing.
     */
    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }
}
