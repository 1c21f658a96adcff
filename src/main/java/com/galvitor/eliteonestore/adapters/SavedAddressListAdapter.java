/*
 * Lists saved addresses for SearchLocationActivity. Binding builds each address line and reads
 * latitude, longitude, area id and address type from the address's custom attributes, storing them
 * back on the model. Tapping a row saves that location into SharedPreference under store_ keys and
 * then calls the activity's loadSellers. The constructor casts the context, so it must be a
 * SearchLocationActivity.
 */
package com.galvitor.eliteonestore.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.customerModel.CustomAttributes;
import com.galvitor.eliteonestore.model.customerModel.MyAddresses;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.SearchLocationActivity;

import java.util.List;

public class SavedAddressListAdapter
        extends RecyclerView.Adapter<SavedAddressListAdapter.MyAddressHolder> {
    private Context mContext;
    private List<MyAddresses> mItems;
    /**
     * Cast once in the constructor and used for the row typefaces.
     */
    private SearchLocationActivity mSearchlocationactivity;

    public SavedAddressListAdapter(Context context, List<MyAddresses> mItems) {
        this.mContext = context;
        this.mItems = mItems;
        mSearchlocationactivity = ((SearchLocationActivity) mContext);
    }

    @NonNull
    @Override
    public MyAddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_location_item, null);
        return new MyAddressHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyAddressHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Only the first street line is used; the parts are joined with ", " in the order street,
        // city, region, country id, postcode, telephone.
        CustomBackground.setTextPropertyWithColor(holder.mAddress, mItems.get(position).getStreet().get(0) + ", " + mItems.get(position).getCity() + ", " + mItems.get(position).getRegion().getRegion() + ", "
                        + mItems.get(position).getCountryId() + ", " + mItems.get(position).getPostcode() + ", " + mItems.get(position).getTelephone(),
                mSearchlocationactivity.robotoMedium, CustomBackground.mNormalGray);
        /**set latitude and longitude and address type in array object*/
        mItems.get(position).setLatitude(0);
        mItems.get(position).setLongitude(0);
        // The defaults are reset on every bind, so an address without these attributes shows 0, 0
        // and an empty type. This also means the type holds a string by the time it is upper-cased
        // below.
        mItems.get(position).setAddressType("");
        // Every attribute is checked: area_id is tested on its own and the other three codes as
        // one chain, and a later duplicate code overwrites an earlier value.
        if (mItems.get(position).getAttributes() != null && mItems.get(position).getAttributes().size() > 0) {
            for (int i = 0; i < mItems.get(position).getAttributes().size(); i++) {
                if (mItems.get(position).getAttributes().get(i).getAttributeCode().equals("area_id")) {
                    mItems.get(position).setAreaid(mItems.get(position).getAttributes().get(i).getValue());
                }
                if (mItems.get(position).getAttributes().get(i).getAttributeCode().equals("latitude")) {
                    // A null or blank value falls back to "0"; any other text goes straight to
                    // Double.parseDouble.
                    mItems.get(position).setLatitude(Double.parseDouble(mItems.get(position).getAttributes().get(i).getValue() != null && mItems.get(position).getAttributes().get(i).getValue().trim().length() > 0 ? mItems.get(position).getAttributes().get(i).getValue() : "0"));
                } else if (mItems.get(position).getAttributes().get(i).getAttributeCode().equals("longitude")) {
                    mItems.get(position).setLongitude(Double.parseDouble(mItems.get(position).getAttributes().get(i).getValue() != null && mItems.get(position).getAttributes().get(i).getValue().trim().length() > 0 ? mItems.get(position).getAttributes().get(i).getValue() : "0"));
                } else if (mItems.get(position).getAttributes().get(i).getAttributeCode().equals("addresscategory")) {
                    mItems.get(position).setAddressType(mItems.get(position).getAttributes().get(i).getValue() != null && mItems.get(position).getAttributes().get(i).getValue().trim().length() > 0 ? mItems.get(position).getAttributes().get(i).getValue() : "");
                }
            }
        }
        // The upper-cased address type becomes the row label, which is blank when there is no
        // addresscategory value.
        CustomBackground.setTextPropertyWithColor(holder.mAddressname, mItems.get(position).getAddressType().toUpperCase(), mSearchlocationactivity.robotoBold, CustomBackground.mBlackColor);

        holder.mAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves latitude and longitude as text, the address and label exactly as
                // displayed, and the address id, all before loadSellers runs.
                SharedPreference.getInstance().saveString(mContext, "store_latitude", mItems.get(position).getLatitude() + "");
                SharedPreference.getInstance().saveString(mContext, "store_longitude", mItems.get(position).getLongitude() + "");
                SharedPreference.getInstance().saveString(mContext, "store_address", holder.mAddress.getText().toString());
                SharedPreference.getInstance().saveString(mContext, "store_label",
                        holder.mAddressname.getText().toString());
                SharedPreference.getInstance().saveInt(mContext, "store_save_address_id", mItems.get(position).getId());
                ((SearchLocationActivity) mContext).loadSellers();

            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class MyAddressHolder extends RecyclerView.ViewHolder {
        PlaceholderTextView mAddressname, mAddress;
        LinearLayout mAddressLayout;
        public MyAddressHolder(View itemView) {
            super(itemView);
            mAddressname = itemView.findViewById(R.id.location_label);
            mAddress = itemView.findViewById(R.id.location_text);
            mAddressLayout = itemView.findViewById(R.id.root_lay);
        }
    }
}
