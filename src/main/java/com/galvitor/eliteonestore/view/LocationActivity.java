/*
 * Lets the user choose a store location, either from a spinner of locations or by typing a zip
 * code, then saves that store's settings and loads home data before moving to the next screen.
 * Setup builds the views and, when online, requests the app version check and the location list.
 * The list result fills the spinner and may auto-select a row from geocoded address fields.
 * Submitting runs checkZipCode or checkLocation, which call showCartAlertdialog when a non-empty
 * cart belongs to another location and otherwise go straight to loadApis. loadApis copies store
 * config into preferences and starts the home requests, whose handlers chain product, seller,
 * best-seller and currency steps until currencySuccess opens the next activity. The preference
 * keys "LocationType", "State" and "is_zipcode_location_edit" decide which LocationModel field is
 * compared throughout.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.LocationDropDownAdapter;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.controllers.LoginController;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.database.CustomProductDetailService;
import com.galvitor.eliteonestore.database.ProductdetailService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.model.HomePage;
import com.galvitor.eliteonestore.model.HomePageList;
import com.galvitor.eliteonestore.model.LocationModel;
import com.galvitor.eliteonestore.model.webModel.ImageList;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationActivity extends BaseActivity {

    /**
     * Local quantity store. currencySuccess deletes all its records unless "is_local_cart" is set.
     */
    private QuantityUpdateService qtyService;
    public LinearLayout mAlertLayout, mDialogLayout;
    public LinearLayout mFetchingLayout;
    public LinearLayout mRetryLayout;
    public ProgressBar mLoadingBar;
    public PlaceholderTextView mMsgTxt;
    public PlaceholderTextView mCityTxt;
    public PlaceholderTextView mOrTxt;
    public PlaceholderTextView mRetrtTxt;
    public PlaceholderTextView mFetchingTxt;
    public PlaceholderTextView mErrorTxt;
    public PlaceholderTextView mDifferntLocationTxt;
    public PlaceholderTextView mLocationCaptionText;
    private Button mOkButton;
    private FrameLayout mAutoLocationLayout, mSelectLocationLayout;
    private Spinner mLocationSpinner;
    private Button mSubmitButton;
    private FrameLayout mLocationLayout;
    /**
     * Spinner rows in display order. Spinner positions index straight into this list, so when
     * there is more than one result, index 0 is the placeholder row added by locationSuccess.
     */
    private List<LocationModel> locationList;
    /**
     * Address parts from the geocoder. They stay empty until updateLocationUI succeeds.
     * autoLocation compares them by LocationType, and locationSuccess runs autoLocation only when
     * country and state are both non-blank.
     */
    private String mCountry = "", mState = "", mCity = "", mArea = "", mAddress = "", mPostalCode = "";
    /**
     * Set in homeSuccess when a slot 30 entry appears. It routes the chain to the group seller
     * list.
     */
    private boolean mSellerGridWidget;
    /**
     * Set in homeSuccess when a slot 31 entry appears. It allows the best-seller request later in
     * the chain.
     */
    private boolean mBestSellerWidget;
    private MyCartController myCartController;
    private ProductdetailService productdetailService;
    private CustomProductDetailService customProductdetailService;
    /**
     * Set in onResume: 1 when the launch intent carries the "splash" flag, 0 otherwise.
     * locationSuccess reads it to decide whether to preselect the saved location.
     */
    private int mSplash = 1;
    private ProductsController productsController;
    private CustomerController customerController;
    private LoginController loginController;
    private EditText mZipCodeEdit;
    private List<HomePageList> homePageLists = new ArrayList<>();
    /**
     * Holds the value the user chose, read from the field named by LocationType, or in zip mode
     * the matched store zip prefix. It is compared with the saved "State" to decide on the cart
     * dialog, then saved as "State" in loadApis.
     */
    String mSelectedStoreName = "";
    /**
     * Store id found by checkZipCode. loadApis uses it only when zip entry is on.
     */
    String mCurrentStoreId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_layout);
        initNetworkError();
        // Does all view and controller setup. When offline it shows the network layout instead.
        initialLayot();

    }


    /**
     * Builds controllers and views only when a connection is found. Otherwise it shows the network
     * layout, and the retry button calls this method again, so setup can repeat once the device is
     * online.
     */
    private void initialLayot() {

        if (InternetCheck.isInternetOn(LocationActivity.this)) {
            networkLayout.setVisibility(View.GONE);
            productdetailService = new ProductdetailService(this);
            customProductdetailService = new CustomProductDetailService(this);
            myCartController = new MyCartController(this);
            qtyService = new QuantityUpdateService(this);
            loginController = new LoginController(this);
            customerController = new CustomerController(this);
            productsController = new ProductsController(this);
            mAutoLocationLayout = (FrameLayout) findViewById(R.id.autoLocationLayout);
            mSelectLocationLayout = (FrameLayout) findViewById(R.id.chooseLocationLayout);
            mFetchingLayout = (LinearLayout) findViewById(R.id.fetching_lay);
            mRetryLayout = (LinearLayout) findViewById(R.id.retry_lay);
            mAlertLayout = (LinearLayout) findViewById(R.id.alert_lay);
            mDialogLayout = (LinearLayout) findViewById(R.id.dialog_lay);
            mFetchingTxt = (PlaceholderTextView) findViewById(R.id.fetching_text);
            mErrorTxt = (PlaceholderTextView) findViewById(R.id.error_text);
            mRetrtTxt = (PlaceholderTextView) findViewById(R.id.retry_text);
            mMsgTxt = (PlaceholderTextView) findViewById(R.id.again_text);
            mOrTxt = (PlaceholderTextView) findViewById(R.id.or_text);
            mDifferntLocationTxt = (PlaceholderTextView) findViewById(R.id.different_location_text);
            mCityTxt = (PlaceholderTextView) findViewById(R.id.label);
            mOkButton = (Button) findViewById(R.id.ok_but);
            mLoadingBar = (ProgressBar) findViewById(R.id.progress_bar);
            mLocationCaptionText = (PlaceholderTextView) findViewById(R.id.location_caption);

            mLocationSpinner = (Spinner) findViewById(R.id.location_spinner);
            mSubmitButton = (Button) findViewById(R.id.submit_button);
            mLocationLayout = (FrameLayout) findViewById(R.id.spinner_layout);
            mZipCodeEdit = findViewById(R.id.zipcode_edit);
            // Zip mode hides the spinner and shows a zip entry box with a caption. The same flag
            // is read again on submit, in loadApis, in onResume and in locationSuccess, so every
            // one of these follows the same mode.
            if(SharedPreference.getInstance().getBoolean(this,"is_zipcode_location_edit")) {
                mZipCodeEdit.setVisibility(View.VISIBLE);
                mLocationLayout.setVisibility(View.GONE);
                mLocationCaptionText.setVisibility(View.VISIBLE);
                mLocationCaptionText.setText(AppConstants.getTextString(this,AppConstants.locationCaptionText));
                CustomBackground.setEditTextProperties(mZipCodeEdit,AppConstants.getTextString(this,AppConstants.enterYourZipcode),robotoMedium);
            }
            else {

                mZipCodeEdit.setVisibility(View.GONE);
                mLocationLayout.setVisibility(View.VISIBLE);
            }

            // The screen starts in the fetching state, with the retry and alert panels hidden.
            mFetchingLayout.setVisibility(View.VISIBLE);
            mRetryLayout.setVisibility(View.GONE);
            mAlertLayout.setVisibility(View.GONE);

            mFetchingTxt.setTypeface(robotoRegular);
            mErrorTxt.setTypeface(robotoMedium);
            mRetrtTxt.setTypeface(robotoMedium);
            mOrTxt.setTypeface(robotoRegular);
            mDifferntLocationTxt.setTypeface(robotoRegular);
            mMsgTxt.setTypeface(robotoMedium);
            mCityTxt.setTypeface(robotoMedium);
            mLocationCaptionText.setTypeface(robotoBold);

            mFetchingTxt.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
            mErrorTxt.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
            mLocationCaptionText.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
            mRetrtTxt.setTextColor(Color.parseColor(CustomBackground.mRedColor));
            mOrTxt.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
            mCityTxt.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
            mMsgTxt.setTextColor(Color.parseColor(CustomBackground.mRedColor));
            mDifferntLocationTxt.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
            CustomBackground.setDialogBackground(mDialogLayout);
            CustomBackground.setUnActiveButtonBackground(mSubmitButton, AppConstants.getTextString(LocationActivity.this,AppConstants.submitText), robotoRegular, CustomBackground.mRedColor);

            // Starts as a fresh empty list. locationSuccess and locationFailure add rows to it.
            locationList = new ArrayList<>();
            // Progress stays shown while the version check and location list requests run.
            // locationSuccess and locationFailure each hide it.
            iOSStartProgressShow();
            loginController.checkAppversion();
            loginController.getLocation();

            mSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at click time, so a change after setup still takes effect.
                    if(SharedPreference.getInstance().getBoolean(LocationActivity.this,"is_zipcode_location_edit")) {
                        // Empty or whitespace-only input never reaches checkZipCode. A toast asks
                        // for the code instead.
                        if(mZipCodeEdit.getText().toString().trim().length() > 0){
                            checkZipCode(mZipCodeEdit.getText().toString().trim());
                        }
                        else{
                            iOSProgressHide();
                            Toast.makeText(LocationActivity.this, AppConstants.getTextString(LocationActivity.this,AppConstants.zipcodeMandatoryText), Toast.LENGTH_SHORT).show();
                        }

                    }
                    else{
                        // Spinner mode validates the selected row and then follows the same cart
                        // check as zip mode.
                        checkLocation();
                    }

                }
            });
        } else {
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initialLayot();
                }
            });
        }
    }

    /**
     * Scans every row, strips "%" characters and surrounding spaces from the store zip, and
     * matches it as a prefix of the entered code, ignoring case. The loop does not stop at a
     * match, so the last matching row wins. Example: entered "560034" and stored "5600%" gives
     * "5600" of length 4; substring(0,4) is "5600", so it matches. Rows with no zip, or with a zip
     * longer than the entry, are skipped.
     */
    private void checkZipCode(String pZipCode){

        boolean is_supported = false;
        for(int i=0; i<locationList.size();i++){
            String storeZip = (locationList.get(i).getZipCode()!=null) ? locationList.get(i).getZipCode().replace("%","") : "";
            storeZip = storeZip.trim();
            if(storeZip.length() > 0){
                // the store zip code is matched as a prefix of the entered code
                if(pZipCode.length() >= storeZip.length() && storeZip.equalsIgnoreCase(pZipCode.substring(0,storeZip.length()))){
                    mCurrentStoreId = locationList.get(i).getStoreId();
                    mSelectedStoreName = storeZip;
                    is_supported = true;
                }
            }
        }

        // A match goes on to the cart check shared with checkLocation. No match shows a toast and
        // saves nothing.
        if(is_supported){
            // Moving to a different location while "cart_count" is neither "empty" nor "0" calls
            // showCartAlertdialog instead of loadApis. Choosing the same location, or having an
            // empty cart, goes straight on.
            if (!SharedPreference.getInstance().getString(LocationActivity.this, "State").equalsIgnoreCase(mSelectedStoreName) && !SharedPreference.getInstance().getString(LocationActivity.this, "cart_count").equals("empty") && !SharedPreference.getInstance().getString(LocationActivity.this, "cart_count").equals("0")) {
                showCartAlertdialog(LocationActivity.this, false);
            }else{
                loadApis();
            }
        }
        else {
            Toast.makeText(LocationActivity.this, AppConstants.getTextString(LocationActivity.this,AppConstants.noStoresFound), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reads the selected spinner row and picks a field by LocationType: country id, region name,
     * city, location or zip code. An unknown type leaves mSelectedStoreName as it was. The value
     * must be non-null and must not be a placeholder text before the cart check runs.
     */
    public void checkLocation() {
        if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("country")) {
            // Spinner position indexes locationList directly, which holds because the adapter is
            // built from this same list.
            mSelectedStoreName = locationList.get(mLocationSpinner.getSelectedItemPosition()).getCountryId();
        } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("state")) {
            mSelectedStoreName = locationList.get(mLocationSpinner.getSelectedItemPosition()).getRegionName();
        } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("city")) {
            mSelectedStoreName = locationList.get(mLocationSpinner.getSelectedItemPosition()).getCity();
        } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("location")) {
            mSelectedStoreName = locationList.get(mLocationSpinner.getSelectedItemPosition()).getLocation();
        } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("zipcode")) {
            mSelectedStoreName = locationList.get(mLocationSpinner.getSelectedItemPosition()).getZipCode();
        }

        // The placeholder row is caught by the fixed literal "Select" (ignoring case) or by the
        // localized select text.
        if (mSelectedStoreName != null && !mSelectedStoreName.equalsIgnoreCase("Select") && !mSelectedStoreName.equals(AppConstants.getTextString(LocationActivity.this,AppConstants.selectText))) {
            if (!SharedPreference.getInstance().getString(LocationActivity.this, "State").equalsIgnoreCase(mSelectedStoreName) && !SharedPreference.getInstance().getString(LocationActivity.this, "cart_count").equals("empty") && !SharedPreference.getInstance().getString(LocationActivity.this, "cart_count").equals("0")) {
                showCartAlertdialog(LocationActivity.this, false);
            }else{
                loadApis();
            }
        } else {
            // An invalid choice hides progress, shows a toast asking for a valid location and
            // saves nothing.
            iOSProgressHide();
            Toast.makeText(LocationActivity.this, AppConstants.getTextString(LocationActivity.this,AppConstants.selectValidLocationError), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Saves the chosen location and store id. It then finds the "config_details" entry whose
     * extension_attributes.store_group_id equals that id and copies its media URL, codes, ids,
     * currency and locale values into preferences. Any JSON or lookup error lands in the catch,
     * which hides progress, shows a network error and starts no home requests.
     */
    public void loadApis(){
        try {
            if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("country")) {
                // Country mode stores the country id under "State". Every other mode stores the
                // selected display value. The later comparisons against "State" read the same
                // value, the country id in country mode.
                SharedPreference.getInstance().saveString(LocationActivity.this, "State", locationList.get(mLocationSpinner.getSelectedItemPosition()).getCountryId());
            } else {
                SharedPreference.getInstance().saveString(LocationActivity.this, "State", mSelectedStoreName);
            }

            // In zip mode the store id comes from checkZipCode. In spinner mode it comes from the
            // selected row.
            if(SharedPreference.getInstance().getBoolean(this,"is_zipcode_location_edit")) {
                SharedPreference.getInstance().saveString(LocationActivity.this, "location_store_id", mCurrentStoreId);
            }
            else {
                SharedPreference.getInstance().saveString(LocationActivity.this, "location_store_id", locationList.get(mLocationSpinner.getSelectedItemPosition()).getStoreId());
            }

            // "config_details" must hold a JSON array string. If no entry matches, the earlier
            // store settings remain and the home requests still run.
            JSONArray jsonArray = new JSONArray(SharedPreference.getInstance().getString(LocationActivity.this, "config_details"));

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject jsonObject1 = jsonObject.getJSONObject("extension_attributes");
                // The store id just saved is read back and compared as text with each entry's
                // store_group_id. The break below means only the first matching entry is used.
                if (SharedPreference.getInstance().getString(LocationActivity.this, "location_store_id").equals(jsonObject1.getString("store_group_id"))) {
                    SharedPreference.getInstance().saveConfigString("media_url", jsonObject.getString("base_media_url"));
                    SharedPreference.getInstance().saveConfigString("store_code", jsonObject.getString("code"));
                    SharedPreference.getInstance().saveConfigString("store_locale", jsonObject.getString("locale"));
                    SharedPreference.getInstance().saveString(LocationActivity.this, "store_id", "" + jsonObject.getInt("id"));
                    SharedPreference.getInstance().saveString(LocationActivity.this, "website_id", "" + jsonObject.getInt("website_id"));
                    SharedPreference.getInstance().saveString(LocationActivity.this, "currency_name", jsonObject.getString("default_display_currency_code"));
                    SharedPreference.getInstance().saveString(LocationActivity.this, "store_name", jsonObject1.getString("store_name"));
                    SharedPreference.getInstance().saveString(LocationActivity.this, "store_group_id", jsonObject1.getString("store_group_id"));
                    SharedPreference.getInstance().saveString(LocationActivity.this, "store_group_name", jsonObject1.getString("store_group_name"));
                    // store_group_code is optional and falls back to an empty string.
                    SharedPreference.getInstance().saveString(LocationActivity.this, "store_group_code",jsonObject1.has("store_group_code") ? jsonObject1.getString("store_group_code") : "");
                    // Both language_name and iso_code take locale_first.
                    SharedPreference.getInstance().saveString(LocationActivity.this, "language_name", jsonObject1.getString("locale_first"));
                    SharedPreference.getInstance().saveString(LocationActivity.this, "iso_code", jsonObject1.getString("locale_first"));

                    // The symbol falls back to the currency code when no display symbol is given.
                    // The same value seeds both the current and the default symbol.
                    SharedPreference.getInstance().saveString(LocationActivity.this, "currency_symbol", jsonObject1.has("default_display_currency_symbol") ? jsonObject1.getString("default_display_currency_symbol") : jsonObject.getString("default_display_currency_code"));
                    SharedPreference.getInstance().saveString(LocationActivity.this, "default_currency_symbol", jsonObject1.has("default_display_currency_symbol") ? jsonObject1.getString("default_display_currency_symbol") : jsonObject.getString("default_display_currency_code"));
                    SharedPreference.getInstance().saveString(LocationActivity.this, "default_currency_code", jsonObject.getString("default_display_currency_code"));
                    break;
                }
            }
            // Progress shows again because the home chain that follows ends in currencySuccess,
            // homeFailure or homeProductsFailure, and each of these hides it.
            iOSStartProgressShow();
            AppConstants.getStoreCode();
            // Resets "currency_session" to an empty string for the newly chosen store.
            SharedPreference.getInstance().saveString(LocationActivity.this, "currency_session", "");
            // The language is applied only when "is_home_language_selection" is set.
            if (SharedPreference.getInstance().getBoolean(LocationActivity.this, "is_home_language_selection")) {
                AppConstants.setAppLanguage(LocationActivity.this);
            }
            customerController.getCmsPageList();
            customerController.homePageBuilder();
        } catch (Exception e) {
            iOSProgressHide();
            e.printStackTrace();
            Toast.makeText(LocationActivity.this, AppConstants.getTextString(LocationActivity.this,AppConstants.errorNetwork), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reverse geocodes one result for the given coordinates, keeps its address line, locality,
     * admin area, country and postal code, and then runs autoLocation. A null result switches to
     * the manual layout. An empty list makes get(0) throw, and that exception, like any geocoder
     * error, also ends in the manual layout through the catch.
     */
    public void updateLocationUI(double lat, double lng) {
        try {
            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(LocationActivity.this, Locale.getDefault());
            addresses = geocoder.getFromLocation(lat, lng, 1);

            if (addresses != null) {
                mAddress = addresses.get(0).getAddressLine(0);
                mCity = addresses.get(0).getLocality();
                mState = addresses.get(0).getAdminArea();
                mCountry = addresses.get(0).getCountryName();
                mPostalCode = addresses.get(0).getPostalCode();
                addresses.get(0).getFeatureName();
                autoLocation();
            } else {
                mAutoLocationLayout.setVisibility(View.GONE);
                mSelectLocationLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mAutoLocationLayout.setVisibility(View.GONE);
            mSelectLocationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selects the first spinner row whose field matches the geocoded value for the current
     * LocationType, ignoring case, then submits through checkLocation as if the user had pressed
     * submit. Country mode matches on the country name here, while checkLocation then reads that
     * row's country id. The "location" type has no branch, so it never matches and falls to the
     * manual layout. Nothing happens while the list is null or empty.
     */
    private void autoLocation() {
        boolean statusName = false;
        if (locationList != null && locationList.size() > 0) {
            for (int i = 0; i < locationList.size(); i++) {
                if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("country")) {
                    if (mCountry != null && mCountry.equalsIgnoreCase(locationList.get(i).getCountryName())) {
                        mLocationSpinner.setSelection(i);
                        statusName = true;
                        break;
                    }
                } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("state")) {
                    if (mState != null && mState.equalsIgnoreCase(locationList.get(i).getRegionName())) {
                        mLocationSpinner.setSelection(i);
                        statusName = true;
                        break;
                    }
                } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("city")) {
                    if (mCity != null && mCity.equalsIgnoreCase(locationList.get(i).getCity())) {
                        mLocationSpinner.setSelection(i);
                        statusName = true;
                        break;
                    }
                } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("zipcode")) {
                    if (mPostalCode != null && mPostalCode.equalsIgnoreCase(locationList.get(i).getZipCode())) {
                        mLocationSpinner.setSelection(i);
                        statusName = true;
                        break;
                    }
                }
            }
            // Without a match the manual layout shows so the user can choose a location.
            if (statusName) {
                checkLocation();
            } else {
                mAutoLocationLayout.setVisibility(View.GONE);
                mSelectLocationLayout.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Only the exact string "true" continues to loadApis. Any other response keeps the current
     * location and shows the cart clear error.
     */
    public void cartClearSuccess(String response) {
        iOSProgressHide();
        if (response.equals("true")) {
            loadApis();
        } else {
            Toast.makeText(LocationActivity.this, AppConstants.getTextString(LocationActivity.this,AppConstants.cartClearError), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the given error text as it is and stays on this screen.
     */
    public void cartClearFailure(String error) {
        iOSProgressHide();
        Toast.makeText(LocationActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every resume resets the panels from the launch intent's "flag" extra. With "splash" the
     * auto-location panel shows and, outside zip mode, fetchCurrentLocation is called. Otherwise
     * the manual panel shows. mSplash records which path ran, for use by locationSuccess.
     */
    @Override
    public void onResume() {
        super.onResume();

        // This check guards against both a missing extras bundle and a missing "flag" key before
        // comparing.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("flag") != null && getIntent().getExtras().getString("flag").equals("splash")) {
            mAutoLocationLayout.setVisibility(View.VISIBLE);
            mSelectLocationLayout.setVisibility(View.GONE);
            if(!SharedPreference.getInstance().getBoolean(this,"is_zipcode_location_edit")) {
                fetchCurrentLocation(LocationActivity.this);
            }
            mSplash = 1;
        } else {
            mAutoLocationLayout.setVisibility(View.GONE);
            mSelectLocationLayout.setVisibility(View.VISIBLE);
            mSplash = 0;
        }
    }

    /**
     * A single result replaces the list, so the spinner shows just that store with no placeholder
     * row. Otherwise a placeholder row with the select text in every field but the country id is
     * appended first, followed by all results. Example: three results give four rows, with the
     * placeholder at index 0.
     */
    public void locationSuccess(List<LocationModel> resultList) {
        iOSProgressHide();
        if (resultList.size() == 1) {
            locationList = resultList;
        } else {
            LocationModel lModel = new LocationModel();
            lModel.setCity(AppConstants.getTextString(LocationActivity.this,AppConstants.selectText));
            lModel.setCountryName(AppConstants.getTextString(LocationActivity.this,AppConstants.selectText));
            lModel.setRegionName(AppConstants.getTextString(LocationActivity.this,AppConstants.selectText));
            lModel.setZipCode(AppConstants.getTextString(LocationActivity.this,AppConstants.selectText));
            lModel.setLocation(AppConstants.getTextString(LocationActivity.this,AppConstants.selectText));
            locationList.add(lModel);
            locationList.addAll(resultList);
        }
        LocationDropDownAdapter adapter = new LocationDropDownAdapter(LocationActivity.this, R.layout.spinner_layout, locationList);
        mLocationSpinner.setAdapter(adapter);

        // Only outside the splash path is the previously saved location preselected. On the splash
        // path autoLocation does the choosing instead.
        if (mSplash == 0) {
            for (int i = 0; i < locationList.size(); i++) {
                String iStateName = "";
                if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("country")) {
                    iStateName = locationList.get(i).getCountryId();
                } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("state")) {
                    iStateName = locationList.get(i).getRegionName();
                } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("city")) {
                    iStateName = locationList.get(i).getCity();
                } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("location")) {
                    iStateName = locationList.get(i).getLocation();
                } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("zipcode")) {
                    iStateName = locationList.get(i).getZipCode();
                }

                // On a non-splash visit the saved "State" preselects the matching row. For
                // "country" the saved value is the country id, so the row's id is compared.
                if (SharedPreference.getInstance().getString(LocationActivity.this, "State").equalsIgnoreCase(iStateName)) {
                    mLocationSpinner.setSelection(i);
                    break;
                }
            }
        }
        // Auto selection runs only outside zip mode and only when the geocoded country and state
        // are both non-blank, which happens only after updateLocationUI has filled them. Otherwise
        // the manual layout shows.
        if (!SharedPreference.getInstance().getBoolean(this,"is_zipcode_location_edit") && mCountry != null && !mCountry.trim().toString().equals("") && mState != null && !mState.trim().toString().equals("")) {
            autoLocation();
        } else {
            mAutoLocationLayout.setVisibility(View.GONE);
            mSelectLocationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Still fills the spinner with one placeholder row so the screen stays usable, then shows the
     * error. Every field of that row but the country id holds the select text, so submitting it in
     * any other mode is rejected by checkLocation.
     */
    public void locationFailure(String error) {
        iOSProgressHide();
        LocationModel mModel = new LocationModel();
        mModel.setCity(AppConstants.getTextString(LocationActivity.this,AppConstants.selectText));
        mModel.setCountryName(AppConstants.getTextString(LocationActivity.this,AppConstants.selectText));
        mModel.setRegionName(AppConstants.getTextString(LocationActivity.this,AppConstants.selectText));
        mModel.setZipCode(AppConstants.getTextString(LocationActivity.this,AppConstants.selectText));
        mModel.setLocation(AppConstants.getTextString(LocationActivity.this,AppConstants.selectText));
        locationList.add(mModel);
        LocationDropDownAdapter adapter = new LocationDropDownAdapter(LocationActivity.this, R.layout.spinner_layout, locationList);
        mLocationSpinner.setAdapter(adapter);
        Toast.makeText(LocationActivity.this, error, Toast.LENGTH_SHORT).show();
    }


    /**
     * Runs the home setup in a fixed order: product widgets first, then the group seller list,
     * then best sellers, then currency. Each step's callback moves to the next one. Any exception
     * hides the progress indicator and shows an error.
     */
    public void homeSuccess(String responseList) {

        try {
            SharedPreference.getInstance().saveInt(LocationActivity.this, "first_load", 1);
            SharedPreference.getInstance().saveString(LocationActivity.this, "priceFormat", "2");
            // The response is parsed, re-serialized and saved as "homePageList", then parsed again
            // from that JSON. The stored text and the in-memory model therefore come from the same
            // string.
            HomePage homePage = MyApplication.getGsonInstance().fromJson(responseList, HomePage.class);

            String mliveVersionStr = MyApplication.getGsonInstance().toJson(homePage);

            SharedPreference.getInstance().saveString(this, "homePageList", mliveVersionStr);
            JSONObject pageJsonobj = new JSONObject(mliveVersionStr);
            JSONObject object = pageJsonobj.getJSONObject("result");
            // throws when the home page list is missing
            object.getJSONArray("home_page_list");
            homePage = MyApplication.getGsonInstance().fromJson(pageJsonobj.toString(), HomePage.class);
            homePageLists = homePage.getResult().getHomePageList();

            AppConstants.sharedPreferences(LocationActivity.this, homePage);
            AppConstants.storeIsoCode(LocationActivity.this, homePage);
            CustomBackground.getTheme(LocationActivity.this);
            // When the list is null, no request is made and no further step runs from here.
            if (homePageLists != null) {
                ArrayList<String> urlStrings = new ArrayList<>();
                for (int i = 0; i < homePageLists.size(); i++) {
                    // Slots 20 to 23 are read for product SKUs, and every non-null SKU is
                    // URL-encoded in UTF-8 and collected into one batch. Slots 30 and 31 only set
                    // flags for the later steps.
                    if (homePageLists.get(i).getSlotnumber() == 20 || homePageLists.get(i).getSlotnumber() == 21 || homePageLists.get(i).getSlotnumber() == 22 ||
                            homePageLists.get(i).getSlotnumber() == 23) {
                        List<ImageList> imagelist = new ArrayList<>();
                        imagelist = homePageLists.get(i).getImagelist();
                        for (int j = 0; j < imagelist.size(); j++) {
                            if (imagelist.get(j).getLink().getProduct().getSku() != null) {
                                urlStrings.add(URLEncoder.encode(imagelist.get(j).getLink().getProduct().getSku(), "UTF-8"));
                            }
                        }
                    } else if (homePageLists.get(i).getSlotnumber() == 30) {
                        mSellerGridWidget = true;
                    } else if (homePageLists.get(i).getSlotnumber() == 31) {
                        mBestSellerWidget = true;
                    }
                }
                // The first step that applies starts the chain: products, else the seller grid,
                // else best sellers when "is_best_sellers" is on, else homeProductSuccess.
                // Example: only slot 31 is present and "is_best_sellers" is off, so the chain goes
                // to homeProductSuccess and then to successData.
                if (urlStrings.size() != 0) {
                    productsController.getHomeProducts(urlStrings);
                } else if (mSellerGridWidget) {
                    productsController.getGroupSellerList();
                } else if (SharedPreference.getInstance().getBoolean(this, "is_best_sellers") && mBestSellerWidget) {
                    productsController.getBestSellerProductsList();
                } else {
                    homeProductSuccess();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            iOSProgressHide();
            Toast.makeText(LocationActivity.this, AppConstants.getTextString(LocationActivity.this,AppConstants.errorNetwork), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Next step after products: the seller list if slot 30 was present, else best sellers if both
     * the "is_best_sellers" preference and the slot 31 flag hold, else successData.
     */
    public void homeProductSuccess() {
        if (mSellerGridWidget) {
            productsController.getGroupSellerList();
        } else if (SharedPreference.getInstance().getBoolean(this, "is_best_sellers") && mBestSellerWidget) {
            productsController.getBestSellerProductsList();
        } else {
            successData();
        }
    }

    /**
     * Next step after the seller list. Unlike homeProductSuccess, it checks only the slot 31 flag
     * and not the "is_best_sellers" preference.
     */
    public void successSellerData() {
        if (mBestSellerWidget) {
            productsController.getBestSellerProductsList();
        } else {
            successData();
        }
    }

    /**
     * Multi-currency stores fetch the store currency first. Other stores go straight to
     * currencySuccess.
     */
    public void successData() {

        if (SharedPreference.getInstance().getBoolean(LocationActivity.this, "is_multi_currency")) {
            customerController.getStoreCurrency();
        } else {
            currencySuccess();
        }

    }

    /**
     * Final step of the chain. It hides progress and deletes cached product detail records, and
     * unless the cart is local it also deletes all quantity records. It then opens MainActivity
     * for guests and logged-in customers, and AccountActivity when "customer_token" is "empty".
     */
    public void currencySuccess() {
        iOSProgressHide();

        productdetailService.deleteServiceRecord();
        customProductdetailService.deleteCustomProductDetailsRecord();

        if (!SharedPreference.getInstance().getBoolean(LocationActivity.this, "is_local_cart")) {
            qtyService.deleteAllRecords();
        }

        if (SharedPreference.getInstance().getBoolean(LocationActivity.this, "is_guest_login")) {
            startActivity(new Intent(LocationActivity.this, MainActivity.class));
        } else if (SharedPreference.getInstance().getString(LocationActivity.this, "customer_token").equals("empty")) {
            startActivity(new Intent(LocationActivity.this, AccountActivity.class));
        } else {
            startActivity(new Intent(LocationActivity.this, MainActivity.class));
        }
        // finish removes this screen, so back from the next screen does not return here.
        finish();
    }

    /**
     * A product failure stops the chain: progress hides and the message shows, and nothing here
     * retries.
     */
    public void homeProductsFailure(String error) {
        iOSProgressHide();
        Toast.makeText(LocationActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * A home page failure stops the chain the same way, leaving the user on this screen.
     */
    public void homeFailure(String error) {
        iOSProgressHide();
        Toast.makeText(LocationActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop whenever the screen leaves the foreground. On the splash path,
        // onResume calls fetchCurrentLocation again.
        stopLocationUpdates();
    }

    /**
     * Compares the installed versionName with the given string by exact equality, so any
     * difference, older or newer, calls showAppUpdatedialog. A lookup error is printed and
     * otherwise ignored.
     */
    public void appUpdateSuccess(String result) {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String currentversion = pInfo.versionName;
            if (!currentversion.equals(result)) {
                showAppUpdatedialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back sends the user to the home screen in a new task instead of finishing this activity, so
     * the location screen stays in its task.
     */
    @Override
    public void onBackPressed() {
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(a);

    }
}
