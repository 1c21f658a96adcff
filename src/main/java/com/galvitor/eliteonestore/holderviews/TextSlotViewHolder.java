/*
 * Row holder for a text block, caching an outer layout, an inner layout and the text view so
 * binding code can style the container and the text separately.
 */
package com.galvitor.eliteonestore.holderviews;

import android.view.View;
import android.widget.RelativeLayout;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.RecyclerViewHolders;

public class TextSlotViewHolder extends RecyclerViewHolders {

    public RelativeLayout mTextMainLayout;
    public RelativeLayout mTextContentLayout;
    public PlaceholderTextView mTextContent;

    public TextSlotViewHolder(View view) {
        super(view);

        mTextMainLayout=itemView.findViewById(R.id.text_content_main_layout);
        mTextContentLayout=itemView.findViewById(R.id.text_content_layout);
        // A missing id here leaves the field null, and binding code that sets text would then
        // fail.
        mTextContent=itemView.findViewById(R.id.text_content);
    }
}
