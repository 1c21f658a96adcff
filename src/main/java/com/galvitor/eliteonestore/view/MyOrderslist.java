/*
 * Shows the signed-in customer's order history and runs the follow-up actions on an order: paying,
 * reordering, cancelling and requesting returns. Each action shows the progress indicator and
 * hands the order id to a CustomerController. The public success and failure methods then hide the
 * indicator and update the screen. mOrderId carries the chosen order from the first step of a
 * flow, such as the cart-clear prompt or the return-conditions request, to the later step that
 * needs it. mOrderListItems holds the items shown in the return dialog, and the selection methods
 * edit that list before it is sent as the return request.
 */
package com.galvitor.eliteonestore.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.MyOrdersListAdapter;
import com.galvitor.eliteonestore.adapters.ReturnRequestAdapter;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.orderModel.OrderDetails;
import com.galvitor.eliteonestore.model.orderModel.OrderlistItems;
import com.galvitor.eliteonestore.model.orderModel.OrderlistMain;
import com.galvitor.eliteonestore.model.orderModel.RetrunConditionsModel;
import com.galvitor.eliteonestore.model.orderModel.RetrunConditionsParentModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;

import java.util.ArrayList;
import java.util.List;

public class MyOrderslist extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mMainLayout;
    private MyOrdersListAdapter myOrdersListAdapter;
    private CustomerController customerController;
    private RecyclerView mOrderListVw, mReturnListVw;
    private RelativeLayout mNoOrdersLayout;
    private PlaceholderTextView mHeaderText, mMsgText, mContinueShopping;
    /**
     * Order picked by showCartDialog or getReturnConditionsDetails; cartClearSuccess and
     * returnConditionSuccess read it later, so one of those must run first.
     */
    private String mOrderId = "";
    /**
     * The same list is given to ReturnRequestAdapter and later to sendReturnRequest, so selections
     * written here are what gets submitted.
     */
    public List<OrderlistItems> mOrderListItems;
    public Dialog mReturnDialog;
    public ReturnRequestAdapter mReturnRequestAdapter;
    public List<RetrunConditionsParentModel> mReturnConditionsList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orderslist);
        initToolBar();
        sendGoogleAnalytics("Customer Orders list Screen");
        initNetworkError();
        mToolbarTitle.setText(AppConstants.getTextString(MyOrderslist.this, AppConstants.myOrdersText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mMainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        initializedLayout();
    }

    /**
     * Views and the controller are looked up only on the online branch, so the callbacks below
     * that touch them rely on this having run with a connection.
     */
    private void initializedLayout() {
        if (InternetCheck.isInternetOn(this)) {
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            customerController = new CustomerController(this);
            mNoOrdersLayout = (RelativeLayout) findViewById(R.id.no_orders_layout);
            mHeaderText = (PlaceholderTextView) findViewById(R.id.no_orders_header);
            mMsgText = (PlaceholderTextView) findViewById(R.id.no_orders_msg);
            mContinueShopping = (PlaceholderTextView) findViewById(R.id.no_orders_continue);
            mOrderListVw = (RecyclerView) findViewById(R.id.myorders_list);
            CustomBackground.setTextBackground(mContinueShopping, AppConstants.getTextString(MyOrderslist.this, AppConstants.startShoppingText), robotoMedium);
            dynamicTextValue();
            mOrderListVw.setLayoutManager(new LinearLayoutManager(this));
            mContinueShopping.setOnClickListener(this);
            customerController.getOrderStatusList();
        }else {
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // Retry runs the whole method again, so a retry that now finds a connection does the
            // full setup and loads the orders.
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initializedLayout();
                }
            });
            // Nothing has been requested on the offline branch, so the indicator is hidden here
            // and is not left waiting for a response.
            iOSProgressHide();
        }
    }

    private void dynamicTextValue() {
        //Dynamic Text Value
        mHeaderText.setText(AppConstants.getTextString(MyOrderslist.this, AppConstants.noOrdersText));
        mMsgText.setText(AppConstants.getTextString(MyOrderslist.this, AppConstants.noOrdersMsgText));

        mHeaderText.setTypeface(robotoMedium);
        mMsgText.setTypeface(robotoLight);
        // Only the header is shown on the empty-orders screen; the message line stays hidden even
        // though its text is set.
        mMsgText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The "start shopping" link closes this screen and returns to the one that opened it.
            case R.id.no_orders_continue: {
                finish();
            }
        }
    }


    /**
     * Falls back to the empty-orders layout as well as showing the message, so a failed load looks
     * like an empty history.
     */
    public void failure(String message) {
        iOSProgressHide();
        mOrderListVw.setVisibility(View.GONE);
        mNoOrdersLayout.setVisibility(View.VISIBLE);
        snackBar(message);
    }

    public void cartfailure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    /**
     * A null or empty list shows the empty-orders layout; otherwise a new adapter replaces any
     * earlier one.
     */
    public void orderListSuccess(List<OrderlistMain> orderModelList) {

        if (orderModelList != null && orderModelList.size() != 0) {
            mOrderListVw.setVisibility(View.VISIBLE);
            myOrdersListAdapter = new MyOrdersListAdapter(MyOrderslist.this, orderModelList);
            mOrderListVw.setAdapter(myOrdersListAdapter);
        } else {
            mOrderListVw.setVisibility(View.GONE);
            mNoOrdersLayout.setVisibility(View.VISIBLE);
        }
        iOSProgressHide();
    }

    public void getPaymentMethods(String orderId) {
        iOSProgressShow();
        customerController.getPayments(orderId);
    }

    public void makeReorder(String orderId) {
        iOSProgressShow();
        customerController.makeReOrder(orderId);
    }

    public void orderCancel(String orderId) {
        iOSProgressShow();
        customerController.orderCancel(orderId);
    }

    /**
     * Stores the order first because the reorder that follows a cleared cart, in cartClearSuccess,
     * reads mOrderId.
     */
    public void showCartDialog(String orderId) {
        mOrderId = orderId;
        showCartAlertdialog(MyOrderslist.this, false);
    }

    /**
     * First step of the return flow: conditions are loaded here, then returnConditionSuccess loads
     * this order's details.
     */
    public void getReturnConditionsDetails(String orderId) {
        mOrderId = orderId;
        iOSProgressShow();
        customerController.getReturnConditionsDetails();
    }

    public void getOrderDetails(String orderId) {
        customerController.getOrderDetails(orderId);
    }

    public void paymentFailure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    /**
     * Sends the customer to the cart with the pay-now flag and closes this list.
     */
    public void paymentMethodSuccess() {
        iOSProgressHide();
        eventGoogleAnalytics("Cart Icon", "Cart page opened");
        Intent intent = new Intent(MyOrderslist.this, MyCartActivity.class);
        intent.putExtra("order_pay_now", true);
        startActivity(intent);
        finish();
    }

    /**
     * Opens MainActivity after a cancel without finishing this screen.
     */
    public void cancelSuccess() {
        iOSProgressHide();
        snackBar(AppConstants.getTextString(MyOrderslist.this, AppConstants.orderCancelSuccessTest));
        Intent _In = new Intent(MyOrderslist.this, MainActivity.class);
        startActivity(_In);
    }

    public void cancelFailure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    /**
     * The indicator is hidden and, when status is exactly "true", shown again at once for the
     * reorder of mOrderId; any other value shows the cart-clear error toast instead.
     */
    public void cartClearSuccess(String status) {
        iOSProgressHide();
        if (status.equals("true")) {
            iOSProgressShow();
            customerController.makeReOrder(mOrderId);
        } else {
            android.widget.Toast.makeText(MyOrderslist.this, AppConstants.getTextString(MyOrderslist.this, AppConstants.cartClearError), android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps the conditions for getReturnConditionsList and then requests the details of the order
     * stored by getReturnConditionsDetails.
     */
    public void returnConditionSuccess(List<RetrunConditionsParentModel> returnConditionsList) {

        mReturnConditionsList = new ArrayList<>();
        mReturnConditionsList = returnConditionsList;
        getOrderDetails(mOrderId);
    }

    public List<RetrunConditionsParentModel> getReturnConditionsList() {
        return mReturnConditionsList;
    }

    /**
     * Requires mReturnDialog to have been built by showReturnAlertDialog, since it is dismissed
     * here before the success dialog opens.
     */
    public void returnRequestSuccess(String message) {
        iOSProgressHide();
        mReturnDialog.dismiss();
        showSuccessAlertDialog(message);
    }

    public void returnRequestFailure(String message) {
        iOSProgressHide();
        android.widget.Toast.makeText(MyOrderslist.this, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the return dialog from the order's items; it cannot be dismissed by back or outside
     * taps, only by the cancel icon or a successful submit.
     */
    public void showReturnAlertDialog(OrderDetails result) {

        mOrderListItems = result.getOrderlistItems();
        iOSProgressHide();
        mReturnDialog = new Dialog(this);
        mReturnDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LayoutInflater inflater = getLayoutInflater();
        View convertView = (View) inflater.inflate(R.layout.return_recycler_data, null);
        mReturnListVw = (RecyclerView) convertView.findViewById(R.id.return_recyclerview);
        PlaceholderTextView mTitle = (PlaceholderTextView) convertView.findViewById(R.id.return_title);
        PlaceholderTextView mSubmit = (PlaceholderTextView) convertView.findViewById(R.id.submit);
        FrameLayout mFrameLayout = (FrameLayout) convertView.findViewById(R.id.root_layout);
        ImageView mCancel = (ImageView) convertView.findViewById(R.id.cancel);
        mReturnDialog.setContentView(convertView);
        mReturnDialog.setCancelable(false);
        mReturnDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mReturnListVw.setLayoutManager(new LinearLayoutManager(this));
        CustomBackground.setTextPropertyWithColor(mSubmit, AppConstants.getTextString(MyOrderslist.this, AppConstants.submitText), robotoBold, CustomBackground.mThemeColor1);
        CustomBackground.setTextPropertyWithColor(mTitle, AppConstants.getTextString(MyOrderslist.this, AppConstants.returnRequestText), robotoBold, CustomBackground.mWhiteColor);
        mTitle.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor));
        mReturnRequestAdapter = new ReturnRequestAdapter(MyOrderslist.this, mOrderListItems);
        mReturnListVw.setAdapter(mReturnRequestAdapter);
        mReturnDialog.show();

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReturnDialog.dismiss();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For each returnable item, quantity, reason and condition must be all set or all
                // unset. For example, quantity 2 with reason 3 and condition 0 sets selectFail and
                // stops the scan. An item with all three at 0 is skipped. At least one fully
                // filled item is needed, so a dialog where nothing is chosen also shows the error
                // toast.
                int conditionSelect = 0, selectItem = 0, selectFail = 0;
                for (int i = 0; i < mOrderListItems.size(); i++) {

                    if (mOrderListItems.get(i).isReturnOrderItem()) {

                        // A partially filled item (quantity without reason/condition or vice versa) blocks the request
                        if ((mOrderListItems.get(i).getReturnQty() == 0 && (mOrderListItems.get(i).getReturnReasonId() > 0 || mOrderListItems.get(i).getItemConditionId() > 0)) || (mOrderListItems.get(i).getReturnQty() > 0 && (mOrderListItems.get(i).getReturnReasonId() == 0 || mOrderListItems.get(i).getItemConditionId() == 0))) {
                            selectFail = 1;
                            break;
                        }

                        // Counts items with all three values set; only these make the request
                        // valid.
                        if (mOrderListItems.get(i).getReturnQty() > 0 && mOrderListItems.get(i).getReturnReasonId() > 0 && mOrderListItems.get(i).getItemConditionId() > 0) {
                            conditionSelect = 1;
                            selectItem++;
                        }
                    }
                }

                if (conditionSelect == 1 && selectFail == 0 && selectItem > 0) {
                    iOSProgressShow();
                    customerController.sendReturnRequest(mOrderId, mOrderListItems);
                } else {
                    android.widget.Toast.makeText(MyOrderslist.this, AppConstants.getTextString(MyOrderslist.this, AppConstants.retrunItemSelectionErrorText), android.widget.Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Pressing OK closes the dialog and reloads the order list, so the returned order shows its
     * new state.
     */
    public void showSuccessAlertDialog(String message) {

        final Dialog mSuccessDialog = new Dialog(this);
        mSuccessDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LayoutInflater inflater = getLayoutInflater();
        View convertView = (View) inflater.inflate(R.layout.success_dialog, null);
        PlaceholderTextView mTitle = (PlaceholderTextView) convertView.findViewById(R.id.title);
        PlaceholderTextView mBody = (PlaceholderTextView) convertView.findViewById(R.id.body);
        Button mSubmit = (Button) convertView.findViewById(R.id.ok);
        mSuccessDialog.setContentView(convertView);
        mSuccessDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mReturnListVw.setLayoutManager(new LinearLayoutManager(this));
        CustomBackground.setUnActiveButtonBackground(mSubmit, AppConstants.getTextString(MyOrderslist.this, AppConstants.okText), robotoBold, CustomBackground.mThemeColor1);
        CustomBackground.setTextPropertyWithColor(mTitle, AppConstants.getTextString(MyOrderslist.this, AppConstants.successText), robotoBold, CustomBackground.mWhiteColor);
        CustomBackground.setTextPropertyWithColor(mBody, message, robotoMedium, CustomBackground.mDarkGray);
        mTitle.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor));
        mSuccessDialog.show();

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSuccessDialog.dismiss();
                iOSProgressShow();
                customerController.getOrderList();
            }
        });
    }

    /**
     * Records one choice from the return dialog. Parent group 0 holds return reasons and group 1
     * holds item conditions. Any other group changes neither id, but the selection flags below are
     * still updated.
     */
    public void selectItemConditions(int currentPositon, int parentPositon, int childPosition, int mId) {


        if(parentPositon == 0)
            mOrderListItems.get(currentPositon).setReturnReasonId(mId);
        else if(parentPositon == 1)
            mOrderListItems.get(currentPositon).setItemConditionId(mId);
        Log.e("item", "" + currentPositon + " condition: " + parentPositon + " position: " + childPosition);


        // Keeps a single choice per group: with childPosition 2 in a group of four, item 2 is
        // marked selected and items 0, 1 and 3 are cleared.
        for (int i =0; i < ((RetrunConditionsParentModel) mOrderListItems.get(currentPositon).getRetrunParentItems().get(parentPositon)).getmItems().size();i++){
            if(i == childPosition)
                ((RetrunConditionsModel) ((RetrunConditionsParentModel) mOrderListItems.get(currentPositon).getRetrunParentItems().get(parentPositon)).getmItems().get(i)).setSelect(true);
            else
                ((RetrunConditionsModel) ((RetrunConditionsParentModel) mOrderListItems.get(currentPositon).getRetrunParentItems().get(parentPositon)).getmItems().get(i)).setSelect(false);
        }
    }

    /**
     * Quantity chosen for the item at this position in mOrderListItems; the submit check compares
     * it with zero.
     */
    public void selectedReturnQty(int position, Double qty) {
        Log.e("curren", "position: " + position + " Qty: "+ qty);
        mOrderListItems.get(position).setReturnQty(qty);
    }
}
