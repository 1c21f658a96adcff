/*
 * Shows the payment methods as a radio list with one selected index, and the first method is
 * selected at the start. Binding a row sets its title and checks the radio button only at
 * mSelected. The row bound at mSelected calls savePaymentDetails on the checkout activity. Tapping
 * a row or its radio button stores the tapped position from the view tag, asks for a rebind, and
 * writes the method's title and code into the activity's public fields. The code goes into both
 * the code field and the identifier field.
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
import com.galvitor.eliteonestore.view.SingleCheckoutActivity;

import java.util.ArrayList;
import java.util.List;

public class SinglePagePaymentmethodAdapter extends RecyclerView.Adapter<SinglePagePaymentmethodAdapter.PaymentMethodHolder> {


    private List<PaymentMethod> paymentMethods = new ArrayList<>();
    private Context mContext;
    /**
     * Method most recently bound or tapped. Both click handlers reload it from their own position
     * before reading it.
     */
    private PaymentMethod paymentMethod;
    /**
     * Index of the selected method. Starting at 0 means the first method is saved on its first
     * bind with no tap. An empty list binds nothing, so nothing is saved.
     */
    private int mSelected = 0;
    private SingleCheckoutActivity mCheckoutActivity;


    public SinglePagePaymentmethodAdapter(Context context, List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
        this.mContext = context;
    }

    @Override
    public PaymentMethodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cast when a view is created, so the context must be a SingleCheckoutActivity before the
        // first row appears.
        mCheckoutActivity = (SingleCheckoutActivity) mContext;
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.payment_method_list, null);
        PaymentMethodHolder rcv = new PaymentMethodHolder(layoutView);


        return rcv;
    }

    @Override
    public void onBindViewHolder(PaymentMethodHolder holder, final int position) {
        paymentMethod = paymentMethods.get(position);

        holder.mPaymentMethodName.setTypeface(mCheckoutActivity.robotoRegular);
        holder.mPaymentMethodName.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        CustomBackground.setRadioButtonColor(holder.mPaymentRadioButton);
        holder.mPaymentMethodName.setText(paymentMethod.getTitle());

        // The position is kept in the tag so the handler reads the tapped index from the view it
        // receives.
        holder.mPaymentRadioButton.setTag(position);
        holder.mPaymentRadioButton.setChecked(position == mSelected);
        holder.mPaymentRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentMethod = paymentMethods.get(position);
                mSelected = (Integer) v.getTag();
                notifyDataSetChanged();

                // notifyDataSetChanged only schedules the rebind, so these fields are set before
                // savePaymentDetails runs for the new position.
                mCheckoutActivity.paymentMethodName = paymentMethod.getTitle();
                mCheckoutActivity.paymentMethodCode = paymentMethod.getCode();
                mCheckoutActivity.paymentIdentifier = paymentMethod.getCode();

            }
        });
        // Runs on every bind of the selected row, including each rebind after a tap, so the same
        // position can be saved several times.
        if (position == mSelected) {
            ((SingleCheckoutActivity) mContext).savePaymentDetails(position);
        }

        holder.mPaymentMethodLayout.setTag(position);
        holder.mPaymentMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The -1 is replaced by the tag value on the line after next, so only the tapped
                // position remains.
                mSelected = -1;
                paymentMethod = paymentMethods.get(position);
                mSelected = (Integer) v.getTag();
                notifyDataSetChanged();

                mCheckoutActivity.paymentMethodName = paymentMethod.getTitle();
                mCheckoutActivity.paymentMethodCode = paymentMethod.getCode();
                mCheckoutActivity.paymentIdentifier = paymentMethod.getCode();

            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per payment method.
        return this.paymentMethods.size();
    }

    /**
     * Holder for one payment row, with views looked up by the shared row layout ids.
     */
    public class PaymentMethodHolder extends RecyclerViewHolders {

        public AppCompatRadioButton mPaymentRadioButton;
        public PlaceholderTextView mPaymentMethodName;
        public LinearLayout mPaymentMethodLayout;

        public PaymentMethodHolder(View v) {
            super(v);

            mPaymentRadioButton = (AppCompatRadioButton) v.findViewById(R.id.payment_radio_button);
            mPaymentMethodName = (PlaceholderTextView) v.findViewById(R.id.payment_method_name);
            mPaymentMethodLayout = (LinearLayout) v.findViewById(R.id.payment_method_layout);


        }
    }
}
