/*
 * Shows a customer's saved addresses in a RecyclerView, flags the default shipping address, and
 * gives each row a popup menu to edit, delete or make it the default. Binding formats each
 * address, then scans its custom attributes and writes area id, coordinates and address type back
 * onto the model so the edit action can read them. Edit puts the address into JSON in
 * SharedPreference and opens AddaddressActivity, while delete and set-default go through
 * CustomerController. The hosting context must be a MyAddress activity, which supplies fonts, the
 * progress indicator and snackbars.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.customerModel.CustomAttributes;
import com.galvitor.eliteonestore.model.customerModel.MyAddresses;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.AddaddressActivity;
import com.galvitor.eliteonestore.view.MyAddress;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAddressAdapter extends RecyclerView.Adapter<MyAddressAdapter.MyAddressHolder> {

    private Context mContext;
    private List<MyAddresses> myAddresses = new ArrayList<>();
    /**
     * Holds whichever address was last bound or clicked, and is shared by all rows, so the click
     * handler reassigns it before reading it.
     */
    private MyAddresses mMyAddresses;
    /**
     * The default shipping id is compared with each address id to show the default badge and to
     * limit the menu; storeId and websiteId are only copied into the edit JSON.
     */
    private int mDefaultShippingId, storeId, websiteId;
    private String mName, mAddress;
    /**
     * Host activity, assigned in onCreateViewHolder, which runs before any bind, so setCustomFont
     * and the menu actions can use it.
     */
    private MyAddress myAddress;
    private CustomerController customerController;

    /**
     * The list is kept as passed in, so getItemCount and the bind reads follow that same list
     * object.
     */
    public MyAddressAdapter(Context mContext, List<MyAddresses> myAddresses, int mDefaultShippingId, int storeId, int websiteId) {
        this.mContext = mContext;
        this.myAddresses = myAddresses;
        this.mDefaultShippingId = mDefaultShippingId;
        this.storeId = storeId;
        this.websiteId = websiteId;
    }

    @NonNull
    @Override
    public MyAddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast throws ClassCastException unless the adapter was built with a MyAddress
        // activity as its context.
        myAddress = ((MyAddress) mContext);
        customerController = new CustomerController(mContext);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.myaddress_list_adapter, null);
        return new MyAddressHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAddressHolder holder, final int position) {
        mMyAddresses = myAddresses.get(position);
        String mFName, mLName;
        mFName = mMyAddresses.getFirstname();
        mLName = mMyAddresses.getLastname();
        mName = mFName + " " + mLName;
        // Needs at least one street line and a non-null region. For example, street "12 Main St",
        // city "Leeds", region "West Yorkshire", country "GB", postcode "LS1" and phone "0113"
        // give "12 Main St\nLeeds\nWest Yorkshire, GB\nLS1\n0113".
        mAddress = mMyAddresses.getStreet().get(0) + "\n" + mMyAddresses.getCity() + "\n" + mMyAddresses.getRegion().getRegion() +
                ", " + mMyAddresses.getCountryId() + "\n" + mMyAddresses.getPostcode() + "\n" + mMyAddresses.getTelephone();

        setCustomFont(holder);

        holder.mAddressName.setText(mName);
        holder.mAddress.setText(mAddress);

        // Only the row whose id equals the default shipping id shows the default badge; every
        // other row hides it with GONE.
        if (mDefaultShippingId == mMyAddresses.getId()) {
            holder.mDefaultLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mDefaultLayout.setVisibility(View.GONE);
        }

        // Defaults are reset before the attribute scan, so an address with no matching attribute
        // ends up with area "0", coordinates 0.0 and an empty type rather than values left over
        // from an earlier bind.
        myAddresses.get(position).setAreaid("0");
        myAddresses.get(position).setLatitude(0.0);
        myAddresses.get(position).setLongitude(0.0);
        myAddresses.get(position).setAddressType("");

        // Copy area, coordinates and address type from the custom attributes, falling back to defaults when blank
        if (myAddresses.get(position).getAttributes() != null && myAddresses.get(position).getAttributes().size() > 0) {
            // When a code appears more than once, the later entry overwrites the earlier one.
            for (int i = 0; i < myAddresses.get(position).getAttributes().size(); i++) {
                // area_id has its own if and is copied as-is, with no blank check, so it can end
                // up null or empty.
                if (myAddresses.get(position).getAttributes().get(i).getAttributeCode().equals("area_id")) {
                    myAddresses.get(position).setAreaid(myAddresses.get(position).getAttributes().get(i).getValue());
                }
                if (myAddresses.get(position).getAttributes().get(i).getAttributeCode().equals("latitude")) {
                    // A null or blank value is replaced by "0" before parsing, so "  " gives 0.0
                    // and "25.2" gives 25.2.
                    myAddresses.get((position)).setLatitude(Double.parseDouble(myAddresses.get(position).getAttributes().get(i).getValue() != null && myAddresses.get(position).getAttributes().get(i).getValue().trim().length() > 0 ? myAddresses.get(position).getAttributes().get(i).getValue() : "0"));
                } else if (myAddresses.get(position).getAttributes().get(i).getAttributeCode().equals("longitude")) {
                    myAddresses.get((position)).setLongitude(Double.parseDouble(myAddresses.get(position).getAttributes().get(i).getValue() != null && myAddresses.get(position).getAttributes().get(i).getValue().trim().length() > 0 ? myAddresses.get(position).getAttributes().get(i).getValue() : "0"));
                } else if (myAddresses.get(position).getAttributes().get(i).getAttributeCode().equals("addresscategory")) {
                    // A blank or null category is stored as an empty string.
                    myAddresses.get((position)).setAddressType(myAddresses.get(position).getAttributes().get(i).getValue() != null && myAddresses.get(position).getAttributes().get(i).getValue().trim().length() > 0 ? myAddresses.get(position).getAttributes().get(i).getValue() : "");
                }
            }
        }

        // The listener captures the bind-time position and reads the list again when clicked.
        holder.mMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads this row's address, because the shared field may now hold a row bound
                // later.
                mMyAddresses = myAddresses.get(position);
                PopupMenu popupMenu = new PopupMenu(mContext, holder.mMoreBtn);
                popupMenu.inflate(R.menu.poupup_menu);
                popupMenu.setGravity(Gravity.RIGHT);
                // Menu items are addressed by index: 0 edit, 1 delete, 2 set default, each
                // retitled with text from AppConstants.
                popupMenu.getMenu().getItem(0).setTitle(AppConstants.getTextString(mContext, AppConstants.editText));
                popupMenu.getMenu().getItem(1).setTitle(AppConstants.getTextString(mContext, AppConstants.deleteText));
                popupMenu.getMenu().getItem(2).setTitle(AppConstants.getTextString(mContext, AppConstants.defaultText));
                // For the default address only edit stays visible, because it is already the
                // default.
                if (mDefaultShippingId == mMyAddresses.getId()) {
                    popupMenu.getMenu().getItem(1).setVisible(false);
                    popupMenu.getMenu().getItem(2).setVisible(false);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.address_edit:
                                try {
                                    // The address fields, the default flag, store and website ids,
                                    // edit markers and the derived area, coordinates and type are
                                    // gathered into one object for the edit screen; the id is
                                    // stored as a string.
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("fname", mMyAddresses.getFirstname());
                                    jsonObject1.put("lname", mMyAddresses.getLastname());
                                    jsonObject1.put("street", mMyAddresses.getStreet().get(0));
                                    jsonObject1.put("postcode", mMyAddresses.getPostcode());
                                    jsonObject1.put("city", mMyAddresses.getCity());
                                    jsonObject1.put("telephone", mMyAddresses.getTelephone());
                                    jsonObject1.put("idaddress", "" + mMyAddresses.getId());
                                    jsonObject1.put("country", mMyAddresses.getCountryId());
                                    jsonObject1.put("state", mMyAddresses.getRegion().getRegion());
                                    jsonObject1.put("isDefault", mDefaultShippingId == mMyAddresses.getId());
                                    jsonObject1.put("storeId", storeId);
                                    jsonObject1.put("websiteId", websiteId);
                                    jsonObject1.put("edit", "edit");
                                    jsonObject1.put("fromDefault", "fromDefaultEdit");
                                    jsonObject1.put("areaId", mMyAddresses.getAreaid());
                                    jsonObject1.put("latitude", mMyAddresses.getLatitude());
                                    jsonObject1.put("longitude", mMyAddresses.getLongitude());
                                    jsonObject1.put("user_address_type", mMyAddresses.getAddressType());
                                    // The intent below carries no extras, so the address details
                                    // are handed over through these stored keys.
                                    SharedPreference.getInstance().saveString(mContext, "fromDefault", "fromDefaultEdit");
                                    SharedPreference.getInstance().saveString(mContext, "edit_address_details", jsonObject1.toString());
                                    Intent intent = new Intent(mContext, AddaddressActivity.class);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case R.id.address_delete:
                                // Progress is shown first; for the default address it is hidden
                                // straight away and a snackbar explains why, otherwise the delete
                                // request is sent.
                                myAddress.iOSProgressShow();
                                if (mDefaultShippingId == mMyAddresses.getId()) {
                                    MyAddress.iOSProgressHide();
                                    myAddress.snackBar(AppConstants.getTextString(mContext, AppConstants.defaultDelete));
                                } else {
                                    customerController.addressDelete(mMyAddresses.getId());
                                }
                                break;
                            case R.id.set_default:
                                myAddress.iOSProgressShow();
                                // The body sent has the shape {"address":{"customer_id":…, "id":…,
                                // "default_billing":true, "default_shipping":true}}, so the chosen
                                // address becomes both the default billing and the default
                                // shipping address.
                                JSONObject jsonObject1 = new JSONObject();
                                JSONObject jsonObject2 = new JSONObject();
                                try {
                                    // The customer id is read as a string from SharedPreference
                                    // under "customerid".
                                    jsonObject2.put("customer_id", SharedPreference.getInstance().getString(mContext, "customerid"));
                                    jsonObject2.put("id", mMyAddresses.getId());
                                    jsonObject2.put("default_billing", true);
                                    jsonObject2.put("default_shipping", true);
                                    jsonObject1.put("address", jsonObject2);
                                    customerController.setDefaultAddress(jsonObject1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                        // Returning true marks every menu click as handled, including ids that
                        // match no case.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

    }


    @Override
    public int getItemCount() {
        // Uses the size of the list given to the constructor.
        return this.myAddresses.size();
    }

    /**
     * Looks up the row's name and address labels, the more icon, the default label and the default
     * layout by id from myaddress_list_adapter.
     */
    public class MyAddressHolder extends RecyclerViewHolders {
        public PlaceholderTextView mAddressName, mAddress, mDefaultAddress;
        public ImageView mMoreBtn;
        public LinearLayout mDefaultLayout;

        public MyAddressHolder(@NonNull View itemView) {
            super(itemView);
            mAddressName = itemView.findViewById(R.id.address_name_label);
            mAddress = itemView.findViewById(R.id.address_label);
            mMoreBtn = itemView.findViewById(R.id.default_more_icon);
            mDefaultAddress = itemView.findViewById(R.id.default_address_label);
            mDefaultLayout = itemView.findViewById(R.id.default_layout);
        }
    }

    /**
     * Runs on every bind: applies the host activity's Roboto typefaces and resets the default
     * label to its localized text.
     */
    private void setCustomFont(MyAddressHolder holder) {
        holder.mAddressName.setTypeface(myAddress.robotoRegular);
        holder.mAddress.setTypeface(myAddress.robotoLight);
        holder.mDefaultAddress.setTypeface(myAddress.robotoMedium);
        holder.mDefaultAddress.setText(AppConstants.getTextString(mContext, AppConstants.defaultAddressText));
    }

}
