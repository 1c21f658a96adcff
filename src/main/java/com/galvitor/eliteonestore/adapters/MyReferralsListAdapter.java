/*
 * Fills each referral row from a MyReferralList item: the name in upper case, the email, the
 * status, and the points followed by the localized points label. The row's fonts and colours come
 * from the MyReferralsActivity that onCreateViewHolder casts the context to. setCustomFont reads
 * that activity's typefaces, so the cast has to happen before any bind.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.rewardModel.MyReferralList;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.MyReferralsActivity;

import java.util.ArrayList;
import java.util.List;

public class MyReferralsListAdapter extends RecyclerView.Adapter<MyReferralsListAdapter.MyReferralListHolder> {
    /**
     * Assigned the caller's list reference in the constructor rather than a copy.
     */
    private List<MyReferralList> Referralslist = new ArrayList<>();
    private Context mContext;
    private MyReferralsActivity myReferralsActivity;

    public MyReferralsListAdapter(Context context, List<MyReferralList> referralslist) {
        this.mContext = context;
        this.Referralslist = referralslist;
    }

    @Override
    public MyReferralListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A context that is not a MyReferralsActivity makes this cast throw ClassCastException.
        myReferralsActivity = (MyReferralsActivity) mContext;
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_referrals_list_adapter, null);
        MyReferralListHolder mRow = new MyReferralListHolder(layoutView);
        return mRow;
    }

    @Override
    public void onBindViewHolder(final MyReferralListHolder holder, final int position) {
        // Styling runs first, so the texts set below are the last ones written to these views.
        setCustomFont(holder);
        holder.mName.setText(Referralslist.get(position).getReferralName().toUpperCase());
        holder.mEmail.setText(Referralslist.get(position).getRefertalEmail());
        holder.mStatusLabel.setText(Referralslist.get(position).getRefertalStatus());
        // Points and the localized label are joined with a space, so 50 points shows as "50 "
        // followed by the label text.
        holder.mPointsLabel.setText(Referralslist.get(position).getRefertalPoints() + " " + AppConstants.getTextString(mContext, AppConstants.pointsLabelText));
        // The email is hidden only when it is exactly an empty string. Visibility is set in both
        // branches because recycled rows keep their previous state.
        if (Referralslist.get(position).getRefertalEmail().equals("")){
            holder.mEmail.setVisibility(View.GONE);
        } else {
            holder.mEmail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return Referralslist.size();
    }

    public class MyReferralListHolder extends RecyclerViewHolders {

        public MyReferralListHolder(View itemView) {
            super(itemView);
            mName = (PlaceholderTextView) itemView.findViewById(R.id.referral_names);
            mEmail = (PlaceholderTextView) itemView.findViewById(R.id.referral_email);
            mStatusLabel = (PlaceholderTextView) itemView.findViewById(R.id.referral_status_label);
            mPointsLabel = (PlaceholderTextView) itemView.findViewById(R.id.referral_points_label);
        }

        public PlaceholderTextView mName, mEmail, mStatusLabel, mPointsLabel;
    }

    /**
     * Passes an empty text with each typeface and colour: bold black for the name, italic gray for
     * the email, italic red for points and italic theme colour for the status.
     */
    private void setCustomFont(MyReferralListHolder holder) {
        CustomBackground.setTextPropertyWithColor(holder.mEmail, "", myReferralsActivity.robotoItalic, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(holder.mName, "", myReferralsActivity.robotoBold, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(holder.mPointsLabel, "", myReferralsActivity.robotoItalic, CustomBackground.mRedColor);
        CustomBackground.setTextPropertyWithColor(holder.mStatusLabel, "", myReferralsActivity.robotoItalic, CustomBackground.mThemeColor);
    }


}
