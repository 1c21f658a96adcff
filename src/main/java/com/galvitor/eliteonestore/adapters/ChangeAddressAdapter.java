/*
 * Shows a customer's saved addresses as a single-choice radio list. It keeps the chosen address in
 * public fields as display strings and as an AddressDetails object, so the hosting screen can read
 * the choice. The constructor may preselect an address id from preferences. Each bind compares a
 * row's id with addressId, and a match marks the row checked and fills the public fields through
 * loadAddress; a radio click updates the same state. The context must be a ChangeAddress activity,
 * since onCreateViewHolder casts it and setCustomFont reads its typefaces.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.AddressDetails;
import com.galvitor.eliteonestore.model.customerModel.CustomAttributes;
import com.galvitor.eliteonestore.model.customerModel.MyAddressList;
import com.galvitor.eliteonestore.model.customerModel.MyAddresses;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.ChangeAddress;

import java.util.ArrayList;
import java.util.List;

public class ChangeAddressAdapter extends RecyclerView.Adapter<ChangeAddressAdapter.ChangeAddressHolder> {
    /**
     * mNameValue and mAddressValue use the same format as the row text. Only loadAddress sets
     * them, so they stay null until a row matches addressId or is clicked.
     */
    public String mNameValue;
    public String mAddressValue;
    /**
     * Id of the selected address, compared with each row's getId() during bind; 0 means nothing is
     * chosen unless the constructor loaded a saved id.
     */
    public int addressId = 0;
    /**
     * loadAddress replaces this with a new object on every call, so callers should read it after a
     * selection rather than keep an old reference.
     */
    public AddressDetails addressDetails;
    private List<MyAddresses> myAddresses = new ArrayList<>();
    private Context mContext;
    private MyAddressList myAddressList;
    private ChangeAddress changeAddress;
    private String mName, mAddress;
    private int storeId, websiteId;
    /**
     * Adapter position of the checked radio button; -1 leaves every row unchecked.
     */
    private int mSelected = -1;
    private CustomerController customerController;

    public ChangeAddressAdapter(Context mContext, List<MyAddresses> myAddresses,
                                String type, MyAddressList myAddressList) {
        this.mContext = mContext;
        this.myAddresses = myAddresses;
        this.storeId = myAddressList.getStoreId();
        this.websiteId = myAddressList.getWebsiteId();
        this.myAddressList = myAddressList;

        // A saved selection is restored only when type is the empty string; any other type starts
        // with addressId 0.
        if (type.equals("")) {
            // All three conditions must hold. For example, with both flags true and a stored id of
            // 42, addressId becomes 42 and the row whose id is 42 is checked when it is first
            // bound.
            if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list") &&
                    SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_location") &&
                    SharedPreference.getInstance().getInt(mContext, "store_save_address_id") > 0) {
                addressId = (int) SharedPreference.getInstance().getInt(mContext, "store_save_address_id");
            }
        }
    }

    @NonNull
    @Override
    public ChangeAddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Set on every holder creation, before any bind, because setCustomFont reads typefaces
        // from this activity.
        changeAddress = (ChangeAddress) mContext;
        customerController = new CustomerController(mContext);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.change_address_list, null);
        ChangeAddressHolder viewHolder = new ChangeAddressHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeAddressHolder changeAddressHolder, final int position) {
        // mName and mAddress are shared fields rebuilt for each row. The address text has three
        // lines: first street line and city; region and postcode; telephone. Only the first street
        // entry is used.
        mName = myAddresses.get(position).getFirstname() + " " + myAddresses.get(position).getLastname();
        mAddress = myAddresses.get(position).getStreet().get(0) + ", " +
                myAddresses.get(position).getCity() + "\n" +
                myAddresses.get(position).getRegion().getRegion()
                + ", " + myAddresses.get(position).getPostcode() + "\n" +
                myAddresses.get(position).getTelephone();
        setCustomFont(changeAddressHolder);
        changeAddressHolder.mShippingName.setText(mName);
        changeAddressHolder.mShippingAddress.setText(mAddress);
        // Selection is restored while binding instead of being stored in the holder, so the
        // matching row reloads the details each time it is bound.
        if (addressId == myAddresses.get(position).getId()) {
            mSelected = position;
            loadAddress(position);
        }
        // The tag carries the bound position to the click listener, which reads it back into
        // mSelected.
        changeAddressHolder.mRadioButton.setTag(position);
        // Every row sets its checked state explicitly, which clears a check left on a recycled
        // holder.
        changeAddressHolder.mRadioButton.setChecked(position == mSelected);

        changeAddressHolder.mRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelected = (int) view.getTag();
                // The rebind redraws every row so the previously checked one unchecks. It runs
                // later, after addressId below has been updated, so the new row matches during
                // that pass.
                notifyDataSetChanged();
                addressId = myAddresses.get(position).getId();
                loadAddress(position);
            }
        });
        // INVISIBLE hides edit and delete in this screen but keeps their layout space.
        changeAddressHolder.mEditIcon.setVisibility(View.INVISIBLE);
        changeAddressHolder.mDeleteIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return myAddresses.size();
    }

    /**
     * Builds the selection from the address at position plus the list-level email. Country name
     * and country id both get the country id. Area, latitude, longitude and address type start
     * with defaults that the custom attributes below may overwrite.
     */
    private void loadAddress(int position) {
        mNameValue = myAddresses.get(position).getFirstname() + " " + myAddresses.get(position).getLastname();
        mAddressValue = myAddresses.get(position).getStreet().get(0) + ", " + myAddresses.get(position).getCity() + "\n" +
                myAddresses.get(position).getRegion().getRegion()
                + ", " + myAddresses.get(position).getPostcode() + "\n" + myAddresses.get(position).getTelephone();
        addressDetails = new AddressDetails();
        addressDetails.setmFname(myAddresses.get(position).getFirstname());
        addressDetails.setmLname(myAddresses.get(position).getLastname());
        addressDetails.setmEmail(myAddressList.getEmail());
        addressDetails.setmMobileNumber(myAddresses.get(position).getTelephone());
        addressDetails.setmStreet((String) myAddresses.get(position).getStreet().get(0));
        addressDetails.setmCity(myAddresses.get(position).getCity());
        addressDetails.setmPinCode(myAddresses.get(position).getPostcode());
        addressDetails.setmCountryName(myAddresses.get(position).getCountryId());
        addressDetails.setmCountryId(myAddresses.get(position).getCountryId());
        addressDetails.setmRegionName(myAddresses.get(position).getRegion().getRegion());
        // Concatenating with an empty string turns the region id into the String the setter takes.
        addressDetails.setmRegionId(myAddresses.get(position).getRegionId() + "");
        addressDetails.setmRegionCode(myAddresses.get(position).getRegion().getRegionCode());
        addressDetails.setmAreaId("0");
        addressDetails.setmLatitude("");
        addressDetails.setmLongitude("");
        addressDetails.setmAddressType("");

        // Attribute codes are matched case-insensitively, and codes other than these four are
        // ignored. If a code appears twice, the later value wins.
        if (myAddresses.get(position).getAttributes() != null) {
            for (int m = 0; m < myAddresses.get(position).getAttributes().size(); m++) {
                if (((CustomAttributes) myAddresses.get(position).getAttributes().get(m)).getAttributeCode().equalsIgnoreCase("area_id")) {
                    addressDetails.setmAreaId(((CustomAttributes) myAddresses.get(position).getAttributes().get(m)).getValue());
                } else if (((CustomAttributes) myAddresses.get(position).getAttributes().get(m)).getAttributeCode().equalsIgnoreCase("latitude")) {
                    addressDetails.setmLatitude(((CustomAttributes) myAddresses.get(position).getAttributes().get(m)).getValue());
                } else if (((CustomAttributes) myAddresses.get(position).getAttributes().get(m)).getAttributeCode().equalsIgnoreCase("longitude")) {
                    addressDetails.setmLongitude(((CustomAttributes) myAddresses.get(position).getAttributes().get(m)).getValue());
                } else if (((CustomAttributes) myAddresses.get(position).getAttributes().get(m)).getAttributeCode().equalsIgnoreCase("addresscategory")) {
                    addressDetails.setmAddressType(((CustomAttributes) myAddresses.get(position).getAttributes().get(m)).getValue());
                }
            }
        }
    }

    /**
     * Relies on changeAddress, which onCreateViewHolder has already set.
     */
    private void setCustomFont(ChangeAddressHolder changeAddressHolder) {
        changeAddressHolder.mShippingName.setTypeface(changeAddress.robotoRegular);
        changeAddressHolder.mShippingAddress.setTypeface(changeAddress.robotoLight);
    }

    /**
     * Looks up each child view once, when the holder is created.
     */
    public class ChangeAddressHolder extends RecyclerViewHolders {
        public PlaceholderTextView mShippingName;
        public PlaceholderTextView mShippingAddress;
        public ImageView mDeleteIcon;
        public ImageView mEditIcon;
        public RadioButton mRadioButton;

        public ChangeAddressHolder(View itemView) {
            super(itemView);
            mShippingName = (PlaceholderTextView) itemView.findViewById(R.id.shipping_name);
            mShippingAddress = (PlaceholderTextView) itemView.findViewById(R.id.ship_address);
            mDeleteIcon = (ImageView) itemView.findViewById(R.id.delete_address);
            mEditIcon = (ImageView) itemView.findViewById(R.id.change_edit);
            mRadioButton = (RadioButton) itemView.findViewById(R.id.radio_button);
        }
    }
}
