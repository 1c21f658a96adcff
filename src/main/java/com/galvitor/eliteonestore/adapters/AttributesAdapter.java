/*
 * Shows one RecyclerView row per product Option, pairing the option's label with a Spinner of
 * value labels, and saves the user's choice for each option through AttributeSelectedService.
 * onCreateViewHolder picks the typeface from whichever host activity the context is and builds
 * both services. On its first run it empties the stored selections. onBindViewHolder gathers the
 * AttributeValue records for each of the option's value indexes, drops duplicate labels and fills
 * the spinner. The selection listener then replaces any stored record with the same option name by
 * the new name/value pair. The fields option, mName and mValue are overwritten by every bind and
 * every selection.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.database.AttributeSelectedService;
import com.galvitor.eliteonestore.database.AttributeService;
import com.galvitor.eliteonestore.model.AttributeSelectedValues;
import com.galvitor.eliteonestore.model.productModel.AttributeValue;
import com.galvitor.eliteonestore.model.productModel.Option;
import com.galvitor.eliteonestore.model.productModel.Value;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.ProductlistActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AttributesAdapter extends RecyclerView.Adapter<AttributesAdapter.AttributeHolder> {

    private List<Option> options = new ArrayList<>();
    /**
     * Filled in onCreateViewHolder from the stored selections. The listener declares a local of
     * the same name, so it does not touch this field.
     */
    private List<AttributeSelectedValues> attributeSelectedValues = new ArrayList<>();
    /**
     * Only one of these two activity fields is set, depending on the context's type. If the
     * context is neither, typeface stays null.
     */
    private ProductsDetailsFourth mProductDetailActivity;
    private ProductlistActivity mProductlistActivity;
    private Context mContext;
    private Typeface typeface;
    private AttributeService attributeService;
    private AttributeSelectedService attributeSelectedService;
    private Option option;
    private String attributeName, mName, mValue;
    /**
     * Set to true after the first onCreateViewHolder, so the table is cleared only once for each
     * adapter instance.
     */
    private boolean selectedValuesCleared;


    public AttributesAdapter(Context context, List<Option> options) {
        this.mContext = context;
        this.options = options;
    }

    @Override
    public AttributeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The casts are guarded by instanceof, so any other context only leaves the typeface
        // unset.
        if (mContext instanceof ProductsDetailsFourth) {
            mProductDetailActivity = (ProductsDetailsFourth) mContext;
            typeface = mProductDetailActivity.robotoRegular;
        } else if (mContext instanceof ProductlistActivity) {
            mProductlistActivity = (ProductlistActivity) mContext;
            typeface = mProductlistActivity.robotoRegular;
        }
        // Both services are built again on every view holder creation.
        attributeService = new AttributeService(mContext);
        attributeSelectedService = new AttributeSelectedService(mContext);

        // Clearing the Table so that previously selected values are not considered

        try {
            // Runs only for the first view holder creation, so later rows keep choices already
            // stored by earlier rows.
            attributeSelectedValues = attributeSelectedService.retrieveSelectedValues();
            // Deletion happens only when retrieval returns a non-null list. The flag is set either
            // way.
            if (attributeSelectedValues != null && !selectedValuesCleared) {
                attributeSelectedService.deleteSelectedValues();
            }
            selectedValuesCleared = true;
        } catch (Exception e) {
            // Any failure while clearing is printed and ignored, and the holder is still created.
            e.printStackTrace();
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attributes_items, null);
        AttributeHolder attributeHolder = new AttributeHolder(view);
        return attributeHolder;
    }

    @Override
    public void onBindViewHolder(final AttributeHolder holder, int position) {
        // Kept in a field, so after binding it holds the option of the most recently bound row.
        option = options.get(position);
        CustomBackground.setTextPropertyWithColor(holder.mAttributeName, option.getLabel(), typeface, CustomBackground.mBlackColor);
        CustomBackground.setSpinnerProperties(holder.mAttributeValue);
        List<AttributeValue> attributeValues = new ArrayList<>();

        // Each Value's index is turned into a string and used as the lookup key, and all matches
        // are added together. For example, two values with three records each give six entries.
        for (int k = 0; k < option.getValues().size(); k++) {
            attributeValues.addAll(attributeService.retrieveAttributeValues(String.valueOf(((Value) option.getValues().get(k)).getValueIndex())));
        }

        final ArrayList<String> strings = new ArrayList<>();
        for (int j = 0; j < attributeValues.size(); j++) {
            strings.add(attributeValues.get(j).getLabel());
        }

        // This removes the duplicate label entries
        HashSet hs = new HashSet();
        // HashSet does not keep insertion order. For example, ["Red","Blue","Red"] becomes two
        // labels in hash order, which may not be the order they were found in.
        hs.addAll(strings);
        strings.clear();
        strings.addAll(hs);

        // The spinner is backed by the de-duplicated strings list, so pos in the listener indexes
        // that list.
        ArrayAdapter arrayAdapter = new ArrayAdapter(mContext, R.layout.spinner_text, strings);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Tints the spinner's background drawable gray.
        holder.mAttributeValue.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        holder.mAttributeValue.setAdapter(arrayAdapter);
        if (attributeName != null) {
            for (int i = 0; i < attributeValues.size(); i++) {
                if (attributeValues.get(i).getLabel().equals(
                        attributeName)) {
                    int index = i;
                    holder.mAttributeValue.setSelection(index);
                }
            }
        }

        // Spinner also reports its first selection after layout, so a record for the first label
        // can be stored before the user touches the row.
        holder.mAttributeValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int pos, long id) {

                ((TextView) arg0.getChildAt(0)).setTextColor(ContextCompat.getColor(mContext, R.color.new_address_edit_text));
                ((TextView) arg0.getChildAt(0)).setTypeface(typeface);
                ((TextView) arg0.getChildAt(0)).setTextSize(12);
                // The option's displayed label is used as the stored name, so it is the key for
                // replacing records.
                mName = holder.mAttributeName.getText().toString();
                mValue = strings.get(pos);
                List<AttributeSelectedValues> valuesSelected = new ArrayList<>();
                AttributeSelectedValues attributeSelectedValues = new AttributeSelectedValues();
                attributeSelectedValues.setmName(mName);
                attributeSelectedValues.setmValue(mValue);
                valuesSelected.add(attributeSelectedValues);

                try {
                    // This will check if any values are there in database & check if the same Name is there
                    // or new name is selected.
                    if (attributeSelectedService.retrieveSelectedValues() != null) {
                        List<AttributeSelectedValues> values = new ArrayList<AttributeSelectedValues>();
                        // The stored list is fetched a second time after the null check.
                        values = attributeSelectedService.retrieveSelectedValues();
                        for (int j = 0; j < values.size(); j++) {
                            // Removing every record with the same name before inserting keeps one
                            // stored choice per option label.
                            if (mName.equals(values.get(j).getmName())) {
                                attributeSelectedService.deleteParticularRecord(values.get(j).getId());
                            }
                        }
                    }
                    // Runs whether or not anything was stored before, inserting the single new
                    // name/value pair.
                    attributeSelectedService.insertSelectedValues(valuesSelected);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per option in the constructor's list.
        return options.size();
    }

    public class AttributeHolder extends RecyclerViewHolders {
        public PlaceholderTextView mAttributeName;
        public Spinner mAttributeValue;

        public AttributeHolder(View itemView) {
            super(itemView);
            mAttributeName = (PlaceholderTextView) itemView.findViewById(R.id.attribute_name);
            mAttributeValue = (Spinner) itemView.findViewById(R.id.attribute_value);
        }
    }
}
