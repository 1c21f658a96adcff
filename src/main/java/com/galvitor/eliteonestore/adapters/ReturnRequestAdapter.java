/*
 * Binds each order line into a return-request row showing the product name, image, ordered
 * quantity, an editable return quantity with plus and minus buttons, and one spinner per
 * return-condition group. The plus and minus buttons only rewrite the quantity field. The row's
 * TextWatcher then checks that text against the ordered quantity, reports it through setReturnQty,
 * and calls checkMinMaxQty to enable or disable the buttons. Accepted quantities and condition
 * choices both reach the hosting MyOrderslist by casting the context, so the adapter must be
 * created with that activity as its context.
 */
package com.galvitor.eliteonestore.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.cartModel.CartCustomImageModel;
import com.galvitor.eliteonestore.model.cartModel.ImageModel;
import com.galvitor.eliteonestore.model.orderModel.OrderlistItems;
import com.galvitor.eliteonestore.model.orderModel.RetrunConditionsModel;
import com.galvitor.eliteonestore.model.orderModel.RetrunConditionsParentModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.MyOrderslist;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * This adapter used to display return orders items
 */
public class ReturnRequestAdapter
        extends RecyclerView.Adapter<ReturnRequestAdapter.ViewHolder> {
    /**
     * Each item supplies the ordered quantity, the current return quantity, the returnable flag
     * and the condition groups read while binding.
     */
    public List<OrderlistItems> mItems;
    private Context mContext;
    /**
     * Read only for its robotoBold and robotoItalic typeface fields when styling row text.
     */
    public MyOrderslist mActivity;

    public ReturnRequestAdapter(Context context, List<OrderlistItems> mItems) {
        this.mContext = context;
        this.mItems = mItems;
        this.mActivity = new MyOrderslist();
    }

    @NonNull
    @Override
    public ReturnRequestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.return_request, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ReturnRequestAdapter.ViewHolder mHolder, @SuppressLint("RecyclerView") final int position) {
        CustomBackground.setTextPropertyWithColor(mHolder.mReturnName, mItems.get(position).getName(), mActivity.robotoBold, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mHolder.mQty, "", mActivity.robotoBold, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mHolder.mReturnQuantityLabel, AppConstants.getTextString(mContext, AppConstants.returnQtyText), mActivity.robotoItalic, CustomBackground.mRedColor);
        CustomBackground.setTextPropertyWithColor(mHolder.mReturnFailureText, mItems.get(position).getRetrunExpiredMessage(), mActivity.robotoItalic, CustomBackground.mRedColor);
        mHolder.mReturnFailureText.setBackgroundColor(mContext.getResources().getColor(R.color.greyTransparent));

        // The kg label is added only when weight mode is on and this item has a non-empty max-kg
        // value. Otherwise the same "/ quantity" text is shown alone, so an ordered quantity of 2
        // shows as "/ 2", with a space and the kg label after it in weight mode.
        if (AppConstants.isweightEnable(mContext) && mItems.get(position).getMaxKg() != null && !mItems.get(position).getMaxKg().equals("")) {
            // When changeQtyType returns -1 or more, that value is printed; otherwise the raw
            // double is printed. Every quantity text in this adapter follows the same rule.
            mHolder.mQty.setText("/ " + (AppConstants.changeQtyType(mItems.get(position).getItemsQty()) > -1 ? AppConstants.changeQtyType(mItems.get(position).getItemsQty()) + "" : mItems.get(position).getItemsQty() + "") + " " + AppConstants.getTextString(mContext, AppConstants.kgLabel));
        } else {
            mHolder.mQty.setText("/ " + (AppConstants.changeQtyType(mItems.get(position).getItemsQty()) > -1 ? AppConstants.changeQtyType(mItems.get(position).getItemsQty()) + "" : mItems.get(position).getItemsQty() + ""));
        }
        CustomBackground.setRectangleStrokeBackground(mHolder.mReturnQuantity);
        // Both buttons start enabled so that a reused row loses any old disabled state before
        // checkMinMaxQty applies this item's limits.
        setbuttonBg(mHolder.mQtyMinus, true);
        setbuttonBg(mHolder.mQtyPlus, true);
        checkMinMaxQty(mHolder, (mItems.get(position).getReturnQty()), (mItems.get(position).getItemsQty()));

        // The image loads only when the first image entry has at least one gallery file. Otherwise
        // the placeholder is shown.
        if (mItems.get(position).getImagelist().size() > 0 && mItems.get(position).getImagelist().get(0).getMediaGalleyEntries().size() > 0) {
            Picasso.with(mContext)
                    .load(AppConstants.mMediaUrl + mItems.get(position).getImagelist().get(0).getMediaGalleyEntries().get(0).getFile())
                    .placeholder(R.drawable.place_holder)
                    .fit()
                    .into(mHolder.mReturnProductImage);
        } else {
            Picasso.with(mContext).cancelRequest(mHolder.mReturnProductImage);
            mHolder.mReturnProductImage.setImageResource(R.drawable.place_holder);
        }
        // Items that cannot be returned stay in the list but are dimmed to 0.3 opacity with the
        // expiry message shown; returnable items are fully opaque with the message hidden.
        if (mItems.get(position).isReturnOrderItem()) {
            mHolder.mReturnFailureText.setVisibility(View.GONE);
            mHolder.mItemsLay.setAlpha(1);
        } else {
            mHolder.mReturnFailureText.setVisibility(View.VISIBLE);
            mHolder.mItemsLay.setAlpha(Float.parseFloat("" + 0.3));
        }
        // A qtyDecimal of 1 lets the keyboard accept fractional quantities; any other value limits
        // input to whole numbers.
        if (mItems.get(position).getQtyDecimal() == 1) {
            mHolder.mReturnQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            mHolder.mReturnQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        mHolder.mReturnFailureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mHolder.mQtyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works from the model's return quantity, not the field text. Example: return
                // quantity 2 with 3 ordered gives 3, which is written to the field, and the
                // watcher reports it; with return quantity 3, the value 4 exceeds the limit and
                // only the toast appears.
                double quantity = mItems.get(position).getReturnQty() + 1;
                if (mItems.get(position).getItemsQty() >= quantity) {

                    mHolder.mReturnQuantity.setText(AppConstants.changeQtyType(quantity) > -1 ? AppConstants.changeQtyType(quantity) + "" : quantity + "");
                    setbuttonBg(mHolder.mQtyMinus, true);
                } else {
                    Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.reachedMaximumQtyText), Toast.LENGTH_SHORT).show();
                }
            }
        });
        mHolder.mQtyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: return quantity 1 gives 0, which is written as "0" and reported as zero
                // by the watcher; return quantity 0 gives -1, so the field is left alone and the
                // minimum-quantity toast shows.
                double quantity = mItems.get(position).getReturnQty() - 1;
                if (quantity > 0) {
                    mHolder.mReturnQuantity.setText(AppConstants.changeQtyType(quantity) > -1 ? AppConstants.changeQtyType(quantity) + "" : quantity + "");
                } else if (quantity == 0) {
                    mHolder.mReturnQuantity.setText("0");
                } else {
                    Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.reachedMinimumQtyText), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The old watcher is detached before the field is filled. This way, writing this item's
        // quantity is not reported back, and a reused holder never keeps a watcher tied to an
        // earlier position.
        if (mHolder.mQtyWatcher != null) {
            mHolder.mReturnQuantity.removeTextChangedListener(mHolder.mQtyWatcher);
        }
        double returnQty = mItems.get(position).getReturnQty();
        mHolder.mReturnQuantity.setText(AppConstants.changeQtyType(returnQty) > -1 ? AppConstants.changeQtyType(returnQty) + "" : returnQty + "");
        // Created after the initial setText and attached last, so it reacts only to later edits.
        mHolder.mQtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strValue = editable.toString().trim();
                // Empty text, "0" and "0." all count as zero and skip parsing. This lets the user
                // type "0.5" one character at a time without the out-of-range path clearing the
                // field at "0.".
                if (strValue.length() > 0 && !strValue.equals("0") && !strValue.equals("0.")) {
                    try {
                        Double value = Double.parseDouble(strValue);

                        // The accepted range is above zero up to the ordered quantity inclusive;
                        // with 5 ordered, typing 5 is reported and typing 7 is rejected.
                        if (value > 0 && value <= mItems.get(position).getItemsQty()) {
                            setReturnQty(position, value);
                        } else {
                            showQtyError(mHolder.mReturnQuantity, position);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        showQtyError(mHolder.mReturnQuantity, position);
                    }

                } else {
                    setReturnQty(position, 0);
                }
                // Runs after every edit, including rejected ones, and compares the model's return
                // quantity with the ordered quantity.
                checkMinMaxQty(mHolder, (mItems.get(position).getReturnQty()), (mItems.get(position).getItemsQty()));
            }
        };
        mHolder.mReturnQuantity.addTextChangedListener(mHolder.mQtyWatcher);

        // Condition rows are rebuilt on each bind; without clearing, spinners from an earlier item
        // would stay in a reused row.
        mHolder.mConditionsLay.removeAllViews();
        if (mItems.get(position).getRetrunParentItems() != null && mItems.get(position).getRetrunParentItems().size() > 0) {
            for (int i = 0; i < mItems.get(position).getRetrunParentItems().size(); i++) {
                final List<RetrunConditionsModel> mReturnList = mItems.get(position).getRetrunParentItems().get(i).getmItems();
                View rootView = LayoutInflater.from(mContext).inflate(R.layout.return_conditions_items_layout, null);
                PlaceholderTextView mText = rootView.findViewById(R.id.conditions_label);
                Spinner mSpinner = rootView.findViewById(R.id.conditions_spinner);
                mSpinner.setId(i);
                CustomBackground.setTextPropertyWithColor(mText, mItems.get(position).getRetrunParentItems().get(i).getmLabel() + "*", mActivity.robotoBold, CustomBackground.mDarkGray);
                ReturnConditionsDropDownAdapter mAdapter = new ReturnConditionsDropDownAdapter(mContext, R.layout.spinner_text, mReturnList);
                mSpinner.setAdapter(mAdapter);
                // Preselects the first condition marked isSelect before the listener is attached
                // below; if none is marked, the spinner keeps its default selection.
                for (int k = 0; k < mReturnList.size(); k++) {
                    if (mReturnList.get(k).isSelect) {
                        mSpinner.setSelection(k);
                        break;
                    }
                }
                // Sends the item position, the condition's parent group position, the chosen index
                // within the group and the condition id to the activity.
                mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        ((MyOrderslist) mContext).selectItemConditions(position, mReturnList.get(pos).getParentPosition(), pos, mReturnList.get(pos).getId());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                mHolder.mConditionsLay.addView(rootView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up row views once per inflated row; mQtyWatcher remembers the listener on
     * mReturnQuantity so the next bind can detach it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderTextView mReturnName;
        public ImageView mReturnProductImage;
        public PlaceholderTextView mReturnQuantityLabel;
        public EditText mReturnQuantity;
        public PlaceholderTextView mQty;
        public PlaceholderTextView mReturnFailureText;
        public LinearLayout mConditionsLay, mItemsLay;
        public PlaceholderTextView mQtyMinus, mQtyPlus;
        private TextWatcher mQtyWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            mReturnProductImage = (ImageView) itemView.findViewById(R.id.return_product_image);
            mReturnQuantity = (EditText) itemView.findViewById(R.id.return_qty);
            mReturnQuantityLabel = (PlaceholderTextView) itemView.findViewById(R.id.return_qty_label);
            mQty = (PlaceholderTextView) itemView.findViewById(R.id.qty);
            mReturnName = (PlaceholderTextView) itemView.findViewById(R.id.return_product_name);
            mConditionsLay = (LinearLayout) itemView.findViewById(R.id.return_conditions_lay);
            mQtyMinus = (PlaceholderTextView) itemView.findViewById(R.id.quantity_minus_text);
            mQtyPlus = (PlaceholderTextView) itemView.findViewById(R.id.quantity_plus_text);
            mReturnFailureText = (PlaceholderTextView)itemView.findViewById(R.id.return_faliure_text);
            mItemsLay = (LinearLayout) itemView.findViewById(R.id.root_lay);
        }
    }

    /**
     * Example with 3 ordered: qty 0 disables only minus, qty 2 or 1.5 enables both, and qty 3
     * disables only plus. A negative value or one above the maximum leaves the buttons unchanged.
     */
    public void checkMinMaxQty(ViewHolder mHolder, double qty, double maxQty) {
        if (qty == 0) {
            setbuttonBg(mHolder.mQtyMinus, false);
            setbuttonBg(mHolder.mQtyPlus, true);
        }
        if (qty > 0 && qty < maxQty) {
            setbuttonBg(mHolder.mQtyMinus, true);
            setbuttonBg(mHolder.mQtyPlus, true);
        }
        if (qty == maxQty) {
            setbuttonBg(mHolder.mQtyMinus, true);
            setbuttonBg(mHolder.mQtyPlus, false);

        }
    }

    /**
     * The flag sets the state of whichever button is passed: true gives the round active
     * background and enables clicks, false gives the disabled background and blocks clicks.
     */
    public void setbuttonBg(PlaceholderTextView txt, boolean isFromQtyInc) {
        if (isFromQtyInc) {
            CustomBackground.setRoundButtonBackground1(txt);
            txt.setEnabled(true);
        } else {
            CustomBackground.setDisableRoundButtonBackground(txt);
            txt.setEnabled(false);
        }
    }

    /**
     * Passes the position and quantity to the hosting MyOrderslist; a context of any other type
     * makes the cast throw ClassCastException.
     */
    public void setReturnQty(int pos, double qty) {
        ((MyOrderslist) mContext).selectedReturnQty(pos, qty);
    }

    /**
     * Reports zero and then clears the field. Clearing re-enters the row watcher with empty text,
     * which reports zero again and refreshes the buttons before the invalid-quantity toast shows.
     */
    public void showQtyError(EditText edtQty, int pos) {
        setReturnQty(pos, 0);
        edtQty.setText("");
        Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.validQtyErrorText), Toast.LENGTH_SHORT).show();

    }

}
