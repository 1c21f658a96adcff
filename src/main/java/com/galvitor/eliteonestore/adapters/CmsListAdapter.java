/*
 * Lists CMS pages by title, with colours and an arrow icon from CustomBackground. Tapping a row
 * opens CmsActivity and passes the page heading and content as extras. The typeface comes from the
 * host activity when the adapter is constructed, so the context must be a MainActivity or a
 * MyAccountActivity.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.CmsPage;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.CmsActivity;
import com.galvitor.eliteonestore.view.MainActivity;
import com.galvitor.eliteonestore.view.MyAccountActivity;

import java.util.List;

public class CmsListAdapter extends RecyclerView.Adapter<CmsListAdapter.CmsListHolder> {
    /**
     * Shared across rows; overwritten on every bind and click, so it holds whichever page was
     * touched last.
     */
    private CmsPage mCmsObject;
    private List<CmsPage> mCmsPageList;
    private Context mContext;
    private Typeface proximanovaAltRegular;

    /**
     * Any context that is not a MainActivity is cast to MyAccountActivity to read the typeface.
     */
    public CmsListAdapter(Context applicationContext, List<CmsPage> cmsPageList) {
        mCmsPageList = cmsPageList;
        mContext = applicationContext;
        if (mContext instanceof MainActivity) {
            proximanovaAltRegular = ((MainActivity) mContext).proximanovaAltRegular;
        } else {
            proximanovaAltRegular = ((MyAccountActivity) mContext).proximanovaAltRegular;
        }
    }

    @NonNull
    @Override
    public CmsListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cms_item_layout, null);
        CmsListHolder viewHolder = new CmsListHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CmsListHolder cmsListHolder, final int position) {
        // set data value
        mCmsObject = mCmsPageList.get(position);
        // Text, background and line colours are applied on every bind, so recycled rows get the
        // same styling.
        CustomBackground.setTextPropertyWithColor(cmsListHolder.mCmsText, mCmsObject.getTitle(),
                proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setLineColor(cmsListHolder.mCmsLayout, CustomBackground.mWhiteColor);
        CustomBackground.setLineColor(cmsListHolder.mLine, CustomBackground.mNavMenuLineColor);
        cmsListHolder.mItemArrow.setImageDrawable(CustomBackground.customDrawable(mContext,
                R.drawable.ic_right, CustomBackground.mNavCategoryTextColor));
        cmsListHolder.mCmsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the page up again at click time, using the position captured when the row
                // was bound.
                mCmsObject = mCmsPageList.get(position);
                Intent cmsActivity = new Intent(mContext, CmsActivity.class);
                // The "title" extra carries the content heading, not the list title shown in the
                // row.
                cmsActivity.putExtra("title", mCmsObject.getContent_heading());
                cmsActivity.putExtra("content", mCmsObject.getContent());
                mContext.startActivity(cmsActivity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCmsPageList.size();
    }

    public class CmsListHolder extends RecyclerViewHolders {

        public PlaceholderTextView mCmsText;
        public RelativeLayout mCmsLayout;
        public ImageView mItemArrow;
        public View mLine;

        public CmsListHolder(View itemView) {
            super(itemView);
            mCmsText = (PlaceholderTextView) itemView.findViewById(R.id.category_header_name);
            mCmsLayout = (RelativeLayout) itemView.findViewById(R.id.cms_layout);
            mItemArrow = itemView.findViewById(R.id.item_arrow);
            mLine = itemView.findViewById(R.id.line);
        }
    }
}
