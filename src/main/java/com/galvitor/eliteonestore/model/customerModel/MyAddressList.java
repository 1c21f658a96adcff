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
    /**
     * Address id as a string, such as "12"; compare it with String.valueOf(address.getId()), since
     * MyAddresses ids are int.
     */
    @SerializedName("default_shipping")
    @Expose
    private String defaultShipping;
    /**
     * Primitive, so 0 when absent; websiteId is likewise 0 when absent.
     */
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

    public String getDefaultShipping() {
        return defaultShipping;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getWebsiteId() {
        return websiteId;
    }

    public List<MyAddresses> getAddresses() {
        return addresses;
    }
}
