package com.galvitor.eliteonestore.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;

public class CurbsidePickupActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each click path below gives this group and vehicleGroup opposite visibilities.
     */
    Group crubsideGroup;
    /**
     * Shown by edit_vehicle and by the alert's OK; hidden by cancel and save.
     */
    Group vehicleGroup;
    private RelativeLayout mMainLayout;
    private ImageView mCustomerArivedImage;
    private ImageView mOrderPickedImage;
    private ImageView mSAOnTheWayImage;
    private ImageView mDeliveredImage;
    private ImageView mCurbsideImage;
    private PlaceholderTextView mOrderPickedLine;
    private PlaceholderTextView mSAOnTheWayLine;
    private PlaceholderTextView mDeliveredLine;
    private PlaceholderTextView mRedyToServeText;
    private PlaceholderTextView mCustomerArivedText;
    private PlaceholderTextView mOrderPickedText;
    private PlaceholderTextView mSAOnTheWayText;
    private PlaceholderTextView mDeliveredText;
    private PlaceholderTextView mStoreInstructionText;
    private PlaceholderTextView mVehicleDetailsText;
    private PlaceholderTextView mVehicleNoText;
    private PlaceholderTextView mMakeAndModelText;
    private PlaceholderTextView mColorText;
    private EditText mVehicleNoValue;
    private EditText mMakeAndModelValue;
    private EditText mColorValue;
    private PlaceholderTextView mETAText;
    private PlaceholderTextView mStoreInstructionValue;
    private PlaceholderTextView mVehicleText;
    private PlaceholderTextView mVehicleValue;
    private PlaceholderTextView mYourOrderText;
    private PlaceholderTextView mYourOrderValue;
    private PlaceholderTextView mCallText;
    private PlaceholderTextView mCallInstructionText;
    private PlaceholderTextView mPresentIdText;
    private PlaceholderTextView mImCurbsideBtn;
    private PlaceholderTextView mCancelBtn;
    private PlaceholderTextView mSaveBtn;
    private PlaceholderTextView mEditVehicle;
    private LinearLayout mCallLayout;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crubside_pickup);
        initToolBar();
        sendGoogleAnalytics("curbside Pickup Screen");
        initNetworkError();
        mCartIcon.setVisibility(View.VISIBLE);
        mSearchIcon.setVisibility(View.VISIBLE);
        mToolbarTitle.setText(AppConstants.getTextString(this, AppConstants.curbsidePickup));
        mToolbarTitle.setVisibility(View.VISIBLE);

        // Bound here, before initializedLayout, because both branches of that method set its
        // visibility.
        mMainLayout = (RelativeLayout) findViewById(R.id.main_layout);

        cartCount();
        initializedLayout();
    }

    /**
     * Builds the screen only when InternetCheck reports a connection; otherwise it shows
     * networkLayout and waits for a retry. A retry that finds a connection goes through the same
     * full binding and listener setup as the first call.
     */
    private void initializedLayout() {

        if(InternetCheck.isInternetOn(this)) {

            // Covers the retry path, where iOSProgressShow ran just before this method was
            // re-entered.
            iOSProgressHide();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);

            mCustomerArivedImage = (ImageView) findViewById(R.id.img_customer_arrived);
            mOrderPickedImage = (ImageView) findViewById(R.id.img_order_picked);
            mSAOnTheWayImage = (ImageView) findViewById(R.id.img_on_the_way);
            mDeliveredImage = (ImageView) findViewById(R.id.img_delivered);
            mCurbsideImage = (ImageView) findViewById(R.id.img_curbside);

            mOrderPickedLine = (PlaceholderTextView) findViewById(R.id.order_picked_line);
            mSAOnTheWayLine = (PlaceholderTextView) findViewById(R.id.on_the_way_line);
            mDeliveredLine = (PlaceholderTextView) findViewById(R.id.delivered_line);

            mRedyToServeText = (PlaceholderTextView) findViewById(R.id.redy_to_serve_txt);
            mCustomerArivedText = (PlaceholderTextView) findViewById(R.id.customer_Arrived_text);
            mOrderPickedText = (PlaceholderTextView) findViewById(R.id.order_picked_up_text);
            mSAOnTheWayText = (PlaceholderTextView) findViewById(R.id.on_the_way_text);
            mDeliveredText = (PlaceholderTextView) findViewById(R.id.delivered_text);
            mETAText = (PlaceholderTextView) findViewById(R.id.eta_text);

            mImCurbsideBtn = (PlaceholderTextView) findViewById(R.id.im_curbside);
            mCallLayout = (LinearLayout) findViewById(R.id.call_layout);

            mEditVehicle = (PlaceholderTextView) findViewById(R.id.edit_vehicle);
            mCancelBtn = (PlaceholderTextView) findViewById(R.id.cancel_btn);
            mSaveBtn = (PlaceholderTextView) findViewById(R.id.save_btn);

            mVehicleNoValue = (EditText) findViewById(R.id.vehicle_no_value);
            mMakeAndModelValue = (EditText) findViewById(R.id.make_and_model_value);
            mColorValue = (EditText) findViewById(R.id.color_value);

            mVehicleDetailsText = (PlaceholderTextView) findViewById(R.id.vehicle_details_text);
            mVehicleNoText = (PlaceholderTextView) findViewById(R.id.vehicle_no_text);
            mMakeAndModelText = (PlaceholderTextView) findViewById(R.id.make_and_model_text);
            mColorText = (PlaceholderTextView) findViewById(R.id.color_text);

            mStoreInstructionText = (PlaceholderTextView) findViewById(R.id.store_instruction_text);
            mStoreInstructionValue = (PlaceholderTextView) findViewById(R.id.store_instruction_value);

            mVehicleText = (PlaceholderTextView) findViewById(R.id.vehicle_text);
            mVehicleValue = (PlaceholderTextView) findViewById(R.id.vehicle_value);

            mYourOrderText = (PlaceholderTextView) findViewById(R.id.your_order_text);
            mYourOrderValue = (PlaceholderTextView) findViewById(R.id.your_order_Value);

            mCallText = (PlaceholderTextView) findViewById(R.id.call_text);
            mCallInstructionText = (PlaceholderTextView) findViewById(R.id.call_instruction_text);
            mPresentIdText = (PlaceholderTextView) findViewById(R.id.present_id_text);

            crubsideGroup = (Group) findViewById(R.id.crubside_group);
            vehicleGroup = (Group) findViewById(R.id.vehicle_group);

            // The store instruction value starts hidden, and no code in this class makes it
            // visible again.
            mStoreInstructionValue.setVisibility(View.GONE);

            mCancelBtn.setOnClickListener(this);
            mSaveBtn.setOnClickListener(this);
            mImCurbsideBtn.setOnClickListener(this);
            mCallLayout.setOnClickListener(this);
            mEditVehicle.setOnClickListener(this);
            // Styling runs after binding because customText dereferences every field bound above.
            customText();
        }else {
            // Offline branch: hides any indicator left by a failed retry and shows the error
            // layout in place of the content.
            iOSProgressHide();
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.VISIBLE);
            // Each offline pass replaces the listener on networkTry. A tap shows the indicator and
            // re-enters this method, which hides it again in either branch.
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
     * Applies localized text and a Roboto weight to each label: headings are bold, while status
     * names and call instructions use the medium weight.
     */
    private void customText() {

        CustomBackground.setTextProperties1(mCustomerArivedText, AppConstants.getTextString(this, AppConstants.customerArrivedText), robotoMedium);

        CustomBackground.setTextProperties1(mOrderPickedText, AppConstants.getTextString(this, AppConstants.orderPickedValueText), robotoMedium);

        CustomBackground.setTextProperties1(mSAOnTheWayText, AppConstants.getTextString(this, AppConstants.onTheWayText), robotoMedium);

        CustomBackground.setTextProperties1(mDeliveredText, AppConstants.getTextString(this, AppConstants.deliveredText), robotoMedium);

        CustomBackground.setTextProperties1(mRedyToServeText, AppConstants.getTextString(this, AppConstants.readyToServeYourOrderStatementText), robotoBold);

        CustomBackground.setTextProperties1(mStoreInstructionText, AppConstants.getTextString(this, AppConstants.storeInstructionsText), robotoBold);

        // mVehicleText and mVehicleDetailsText both receive the same vehicleDetailsText string.
        CustomBackground.setTextProperties1(mVehicleText, AppConstants.getTextString(this, AppConstants.vehicleDetailsText), robotoBold);

        CustomBackground.setTextProperties1(mYourOrderText, AppConstants.getTextString(this, AppConstants.yourOrderText), robotoBold);

        CustomBackground.setTextProperties1(mCallText, AppConstants.getTextString(this, AppConstants.callLabelText), robotoBold);

        CustomBackground.setTextProperties1(mCallInstructionText, AppConstants.getTextString(this, AppConstants.callInstructionsStatementText), robotoMedium);

        CustomBackground.setTextProperties1(mPresentIdText, AppConstants.getTextString(this, AppConstants.presentIDStatementText), robotoBold);

        CustomBackground.setTextProperties1(mVehicleDetailsText, AppConstants.getTextString(this, AppConstants.vehicleDetailsText), robotoBold);

        CustomBackground.setTextProperties1(mVehicleNoText, AppConstants.getTextString(this, AppConstants.vehicleNoText), robotoBold);

        CustomBackground.setTextProperties1(mMakeAndModelText, AppConstants.getTextString(this, AppConstants.makeAndModelText), robotoBold);

        CustomBackground.setTextProperties1(mColorText, AppConstants.getTextString(this, AppConstants.colorText), robotoBold);

        // The edit link starts with the addText label in red. Cancel and save later relabel it
        // with editText.
        CustomBackground.setTextPropertyWithColor(mEditVehicle, AppConstants.getTextString(this, AppConstants.addText), robotoMedium, CustomBackground.mRedColor);

        CustomBackground.setTextBackgroundColor(mImCurbsideBtn, AppConstants.getTextString(this, AppConstants.iMCurbsideText), robotoRegular, CustomBackground.mThemeColor);

        CustomBackground.setTextBackgroundColor(mCancelBtn, AppConstants.getTextString(this, AppConstants.cancelText), robotoRegular, CustomBackground.mRedColor);

        CustomBackground.setTextBackground(mSaveBtn, AppConstants.getTextString(this, AppConstants.saveChangesText), robotoMedium);

        CustomBackground.setCallButtonBackgroundnew(mCallLayout);

        // Only typefaces are set on these value views, and this class sets no text on them.
        // mVehicleNoValue and mMakeAndModelValue get no typeface here.
        mVehicleValue.setTypeface(robotoMedium);

        mYourOrderValue.setTypeface(robotoMedium);

        mColorValue.setTypeface(robotoMedium);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the alert; the screen changes only after its OK is tapped.
            case R.id.im_curbside:
                showAlertdialog();
                break;

            // Returns from the vehicle form to the pickup view and relabels the link to edit. The
            // three vehicle inputs keep their text.
            case R.id.cancel_btn:
                CustomBackground.setTextPropertyWithColor(mEditVehicle, AppConstants.getTextString(this, AppConstants.editText), robotoMedium, CustomBackground.mRedColor);
                vehicleGroup.setVisibility(View.GONE);
                crubsideGroup.setVisibility(View.VISIBLE);
                mCurbsideImage.setVisibility(View.VISIBLE);
                mEditVehicle.setVisibility(View.VISIBLE);
                break;

            // Applies the same visibility and label changes as cancel; the entered vehicle text
            // stays in the inputs.
            case R.id.save_btn:
                CustomBackground.setTextPropertyWithColor(mEditVehicle, AppConstants.getTextString(this, AppConstants.editText), robotoMedium, CustomBackground.mRedColor);
                vehicleGroup.setVisibility(View.GONE);
                crubsideGroup.setVisibility(View.VISIBLE);
                mCurbsideImage.setVisibility(View.VISIBLE);
                mEditVehicle.setVisibility(View.VISIBLE);
                break;

            // The reverse of cancel and save: hides the pickup group, curbside image and the link
            // itself. Because the link is hidden, the vehicle form can be left only through cancel
            // or save.
            case R.id.edit_vehicle:
                crubsideGroup.setVisibility(View.GONE);
                vehicleGroup.setVisibility(View.VISIBLE);
                mCurbsideImage.setVisibility(View.GONE);
                mEditVehicle.setVisibility(View.GONE);
                break;

            // Shows only a short "calling" toast; nothing else happens on this tap.
            case R.id.call_layout:
                Toast.makeText(this, "calling", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Reuses the cart_clear_alet_dialog layout as a one-button alert. Its cancel button is hidden,
     * the title, body and OK get localized text and colors, and the divider view takes the theme
     * color.
     */
    public void showAlertdialog() {
        mDialog = new Dialog(CurbsidePickupActivity.this);
        View dialogview = getLayoutInflater().inflate(R.layout.cart_clear_alet_dialog, null);
        PlaceholderTextView okButton = dialogview.findViewById(R.id.okbut);
        PlaceholderTextView cancelButton = dialogview.findViewById(R.id.cancelbut);
        PlaceholderTextView bodytext = dialogview.findViewById(R.id.bodytext);
        PlaceholderTextView title = dialogview.findViewById(R.id.title);
        View view = dialogview.findViewById(R.id.view);

        // Clears the default dialog window background so only the inflated layout's own drawing
        // shows.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(dialogview);
        // With back and outside taps disabled and the cancel button hidden, OK is the only way to
        // close the dialog.
        mDialog.setCancelable(false);
        mDialog.show();

        // Styling after show() still takes effect, since these views already belong to the shown
        // dialog's content.
        cancelButton.setVisibility(View.GONE);
        CustomBackground.setTextPropertyWithColor(okButton, AppConstants.getTextString(this, AppConstants.okText), robotoMedium, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(bodytext, AppConstants.getTextString(this, AppConstants.saReachStatementText), robotoRegular, CustomBackground.mDarkGray);
        CustomBackground.setTextPropertyWithColor(title, AppConstants.getTextString(this, AppConstants.alertText), robotoMedium, CustomBackground.mThemeColor);
        view.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the customer-arrived image is tinted; the order-picked, on-the-way and
                // delivered images are never changed in this class.
                mCustomerArivedImage.setColorFilter(getColor(R.color.third_primary_color));
                crubsideGroup.setVisibility(View.GONE);
                mImCurbsideBtn.setVisibility(View.GONE);
                mEditVehicle.setVisibility(View.GONE);
                vehicleGroup.setVisibility(View.VISIBLE);
                // Dismissed only after the screen behind the dialog has been updated.
                mDialog.dismiss();
            }
        });
    }
}
