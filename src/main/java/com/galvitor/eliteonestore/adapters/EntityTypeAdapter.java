/*
 * Spinner adapter for the wholesale buyer form that shows each WholesaleFormModel's entity name.
 * getView styles the closed spinner as a single ellipsized line with narrow padding and a dark
 * grey color. getDropDownView styles the open list rows with wider padding and a color resource.
 * Views passed back in are reused, and text and style are reapplied on every call.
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

import androidx.core.content.ContextCompat;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.WholesaleFormModel;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.WholesaleBuyerRequestActivity;

import java.util.List;

public class EntityTypeAdapter extends ArrayAdapter<WholesaleFormModel> {
    List<WholesaleFormModel> mItems;
    int resource;
    Context mContext;
    LayoutInflater mInflater;
    private final WholesaleBuyerRequestActivity wholesaleBuyerRequestActivity;

    public EntityTypeAdapter(Context context, int resource, List<WholesaleFormModel> items) {
        super(context, resource, items);
        this.mContext = context;
        this.resource = resource;
        this.mInflater = LayoutInflater.from(context);
        this.mItems = items;
        wholesaleBuyerRequestActivity = new WholesaleBuyerRequestActivity();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on each call, and the text view is always found again by id. A
        // reused view therefore works whether or not it carries a tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.spinner_layout,
                    null);

            convertView.setTag(holder);
        }
        holder.mCaptionText = (TextView) convertView.findViewById(R.id.spinner_text);

        // setPadding takes pixels: 30 on each side and 10 above and below.
        holder.mCaptionText.setPadding(30, 10, 30, 10);
        holder.mCaptionText.setMaxLines(1);
        holder.mCaptionText.setEllipsize(TextUtils.TruncateAt.END);
        holder.mCaptionText.setTypeface(wholesaleBuyerRequestActivity.robotoLight);
        holder.mCaptionText.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));

        // Position indexes mItems, which is the same list handed to the superclass, so it stays
        // within the spinner's item count.
        holder.mCaptionText.setText(mItems.get(position).getEntityName());
        holder.mCaptionText.setMaxLines(1);
        holder.mCaptionText.setEllipsize(TextUtils.TruncateAt.END);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.spinner_text,
                    null);

            convertView.setTag(holder);
        }
        holder.mCaptionText = (TextView) convertView.findViewById(R.id.spinner_text);
        // Drop-down rows use double the vertical padding and wider sides than the closed view.
        holder.mCaptionText.setPadding(40, 20, 40, 20);
        holder.mCaptionText.setTypeface(wholesaleBuyerRequestActivity.robotoLight);
        holder.mCaptionText.setTextColor(ContextCompat.getColor(mContext, R.color.new_address_edit_text));

        holder.mCaptionText.setText(mItems.get(position).getEntityName());
        return convertView;
    }

    public class ViewHolder {
        TextView mCaptionText;
    }

}
