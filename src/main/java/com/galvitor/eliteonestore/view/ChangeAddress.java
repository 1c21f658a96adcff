/*
 * Lets the user pick one of their saved addresses for checkout, or start adding a new one.
 * onCreate keeps the intent extras, and initializedLayout checks connectivity before it wires the
 * views and requests the customer's addresses. The address list arrives in success, which builds
 * the adapter. Pressing the select button reads the adapter's public selection fields. It writes
 * the chosen address as JSON into SharedPreference keys, chosen by the single-page-checkout flag
 * and the "addressSelect" extra, and then successResponse opens the matching checkout screen and
 * closes this one. The "screen_from" preference, set when adding a new address, later changes what
 * the back button does.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.ChangeAddressAdapter;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.customerModel.MyAddressList;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;

public class ChangeAddress extends BaseActivity implements View.OnClickListener {

    private Bundle mBundle;
    /**
     * Starts as an empty string so the equals checks in onClick have a value to test when the
     * activity was started without extras.
     */
    private String mIntentValue = "";
    private RecyclerView mAddresslist;
    private CheckoutController checkoutController;
    private PlaceholderTextView mNewAddressLable, mSelectAddressLable;
    private PlaceholderTextView mSelectAddress;
    private LinearLayoutManager mLinearLayoutManager;
    private ChangeAddressAdapter changeAddressAdapter;
    private CustomerController customerController;
    private RelativeLayout mMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeaddress);
        initToolBar();
        sendGoogleAnalytics("Change Address Screen");
        initNetworkError();
        mToolbarTitle.setText(AppConstants.getTextString(this, AppConstants.changeAddressText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mMainLayout = findViewById(R.id.main_layout);
        // May be null when no extras were passed; initializedLayout checks for this before it
        // reads "addressSelect".
        mBundle = getIntent().getExtras();
        initializedLayout();
    }

    private void initializedLayout() {
        if (InternetCheck.isInternetOn(this)) {
            // The spinner stays up until the address request ends in success or failure.
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            if (mBundle != null) {
                // "shipping" or "billing" picks which preference keys onClick writes; any other
                // value takes the path that writes billing and, if not pickup, shipping.
                mIntentValue = mBundle.getString("addressSelect");
            }
            checkoutController = new CheckoutController(this);
            customerController = new CustomerController(this);
            mAddresslist = findViewById(R.id.change_recycler_view);
            mNewAddressLable = findViewById(R.id.change_address);
            mSelectAddressLable = findViewById(R.id.change_select);
            mSelectAddress = findViewById(R.id.proceedTopayment);
            mLinearLayoutManager = new LinearLayoutManager(this);
            mAddresslist.setLayoutManager(mLinearLayoutManager);
            mAddresslist.setHasFixedSize(true);

            mNewAddressLable.setOnClickListener(this);
            mSelectAddress.setOnClickListener(this);
            // The request is started before the labels are styled; its result later builds the
            // adapter in success.
            customerController.getCustomerAddress();
            CustomBackground.setTextBackground(mSelectAddress, AppConstants.getTextString(this, AppConstants.changeAddressSelectText), robotoMedium);
            CustomBackground.setTextProperties(mSelectAddressLable, AppConstants.getTextString(this, AppConstants.changeAddressSelectText), robotoMedium);

            String addressText = "+ " + AppConstants.getTextString(this, AppConstants.addNewAddressText);
            CustomBackground.setTextPropertyWithColor(mNewAddressLable, addressText, robotoBold, CustomBackground.mThemeColor1);
        } else {
            iOSProgressHide();
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.VISIBLE);

            // Retrying runs the whole method again, so the views are looked up again and new
            // controllers are created on each successful retry.
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iOSProgressShow();
                    initializedLayout();
                }
            });
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes this instance and relaunches it with the same intent, so coming back from another
        // screen reloads the address list from scratch.
        finish();
        startActivity(getIntent());
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.change_address:

                // Marks that the address flow went through this screen; successResponse sets the
                // same flag.
                SharedPreference.getInstance().saveBoolean(this, "isChangeAddress", true);
                // For marketplace stores, the map opens at the stored store coordinates if a store
                // location is set, and otherwise at the device's current location. Both
                // coordinates are stored as strings and must parse as doubles.
                if (SharedPreference.getInstance().getBoolean(this, "is_market_place_store_list")) {
                    if (SharedPreference.getInstance().getBoolean(this, "is_market_place_store_location")) {
                        updateLocationUI(Double.parseDouble(SharedPreference.getInstance().getString(this, "store_latitude")), Double.parseDouble(SharedPreference.getInstance().getString(this, "store_longitude")));
                    } else {
                        fetchCurrentLocation(this);
                    }
                } else {
                    // The "change_new_address" marker is what onBackPressed checks to send the
                    // user to the cart.
                    SharedPreference.getInstance().saveString(this, "screen_from", "change_new_address");
                    Intent intent = new Intent(this, AddaddressActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.proceedTopayment:
                // The adapter is only created once addresses load; until then there is nothing to
                // select.
                if (changeAddressAdapter == null) {
                    snackBar(AppConstants.getTextString(this, AppConstants.changeAddressSelectText));
                    break;
                }
                // The adapter exposes the current selection as fields; a null name means no row
                // has been chosen yet.
                String namevalue = changeAddressAdapter.mNameValue;
                String addressvalue = changeAddressAdapter.mAddressValue;
                String addressId = String.valueOf(changeAddressAdapter.addressId);
                if (namevalue == null) {
                    snackBar(AppConstants.getTextString(this, AppConstants.changeAddressSelectText));
                } else if (SharedPreference.getInstance().getBoolean(this, "is_single_page_checkout")) {
                    SharedPreference.getInstance().saveString(this, "shipping_name", namevalue);
                    SharedPreference.getInstance().saveString(this, "billing_name", namevalue);
                    String selectedAddress = MyApplication.getGsonInstance().toJson(changeAddressAdapter.addressDetails);
                    SharedPreference.getInstance().saveString(this, "billingAddress", selectedAddress);
                    SharedPreference.getInstance().saveString(this, "shippingAddress", selectedAddress);
                    eventGoogleAnalytics("Checkout", "Proceed to order");
                    successResponse(true);
                } else {
                    if (mIntentValue.equals("shipping")) {
                        SharedPreference.getInstance().saveString(this, "shipping_Id", addressId);
                        SharedPreference.getInstance().saveString(this, "shipping_name", namevalue);
                        String selectedAddress = MyApplication.getGsonInstance().toJson(changeAddressAdapter.addressDetails);
                        SharedPreference.getInstance().saveString(this, "shippingAddress", selectedAddress);
                    } else if (mIntentValue.equals("billing")) {
                        SharedPreference.getInstance().saveString(this, "billing_Id", addressId);
                        SharedPreference.getInstance().saveString(this, "billing_name", namevalue);
                        String selectedAddress = MyApplication.getGsonInstance().toJson(changeAddressAdapter.addressDetails);
                        SharedPreference.getInstance().saveString(this, "billingAddress", selectedAddress);
                    } else {
                        // Here billing is always overwritten, and shipping only when "isPickup" is
                        // false. For example, with isPickup true only "billingAddress" changes.
                        String pickupAddress = MyApplication.getGsonInstance().toJson(changeAddressAdapter.addressDetails);
                        if (!SharedPreference.getInstance().getBoolean(this, "isPickup")) {
                            SharedPreference.getInstance().saveString(this, "shippingAddress", pickupAddress);
                        }
                        SharedPreference.getInstance().saveString(this, "billingAddress", pickupAddress);
                    }
                    successResponse(false);
                }
                break;


        }
    }

    /**
     * Records the "change_new_address" marker and opens the map screen with the coordinates as
     * double extras.
     */
    public void updateLocationUI(double latitude, double longitude) {
        SharedPreference.getInstance().saveString(this, "screen_from", "change_new_address");
        Intent intent = new Intent(this, LocationMapsActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        startActivity(intent);
    }

    /**
     * A non-empty list fills the RecyclerView. An empty one shows a toast and closes the screen,
     * since there is nothing to choose from.
     */
    public void success(MyAddressList myAddressList) {
        if (myAddressList.getAddresses().size() != 0) {
            changeAddressAdapter = new ChangeAddressAdapter(this, myAddressList.getAddresses(), mIntentValue, myAddressList);
            mAddresslist.setAdapter(changeAddressAdapter);
            iOSProgressHide();
        } else {
            iOSProgressHide();
            Toast.makeText(this, AppConstants.getTextString(this, AppConstants.noAddressText), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void failure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    /**
     * Reloads the screen the same way onRestart does: finish, then start the same intent again.
     */
    public void refreshActivity() {
        finish();
        startActivity(getIntent());
    }

    /**
     * Finishes after starting checkout so Back from checkout does not return to this picker.
     */
    public void successResponse(boolean isSingleCheckout) {
        SharedPreference.getInstance().saveBoolean(this, "isChangeAddress", true);
        iOSProgressHide();
        if (isSingleCheckout) {
            startActivity(new Intent(this, SingleCheckoutActivity.class));
        } else {
            startActivity(new Intent(this, CheckoutActivity.class));
        }
        finish();
    }

    public void failureResponse(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    @Override
    public void onBackPressed() {
        // After the add-address flow has set "screen_from", Back jumps to the cart instead of the
        // previous screen in the stack.
        if (SharedPreference.getInstance().getString(this, "screen_from").equalsIgnoreCase("change_new_address")) {
            startActivity(new Intent(this, MyCartActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
