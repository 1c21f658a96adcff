/*
 * Shows seller groups on the main screen, each as a titled row that holds a nested two-column grid
 * of up to six of its sellers through SellerListGridItemsAdapter. A tap on the group title, or on
 * the "see more" text, stores that group's full seller list as JSON in shared preferences under
 * "current_seller_list". It then opens SingleGroupSellersActivity with the group name. The "see
 * more" text shows only for groups of more than six sellers. The context must be MainActivity,
 * which supplies the bold typeface.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.SelledGroupModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.MainActivity;
import com.galvitor.eliteonestore.view.SingleGroupSellersActivity;
import com.google.gson.Gson;

import java.util.List;

public class SellerListGridAdapter extends RecyclerView.Adapter<SellerListGridAdapter.StoreListGridViewHolder> {
    private List<SelledGroupModel> mItems;
    private Context mContext;
    private MainActivity mActivity;

    public SellerListGridAdapter(Context mContext, List<SelledGroupModel> mItems) {
        this.mContext = mContext;
        this.mItems = mItems;
        // This cast throws ClassCastException unless the context is MainActivity.
        mActivity = (MainActivity) mContext;
    }

    @Override
    public StoreListGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.seller_list_group_item_layout, parent, false);
        return new StoreListGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreListGridViewHolder holder, final int position) {
        CustomBackground.setTextPropertyWithColor(holder.mSellerGroupName, mItems.get(position).getmGroupName(),
                mActivity.robotoBold, CustomBackground.mThemeColor);
        CustomBackground.setTextPropertyWithColor(holder.mSeerMoreText, AppConstants.getTextString(mContext,
                AppConstants.seeMoreText), mActivity.robotoBold, CustomBackground.mThemeColor1);
        // mThemeColor must be a string that Color.parseColor accepts, such as "#RRGGBB", or it
        // throws IllegalArgumentException.
        holder.mView.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor));
        // The link is hidden first on every bind so a recycled holder cannot keep a visible one.
        // With 7 sellers it is shown again; with 6 or fewer it stays hidden, which matches the
        // six-cell cap of the nested grid.
        holder.mSeerMoreText.setVisibility(View.GONE);

        if(mItems.get(position).getmSellerList().size() > 6)
            holder.mSeerMoreText.setVisibility(View.VISIBLE);

        // A new layout manager and nested adapter are built on every bind, and the true flag puts
        // the nested adapter in home grid mode.
        holder.mSellerListVw.setLayoutManager(new GridLayoutManager(mContext, 2));
        SellerListGridItemsAdapter allproductListAdapter = new SellerListGridItemsAdapter(mContext, mItems.get(position).getmSellerList(),
                mActivity.robotoBold, true);
        holder.mSellerListVw.setAdapter(allproductListAdapter);

        holder.mSeerMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSeller(position);
            }
        });

        holder.mSellerGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSeller(position);
            }
        });
    }

    /**
     * Both click handlers call this with the bound position. The seller list is not put in the
     * intent: it is written as JSON to the "current_seller_list" preference, replacing any list
     * saved before, and only the group name travels as an extra.
     */
    public void goSeller(int position){
        Gson gson = new Gson();
        SharedPreference.getInstance().saveString(mContext, "current_seller_list",
                gson.toJson(mItems.get(position).getmSellerList()));
        Intent intent = new Intent(mContext, SingleGroupSellersActivity.class);
        intent.putExtra("store_group_name", mItems.get(position).getmGroupName());
        mContext.startActivity(intent);
    }

    public class StoreListGridViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public PlaceholderTextView mSellerGroupName, mSeerMoreText;
        public RecyclerView mSellerListVw;

        public StoreListGridViewHolder(View itemView) {
            super(itemView);
            mSellerGroupName = (PlaceholderTextView) itemView.findViewById(R.id.store_group_name);
            mSellerListVw = (RecyclerView) itemView.findViewById(R.id.seller_list_vw);
            mSeerMoreText = (PlaceholderTextView) itemView.findViewById(R.id.see_more_text);
            mView = itemView.findViewById(R.id.view);
        }
    }

    @Override
    public int getItemCount() {
        return this.mItems.size();
    }

}
