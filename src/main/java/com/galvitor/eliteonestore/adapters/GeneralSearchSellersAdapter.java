/*
 * Shows search results as a list of sellers by name, each with two icons. One icon loads that
 * seller's products through the hosting RecentSearchActivity, and the other opens
 * SingleSellerCategoriesActivity for that seller. The adapter reads only from the list it was
 * given and keeps no other state.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.SelletItemsModel;
import com.galvitor.eliteonestore.view.RecentSearchActivity;
import com.galvitor.eliteonestore.view.SingleSellerCategoriesActivity;

import java.util.List;

public class GeneralSearchSellersAdapter extends RecyclerView.Adapter<GeneralSearchSellersAdapter.GeneralSearchSellersViewHolder> {

    List<SelletItemsModel> mItems;
    Context mContext;
    public GeneralSearchSellersAdapter(Context context,List<SelletItemsModel> brandsAndpeopleModels) {
        this.mItems =  brandsAndpeopleModels;
        this.mContext = context;
    }

    @Override
    public GeneralSearchSellersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.search_seller_item, parent, false);
        return new GeneralSearchSellersViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(GeneralSearchSellersViewHolder holder, final int position) {
        // Concatenating with an empty string turns the name value into text before it is set.
        holder.mSellerNameText.setText(""+mItems.get(position).getmName());

        // The handler's cast requires the adapter's context to be a RecentSearchActivity; position
        // is captured at bind time and used to read the seller's id and name.
        holder.mProductImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //on sellers listing navigate to sellers products page
                ((RecentSearchActivity)mContext).loadSingleSellerProducts(
                        mItems.get(position).getmSellerId(),
                        mItems.get(position).getmName());
            }
        });

        holder.mCategoryImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras carry the seller's id and name, an empty image value and a from
                // marker of seller, for the categories screen to read.
                Intent i = new Intent(mContext, SingleSellerCategoriesActivity.class);
                i.putExtra("seller_id",mItems.get(position).getmSellerId());
                i.putExtra("seller_name",mItems.get(position).getmName());
                i.putExtra("seller_image","");
                i.putExtra("from","seller");
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class GeneralSearchSellersViewHolder extends RecyclerViewHolders {

        public PlaceholderTextView mSellerNameText;
        public ImageView mCategoryImg, mProductImg;

        public GeneralSearchSellersViewHolder(View itemView) {
            super(itemView);
            mSellerNameText = (PlaceholderTextView)itemView.findViewById(R.id.seller_name_text);
            mCategoryImg = (ImageView) itemView.findViewById(R.id.category);
            mProductImg = (ImageView) itemView.findViewById(R.id.product);
        }
    }
}
