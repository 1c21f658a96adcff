/*
 * Shows the delivery time slots of one date as a radio list and keeps one checked slot across the
 * slot list and the shared date list. Binding a row draws its time range, disables and lightens
 * slots flagged as disabled, and strikes through slots whose current status is 0. Tapping a row or
 * its radio button accepts the slot only when it is enabled and has status 1: it checks that slot,
 * unchecks the others, marks the owning date as selected, clears every other date and rebinds all
 * rows. The checkout activity learns the choice when a checked row is bound, which happens in the
 * rebind that follows a tap.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.galvitor.eliteonestore.view.SingleCheckoutActivity;

import java.util.List;

public class SinglePageDeliverySlotAdapter extends RecyclerView.Adapter<SinglePageDeliverySlotAdapter.TimeListHolder> {


    /**
     * Slots of the date at mitemPos. Checked flags are written into these objects in place, so
     * whoever owns the list sees the selection too.
     */
    private List<DeliveryTimeModel> mTimeList;
    /**
     * All dates on the page. Only the entry at mitemPos supplies the date string, but a tap
     * rewrites the selected position of every entry.
     */
    private List<DeliverySlotModel> mDateList;
    private Context mContext;
    private SingleCheckoutActivity mActivity;
    /**
     * Index into mDateList of the date these slots belong to.
     */
    private int mitemPos;

    public SinglePageDeliverySlotAdapter(Context context, List<DeliveryTimeModel> itemList, List<DeliverySlotModel> dateList, int itemPos) {
        this.mTimeList = itemList;
        this.mContext = context;
        this.mDateList = dateList;
        this.mitemPos = itemPos;
        // The context must be a SingleCheckoutActivity, or construction fails with a
        // ClassCastException; binding reads its typeface and reports the chosen slot to it.
        mActivity = (SingleCheckoutActivity) context;
    }

    @Override
    public TimeListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Reuses the payment row layout, so the holder looks up the payment view ids. With a null
        // parent the layout params of the XML root are not applied.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_method_list, null);
        TimeListHolder rcv = new TimeListHolder(layoutView);


        return rcv;
    }

    @Override
    public void onBindViewHolder(TimeListHolder holder, final int position) {


        // Row text joins the two times with " - ", so a start of 09:00 and an end of 11:00 shows
        // as "09:00 - 11:00".
        CustomBackground.setTextPropertyWithColor(holder.mDeliveryTime, mTimeList.get(position).getStartTime() + " - " +
                mTimeList.get(position).getEndTime(), mActivity.robotoRegular, CustomBackground.mDKGrayColor);


        // Every bind of a checked slot calls setDeliverySlot with its id, date and range, so a
        // rebind can report the same slot more than once.
        if (mTimeList.get(position).isChecked()) {
            holder.mDeliveryRadioButton.setChecked(true);
            mActivity.setDeliverySlot(mTimeList.get(position).getSlotId(), mDateList.get(mitemPos).getDate(),
                    mTimeList.get(position).getStartTime() + " - " + mTimeList.get(position).getEndTime());
        } else {
            holder.mDeliveryRadioButton.setChecked(false);
        }

        // A disable value of 1 greys the slot and blocks its button. Any other value restores
        // both, because holders are recycled and could keep the grey look from another slot.
        if (mTimeList.get(position).getDisable() == 1) {

            holder.mDeliveryRadioButton.setEnabled(false);

            holder.mDeliveryTime.setTextColor(Color.parseColor("#cccccc"));

        } else {
            holder.mDeliveryRadioButton.setEnabled(true);

            holder.mDeliveryTime.setTextColor(Color.parseColor(CustomBackground.mBlackGrey));

        }

        // Only status 0 sets the strike-through and the not-available label; every other status
        // clears them, so a recycled holder does not keep them on a slot that is available.
        if (mTimeList.get(position).getCurrentStatus() == 0) {
            holder.mDeliveryTimeNotAvailable.setText(AppConstants.getTextString(mContext,AppConstants.timeslotnotAvailableText));
            holder.mDeliveryTimeNotAvailable.setVisibility(View.VISIBLE);
            holder.mDeliveryTime.setPaintFlags(holder.mDeliveryTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.mDeliveryTimeNotAvailable.setVisibility(View.GONE);
            holder.mDeliveryTime.setPaintFlags(holder.mDeliveryTime.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The row tap and the radio tap apply the same rule: the slot must have disable 0 and
        // status 1, otherwise a toast reports an invalid time.
        holder.mDeliveryTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTimeList.get(position).getDisable() == 0) {
                    if (mTimeList.get(position).getCurrentStatus() == 1) {
                        // After this loop exactly one slot in the list is checked, the tapped one.
                        for (int i = 0; i < mTimeList.size(); i++) {
                            if (i == position) {
                                mTimeList.get(i).setChecked(true);
                            } else {
                                mTimeList.get(i).setChecked(false);
                            }
                        }

                        // The selected date stores its own index. With mitemPos 2, date 2 gets 2
                        // and every other date gets -1.
                        for (int i = 0; i < mDateList.size(); i++) {
                            if (i == mitemPos) {
                                mDateList.get(i).setSelectedPosition(i);
                            } else {
                                mDateList.get(i).setSelectedPosition(-1);
                            }
                        }

                        // A full rebind updates every radio button and lets the checked row report
                        // the new slot to the activity.
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext,
                                AppConstants.getTextString(mContext, AppConstants.invalidDeliveryTime), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext,
                            AppConstants.getTextString(mContext, AppConstants.invalidDeliveryTime), Toast.LENGTH_SHORT).show();

                }
            }
        });

        // The radio button is already checked by the tap before this runs, so the rejected
        // branches below uncheck it again.
        holder.mDeliveryRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTimeList.get(position).getDisable() == 0) {
                    if (mTimeList.get(position).getCurrentStatus() == 1) {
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
                        // Undoes the tap's check because a slot whose status is not 1 cannot be
                        // chosen.
                        holder.mDeliveryRadioButton.setChecked(false);
                        Toast.makeText(mContext,
                                AppConstants.getTextString(mContext, AppConstants.invalidDeliveryTime), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // Undoes the tap's check for a disabled slot.
                    holder.mDeliveryRadioButton.setChecked(false);
                    Toast.makeText(mContext,
                            AppConstants.getTextString(mContext, AppConstants.invalidDeliveryTime), Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per slot of this date.
        return this.mTimeList.size();
    }

    /**
     * Holder for one slot row, with its views looked up once when the holder is created.
     */
    public class TimeListHolder extends RecyclerViewHolders {

        public PlaceholderTextView mDeliveryTime,mDeliveryTimeNotAvailable;
        public AppCompatRadioButton mDeliveryRadioButton;
        public LinearLayout mDeliveryTimeLayout;

        public TimeListHolder(View v) {
            super(v);
            mDeliveryTime = (PlaceholderTextView) v.findViewById(R.id.payment_method_name);
            mDeliveryTimeLayout = (LinearLayout) v.findViewById(R.id.payment_method_layout);
            mDeliveryRadioButton = (AppCompatRadioButton) v.findViewById(R.id.payment_radio_button);
            // Label shown only for slots with status 0, with the not-available text.
            mDeliveryTimeNotAvailable = v.findViewById(R.id.not_available_name);
        }
    }
}
