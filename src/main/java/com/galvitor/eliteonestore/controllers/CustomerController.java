/*
 * Builds request bodies and query strings for customer accounts, addresses, orders and returns,
 * notifications, wallet, rewards, reviews and store settings. It sends them through the static
 * MyApplication network helpers and turns the replies into models or SharedPreference entries for
 * the owning screen. Most request methods pair with one VolleyCallback field whose handlers cast
 * mContext to the activity that method serves, so an instance must be created by that activity.
 * Values saved from one reply, such as store_id or admin_token, are read by later requests.
 * Startup chains getAdminToken, getConfigDetails and homePageBuilder through their callbacks, and
 * registration hands credentials to registrationResponse through fields.
 */
package com.galvitor.eliteonestore.controllers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.galvitor.eliteonestore.database.CustomProductDetailService;
import com.galvitor.eliteonestore.database.ProductdetailService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.model.AddressDetails;
import com.galvitor.eliteonestore.model.ContactUsModel;
import com.galvitor.eliteonestore.model.NotificationListModel;
import com.galvitor.eliteonestore.model.RegisterValues;
import com.galvitor.eliteonestore.model.ReviewsAttributeModel;
import com.galvitor.eliteonestore.model.cartModel.CartCustomImageModel;
import com.galvitor.eliteonestore.model.cartModel.ImageModel;
import com.galvitor.eliteonestore.model.customerModel.CustomerAddress;
import com.galvitor.eliteonestore.model.customerModel.MyAddressList;
import com.galvitor.eliteonestore.model.orderModel.OrderAddress;
import com.galvitor.eliteonestore.model.orderModel.OrderDetails;
import com.galvitor.eliteonestore.model.orderModel.OrderlistItems;
import com.galvitor.eliteonestore.model.orderModel.OrderlistMain;
import com.galvitor.eliteonestore.model.orderModel.RetrunConditionsModel;
import com.galvitor.eliteonestore.model.orderModel.RetrunConditionsParentModel;
import com.galvitor.eliteonestore.model.rewardModel.MyHistoryMain;
import com.galvitor.eliteonestore.model.rewardModel.MyReferralList;
import com.galvitor.eliteonestore.model.walletModel.WalletHistory;
import com.galvitor.eliteonestore.model.walletModel.WalletHistoryItems;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.AccountActivity;
import com.galvitor.eliteonestore.view.AddaddressActivity;
import com.galvitor.eliteonestore.view.BusinessProfileEditActivity;
import com.galvitor.eliteonestore.view.ChangeAddress;
import com.galvitor.eliteonestore.view.ContactUsActivity;
import com.galvitor.eliteonestore.view.EditprofileActivity;
import com.galvitor.eliteonestore.view.LocationActivity;
import com.galvitor.eliteonestore.view.MainActivity;
import com.galvitor.eliteonestore.view.MyAddress;
import com.galvitor.eliteonestore.view.MyCartActivity;
import com.galvitor.eliteonestore.view.MyHistoryActivity;
import com.galvitor.eliteonestore.view.MyOrderdetails;
import com.galvitor.eliteonestore.view.MyOrderslist;
import com.galvitor.eliteonestore.view.MyPointsActivity;
import com.galvitor.eliteonestore.view.MyReferralsActivity;
import com.galvitor.eliteonestore.view.NotificationList;
import com.galvitor.eliteonestore.view.OrderTrackingActivity;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ReviewSubmit;
import com.galvitor.eliteonestore.view.SearchLocationActivity;
import com.galvitor.eliteonestore.view.SettingsActivity;
import com.galvitor.eliteonestore.view.SingleSellerCategoriesActivity;
import com.galvitor.eliteonestore.view.SplashView;
import com.galvitor.eliteonestore.view.WalletActivity;
import com.galvitor.eliteonestore.view.WholesaleBuyerRequestActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Replies are routed by the runtime type of mContext, not by the request that started them. Calls
 * that share a callback, such as getPayments and makeReOrder, therefore reach the same handler and
 * are told apart only by which screen hosts the controller.
 */
public class CustomerController {

    /**
     * Customer id read once in the constructor from the "customerid" preference.
     * getNotificationList, getUnReadNotificationCount, pushEnableDiable and
     * customerProfPictureUpdate use this cached copy. getOrderList, getCustomerAddress,
     * addressUpdate and sendReturnRequest read the preference again on every call, so an id saved
     * after construction (as registrationResponse does) reaches only the second group.
     */
    private String mCustomerId;
    /**
     * Screen that created the controller. Every callback casts it to one or more concrete activity
     * types. A context of any other type gets no notification where the callback checks instanceof
     * first, and fails with ClassCastException where it casts directly.
     */
    private Context mContext;
    /**
     * Assigned only inside registrationResponse, where a new LoginController is built on each
     * successful registration to push the FCM token; it stays null until then.
     */
    LoginController loginController;
    /**
     * Login name handed to AccountActivity.updateCreateAccount after registration.
     * customerRegistration sets it to the email, then replaces it with the mobile number when the
     * login_by_mobile_number preference is true.
     */
    private String mCustomerUsername;
    /**
     * Password kept from the last customerRegistration call for the same hand-off.
     * businessRegistration does not set it, so on that path it stays null or holds an older value.
     */
    private String mCustomerPassword;

    /**
     * constructor
     */
    public CustomerController(Context mContext) {
        // The context is kept for SharedPreference reads and for the casts in every callback.
        this.mContext = mContext;
        // Read once here; see mCustomerId for which methods rely on this copy and which read the
        // preference again.
        mCustomerId = SharedPreference.getInstance().getString(mContext, "customerid");

    }

    /**
     * Verifies a referral code against the saved store_id, and the reply goes straight to the
     * caller's listener instead of a callback in this class. Both values are concatenated into the
     * query string as they are, so the code must already be URL-safe; for example, code ABC12 and
     * store 3 give ?code=ABC12&storeId=3.
     */
    public void referralCodeVerification(String code,VolleyCallback mListener){
        String url=AppConstants.mReferCodeVerification+"?code="+code+"&storeId="+
                SharedPreference.getInstance().getString(mContext,"store_id");
        MyApplication.NetworkCallAdmin(true, url, mListener );
    }

    /**
     * Called by adminTokenResponse right after admin_token is stored. storeDetailsResponse then
     * saves the store settings and continues startup to homePageBuilder or the location screen,
     * and its error paths cast straight to SplashView.
     */
    public void getConfigDetails() {
        MyApplication.networkAdminCall(0, AppConstants.mStoreConfig, storeDetailsResponse);
    }


    /**
     * Posts {"currencyCode": code}. storeSetCurrencyResponse saves the new rate, symbol and
     * currency_name and notifies only SettingsActivity, so this must be called from that screen.
     */
    public void setStoreCurrency(String code) {
        String url = AppConstants.mSetStoreCurrency;
        JSONObject root = new JSONObject();

        // JSONObject.put only throws for a null name or a non-finite number, so with a literal key
        // and a String value this catch is not reached and the body is sent either way.
        try {
            root.put("currencyCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyApplication.CustomJsonCall(mContext, url, root, storeSetCurrencyResponse);
    }


    /**
     * storeCurrencyResponse compares exchange rates against currency_name and
     * default_currency_code, which storeDetailsResponse saves, so at startup this should follow
     * getConfigDetails. The reply goes to SettingsActivity, LocationActivity or, for any other
     * context, SplashView.
     */
    public void getStoreCurrency() {
        MyApplication.NetworkCallAdmin(true, AppConstants.mGetStoreCurrency, storeCurrencyResponse);
    }



    /**
     * Sends {"sellerid": sellerId}. categoryresponse passes only the first element of the returned
     * array to SingleSellerCategoriesActivity, or an empty string when the array is empty.
     */
    public void getSellerCategories(String sellerId){
        String url = AppConstants.mGetCategories;
        JSONObject root = new JSONObject();
        try {
            root.put("sellerid",sellerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyApplication.CustomJsonCall(mContext, url, root, categoryresponse);
    }

    /**
     * Posts the registration data to the mSendOTP endpoint with type "register" and the resend
     * flag, so the same form values can be sent again for a repeat request. The nested customer
     * object repeats the fields that customerRegistration sends. Password, email, country code and
     * telephone sit at the top level, and the reply goes to the caller's callback through
     * booleanNetworkCall.
     */
    public void sendOTP(RegisterValues registerValues,boolean IsResend,VolleyCallback volleyCallback){
        String url = AppConstants.mSendOTP;
        String fcmToken = SharedPreference.getInstance().getString(mContext, "fcm_token");
        JSONArray custom_attributes=new JSONArray();
        JSONObject root = new JSONObject();
        JSONObject customer=new JSONObject();
        try {
            customer.put("email",registerValues.getEmail());
            customer.put("firstname",registerValues.getFirstName());
            customer.put("lastname",registerValues.getLastName());
            // website_id and store_id come from preferences written by storeDetailsResponse, so
            // the store configuration has to be loaded before any registration call.
            customer.put("website_id",SharedPreference.getInstance().getString(mContext, "website_id"));
            customer.put("store_id",SharedPreference.getInstance().getString(mContext,"store_id"));


            root.put("customer",customer);
            root.put("password",registerValues.getPassword());
            root.put("email",registerValues.getEmail());

            root.put("code",registerValues.getCountryCode());
            root.put("telephone",registerValues.getMobileNum());
            root.put("type","register");
            root.put("resend",IsResend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyApplication.booleanNetworkCall(Request.Method.POST, url, root.toString(), volleyCallback);

    }

    /**
     * customer registration controller implementation
     */
    public void customerRegistration(RegisterValues registerValues) {
        // Registers a customer account and collects all attributes in one array. It adds mobile
        // fields when login is by mobile number, GST, PAN and referred_by when is_gst_pan_no is
        // on, and a WhatsApp number when that module is on. It adds the profile picture when one
        // is given, and then always adds fcm_token, app_id, device_type and push_status.
        // registrationResponse reads the reply together with the credentials saved here.
        String url = AppConstants.mCreateAccount;
        String fcmToken = SharedPreference.getInstance().getString(mContext, "fcm_token");

        JSONObject root = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONObject custom_fcm_token = new JSONObject();

        JSONObject customdataDevicetype = new JSONObject();
        JSONObject customdataPushstatus = new JSONObject();

        JSONObject customAttributes = new JSONObject();
        JSONObject customAppId = new JSONObject();
        JSONArray customattributesarray = new JSONArray();
        JSONArray address = new JSONArray();


        JSONObject addressJson = new JSONObject();
        JSONArray street_array = new JSONArray();

        JSONObject custom_mobileNum = new JSONObject();
        JSONObject tele_code=new JSONObject();
        JSONObject extension=new JSONObject();
        JSONObject custom_gst=new JSONObject();
        JSONObject custom_pan=new JSONObject();
        JSONObject custom_referral_code=new JSONObject();

        JSONObject whatsappnumber=new JSONObject();

        // Any JSONException skips the rest of the block, but the request below still goes out with
        // whatever root holds by then, which may be an empty object.
        try {
            addressJson.put("regionCode", registerValues.getRegionCode());
            addressJson.put("region", registerValues.getRegion());
            addressJson.put("regionId", registerValues.getRegionId());
            street_array.put(registerValues.getStreet());

            // device_type is always "android" and push_status starts as true; registrationResponse
            // later reads push_status back into the isPush preference.
            customdataDevicetype.put("attribute_code", "device_type");
            customdataDevicetype.put("value", "android");
            customdataPushstatus.put("attribute_code", "push_status");
            customdataPushstatus.put("value", true);
            custom_fcm_token.put("attribute_code", "fcm_token");
            custom_fcm_token.put("value", fcmToken);
            customAppId.put("attribute_code", "app_id");
            customAppId.put("value", "1");
            // Default login name; it is replaced by the mobile number below when accounts log in
            // by phone.
            mCustomerUsername=registerValues.getEmail();

            // In mobile-number login mode this adds telephone_number and telephone_code attributes
            // and puts the OTP in extension_attributes. The OTP is sent only in this mode;
            // otherwise extension_attributes goes out as an empty object.
            if(SharedPreference.getInstance().getBoolean(mContext,"login_by_mobile_number")){
                custom_mobileNum.put("attribute_code", "telephone_number");
                custom_mobileNum.put("value", registerValues.getMobileNum());

                tele_code.put("attribute_code","telephone_code");
                tele_code.put("value",registerValues.getCountryCode());

                extension.put("otp",registerValues.getOtp());
                customattributesarray.put(custom_mobileNum);
                customattributesarray.put(tele_code);
                mCustomerUsername=registerValues.getMobileNum();
            }

            // These three attributes are always sent together. referred_by uses getReferredBy,
            // while the code saved to entered_refferal_code further down comes from
            // getReferralCode.
            if(SharedPreference.getInstance().getBoolean(mContext,"is_gst_pan_no")){
                custom_gst.put("attribute_code","gst");
                custom_gst.put("value",registerValues.getGstNo());
                custom_pan.put("attribute_code","pan");
                custom_pan.put("value",registerValues.getPanNo());
                custom_referral_code.put("attribute_code","referred_by");
                custom_referral_code.put("value",registerValues.getReferredBy());

                customattributesarray.put(custom_gst);
                customattributesarray.put(custom_pan);
                customattributesarray.put(custom_referral_code);
            }

            // getCountryCode must not be null here, because replace is called on it directly.
            if(SharedPreference.getInstance().getBoolean(mContext,"is_whatsapp_module")){
                whatsappnumber.put("attribute_code","whatsapp_mob");
                // removing + sign from country code
                String countryCode = registerValues.getCountryCode();
                // Example: code "+44" with mobile "12345" gives whatsapp_mob "4412345"; a code
                // without a plus sign is used unchanged.
                String replacedCode = countryCode.replace("+","");
                whatsappnumber.put("value",replacedCode+registerValues.getMobileNum());
                customattributesarray.put(whatsappnumber);
            }


            // getProfileimage must not be null because trim is called on it; an empty or blank
            // value leaves the profile_picture attribute out.
            if(registerValues.getProfileimage().trim().length()>0){
                customAttributes.put("attribute_code","profile_picture");
                customAttributes.put("value",registerValues.getProfileimage());
                customattributesarray.put(customAttributes);
            }

            // These four entries are appended last, after any optional attributes, so their
            // positions in the array depend on which optional blocks ran.
            customattributesarray.put(custom_fcm_token);
            customattributesarray.put(customAppId);
            customattributesarray.put(customdataDevicetype);
            customattributesarray.put(customdataPushstatus);

            // The customer object holds identity, store scope, the attribute array and
            // extension_attributes; the password sits beside it at the top level of root.
            inputData.put("email", registerValues.getEmail());
            inputData.put("firstname", registerValues.getFirstName());
            inputData.put("lastname", registerValues.getLastName());
            // addresses is always sent as an empty array, so the account is created without a
            // stored address.
            inputData.put("addresses", address);
            inputData.put("website_id",SharedPreference.getInstance().getString(mContext, "website_id"));
            inputData.put("store_id",SharedPreference.getInstance().getString(mContext,"store_id"));
            inputData.put("custom_attributes", customattributesarray);
            inputData.put("extension_attributes",extension);
            root.put("customer", inputData);
            root.put("password", registerValues.getPassword());
            // Kept so that registrationResponse can pass the same password to
            // AccountActivity.updateCreateAccount once the account exists.
            mCustomerPassword=registerValues.getPassword();

            // Saving entered referral code.
            SharedPreference.getInstance().saveString(mContext, "entered_refferal_code", registerValues.getReferralCode());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // registrationResponse stores the new customer id, refreshes the FCM token and then calls
        // AccountActivity, so the controller must be created by AccountActivity.
        MyApplication.NetworkCall(false, url, root, registrationResponse);
    }

    /**
     * Registers a business account with a work address and, when getStreet is non-blank, a home
     * address before it. Both addresses take city, street and the five custom attributes named in
     * attrCode from the Ba* getters, and both are flagged default shipping and billing. Twelve
     * business and device attributes follow. businessRegistrationResponse reports success for any
     * reply that reaches Success.
     */
    public void businessRegistration(RegisterValues registerValues) {

        String url = AppConstants.mCreateAccount;


        String fcmToken = SharedPreference.getInstance().getString(mContext, "fcm_token");

        JSONObject root = new JSONObject();
        JSONObject inputData = new JSONObject();

        JSONObject custom_businessname = new JSONObject();
        JSONObject custom_companyname = new JSONObject();
        JSONObject customMakaniNumber = new JSONObject();
        JSONObject customTrade_license = new JSONObject();

        JSONArray customattributesarray = new JSONArray();

        JSONObject businessType = new JSONObject();
        JSONObject emiratesId = new JSONObject();
        JSONObject businessApproval = new JSONObject();
        JSONObject groupId = new JSONObject();

        JSONObject homeJson=new JSONObject();
        JSONObject workJson=new JSONObject();

        JSONArray base_array = new JSONArray();
        JSONArray home_array = new JSONArray();
        JSONArray work_array = new JSONArray();

        JSONArray base_street_array = new JSONArray();
        JSONArray home_street_array = new JSONArray();

        JSONObject custom_fcm_token = new JSONObject();

        JSONObject custom_APP_ID = new JSONObject();

        JSONObject custom_devicetype = new JSONObject();

        JSONObject custom_pushstatus = new JSONObject();


        // Position matters. The loops below pick the getter by index, pairing flat_no with
        // getBaFlatNo at 0 through governorate_kuwait with getBaGovernorateKuwait at 4, so
        // inserting or reordering a code without changing the if chain pairs names with the wrong
        // values.
        String[] attrCode={"flat_no","building_no","block_no","address_type","governorate_kuwait"};

        try {
            inputData.put("email", registerValues.getEmail());
            inputData.put("firstname", registerValues.getFirstName());
            inputData.put("lastname", registerValues.getLastName());
            // The VAT registration number is sent as the top-level taxvat field, not as a custom
            // attribute.
            inputData.put("taxvat",registerValues.getVatRegistrationNo());
            inputData.put("website_id",SharedPreference.getInstance().getString(mContext, "website_id"));
            inputData.put("store_id",SharedPreference.getInstance().getString(mContext,"store_id"));


            // The home entry is built only when getStreet is non-null and non-blank. Its street
            // value is getBaStreet and its postcode getPincode, whereas the work entry below uses
            // getBaZipCode.
            if(registerValues.getStreet()!=null && registerValues.getStreet().trim().length()>0){
                homeJson.put("countryId",registerValues.getCountryId());
                homeJson.put("city",registerValues.getBaCity());
                homeJson.put("firstname", registerValues.getFirstName());
                homeJson.put("lastname", registerValues.getLastName());
                homeJson.put("telephone",registerValues.getMobileNum());
                homeJson.put("defaultShipping", true);
                homeJson.put("defaultBilling", true);


                // Region is a nested object with camel-case keys regionCode, region and regionId,
                // the same shape the work address uses.
                JSONObject object = new JSONObject();
                object.put("regionCode",registerValues.getRegionCode());
                object.put("region",registerValues.getRegion());
                object.put("regionId",registerValues.getRegionId());

                homeJson.put("region",object);
                homeJson.put("postcode",registerValues.getPincode());
                home_street_array.put(registerValues.getBaStreet());
                homeJson.put("street",home_street_array);

                // Builds one {attribute_code, value} object per code, so the home address always
                // ends up with five custom attributes in attrCode order.
                for (int i=0;i<attrCode.length;i++){
                    JSONObject obj=new JSONObject();
                    if(i==0){
                        obj.put("attribute_code",attrCode[i]);
                        obj.put("value",registerValues.getBaFlatNo());
                    }else if(i==1){
                        obj.put("attribute_code",attrCode[i]);
                        obj.put("value",registerValues.getBaBuildingNo());
                    }else if(i==2){
                        obj.put("attribute_code",attrCode[i]);
                        obj.put("value",registerValues.getBaBlockNo());
                    }else if(i==3){
                        obj.put("attribute_code",attrCode[i]);
                        obj.put("value",registerValues.getBaAddressType());
                    }else if(i==4){
                        obj.put("attribute_code",attrCode[i]);
                        obj.put("value",registerValues.getBaGovernorateKuwait());
                    }
                    home_array.put(obj);
                }
                homeJson.put("custom_attributes",home_array);

                // Home is added before work, so when both exist base_array holds [home, work], and
                // both are marked default shipping and billing.
                base_array.put(homeJson);
            }

            // The work address is always sent, even when every Ba* value is empty.
            workJson.put("countryId",registerValues.getCountryId());
            workJson.put("city",registerValues.getBaCity());
            workJson.put("firstname", registerValues.getFirstName());
            workJson.put("lastname", registerValues.getLastName());
            workJson.put("telephone",registerValues.getMobileNum());
            workJson.put("postcode",registerValues.getBaZipCode());
            workJson.put("defaultShipping", true);
            workJson.put("defaultBilling", true);

            JSONObject object = new JSONObject();
            object.put("regionCode",registerValues.getRegionCode());
            object.put("region",registerValues.getRegion());
            object.put("regionId",registerValues.getRegionId());
            workJson.put("region",object);

            base_street_array.put(registerValues.getBaStreet());
            workJson.put("street",base_street_array);

            // Same index-to-getter mapping as the home loop, producing the work address's five
            // attributes.
            for (int i=0;i<attrCode.length;i++){
                JSONObject obj=new JSONObject();
                if(i==0){
                    obj.put("attribute_code",attrCode[i]);
                    obj.put("value",registerValues.getBaFlatNo());
                }else if(i==1){
                    obj.put("attribute_code",attrCode[i]);
                    obj.put("value",registerValues.getBaBuildingNo());
                }else if(i==2){
                    obj.put("attribute_code",attrCode[i]);
                    obj.put("value",registerValues.getBaBlockNo());
                }else if(i==3){
                    obj.put("attribute_code",attrCode[i]);
                    obj.put("value",registerValues.getBaAddressType());
                }else if(i==4){
                    obj.put("attribute_code",attrCode[i]);
                    obj.put("value",registerValues.getBaGovernorateKuwait());
                }
                work_array.put(obj);
                Log.e("jsonnn",obj.toString()+"  vvcc");
            }

            workJson.put("custom_attributes",work_array);

            base_array.put(workJson);

            inputData.put("addresses",base_array);

            // Business details, device data and approval fields all go into one custom_attributes
            // array. b2b_activasion_status carries getCustomerApproval and group_id carries
            // getGroupId exactly as the caller supplied them.
            custom_businessname.put("attribute_code", "business_name");
            custom_businessname.put("value", registerValues.getBusinessName());
            custom_companyname.put("attribute_code", "company_name");
            custom_companyname.put("value", registerValues.getCompanyName());
            customMakaniNumber.put("attribute_code", "makani_number");
            customMakaniNumber.put("value", registerValues.getMakaniNumber());
            customTrade_license.put("attribute_code", "trade_license_no");
            customTrade_license.put("value", registerValues.getTradeLicenseNo());
            businessType.put("attribute_code", "business_type");
            businessType.put("value", registerValues.getBusinessType());
            emiratesId.put("attribute_code", "emirates_id");
            emiratesId.put("value", registerValues.getEmitratesImg());
            businessApproval.put("attribute_code", "b2b_activasion_status");
            businessApproval.put("value", registerValues.getCustomerApproval());
            groupId.put("attribute_code", "group_id");
            groupId.put("value", registerValues.getGroupId());
            custom_fcm_token.put("attribute_code", "fcm_token");
            custom_fcm_token.put("value", fcmToken);
            custom_APP_ID.put("attribute_code", "app_id");
            custom_APP_ID.put("value", "1");
            custom_devicetype.put("attribute_code", "device_type");
            custom_devicetype.put("value", "android");
            custom_pushstatus.put("attribute_code", "push_status");
            custom_pushstatus.put("value", true);
            // This order only fixes array positions; each entry is identified by its
            // attribute_code.
            customattributesarray.put(custom_businessname);
            customattributesarray.put(custom_companyname);
            customattributesarray.put(customMakaniNumber);
            customattributesarray.put(customTrade_license);
            customattributesarray.put(custom_fcm_token);
            customattributesarray.put(custom_APP_ID);
            customattributesarray.put(custom_devicetype);
            customattributesarray.put(custom_pushstatus);
            customattributesarray.put(businessType);
            customattributesarray.put(emiratesId);
            customattributesarray.put(groupId);
            customattributesarray.put(businessApproval);

            inputData.put("custom_attributes", customattributesarray);
            Log.e("value", "value");
            root.put("customer", inputData);
            root.put("password", registerValues.getPassword());

        } catch (Exception e) {
            Log.e("error", e.getMessage());
            e.printStackTrace();
        }
        // businessRegistrationResponse calls AccountActivity.businessSuccess for any reply that
        // reaches Success, whatever its response code, without reading the body.
        MyApplication.NetworkCall(false, url, root, businessRegistrationResponse);

    }


    /**
     * Loads the default shipping address. initialAddressResponse serves WalletActivity and
     * otherwise assumes MyCartActivity, and it clears default_shipping when no address exists.
     */
    public void getInitialAddress() {
        MyApplication.NetworkCallHeader(true, AppConstants.mInitialAddress, initialAddressResponse);
    }


    /**
     * Same flow for the billing address, handled by initialBillingAddressResponse for
     * MyCartActivity only.
     */
    public void getInitialBillingAddress() {
        MyApplication.NetworkCallHeader(true, AppConstants.mInitialBillingAddress, initialBillingAddressResponse);
    }



    /**
     * pickupoptionResponse reads pickup, delivery and storeAddress from the first array element
     * and reports them to MyCartActivity.
     */
    public void checkPickupOption() {
        MyApplication.NetworkCallHeader(true, AppConstants.mCheckPickUpOption, pickupoptionResponse);
    }


    /**
     * No request body is sent; walletBalanceResponse reads remain_amount from the first element of
     * the returned array.
     */
    public void getWalletBalance(){
        MyApplication.JsonArrayNetworkCall(true, AppConstants.mGetWalletBalance,
                null, walletBalanceResponse);
    }

    /**
     * Page size is fixed at five entries. For mPage 3 the appended part is
     * searchCriteria[currentPage]=3&searchCriteria[pageSize]=5, added directly after
     * mGetWalletTransactions, and walletHistoryResponse passes total_count along with the items.
     */
    public void getWalletHistory(int mPage){
        String url = AppConstants.mGetWalletTransactions + "searchCriteria[currentPage]="+mPage
                +"&searchCriteria[pageSize]=5" ;

        MyApplication.NetworkCall(true, url,null, walletHistoryResponse);
    }



    /**
     * Posts {"orderId": orderId}. PaymentMethodListResponse, shared with makeReOrder, sets
     * is_reorder_paynow and clears the local cart on success, then notifies MyOrderslist or, for
     * any other context, MyOrderdetails.
     */
    public void getPayments(String orderId){
        String url = AppConstants.mPayNow;
        JSONObject root = new JSONObject();
        try {
            root.put("orderId", orderId);
        }catch (Exception e){
            e.printStackTrace();
        }

        MyApplication.StringNetworkCall(Request.Method.POST, url, root.toString(), PaymentMethodListResponse);
    }

    /**
     * Same body and same callback as getPayments, so the handler cannot tell a reorder from a
     * pay-now. MyOrderdetails receives reorderSuccess and MyOrderslist receives
     * paymentMethodSuccess, whichever method was called.
     */
    public void makeReOrder(String orderId){
        String url = AppConstants.mReOrder;
        JSONObject root = new JSONObject();
        try {
            root.put("orderId", orderId);
        }catch (Exception e){
            e.printStackTrace();
        }

        MyApplication.StringNetworkCall(Request.Method.POST, url, root.toString(), PaymentMethodListResponse);
    }




    /**
     * Customer Profile update controller implementation
     */
    public void customerProfUpdate(RegisterValues registerValues) {
        // Sends {"customer": {...}} through putNetworkCall with name, email, store scope and
        // optional mobile and GST/PAN attributes. profileUpdateResponse saves the returned
        // customer as customer_info and notifies EditprofileActivity.
        String url = AppConstants.mCustomerInfo;
        JSONObject root = new JSONObject();
        JSONObject addressObj = new JSONObject();
        JSONObject reg = new JSONObject();

        JSONObject firstObject = new JSONObject();
        JSONArray firstCustomAttr = new JSONArray();

        JSONArray ba_street_array = new JSONArray();

        try {
            reg.put("region_code", registerValues.getRegionCode());
            reg.put("region", registerValues.getRegion());
            reg.put("region_id", registerValues.getRegionId());

            ba_street_array.put(registerValues.getStreet());

            addressObj.put("country_id", registerValues.getCountryId());
            addressObj.put("region_id", registerValues.getRegionId());
            addressObj.put("region", reg);
            addressObj.put("street", ba_street_array);
            addressObj.put("telephone", registerValues.getMobileNum());
            addressObj.put("postcode", registerValues.getPincode());
            addressObj.put("city", registerValues.getCity());
            addressObj.put("firstname", registerValues.getFirstName());
            addressObj.put("lastname", registerValues.getLastName());
            addressObj.put("referred_by", registerValues.getReferredBy());
            addressObj.put("default_shipping",true);
            addressObj.put("default_billing", true);

            // The customer body carries name, email, store scope and custom_attributes; website_id
            // and store_id are read from preferences written by storeDetailsResponse.
            root.put("firstname", registerValues.getFirstName());
            root.put("lastname", registerValues.getLastName());
            root.put("email", registerValues.getEmail());
            root.put("website_id", SharedPreference.getInstance().getString(mContext, "website_id"));
            root.put("store_id",SharedPreference.getInstance().getString(mContext, "store_id"));

            // Same rule as registration: mobile login adds telephone_number and telephone_code,
            // taken from the form values.
            if(SharedPreference.getInstance().getBoolean(mContext,"login_by_mobile_number")) {
                JSONObject custom_mobileNum2 = new JSONObject();
                JSONObject tele_code2 = new JSONObject();
                custom_mobileNum2.put("attribute_code", "telephone_number");
                custom_mobileNum2.put("value", registerValues.getMobileNum());

                tele_code2.put("attribute_code", "telephone_code");
                tele_code2.put("value", registerValues.getCountryCode());
                firstCustomAttr.put(custom_mobileNum2);
                firstCustomAttr.put(tele_code2);
            }

            // gst, pan and referred_by are added together, as in customerRegistration. When both
            // flags are off, custom_attributes is sent as an empty array.
            if(SharedPreference.getInstance().getBoolean(mContext,"is_gst_pan_no")){
                JSONObject custom_gst = new JSONObject();
                JSONObject custom_pan=new JSONObject();
                JSONObject custom_referral_code=new JSONObject();

                custom_gst.put("attribute_code","gst");
                custom_gst.put("value",registerValues.getGstNo());
                custom_pan.put("attribute_code","pan");
                custom_pan.put("value",registerValues.getPanNo());
                custom_referral_code.put("attribute_code","referred_by");
                custom_referral_code.put("value",registerValues.getReferredBy());

                firstCustomAttr.put(custom_gst);
                firstCustomAttr.put(custom_pan);
                firstCustomAttr.put(custom_referral_code);

            }
            root.put("custom_attributes",firstCustomAttr);

            // Wraps the fields as {"customer": root}. A JSONException before this line leaves
            // firstObject empty, and the call still goes out.
            firstObject.put("customer",root);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyApplication.putNetworkCall(true, url, firstObject, profileUpdateResponse);

    }

    /**
     * Business Profile update controller implementation
     */
    public void businessProfUpdate(RegisterValues registerValues) {

        // Updates a business profile with the same address and attribute layout as
        // businessRegistration. It leaves out the password, the fcm_token, app_id, device_type and
        // push_status attributes, and the default flags on the home address.
        // businessProfileUpdateResponse stores the reply as customer_info for
        // BusinessProfileEditActivity.
        String url = AppConstants.mCustomerInfo;


        String fcmToken = SharedPreference.getInstance().getString(mContext, "fcm_token");

        JSONObject root = new JSONObject();
        JSONObject inputData = new JSONObject();

        JSONObject custom_businessname = new JSONObject();
        JSONObject custom_companyname = new JSONObject();
        JSONObject customMakaniNumber = new JSONObject();
        JSONObject customTrade_license = new JSONObject();

        JSONArray customattributesarray = new JSONArray();

        JSONObject businessType = new JSONObject();
        JSONObject emiratesId = new JSONObject();
        JSONObject businessApproval = new JSONObject();
        JSONObject groupId = new JSONObject();

        JSONObject homeJson=new JSONObject();
        JSONObject workJson=new JSONObject();

        JSONArray base_array = new JSONArray();
        JSONArray home_array = new JSONArray();
        JSONArray work_array = new JSONArray();

        JSONArray base_street_array = new JSONArray();
        JSONArray home_street_array = new JSONArray();


        String[] attrCode={"flat_no","building_no","block_no","address_type","governorate_kuwait"};

        try {
            inputData.put("email", registerValues.getEmail());
            inputData.put("firstname", registerValues.getFirstName());
            inputData.put("lastname", registerValues.getLastName());
            inputData.put("taxvat",registerValues.getVatRegistrationNo());
            inputData.put("website_id",SharedPreference.getInstance().getString(mContext, "website_id"));
            inputData.put("store_id",SharedPreference.getInstance().getString(mContext,"store_id"));


            // Same home-address condition as registration, but here the home entry has no
            // defaultShipping or defaultBilling, so only the work entry is marked default.
            if(registerValues.getStreet()!=null && registerValues.getStreet().trim().length()>0){
                homeJson.put("countryId",registerValues.getCountryId());
                homeJson.put("city",registerValues.getBaCity());
                homeJson.put("firstname", registerValues.getFirstName());
                homeJson.put("lastname", registerValues.getLastName());
                homeJson.put("telephone",registerValues.getMobileNum());


                JSONObject object = new JSONObject();
                object.put("regionCode",registerValues.getRegionCode());
                object.put("region",registerValues.getRegion());
                object.put("regionId",registerValues.getRegionId());

                homeJson.put("region",object);
                homeJson.put("postcode",registerValues.getPincode());
                home_street_array.put(registerValues.getBaStreet());
                homeJson.put("street",home_street_array);

                for (int i=0;i<attrCode.length;i++){
                    JSONObject obj=new JSONObject();
                    if(i==0){
                        obj.put("attribute_code",attrCode[i]);
                        obj.put("value",registerValues.getBaFlatNo());
                    }else if(i==1){
                        obj.put("attribute_code",attrCode[i]);
                        obj.put("value",registerValues.getBaBuildingNo());
                    }else if(i==2){
                        obj.put("attribute_code",attrCode[i]);
                        obj.put("value",registerValues.getBaBlockNo());
                    }else if(i==3){
                        obj.put("attribute_code",attrCode[i]);
                        obj.put("value",registerValues.getBaAddressType());
                    }else if(i==4){
                        obj.put("attribute_code",attrCode[i]);
                        obj.put("value",registerValues.getBaGovernorateKuwait());
                    }
                    home_array.put(obj);
                    Log.e("jsonnn",obj.toString()+"  vvcc");
                }
                homeJson.put("custom_attributes",home_array);

                base_array.put(homeJson);
            }

            workJson.put("countryId",registerValues.getCountryId());
            workJson.put("city",registerValues.getBaCity());
            workJson.put("firstname", registerValues.getFirstName());
            workJson.put("lastname", registerValues.getLastName());
            workJson.put("telephone",registerValues.getMobileNum());
            workJson.put("postcode",registerValues.getBaZipCode());
            workJson.put("defaultShipping", true);
            workJson.put("defaultBilling", true);

            JSONObject object = new JSONObject();
            object.put("regionCode",registerValues.getRegionCode());
            object.put("region",registerValues.getRegion());
            object.put("regionId",registerValues.getRegionId());
            workJson.put("region",object);

            base_street_array.put(registerValues.getBaStreet());
            workJson.put("street",base_street_array);

            // The index-to-getter mapping must stay in step with attrCode, as in
            // businessRegistration.
            for (int i=0;i<attrCode.length;i++){
                JSONObject obj=new JSONObject();
                if(i==0){
                    obj.put("attribute_code",attrCode[i]);
                    obj.put("value",registerValues.getBaFlatNo());
                }else if(i==1){
                    obj.put("attribute_code",attrCode[i]);
                    obj.put("value",registerValues.getBaBuildingNo());
                }else if(i==2){
                    obj.put("attribute_code",attrCode[i]);
                    obj.put("value",registerValues.getBaBlockNo());
                }else if(i==3){
                    obj.put("attribute_code",attrCode[i]);
                    obj.put("value",registerValues.getBaAddressType());
                }else if(i==4){
                    obj.put("attribute_code",attrCode[i]);
                    obj.put("value",registerValues.getBaGovernorateKuwait());
                }
                work_array.put(obj);
                Log.e("jsonnn",obj.toString()+"  vvcc");
            }

            workJson.put("custom_attributes",work_array);

            base_array.put(workJson);

            inputData.put("addresses",base_array);

            custom_businessname.put("attribute_code", "business_name");
            custom_businessname.put("value", registerValues.getBusinessName());
            custom_companyname.put("attribute_code", "company_name");
            custom_companyname.put("value", registerValues.getCompanyName());
            customMakaniNumber.put("attribute_code", "makani_number");
            customMakaniNumber.put("value", registerValues.getMakaniNumber());
            customTrade_license.put("attribute_code", "trade_license_no");
            customTrade_license.put("value", registerValues.getTradeLicenseNo());
            businessType.put("attribute_code", "business_type");
            businessType.put("value", registerValues.getBusinessType());
            emiratesId.put("attribute_code", "emirates_id");
            emiratesId.put("value", registerValues.getEmitratesImg());
            businessApproval.put("attribute_code", "b2b_activasion_status");
            businessApproval.put("value", registerValues.getCustomerApproval());
            groupId.put("attribute_code", "group_id");
            groupId.put("value", registerValues.getGroupId());
            // Eight attributes are sent; unlike registration, the device and push entries are not
            // sent again.
            customattributesarray.put(custom_businessname);
            customattributesarray.put(custom_companyname);
            customattributesarray.put(customMakaniNumber);
            customattributesarray.put(customTrade_license);
            customattributesarray.put(businessType);
            customattributesarray.put(emiratesId);
            customattributesarray.put(groupId);
            customattributesarray.put(businessApproval);

            inputData.put("custom_attributes", customattributesarray);
            Log.e("value", "value");
            root.put("customer", inputData);


        } catch (Exception e) {
            Log.e("error", e.getMessage());
            e.printStackTrace();
        }
        // The body is only {"customer": ...}, and it is sent even if building stopped early in the
        // catch above.
        MyApplication.putNetworkCall(true, url, root, businessProfileUpdateResponse);

    }

    /**
     * Profile picture controller implementation
     */
    public void customerProfPictureUpdate(String base64) {
        // Sends the image as a base64 string under profilePicData together with the cached
        // mCustomerId. profilePicUpdateResponse stores the returned text, with quotes and
        // backslashes stripped, as profile_picture.
        String url = AppConstants.mProfilePicUpdate;
        JSONObject mainObj = new JSONObject();
        JSONObject profilePicObj = new JSONObject();

        try {
            // Uses the id cached at construction, so a controller built before the customer id was
            // saved sends an old or missing id.
            profilePicObj.put("customer_id", mCustomerId);
            profilePicObj.put("base_encode", base64);

            mainObj.put("profilePicData", profilePicObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyApplication.StringNetworkCall(Request.Method.PUT, url, mainObj.toString(), profilePicUpdateResponse);
    }

    /**
     * Order List Controller Implementation
     */
    public void getOrderList() {
        // Lists the customer's orders newest first by entity_id through the admin call.
        // mUrlFormation turns the params map into the final URL, and orderListResponse filters the
        // items before showing them. For MyOrderslist, getOrderStatusList starts this call after
        // saving order_status.
        String url = AppConstants.mCustomerOrderdetail + "?";

        String customerId = SharedPreference.getInstance().getString(mContext, "customerid");
        Map<String, String> params = new HashMap<String, String>();

        params.put("searchCriteria[filter_groups][0][filters][0][field]", "customer_id");
        // The customer id is read from preferences at call time, not from mCustomerId.
        params.put("searchCriteria[filter_groups][0][filters][0][value]", customerId);
        params.put("searchCriteria[sortOrders][1][field]", "entity_id");
        params.put("searchCriteria[sortOrders][1][direction]", "desc");

        String newurl = AppConstants.mUrlFormation(url, params);
        MyApplication.networkAdminCall(0, newurl, orderListResponse);
    }
    /**
     * Both rule endpoints return items whose front_name strings are passed to MyPointsActivity; a
     * blank body is reported with registerFailureText.
     */
    public void getSpendingRules(){
        MyApplication.networkAdminCall(0, AppConstants.mspendingRules, spendingRulesponse);
    }
    public void getEarningRules(){
        MyApplication.networkAdminCall(0, AppConstants.mEainingRules, earningRulesponse);
    }

    /**
     * Order Details Controller Implementation
     */
    public void getOrderDetails(String orderid) {
        // The order id is appended as a path segment. orderDetailsResponse builds OrderDetails and
        // hands it to MyOrderdetails, to MyOrderslist for the return dialog, or to
        // OrderTrackingActivity.
        String url = AppConstants.mCustomerOrderdetail + "/" + orderid;
        MyApplication.networkAdminCall(0, url, orderDetailsResponse);
    }

    /**
     * Get Return Conditions details API called
     */
    public void getReturnConditionsDetails() {
        // returnConditionsResponse turns returnReason and conditions into dropdown groups, each
        // starting with a placeholder of id 0, and passes them to MyOrderslist.
        String url = AppConstants.mRetrunConditions;
        MyApplication.networkAdminCall(0, url, returnConditionsResponse);
    }

    /**
     * creating order Return request
     */

    public void sendReturnRequest(String orderId , List<OrderlistItems> returnItemsList){
        // Posts the order's return items. An item is included only when it is returnable, its
        // return quantity is above zero, and a reason or condition other than the id-0 placeholder
        // was chosen. For example, qty 2 with reason 0 and condition 3 is sent, while qty 0 is
        // not. When no item matches, an empty items array is still sent.
        String URL = AppConstants.mSendRetrunRequest;
        try {
            JSONObject mainObj = new JSONObject();
            mainObj.put("order_id", orderId);
            mainObj.put("deliveryboy_id", 0);
            // The customer id comes from preferences at call time.
            mainObj.put("customer_id", SharedPreference.getInstance().getString(mContext,"customerid"));
            JSONArray items_array=new JSONArray();
            for(int i=0;i<returnItemsList.size();i++){
                if(returnItemsList.get(i).isReturnOrderItem() &&
                        returnItemsList.get(i).getReturnQty()>0 &&
                        (returnItemsList.get(i).getReturnReasonId() > 0 ||
                                returnItemsList.get(i).getItemConditionId() > 0 )) {
                    JSONObject image_object=new JSONObject();
                    image_object.put("item_id", returnItemsList.get(i).getId());
                    image_object.put("item_condition_id",returnItemsList.get(i).getItemConditionId());
                    image_object.put("return_reason_id",returnItemsList.get(i).getReturnReasonId());
                    image_object.put("qty",returnItemsList.get(i).getReturnQty());
                    items_array.put(image_object);
                }
            }
            mainObj.put("items", items_array);

            // The call sits inside the try, so an exception while building the body cancels the
            // request entirely, unlike most methods here. returnRequestSuccessResponse reads
            // status and message from the first array element.
            MyApplication.JsonArrayNetworkCall(false, URL, mainObj, returnRequestSuccessResponse);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order status Api Call
     */
    public void getOrderStatusList() {
        // orderStatusResponse caches the raw status list as order_status and then, on
        // MyOrderslist, starts getOrderList, so opening the list screen runs these two requests in
        // sequence.
        String url = AppConstants.mOrderStatus;
        MyApplication.NetworkCallHeader(true, url, orderStatusResponse);
    }

    /**
     * sending Queries
     */
    public void sendQueries(String orderId, String comment, String status) {
        // Comments go to a paylatercomments path under the order; for order 42 the URL ends in
        // /42/paylatercomments. queriesResponse counts only a trimmed body of "true" as success.
        String url = AppConstants.mCustomerOrderdetail + "/" + orderId + "/paylatercomments";

        try {
            // As in sendReturnRequest, a failure while building the body means nothing is sent.
            JSONObject mainObj = new JSONObject();
            JSONObject subObj = new JSONObject();
            subObj.put("comment", comment);
            subObj.put("entity_name", "order");
            subObj.put("parent_id", orderId);
            subObj.put("status", status);
            mainObj.put("statusHistory", subObj);

            MyApplication.booleanNetworkCall(Request.Method.POST, url, mainObj.toString(), queriesResponse);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetch Customer Address Api implementation
     */
    public void getCustomerAddress() {
        // The customer id is appended directly after mCustomerAddress. customerAddressResponse
        // maps the reply to MyAddressList for MyAddress, ChangeAddress or SearchLocationActivity.
        String url = AppConstants.mCustomerAddress;
        String customerId = SharedPreference.getInstance().getString(mContext, "customerid");

        String url2 = url + customerId;
        MyApplication.NetworkCallHeader(true, url2, customerAddressResponse);
    }

    /**
     * Address Update Controller Implementation
     */
    public void addressUpdate(AddressDetails addressDetails, String addressId, int regionId, int countryId, boolean mDefaultAddress) {
        // Two feature flags shape the body. is_area_address puts the area name in postcode and
        // adds an area_id attribute plus the store locale. is_market_place_store_list adds
        // latitude, longitude and addresscategory attributes.
        boolean isArea = SharedPreference.getInstance().getBoolean(mContext, "is_area_address");
        boolean Isstore_shop = SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list");
        String customerId = SharedPreference.getInstance().getString(mContext, "customerid");
        String url = AppConstants.mCustomerAddressUpdate;
        JSONObject mObject = new JSONObject();
        JSONArray mArray = new JSONArray();

        JSONObject mainObj = new JSONObject();

        JSONArray street_array = new JSONArray();
        JSONObject region_json = new JSONObject();

        JSONArray mCustomAttributes = new JSONArray();
        JSONObject mCustomAttributesObj = new JSONObject();

        JSONObject options = new JSONObject();

        try {

            street_array.put(addressDetails.getmStreet());

            region_json.put("region_code", addressDetails.getmRegionCode());
            region_json.put("region", addressDetails.getmRegionName());
            region_json.put("region_id", addressDetails.getmRegionId());

            // addressId names the address being saved, and the body is wrapped as {"address":
            // mainObj} further down.
            mainObj.put("id", addressId);
            mainObj.put("customer_id", customerId);
            mainObj.put("region", region_json);
            mainObj.put("region_id", addressDetails.getmRegionId());
            mainObj.put("country_id", addressDetails.getmCountryId());
            mainObj.put("street", street_array);
            mainObj.put("telephone", addressDetails.getmMobileNumber());
            mainObj.put("city", addressDetails.getmCity());
            mainObj.put("firstname", addressDetails.getmFname());
            mainObj.put("lastname", addressDetails.getmLname());
            // Area mode example: area "North" with id 7 sends postcode "North" and
            // custom_attributes [{area_id: 7}]. It also sends extension_attributes.locale from the
            // store_locale config string saved by storeDetailsResponse.
            if (isArea) {
                mainObj.put("postcode", addressDetails.getmAreaName());
                mCustomAttributesObj.put("attribute_code", "area_id");
                mCustomAttributesObj.put("value", addressDetails.getmAreaId());
                mCustomAttributes.put(mCustomAttributesObj);
                options.put("locale", SharedPreference.getInstance().getConfigString("store_locale"));
                mainObj.put("extension_attributes", options);
            } else {
                mainObj.put("postcode", addressDetails.getmPinCode());
            }
            // The names must stay in step with the index branches below: latitude at 0, longitude
            // at 1, and the address type sent as addresscategory at 2.
            String[] custom_code={ "latitude", "longitude", "addresscategory"};
            if(Isstore_shop){
                // The loop bound of 3 matches the length of custom_code.
                for (int i=0;i<3;i++){
                    JSONObject obj2=new JSONObject();
                    obj2.put("attribute_code",custom_code[i]);
                    if(i==0){
                        obj2.put("value", addressDetails.getmLatitude());
                    }else if(i==1){
                        obj2.put("value", addressDetails.getmLongitude());
                    }else if(i==2){
                        obj2.put("value", addressDetails.getmAddressType());
                    }
                    mCustomAttributes.put(obj2);
                }

            }

            // custom_attributes is left out entirely when neither flag added anything, instead of
            // being sent as an empty array.
            if(mCustomAttributes.length()>0){
                mainObj.put("custom_attributes", mCustomAttributes);
            }

            // The default flags are sent only when true; false leaves both keys out of the body.
            if (mDefaultAddress) {
                mainObj.put("default_billing", mDefaultAddress);
                mainObj.put("default_shipping", mDefaultAddress);

            }

            mArray.put(mainObj);

            // The server receives {"address": {...}}.
            mObject.put("address", mainObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // addressUpdatesResponse reports only to AddaddressActivity and passes the server's
        // message on non-200 replies.
        MyApplication.putDeleteAdminStringCall(true, url, mObject.toString(), addressUpdatesResponse);
    }


    /**
     * Address Delete Controller Implementation
     */
    public void addressDelete(int id) {
        // The numeric id is appended to mDeleteAddress. deleteResponse gives MyAddress the reply
        // text without quotes, or asks ChangeAddress to refresh.
        String url = AppConstants.mDeleteAddress + id;
        MyApplication.networkAdminCall(3, url, deleteResponse);
    }


    /**
     * Address Setdefault Controller Implementation
     */
    public void setDefaultAddress(JSONObject mainObj) {
        // The caller builds the complete address body. The reply, with double quotes removed, goes
        // to MyAddress.deletesuccess just like a delete result.
        String url = AppConstants.mCustomerAddressUpdate;
        MyApplication.putDeleteAdminStringCall(true, url, mainObj.toString(), setDefaultAddressResponse);
    }

    /**
     * push notification List
     */
    public void getNotificationList() {
        // Fetches up to 100 notifications on page 1 for the cached customer id, newest first by
        // history_id. notificationResponse copies total_count into every model it builds.
        String url = AppConstants.mNotificationList;
        Map<String, String> params = new HashMap<String, String>();
        params.put("searchCriteria[currentPage]", "1");
        params.put("searchCriteria[pageSize]", "100");
        // Filter and sort keys use the bracketed searchCriteria form, and mUrlFormation joins them
        // into the query string.
        params.put("searchCriteria[filterGroups][0][filters][0][value]", mCustomerId);
        params.put("searchCriteria[filterGroups][0][filters][0][field]", "customer_id");
        params.put("searchCriteria[sortOrders][1][field]", "history_id");
        params.put("searchCriteria[sortOrders][1][direction]", "desc");

        String newurl = AppConstants.mUrlFormation(url, params);
        MyApplication.NetworkCallHeader(true, newurl, notificationResponse);

    }

    /**
     * b2b configuration list
     */
    public void getBusinessConfigList(VolleyCallback mListener){
        // The reply goes directly to the caller's listener.
        MyApplication.NetworkCallHeader(true, AppConstants.mB2bConfiguration, mListener);
    }
    /**
     * get Unread Notifications.
     */
    public void getUnReadNotificationCount() {
        // Same query as getNotificationList without sorting, plus status = sent in filter group 1.
        // unReadnotificationResponse shows the reply's total_count on MainActivity instead of
        // counting the returned items.
        String url = AppConstants.mNotificationList;
        Map<String, String> params = new HashMap<String, String>();
        params.put("searchCriteria[currentPage]", "1");
        params.put("searchCriteria[pageSize]", "100");
        params.put("searchCriteria[filterGroups][0][filters][0][value]", mCustomerId);
        params.put("searchCriteria[filterGroups][0][filters][0][field]", "customer_id");

        params.put("searchCriteria[filterGroups][1][filters][0][field]", "status");
        params.put("searchCriteria[filterGroups][1][filters][0][value]", "sent");

        String newurl = AppConstants.mUrlFormation(url, params);
        MyApplication.NetworkCallHeader(true, newurl, unReadnotificationResponse);

    }

    /**
     * change notification status
     */
    public void changeNotificationStatus(String id) {
        // The argument is sent as customerId. changeNotificationStatusResponse reacts only when
        // the trimmed reply is not "true", by calling NotificationList.statusFailure.
        String url = AppConstants.mChangeNotificationStatus;
        try {
            JSONObject mainObj = new JSONObject();
            mainObj.put("customerId", id);

            MyApplication.booleanNetworkCall(Request.Method.POST, url, mainObj.toString(), changeNotificationStatusResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * submit Reviews to particular product
     */
    public void submitProductReviews(JSONObject mainObj) {
        // The caller supplies the whole review body. submitReviewsResponse reads message from the
        // first array element and notifies ReviewSubmit or ProductdetailActivity.
        String urlReviewsSubmit = AppConstants.mReviewsSubmit;
        MyApplication.StringNetworkCall(Request.Method.POST, urlReviewsSubmit, mainObj.toString(), submitReviewsResponse);
    }

    /*
    get Points History List
     */
    public void getPointsHistoryList(){
        // No body is sent; pointsHistoryListResponse maps each array element into MyHistoryMain
        // for MyHistoryActivity.
        MyApplication.JsonArrayNetworkCall(true, AppConstants.PointsHistoryList,
                null, pointsHistoryListResponse);
    }

    /**
     * push enable and disbale
     */
    public void pushEnableDiable(boolean status) {
        // Body is {"pushNotification": {"push_status": status}, "customerId": mCustomerId}.
        // pushEnableDisableResponse passes the raw reply to SettingsActivity, treating only 200 as
        // success.
        String url = AppConstants.mPushEnableDisable;
        JSONObject mainObj = new JSONObject();
        JSONObject subObj = new JSONObject();
        try {
            subObj.put("push_status", status);
            mainObj.put("pushNotification", subObj);
            mainObj.put("customerId", mCustomerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyApplication.booleanNetworkCall(Request.Method.POST, url, mainObj.toString(), pushEnableDisableResponse);
    }

    /**
     * invite referral code
     */

    public void getReferralcode() {
        // invireReferalCodeResponse passes the raw reply to MyReferralsActivity.referralSucces
        // without parsing it.
        MyApplication.NetworkCallHeader(true, AppConstants.mMyRewards, invireReferalCodeResponse);
    }

    /**
     * referral list
     */

    public void getReferalList() {
        // The list is scoped by store_group_id appended to referalList; referalListResponse drops
        // elements that carry a message key.
        String storeId = SharedPreference.getInstance().getString(mContext, "store_group_id");
        MyApplication.NetworkCallHeader(true, AppConstants.referalList+storeId, referalListResponse);
    }


    /**
     * get Admin token
     */
    public void getAdminToken() {
        // First step of startup. When status is true, adminTokenResponse stores admin_token and
        // location_checking and then calls getConfigDetails; every error goes to
        // SplashView.adminTokenFailure.
        MyApplication.NetworkCallAdmin(true, AppConstants.mAdminTokenApi, adminTokenResponse);
    }

    /**
     * contact Us API call
     */
    public void contactUsCall(ContactUsModel model) {
        // Body is {"contactUsData": {email, message, name, phone_number}}, with the model's
        // comments sent as message. getContactusResponse strips double quotes from the reply
        // before showing it.
        String customerToken = SharedPreference.getInstance().getString(mContext, "customer_token");
        String url = AppConstants.mContactUs;
        JSONObject mainObj = new JSONObject();
        JSONObject subObj = new JSONObject();
        try {
            subObj.put("email", model.getEmail());
            subObj.put("message", model.getComments());
            subObj.put("name", model.getName());
            subObj.put("phone_number", model.getPhoneNumber());
            mainObj.put("contactUsData", subObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyApplication.StringNetworkCall(1, url, mainObj.toString(), getContactusResponse);
    }

    /**
     * Home page builder API
     */
    public void homePageBuilder() {
        // Passes store_group_id as the store_id query value. builderlinkResponse caches the result
        // and root category, then notifies SplashView, MainActivity, LocationActivity or
        // SettingsActivity.
        String storeID = SharedPreference.getInstance().getString(mContext,"store_group_id");
        String url = AppConstants.mHomePageBuilder + "?store_id="+storeID+"&customer_id=1";
        MyApplication.NetworkCallMethod(true, url, builderlinkResponse);
    }

    /**
     * Review Attributes API
     */
    public void getReviewAttributes() {
        // reviewAttributeResponse keeps only active ratings and reports them to ReviewSubmit.
        String url = AppConstants.mReviewAttributes;
        MyApplication.NetworkCallHeader(true, url, reviewAttributeResponse);
    }

    /**
     * cancel an order
     */

    public void orderCancel(String orderId){
        // Posts {"cancelOrderData": {"order_id": orderId, "cancellation_message": ""}};
        // orderCancelResponse treats only an exact "true" body as success.
        try {
            String url = AppConstants.mOrdercancel;
            JSONObject mainObj = new JSONObject();
            JSONObject subJson = new JSONObject();
            subJson.put("order_id",orderId);
            subJson.put("cancellation_message","");
            mainObj.put("cancelOrderData",subJson);

            MyApplication.booleanNetworkCall(Request.Method.POST, url, mainObj.toString(), orderCancelResponse);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Review Attributes API
     */
    public void getReviewFragmentAttributes(VolleyCallback volleyCallback) {
        // Same endpoint as getReviewAttributes, but the reply goes to the caller's callback, which
        // parses it itself.
        String url = AppConstants.mReviewAttributes;
        MyApplication.NetworkCallHeader(true, url, volleyCallback);
    }


    public void getCmsPageList() {
        // The store id goes in the query string. cmsResponse saves the raw reply under cms_page
        // and tells MainActivity.
        String store=SharedPreference.getInstance().getString(mContext, "store_id");
        String newUrl=AppConstants.mCmsPage+"?store_id="+store;
        JSONObject subObj = new JSONObject();
        try {
            subObj.put("", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApplication.NetworkCallHeader(true, newUrl, cmsResponse);
    }

    /**
     * Maps a status code string to localized text. "400", "401", "404" and "503" each get their
     * own message, and anything else, including other codes or free text, gets errorNetwork. code
     * must not be null, because equals is called on it.
     */
    public String errorResponse(String code) {
        String result = "";
        if (code.equals("400")) {
            result = AppConstants.getTextString(mContext, AppConstants.error400);
        } else if (code.equals("401")) {
            result = AppConstants.getTextString(mContext, AppConstants.error401);
        } else if (code.equals("404")) {
            result = AppConstants.getTextString(mContext, AppConstants.error404);
        } else if (code.equals("503")) {
            result = AppConstants.getTextString(mContext, AppConstants.error503);
        } else {
            result = AppConstants.getTextString(mContext, AppConstants.errorNetwork);

        }

        return result;
    }

    /**
     * became wholesale buyer API
     */
    public void getWholesaleForumOption() {
        // wholesaleForumOption hands the raw reply to WholesaleBuyerRequestActivity: as options on
        // 200, and as a failure otherwise.
        MyApplication.NetworkCallAdmin(true, AppConstants.mWholesaleForumOption, wholesaleForumOption);
    }

    /**
     * Send Wholesale Buyer Request
     * @param mainObj
     */
    public void sendWholesaleForumDetails(JSONObject mainObj) {
        // Posts the caller's body. wholesaleForumDetailsSuccessResponse notifies only on 200 and
        // ignores any other code that reaches Success.
        MyApplication.StringNetworkCall(1, AppConstants.mBecameWholesaleBuyer, mainObj.toString(), wholesaleForumDetailsSuccessResponse);
    }

    /**
     * fetch Initial Shipping Address Success and failure
     */
    VolleyCallback initialAddressResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // JSONTokener looks at the top-level value so that an object and an array are handled
            // differently. An object becomes a CustomerAddress. An array such as [] calls
            // noAddresses and clears default_shipping. The screen is WalletActivity or is
            // otherwise assumed to be MyCartActivity.
            if (responseCode == 200) {

                try {
                    // A top-level string, number or boolean matches neither branch, so nothing is
                    // reported; an empty body throws and takes the catch path.
                    Object json = new JSONTokener(result).nextValue();
                    if (json instanceof JSONObject) {
                        JSONObject jsonResponse = new JSONObject(result);
                        CustomerAddress customerAddress = MyApplication.getGsonInstance().fromJson(jsonResponse.toString(), CustomerAddress.class);
                        if (mContext instanceof WalletActivity) {
                            WalletActivity mWallet = (WalletActivity) mContext;
                            mWallet.initialShippingAddressSuccess(customerAddress);
                        } else {
                            MyCartActivity mycart = (MyCartActivity) mContext;
                            mycart.initialAddressSuccess(customerAddress, 1);
                        }
                    } else if (json instanceof JSONArray) {
                        // default_shipping is set to false whenever no address is available, here
                        // and on the error and failure paths below.
                        SharedPreference.getInstance().saveBoolean(mContext,"default_shipping",false);
                        if (mContext instanceof WalletActivity) {
                            WalletActivity myAddress = (WalletActivity) mContext;
                            myAddress.noAddresses();
                        } else {
                            MyCartActivity currentAddress = (MyCartActivity) mContext;
                            currentAddress.noAddresses();
                        }
                    }
                } catch (JSONException e) {
                    // A parse error falls back to parsing the body as a plain JSONObject. If that
                    // also fails, the parser's message goes to failureResponse.
                    e.printStackTrace();
                    try {
                        JSONObject jsonResponse = new JSONObject(result);
                        CustomerAddress customerAddress = MyApplication.getGsonInstance().fromJson(jsonResponse.toString(), CustomerAddress.class);
                        if (mContext instanceof WalletActivity) {
                            WalletActivity myAddress = (WalletActivity) mContext;
                            myAddress.initialShippingAddressSuccess(customerAddress);
                        } else {
                            MyCartActivity currentAddress = (MyCartActivity) mContext;
                            currentAddress.initialAddressSuccess(customerAddress, 1);
                        }
                    } catch (JSONException j) {
                        j.printStackTrace();
                        if (mContext instanceof WalletActivity) {
                            WalletActivity myAddress = (WalletActivity) mContext;
                            myAddress.failureResponse(j.getMessage());
                        } else {
                            MyCartActivity currentAddress = (MyCartActivity) mContext;
                            currentAddress.failureResponse(j.getMessage());
                        }

                    }
                }
            } else {
                // default_shipping is cleared only after the error body parses, so a non-JSON
                // error body changes nothing and no screen method is called.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    SharedPreference.getInstance().saveBoolean(mContext,"default_shipping",false);
                    if (mContext instanceof WalletActivity) {
                        WalletActivity myAddress = (WalletActivity) mContext;
                        myAddress.failureResponse(jsonObject.getString("message"));
                    } else {
                        MyCartActivity currentAddress = (MyCartActivity) mContext;
                        currentAddress.failureResponse(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void Failure(String result) {
            // Network-level failures also clear default_shipping before reporting.
            SharedPreference.getInstance().saveBoolean(mContext,"default_shipping",false);
            if (mContext instanceof WalletActivity) {
                WalletActivity myAddress = (WalletActivity) mContext;
                myAddress.failureResponse(result);
            } else {
                MyCartActivity currentAddress = (MyCartActivity) mContext;
                currentAddress.failureResponse(result);
            }

        }
    };


    /**
     * fetch Billing Address Success and failure
     */
    VolleyCallback initialBillingAddressResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // Works like the shipping callback but serves only MyCartActivity and never touches
            // default_shipping; an array reply such as [] calls noAddresses.
            if (responseCode == 200) {

                try {
                    Object json = new JSONTokener(result).nextValue();
                    if (json instanceof JSONObject) {
                        JSONObject jsonResponse = new JSONObject(result);
                        CustomerAddress customerAddress = MyApplication.getGsonInstance().fromJson(jsonResponse.toString(), CustomerAddress.class);

                        MyCartActivity mycart = (MyCartActivity) mContext;
                        mycart.initialBillingAddressSuccess(customerAddress);
                    } else if (json instanceof JSONArray) {
                        MyCartActivity currentAddress = (MyCartActivity) mContext;
                        currentAddress.noAddresses();
                    }
                } catch (JSONException e) {
                    // Same fallback: parse again as an object, or otherwise report the parser's
                    // message.
                    e.printStackTrace();
                    try {
                        JSONObject jsonResponse = new JSONObject(result);
                        CustomerAddress customerAddress = MyApplication.getGsonInstance().fromJson(jsonResponse.toString(), CustomerAddress.class);
                        MyCartActivity currentAddress = (MyCartActivity) mContext;
                        currentAddress.initialBillingAddressSuccess(customerAddress);

                    } catch (JSONException j) {
                        j.printStackTrace();
                        MyCartActivity currentAddress = (MyCartActivity) mContext;
                        currentAddress.failureResponse(j.getMessage());

                    }
                }
            } else {
                // A non-JSON error body is only printed.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    MyCartActivity currentAddress = (MyCartActivity) mContext;
                    currentAddress.failureResponse(jsonObject.getString("message"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void Failure(String result) {
            // Casts without checking, so only MyCartActivity may call getInitialBillingAddress.
            MyCartActivity currentAddress = (MyCartActivity) mContext;
            currentAddress.failureResponse(result);
        }
    };




    /**
     * Check Pickup Option Response implementation Success and failure
     */
    VolleyCallback pickupoptionResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // Only the first array element is read. A missing pickup, delivery or storeAddress
            // key, or an empty array, lands in the catch and reports the error400 text.
            if (responseCode == 200) {
                try {
                    JSONArray jsonarray= new JSONArray(result);
                    JSONObject jsonobject = jsonarray.getJSONObject(0);
                    ((MyCartActivity) mContext).checkPickupOptionSuccess(jsonobject.getBoolean("pickup"), jsonobject.getBoolean("delivery"), jsonobject.getString("storeAddress"));

                } catch (JSONException e) {
                    e.printStackTrace();
                    ((MyCartActivity) mContext).checkPickupOptionFailure(AppConstants.getTextString(mContext, AppConstants.error400));
                }

            } else  {
                // Stays empty when the body has no message, so the screen may receive an empty
                // string.
                String errorResponse ="";
                try{

                    JSONObject jsonObject = new JSONObject(result);
                    errorResponse = jsonObject.getString("message");
                }catch (JSONException j){
                    j.printStackTrace();
                }

                // The error paths check the context type, unlike the success path, which casts
                // directly.
                if (mContext instanceof MyCartActivity) {
                    ((MyCartActivity) mContext).checkPickupOptionFailure(errorResponse);
                }
            }
        }

        @Override
        public void Failure(String error) {
            // Same mapping as errorResponse, written inline: "503" gives the error503 text and
            // "timeout" gives errorNetwork.
            String result = "";
            if (error.equals("400")) {
                result = AppConstants.getTextString(mContext, AppConstants.error400);
            } else if (error.equals("401")) {
                result = AppConstants.getTextString(mContext, AppConstants.error401);
            } else if (error.equals("404")) {
                result = AppConstants.getTextString(mContext, AppConstants.error404);
            } else if (error.equals("503")) {
                result = AppConstants.getTextString(mContext, AppConstants.error503);
            } else {
                result = AppConstants.getTextString(mContext, AppConstants.errorNetwork);

            }
            if (mContext instanceof MyCartActivity) {
                ((MyCartActivity) mContext).checkPickupOptionFailure(result);
            }
        }
    };

    /**
     * seller categories Response implementation Success and failure
     */
    VolleyCallback categoryresponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // Non-200 codes that reach Success produce no callback here.
            if (responseCode == 200) {
                try {
                    JSONArray jsonarray= new JSONArray(result);
                    // categorySuccess receives either one JSON object as text or, for an empty
                    // array, an empty string.
                    if(jsonarray.length()>0){
                        JSONObject jsonobject = jsonarray.getJSONObject(0);
                        ((SingleSellerCategoriesActivity)mContext).categorySuccess(jsonobject.toString());
                    }else {
                        ((SingleSellerCategoriesActivity)mContext).categorySuccess("");
                    }


                } catch (Exception e) {
                    // errorResponse is given the localized whoops text instead of a status code,
                    // so it falls through to the errorNetwork message.
                    e.printStackTrace();

                    ((SingleSellerCategoriesActivity)mContext).categoryFailure(errorResponse(AppConstants.getTextString(mContext,AppConstants.whoopsText)));
                }

            }
        }

        // Failure strings go through errorResponse, so status codes become localized text.
        @Override
        public void Failure(String error) {

            ((SingleSellerCategoriesActivity)mContext).categoryFailure(errorResponse(error));

        }
    };

    /**
     * Register Response implementation Success and failure
     */


    VolleyCallback registrationResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // On 200 a non-blank body is the created customer; an empty or blank body counts as a
            // failed registration.
            if (responseCode == 200) {
                try {
                    if (result.trim().length() > 0) {
                        JSONObject object = new JSONObject(result);
                        // customerid is saved before the LoginController is created and
                        // updatedFcmToken runs; mCustomerId in this instance is not refreshed.
                        SharedPreference.getInstance().saveString(mContext, "customerid", object.getString("id"));

                        // updating FCM token
                        loginController = new LoginController(mContext);
                        loginController.updatedFcmToken();

                        // A reply without custom_attributes throws here, after the id is saved and
                        // the token update has started, and the user then sees
                        // registerFailureText.
                        JSONArray json = object.getJSONArray("custom_attributes");
                        // The raw reply is stored twice: under customer_registration now, and
                        // under customer_info after the attribute scan.
                        SharedPreference.getInstance().saveString(mContext,"customer_registration",result);
                        for (int i = 0; i < json.length(); i++) {
                            // Only three attribute codes are read. push_status "1" sets isPush to
                            // true and any other value sets it to false. profile_picture is copied
                            // as given, and b2b_activasion_status goes to the "business"
                            // preference. A reply without push_status leaves isPush unchanged.
                            if (json.getJSONObject(i).getString("attribute_code").equals("push_status")) {
                                if (json.getJSONObject(i).getString("value").equals("1")) {
                                    SharedPreference.getInstance().saveBoolean(mContext, "isPush", true);
                                } else {
                                    SharedPreference.getInstance().saveBoolean(mContext, "isPush", false);
                                }
                            } else if (json.getJSONObject(i).getString("attribute_code").equals("profile_picture")) {
                                SharedPreference.getInstance().saveString(mContext, "profile_picture", json.getJSONObject(i).getString("value"));
                            }else if (json.getJSONObject(i).getString("attribute_code").equals("b2b_activasion_status")) {
                                SharedPreference.getInstance().saveString(mContext, "business", json.getJSONObject(i).getString("value"));
                            }
                        }
                        SharedPreference.getInstance().saveString(mContext,"customer_info", result);
                        ((AccountActivity) mContext).updateCreateAccount(mCustomerUsername, mCustomerPassword);
                    } else {
                        ((AccountActivity) mContext).failure(AppConstants.getTextString(mContext, AppConstants.registerFailureText));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    ((AccountActivity) mContext).failure(AppConstants.getTextString(mContext, AppConstants.registerFailureText));
                }
            } else {
                // A non-JSON error body is only printed, so AccountActivity gets no failure call
                // on that path.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ((AccountActivity) mContext).failure(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // Failure strings are passed on unchanged, not through errorResponse.
        @Override
        public void Failure(String result) {
            ((AccountActivity) mContext).failure(result);

        }
    };

    /**
     * business Registration Response implementation
     */
    VolleyCallback businessRegistrationResponse=new VolleyCallback() {
        // Neither the body nor the response code is read; any reply that reaches Success counts as
        // a created business account.
        @Override
        public void Success(String result, int responseCode) {
            ((AccountActivity) mContext).businessSuccess();
        }

        @Override
        public void Failure(String result) {
            ((AccountActivity) mContext).failure(result);

        }
    };

    /**
     * add address Response implementation Success and failure
     * interface for  addressResponse
     */
    VolleyCallback addressUpdatesResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // AddaddressActivity is the only receiver; a non-JSON error body is only printed.
            if (responseCode == 200) {
                ((AddaddressActivity) mContext).successResponse();
            } else {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ((AddaddressActivity) mContext).failureResponse(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void Failure(String result) {
            ((AddaddressActivity) mContext).failureResponse(result);
        }
    };

    /**
     * Customer Address list Response implementation Success and failure
     */
    VolleyCallback customerAddressResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // Gson maps the whole body to MyAddressList. A context of any type other than the
            // three listed gets no call.
            if (responseCode == 200) {
                MyAddressList myAddressList = MyApplication.getGsonInstance().fromJson(result, MyAddressList.class);
                if (mContext instanceof MyAddress) {
                    ((MyAddress) mContext).success(myAddressList);
                } else if (mContext instanceof ChangeAddress) {
                    ((ChangeAddress) mContext).success(myAddressList);
                } else if (mContext instanceof SearchLocationActivity) {
                    ((SearchLocationActivity) mContext).success(myAddressList);
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (mContext instanceof MyAddress) {
                        ((MyAddress) mContext).failure(jsonObject.getString("message"));
                    } else if (mContext instanceof ChangeAddress) {
                        ((ChangeAddress) mContext).failure(jsonObject.getString("message"));
                    } else if (mContext instanceof SearchLocationActivity) {
                        ((SearchLocationActivity) mContext).failure(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            if (mContext instanceof MyAddress) {
                ((MyAddress) mContext).failure(result);
            } else if (mContext instanceof ChangeAddress) {
                ((ChangeAddress) mContext).failure(result);
            } else if (mContext instanceof SearchLocationActivity) {
                ((SearchLocationActivity) mContext).failure(result);
            }
        }
    };


    /**
     * changeAddress default Response implementation Success and failure
     * interface for  get  default  addressResponse
     */
    VolleyCallback setDefaultAddressResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // The reply text minus its double quotes is passed on; a body of Done wrapped in
            // quotes arrives as Done.
            if (responseCode == 200) {
                ((MyAddress) mContext).deletesuccess(result.replace("\"",""));

            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ((MyAddress) mContext).failure(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Failure also serves AddaddressActivity, while Success casts straight to MyAddress.
        @Override
        public void Failure(String result) {
            if (mContext instanceof AddaddressActivity) {
                ((AddaddressActivity) mContext).failureResponse(result);
            } else if (mContext instanceof MyAddress) {
                ((MyAddress) mContext).failure(result);
            }

        }
    };
    /**
     * delete Response implementation Success and failure
     * interface for  deleteResponse
     */
    VolleyCallback deleteResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // MyAddress gets the reply text without quotes, while ChangeAddress reloads instead of
            // reading it.
            if (responseCode == 200) {
                if (mContext instanceof MyAddress) {
                    ((MyAddress) mContext).deletesuccess(result.replace("\"",""));
                } else if (mContext instanceof ChangeAddress) {
                    ((ChangeAddress) mContext).refreshActivity();
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (mContext instanceof MyAddress) {
                        ((MyAddress) mContext).failure(jsonObject.getString("message"));
                    } else if (mContext instanceof ChangeAddress) {
                        ((ChangeAddress) mContext).failure(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void Failure(String result) {
            if (mContext instanceof MyAddress) {
                ((MyAddress) mContext).failure(result);
            } else if (mContext instanceof ChangeAddress) {
                ((ChangeAddress) mContext).failure(result);
            }

        }
    };


    /**
     * push notification list Response implementation Success and failure
     */


    VolleyCallback notificationResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // Each item becomes a NotificationListModel. A null order_id becomes "", a missing
            // rulemessage becomes "", and a null products value gives an empty list. Product ids
            // are read with getString, so numeric ids arrive as strings.
            if (responseCode == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray items = new JSONArray();
                    // items is required. A reply without it throws, and the catch only prints, so
                    // NotificationList gets neither success nor failure.
                    items = jsonObject.getJSONArray("items");
                    List<NotificationListModel> mNotificationList = new ArrayList<>();
                    for (int i = 0; i < items.length(); i++) {
                        NotificationListModel nModel = new NotificationListModel();
                        nModel.setRuleName(items.getJSONObject(i).getString("rule_name"));
                        nModel.setExecutedDate(items.getJSONObject(i).getString("executed_at"));
                        // total_count belongs to the whole reply and is copied into every model,
                        // so any row carries it.
                        nModel.setTotalCount(jsonObject.getInt("total_count"));
                        nModel.setOrderId(!items.getJSONObject(i).isNull("order_id")?items.getJSONObject(i).getString("order_id"):"");
                        if(items.getJSONObject(i).has("rulemessage")){
                            nModel.setRuleMessage(items.getJSONObject(i).getString("rulemessage"));
                        }else {
                            nModel.setRuleMessage("");
                        }

                        List<String> mProducts = new ArrayList<>();
                        if(!items.getJSONObject(i).isNull("products")){
                            JSONArray jsonArray = items.getJSONObject(i).getJSONArray("products");
                            for (int j=0;j<jsonArray.length();j++){
                                String pId = jsonArray.getString(j);
                                mProducts.add(pId);
                            }
                        }
                        nModel.setProducts(mProducts);

                        mNotificationList.add(nModel);
                    }
                    ((NotificationList) mContext).success(mNotificationList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ((NotificationList) mContext).failure(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((NotificationList) mContext).failure(result);
        }
    };

    VolleyCallback unReadnotificationResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // Non-200 replies and network failures are ignored, so MainActivity receives no call
            // in those cases.
            if (responseCode == 200) {
                try {
                    // countSuccess receives the count as text, for example "5".
                    JSONObject jsonObject = new JSONObject(result);
                    ((MainActivity) mContext).countSuccess("" + jsonObject.getInt("total_count"));
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }

        @Override
        public void Failure(String result) {

        }
    };

    /**
     * change notification Status Response implementation Success and failure
     * interface for   changenotificationstatusResponse
     */
    VolleyCallback changeNotificationStatusResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // Success is silent. Only a 200 body other than "true" (after trimming), or a network
            // failure, calls statusFailure; other codes that reach Success are ignored.
            if (responseCode == 200) {
                if (!result.trim().equals("true")){
                    ((NotificationList) mContext).statusFailure();
                }

            }
        }

        @Override
        public void Failure(String result) {
            ((NotificationList) mContext).statusFailure();
        }
    };

    /**
     * review Response implementation Success and failure
     * interface for  reviewResponse
     */
    VolleyCallback submitReviewsResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                try {
                    // The message comes from the first array element; an empty array or a missing
                    // message throws and is only printed.
                    JSONArray mJsonArray = new JSONArray(result);
                    JSONObject jsonObject = mJsonArray.getJSONObject(0);
                    if (mContext instanceof ReviewSubmit) {
                        ((ReviewSubmit) mContext).success(jsonObject.getString("message"));
                    } else if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity) mContext).reviewSubmitSuccess(jsonObject.getString("message"));
                    }


                } catch (JSONException j) {
                    j.printStackTrace();
                }

            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (mContext instanceof ReviewSubmit) {
                        ((ReviewSubmit) mContext).failure(jsonObject.getString("message"));
                    } else if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity) mContext).failureDetails(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            if (mContext instanceof ReviewSubmit) {
                ((ReviewSubmit) mContext).failure(result);
            } else if (mContext instanceof ProductdetailActivity) {
                ((ProductdetailActivity) mContext).failureDetails(result);
            }

        }
    };


    /**
     * push enable or disable Response implementation Success and failure
     * interface for  pushenableResponse
     */
    VolleyCallback pushEnableDisableResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // The raw body is passed in both branches, and non-200 codes go to failure unchanged.
            if (responseCode == 200) {
                ((SettingsActivity) mContext).success(result);
            } else {
                ((SettingsActivity) mContext).failure(result);
            }
        }

        @Override
        public void Failure(String result) {
            ((SettingsActivity) mContext).failure(result);
        }
    };


    /**
     * get Admin Token Response implementation Success and failure
     * interface for  adminTokenResponse
     */
    VolleyCallback adminTokenResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // The token is saved only when the first element's status is true; otherwise its
            // message goes to SplashView. Non-200 codes that reach Success produce no call.
            if (responseCode == 200) {
                try {
                    JSONArray array = new JSONArray(result);
                    JSONObject json = array.getJSONObject(0);
                    if(json.getBoolean("status")){
                        // config_status is set before admin_token, and location_checking becomes
                        // "" when location_restriction is missing. builderlinkResponse later
                        // writes location_checking again from the home-page result.
                        SharedPreference.getInstance().saveBoolean(mContext,"config_status",true);
                        SharedPreference.getInstance().saveString(mContext, "admin_token", json.getString("token"));

                        SharedPreference.getInstance().saveString(mContext, "location_checking",json.has("location_restriction")?json.getString("location_restriction"):"");
                        // Continues startup; this is the only place in this class that calls
                        // getConfigDetails.
                        getConfigDetails();
                    }else {
                        ((SplashView) mContext).adminTokenFailure(json.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ((SplashView) mContext).adminTokenFailure(AppConstants.getTextString(mContext, AppConstants.errorNetwork));

                }
            }
        }

        @Override
        public void Failure(String result) {
            ((SplashView) mContext).adminTokenFailure(result);
        }
    };

    /**
     * Get Contactus Response implementation Success and failure
     * interface for  getcontactusResponse
     */
    VolleyCallback getContactusResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                // Double quotes are stripped from the reply before ContactUsActivity shows it.
                try {
                    ((ContactUsActivity) mContext).successResponse(result.toString().replace("\"",""));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((ContactUsActivity) mContext).failureResponse(result);
        }
    };

    /**
     * get home page builder details Response implementation Success and failure
     * interface for  getbuilderLinkResponse
     */
    VolleyCallback builderlinkResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // Only the first array element is used; an empty array or a non-200 code produces no
            // call to the screen.
            if (responseCode == 200) {
                try {
                    JSONArray mArray = new JSONArray(result);
                    if (mArray.length() > 0) {
                        JSONObject obj = mArray.getJSONObject(0);
                        // The whole first element is cached as homePageResponse before any field
                        // is read, so it is saved even when the result object lacks category.
                        SharedPreference.getInstance().saveString(mContext, "homePageResponse", obj.toString());
                        JSONObject catObj = obj.getJSONObject("result");
                        // root_category is required, and paytm and location_restriction default to
                        // "" when absent. The location_checking written here replaces the value
                        // saved by adminTokenResponse.
                        SharedPreference.getInstance().saveString(mContext,"root_category",catObj.getString("category"));
                        SharedPreference.getInstance().saveString(mContext,"paytm",catObj.has("paytm")?catObj.getString("paytm"):"");
                        SharedPreference.getInstance().saveString(mContext, "location_checking",catObj.has("location_restriction")?catObj.getString("location_restriction"):"");

                        if (mContext instanceof SplashView) {
                            ((SplashView) mContext).homeSuccess(obj.toString());
                        } else if (mContext instanceof MainActivity) {
                            ((MainActivity) mContext).homeSuccess(obj.toString());
                        } else if(mContext instanceof LocationActivity) {
                            ((LocationActivity) mContext).homeSuccess(obj.toString());
                        }else if(mContext instanceof SettingsActivity) {
                            ((SettingsActivity) mContext).homeSuccess(obj.toString());
                        }

                    }
                } catch (Exception e) {
                    // A parse error after the caching lines keeps what was already saved and
                    // notifies no screen.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            // Failure codes go through errorResponse before they reach the screen.
            if (mContext instanceof SplashView) {
                ((SplashView) mContext).homeFailure(errorResponse(result));
            } else if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).homeFailure(errorResponse(result));

            }else if(mContext instanceof LocationActivity) {
                ((LocationActivity) mContext).homeFailure(errorResponse(result));
            }else if(mContext instanceof SettingsActivity) {
                ((SettingsActivity) mContext).homeFailure(errorResponse(result));
            }
        }
    };

    /**
     * pay now / reorder Response implementation Success and failure
     * interface for  payment method response
     */
    VolleyCallback PaymentMethodListResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                // is_reorder_paynow is set and AppConstants.clearCartDb runs before the screen is
                // notified.
                SharedPreference.getInstance().saveBoolean(mContext,"is_reorder_paynow",true);
                AppConstants.clearCartDb(mContext);
                if(mContext instanceof MyOrderslist){
                    ((MyOrderslist)mContext).paymentMethodSuccess();
                }else{
                    ((MyOrderdetails)mContext).reorderSuccess();
                }

            } else {
                try {
                    // The server's message goes to paymentFailure or queriesFailure; a body that
                    // is not JSON or has no message gives the errorNetwork text.
                    JSONObject jsonObject = new JSONObject(result);
                    if(mContext instanceof MyOrderslist){
                        ((MyOrderslist)mContext).paymentFailure(jsonObject.getString("message"));
                    }else{
                        ((MyOrderdetails)mContext).queriesFailure(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if(mContext instanceof MyOrderslist){
                        ((MyOrderslist)mContext).paymentFailure(AppConstants.getTextString(mContext, AppConstants.errorNetwork));
                    }else{
                        ((MyOrderdetails)mContext).queriesFailure(AppConstants.getTextString(mContext, AppConstants.errorNetwork));
                    }

                }
            }
        }

        @Override
        public void Failure(String result) {
            if(mContext instanceof MyOrderslist){
                ((MyOrderslist)mContext).paymentFailure(result);
            }else{
                ((MyOrderdetails)mContext).queriesFailure(result);
            }

        }
    };

    /**
     * reviewAttribite Response implementation Success and failure
     * interface for  reviewAttributeResponse
     */
    VolleyCallback reviewAttributeResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                try {
                    JSONArray mArray = new JSONArray(result);
                    List<ReviewsAttributeModel> items = new ArrayList<>();
                    for (int i = 0; i < mArray.length(); i++) {
                        JSONObject obj = mArray.getJSONObject(i);
                        ReviewsAttributeModel tempModel = new ReviewsAttributeModel();
                        // Only ratings whose is_active is "1" are kept, each starting with
                        // rating_value 1; inactive ratings are skipped, so the list has no gaps.
                        if (obj.getString("is_active").equals("1")) {
                            tempModel.setRating_code(obj.getString("rating_code"));
                            tempModel.setRating_id(obj.getString("rating_id"));
                            tempModel.setRating_value(1);
                            items.add(tempModel);
                        }
                    }

                    ((ReviewSubmit) mContext).reviewAttributeSuccess(items);

                } catch (Exception e) {
                    e.printStackTrace();
                    ((ReviewSubmit) mContext).reviewAttributeFailure(AppConstants.errorNetwork);
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((ReviewSubmit) mContext).reviewAttributeFailure(result);
        }
    };


    /**
     * get store details Response implementation Success and failure
     * interface for  storedetails
     */
    VolleyCallback storeDetailsResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // On 200 every path ends in locationEnabledSuccess, homePageBuilder or
            // homeProductsFailure on SplashView; any other code reports the errorNetwork text to
            // SplashView.
            if (responseCode == 200) {
                JSONArray mArray;
                JSONObject jsonObject;
                try {
                    mArray = new JSONArray(result);
                    String customerToken = SharedPreference.getInstance().getString(mContext, "customer_token");

                    // Store settings are written only when the array has an element and
                    // customer_token equals the literal "empty"; in every other case the store
                    // values saved earlier stay in place.
                    if (mArray.length() > 0 && customerToken.equals("empty")) {
                        jsonObject = mArray.getJSONObject(0);

                        SharedPreference.getInstance().saveConfigString("media_url", jsonObject.getString("base_media_url"));
                        SharedPreference.getInstance().saveConfigString("store_code", jsonObject.getString("code"));
                        SharedPreference.getInstance().saveConfigString("store_locale", jsonObject.getString("locale"));
                        // store_id and website_id are kept as strings, so id 2 is saved as "2";
                        // sendOTP, customerRegistration and other requests read them back.
                        SharedPreference.getInstance().saveString(mContext, "store_id", jsonObject.getInt("id") + "");
                        SharedPreference.getInstance().saveString(mContext, "website_id", jsonObject.getInt("website_id") + "");
                        SharedPreference.getInstance().saveString(mContext, "currency_name", jsonObject.getString("default_display_currency_code"));

                        // extension_attributes with store_name, store_group_id, store_group_name
                        // and locale_first is required, and store_group_code defaults to "".
                        // locale_first is saved as both language_name and iso_code.
                        JSONObject extensionObject = jsonObject.getJSONObject("extension_attributes");
                        SharedPreference.getInstance().saveString(mContext, "store_name", extensionObject.getString("store_name"));
                        SharedPreference.getInstance().saveString(mContext, "store_group_id", extensionObject.getString("store_group_id"));
                        SharedPreference.getInstance().saveString(mContext, "store_group_name", extensionObject.getString("store_group_name"));
                        SharedPreference.getInstance().saveString(mContext, "store_group_code", extensionObject.has("store_group_code")?extensionObject.getString("store_group_code"):"");
                        SharedPreference.getInstance().saveString(mContext, "language_name", extensionObject.getString("locale_first"));
                        SharedPreference.getInstance().saveString(mContext, "iso_code", extensionObject.getString("locale_first"));

                        // currency_session is reset. currency_symbol falls back to the currency
                        // code when no symbol is given, so code "EUR" with no symbol stores "EUR".
                        // currency_symbol and default_currency_symbol receive the same value here.
                        SharedPreference.getInstance().saveString(mContext, "currency_session", "");
                        SharedPreference.getInstance().saveString(mContext, "currency_symbol", extensionObject.has("default_display_currency_symbol")? extensionObject.getString("default_display_currency_symbol") : jsonObject.getString("default_display_currency_code"));
                        SharedPreference.getInstance().saveString(mContext, "default_currency_symbol", extensionObject.has("default_display_currency_symbol")? extensionObject.getString("default_display_currency_symbol") : jsonObject.getString("default_display_currency_code"));
                        SharedPreference.getInstance().saveString(mContext, "default_currency_code", jsonObject.getString("default_display_currency_code"));

                        // With multi-currency on, the records kept by ProductdetailService,
                        // CustomProductDetailService and QuantityUpdateService are deleted.
                        if (SharedPreference.getInstance().getBoolean(mContext, "is_multi_currency")) {
                            ProductdetailService pds = new ProductdetailService(mContext);
                            CustomProductDetailService productDetails = new CustomProductDetailService(mContext);
                            QuantityUpdateService quantityUpdate = new QuantityUpdateService(mContext);

                            pds.deleteServiceRecord();
                            productDetails.deleteCustomProductDetailsRecord();
                            quantityUpdate.deleteAllRecords();
                        }

                    }
                    // The whole array is cached as config_details on every successful parse, even
                    // when the store values above were not rewritten.
                    SharedPreference.getInstance().saveString(mContext, "config_details", mArray.toString());
                    Log.e("Media URL ==== ", AppConstants.getMediaUrl());
                    Log.e("Store Id ==== ", AppConstants.getStoreCode());

                    // The location branch needs three things: customer_token equal to "empty",
                    // location_checking exactly "1", and is_market_place_store_list off. Otherwise
                    // the language is applied when is_home_language_selection is on, and
                    // homePageBuilder continues startup.
                    if (customerToken.equals("empty") && SharedPreference.getInstance().getString(mContext, "location_checking") != null && SharedPreference.getInstance().getString(mContext, "location_checking").equals("1") && !SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list")) {
                        ((SplashView) mContext).locationEnabledSuccess();
                    } else {

                        if(SharedPreference.getInstance().getBoolean(mContext,"is_home_language_selection")){
                            AppConstants.setAppLanguage(mContext);
                        }

                        homePageBuilder();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ((SplashView) mContext).homeProductsFailure(AppConstants.getTextString(mContext, AppConstants.errorNetwork));
                }
            } else {
                ((SplashView) mContext).homeProductsFailure(AppConstants.getTextString(mContext, AppConstants.errorNetwork));
            }
        }

        @Override
        public void Failure(String result) {
            ((SplashView) mContext).homeProductsFailure(result);
        }
    };

    /**
     * CMS Page Response implementation Success and failure
     * interface for  cmsResponse
     */
    VolleyCallback cmsResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // The raw body is stored under cms_page. Only MainActivity is notified, and non-200
            // codes produce nothing.
            if (responseCode == 200) {
                try {

                    SharedPreference.getInstance().saveString(mContext, "cms_page", result);
                    if(mContext instanceof MainActivity){
                        ((MainActivity) mContext).cmsSuccess();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String error) {
            if(mContext instanceof MainActivity){
                ((MainActivity) mContext).cmsFailure(errorResponse(error));
            }
        }
    };

    /**
     * Profile update Response implementation Success and failure
     * interface for  profileUpdateResponse
     */
    VolleyCallback profileUpdateResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                // The raw reply replaces customer_info before EditprofileActivity.success runs; a
                // non-JSON error body is only printed.
                SharedPreference.getInstance().saveString(mContext, "customer_info", result);
                ((EditprofileActivity) mContext).success();

            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ((EditprofileActivity) mContext).failure(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        @Override
        public void Failure(String result) {
            ((EditprofileActivity) mContext).failure(result);
        }
    };

    /**
     * Business profile update Response implementation Success and failure
     * interface for  businessProfileUpdateResponse
     */
    VolleyCallback businessProfileUpdateResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                // Same pattern for BusinessProfileEditActivity: the raw reply replaces
                // customer_info before success is called.
                SharedPreference.getInstance().saveString(mContext, "customer_info", result);
                ((BusinessProfileEditActivity) mContext).success();

            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ((BusinessProfileEditActivity) mContext).failure(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        @Override
        public void Failure(String result) {
            ((BusinessProfileEditActivity) mContext).failure(result);
        }
    };

    /**
     * get Return Conditions list response
     * interface for  returnConditionsResponse
     */
    VolleyCallback returnConditionsResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                try {
                    // Groups are built only for keys that are present, reasons first. Each list
                    // starts with a placeholder of id 0 titled with selectText, which is why
                    // sendReturnRequest treats an id of 0 as nothing chosen.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject mainObj = jsonArray.getJSONObject(0);
                    List<RetrunConditionsParentModel> mList = new ArrayList<>();

                    if(mainObj.has("returnReason")){
                        RetrunConditionsParentModel model = new RetrunConditionsParentModel();
                        List<RetrunConditionsModel> list = new ArrayList<>();
                        RetrunConditionsModel tempModel = new RetrunConditionsModel();
                        tempModel.setId(0);
                        tempModel.setTitle(AppConstants.getTextString(mContext,AppConstants.selectText));
                        list.add(tempModel);
                        for (int i=0;i<mainObj.getJSONArray("returnReason").length();i++){
                            JSONObject obj = mainObj.getJSONArray("returnReason").getJSONObject(i);
                            RetrunConditionsModel existModel = new RetrunConditionsModel();
                            existModel.setId(obj.getInt("reason_id"));
                            existModel.setTitle(obj.getString("title"));
                            // parentPosition records the group kind: 0 for reasons and 1 for
                            // conditions. When returnReason is absent, the conditions group sits
                            // at index 0 of mList but keeps parentPosition 1.
                            existModel.setParentPosition(0);
                            list.add(existModel);
                        }
                        model.setmItems(list);
                        model.setmLabel(AppConstants.getTextString(mContext,AppConstants.returnReasonText));
                        mList.add(model);
                    }
                    if(mainObj.has("conditions")){
                        RetrunConditionsParentModel model = new RetrunConditionsParentModel();
                        List<RetrunConditionsModel> list = new ArrayList<>();
                        RetrunConditionsModel tempModel = new RetrunConditionsModel();
                        tempModel.setId(0);
                        tempModel.setTitle(AppConstants.getTextString(mContext,AppConstants.selectText));
                        list.add(tempModel);
                        for (int i=0;i<mainObj.getJSONArray("conditions").length();i++){
                            JSONObject obj = mainObj.getJSONArray("conditions").getJSONObject(i);
                            RetrunConditionsModel existModel = new RetrunConditionsModel();
                            existModel.setId(obj.getInt("condition_id"));
                            existModel.setTitle(obj.getString("title"));
                            existModel.setParentPosition(1);
                            list.add(existModel);
                        }

                        model.setmItems(list);
                        model.setmLabel(AppConstants.getTextString(mContext,AppConstants.itemConditionText));
                        mList.add(model);
                    }

                    ((MyOrderslist)mContext).returnConditionSuccess(mList);

                } catch (Exception e) {
                    // Parse errors are only printed, so MyOrderslist gets no callback.
                    e.printStackTrace();
                }

            } else {
                // Error messages reach MyOrderslist through paymentFailure.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ((MyOrderslist) mContext).paymentFailure(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void Failure(String result) {
            ((MyOrderslist) mContext).paymentFailure(result);
        }
    };

    /**
     * send order return request success response
     * interface for  returnRequestSuccessResponse
     */
    VolleyCallback returnRequestSuccessResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject mainObj = jsonArray.getJSONObject(0);
                    // status is compared as text. getString turns a JSON boolean true into "true",
                    // so both true and "true" count as success.
                    if(mainObj.getString("status").equals("true")){
                        ((MyOrderslist)mContext).returnRequestSuccess(mainObj.getString("message"));
                    }else {
                        ((MyOrderslist) mContext).returnRequestFailure(mainObj.getString("message"));
                    }

                }catch (Exception e){
                    // A malformed reply is only printed.
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ((MyOrderslist) mContext).returnRequestFailure(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((MyOrderslist) mContext).returnRequestFailure(result);
        }
    };

    /**
     * Get wallet balance Response implementation
     * Success and failure
     * interface for  walletBalanceResponse
     */
    VolleyCallback walletBalanceResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                try {

                    JSONArray jsonArray = new JSONArray(result);
                    // remain_amount is read with getString and then parsed, so it may be a number
                    // or a string. Absent or null gives 0, and "12.50" becomes 12.5; a non-numeric
                    // value throws and is only printed.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    ((WalletActivity) mContext).walletSuccess((jsonObject.has("remain_amount")&&!jsonObject.isNull("remain_amount"))?Double.parseDouble(jsonObject.getString("remain_amount")):0);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ((WalletActivity) mContext).failureResponse(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((WalletActivity) mContext).failureResponse(result);
        }
    };

    /**
     * Get wallet History success and failure
     * interface for  walletHistoryResponse
     */
    VolleyCallback walletHistoryResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    WalletHistory historyObj = new WalletHistory();
                    List<WalletHistoryItems> listItems = new ArrayList<>();
                    // Gson maps each item into WalletHistoryItems. total_count is the server's
                    // full count, while items holds the single page that getWalletHistory asked
                    // for.
                    for(int i=0;i<jsonObject.getJSONArray("items").length();i++){
                        WalletHistoryItems items = MyApplication.getGsonInstance().fromJson(jsonObject.getJSONArray("items").getJSONObject(i).toString(), WalletHistoryItems.class);
                        listItems.add(items);
                    }
                    historyObj.setItems(listItems);
                    historyObj.setTotal_count(jsonObject.getInt("total_count"));

                    ((WalletActivity) mContext).walletHistorySuccess(historyObj);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ((WalletActivity) mContext).walletHistoryfailure(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((WalletActivity) mContext).walletHistoryfailure(result);
        }
    };


    /**
     * Profile Picture update Response implementation Success and failure
     * interface for  profilePicUpdateResponse
     */
    VolleyCallback profilePicUpdateResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                // Strips double quotes and backslashes before saving profile_picture, so a quoted
                // reply of pic\/a.jpg is saved as pic/a.jpg. Non-200 replies that reach Success
                // are ignored.
                String newresult=result.replace("\"","").replace("\\","");
                SharedPreference.getInstance().saveString(mContext, "profile_picture", newresult);
                ((EditprofileActivity) mContext).successResponse();

            }
        }

        @Override
        public void Failure(String result) {
            ((EditprofileActivity) mContext).failure(result);
        }
    };

    /**
     * orderList Response implementation Success and failure
     * interface for  orderListResponse
     */
    VolleyCallback orderListResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray array = jsonObj.getJSONArray("items");
                    List<OrderlistMain> mOrderList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // An order is listed only when it has a status other than pay_now (in any
                        // case) and at least one item. Orders whose first item is a virtual
                        // product with SKU wallet are skipped. Canceled-state orders are also
                        // dropped when is_pending_order_conformation is on.
                        if (array.getJSONObject(i).has("status")
                                && !array.getJSONObject(i).getString("status").equalsIgnoreCase("pay_now")
                                && array.getJSONObject(i).getJSONArray("items").length()>0) {
                            // Only the first item is checked, so the wallet rule depends on which
                            // item the server lists first.
                            if (array.getJSONObject(i).getJSONArray("items").getJSONObject(0).getString("product_type").equalsIgnoreCase("virtual")){
                                if(array.getJSONObject(i).getJSONArray("items").getJSONObject(0).getString("sku").equalsIgnoreCase("wallet")){
                                    continue;
                                }
                            }

                            if (SharedPreference.getInstance().getBoolean(mContext,"is_pending_order_conformation")){
                                if(array.getJSONObject(i).getString("state").equalsIgnoreCase("canceled")){
                                    continue;
                                }
                            }

                            OrderlistMain listmodel = new OrderlistMain();
                            // entity_id, increment_id, updated_at, status, state, grand_total and
                            // extension_attributes are required; one missing key aborts the whole
                            // list.
                            listmodel.setOrderId(array.getJSONObject(i).getInt("entity_id"));
                            listmodel.setIncId(array.getJSONObject(i).getString("increment_id"));
                            listmodel.setVirtualProduct(array.getJSONObject(i).getInt("is_virtual"));
                            listmodel.setOrderPlaced(array.getJSONObject(i).getString("updated_at"));
                            listmodel.setOrderStatus(array.getJSONObject(i).getString("status"));
                            listmodel.setOrderState(array.getJSONObject(i).getString("state"));
                            listmodel.setVirtualProduct(array.getJSONObject(i).has("is_virtual")?array.getJSONObject(i).getInt("is_virtual"):0);
                            listmodel.setOrderAmount(array.getJSONObject(i).getDouble("grand_total"));
                            // Extension fields default when absent: pay_now_status to false,
                            // can_make_payment to 0, can_cancel to 0 and can_return_order to
                            // false. The currency symbol falls back to order_currency_code.
                            listmodel.setPaynow( array.getJSONObject(i).getJSONObject("extension_attributes").has("pay_now_status") ? (array.getJSONObject(i).getJSONObject("extension_attributes").getBoolean("pay_now_status")) : false);
                            listmodel.setOrderCurrencyCode(array.getJSONObject(i).getJSONObject("extension_attributes").has("order_currency_symbol")?array.getJSONObject(i).getJSONObject("extension_attributes").getString("order_currency_symbol"):array.getJSONObject(i).getString("order_currency_code"));
                            listmodel.setCanMakePayment(array.getJSONObject(i).getJSONObject("extension_attributes").has("can_make_payment")?array.getJSONObject(i).getJSONObject("extension_attributes").getInt("can_make_payment"):0);
                            listmodel.setCanCancel(array.getJSONObject(i).getJSONObject("extension_attributes").has("can_cancel")?array.getJSONObject(i).getJSONObject("extension_attributes").getInt("can_cancel"):0);
                            listmodel.setOrderReturn(array.getJSONObject(i).getJSONObject("extension_attributes").has("can_return_order")? (array.getJSONObject(i).getJSONObject("extension_attributes").getBoolean("can_return_order")) : false);
                            List<OrderlistItems> listItems = new ArrayList<>();
                            // Each item copies item_id, name, sku, price and is_virtual, and every
                            // one of these keys is required.
                            for (int j = 0; j < array.getJSONObject(i).getJSONArray("items").length(); j++) {
                                OrderlistItems params = new OrderlistItems();
                                params.setId(array.getJSONObject(i).getJSONArray("items").getJSONObject(j).getInt("item_id"));
                                params.setName(array.getJSONObject(i).getJSONArray("items").getJSONObject(j).getString("name"));
                                params.setSku(array.getJSONObject(i).getJSONArray("items").getJSONObject(j).getString("sku"));
                                params.setPrice(array.getJSONObject(i).getJSONArray("items").getJSONObject(j).getInt("price"));
                                params.setVirtualProduct(array.getJSONObject(i).getJSONArray("items").getJSONObject(j).getInt("is_virtual"));
                                listItems.add(params);

                            }
                            listmodel.setOrderlistItems(listItems);
                            mOrderList.add(listmodel);
                        }
                    }
                    ((MyOrderslist) mContext).orderListSuccess(mOrderList);

                } catch (JSONException e) {
                    // A JSONException anywhere drops the whole list and notifies nothing.
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ((MyOrderslist) mContext).failure(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((MyOrderslist) mContext).failure(result);
        }
    };

    /**
     * Send Queries Response implementation Success and failure
     * interface for  queriesResponse
     */
    VolleyCallback queriesResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                // Only a trimmed body of exactly "true" counts as success, and anything else shows
                // the querySentFailure text. Non-200 codes that reach Success are ignored.
                if (result.trim().equals("true")) {
                    ((MyOrderdetails) mContext).queriesSuccess();
                } else {
                    ((MyOrderdetails) mContext).queriesFailure(AppConstants.getTextString(mContext, AppConstants.querySentFailure));
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((MyOrderdetails) mContext).queriesFailure(result);
        }
    };

    /**
     * Order Status Response implementation Success and failure
     * interface for  orderStatusResponse
     */
    VolleyCallback orderStatusResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                // The raw status list is cached. On MyOrderslist it is followed by getOrderList;
                // any other context is assumed to be MyOrderdetails.
                SharedPreference.getInstance().saveString(mContext,"order_status",result);
                if(mContext instanceof MyOrderslist){
                    getOrderList();
                }else {
                    ((MyOrderdetails) mContext).orderStatusSuccess();
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(mContext instanceof MyOrderslist){
                        ((MyOrderslist) mContext).failure(jsonObject.getString("message"));
                    }else {
                        ((MyOrderdetails) mContext).failure(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            if(mContext instanceof MyOrderslist){
                ((MyOrderslist) mContext).failure(result);
            }else {
                ((MyOrderdetails) mContext).failure(result);
            }

        }
    };

    /**
     * OrderDetails Response implementation Success and failure
     * interface for  orderDetailsResponse
     */
    VolleyCallback orderDetailsResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {

                try {
                    // subtotal, grand_total, discount_amount, tax_amount, shipping_amount, status
                    // and updated_at are required; a missing one aborts the parse, and the catch
                    // only prints.
                    OrderDetails orderDetails = new OrderDetails();
                    orderDetails.setVirtual(false);
                    JSONObject jsonObject = new JSONObject(result);
                    orderDetails.setOrderId(jsonObject.getInt("entity_id"));
                    orderDetails.setIncId(jsonObject.getString("increment_id"));
                    orderDetails.setSubTotal(jsonObject.getDouble("subtotal"));
                    orderDetails.setTotalAmount(jsonObject.getDouble("grand_total"));
                    orderDetails.setDiscount(jsonObject.getDouble("discount_amount"));
                    orderDetails.setTaxAmount(jsonObject.getDouble("tax_amount"));
                    orderDetails.setShippingAmount(jsonObject.getDouble("shipping_amount"));
                    orderDetails.setVirtualProduct(jsonObject.has("is_virtual")?jsonObject.getInt("is_virtual"):0);
                    orderDetails.setOrderStatus(jsonObject.getString("status"));
                    orderDetails.setOrderDate(jsonObject.getString("updated_at"));

                    // The billing address is required and mapped by Gson. The shipping address
                    // stays null unless shipping_assignments[0].shipping has an address, so
                    // receivers must accept a null shipping address.
                    OrderAddress orderBilling = MyApplication.getGsonInstance().fromJson(jsonObject.getJSONObject("billing_address").toString(), OrderAddress.class);
                    OrderAddress orderShipping =null;

                    // shipping_assignments must exist with at least one entry, or the whole parse
                    // fails.
                    if (jsonObject.getJSONObject("extension_attributes").getJSONArray("shipping_assignments").getJSONObject(0)
                            .getJSONObject("shipping").has("address")){
                        orderShipping = MyApplication.getGsonInstance().fromJson(jsonObject.getJSONObject("extension_attributes")
                                .getJSONArray("shipping_assignments").getJSONObject(0).getJSONObject("shipping").getJSONObject("address").toString(), OrderAddress.class);

                    }

                    // return request totals
                    String checkSubTotal = "0", checkShippingAmount = "0", checkTaxAmount = "0", checkTotal = "0";
                    // Return totals arrive as strings, default to "0" when absent and become 0
                    // when empty; for example, request_subtotal "" gives 0 and "25.5" gives 25.5.
                    if (jsonObject.getJSONObject("extension_attributes").has("request_subtotal")) {
                        checkSubTotal = jsonObject.getJSONObject("extension_attributes").getString("request_subtotal");
                    }
                    if (jsonObject.getJSONObject("extension_attributes").has("request_tax_amount")) {
                        checkTaxAmount = jsonObject.getJSONObject("extension_attributes").getString("request_tax_amount");
                    }
                    if (jsonObject.getJSONObject("extension_attributes").has("request_shipping_price")) {
                        checkShippingAmount = jsonObject.getJSONObject("extension_attributes").getString("request_shipping_price");
                    }
                    if (jsonObject.getJSONObject("extension_attributes").has("request_grand_total")) {
                        checkTotal = jsonObject.getJSONObject("extension_attributes").getString("request_grand_total");
                    }

                    orderDetails.setReturnSubTotal(checkSubTotal != null && !checkSubTotal.equals("") ? Double.parseDouble(checkSubTotal) : 0);
                    orderDetails.setReturnShippingAmount(checkShippingAmount != null && !checkShippingAmount.equals("") ? Double.parseDouble(checkShippingAmount) : 0);
                    orderDetails.setReturnTaxAmount(checkTaxAmount != null && !checkTaxAmount.equals("") ? Double.parseDouble(checkTaxAmount) : 0);
                    orderDetails.setReturnTotalAmount(checkTotal != null && !checkTotal.equals("") ? Double.parseDouble(checkTotal) : 0);

                    // Slot and date fields default to null, and the contactless and curbside flags
                    // to "0". Delivery-person fields default to "0" or "", coordinates to "0", and
                    // reward, wallet and GST amounts to 0.
                    orderDetails.setDeliverySlot(jsonObject.getJSONObject("extension_attributes").has("delivery_slot")?jsonObject.getJSONObject("extension_attributes").getString("delivery_slot"):null);
                    orderDetails.setDeliveryDate(jsonObject.getJSONObject("extension_attributes").has("delivery_date")?jsonObject.getJSONObject("extension_attributes").getString("delivery_date"):null);
                    orderDetails.setPickupSlot(jsonObject.getJSONObject("extension_attributes").has("pickup_slot")?jsonObject.getJSONObject("extension_attributes").getString("pickup_slot"):null);
                    orderDetails.setPickupDate(jsonObject.getJSONObject("extension_attributes").has("pickup_date")?jsonObject.getJSONObject("extension_attributes").getString("pickup_date"):null);
                    orderDetails.setContactLessDelivery(jsonObject.getJSONObject("extension_attributes").has("contact_less_delivery")?jsonObject.getJSONObject("extension_attributes").getString("contact_less_delivery"):"0");
                    orderDetails.setPaynow( jsonObject.getJSONObject("extension_attributes").has("pay_now_status") ? (jsonObject.getJSONObject("extension_attributes").getBoolean("pay_now_status")) : false);
                    orderDetails.setEarnPoint( jsonObject.getJSONObject("extension_attributes").has("rewards_earn") ? (jsonObject.getJSONObject("extension_attributes").getInt("rewards_earn")) : 0);
                    orderDetails.setSpendPoint( jsonObject.getJSONObject("extension_attributes").has("rewards_spend") ? (jsonObject.getJSONObject("extension_attributes").getInt("rewards_spend")) : 0);
                    orderDetails.setRewardDicountAmount( jsonObject.getJSONObject("extension_attributes").has("rewards_discount") ? (jsonObject.getJSONObject("extension_attributes").getDouble("rewards_discount")) : 0);
                    orderDetails.setWalletAmount( jsonObject.getJSONObject("extension_attributes").has("wallet_amount") ? (jsonObject.getJSONObject("extension_attributes").getDouble("wallet_amount")) : 0);
                    orderDetails.setCgstAmount( jsonObject.getJSONObject("extension_attributes").has("cgst_amount") ? (jsonObject.getJSONObject("extension_attributes").getDouble("cgst_amount")) : 0);
                    orderDetails.setSgstAmount( jsonObject.getJSONObject("extension_attributes").has("sgst_amount") ? (jsonObject.getJSONObject("extension_attributes").getDouble("sgst_amount")) : 0);
                    orderDetails.setShippingsgstAmount( jsonObject.getJSONObject("extension_attributes").has("shipping_sgst_amount") ? (jsonObject.getJSONObject("extension_attributes").getDouble("shipping_sgst_amount")) : 0);
                    orderDetails.setShippingcgstAmount( jsonObject.getJSONObject("extension_attributes").has("shipping_cgst_amount") ? (jsonObject.getJSONObject("extension_attributes").getDouble("shipping_cgst_amount")) : 0);
                    orderDetails.setOrderCurrencyCode(jsonObject.getJSONObject("extension_attributes").has("order_currency_symbol")? (jsonObject.getJSONObject("extension_attributes").getString("order_currency_symbol")) : jsonObject.getString("order_currency_code"));
                    orderDetails.setMakePayment(jsonObject.getJSONObject("extension_attributes").has("can_make_payment")? jsonObject.getJSONObject("extension_attributes").getInt("can_make_payment"):0);
                    orderDetails.setCurbsidePickup(jsonObject.getJSONObject("extension_attributes").has("curbside_pickup")?jsonObject.getJSONObject("extension_attributes").getString("curbside_pickup"):"0");
                    orderDetails.setDeliveryboy_id(jsonObject.getJSONObject("extension_attributes").has("deliveryboy_id")? jsonObject.getJSONObject("extension_attributes").getString("deliveryboy_id") : "0");
                    orderDetails.setDeliveryboy_name(jsonObject.getJSONObject("extension_attributes").has("deliveryboy_name")? jsonObject.getJSONObject("extension_attributes").getString("deliveryboy_name") : "");
                    orderDetails.setProfile(jsonObject.getJSONObject("extension_attributes").has("profile")? jsonObject.getJSONObject("extension_attributes").getString("profile") : "");
                    orderDetails.setContact(jsonObject.getJSONObject("extension_attributes").has("contact")? jsonObject.getJSONObject("extension_attributes").getString("contact") : "");
                    orderDetails.setLive_latitude(jsonObject.getJSONObject("extension_attributes").has("live_latitude")? jsonObject.getJSONObject("extension_attributes").getString("live_latitude") : "0");
                    orderDetails.setLive_longitude(jsonObject.getJSONObject("extension_attributes").has("live_longitude")? jsonObject.getJSONObject("extension_attributes").getString("live_longitude") : "0");
                    orderDetails.setCustomer_latitude(jsonObject.getJSONObject("extension_attributes").has("customer_latitude")? jsonObject.getJSONObject("extension_attributes").getString("customer_latitude") : "0");
                    orderDetails.setCustomer_longitude(jsonObject.getJSONObject("extension_attributes").has("customer_longitude")? jsonObject.getJSONObject("extension_attributes").getString("customer_longitude") : "0");
                    orderDetails.setReturnOrder(jsonObject.getJSONObject("extension_attributes").has("can_return_order")? (jsonObject.getJSONObject("extension_attributes").getBoolean("can_return_order")) : false);
                    orderDetails.setOrderBillingAddress(orderBilling);

                    orderDetails.setOrderShippingAddress(orderShipping);

                    // When payment_additional_info is present, the value whose key is method_title
                    // (in any case) becomes the payment method, and the last match wins if it
                    // repeats. Otherwise the first entry of payment.additional_information is
                    // used.
                    if(jsonObject.getJSONObject("extension_attributes").has("payment_additional_info")){
                        JSONArray jsonArray = jsonObject.getJSONObject("extension_attributes").getJSONArray("payment_additional_info");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject params = jsonArray.getJSONObject(i);
                            if(params.getString("key").equalsIgnoreCase("method_title")){
                                orderDetails.setPaymentMethod(params.getString("value"));
                            }
                        }
                    }else{
                        orderDetails.setPaymentMethod(jsonObject.getJSONObject("payment").getJSONArray("additional_information").getString(0));
                    }

                    // shipping_description and the shipping method both fall back to null when
                    // absent.
                    orderDetails.setShippingMethod(jsonObject.has("shipping_description")?jsonObject.getString("shipping_description"):null);
                    orderDetails.setShippingVariable(jsonObject.getJSONObject("extension_attributes").getJSONArray("shipping_assignments").getJSONObject(0)
                            .getJSONObject("shipping").has("method")?(jsonObject.getJSONObject("extension_attributes").getJSONArray("shipping_assignments").getJSONObject(0)
                            .getJSONObject("shipping").getString("method")):null);

                    // return items list
                    List<OrderlistItems> listItemsReturn = new ArrayList<>();
                    // Return items skip configurable rows and read the request quantity and row
                    // total from strings, where empty gives 0. Images come from the first image
                    // entry's media_gallery_entries; an item without that key gets an empty image
                    // list.
                    if(jsonObject.getJSONObject("extension_attributes").has("order_return_items")){
                        JSONArray array = jsonObject.getJSONObject("extension_attributes").getJSONArray("order_return_items");
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject obje= array.getJSONObject(j);
                            if(!obje.getString("product_type").equals("configurable")){
                                OrderlistItems params1 = new OrderlistItems();
                                params1.setId(obje.getInt("item_id"));
                                params1.setName(obje.getString("name"));
                                params1.setQtyDecimal(obje.getInt("is_qty_decimal"));
                                params1.setSku(obje.getString("sku"));
                                params1.setPrice(obje.getDouble("price"));
                                params1.setItemsQty(obje.getDouble("qty_ordered"));
                                params1.setOrderCurrencyCode(orderDetails.getOrderCurrencyCode());
                                JSONObject obj = obje.getJSONObject("extension_attributes");
                                params1.setReturnReasonValue(obj.getString("return_reason"));
                                params1.setItemConditionValue(obj.getString("item_condition"));
                                params1.setRetrunItemStatus(obj.getString("return_item_status"));
                                params1.setReturnRejectMessage(obj.getString("reject_reason"));
                                String checkReqTotalAmount = "0", checkReqSubTotalAmount = "0";
                                checkReqTotalAmount = obj.getString("request_qty");
                                checkReqSubTotalAmount = obj.getString("request_item_row_total");
                                params1.setReturnRequestQty(checkReqTotalAmount != null && !checkReqTotalAmount.equals("") ? Double.parseDouble(checkReqTotalAmount) : 0);
                                params1.setReturnItemAmount(checkReqSubTotalAmount != null && !checkReqSubTotalAmount.equals("") ? Double.parseDouble(checkReqSubTotalAmount) : 0);
                                // image must be a non-empty array for every return item, or the
                                // parse fails.
                                JSONObject imageObj = obj.getJSONArray("image").getJSONObject(0);
                                List<ImageModel> imagelist = new ArrayList<>();
                                ImageModel imageModels = new ImageModel();
                                if(imageObj.has("media_gallery_entries")){
                                    JSONArray gallery_array = imageObj.getJSONArray("media_gallery_entries");
                                    List<CartCustomImageModel> mediagallerylist = new ArrayList<>();
                                    for (int k = 0; k < gallery_array.length(); k++){
                                        JSONObject gallery_object = gallery_array.getJSONObject(k);
                                        CartCustomImageModel custom_object = new CartCustomImageModel();
                                        custom_object.setFile(gallery_object.getString("file"));
                                        mediagallerylist.add(custom_object);
                                    }
                                    imageModels.setMediaGalleyEntries(mediagallerylist);
                                    imagelist.add(imageModels);
                                }
                                params1.setImagelist(imagelist);
                                listItemsReturn.add(params1);
                            }
                        }
                    }

                    orderDetails.setOrderReturnlistItems(listItemsReturn);

                    JSONArray array = new JSONArray();
                    array = jsonObject.getJSONArray("items");
                    List<OrderlistItems> listItems = new ArrayList<>();


                    // Configurable rows are skipped, so each listed line is the simple child item.
                    // When a child has parent_item, the parent's price replaces its own and its
                    // custom option labels come from the parent.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        if(!obj.getString("product_type").equals("configurable")) {
                            OrderlistItems params = new OrderlistItems();
                            params.setId(obj.getInt("item_id"));
                            params.setName(obj.getString("name"));
                            params.setQtyDecimal(obj.getInt("is_qty_decimal"));
                            params.setSku(obj.getString("sku"));
                            params.setPrice(obj.getDouble("price"));
                            params.setItemsQty(obj.getDouble("qty_ordered"));
                            params.setOrderCurrencyCode(orderDetails.getOrderCurrencyCode());

                            JSONObject attrObj = obj.getJSONObject("extension_attributes");
                            // Return choices start cleared: reason and condition ids of 0 match
                            // the placeholder entries from returnConditionsResponse.
                            params.setReturnOrderItem(attrObj.has("can_return_order_item") ? (attrObj.getBoolean("can_return_order_item")) : false);
                            params.setRetrunExpiredMessage(attrObj.has("return_order_item_message")?attrObj.getString("return_order_item_message"):"");
                            params.setItemConditionId(0);
                            params.setReturnReasonId(0);
                            JSONObject imageObj = attrObj.getJSONArray("image").getJSONObject(0);
                            List<ImageModel> imagelist = new ArrayList<>();
                            ImageModel imageModels = new ImageModel();
                            if(imageObj.has("media_gallery_entries")){
                                JSONArray gallery_array = imageObj.getJSONArray("media_gallery_entries");
                                List<CartCustomImageModel> mediagallerylist = new ArrayList<>();
                                for (int j = 0; j < gallery_array.length(); j++){
                                    JSONObject gallery_object = gallery_array.getJSONObject(j);
                                    CartCustomImageModel custom_object = new CartCustomImageModel();
                                    custom_object.setFile(gallery_object.getString("file"));
                                    mediagallerylist.add(custom_object);
                                }
                                imageModels.setMediaGalleyEntries(mediagallerylist);
                                imagelist.add(imageModels);
                            }

                            List<String> customOptionLabelList = new ArrayList<>();
                            if(obj.has("parent_item")){
                                JSONObject objParent= obj.getJSONObject("parent_item");
                                params.setPrice(objParent.getDouble("price"));
                                if(objParent.has("extension_attributes")&&objParent.getJSONObject("extension_attributes").has("custom_options")) {
                                    JSONArray customArray = objParent.getJSONObject("extension_attributes").getJSONArray("custom_options");
                                    for (int j = 0; j < customArray.length(); j++) {
                                        JSONObject objectCustom = customArray.getJSONObject(j);
                                        customOptionLabelList.add(objectCustom.getString("print_value"));
                                    }
                                }
                            }else {
                                if (obj.has("extension_attributes") && obj.getJSONObject("extension_attributes").has("custom_options")) {
                                    JSONArray customArray = obj.getJSONObject("extension_attributes").getJSONArray("custom_options");
                                    for (int j = 0; j < customArray.length(); j++) {
                                        JSONObject objectCustom = customArray.getJSONObject(j);
                                        customOptionLabelList.add(objectCustom.getString("print_value"));
                                    }
                                }
                            }
                            params.setOptions(customOptionLabelList);
                            params.setSellerId(attrObj.has("seller_id")?attrObj.getString("seller_id"):"");
                            params.setSellerName(attrObj.has("seller_name")?attrObj.getString("seller_name"):"");
                            // A max_qty_kg of "0" or a missing key becomes "", so only a non-zero
                            // value is passed on.
                            params.setMaxKg((attrObj.has("max_qty_kg") && !attrObj.getString("max_qty_kg").equals("0"))?attrObj.getString("max_qty_kg"):"");

                            params.setImagelist(imagelist);
                            // On MyOrderslist each item receives the dropdown groups loaded
                            // earlier by getReturnConditionsDetails, so that request has to finish
                            // before this one.
                            if(mContext instanceof MyOrderslist){
                                List<RetrunConditionsParentModel> droptItems = ((MyOrderslist)mContext).getReturnConditionsList();
                                params.setRetrunParentItems(droptItems);
                            }

                            listItems.add(params);
                        }
                    }

                    orderDetails.setOrderlistItems(listItems);

                    // MyOrderdetails is checked separately from the if/else that follows, in which
                    // MyOrderslist opens the return dialog and OrderTrackingActivity receives the
                    // details.
                    if(mContext instanceof MyOrderdetails){
                        ((MyOrderdetails) mContext).orderDetailsSuccess(orderDetails);
                    }
                    if(mContext instanceof MyOrderslist){
                        ((MyOrderslist) mContext).showReturnAlertDialog(orderDetails);
                    }else if(mContext instanceof OrderTrackingActivity){
                        ((OrderTrackingActivity) mContext).orderDetailSuccess(orderDetails);
                    }


                } catch (JSONException e) {
                    // Parse errors are only printed, and no screen is notified.
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On MyOrderslist, error messages go through paymentFailure.
                    if(mContext instanceof MyOrderdetails){
                        ((MyOrderdetails) mContext).failure(jsonObject.getString("message"));
                    }else if(mContext instanceof MyOrderslist){
                        ((MyOrderslist) mContext).paymentFailure(jsonObject.getString("message"));
                    }else if(mContext instanceof OrderTrackingActivity){
                        ((OrderTrackingActivity) mContext).failure(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            if(mContext instanceof MyOrderdetails){
                ((MyOrderdetails) mContext).failure(result);
            }else if(mContext instanceof MyOrderslist){
                ((MyOrderslist) mContext).paymentFailure(result);
            }else if(mContext instanceof OrderTrackingActivity){
                ((OrderTrackingActivity) mContext).failure(result);
            }

        }
    };

    /**
     * order cancel response
     */

    VolleyCallback orderCancelResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                // The body is compared without trimming, so only exactly "true" calls
                // cancelSuccess. Non-200 codes that reach Success are ignored.
                if(result.equals("true")){
                    ((MyOrderslist) mContext).cancelSuccess();
                }else {
                    ((MyOrderslist) mContext).cancelFailure(AppConstants.getTextString(mContext, AppConstants.orderCancelFailureTest));
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((MyOrderslist) mContext).cancelFailure(result);
        }
    };


    /**
     * Get Spendingrules  Response
     *
     */
    VolleyCallback spendingRulesponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                List<String>spendingsItems=new ArrayList<>();

                try {
                    // A non-blank body must hold items, and each front_name is collected in server
                    // order. A blank body reports registerFailureText.
                    if (result.trim().length()>0) {
                        JSONObject jsonObject=new JSONObject(result);
                        spendingsItems.clear();
                        JSONArray jsonArray=jsonObject.getJSONArray("items");
                        for(int i=0;i<jsonArray.length();i++){
                            spendingsItems.add(jsonArray.getJSONObject(i).getString("front_name"));

                        }
                        ((MyPointsActivity)mContext).noSpendingRulrs(spendingsItems);

                    } else {
                        ((MyPointsActivity)mContext).failure(AppConstants.getTextString(mContext,AppConstants.registerFailureText));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    ((MyPointsActivity)mContext).failure(AppConstants.errorNetwork);
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((MyPointsActivity)mContext).failure(result);

        }
    };
    /**
     * Get EarningRules  Response
     *
     */
    VolleyCallback earningRulesponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                List<String>Itemss=new ArrayList<>();

                try {
                    // Same parsing as the spending rules, delivered through noEarningRulrs.
                    if (result.trim().length()>0) {
                        JSONObject jsonObject=new JSONObject(result);
                        Itemss.clear();
                        JSONArray jsonArray=jsonObject.getJSONArray("items");
                        for(int i=0;i<jsonArray.length();i++){
                            Itemss.add(jsonArray.getJSONObject(i).getString("front_name"));

                        }
                        ((MyPointsActivity)mContext).noEarningRulrs(Itemss);


                    } else {
                        ((MyPointsActivity)mContext).failure(AppConstants.getTextString(mContext,AppConstants.registerFailureText));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    ((MyPointsActivity)mContext).failure(AppConstants.errorNetwork);
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((MyPointsActivity)mContext).failure(result);

        }
    };


    /**
     * get referral code Success and failure
     * interface for  invireReferalCodeResponse
     */
    VolleyCallback invireReferalCodeResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {

                // The raw body is passed to referralSucces without parsing.
                try {
                    ((MyReferralsActivity)mContext).referralSucces(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((MyReferralsActivity)mContext).failure(AppConstants.errorNetwork);
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((MyReferralsActivity)mContext).failure(result);
        }
    };
    /**
     * get referral List Success and failure
     * interface for  Referralvalues
     */

    VolleyCallback referalListResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {

                try {
                    JSONArray array = new JSONArray(result);
                    List<MyReferralList> mReferefalList = new ArrayList<>();
                    Log.e("length",""+array.length());
                    for (int i=0;i<array.length();i++){
                        // Elements that have a message key are skipped. Each remaining element
                        // needs name, email and status, and a null points_amt becomes "0".
                        if(!array.getJSONObject(i).has("message")){
                            Log.e("name",array.getJSONObject(i).getString("name")+"  value  "+i);
                            MyReferralList model = new MyReferralList();
                            model.setReferralName(array.getJSONObject(i).getString("name"));
                            model.setRefertalEmail(array.getJSONObject(i).getString("email"));
                            model.setRefertalStatus(array.getJSONObject(i).getString("status"));
                            model.setRefertalPoints(!array.getJSONObject(i).isNull("points_amt")?(array.getJSONObject(i).getString("points_amt")):"0");
                            mReferefalList.add(model);
                        }

                    }
                    ((MyReferralsActivity)mContext).referralListSuccess(mReferefalList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ((MyReferralsActivity)mContext).failure(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((MyReferralsActivity)mContext).failure(result);
        }
    };

    /**
     * get store currency Response implementation Success and failure
     * interface for  storeCurrencyResponse
     */
    VolleyCallback storeCurrencyResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // Non-200 codes that reach Success are ignored.
            if (responseCode == 200) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);

                    // This reply overwrites default_currency_symbol and default_currency_code,
                    // which storeDetailsResponse saved earlier.
                    SharedPreference.getInstance().saveString(mContext, "default_currency_symbol", jsonObject.getString("default_display_currency_symbol"));
                    SharedPreference.getInstance().saveString(mContext, "default_currency_code", jsonObject.getString("default_display_currency_code"));

                    List<String> currencyList = new ArrayList<>();
                    JSONArray itemarray = jsonObject.getJSONArray("available_currency_codes");
                    for (int j=0;j<itemarray.length();j++){
                        currencyList.add(itemarray.getString(j));
                    }
                    JSONArray array = jsonObject.getJSONArray("exchange_rates");
                    // Rates are matched against currency_name and the default code. A rate to the
                    // chosen currency sets current_rate, a rate to the default currency sets
                    // default_current_rate, and when both are the same currency that entry sets
                    // both. Example: default USD, chosen EUR, rates EUR 0.9 and USD 1 save
                    // current_rate 0.9 and default_current_rate 1.
                    for (int i=0;i<array.length();i++){
                        JSONObject obj = array.getJSONObject(i);
                        if(obj.getString("currency_to").equalsIgnoreCase(SharedPreference.getInstance().getString(mContext,"currency_name"))
                                && !obj.getString("currency_to").equalsIgnoreCase(SharedPreference.getInstance().getString(mContext, "default_currency_code"))){
                            SharedPreference.getInstance().saveString(mContext, "current_rate", obj.getString("rate"));
                        }else if(obj.getString("currency_to").equalsIgnoreCase(SharedPreference.getInstance().getString(mContext,"currency_name"))
                                && obj.getString("currency_to").equalsIgnoreCase(SharedPreference.getInstance().getString(mContext, "default_currency_code"))){
                            SharedPreference.getInstance().saveString(mContext, "current_rate", obj.getString("rate"));
                            SharedPreference.getInstance().saveString(mContext, "default_current_rate", obj.getString("rate"));
                        }else if (obj.getString("currency_to").equalsIgnoreCase(SharedPreference.getInstance().getString(mContext, "default_currency_code"))){
                            SharedPreference.getInstance().saveString(mContext, "default_current_rate", obj.getString("rate"));
                        }
                    }

                    // SettingsActivity and SplashView receive the available codes, while
                    // LocationActivity only gets a signal; any other context is assumed to be
                    // SplashView.
                    if(mContext instanceof SettingsActivity){
                        ((SettingsActivity)mContext).currencySuccess(currencyList);
                    }else if(mContext instanceof LocationActivity){
                        ((LocationActivity)mContext).currencySuccess();
                    }else {
                        ((SplashView)mContext).currencySucess(currencyList);
                    }

                } catch (Exception e) {
                    // Parse errors are logged, and no screen is notified.
                    Log.e("currency",e.toString());
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            // Failures go to currencytimefailure, homeFailure or SplashView.faliure, depending on
            // the screen.
            if(mContext instanceof SettingsActivity){
                ((SettingsActivity)mContext).currencytimefailure(result);
            }else if(mContext instanceof LocationActivity) {
                ((LocationActivity)mContext).homeFailure(result);
            }else {
                ((SplashView)mContext).faliure(result);
            }

        }
    };

    /**
     * set store currency Response implementation Success and failure
     * interface for  storeSetCurrencyResponse
     */
    VolleyCallback storeSetCurrencyResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                try {
                    JSONArray mJsonArray = new JSONArray(result);
                    JSONObject jsonObject = mJsonArray.getJSONObject(0);
                    // When status is true, the new rate, code and symbol are saved, with the
                    // symbol falling back to the code when it is null. Status false and parse
                    // errors both show currencyChangeError.
                    if(jsonObject.getBoolean("status")){
                        SharedPreference.getInstance().saveString(mContext, "current_rate", jsonObject.getString("rate"));
                        SharedPreference.getInstance().saveString(mContext, "currency_symbol", !jsonObject.isNull("current_currency_symbol")?(jsonObject.getString("current_currency_symbol")):jsonObject.getString("current_currency_code"));
                        SharedPreference.getInstance().saveString(mContext, "currency_name", jsonObject.getString("current_currency_code"));
                        ((SettingsActivity)mContext).currencySetSuccess();
                    }else {
                        ((SettingsActivity)mContext).currencytimefailure(AppConstants.getTextString(mContext, AppConstants.currencyChangeError));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ((SettingsActivity)mContext).currencytimefailure(AppConstants.getTextString(mContext, AppConstants.currencyChangeError));
                }
            }
        }

        @Override
        public void Failure(String result) {
            Log.e("currency",result.toString());
            ((SettingsActivity)mContext).currencytimefailure(result);

        }
    };

    /**
     * become wholesale buyer success response
     */
    VolleyCallback wholesaleForumOption=new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // The raw body is passed either way; only the response code decides which handler
            // receives it.
            if (responseCode == 200) {
                ((WholesaleBuyerRequestActivity) mContext).wholesaleForumOptionSuccess(result);
            }else{
                ((WholesaleBuyerRequestActivity) mContext).wholesaleTypefailure(result);
            }
        }

        @Override
        public void Failure(String result) {
            ((WholesaleBuyerRequestActivity) mContext).wholesaleTypefailure(result);
        }
    };

    /**
     * send wholesale details for users to become wholesale buyer
     */
    VolleyCallback wholesaleForumDetailsSuccessResponse=new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // Other codes that reach Success produce no call.
            if (responseCode == 200) {
                ((WholesaleBuyerRequestActivity) mContext).sendDetailsSuccess();
            }
        }

        @Override
        public void Failure(String result) {
            ((WholesaleBuyerRequestActivity) mContext).failure(result);
        }
    };

    VolleyCallback pointsHistoryListResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                try {
                    // Each element needs id, amount as an int, created_at, expires_at, comment,
                    // is_expired and is_activated as a boolean. One missing key drops the whole
                    // list and only prints the error.
                    JSONArray array = new JSONArray(result);
                    List<MyHistoryMain> mHistoryList = new ArrayList<>();
                    for (int i=0;i<array.length();i++){
                        MyHistoryMain model = new MyHistoryMain();
                        model.setpointsId(array.getJSONObject(i).getString("id"));
                        model.setpointsAmount(array.getJSONObject(i).getInt("amount"));
                        model.setpointsCreated(array.getJSONObject(i).getString("created_at"));
                        model.setpointsExpires(array.getJSONObject(i).getString("expires_at"));
                        model.setpointsComment(array.getJSONObject(i).getString("comment"));
                        model.setpointsIsExpired(array.getJSONObject(i).getString("is_expired"));
                        model.setpointsStatus(array.getJSONObject(i).getBoolean("is_activated"));
                        mHistoryList.add(model);
                    }

                    ((MyHistoryActivity) mContext).pointsListSuccess(mHistoryList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Non-200 messages go to MyHistoryActivity.failure; a non-JSON error body is only
                // printed.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ((MyHistoryActivity) mContext).failure(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((MyHistoryActivity) mContext).failure(result);
        }
    };


}
