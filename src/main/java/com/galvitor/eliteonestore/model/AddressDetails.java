/*
 * Plain data holder for one address, with a getter and setter pair for each of its seventeen
 * fields and no checks, defaults or derived values.
 */
package com.galvitor.eliteonestore.model;

/**
 * A shipping or billing address as the checkout keeps it: written to and read back from the
 * "shippingAddress" and "billingAddress" preferences with Gson, so the field names are the
 * stored keys. Every value, ids and coordinates included, is text.
 */
public class AddressDetails {

    /**
     * Gson matches stored keys to these field names, so renaming a field leaves addresses saved
     * before the rename without that value, and a field whose key is absent stays null.
     */
    private String mFname;
    private String mLname;
    private String mEmail;
    private String mMobileNumber;
    private String mStreet;
    private String mCity;
    private String mPinCode;
    /**
     * The id and the name are separate fields: setting one never updates the other, so whoever
     * changes the country sets both.
     */
    private String mCountryId;
    private String mCountryName;
    /**
     * Region id, name and code are three independent values, and nothing here keeps them
     * consistent with one another.
     */
    private String mRegionId;
    private String mRegionName;
    private String mRegionCode;
    /**
     * Like country and region, the area id and name are set separately and can drift apart if only
     * one is changed.
     */
    private String mAreaId;
    private String mAreaName;
    /**
     * The coordinates are kept as the stored text, so using them as numbers needs parsing that
     * allows for null when they were never set.
     */
    private String mLatitude;
    private String mLongitude;
    private String mAddressType;

    /**
     * Each getter returns exactly what was last set or loaded, or null if neither happened.
     */
    public String getmFname() {
        return mFname;
    }

    /**
     * Each setter stores the value as given, with no trimming or checks, so null and empty strings
     * are kept unchanged.
     */
    public void setmFname(String mFname) {
        this.mFname = mFname;
    }

    public String getmLname() {
        return mLname;
    }

    public void setmLname(String mLname) {
        this.mLname = mLname;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmMobileNumber() {
        return mMobileNumber;
    }

    public void setmMobileNumber(String mMobileNumber) {
        this.mMobileNumber = mMobileNumber;
    }

    public String getmStreet() {
        return mStreet;
    }

    public void setmStreet(String mStreet) {
        this.mStreet = mStreet;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmPinCode() {
        return mPinCode;
    }

    public void setmPinCode(String mPinCode) {
        this.mPinCode = mPinCode;
    }

    public String getmCountryId() {
        return mCountryId;
    }

    public void setmCountryId(String mCountryId) {
        this.mCountryId = mCountryId;
    }

    public String getmCountryName() {
        return mCountryName;
    }

    public void setmCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    public String getmRegionId() {
        return mRegionId;
    }

    public void setmRegionId(String mRegionId) {
        this.mRegionId = mRegionId;
    }

    public String getmRegionName() {
        return mRegionName;
    }

    public void setmRegionName(String mRegionName) {
        this.mRegionName = mRegionName;
    }

    public String getmRegionCode() {
        return mRegionCode;
    }

    public void setmRegionCode(String mRegionCode) {
        this.mRegionCode = mRegionCode;
    }

    public String getmAreaId() {
        return mAreaId;
    }

    public void setmAreaId(String mAreaId) {
        this.mAreaId = mAreaId;
    }

    public String getmAreaName() {
        return mAreaName;
    }

    public void setmAreaName(String mAreaName) {
        this.mAreaName = mAreaName;
    }

    public String getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public String getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String getmAddressType() {
        return mAddressType;
    }

    public void setmAddressType(String mAddressType) {
        this.mAddressType = mAddressType;
    }
}
