/*
 * Shows currency names as bordered labels in the settings screen and highlights one of them. The
 * highlighted index starts at the index of the saved "currency_name" preference and moves to
 * whichever row is tapped. A tap stores the choice under "selectedCurrency", redraws every row,
 * and shows the settings screen's apply view only when the tapped name differs from the saved
 * currency. The context must be a SettingsActivity, because the adapter reads its font and apply
 * view.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.SettingsActivity;

import java.util.List;

public class CurrencySymbolAdapter extends RecyclerView.Adapter<CurrencySymbolAdapter.CurrencyHolder> {

    private List<String> mCurrency;
    private Context mContext;
    /**
     * -1 means no row has been chosen yet. onCreateViewHolder replaces it with the saved
     * currency's index, and that index is still -1 when the saved name is not in the list, so no
     * row is highlighted.
     */
    private int mSelected = -1;
    private SettingsActivity mSettingActivity;
    /**
     * The saved currency name is read together with mSelected, and every tap is compared against
     * it.
     */
    private String defaultCurrency;

    public CurrencySymbolAdapter(Context mContext, List<String> mCurrency) {
        this.mCurrency = mCurrency;
        this.mContext = mContext;
    }

    @Override
    public CurrencyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This cast throws ClassCastException unless the adapter was built with a SettingsActivity
        // context.
        mSettingActivity = (SettingsActivity) mContext;
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.currency_adapter, null);
        // The saved currency is read until a row is selected, so later holders keep a tapped row.
        if (mSelected == -1) {
            defaultCurrency = SharedPreference.getInstance().getString(mContext, "currency_name");
            // indexOf matches case-sensitively, while the tap handler compares names ignoring
            // case.
            mSelected = mCurrency.indexOf(defaultCurrency);
        }
        return new CurrencyHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(CurrencyHolder holder, final int position) {
        // Selected and unselected rows pass the same two colors in swapped order, so the
        // highlighted label is drawn inverted.
        if (position == mSelected) {
            CustomBackground.setLayoutBorderBackground(holder.mCurrencyName, mCurrency.get(position),
                    CustomBackground.mThemeColor, CustomBackground.mWhiteColor, CustomBackground.mThemeColor,
                    mSettingActivity.robotoRegular);
        } else {
            CustomBackground.setLayoutBorderBackground(holder.mCurrencyName, mCurrency.get(position),
                    CustomBackground.mWhiteColor, CustomBackground.mThemeColor, CustomBackground.mThemeColor,
                    mSettingActivity.robotoRegular);
        }

        // The listener is rebuilt on every bind so that it captures the row's current position.
        holder.mCurrencyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelected = position;
                // The pending choice is written under a key separate from the "currency_name" read
                // at creation, so defaultCurrency keeps pointing at the saved value.
                SharedPreference.getInstance().saveString(mContext, "selectedCurrency", mCurrency.get(position));
                // Redrawing every row clears the previous highlight, not only the tapped one.
                notifyDataSetChanged();
                // With "USD" saved, tapping "usd" or "USD" hides the apply view, and tapping any
                // other name shows it.
                if (defaultCurrency.equalsIgnoreCase(mCurrency.get(position))) {
                    mSettingActivity.mCurrencyApply.setVisibility(View.GONE);
                } else {
                    mSettingActivity.mCurrencyApply.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.mCurrency.size();
    }

    public class CurrencyHolder extends RecyclerViewHolders {
        public PlaceholderTextView mCurrencyName;

        public CurrencyHolder(View itemView) {
            super(itemView);
            mCurrencyName = (PlaceholderTextView) itemView.findViewById(R.id.lang_currency_label);
            itemView.setOnClickListener(this);

        }
    }
}
