/*
 * Fills a RecyclerView with notification rows from NotificationListModel items, showing each one's
 * executed date, rule message and rule name. The typefaces come from the NotificationList
 * activity. Tapping a row whose model carries a non-empty order id opens MyOrderdetails for that
 * order. onCreateViewHolder stores the activity, cast from the context, and binding later needs it
 * for the fonts.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.NotificationListModel;
import com.galvitor.eliteonestore.view.MyOrderdetails;
import com.galvitor.eliteonestore.view.NotificationList;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationListHolder> {

    /**
     * The constructor replaces this with the caller's list itself, so the adapter and the caller
     * share the same items.
     */
    private List<NotificationListModel> notificationListModels = new ArrayList<>();
    private Context mContext;
    private NotificationList mNotificationActivity;
    private NotificationListModel notificationListModel;

    public class NotificationListHolder extends RecyclerViewHolders {
        public PlaceholderTextView mNotificationDate;
        public PlaceholderTextView mNotificationTitle;
        public PlaceholderTextView mNotificationSubTitle;
        public ImageView mNotificationIcon;
        public LinearLayout mNotificationRoot;

        public NotificationListHolder(View itemView) {
            super(itemView);
            mNotificationDate = (PlaceholderTextView)itemView.findViewById(R.id.notification_date);
            mNotificationTitle = (PlaceholderTextView)itemView.findViewById(R.id.notification_title);
            mNotificationSubTitle = (PlaceholderTextView)itemView.findViewById(R.id.notification_sub_title);
            mNotificationIcon = (ImageView)itemView.findViewById(R.id.notification_icon);
            mNotificationRoot = (LinearLayout)itemView.findViewById(R.id.notification_root);
        }
    }


    public NotificationAdapter(Context context, List<NotificationListModel> listModels){
        mContext = context;
        notificationListModels = listModels;
    }


    @Override
    public NotificationListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be a NotificationList activity, or this cast fails; RecyclerView
        // creates each holder before binding it, so setCustomFont always finds this field set.
        mNotificationActivity = (NotificationList) mContext;
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_adapter, null);
        NotificationListHolder rcv = new NotificationListHolder(layoutView);

        return rcv;
    }

    @Override
    public void onBindViewHolder(NotificationListHolder holder, final int position) {
        notificationListModel = notificationListModels.get(position);

        holder.mNotificationDate.setText(notificationListModel.getExecutedDate());
        // Concatenating with an empty string makes the text a String, so a null rule message is
        // shown as the word null.
        holder.mNotificationTitle.setText("" + notificationListModel.getRuleMessage());
        holder.mNotificationSubTitle.setText(notificationListModel.getRuleName());

        /**
         * If order id value is available go for Myorderdetails otherwise elsewhere click is not applicable
         */

        holder.mNotificationRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The order id is read from the list when the row is clicked, using the position
                // captured when the row was bound, and is passed on as the orderId extra.
                if (notificationListModels.get(position).getOrderId() != null) {
                    if (!notificationListModels.get(position).getOrderId().equals("")) {
                        Intent mIntent = new Intent(mContext, MyOrderdetails.class);
                        mIntent.putExtra("orderId", notificationListModels.get(position).getOrderId());
                        mContext.startActivity(mIntent);
                    }
                }
            }
        });

        setCustomFont(holder);

    }

    /**
     * The date and the title use the regular typeface, and the sub-title uses the light one.
     */
    private void setCustomFont(NotificationListHolder holder) {
        holder.mNotificationDate.setTypeface(mNotificationActivity.robotoRegular);
        holder.mNotificationTitle.setTypeface(mNotificationActivity.robotoRegular);
        holder.mNotificationSubTitle.setTypeface(mNotificationActivity.robotoLight);
    }

    @Override
    public int getItemCount() {
        return notificationListModels.size();
    }
}
