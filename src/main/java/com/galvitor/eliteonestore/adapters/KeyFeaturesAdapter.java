/*
 * Lists a product's key features as label and value pairs, both drawn in the same light typeface
 * and dark gray color. The typeface is taken from whichever of the three product details
 * activities hosts the adapter when a holder is created, and it is reused for each bind that
 * follows.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.productModel.KeyFeatures;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductsDetailsSecond;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;

import java.util.List;

public class KeyFeaturesAdapter extends RecyclerView.Adapter<KeyFeaturesAdapter.KeyFeaturesHolder>{

    private List<KeyFeatures> mkeyFeatureList;
    /**
     * Holds the item bound most recently; it is read only inside onBindViewHolder.
     */
    private KeyFeatures mkeyFeatureObject;
    private Context mContext;
    private Typeface mTypeface;

    public KeyFeaturesAdapter(Context context, List<KeyFeatures> keyFeaturesList){
        mkeyFeatureList = keyFeaturesList;
        mContext = context;
    }

    @Override
    public KeyFeaturesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If the context is none of these three activities, mTypeface keeps its earlier value,
        // which is null before any match.
        if(mContext instanceof ProductsDetailsFourth)
            mTypeface = ((ProductsDetailsFourth)mContext).robotoLight;
        else if(mContext instanceof ProductsDetailsThird)
            mTypeface = ((ProductsDetailsThird)mContext).robotoLight;
        else if(mContext instanceof ProductsDetailsSecond)
            mTypeface = ((ProductsDetailsSecond)mContext).robotoLight;

        // The holder is built on the inflated key_feature_item row.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.key_feature_item, null);
        return new KeyFeaturesHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(KeyFeaturesHolder holder, int position) {

        mkeyFeatureObject = mkeyFeatureList.get(position);
        // key_value goes to the description view and key_label to the name view.
        CustomBackground.setTextPropertyWithColor(holder.mKeyDescription, mkeyFeatureObject.getKey_value(),mTypeface,CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(holder.mKeyName, mkeyFeatureObject.getKey_label(), mTypeface, CustomBackground.mDKGrayColor);
    }

    @Override
    public int getItemCount() {
        return mkeyFeatureList.size();
    }

    public class KeyFeaturesHolder extends RecyclerViewHolders {
        private PlaceholderTextView mKeyDescription, mKeyName;
        public KeyFeaturesHolder(View itemView) {
            super(itemView);
            mKeyDescription =  itemView.findViewById(R.id.feature_value);
            mKeyName= itemView.findViewById(R.id.feature_label);
        }
    }
}
