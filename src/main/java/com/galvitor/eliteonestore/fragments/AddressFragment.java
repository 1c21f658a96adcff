/*
 * Runs the address step of checkout: on the first view it reads both saved addresses from
 * preferences, shows them, and copies their fields into prefixed keys. It then asks the
 * CheckoutController for shipping methods. The methods reply fills a spinner. The spinner's
 * selection sends a second request that saves the chosen method, and that reply stores the payment
 * info on the hosting CheckoutActivity. The shippingMethods list is shared by both steps, since
 * spinner positions index it. Failures hide the activity's progress indicator and show a toast; an
 * empty or fully filtered method list also calls goBack.
 */
package com.galvitor.eliteonestore.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.ShippingMethodAdapter;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.model.AddressDetails;
import com.galvitor.eliteonestore.model.ShippingMethod;
import com.galvitor.eliteonestore.model.paymentMethod.PaymentInfo;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.ChangeAddress;
import com.galvitor.eliteonestore.view.CheckoutActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * First checkout step: shows the shipping and billing addresses chosen for the order, loads the
 * shipping methods for the shipping address and saves the chosen one with both addresses, which
 * gives the payment methods and totals the payment step shows.
 */
public class AddressFragment extends Fragment implements View.OnClickListener {
    /**
     * Keeps the inflated page across onCreateView calls; while it is non-null, none of the setup
     * or network requests in initializedLayout run again.
     */
    private View view;
    /**
     * Set by casting getActivity(), so this page must be hosted by CheckoutActivity. It also
     * receives the chosen method code, its title and the payment info written by the callbacks
     * below.
     */
    private CheckoutActivity mCheckoutActivity;
    /**
     * Issues both requests of this step: shipping methods first, then shipping info once a method
     * is selected.
     */
    private CheckoutController mCheckoutController;
    private LinearLayout mMainLayout;
    private CardView mShippingCardView, mBillingCardView;
    /**
     * Each of these is looked up once in initializedLayout; setVariableProperties styles them, and
     * loadAddress and the callbacks fill them.
     */
    private PlaceholderTextView mShippingAddressLabel, mShippingName, mShippingAddress, mShippingChange,
            mBillingAddressLabel, mBillingName, mBillingAddress, mBillingChange, mShippingMethodLabel;
    private Spinner mShippingMethodSpinner;
    private AppCompatCheckBox mContactLessCheckBox, mCurbsidePickupCheckBox;
    /**
     * Replaced as a whole by setShippingMethods; saveShippingDetails reads it by spinner position,
     * so it must hold the list the spinner adapter was built from.
     */
    private List<ShippingMethod> shippingMethods = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The pager is rebuilt at every step, which recreates this page's view: the first view is
        // kept, so the chosen shipping method is not loaded and saved again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_address, container, false);
            // Runs only for the first inflation, so the address keys and shipping requests are
            // issued once per fragment instance.
            initializedLayout(view);
        }

        return view;
    }

    private void initializedLayout(View view) {
        // The activity is captured before anything else because setVariableProperties reads its
        // typefaces and the callbacks write to it.
        mCheckoutActivity = (CheckoutActivity) getActivity();
        mCheckoutController = new CheckoutController(getActivity());
        mCheckoutActivity.sendGoogleAnalytics("Order Address Screen");

        mMainLayout = (LinearLayout) view.findViewById(R.id.address_main_layout);
        mShippingCardView = (CardView) view.findViewById(R.id.shipping_card_view);
        mBillingCardView = (CardView) view.findViewById(R.id.billing_card_view);
        mShippingAddressLabel = (PlaceholderTextView) view.findViewById(R.id.shipping_address_label);
        mShippingName = (PlaceholderTextView) view.findViewById(R.id.shipping_name);
        mShippingAddress = (PlaceholderTextView) view.findViewById(R.id.ship_address);
        mShippingChange = (PlaceholderTextView) view.findViewById(R.id.shipping_change);
        mBillingAddressLabel = (PlaceholderTextView) view.findViewById(R.id.billing_address_label);
        mBillingName = (PlaceholderTextView) view.findViewById(R.id.billing_name);
        mBillingAddress = (PlaceholderTextView) view.findViewById(R.id.bill_address);
        mBillingChange = (PlaceholderTextView) view.findViewById(R.id.billing_change);
        mShippingMethodLabel = (PlaceholderTextView) view.findViewById(R.id.shipping_method_label);
        mShippingMethodSpinner = (Spinner) view.findViewById(R.id.shipping_method_spinner);
        mContactLessCheckBox = (AppCompatCheckBox) view.findViewById(R.id.contact_less_delivery);
        mCurbsidePickupCheckBox = (AppCompatCheckBox) view.findViewById(R.id.curbside_pickup);

        mShippingChange.setOnClickListener(this);
        mBillingChange.setOnClickListener(this);

        // Must run after every findViewById above, since it styles those views with the activity's
        // typefaces and the pickup-dependent labels.
        setVariableProperties();

        // The static contact-less and curbside flags outlive the screen, so they are reset here;
        // the check boxes then keep each at 0 or 1 for the order.
        CheckoutActivity.mContactLessDelivery = 0;
        CheckoutActivity.mCurbsidePickup = 0;
        // Contact-less delivery only applies to delivered orders, so its box shows when the store
        // enables it and the order is not a pickup; the curbside box is the reverse and needs a
        // pickup order.
        if (SharedPreference.getInstance().getBoolean(getActivity(), "contact_less_delivery")
                && !SharedPreference.getInstance().getBoolean(getActivity(), "isPickup")) {
            mContactLessCheckBox.setVisibility(View.VISIBLE);
        } else {
            mContactLessCheckBox.setVisibility(View.GONE);
        }
        if (SharedPreference.getInstance().getBoolean(getActivity(), "is_curbside_pickup")
                && SharedPreference.getInstance().getBoolean(getActivity(), "isPickup")) {
            mCurbsidePickupCheckBox.setVisibility(View.VISIBLE);
        } else {
            mCurbsidePickupCheckBox.setVisibility(View.GONE);
        }
        mContactLessCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CheckoutActivity.mContactLessDelivery = isChecked ? 1 : 0;
            }
        });
        mCurbsidePickupCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CheckoutActivity.mCurbsidePickup = isChecked ? 1 : 0;
            }
        });

        // A pay-now order already carries its addresses and shipping, so this step only stays
        // behind the payment step that the checkout opens on.
        if (SharedPreference.getInstance().getBoolean(getActivity(), "is_pay_now")) {
            mMainLayout.setVisibility(View.GONE);
        } else {
            mMainLayout.setVisibility(View.VISIBLE);
            loadAddress();
            // Comes after loadAddress because that method writes the prefixed address keys this
            // request and the later shipping-info request read.
            mCheckoutController.getShippingMethods(shippingMethodResponse);
        }
    }

    private void setVariableProperties() {
        // In pickup mode the shipping card is labelled as the store pickup address and its change
        // link is hidden, so that address cannot be swapped from here; the billing card always
        // keeps its change link.
        if (SharedPreference.getInstance().getBoolean(getActivity(), "isPickup")) {
            mShippingChange.setVisibility(View.GONE);
            CustomBackground.setTextProperties1(mShippingAddressLabel, AppConstants.getTextString(getActivity(), AppConstants.storePickupAddress), mCheckoutActivity.robotoRegular);
        } else {
            mShippingChange.setVisibility(View.VISIBLE);
            CustomBackground.setTextProperties1(mShippingAddressLabel, AppConstants.getTextString(getActivity(), AppConstants.confirmShippingAddressText), mCheckoutActivity.robotoRegular);
        }
        CustomBackground.setTextProperties1(mBillingAddressLabel, AppConstants.getTextString(getActivity(), AppConstants.confirmBillingAddressText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextProperties1(mShippingMethodLabel, AppConstants.getTextString(getActivity(), AppConstants.selectShipingOptionText), mCheckoutActivity.robotoRegular);
        CustomBackground.setTextPropertyWithColor(mShippingChange, AppConstants.getTextString(getActivity(), AppConstants.changeText), mCheckoutActivity.robotoMedium, CustomBackground.mThemeColor1);
        CustomBackground.setTextPropertyWithColor(mBillingChange, AppConstants.getTextString(getActivity(), AppConstants.changeText), mCheckoutActivity.robotoMedium, CustomBackground.mThemeColor1);
        CustomBackground.setCheckBoxColor(mContactLessCheckBox, AppConstants.getTextString(getActivity(), AppConstants.contactLessDelivery), mCheckoutActivity.robotoMedium);
        CustomBackground.setCheckBoxColor(mCurbsidePickupCheckBox, AppConstants.getTextString(getActivity(), AppConstants.curbsidePickup), mCheckoutActivity.robotoMedium);
        mShippingName.setTypeface(mCheckoutActivity.robotoRegular);
        mBillingName.setTypeface(mCheckoutActivity.robotoRegular);
        mShippingAddress.setTypeface(mCheckoutActivity.robotoLight);
        mBillingAddress.setTypeface(mCheckoutActivity.robotoLight);
    }

    /**
     * Shows the shipping and billing addresses saved by the cart or ChangeAddress and writes the
     * keys the shipping calls, the confirm step and the location check read. Street and city are
     * stored with "+" for a space, so it is swapped back.
     */
    private void loadAddress() {
        Gson gson = MyApplication.getGsonInstance();
        // Both addresses are stored as AddressDetails JSON under these two keys; every getter used
        // below is read from them.
        AddressDetails shippingDetails = gson.fromJson(SharedPreference.getInstance().getString(getActivity(), "shippingAddress"), AddressDetails.class);
        AddressDetails billingDetails = gson.fromJson(SharedPreference.getInstance().getString(getActivity(), "billingAddress"), AddressDetails.class);

        // For example, first name Ana, last name Ruiz and street "12+Main+St" in city
        // "Springfield" give the name "Ana Ruiz" and a first address line "12 Main St,
        // Springfield". Region with pin code, then the mobile number, follow on two more lines.
        String shippingName = shippingDetails.getmFname() + " " + shippingDetails.getmLname();
        String shippingAddress = shippingDetails.getmStreet().replace("+", " ") + ", " + shippingDetails.getmCity().replace("+", " ") + "\n"
                + shippingDetails.getmRegionName() + ", " + shippingDetails.getmPinCode() + "\n" + shippingDetails.getmMobileNumber();
        String billingName = billingDetails.getmFname() + " " + billingDetails.getmLname();
        String billingAddress = billingDetails.getmStreet().replace("+", " ") + ", " + billingDetails.getmCity().replace("+", " ") + "\n"
                + billingDetails.getmRegionName() + ", " + billingDetails.getmPinCode() + "\n" + billingDetails.getmMobileNumber();

        // The location flag takes the shipping address field that matches the configured location
        // type; the proceed button compares it with the saved State.
        String locationType = SharedPreference.getInstance().getString(getActivity(), "LocationType");
        // A LocationType matching none of the five branches writes nothing, so any LocationFlag
        // saved earlier stays. Unlike the displayed text, the city and street saved here keep any
        // "+" characters.
        if (locationType.equals("country")) {
            SharedPreference.getInstance().saveString(getActivity(), "LocationFlag", shippingDetails.getmCountryId());
        } else if (locationType.equals("state")) {
            SharedPreference.getInstance().saveString(getActivity(), "LocationFlag", shippingDetails.getmRegionName());
        } else if (locationType.equals("city")) {
            SharedPreference.getInstance().saveString(getActivity(), "LocationFlag", shippingDetails.getmCity());
        } else if (locationType.equals("location")) {
            SharedPreference.getInstance().saveString(getActivity(), "LocationFlag", shippingDetails.getmStreet());
        } else if (locationType.equals("zipcode")) {
            SharedPreference.getInstance().saveString(getActivity(), "LocationFlag", shippingDetails.getmPinCode());
        }

        // These four strings are the formatted name and multi-line address exactly as shown on the
        // cards.
        SharedPreference.getInstance().saveString(getActivity(), "shipping_name", shippingName);
        SharedPreference.getInstance().saveString(getActivity(), "shipping_address", shippingAddress);
        SharedPreference.getInstance().saveString(getActivity(), "billing_name", billingName);
        SharedPreference.getInstance().saveString(getActivity(), "billing_address", billingAddress);

        /*Shipping address*/
        saveAddressKeys("s", shippingDetails);
        /*Billing address*/
        saveAddressKeys("b", billingDetails);

        mShippingName.setText(shippingName);
        mShippingAddress.setText(shippingAddress);
        mBillingName.setText(billingName);
        mBillingAddress.setText(billingAddress);
    }

    /**
     * Writes one address under the keys the shipping calls read: prefix "s" for shipping, "b" for
     * billing (sFirstName, bFirstName, ...).
     */
    private void saveAddressKeys(String prefix, AddressDetails addressDetails) {
        // Example: prefix "s" and city "New+York" store sCity = "New York"; the street gets the
        // same "+" to space swap, and the other fields are saved unchanged.
        SharedPreference.getInstance().saveString(getActivity(), prefix + "FirstName", addressDetails.getmFname());
        SharedPreference.getInstance().saveString(getActivity(), prefix + "LastName", addressDetails.getmLname());
        SharedPreference.getInstance().saveString(getActivity(), prefix + "Email", addressDetails.getmEmail());
        SharedPreference.getInstance().saveString(getActivity(), prefix + "Region", addressDetails.getmRegionName());
        SharedPreference.getInstance().saveString(getActivity(), prefix + "RegionId", addressDetails.getmRegionId());
        SharedPreference.getInstance().saveString(getActivity(), prefix + "RegionCode", addressDetails.getmRegionCode());
        SharedPreference.getInstance().saveString(getActivity(), prefix + "City", addressDetails.getmCity().replace("+", " "));
        SharedPreference.getInstance().saveString(getActivity(), prefix + "CountryId", addressDetails.getmCountryId());
        SharedPreference.getInstance().saveString(getActivity(), prefix + "Street", addressDetails.getmStreet().replace("+", " "));
        SharedPreference.getInstance().saveString(getActivity(), prefix + "Telephone", addressDetails.getmMobileNumber());
        SharedPreference.getInstance().saveString(getActivity(), prefix + "PostCode", addressDetails.getmPinCode());
        // Area id is written only when area addresses are enabled, so with the flag off a key
        // written earlier keeps its old value.
        if (SharedPreference.getInstance().getBoolean(getActivity(), "is_area_address")) {
            SharedPreference.getInstance().saveString(getActivity(), prefix + "AreaId", addressDetails.getmAreaId());
        }
        // Latitude, longitude and address type are only saved for marketplace store lists, the
        // same flag that sends the shipping change link to the map.
        if (SharedPreference.getInstance().getBoolean(getActivity(), "is_market_place_store_list")) {
            SharedPreference.getInstance().saveString(getActivity(), prefix + "Latitude", addressDetails.getmLatitude());
            SharedPreference.getInstance().saveString(getActivity(), prefix + "Longitude", addressDetails.getmLongitude());
            SharedPreference.getInstance().saveString(getActivity(), prefix + "AddressType", addressDetails.getmAddressType());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shipping_change:
                // Marketplace stores deliver by location, so a new shipping address is picked on
                // the map; other stores choose from the saved addresses.
                if (SharedPreference.getInstance().getBoolean(getActivity(), "is_market_place_store_list")) {
                    mCheckoutActivity.checkLocation();
                } else {
                    Intent shippingIntent = new Intent(getActivity(), ChangeAddress.class);
                    // The "addressSelect" extra is the only difference between the two launches of
                    // ChangeAddress: "shipping" here, "billing" below.
                    shippingIntent.putExtra("addressSelect", "shipping");
                    startActivity(shippingIntent);
                }
                break;

            case R.id.billing_change:
                Intent billingIntent = new Intent(getActivity(), ChangeAddress.class);
                billingIntent.putExtra("addressSelect", "billing");
                startActivity(billingIntent);
                break;
        }
    }

    /**
     * Shipping methods for the shipping address. In pickup mode only the first "pickup" method is
     * kept; otherwise every method except "pickup". An empty list means the address cannot be
     * shipped to.
     */
    VolleyCallback shippingMethodResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            // Only a 200 reply is parsed as an array of methods; any other status is read as a
            // JSON object carrying a message.
            if (status == 200) {
                try {
                    JSONArray mainArray = new JSONArray(result);
                    if (mainArray.length() != 0) {
                        List<ShippingMethod> list = new ArrayList<>();
                        for (int i = 0; i < mainArray.length(); i++) {
                            // Entries lacking method_code or carrier_code are skipped, because
                            // saveShippingDetails sends both codes with the chosen method.
                            if (!mainArray.getJSONObject(i).isNull("method_code") && !mainArray.getJSONObject(i).isNull("carrier_code")) {
                                // Example in pickup mode: for methods [flatrate, pickup, pickup]
                                // the loop adds the first pickup and breaks, leaving one entry.
                                // Without pickup mode the same reply yields only [flatrate].
                                if (SharedPreference.getInstance().getBoolean(getActivity(), "isPickup") && mainArray.getJSONObject(i).getString("method_code").equals("pickup")) {
                                    list.add(MyApplication.getGsonInstance().fromJson(mainArray.get(i).toString(), ShippingMethod.class));
                                    break;
                                } else if (!SharedPreference.getInstance().getBoolean(getActivity(), "isPickup") && !mainArray.getJSONObject(i).getString("method_code").equals("pickup")) {
                                    list.add(MyApplication.getGsonInstance().fromJson(mainArray.get(i).toString(), ShippingMethod.class));
                                }
                            }
                        }
                        // An array whose entries all fail the filter is handled like an empty
                        // array: the address is treated as invalid.
                        if (list.isEmpty()) {
                            inValidAddress();
                        } else {
                            setShippingMethods(list);
                        }
                    } else {
                        inValidAddress();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not a JSON array shows the network error text but leaves the
                    // user on this step.
                    shippingFailure(AppConstants.getTextString(getActivity(), AppConstants.errorNetwork));
                }
            } else {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    // If the non-200 body has no parsable message, only the stack trace is printed
                    // and nothing is shown to the user.
                    shippingFailure(mainObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            // The failure text passed by the network layer is shown as is.
            shippingFailure(result);
        }
    };

    /**
     * The reply to saving the addresses and shipping method: the payment methods and totals of the
     * quote, kept on the activity for the payment step.
     */
    VolleyCallback shippingInfoResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            if (status == 200) {
                // The whole reply is parsed into PaymentInfo; this and shippingFailure are the two
                // places that hide the progress shown by saveShippingDetails.
                mCheckoutActivity.paymentInfo = MyApplication.getGsonInstance().fromJson(result, PaymentInfo.class);
                CheckoutActivity.iOSProgressHide();
            } else {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    shippingFailure(mainObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String result) {
            shippingFailure(result);
        }
    };

    private void setShippingMethods(List<ShippingMethod> list) {
        // The list is stored before the adapter is built, so the positions the listener reports
        // index the same list the spinner shows.
        shippingMethods = list;
        ShippingMethodAdapter shippingMethodAdapter = new ShippingMethodAdapter(getActivity(), R.layout.spinner_layout, shippingMethods);
        mShippingMethodSpinner.setAdapter(shippingMethodAdapter);
        // The spinner reports its first method as soon as it is laid out, so a method is always
        // saved without a tap.
        mShippingMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                saveShippingDetails(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Hides the progress of the methods request; the first automatic selection shows it again
        // when it sends the shipping-info request.
        CheckoutActivity.iOSProgressHide();
    }

    private void saveShippingDetails(int position) {
        // The activity receives the chosen code and title before the error check, so they are set
        // whichever branch runs below.
        mCheckoutActivity.shippingMethod = shippingMethods.get(position).getMethodCode();
        mCheckoutActivity.shippingMethodName = shippingMethods.get(position).getMethodTitle();
        String errorMessage = shippingMethods.get(position).getErrorMessage();
        // A method that carries an error message cannot be used; the user goes back to the cart.
        if (errorMessage != null && errorMessage.length() > 0) {
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
            mCheckoutActivity.goBack();
        } else {
            // The totals of the previous method no longer apply until this reply arrives.
            mCheckoutActivity.paymentInfo = null;
            mCheckoutActivity.iOSProgressShow();
            // Sends the method and carrier codes of the same entry; the reply is handled by
            // shippingInfoResponse.
            mCheckoutController.getShippingInfo(shippingMethods.get(position).getMethodCode(),
                    shippingMethods.get(position).getCarrierCode(), shippingInfoResponse);
        }
    }

    /**
     * Reached for an empty reply and for a list the pickup filter empties; it shows the
     * valid-address message and leaves this step through goBack.
     */
    private void inValidAddress() {
        CheckoutActivity.iOSProgressHide();
        Toast.makeText(getActivity(), AppConstants.getTextString(getActivity(), AppConstants.validAddress), Toast.LENGTH_LONG).show();
        mCheckoutActivity.goBack();
    }

    /**
     * Unlike inValidAddress, the user stays on this step; the message is either the server's text
     * or the network error text.
     */
    private void shippingFailure(String message) {
        CheckoutActivity.iOSProgressHide();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
