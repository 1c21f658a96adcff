/*
 * Binds a list of returned order items into RecyclerView rows, each showing the name, return
 * quantity, status, amount, return reason, item condition, an optional reject message and the
 * first product image. Each text view is set through CustomBackground.setTextPropertyWithColor
 * with a typeface from mActivity and a colour constant. The localized labels come from
 * AppConstants.getTextString. The status is shown in green unless it reads Rejected. The quantity
 * goes through AppConstants.changeQtyType and gets a kg label when weight handling is enabled and
 * the item has a max kg.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.orderModel.OrderlistItems;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.MyOrderdetails;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter For handling getting ordered all return Items Details
 */

public class OrderReturnItemsAdapter extends RecyclerView.Adapter<OrderReturnItemsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list itself; getItemCount and every bind read it directly.
     */
    public List<OrderlistItems> mItems;
    /**
     * Source of the robotoBold and robotoMedium typefaces used for every label and value.
     */
    public MyOrderdetails mActivity;

    public OrderReturnItemsAdapter(Context context, List<OrderlistItems> items) {
        mContext = context;
        mItems = items;
        mActivity = new MyOrderdetails();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // Inflated against the parent without attaching it, so the row's layout params come from
        // the RecyclerView, which then attaches the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_return_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Name, reason and condition come straight from the item; the status starts out green, and
        // the reason and condition are normal gray.
        CustomBackground.setTextPropertyWithColor(holder.mName, mItems.get(position).getName(), mActivity.robotoBold
                , CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(holder.mStatus, mItems.get(position).getRetrunItemStatus(),
                mActivity.robotoMedium, CustomBackground.mGreenColor);
        CustomBackground.setTextPropertyWithColor(holder.mReturnReason, mItems.get(position).getReturnReasonValue(),
                mActivity.robotoMedium, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(holder.mItemCondition, mItems.get(position).getItemConditionValue(),
                mActivity.robotoMedium, CustomBackground.mNormalGray);
        // Called with empty text only to apply the font and colour; the formatted amount is set on
        // the next line.
        CustomBackground.setTextPropertyWithColor(holder.mAmount, "", mActivity.robotoMedium, CustomBackground.mNormalGray);
        // The amount is formatted with CustomBackground.mPriceFormat decimals, its digits are
        // passed through AppConstants.convertNumberArabicToEnglish, and the order currency code
        // goes in front; for example, an amount of 10 with a format of 2 gives 10.00 after the
        // code and a space.
        holder.mAmount.setText(mItems.get(position).getOrderCurrencyCode()+" "+
                AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",
                        Double.valueOf(mItems.get(position).getReturnItemAmount()))));
        // As with the amount, the empty text here only styles the view; the quantity text is set
        // further down.
        CustomBackground.setTextPropertyWithColor(holder.mQty, "",
                mActivity.robotoMedium, CustomBackground.mRedColor);
        // Only the quantity label gets a colon appended here; the other labels are shown exactly
        // as getTextString returns them.
        CustomBackground.setTextPropertyWithColor(holder.mQtyLabel, AppConstants.getTextString(mContext,AppConstants.returnQtyText)+":",
                mActivity.robotoMedium, CustomBackground.mRedColor);
        CustomBackground.setTextPropertyWithColor(holder.mStatusLabel, AppConstants.getTextString(mContext,AppConstants.statusText),
                mActivity.robotoMedium, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(holder.mAmountLabel, AppConstants.getTextString(mContext,AppConstants.amountText),
                mActivity.robotoMedium, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(holder.mReturnReasonLabel, AppConstants.getTextString(mContext,AppConstants.returnReasonText),
                mActivity.robotoMedium, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(holder.mItemConditionLabel, AppConstants.getTextString(mContext,AppConstants.itemConditionText),
                mActivity.robotoMedium, CustomBackground.mBlackColor);

        // Runs after the status was styled green above, so a Rejected status, in any letter case,
        // ends up red, while every other status stays green.
        if(mItems.get(position).getRetrunItemStatus().equalsIgnoreCase("Rejected")){
            holder.mStatus.setTextColor(Color.parseColor(CustomBackground.mRedColor));
        }

        // Both branches set the visibility because holders are recycled; without the GONE branch,
        // a row with no message would keep the message of a previous row.
        if(mItems.get(position).getReturnRejectMessage() != null && !mItems.get(position).getReturnRejectMessage().equals("")) {
            holder.mReturnRejectMessage.setVisibility(View.VISIBLE);
            CustomBackground.setTextPropertyWithColor(holder.mReturnRejectMessage, "* "+mItems.get(position).getReturnRejectMessage(),
                    mActivity.robotoMedium, CustomBackground.mRedColor);
        } else {
            holder.mReturnRejectMessage.setVisibility(View.GONE);
        }

        /**
         * To check is weight based functionality enable and kg available, means show kg
         */
        if (AppConstants.isweightEnable(mContext) && mItems.get(position).getMaxKg() != null &&
                !mItems.get(position).getMaxKg().equals("")) {
            // The changeQtyType result is shown when it is above -1, and otherwise the raw
            // requested quantity is shown; either way it is followed by a space and the localized
            // kg label.
            holder.mQty.setText((AppConstants.changeQtyType(mItems.get(position).getReturnRequestQty()) > -1 ?
                    AppConstants.changeQtyType(mItems.get(position).getReturnRequestQty()) + "" : mItems.get(position).getReturnRequestQty() + "") + " " + AppConstants.getTextString(mContext, AppConstants.kgLabel));
        } else {

            /**
             * if function return -1 means invalid format, then set value from original value
             */

            holder.mQty.setText(AppConstants.changeQtyType(mItems.get(position).getReturnRequestQty()) > -1 ?
                    AppConstants.changeQtyType(mItems.get(position).getReturnRequestQty()) + "" : mItems.get(position).getReturnRequestQty() + "");
        }

        /**
         * getting Return Image and set Pic resolution,set Image icon path
         */
        if (mItems.get(position).getImagelist().size() > 0) {
            // Both size checks avoid indexing into empty lists; only the first image entry's first
            // media gallery file is used, appended to AppConstants.mMediaUrl, and fit() scales it
            // to the ImageView's size.
            if (mItems.get(position).getImagelist().get(0).getMediaGalleyEntries().size() > 0) {
                Log.e("image","valuess "+AppConstants.mMediaUrl+mItems.get(position)
                        .getImagelist().get(0).getMediaGalleyEntries().get(0).getFile());
                Picasso.with(mContext)
                        .load(AppConstants.mMediaUrl+mItems.get(position)
                                .getImagelist().get(0).getMediaGalleyEntries().get(0).getFile())
                        .placeholder(R.drawable.place_holder)
                        .fit()
                        .into(holder.mReturnProductImage);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so items the caller adds appear after a notify call.
        return mItems.size();
    }

    /**
     * Variable initialization while rendering all item to specific widget
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        public ImageView mReturnProductImage;
        public EditText mReturnQuantity;
        public PlaceholderTextView mName,mQtyLabel,mQty,mStatusLabel,mStatus,mAmountLabel,mAmount,mReturnReasonLabel,mReturnReason;
        public PlaceholderTextView mItemConditionLabel,mItemCondition,mReturnRejectMessage;

        /**
         * Looks up each view of the order_return_items layout once, so binding only changes the
         * content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mReturnProductImage = (ImageView) itemView.findViewById(R.id.product_image);
            mName = (PlaceholderTextView) itemView.findViewById(R.id.product_name);
            mQtyLabel = (PlaceholderTextView) itemView.findViewById(R.id.return_qty_label);
            mQty = (PlaceholderTextView) itemView.findViewById(R.id.return_qty_value);
            mStatusLabel = (PlaceholderTextView) itemView.findViewById(R.id.return_status_label);
            mStatus = (PlaceholderTextView) itemView.findViewById(R.id.return_status_value);
            mAmountLabel = (PlaceholderTextView) itemView.findViewById(R.id.return_amount_label);
            mAmount = (PlaceholderTextView) itemView.findViewById(R.id.return_amount_value);
            mReturnReasonLabel = (PlaceholderTextView) itemView.findViewById(R.id.return_reason_label);
            mReturnReason = (PlaceholderTextView) itemView.findViewById(R.id.return_reason_value);
            mItemConditionLabel = (PlaceholderTextView) itemView.findViewById(R.id.return_condition_label);
            mItemCondition = (PlaceholderTextView) itemView.findViewById(R.id.return_condition_value);
            mReturnRejectMessage = (PlaceholderTextView) itemView.findViewById(R.id.return_reject_message);
        }
    }




}
