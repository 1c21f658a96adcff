/*
 * Feeds shipping methods to a spinner, showing each one as the carrier title in bold, a dash, then
 * the method title. getView draws the closed spinner's selected entry on one ellipsized line, and
 * getDropDownView draws each open list entry with wider padding and no line limit. Both inflate
 * their own layouts, each of which must contain R.id.spinner_text. The resource given to the
 * constructor is passed only to ArrayAdapter.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.ShippingMethod;
import com.galvitor.eliteonestore.view.CheckoutActivity;

import java.util.List;

public class ShippingMethodAdapter extends ArrayAdapter<ShippingMethod> {
    Context mcontext;
    int resource;
    LayoutInflater inflate;
    List<ShippingMethod> items;
    CheckoutActivity activity;

    public ShippingMethodAdapter(Context context, int resource, List<ShippingMethod> items) {
        super(context, resource, items);
        mcontext = context;
        this.resource = resource;
        inflate = LayoutInflater.from(context);
        this.items = items;
        activity = new CheckoutActivity();
    }

    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder = new ViewHolder();
        View view = null;
        if(convertView == null){
            view = inflate.inflate(R.layout.spinner_layout, null);
            view.setTag(holder);
        } else {
            view = convertView;
        }

        // The text view is looked up and styled afresh on every call, for new and recycled views
        // alike.
        holder.mCaptionText=(TextView)view.findViewById(R.id.spinner_text);
        holder.mCaptionText.setPadding(10,10,100,10);
        holder.mCaptionText.setMaxLines(1);
        holder.mCaptionText.setEllipsize(TextUtils.TruncateAt.END);
        holder.mCaptionText.setTextColor(ContextCompat.getColor(mcontext, R.color.new_address_edit_text));
        holder.mCaptionText.setTypeface(activity.robotoLight);
        // Html.fromHtml turns the b tags into bold. For carrier "Ground" and method "Standard" the
        // entry reads "Ground  - Standard" with "Ground" in bold; markup characters inside either
        // title are read as HTML too.
        holder.mCaptionText.setText(Html.fromHtml("<b>"+items.get(position).getCarrierTitle()+"</b>  - "+items.get(position).getMethodTitle()));
        return view;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent){
        ViewHolder holder = new ViewHolder();
        View view = null;
        if(convertView == null){
            view = inflate.inflate(R.layout.spinner_text, null);
            view.setTag(holder);
        } else {
            view = convertView;
        }

        holder.mCaptionText=(TextView)view.findViewById(R.id.spinner_text);
        // Drop-down entries get larger padding and no maxLines, so long entries wrap instead of
        // ending in an ellipsis.
        holder.mCaptionText.setPadding(40,20,40,20);
        holder.mCaptionText.setTextColor(ContextCompat.getColor(mcontext, R.color.new_address_edit_text));
        holder.mCaptionText.setTypeface(activity.robotoLight);
        holder.mCaptionText.setText(Html.fromHtml("<b>"+items.get(position).getCarrierTitle()+"</b>  - "+items.get(position).getMethodTitle()));
        return view;
    }

    public class ViewHolder{
        TextView mCaptionText;
    }

}
