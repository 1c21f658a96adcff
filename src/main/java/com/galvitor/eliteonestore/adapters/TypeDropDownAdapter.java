/*
 * Supplies TypeLabel entries to a spinner. Each label is drawn in the same colour and with the
 * robotoLight typeface read from an AccountActivity instance. The closed view uses spinner_layout
 * with one line and end ellipsis, while open drop-down rows use spinner_text with even padding.
 * Both methods reuse a recycled view when one is given and inflate a new one otherwise.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.TypeLabel;
import com.galvitor.eliteonestore.view.AccountActivity;

import java.util.List;

public class TypeDropDownAdapter extends ArrayAdapter<TypeLabel> {
    Context mcontext;
    List<TypeLabel> items = null;
    int resource;
    LayoutInflater inflate;
    AccountActivity activity;
    public TypeDropDownAdapter(Context context, int resource, List<TypeLabel> objects) {
        super(context, resource, objects);
        mcontext = context;
        this.resource = resource;
        this.inflate = LayoutInflater.from(context);
        items = objects;
        activity = new AccountActivity();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = new ViewHolder();
        View view = convertView;
        if(view == null) {
            view = inflate.inflate(R.layout.spinner_layout, null);
            view.setTag(viewHolder);
        }
        // The text view is looked up on every call, so a reused view is restyled and relabelled
        // exactly like a fresh one.
        viewHolder.mCaptionText = (TextView) view.findViewById(R.id.spinner_text);
        // Padding is left, top, right, bottom in pixels, and the closed view keeps 100 px clear at
        // its right end.
        viewHolder.mCaptionText.setPadding(20, 10, 100, 10);
        viewHolder.mCaptionText.setMaxLines(1);
        viewHolder.mCaptionText.setEllipsize(TextUtils.TruncateAt.END);
        viewHolder.mCaptionText.setTextColor(ContextCompat.getColor(mcontext, R.color.new_address_edit_text));
        viewHolder.mCaptionText.setTypeface(activity.robotoLight);
        // Concatenating with an empty string turns the label into text, and a null label displays
        // as "null".
        viewHolder.mCaptionText.setText(items.get(position).getLabel() + "");
        return view;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        View view1 = view;
        if(view1 == null) {
            view1 = inflate.inflate(R.layout.spinner_text, null);
            view1.setTag(viewHolder);
        }
        viewHolder.mCaptionText = (TextView) view1.findViewById(R.id.spinner_text);
        // Drop-down rows get 40 px at the sides and 20 px above and below. No line limit or
        // ellipsis is set here.
        viewHolder.mCaptionText.setPadding(40, 20, 40, 20);
        viewHolder.mCaptionText.setTextColor(ContextCompat.getColor(mcontext, R.color.new_address_edit_text));
        viewHolder.mCaptionText.setTypeface(activity.robotoLight);
        viewHolder.mCaptionText.setText(items.get(position).getLabel() + "");

        return view1;
    }

    public class ViewHolder {
        TextView mCaptionText;
    }
}
