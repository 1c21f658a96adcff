/*
 * Shows the checkout's payment methods as a single-choice list and passes the chosen method's
 * title and code into the hosting CheckoutActivity. The adapter tracks the checked row in
 * mSelected. Binding a row sets its radio button from that index. Tapping either the radio button
 * or the whole row moves the index, rebinds every row and writes the tapped method into the
 * activity. Binding also writes the selected row's method into the activity, so the activity holds
 * a default choice before any tap. The context passed in must be a CheckoutActivity, because
 * view-holder creation casts it.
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
import com.galvitor.eliteonestore.view.CheckoutActivity;

import java.util.ArrayList;
import java.util.List;

public class PaymentmethodAdapter extends RecyclerView.Adapter<PaymentmethodAdapter.PaymentMethodHolder> {


    private List<PaymentMethod> paymentMethods = new ArrayList<>();
    private PaymentMethod paymentMethod;
    /**
     * Index of the checked row. It starts at 0, so the first method is preselected and pushed to
     * the activity the first time row 0 is bound.
     */
    private int mSelected = 0;
    private CheckoutActivity mCheckoutActivity;
    private Context mContext;


    public PaymentmethodAdapter(Context context, List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
        this.mContext = context;
    }

    @Override
    public PaymentmethodAdapter.PaymentMethodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView always creates a holder before binding it, so this field is set before
        // onBindViewHolder reads robotoRegular from it. Any other context type throws
        // ClassCastException here.
        mCheckoutActivity = (CheckoutActivity) mContext;
        // Inflated without a parent, so layout_ attributes on the item's root element are not
        // applied.
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.payment_method_list, null);
        return new PaymentmethodAdapter.PaymentMethodHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final PaymentmethodAdapter.PaymentMethodHolder holder, final int position) {


        // This field is shared by every row and overwritten on each bind and click, so the click
        // listeners below fetch their own item again by position.
        paymentMethod = paymentMethods.get(position);

        holder.mPaymentMethodName.setTypeface(mCheckoutActivity.robotoRegular);
        holder.mPaymentMethodName.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        CustomBackground.setRadioButtonColor(holder.mPaymentRadioButton);

        holder.mPaymentMethodName.setText(paymentMethod.getTitle());
        // The tag carries the row index, and the click handler reads it back as the new selection.
        holder.mPaymentRadioButton.setTag(position);

        holder.mPaymentRadioButton.setChecked(position == mSelected);

        holder.mPaymentRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentMethod = paymentMethods.get(position);
                mSelected = (int) v.getTag();
                // A full rebind unchecks the previously selected row and runs the selected-row
                // block below again with the same method.
                notifyDataSetChanged();


                mCheckoutActivity.paymentMethodName = paymentMethod.getTitle();
                mCheckoutActivity.paymentMethodCode = paymentMethod.getCode();
                // paymentIdentifier receives the method code, the same value as paymentMethodCode.
                mCheckoutActivity.paymentIdentifier = paymentMethod.getCode();

            }
        });

        // For an empty list no row is bound, so the activity's payment fields are never assigned
        // by this adapter.
        if (position == mSelected) {
            mCheckoutActivity.paymentMethodName = paymentMethods.get(position).getTitle();
            mCheckoutActivity.paymentMethodCode = paymentMethods.get(position).getCode();
            mCheckoutActivity.paymentIdentifier = paymentMethods.get(position).getCode();
        }

        holder.mPaymentMethodLayout.setTag(position);
        // Tapping anywhere on the row selects it just like tapping the radio button, including
        // updating the activity.
        holder.mPaymentMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelected = -1;
                paymentMethod = paymentMethods.get(position);
                mSelected = (int) v.getTag();
                notifyDataSetChanged();


                mCheckoutActivity.paymentMethodName = paymentMethod.getTitle();
                mCheckoutActivity.paymentMethodCode = paymentMethod.getCode();
                mCheckoutActivity.paymentIdentifier = paymentMethod.getCode();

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
