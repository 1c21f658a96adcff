/*
 * Spinner adapter for regions that shows each RegionModel's name. The closed spinner uses
 * single-line, ellipsized text with narrow padding. The dropdown uses wider padding. Each method
 * inflates its layout only when it gets no recycled view, then finds the text view and restyles it
 * on every call. The typeface comes from the robotoLight field of an AccountActivity instance
 * created in the constructor.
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
import com.galvitor.eliteonestore.model.RegionModel;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.AccountActivity;
import com.galvitor.eliteonestore.view.AddaddressActivity;

import java.util.List;

public class StateAdapter extends ArrayAdapter<RegionModel> {

    Context mcontext;
    int resource;
    LayoutInflater inflate;
    List<RegionModel> items;
    public class ViewHolder {
        TextView mCaptionText;
    }
    AccountActivity activity;
    AddaddressActivity addressActivity;

    public StateAdapter(Context context, int resource, List<RegionModel> arrayList) {
        // Passing the list to ArrayAdapter makes its count come from the same list that getView
        // indexes through items.
        super(context, resource, arrayList);

        this.mcontext = context;
        this.resource = resource;
        inflate = LayoutInflater.from(context);
        items = arrayList;
        activity = new AccountActivity();
        addressActivity = new AddaddressActivity();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on every call, and the text view is found again even for recycled
        // views.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // The closed view uses spinner_layout, while the dropdown inflates spinner_text. Each
            // method gets back recycled views of the kind it created.
            convertView = inflate.inflate(R.layout.spinner_layout, null);
            convertView.setTag(holder);
        }

        holder.mCaptionText = (TextView) convertView.findViewById(R.id.spinner_text);
        // setPadding takes raw pixels, so the same values look smaller on denser screens.
        holder.mCaptionText.setPadding(30, 10, 30, 10);
        holder.mCaptionText.setMaxLines(1);
        holder.mCaptionText.setEllipsize(TextUtils.TruncateAt.END);
        holder.mCaptionText.setTypeface(activity.robotoLight);
        holder.mCaptionText.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));

        // Shows the region's name for this position.
        holder.mCaptionText.setText(items.get(position).getName());

        holder.mCaptionText.setMaxLines(1);
        holder.mCaptionText.setEllipsize(TextUtils.TruncateAt.END);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.spinner_text, null);
            convertView.setTag(holder);
        }

        holder.mCaptionText = (TextView) convertView.findViewById(R.id.spinner_text);
        // Wider padding than the closed view gives dropdown entries a larger touch area.
        holder.mCaptionText.setPadding(40, 20, 40, 20);

        holder.mCaptionText.setTypeface(activity.robotoLight);
        holder.mCaptionText.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        holder.mCaptionText.setText(items.get(position).getName());

        return convertView;
    }
}
