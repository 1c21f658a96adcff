/*
 * Lists bank options as radio buttons in a RecyclerView and keeps a single choice. mPosition
 * records the tapped row, and a full rebind checks only that row. The chosen row's value is
 * written to the static BaseActivity.mBankCode while binding, so the code is set by the rebind
 * that follows the tap.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.BankListModel;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.BaseActivity;

import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankListViewHolder> {

    Context mContext;
    /**
     * -1 means nothing is chosen. No row matches it, so all rows start unchecked and mBankCode is
     * left alone.
     */
    int mPosition = -1;
    List<BankListModel> mItems;
    BaseActivity mActivity;

    public BankListAdapter(Context context, List<BankListModel> items) {
        this.mContext = context;
        this.mItems = items;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        this.mActivity = (BaseActivity) mContext;
    }

    public class BankListViewHolder extends RecyclerView.ViewHolder {

        private AppCompatRadioButton mBankRadio;

        public BankListViewHolder(View itemView) {
            super(itemView);
            mBankRadio = (AppCompatRadioButton) itemView.findViewById(R.id.radio_but);
        }
    }

    @Override
    public BankListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bank_list_item, null);
        BankListViewHolder moreInfoAdapter = new BankListViewHolder(view);
        return moreInfoAdapter;
    }

    @Override
    public void onBindViewHolder(final BankListViewHolder holder, final int position) {
        CustomBackground.setRadioButtonColor(holder.mBankRadio);
        holder.mBankRadio.setText(mItems.get(position).getmLabel());
        holder.mBankRadio.setTypeface(mActivity.robotoMedium);

        // Setting the bank code only for the selected radio button
        if (mPosition == position) {
            BaseActivity.mBankCode = mItems.get(position).getmValue();
            holder.mBankRadio.setChecked(true);
        } else {
            holder.mBankRadio.setChecked(false);
        }

        holder.mBankRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tapping row 2 while row 0 is chosen sets mPosition to 2. The rebind
                // then unchecks row 0, checks row 2 and stores row 2's value as the bank code.
                mPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One radio button per item in the list given to the constructor.
        return mItems.size();
    }
}
