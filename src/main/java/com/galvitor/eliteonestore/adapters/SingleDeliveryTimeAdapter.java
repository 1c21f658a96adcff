/*
 * Shows delivery dates as expandable rows, each opening a nested list of time slots when its model
 * entry is selected. Binding an open row for today's date rounds the clock up to the next whole
 * hour and disables slots that start before it; other dates get all slots enabled and unchecked.
 * Tapping a row toggles it, deselects every other row and rebinds the list, so after a tap at most
 * that row is open.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.DeliverySlotModel;
import com.galvitor.eliteonestore.model.DeliveryTimeModel;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.SingleCheckoutActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class SingleDeliveryTimeAdapter extends RecyclerView.Adapter<SingleDeliveryTimeAdapter.DeleveryTimeHolder> {
    /**
     * Stored by reference, so every selected, disabled and checked flag written here is visible to
     * the caller and to the nested slot adapters that receive this list.
     */
    private List<DeliverySlotModel> deliveryTimeModel = new ArrayList<>();
    private Context mContext;
    private DeliveryTimeModel deliveryTime;
    private int mSelected = -1;
    private SingleCheckoutActivity mCheckoutActivity;

    public SingleDeliveryTimeAdapter(Context context, List<DeliverySlotModel> timeModel) {
        this.deliveryTimeModel = timeModel;
        this.mContext = context;
    }

    @Override
    public DeleveryTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A context that is not a SingleCheckoutActivity throws ClassCastException here;
        // onBindViewHolder reads its robotoRegular typeface through this field.
        mCheckoutActivity = (SingleCheckoutActivity) mContext;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_slot_item, null);
        return new DeleveryTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(final DeleveryTimeHolder holder, final int position) {


        holder.mDeliveryTimeName.setTypeface(mCheckoutActivity.robotoRegular);
        holder.mDeliveryTimeName.setText(deliveryTimeModel.get(position).getDate());

        // Only an open row builds its child list, with a fresh layout manager and slot adapter on
        // every bind.
        if (deliveryTimeModel.get(position).isSelected()) {
            holder.mDeliveryChildLayout.setVisibility(View.VISIBLE);
            holder.mDeliveryCornerImage.setImageDrawable(CustomBackground.customDrawable(mContext, R.drawable.ic_arrow_top, CustomBackground.mBlackColor));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.mDeliveryChildList.setLayoutManager(linearLayoutManager);
            holder.mDeliveryChildList.setHasFixedSize(true);
            for (int i = 0; i < deliveryTimeModel.get(position).getSlots().size(); i++) {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH);
                Log.e("today date ", sdf.format(cal.getTime()) + "  " + deliveryTimeModel.get(position).getDate());
                // The row's date text must equal today formatted with this English pattern
                // exactly; any other spelling is treated as a different day.
                if (deliveryTimeModel.get(position).getDate().equals(sdf.format(cal.getTime()))) {
                    SimpleDateFormat toDateTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                    try {
                        Date parsed = toDateTime.parse(toDateTime.format(cal.getTime()));
                        toDateTime.format(toNearestWholeHour(parsed));
                        // Example: at 14:20 the rounded time is 15:00, so hour is 15; a slot
                        // starting at 14:00 is disabled (15 > 14), one starting at 15:00 stays
                        // enabled. At 14:00:40 the hour stays 14.
                        Date nearestHour = toNearestWholeHour(cal.getTime());
                        String time= toDateTime.format(nearestHour);
                        String[] splitTime = time.split(":");
                        String[] splitStartTime = deliveryTimeModel.get(position).getSlots().get(i).getStartTime().split(":");
                        String[] splitEndTime =  deliveryTimeModel.get(position).getSlots().get(i).getEndTime().split(":");
                        double hour = Double.parseDouble(splitTime[0]);
                        // If rounding crosses midnight, 23:30 becomes 00:00 and hour 0 is below
                        // 23, so hour becomes 24 and every slot that day is disabled.
                        if (hour < cal.get(Calendar.HOUR_OF_DAY)) {
                            hour += 24;
                        }
                        double startHour = Double.parseDouble(splitStartTime[0]);
                        if (hour > startHour) {
                            deliveryTimeModel.get(position).getSlots().get(i).setDisable(1);
                        } else {
                            deliveryTimeModel.get(position).getSlots().get(i).setDisable(0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Slots on any other date are enabled and unchecked each time that date is
                    // bound open.
                    deliveryTimeModel.get(position).getSlots().get(i).setDisable(0);
                    deliveryTimeModel.get(position).getSlots().get(i).setChecked(false);
                }
                // A checked slot keeps its check only when its date entry's selected position
                // equals this row's index; since other dates were just unchecked, this only
                // affects today's row.
                if(deliveryTimeModel.get(position).getSlots().get(i).isChecked()){
                   if(deliveryTimeModel.get(position).getSelectedPosition()==position){
                       deliveryTimeModel.get(position).getSlots().get(i).setChecked(true);
                   }else {
                       deliveryTimeModel.get(position).getSlots().get(i).setChecked(false);
                   }
                }


            }
            SinglePageDeliverySlotAdapter slotAdapter = new SinglePageDeliverySlotAdapter(mContext, deliveryTimeModel.get(position).getSlots(), deliveryTimeModel, position);
            holder.mDeliveryChildList.setAdapter(slotAdapter);

        } else {
            holder.mDeliveryChildLayout.setVisibility(View.GONE);
            holder.mDeliveryCornerImage.setImageDrawable(CustomBackground.customDrawable(mContext, R.drawable.ic_arrow_down, CustomBackground.mBlackColor));

        }
        // position is captured at bind time; notifyDataSetChanged rebinds every row, which
        // refreshes it.
        holder.mDeliveryTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.mDeliveryChildLayout.getVisibility() == View.VISIBLE) {
                    deliveryTimeModel.get(position).setSelected(false);
                } else {
                    deliveryTimeModel.get(position).setSelected(true);
                }
                for (int i = 0; i < deliveryTimeModel.size(); i++) {
                    if (i != position) {
                        deliveryTimeModel.get(i).setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return deliveryTimeModel.size();
    }

    public class DeleveryTimeHolder extends RecyclerViewHolders {
        public PlaceholderTextView mDeliveryTimeName;
        public ImageView mDeliveryCornerImage;
        public LinearLayout mDeliveryTimeLayout, mDeliveryChildLayout;
        public RecyclerView mDeliveryChildList;

        public DeleveryTimeHolder(View itemView) {
            super(itemView);
            mDeliveryTimeName = (PlaceholderTextView) itemView.findViewById(R.id.date);
            mDeliveryTimeLayout = (LinearLayout) itemView.findViewById(R.id.time_layout);
            mDeliveryChildLayout = (LinearLayout) itemView.findViewById(R.id.child_layout);
            mDeliveryChildList = (RecyclerView) itemView.findViewById(R.id.child_list);
            mDeliveryCornerImage = (ImageView) itemView.findViewById(R.id.arrow);


        }

    }

    /**
     * Adds an hour whenever the minute is 1 or more, then zeroes minutes and seconds, leaving
     * milliseconds untouched: 14:01 gives 15:00, 14:00:45 gives 14:00:00, 23:10 gives 00:00 of the
     * next day.
     */
    public Date toNearestWholeHour(Date d) {
        Calendar c = new GregorianCalendar();
        c.setTime(d);
        if (c.get(Calendar.MINUTE) >= 1) c.add(Calendar.HOUR, 1);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTime();
    }

}
