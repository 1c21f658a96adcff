/*
 * Spinner adapter that lists country code strings using country_code_layout for both the closed
 * spinner and its dropdown. The closed view hides the separator view, and each dropdown row gets
 * 10 by 15 padding on its root layout. Both color the text with new_address_edit_text and look up
 * their views on every call.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvitor.eliteonestore.R;

import java.util.List;

public class CountryCodeAdapter extends ArrayAdapter<String> {
    Context mcontext;
    LayoutInflater inflate;
    int resource;
    List<String> items;

    public CountryCodeAdapter(Context context, int resource, List<String> list) {
        super(context, resource, list);
        this.mcontext = context;
        this.resource = resource;
        this.inflate = LayoutInflater.from(context);
        this.items = list;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder is recreated on each call and tagged only on new views; the views are always
        // looked up again, so recycled views are handled like new ones.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = this.inflate.inflate(R.layout.country_code_layout, null);
            view.setTag(holder);
        }
        holder.mCountryCodeText = (TextView) view.findViewById(R.id.country_code);
        holder.mView = (View) view.findViewById(R.id.view);
        holder.mCountryCodeText.setTextColor(ContextCompat.getColor(mcontext, R.color.new_address_edit_text));
        holder.mCountryCodeText.setText(this.items.get(i));
        // The separator is hidden only in the selected-value view; dropdown rows leave it as the
        // layout defines it.
        holder.mView.setVisibility(View.GONE);
        return view;
    }

    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = this.inflate.inflate(R.layout.country_code_layout, null);
            view.setTag(holder);
        }
        holder.mCountryCodeText = (TextView) view.findViewById(R.id.country_code);
        holder.mRootLay = (LinearLayout) view.findViewById(R.id.rootLay);
        // The padding goes on the root layout, so it surrounds the whole dropdown row, not just
        // the text.
        holder.mRootLay.setPadding(10, 15, 10, 15);
        holder.mCountryCodeText.setTextColor(ContextCompat.getColor(mcontext, R.color.new_address_edit_text));
        holder.mCountryCodeText.setText(this.items.get(i));
        return view;
    }

    /**
     * Holder fields for the code text, the root row and the separator view.
     */
    public class ViewHolder {
        TextView mCountryCodeText;
        LinearLayout mRootLay;
        View mView;

        public ViewHolder() {
        }
    }
}
