/*
 * Checks form input for addresses, login, password reset, multi-step registration, profile
 * updates, password change, contact messages and site entries, and reports the first failure. Most
 * validators first check whether every required field is blank at once, then walk an ordered
 * if/else chain: per-field emptiness first, then format checks through the small regex and length
 * helpers below. The chain stops at the first failing rule, which stores a localized text in msg
 * and sets status to false. The validators also show that text through the calling activity's
 * snackbar by casting the passed context. Several rules switch on or off with boolean flags read
 * from SharedPreference.
 */
package com.galvitor.eliteonestore.utils;

import android.content.Context;
import android.util.Log;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.AddressDetails;
import com.galvitor.eliteonestore.model.ContactUsModel;
import com.galvitor.eliteonestore.model.LoginValues;
import com.galvitor.eliteonestore.model.RegisterValues;
import com.galvitor.eliteonestore.view.AccountActivity;
import com.galvitor.eliteonestore.view.AddaddressActivity;
import com.galvitor.eliteonestore.view.BusinessProfileEditActivity;
import com.galvitor.eliteonestore.view.ChangepasswordActivity;
import com.galvitor.eliteonestore.view.ContactUsActivity;
import com.galvitor.eliteonestore.view.EditprofileActivity;

/**
 * One instance can serve many validations; the status and msg fields are overwritten by each call
 * rather than kept per call.
 */
public class CommonValidation {
    /**
     * Context given at construction; used for the SharedPreference lookups in addressValidation,
     * the GST/PAN checks in registerValidation and oldPasswordField, while the other lookups use
     * the context passed to each method.
     */
    private Context mContext;

    /**
     * Result of the latest validation; every branch of each validator assigns it before it is
     * read, so a value left from an earlier call never leaks into a later result.
     */
    boolean status=true;
    /**
     * Holds the message of the most recent failure; it is not cleared when a later validation
     * succeeds, so it can still hold an older failure text.
     */
    String msg="";
    String EMAIL_REGEX="^([A-Za-z0-9_%+-])+(.)+([A-Za-z0-9_%+-])+@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,4})$";
    /**
     * Because the 2-26 character group may repeat, this accepts any run of letters, marks, digits
     * or whitespace of length two or more. Example: "Al" matches, a 30-letter name matches as
     * 26+4, and "A" fails.
     */
    String NAME_PATTERN="^([\\p{L}\\p{M}\\p{N}\\s]{2,26})+$";
    /**
     * Same alphabet as NAME_PATTERN but with a one-character minimum, so a single-letter last name
     * such as "K" passes.
     */
    String LAST_NAME_PATTERN="^([\\p{L}\\p{M}\\p{N}\\s]{1,26})+$";
    /**
     * Letters, marks, digits and whitespace of any nonzero length; punctuation such as a dot makes
     * it fail.
     */
    String REFERRED_BY_NAME_PATTERN="^([\\p{L}\\p{M}\\p{N}\\s])+$";
    String NICK_NAME_pat="^[A-Za-z]+$";
    String PASSWORD_PATTERN="^[A-Za-z0-9]{6,10}+$";
    String PHONE_PATTERN="^[0-9\\-\\s]{10}+$";
    String ZIP_PATTERN="^[0-9\\-\\s]{6}+$";
    String street_pat="^[0-9a-zA-Z+\\.\\-\\s\\,\\_\\#]+$";
    /**
     * Allows letters, marks, spaces, dots, apostrophes, hyphens and plus signs, but no digits, so
     * a city field containing "Sector 5" is rejected.
     */
    String city_pat="^[\\p{L}\\p{M} .'\\-+]+$";
    String SUMMARY_PATTERN="^[A-Za-z, .]+$";
    String REVIEW_PATTERN="^[A-Za-z, .]+$";
    /**
     * Has no anchors, but checkRegExp uses String.matches, which needs the whole string to match:
     * five uppercase letters, four digits, one uppercase letter, for example "ABCDE1234F";
     * lowercase letters fail.
     */
    String PAN_NUMBER_PATTERN="[A-Z]{5}[0-9]{4}[A-Z]{1}";


    /**
     * The stored context must remain usable for the instance's lifetime because later
     * SharedPreference reads go through it.
     */
    public CommonValidation(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Checks a delivery address in a fixed order and, on failure, shows the message through
     * AddaddressActivity, so the passed context must be that activity. The singleItemFlag argument
     * is not read here.
     */
    public boolean addressValidation(Context context, AddressDetails addressDetails,
                                     boolean singleItemFlag){
        // When area addresses are on, the pin code is not required and an area id is required
        // instead, further down the chain.
        boolean isAreaAddress= SharedPreference.getInstance().getBoolean(mContext,"is_area_address");
        // The combined "all fields" message needs every listed field blank and both country and
        // region names still equal to their "select" placeholder texts; if any one is filled, the
        // per-field messages below apply instead.
        if (checkEmpty(addressDetails.getmFname()) && checkEmpty(addressDetails.getmLname()) &&
                checkEmpty(addressDetails.getmMobileNumber()) &&
                checkEmpty(addressDetails.getmStreet()) && checkEmpty(addressDetails.getmCity())
                &&checkEmpty(addressDetails.getmCountryId())&&checkEmpty(addressDetails.getmRegionId())
                && addressDetails.getmCountryName().equalsIgnoreCase(AppConstants.selectCountry) &&
                addressDetails.getmRegionName().equalsIgnoreCase(AppConstants.selectState)) {
            msg = AppConstants.getTextString(context,AppConstants.allFieldMandatoryText);
            status = false;
        }else if (checkEmpty(addressDetails.getmFname())) {
            msg = AppConstants.getTextString(context,AppConstants.firstNameTextfieldEmptyAlertText);
            status = false;
        }else if (checkEmpty(addressDetails.getmLname())) {
            msg = AppConstants.getTextString(context,AppConstants.lastNameTextfieldEmptyAlertText);
            status = false;
        }else if(checkEmpty(addressDetails.getmMobileNumber())){
            msg = AppConstants.getTextString(context,AppConstants.mobileNumberTextfieldEmptyAlertText);
            status = false;
        }else if(checkEmpty(addressDetails.getmStreet())){
            msg = AppConstants.getTextString(context,AppConstants.streetMandatoryText);
            status = false;
        }else if(checkEmpty(addressDetails.getmCity())){
            msg = AppConstants.getTextString(context,AppConstants.cityMandatoryText);
            status = false;
        }else if(!isAreaAddress&&checkEmpty(addressDetails.getmPinCode())){
            msg = AppConstants.getTextString(context,AppConstants.zipcodeMandatoryText);
            status = false;
        } else if(checkEmpty(addressDetails.getmCountryId())){
            msg = AppConstants.getTextString(context,AppConstants.selectCountryText);
            status = false;
        }else if(checkEmpty(addressDetails.getmRegionId())){
            msg = AppConstants.getTextString(context,AppConstants.stateMandatoryText);
            status = false;
        }else if(addressDetails.getmCountryName().equalsIgnoreCase(AppConstants.selectCountry)){
            msg = AppConstants.getTextString(context,AppConstants.selectCountryText);
            status = false;
        } else if (SharedPreference.getInstance().getBoolean(mContext,"is_market_place_store_list")&&
                addressDetails.getmAddressType().trim().length()==0){
                msg = AppConstants.getTextString(context, AppConstants.addressTypeMandatory);
                status = false;
        }else if(SharedPreference.getInstance().getBoolean(mContext,"is_market_place_store_list")&&
                !checkRegExp(addressDetails.getmAddressType(), NAME_PATTERN)){
            msg = AppConstants.getTextString(context,AppConstants.invalidAddressType);
            status = false;
        }else if(!checkRegExp(addressDetails.getmFname(), NAME_PATTERN)){
            msg = AppConstants.getTextString(context,AppConstants.invalidFirstNameText);
            status = false;
        }else if(!checkRegExp(addressDetails.getmLname(), LAST_NAME_PATTERN)){
            msg = AppConstants.getTextString(context,AppConstants.invalidLastNameText);
            status = false;
        }else if(!phoneNumber(addressDetails.getmMobileNumber())){
            msg = AppConstants.getTextString(context,AppConstants.invalidTelephoneText);
            status = false;
        }else if(isAreaAddress&&checkEmpty(addressDetails.getmAreaId())){
            msg = AppConstants.getTextString(context,AppConstants.areaValidationText);
            status = false;
        }else if(!checkRegExp(addressDetails.getmCity(), city_pat)){
            msg = AppConstants.getTextString(context,AppConstants.cityValidText);
            status = false;
        }
        else if(SharedPreference.getInstance().getBoolean(mContext,"is_market_place_store_list")&&
                (addressDetails.getmLatitude().trim().length()==0||addressDetails.getmLatitude().equals("0")||
                        addressDetails.getmLongitude().trim().length()==0||addressDetails.getmLongitude().equals("0"))){
            msg = AppConstants.getTextString(context, AppConstants.enterValidAddressText);
            status = false;
        }
        else{
            status= true;
        }
        // On failure the context is cast to AddaddressActivity to show msg; a context of any other
        // type would throw ClassCastException.
        if (status){
            return status;

        }else{
            ((AddaddressActivity)context).snackBar(msg);
            return status;
        }
    }

    /**
     * Validates the login identifier and password; whether the identifier must look like a phone
     * number or an email depends on two stored flags. Failures are shown through AccountActivity.
     */
    public boolean loginValidation(Context mContext, LoginValues loginValues){
        boolean loginByMobile=SharedPreference.getInstance().getBoolean(mContext,"login_by_mobile_number");
        // The "number_input_type" flag only matters when mobile login is on; together the two
        // flags choose between the phone-length rule and the email regex.
        boolean log=SharedPreference.getInstance().getBoolean(mContext,"number_input_type");
        if(checkEmpty(loginValues.getEmail())){
            msg = AppConstants.getTextString(mContext,loginByMobile?AppConstants.mobileNumberTextfieldEmptyAlertText:
                    AppConstants.mailTextfieldEmptyAlertText);
            status = false;
        }else if (loginByMobile&&log&&!phoneNumber(loginValues.getEmail())) {
            msg = AppConstants.getTextString(mContext,AppConstants.invalidTelephoneText);
            status = false;
        }else if(((loginByMobile&&!log)||!loginByMobile)&&!checkRegExp(loginValues.getEmail(), EMAIL_REGEX)){
            msg = AppConstants.getTextString(mContext,AppConstants.invalidEmailText);
            status = false;
        }else if(checkEmpty(loginValues.getPassword())){
            msg = AppConstants.getTextString(mContext,AppConstants.pwdMandatoryText);
            status = false;
        }else if(!checkPassword(loginValues.getPassword())){
            msg = AppConstants.getTextString(mContext,AppConstants.pwdInvalidText);
            status = false;
        }else{
            status= true;
        }
        // On failure the context is cast to AccountActivity, so callers from other screens would
        // throw ClassCastException.
        if (status){
            return status;

        }else{
            ((AccountActivity)mContext).snackBar(msg);
            return status;
        }
    }
    /**
     * Same identifier rules as loginValidation without the password steps, used for the reset
     * request; failures are also shown through AccountActivity.
     */
    public boolean forgotPasswordValidation(Context mContext,String emailAddress){
        boolean loginByMobile=SharedPreference.getInstance().getBoolean(mContext,"login_by_mobile_number");
        boolean log=SharedPreference.getInstance().getBoolean(mContext,"number_input_type");
        // Writes the number-input flag to the error log on every call.
        Log.e("number","login "+log);
        if(checkEmpty(emailAddress)){
            msg = AppConstants.getTextString(mContext,loginByMobile?AppConstants.mobileNumberTextfieldEmptyAlertText:
                    AppConstants.mailTextfieldEmptyAlertText);
            status = false;
        }else if (loginByMobile&&log&&!phoneNumber(emailAddress)) {
            msg = AppConstants.getTextString(mContext,AppConstants.invalidTelephoneText);
            status = false;
        }else if(((loginByMobile&&!log)||!loginByMobile)&&!checkRegExp(emailAddress, EMAIL_REGEX)){
            msg = AppConstants.getTextString(mContext,AppConstants.invalidEmailText);
            status = false;
        }else{
            status= true;
        }
        if (status){
            return status;

        }else{
            ((AccountActivity)mContext).snackBar(msg);
            return status;
        }
    }
    /**
     * Full single-screen registration: required fields, password rules, formats, optional mobile
     * fields and optional GST/PAN/referrer fields, in that order.
     */
    public boolean registerValidation(Context context, RegisterValues registerValues,
                                      String confirmPassword){
        boolean loginByMobile=SharedPreference.getInstance().getBoolean(context,"login_by_mobile_number");
        // Mobile login or the WhatsApp module each make country code and mobile number mandatory.
        boolean isWhatsappModule=SharedPreference.getInstance().getBoolean(context,"is_whatsapp_module");
        if(checkEmpty(registerValues.getFirstName())&&checkEmpty(registerValues.getLastName()) &&
                checkEmpty(registerValues.getEmail()) && checkEmpty(registerValues.getPassword())){
            msg = AppConstants.getTextString(context,AppConstants.allFieldMandatoryText);
            status = false;
        }else if(checkEmpty(registerValues.getFirstName())){
            msg = AppConstants.getTextString(context,AppConstants.firstNameTextfieldEmptyAlertText);
            status = false;
        }else if(checkEmpty(registerValues.getLastName())){
            msg = AppConstants.getTextString(context,AppConstants.lastNameTextfieldEmptyAlertText);
            status = false;
        }else if(checkEmpty(registerValues.getEmail())){
            msg = AppConstants.getTextString(context,AppConstants.mailTextfieldEmptyAlertText);
            status = false;
        }else if((loginByMobile||isWhatsappModule)&&(checkEmpty(registerValues.getCountryCode()))){
            msg = AppConstants.getTextString(context,AppConstants.countryCodeError);
            status = false;
        }else if((loginByMobile||isWhatsappModule)&&(checkEmpty(registerValues.getMobileNum()))){
            msg = AppConstants.getTextString(context,AppConstants.mobileNumberTextfieldEmptyAlertText);
            status = false;
        }else if(checkEmpty(registerValues.getPassword())){
            msg = AppConstants.getTextString(context,AppConstants.pwdMandatoryText);
            status = false;
        }else if(checkEmpty(confirmPassword)){
            msg = AppConstants.getTextString(context,AppConstants.confirmPasswordEmptyAlertText);
            status = false;
        }
        else if(!passwordField(registerValues.getPassword())){
            msg = AppConstants.getTextString(context,AppConstants.pwdInvalidText);
            status = false;
        }
        else if(!passwordField((confirmPassword))){
            msg = AppConstants.getTextString(context,AppConstants.confirmPwdInvalidText);
            status = false;
        } else if(!checkRegExp(registerValues.getFirstName(), NAME_PATTERN)){
            msg = AppConstants.getTextString(context,AppConstants.invalidFirstNameText);
            status = false;
        }else if(!checkRegExp(registerValues.getLastName(), LAST_NAME_PATTERN)){
            msg = AppConstants.getTextString(context,AppConstants.invalidLastNameText);
            status = false;
        }else if(!checkRegExp(registerValues.getEmail(), EMAIL_REGEX)){
            msg = AppConstants.getTextString(context,AppConstants.invalidEmailText);
            status = false;
        }else if((loginByMobile||isWhatsappModule)&&!phoneNumber(registerValues.getMobileNum())){
            msg = AppConstants.getTextString(context,AppConstants.invalidTelephoneText);
            status = false;
        }else if(!checkPassword(registerValues.getPassword())){
            msg = AppConstants.getTextString(context,AppConstants.pwdInvalidText);
            status = false;
        }else if(!matchPassword(registerValues.getPassword(),confirmPassword)){
            msg = AppConstants.getTextString(context,AppConstants.registerPwdMismatchText);
            status = false;
        }else if(SharedPreference.getInstance().getBoolean(mContext,"is_gst_pan_no")&&
                !validateGstField(registerValues.getGstNo())){
            msg = AppConstants.getTextString(context,AppConstants.invalidGstNoText);
            status = false;
        }else if (SharedPreference.getInstance().getBoolean(mContext,"is_gst_pan_no")&&
                !validatePanField(registerValues.getPanNo())){
            msg = AppConstants.getTextString(context,AppConstants.invalidPanNoText);
            status = false;
        }else if(SharedPreference.getInstance().getBoolean(mContext,"is_gst_pan_no")&&
                checkEmpty(registerValues.getReferredBy())){
            msg = AppConstants.getTextString(context,AppConstants.referredbyMandatoryText);
            status = false;
        }else if(SharedPreference.getInstance().getBoolean(mContext,"is_gst_pan_no")&&
                !checkRegExp(registerValues.getReferredBy(), REFERRED_BY_NAME_PATTERN)){
            msg = AppConstants.getTextString(context,AppConstants.invalidreferredbyText);
            status = false;
        }else{
            status= true;
        }
        if (status){
            return status;

        }else{
            // The snackbar is shown only for AccountActivity or EditprofileActivity; from any
            // other context the method still returns false but shows nothing.
            if (context instanceof AccountActivity){
                ((AccountActivity)context).snackBar(msg);

            }else if (context instanceof EditprofileActivity){
                ((EditprofileActivity)context).snackBar(msg);
            }
            return status;
        }
    }

    /**
     * Profile update check without passwords; the mobile number is required and length-checked
     * only when mobile login is on.
     */
    public boolean updateValidation(Context context, RegisterValues registerValues){
        boolean loginByMobile=SharedPreference.getInstance().getBoolean(context,"login_by_mobile_number");

        if(checkEmpty(registerValues.getFirstName())&&checkEmpty(registerValues.getLastName()) &&
                checkEmpty(registerValues.getEmail())){
            msg = AppConstants.getTextString(context,AppConstants.allFieldMandatoryText);
            status = false;
        }else if(checkEmpty(registerValues.getFirstName())){
            msg = AppConstants.getTextString(context,AppConstants.firstNameTextfieldEmptyAlertText);
            status = false;
        }else if(checkEmpty(registerValues.getLastName())){
            msg = AppConstants.getTextString(context,AppConstants.lastNameTextfieldEmptyAlertText);
            status = false;
        }else if(checkEmpty(registerValues.getEmail())){
            msg = AppConstants.getTextString(context,AppConstants.mailTextfieldEmptyAlertText);
            status = false;
        }else if(!checkRegExp(registerValues.getFirstName(), NAME_PATTERN)){
            msg = AppConstants.getTextString(context,AppConstants.invalidFirstNameText);
            status = false;
        }else if(!checkRegExp(registerValues.getLastName(), LAST_NAME_PATTERN)){
            msg = AppConstants.getTextString(context,AppConstants.invalidLastNameText);
            status = false;
        }else if(!checkRegExp(registerValues.getEmail(), EMAIL_REGEX)){
            msg = AppConstants.getTextString(context,AppConstants.invalidEmailText);
            status = false;
        }else if(loginByMobile&&checkEmpty(registerValues.getMobileNum())){
            msg = AppConstants.getTextString(context,AppConstants.mobileNumberTextfieldEmptyAlertText);
            status = false;
        }else if(loginByMobile&&!phoneNumber(registerValues.getMobileNum())){
            msg = AppConstants.getTextString(context,AppConstants.invalidTelephoneText);
            status = false;
        }
        else{
            status= true;
        }
        if (status){
            return status;

        }else{
            if (context instanceof AccountActivity){
                ((AccountActivity)context).snackBar(msg);

            }else if (context instanceof EditprofileActivity){
                ((EditprofileActivity)context).snackBar(msg);
            }
            return status;
        }
    }


    /**
     * First step of multi-step registration; unlike registerValidation, the mobile number is
     * always mandatory and no GST/PAN or referrer rules apply.
     */
    public boolean firstStepRegisterValidation(Context context, RegisterValues registerValues,
                                               String confirmPassword){
        // The all-blank message includes the mobile number but not the confirmation, so a form
        // with only a confirmation filled still gets the combined message.
        if(checkEmpty(registerValues.getFirstName())&&checkEmpty(registerValues.getLastName()) &&
                checkEmpty(registerValues.getEmail()) && checkEmpty(registerValues.getPassword())&&
                checkEmpty(registerValues.getMobileNum())){
            msg = AppConstants.getTextString(context,AppConstants.allFieldMandatoryText);
            status = false;
        }else if(checkEmpty(registerValues.getFirstName())){
            msg = AppConstants.getTextString(context,AppConstants.firstNameTextfieldEmptyAlertText);
            status = false;
        }else if(checkEmpty(registerValues.getLastName())){
            msg = AppConstants.getTextString(context,AppConstants.lastNameTextfieldEmptyAlertText);
            status = false;
        }else if(checkEmpty(registerValues.getEmail())){
            msg = AppConstants.getTextString(context,AppConstants.mailTextfieldEmptyAlertText);
            status = false;
        }else if(checkEmpty(registerValues.getPassword())){
            msg = AppConstants.getTextString(context,AppConstants.pwdMandatoryText);
            status = false;
        }else if(checkEmpty(confirmPassword)){
            msg = AppConstants.getTextString(context,AppConstants.confirmPasswordEmptyAlertText);
            status = false;
        }
        else if(!passwordField(registerValues.getPassword())){
            msg = AppConstants.getTextString(context,AppConstants.pwdInvalidText);
            status = false;
        }
        else if(!passwordField((confirmPassword))){
            msg = AppConstants.getTextString(context,AppConstants.confirmPwdInvalidText);
            status = false;
        } else if(!checkRegExp(registerValues.getFirstName(), NAME_PATTERN)){
            msg = AppConstants.getTextString(context,AppConstants.invalidFirstNameText);
            status = false;
        }else if(!checkRegExp(registerValues.getLastName(), LAST_NAME_PATTERN)){
            msg = AppConstants.getTextString(context,AppConstants.invalidLastNameText);
            status = false;
        }else if(!checkRegExp(registerValues.getEmail(), EMAIL_REGEX)){
            msg = AppConstants.getTextString(context,AppConstants.invalidEmailText);
            status = false;
        }else if(checkEmpty(registerValues.getMobileNum())){
            msg = AppConstants.getTextString(context,AppConstants.mobileNumberTextfieldEmptyAlertText);
            status = false;
        }else if(!phoneNumber(registerValues.getMobileNum())){
            msg = AppConstants.getTextString(context,AppConstants.invalidTelephoneText);
            status = false;
        }else if(!checkPassword(registerValues.getPassword())){
            msg = AppConstants.getTextString(context,AppConstants.pwdInvalidText);
            status = false;
        }else if(!matchPassword(registerValues.getPassword(),confirmPassword)){
            msg = AppConstants.getTextString(context,AppConstants.registerPwdMismatchText);
            status = false;
        }else{
            status= true;
        }
        if (status){
            return status;

        }else{
            if (context instanceof AccountActivity){
                ((AccountActivity)context).snackBar(msg);

            }else if (context instanceof EditprofileActivity){
                ((EditprofileActivity)context).snackBar(msg);
            }
            return status;
        }

    }

    /**
     * Update variant of the first step; the mobile number is always mandatory, and
     * BusinessProfileEditActivity can also receive the snackbar.
     */
    public boolean firstStepUpdateValidation(Context context, RegisterValues registerValues){
        if(checkEmpty(registerValues.getFirstName())&&checkEmpty(registerValues.getLastName()) &&
                checkEmpty(registerValues.getEmail())&&
                checkEmpty(registerValues.getMobileNum())){
            msg = AppConstants.getTextString(context,AppConstants.allFieldMandatoryText);
            status = false;
        }else if(checkEmpty(registerValues.getFirstName())){
            msg = AppConstants.getTextString(context,AppConstants.firstNameTextfieldEmptyAlertText);
            status = false;
        }else if(checkEmpty(registerValues.getLastName())){
            msg = AppConstants.getTextString(context,AppConstants.lastNameTextfieldEmptyAlertText);
            status = false;
        }else if(checkEmpty(registerValues.getEmail())){
            msg = AppConstants.getTextString(context,AppConstants.mailTextfieldEmptyAlertText);
            status = false;
        }else if(!checkRegExp(registerValues.getFirstName(), NAME_PATTERN)){
            msg = AppConstants.getTextString(context,AppConstants.invalidFirstNameText);
            status = false;
        }else if(!checkRegExp(registerValues.getLastName(), LAST_NAME_PATTERN)){
            msg = AppConstants.getTextString(context,AppConstants.invalidLastNameText);
            status = false;
        }else if(!checkRegExp(registerValues.getEmail(), EMAIL_REGEX)){
            msg = AppConstants.getTextString(context,AppConstants.invalidEmailText);
            status = false;
        }else if(checkEmpty(registerValues.getMobileNum())){
            msg = AppConstants.getTextString(context,AppConstants.mobileNumberTextfieldEmptyAlertText);
            status = false;
        }else if(!phoneNumber(registerValues.getMobileNum())){
            msg = AppConstants.getTextString(context,AppConstants.invalidTelephoneText);
            status = false;
        } else{
            status= true;
        }
        if (status){
            return status;

        }else{
            // Three activity types can show the message; any other context gets a false result
            // with no visible feedback.
            if (context instanceof AccountActivity){
                ((AccountActivity)context).snackBar(msg);

            }else if (context instanceof EditprofileActivity){
                ((EditprofileActivity)context).snackBar(msg);
            }else if (context instanceof BusinessProfileEditActivity){
                ((BusinessProfileEditActivity)context).snackBar(msg);
            }
            return status;
        }

    }

    /**
     * Business details step: all six business fields are mandatory; no format checks apply.
     */
    public boolean secondStepRegisterValidation(Context context, RegisterValues registerValues){
        // Business type is compared with "" using equals without trim, so a type of spaces counts
        // as chosen, and a null type would throw NullPointerException.
        if(checkEmpty(registerValues.getBusinessName())&&checkEmpty(registerValues.getCompanyName()) &&
                checkEmpty(registerValues.getTradeLicenseNo()) && checkEmpty(registerValues.getVatRegistrationNo())&&
                checkEmpty(registerValues.getMakaniNumber())&&registerValues.getBusinessType().equals("")){
            msg = AppConstants.getTextString(context,AppConstants.allFieldMandatoryText);
            status = false;
        }
        else if(checkEmpty(registerValues.getBusinessName())){
            msg = AppConstants.getTextString(context,AppConstants.busineesNameMandatory);
            status = false;
        }
        else if(checkEmpty(registerValues.getCompanyName())){
            msg = AppConstants.getTextString(context,AppConstants.companyNameMandatory);
            status = false;
        }
        else if(checkEmpty(registerValues.getTradeLicenseNo())){
            msg = AppConstants.getTextString(context,AppConstants.tradeLicenseNoMandatory);
            status = false;
        }
        else if(checkEmpty(registerValues.getMakaniNumber())){
            msg = AppConstants.getTextString(context,AppConstants.makaniNumberMandatory);
            status = false;
        }
        else if(checkEmpty(registerValues.getVatRegistrationNo())){
            msg = AppConstants.getTextString(context,AppConstants.vatRegistrationNoMandatory);
            status = false;
        }
        else if(registerValues.getBusinessType().equals("")){
            msg = AppConstants.getTextString(context,AppConstants.selectBusinessType);
            status = false;
        }

        else{
            status= true;
        }
        if (status){
            return status;

        }else{
            if (context instanceof AccountActivity){
                ((AccountActivity)context).snackBar(msg);

            }else if (context instanceof EditprofileActivity){
                ((EditprofileActivity)context).snackBar(msg);
            }
            else if (context instanceof BusinessProfileEditActivity){
                ((BusinessProfileEditActivity)context).snackBar(msg);
            }
            return status;
        }
    }

    /**
     * Address step: street, city, country, region, pin code and a chosen address type are
     * required.
     */
    public boolean thirdStepRegisterValidation(Context context, RegisterValues registerValues){
        // An address type counts as unselected when it is null or equals the localized "select
        // address type" text, so the value must use exactly that text for the placeholder.
        if(checkEmpty(registerValues.getStreet())&&checkEmpty(registerValues.getCity())
                && checkEmpty(registerValues.getPincode())&& checkEmpty(registerValues.getCountryId()) &&
                checkEmpty(registerValues.getRegionCode())&& (registerValues.getAddressType()==null||
                registerValues.getAddressType().equals(AppConstants.getTextString
                        (context,AppConstants.selectAddressType)))){
            msg = AppConstants.getTextString(context,AppConstants.allFieldMandatoryText);
            status = false;
        }
        else if(checkEmpty(registerValues.getStreet())){
            msg = AppConstants.getTextString(context,AppConstants.streetMandatoryText);
            status = false;
        }  else if(checkEmpty(registerValues.getCity())){
            msg = AppConstants.getTextString(context,AppConstants.cityMandatoryText);
            status = false;
        }else if(checkEmpty(registerValues.getCountryId())){
            msg = AppConstants.getTextString(context,AppConstants.selectCountryText);
            status = false;
        }else if(checkEmpty(registerValues.getRegionCode())){
            msg = AppConstants.getTextString(context,AppConstants.stateMandatoryText);
            status = false;
        }else if(checkEmpty(registerValues.getPincode())){
            msg = AppConstants.getTextString(context,AppConstants.zipcodeMandatoryText);
            status = false;
        }else if(registerValues.getAddressType().equals(AppConstants.getTextString
                (context,AppConstants.selectAddressType))){
            msg = AppConstants.getTextString(context,AppConstants.selectAddressType);
            status = false;
        }
        else{
            status= true;
        }
        if (status){
            return status;

        }else{
            if (context instanceof AccountActivity){
                ((AccountActivity)context).snackBar(msg);

            }else if (context instanceof EditprofileActivity){
                ((EditprofileActivity)context).snackBar(msg);
            }
            else if (context instanceof BusinessProfileEditActivity){
                ((BusinessProfileEditActivity)context).snackBar(msg);
            }
            return status;
        }
    }

    /**
     * Same rules as thirdStepRegisterValidation but on the second ("Ba"-prefixed) set of address
     * fields, with the same order of messages.
     */
    public boolean fourthStepRegisterValidation(Context context, RegisterValues registerValues){
        // Zip code precedes region in this combined condition, but the per-field checks below
        // report region before zip code.
        if(checkEmpty(registerValues.getBaStreet())&&checkEmpty(registerValues.getBaCity())
                && checkEmpty(registerValues.getBaCountryId())&& checkEmpty(registerValues.getBaZipCode()) &&
                checkEmpty(registerValues.getBaRegionCode())&&
                (registerValues.getBaAddressType()==null||
                registerValues.getBaAddressType().equals(AppConstants.getTextString
                        (context,AppConstants.selectAddressType)))){
            msg = AppConstants.getTextString(context,AppConstants.allFieldMandatoryText);
            status = false;
        }             else if(checkEmpty(registerValues.getBaStreet())){
            msg = AppConstants.getTextString(context,AppConstants.streetMandatoryText);
            status = false;
        }  else if(checkEmpty(registerValues.getBaCity())){
            msg = AppConstants.getTextString(context,AppConstants.cityMandatoryText);
            status = false;
        }else if(checkEmpty(registerValues.getBaCountryId())){
            msg = AppConstants.getTextString(context,AppConstants.selectCountryText);
            status = false;
        }else if(checkEmpty(registerValues.getBaRegionCode())){
            msg = AppConstants.getTextString(context,AppConstants.stateMandatoryText);
            status = false;
        }else if(checkEmpty(registerValues.getBaZipCode())){
            msg = AppConstants.getTextString(context,AppConstants.zipcodeMandatoryText);
            status = false;
        }else if(registerValues.getBaAddressType().equals(AppConstants.getTextString
                (context,AppConstants.selectAddressType))){
            msg = AppConstants.getTextString(context,AppConstants.selectAddressType);
            status = false;
        }
        else{
            status= true;
        }
        if (status){
            return status;

        }else{
            if (context instanceof AccountActivity){
                ((AccountActivity)context).snackBar(msg);

            }else if (context instanceof EditprofileActivity){
                ((EditprofileActivity)context).snackBar(msg);
            }
            else if (context instanceof BusinessProfileEditActivity){
                ((BusinessProfileEditActivity)context).snackBar(msg);
            }
            return status;
        }
    }
    /**
     * Change-password check; the old password is only checked for being non-blank here, not
     * against the stored one.
     */
    public boolean passwordValidation(Context context, String oldPwd,String newPwd,String confirmPwd){
        if(checkEmpty(oldPwd)&&checkEmpty(newPwd)&&checkEmpty(confirmPwd)){
            msg = AppConstants.getTextString(context,AppConstants.allFieldMandatoryText);
            status = false;
        }
        else if(checkEmpty(oldPwd)){
            msg = AppConstants.getTextString(context,AppConstants.oldPasswordEmptyAlertText);
            status = false;
        }  else if(checkEmpty(newPwd)){
            msg = AppConstants.getTextString(context,AppConstants.newPasswordEmptyAlertText);
            status = false;
        }
        else if(!passwordField(newPwd)){
            msg = AppConstants.getTextString(context,AppConstants.pwdInvalidText);
            status = false;
        }
        else if(!passwordField((confirmPwd))){
            msg = AppConstants.getTextString(context,AppConstants.confirmPwdInvalidText);
            status = false;
        }else if(checkEmpty(confirmPwd)){
            msg = AppConstants.getTextString(context,AppConstants.confirmPasswordEmptyAlertText);
            status = false;
        }
        else if(!matchPassword(newPwd,confirmPwd)){
            msg = AppConstants.getTextString(context,AppConstants.passwordMismatchAlertText);
            status = false;
        }
        else{
            status= true;
        }
        if (status){
            return status;

        }else{
            // Only ChangepasswordActivity shows the message; other contexts get a false result
            // silently.
            if (context instanceof ChangepasswordActivity){
                ((ChangepasswordActivity)context).snackBar(msg);

            }
            return status;
        }
    }

    /**
     * Contact form: name, email, phone and comment are mandatory, then name, email and phone
     * formats are checked. Failures go through ContactUsActivity's own snackbar method.
     */
    public boolean contactUsValidation(Context context, ContactUsModel contactUsModel) {
        if (checkEmpty(contactUsModel.getName()) && checkEmpty(contactUsModel.getPhoneNumber())&&
                checkEmpty(contactUsModel.getEmail())&&checkEmpty(contactUsModel.getComments())) {
            msg = AppConstants.getTextString(context, AppConstants.allFieldMandatoryText);
            status = false;
        }else if(checkEmpty(contactUsModel.getName())){
            msg = AppConstants.getTextString(context,AppConstants.nameText);
            status = false;
        }else if(checkEmpty(contactUsModel.getEmail())){
            msg = AppConstants.getTextString(context,AppConstants.mailTextfieldEmptyAlertText);
            status = false;
        }else if(checkEmpty(contactUsModel.getPhoneNumber())){
            msg = AppConstants.getTextString(context,AppConstants.mobileNumberTextfieldEmptyAlertText);
            status = false;
        }else if(checkEmpty(contactUsModel.getComments())){
            msg = AppConstants.getTextString(context,AppConstants.commentMandatoryText);
            status = false;
        }else if(!checkRegExp(contactUsModel.getName(), NAME_PATTERN)){
            msg = AppConstants.getTextString(context,AppConstants.nameValidText);
            status = false;
        }else if(!checkRegExp(contactUsModel.getEmail(), EMAIL_REGEX)){
            msg = AppConstants.getTextString(context,AppConstants.invalidEmailText);
            status = false;
        }else if(!phoneNumber(contactUsModel.getPhoneNumber())){
            msg = AppConstants.getTextString(context,AppConstants.invalidTelephoneText);
            status = false;
        }else{
            status= true;
        }
        if (status){
            return status;

        }else{
             ((ContactUsActivity)context).snackBarContatUsActivity(msg);
            return status;
        }
    }

    /**
     * Trims before testing, so "   " counts as empty; the value must be non-null or trim throws
     * NullPointerException.
     */
    public boolean checkEmpty(String value){
        return value.trim().isEmpty();
    }
    /**
     * Counts raw length without trimming, so a single space passes.
     */
    public boolean checkStreetCity(String value){
        return value.length()>=1;
    }


    /**
     * String.matches compiles the pattern on each call and needs the whole value to match, so
     * patterns behave as anchored even without ^ and $.
     */
    public boolean checkRegExp(String value,String regexp){
        return value.matches(regexp);
    }

    /**
     * Only a minimum length of six; characters of any kind are allowed and there is no maximum.
     */
    public boolean checkPassword(String password){
        return password.length()>=6;
    }

    /**
     * Exact character-by-character equality, so case and trailing spaces matter.
     */
    public boolean matchPassword(String newPassword, String confirmPassword){
        return newPassword.equals(confirmPassword);
    }
    /**
     * Accepts any string of 7 to 14 characters regardless of content. Example: "98765-43210" (11
     * characters) passes; "12345" (5) and a 15-character string fail.
     */
    public boolean phoneNumber(String value){
        return value.length()<15&&value.length()>=7;
    }

    /**
     * Same six-character minimum as checkPassword, applied to untrimmed input.
     */
    public boolean passwordField(String value){
        return value.length()>=6;
    }

    /**
     * Compares with the "currentPassword" string stored in SharedPreference via the constructor's
     * context; the match is exact and case-sensitive.
     */
    public boolean oldPasswordField(String value){
        if (value.equals(SharedPreference.getInstance().getString(mContext, "currentPassword"))){
            return true;
        }else
            return false;
    }
    /**
     * Site entry check that reads messages from app string resources and, unlike the other
     * validators, shows nothing; it leaves the text in msg for the caller.
     */
    public boolean checkSiteValidation(Context context, String siteName, String site_category_name){

        // equalsIgnoreCase("") is true only for an empty string, so whitespace-only values count
        // as filled here.
        if(siteName.equalsIgnoreCase("")&&site_category_name.equalsIgnoreCase("")){
            msg=context.getResources().getString(R.string.site_category_field_mandatory);
            status=false;
        }else if(siteName.equalsIgnoreCase("")||site_category_name.equalsIgnoreCase("")){
            if(siteName.equalsIgnoreCase("")){
                msg=context.getResources().getString(R.string.enter_site_text);
            }
            else{
                msg=context.getResources().getString(R.string.select_your_category);
            }
            status=false;
        }else {
            status=true;
        }
        // Returns the same value just stored in status.
        if (status){
            return true;

        }else{
            return false;
        }
    }

    /**
     * && binds tighter than ||, so this means blank, or exactly 15 characters. Example: "" passes,
     * a 15-character value passes, 14 or 16 characters fail; content is not checked.
     */
    public boolean validateGstField(String value){
        return value.length()==0||value.length()<16&&value.length()>=15;
    }
    /**
     * Blank is allowed; otherwise the value must be 10 characters and match the PAN layout, e.g.
     * "ABCDE1234F".
     */
    public boolean validatePanField(String value){
        return value.length()==0||value.length()==10&&checkRegExp(value, PAN_NUMBER_PATTERN);
    }
}
