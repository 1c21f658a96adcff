/*
 * Gson maps the stored customer JSON onto these fields, with each address bound as a nested
 * CustomerAddress. Everything but the profile picture is read-only after parsing, and a key
 * missing from the stored JSON leaves its field null.
 */
package com.galvitor.eliteonestore.model.customerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The signed-in customer as stored in "customer_info". The profile picture is set by the screens
 * from its own preference after parsing.
 */
public class CustomerProfile {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    /**
     * The tax numbers and the referrer are carried as text exactly as stored; nothing here checks
     * their format.
     */
    @SerializedName("panno")
    @Expose
    private String panno;
    @SerializedName("gstno")
    @Expose
    private String gstno;
    @SerializedName("referredby")
    @Expose
    private String referredby;
    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;
    @SerializedName("addresses")
    @Expose
    private List<CustomerAddress> addresses;

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPanno() {
        return panno;
    }

    public String getGstno() {
        return gstno;
    }

    public String getReferredby() {
        return referredby;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    /**
     * The only field with a setter; a value set here replaces whatever Gson parsed from
     * profile_picture.
     */
    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public List<CustomerAddress> getAddresses() {
        return addresses;
    }
}
