package com.galvitor.eliteonestore.view;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.AreaListAdapter;
import com.galvitor.eliteonestore.adapters.CountryAdapter;
import com.galvitor.eliteonestore.adapters.StateAdapter;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.AddressDetails;
import com.galvitor.eliteonestore.model.AreaModel;
import com.galvitor.eliteonestore.model.CountryModel;
import com.galvitor.eliteonestore.model.RegionModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CommonValidation;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Address form used to add a customer address or to edit a saved one. An edit is recognised by the
 * "fromDefault" preference set to "fromDefaultEdit", with the address itself in the
 * "edit_address_details" preference (written by MyAddressAdapter). Extras may carry "isDefault"
 * and, when the screen is opened from LocationMapsActivity ("addressfrom" = "map"), the geocoded
 * address parts and coordinates. The country list comes back through countrySuccess or
 * countryFailure, and the save through successResponse or failureResponse.
 */
public class AddaddressActivity extends BaseActivity implements View.OnClickListener {

    private ScrollView mMainLayout;
    private EditText mFirstName, mLastName, mMobileNumber, mAddressType, mStreet, mCity, mPincode;
    private PlaceholderTextView mCountryLabel, mStateLabel, mAreaLabel, mDefaultLabel, mCurrentLocation;
    private Spinner mCountrySpinner, mStateSpinner, mAreaSpinner;
    private LinearLayout mStateLayout, mAreaLayout;
    private SwitchCompat mDefaultSwitch;
    private Button mSaveButton;
    private CheckoutController checkoutController;
    private CustomerController customerController;
    private List<CountryModel> mCountryList = new ArrayList<>();
    /**
     * Current choice of the spinners. Before the country list arrives they hold the values to
     * preselect: ids from an edited address, names from the map.
     */
    private String mCountryId = "", mCountryName = "", mRegionId = "", mRegionName = "", mRegionCode = "";
    private String mAreaId = "", mAreaName = "";
    /**
     * Coordinates as text, as AddressDetails keeps them; empty until the map, the edited address
     * or the current location gives them.
     */
    private String mLatitude = "", mLongitude = "";
    private String mAddressId = "";
    private boolean isEdit, isDefault, isAreaAddress, isMarketPlace;
    private JSONObject mEditAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        initToolBar();
        sendGoogleAnalytics("Add Address Screen");
        initNetworkError();
        mMainLayout = findViewById(R.id.main_layout);
        // These store flags decide which fields show and which values are sent. They are read once
        // per screen.
        isAreaAddress = SharedPreference.getInstance().getBoolean(this, "is_area_address");
        isMarketPlace = SharedPreference.getInstance().getBoolean(this, "is_market_place_store_list");
        readAddressValues();
        if (isEdit) {
            mToolbarTitle.setText(AppConstants.getTextString(this, AppConstants.editText) + " " + AppConstants.getTextString(this, AppConstants.addressText));
        } else {
            mToolbarTitle.setText(AppConstants.getTextString(this, AppConstants.addNewAddressText));
        }
        mToolbarTitle.setVisibility(View.VISIBLE);
        initializedLayout();
    }

    /**
     * Works out add or edit, the default flag and the values to prefill. Map extras win over the
     * edited address for the address parts and coordinates, since the user has just picked that
     * point; names, telephone and the address id stay those of the edited address.
     */
    private void readAddressValues() {
        Bundle bundle = getIntent().getExtras();
        String editDetails = SharedPreference.getInstance().getString(this, "edit_address_details");
        // getString never returns null here because a missing key reads "empty". Both preferences
        // must be set for an edit.
        isEdit = SharedPreference.getInstance().getString(this, "fromDefault").equals("fromDefaultEdit") && !editDetails.equals("empty");
        if (isEdit) {
            try {
                mEditAddress = new JSONObject(editDetails);
                // A missing or mistyped field stops reading at that point, and the fields after it
                // keep their empty defaults.
                mAddressId = mEditAddress.getString("idaddress");
                isDefault = mEditAddress.getBoolean("isDefault");
                mCountryId = mEditAddress.getString("country");
                mRegionName = mEditAddress.getString("state");
                // MyAddressAdapter sends "0" for an address without area and 0.0 for missing
                // coordinates.
                mAreaId = mEditAddress.getString("areaId").equals("0") ? "" : mEditAddress.getString("areaId");
                // Coordinates are kept only when both are non-zero.
                if (mEditAddress.getDouble("latitude") != 0 && mEditAddress.getDouble("longitude") != 0) {
                    mLatitude = "" + mEditAddress.getDouble("latitude");
                    mLongitude = "" + mEditAddress.getDouble("longitude");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The first address is always the default one: MyAddress and MyCartActivity say so by
            // the extra, or by the preference on the marketplace path through the map.
            isDefault = (bundle != null && bundle.getBoolean("isDefault")) || SharedPreference.getInstance().getBoolean(this, "isDefault");
        }
        if (bundle != null && "map".equals(bundle.getString("addressfrom"))) {
            // Ids are cleared so the spinners match the map's country and area by name.
            mCountryId = "";
            mCountryName = bundle.getString("country");
            mRegionName = bundle.getString("state");
            mAreaId = "";
            mAreaName = bundle.getString("area");
            mLatitude = "" + bundle.getDouble("latitude");
            mLongitude = "" + bundle.getDouble("longitude");
        }
    }

    private void initializedLayout() {
        if (InternetCheck.isInternetOn(this)) {
            // Hidden again by countrySuccess or countryFailure.
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            checkoutController = new CheckoutController(this);
            customerController = new CustomerController(this);
            mFirstName = findViewById(R.id.first_name);
            mLastName = findViewById(R.id.last_name);
            mMobileNumber = findViewById(R.id.mobile_number);
            mAddressType = findViewById(R.id.address_type);
            mStreet = findViewById(R.id.street);
            mCity = findViewById(R.id.city);
            mPincode = findViewById(R.id.pincode);
            mCountryLabel = findViewById(R.id.new_address_country);
            mStateLabel = findViewById(R.id.new_address_state);
            mAreaLabel = findViewById(R.id.new_address_area);
            mDefaultLabel = findViewById(R.id.default_label);
            mCurrentLocation = findViewById(R.id.current_location);
            mCountrySpinner = findViewById(R.id.country_spinner);
            mStateSpinner = findViewById(R.id.state_spinner);
            mAreaSpinner = findViewById(R.id.area_spinner);
            mStateLayout = findViewById(R.id.state_layout);
            mAreaLayout = findViewById(R.id.area_layout);
            mDefaultSwitch = findViewById(R.id.default_switch);
            mSaveButton = findViewById(R.id.save_address);
            mSaveButton.setOnClickListener(this);
            mCurrentLocation.setOnClickListener(this);
            setVariableProperties();
            // Fields are filled before the countries are requested, so the spinners can preselect
            // from the values read.
            setAddressValues();
            checkoutController.getCountries();
        } else {
            iOSProgressHide();
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // The retry runs this method again, finding the views and requesting the countries
            // anew.
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initializedLayout();
                }
            });
        }
    }

    private void setVariableProperties() {
        CustomBackground.setEditTextProperties(mFirstName, AppConstants.getTextString(this, AppConstants.firstnameText), robotoRegular);
        CustomBackground.setEditTextProperties(mLastName, AppConstants.getTextString(this, AppConstants.lastnameText), robotoRegular);
        CustomBackground.setEditTextProperties(mMobileNumber, AppConstants.getTextString(this, AppConstants.mobileNumberText), robotoRegular);
        CustomBackground.setEditTextProperties(mAddressType, AppConstants.getTextString(this, AppConstants.selectAddressType), robotoRegular);
        CustomBackground.setEditTextProperties(mStreet, AppConstants.getTextString(this, AppConstants.newAddressStreetText), robotoRegular);
        CustomBackground.setEditTextProperties(mCity, AppConstants.getTextString(this, AppConstants.newAddressCityText), robotoRegular);
        CustomBackground.setEditTextProperties(mPincode, AppConstants.getTextString(this, AppConstants.newAddressPincodetext), robotoRegular);
        CustomBackground.setTextPropertyWithColor(mCountryLabel, AppConstants.getTextString(this, AppConstants.newAddressCountryText), robotoLight, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mStateLabel, AppConstants.getTextString(this, AppConstants.newAddressStateText), robotoLight, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mAreaLabel, AppConstants.getTextString(this, AppConstants.pleaseSelectText), robotoLight, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mDefaultLabel, AppConstants.getTextString(this, AppConstants.defaultText), robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mCurrentLocation, AppConstants.getTextString(this, AppConstants.currentLocation), robotoMedium, CustomBackground.mThemeColor1);
        CustomBackground.setActiveButtonBackground(mSaveButton, AppConstants.getTextString(this, AppConstants.saveChangesText), robotoRegular);
        CustomBackground.setSpinnerProperties(mCountrySpinner);
        CustomBackground.setSpinnerProperties(mStateSpinner);
        CustomBackground.setSpinnerProperties(mAreaSpinner);
        // Area addresses send the area name as postcode, so the zip code field is replaced by the
        // area picker. Marketplace addresses also carry a type and coordinates.
        mPincode.setVisibility(isAreaAddress ? View.GONE : View.VISIBLE);
        mAddressType.setVisibility(isMarketPlace ? View.VISIBLE : View.GONE);
        mCurrentLocation.setVisibility(isMarketPlace ? View.VISIBLE : View.GONE);
        // The default address cannot be unset here: a first address, or the address that is
        // already the default, keeps the switch on.
        mDefaultSwitch.setChecked(isDefault);
        mDefaultSwitch.setEnabled(!isDefault);
        CustomBackground.setSwitchCompatProperties(mDefaultSwitch, isDefault);
    }

    private void setAddressValues() {
        Bundle bundle = getIntent().getExtras();
        if (isEdit && mEditAddress != null) {
            try {
                mFirstName.setText(mEditAddress.getString("fname"));
                mLastName.setText(mEditAddress.getString("lname"));
                mMobileNumber.setText(mEditAddress.getString("telephone"));
                mStreet.setText(mEditAddress.getString("street"));
                mCity.setText(mEditAddress.getString("city"));
                mPincode.setText(mEditAddress.getString("postcode"));
                mAddressType.setText(mEditAddress.getString("user_address_type"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Map values overwrite the edited address's street, city and zip code. These extras must
        // contain "street", since its length is read.
        if (bundle != null && "map".equals(bundle.getString("addressfrom"))) {
            // The street falls back to the full address line when stripping left nothing.
            mStreet.setText(bundle.getString("street").length() > 0 ? bundle.getString("street") : bundle.getString("locality"));
            mCity.setText(bundle.getString("city"));
            mPincode.setText(bundle.getString("zipcode"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_address:
                saveAddress();
                break;
            case R.id.current_location:
                // The location comes back through BaseActivity.updateLocation to updateLocationUI.
                fetchCurrentLocation(AddaddressActivity.this);
                break;
        }
    }

    private void saveAddress() {
        AddressDetails addressDetails = new AddressDetails();
        addressDetails.setmFname(mFirstName.getText().toString().trim());
        addressDetails.setmLname(mLastName.getText().toString().trim());
        addressDetails.setmMobileNumber(mMobileNumber.getText().toString().trim());
        addressDetails.setmStreet(mStreet.getText().toString().trim());
        addressDetails.setmCity(mCity.getText().toString().trim());
        // The zip code field is hidden for area addresses and may still hold text, but that text
        // is not sent.
        addressDetails.setmPinCode(isAreaAddress ? "" : mPincode.getText().toString().trim());
        addressDetails.setmCountryId(mCountryId);
        addressDetails.setmCountryName(mCountryName);
        addressDetails.setmRegionId(mRegionId);
        addressDetails.setmRegionName(mRegionName);
        addressDetails.setmRegionCode(mRegionCode);
        // Area values are sent only for area addresses.
        addressDetails.setmAreaId(isAreaAddress ? mAreaId : "");
        addressDetails.setmAreaName(isAreaAddress ? mAreaName : "");
        addressDetails.setmLatitude(mLatitude);
        addressDetails.setmLongitude(mLongitude);
        addressDetails.setmAddressType(mAddressType.getText().toString().trim());
        // The validation shows its own message when a field is wrong.
        if (new CommonValidation(this).addressValidation(this, addressDetails, false)) {
            iOSProgressShow();
            if (isEdit) {
                eventGoogleAnalytics("Address", "Address updated");
                // The region id is a number once validated; the controller builds the body from
                // addressDetails and does not use the two ids, so the country id is passed as 0.
                customerController.addressUpdate(addressDetails, mAddressId, Integer.parseInt(mRegionId), 0, mDefaultSwitch.isChecked());
            } else {
                eventGoogleAnalytics("Address", "Address added");
                // The controller answers through successResponse or failureResponse.
                checkoutController.addAddressCall(addressDetails, mDefaultSwitch.isChecked());
            }
        }
    }

    /**
     * Country list callback. The first entry is the "select country" placeholder with an empty
     * id.
     */
    public void countrySuccess(List<CountryModel> countryList) {
        // Replaces any earlier list; countrySpinner rebuilds the adapter and the preselection.
        mCountryList = countryList;
        countrySpinner();
        iOSProgressHide();
    }

    public void countryFailure(String message) {
        // The spinner still gets the placeholder entry, so it is never empty.
        mCountryList = new ArrayList<>();
        CountryModel countryModel = new CountryModel();
        countryModel.setFullNameLocale(AppConstants.getTextString(this, AppConstants.setCountryText));
        countryModel.setId("");
        mCountryList.add(countryModel);
        countrySpinner();
        iOSProgressHide();
        snackBar(message);
    }

    private void countrySpinner() {
        CountryAdapter countryAdapter = new CountryAdapter(this, R.layout.spinner_layout, mCountryList);
        mCountrySpinner.setAdapter(countryAdapter);
        // The saved country is matched by id, a country from the map or the geocoder by its name.
        for (int i = 0; i < mCountryList.size(); i++) {
            // A known id wins. Otherwise the name is compared, ignoring case, with both the
            // localized and the English name, so a geocoder's English name still finds a localized
            // entry.
            if ((mCountryId.length() > 0 && mCountryList.get(i).getId().equals(mCountryId))
                    || (mCountryId.length() == 0 && mCountryName != null && mCountryName.length() > 0
                    && (mCountryName.equalsIgnoreCase(mCountryList.get(i).getFullNameLocale())
                    || mCountryName.equalsIgnoreCase(mCountryList.get(i).getFullNameEnglish())))) {
                // Without a match, the placeholder at index 0 stays selected.
                mCountrySpinner.setSelection(i);
                break;
            }
        }
        // The Spinner reports its selection once after layout, so the state list is built for the
        // preselected country too.
        mCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, including the automatic one after layout, overwrites the id and
                // name with the list's values.
                mCountryId = mCountryList.get(position).getId();
                mCountryName = mCountryList.get(position).getFullNameLocale();
                List<RegionModel> regionModels = new ArrayList<>();
                if (mCountryList.get(position).getAvailableRegions() != null) {
                    regionModels.addAll(mCountryList.get(position).getAvailableRegions());
                }
                Collections.sort(regionModels, new Comparator<RegionModel>() {
                    @Override
                    public int compare(RegionModel r1, RegionModel r2) {
                        // String.compareTo is case-sensitive, so names starting with a lowercase
                        // letter sort after all capitalised ones.
                        return r1.getName().compareTo(r2.getName());
                    }
                });
                // The "select state" placeholder with empty id and code is always first.
                RegionModel regionModel = new RegionModel();
                regionModel.setName(AppConstants.getTextString(AddaddressActivity.this, AppConstants.selectStateText));
                regionModel.setId("");
                regionModel.setCode("");
                List<RegionModel> regionList = new ArrayList<>();
                regionList.add(regionModel);
                regionList.addAll(regionModels);
                regionSpinner(regionList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void regionSpinner(final List<RegionModel> regionList) {
        mStateLayout.setVisibility(View.VISIBLE);
        StateAdapter stateAdapter = new StateAdapter(this, R.layout.spinner_layout, regionList);
        mStateSpinner.setAdapter(stateAdapter);
        // The region is matched by name: saved addresses and the map both give the name.
        if (mRegionName != null && mRegionName.length() > 0) {
            for (int i = 0; i < regionList.size(); i++) {
                if (regionList.get(i).getName().equalsIgnoreCase(mRegionName)) {
                    mStateSpinner.setSelection(i);
                    break;
                }
            }
        }
        mStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking the placeholder leaves the region id and code empty.
                mRegionName = regionList.get(position).getName();
                mRegionCode = regionList.get(position).getCode();
                mRegionId = regionList.get(position).getId();
                // Only area addresses get an area picker, and its list is rebuilt for each state
                // choice.
                if (isAreaAddress) {
                    AreaModel areaModel = new AreaModel();
                    areaModel.setArea_id("");
                    areaModel.setArea_name(AppConstants.getTextString(AddaddressActivity.this, AppConstants.selectText));
                    // The placeholder has an empty id and the chosen state's code.
                    areaModel.setRegion_code(mRegionCode);
                    List<AreaModel> areaList = new ArrayList<>();
                    areaList.add(areaModel);
                    if (regionList.get(position).getAreaList() != null) {
                        areaList.addAll(regionList.get(position).getAreaList());
                    }
                    areaSpinner(areaList);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void areaSpinner(final List<AreaModel> areaList) {
        mAreaLayout.setVisibility(View.VISIBLE);
        AreaListAdapter areaListAdapter = new AreaListAdapter(this, R.layout.spinner_layout, areaList);
        mAreaSpinner.setAdapter(areaListAdapter);
        // A saved area is matched by id, an area from the map by its name.
        for (int i = 1; i < areaList.size(); i++) {
            if ((mAreaId.length() > 0 && areaList.get(i).getArea_id().equals(mAreaId))
                    || (mAreaId.length() == 0 && mAreaName != null && areaList.get(i).getArea_name().equalsIgnoreCase(mAreaName))) {
                mAreaSpinner.setSelection(i);
                break;
            }
        }
        mAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder leaves the area id empty.
                mAreaId = areaList.get(position).getArea_id();
                mAreaName = areaList.get(position).getArea_name();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Called by BaseActivity.updateLocation after fetchCurrentLocation. The coordinates are kept
     * for the address, and the address found there fills the street, city, zip code and the
     * country, state and area choices.
     */
    public void updateLocationUI(double latitude, double longitude) {
        // Coordinates are stored before the lookup, so they are kept even when no address is found
        // or the geocoder throws.
        mLatitude = "" + latitude;
        mLongitude = "" + longitude;
        Geocoder geocoder = new Geocoder(this);
        try {
            // Asks for at most one result; an empty list leaves the form as it is.
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                // Falls back to the first address line when no street name is known.
                mStreet.setText(address.getThoroughfare() != null ? address.getThoroughfare() : address.getAddressLine(0));
                if (address.getLocality() != null) {
                    mCity.setText(address.getLocality());
                }
                if (address.getPostalCode() != null) {
                    mPincode.setText(address.getPostalCode());
                }
                if (address.getCountryName() != null) {
                    // Clearing the id makes countrySpinner match the geocoded country by name.
                    mCountryId = "";
                    mCountryName = address.getCountryName();
                }
                if (address.getAdminArea() != null) {
                    mRegionName = address.getAdminArea();
                }
                if (address.getSubLocality() != null) {
                    // The same applies to the area, which areaSpinner then matches by name.
                    mAreaId = "";
                    mAreaName = address.getSubLocality();
                }
                // Rebuilding the spinners selects the country, state and area found.
                if (mCountryList.size() > 0) {
                    countrySpinner();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Address saved. The default-address flag and the edited address are forgotten, and the
     * screen closes; the screen below (MyAddress, ChangeAddress or the cart) reloads its list on
     * restart.
     */
    public void successResponse() {
        iOSProgressHide();
        // Cleared so a later add screen is not forced to make a default address by this flag.
        SharedPreference.getInstance().saveBoolean(this, "isDefault", false);
        AppConstants.clearAddressData(this);
        Toast.makeText(this, AppConstants.getTextString(this, AppConstants.updateSuccessText), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The form stays filled so the user can try again.
     */
    public void failureResponse(String message) {
        iOSProgressHide();
        snackBar(message);
    }
}
