/*
 * Sends the network requests behind address entry, location search, shipping, payment and order
 * placement, and turns each response into a call on the activity that created the controller. Each
 * public method reads the checkout state it needs from SharedPreference: saved address fields,
 * feature flags, the cart id and the customer token. It builds a JSON body or URL and passes it to
 * a MyApplication network helper together with one of the VolleyCallback fields. Those callbacks
 * parse the body and report back by casting mContext to a concrete activity, so a controller works
 * only with the activity types its callbacks expect. Several methods accept a listener that
 * replaces the built-in callback.
 */
package com.galvitor.eliteonestore.controllers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.AddressDetails;
import com.galvitor.eliteonestore.model.AreaModel;
import com.galvitor.eliteonestore.model.BankListModel;
import com.galvitor.eliteonestore.model.CountryModel;
import com.galvitor.eliteonestore.model.DeliverySlotModel;
import com.galvitor.eliteonestore.model.DeliveryTimeModel;
import com.galvitor.eliteonestore.model.RegionModel;
import com.galvitor.eliteonestore.model.SearchLocationModel;
import com.galvitor.eliteonestore.model.ShippingMethod;
import com.galvitor.eliteonestore.model.cartModel.CartCustomImageModel;
import com.galvitor.eliteonestore.model.cartModel.ImageModel;
import com.galvitor.eliteonestore.model.paymentMethod.Item;
import com.galvitor.eliteonestore.model.paymentMethod.PaymentInfo;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.AccountActivity;
import com.galvitor.eliteonestore.view.AddWalletActivity;
import com.galvitor.eliteonestore.view.AddaddressActivity;
import com.galvitor.eliteonestore.view.BusinessProfileEditActivity;
import com.galvitor.eliteonestore.view.CheckoutActivity;
import com.galvitor.eliteonestore.view.EditprofileActivity;
import com.galvitor.eliteonestore.view.FeedBackActivity;
import com.galvitor.eliteonestore.view.MainActivity;
import com.galvitor.eliteonestore.view.MyOrderdetails;
import com.galvitor.eliteonestore.view.OrderPreviewActivity;
import com.galvitor.eliteonestore.view.OrderconfirmActivity;
import com.galvitor.eliteonestore.view.SearchLocationActivity;
import com.galvitor.eliteonestore.view.SingleCheckoutActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Keeps no per-request state besides the callback fields. Every builder method rereads preferences
 * when it is called, so one instance can be reused for repeated calls. Results reach the caller
 * only through the activity methods that the callbacks invoke.
 */
public class CheckoutController {
    /**
     * Used for preference reads and string lookups, and it also receives every result. Many
     * callbacks cast it to one activity type with no instanceof check, so creating the controller
     * with any other Context makes that cast throw ClassCastException when the response arrives.
     */
    private Context mContext;
    /**
     * Read only once, in the constructor. addAddressCall and getStripeClientKey use this snapshot,
     * so a customer id saved to preferences after construction is not seen by this instance.
     */
    private String mCustomerId;

    public CheckoutController(Context context) {
        mContext = context;
        mCustomerId = SharedPreference.getInstance().getString(mContext,"customerid");
    }

    //Api call to get the country list
    public void getCountries() {
        // When area addresses are enabled, the locale-specific country endpoint is used, with the
        // configured store_locale appended as a path segment. For example, a locale of en_US gives
        // mGetLocaleCountries + "/en_US". Otherwise the plain country list endpoint is used.
        boolean areaAddress  = SharedPreference.getInstance().getBoolean(mContext,"is_area_address");
        String url;
        if(areaAddress){
            url = AppConstants.mGetLocaleCountries+"/"+ SharedPreference.getInstance().getConfigString("store_locale");
        } else {
            url = AppConstants.mGetCountries;
        }
        // The result is handled by countriesResponse, which picks its target activity from
        // mContext at response time.
        MyApplication.NetworkCallHeader(true, url, countriesResponse);
    }

    /**
     * Parses the country array into CountryModel objects, each holding its regions and, for each
     * region, its areas. It then puts a prompt entry in front of the list and hands the list to
     * whichever of four activity types mContext is.
     */
    VolleyCallback countriesResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            // Only status 200 is treated as data. Any other status expects a JSON object body with
            // a message field.
            if(status == 200) {
                List<CountryModel> list =  new ArrayList<>();
                List<CountryModel> tempList = new ArrayList<>();
                try{
                    JSONArray countryArray = new JSONArray(result);
                    for (int index = 0; index < countryArray.length(); index++) {
                        JSONObject countryObject = countryArray.getJSONObject(index);
                        // isNull is true both when full_name_locale is missing and when it is JSON
                        // null, so such countries are dropped from the list entirely.
                        if(!countryObject.isNull("full_name_locale")) {
                            CountryModel model = new CountryModel();
                            model.setId(countryObject.getString("id"));
                            model.setTwoLetterAbbreviation(countryObject.getString("two_letter_abbreviation"));
                            model.setThreeLetterAbbreviation(countryObject.getString("three_letter_abbreviation"));
                            model.setFullNameLocale(countryObject.getString("full_name_locale"));
                            model.setFullNameEnglish(countryObject.getString("full_name_english"));
                            List<RegionModel> regionList = new ArrayList<>();
                            // If available_regions is missing, availableRegions is never assigned
                            // for that country. If the array is present but empty, it is set to an
                            // empty list.
                            if (countryObject.has("available_regions")) {
                                JSONArray regionArray = countryObject.getJSONArray("available_regions");
                                for (int position = 0; position < regionArray.length(); position++) {
                                    JSONObject regObject = regionArray.getJSONObject(position);
                                    RegionModel regionModel = new RegionModel();
                                    regionModel.setName(regObject.getString("name"));
                                    regionModel.setCode(regObject.getString("code"));
                                    regionModel.setId(regObject.getString("id"));
                                    List<AreaModel> areaList = new ArrayList<>();
                                    // Areas are read from extension_attributes.region_areas. A
                                    // region without either key gets an empty area list, never a
                                    // null one.
                                    if(regObject.has("extension_attributes")){
                                        JSONObject extension = regObject.getJSONObject("extension_attributes");
                                        if (extension.has("region_areas")) {
                                            JSONArray areaArray = extension.getJSONArray("region_areas");
                                            for (int j=0; j<areaArray.length(); j++) {
                                                JSONObject areaObject = areaArray.getJSONObject(j);
                                                AreaModel areaModel = new AreaModel();
                                                areaModel.setArea_id(areaObject.getString("area_id"));
                                                areaModel.setArea_name(areaObject.getString("area_name"));
                                                areaModel.setRegion_code(areaObject.getString("region_code"));
                                                areaList.add(areaModel);
                                            }
                                        }
                                    }
                                    regionModel.setAreaList(areaList);
                                    regionList.add(regionModel);
                                }
                                model.availableRegions = regionList;
                            }
                            list.add(model);
                        }
                    }
                    // The prompt entry has an empty id and the localized setCountryText label, and
                    // it is always placed first. For example, three usable countries produce a
                    // four-item list whose real countries sit at positions 1 to 3.
                    CountryModel model = new CountryModel();
                    model.setFullNameLocale(AppConstants.getTextString(mContext,AppConstants.setCountryText));
                    model.setId("");
                    tempList.add(model);
                    tempList.addAll(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs even after a JSONException. In that case tempList is empty, because
                // the prompt entry is added only after the loop finishes. A context that is none
                // of these four types gets no callback.
                if(mContext instanceof AddaddressActivity) {
                    ((AddaddressActivity) mContext).countrySuccess(tempList);
                } else if(mContext instanceof  AccountActivity) {
                    ((AccountActivity) mContext).countrySuccess(tempList);
                } else if(mContext instanceof EditprofileActivity) {
                    ((EditprofileActivity) mContext).countrySuccess(tempList);
                } else if(mContext instanceof  BusinessProfileEditActivity) {
                    ((BusinessProfileEditActivity) mContext).countrySuccess(tempList);
                }
            } else {
                // The error body must be a JSON object with a message. AccountActivity is sent to
                // failureResponse, while the other three go to countryFailure. A body that does
                // not parse, or has no message, is only logged.
                try {
                    JSONObject mainObject = new JSONObject(result);
                    if(mContext instanceof AddaddressActivity) {
                        ((AddaddressActivity) mContext).countryFailure(mainObject.getString("message"));
                    } else if(mContext instanceof  AccountActivity) {
                        ((AccountActivity) mContext).failureResponse(mainObject.getString("message"));
                    } else if (mContext instanceof EditprofileActivity) {
                        ((EditprofileActivity) mContext).countryFailure(mainObject.getString("message"));
                    } else if(mContext instanceof  BusinessProfileEditActivity) {
                        ((BusinessProfileEditActivity) mContext).countryFailure(mainObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            // Transport-level failures are reported only to these three activity types.
            if(mContext instanceof AddaddressActivity) {
                ((AddaddressActivity) mContext).failureResponse(result);
            } else if(mContext instanceof  AccountActivity) {
                ((AccountActivity) mContext).failureResponse(result);
            } else if(mContext instanceof BusinessProfileEditActivity) {
                ((BusinessProfileEditActivity) mContext).countryFailure(result);
            }
        }
    };

    public void fetchLocationData(String result) {
        // The search text is joined into the query string exactly as passed, and the API key comes
        // from the google_map_api_key string resource. Predictions are parsed in locationResponse.
        MyApplication.networkAdminCall(Request.Method.GET, AppConstants.mGooglePlacesUrl + "autocomplete/json?input=" + result + "&key=" + mContext.getString(R.string.google_map_api_key), locationResponse);
    }

    public void fetchLatAndLng(String placeId) {
        // The placeId is expected to be a place_id as stored in SearchLocationModel by
        // locationResponse. The details response is parsed in latlngResponse.
        MyApplication.networkAdminCall(Request.Method.GET, AppConstants.mGooglePlacesUrl + "details/json?placeid=" + placeId + "&key=" + mContext.getString(R.string.google_map_api_key), latlngResponse);
    }

    /**
     * Turns each entry in the predictions array into a SearchLocationModel and delivers the full
     * list to SearchLocationActivity.locationSuccess.
     */
    VolleyCallback locationResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            try{
                JSONObject mainObject = new JSONObject(result);
                // A body without a predictions array throws here. The catch below then reports
                // whoopsText through locationFailure.
                JSONArray resultArray = mainObject.getJSONArray("predictions");
                List<SearchLocationModel> list = new ArrayList<>();
                for(int i = 0; i < resultArray.length(); i++){
                    JSONObject obj = resultArray.getJSONObject(i);
                    SearchLocationModel model = new SearchLocationModel();
                    model.setmPlaceId(obj.getString("place_id"));
                    // The name falls back to an empty string when structured_formatting has no
                    // main_text.
                    model.setmName(obj.getJSONObject("structured_formatting").has("main_text") ? obj.getJSONObject("structured_formatting").getString("main_text") : "");
                    // The address falls back to main_text when secondary_text is missing. For
                    // example, {main_text:"Central Park"} alone gives a name and an address both
                    // equal to "Central Park". If neither key exists, getString throws and the
                    // whole list fails.
                    model.setmAddress(obj.getJSONObject("structured_formatting").has("secondary_text") ? obj.getJSONObject("structured_formatting").getString("secondary_text") : obj.getJSONObject("structured_formatting").getString("main_text"));
                    list.add(model);
                }
                ((SearchLocationActivity) mContext).locationSuccess(list);
            } catch (Exception e) {
                // The catch handles any Exception, so one malformed prediction discards all of
                // them. AppConstants.whoopsText is passed as is, not through getTextString.
                e.printStackTrace();
                ((SearchLocationActivity) mContext).locationFailure(AppConstants.whoopsText);
            }
        }

        @Override
        public void Failure(String result) {
            ((SearchLocationActivity) mContext).locationFailure(result);
        }
    };

    VolleyCallback latlngResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            try{
                JSONObject mainObject = new JSONObject(result);
                // Reads result.geometry.location.lat/lng and formatted_address. If there is no
                // result key, locationFailure is called instead. If any nested key is missing, the
                // catch reports the same whoops text.
                if(mainObject.has("result")) {
                    JSONObject resultObject = mainObject.getJSONObject("result");
                    JSONObject geomatry = resultObject.getJSONObject("geometry");
                    JSONObject location = geomatry.getJSONObject("location");
                    double latitude = location.getDouble("lat");
                    double longitude = location.getDouble("lng");
                    String address = resultObject.getString("formatted_address");
                    ((SearchLocationActivity) mContext).latlngSuccess(latitude,longitude,address);
                } else {
                    ((SearchLocationActivity) mContext).locationFailure(AppConstants.whoopsText);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((SearchLocationActivity) mContext).locationFailure(AppConstants.whoopsText);
            }
        }

        @Override
        public void Failure(String result) {
            ((SearchLocationActivity) mContext).locationFailure(result);
        }
    };

    /**
     * Api call to set an empty billing address for the given cart
     */
    public void newCartIdAddressCall(String cartId) {
        String customerToken = SharedPreference.getInstance().getString(mContext,"customer_token");
        String url = AppConstants.mCustomerBillingAddrs;
        // The body is {"address":{},"cartId":cartId}, which posts an empty address object for the
        // given cart.
        JSONObject requestBody = new JSONObject();
        JSONObject address = new JSONObject();
        try {
            requestBody.put("address", address);
            requestBody.put("cartId", cartId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a raw string POST. The response is routed to MainActivity by idResponse.
        MyApplication.StringNetworkCall(Request.Method.POST, url, requestBody.toString(), idResponse);
    }

    VolleyCallback idResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            // Only status 200 produces cartIdAddressSuccess. Any other status delivered to Success
            // triggers no callback at all.
            if (status == 200) {
                ((MainActivity) mContext).cartIdAddressSuccess();
            }
        }

        @Override
        public void Failure(String result) {
            ((MainActivity) mContext).cartIdAddressFailure();
        }
    };

    /**
     * Api call to get shipping methods
     */
    public void getShippingMethods(VolleyCallback listener) {
        // Customers get an estimate request carrying the saved shipping address. Guests get the
        // cart-id shipping-methods URL, and their request body stays an empty JSON object.
        String shippingMethodUrl;
        JSONObject requestBody = new JSONObject();
        JSONObject address = new JSONObject();
        JSONArray streetArray = new JSONArray();
        JSONArray customAttributeArray = new JSONArray();
        JSONObject areaObject = new JSONObject();
        JSONObject localeObject = new JSONObject();
        // A stored customer token other than the literal "empty" selects the customer endpoint.
        if (!SharedPreference.getInstance().getString(mContext,"customer_token").equals("empty")) {
            shippingMethodUrl = AppConstants.mCustomerEstimationShippingMethods;
            try {
                // The saved street is a single string, so it is wrapped in a one-element array.
                streetArray.put(SharedPreference.getInstance().getString(mContext,"sStreet"));
                address.put("region", SharedPreference.getInstance().getString(mContext,"sRegion"));
                address.put("region_id", SharedPreference.getInstance().getString(mContext,"sRegionId"));
                address.put("region_code", SharedPreference.getInstance().getString(mContext,"sRegionCode"));
                address.put("country_id", SharedPreference.getInstance().getString(mContext,"sCountryId"));
                address.put("street", streetArray);
                address.put("telephone", SharedPreference.getInstance().getString(mContext,"sTelephone"));
                address.put("postcode", SharedPreference.getInstance().getString(mContext,"sPostCode"));
                address.put("city", SharedPreference.getInstance().getString(mContext,"sCity"));
                address.put("firstname", SharedPreference.getInstance().getString(mContext,"sFirstName"));
                address.put("lastname", SharedPreference.getInstance().getString(mContext,"sLastName"));
                // Email is left out when login by mobile number is enabled.
                if(!SharedPreference.getInstance().getBoolean(mContext,"login_by_mobile_number")) {
                    address.put("email", SharedPreference.getInstance().getString(mContext,"sEmail"));
                }
                boolean areaAddress  = SharedPreference.getInstance().getBoolean(mContext,"is_area_address");
                // When area addresses are on, area_id becomes the first custom attribute, and the
                // store locale is sent under extension_attributes.
                if(areaAddress){
                    areaObject.put("attribute_code","area_id");
                    areaObject.put("value", SharedPreference.getInstance().getString(mContext,"sAreaId"));
                    customAttributeArray.put(areaObject);
                    localeObject.put("locale", SharedPreference.getInstance().getConfigString("store_locale"));
                    address.put("extension_attributes",localeObject);
                }
                // In marketplace mode, three attributes are appended in a fixed order: index 0
                // latitude from sLatitude, index 1 longitude from sLongitude, and index 2
                // addresscategory from sAddressType.
                String attributeCode[] = {"latitude","longitude","addresscategory"};
                if(SharedPreference.getInstance().getBoolean(mContext,"is_market_place_store_list")){
                    for(int i=0;i<3;i++){
                        JSONObject attributeObj = new JSONObject();
                        attributeObj.put("attribute_code",attributeCode[i]);
                        if(i == 0) {
                            attributeObj.put("value", SharedPreference.getInstance().getString(mContext, "sLatitude"));
                        } else if(i == 1) {
                            attributeObj.put("value", SharedPreference.getInstance().getString(mContext, "sLongitude"));
                        } else if(i == 2) {
                            attributeObj.put("value", SharedPreference.getInstance().getString(mContext, "sAddressType"));
                        }
                        customAttributeArray.put(attributeObj);
                    }
                }
                // custom_attributes is added only when it has entries. With neither flag the key
                // is absent, with area only it has one entry, and with both flags it has four.
                if(customAttributeArray.length() > 0) {
                    address.put("custom_attributes", customAttributeArray);
                }
                requestBody.put("address", address);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // For example, a cart id of abc123 gives mGetCartId + "/abc123" + mShippingMethods.
            shippingMethodUrl = AppConstants.mGetCartId + "/" + SharedPreference.getInstance().getString(mContext,"cart_id")
                    + AppConstants.mShippingMethods;
        }
        // A non-null listener receives the raw response instead of shippingMethodResponse.
        // SingleCheckoutActivity is then not notified by this class.
        if(listener != null){
            MyApplication.JsonArrayNetworkCall(false, shippingMethodUrl, requestBody, listener);
        } else {
            MyApplication.JsonArrayNetworkCall(false, shippingMethodUrl, requestBody, shippingMethodResponse);
        }
    }

    /**
     * Filters the returned methods against the isPickup preference, then passes them to
     * SingleCheckoutActivity, or reports the address as invalid when nothing usable remains.
     */
    VolleyCallback shippingMethodResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status){
            if(status == 200) {
                try {
                    JSONArray mainArray = new JSONArray(result);
                    if(mainArray.length() != 0) {
                        List<ShippingMethod> list = new ArrayList<>();
                        for (int i=0; i<mainArray.length(); i++) {
                            ShippingMethod model = new ShippingMethod();
                            // Entries whose method_code or carrier_code is missing or null are
                            // skipped.
                            if(!mainArray.getJSONObject(i).isNull("method_code") && !mainArray.getJSONObject(i).isNull("carrier_code")) {
                                // In pickup mode only the first pickup method is kept, and the
                                // loop stops at once. For example, [flatrate, pickup, pickup2]
                                // yields just [pickup].
                                if (SharedPreference.getInstance().getBoolean(mContext, "isPickup") && mainArray.getJSONObject(i).getString("method_code").equals("pickup")) {
                                    ShippingMethod shippingModel = MyApplication.getGsonInstance().fromJson(mainArray.get(i).toString(), ShippingMethod.class);
                                    list.add(shippingModel);
                                    break;
                                } else if (!SharedPreference.getInstance().getBoolean(mContext, "isPickup") && !mainArray.getJSONObject(i).getString("method_code").equals("pickup")) {
                                    ShippingMethod shippingModel = MyApplication.getGsonInstance().fromJson(mainArray.get(i).toString(), ShippingMethod.class);
                                    list.add(shippingModel);
                                }
                            }
                        }
                        // Both a fully filtered-out list and an empty response array are reported
                        // through inValidAddress, not as an error.
                        if (list.isEmpty()) {
                            ((SingleCheckoutActivity) mContext).inValidAddress();
                        } else {
                            ((SingleCheckoutActivity) mContext).getShippingMethod(list);
                        }
                    } else {
                        ((SingleCheckoutActivity) mContext).inValidAddress();
                    }
                } catch (JSONException e) {
                    // A malformed 200 body is reported with the localized errorNetwork text.
                    e.printStackTrace();
                    ((SingleCheckoutActivity) mContext).shippingMethodFailure(AppConstants.getTextString(mContext,AppConstants.errorNetwork));
                }
            } else {
                try {
                    // Non-200 bodies are expected to carry a message field. If they do not, the
                    // error is only logged and the activity is not told.
                    JSONObject mainObject = new JSONObject(result);
                    ((SingleCheckoutActivity) mContext).shippingMethodFailure(mainObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((SingleCheckoutActivity) mContext).shippingMethodFailure(result);
        }
    };

    /**
     * Api call to get shipping information
     */
    public void getShippingInfo(String shippingCode, String carrierCode, VolleyCallback listener) {
        String shippingInfoUrl;
        // The endpoint is chosen by the same token rule as getShippingMethods: the customer
        // shipping-info URL, or the cart-scoped one for guests.
        if (!SharedPreference.getInstance().getString(mContext,"customer_token").equals("empty")) {
            shippingInfoUrl = AppConstants.mCustomerShippingInfo;
        } else {
            shippingInfoUrl = AppConstants.mGetCartId + "/" + SharedPreference.getInstance().getString(mContext,"cart_id")
                    + AppConstants.mShippingInfo;
        }
        JSONObject requestBody = new JSONObject();
        JSONObject addressInfo = new JSONObject();
        JSONObject shippingAddress = new JSONObject();
        JSONObject billingAddress = new JSONObject();

        JSONArray sCustomAttributeArray = new JSONArray();
        JSONObject sAreaObject = new JSONObject();
        JSONObject sLocaleObject = new JSONObject();

        JSONArray bCustomAttributeArray = new JSONArray();
        JSONObject bAreaObject = new JSONObject();
        JSONObject bLocaleObject = new JSONObject();
        JSONArray sStreetArray = new JSONArray(), bStreetArray = new JSONArray();

        try {
            // Shipping and billing streets each become a one-element array, built from sStreet and
            // bStreet respectively.
            sStreetArray.put(SharedPreference.getInstance().getString(mContext,"sStreet"));
            bStreetArray.put(SharedPreference.getInstance().getString(mContext,"bStreet"));

            shippingAddress.put("region", SharedPreference.getInstance().getString(mContext,"sRegion"));
            shippingAddress.put("region_id", SharedPreference.getInstance().getString(mContext,"sRegionId"));
            shippingAddress.put("region_code", SharedPreference.getInstance().getString(mContext,"sRegionCode"));
            shippingAddress.put("country_id", SharedPreference.getInstance().getString(mContext,"sCountryId"));
            shippingAddress.put("street", sStreetArray);
            shippingAddress.put("telephone", SharedPreference.getInstance().getString(mContext,"sTelephone"));
            shippingAddress.put("postcode", SharedPreference.getInstance().getString(mContext,"sPostCode"));
            shippingAddress.put("city", SharedPreference.getInstance().getString(mContext,"sCity"));
            shippingAddress.put("firstname", SharedPreference.getInstance().getString(mContext,"sFirstName"));
            shippingAddress.put("lastname", SharedPreference.getInstance().getString(mContext,"sLastName"));
            if(!SharedPreference.getInstance().getBoolean(mContext,"login_by_mobile_number")) {
                shippingAddress.put("email", SharedPreference.getInstance().getString(mContext,"sEmail"));
            }
            // The area flag is read once here and reused for the billing address in the
            // two-address branch.
            boolean areaAddress  = SharedPreference.getInstance().getBoolean(mContext,"is_area_address");
            if(areaAddress){
                sAreaObject.put("attribute_code","area_id");
                sAreaObject.put("value", SharedPreference.getInstance().getString(mContext,"sAreaId"));
                sCustomAttributeArray.put(sAreaObject);
                sLocaleObject.put("locale", SharedPreference.getInstance().getConfigString("store_locale"));
                shippingAddress.put("extension_attributes",sLocaleObject);
            }
            if(sCustomAttributeArray.length() > 0) {
                shippingAddress.put("custom_attributes", sCustomAttributeArray);
            }
            // In single-page checkout the shipping address object is also used as the billing
            // address. No b* preferences are read, and the marketplace latitude, longitude and
            // addresscategory attributes are not added in that mode.
            if(SharedPreference.getInstance().getBoolean(mContext,"is_single_page_checkout")) {
                addressInfo.put("billing_address",shippingAddress);
            } else {
                // The separate billing address mirrors the shipping fields, using the b-prefixed
                // preference keys.
                billingAddress.put("region", SharedPreference.getInstance().getString(mContext,"bRegion"));
                billingAddress.put("region_id", SharedPreference.getInstance().getString(mContext,"bRegionId"));
                billingAddress.put("region_code", SharedPreference.getInstance().getString(mContext,"bRegionCode"));
                billingAddress.put("country_id", SharedPreference.getInstance().getString(mContext,"bCountryId"));
                billingAddress.put("street", bStreetArray);
                billingAddress.put("telephone", SharedPreference.getInstance().getString(mContext,"bTelephone"));
                billingAddress.put("postcode", SharedPreference.getInstance().getString(mContext,"bPostCode"));
                billingAddress.put("city", SharedPreference.getInstance().getString(mContext,"bCity"));
                billingAddress.put("firstname", SharedPreference.getInstance().getString(mContext,"bFirstName"));
                billingAddress.put("lastname", SharedPreference.getInstance().getString(mContext,"bLastName"));
                if(!SharedPreference.getInstance().getBoolean(mContext,"login_by_mobile_number")) {
                    billingAddress.put("email", SharedPreference.getInstance().getString(mContext, "bEmail"));
                }
                // The billing area attribute takes its value from bAreaId, and the same store
                // locale goes into its extension_attributes.
                if(areaAddress){
                    bAreaObject.put("attribute_code","area_id");
                    bAreaObject.put("value", SharedPreference.getInstance().getString(mContext,"bAreaId"));
                    bCustomAttributeArray.put(bAreaObject);
                    bLocaleObject.put("locale", SharedPreference.getInstance().getConfigString("store_locale"));
                    billingAddress.put("extension_attributes",bLocaleObject);
                }
                String attributeCode[] = {"latitude","longitude","addresscategory"};
                // Each of the three marketplace attributes is built twice per index, once from the
                // billing keys and once from the shipping keys. Both arrays receive them in the
                // order latitude, longitude, addresscategory.
                if(SharedPreference.getInstance().getBoolean(mContext,"is_market_place_store_list")){
                    for(int i=0;i<3;i++){
                        JSONObject bAttributeObj = new JSONObject();
                        JSONObject sAttributeObj = new JSONObject();
                        bAttributeObj.put("attribute_code",attributeCode[i]);
                        sAttributeObj.put("attribute_code",attributeCode[i]);
                        if(i == 0) {
                            bAttributeObj.put("value", SharedPreference.getInstance().getString(mContext, "bLatitude"));
                            sAttributeObj.put("value", SharedPreference.getInstance().getString(mContext,"sLatitude"));
                        } else if(i == 1) {
                            bAttributeObj.put("value", SharedPreference.getInstance().getString(mContext, "bLongitude"));
                            sAttributeObj.put("value", SharedPreference.getInstance().getString(mContext,"sLongitude"));
                        } else if(i == 2) {
                            bAttributeObj.put("value", SharedPreference.getInstance().getString(mContext, "bAddressType"));
                            sAttributeObj.put("value", SharedPreference.getInstance().getString(mContext,"sAddressType"));
                        }
                        bCustomAttributeArray.put(bAttributeObj);
                        sCustomAttributeArray.put(sAttributeObj);
                    }
                }
                // As with shipping, billing custom_attributes is added only when the array is
                // non-empty.
                if(bCustomAttributeArray.length() > 0) {
                    billingAddress.put("custom_attributes", bCustomAttributeArray);
                }
                addressInfo.put("billing_address",billingAddress);
            }
            addressInfo.put("shipping_address", shippingAddress);
            // The method and carrier codes are sent as given. Callers pass the pair that
            // identifies the chosen shipping method.
            addressInfo.put("shipping_method_code", shippingCode);
            addressInfo.put("shipping_carrier_code", carrierCode);
            requestBody.put("addressInformation", addressInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a listener, the response is parsed into PaymentInfo and handed to
        // SingleCheckoutActivity.setPaymentDtails.
        if(listener != null) {
            MyApplication.NetworkCall(false, shippingInfoUrl, requestBody, listener);
        } else {
            MyApplication.NetworkCall(false, shippingInfoUrl, requestBody, shippinginformationResponse);
        }
    }

    VolleyCallback shippinginformationResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if(status == 200) {
                // The body is mapped straight to PaymentInfo by the shared Gson instance. This
                // parse is outside any try block.
                PaymentInfo model = MyApplication.getGsonInstance().fromJson(result, PaymentInfo.class);
                ((SingleCheckoutActivity) mContext).setPaymentDtails(model);
            }  else {
                // Error bodies reuse shippingMethodFailure with the server's message text.
                try {
                    JSONObject mainObject = new JSONObject(result);
                    ((SingleCheckoutActivity) mContext).shippingMethodFailure(mainObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((SingleCheckoutActivity) mContext).shippingMethodFailure(result);
        }
    };

    public void getBankList() {
        // The bank list needs no body. The response array is handled by bankListResponse.
        MyApplication.JsonArrayNetworkCall(true, AppConstants.mGetBankList,null, bankListResponse);
    }

    VolleyCallback bankListResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            try {
                JSONArray bankArray = new JSONArray(result);
                List<BankListModel> list = new ArrayList<>();
                for(int i=0; i< bankArray.length(); i++){
                    // Each array element is mapped to a BankListModel by Gson, keeping server
                    // order.
                    BankListModel model = MyApplication.getGsonInstance().fromJson(bankArray.getJSONObject(i).toString(), BankListModel.class);
                    list.add(model);
                }
                // CheckoutActivity and AddWalletActivity are checked first. Any other context is
                // assumed to be SingleCheckoutActivity.
                if (mContext instanceof CheckoutActivity) {
                    ((CheckoutActivity) mContext).bankListSuccess(list);
                } else if (mContext instanceof AddWalletActivity) {
                    ((AddWalletActivity) mContext).bankListSuccess(list);
                } else {
                    ((SingleCheckoutActivity) mContext).bankListSuccess(list);
                }
            } catch (JSONException e) {
                // A parse error is passed through Failure, so it reaches the same activity as a
                // network failure, carrying the localized whoops text.
                Failure(AppConstants.getTextString(mContext,AppConstants.whoopsText));
                e.printStackTrace();
            }
        }

        @Override
        public void Failure(String result) {
            if (mContext instanceof CheckoutActivity) {
                ((CheckoutActivity) mContext).bankListFailure(result);
            } else if (mContext instanceof AddWalletActivity) {
                ((AddWalletActivity) mContext).bankListFailure(result);
            } else {
                ((SingleCheckoutActivity) mContext).bankListFailure(result);
            }
        }
    };

    /**
     * Api call to save the shipping address as both shipping and billing address
     */
    public void getShippingInformation() {
        // Saves the shipping address as both shipping and billing address without choosing a
        // shipping method. The result is reported only to AddWalletActivity.
        String shippingInfoUrl;
        if (!SharedPreference.getInstance().getString(mContext,"customer_token").equals("empty")) {
            shippingInfoUrl = AppConstants.mCustomerShippingInfo;
        } else {
            shippingInfoUrl = AppConstants.mGetCartId + "/" + SharedPreference.getInstance().getString(mContext,"cart_id")
                    + AppConstants.mShippingInfo;
        }
        JSONObject requestBody = new JSONObject();
        JSONObject addressInfo = new JSONObject();
        JSONObject shippingAddress = new JSONObject();
        JSONArray customAttributeArray = new JSONArray();
        JSONObject areaObject = new JSONObject();
        JSONObject localeObject = new JSONObject();
        JSONArray streetArray = new JSONArray();
        try {
            streetArray.put(SharedPreference.getInstance().getString(mContext,"sStreet"));
            shippingAddress.put("region", SharedPreference.getInstance().getString(mContext,"sRegion"));
            shippingAddress.put("region_id", SharedPreference.getInstance().getString(mContext,"sRegionId"));
            shippingAddress.put("region_code", SharedPreference.getInstance().getString(mContext,"sRegionCode"));
            shippingAddress.put("country_id", SharedPreference.getInstance().getString(mContext,"sCountryId"));
            shippingAddress.put("street", streetArray);
            shippingAddress.put("telephone", SharedPreference.getInstance().getString(mContext,"sTelephone"));
            shippingAddress.put("postcode", SharedPreference.getInstance().getString(mContext,"sPostCode"));
            shippingAddress.put("city", SharedPreference.getInstance().getString(mContext,"sCity"));
            shippingAddress.put("firstname", SharedPreference.getInstance().getString(mContext,"sFirstName"));
            shippingAddress.put("lastname", SharedPreference.getInstance().getString(mContext,"sLastName"));
            if(!SharedPreference.getInstance().getBoolean(mContext,"login_by_mobile_number")) {
                shippingAddress.put("email", SharedPreference.getInstance().getString(mContext,"sEmail"));
            }
            // The area and marketplace attribute handling matches getShippingMethods, using the
            // same s-prefixed preference keys.
            if(SharedPreference.getInstance().getBoolean(mContext,"is_area_address")){
                areaObject.put("attribute_code","area_id");
                areaObject.put("value", SharedPreference.getInstance().getString(mContext,"sAreaId"));
                customAttributeArray.put(areaObject);
                localeObject.put("locale", SharedPreference.getInstance().getConfigString("store_locale"));
                shippingAddress.put("extension_attributes",localeObject);
            }
            String attributeCode[] = {"latitude","longitude","addresscategory"};
            if(SharedPreference.getInstance().getBoolean(mContext,"is_market_place_store_list")){
                for(int i=0;i<3;i++){
                    JSONObject attributeObj = new JSONObject();
                    attributeObj.put("attribute_code",attributeCode[i]);
                    if(i == 0) {
                        attributeObj.put("value", SharedPreference.getInstance().getString(mContext, "sLatitude"));
                    } else if(i == 1) {
                        attributeObj.put("value", SharedPreference.getInstance().getString(mContext, "sLongitude"));
                    } else if(i == 2) {
                        attributeObj.put("value", SharedPreference.getInstance().getString(mContext, "sAddressType"));
                    }
                    customAttributeArray.put(attributeObj);
                }
            }
            if(customAttributeArray.length() > 0) {
                shippingAddress.put("custom_attributes", customAttributeArray);
            }
            addressInfo.put("shipping_address", shippingAddress);
            // The same shippingAddress object is placed under both keys, so billing always equals
            // shipping here.
            addressInfo.put("billing_address", shippingAddress);
            requestBody.put("addressInformation", addressInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always uses shippingInformationResponse; this method takes no listener.
        MyApplication.NetworkCall(false, shippingInfoUrl, requestBody, shippingInformationResponse);
    }

    VolleyCallback shippingInformationResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if(status == 200) {
                // A 200 response is parsed into PaymentInfo, and then shippingInfoSuccess is
                // signalled with no arguments.
                PaymentInfo model = MyApplication.getGsonInstance().fromJson(result, PaymentInfo.class);
                ((AddWalletActivity) mContext).shippingInfoSuccess();
            } else {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    ((AddWalletActivity) mContext).failure(mainObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((AddWalletActivity) mContext).failure(result);
        }
    };

    /**
     * Builds a simpler shipping-information request for MyOrderdetails. Email is always included
     * for both addresses, whatever the login mode. No area, locale or custom attributes are sent.
     */
    public void getOrderShippingInfo(String shippingCode, String carrierCode) {
        String shippingInfoUrl;
        if (!SharedPreference.getInstance().getString(mContext,"customer_token").equals("empty")) {
            shippingInfoUrl = AppConstants.mCustomerShippingInfo;
        } else {
            shippingInfoUrl = AppConstants.mGetCartId + "/" + SharedPreference.getInstance().getString(mContext,"cart_id")
                    + AppConstants.mShippingInfo;
        }
        JSONObject requestBody = new JSONObject();
        JSONObject addressInfo = new JSONObject();
        JSONObject shippingAddress = new JSONObject();
        JSONObject billingAddress = new JSONObject();
        JSONArray sStreetArray = new JSONArray(), bStreetArray = new JSONArray();
        try {
            sStreetArray.put(SharedPreference.getInstance().getString(mContext,"sStreet"));
            bStreetArray.put(SharedPreference.getInstance().getString(mContext,"bStreet"));

            shippingAddress.put("region", SharedPreference.getInstance().getString(mContext,"sRegion"));
            shippingAddress.put("region_id", SharedPreference.getInstance().getString(mContext,"sRegionId"));
            shippingAddress.put("region_code", SharedPreference.getInstance().getString(mContext,"sRegionCode"));
            shippingAddress.put("country_id", SharedPreference.getInstance().getString(mContext,"sCountryId"));
            shippingAddress.put("street", sStreetArray);
            shippingAddress.put("telephone", SharedPreference.getInstance().getString(mContext,"sTelephone"));
            shippingAddress.put("postcode", SharedPreference.getInstance().getString(mContext,"sPostCode"));
            shippingAddress.put("city", SharedPreference.getInstance().getString(mContext,"sCity"));
            shippingAddress.put("firstname", SharedPreference.getInstance().getString(mContext,"sFirstName"));
            shippingAddress.put("lastname", SharedPreference.getInstance().getString(mContext,"sLastName"));
            shippingAddress.put("email", SharedPreference.getInstance().getString(mContext,"sEmail"));
            billingAddress.put("region", SharedPreference.getInstance().getString(mContext,"bRegion"));
            billingAddress.put("region_id", SharedPreference.getInstance().getString(mContext,"bRegionId"));
            billingAddress.put("region_code", SharedPreference.getInstance().getString(mContext,"bRegionCode"));
            billingAddress.put("country_id", SharedPreference.getInstance().getString(mContext,"bCountryId"));
            billingAddress.put("street", bStreetArray);
            billingAddress.put("telephone", SharedPreference.getInstance().getString(mContext,"bTelephone"));
            billingAddress.put("postcode", SharedPreference.getInstance().getString(mContext,"bPostCode"));
            billingAddress.put("city", SharedPreference.getInstance().getString(mContext,"bCity"));
            billingAddress.put("firstname", SharedPreference.getInstance().getString(mContext,"bFirstName"));
            billingAddress.put("lastname", SharedPreference.getInstance().getString(mContext,"bLastName"));
            billingAddress.put("email", SharedPreference.getInstance().getString(mContext,"bEmail"));
            addressInfo.put("shipping_address", shippingAddress);
            addressInfo.put("billing_address", billingAddress);
            addressInfo.put("shipping_method_code", shippingCode);
            addressInfo.put("shipping_carrier_code", carrierCode);
            requestBody.put("addressInformation", addressInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyApplication.NetworkCall(false, shippingInfoUrl, requestBody, shippingInfoResponse);
    }

    VolleyCallback shippingInfoResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            // On success only the progress indicator is hidden. The parsed PaymentInfo is not
            // passed on.
            if(status == 200) {
                ((MyOrderdetails) mContext).iOSProgressHide();
                PaymentInfo paymentInfoModel = MyApplication.getGsonInstance().fromJson(result, PaymentInfo.class);
            }  else {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    ((MyOrderdetails) mContext).snackBar(mainObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // A transport failure hides the progress indicator and then shows the message in a
        // snackbar.
        @Override
        public void Failure(String result) {
            ((MyOrderdetails) mContext).iOSProgressHide();
            ((MyOrderdetails) mContext).snackBar(result);
        }
    };

    /**
     * Api call to get the payment details
     */

    public void getPaymentInfo() {
        // Always targets the customer payment-information endpoint, with no guest fallback. The
        // result goes to AddWalletActivity.
        MyApplication.NetworkCall(true, AppConstants.mCustomerPaymentInfo,null, paymentInfoResponse);
    }

    VolleyCallback paymentInfoResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if(status == 200) {
                PaymentInfo model = MyApplication.getGsonInstance().fromJson(result, PaymentInfo.class);
                ((AddWalletActivity) mContext).paymentSuccess(model);
            } else {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    ((AddWalletActivity) mContext).failure(mainObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((AddWalletActivity) mContext).failure(result);
        }
    };

    /**
     * Loads payment details, including totals. The endpoint follows the token rule: the customer
     * URL, or the cart-scoped payment-info URL for guests.
     */
    public void getPaymentDetails(VolleyCallback listener) {
        String paymentInfoUrl;
        if (!SharedPreference.getInstance().getString(mContext,"customer_token").equals("empty")) {
            paymentInfoUrl = AppConstants.mCustomerPaymentInfo;
        } else {
            paymentInfoUrl = AppConstants.mGetCartId + "/" + SharedPreference.getInstance().getString(mContext,"cart_id")
                    + AppConstants.mPaymentInfo;
        }
        // Without a listener, paymentInfoResponse1 enriches the cart items and delivers them to
        // OrderPreviewActivity.
        if(listener != null) {
            MyApplication.NetworkCallHeader(true, paymentInfoUrl,listener);
        } else {
            MyApplication.NetworkCallHeader(true, paymentInfoUrl,paymentInfoResponse1);
        }
    }

    VolleyCallback paymentInfoResponse1 = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            // Gson supplies the typed totals and items. The raw JSON is then walked again to fill
            // in seller, weight and image fields from each item's extension_attributes.
            if(status == 200) {
                PaymentInfo model = MyApplication.getGsonInstance().fromJson(result, PaymentInfo.class);
                List<Item> mCartList = new ArrayList<>();
                // The items are copied into a new list, and the enriched fields are set on the
                // Item objects it holds.
                mCartList.addAll(model.getTotals().getItems());
                try {
                    List<ImageModel> imageList ;
                    JSONObject mObject = new JSONObject(result);
                    JSONObject total = mObject.getJSONObject("totals");
                    JSONArray item = total.getJSONArray("items");
                    // The raw array is matched to mCartList by index, so position i in
                    // totals.items must correspond to mCartList.get(i).
                    for(int i=0; i<item.length(); i++){
                        imageList  = new ArrayList<>();
                        JSONObject object = item.getJSONObject(i);
                        JSONObject extensionObject = object.getJSONObject("extension_attributes");
                        JSONArray imageArray = extensionObject.getJSONArray("image");
                        ImageModel mImageModel = new ImageModel();
                        // Only the first image entry is read. An item without extension_attributes
                        // or with an empty image array throws here.
                        JSONObject imageObject = imageArray.getJSONObject(0);
                        if(imageObject.has("media_gallery_entries")) {
                            JSONArray mediaArray = imageObject.getJSONArray("media_gallery_entries");
                            List<CartCustomImageModel> _mediaGalleryEntries = new ArrayList<>();
                            // Each media gallery entry adds one CartCustomImageModel that keeps
                            // only its file path. Every item gets a one-element image list, even
                            // when no gallery entries exist.
                            for (int k = 0; k < mediaArray.length(); k++) {
                                JSONObject mediaObject = mediaArray.getJSONObject(k);
                                CartCustomImageModel model1 = new CartCustomImageModel();
                                model1.setFile(mediaObject.getString("file"));
                                _mediaGalleryEntries.add(model1);
                            }
                            mImageModel.setMediaGalleyEntries(_mediaGalleryEntries);
                        }
                        imageList.add(mImageModel);
                        // A missing seller or weight attribute becomes an empty string, never
                        // null. For example, an item with only max_qty_kg gets "" for the other
                        // six fields.
                        mCartList.get(i).setSellerName(extensionObject.has("seller_name") ? extensionObject.getString("seller_name") : "");
                        mCartList.get(i).setSellerId(extensionObject.has("seller_id") ? extensionObject.getString("seller_id") : "");
                        mCartList.get(i).setMaxQtyKg(extensionObject.has("max_qty_kg") ? extensionObject.getString("max_qty_kg") : "");
                        mCartList.get(i).setMinQtyKg(extensionObject.has("min_qty_kg") ? extensionObject.getString("min_qty_kg") : "");
                        mCartList.get(i).setKgInterval(extensionObject.has("weight_interval_kg") ? extensionObject.getString("weight_interval_kg") : "");
                        mCartList.get(i).setMaxQtyGm(extensionObject.has("max_qty_grams") ? extensionObject.getString("max_qty_grams") : "");
                        mCartList.get(i).setMinQtyGm(extensionObject.has("min_qty_grams") ? extensionObject.getString("min_qty_grams") : "");
                        mCartList.get(i).setGmInterval(extensionObject.has("weight_interval_grams") ? extensionObject.getString("weight_interval_grams") : "");
                        mCartList.get(i).setImageList(imageList);
                    }
                    ((OrderPreviewActivity) mContext).paymentResponse(mCartList,model.getTotals());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    ((OrderPreviewActivity) mContext).paymentFailure(mainObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((OrderPreviewActivity) mContext).paymentFailure(result);
        }
    };

    /**
     * Api call to get the order Id
     */
    public void getOrderId(String paymentMethod, String date, int slot, String comment,
                           String orderId, String paymentId, String paymentSignature, String payloadurl,
                           int contactLess, int curbSidePickup) {
        String billingId = SharedPreference.getInstance().getString(mContext,"billing_Id");
        String placeOrderUrl;
        // The order is placed through the payment-information endpoint chosen by the usual token
        // rule.
        if (!SharedPreference.getInstance().getString(mContext,"customer_token").equals("empty")) {
            placeOrderUrl = AppConstants.mCustomerPaymentInfo;
        } else {
            placeOrderUrl = AppConstants.mGetCartId + "/" + SharedPreference.getInstance().getString(mContext,"cart_id")
                    + AppConstants.mPaymentInfo;
        }
        JSONObject requestBody = new JSONObject();
        JSONObject paymentMethodObject = new JSONObject();
        JSONObject extensionObject = new JSONObject();
        JSONObject additionalObject = new JSONObject();
        try {
            paymentMethodObject.put("method", paymentMethod);
            // The order email comes from the billing email preference, whatever the login mode.
            requestBody.put("email", SharedPreference.getInstance().getString(mContext,"bEmail"));
            requestBody.put("paymentMethod", paymentMethodObject);
            // The gateway payment id, order id and signature, plus the nonce payload, go into
            // additional_data. order_id is filled with the cart id, not an order number.
            additionalObject.put("rzp_payment_id", paymentId);
            additionalObject.put("order_id", SharedPreference.getInstance().getString(mContext,"cart_id"));
            additionalObject.put("rzp_order_id", orderId);
            additionalObject.put("rzp_signature", paymentSignature);
            additionalObject.put("payment_method_nonce", payloadurl);
            paymentMethodObject.put("additional_data", additionalObject);

            // Only pending-order confirmations get a payment_allowed flag. It is "1" with
            // old_order_id when the customer chose to pay now, otherwise "0".
            if(SharedPreference.getInstance().getBoolean(mContext,"is_pending_order_conformation")) {
                if (SharedPreference.getInstance().getBoolean(mContext, "is_pay_now")) {
                    extensionObject.put("payment_allowed", "1");
                    extensionObject.put("old_order_id", SharedPreference.getInstance().getString(mContext,"old_order_id"));
                } else {
                    extensionObject.put("payment_allowed", "0");
                }
            }
            // Pickup fields are sent only when pickup delivery is enabled and pickup is selected.
            // Otherwise delivery fields are sent if either pickup delivery or delivery slots are
            // enabled. For example, is_pickup_delivery=true with isPickup=false sends
            // delivery_date, delivery_slot and delivery_comment.
            if(SharedPreference.getInstance().getBoolean(mContext,"is_pickup_delivery") && SharedPreference.getInstance().getBoolean(mContext,"isPickup")) {
                extensionObject.put("pickup_date", date);
                extensionObject.put("pickup_slot", slot);
                extensionObject.put("pickup_comment", comment);
            } else if(SharedPreference.getInstance().getBoolean(mContext,"is_pickup_delivery") || SharedPreference.getInstance().getBoolean(mContext,"delivery_slot_option")) {
                extensionObject.put("delivery_date", date);
                extensionObject.put("delivery_slot", slot);
                extensionObject.put("delivery_comment", comment);
            }
            // The contact-less and curbside values are sent only when their feature flags are on.
            // Otherwise the int arguments are ignored.
            if(SharedPreference.getInstance().getBoolean(mContext,"contact_less_delivery")) {
                extensionObject.put("contact_less_delivery", contactLess);
            }
            if(SharedPreference.getInstance().getBoolean(mContext,"is_curbside_pickup")) {
                extensionObject.put("curbside_pickup", curbSidePickup);
            }
            paymentMethodObject.put("extension_attributes", extensionObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted as a raw string. A 200 reply is treated as the new order reference by
        // orderSuccessResponse.
        MyApplication.StringNetworkCall(Request.Method.POST, placeOrderUrl, requestBody.toString(), orderSuccessResponse);
    }

    /**
     * Places the order for the payment-intent flow. The body carries the cart id at top level and
     * the payment intent id in additional_data. The gateway id and signature arguments are not put
     * into the body.
     */
    public void getStripeOrderId(String paymentMethod, String date, int slot, String comment, String orderId,
                                 String paymentIntentId, String paymentId, String paymentSignature, int contactLess, int curbSidePickup){
        String billingId = SharedPreference.getInstance().getString(mContext,"billing_Id");
        String placeOrderUrl;
        if (!SharedPreference.getInstance().getString(mContext,"customer_token").equals("empty")) {
            placeOrderUrl = AppConstants.mCustomerPaymentInfo;
        } else {
            placeOrderUrl = AppConstants.mGetCartId + "/" + SharedPreference.getInstance().getString(mContext,"cart_id")
                    + AppConstants.mPaymentInfo;
        }
        JSONObject requestBody = new JSONObject();
        JSONObject paymentMethodObject = new JSONObject();
        JSONObject extensionObject = new JSONObject();
        JSONObject additionalObject = new JSONObject();
        try {
            paymentMethodObject.put("method", paymentMethod);
            requestBody.put("paymentMethod", paymentMethodObject);
            // The pending-order rule is the same as in getOrderId: payment_allowed "1" plus
            // old_order_id when paying now, otherwise "0".
            if(SharedPreference.getInstance().getBoolean(mContext,"is_pending_order_conformation")) {
                if (SharedPreference.getInstance().getBoolean(mContext, "is_pay_now")) {
                    extensionObject.put("payment_allowed", "1");
                    extensionObject.put("old_order_id", SharedPreference.getInstance().getString(mContext,"old_order_id"));
                } else {
                    extensionObject.put("payment_allowed", "0");
                }
            }

            requestBody.put("cartId", SharedPreference.getInstance().getString(mContext,"cart_id"));
            additionalObject.put("payment_intent", paymentIntentId);
            paymentMethodObject.put("additional_data", additionalObject);

            if(SharedPreference.getInstance().getBoolean(mContext,"is_pickup_delivery") && SharedPreference.getInstance().getBoolean(mContext,"isPickup")) {
                extensionObject.put("pickup_date", date);
                extensionObject.put("pickup_slot", slot);
                extensionObject.put("pickup_comment", comment);

                // In this flow the curbside value is nested inside the pickup branch and gated by
                // the cubside_pickup_delivery flag, so it is never sent with delivery slots.
                if(SharedPreference.getInstance().getBoolean(mContext,"cubside_pickup_delivery")) {
                    extensionObject.put("curbside_pickup", curbSidePickup);
                }
            } else if (SharedPreference.getInstance().getBoolean(mContext,"is_pickup_delivery") || SharedPreference.getInstance().getBoolean(mContext,"delivery_slot_option")) {
                extensionObject.put("delivery_date", date);
                extensionObject.put("delivery_slot", slot);
                extensionObject.put("delivery_comment", comment);
            }

            if(SharedPreference.getInstance().getBoolean(mContext,"contact_less_delivery")) {
                extensionObject.put("contact_less_delivery", contactLess);
            }

            paymentMethodObject.put("extension_attributes", extensionObject);
            // Logs the full request body at error level under the tag stripe.
            Log.e("stripe", requestBody.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyApplication.StringNetworkCall(Request.Method.POST, placeOrderUrl, requestBody.toString(), orderSuccessResponse);
    }

    VolleyCallback orderSuccessResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if(status == 200) {
                // All double quotes are removed from the reply. For example, the body
                // "\"000000123\"" becomes 000000123 before it reaches orderSuccess.
                String response = result.replace("\"","");
                ((OrderconfirmActivity) mContext).orderSuccess(response);
            } else {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    ((OrderconfirmActivity) mContext).orderFailure(mainObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((OrderconfirmActivity) mContext).orderFailure(result);
        }
    };

    public void getPaypalCustomerToken() {
        // A GET with an empty string body. The reply is a quoted token string.
        MyApplication.StringNetworkCall(Request.Method.GET, AppConstants.mPaypalCustomerToken, "", paypalCustomerTokenResponse);
    }

    VolleyCallback paypalCustomerTokenResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if(status == 200) {
                // The token is stored without quotes under paypal_customer_token before loadPaypal
                // runs, so later reads see the same value.
                String customerToken = result.replace("\"","");
                SharedPreference.getInstance().saveString(mContext,"paypal_customer_token", customerToken);
                ((OrderconfirmActivity) mContext).loadPaypal(customerToken);
            } else {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    ((OrderconfirmActivity) mContext).orderFailure(mainObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((OrderconfirmActivity) mContext).orderFailure(result);
        }
    };

    public void createRazorpayOrderId(double amount) {
        JSONObject requestBody = new JSONObject();
        try {
            // The amount is multiplied by 100 and sent as a double without rounding. For example,
            // 12.5 becomes 1250.0. The currency comes from the currency_name preference.
            requestBody.put("amount", amount*100);
            requestBody.put("currency", SharedPreference.getInstance().getString(mContext,"currency_name"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request goes through razorpayCall, not the store helpers. razorPaySuccessResponse
        // reads the created id.
        MyApplication.razorpayCall(AppConstants.mRazorpayOrdersUrl, requestBody, razorPaySuccessResponse);
    }

    VolleyCallback razorPaySuccessResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            try {
                // Success passes the response's id field to loadRazorpayPayment. A body without an
                // id is only logged, with no activity callback.
                JSONObject mainObject = new JSONObject(result);
                ((OrderconfirmActivity) mContext).loadRazorpayPayment(mainObject.getString("id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void Failure(String result) {
            ((OrderconfirmActivity) mContext).orderFailure(result);
        }
    };

    public void getPaypalToken(String paymentMethod, String date, int slot, String comment, int contactLess) {
        String placeOrderUrl = AppConstants.mCustomerPaypalPaymentInfo;
        JSONObject requestBody = new JSONObject();
        JSONObject paymentMethodObject = new JSONObject();
        JSONObject extensionObject = new JSONObject();
        try {
            paymentMethodObject.put("method", paymentMethod);
            // Putting a null value into a JSONObject removes that key, so the sent paymentMethod
            // has no po_number entry.
            paymentMethodObject.put("po_number", null);
            requestBody.put("paymentMethod", paymentMethodObject);
            // This endpoint always receives cartId in the body, whether or not a customer token
            // exists.
            requestBody.put("cartId", SharedPreference.getInstance().getString(mContext,"cart_id"));
            // The slot and pending-order rules match getOrderId. The curbside option is never sent
            // in this flow.
            if(SharedPreference.getInstance().getBoolean(mContext,"is_pickup_delivery") && SharedPreference.getInstance().getBoolean(mContext,"isPickup")) {
                extensionObject.put("pickup_date", date);
                extensionObject.put("pickup_slot", slot);
                extensionObject.put("pickup_comment", comment);
            } else if(SharedPreference.getInstance().getBoolean(mContext,"is_pickup_delivery") || SharedPreference.getInstance().getBoolean(mContext,"delivery_slot_option")) {
                extensionObject.put("delivery_date", date);
                extensionObject.put("delivery_slot", slot);
                extensionObject.put("delivery_comment", comment);
            }
            if(SharedPreference.getInstance().getBoolean(mContext,"is_pending_order_conformation")) {
                if (SharedPreference.getInstance().getBoolean(mContext, "is_pay_now")) {
                    extensionObject.put("payment_allowed", "1");
                    extensionObject.put("old_order_id", SharedPreference.getInstance().getString(mContext,"old_order_id"));
                } else {
                    extensionObject.put("payment_allowed", "0");
                }
            }
            if(SharedPreference.getInstance().getBoolean(mContext,"contact_less_delivery")) {
                extensionObject.put("contact_less_delivery", contactLess);
            }

            paymentMethodObject.put("extension_attributes", extensionObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // booleanNetworkCall is used because the endpoint answers with a bare boolean, which
        // orderPaypalTokenResponse compares as text.
        MyApplication.booleanNetworkCall(Request.Method.POST, placeOrderUrl, requestBody.toString(), orderPaypalTokenResponse);
    }

    VolleyCallback orderPaypalTokenResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if(status == 200) {
                // Only the exact string "true" counts as success. Any other 200 body, such as
                // "false", reports paypalPaymentFailure.
                if(result.equals("true")) {
                    ((OrderconfirmActivity) mContext).paypalOrderToken();
                } else {
                    ((OrderconfirmActivity) mContext).paypalfailure(AppConstants.paypalPaymentFailure);
                }
            } else {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    ((OrderconfirmActivity) mContext).paypalfailure(mainObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((OrderconfirmActivity) mContext).paypalfailure(result);
        }
    };

    public void getDeliveryTime() {
        // When the zip-code location is editable, the value stored under State is used as the zip
        // code. Otherwise the saved shipping postcode is used.
        String zipcode = SharedPreference.getInstance().getBoolean(mContext, "is_zipcode_location_edit") ? SharedPreference.getInstance().getString(mContext,"State") : SharedPreference.getInstance().getString(mContext,"sPostCode");
        String url = "";
        // Seller-based slots take priority and need both the zip code and the cart id as quote_id.
        if(SharedPreference.getInstance().getBoolean(mContext,"is_seller_based_delivery_slot")) {
            url = AppConstants.mSellerDeliverySlot+"?zip_code="+zipcode+"&quote_id="+SharedPreference.getInstance().getString(mContext,"cart_id");
        } else if (((SharedPreference.getInstance().getBoolean(mContext, "is_pending_order_conformation")) && (SharedPreference.getInstance().getBoolean(mContext, "is_pay_now"))) || !SharedPreference.getInstance().getBoolean(mContext, "is_pending_order_conformation")) {
            // Pickup with slots uses the store-group pickup endpoint. Delivery under
            // pickup-delivery mode uses the zip code. Plain delivery slots send the area id as
            // zip_code when area addresses are on. For example, is_pickup_delivery=false,
            // delivery_slot_option=true and is_area_address=true gives mDeliveryTime +
            // "?zip_code=" + sAreaId.
            if (SharedPreference.getInstance().getBoolean(mContext, "is_pickup_delivery") && SharedPreference.getInstance().getBoolean(mContext, "isPickup") && SharedPreference.getInstance().getBoolean(mContext,"pickup_with_slot")) {
                url = AppConstants.mPickupSlots+SharedPreference.getInstance().getString(mContext, "store_group_code");
            } else if (SharedPreference.getInstance().getBoolean(mContext, "is_pickup_delivery") && !SharedPreference.getInstance().getBoolean(mContext, "isPickup") && SharedPreference.getInstance().getBoolean(mContext,"delivery_with_slot")) {
                url = AppConstants.mDeliveryTime+"?zip_code="+zipcode;
            } else if (!SharedPreference.getInstance().getBoolean(mContext, "is_pickup_delivery") && SharedPreference.getInstance().getBoolean(mContext, "delivery_slot_option")) {
                if(SharedPreference.getInstance().getBoolean(mContext, "is_area_address")){
                    url = AppConstants.mDeliveryTime+"?zip_code="+SharedPreference.getInstance().getString(mContext,"sAreaId");
                } else {
                    url = AppConstants.mDeliveryTime+"?zip_code="+zipcode;
                }
            }
        }
        // With no slot endpoint, the two-page checkout moves straight to its next page.
        // Single-page checkout gets no callback.
        if(!url.equals("")) {
            MyApplication.NetworkCallHeader(true, url, deliveryTimeResponse);
        } else {
            if(!SharedPreference.getInstance().getBoolean(mContext,"is_single_page_checkout")) {
                ((CheckoutActivity) mContext).goNextPage();
            }
        }
    }

    /**
     * Accepts two body shapes: a quoted string, which becomes deliveryTime text, or an array of
     * dates with slots. Both results are passed on, and the unused one stays empty.
     */
    VolleyCallback deliveryTimeResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            // A status other than 200 reaching Success triggers no activity callback.
            if (status == 200) {
                try {
                    List<DeliverySlotModel> slotList = new ArrayList<>();
                    // nextValue reveals the top-level JSON type without building the whole
                    // structure twice. A JSON object body matches neither branch, so an empty list
                    // and "" are delivered.
                    Object json = new JSONTokener(result).nextValue();
                    String deliveryTime = "";
                    if (json instanceof String) {
                        deliveryTime = result.replace("\"", "");
                    } else if (json instanceof JSONArray) {
                        JSONArray slotArray = new JSONArray(result);
                        for (int i = 0; i < slotArray.length(); i++) {
                            JSONObject slotObject = slotArray.getJSONObject(i);
                            DeliverySlotModel model = new DeliverySlotModel();
                            model.setDate(slotObject.getString("date"));
                            // Every date starts with no selected slot (-1), and every slot starts
                            // unchecked. The UI uses these as initial selection state.
                            model.setSelectedPosition(-1);
                            List<DeliveryTimeModel> timeList = new ArrayList<>();
                            JSONArray timeArray = slotObject.getJSONArray("slots");
                            for (int j = 0; j < timeArray.length(); j++) {
                                JSONObject timeObject = timeArray.getJSONObject(j);
                                DeliveryTimeModel timeModel = new DeliveryTimeModel();
                                timeModel.setCurrentStatus(timeObject.getInt("current_status"));
                                timeModel.setChecked(false);
                                timeModel.setSlotId(timeObject.getString("slot_id"));
                                timeModel.setStartTime(timeObject.getString("start_time"));
                                timeModel.setEndTime(timeObject.getString("end_time"));
                                timeList.add(timeModel);
                            }
                            model.setSlots(timeList);
                            slotList.add(model);
                        }
                    }
                    // Contexts other than SingleCheckoutActivity are assumed to be
                    // CheckoutActivity.
                    if(mContext instanceof SingleCheckoutActivity){
                        ((SingleCheckoutActivity) mContext).deliveryTimeSuccess(slotList, deliveryTime);
                    } else {
                        ((CheckoutActivity) mContext).deliveryTimeSuccess(slotList, deliveryTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error reports an empty failure message to the same activity.
                    if(mContext instanceof SingleCheckoutActivity){
                        ((SingleCheckoutActivity) mContext).deliveryTimeFailure("");
                    } else {
                        ((CheckoutActivity) mContext).deliveryTimeFailure("");
                    }
                }
            }
        }

        @Override
        public void Failure(String result) {
            if(mContext instanceof SingleCheckoutActivity){
                ((SingleCheckoutActivity) mContext).deliveryTimeFailure(result);
            } else {
                ((CheckoutActivity) mContext).deliveryTimeFailure(result);
            }
        }
    };

    /**
     * Api call to send feedback.
     */

    public void sendFeedBack(JSONObject jsonObject) {
        // The caller builds the feedback body. It is posted as a string, and a 200 reply with its
        // quotes removed is passed to FeedBackActivity.success.
        MyApplication.StringNetworkCall(Request.Method.POST, AppConstants.mFeedBack,jsonObject.toString(), feedbackSuccessResponse);
    }

    VolleyCallback feedbackSuccessResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if(status == 200) {
                String feedbackResponse = result.replace("\"", "");
                ((FeedBackActivity) mContext).success(feedbackResponse);
            }
        }

        @Override
        public void Failure(String result) {
            ((FeedBackActivity) mContext).failure(result);
        }
    };

    /**
     * Api call to add a customer address.
     */

    public void addAddressCall(AddressDetails model, boolean isDefault) {
        boolean areaAddress  = SharedPreference.getInstance().getBoolean(mContext,"is_area_address");
        boolean isMarketPlace  = SharedPreference.getInstance().getBoolean(mContext,"is_market_place_store_list");
        String url = AppConstants.mCustomerAddressAdd;
        JSONObject requestBody = new JSONObject();
        JSONObject addressObject = new JSONObject();
        JSONObject regionObject = new JSONObject();
        JSONArray streetArray = new JSONArray();
        JSONArray customAttributeArray = new JSONArray();
        JSONObject areaObject = new JSONObject();
        JSONObject localeObject = new JSONObject();
        try {
            streetArray.put(model.getmStreet());
            addressObject.put("region_id", model.getmRegionId());
            addressObject.put("country_id", model.getmCountryId());
            addressObject.put("street", streetArray);
            addressObject.put("telephone", model.getmMobileNumber());
            addressObject.put("city", model.getmCity());
            addressObject.put("firstname", model.getmFname());
            addressObject.put("lastname", model.getmLname());
            // The isDefault flag is applied to both default shipping and default billing.
            addressObject.put("default_shipping", isDefault);
            addressObject.put("default_billing", isDefault);
            regionObject.put("region_code", model.getmRegionCode());
            regionObject.put("region", model.getmRegionName());
            regionObject.put("region_id", model.getmRegionId());
            // customer_id comes from the id read at construction time, not a fresh preference
            // read.
            addressObject.put("customer_id", mCustomerId);
            addressObject.put("region", regionObject);
            // In area mode the area name is sent as the postcode, and the area id becomes a custom
            // attribute. Otherwise the model's pin code is the postcode.
            if(areaAddress){
                addressObject.put("postcode", model.getmAreaName());
                areaObject.put("attribute_code","area_id");
                areaObject.put("value", model.getmAreaId());
                customAttributeArray.put(areaObject);
                localeObject.put("locale", SharedPreference.getInstance().getConfigString("store_locale"));
                addressObject.put("extension_attributes",localeObject);
            } else {
                addressObject.put("postcode", model.getmPinCode());
            }
            String attributeCode[] = {"latitude","longitude","addresscategory"};
            // Marketplace attributes come from the model in the order latitude, longitude,
            // addresscategory, after any area attribute.
            if(isMarketPlace){
                for(int i=0;i<3;i++){
                    JSONObject attributeObj = new JSONObject();
                    attributeObj.put("attribute_code",attributeCode[i]);
                    if(i == 0) {
                        attributeObj.put("value", model.getmLatitude());
                    } else if(i == 1) {
                        attributeObj.put("value", model.getmLongitude());
                    } else if(i == 2) {
                        attributeObj.put("value", model.getmAddressType());
                    }
                    customAttributeArray.put(attributeObj);
                }
            }
            if(customAttributeArray.length() > 0) {
                addressObject.put("custom_attributes", customAttributeArray);
            }

            requestBody.put("address", addressObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result goes to AddaddressActivity. Only status 200 calls successResponse.
        MyApplication.JsonArrayNetworkCall(false, url, requestBody, addAddressResponse);
    }

    VolleyCallback addAddressResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if(status == 200) {
                ((AddaddressActivity) mContext).successResponse();
            } else {
                try {
                    // Non-200 bodies must be JSON objects with a message. Otherwise the error is
                    // only logged.
                    JSONObject mainObject = new JSONObject(result);
                    ((AddaddressActivity) mContext).failureResponse(mainObject.getString("message"));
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

    public void AddDeductWalletAmount(VolleyCallback listener, boolean isWallet){
        String url = AppConstants.mAddDeductWallet;
        try {
            JSONObject object = new JSONObject();
            // Sends only the iswallet flag. The server's reply is expected to be an array whose
            // first element carries status and optional wallet_balance.
            object.put("iswallet", isWallet);
            // A supplied listener receives the raw reply, so walletBalanceResponse and
            // SingleCheckoutActivity are then not involved.
            if(listener != null){
                MyApplication.JsonArrayNetworkCall(false, url, object, listener);
            } else {
                MyApplication.JsonArrayNetworkCall(false, url, object, walletBalanceResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    VolleyCallback walletBalanceResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if(status == 200) {
                try {
                    JSONArray mainArray = new JSONArray(result);
                    // Only the first array element is read. An empty array throws, and the
                    // exception is only logged.
                    JSONObject mainObject = mainArray.getJSONObject(0);
                    // With status true the balance is parsed from its string form, and a missing
                    // or null balance becomes 0. For example, "150.75" gives 150.75. With status
                    // false the message is shown through shippingMethodFailure.
                    if(mainObject.getBoolean("status")) {
                        ((SingleCheckoutActivity) mContext).walletSuccess((mainObject.has("wallet_balance") && !mainObject.isNull("wallet_balance")) ? Double.parseDouble(mainObject.getString("wallet_balance")) : 0);
                    } else {
                        ((SingleCheckoutActivity) mContext).shippingMethodFailure(mainObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    ((SingleCheckoutActivity) mContext).walletFailure(mainObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((SingleCheckoutActivity) mContext).walletFailure(result);
        }
    };

    public void addWalletAmount(double totalPrice, String itemInfo) {
        String url = AppConstants.mAddWallet;
        JSONObject requestObject = new JSONObject();
        // Logs the items string at error level under the tag mCart.
        Log.e("mCart", "items  "+ itemInfo);
        try {
            // Posts the amount, the current cart id as quote_id and the caller's items string.
            // addWalletResponse passes the first element's status and message to
            // AddWalletActivity.
            requestObject.put("amount", totalPrice);
            requestObject.put("quote_id", SharedPreference.getInstance().getString(mContext,"cart_id"));
            requestObject.put("items",itemInfo);
            MyApplication.JsonArrayNetworkCall(false, url, requestObject, addWalletResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    VolleyCallback addWalletResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if(status == 200) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    ((AddWalletActivity) mContext).addWalletResponse(jsonObject.getBoolean("status"), jsonObject.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    ((AddWalletActivity) mContext).failure(mainObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((AddWalletActivity) mContext).failure(result);
        }
    };

    /**
     * Maps the payment method to its URL, then picks a request style: POST JSON for
     * firstdatahosted and fpx, and a header GET for the rest.
     */
    public void getPaytmUrl(String orderId, String payPromo, String paymentMethod, String bankCode) {
        String requestUrl = "";

        // paytm, paytabs, telr_telrpayments and creditcard take the orderId as a query value.
        // expresspay_checkout and paygate append it to the path. A null promo is sent as an empty
        // value, so orderId 77 gives ...orderId=77&promo= .
        if(paymentMethod.equals("paytm")) {
            requestUrl = AppConstants.mPaytmUrl + "orderId="+ orderId+ "&promo="+(payPromo == null ? "": payPromo);
        } else if(paymentMethod.equals("paytabs")) {
            requestUrl = AppConstants.mPaytabUrl + "orderId="+ orderId;
        } else if(paymentMethod.equals("telr_telrpayments")) {
            requestUrl = AppConstants.mTelrUrl + "orderId="+ orderId;
        } else if(paymentMethod.equals("firstdatahosted")) {
            requestUrl = AppConstants.mFirstDataUrl;
        } else if(paymentMethod.equals("fpx")) {
            requestUrl = AppConstants.mFpxPayment;
        } else if(paymentMethod.equals("expresspay_checkout")) {
            requestUrl = AppConstants.mExpressPay + orderId;
        } else if(paymentMethod.equals("paygate")) {
            requestUrl = AppConstants.mPaygate + orderId;
        } else if(paymentMethod.equals("creditcard")) {
            requestUrl = AppConstants.mPaytabMerchent + "orderId="+ orderId;
        }
        // firstdatahosted and fpx send the order id in a JSON body instead of the URL, and fpx
        // adds the bank code. Both share firstDataResponse.
        if(paymentMethod.equals("firstdatahosted")) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId", orderId);
                MyApplication.JsonArrayNetworkCall(false, requestUrl, jsonObject, firstDataResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(paymentMethod.equals("fpx")) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId", orderId);
                jsonObject.put("bankCode", bankCode);
                MyApplication.JsonArrayNetworkCall(false, requestUrl, jsonObject, firstDataResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(paymentMethod.equals("creditcard")) {
            // creditcard replies nest the redirect URL inside an object and are read by
            // paytabMerchantResponse. Any other method uses builderlinkResponse.
            MyApplication.NetworkCallHeader(true, requestUrl,paytabMerchantResponse);
        } else {
            MyApplication.NetworkCallHeader(true, requestUrl,builderlinkResponse);
        }
    }

    VolleyCallback firstDataResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if(status == 200) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // Only the first array element matters. status true forwards its url, and
                    // status false calls urlfailure without a message.
                    if(jsonObject.getBoolean("status")) {
                        ((OrderconfirmActivity) mContext).urlsuccess(jsonObject.getString("url"));
                    } else {
                        ((OrderconfirmActivity) mContext).urlfailure();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage()+" ");
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((OrderconfirmActivity) mContext).urlfailure();
        }
    };

    public void getPaypalUrl() {
        // The cart id is appended directly to the token endpoint. The reply is a quoted redirect
        // URL.
        MyApplication.NetworkCallHeader(true, AppConstants.mCustomerPaypalTokenInfo+ SharedPreference.getInstance().getString(mContext,"cart_id"),paypallinkResponse);
    }

    VolleyCallback paypallinkResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if(status == 200) {
                // Quotes are removed so the URL can be opened directly. Any non-200 status reports
                // the fixed paypalPaymentFailure text.
                String redirectUrl = result.replace("\"","");
                ((OrderconfirmActivity) mContext).urlsuccess(redirectUrl);
            } else {
                ((OrderconfirmActivity) mContext).paypalfailure(AppConstants.paypalPaymentFailure);
            }
        }

        @Override
        public void Failure(String result) {
            ((OrderconfirmActivity) mContext).paypalfailure(result);
        }
    };

    VolleyCallback builderlinkResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if(status == 200) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if(jsonObject.getBoolean("status")) {
                        // When the success element has a message field, that text is treated as
                        // the URL. url is read only when message is absent.
                        if (jsonObject.has("message")) {
                            ((OrderconfirmActivity) mContext).urlsuccess(jsonObject.getString("message"));
                        } else {
                            ((OrderconfirmActivity) mContext).urlsuccess(jsonObject.getString("url"));
                        }
                    } else {
                        ((OrderconfirmActivity) mContext).urlfailure();
                    }
                } catch (Exception e) {
                    // Parse errors here are only logged, so OrderconfirmActivity receives no
                    // callback.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((OrderconfirmActivity) mContext).urlfailure();
        }
    };

    public void getStripeClientKey() {
        // The cart id and the customer id from construction time are added to the payment-intent
        // URL. The full URL is logged under the tag stripe.
        String url = AppConstants.mStripePaymentIntent+ SharedPreference.getInstance().getString(mContext,"cart_id")+"&customerId="+mCustomerId;
        Log.e("stripe", url);
        MyApplication.NetworkCallHeader(true, url,stripeClintResponse);
    }

    VolleyCallback stripeClintResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            // The first array element supplies clientSecret, id and amount to loadStripe.
            if(status==200){
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    ((OrderconfirmActivity) mContext).loadStripe(jsonObject.getString("clientSecret"), jsonObject.getString("id"), jsonObject.getString("amount"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // This block runs for every status. It parses the body as an object and passes its
            // message to orderFailure. An array body makes the JSONObject constructor throw, and
            // that exception is caught and logged.
            try {
                JSONObject mainObject = new JSONObject(result);
                ((OrderconfirmActivity) mContext).orderFailure(mainObject.getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void Failure(String result) {
            ((OrderconfirmActivity) mContext).orderFailure(result);
        }
    };

    VolleyCallback paytabMerchantResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if(status == 200) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if(jsonObject.getBoolean("status")) {
                        // Here url is an object, and only its redirect_url is forwarded.
                        JSONObject urlObject = jsonObject.getJSONObject("url");
                        ((OrderconfirmActivity) mContext).urlsuccess(urlObject.getString("redirect_url"));
                    } else {
                        ((OrderconfirmActivity) mContext).urlfailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("error", e.getMessage()+" ");
                }
            }
        }

        @Override
        public void Failure(String result) {
            ((OrderconfirmActivity) mContext).urlfailure();
        }
    };

    /**
     * Api call to check whether the shipping location can be delivered by the seller
     */
    public void validateShippingAddress() {
        try {
            JSONObject requestBody = new JSONObject();
            JSONObject dataObject = new JSONObject();
            // The saved shipping coordinates and the stored seller_id are sent inside a data
            // wrapper.
            dataObject.put("lat", SharedPreference.getInstance().getString(mContext,"sLatitude"));
            dataObject.put("lng", SharedPreference.getInstance().getString(mContext,"sLongitude"));
            dataObject.put("seller_id", SharedPreference.getInstance().getString(mContext,"seller_id"));
            requestBody.put("data", dataObject);
            MyApplication.JsonArrayNetworkCall(false, AppConstants.mValidateShippingAddress, requestBody, shippingAddressResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    VolleyCallback shippingAddressResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if(status == 200) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // status false is treated as an undeliverable location and goes through
                    // Failure with the localized deliveryNotAvalilableLocation text. A parse error
                    // instead sends the localized errorNetwork text. A status other than 200
                    // reaching Success triggers no callback.
                    if(!jsonArray.getJSONObject(0).getBoolean("status")) {
                        Failure(AppConstants.getTextString(mContext,AppConstants.deliveryNotAvalilableLocation));
                    } else if (mContext instanceof CheckoutActivity) {
                        ((CheckoutActivity) mContext).shippingAddressSuccess();
                    } else {
                        ((SingleCheckoutActivity) mContext).shippingAddressSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Failure(AppConstants.getTextString(mContext,AppConstants.errorNetwork));
                }
            }
        }

        @Override
        public void Failure(String result) {
            // CheckoutActivity is checked first. Any other context is assumed to be
            // SingleCheckoutActivity.
            if (mContext instanceof CheckoutActivity) {
                ((CheckoutActivity) mContext).shippingAddressFailure(result);
            } else {
                ((SingleCheckoutActivity) mContext).shippingAddressFailure(result);
            }
        }
    };
}
