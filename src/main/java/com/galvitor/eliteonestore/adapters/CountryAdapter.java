/*
 * Spinner adapter that shows each country's localized full name. The selected value appears
 * compact, on one line and ellipsized, while dropdown rows get more padding. Both view methods
 * look up the text view on every call and set its padding, typeface, color and text each time, so
 * a recycled view is restyled like a new one. The typefaces are read from activity objects
 * constructed in the constructor, not from the context.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.CountryModel;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.AccountActivity;
import com.galvitor.eliteonestore.view.AddaddressActivity;

import java.util.List;

public class CountryAdapter extends ArrayAdapter<CountryModel> {
    Context mcontext;
    LayoutInflater inflate;
    int resource;
    List<CountryModel> items;
    AccountActivity activity;
    AddaddressActivity addressActivity;

    public CountryAdapter(Context context, int resource, List<CountryModel> list) {
        super(context, resource, list);
        this.mcontext = context;
        this.resource = resource;
        this.inflate = LayoutInflater.from(context);
        this.items = list;
        // These activities are created with new rather than taken from the context; their
        // robotoLight fields are read when the rows are drawn.
        activity = new AccountActivity();
        addressActivity = new AddaddressActivity();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new holder is built on each call and stored as the tag only when a view is inflated;
        // the lookup below runs every time, so the tag is never read back.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = this.inflate.inflate(R.layout.spinner_layout, null);
            view.setTag(holder);
        }
        holder.mCaptionText = (TextView) view.findViewById(R.id.spinner_text);
        // Closed-spinner style: horizontal padding 30, vertical 10, one line, ellipsized at the
        // end.
        holder.mCaptionText.setPadding(30, 10, 30, 10);
        holder.mCaptionText.setMaxLines(1);
        holder.mCaptionText.setEllipsize(TextUtils.TruncateAt.END);
        holder.mCaptionText.setTypeface(activity.robotoLight);
        holder.mCaptionText.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        holder.mCaptionText.setText(this.items.get(i).getFullNameLocale());
        holder.mCaptionText.setMaxLines(1);
        holder.mCaptionText.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = this.inflate.inflate(R.layout.spinner_text, null);
            view.setTag(holder);
        }
        holder.mCaptionText = (TextView) view.findViewById(R.id.spinner_text);
        // Dropdown rows use larger padding, 40 by 20, and no line limit.
        holder.mCaptionText.setPadding(40, 20, 40, 20);
        holder.mCaptionText.setTypeface(addressActivity.robotoLight);
        holder.mCaptionText.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        holder.mCaptionText.setText(this.items.get(i).getFullNameLocale());
        return view;
    }

    /**
     * Holder for the caption TextView used by both the closed view and the dropdown rows.
     */
    public class ViewHolder {
        TextView mCaptionText;

        public ViewHolder() {
        }
    }
}
