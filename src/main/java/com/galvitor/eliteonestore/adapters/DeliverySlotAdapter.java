/*
 * Lists the time slots of one delivery date inside checkout as radio rows labelled "start - end".
 * A slot whose disable flag is 1 is drawn with a disabled radio and a fixed text color. Tapping
 * the row or its radio is accepted only when disable is 0 and the current status is 1. An accepted
 * tap writes the slot id and the parent date into CheckoutActivity fields, checks only that slot,
 * marks the parent date as selected in the shared date list, and redraws. A rejected tap shows the
 * invalid-delivery-time toast. The slot and date lists are the same objects the parent
 * DeliveryTimeAdapter binds from, so the flags set here are what it reads on its next bind.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.DeliverySlotModel;
import com.galvitor.eliteonestore.model.DeliveryTimeModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.CheckoutActivity;

import java.util.List;

public class DeliverySlotAdapter extends RecyclerView.Adapter<DeliverySlotAdapter.TimeListHolder> {

    private Context mContext;
    private CheckoutActivity mActivity;
    private List<DeliveryTimeModel> mTimeList;
    private List<DeliverySlotModel> mDateList;
    /**
     * This is the index in mDateList of the date that owns mTimeList. It is written back into that
     * date's selected position when a slot is picked.
     */
    private int mitemPos;

    public DeliverySlotAdapter(Context mContext, List<DeliveryTimeModel> timeList, List<DeliverySlotModel> dateList, int mitemPos) {
        this.mTimeList = timeList;
        this.mContext = mContext;
        this.mDateList = dateList;
        this.mitemPos = mitemPos;
        // The cast requires the context to be a CheckoutActivity, because the tap handlers write
        // its delivery fields.
        mActivity = (CheckoutActivity) mContext;
    }

    @Override
    public TimeListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_method_list, null);
        return new TimeListHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final TimeListHolder holder, final int position) {
        CustomBackground.setTextPropertyWithColor(holder.mDeliveryTime, mTimeList.get(position).getStartTime() + " - " + mTimeList.get(position).getEndTime(), mActivity.robotoRegular, CustomBackground.mDKGrayColor);
        // The radio state is set from the model on both branches, so a recycled row never keeps
        // the previous row's check.
        if (mTimeList.get(position).isChecked()) {
            holder.mDeliveryRadioButton.setChecked(true);
        } else {
            holder.mDeliveryRadioButton.setChecked(false);
        }

        // Only a value of 1 disables the row on screen. A tap, however, needs exactly 0, so any
        // other value looks enabled but is still refused.
        if (mTimeList.get(position).getDisable() == 1) {
            holder.mDeliveryRadioButton.setEnabled(false);
            holder.mDeliveryTime.setTextColor(Color.parseColor("#cccccc"));
        } else {
            holder.mDeliveryRadioButton.setEnabled(true);
            holder.mDeliveryTime.setTextColor(Color.parseColor(CustomBackground.mBlackGrey));
        }

        // The row layout and the radio button carry the same selection logic, so a tap on either
        // one picks the slot.
        holder.mDeliveryTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both gates must pass. For example, disable 0 with status 0 still only shows the
                // toast.
                if (mTimeList.get(position).getDisable() == 0) {
                    if (mTimeList.get(position).getCurrentStatus() == 1) {
                        mActivity.mDeliverySlot = mTimeList.get(position).getSlotId();
                        mActivity.mDeliveryDatestr = mDateList.get(mitemPos).getDate();
                        // This loop enforces single selection within this date: the tapped slot is
                        // checked and every other slot is unchecked.
                        for (int i = 0; i < mTimeList.size(); i++) {
                            if (i == position) {
                                mTimeList.get(i).setChecked(true);
                            } else {
                                mTimeList.get(i).setChecked(false);
                            }
                        }
                        // The chosen date stores its own index and every other date stores -1.
                        // DeliveryTimeAdapter keeps a slot checked only where selectedPosition
                        // equals the row index. For example, picking under date 2 gives date 2 the
                        // value 2 and dates 0, 1 and 3 the value -1.
                        for (int i = 0; i < mDateList.size(); i++) {
                            if (i == mitemPos) {
                                mDateList.get(i).setSelectedPosition(i);

                            } else {
                                mDateList.get(i).setSelectedPosition(-1);
                            }
                        }
                        // Only this date's slot list is redrawn; the parent date list is not
                        // notified here.
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.invalidDeliveryTime), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.invalidDeliveryTime), Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.mDeliveryRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTimeList.get(position).getDisable() == 0) {
                    if (mTimeList.get(position).getCurrentStatus() == 1) {
                        mActivity.mDeliverySlot = mTimeList.get(position).getSlotId();
                        mActivity.mDeliveryDatestr = mDateList.get(mitemPos).getDate();
                        for (int i = 0; i < mTimeList.size(); i++) {
                            if (i == position) {
                                mTimeList.get(i).setChecked(true);
                            } else {
                                mTimeList.get(i).setChecked(false);
                            }
                        }
                        for (int i = 0; i < mDateList.size(); i++) {
                            if (i == mitemPos) {
                                mDateList.get(i).setSelectedPosition(i);

                            } else {
                                mDateList.get(i).setSelectedPosition(-1);
                            }
                        }
                        notifyDataSetChanged();
                    } else {
                        // A radio button toggles itself checked before its click listener runs, so
                        // a refused slot is unchecked again here.
                        holder.mDeliveryRadioButton.setChecked(false);
                        Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.invalidDeliveryTime), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    holder.mDeliveryRadioButton.setChecked(false);
                    Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.invalidDeliveryTime), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTimeList.size();
    }

    public class TimeListHolder extends RecyclerViewHolders {
        public PlaceholderTextView mDeliveryTime;
        public AppCompatRadioButton mDeliveryRadioButton;
        public LinearLayout mDeliveryTimeLayout;

        public TimeListHolder(View itemView) {
            super(itemView);
            mDeliveryTime = (PlaceholderTextView) itemView.findViewById(R.id.payment_method_name);
            mDeliveryTimeLayout = (LinearLayout) itemView.findViewById(R.id.payment_method_layout);
            mDeliveryRadioButton = (AppCompatRadioButton) itemView.findViewById(R.id.payment_radio_button);
        }
    }
}
