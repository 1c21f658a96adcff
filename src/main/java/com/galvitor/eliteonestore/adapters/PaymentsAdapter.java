/*
 * Lists payment methods as a single-choice list for the wallet screen and publishes the chosen
 * method through static fields on AddWalletActivity. The checked row is tracked by index in
 * mSelected. Taps on the radio button or the row only change that index and trigger a full rebind.
 * The bind of the selected row then writes that method's title and code into the shared static
 * fields. The context must be an AddWalletActivity, because view-holder creation casts it to read
 * its typeface.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.paymentMethod.PaymentMethod;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.AddWalletActivity;

import java.util.ArrayList;
import java.util.List;

public class PaymentsAdapter  extends RecyclerView.Adapter<PaymentsAdapter.PaymentMethodHolder> {


    private List<PaymentMethod> paymentMethods = new ArrayList<>();
    private PaymentMethod paymentMethod;
    /**
     * Selected row index, starting at 0 so the first method is checked and published by default.
     */
    private int mSelected = 0;
    private AddWalletActivity mAddWalletActivity;
    private Context mContext;


    public PaymentsAdapter(Context context, List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
        this.mContext = context;

    }

    @Override
    public PaymentsAdapter.PaymentMethodHolder onCreateViewHolder(ViewGroup parent, int viewType) {

         // Only the instance typeface needs this cast, since the payment fields are written
         // through the class. Any other context type throws ClassCastException.
         mAddWalletActivity = (AddWalletActivity) mContext;

        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.payment_method_list, null);
        return new PaymentsAdapter.PaymentMethodHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final PaymentsAdapter.PaymentMethodHolder holder, final int position) {

        paymentMethod = paymentMethods.get(position);

        holder.mPaymentMethodName.setTypeface(mAddWalletActivity.robotoRegular);
        holder.mPaymentMethodName.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        CustomBackground.setRadioButtonColor(holder.mPaymentRadioButton);


        holder.mPaymentMethodName.setText(paymentMethod.getTitle());
        holder.mPaymentRadioButton.setTag(position);

        // The holder is reused across rows, so the checked state must be reset on every bind, not
        // only for the selected row.
        holder.mPaymentRadioButton.setChecked(position == mSelected);

        holder.mPaymentRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentMethod = paymentMethods.get(position);
                mSelected = (int) v.getTag();
                // This handler does not touch AddWalletActivity itself. The statics change when
                // the rebind triggered here reaches the newly selected row.
                notifyDataSetChanged();
            }
        });

        // The static fields are shared by everything that reads AddWalletActivity, and they keep
        // their last values when this adapter stops binding. They are only written while the
        // selected row is being bound.
        if (position == mSelected) {
            AddWalletActivity.paymentMethodName = paymentMethods.get(position).getTitle();
            AddWalletActivity.paymentMethodCode = paymentMethods.get(position).getCode();
            AddWalletActivity.paymentIdentifier = paymentMethods.get(position).getCode();
        }

        holder.mPaymentMethodLayout.setTag(position);
        // A row tap follows the same path as a radio tap: the selection changes and the publish
        // happens during the rebind.
        holder.mPaymentMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelected = -1;
                paymentMethod = paymentMethods.get(position);
                mSelected = (int) v.getTag();
                notifyDataSetChanged();


            }
        });

    }


    @Override
    public int getItemCount() {
        return this.paymentMethods.size();
    }
    public class PaymentMethodHolder extends RecyclerViewHolders {

        public AppCompatRadioButton mPaymentRadioButton;
        public PlaceholderTextView mPaymentMethodName;
        public LinearLayout mPaymentMethodLayout;

        public PaymentMethodHolder(final View itemView) {
            super(itemView);

            mPaymentRadioButton = (AppCompatRadioButton) itemView.findViewById(R.id.payment_radio_button);
            mPaymentMethodName = (PlaceholderTextView) itemView.findViewById(R.id.payment_method_name);
            mPaymentMethodLayout = (LinearLayout) itemView.findViewById(R.id.payment_method_layout);
        }
    }
}
