/*
 * Supplies spinner rows for return conditions, with the closed spinner and its dropdown both built
 * by one method that shows each condition's title on a single line of light, dark gray text. Rows
 * are inflated from spinner_text only when no recycled view is passed in, while styling and text
 * are applied on every call.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.orderModel.RetrunConditionsModel;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.MyOrderslist;

import java.util.List;

public class ReturnConditionsDropDownAdapter extends ArrayAdapter<RetrunConditionsModel> {

    public List<RetrunConditionsModel> mItems;
    public Context mContext;
    public int mResource;
    MyOrderslist activity;

    public ReturnConditionsDropDownAdapter(Context cntx, int rsrc, List<RetrunConditionsModel> items) {
        super(cntx, rsrc, items);
        mItems = items;
        mContext = cntx;
        mResource = rsrc;
        // The light typeface applied to each label is read from this activity instance.
        activity = new MyOrderslist();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        ReturnConditionsHolder returnConditionsHolder = new ReturnConditionsHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_text, null);
            convertView.setTag(returnConditionsHolder);
        }

        returnConditionsHolder.mLabel = (TextView) convertView.findViewById(R.id.spinner_text);
        // Padding is in pixels: 20 left, 10 top, 80 right and 10 bottom.
        returnConditionsHolder.mLabel.setPadding(20, 10, 80, 10);
        returnConditionsHolder.mLabel.setTypeface(activity.robotoLight);
        returnConditionsHolder.mLabel.setTextColor(Color.parseColor(CustomBackground.mDarkGray));
        // Concatenating with an empty string turns the title into a String, so a null title shows
        // as the text null.
        returnConditionsHolder.mLabel.setText("" + mItems.get(position).getTitle());
        returnConditionsHolder.mLabel.setSingleLine();

        return convertView;
    }

    public class ReturnConditionsHolder {
        public TextView mLabel;
    }
}
