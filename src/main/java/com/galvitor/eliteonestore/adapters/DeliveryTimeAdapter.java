/*
 * Shows delivery dates as expandable rows in checkout; each expanded date hosts a nested
 * DeliverySlotAdapter listing its slots. Tapping a date toggles it open or shut and collapses all
 * the others. While binding an expanded date, the adapter rewrites each slot's flags. If the date
 * text equals today's date in this pattern, slots starting before the current time rounded up to
 * the hour are disabled. On any other date, every slot is enabled and unchecked. The date models
 * are shared with the child adapters, which record the chosen date back into them.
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
import com.galvitor.eliteonestore.view.CheckoutActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DeliveryTimeAdapter extends RecyclerView.Adapter<DeliveryTimeAdapter.DeleveryTimeHolder> {

    private Context mContext;
    private CheckoutActivity mCheckoutActivity;
    private List<DeliverySlotModel> deliveryTimeModel = new ArrayList<>();
    private DeliveryTimeModel deliveryTime;
    private int mSelected = -1;

    public DeliveryTimeAdapter(Context mContext, List<DeliverySlotModel> deliveryModel) {
        this.deliveryTimeModel = deliveryModel;
        this.mContext = mContext;
    }

    @Override
    public DeleveryTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires a CheckoutActivity, whose font is used for the date label.
        mCheckoutActivity = (CheckoutActivity) mContext;
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_slot_item, null);
        return new DeleveryTimeHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final DeleveryTimeHolder holder, final int position) {
        holder.mDeliveryTimeName.setTypeface(mCheckoutActivity.robotoRegular);
        holder.mDeliveryTimeName.setText(deliveryTimeModel.get(position).getDate());
        // The model's selected flag alone decides whether this row is drawn expanded with the up
        // arrow or collapsed with the down arrow.
        if (deliveryTimeModel.get(position).isSelected()) {
            holder.mDeliveryChildLayout.setVisibility(View.VISIBLE);
            holder.mDeliveryCornerImage.setImageDrawable(CustomBackground.customDrawable(mContext, R.drawable.ic_arrow_top, CustomBackground.mBlackColor));
            // A new layout manager and child adapter are built on every bind of an expanded row,
            // so the child list always reflects the flags rewritten below.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.mDeliveryChildList.setLayoutManager(linearLayoutManager);
            holder.mDeliveryChildList.setHasFixedSize(true);
            for (int j = 0; j < deliveryTimeModel.get(position).getSlots().size(); j++) {

                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy",
                        Locale.ENGLISH);
                Log.e("today date ", sdf.format(calendar.getTime()) + "  " + deliveryTimeModel.get(position).getDate());
                // The date is matched by exact string, so model dates must use the same pattern
                // with English weekday and month names: weekday abbreviation, two-digit day, month
                // abbreviation, four-digit year.
                if (deliveryTimeModel.get(position).getDate().equals(sdf.format(calendar.getTime()))) {

                    // Slots that start before the next whole hour are disabled for today
                    SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                    try {
                        // Formatting and re-parsing through "HH:mm" drops the date and seconds,
                        // leaving only the time of day.
                        Date now = sdf1.parse(sdf1.format(calendar.getTime()));
                        Date roundedDate = toNearestWholeHour(now);
                        String strDate = sdf1.format(roundedDate);
                        // The current time is rounded up to the hour and its hour is taken. At
                        // 14:20 this yields 15, and at exactly 14:00 it stays 14.
                        String strDay2 = sdf1.format(toNearestWholeHour(calendar.getTime()));
                        String currentTime[] = strDay2.split(":");
                        double currentHour = Double.parseDouble(currentTime[0]);
                        // Past 23:00 the rounding wraps to hour 0, which is smaller than the real
                        // hour, so 24 is added. For example, at 23:30 the value becomes 24 and
                        // every slot today is disabled.
                        if (currentHour < calendar.get(Calendar.HOUR_OF_DAY)) {
                            currentHour += 24;
                        }
                        String startTime[] = deliveryTimeModel.get(position).getSlots().get(j).getStartTime().split(":");
                        String endTime[] = deliveryTimeModel.get(position).getSlots().get(j).getEndTime().split(":");

                        // Only the hour of the start time is compared. At 14:20, with currentHour
                        // 15, a slot starting "14:30" is disabled and one starting "15:00" stays
                        // enabled.
                        if (currentHour > Double.parseDouble(startTime[0])) {
                            deliveryTimeModel.get(position).getSlots().get(j).setDisable(1);
                        } else {
                            deliveryTimeModel.get(position).getSlots().get(j).setDisable(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On dates other than today, every slot is reopened and unchecked. That is why
                    // the check-preserving block below only affects today's slots.
                    deliveryTimeModel.get(position).getSlots().get(j).setDisable(0);
                    deliveryTimeModel.get(position).getSlots().get(j).setChecked(false);
                }

                // A checked slot stays checked only when this date is the one DeliverySlotAdapter
                // marked as selected. Otherwise the old check is cleared.
                if (deliveryTimeModel.get(position).getSlots().get(j).isChecked()) {

                    if (deliveryTimeModel.get(position).getSelectedPosition() == position) {
                        deliveryTimeModel.get(position).getSlots().get(j).setChecked(true);
                    } else {
                        deliveryTimeModel.get(position).getSlots().get(j).setChecked(false);
                    }

                }

            }
            // The child adapter receives the whole date list and this row's index so it can record
            // which date owns the chosen slot.
            DeliverySlotAdapter deliverySlotAdapter = new DeliverySlotAdapter(mContext, deliveryTimeModel.get(position).getSlots(), deliveryTimeModel, position);
            holder.mDeliveryChildList.setAdapter(deliverySlotAdapter);
        } else {
            holder.mDeliveryChildLayout.setVisibility(View.GONE);
            holder.mDeliveryCornerImage.setImageDrawable(CustomBackground.customDrawable(mContext, R.drawable.ic_arrow_down, CustomBackground.mBlackColor));
        }

        holder.mDeliveryTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the panel's current visibility rather than the model, then
                // flips the model to match.
                if (holder.mDeliveryChildLayout.getVisibility() == View.VISIBLE) {
                    deliveryTimeModel.get(position).setSelected(false);
                } else {
                    deliveryTimeModel.get(position).setSelected(true);
                }

                // All other dates are deselected, so after a tap at most one date is expanded.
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
        return this.deliveryTimeModel.size();
    }

    /**
     * Rounds a time up to the next whole hour when its minute is 1 or more. Adding an hour rolls
     * over the day, so 23:30 becomes 00:00 of the next day. Seconds are zeroed but checked
     * nowhere, so 14:00:45 stays at 14:00:00.
     */
    public Date toNearestWholeHour(Date d) {
        Calendar c = new GregorianCalendar();
        c.setTime(d);


        if (c.get(Calendar.MINUTE) >= 1)
            c.add(Calendar.HOUR, 1);


        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        return c.getTime();
    }

    public class DeleveryTimeHolder extends RecyclerViewHolders {
        public PlaceholderTextView mDeliveryTimeName;
        public LinearLayout mDeliveryTimeLayout;
        public LinearLayout mDeliveryChildLayout;
        public RecyclerView mDeliveryChildList;
        public ImageView mDeliveryCornerImage;

        public DeleveryTimeHolder(View itemView) {
            super(itemView);
            mDeliveryTimeName = (PlaceholderTextView) itemView.findViewById(R.id.date);
            mDeliveryTimeLayout = (LinearLayout) itemView.findViewById(R.id.time_layout);
            mDeliveryChildLayout = (LinearLayout) itemView.findViewById(R.id.child_layout);
            mDeliveryChildList = (RecyclerView) itemView.findViewById(R.id.child_list);
            mDeliveryCornerImage = (ImageView) itemView.findViewById(R.id.arrow);

        }
    }
}
