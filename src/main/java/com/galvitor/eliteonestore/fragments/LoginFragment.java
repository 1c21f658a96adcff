/*
 * Drives the sign-in page hosted by AccountActivity. It reads the mobile-login and number-input
 * flags, styles the form and routes each tap. Password sign-in hands the validated values to
 * LoginController. Forgot password runs a dialog that either requests an email reset or sends an
 * OTP and then resets with it. Social sign-in fetches a provider profile and posts it; when the
 * server refuses it, the registration form opens filled from preferences. The two flags are read
 * before the layout is set up, because the hints, input checks and reset path all depend on them.
 */
package com.galvitor.eliteonestore.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.youkai.placeholdertextview.PlaceholderTextView;
import socialsignin.SocialSignIn;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.LoginController;
import com.galvitor.eliteonestore.model.LoginValues;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CommonValidation;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.AccountActivity;
import com.galvitor.eliteonestore.view.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Class LoginFragment
 * The sign-in page of AccountActivity: email (or mobile number) and password, forgot password,
 * create account, social sign-in and, when guests may shop, skip.
 */

public class LoginFragment extends Fragment implements View.OnClickListener {

    /**
     * Provider names passed to SocialSignIn. In socialLoginResponse a type equal to FACEBOOK picks
     * social_profile_id; any other type picks google_profile_id.
     */
    private static final String FACEBOOK = "facebook";
    private static final String GOOGLE = "google";

    private EditText mEmailEdit, mPasswordEdit;
    private Button mSignInButton, mFacebookButton, mGoogleButton;
    private PlaceholderTextView mForgotPassword, mCreateAccount, mSkip;
    private AccountActivity mAccountActivity;
    private LoginController loginController;
    /**
     * Both are read once in onViewCreated. Only when both are true does the username field take a
     * mobile number and forgot password use an OTP.
     */
    private boolean isMobileLogin;
    private boolean isNumberInput;

    /* Forgot password dialog */
    private Dialog mForgotDialog;
    /**
     * The OTP field and its row stay hidden until forgotOtpResponse gets the literal "true" from
     * the server.
     */
    private EditText mForgotUserEdit, mForgotOtpEdit;
    private LinearLayout mForgotOtpLay;
    /**
     * Set only after the submitted username passes validation; the OTP reset and the resend link
     * send this stored value, not whatever the field holds later.
     */
    private String mForgotUser;

    /* Social profile */
    private String mSocialType, mSocialId, mSocialFirstName, mSocialLastName, mSocialEmail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the view; all setup waits for onViewCreated, when the view exists.
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before initalizeLayout, because setVariableProperties and the input checks there
        // use both flags.
        isMobileLogin = SharedPreference.getInstance().getBoolean(getActivity(), "login_by_mobile_number");
        isNumberInput = SharedPreference.getInstance().getBoolean(getActivity(), "number_input_type");
        initalizeLayout(view);
    }

    /*
     *  The Following method is used to initalize layout view and create instance for other class
     * */
    private void initalizeLayout(View view) {
        // Every LoginController callback casts its context to AccountActivity.
        loginController = new LoginController(getActivity());
        // The cast requires AccountActivity as host; its toolbar, typefaces, progress indicator
        // and snack bar are used throughout.
        mAccountActivity = (AccountActivity) getActivity();
        mAccountActivity.mToolbarTitle.setVisibility(View.VISIBLE);
        mAccountActivity.mToolbarTitle.setText(AppConstants.getTextString(getActivity(), AppConstants.signInText));

        mEmailEdit = (EditText) view.findViewById(R.id.email_id);
        mPasswordEdit = (EditText) view.findViewById(R.id.password);
        mSignInButton = (Button) view.findViewById(R.id.sign_in_button);
        mForgotPassword = (PlaceholderTextView) view.findViewById(R.id.forgot_password);
        mCreateAccount = (PlaceholderTextView) view.findViewById(R.id.create_account);
        mFacebookButton = (Button) view.findViewById(R.id.facebook_button);
        mGoogleButton = (Button) view.findViewById(R.id.google_button);
        mSkip = (PlaceholderTextView) view.findViewById(R.id.skip);

        mSignInButton.setOnClickListener(this);
        mForgotPassword.setOnClickListener(this);
        mCreateAccount.setOnClickListener(this);
        mFacebookButton.setOnClickListener(this);
        mGoogleButton.setOnClickListener(this);
        mSkip.setOnClickListener(this);

        // Runs after every lookup above, since it styles those views and reads the activity's
        // typefaces.
        setVariableProperties();

        // With mobile login and number input the username is a mobile number; otherwise it is the
        // email address, which is also what loginValidation checks.
        if (isMobileLogin && isNumberInput) {
            AppConstants.validateMobileNumberEdit(getActivity(), mEmailEdit);
        }

        // For the language code "ar", matched in any letter case, the password text is aligned to
        // the end of the field.
        if (SharedPreference.getInstance().getString(getActivity(), "iso_code").equalsIgnoreCase("ar")) {
            mPasswordEdit.setGravity(Gravity.END);
        }

        // An account can be created when the store takes customer (b2c) or business (b2b)
        // registrations.
        if (SharedPreference.getInstance().getString(getActivity(), "b2cstatus").equals("1")
                || SharedPreference.getInstance().getString(getActivity(), "b2bstatus").equals("1")) {
            mCreateAccount.setVisibility(View.VISIBLE);
        } else {
            mCreateAccount.setVisibility(View.GONE);
        }

        // Skip is offered only when guests may shop without signing in.
        if (SharedPreference.getInstance().getBoolean(getActivity(), "is_guest_login")) {
            mSkip.setVisibility(View.VISIBLE);
        } else {
            mSkip.setVisibility(View.GONE);
        }
    }

    private void setVariableProperties() {
        CustomBackground.setEditTextProperties(mEmailEdit, AppConstants.getTextString(getActivity(),
                isMobileLogin && isNumberInput ? AppConstants.mobileNumberText : AppConstants.emailText), mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mPasswordEdit, AppConstants.getTextString(getActivity(), AppConstants.passwordText), mAccountActivity.robotoRegular);
        // The sign-in, Facebook and Google buttons all get the same inactive background helper,
        // each with its own colour.
        CustomBackground.setUnActiveButtonBackground(mSignInButton, AppConstants.getTextString(getActivity(), AppConstants.signInText), mAccountActivity.robotoRegular, CustomBackground.mThemeColor1);
        CustomBackground.setUnActiveButtonBackground(mFacebookButton, "Facebook", mAccountActivity.robotoRegular, CustomBackground.mFacebookColor);
        CustomBackground.setUnActiveButtonBackground(mGoogleButton, "Google", mAccountActivity.robotoRegular, CustomBackground.mGoogleColor);
        CustomBackground.setTextPropertyWithColor(mForgotPassword, AppConstants.getTextString(getActivity(), AppConstants.changePasswordText) + "?", mAccountActivity.robotoRegular, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mCreateAccount, AppConstants.getTextString(getActivity(), AppConstants.createAccountText), mAccountActivity.robotoRegular, CustomBackground.mSigninColor);
        CustomBackground.setTextPropertyWithColor(mSkip, AppConstants.getTextString(getActivity(), AppConstants.skip), mAccountActivity.robotoItalic, CustomBackground.mRedColor);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_in_button:
                LoginValues loginValues = new LoginValues();
                // The username is trimmed but the password is sent as typed, so leading or
                // trailing spaces in a password are kept.
                loginValues.setEmail(mEmailEdit.getText().toString().trim());
                loginValues.setPassword(mPasswordEdit.getText().toString());
                CommonValidation commonValidation = new CommonValidation(getActivity());
                // loginValidation shows its own message on the activity when it fails.
                if (commonValidation.loginValidation(getActivity(), loginValues)) {
                    mAccountActivity.iOSProgressShow();
                    // The username is kept for the checkout address email, as registration does.
                    SharedPreference.getInstance().saveString(getActivity(), "username", loginValues.getEmail());
                    // Marks this as a password sign-in; the social reply sets the same flag to
                    // true.
                    SharedPreference.getInstance().saveBoolean(getActivity(), "isSocial", false);
                    // The reply goes to AccountActivity.updateLogin, which saves the token and
                    // loads the customer.
                    loginController.loginDetails(loginValues);
                }
                break;

            case R.id.forgot_password:
                showForgotPasswordDialog();
                break;

            case R.id.create_account:
                // With both kinds of registration the user chooses; otherwise the one the store
                // takes opens directly.
                if (SharedPreference.getInstance().getString(getActivity(), "b2cstatus").equals("1")
                        && SharedPreference.getInstance().getString(getActivity(), "b2bstatus").equals("1")) {
                    // The order of items matters: index 0 opens the customer form and index 1 the
                    // business form, as the which check below expects.
                    final CharSequence[] items = {AppConstants.getTextString(getActivity(), AppConstants.createAccountText),
                            AppConstants.getTextString(getActivity(), AppConstants.businessInfo)};
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(AppConstants.getTextString(getActivity(), AppConstants.signInSignUpText));
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                loadFragment(new SignupFragment());
                            } else {
                                loadBusinessSignUp();
                            }
                        }
                    });
                    builder.show();
                } else if (SharedPreference.getInstance().getString(getActivity(), "b2bstatus").equals("1")) {
                    loadBusinessSignUp();
                } else {
                    loadFragment(new SignupFragment());
                }
                break;

            case R.id.facebook_button:
                socialSignIn(FACEBOOK);
                break;

            case R.id.google_button:
                socialSignIn(GOOGLE);
                break;

            case R.id.skip:
                // A guest who was sent here by a "sign in required" tap goes back to that screen;
                // one who arrived at start-up goes on to the main screen.
                if (SharedPreference.getInstance().getBoolean(getActivity(), "inner_login")) {
                    // Clearing the flag means a later skip from a start-up sign-in is not mistaken
                    // for an inner one. finish() below closes this activity in both cases, so in
                    // the inner case the screen beneath it returns.
                    SharedPreference.getInstance().saveBoolean(getActivity(), "inner_login", false);
                } else {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                }
                getActivity().finish();
                break;
        }
    }

    /*
     * Replaces the sign-in form with a registration form; back returns to sign-in.
     * */
    private void loadFragment(Fragment fragment) {
        // The new form replaces whatever fills R.id.frame_layout; addToBackStack(null) lets back
        // pop it and restore this sign-in form.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, fragment)
                .addToBackStack(null)
                .commit();
    }

    /*
     * The business registration form reads the names and email to fill in from preferences: none
     * are handed over from here.
     * */
    private void loadBusinessSignUp() {
        // Emptying the three keys gives the business form blank name and email fields, whatever an
        // earlier flow saved there.
        SharedPreference.getInstance().saveString(getActivity(), "buFirstName", "");
        SharedPreference.getInstance().saveString(getActivity(), "buLastName", "");
        SharedPreference.getInstance().saveString(getActivity(), "buEmailName", "");
        loadFragment(new BusinessSignUpFragment());
    }

    /*
     * Forgot password. With mobile login and number input the server sends an OTP to the number
     * and the reset is confirmed with it; otherwise the reset is requested for the email address.
     * */
    private void showForgotPasswordDialog() {
        mForgotDialog = new Dialog(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.forgot_password_dialog, null);
        mForgotDialog.setContentView(dialogView);

        LinearLayout forgotLayout = (LinearLayout) dialogView.findViewById(R.id.forgot_layout);
        PlaceholderTextView header = (PlaceholderTextView) dialogView.findViewById(R.id.forgot_header);
        mForgotUserEdit = (EditText) dialogView.findViewById(R.id.forgot_username);
        mForgotOtpLay = (LinearLayout) dialogView.findViewById(R.id.forgot_otp_lay);
        mForgotOtpEdit = (EditText) dialogView.findViewById(R.id.forgot_otp);
        PlaceholderTextView resendOtp = (PlaceholderTextView) dialogView.findViewById(R.id.forgot_resend_otp);
        PlaceholderTextView submit = (PlaceholderTextView) dialogView.findViewById(R.id.forgot_submit);
        PlaceholderTextView cancel = (PlaceholderTextView) dialogView.findViewById(R.id.forgot_cancel);

        // The dialog is sized after show(): 90% of the screen width, e.g. 1080 px gives 972 px,
        // with wrapping height.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        mForgotDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mForgotDialog.show();

        // Computed once and made final so the click listeners below can read it.
        final boolean isOtpReset = isMobileLogin && isNumberInput;

        CustomBackground.setDialogBackground(forgotLayout);
        CustomBackground.setTextPropertyWithColor(header, AppConstants.getTextString(getActivity(), AppConstants.changePasswordText), mAccountActivity.robotoMedium, CustomBackground.mBlackColor);
        CustomBackground.setEditTextProperties(mForgotUserEdit, AppConstants.getTextString(getActivity(),
                isOtpReset ? AppConstants.mobileNumberText : AppConstants.emailText), mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mForgotOtpEdit, AppConstants.getTextString(getActivity(), AppConstants.enterOTP), mAccountActivity.robotoRegular);
        CustomBackground.setTextPropertyWithColor(resendOtp, AppConstants.getTextString(getActivity(), AppConstants.resendOTP), mAccountActivity.robotoRegular, CustomBackground.mRedColor);
        CustomBackground.setTextPropertyWithColor(submit, AppConstants.getTextString(getActivity(),
                isOtpReset ? AppConstants.sendOTP : AppConstants.submitText), mAccountActivity.robotoRegular, CustomBackground.mThemeColor1);
        CustomBackground.setTextPropertyWithColor(cancel, AppConstants.getTextString(getActivity(), AppConstants.cancelText), mAccountActivity.robotoRegular, CustomBackground.mRedColor);
        submit.setAllCaps(true);
        cancel.setAllCaps(true);
        // The OTP row starts hidden even in OTP mode, so the first submit always sends the
        // username.
        mForgotOtpLay.setVisibility(View.GONE);
        if (isOtpReset) {
            AppConstants.validateMobileNumberEdit(getActivity(), mForgotUserEdit);
        } else {
            // In email mode the field gets the email input type; in OTP mode the number field
            // setup is applied instead.
            mForgotUserEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        // The username typed on the sign-in form is carried over.
        mForgotUserEdit.setText(mEmailEdit.getText().toString().trim());

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In OTP mode submit has two stages: while the OTP row is hidden it requests the
                // code; once forgotOtpResponse shows the row, the same button confirms the reset
                // with that code.
                if (isOtpReset && mForgotOtpLay.getVisibility() == View.VISIBLE) {
                    // The OTP must be six characters, as at registration.
                    if (mForgotOtpEdit.getText().toString().trim().length() == 6) {
                        mAccountActivity.iOSProgressShow();
                        loginController.forgotPassword(mForgotUser, mForgotOtpEdit.getText().toString().trim(), resetPasswordResponse);
                    } else {
                        mAccountActivity.snackBar(AppConstants.getTextString(getActivity(), AppConstants.inValidOTP));
                    }
                } else {
                    String user = mForgotUserEdit.getText().toString().trim();
                    CommonValidation commonValidation = new CommonValidation(getActivity());
                    if (commonValidation.forgotPasswordValidation(getActivity(), user)) {
                        mForgotUser = user;
                        mAccountActivity.iOSProgressShow();
                        if (isOtpReset) {
                            loginController.forgotPasswordOTP(mForgotUser, false, forgotOtpResponse);
                        } else {
                            // The email reset uses the same call as the OTP reset with an empty
                            // code, so resetPasswordResponse handles both replies.
                            loginController.forgotPassword(mForgotUser, "", resetPasswordResponse);
                        }
                    }
                }
            }
        });

        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccountActivity.iOSProgressShow();
                // The boolean marks a resend; the first send passes false.
                loginController.forgotPasswordOTP(mForgotUser, true, forgotOtpResponse);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing keeps mForgotUser; the next dialog opening sets up all views again.
                mForgotDialog.dismiss();
            }
        });
    }

    /*
     *   It handles the response of sending the forgot-password OTP to the mobile number
     *   */
    VolleyCallback forgotOtpResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int code) {
            // Hidden first, so every branch below, including a parse error, leaves no progress
            // showing.
            AccountActivity.iOSProgressHide();
            if (code == 200) {
                // Only the literal "true" opens the OTP field and locks the number it was sent to.
                if (response.equalsIgnoreCase("true")) {
                    // The number field is locked so it keeps matching mForgotUser, to which the
                    // OTP was sent; the code field is cleared of any earlier entry.
                    mForgotUserEdit.setEnabled(false);
                    mForgotOtpEdit.setText("");
                    mForgotOtpLay.setVisibility(View.VISIBLE);
                    mAccountActivity.snackBar(AppConstants.getTextString(getActivity(), AppConstants.OTPSuccess));
                } else {
                    mAccountActivity.snackBar(AppConstants.getTextString(getActivity(), AppConstants.passwordResetFailure));
                }
            } else {
                // Non-200 replies are read as a JSON object with a message; if parsing fails, only
                // the stack trace is printed.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    mAccountActivity.snackBar(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String response) {
            AccountActivity.iOSProgressHide();
            mAccountActivity.snackBar(response);
        }
    };

    /*
     *   It handles the response of the password reset: the literal "true" for the OTP reset, a
     *   JSON array whose first object carries status and message for the email reset.
     *   */
    VolleyCallback resetPasswordResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int code) {
            AccountActivity.iOSProgressHide();
            if (code == 200) {
                // Starts as failure with the generic message; only a literal "true" or a true
                // status changes that.
                boolean success = false;
                String message = AppConstants.getTextString(getActivity(), AppConstants.passwordResetFailure);
                try {
                    if (response.equalsIgnoreCase("true")) {
                        success = true;
                    } else {
                        // Example: [{"status":false,"message":"No account"}] gives success false
                        // and shows "No account". Without a message the generic failure text
                        // stays, and a parse error also leaves success false.
                        JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                        success = jsonObject.getBoolean("status");
                        if (jsonObject.has("message")) {
                            message = jsonObject.getString("message");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (success) {
                    // The dialog closes only on success; on failure it stays open so the user can
                    // retry.
                    mForgotDialog.dismiss();
                    mAccountActivity.snackBar(AppConstants.getTextString(getActivity(), AppConstants.passwordResetSuccess));
                } else {
                    mAccountActivity.snackBar(message);
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    mAccountActivity.snackBar(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String response) {
            AccountActivity.iOSProgressHide();
            mAccountActivity.snackBar(response);
        }
    };

    /*
     * Asks the provider (Facebook or Google) for the profile to sign in with, then signs in with it.
     * */
    private void socialSignIn(String type) {
        // Only a returned profile leads on to socialLogin; this method itself sends nothing to the
        // server.
        SocialSignIn.signIn(getActivity(), type, new SocialSignIn.Callback() {
            @Override
            public void onProfile(SocialSignIn.Profile profile) {
                socialLogin(profile.provider, profile.id, profile.firstName, profile.lastName, profile.email);
            }
        });
    }

    /*
     * Signs in with the profile a social provider returned.
     * */
    private void socialLogin(String type, String profileId, String firstName, String lastName, String email) {
        // Kept for the reply callbacks: the type picks the profile-id key, the email becomes the
        // username, and the names fill registration after a refusal.
        mSocialType = type;
        mSocialId = profileId;
        mSocialFirstName = firstName;
        mSocialLastName = lastName;
        mSocialEmail = email;
        JSONObject postJsonData = new JSONObject();
        try {
            // The request body carries five keys: type, social_id, firstname, lastname and email.
            postJsonData.put("type", type);
            postJsonData.put("social_id", profileId);
            postJsonData.put("firstname", firstName);
            postJsonData.put("lastname", lastName);
            postJsonData.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAccountActivity.iOSProgressShow();
        loginController.socialLoginFragment(postJsonData, socialLoginResponse);
    }

    /*
     *   It handles the response of the social sign-in: a customer token, as for the password
     *   sign-in, or an error when no account goes with the profile.
     *   */
    VolleyCallback socialLoginResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int code) {
            if (code == 200) {
                // Set only on a 200 reply, so a refused profile leaves the previous sign-in kind
                // and username in place.
                SharedPreference.getInstance().saveBoolean(getActivity(), "isSocial", true);
                SharedPreference.getInstance().saveString(getActivity(), "username", mSocialEmail);
                // Example: type "google" saves the id under google_profile_id and "facebook" under
                // social_profile_id.
                SharedPreference.getInstance().saveString(getActivity(),
                        mSocialType.equals(FACEBOOK) ? "social_profile_id" : "google_profile_id", mSocialId);
                // updateLogin saves the token and loads the customer, as after a password sign-in.
                mAccountActivity.updateLogin(response);
            } else {
                // The progress is hidden here only for non-200 replies; on success it is left for
                // updateLogin.
                AccountActivity.iOSProgressHide();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    mAccountActivity.snackBar(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String response) {
            AccountActivity.iOSProgressHide();
            mAccountActivity.snackBar(response);
            // The server refused the profile (no account goes with it): the registration form
            // opens filled with the profile, when the store takes customer registrations. The
            // network helpers report a refusal twice: the profile is handed over once.
            if (mSocialEmail != null && SharedPreference.getInstance().getString(getActivity(), "b2cstatus").equals("1")) {
                // The fb-prefixed keys hold the profile of either provider; SignupFragment is
                // opened right after they are written.
                SharedPreference.getInstance().saveString(getActivity(), "fbfirstname", mSocialFirstName);
                SharedPreference.getInstance().saveString(getActivity(), "fblastname", mSocialLastName);
                SharedPreference.getInstance().saveString(getActivity(), "fbemail", mSocialEmail);
                mSocialEmail = null;
                loadFragment(new SignupFragment());
            }
        }
    };
}
