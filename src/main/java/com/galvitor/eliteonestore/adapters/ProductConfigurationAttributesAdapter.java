/*
 * Shows the options of a configurable product attribute, each with its label and price converted
 * by the current currency rate. When an option carries a usable offer value, the row shows the
 * converted base price struck through, next to the converted offer price. One row at a time can be
 * selected. Tapping a row records its index and rebinds the list. Binding the selected row
 * restyles it in white and reports the index to the fragment if one was given, otherwise to
 * ProductlistActivity or RecentSearchActivity when the context is one of those.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.fragments.ProductListFragment;
import com.galvitor.eliteonestore.model.productModel.AttributeValue;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.ProductlistActivity;
import com.galvitor.eliteonestore.view.RecentSearchActivity;

import java.util.List;

public class ProductConfigurationAttributesAdapter extends RecyclerView.Adapter<ProductConfigurationAttributesAdapter.ProductConfigurationAttributesHolder> {


    public List<AttributeValue> mItems;
    public Context mContext;
    /**
     * -1 means no row is highlighted and no refrestAttributes callback fires until the user taps
     * one.
     */
    private int mSelectedPosition = -1;
    Typeface mMediumTypeFace, mLightTypeFace, mBoldTypeFace;
    private String currenySymbol;
    private ProductListFragment mFragment;

    public ProductConfigurationAttributesAdapter(Context context, List<AttributeValue> attributeValue, Typeface mMediumTypeFace, Typeface mLightTypeFace, Typeface mBoldTypeFace, ProductListFragment fragment) {
        this.mItems = attributeValue;
        this.mContext = context;
        this.mMediumTypeFace = mMediumTypeFace;
        this.mLightTypeFace = mLightTypeFace;
        this.mBoldTypeFace = mBoldTypeFace;
        this.mFragment = fragment;
    }

    @Override
    public ProductConfigurationAttributesAdapter.ProductConfigurationAttributesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item's root layout_ attributes are
        // kept.
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.attribute_dialog_items_layout, parent, false);
        ProductConfigurationAttributesHolder rcv = new ProductConfigurationAttributesHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final ProductConfigurationAttributesAdapter.ProductConfigurationAttributesHolder holder, final int position) {


        CustomBackground.setTextPropertyWithColor(holder.mValue, mItems.get(position).getLabel(), mBoldTypeFace, CustomBackground.mNormalGray);
        // The currency symbol is re-read from preferences on every bind, so a changed symbol shows
        // on the next rebind.
        currenySymbol = SharedPreference.getInstance().getString(mContext, "currency_symbol");

        // Despite its name, this holds the converted base price as a string. For example, a price
        // value of "100" at rate 1.5 gives "150.0". A null or non-numeric price value throws
        // NumberFormatException here.
        String offerPrice = "" + (Double.parseDouble(mItems.get(position).getPricevalue()) * AppConstants.getCurrentCurrencyrate(mContext));

        // A separate offer is shown only when the offer value is non-blank, is not "0", and,
        // once converted, differs from the converted base price.
        if (mItems.get(position).getOfferPricevalue() != null && mItems.get(position).getOfferPricevalue().trim().length() > 0 &&
                !mItems.get(position).getOfferPricevalue().equals("0") && Double.parseDouble(offerPrice) != Double.parseDouble(mItems.get(position).getOfferPricevalue()) * AppConstants.getCurrentCurrencyrate(mContext)) {

            // The struck-through view shows the base price. The flag is OR-ed into the existing
            // paint flags, so other text flags are kept.
            holder.mDiscountPrice.setPaintFlags(holder.mDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


            // A converted base price of exactly 0 hides the struck-through price, leaving only the
            // offer shown.
            if (Double.parseDouble(offerPrice) != 0.0) {
                holder.mDiscountPrice.setVisibility(View.VISIBLE);
            } else {
                holder.mDiscountPrice.setVisibility(View.GONE);
            }
            // The price is formatted with CustomBackground.mPriceFormat decimal places. For
            // example, if that were "2", 150.0 would print as "150.00" after the currency symbol.
            CustomBackground.setTextPropertyWithColor(holder.mDiscountPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(offerPrice))), mLightTypeFace, CustomBackground.mNormalGray);
            // The main price shows the converted offer. For example, an offer value of "80" at
            // rate 1.5 displays as 120 in the configured format. The blank-offer fallback to "0"
            // cannot be taken here, because the branch condition already requires a non-blank
            // offer.
            CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble((mItems.get(position).getOfferPricevalue() != null && mItems.get(position).getOfferPricevalue().trim().length() > 0) ? mItems.get(position).getOfferPricevalue() : "0") * AppConstants.getCurrentCurrencyrate(mContext))).toString(), mBoldTypeFace, CustomBackground.mPriceTextColor);

        } else {
            holder.mDiscountPrice.setVisibility(View.GONE);
            // Without a distinct offer, the base price is reformatted in place and shown as the
            // only price.
            offerPrice = AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(offerPrice)));
            CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + offerPrice, mBoldTypeFace, CustomBackground.mPriceTextColor);
        }

        if (mSelectedPosition == position) {
            CustomBackground.setAttributeBackground(holder.mRootLay);
            holder.mValue.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
            holder.mPrice.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
            holder.mDiscountPrice.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
            holder.mHypon.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
            // This callback runs during binding, so it fires again every time the selected row is
            // rebound, not just once per tap. The fragment, when present, takes priority over the
            // activity types.
            if(mFragment!=null)
                mFragment.refrestAttributes(position);
            else if(mContext instanceof ProductlistActivity)
                ((ProductlistActivity)mContext).refrestAttributes(position);
            else if(mContext instanceof RecentSearchActivity)
                ((RecentSearchActivity)mContext).refrestAttributes(position);
        } else {
            // Holders are recycled, so unselected rows must reset the background and all text
            // colours that a previous selected bind may have left white.
            holder.mRootLay.setBackgroundColor(Color.parseColor(CustomBackground.mWhiteColor));
            holder.mValue.setTextColor(Color.parseColor(CustomBackground.mNormalGray));
            holder.mPrice.setTextColor(Color.parseColor(CustomBackground.mPriceTextColor));
            holder.mDiscountPrice.setTextColor(Color.parseColor(CustomBackground.mNormalGray));
            holder.mHypon.setTextColor(Color.parseColor(CustomBackground.mNormalGray));
        }
        holder.mRootLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured bind position becomes the selection, and the full rebind both
                // unhighlights the old row and triggers the callback for the new one.
                mSelectedPosition = position;

                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return this.mItems.size();
    }


    public class ProductConfigurationAttributesHolder extends RecyclerViewHolders {

        public LinearLayout mRootLay;
        public PlaceholderTextView mValue;
        public PlaceholderTextView mDiscountPrice;
        public PlaceholderTextView mHypon;
        public PlaceholderTextView mPrice;

        public ProductConfigurationAttributesHolder(final View itemView) {
            super(itemView);
            mRootLay = (LinearLayout) itemView.findViewById(R.id.root_lay);
            mValue = (PlaceholderTextView) itemView.findViewById(R.id.value);
            mDiscountPrice = (PlaceholderTextView) itemView.findViewById(R.id.offer_price);
            mHypon = (PlaceholderTextView) itemView.findViewById(R.id.hypon);
            mPrice = (PlaceholderTextView) itemView.findViewById(R.id.price);

        }
    }
}
