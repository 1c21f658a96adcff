/*
 * Carries the four contact form values from the screen to whoever sends them; each setter stores
 * its argument as given, so blank, null or badly formed email and phone text pass through
 * unchecked.
 */
package com.galvitor.eliteonestore.model;

/**
 * What the user typed in the contact form, as raw text.
 */
public class ContactUsModel {

    private String name;
    private String email;
    /**
     * Kept as text, so leading zeros and a plus sign survive.
     */
    private String phoneNumber;
    private String comments;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
