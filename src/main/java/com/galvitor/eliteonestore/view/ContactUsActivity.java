/*
 * Collects a name, email, phone number and comments, checks them with CommonValidation and passes
 * them to CustomerController. Tapping send shows a progress indicator and copies the four fields
 * into a ContactUsModel. If validation fails, the indicator is hidden at once; otherwise
 * contactUsCall is made. successResponse and failureResponse both hide the indicator and show a
 * white-text snackbar, and only successResponse clears the form.
 */
package com.galvitor.eliteonestore.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.ContactUsModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CommonValidation;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.google.android.material.snackbar.Snackbar;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created once in initializedLayout and reused for every send tap.
     */
    CustomerController customerController;
    private EditText mNameEdit;
    private EditText mEmailEdit;
    private EditText mPhoneEdit;
    private EditText mCommentsEdit;
    private Button mSendButton;
    private LinearLayout mMainLayout;
    private PlaceholderTextView mNameText;
    private PlaceholderTextView mEmailText;
    private PlaceholderTextView mPhoneText;
    private PlaceholderTextView mCommentsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        initToolBar();
        sendGoogleAnalytics("ContactUs Screen");
        mToolbarTitle.setText(AppConstants.getTextString(this, AppConstants.contactUsText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        initializedLayout();
    }

    /**
     * Binds every view before setValueProperties, because that method dereferences each bound
     * field. The click listener is attached last, so no tap reaches onClick with unbound inputs.
     */
    private void initializedLayout() {

        customerController = new CustomerController(this);

        mNameText = (PlaceholderTextView) findViewById(R.id.name_text);
        mEmailText = (PlaceholderTextView) findViewById(R.id.email_text);
        mPhoneText = (PlaceholderTextView) findViewById(R.id.phone_text);
        mCommentsText = (PlaceholderTextView) findViewById(R.id.comments_text);
        mNameEdit = findViewById(R.id.name);
        mEmailEdit = findViewById(R.id.email);
        mPhoneEdit = findViewById(R.id.phone);
        mCommentsEdit = findViewById(R.id.comments);
        mSendButton = findViewById(R.id.send);
        mMainLayout = findViewById(R.id.main_layout);


        setValueProperties();
        mSendButton.setOnClickListener(this);
    }

    /**
     * The send button is styled as inactive with theme color 1. Each label is its localized text
     * with "*" appended, so a label text of "Email" becomes "Email*".
     */
    public void setValueProperties() {
        CustomBackground.setUnActiveButtonBackground(mSendButton, AppConstants.getTextString(ContactUsActivity.this, AppConstants.sendText), robotoRegular, CustomBackground.mThemeColor1);
        CustomBackground.setEditTextBackground(mNameEdit, robotoRegular);
        CustomBackground.setEditTextBackground(mEmailEdit, robotoRegular);
        CustomBackground.setEditTextBackground(mCommentsEdit, robotoRegular);
        CustomBackground.setEditTextBackground(mPhoneEdit, robotoRegular);
        CustomBackground.setTextProperties1(mNameText, AppConstants.getTextString(ContactUsActivity.this, AppConstants.nameText)+"*", robotoMedium);
        CustomBackground.setTextProperties1(mEmailText, AppConstants.getTextString(ContactUsActivity.this, AppConstants.emailText)+"*" , robotoMedium);
        CustomBackground.setTextProperties1(mPhoneText, AppConstants.getTextString(ContactUsActivity.this, AppConstants.mobileNumberText)+"*", robotoMedium);
        CustomBackground.setTextProperties1(mCommentsText, AppConstants.getTextString(ContactUsActivity.this, AppConstants.commentsText)+"*" , robotoMedium);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send:
                // The indicator is shown before validation, so each path out of this case has to
                // hide it. The else branch does this directly, and a sent request relies on
                // successResponse or failureResponse.
                iOSProgressShow();
                ContactUsModel contactUsModel = new ContactUsModel();
                // Field text is copied as typed, with no trimming, so surrounding spaces reach
                // both the validation and the request.
                contactUsModel.setName(mNameEdit.getText().toString());
                contactUsModel.setPhoneNumber(mPhoneEdit.getText().toString());
                contactUsModel.setEmail(mEmailEdit.getText().toString());
                contactUsModel.setComments(mCommentsEdit.getText().toString());
                boolean contactFlag = new CommonValidation(this).contactUsValidation(this, contactUsModel);
                if (contactFlag) {
                    customerController.contactUsCall(contactUsModel);
                } else {
                    iOSProgressHide();
                }
                break;
        }
    }

    /**
     * Shows a short snackbar anchored to mMainLayout, with its message text forced to white.
     */
    public void snackBarContatUsActivity(String message) {
        Snackbar snackbar = Snackbar.make(mMainLayout, message, Snackbar.LENGTH_SHORT);
        View snackBarView = snackbar.getView();
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // On each layout pass of the snackbar view, compares the visible window frame with the
        // root height to detect an on-screen keyboard.
        snackBarView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        snackBarView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = snackBarView.getRootView().getHeight();
                        // This is the height hidden below the visible frame. For example, a 2000
                        // px root with r.bottom at 1200 gives 800 px.
                        int keypadHeight = screenHeight - r.bottom;
                        // More than 15% of the screen hidden is treated as a keyboard: 800 > 2000
                        // * 0.15 = 300. A 100 px strip stays under that threshold.
                        if (keypadHeight > screenHeight * 0.15) {
                            // toggleSoftInput flips the keyboard's current state, so with the
                            // keyboard up this call hides it.
                            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        }
                    }
                });
        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        snackbar.show();
    }

    /**
     * Hides the indicator started in onClick, shows the message, then empties all four inputs for
     * a new message.
     */
    public void successResponse(String message) {
        iOSProgressHide();
        // Concatenating with "" turns a null message into the text "null" rather than passing null
        // on.
        snackBarContatUsActivity("" + message);
        mNameEdit.setText("");
        mEmailEdit.setText("");
        mPhoneEdit.setText("");
        mCommentsEdit.setText("");
    }

    /**
     * Leaves the inputs as typed so they can be corrected and resent. A null error shows as
     * "null".
     */
    public void failureResponse(String error) {
        iOSProgressHide();
        snackBarContatUsActivity("" + error);

    }

}
