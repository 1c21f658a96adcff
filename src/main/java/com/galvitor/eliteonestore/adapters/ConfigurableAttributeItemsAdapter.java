/*
 * Shows one selectable row per child product of a configurable product, each with an attribute
 * value, a converted price and, when discounted, the struck-through original price. A single
 * selected index, starting at the first row, drives the radio buttons. Tapping a row or its radio
 * button stores that index and rebinds every row. Binding the selected row passes that child's SKU
 * to the hosting product detail screen when the context is one of the two detail activities.
 * Prices are the stored values multiplied by the current currency rate and formatted with the
 * shared decimal count.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.productModel.ChildProducts;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;

import java.util.List;

public class ConfigurableAttributeItemsAdapter extends RecyclerView.Adapter<ConfigurableAttributeItemsAdapter.ConfigurableAttributeItemsViewHolder> {
    /**
     * Child products in display order; each row reads its label from the first custom attribute,
     * so every child needs at least one custom attribute.
     */
    public List<ChildProducts> mItems;
    public Context mContext;
    /**
     * Index of the checked row; starting at 0 means the first child is checked and its SKU is
     * reported before any tap.
     */
    private int mSelectedPosition = 0;
    Typeface mMediumTypeFace, mLightTypeFace, mBoldTypeFace;
    /**
     * Read again from shared preferences on every bind, so a changed currency symbol shows after
     * the next rebind.
     */
    private String currenySymbol;

    public ConfigurableAttributeItemsAdapter(Context context, List<ChildProducts> configList,
                                             Typeface mediumTypeFace,
                                             Typeface lightTypeFace, Typeface boldTypeFace) {
        this.mItems = configList;
        this.mContext = context;
        this.mMediumTypeFace = mediumTypeFace;
        this.mLightTypeFace = lightTypeFace;
        this.mBoldTypeFace = boldTypeFace;
    }

    @NonNull
    @Override
    public ConfigurableAttributeItemsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.configurable_items_layout, viewGroup, false);
        ConfigurableAttributeItemsViewHolder rcv = new ConfigurableAttributeItemsViewHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(@NonNull final ConfigurableAttributeItemsViewHolder viewHolder, final int i) {
        CustomBackground.setStrokeBackground(viewHolder.mRootLay, CustomBackground.mGrayColor);

        // The label is the value of the child's first custom attribute; an empty attribute list
        // makes get(0) throw IndexOutOfBoundsException.
        CustomBackground.setTextPropertyWithColor(viewHolder.mValue, mItems.get(i).getCustomAttributes().get(0).getValue(), mBoldTypeFace,
                CustomBackground.mNormalGray);

        currenySymbol = SharedPreference.getInstance().getString(mContext, "currency_symbol");

        CustomBackground.setRadioButtonColor(viewHolder.mRadioBut);

        // The final price string is parsed and multiplied by the currency rate, e.g. "10.0" at
        // rate 3.75 gives "37.5"; a non-numeric final price throws NumberFormatException.
        String priceValue = String.valueOf(Double.parseDouble(mItems.get(i).getFinalPrice()) * AppConstants.getCurrentCurrencyrate(mContext));
        // The struck-through original price is shown only when a positive base price differs from
        // the final price; both are compared before currency conversion.
        if (mItems.get(i).getPrice() > 0 && Double.parseDouble(mItems.get(i).getFinalPrice()) != mItems.get(i).getPrice()) {
            // Adds the strike-through flag to the original-price view's paint; the other branch
            // hides this view rather than changing its flags.
            viewHolder.mDiscountPrice.setPaintFlags(viewHolder.mDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The original price stays hidden when the converted final price is exactly zero, for
            // example when the rate is 0.
            if (Double.parseDouble(priceValue) != 0) {
                viewHolder.mDiscountPrice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mDiscountPrice.setVisibility(View.GONE);
            }
            // The format string becomes e.g. "%.2f" when mPriceFormat is 2, so 37.5 renders as
            // "37.50" before it is passed through convertNumberArabicToEnglish and prefixed with
            // the symbol.
            CustomBackground.setTextPropertyWithColor(viewHolder.mPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",
                    Double.parseDouble(priceValue))), mBoldTypeFace,
                    CustomBackground.mPriceTextColor);

            // The original price is converted with the same rate but shown in the light typeface
            // and gray.
            CustomBackground.setTextPropertyWithColor(viewHolder.mDiscountPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",
                    mItems.get(i).getPrice() * AppConstants.getCurrentCurrencyrate(mContext))), mLightTypeFace,
                    CustomBackground.mNormalGray);
        } else {
            viewHolder.mDiscountPrice.setVisibility(View.GONE);
            CustomBackground.setTextPropertyWithColor(viewHolder.mPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",
                    Double.parseDouble(priceValue))), mBoldTypeFace,
                    CustomBackground.mPriceTextColor);
        }

        // Binding the selected row is what notifies the host screen, so the SKU update fires on
        // every rebind of that row, including the first bind of row 0.
        if (mSelectedPosition == i) {
            viewHolder.mRadioBut.setChecked(true);
            if (mContext instanceof ProductsDetailsFourth) {
                ((ProductsDetailsFourth) mContext).updateProductDetails(mItems.get(i).getSku());
            } else if (mContext instanceof ProductsDetailsThird) {
                ((ProductsDetailsThird) mContext).updateProductDetails(mItems.get(i).getSku());
            }
        } else {
            viewHolder.mRadioBut.setChecked(false);
        }

        // Both listeners capture the bind-time position i, so the whole row and its radio button
        // select the same index.
        viewHolder.mRadioBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition(i);
            }
        });

        viewHolder.mRootLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition(i);
            }
        });
    }

    /**
     * Stores the new index and rebinds all rows, which unchecks the previous radio button and
     * makes the new row report its SKU.
     */
    public void selectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.mItems.size();
    }

    /**
     * Holder for the label, price, original-price, radio-button and root-row views of
     * configurable_items_layout.
     */
    public class ConfigurableAttributeItemsViewHolder extends RecyclerViewHolders {
        PlaceholderTextView mValue, mPrice, mDiscountPrice;
        AppCompatRadioButton mRadioBut;
        LinearLayout mRootLay;

        public ConfigurableAttributeItemsViewHolder(View itemView) {
            super(itemView);
            mValue = (PlaceholderTextView) itemView.findViewById(R.id.value);
            mPrice = (PlaceholderTextView) itemView.findViewById(R.id.price);
            mDiscountPrice = (PlaceholderTextView) itemView.findViewById(R.id.offer_price);
            mRadioBut = (AppCompatRadioButton) itemView.findViewById(R.id.radio_but);
            mRootLay = (LinearLayout) itemView.findViewById(R.id.root_lay);

        }
    }
}
