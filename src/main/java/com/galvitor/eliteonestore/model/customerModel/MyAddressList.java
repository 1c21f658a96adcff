package com.galvitor.eliteonestore.model.customerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The customer record as the address screens read it: the addresses and the id of the default
 * shipping address, which Magento sends as a string.
 */
public class MyAddressList {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("default_shipping")
    @Expose
    private String defaultShipping;
    @SerializedName("store_id")
    @Expose
    private int storeId;
    @SerializedName("website_id")
    @Expose
    private int websiteId;
    @SerializedName("addresses")
    @Expose
    private List<MyAddresses> addresses;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDefaultShipping() {
        return defaultShipping;
    }

    public void setDefaultShipping(String defaultShipping) {
        this.defaultShipping = defaultShipping;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(int websiteId) {
        this.websiteId = websiteId;
    }

    public List<MyAddresses> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<MyAddresses> addresses) {
        this.addresses = addresses;
    }
}
