/*
 * Read-only Gson mapping of one entry in CustomerProfile's addresses list; with getters only, its
 * values come solely from parsing. Each field takes the JSON key named beside it, and a key absent
 * from the reply leaves its field null.
 */
package com.galvitor.eliteonestore.model.customerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A customer address in Magento's shape. The custom attributes (area_id, latitude, longitude,
 * addresscategory) come in the "custom_attributes" list.
 */
public class CustomerAddress {

    /**
     * Boxed, so an address without an id reads null instead of 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    /**
     * One string per street line, in the order sent.
     */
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
    /**
     * The region is an object holding code, name and id, not the plain text that OrderAddress
     * keeps.
     */
    @SerializedName("region")
    @Expose
    private Region region;
    @SerializedName("custom_attributes")
    @Expose
    private List<CustomAttributes> attributes;

    public Integer getId() {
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

    public List<CustomAttributes> getAttributes() {
        return attributes;
    }
}
