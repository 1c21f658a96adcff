/*
 * Lists wallet transactions in a RecyclerView, with one wallet_history_item row for each
 * WalletHistoryItems entry. Binding builds an amount line from the transaction type, the stored
 * currency symbol and the amount rounded to CustomBackground.mPriceFormat decimals. It then fills
 * in the reference, a reformatted timestamp and a #-prefixed id. Credit rows get a different
 * background from all other rows.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.walletModel.WalletHistoryItems;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.WalletActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.WalletHistoryViewHolder>{

    private LayoutInflater mInflater;
    private Context mContext;
    private List<WalletHistoryItems> mItems;
    private WalletActivity mWalletActivity;

    public WalletHistoryAdapter(Context context, List<WalletHistoryItems> mItem) {
        this.mContext = context;
        this.mItems = mItem;
        mInflater = LayoutInflater.from(context);
        mWalletActivity = new WalletActivity();
    }

    @Override
    public WalletHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = mInflater.inflate(R.layout.wallet_history_item, null);
        return new WalletHistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(WalletHistoryViewHolder walletHistoryViewHolder, int i) {
        // The currency symbol is read from preferences on every bind, so a changed symbol appears
        // once rows rebind.
        String currency_symbol = SharedPreference.getInstance().getString(mContext, "currency_symbol");

        // The decimal count is spliced into the format pattern. With mPriceFormat of 2 and an
        // amount of "12.5", the text reads "credit - symbol 12.50". parseDouble throws on a null
        // or non-numeric amount string.
        CustomBackground.setTextPropertyWithColor(walletHistoryViewHolder.mAmount, mItems.get(i).getTransaction_type()+" - "+currency_symbol+" "+String.format("%."+CustomBackground.mPriceFormat+"f",Double.parseDouble(mItems.get(i).getAmount())), mWalletActivity.robotoMedium, CustomBackground.mDarkGray);
        CustomBackground.setTextPropertyWithColor(walletHistoryViewHolder.mDescription, mItems.get(i).getReference(), mWalletActivity.robotoMedium, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(walletHistoryViewHolder.mDate, changeDateFormat(mItems.get(i).getCreated_at()), mWalletActivity.robotoMedium, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(walletHistoryViewHolder.mId, "#"+mItems.get(i).getId(), mWalletActivity.robotoMedium, CustomBackground.mNormalGray);

        // The match ignores case, so "Credit" and "CREDIT" both get the credit colour, and every
        // other type gets white.
        if (mItems.get(i).getTransaction_type().equalsIgnoreCase("credit")) {
            walletHistoryViewHolder.mRootLay.setBackgroundColor(mContext.getResources().getColor(R.color.keyfeature_viewline_color));
        } else {
            walletHistoryViewHolder.mRootLay.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Parses with yyyy-MM-dd HH:mm:ss and prints as dd-MM-yyyy HH:mm, dropping the seconds. Both
     * formats use the device's default zone, so the clock time does not shift. A null or malformed
     * input is caught, its stack trace is printed, and an empty string is returned, which leaves
     * the date field blank.
     */
    public String changeDateFormat(String oldDate) {

        String inputFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inputFormat);
        String outputFormat = "dd-MM-yyyy HH:mm";
        SimpleDateFormat outputSimpleDateFormat = new SimpleDateFormat(outputFormat);

        Date date;
        String str = "";
        try {
            date = simpleDateFormat.parse(oldDate);
            str = outputSimpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Binds the id, amount, date and description text views plus the root layout whose background
     * marks credits.
     */
    public class WalletHistoryViewHolder extends RecyclerViewHolders {

        PlaceholderTextView mId, mAmount, mDate, mDescription;
        LinearLayout mRootLay;

        public WalletHistoryViewHolder(View itemView) {
            super(itemView);

            mId = (PlaceholderTextView)itemView.findViewById(R.id.id);
            mAmount = (PlaceholderTextView)itemView.findViewById(R.id.amount);
            mDate = (PlaceholderTextView)itemView.findViewById(R.id.date);
            mDescription = (PlaceholderTextView)itemView.findViewById(R.id.desc);
            mRootLay = (LinearLayout)itemView.findViewById(R.id.root_lay);
        }
    }
}
