/*
 * Runs the store app's account and session requests: password and social login, registration,
 * referrals, password reset and change, guest and customer tokens, cart ids, customer profile,
 * push-token registration, location restrictions and a version lookup. Most request methods build
 * a JSON body from their arguments and from values in SharedPreference, then hand it to a
 * MyApplication network helper together with one of the VolleyCallback fields. Those callbacks
 * write results back into SharedPreference and report to the screen by casting mContext to the
 * activity type they expect. Several steps chain: customer info saves the customer id, then
 * registers the push token and fetches the wishlist, and a cart-id reply asks the screen to load
 * the cart.
 */
package com.galvitor.eliteonestore.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request;
import com.galvitor.eliteonestore.model.CustomerMain;
import com.galvitor.eliteonestore.model.LocationModel;
import com.galvitor.eliteonestore.model.LoginValues;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.AccountActivity;
import com.galvitor.eliteonestore.view.ChangepasswordActivity;
import com.galvitor.eliteonestore.view.LocationActivity;
import com.galvitor.eliteonestore.view.MainActivity;
import com.galvitor.eliteonestore.view.MyCartActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.jsoup.Jsoup;

import static com.galvitor.eliteonestore.utils.AppConstants.*;

/**
 * Most callbacks cast mContext straight to one activity class, so a controller built with a
 * different Context throws ClassCastException when that reply arrives. Only cartIdResponse and the
 * version check test the type first.
 */
public class LoginController {

    private Context mContext;
    /**
     * Used here only to fetch the wishlist once customer info has loaded.
     */
    private ProductsController mProductController;

    /**
     * Set by forgotPasswordOTP and read later by resetPasswordLink as the email, so the OTP call
     * must come first.
     */
    private String mUsername;
    private String mPassword;
    /**
     * Counts push-token resends in the current chain. Worked example: the first send fails, the
     * count goes 0→1 and it resends, then 1→2 and 2→3; on the next failure 3 < 3 is false, so four
     * requests go out at most.
     */
    private int mFcmRetryCount = 0;
    private static final int FCM_MAX_RETRIES = 3;
    /**
     * The ProductsController shares this Context, so its replies report to the same screen.
     */
    public LoginController(Context context) {
        this.mContext = context;
        mProductController = new ProductsController(mContext);
    }

    /**
     * Reply to the one-argument loginDetailsFragment. A 200 body is the quoted customer token,
     * stored without quotes, while updateFragmentLogin still receives the raw quoted text.
     */
    VolleyCallback loginFragmentResponse = new VolleyCallback() {
        @Override
        public void Success(String result,int responseCode) {
            if (responseCode == 200) {
                // For example, a body of "abc" in quotes is stored as abc.
                String str =result.replace("\"", "");
                SharedPreference.getInstance().saveString(mContext,"customer_token",str);
                String enteredReffer = SharedPreference.getInstance().getString(mContext,"entered_refferal_code");
                // The referral is posted only when the stored code is not the "empty" placeholder
                // and has at least one character.
                if (!enteredReffer.equals("empty") && !enteredReffer.equals("")) {
                    addReferrals();
                }
                ((AccountActivity) mContext).updateFragmentLogin(result);
            }
            else{
                // Error bodies are expected to be JSON objects with a message field; if parsing
                // fails, the stack trace is printed and the screen is not told.
                try {
                    JSONObject errObject = new JSONObject(result);
                    ((AccountActivity)mContext).failure(errObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String error) {
            ((AccountActivity)mContext).failure(error);
        }
    };

    /**
     * Reply to loginDetails. Unlike loginFragmentResponse, it stores no token and passes the raw
     * body to updateLogin.
     */
    VolleyCallback loginResponse = new VolleyCallback() {
        @Override
        public void Success(String result,int responseCode) {
            if (responseCode == 200) {
                ((AccountActivity) mContext).updateLogin(result);
            }
            else{
                try {
                    JSONObject errObject = new JSONObject(result);
                    ((AccountActivity)mContext).failure(errObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String error) {
            ((AccountActivity)mContext).failure(error);
        }
    };
    /**
     * Reply handler for createAccountImage; transport failures go to AccountActivity.failure.
     */
    VolleyCallback registrationResponse = new VolleyCallback() {
        @Override
        public void Success(String result,int responseCode) {

        }
        @Override
        public void Failure(String error) {
            ((AccountActivity)mContext).failure(error);
        }
    };

    /**
     * On 200, only the literal body true counts as a reset success; any other body shows the
     * failure snackbar. Both branches hide the progress indicator first.
     */
    VolleyCallback resetpasswordResponse = new VolleyCallback() {
        @Override
        public void Success(String result,int responseCode) {
            if (responseCode == 200) {
                if (result.equals("true")) {
                    ((AccountActivity) mContext).iOSProgressHide();
                    ((AccountActivity) mContext).snackBar(getTextString(mContext,passwordResetSuccess));
                }
                else{
                    ((AccountActivity) mContext).iOSProgressHide();
                    ((AccountActivity) mContext).snackBar(getTextString(mContext,passwordResetFailure));
                }
            }
            else{
                try {
                    JSONObject errObject = new JSONObject(result);
                    ((AccountActivity)mContext).failure(errObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String error) {
            ((AccountActivity)mContext).failure(error);
        }
    };

    /**
     * Reply to resetPasswordLink; a 200 only hides the progress indicator.
     */
    VolleyCallback resetLinkResponse = new VolleyCallback() {
        @Override
        public void Success(String result,int responseCode) {
            if (responseCode == 200) {
                ((AccountActivity) mContext).iOSProgressHide();
            }
            else{
                try {
                    JSONObject errObject = new JSONObject(result);
                    ((AccountActivity)mContext).failure(errObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String error) {
            ((AccountActivity)mContext).failure(error);
        }
    };

    /**
     * Reply to getLocation. The body is a JSON array whose first object holds status,
     * restriction_types and restriction_data. When status is false, nothing is saved and the
     * screen gets no call. Any parse error reports errorNetwork through locationFailure.
     */
    VolleyCallback locationResponse = new VolleyCallback() {
        @Override
        public void Success(String result,int responseCode) {
            Log.e("mapssss",result+"  success");
            try {
                JSONArray jsonArray = new JSONArray(result);
                // An empty array throws here and lands in the catch, so the screen sees
                // locationFailure.
                JSONObject locRestriction = jsonArray.getJSONObject(0);
                List<LocationModel> locationModels = new ArrayList<>();
                if (locRestriction.getBoolean("status")) {
                    SharedPreference.getInstance().saveString(mContext,"LocationType",locRestriction.getString("restriction_types"));
                    JSONArray restrictionArray = locRestriction.getJSONArray("restriction_data");

                    // The raw array and the type are stored before the loop, so they stay saved
                    // even when a later element fails to map and locationFailure is called.
                    SharedPreference.getInstance().saveString(mContext,"Location_restriction_data",restrictionArray.toString());
                    for(int i=0;i<restrictionArray.length();i++) {
                        JSONObject j = restrictionArray.getJSONObject(i);
                        // Each element is mapped to a LocationModel with the shared Gson instance,
                        // keeping the server's order.
                        LocationModel locationModel = MyApplication.getGsonInstance().fromJson(j.toString(),LocationModel.class);
                        locationModels.add(locationModel);
                    }
                    ((LocationActivity)mContext).locationSuccess(locationModels);
                }

            } catch (Exception e) {
                e.printStackTrace();
                ((LocationActivity)mContext).locationFailure(errorNetwork);
            }

        }

        @Override
        public void Failure(String error) {
            ((LocationActivity)mContext).locationFailure(error);
        }
    };


    /**
     * Reply to guestToken. The quoted token is stripped, saved as guest_token and passed to
     * MainActivity in its stripped form.
     */
    VolleyCallback guestTokenResponse = new VolleyCallback() {
        @Override
        public void Success(String result,int responseCode) {
            if (responseCode == 200) {
                String str = result.replace("\"", "");
                SharedPreference.getInstance().saveString(mContext,"guest_token",str);
                ((MainActivity) mContext).guestTokenSuccess(str);
            }
            else{
                try {
                    JSONObject errObject = new JSONObject(result);
                    ((MainActivity)mContext).guestTokenFailure(errObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String error) {
            ((MainActivity)mContext).guestTokenFailure(error);
        }
    };


    /**
     * Reply to getCartId on the customer path. The body is a quoted cart id that always overwrites
     * cart_id. old_cart_id is written only while it is blank. Worked example: if old_cart_id is
     * blank and the reply is 12, both become 12; a later reply of 15 sets cart_id to 15 and leaves
     * old_cart_id at 12.
     */
    VolleyCallback cartIdResponse = new VolleyCallback() {
        @Override
        public void Success(String result,int responseCode) {
            if (responseCode == 200) {
                String str = result.replace("\"", "");
                String oldCart = SharedPreference.getInstance().getString(mContext,"old_cart_id");
                if (oldCart.trim().length() == 0){
                    SharedPreference.getInstance().saveString(mContext,"old_cart_id",str);
                }
                SharedPreference.getInstance().saveString(mContext,"cart_id",str);
                // Only MainActivity and MyCartActivity are told to reload; from any other screen
                // the ids are saved without a callback.
                if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext).loadCart();
                }
                else if (mContext instanceof MyCartActivity) {
                    ((MyCartActivity) mContext).loadCart();
                }
            }
        }

        @Override
        public void Failure(String error) {
            if (mContext instanceof MainActivity)
                ((MainActivity)mContext).rootCategoryFailure(error);
            else if (mContext instanceof MyCartActivity)
                ((MyCartActivity)mContext).cartFailure(error);
        }
    };


    /**
     * Reply to getCartId on the guest path. Here the body is a JSON object, and its id field
     * becomes cart_id; parse errors are only printed.
     */
    VolleyCallback guestCartIdResponse = new VolleyCallback() {
        @Override
        public void Success(String result,int responseCode) {
            Log.i("loginresp", result.toString());
            if (responseCode == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    SharedPreference.getInstance().saveString(mContext, "cart_id", jsonObject.getString("id"));
                    ((MainActivity)mContext).guestIdSuccess();
                }catch (Exception e){e.printStackTrace();}
            }
            else{
                ((MainActivity)mContext).guestTokenFailure(getTextString(mContext,errorNetwork));
            }
        }
        @Override
        public void Failure(String error) {
            ((MainActivity)mContext).guestTokenFailure(error);
        }
    };

    /**
     * Reply to loadGuestCart. The progress indicator is hidden before anything else, so it closes
     * on every outcome that reaches Success.
     */
    VolleyCallback loadCartResponse = new VolleyCallback() {
        @Override
        public void Success(String result,int responseCode) {
            ((AccountActivity) mContext).iOSProgressHide();
            if (responseCode == 200) {
                try {
                    // JSONTokener.nextValue peeks at the body's type. For example, a body of true
                    // yields a Boolean rather than a JSONObject, so the else branch compares it
                    // with the string true.
                    Object json = new JSONTokener(result).nextValue();
                    if (json instanceof JSONObject) {
                        JSONObject jsonObject = new JSONObject(result);
                        // A status of false leaves the preferences unchanged and makes no call.
                        if (jsonObject.getBoolean("status")) {

                            // A successful load clears inner_login and resets guest_token to the
                            // "empty" placeholder.
                            SharedPreference.getInstance().saveBoolean(mContext, "inner_login", false);
                            SharedPreference.getInstance().saveString(mContext, "guest_token", "empty");
                            // When the server reports the old cart removed, the alert dialog is
                            // shown; otherwise loadCart is called directly.
                            if(jsonObject.getBoolean("is_removed_old_cart")){
                                ((AccountActivity) mContext).showCartAlertdialog(mContext,true);
                            }else{
                                loadCart(mContext);
                            }
                        }
                    }else{
                        if (result.equals("true")) {
                            SharedPreference.getInstance().saveBoolean(mContext, "inner_login", false);
                            SharedPreference.getInstance().saveString(mContext, "guest_token", "empty");
                            loadCart(mContext);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or cast error is shown as the whoopsText message.
                    e.printStackTrace();
                    ((AccountActivity) mContext).failure(getTextString(mContext, whoopsText));
                }
            }
            else{
                try {
                    JSONObject errObject = new JSONObject(result);
                    ((AccountActivity)mContext).failure(errObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void Failure(String error) {
            ((AccountActivity)mContext).failure(error);
        }
    };

    /**
     * Reply to getCustomerInfo. The order matters: customerid is saved before updatedFcmToken
     * runs, because that request reads it from preferences.
     */
    VolleyCallback customerInfoResponse = new VolleyCallback() {
        @Override
        public void Success(String result,int responseCode) {
            if (responseCode == 200) {
                try {
                    JSONObject customerInfoJsonObj = new JSONObject(result);
                    SharedPreference.getInstance().saveString(mContext, "customerid", customerInfoJsonObj.getString("id"));

                    // Resetting here gives each newly loaded profile the full number of push-token
                    // retries.
                    mFcmRetryCount = 0;
                    updatedFcmToken();

                    // When push_status is 1, isPush is true; any other value makes it false.
                    // profile_picture and b2b_activasion_status are copied as strings, and other
                    // attribute codes are ignored.
                    JSONArray customAttrsArray = customerInfoJsonObj.getJSONArray("custom_attributes");
                    for(int i=0;i<customAttrsArray.length();i++){
                        if (customAttrsArray.getJSONObject(i).getString("attribute_code").equals("push_status")){
                            if(customAttrsArray.getJSONObject(i).getString("value").equals("1"))
                                SharedPreference.getInstance().saveBoolean(mContext, "isPush", true);
                            else
                                SharedPreference.getInstance().saveBoolean(mContext, "isPush", false);
                        }
                        else if (customAttrsArray.getJSONObject(i).getString("attribute_code").equals("profile_picture")){
                            SharedPreference.getInstance().saveString(mContext, "profile_picture", customAttrsArray.getJSONObject(i).getString("value"));
                        }
                        else if (customAttrsArray.getJSONObject(i).getString("attribute_code").equals("b2b_activasion_status")){
                            SharedPreference.getInstance().saveString(mContext, "business", customAttrsArray.getJSONObject(i).getString("value"));
                        }
                    }


                } catch (JSONException e) {
                    // A missing field stops the attribute scan here, but the code after the catch
                    // still runs.
                    e.printStackTrace();
                }

                // The whole profile JSON is stored even when the parsing above failed partway.
                SharedPreference.getInstance().saveString(mContext, "customer_info", result);

                mProductController.getWishlist();

                ((AccountActivity) mContext).customerInfoSuccess();
            }
        }
        // A transport failure also calls customerInfoSuccess, so the screen moves on either way; a
        // non-200 reply in Success makes no call.
        @Override
        public void Failure(String error) {
              ((AccountActivity)mContext).customerInfoSuccess();
        }
    };

    /**
     * Only the literal body true is a success; otherwise the raw body is passed to failure as the
     * message.
     */
    VolleyCallback changePasswordResponse = new VolleyCallback() {
        @Override
        public void Success(String result,int responseCode) {
            if (responseCode == 200) {
                if(result.equals("true")) {
                    ((ChangepasswordActivity) mContext).success();
                } else {
                    ((ChangepasswordActivity) mContext).failure(result);
                }
            }else{
                ((ChangepasswordActivity) mContext).failure(result);
            }
        }
        @Override
        public void Failure(String error) {
            ((ChangepasswordActivity) mContext).failure(error);
        }
    };

    /**
     * Reply to updatedFcmToken.
     */
    VolleyCallback fcmUpdatedResponse = new VolleyCallback() {
        @Override
        public void Success(String result,int respCode) {

            if (respCode == 200) {
                String response = result.replace("\"","");
                // Any reply other than the bare word success, once the quotes are stripped, sends
                // the same request again. So do a non-200 code and a transport failure. Each retry
                // goes through this same callback, and resending stops after FCM_MAX_RETRIES tries.
                if(!response.equals("success")) {
                    retryFcmToken();
                } else {
                    // Resetting on success lets a later token update start again with the full
                    // retry count.
                    mFcmRetryCount = 0;
                }
            }else{
                retryFcmToken();
            }
        }
        @Override
        public void Failure(String error) {
            retryFcmToken();
        }
    };

    /**
     * Increments before resending, so the counter tracks resends already made, not the first
     * attempt.
     */
    private void retryFcmToken() {
        if (mFcmRetryCount < FCM_MAX_RETRIES) {
            mFcmRetryCount++;
            updatedFcmToken();
        }
    }

    /**
     * The three login methods send the same username/password body to mlogin and differ only in
     * which callback gets the reply; this one uses the caller's.
     */
    public void loginDetailsFragment(LoginValues loginValues,VolleyCallback volleyCallback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", loginValues.getEmail());
        map.put("password", loginValues.getPassword());

        String url = mlogin;

        JSONObject postJsonData = new JSONObject(map);
        MyApplication.StringNetworkCall(Request.Method.POST, url, postJsonData.toString(), volleyCallback);
    }
    /**
     * The caller's JSON body is posted unchanged and logged first.
     */
    public void socialLoginFragment(JSONObject postJsonData,VolleyCallback volleyCallback) {
        String url = mSociallogin;
        Log.i("Request==", "" + postJsonData.toString());
        MyApplication.StringNetworkCall(Request.Method.POST, url, postJsonData.toString(), volleyCallback);
    }

    /**
     * Its reply goes to loginFragmentResponse, which stores the customer token.
     */
    public void loginDetailsFragment(LoginValues loginValues) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", loginValues.getEmail());
        map.put("password", loginValues.getPassword());

        String url = mlogin;

        JSONObject postJsonData = new JSONObject(map);
        MyApplication.StringNetworkCall(Request.Method.POST, url, postJsonData.toString(), loginFragmentResponse);
    }
    /**
     * Its reply goes to loginResponse, which stores nothing.
     */
    public void loginDetails(LoginValues loginValues) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", loginValues.getEmail());
        map.put("password", loginValues.getPassword());

        String url = mlogin;

        JSONObject postJsonData = new JSONObject(map);
        MyApplication.StringNetworkCall(Request.Method.POST, url, postJsonData.toString(), loginResponse);
    }

    /**
     * Reads the referral code, customerid and store_id from preferences when called. The reply is
     * ignored.
     */
    public void addReferrals() {

        String url = mAddRefferal;
        JSONObject object = new JSONObject();
        try {
            object.put("code", SharedPreference.getInstance().getString(mContext,"entered_refferal_code"));
            object.put("referrerCustomerId", SharedPreference.getInstance().getString(mContext,"customerid"));
            object.put("storeId", SharedPreference.getInstance().getString(mContext,"store_id"));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        MyApplication.NetworkCall(false, url, object, addreferralResponse);

    }

    VolleyCallback addreferralResponse = new VolleyCallback() {
        @Override
        public void Success(String result,int responseCode) {

        }
        @Override
        public void Failure(String error) {
        }
    };


    /**
     * Shows progress before sending. The body has the shape
     * {"customer":{"email","firstname","lastname"},"password"}, and the password is also kept in
     * mPassword.
     */
    public void createAccountImage(CustomerMain customerMainD,String imageName,File imageFile){
        AccountActivity accountActivity = (AccountActivity)mContext;
        accountActivity.iOSProgressShow();

        mPassword =customerMainD.getPassword();
        String url = mCreateAccount;



        JSONObject postJsonData = new JSONObject();
        JSONObject parameter = new JSONObject();
        try {
            postJsonData.put("email",customerMainD.getCustomer().getEmail());
            postJsonData.put("firstname",customerMainD.getCustomer().getFirstname());
            postJsonData.put("lastname",customerMainD.getCustomer().getLastname());
            parameter.put("customer",postJsonData);
            parameter.put("password",customerMainD.getPassword());
        } catch (JSONException e) {
            e.printStackTrace();
        }

            MyApplication.NetworkCall(false,url,parameter,registrationResponse);
    }

    /**
     * Sends the email saved by forgotPasswordOTP, a fixed template name and the stored website_id
     * as a PUT.
     */
    private void resetPasswordLink() {
        String url = mForgetPassword;

        JSONObject obj = new JSONObject();
        try {
            obj.put("email", mUsername);
            obj.put("template", "email_reset");
            obj.put("websiteId", SharedPreference.getInstance().getString(mContext,"website_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyApplication.booleanNetworkCall(Request.Method.PUT, url, obj.toString(), resetLinkResponse);
    }
    /**
     * There are two routes. When both login_by_mobile_number and number_input_type are true,
     * userName and otp are POSTed to mForgotPasswordNew. Otherwise only username goes to
     * mForgetPassword and otp is ignored. The two key spellings differ.
     */
    public void forgotPassword(String email,String otp,VolleyCallback volleyCallback) {

        String url = mForgetPassword;
        JSONObject obj = new JSONObject();
        try {
            if(SharedPreference.getInstance().getBoolean(mContext,"login_by_mobile_number") && SharedPreference.getInstance().getBoolean(mContext,"number_input_type")) {
                url = mForgotPasswordNew;
                obj.put("userName", email);
                obj.put("otp", otp);
                // The request is sent inside the try, so a JSONException from put skips the call
                // entirely.
                MyApplication.booleanNetworkCall(Request.Method.POST, url, obj.toString(), volleyCallback);

            }
            else {
                obj.put("username", email);

                MyApplication.JsonArrayNetworkCall(false, url, obj, volleyCallback);

            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The path is chosen by the customer token. If customer_token is anything but the "empty"
     * placeholder, the customer cart endpoint is called. Otherwise the guest token is appended to
     * mGetCartId, for example mGetCartId plus "/" plus the token, and the reply goes to
     * guestCartIdResponse.
     */
    public void getCartId() {

        String customerToken = SharedPreference.getInstance().getString(mContext,"customer_token");
        String guestToken = SharedPreference.getInstance().getString(mContext,"guest_token");

         if (!customerToken.equals("empty"))
         {
            String url = mCustomerCartId;
            MyApplication.NetworkCallHeader(false, url, cartIdResponse);
        }
         else
             {
            String url = mGetCartId+"/"+guestToken;
            MyApplication.NetworkCallHeader(true, url, guestCartIdResponse);
        }
    }

    /**
     * The username is stored first, for resetPasswordLink. The resend flag is sent as a JSON
     * boolean, not a string.
     */
    public void forgotPasswordOTP(String username,boolean resend,VolleyCallback volleyCallback) {
        this.mUsername = username;

        String url = mSendOTP;

        JSONObject obj = new JSONObject();
        try {
            obj.put("telephone", username);
            obj.put("type", "forgot_password");
            obj.put("resend", resend);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        MyApplication.booleanNetworkCall(Request.Method.POST, url, obj.toString(), volleyCallback);
    }

    /**
     * POSTs an empty body; the reply goes to guestTokenResponse, which saves guest_token.
     */
    public void guestToken(){
        String url = mGuestToken;
        MyApplication.StringNetworkCallHeader(Request.Method.POST, url, "", guestTokenResponse);
    }

    public void loadGuestCart(){
        // The URL ends with the stored cart_id, so getCartId must already have saved one.
        String url = mLoadGuestCart+"/"+SharedPreference.getInstance().getString(mContext,"cart_id");

        JSONObject obj = new JSONObject();
        try {
            obj.put("storeId", SharedPreference.getInstance().getString(mContext,"store_id"));
            obj.put("customerId", SharedPreference.getInstance().getString(mContext,"customerid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyApplication.StringNetworkCallHeader(Request.Method.PUT, url, obj.toString(), loadCartResponse);
    }

    /**
     * Starts the chain in customerInfoResponse: customer id, push token, custom attributes,
     * profile, then wishlist.
     */
    public void getCustomerInfo() {
        String url =  mCustomerInfo;
        MyApplication.NetworkCallHeader(true,url, customerInfoResponse);
    }

    public void changePassword(String currentPass, String newPassword){
        String url =  mChangePassword;
        JSONObject postData = new JSONObject();
        try {
            postData.put("currentPassword", currentPass);
            postData.put("newPassword", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both passwords are sent in one PUT, and the reply goes to changePasswordResponse.
        MyApplication.booleanNetworkCall(Request.Method.PUT, url, postData.toString(), changePasswordResponse);
    }

    /**
     * Sends {"pushNotification":{"fcm_token","app_id"},"customerId"}, with both stored values read
     * when called. Every retry rebuilds the body, so a token or id saved in the meantime is used.
     */
    public void updatedFcmToken(){
        String url = mFcmKeyUpdated;

        String fcmToken = SharedPreference.getInstance().getString(mContext, "fcm_token");
        JSONObject obj = new JSONObject();
        JSONObject pushNotifObj = new JSONObject();
        try {
            pushNotifObj.put("fcm_token", fcmToken);
            pushNotifObj.put("app_id","1");
            obj.put("pushNotification", pushNotifObj);
            obj.put("customerId", SharedPreference.getInstance().getString(mContext, "customerid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyApplication.StringNetworkCall(Request.Method.POST, url, obj.toString(), fcmUpdatedResponse);
    }


    public void getLocation() {
        String url = mLocatioList;
        // The reply goes to locationResponse, so the Context must be a LocationActivity.
        MyApplication.NetworkCallHeader(true, url, locationResponse);

    }


    public void checkAppversion() {
        // A new task is created on every call because an AsyncTask instance can run only once.
        new VersionChecker().execute();
    }

    // Reads the published version number from the app's Play Store page
    public class VersionChecker extends AsyncTask<String, String, String> {

        /**
         * Cleared at the start of each run, so a failed lookup returns null, not an older value.
         */
        private String newVersion;

        @Override
        protected String doInBackground(String... params) {

            newVersion = null;
            try {
                // Fetches the page with a 30-second timeout and picks one element by a fixed CSS
                // path. When nothing matches, first() returns null and ownText throws; the catch
                // then leaves newVersion null.
                newVersion = Jsoup.connect(mAppStorePageUrl + mContext.getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)")
                        .first()
                        .ownText();


            } catch (Exception e) {
                e.printStackTrace();
            }

            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // This runs on the main thread. A null result makes no call, and only MainActivity,
            // AccountActivity and LocationActivity receive the version.
            if (onlineVersion != null) {
                if (mContext instanceof MainActivity)
                    ((MainActivity)mContext).appUpdateSuccess(onlineVersion);
                else if (mContext instanceof AccountActivity)
                    ((AccountActivity)mContext).appUpdateSuccess(onlineVersion);
                else if (mContext instanceof LocationActivity)
                    ((LocationActivity)mContext).appUpdateSuccess(onlineVersion);
            }
        }
    }

}
