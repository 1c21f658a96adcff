/*
 * Shows the shipping methods as a radio list with one selected index, and the first method is
 * selected at the start. Each row shows the carrier title in bold, then a dash and the method
 * title. Taps on a row or its radio button only change the index and ask for a rebind. The
 * activity hears about the choice only when the row at mSelected is bound and calls
 * saveShippingDetails with that position.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.ShippingMethod;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.SingleCheckoutActivity;

import java.util.ArrayList;
import java.util.List;

public class SinglePageShippingMethodAdapter extends RecyclerView.Adapter<SinglePageShippingMethodAdapter.ShippingMethodHolder> {


    private List<ShippingMethod> shippingMethods = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the selected method. Starting at 0 saves the first method on its first bind. With
     * an empty list nothing is bound and nothing is saved.
     */
    private int mSelected = 0;
    private SingleCheckoutActivity mCheckoutActivity;


    public SinglePageShippingMethodAdapter(Context context, List<ShippingMethod> shippingMethods) {
        this.shippingMethods = shippingMethods;
        this.mContext = context;
    }

    @Override
    public ShippingMethodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be a SingleCheckoutActivity. The activity provides the typeface and
        // receives the save call.
        mCheckoutActivity = (SingleCheckoutActivity) mContext;
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.payment_method_list, null);
        ShippingMethodHolder rcv = new ShippingMethodHolder(layoutView);


        return rcv;
    }

    @Override
    public void onBindViewHolder(ShippingMethodHolder holder, final int position) {

        holder.mPaymentMethodName.setTypeface(mCheckoutActivity.robotoRegular);
        holder.mPaymentMethodName.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        CustomBackground.setRadioButtonColor(holder.mPaymentRadioButton);
        // The titles are wrapped in markup and parsed by Html.fromHtml, so the carrier title
        // appears bold ahead of the method title.
        holder.mPaymentMethodName.setText(Html.fromHtml("<b>" + shippingMethods.get(position).getCarrierTitle() + "</b>" + "  - " + shippingMethods.get(position).getMethodTitle()));

        // The position is kept in the tag so the click handler can read which row was tapped.
        holder.mPaymentRadioButton.setTag(position);
        holder.mPaymentRadioButton.setChecked(position == mSelected);
        holder.mPaymentRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the payment adapter, nothing is written to the activity here. The choice
                // is saved only when the rebind reaches the selected row.
                mSelected = (Integer) v.getTag();
                notifyDataSetChanged();

            }
        });
        // This runs on every bind of the selected row, so a rebind can save the same position
        // again.
        if (position == mSelected) {
            ((SingleCheckoutActivity) mContext).saveShippingDetails(position);
        }

        holder.mPaymentMethodLayout.setTag(position);
        holder.mPaymentMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The -1 is overwritten at once by the tapped position.
                mSelected = -1;
                mSelected = (Integer) v.getTag();
                notifyDataSetChanged();

            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per shipping method.
        return this.shippingMethods.size();
    }

    /**
     * Holder for one shipping row. The field names follow the payment layout it shares.
     */
    public class ShippingMethodHolder extends RecyclerViewHolders {

        public AppCompatRadioButton mPaymentRadioButton;
        public PlaceholderTextView mPaymentMethodName;
        public LinearLayout mPaymentMethodLayout;

        public ShippingMethodHolder(View v) {
            super(v);

            mPaymentRadioButton = (AppCompatRadioButton) v.findViewById(R.id.payment_radio_button);
            mPaymentMethodName = (PlaceholderTextView) v.findViewById(R.id.payment_method_name);
            mPaymentMethodLayout = (LinearLayout) v.findViewById(R.id.payment_method_layout);


        }
    }
}
