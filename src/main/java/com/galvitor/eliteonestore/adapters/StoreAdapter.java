/*
 * Spinner adapter over store configuration entries. A type of 1 shows store group names, and any
 * other type shows store names. getView hands off to getDropDownView, so the closed spinner and
 * its dropdown use the same spinner_text row and styling. The typeface comes from the robotoLight
 * field of a SettingsActivity instance created in the constructor.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.ConfigModel;
import com.galvitor.eliteonestore.view.SettingsActivity;

import java.util.List;

public class StoreAdapter extends ArrayAdapter<ConfigModel> {

    Context mcontext;
    int resource;
    LayoutInflater inflate;
    List<ConfigModel> items;
    public class ViewHolder {
        TextView mCaptionText;
    }
    SettingsActivity activity;
    /**
     * Chooses the label: 1 means store group name, any other value means store name.
     */
    int type;
    public StoreAdapter(Context context, int resource, List<ConfigModel> arrayList,int type) {
        super(context, resource, arrayList);

        this.mcontext = context;
        this.resource = resource;
        inflate = LayoutInflater.from(context);
        items = arrayList;
        activity = new SettingsActivity();
        this.type =type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner shows the same row as the dropdown entries.
        return getDropDownView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.spinner_text, null);
            convertView.setTag(holder);
        }
        // The text view is looked up on every call, whether the view is new or recycled.
        holder.mCaptionText = (TextView) convertView.findViewById(R.id.spinner_text);
        // Color from the app's color resources, resolved through ContextCompat so it works on all
        // API levels.
        holder.mCaptionText.setTextColor(ContextCompat.getColor(mcontext,R.color.new_address_edit_text));

        holder.mCaptionText.setTypeface(activity.robotoLight);
        if (type ==1){
            // Concatenating with an empty string turns the value into text, so a null name shows
            // as "null".
            holder.mCaptionText.setText(""+items.get(position).getStore_group_name());

        }else {
            holder.mCaptionText.setText(""+items.get(position).getStore_name());

        }

        return convertView;
    }
}
