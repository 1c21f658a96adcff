package com.galvitor.eliteonestore.model;

import com.galvitor.eliteonestore.model.customerModel.CustomerProfile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A new account in Magento's create-account shape: the customer and the password.
 */
public class CustomerMain {

    /**
     * Serialized under these exact keys; changing a SerializedName changes the body.
     */
    @SerializedName("customer")
    @Expose
    private CustomerProfile customer;
    @SerializedName("password")
    @Expose
    private String password;

    /**
     * With no setters, only Gson fills these fields.
     */
    public CustomerProfile getCustomer() {
        return customer;
    }

    public String getPassword() {
        return password;
    }
}
