/*
 * Supplies the views for a spinner of areas, showing each AreaModel's area name. getView builds
 * the closed spinner's view from spinner_layout, and getDropDownView builds each open-list row
 * from spinner_text. Both methods find the spinner_text TextView, give it padding, a typeface read
 * from the AddaddressActivity instance created in the constructor, and a text color, then put in
 * the area name for the position. Positions index straight into the list given to the constructor.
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
import com.galvitor.eliteonestore.model.AreaModel;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.AddaddressActivity;

import java.util.List;

public class AreaListAdapter extends ArrayAdapter<AreaModel> {

    List<AreaModel> items;
    int resource;
    Context mcontext;
    LayoutInflater inflate;
    /**
     * Its robotoLight field is the typeface applied to both the closed view and the drop-down
     * rows.
     */
    AddaddressActivity addressActivity;

    public AreaListAdapter(Context context, int rsrc, List<AreaModel> objects) {
        super(context, rsrc, objects);
        this.mcontext = context;
        this.resource = rsrc;
        this.inflate = LayoutInflater.from(context);
        this.items = objects;
        addressActivity = new AddaddressActivity();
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
        // A new holder is made on every call, and the tag is set only on a fresh inflate and is
        // never read back, so the TextView is found again each time.
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            // Inflating with a null parent means the layout root's XML layout parameters are not
            // applied to the returned view.
            convertView = inflate.inflate(R.layout.spinner_layout, null);
            convertView.setTag(holder);

        }
        holder.mCaptionText = (TextView) convertView.findViewById(R.id.spinner_text);
        // Padding is 30 left and right and 10 top and bottom, in pixels. The text is kept to one
        // line and cut off with an ellipsis at the end.
        holder.mCaptionText.setPadding(30, 10, 30, 10);
        holder.mCaptionText.setMaxLines(1);
        holder.mCaptionText.setEllipsize(TextUtils.TruncateAt.END);
        holder.mCaptionText.setTypeface(addressActivity.robotoLight);
        holder.mCaptionText.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        // items.get throws IndexOutOfBoundsException if the position falls outside the list.
        holder.mCaptionText.setText(items.get(position).getArea_name());
        holder.mCaptionText.setMaxLines(1);
        holder.mCaptionText.setEllipsize(TextUtils.TruncateAt.END);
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

        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            convertView = inflate.inflate(R.layout.spinner_text, null);
            convertView.setTag(holder);

        }
        holder.mCaptionText = (TextView) convertView.findViewById(R.id.spinner_text);
        // Drop-down rows get wider padding (40 and 20) and a color resource instead of the parsed
        // gray used for the closed view.
        holder.mCaptionText.setPadding(40, 20, 40, 20);
        holder.mCaptionText.setTypeface(addressActivity.robotoLight);
        holder.mCaptionText.setTextColor(ContextCompat.getColor(mcontext, R.color.new_address_edit_text));
        holder.mCaptionText.setText(items.get(position).getArea_name());
        return convertView;
    }

    public class ViewHolder {
        TextView mCaptionText;
    }
}
