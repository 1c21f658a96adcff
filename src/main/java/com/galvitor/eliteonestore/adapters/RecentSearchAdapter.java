/*
 * Lists saved search keywords on the recent search screen. Tapping a keyword reruns that search in
 * the product list, and tapping the close icon deletes the entry both from the shown list and from
 * local storage through RecentSearchService. View creation casts the context to
 * RecentSearchActivity and creates the service, so the adapter only works inside that activity,
 * and binding depends on creation having run first.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.database.RecentSearchService;
import com.galvitor.eliteonestore.model.RecentSearchModel;
import com.galvitor.eliteonestore.view.ProductlistActivity;
import com.galvitor.eliteonestore.view.RecentSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchAdapter.RecentSearchHolder> {


    private List<RecentSearchModel> mRecentSearchModelList = new ArrayList<>();
    private Context mContext;
    /**
     * Overwritten by each bind and each click, so it only ever holds the last model touched.
     */
    private RecentSearchModel mRecentSearchModel;
    private RecentSearchService mRecentSearchService;
    private RecentSearchActivity mRecentSearchActivity;

    public RecentSearchAdapter(Context context, List<RecentSearchModel> productNameList) {

        this.mContext = context;
        this.mRecentSearchModelList = productNameList;

    }

    @Override
    public RecentSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutview = LayoutInflater.from(mContext).inflate(R.layout.recent_search_list_adapter, null);
        mRecentSearchActivity = (RecentSearchActivity) mContext;
        mRecentSearchService = new RecentSearchService(mContext);
        return new RecentSearchHolder(layoutview);

    }

    @Override
    public void onBindViewHolder(RecentSearchHolder holder, final int position) {

        mRecentSearchModel = mRecentSearchModelList.get(position);
        // The keyword is rendered through Html.fromHtml, so any markup in it is shown formatted
        // rather than as raw text.
        holder.mRecentText.setText(Html.fromHtml(mRecentSearchModel.getSearchKeyword()));
        holder.mRecentText.setTypeface(mRecentSearchActivity.robotoLight);

        holder.mRecentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read from the list at click time because the shared field holds whatever row
                // was bound last.
                mRecentSearchModel = mRecentSearchModelList.get(position);
                Intent productIntent = new Intent(mContext, ProductlistActivity.class);
                productIntent.putExtra("activity_type", "search");
                productIntent.putExtra("search_text", mRecentSearchModel.getSearchKeyword());
                mContext.startActivity(productIntent);
                // Finishing the recent search screen keeps it from reappearing when the user backs
                // out of the results.
                mRecentSearchActivity.finish();
            }
        });

        holder.mCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mRecentSearchModel = mRecentSearchModelList.get(position);
                try {
                    // The entry is removed from the in-memory list first, then the stored record
                    // is deleted by id, then the whole list is redrawn; any exception is only
                    // printed.
                    mRecentSearchModelList.remove(position);
                    mRecentSearchService.deleteItem(mRecentSearchModel.getId());
                    notifyDataSetChanged();

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mRecentSearchModelList.size();
    }

    public class RecentSearchHolder extends RecyclerViewHolders {


        public PlaceholderTextView mRecentText;
        public ImageView mCloseIcon;



        public RecentSearchHolder(View itemView) {
            super(itemView);

            mRecentText = (PlaceholderTextView) itemView.findViewById(R.id.recent_search_text);
            mCloseIcon = (ImageView) itemView.findViewById(R.id.recent_close_icon);
        }

    }
}
