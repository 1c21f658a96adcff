/*
 * Drives a sign-up screen hosted inside AccountActivity. onViewCreated reads stored feature flags,
 * binds the form views, fills a dial-code spinner from an asset JSON and can prefill names and
 * email saved under the fb keys. The verify button validates the form through CommonValidation,
 * then either checks a referral code or goes straight to doLogin, which sends an OTP when mobile
 * login is on and otherwise registers at once through CustomerController. A successful OTP send
 * swaps in the OTP layout, and the submit button then registers with the six-digit code. A profile
 * photo from the camera or gallery is compressed, Base64-encoded into mImageEncode and sent with
 * the form, while registerValues is shared state rebuilt on each verify or submit tap and reused
 * by resend and by doLogin.
 */
package com.galvitor.eliteonestore.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.CountryCodeAdapter;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.CountryModel;
import com.galvitor.eliteonestore.model.RegisterValues;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CommonValidation;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.AccountActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Class SignupFragment
 * This is Used to display the Signup page
 */

public class SignupFragment extends Fragment implements View.OnClickListener {

    /**
     * Form inputs, read afresh on each verify or submit tap; only the first and last names are
     * trimmed, and email, password, mobile, GST, PAN and referral are passed as typed.
     */
    private EditText mFirstNameEdit, mLastNameEdit, mEmailEdit, mPasswordEdit, mConfirmPasswordEdit, mMobileNumEdit,
            mOtpEdit, mReferralCodeEdit,mGSTnoEdit,mPannoEdit;

    /**
     * mVerifyOTp starts the verification flow and is relabelled as send OTP when mobile login or
     * the WhatsApp flag is on; mCreateAccount submits the form together with the entered OTP.
     */
    private Button mCreateAccount, mVerifyOTp;
    private ImageView mProfileImg;
    private PlaceholderTextView mAlreadyText, mSignInText, mOtpMobileNumber, mResendOtp, mChangeMobileNumber;
    /**
     * OTP entry area; hidden at start and shown only after a send answered with status 200 and
     * body true.
     */
    private LinearLayout mOtpLay;
    private RelativeLayout mRegisterLay;
    private Spinner mCountryCodeSpinner;
    private AccountActivity mAccountActivity;
    private List<CountryModel> countryModels;
    private FrameLayout mMobileLay;
    private CustomerController customerController;
    /**
     * Last form snapshot built by a verify or submit tap; doLogin, the resend link and
     * registration all use this same object, so a verify or submit tap has to come before resend.
     */
    private RegisterValues registerValues;
    /**
     * mBitmap holds the last picked or captured image for the round preview; mFile points at the
     * JPEG copy written to external storage.
     */
    private Bitmap mBitmap;
    private File mFile;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult: 0 for
     * the camera, 1 for the gallery.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Base64 of the JPEG sent as the profile image; empty means no image, and each new pick resets
     * it first, so a pick that yields no bitmap never sends the previous image.
     */
    private String mImageEncode = "";
    public String userChoosenTask;
    /**
     * One request code is shared by both the camera and the storage permission requests.
     */
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Set by the photo dialog, 1 for camera and 2 for gallery; loadPermissions acts only on these
     * two values.
     */
    public int mFileChooseFlag = 0;
    /**
     * Read once in onViewCreated from stored preferences; isMobileLogin decides whether doLogin
     * sends an OTP, and either flag shows the mobile field.
     */
    private boolean isMobileLogin;
    private boolean isWhatsappModule;
    ArrayList<String> mCountryCodeList;
    /**
     * Dial code last chosen in the spinner, copied into registerValues on verify and submit; it
     * stays empty until the spinner reports a selection.
     */
    String mCountryCodeStr = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates without attaching to the container; all view wiring waits for onViewCreated, when
     * the inflated view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both flags must be read before initalizeLayout, which uses them to decide whether the
        // mobile field and the send OTP label appear.
        isMobileLogin = SharedPreference.getInstance().getBoolean(getActivity(),"login_by_mobile_number");
        isWhatsappModule = SharedPreference.getInstance().getBoolean(getActivity(),"is_whatsapp_module");
        initalizeLayout(view);
    }


    /*
     *  The Following method is used to initalize layout view and create instance for other class
     * */
    private void initalizeLayout(View view) {
        customerController = new CustomerController(getActivity());
        // Casts the host to AccountActivity; the fragment relies on its toolbar title, fonts,
        // progress and snackbar helpers, so any other host fails here with a ClassCastException.
        mAccountActivity = (AccountActivity) getActivity();
        mAccountActivity.mToolbarTitle.setVisibility(View.VISIBLE);
        mAccountActivity.mToolbarTitle.setText(AppConstants.getTextString(getActivity(), AppConstants.createAccountText));
        countryModels = mAccountActivity.countryModels;
        mCreateAccount = (Button) view.findViewById(R.id.submit_button);
        mFirstNameEdit = (EditText) view.findViewById(R.id.first_name);
        mLastNameEdit = (EditText) view.findViewById(R.id.last_name);
        mEmailEdit = (EditText) view.findViewById(R.id.email_id);
        mPasswordEdit = (EditText) view.findViewById(R.id.password);
        mConfirmPasswordEdit = (EditText) view.findViewById(R.id.confirm_password);
        mMobileNumEdit = (EditText) view.findViewById(R.id.mobile_num);
        mProfileImg = (ImageView) view.findViewById(R.id.profile_image);
        mSignInText = (PlaceholderTextView) view.findViewById(R.id.sign_in_an_account);
        mAlreadyText = (PlaceholderTextView) view.findViewById(R.id.already_have_an_account);
        mOtpEdit = (EditText) view.findViewById(R.id.otp_edit);
        mOtpMobileNumber = (PlaceholderTextView) view.findViewById(R.id.otp_mobile_number);
        mResendOtp = (PlaceholderTextView) view.findViewById(R.id.resend_otp);
        mChangeMobileNumber = (PlaceholderTextView) view.findViewById(R.id.change_mobile_number);
        mVerifyOTp = (Button) view.findViewById(R.id.verify_button);
        mRegisterLay = (RelativeLayout) view.findViewById(R.id.register_lay);
        mOtpLay = (LinearLayout) view.findViewById(R.id.otp_lay);
        mCountryCodeSpinner = (Spinner) view.findViewById(R.id.country_code);
        mMobileLay = (FrameLayout) view.findViewById(R.id.mobile_lay);
        mReferralCodeEdit = (EditText) view.findViewById(R.id.referral_code);
        mGSTnoEdit = (EditText) view.findViewById(R.id.GST);
        mPannoEdit = (EditText) view.findViewById(R.id.pan);

        // Starts in the registration state; the OTP layout appears only after a successful send.
        mRegisterLay.setVisibility(View.VISIBLE);
        mOtpLay.setVisibility(View.GONE);

        mCreateAccount.setOnClickListener(this);
        mVerifyOTp.setOnClickListener(this);
        mProfileImg.setOnClickListener(this);
        mSignInText.setOnClickListener(this);
        mChangeMobileNumber.setOnClickListener(this);
        mResendOtp.setOnClickListener(this);
        // Fills the dial-code spinner before the preference-driven tweaks below.
        countryCodeSpinner();
        // When the stored iso_code is ar, the two password fields are aligned to the end edge; the
        // other inputs keep their layout gravity.
        if(SharedPreference.getInstance().getString(getActivity(), "iso_code").equalsIgnoreCase("ar")) {
            mPasswordEdit.setGravity(Gravity.END);
            mConfirmPasswordEdit.setGravity(Gravity.END);
 
        }

        // GST and PAN inputs appear only when the is_gst_pan_no flag is stored as true; otherwise
        // they keep the visibility set in the layout.
        if(SharedPreference.getInstance().getBoolean(getActivity(), "is_gst_pan_no")) {
            mGSTnoEdit.setVisibility(View.VISIBLE);
            mPannoEdit.setVisibility(View.VISIBLE);
        }

        // Prefills from the fb keys only when the first name is neither the literal text empty nor
        // blank; for example a stored first name of two spaces trims to length 0 and skips the
        // prefill.
        if (!SharedPreference.getInstance().getString(getActivity(), "fbfirstname").equalsIgnoreCase("empty")
                && SharedPreference.getInstance().getString(getActivity(), "fbfirstname").trim().length() > 0) {
            mFirstNameEdit.setText(SharedPreference.getInstance().getString(getActivity(), "fbfirstname"));
            mLastNameEdit.setText(SharedPreference.getInstance().getString(getActivity(), "fblastname"));
            mEmailEdit.setText(SharedPreference.getInstance().getString(getActivity(), "fbemail"));
        }
        // Clears the fb keys right after the check, whether or not the prefill ran, so a later
        // visit to this screen starts blank.
        SharedPreference.getInstance().saveString(getActivity(), "fbfirstname", "");
        SharedPreference.getInstance().saveString(getActivity(), "fblastname", "");
        SharedPreference.getInstance().saveString(getActivity(), "fbemail", "");
        // Must run before the mobile-login block below: it labels mVerifyOTp as submit, and that
        // block then relabels it as send OTP.
        setVariableProperties();

        // The referral field shows only when reward_points is exactly the string 1; the verify
        // path checks the same preference before verifying a code.
        if (SharedPreference.getInstance().getString(getActivity(), "reward_points").equals("1")) {
            mReferralCodeEdit.setVisibility(View.VISIBLE);
        } else {
            mReferralCodeEdit.setVisibility(View.GONE);
        }

        // Either flag reveals the mobile field and attaches the shared mobile-number input rules,
        // but only isMobileLogin routes doLogin through an OTP; with just the WhatsApp flag,
        // verify registers directly.
        if (isMobileLogin || isWhatsappModule) {
            AppConstants.validateMobileNumberEdit(getActivity(), mMobileNumEdit);
            mMobileLay.setVisibility(View.VISIBLE);
            CustomBackground.setUnActiveButtonBackground(mVerifyOTp, AppConstants.getTextString(getActivity(), AppConstants.sendOTP), mAccountActivity.robotoRegular, CustomBackground.mThemeColor1);
        }
    }


    /**
     * Applies localized labels, hints, fonts and colours from AppConstants text lookups to every
     * button, input and link, including fields that may stay hidden such as GST, PAN and referral.
     */
    private void setVariableProperties() {
        CustomBackground.setUnActiveButtonBackground(mVerifyOTp, AppConstants.getTextString(getActivity(), AppConstants.submitText), mAccountActivity.robotoRegular, CustomBackground.mThemeColor1);
        CustomBackground.setUnActiveButtonBackground(mCreateAccount, AppConstants.getTextString(getActivity(), AppConstants.verifyAndSubmitButton), mAccountActivity.robotoRegular, CustomBackground.mThemeColor1);
        CustomBackground.setEditTextProperties(mFirstNameEdit, AppConstants.getTextString(getActivity(), AppConstants.firstnameText), mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mLastNameEdit, AppConstants.getTextString(getActivity(), AppConstants.lastnameText), mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mEmailEdit, AppConstants.getTextString(getActivity(), AppConstants.emailText), mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mPasswordEdit, AppConstants.getTextString(getActivity(), AppConstants.passwordText), mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mConfirmPasswordEdit, AppConstants.getTextString(getActivity(), AppConstants.confirmPasswordText), mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mMobileNumEdit, AppConstants.getTextString(getActivity(), AppConstants.mobileNumberText), mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mOtpEdit, AppConstants.getTextString(getActivity(), AppConstants.enterOTP), mAccountActivity.robotoRegular);
        CustomBackground.setTextPropertyWithColor(mSignInText, AppConstants.getTextString(getActivity(), AppConstants.signInText), mAccountActivity.robotoRegular, CustomBackground.mSigninColor);
        CustomBackground.setTextPropertyWithColor(mAlreadyText, AppConstants.getTextString(getActivity(), AppConstants.alreadyHaveAccountText) + "?", mAccountActivity.robotoRegular, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mChangeMobileNumber, AppConstants.getTextString(getActivity(), AppConstants.changeMobileNumber), mAccountActivity.robotoRegular, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mResendOtp, AppConstants.getTextString(getActivity(), AppConstants.resendOTP), mAccountActivity.robotoRegular, CustomBackground.mRedColor);
        CustomBackground.setTextPropertyWithColor(mOtpMobileNumber, AppConstants.getTextString(getActivity(), AppConstants.otpSentMobileNumber), mAccountActivity.robotoMedium, CustomBackground.mBlackColor);
        CustomBackground.setEditTextProperties(mReferralCodeEdit, AppConstants.getTextString(getActivity(), AppConstants.referralCodeText), mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mGSTnoEdit, AppConstants.getTextString(getActivity(), AppConstants.gstnoText), mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mPannoEdit, AppConstants.getTextString(getActivity(), AppConstants.pannoText), mAccountActivity.robotoRegular);
    }


    /*
     * This following method is to load the Country codes from JSON file
     * */
    private void countryCodeSpinner() {
        String json = null;
        // Reads the country list JSON from assets; the expected shape is an array of objects that
        // each carry a dial_code string.
        json = AppConstants.loadJSONFromAsset(getActivity());
        mCountryCodeList = new ArrayList<>();
        // Any parse error is only printed; codes added before the failing entry stay in the list,
        // and text that can't be parsed at all leaves the list and the spinner empty.
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObj = jsonArray.getJSONObject(j);
                mCountryCodeList.add(jsonObj.getString("dial_code"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CountryCodeAdapter adapter = new CountryCodeAdapter(getActivity(), R.layout.country_code_layout, mCountryCodeList);
        mCountryCodeSpinner.setAdapter(adapter);
        // The selected position indexes mCountryCodeList directly, which lines up because the
        // adapter was built from that same list.
        mCountryCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mCountryCodeStr = mCountryCodeList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Opens a chooser for any image type; the result returns to onActivityResult under
     * SELECT_FILE.
     */
    public void galleryIntent() {   // Choose a photo from gallery
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.selectFileText)), SELECT_FILE);
    }

    /**
     * Without an output URI, ACTION_IMAGE_CAPTURE returns only a small thumbnail in the data
     * extra, which is what onCaptureImageResult reads.
     */
    public void cameraIntent() { // capture a photo from camera
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, so the previous image, mFile and mImageEncode
        // stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    /**
     * Used from API 23 on: if the needed permission is already granted it launches the camera or
     * gallery at once; otherwise it only asks the user through the host activity and starts no
     * intent here. The camera needs CAMERA and the gallery asks for WRITE_EXTERNAL_STORAGE.
     */
    private void loadPermissions() {
        if (mFileChooseFlag == 1) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                cameraIntent();
            }
        } else if (mFileChooseFlag == 2) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                galleryIntent();
            }
        }
    }

    /**
     * @return boolean
     * check whether the device uses runtime permissions
     */
    private boolean isLollipop() {
        // True from API 23, one above LOLLIPOP_MR1 at 22; when false the photo dialog skips
        // loadPermissions and launches the intent directly.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        File destination = null;
        mBitmap = null;
        mImageEncode = "";
        // The target name is the current time in milliseconds plus .jpg in the external storage
        // root; for example a time of 1234567 gives 1234567.jpg.
        destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        if (data != null) {
            try {
                // Loads the full picked image, then compresses it as JPEG at quality 20; the same
                // bytes feed both the Base64 payload and the file copy.
                mBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                // Base64.DEFAULT wraps the output with line breaks, and the string is stored and
                // sent with them.
                mImageEncode = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                destination.createNewFile();
                FileOutputStream fo = new FileOutputStream(destination);
                fo.write(stream.toByteArray());
                fo.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // mFile and the preview are updated after the try block from whatever mBitmap holds at
        // this point.
        String fileDirectory = destination.getAbsolutePath();
        mFile = new File(fileDirectory);
        mProfileImg.setImageBitmap(AppConstants.getCircleBitmap(mBitmap));
    }

    private void onCaptureImageResult(Intent data) {
        mImageEncode = "";
        // The data extra is read as the bitmap; a missing intent, extras or bitmap returns early
        // with mImageEncode already cleared and mBitmap null, leaving the old preview on screen.
        mBitmap = (data != null && data.getExtras() != null) ? (Bitmap) data.getExtras().get("data") : null;
        if (mBitmap == null) {
            return;
        }
        // Same quality-20 JPEG and Base64 encoding as the gallery path, so both sources produce
        // the same kind of payload and file.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
        mImageEncode = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        try {
            destination.createNewFile();
            FileOutputStream fo = new FileOutputStream(destination);
            fo.write(stream.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String fileDirectory = destination.getAbsolutePath();
        mFile = new File(fileDirectory);
        mProfileImg.setImageBitmap(AppConstants.getCircleBitmap(mBitmap));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_button:
                // Submit path: rebuilds the form snapshot, then needs a valid form and an OTP of
                // exactly six characters after trimming before it registers; for example 12345
                // shows the invalid OTP message, while 123456 is sent.
                String confirmPassword = mConfirmPasswordEdit.getText().toString();
                registerValues = new RegisterValues();
                registerValues.setFirstName(mFirstNameEdit.getText().toString().trim());
                registerValues.setLastName(mLastNameEdit.getText().toString().trim());
                registerValues.setEmail(mEmailEdit.getText().toString());
                registerValues.setPassword(mPasswordEdit.getText().toString());
                registerValues.setCountryCode(mCountryCodeStr);
                registerValues.setGstNo(mGSTnoEdit.getText().toString());
                registerValues.setPanNo(mPannoEdit.getText().toString());
                registerValues.setMobileNum(mMobileNumEdit.getText().toString());
                registerValues.setReferralCode(mReferralCodeEdit.getText().toString());
                registerValues.setProfileimage(mImageEncode);
                CommonValidation commonValidation = new CommonValidation(getActivity());

                // The confirm password is passed separately because it isn't stored in
                // RegisterValues; on failure this branch only hides the progress and shows no
                // message of its own.
                if (commonValidation.registerValidation(getActivity(), registerValues, confirmPassword)) {
                    mAccountActivity.iOSProgressShow();
                    if (mOtpEdit.getText().toString().trim().length() == 6) {
                        registerValues.setOtp(mOtpEdit.getText().toString().trim());
                        mAccountActivity.iOSProgressShow();

                        // No callback is passed, so this class never hides the progress for this
                        // request itself.
                        customerController.customerRegistration(registerValues);
                    } else {
                        AccountActivity.iOSProgressHide();
                        mAccountActivity.snackBar(AppConstants.getTextString(getActivity(), AppConstants.inValidOTP));
                    }
                } else {
                    AccountActivity.iOSProgressHide();
                }
                break;

            case R.id.verify_button:
                // Verify path: builds the same snapshot as submit but without an OTP, and stores
                // the email as username before any network call.
                String ConfirmPassword = mConfirmPasswordEdit.getText().toString();
                registerValues = new RegisterValues();
                registerValues.setFirstName(mFirstNameEdit.getText().toString().trim());
                registerValues.setLastName(mLastNameEdit.getText().toString().trim());
                registerValues.setEmail(mEmailEdit.getText().toString());
                registerValues.setPassword(mPasswordEdit.getText().toString());
                registerValues.setGstNo(mGSTnoEdit.getText().toString());
                registerValues.setPanNo(mPannoEdit.getText().toString());
                registerValues.setMobileNum(mMobileNumEdit.getText().toString());
                registerValues.setCountryCode(mCountryCodeStr);
                registerValues.setProfileimage(mImageEncode);
                registerValues.setReferralCode(mReferralCodeEdit.getText().toString());
                CommonValidation commonValidation1 = new CommonValidation(getActivity());
                if (commonValidation1.registerValidation(getActivity(), registerValues, ConfirmPassword)) {
                    mAccountActivity.iOSProgressShow();
                    SharedPreference.getInstance().saveString(getContext().getApplicationContext(), "username", registerValues.getEmail());
                    // The referral is checked only when rewards are on and the field is not blank;
                    // otherwise doLogin runs at once. The untrimmed referral text is what gets
                    // verified.
                    if (SharedPreference.getInstance().getString(getActivity(), "reward_points").equals("1")
                            && mReferralCodeEdit.getText().toString().trim().length() > 0) {
                        customerController.referralCodeVerification(mReferralCodeEdit.getText().toString(), referalCodeVerificationResponse);
                    } else {
                        doLogin();
                    }
                } else {
                    AccountActivity.iOSProgressHide();
                }
                break;

            // Options are matched by comparing the tapped label with freshly looked-up text, so
            // the three labels must differ from each other.
            case R.id.profile_image:
                final CharSequence[] items = {AppConstants.getTextString(getActivity(), AppConstants.takePhotoText),
                        AppConstants.getTextString(getActivity(), AppConstants.galleryText),
                        AppConstants.getTextString(getActivity(), AppConstants.cancelText)};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(AppConstants.getTextString(getActivity(), AppConstants.selectPhotoText));
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (items[which].equals(AppConstants.getTextString(getActivity(), AppConstants.takePhotoText))) {
                            mFileChooseFlag = 1;
                            userChoosenTask = AppConstants.getTextString(getActivity(), AppConstants.takePhotoText);
                            // mFileChooseFlag is set just above because loadPermissions reads it
                            // to pick the permission and the intent.
                            if (!isLollipop()) {
                                cameraIntent();
                            } else {
                                loadPermissions();
                            }
                        } else if (items[which].equals(AppConstants.getTextString(getActivity(), AppConstants.galleryText))) {
                            mFileChooseFlag = 2;
                            userChoosenTask = AppConstants.getTextString(getActivity(), AppConstants.galleryText);
                            if (!isLollipop()) {
                                galleryIntent();
                            } else {
                                loadPermissions();
                            }
                        } else if (items[which].equals(AppConstants.getTextString(getActivity(), AppConstants.cancelText))) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
                break;

            case R.id.sign_in_an_account:
                // Starts a new AccountActivity and finishes the current host, so going back does
                // not return to this form.
                startActivity(new Intent(getActivity(), AccountActivity.class));
                getActivity().finish();
                break;

            case R.id.change_mobile_number:
                // Undoes what a successful OTP send did: the code is cleared, the OTP area hidden,
                // the verify button shown and the mobile number editable again, so the user can
                // send to a new number.
                mOtpEdit.setText("");
                mOtpLay.setVisibility(View.GONE);
                mVerifyOTp.setVisibility(View.VISIBLE);
                mMobileNumEdit.setEnabled(true);
                break;

            case R.id.resend_otp:
                // Reuses registerValues from the last verify or submit tap with the resend flag
                // true; the mobile field stays locked after a send, so that snapshot still holds
                // the number in use.
                mAccountActivity.iOSProgressShow();
                customerController.sendOTP(registerValues, true, otpResponse);
                break;

        }
    }

    /*
     *   It handles the response of sending the OTP to the mobile number
     *   */
    VolleyCallback otpResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int code) {
            // Progress is hidden on every outcome before branching.
            AccountActivity.iOSProgressHide();
            if (code == 200) {
                // Only status 200 with body true, in any letter case, switches to the OTP stage; a
                // 200 with any other body changes nothing and shows nothing.
                if (response.equalsIgnoreCase("true")) {
                    mVerifyOTp.setVisibility(View.GONE);
                    mMobileNumEdit.setEnabled(false);
                    mOtpLay.setVisibility(View.VISIBLE);
                    mOtpEdit.setText("");
                    mAccountActivity.snackBar(AppConstants.getTextString(getActivity(), AppConstants.OTPSuccess));
                }
            } else {
                // Other statuses are read as a JSON body whose message is shown in a snackbar; a
                // body that isn't such JSON is only printed.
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
            // A failure shows the raw response text unchanged.
            mAccountActivity.snackBar(response);
        }
    };

    /*
     *   It handles the response of the referral code verification
     *   */
    VolleyCallback referalCodeVerificationResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int code) {
            // After trimming, the body must parse as the integer 1; a blank body, non-numeric text
            // (treated as 0) or any other number shows the invalid promo toast. On 1 the progress
            // stays up because doLogin starts the next request.
            if (response != null && response.trim().length() > 0) {
                int result;
                try {
                    result = Integer.parseInt(response.trim());
                } catch (NumberFormatException e) {
                    result = 0;
                }
                if (result == 1) {
                    doLogin();
                } else {
                    AccountActivity.iOSProgressHide();
                    Toast.makeText(mAccountActivity, AppConstants.getTextString(mAccountActivity, AppConstants.invalidPromoCode), Toast.LENGTH_SHORT).show();
                }
            } else {
                AccountActivity.iOSProgressHide();
                Toast.makeText(mAccountActivity, AppConstants.getTextString(mAccountActivity, AppConstants.invalidPromoCode), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void Failure(String response) {
            String mMsg = "";
            // Maps the status string to a localized message: 400, 401, 404 and 503 each have their
            // own text, and anything else, including an empty string, falls back to the network
            // error.
            if (response.equals("400"))
                mMsg = AppConstants.getTextString(mAccountActivity, AppConstants.error400);
            else if (response.equals("401"))
                mMsg = AppConstants.getTextString(mAccountActivity, AppConstants.error401);
            else if (response.equals("404"))
                mMsg = AppConstants.getTextString(mAccountActivity, AppConstants.error404);
            else if (response.equals("503"))
                mMsg = AppConstants.getTextString(mAccountActivity, AppConstants.error503);
            else
                mMsg = AppConstants.getTextString(mAccountActivity, AppConstants.errorNetwork);

            AccountActivity.iOSProgressHide();
            Toast.makeText(mAccountActivity, mMsg, Toast.LENGTH_SHORT).show();
        }
    };

    private void doLogin() {
        // isMobileLogin alone picks the route: an OTP send with the resend flag false, answered by
        // otpResponse, or a direct registration without an OTP.
        if (isMobileLogin) {
            customerController.sendOTP(registerValues, false, otpResponse);
        } else {
            customerController.customerRegistration(registerValues);
        }
    }

    @Override
    public void onDestroy() {
        // Only a hint to the runtime to collect garbage; no fields are cleared before the base
        // teardown.
        System.gc();
        super.onDestroy();
    }

    /**
     * Defers to the base class only; form text, the chosen image and registerValues live only in
     * this instance's fields.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
