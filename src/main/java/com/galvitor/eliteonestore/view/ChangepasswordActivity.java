/*
 * Lets a signed-in user change their password. After a connectivity check the three password
 * fields and the submit button are set up, with end-aligned text for the Arabic locale. Submit
 * checks the old, new and confirm values locally first and only then asks LoginController to
 * change the password. The result comes back through success, which shows a toast and closes the
 * screen, or failure, which shows a snackbar.
 */
package com.galvitor.eliteonestore.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.LoginController;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CommonValidation;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;

public class ChangepasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNewPassword, mConfirmPassword, mOldPassword;
    private Button mSubmit;
    private LoginController mLoginController;
    private RelativeLayout mMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        initToolBar();
        sendGoogleAnalytics("Change Password Screen");
        initNetworkError();
        mToolbarTitle.setText(AppConstants.getTextString(this, AppConstants.changePasswordText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mMainLayout = findViewById(R.id.main_layout);
        initializedLayout();
    }

    private void initializedLayout() {
        if (InternetCheck.isInternetOn(this)) {
            // Offline, the form is hidden behind the network layout; the retry button runs this
            // method again.
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            mLoginController = new LoginController(this);
            mOldPassword = findViewById(R.id.old_password);
            mNewPassword = findViewById(R.id.new_password);
            mConfirmPassword = findViewById(R.id.confirm_password);
            mSubmit = findViewById(R.id.submit);
            mSubmit.setOnClickListener(this);
            // When the stored locale code is "ar", field text is aligned to the end so typed input
            // sits on the right.
            if (SharedPreference.getInstance().getString(this, "iso_code").equalsIgnoreCase("ar")) {

                mOldPassword.setGravity(Gravity.END);
                mNewPassword.setGravity(Gravity.END);
                mConfirmPassword.setGravity(Gravity.END);
            }
            setVariableProperties();
        } else {
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initializedLayout();
                }
            });
        }

    }

    private void setVariableProperties() {
        CustomBackground.setActiveButtonBackground(mSubmit, AppConstants.getTextString(this,AppConstants.submitText), robotoRegular);
        CustomBackground.setEditTextProperties(mConfirmPassword, AppConstants.getTextString(this,AppConstants.confirmPasswordText), robotoRegular);
        CustomBackground.setEditTextProperties(mNewPassword, AppConstants.getTextString(this,AppConstants.newPasswordText), robotoRegular);
        CustomBackground.setEditTextProperties(mOldPassword, AppConstants.getTextString(this,AppConstants.oldPasswordText), robotoRegular);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.submit:
                // The spinner goes up before validation, so the invalid branch has to hide it
                // again itself.
                iOSProgressShow();
                CommonValidation commonValidation = new CommonValidation(this);
                // All three fields go to the validator, but only the old and new passwords are
                // sent to the controller; the confirm field serves only the local check.
                if (commonValidation.passwordValidation(this, mOldPassword.getText().toString(), mNewPassword.getText().toString(), mConfirmPassword.getText().toString())) {
                    mLoginController.changePassword(mOldPassword.getText().toString(), mNewPassword.getText().toString());
                } else {
                    iOSProgressHide();
                }

                break;
        }
    }

    public void failure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    /**
     * Closing the screen after the toast returns the user to wherever they opened password change
     * from.
     */
    public void success() {
        iOSProgressHide();
        eventGoogleAnalytics("Customer Password", "Changed");
        Toast.makeText(this, AppConstants.getTextString(this,AppConstants.chanePasswordSuccess), Toast.LENGTH_SHORT).show();
        finish();
    }
}
