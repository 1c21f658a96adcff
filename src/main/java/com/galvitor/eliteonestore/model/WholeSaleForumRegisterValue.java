/*
 * Collects the values of a wholesale registration form as eleven strings that are set one by one
 * and read back through plain accessors. No field has Gson or ORMLite annotations, so if the
 * object is passed to Gson its field names serve as the JSON keys. Setters store whatever they are
 * given, including null. Nothing checks the fields alone or against each other.
 */
package com.galvitor.eliteonestore.model;

public class WholeSaleForumRegisterValue {

    /**
     * Fields start null, so a getter on a field that was never set returns null rather than an
     * empty string.
     */
    private String ownerFirstName;
    private String ownerLastName;
    private String shopManagerName;
    private String ownerAddress;
    /**
     * Pincode and both mobile numbers are Strings, so leading zeros survive and no digit or length
     * check happens here; any such check has to happen in the caller.
     */
    private String ownerPincode;
    private String ownerLandmark;
    private String ownerMobilenum;
    private String ownerAlternateMobilenum;
    private String ownerGstnum;
    /**
     * deliveryTime is free text with no time type or format imposed, so the value is kept exactly
     * as set.
     */
    private String deliveryTime;
    private String note;

    public String getOwnerFirstName() {
        return ownerFirstName;
    }

    public void setOwnerFirstName(String ownerFirstName) {
        this.ownerFirstName = ownerFirstName;
    }

    public String getOwnerLastName() {
        return ownerLastName;
    }

    public void setOwnerLastName(String ownerLastName) {
        this.ownerLastName = ownerLastName;
    }

    public String getShopManagerName() {
        return shopManagerName;
    }

    public void setShopManagerName(String shopManagerName) {
        this.shopManagerName = shopManagerName;
    }

    public String getOwnerAddress() {
        return ownerAddress;
    }

    public void setOwnerAddress(String ownerAddress) {
        this.ownerAddress = ownerAddress;
    }

    public String getOwnerPincode() {
        return ownerPincode;
    }

    public void setOwnerPincode(String ownerPincode) {
        this.ownerPincode = ownerPincode;
    }

    public String getOwnerLandmark() {
        return ownerLandmark;
    }

    public void setOwnerLandmark(String ownerLandmark) {
        this.ownerLandmark = ownerLandmark;
    }

    public String getOwnerMobilenum() {
        return ownerMobilenum;
    }

    public void setOwnerMobilenum(String ownerMobilenum) {
        this.ownerMobilenum = ownerMobilenum;
    }

    public String getOwnerAlternateMobilenum() {
        return ownerAlternateMobilenum;
    }

    public void setOwnerAlternateMobilenum(String ownerAlternateMobilenum) {
        this.ownerAlternateMobilenum = ownerAlternateMobilenum;
    }

    public String getOwnerGstnum() {
        return ownerGstnum;
    }

    public void setOwnerGstnum(String ownerGstnum) {
        this.ownerGstnum = ownerGstnum;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
