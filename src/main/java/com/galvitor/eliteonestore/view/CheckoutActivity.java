/*
 * Runs a three-step checkout (address, payment, confirm) inside a ViewPager whose pages are added
 * only as each step is reached. The proceed button drives everything: onClick advances
 * mPagerPosition, and stepChanger updates the step indicators. Before the confirm page,
 * stepChanger sends the flow through the promo dialog, a delivery-slot fetch or a bank-list fetch
 * via CheckoutController. The public callback methods in this class hide the progress indicator
 * and either continue to nextpage or reset mPagerPosition so the next tap retries the step. Once
 * nextpage has set the position to 3, one more tap calls makeOrder, which opens the order
 * confirmation screen with the collected choices as extras.
 */
package com.galvitor.eliteonestore.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.DeliveryTimeAdapter;
import com.galvitor.eliteonestore.adapters.ViewPagerAdapter;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.fragments.AddressFragment;
import com.galvitor.eliteonestore.fragments.ConfirmFragment;
import com.galvitor.eliteonestore.fragments.PaymentFragment;
import com.galvitor.eliteonestore.model.BankListModel;
import com.galvitor.eliteonestore.model.DeliverySlotModel;
import com.galvitor.eliteonestore.model.paymentMethod.PaymentInfo;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckoutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public static, so these values outlive any one instance; this class only reads them, when
     * makeOrder puts them into the order intent.
     */
    public static int mContactLessDelivery = 0;
    public static int mCurbsidePickup = 0;

    private ImageView mAddressImage, mPaymentImage, mConfirmImage;
    private PlaceholderTextView mAddressText, mPayment, mConfirm, mAddressPayment, mPaymentConfirm,
            mProceedToPayment, mPromoHeader, mPromoBody, mPromoApply, mPromoCancel,
            mDeliveryHeader, mDeliveryTimeLabel, mDeliveryDateLabel, mDeliveryDateSelect, mDeliveryCommentLabel,
            mDeliveryApply, mDeliveryCancel;
    private LinearLayout mPromoLayout, mDeliveryLayout;
    private View mPromoView, mDeliveryView;
    private EditText mPromoCode, mDeliveryComementEdit;
    public String name;

    private ViewPager mViewPager;
    /**
     * Current step: 0 address, 1 payment, 2 confirm requested, 3 confirm shown. Failure paths
     * write 1 or 0 back here so the next button tap repeats that step.
     */
    private int mPagerPosition = 0;
    CheckoutController mCheckoutController;
    /**
     * Set in onCreate and used as the Toast context in the callbacks below.
     */
    public static Activity sCheckoutActivity;

    public String paymentMethodCode;
    public String shippingMethod;
    public String shippingMethodName;
    public String paymentMethodName;
    public String idAddress;
    public String selectedAddress = "";
    public String paymentIdentifier;
    public String checkoutType;
    public String shippingId;
    public String billingId;
    public String addressSelect;
    public String address;
    public PaymentInfo paymentInfo;

    private Dialog mPromoDialog, mDeliveryDteDialog;
    private String mPromoCodeStr;
    private Bundle mBundle;
    private String mPaytmStr;
    private Drawable drawable;
    private RelativeLayout mMainLayout;
    private String mLocalValidation, mvalidPromoCode, mDeliveryCommentstr;

    /**
     * Decide which pages setupViewPager adds; stepChanger and nextpage set them to true and
     * nothing here sets them back.
     */
    private boolean mConfirmFragment = false, mPaymentFragment = false;

    /**
     * mDeliverySlot must be non-blank before the delivery dialog's apply button accepts; in this
     * class it is only read and cleared. The date and comment strings go to the order screen as
     * extras.
     */
    public String mDeliverySlot = "", mShippingState = "", mDeliveryDatestr = "";
    private List<DeliverySlotModel> mDeliveryTimeList;
    private RecyclerView mDeliveryTimeListvw;

    /***GST DETAILS********/
    public double mCgstAmt = 0, mSgstAmt = 0, mShippingCgstAmt = 0, mShippingSgstAmt = 0;
    private SharedPreference mPref;
    /**
     * The step saved before an async slot or bank fetch, so the dialogs opened from the callbacks
     * know which page to move to.
     */
    private int mCurrentPosition;


    /**
     * <h1>onCreate</h1>
     * <p>
     * Sets up the toolbar and the checkout steps.
     * </p>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initToolBar and the findViewById calls below, or
        // they find nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        initToolBar();
        sendGoogleAnalytics("Order Checkout Screen");

        initNetworkError();
        sCheckoutActivity = this;

        mToolbarTitle.setText(AppConstants.getTextString(CheckoutActivity.this, AppConstants.checkoutText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mMainLayout = findViewById(R.id.main_layout);

        // Stored address data is cleared before the pages are built, so the address step starts
        // with no earlier selection.
        AppConstants.clearAddressData(CheckoutActivity.this);
        initializedLayout();


    }

    private void initializedLayout() {

        // With no connection, the checkout layout is hidden and the network-error layout is shown
        // instead; its retry button calls this method again.
        if (InternetCheck.isInternetOn(CheckoutActivity.this)) {

            iOSProgressShow();

            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);

            // A new controller is made on every successful initialisation, including each retry.
            mCheckoutController = new CheckoutController(CheckoutActivity.this);

            mViewPager = findViewById(R.id.viewpager);
            mAddressImage = findViewById(R.id.address_image);
            mPaymentImage = findViewById(R.id.payment_image);
            mConfirmImage = findViewById(R.id.confirm_image);

            mAddressPayment = findViewById(R.id.address_payment);
            mPaymentConfirm = findViewById(R.id.payment_confirm);

            mAddressText = findViewById(R.id.address_text);
            mPayment = findViewById(R.id.payment_text);
            mConfirm = findViewById(R.id.confirm_text);

            mProceedToPayment = findViewById(R.id.proceedTopayment);
            mProceedToPayment.setOnClickListener(this);

            CustomBackground.setTextBackground1(mProceedToPayment,AppConstants.getTextString(CheckoutActivity.this, AppConstants.proceedToPaymentText),robotoMedium);

            mPagerPosition = 0;

            // A pay-now order skips the address step and starts on payment with the cart and
            // search icons hidden. The first setupViewPager call below adds only the address page;
            // stepChanger(1) then sets mPaymentFragment and rebuilds the adapter, so page 1 exists
            // before it is selected.
            if(SharedPreference.getInstance().getBoolean(CheckoutActivity.this,"is_pay_now")){
                mPagerPosition = 1;
                mCartIcon.setVisibility(View.GONE);
                mSearchIcon.setVisibility(View.GONE);
            }else{
                mCartIcon.setVisibility(View.VISIBLE);
                mSearchIcon.setVisibility(View.VISIBLE);
                cartCount();
            }

            customText();

            setupViewPager(mViewPager);

            stepChanger(mPagerPosition);

            // Swiping between steps is disabled; steps change only through the button
            mViewPager.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Returning true consumes every touch, so the pager never receives a drag.
                    return true;
                }
            });

        } else {

            iOSProgressHide();

            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);

            networkLayout.setVisibility(View.VISIBLE);
            // Retry re-runs the whole method, which checks the connection again and rebuilds the
            // controller and pages if it is back.
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iOSProgressShow();
                    initializedLayout();
                }
            });
        }
    }

    /**
     * Puts the localised labels under the three step indicators, all in the light font until
     * stepChanger makes one bold.
     */
    private void customText() {

        mAddressText.setText(AppConstants.getTextString(CheckoutActivity.this,AppConstants.addressText));
        mPayment.setText(AppConstants.getTextString(CheckoutActivity.this,AppConstants.paymentText));
        mConfirm.setText(AppConstants.getTextString(CheckoutActivity.this,AppConstants.confirmText));

        mAddressText.setTypeface(robotoLight);
        mPayment.setTypeface(robotoLight);
        mConfirm.setTypeface(robotoLight);
    }

    /**
     * <h1>setupViewPager</h1>
     * <p>
     * Add the fragment to view pager.
     * </p>
     *
     * @param viewPager {@link #setupViewPager(ViewPager)}
     */
    private void setupViewPager(ViewPager viewPager) {

        // A fresh adapter is built on each call. Pages are appended in order, so page indices 0, 1
        // and 2 match the step numbers; callers must set the flags before calling.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new AddressFragment());

        if (mPaymentFragment) {
            adapter.addFrag(new PaymentFragment());
        }

        if (mConfirmFragment) {
            adapter.addFrag(new ConfirmFragment());
        }

        viewPager.setAdapter(adapter);
    }

    /**
     * <h1>stepChanger</h1>
     * Moves the checkout to the given step and updates the step indicators.
     *
     * @param mPagerPosition the step to show
     */
    private void stepChanger(int mPagerPosition) {

        // The parameter shadows the field; plain mPagerPosition here is the argument, and only
        // "this.mPagerPosition" writes the field.
        if (mPagerPosition == 0) {
            mViewPager.setCurrentItem(mPagerPosition);
            mProceedToPayment.setText(AppConstants.getTextString(CheckoutActivity.this,AppConstants.proceedToPaymentText));

            mAddressImage.setImageResource(R.drawable.step);
            mPaymentImage.setImageResource(R.drawable.step_normal);
            mConfirmImage.setImageResource(R.drawable.step_normal);

            mAddressPayment.setBackgroundColor(ContextCompat.getColor(CheckoutActivity.this, R.color.checkout_line_color));
            mPaymentConfirm.setBackgroundColor(ContextCompat.getColor(CheckoutActivity.this, R.color.checkout_line_color));

            mAddressText.setTextColor(Color.BLACK);
            mAddressText.setTypeface(robotoBold);
            mPayment.setTextColor(ContextCompat.getColor(CheckoutActivity.this, R.color.checkout_nameNormal_color));
            mConfirm.setTextColor(ContextCompat.getColor(CheckoutActivity.this, R.color.checkout_nameNormal_color));

        } else if (mPagerPosition == 1) {
            // The flag is set before the rebuild so the payment page exists when setCurrentItem(1)
            // runs.
            mPaymentFragment = true;
            setupViewPager(mViewPager);
            mViewPager.setCurrentItem(mPagerPosition);

            mProceedToPayment.setText(AppConstants.getTextString(CheckoutActivity.this,AppConstants.placeMyOrderText));

            mAddressImage.setImageResource(R.drawable.step);
            mPaymentImage.setImageResource(R.drawable.step);
            mConfirmImage.setImageResource(R.drawable.step_normal);

            mAddressPayment.setBackgroundColor(Color.parseColor(CustomBackground.mYellowColor));
            mPaymentConfirm.setBackgroundColor(ContextCompat.getColor(CheckoutActivity.this, R.color.checkout_line_color));

            mAddressText.setTextColor(Color.BLACK);
            mAddressText.setTypeface(robotoBold);
            mPayment.setTypeface(robotoBold);
            mPayment.setTextColor(Color.BLACK);
            mConfirm.setTextColor(ContextCompat.getColor(CheckoutActivity.this, R.color.checkout_nameNormal_color));

        } else if (mPagerPosition == 2) {

            // A null code means no method was chosen on the payment page. The field goes back to
            // 1, so the next tap retries step 2.
            if (paymentMethodCode != null) {
                // Every code in this list goes straight to fetching delivery slots; the matching
                // ignores case.
                if (paymentMethodCode.equalsIgnoreCase("paygate") || paymentMethodCode.equalsIgnoreCase("expresspay_checkout") ||
                        paymentMethodCode.equalsIgnoreCase("paylater") || paymentMethodCode.equalsIgnoreCase("fpx-mandate") || paymentMethodCode.equalsIgnoreCase("aune_stripe") || paymentMethodCode.equalsIgnoreCase("free") ||
                        paymentMethodCode.equalsIgnoreCase("paypal_express") || paymentMethodCode.equalsIgnoreCase("braintree") || paymentMethodCode.equalsIgnoreCase("braintree_paypal")
                        || paymentMethodCode.equalsIgnoreCase("checkmo") || paymentMethodCode.equalsIgnoreCase("cashondelivery") || paymentMethodCode.equalsIgnoreCase("paytabs")
                        || paymentMethodCode.equalsIgnoreCase("razorpay") || paymentMethodCode.equalsIgnoreCase("telr_telrpayments") || paymentMethodCode.equalsIgnoreCase("firstdatahosted") ||
                        paymentMethodCode.equalsIgnoreCase("creditcard")) {

                    // Saved so that deliveryTimeSuccess can pass the step to the delivery dialog,
                    // which gives it to nextpage.
                    mCurrentPosition = mPagerPosition;

                    loadDeliverySlot();

                } else if (paymentMethodCode.equalsIgnoreCase("paytm")) {

                    // The stored value is read as a JSON array, and only its first object is used.
                    // When promo_status is "1", local_validation and a comma-separated promo_code
                    // list are kept for the promo dialog. An empty preference skips both the promo
                    // and the slot dialogs and goes straight to the confirm page.
                    mPaytmStr = SharedPreference.getInstance().getString(CheckoutActivity.this, "paytm");
                    if (mPaytmStr.toString().trim().length() > 0) {
                        try {
                            JSONArray array = new JSONArray(mPaytmStr);
                            if(array.length()>0) {
                                JSONObject obj = array.getJSONObject(0);
                                if (obj.getString("promo_status").equals("1")) {
                                    mLocalValidation = obj.getString("local_validation");
                                    mPromoCodeStr = obj.getString("promo_code");
                                    showPromocodeDialog(mPagerPosition);
                                } else {
                                    mCurrentPosition = mPagerPosition;
                                    loadDeliverySlot();
                                }
                            }else{
                                mCurrentPosition = mPagerPosition;
                                loadDeliverySlot();
                            }
                        } catch (Exception e) {
                            // On a parse error nothing is shown and the position stays at 2.
                            e.printStackTrace();
                        }
                    } else {
                        nextpage(mPagerPosition);
                    }

                } else if (paymentMethodCode.equalsIgnoreCase("fpx")) {
                    // The bank code is cleared before the list loads, so an earlier choice is not
                    // sent with the order unless it is chosen again. The result is handled by
                    // bankListSuccess or bankListFailure.
                    mCurrentPosition = mPagerPosition;
                    iOSProgressShow();
                    mBankCode ="";
                    mCheckoutController.getBankList();
                } else {
                    // A code not handled above keeps the user on the payment step and asks for
                    // another method.
                    this.mPagerPosition = 1;
                    snackBar(AppConstants.getTextString(CheckoutActivity.this, AppConstants.chooseAnotherPaymentText));
                }

            } else {
                this.mPagerPosition = 1;
                snackBar(AppConstants.getTextString(CheckoutActivity.this, AppConstants.selectPayementMethodText));
            }
        }
    }

    /**
     * Loads the available delivery slots.
     * */
    public void loadDeliverySlot(){
            // deliveryTimeSuccess and deliveryTimeFailure are the handlers in this class that hide
            // this progress indicator again.
            iOSProgressShow();
            mCheckoutController.getDeliveryTime();
    }

    /**
     * Adds the confirm page, selects the given index and marks all three steps as done. The field
     * is then set to 3 whatever the argument was, so the next tap goes past 2 in onClick and calls
     * makeOrder.
     */
    public void nextpage(int mPagerPosition) {
        mConfirmFragment = true;
        setupViewPager(mViewPager);
        mViewPager.setCurrentItem(mPagerPosition);
        mProceedToPayment.setText(AppConstants.getTextString(CheckoutActivity.this,AppConstants.confirmMyOrderText));
        mAddressImage.setImageResource(R.drawable.step);
        mPaymentImage.setImageResource(R.drawable.step);
        mConfirmImage.setImageResource(R.drawable.step);

        mAddressPayment.setBackgroundColor(Color.parseColor(CustomBackground.mYellowColor));
        mPaymentConfirm.setBackgroundColor(Color.parseColor(CustomBackground.mYellowColor));

        mAddressText.setTextColor(Color.BLACK);
        mPayment.setTextColor(Color.BLACK);
        mConfirm.setTextColor(Color.BLACK);
        mAddressText.setTypeface(robotoBold);
        mPayment.setTypeface(robotoBold);
        mConfirm.setTypeface(robotoBold);

        this.mPagerPosition = 3;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.proceedTopayment:
                // Step 0 gates the move to payment on the store-location checks below. Every other
                // step just increments the position.
                if (mPagerPosition == 0) {

                    // After a zip code or location edit, a LocationFlag that begins with the State
                    // value (ignoring case) is cut down to exactly the State. For example, State
                    // "CA" with flag "CA-North" becomes "CA", so the equality test below can pass.
                    // The length check keeps substring in range.
                    if (SharedPreference.getInstance().getBoolean(CheckoutActivity.this, "is_zipcode_location_edit")) {

                        String state = SharedPreference.getInstance().getString(CheckoutActivity.this, "State");
                        String mLocationFlag = SharedPreference.getInstance().getString(CheckoutActivity.this, "LocationFlag");

                        if (state.length() > 0 && mLocationFlag.length() >= state.length()) {
                            if (state.equalsIgnoreCase(mLocationFlag.substring(0, state.length()))) {
                                /** Change LocationFlag to be State because added locations are within the current state **/
                                SharedPreference.getInstance().saveString(CheckoutActivity.this, "LocationFlag", state);
                            }
                        }

                    }

                    String locationChecking = SharedPreference.getInstance().getString(CheckoutActivity.this, "location_checking");

                    // Location checking "1" with a LocationFlag that equals the State (ignoring
                    // case) allows the move. If the check is "1" but the flag differs, the next
                    // branch fires and shows the no-store toast instead.
                    if (!locationChecking.equalsIgnoreCase("empty") && locationChecking.equals("1")
                            && !SharedPreference.getInstance().getString(CheckoutActivity.this, "LocationFlag").equals("empty")
                            && SharedPreference.getInstance().getString(CheckoutActivity.this, "LocationFlag")
                                    .equalsIgnoreCase(SharedPreference.getInstance().getString(CheckoutActivity.this, "State"))) {
                        stepChanger(++mPagerPosition);
                    } else if (!locationChecking.equalsIgnoreCase("0") && !locationChecking.equals("empty") && !locationChecking.equals("")) {
                        Toast.makeText(sCheckoutActivity, AppConstants.getTextString(CheckoutActivity.this, AppConstants.noStore), Toast.LENGTH_SHORT).show();
                    } else if (SharedPreference.getInstance().getBoolean(CheckoutActivity.this, "is_market_place_store_list")
                            && SharedPreference.getInstance().getBoolean(CheckoutActivity.this, "is_market_place_store_location")
                            && SharedPreference.getInstance().getBoolean(CheckoutActivity.this, "is_market_place_store_sigle_seller")) {
                        // When all three marketplace flags are set, moving on waits for server
                        // validation of the address. shippingAddressSuccess then advances the step
                        // and shippingAddressFailure keeps it at 0.
                        iOSProgressShow();
                        mCheckoutController.validateShippingAddress();
                    } else {
                        stepChanger(++mPagerPosition);
                    }
                } else {
                    // From step 1 this leads to stepChanger(2). Only nextpage sets 3, and from 3
                    // the value becomes 4, which places the order.
                    mPagerPosition = mPagerPosition + 1;
                    if (mPagerPosition <= 2) {
                        stepChanger(mPagerPosition);
                    } else {
                        makeOrder();
                    }
                }
                break;

            default:
                break;

        }
    }


    /**
     * <h1>makeOrder</h1>
     * Opens the order confirmation screen with the chosen checkout details.
     */
    private void makeOrder() {

            // Values never set on the way here go out as null, for example the promo code when no
            // promo dialog was shown. The activity finishes so that Back does not return to a
            // completed checkout.
            Intent intent = new Intent(CheckoutActivity.this, OrderconfirmActivity.class);
            intent.putExtra("paymentMethodCode", paymentMethodCode);
            intent.putExtra("paymentIdentifier", paymentIdentifier);
            intent.putExtra("paymentpromoCode", mvalidPromoCode);
            intent.putExtra("deliveryDate", mDeliveryDatestr);
            intent.putExtra("deliveryTime", mDeliverySlot);
            intent.putExtra("deliveryComment", mDeliveryCommentstr);
            intent.putExtra("contactLessDelivery",mContactLessDelivery);
            intent.putExtra("curbsidePickup",mCurbsidePickup);

            intent.putExtra("bankCode", mBankCode);

            startActivity(intent);
            finish();

    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it, and both continue the
     * flow. The field mLocalValidation and the code list it uses are set in stepChanger before
     * this is called.
     */
    public void showPromocodeDialog(final int mPagerPosition) {
        mPromoDialog = new Dialog(CheckoutActivity.this);
        View view = getLayoutInflater().inflate(R.layout.promo_code_dialog, null);
        mPromoDialog.setContentView(view);

        mPromoLayout = view.findViewById(R.id.promo_layout);
        mPromoHeader = view.findViewById(R.id.promo_header);
        mPromoBody = view.findViewById(R.id.promo_body);
        mPromoApply = view.findViewById(R.id.promo_apply);
        mPromoCancel = view.findViewById(R.id.promo_cancel);
        mPromoView = view.findViewById(R.id.promo_view);
        mPromoCode = view.findViewById(R.id.promo_code);
        mPromoDialog.setCancelable(false);

        // The dialog is 90% of the screen width and as tall as its content.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        mPromoDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPromoDialog.show();

        CustomBackground.setDialogBackground(mPromoLayout);
        CustomBackground.setEditTextBackground(mPromoCode, robotoRegular);

        mPromoHeader.setTypeface(robotoMedium);
        mPromoHeader.setText(AppConstants.getTextString(CheckoutActivity.this, AppConstants.promoCodeText));
        mPromoBody.setText(AppConstants.getTextString(CheckoutActivity.this, AppConstants.promoCodeMessage));
        mPromoApply.setText(AppConstants.getTextString(CheckoutActivity.this, AppConstants.applyText));
        mPromoCancel.setText(AppConstants.getTextString(CheckoutActivity.this, AppConstants.dontHaveText));

        mPromoHeader.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        mPromoBody.setTextColor(Color.parseColor(CustomBackground.mBlackGrey));
        mPromoCode.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));

        mPromoBody.setTypeface(robotoRegular);
        mPromoApply.setTypeface(robotoRegular);
        mPromoCancel.setTypeface(robotoRegular);

        mPromoView.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor1));
        mPromoApply.setTextColor(Color.parseColor(CustomBackground.mThemeColor1));
        mPromoCancel.setTextColor(Color.parseColor(CustomBackground.mRedColor));
        mPromoApply.setAllCaps(true);
        mPromoCancel.setAllCaps(true);

        mPromoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry keeps the dialog open with a "code required" message.
                if (mPromoCode.getText().toString().trim().length() > 0) {
                    if (mLocalValidation.equals("1")) {
                        // Local validation needs an exact, case-sensitive match with one entry of
                        // the comma list. The entries are not trimmed, so for the list "A1, B2"
                        // the entry is " B2", and typing "B2" does not match it.
                        String[] mPromoCodearray = mPromoCodeStr.split(",");
                        int mPromoLength = mPromoCodearray.length;
                        int count = 0;
                        for (int j = 0; j < mPromoLength; j++) {
                            if (mPromoCodearray[j].equals(mPromoCode.getText().toString().trim())) {
                                count = 1;
                                break;
                            }
                        }
                        if (count == 1) {
                            mvalidPromoCode = mPromoCode.getText().toString().trim();
                            mPromoDialog.dismiss();
                            mCurrentPosition = mPagerPosition;
                            loadDeliverySlot();
                        } else {
                            // A wrong code clears the stored code but leaves the dialog open for
                            // another try.
                            mvalidPromoCode = "";
                            Toast.makeText(CheckoutActivity.this, AppConstants.getTextString(CheckoutActivity.this, AppConstants.invalidPromodeError), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Without local validation, any non-empty code is accepted. This path then
                        // loads delivery slots.
                        mvalidPromoCode = mPromoCode.getText().toString().trim();
                        mPromoDialog.dismiss();
                        mCurrentPosition = mPagerPosition;
                        loadDeliverySlot();
                    }
                } else {
                    Toast.makeText(CheckoutActivity.this, AppConstants.getTextString(CheckoutActivity.this, AppConstants.promocodeMandatoryError), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mPromoCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping the promo still continues to the delivery slots, with an empty promo
                // code.
                mvalidPromoCode = "";
                mPromoDialog.dismiss();
                mCurrentPosition = mPagerPosition;
                loadDeliverySlot();
            }
        });
    }

    /**
     * The dialog cannot be cancelled and fills the width and 90% of the screen height. The slot
     * list comes from mDeliveryTimeList, which deliveryTimeSuccess fills just before calling this.
     */
    public void showDeliveryDateDialog(final int mPagerPosition) {
        mDeliveryDteDialog = new Dialog(CheckoutActivity.this);
        View view = getLayoutInflater().inflate(R.layout.delevery_slot_dialog, null);
        mDeliveryDteDialog.setContentView(view);

        mDeliveryApply = view.findViewById(R.id.delivery_apply);
        mDeliveryCancel = view.findViewById(R.id.delivery_cancel);
        mDeliveryComementEdit = view.findViewById(R.id.delivery_comment);
        mDeliveryCommentLabel = view.findViewById(R.id.delivery_comment_label);
        mDeliveryDateSelect = view.findViewById(R.id.delivery_date);
        mDeliveryDateLabel = view.findViewById(R.id.delivery_date_label);
        mDeliveryHeader = view.findViewById(R.id.delivery_header);
        mDeliveryTimeLabel = view.findViewById(R.id.delivery_time_label);
        mDeliveryTimeListvw = view.findViewById(R.id.delivery_time_listvw);
        mDeliveryView = view.findViewById(R.id.time_view);
        mDeliveryLayout = view.findViewById(R.id.time_layout);
        mDeliveryDteDialog.setCancelable(false);

        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.90);
        mDeliveryDteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mDeliveryDteDialog.show();

        CustomBackground.setDialogBackground(mDeliveryLayout);
        CustomBackground.setEditTextBackground(mDeliveryComementEdit, robotoRegular);
        CustomBackground.setDateTextBackground(mDeliveryDateSelect, robotoRegular);

        mDeliveryHeader.setTypeface(robotoMedium);
        mDeliveryHeader.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        mDeliveryTimeLabel.setTextColor(Color.parseColor(CustomBackground.mBlackGrey));
        mDeliveryDateLabel.setTextColor(Color.parseColor(CustomBackground.mBlackGrey));
        mDeliveryCommentLabel.setTextColor(Color.parseColor(CustomBackground.mBlackGrey));

        mDeliveryHeader.setText(AppConstants.getTextString(CheckoutActivity.this, AppConstants.chooseDeliveryDateAndTimeText));
        mDeliveryDateLabel.setText(AppConstants.getTextString(CheckoutActivity.this, AppConstants.deliveryDateText));
        mDeliveryCommentLabel.setText(AppConstants.getTextString(CheckoutActivity.this, AppConstants.commentsText));
        mDeliveryApply.setText(AppConstants.getTextString(CheckoutActivity.this, AppConstants.applyText));
        mDeliveryCancel.setText(AppConstants.getTextString(CheckoutActivity.this, AppConstants.cancelText));

        mDeliveryTimeLabel.setTypeface(robotoRegular);
        mDeliveryDateLabel.setTypeface(robotoRegular);
        mDeliveryCommentLabel.setTypeface(robotoRegular);

        mDeliveryView.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor1));
        mDeliveryApply.setTextColor(Color.parseColor(CustomBackground.mThemeColor1));
        mDeliveryCancel.setTextColor(Color.parseColor(CustomBackground.mRedColor));
        mDeliveryApply.setAllCaps(true);
        mDeliveryCancel.setAllCaps(true);

        mDeliveryTimeListvw.setLayoutManager(new LinearLayoutManager(this));
        mDeliveryTimeListvw.setHasFixedSize(true);

        // The date field starts at today's date in yyyy-MM-dd form, in the device's default
        // locale. Picking a date later rewrites only this text through setDate.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        mDeliveryDateSelect.setText(simpleDateFormat.format(calendar.getTime()));


        DeliveryTimeAdapter adapter = new DeliveryTimeAdapter(CheckoutActivity.this, mDeliveryTimeList);
        mDeliveryTimeListvw.setAdapter(adapter);

        mDeliveryDateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getSupportFragmentManager(), "datePicker");

            }
        });

        mDeliveryApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Apply needs a chosen slot. The comment is stored trimmed, and the confirm page
                // opens at the position saved before the slot fetch.
                if (mDeliverySlot.trim().length() > 0) {
                    mDeliveryCommentstr = mDeliveryComementEdit.getText().toString().trim();
                    mDeliveryDteDialog.dismiss();
                    nextpage(mCurrentPosition);
                } else {
                    Toast.makeText(CheckoutActivity.this, AppConstants.getTextString(CheckoutActivity.this, AppConstants.deliveryDateMandatoryError), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mDeliveryCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel throws away the delivery choices and returns the field to 1, so the next
                // tap runs stepChanger(2) again and refetches the slots.
                mDeliveryDatestr = "";
                mDeliverySlot = "";
                mDeliveryCommentstr = "";
                mDeliveryDteDialog.dismiss();
                CheckoutActivity.this.mPagerPosition = 1;
            }
        });
    }


    /**
     * A non-empty list opens the delivery dialog. An empty list shows the server message, or a
     * pickup or delivery fallback if that message is blank, and returns the step to payment.
     */
    public void deliveryTimeSuccess(List<DeliverySlotModel> mSlotModel,String mMessage) {
        mDeliveryTimeList = new ArrayList<>();
        iOSProgressHide();
        if (mSlotModel.size() > 0) {
            mDeliveryTimeList = mSlotModel;
            showDeliveryDateDialog(mCurrentPosition);
        } else {

            if(mMessage.trim().length()==0){
                if(SharedPreference.getInstance().getBoolean(CheckoutActivity.this,"isPickup")){

                    mMessage = AppConstants.getTextString(CheckoutActivity.this,AppConstants.noPickUpSlots);
                }else{
                    mMessage = AppConstants.getTextString(CheckoutActivity.this,AppConstants.noDeliverySlots);
                }

            }
            Toast.makeText(sCheckoutActivity, mMessage, Toast.LENGTH_SHORT).show();
            mPagerPosition = 1;
        }
    }

    /**
     * The step returns to payment so the next tap retries the slot fetch.
     */
    public void deliveryTimeFailure(String message) {
        iOSProgressHide();
        mPagerPosition = 1;

        Toast.makeText(sCheckoutActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The step stays on address so the next tap repeats the location checks.
     */
    public void shippingAddressFailure(String message) {
        iOSProgressHide();
        mPagerPosition = 0;
        Toast.makeText(sCheckoutActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Validation passed, so the step advances from 0 to 1 through stepChanger.
     */
    public void shippingAddressSuccess() {
        iOSProgressHide();
        stepChanger(++mPagerPosition);
    }

    /**
     * The field is incremented before the call, so from 2 the page index passed is 3; nextpage
     * then sets the field to 3 in any case.
     */
    public void goNextPage() {
        nextpage(++mPagerPosition);
    }

    public void goBack() {
        onBackPressed();
    }

    /**
     * <h1>onBackPressed</h1>
     * Clears the checkout data and returns to the cart, or to the main screen for pay-now orders.
     */
    @Override
    public void onBackPressed() {

        // Checkout values are cleared before leaving. A pay-now order also clears its old cart
        // data and opens the main screen. Otherwise the cart opens with "from" set to "address"
        // and this activity finishes.
        iOSProgressHide();
        deleteValue();
        removeChangeAddress();

        if(SharedPreference.getInstance().getBoolean(CheckoutActivity.this,"is_pay_now")){
            AppConstants.clearoldOrderCartData(CheckoutActivity.this);
            startActivity(new Intent(CheckoutActivity.this, MainActivity.class));
        }else{
            Intent mIntent = new Intent(CheckoutActivity.this, MyCartActivity.class);
            mIntent.putExtra("from","address");
            startActivity(mIntent);
            finish();
        }



    }

    /**
     * <h1>DatePickerFragment</h1>
     * <p>
     * Date picker for the delivery date, starting from today.
     * </p>
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * The minimum date is set to the current moment, so past days cannot be picked.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);


            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog mPickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, this, year, month, day);
            mPickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());

            return mPickerDialog;
        }

        /**
         * Casts the host activity, so this fragment works only when it is shown from a
         * CheckoutActivity.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            ((CheckoutActivity) getActivity()).setDate(day, month, year);
        }
    }

    /**
     * The day and month are zero-padded to two digits, and the zero-based picker month is moved up
     * by one first. For example, day 7 gives "07", and month index 9 becomes 10, giving "10".
     */
    public void setDate(int day, int month, int year) {
        String dayString = "",monthString = "";

        if(day<=9){
            dayString = "0"+day;
        }else{
            dayString = ""+day;
        }
        month = month+1;
        if(month<=9){
            monthString = "0"+month;
        }else{
            monthString = ""+month;
        }

        mDeliveryDateSelect.setText(year + "-" + monthString + "-" + dayString);


    }

    /**
     * Rounds to the nearest hour: 10:45:20 becomes 11:00:00 and 10:29:59 becomes 10:00:00. Adding
     * an hour rolls into the next day when needed. Milliseconds are left unchanged.
     */
    public Date toNearestWholeHour(Date d) {
        Calendar c = new GregorianCalendar();
        c.setTime(d);

        if (c.get(Calendar.MINUTE) >= 30) {
            c.add(Calendar.HOUR, 1);

        }

        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTime();
    }


    /**
     * A non-empty list opens the bank chooser. An empty list returns the step to payment with a
     * "no banks" message.
     */
    public void bankListSuccess(List<BankListModel> bankListModels) {
        iOSProgressHide();
        if (bankListModels.size() > 0) {
            showBankListDialog(CheckoutActivity.this, bankListModels);

        } else {
            mPagerPosition = 1;
            Toast.makeText(sCheckoutActivity, AppConstants.getTextString(CheckoutActivity.this, AppConstants.noBanksFound), Toast.LENGTH_SHORT).show();

        }
    }


    public void bankListFailure(String s) {

        // The step returns to payment so the next tap asks for the bank list again.
        mPagerPosition = 1;
        iOSProgressHide();
        Toast.makeText(sCheckoutActivity, s, Toast.LENGTH_SHORT).show();

    }

    /**
     * With a marketplace store location, the map opens at the stored store coordinates, which must
     * parse as doubles or parseDouble throws. Otherwise the device's current location is fetched.
     */
    public void checkLocation() {
        if (SharedPreference.getInstance().getBoolean(CheckoutActivity.this, "is_market_place_store_location")) {
            updateLocationUI(Double.parseDouble(SharedPreference.getInstance().getString(CheckoutActivity.this, "store_latitude")),
                    Double.parseDouble(SharedPreference.getInstance().getString(CheckoutActivity.this, "store_longitude")));

        } else {
            fetchCurrentLocation(CheckoutActivity.this);
        }
    }

    public void updateLocationUI(double latitude, double longitude) {
        // screen_from is saved as "address" before the map opens. This activity is not finished
        // here, so it stays under the map screen.
        SharedPreference.getInstance().saveString(CheckoutActivity.this, "screen_from", "address");
        Intent intent = new Intent(CheckoutActivity.this, LocationMapsActivity.class);
        intent.putExtra("latitude",latitude);
        intent.putExtra("longitude",longitude);
        startActivity(intent);
    }
}
