/*
 * Supplies spinner views for a list of AttributeValue records, showing each record's label.
 * getView builds the closed spinner's view from spinner_layout, and getDropDownView builds each
 * open-list row from spinner_text. Both methods find the spinner_text TextView on each call and
 * style it with padding, a color resource and the robotoLight typeface of the ProductlistActivity
 * instance created in the constructor.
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
import com.galvitor.eliteonestore.model.productModel.AttributeValue;
import com.galvitor.eliteonestore.view.ProductlistActivity;

import java.util.List;

public class AttributesDropdownAdapter extends ArrayAdapter<AttributeValue> {

    List<AttributeValue> items;
    int resource;
    Context mcontext;
    LayoutInflater inflate;
    ProductlistActivity activity;

    public AttributesDropdownAdapter(Context context, int rsrc, List<AttributeValue> objects) {
        super(context, rsrc, objects);
        this.mcontext = context;
        this.resource = rsrc;
        this.inflate = LayoutInflater.from(context);
        this.items = objects;
        // Only its robotoLight field is read, as the typeface for both kinds of view.
        activity = new ProductlistActivity();
    }


    /**
     * This function is used to set the selection of item in layout
     *
     * @param position
     * @param convertView
     * @param parent
     * @return convertView
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on every call, and the tag is never read back, so the TextView
        // lookup runs each time.
        AttributesDropdownAdapter.ViewHolder holder = new AttributesDropdownAdapter.ViewHolder();

        if (convertView == null) {
            // Inflated without a parent, so the root's XML layout parameters are not applied.
            convertView = inflate.inflate(R.layout.spinner_layout, null);
            convertView.setTag(holder);

        }
        holder.mCaptionText = (TextView) convertView.findViewById(R.id.spinner_text);
        // The right padding of 100 is much larger than the left of 10, which keeps the one-line,
        // end-ellipsized label away from the right edge.
        holder.mCaptionText.setPadding(10, 10, 100, 10);
        holder.mCaptionText.setMaxLines(1);
        holder.mCaptionText.setEllipsize(TextUtils.TruncateAt.END);
        holder.mCaptionText.setTextColor(ContextCompat.getColor(mcontext, R.color.new_address_edit_text));
        holder.mCaptionText.setTypeface(activity.robotoLight);
        // Throws IndexOutOfBoundsException if the position falls outside items.
        holder.mCaptionText.setText(items.get(position).getLabel());
        return convertView;

    }

    /**
     * This function is used to set the selection of item when spinner is clicked
     *
     * @param position
     * @param convertView
     * @param parent
     * @return convertView
     */

    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        AttributesDropdownAdapter.ViewHolder holder = new AttributesDropdownAdapter.ViewHolder();

        if (convertView == null) {
            convertView = inflate.inflate(R.layout.spinner_text, null);
            convertView.setTag(holder);

        }
        holder.mCaptionText = (TextView) convertView.findViewById(R.id.spinner_text);
        // Drop-down rows use even padding of 40 and 20 and no line limit, so long labels can wrap.
        holder.mCaptionText.setPadding(40, 20, 40, 20);
        holder.mCaptionText.setTextColor(ContextCompat.getColor(mcontext, R.color.new_address_edit_text));
        holder.mCaptionText.setTypeface(activity.robotoLight);
        holder.mCaptionText.setText(items.get(position).getLabel());
        return convertView;
    }

    public class ViewHolder {
        TextView mCaptionText;
    }
}
