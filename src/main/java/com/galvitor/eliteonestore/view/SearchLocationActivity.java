/*
 * Lets the user choose a delivery location by typing a search, picking a saved address or asking
 * for the current position. Each text change restarts a 1.5 second CountDownTimer, and only when
 * that timer finishes is the encoded query sent to CheckoutController. Results come back through
 * locationSuccess or locationFailure and replace the RecyclerView adapter. An empty query clears
 * the results and falls back to saved addresses, which are requested only when screen_from is home
 * and a customer token exists. Coordinates are passed on to LocationMapsActivity, and the screen
 * finishes itself on pause.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.SavedAddressListAdapter;
import com.galvitor.eliteonestore.adapters.SearchLocationAdapter;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.model.SearchLocationModel;
import com.galvitor.eliteonestore.model.customerModel.MyAddressList;
import com.galvitor.eliteonestore.model.customerModel.MyAddresses;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mBackImg,mCancelImg,mGoogleLogoImg;
    private EditText mSearchEdit;
    private RecyclerView mLocationListView;
    /**
     * Pending debounce timer; a non-empty keystroke cancels it and sets it to null before
     * startsearch creates the next one.
     */
    private CountDownTimer waitTimer;
    private PlaceholderTextView mCurrentLocationText,mSavedAddressLabel;
    private CheckoutController mCheckoutController;
    private ProductsController mProductController;
    private CustomerController mCustomerController;
    /**
     * Starts as an empty list rather than null, so loadAddressList can run before any addresses
     * arrive; success later replaces it.
     */
    private List<MyAddresses> mMyAddressList = new ArrayList<>();
    private SavedAddressListAdapter mSavedAddressListAdapter;
    private List<SearchLocationModel> mLocationList;
    private LinearLayout mMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);

        initNetworkError();
        // Bound here rather than in initializedLayout, because both branches of that method toggle
        // its visibility, including on retry.
        mMainLayout = findViewById(R.id.main_layout);

        initializedLayout();
    }

    public void initializedLayout() {
        if(InternetCheck.isInternetOn(this)) {
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            mCheckoutController = new CheckoutController(this);
            mProductController = new ProductsController(this);
            mCustomerController = new CustomerController(this);
            mBackImg = findViewById(R.id.back);
            mCancelImg = findViewById(R.id.cancel);
            mSearchEdit = findViewById(R.id.search_location);
            mLocationListView = findViewById(R.id.location_list);
            mCurrentLocationText = findViewById(R.id.current_location);
            mSavedAddressLabel = findViewById(R.id.saved_address_label);
            mGoogleLogoImg = findViewById(R.id.google_logo);

            mSearchEdit.setTypeface(robotoMedium);

            mSearchEdit.setTextColor(Color.parseColor(CustomBackground.mDarkGray));
            mSearchEdit.setHintTextColor(Color.parseColor(CustomBackground.mLGrayColor));

            mCurrentLocationText.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mThemeColor1)));
            CustomBackground.setTextPropertyWithColor(mCurrentLocationText, AppConstants.getTextString(this,
                    AppConstants.currentLocation), robotoMedium, CustomBackground.mThemeColor1);

            CustomBackground.setTextPropertyWithColor(mSavedAddressLabel, AppConstants.getTextString(this,
                    AppConstants.savedAddressText), robotoBold, CustomBackground.mBlackColor);

            mLocationListView.setLayoutManager(new LinearLayoutManager(this));

            // Saved addresses are fetched only when screen_from is home and customer_token is not
            // the string empty; otherwise the logo is shown and the saved-address label is hidden.
            if(SharedPreference.getInstance().getString(this,"screen_from").equalsIgnoreCase("home")
                    && !SharedPreference.getInstance().getString(this,"customer_token").equals("empty")) {
                iOSProgressShow();
                mCustomerController.getCustomerAddress();
            } else {
                mGoogleLogoImg.setVisibility(View.VISIBLE);
                mSavedAddressLabel.setVisibility(View.GONE);
            }

            mBackImg.setOnClickListener(this);
            mCancelImg.setOnClickListener(this);
            mCurrentLocationText.setOnClickListener(this);

            mSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    Log.e("search", "string " + editable.toString().trim());
                    // Input is trimmed first, so only spaces count as empty. A non-empty change
                    // cancels the pending timer, so typing cafe quickly sends one request for cafe
                    // after a 1.5 second pause instead of one request per letter.
                    if (editable.toString().trim().length() > 0) {
                        if (waitTimer != null) {
                            waitTimer.cancel();
                            waitTimer = null;
                        }

                        mCancelImg.setVisibility(View.VISIBLE);
                        startsearch(editable.toString().trim());
                    }
                    else
                    {
                        // Clearing the field hides the cancel icon and takes the empty-search
                        // path, which after the delay clears the results and shows saved
                        // addresses.
                        mCancelImg.setVisibility(View.GONE);
                        startsearch("");
                    }
                }
            });
        } else {
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initializedLayout();
                }
            });
            iOSProgressHide();
        }
    }

    public void startsearch(final String mSearchStr) {
        // Only onFinish does work: it runs 1500 ms after start, and the 1000 ms interval only
        // drives the empty onTick.
        waitTimer = new CountDownTimer(1500, 1000) {
            public void onFinish() {
                if (mSearchStr.trim().length() > 0) {
                    try {
                        iOSProgressShow();
                        // The query is URL-encoded as UTF-8, so new york is sent as new+york; the
                        // broad catch also covers the checked UnsupportedEncodingException.
                        mCheckoutController.fetchLocationData(URLEncoder.encode(mSearchStr, "utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    noData();
                }
            }

            public void onTick(long millisUntilFinished) {

            }
        };
        waitTimer.start();
    }

    /**
     * Installs an adapter over an empty list so old results disappear, then lets loadAddressList
     * put saved addresses back if there are any.
     */
    private void noData() {
        mLocationList = new ArrayList<>();

        SearchLocationAdapter mSearchLocationAdapter = new SearchLocationAdapter(this, mLocationList);
        mLocationListView.setAdapter(mSearchLocationAdapter);

        loadAddressList();
    }

    /**
     * Shows the spinner and asks ProductsController for the grouped seller list.
     */
    public void loadSellers() {
        iOSProgressShow();
        mProductController.getGroupSellerList();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Setting the text to empty also fires the text watcher, which schedules another
            // empty-search pass after this immediate one.
            case R.id.cancel:
                mSearchEdit.setText("");
                mCancelImg.setVisibility(View.GONE);
                noData();
                break;
            case R.id.current_location:
                fetchCurrentLocation(this);
                break;
        }
    }

    /**
     * Shows the spinner and asks CheckoutController to turn a text address into coordinates.
     */
    public void getLatLng(String address) {
        iOSProgressShow();
        mCheckoutController.fetchLatAndLng(address);
    }

    public void locationSuccess(List<SearchLocationModel> locationList) {
        iOSProgressHide();

        mLocationList = new ArrayList<>();
        mLocationList = locationList;

        mSavedAddressLabel.setVisibility(View.GONE);
        mGoogleLogoImg.setVisibility(View.VISIBLE);

        // An empty result still installs an empty adapter, so the old rows disappear, and a toast
        // says that nothing matched.
        if(mLocationList.size() == 0)
        {
            Toast.makeText(this, AppConstants.getTextString(this, AppConstants.noLocations),Toast.LENGTH_SHORT).show();
        }

        SearchLocationAdapter mSearchLocationAdapter = new SearchLocationAdapter(this, mLocationList);
        mLocationListView.setAdapter(mSearchLocationAdapter);
    }

    /**
     * Forwards only the coordinates to updateLocationUI, which opens the map.
     */
    public void latlngSuccess(double lat,double lng,String address) {
        iOSProgressHide();
        updateLocationUI(lat,lng);
    }

    public void locationFailure(String message) {
        iOSProgressHide();

        // The stored store location is reset before saved addresses are shown again: latitude and
        // longitude become 0, and the address and label become empty strings.
        SharedPreference.getInstance().saveString(this, "store_latitude", "0");
        SharedPreference.getInstance().saveString(this, "store_longitude", "0");
        SharedPreference.getInstance().saveString(this, "store_address", "");
        SharedPreference.getInstance().saveString(this, "store_label", "");

        Toast.makeText(this, message,Toast.LENGTH_SHORT).show();
        noData();
    }

    /**
     * Opens MainActivity and closes this screen, so going back does not return to the search.
     */
    public void successData() {
        iOSProgressHide();
        Intent i = new Intent(SearchLocationActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * The coordinates go to the map screen as latitude and longitude double extras, and this
     * screen closes so the map replaces it.
     */
    public void updateLocationUI(double lat, double lng) {
        Intent i = new Intent(SearchLocationActivity.this, LocationMapsActivity.class);
        i.putExtra("latitude", lat);
        i.putExtra("longitude", lng);
        startActivity(i);
        finish();
    }

    public void failure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    public void success(MyAddressList myAddressList) {
        iOSProgressHide();
        mMyAddressList = new ArrayList<>();

        mMyAddressList = myAddressList.getAddresses();

        loadAddressList();
    }

    /**
     * The label is hidden first and shown again only when the list is non-empty; with no
     * addresses, the current adapter and the logo stay as they are.
     */
    private void loadAddressList() {
        mSavedAddressLabel.setVisibility(View.GONE);
        if(mMyAddressList!= null && mMyAddressList.size() > 0) {
            mSavedAddressLabel.setVisibility(View.VISIBLE);
            mGoogleLogoImg.setVisibility(View.GONE);

            mSavedAddressListAdapter = new SavedAddressListAdapter(this,mMyAddressList);
            mLocationListView.setAdapter(mSavedAddressListAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Leaving the foreground stops location updates and closes the screen, so coming back to
     * search always starts a new instance with fresh state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
        finish();
    }
}
