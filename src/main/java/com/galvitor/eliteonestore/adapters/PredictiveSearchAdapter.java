/*
 * Shows search suggestions for the recent-search screen, bolding the part of each suggestion that
 * matches the typed text. Tapping a suggestion saves its name as a recent search. It then opens
 * the product detail screen chosen by the stored "product_detail_layout" preference, passing sku
 * and name, and finishes the search activity. Tapping the close icon removes the entry from the
 * list and deletes its record by id. The context must be the RecentSearchActivity, whose typeface
 * and finish() are used. makeSectionOfTextBold is static and independent of adapter state.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.database.RecentSearchService;
import com.galvitor.eliteonestore.model.RecentSearchModel;
import com.galvitor.eliteonestore.model.productModel.PredictiveResult;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductDetailsFifthActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsSecond;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;
import com.galvitor.eliteonestore.view.RecentSearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PredictiveSearchAdapter extends RecyclerView.Adapter<PredictiveSearchAdapter.PredictiveSearchHolder> {


    /**
     * Backing list. It is the same object the caller passed in, so removals made by the close icon
     * are also visible to the caller.
     */
    private List<PredictiveResult> mPredictiveSearchResult = new ArrayList<>();
    private Context context;
    private RecentSearchService mRecentSearchService;
    private RecentSearchModel mRecentSearchModel;
    private String stringEntered;
    private RecentSearchService recentSearchService;

    private RecentSearchActivity recentSearchActivity;

    private PredictiveResult mPredictiveSearchResultValue;


    public PredictiveSearchAdapter(Context context, List<PredictiveResult> predictiveResultList, String stringEntered) {
        this.context = context;
        this.mPredictiveSearchResult = predictiveResultList;
        this.stringEntered = stringEntered;

    }

    @Override
    public PredictiveSearchAdapter.PredictiveSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(context).inflate(R.layout.recent_search_list_adapter, null);
        // Two separate service instances are created: this one handles inserts on tap and
        // recentSearchService handles deletes. Both are rebuilt each time a holder is created.
        mRecentSearchService = new RecentSearchService(context);
        // Casting here means any context other than RecentSearchActivity throws ClassCastException
        // when the first row is created.
        recentSearchActivity = (RecentSearchActivity) context;
        recentSearchService = new RecentSearchService(context);

        return new PredictiveSearchAdapter.PredictiveSearchHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final PredictiveSearchAdapter.PredictiveSearchHolder holder, final int position) {

        mPredictiveSearchResultValue = mPredictiveSearchResult.get(position);
        // Html.fromHtml turns any markup or entities in the name into plain text first, so the
        // bold match runs against the visible characters.
        Spanned string = Html.fromHtml(mPredictiveSearchResultValue.getName());
        SpannableStringBuilder styledString = makeSectionOfTextBold(string.toString(), this.stringEntered);
        holder.mRecentText.setText(styledString);


        holder.mRecentText.setTypeface(recentSearchActivity.robotoLight);
        holder.mRecentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row item is fetched again by the position captured at bind time, because the
                // shared field may since hold another row's item.
                mPredictiveSearchResultValue = mPredictiveSearchResult.get(position);

                mRecentSearchModel = new RecentSearchModel();
                mRecentSearchModel.setSearchKeyword(mPredictiveSearchResultValue.getName());
                List<RecentSearchModel> recentSearchModelList = new ArrayList<RecentSearchModel>();
                recentSearchModelList.add(mRecentSearchModel);
                // A failed insert is only printed, so navigation to the product still happens.
                try {
                    mRecentSearchService.insertRecentSearch(recentSearchModelList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = null;
                // The stored layout value "1" to "5" picks which detail screen opens; any other
                // value, or a missing key, leaves intent null and the putExtra below throws.
                if (SharedPreference.getInstance().getString(context, "product_detail_layout").equals("1")) {
                    intent = new Intent(context, ProductdetailActivity.class);
                } else if (SharedPreference.getInstance().getString(context, "product_detail_layout").equals("2")) {
                    intent = new Intent(context, ProductsDetailsSecond.class);
                } else if (SharedPreference.getInstance().getString(context, "product_detail_layout").equals("3")) {
                    intent = new Intent(context, ProductsDetailsThird.class);
                } else if (SharedPreference.getInstance().getString(context, "product_detail_layout").equals("4")) {
                    intent = new Intent(context, ProductsDetailsFourth.class);
                } else if (SharedPreference.getInstance().getString(context, "product_detail_layout").equals("5")) {
                    intent = new Intent(context, ProductDetailsFifthActivity.class);
                }
                intent.putExtra("sku", mPredictiveSearchResultValue.getSku());
                intent.putExtra("name", mPredictiveSearchResultValue.getName());

                context.startActivity(intent);
                // Finishing the search activity after starting the detail screen removes it from
                // the back stack.
                recentSearchActivity.finish();
            }

        });

        holder.mCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPredictiveSearchResultValue = mPredictiveSearchResult.get(position);

                try {

                    // The row is removed from memory first and the record is then deleted using
                    // the id read just before. notifyDataSetChanged rebinds all rows so later rows
                    // capture their new, shifted positions.
                    mPredictiveSearchResult.remove(position);
                    recentSearchService.deleteItem(mPredictiveSearchResultValue.getId());
                    notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return this.mPredictiveSearchResult.size();
    }

    /**
     * Returns text with the first case-insensitive occurrence of textToBold in bold. For example,
     * text "Blue Shirt" and textToBold "shirt" lowercase to "blue shirt" and "shirt", giving
     * indexOf 5 and end 10, so characters 5 to 9 are bolded. A null or empty textToBold, or no
     * match, yields the plain text. When textToBold is non-empty, text must be non-null.
     */
    public static SpannableStringBuilder makeSectionOfTextBold(String text, String textToBold) {

        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (textToBold != null && !textToBold.isEmpty()) {

            String strongValue = text.toLowerCase(Locale.US);
            String strongValue1 = textToBold.toLowerCase(Locale.US);
            int start = strongValue.indexOf(strongValue1);
            // end is computed even when there is no match. For example, start -1 with a
            // five-letter term gives end 4, which is why the test below also requires start >= 0.
            int end = start + strongValue1.length();

            if (start >= 0 && end >= 0) {
                if (start >= 0 && end >= 0) {
                    builder.append(text);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
                }
            } else {
                // No match found: the plain text is returned with no span.
                return builder.append(text);
            }

            return builder;
        } else {
            return builder.append(text);
        }
    }

    public class PredictiveSearchHolder extends RecyclerViewHolders {

        public PlaceholderTextView mRecentText;
        public ImageView mCloseIcon;

        public PredictiveSearchHolder(final View itemView) {
            super(itemView);
            mRecentText = (PlaceholderTextView) itemView.findViewById(R.id.recent_search_text);
            mCloseIcon = (ImageView) itemView.findViewById(R.id.recent_close_icon);
        }
    }

}
