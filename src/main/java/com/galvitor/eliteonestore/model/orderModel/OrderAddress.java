/*
 * Gson fills these eight fields by JSON key, and nothing else writes them, since there are only
 * getters. A missing key leaves its field null.
 */
package com.galvitor.eliteonestore.model.orderModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Billing or shipping address of an order, bound by Gson from the order's address object.
 */
public class OrderAddress {

    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    /**
     * Kept as text, so leading zeros and a plus sign are not lost.
     */
    @SerializedName("telephone")
    @Expose
    private String telephone;
    /**
     * Street lines in order; null when the address carries none.
     */
    @SerializedName("street")
    @Expose
    private List<String> street = null;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * The region is plain text here, not the Region object of customer addresses, so no region
     * code or id is kept.
     */
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("postcode")
    @Expose
    private String postcode;
    /**
     * Holds the country code from country_id, not a country name.
     */
    @SerializedName("country_id")
    @Expose
    private String countryId;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getTelephone() {
        return telephone;
    }

    public List<String> getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCountryId() {
        return countryId;
    }
}
