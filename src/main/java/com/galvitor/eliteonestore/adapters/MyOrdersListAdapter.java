/*
 * Fills each row of the orders list from an OrderlistMain item and wires the row's buttons either
 * to methods on the MyOrderslist activity or to new activities. onCreateViewHolder casts the
 * context to MyOrderslist and keeps it in a field. onBindViewHolder first calls setCustomFont,
 * which reads that activity's typefaces, then writes the order fields and shows or hides each
 * button based on the item's flags and SharedPreference switches. Tapping the row or make-payment
 * opens MyOrderdetails through goOrderDetails. Pay now, return, cancel and reorder pass the order
 * id as a string to the activity, while tracking and pickup start their own activities.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.orderModel.OrderlistMain;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.CurbsidePickupActivity;
import com.galvitor.eliteonestore.view.MyOrderdetails;
import com.galvitor.eliteonestore.view.MyOrderslist;
import com.galvitor.eliteonestore.view.OrderTrackingActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersListAdapter extends RecyclerView.Adapter<MyOrdersListAdapter.MyOrdersListHolder> {
    /**
     * Holds the caller's list object itself, since the constructor assigns the reference, so
     * changes the caller makes to that list appear here once the RecyclerView is notified.
     */
    private List<OrderlistMain> orderlistMains = new ArrayList<>();
    private Context mContext;
    /**
     * Set in onCreateViewHolder and read by setCustomFont, so it must not be used before the first
     * holder is created.
     */
    private MyOrderslist myOrderslist;

    public MyOrdersListAdapter(Context context, List<OrderlistMain> orderlistMains) {
        this.mContext = context;
        this.orderlistMains = orderlistMains;
    }

    @Override
    public MyOrdersListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context has to be a MyOrderslist activity, or this cast throws ClassCastException;
        // the activity's typefaces and callbacks are reached through it.
        myOrderslist = (MyOrderslist) mContext;
        // With a null parent, the root element's layout_* attributes in myorders_list_adapter are
        // not applied to the row.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myorders_list_adapter, null);
        MyOrdersListHolder mMyOrders = new MyOrdersListHolder(layoutView);
        return mMyOrders;
    }

    @Override
    public void onBindViewHolder(final MyOrdersListHolder holder, final int position) {
        // Runs before the per-item branches, because it gives mReOrder the normal gray background
        // that the reorder check further down may replace with gray disabled styling.
        setCustomFont(holder);
        // An empty result from getOrderStatus makes the row show the raw status string instead.
        String status = AppConstants.getOrderStatus(mContext, orderlistMains.get(position).getOrderStatus());
        // Keeps only the text before the first space, for example "A B" becomes "A". split returns
        // an empty array only when the string is made up entirely of spaces, and in that case the
        // full value is shown.
        String dateStr[] = orderlistMains.get(position).getOrderPlaced().split(" ");
        holder.mOrderId.setText(orderlistMains.get(position).getIncId() + "");
        holder.mOrderPlaced.setText((dateStr.length > 0) ? dateStr[0] : orderlistMains.get(position).getOrderPlaced());
        holder.mOrderStatus.setText(status.equalsIgnoreCase("") ? orderlistMains.get(position).getOrderStatus() : status);
        // The amount string is parsed with Double.valueOf, which throws NumberFormatException on
        // text that is not a number. It is then formatted to CustomBackground.mPriceFormat
        // decimals, so 12.5 with a setting of 2 becomes "12.50". The result goes through
        // convertNumberArabicToEnglish, and the currency code and a space are placed in front of
        // it.
        holder.mOrderAmount.setText(orderlistMains.get(position).getOrderCurrencyCode() + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", Double.valueOf(orderlistMains.get(position).getOrderAmount()))));

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id and the status read inside the listener come from the position
                // captured when the row was bound.
                goOrderDetails(orderlistMains.get(position).getOrderId() + "", orderlistMains.get(position).getOrderStatus());
            }
        });

        // Uses getOrderState, not the displayed status: "canceled" and "return_rejected" are shown
        // in red, and every other state in green.
        if (orderlistMains.get(position).getOrderState().equalsIgnoreCase("canceled") || orderlistMains.get(position).getOrderState().equalsIgnoreCase("return_rejected")) {
            holder.mOrderStatus.setTextColor(Color.parseColor(CustomBackground.mRedColor));
        } else {
            holder.mOrderStatus.setTextColor(Color.parseColor(CustomBackground.mGreenColor));
        }
        // A completed icon is used only for the "complete" and "delivered" states; every other
        // state gets the warning icon.
        if (orderlistMains.get(position).getOrderState().equalsIgnoreCase("complete") || orderlistMains.get(position).getOrderState().equalsIgnoreCase("delivered")) {
            holder.mStatusImg.setImageResource(R.drawable.completed);
        } else {
            holder.mStatusImg.setImageResource(R.drawable.ic_warning1);
        }

        // Holders are recycled, so each visibility is set in both branches; otherwise a button
        // shown for one order would stay visible on a reused row.
        if (SharedPreference.getInstance().getBoolean(mContext, "is_delivery_tracking") && orderlistMains.get(position).getOrderState().equalsIgnoreCase("on_my_way")) {
            holder.mOrderTracking.setVisibility(View.VISIBLE);
        } else {
            holder.mOrderTracking.setVisibility(View.GONE);
        }

        // Both must hold for the cancel button: the is_order_cancel switch is on, and the item's
        // getCanCancel is exactly 1.
        if (SharedPreference.getInstance().getBoolean(mContext, "is_order_cancel") && orderlistMains.get(position).getCanCancel() == 1) {
            holder.mCancelorder.setVisibility(View.VISIBLE);
        } else {
            holder.mCancelorder.setVisibility(View.GONE);
        }

        if (orderlistMains.get(position).getCanMakePayment() == 1) {
            holder.mMakePayment.setVisibility(View.VISIBLE);
        }else {
            holder.mMakePayment.setVisibility(View.GONE);
        }

        if (orderlistMains.get(position).isPaynow()) {
            holder.mPayNow.setVisibility(View.VISIBLE);
        } else {
            holder.mPayNow.setVisibility(View.GONE);
        }
        // Reorder is disabled and grayed only when a stored reorder is flagged (is_reorder == 1)
        // and its stored id equals this row's order id; every other row gets it enabled with the
        // normal gray background.
        if (SharedPreference.getInstance().getInt(mContext, "is_reorder") == 1 &&
                SharedPreference.getInstance().getInt(mContext, "is_reorder_id") == orderlistMains.get(position).getOrderId()) {
            holder.mReOrder.setEnabled(false);
            CustomBackground.setViewOrderButtonBackground(holder.mReOrder, CustomBackground.mGrayColor, CustomBackground.mGrayColor);
        } else {
            holder.mReOrder.setEnabled(true);
            CustomBackground.setViewOrderButtonBackground(holder.mReOrder, CustomBackground.mNormalGray, CustomBackground.mNormalGray);
        }
        // The return button needs both the is_order_return switch and the item's own isOrderReturn
        // flag.
        if (SharedPreference.getInstance().getBoolean(mContext, "is_order_return") && orderlistMains.get(position).isOrderReturn()) {
            holder.mReturnRequest.setVisibility(View.VISIBLE);
        } else {
            holder.mReturnRequest.setVisibility(View.GONE);
        }
        holder.mPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MyOrderslist) mContext).getPaymentMethods(orderlistMains.get(position).getOrderId() + "");
            }
        });

        holder.mOrderTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // total is taken from the displayed amount text, so it already carries the
                // currency code and the formatted digits.
                Intent ord_tracking = new Intent(mContext, OrderTrackingActivity.class);
                ord_tracking.putExtra("order_id", orderlistMains.get(position).getOrderId());
                ord_tracking.putExtra("order_inc_id", orderlistMains.get(position).getIncId());
                ord_tracking.putExtra("total", holder.mOrderAmount.getText().toString().trim());
                mContext.startActivity(ord_tracking);
            }
        });

        holder.mPickUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the pickup screen with no extras, so nothing about this order is passed
                // to it.
                Intent curbSideIntent = new Intent(mContext, CurbsidePickupActivity.class);
                mContext.startActivity(curbSideIntent);
            }
        });

        holder.mReturnRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MyOrderslist)mContext).getReturnConditionsDetails(orderlistMains.get(position).getOrderId()+"");
            }
        });

        holder.mReOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The is_reorder_paynow flag is saved before branching, so it is set whichever
                // path follows.
                SharedPreference.getInstance().saveBoolean(mContext, "is_reorder_paynow", true);
                // A cart_count of "empty" or "0" counts as an empty cart, and the reorder runs at
                // once; any other value goes through showCartDialog instead. A null cart_count
                // would throw on equals.
                if (SharedPreference.getInstance().getString(mContext, "cart_count").equals("empty") || (SharedPreference.getInstance().getString(mContext, "cart_count").equals("0"))) {
                    ((MyOrderslist) mContext).makeReorder(orderlistMains.get(position).getOrderId() + "");
                } else {
                    ((MyOrderslist) mContext).showCartDialog(orderlistMains.get(position).getOrderId() + "");
                }
            }
        });
        holder.mCancelorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MyOrderslist)mContext).orderCancel(orderlistMains.get(position).getOrderId()+"");
            }
        });
        holder.mMakePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the toast and then opens the same details screen that a row tap opens.
                Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.viewOrderAndMakePayment), Toast.LENGTH_LONG).show();
                goOrderDetails(orderlistMains.get(position).getOrderId() + "", orderlistMains.get(position).getOrderStatus());
            }
        });
    }

    /**
     * Opens MyOrderdetails with the order id and status passed as string extras under "orderId"
     * and "orderStatus".
     */
    private void goOrderDetails(String orderId, String status) {
        Intent detailsOrder = new Intent(mContext, MyOrderdetails.class);
        detailsOrder.putExtra("orderId", orderId);
        detailsOrder.putExtra("orderStatus", status);
        mContext.startActivity(detailsOrder);
    }

    @Override
    public int getItemCount() {
        return orderlistMains.size();
    }

    /**
     * Each view lookup is cast without a check, so myorders_list_adapter must contain every id
     * used here with a matching view type.
     */
    public class MyOrdersListHolder extends RecyclerViewHolders {
        public PlaceholderTextView mOrderIdLabel, mOrderId, mOrderPlacedLabel, mOrderPlaced, mOrderStatusLabel, mOrderStatus,
                mOrderAmount, mReOrder, mPayNow, mMakePayment, mOrderTracking, mCancelorder, mPickUp;
        public ImageView mStatusImg;
        public RelativeLayout mLayout;
        public PlaceholderTextView mReturnRequest;

        public MyOrdersListHolder(View itemView) {
            super(itemView);
            mOrderIdLabel = (PlaceholderTextView) itemView.findViewById(R.id.order_no_label);
            mOrderId = (PlaceholderTextView) itemView.findViewById(R.id.order_no);
            mOrderPlacedLabel = (PlaceholderTextView) itemView.findViewById(R.id.order_date_label);
            mOrderPlaced = (PlaceholderTextView) itemView.findViewById(R.id.order_date);
            mOrderStatusLabel = (PlaceholderTextView) itemView.findViewById(R.id.order_success_label);
            mOrderStatus = (PlaceholderTextView) itemView.findViewById(R.id.order_success);
            mOrderAmount = (PlaceholderTextView) itemView.findViewById(R.id.order_amount);
            mReOrder = (PlaceholderTextView) itemView.findViewById(R.id.view_order);
            mPayNow = (PlaceholderTextView) itemView.findViewById(R.id.pay_now);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.list_main_layout);
            mStatusImg = (ImageView) itemView.findViewById(R.id.statusimg);
            mMakePayment = (PlaceholderTextView) itemView.findViewById(R.id.make_payment);
            mOrderTracking = (PlaceholderTextView) itemView.findViewById(R.id.order_tracking);
            mCancelorder = (PlaceholderTextView) itemView.findViewById(R.id.cancel_order);
            mPickUp = (PlaceholderTextView) itemView.findViewById(R.id.curbside_pickup);
            mReturnRequest = (PlaceholderTextView) itemView.findViewById(R.id.return_request);
        }
    }

    /**
     * Runs on every bind. It writes the fixed label and button texts, the button backgrounds and
     * the typefaces, and it depends on myOrderslist already being set by onCreateViewHolder.
     */
    private void setCustomFont(MyOrdersListHolder holder) {


        //For Labels Texts
        holder.mOrderIdLabel.setText(AppConstants.getTextString(mContext, AppConstants.orderIdLabelText));
        holder.mOrderPlacedLabel.setText(AppConstants.getTextString(mContext, AppConstants.orderAmountText));
        holder.mOrderStatusLabel.setText(AppConstants.getTextString(mContext, AppConstants.statusText));

        // For Button Background Colors.
        CustomBackground.setViewOrderButtonBackground(holder.mPayNow, CustomBackground.mRedColor, CustomBackground.mRedColor);
        CustomBackground.setViewOrderButtonBackground(holder.mMakePayment, CustomBackground.mRedColor, CustomBackground.mRedColor);
        CustomBackground.setViewOrderButtonBackground(holder.mOrderTracking, CustomBackground.mNormalGray, CustomBackground.mNormalGray);
        CustomBackground.setViewOrderButtonBackground(holder.mCancelorder, CustomBackground.mRedColor, CustomBackground.mRedColor);
        CustomBackground.setViewOrderButtonBackground(holder.mReOrder, CustomBackground.mNormalGray,CustomBackground.mNormalGray );
        CustomBackground.setViewOrderButtonBackground(holder.mReturnRequest, CustomBackground.mNormalGray,CustomBackground.mNormalGray );

        holder.mReOrder.setText(AppConstants.getTextString(mContext, AppConstants.reOrder));
        holder.mPayNow.setText(AppConstants.getTextString(mContext, AppConstants.payNow));
        holder.mMakePayment.setText(AppConstants.getTextString(mContext, AppConstants.makePayment));
        holder.mOrderTracking.setText(AppConstants.getTextString(mContext, AppConstants.orderTracking));
        holder.mCancelorder.setText(AppConstants.getTextString(mContext, AppConstants.cancelorderText));
        holder.mReturnRequest.setText(AppConstants.getTextString(mContext, AppConstants.returnText));
        //For Labels Typeface
        holder.mOrderId.setTypeface(myOrderslist.robotoRegular);
        holder.mOrderPlaced.setTypeface(myOrderslist.robotoRegular);
        holder.mOrderStatus.setTypeface(myOrderslist.robotoRegular);
        holder.mOrderIdLabel.setTypeface(myOrderslist.robotoMedium);
        holder.mOrderPlacedLabel.setTypeface(myOrderslist.robotoMedium);
        holder.mOrderStatusLabel.setTypeface(myOrderslist.robotoMedium);
        holder.mReOrder.setTypeface(myOrderslist.robotoRegular);
        holder.mMakePayment.setTypeface(myOrderslist.robotoRegular);
        holder.mOrderTracking.setTypeface(myOrderslist.robotoRegular);
        holder.mCancelorder.setTypeface(myOrderslist.robotoRegular);
        holder.mReturnRequest.setTypeface(myOrderslist.robotoRegular);
    }
}
