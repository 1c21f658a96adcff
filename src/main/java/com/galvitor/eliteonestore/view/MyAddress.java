/*
 * Lists the customer's saved addresses. onCreate clears the stored address data and calls
 * initializedLayout, which checks connectivity, shows the progress spinner and asks
 * CustomerController for the address list. The public success, failure and deletesuccess methods
 * handle the results and hide the spinner. Adding an address opens either the map-based location
 * flow or AddaddressActivity, and addressSize decides whether the new address is flagged as
 * default. refreshActivity reloads everything by restarting the activity.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.MyAddressAdapter;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.customerModel.MyAddressList;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;

import org.json.JSONObject;

public class MyAddress extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mMainLayout, mAddAddressLayout;
    private RecyclerView mAdditionalAddressView;
    private PlaceholderTextView mAddAddressLabel;
    private CustomerController customerController;
    private MyAddressAdapter myAddressAdapter;
    /**
     * Holds the count from the most recent success. It stays 0 until a list loads, so an add tap
     * before then flags the new address as default.
     */
    private int addressSize = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        initToolBar();
        sendGoogleAnalytics("Customer Addresses Screen");
        initNetworkError();
        mToolbarTitle.setText(AppConstants.getTextString(MyAddress.this, AppConstants.addressInfoText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mMainLayout = findViewById(R.id.main_layout);
        AppConstants.clearAddressData(MyAddress.this);
        initializedLayout();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen, for example after adding an address, restarts the activity so
        // the list is fetched again.
        refreshActivity();
    }

    private void initializedLayout() {
        // When offline, the content is hidden and the network layout's retry button runs this
        // method again. The address views are only looked up on the online branch.
        if (InternetCheck.isInternetOn(MyAddress.this)){
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            customerController = new CustomerController(MyAddress.this);
            mAddAddressLayout = findViewById(R.id.add_new_address_layout);
            mAddAddressLabel = findViewById(R.id.add_new_address_label);
            mAdditionalAddressView = findViewById(R.id.address_list);
            mAddAddressLayout.setOnClickListener(this);
            customerController.getCustomerAddress();
            mAddAddressLabel.setText(AppConstants.getTextString(MyAddress.this, AppConstants.addNewAddressText));
            mAddAddressLabel.setTypeface(robotoRegular);
        }else {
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
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_new_address_layout:
                eventGoogleAnalytics("Address", "New Address");
                // Marketplace stores pick the new address from the current location; other stores
                // go straight to the address form.
                if(SharedPreference.getInstance().getBoolean(this, "is_market_place_store_list")){
                    fetchCurrentLocation(MyAddress.this);
                }else{
                    Intent myAddress = new Intent(MyAddress.this, AddaddressActivity.class);
                    myAddress.putExtra("fromDefault", "fromDefault");
                    // With no saved addresses, for example addressSize 0, the first address is
                    // marked default through the "isDefault" extra.
                    if (addressSize == 0) {
                        myAddress.putExtra("isDefault",true);
                    }
                    startActivity(myAddress);
                }
                break;
        }
    }
    public void changeDefaultAddress(JSONObject jsonObject) {
        // Hands the chosen address JSON to the controller, which performs the server update.
        customerController.setDefaultAddress(jsonObject);
    }
    public void refreshActivity() {
        // Finishing and then starting the same intent replaces this instance, which runs onCreate
        // and fetches a fresh list.
        finish();
        startActivity(getIntent());
    }
    public void failure(String failureStatus) {
        iOSProgressHide();
        snackBar(failureStatus);
    }
    public void deletesuccess(String successMsg) {
        iOSProgressHide();
        snackBar(successMsg);
        // After a delete the activity restarts so the removed address disappears from the list.
        refreshActivity();
    }
    public void success(MyAddressList addressList) {
        addressSize = addressList.getAddresses().size();
        mAdditionalAddressView.setLayoutManager(new LinearLayoutManager(this));
        if (addressList.getAddresses().size() != 0) {
            // The default shipping id comes as a string and is parsed for the adapter, so "15"
            // becomes 15. When it is null, 0 is passed instead.
            if(addressList.getDefaultShipping()!=null) {
                Log.e("default "," shipping "+addressList.getDefaultShipping());
                myAddressAdapter = new MyAddressAdapter(MyAddress.this, addressList.getAddresses(), Integer.parseInt(addressList.getDefaultShipping()),addressList.getStoreId(),addressList.getWebsiteId());
            }else{
                myAddressAdapter = new MyAddressAdapter(MyAddress.this, addressList.getAddresses(),0,addressList.getStoreId(),addressList.getWebsiteId());
            }
            mAdditionalAddressView.setAdapter(myAddressAdapter);
        } else {
            // With an empty list no adapter is set and only a snackbar tells the user.
            snackBar(AppConstants.getTextString(MyAddress.this, AppConstants.noAddressText));
        }
        iOSProgressHide();
    }
    public void updateLocationUI(double lat, double lng) {
        // This flow hands its flags to the next screens through shared preferences, while the form
        // path uses intent extras. Only the coordinates travel as extras here.
        SharedPreference.getInstance().saveString(this, "screen_from","newaddress");
        SharedPreference.getInstance().saveString(this, "fromDefault","fromDefault");
        if (addressSize == 0){
            // Matches the default rule of the form path: the first address is flagged default.
            SharedPreference.getInstance().saveBoolean(this, "isDefault",true);
        }
        Intent locationIntent = new Intent(MyAddress.this, LocationMapsActivity.class);
        locationIntent.putExtra("latitude",lat);
        locationIntent.putExtra("longitude",lng);
        startActivity(locationIntent);
    }
    @Override
    public void onBackPressed() {
        // Back opens MainActivity instead of finishing, so this activity is not closed by the back
        // press.
        startActivity(new Intent(MyAddress.this, MainActivity.class));
    }
}
