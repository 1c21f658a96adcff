/*
 * Binds a list of location search results into rows that show the place name in bold black over
 * its address in medium gray. The fonts come from the hosting SearchLocationActivity. Tapping a
 * row hands that entry's place id back to the activity through getLatLng, so the activity, not the
 * adapter, resolves the coordinates.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.SearchLocationModel;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.SearchLocationActivity;

import java.util.List;

public class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.SearchLocationViewHolder> {

    private Context mContext;
    private List<SearchLocationModel> mItems;
    private SearchLocationActivity mActivity;

    public SearchLocationAdapter(Context mContext, List<SearchLocationModel> mItems) {
        this.mContext = mContext;
        this.mItems = mItems;
        // The cast means the adapter can only be built with a SearchLocationActivity as its
        // context; any other context fails here with a ClassCastException, before any row is
        // bound.
        mActivity = ((SearchLocationActivity) mContext);
    }

    @Override
    public SearchLocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, and the RecyclerView attaches it itself once the
        // holder is returned.
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.search_location_item, null);
        return new SearchLocationViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(SearchLocationViewHolder holder, final int position) {
        // The address goes into mLocationText and the name into mLocationLabel, which is the
        // reverse of what the two view names might suggest.
        CustomBackground.setTextPropertyWithColor(holder.mLocationText, mItems.get(position).getmAddress(), mActivity.robotoMedium, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(holder.mLocationLabel, mItems.get(position).getmName(), mActivity.robotoBold, CustomBackground.mBlackColor);
        // The listener captures the position bound here and reads mItems again at tap time, so it
        // sends the place id stored at that index when the tap happens.
        holder.mrootLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SearchLocationActivity) mContext).getLatLng(mItems.get(position).getmPlaceId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets text and
     * listeners.
     */
    public class SearchLocationViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderTextView mLocationLabel, mLocationText;
        public LinearLayout mrootLay;

        public SearchLocationViewHolder(View itemView) {
            super(itemView);
            mLocationLabel = itemView.findViewById(R.id.location_label);
            mLocationText = itemView.findViewById(R.id.location_text);
            mrootLay = itemView.findViewById(R.id.root_lay);
        }
    }
}
