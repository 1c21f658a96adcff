/*
 * Supplies spinner views for a list of LocationModel items. It picks the field to show from the
 * LocationType value stored in SharedPreference: country name, region name, city, location or zip
 * code. getView builds the closed spinner's single-line, ellipsized caption, and getDropDownView
 * builds the more padded rows of the open list. Both use the same field choice and typeface.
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
import com.galvitor.eliteonestore.model.LocationModel;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.LocationActivity;

import java.util.List;

public class LocationDropDownAdapter extends ArrayAdapter<LocationModel>{
    Context mcontext;
    int resource;
    LayoutInflater inflate;
    List<LocationModel> items;
    LocationActivity activity;
    public LocationDropDownAdapter(Context context, int resource, List<LocationModel> items) {
        super(context, resource, items);
        mcontext = context;
        this.resource = resource;
        inflate = LayoutInflater.from(context);
        this.items = items;
        // The captions' typeface is read from the robotoLight field of this LocationActivity
        // instance created here, not from the passed context.
        activity = new LocationActivity();
    }
    public View getView(int position, View convertView, ViewGroup parent){
        // A new holder is made on every call and the text view is looked up again, so a recycled
        // view works without reading back the tag set when it was inflated.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null)
        {
            convertView = inflate.inflate(R.layout.spinner_layout, null);
            convertView.setTag(viewHolder);
        }
        viewHolder.mCaptionText = (TextView)convertView.findViewById(R.id.spinner_text);
        // Padding in pixels is 20 left, 10 top, 100 right and 10 bottom, and a long name ends in
        // an ellipsis on a single line.
        viewHolder.mCaptionText.setPadding(20,10,100,10);
        viewHolder.mCaptionText.setMaxLines(1);
        viewHolder.mCaptionText.setEllipsize(TextUtils.TruncateAt.END);
        viewHolder.mCaptionText.setTextColor(ContextCompat.getColor(mcontext, R.color.new_address_edit_text));
        viewHolder.mCaptionText.setTypeface(activity.robotoLight);

        // The stored type is read again for each branch, and state shows the region name. If the
        // type matches none of the five values, no text is set and a recycled view keeps its
        // earlier caption.
        if(SharedPreference.getInstance().getString(mcontext, "LocationType").equals("country")){
            viewHolder.mCaptionText.setText(items.get(position).getCountryName());
        }
        else if(SharedPreference.getInstance().getString(mcontext,"LocationType").equals("state")){
            viewHolder.mCaptionText.setText(items.get(position).getRegionName());
        }
        else if(SharedPreference.getInstance().getString(mcontext,"LocationType").equals("city")){
            viewHolder.mCaptionText.setText(items.get(position).getCity());
        }
        else if(SharedPreference.getInstance().getString(mcontext,"LocationType").equals("location")){
            viewHolder.mCaptionText.setText(items.get(position).getLocation());
        }
        else if(SharedPreference.getInstance().getString(mcontext,"LocationType").equals("zipcode")){
            viewHolder.mCaptionText.setText(items.get(position).getZipCode());
        }

        return convertView;
    }
    public View getDropDownView(int position, View convertView, ViewGroup parent){
        ViewHolder viewHolder = new ViewHolder();

        if (convertView == null)
        {
            convertView = inflate.inflate(R.layout.spinner_text, null);
            convertView.setTag(viewHolder);
        }
        viewHolder.mCaptionText = (TextView)convertView.findViewById(R.id.spinner_text);
        // Drop-down rows use 40 by 20 pixel padding and set no line limit, so a long name is not
        // cut to one line here.
        viewHolder.mCaptionText.setPadding(40,20,40,20);
        viewHolder.mCaptionText.setTextColor(ContextCompat.getColor(mcontext, R.color.new_address_edit_text));
        viewHolder.mCaptionText.setTypeface(activity.robotoLight);
        if(SharedPreference.getInstance().getString(mcontext, "LocationType").equals("country")){
            viewHolder.mCaptionText.setText(items.get(position).getCountryName());
        }
        else if(SharedPreference.getInstance().getString(mcontext,"LocationType").equals("state")){
            viewHolder.mCaptionText.setText(items.get(position).getRegionName());
        }
        else if(SharedPreference.getInstance().getString(mcontext,"LocationType").equals("city")){
            viewHolder.mCaptionText.setText(items.get(position).getCity());
        }
        else if(SharedPreference.getInstance().getString(mcontext,"LocationType").equals("location")){
            viewHolder.mCaptionText.setText(items.get(position).getLocation());
        }
        else if(SharedPreference.getInstance().getString(mcontext,"LocationType").equals("zipcode")){
            viewHolder.mCaptionText.setText(items.get(position).getZipCode());
        }

        return convertView;
    }
    /**
     * Only groups the caption view; it is rebuilt on each call rather than read back from the tag.
     */
    public class ViewHolder{

        TextView mCaptionText;
    }

}
