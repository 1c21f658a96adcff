/*
 * Collects every value of the sign-up and profile forms as plain String properties with no logic,
 * validation or defaults: each setter stores its argument unchanged and each getter returns it, so
 * an unset field reads null. The fields fall into groups: personal and login details, referral and
 * tax identifiers, business details, a primary address and a second address whose ba fields mirror
 * the primary ones one to one. Because every value is text, including numbers such as the pincode,
 * region id and group id, converting or checking it is left to whoever reads it.
 */
package com.galvitor.eliteonestore.model;

/**
 * What the user entered on a sign-up or profile form, as raw text: the customer, the business
 * details of a business account, its address and (ba*) its billing address. The controllers
 * build the request bodies from it.
 */
public class RegisterValues {

    private String firstName;
    private String lastName;
    private String email;
    /**
     * Held exactly as entered for as long as this object lives; nothing here clears it.
     */
    private String password;
    /**
     * Mobile number and its country code are kept apart; joining them into a full number is left
     * to the reader of these two fields.
     */
    private String mobileNum;
    private String countryCode;
    /**
     * Kept as text, so leading zeros of a typed code are not lost.
     */
    private String otp;
    private String profileimage;
    private String referralCode;
    private String referredBy;
    private String gstNo;
    private String panNo;
    private String groupId;
    private String customerApproval;
    private String companyName;
    /**
     * Company name and business name are separate fields; nothing here copies one into the other,
     * so each form must fill the one its request needs.
     */
    private String businessName;
    private String businessType;
    private String tradeLicenseNo;
    private String vatRegistrationNo;
    private String emitratesImg;
    private String makaniNumber;
    private String addressType;
    private String street;
    private String city;
    /**
     * The primary address calls its postal code pincode while the ba group calls it baZipCode, so
     * code copying one address into the other must pair these two names by hand.
     */
    private String pincode;
    private String countryId;
    /**
     * Region is held three ways, as name, id and code, each set separately; nothing keeps them in
     * step, so changing the region means setting all three.
     */
    private String region;
    /**
     * A caller needing this as a number must parse it and handle a NumberFormatException on null,
     * blank or malformed text.
     */
    private String regionId;
    private String regionCode;
    /**
     * flatNo, buildingNo, blockNo and governorateKuwait have setters but no getters, so code
     * outside this class cannot read them back, while their ba counterparts can be read.
     */
    private String flatNo;
    private String buildingNo;
    private String blockNo;
    private String governorateKuwait;
    /**
     * The ba group matches the primary address field for field, from address type to governorate,
     * with only the postal code named differently.
     */
    private String baAddressType;
    private String baStreet;
    private String baCity;
    private String baZipCode;
    private String baCountryId;
    /**
     * baRegion and baRegionId can be set but not read back from outside, unlike baRegionCode,
     * which has both a setter and a getter.
     */
    private String baRegion;
    private String baRegionId;
    private String baRegionCode;
    private String baFlatNo;
    private String baBuildingNo;
    private String baBlockNo;
    private String baGovernorateKuwait;

    /**
     * Getters return the stored String itself; Strings are immutable, so a caller cannot change
     * the held value through it.
     */
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    /**
     * No trimming or digit check, so spaces or a leading plus typed by the user are stored as they
     * are.
     */
    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getProfileimage() {
        return profileimage;
    }

    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getReferredBy() {
        return referredBy;
    }

    public void setReferredBy(String referredBy) {
        this.referredBy = referredBy;
    }

    public String getGstNo() {
        return gstNo;
    }

    public void setGstNo(String gstNo) {
        this.gstNo = gstNo;
    }

    public String getPanNo() {
        return panNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCustomerApproval() {
        return customerApproval;
    }

    public void setCustomerApproval(String customerApproval) {
        this.customerApproval = customerApproval;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getTradeLicenseNo() {
        return tradeLicenseNo;
    }

    public void setTradeLicenseNo(String tradeLicenseNo) {
        this.tradeLicenseNo = tradeLicenseNo;
    }

    public String getVatRegistrationNo() {
        return vatRegistrationNo;
    }

    public void setVatRegistrationNo(String vatRegistrationNo) {
        this.vatRegistrationNo = vatRegistrationNo;
    }

    public String getEmitratesImg() {
        return emitratesImg;
    }

    public void setEmitratesImg(String emitratesImg) {
        this.emitratesImg = emitratesImg;
    }

    public String getMakaniNumber() {
        return makaniNumber;
    }

    public void setMakaniNumber(String makaniNumber) {
        this.makaniNumber = makaniNumber;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setFlatNo(String flatNo) {
        this.flatNo = flatNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public void setBlockNo(String blockNo) {
        this.blockNo = blockNo;
    }

    public void setGovernorateKuwait(String governorateKuwait) {
        this.governorateKuwait = governorateKuwait;
    }

    public String getBaAddressType() {
        return baAddressType;
    }

    public void setBaAddressType(String baAddressType) {
        this.baAddressType = baAddressType;
    }

    public String getBaStreet() {
        return baStreet;
    }

    public void setBaStreet(String baStreet) {
        this.baStreet = baStreet;
    }

    public String getBaCity() {
        return baCity;
    }

    public void setBaCity(String baCity) {
        this.baCity = baCity;
    }

    public String getBaZipCode() {
        return baZipCode;
    }

    public void setBaZipCode(String baZipCode) {
        this.baZipCode = baZipCode;
    }

    public String getBaCountryId() {
        return baCountryId;
    }

    public void setBaCountryId(String baCountryId) {
        this.baCountryId = baCountryId;
    }

    public void setBaRegion(String baRegion) {
        this.baRegion = baRegion;
    }

    public void setBaRegionId(String baRegionId) {
        this.baRegionId = baRegionId;
    }

    public String getBaRegionCode() {
        return baRegionCode;
    }

    public void setBaRegionCode(String baRegionCode) {
        this.baRegionCode = baRegionCode;
    }

    public String getBaFlatNo() {
        return baFlatNo;
    }

    public void setBaFlatNo(String baFlatNo) {
        this.baFlatNo = baFlatNo;
    }

    public String getBaBuildingNo() {
        return baBuildingNo;
    }

    public void setBaBuildingNo(String baBuildingNo) {
        this.baBuildingNo = baBuildingNo;
    }

    public String getBaBlockNo() {
        return baBlockNo;
    }

    public void setBaBlockNo(String baBlockNo) {
        this.baBlockNo = baBlockNo;
    }

    public String getBaGovernorateKuwait() {
        return baGovernorateKuwait;
    }

    public void setBaGovernorateKuwait(String baGovernorateKuwait) {
        this.baGovernorateKuwait = baGovernorateKuwait;
    }
}
