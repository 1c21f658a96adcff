/*
 * Shows a list of reward-point history entries in a RecyclerView, one row per MyHistoryMain. Each
 * row shows the entry's id, signed amount, created and expiry times and comment.
 * onCreateViewHolder inflates the row and caches the hosting MyHistoryActivity. onBindViewHolder
 * then styles the row through setCustomFont, using that activity's typefaces, before filling in
 * the values. Timestamps pass through changeDateFormat on their way to the screen.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.rewardModel.MyHistoryMain;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.MyHistoryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyHistoryListAdapter extends RecyclerView.Adapter<MyHistoryListAdapter.MyHistoryListHolder> {

    private Context mContext;

    /**
     * Backing list; the constructor replaces it with the caller's list without copying, so changes
     * to that list show up only after the adapter is notified.
     */
    private List<MyHistoryMain> pointlist = new ArrayList<>();

    /**
     * Assigned on the first onCreateViewHolder and read during binding for label text and
     * typefaces, so it must be set before any row is bound.
     */
    private MyHistoryActivity myHistoryActivity;


    public MyHistoryListAdapter(Context context, List<MyHistoryMain> pointlist) {
        mContext = context;
        this.pointlist = pointlist;

    }

    @Override
    public MyHistoryListAdapter.MyHistoryListHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The context passed to the constructor must be a MyHistoryActivity, or this cast throws.
        myHistoryActivity=(MyHistoryActivity) mContext;
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_history_list_adapter, null);
        final MyHistoryListAdapter.MyHistoryListHolder rcv = new MyHistoryListAdapter.MyHistoryListHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final MyHistoryListAdapter.MyHistoryListHolder holder, final int position) {

        // This runs before the values are set because it writes empty text into the value views;
        // setting the values first would wipe them out.
        setCustomFont(holder);
        holder.mPointsId.setText("#" + pointlist.get(position).getpointsId());

        holder.mPointsAmount.setText(pointlist.get(position).getpointsAmount()+" "+AppConstants.getTextString(myHistoryActivity,
                AppConstants.pointsLabelText));

        holder.mPointsCreated.setText(changeDateFormat(pointlist.get(position).getpointsCreated()));
        holder.mPointsExpires.setText(changeDateFormat(pointlist.get(position).getpointsExpires()));

        holder.mPointsComment.setText(pointlist.get(position).getpointsComment());

        // Only a strictly positive amount is green; zero and negative amounts (such as spent or
        // expired points) are red.
        if(pointlist.get(position).getpointsAmount()>0){
            holder.mPointsAmount.setTextColor(Color.parseColor(CustomBackground.mGreen));
        }else {
            holder.mPointsAmount.setTextColor(Color.parseColor(CustomBackground.mRedColor));
        }
    }

    @Override
    public int getItemCount() {
        return this.pointlist.size();
    }

    public class MyHistoryListHolder extends RecyclerViewHolders {

        public PlaceholderTextView mPointsId, mPointsAmount, mPointsCommentLabel;
        public PlaceholderTextView mPointsCreatedLabel, mPointsCreated, mPointsExpiresLabel, mPointsExpires, mPointsComment;


        public MyHistoryListHolder(View itemView) {

            super(itemView);

            mPointsId = itemView.findViewById(R.id.points_id);
            mPointsAmount = itemView.findViewById(R.id.points_amount);

            mPointsCreatedLabel = itemView.findViewById(R.id.points_created_label);
            mPointsCreated = itemView.findViewById(R.id.points_created);

            mPointsExpiresLabel = itemView.findViewById(R.id.points_expire_label);
            mPointsExpires = itemView.findViewById(R.id.points_expire);

            mPointsComment = itemView.findViewById(R.id.points_comment);

        }
    }

    /**
     * Re-applied on every bind because rows are recycled. The label views get their localized text
     * with a " : " suffix. The value views get empty text plus a typeface and colour, and their
     * real text is set afterwards by onBindViewHolder.
     */
    private void setCustomFont(MyHistoryListAdapter.MyHistoryListHolder holder) {

        CustomBackground.setTextPropertyWithColor(holder.mPointsCreatedLabel,
                AppConstants.getTextString(mContext, AppConstants.createdLabelText)+" : ",myHistoryActivity.robotoMedium,
                CustomBackground.mBlackColor);

        CustomBackground.setTextPropertyWithColor(holder.mPointsExpiresLabel,
                AppConstants.getTextString(mContext, AppConstants.expiresLabelText)+" : ",myHistoryActivity.robotoMedium,
                CustomBackground.mBlackColor);

        CustomBackground.setTextPropertyWithColor(holder.mPointsId,"",myHistoryActivity.robotoBold,
                CustomBackground.mBlackColor);

        CustomBackground.setTextPropertyWithColor(holder.mPointsAmount,"",myHistoryActivity.robotoBold,
                CustomBackground.mThemeColor);

        CustomBackground.setTextPropertyWithColor(holder.mPointsCreated,"",myHistoryActivity.robotoItalic,
                CustomBackground.mBlackColor);

        CustomBackground.setTextPropertyWithColor(holder.mPointsExpires,"",myHistoryActivity.robotoItalic,
                CustomBackground.mRedColor);

        CustomBackground.setTextPropertyWithColor(holder.mPointsComment,"",myHistoryActivity.robotoItalic,
                CustomBackground.mNormalGray);



    }

    /**
     * Converts a server timestamp into a display form in the default locale; for example, a time
     * part of 14:30:00 comes out as 02:30 PM after the abbreviated month, day and year. Input that
     * cannot be parsed is caught, and the method returns an empty string.
     */
    public String changeDateFormat(String timeStamp) {     //yyyy-MM-dd HH:mm:ss

        String convertedDate = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter1 = new SimpleDateFormat("MMM,dd yyyy hh:mm a");
        try {

            Date date = formatter.parse(timeStamp);
            convertedDate = formatter1.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertedDate;

    }

}
