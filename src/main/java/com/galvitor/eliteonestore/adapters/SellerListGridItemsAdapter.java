/*
 * Shows sellers as grid cells with a name and logo, and a tap opens that seller's category screen
 * when the shop is open. In home grid mode the count is capped, so only the first six sellers are
 * laid out while the full list stays in mItems. Names use the typeface passed in by the caller.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.SelletItemsModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.SingleSellerCategoriesActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SellerListGridItemsAdapter extends RecyclerView.Adapter<SellerListGridItemsAdapter.StoreListGridViewHolder> {
    private List<SelletItemsModel> mItems;
    private Context mContext;
    private Typeface mTypeFace;
    private boolean mHomeGrid;

    public SellerListGridItemsAdapter(Context mContext, List<SelletItemsModel> mItems, Typeface mTypeFace,
    boolean homeGrid) {
        this.mContext = mContext;
        this.mItems = mItems;
        this.mTypeFace = mTypeFace;
        // SellerListGridAdapter passes true for the home screen grid; the flag changes only
        // getItemCount.
        mHomeGrid = homeGrid;
    }

    @Override
    public StoreListGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.seller_grid_item, parent, false);
        return new StoreListGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreListGridViewHolder holder, final int position) {
        CustomBackground.setTextPropertyWithColor(holder.mSellerName, mItems.get(position).getmName(),
                mTypeFace, CustomBackground.mDarkGray);

        // A null or empty image URL loads the placeholder drawable directly; otherwise the
        // placeholder shows until the remote image loads.
        if(mItems.get(position).getmImage() != null && !mItems.get(position).getmImage().equals(""))
            Picasso.with(mContext).load(mItems.get(position).getmImage()).placeholder(R.drawable.place_holder).into(holder.mSellerImgVw);
        else
            Picasso.with(mContext).load(R.drawable.place_holder).into(holder.mSellerImgVw);

        holder.mSellerBgLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shop status is a string flag, and only "1" counts as open; any other value shows
                // the closed-store toast. The flag must not be null, since equals is called on it.
                if (mItems.get(position).getmShopOnOff().equals("1")) {
                    // The seller id, name and image go as extras, and "from" is set to "seller".
                    Intent intent = new Intent(mContext, SingleSellerCategoriesActivity.class);
                    intent.putExtra("seller_id", mItems.get(position).getmSellerId());
                    intent.putExtra("seller_name", mItems.get(position).getmName());
                    intent.putExtra("seller_image", mItems.get(position).getmImage());
                    intent.putExtra("from", "seller");
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext,
                            AppConstants.getTextString(mContext, AppConstants.storeClosed),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public class StoreListGridViewHolder extends RecyclerView.ViewHolder {
        public ImageView mSellerImgVw;
        public PlaceholderTextView mSellerName;
        public LinearLayout mSellerBgLay;
        public StoreListGridViewHolder(View itemView) {
            super(itemView);
            mSellerName = (PlaceholderTextView) itemView.findViewById(R.id.store_seller_name);
            mSellerImgVw = (ImageView) itemView.findViewById(R.id.store_image);
            mSellerBgLay = (LinearLayout) itemView.findViewById(R.id.grid_bg);
        }
    }

    @Override
    public int getItemCount() {
        // The home screen grid shows at most six sellers
        if(mHomeGrid){
            // For example, with 10 sellers and mHomeGrid true this returns 6, and with 4 sellers
            // it returns 4; outside home mode all 10 are shown.
            return (mItems.size() <= 6) ? mItems.size() : 6;
        }
        return this.mItems.size();
    }

}
