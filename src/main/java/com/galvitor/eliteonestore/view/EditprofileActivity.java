/*
 * Shows the signed-in customer's stored profile in an editable form, lets the user pick a new
 * profile photo from the camera or the gallery, and sends the edited values through
 * CustomerController. onCreate reads the customer JSON and picture name from SharedPreference and
 * fills the form. onClick dispatches every tap, and the photo chooser and permission callbacks
 * lead into onActivityResult, which leaves a Base64 image in mImageEncode. The public success,
 * failure, successResponse, countrySuccess and countryFailure methods receive results. success
 * uploads the picture as a second step only when mImageEncode is non-empty. mCountryId and
 * mRegionName, taken from the first saved address, decide which country and state the spinners
 * preselect.
 */
package com.galvitor.eliteonestore.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.database.AttributeService;
import com.galvitor.eliteonestore.database.CartImageService;
import com.galvitor.eliteonestore.database.CustomProductDetailService;
import com.galvitor.eliteonestore.database.MediaGalleryEntryService;
import com.galvitor.eliteonestore.database.OptionService;
import com.galvitor.eliteonestore.database.ProductdetailService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.database.WishListService;
import com.galvitor.eliteonestore.model.CountryModel;
import com.galvitor.eliteonestore.model.RegionModel;
import com.galvitor.eliteonestore.model.RegisterValues;
import com.galvitor.eliteonestore.model.customerModel.CustomerProfile;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CircularImageView;
import com.galvitor.eliteonestore.utils.CommonValidation;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick, switching on the view id, serves all seven views
 * registered in initializedLayout.
 */
public class EditprofileActivity extends BaseActivity implements View.OnClickListener {

    private EditText mFirstName, mLastName, mMobileNum, mEmail, mStreet, mCity, mPincode;
    private PlaceholderTextView mOtherLabel, mChangePassword, mLogout;
    private View mChangeViewLine;
    private LinearLayout mChangePassLayout, mLogoutLayout,mMobileLayout;
    private CircularImageView mProfileImg;
    private CustomerController customerController;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; they
     * must stay distinct so gallery and camera results reach the right handler.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * 123 is used by loadPermissions for both the camera and the storage request, and its grant
     * opens the chosen picker; 124 is used only by setProfileInfo, and its result reloads the
     * profile picture.
     */
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 124;
    private Bitmap mBitmap;
    private Button mSaveButton;
    private CartImageService cartImageService;

    private int storeId, websiteId;
    private WishListService wishListService;
    private QuantityUpdateService qtyService;
    private MediaGalleryEntryService mediaService;
    private CustomProductDetailService customProductdetailService;
    private OptionService optionService;
    private ProductdetailService productdetailService;
    private AttributeService attributeService;
    private ImageView mCameraImg, mCountryImg, mStateImg;
    private String mUserChoosenTask;
    private CheckoutController checkoutController;
    /**
     * Backs the country spinner's adapter, so an adapter position indexes straight into this list;
     * after replacing it, countrySpinner() must run again or positions will point at stale
     * entries.
     */
    public List<CountryModel> sCountryModels = new ArrayList<>();
    private Spinner mStateSpinner, mCountrySpinner;
    /**
     * mCountryId and mRegionName start from the first saved address and drive spinner
     * preselection, then the selection listeners overwrite them; an empty value means nothing is
     * preselected.
     */
    private String countrySelected, stateSelected, mCountryId = "", mRegionName = "", mRegionId = "", mCountryName, mRegionCode = "";
    private CustomerProfile customerProfile;
    private PlaceholderTextView mCountryCode, mStateLabel, mCountryLabel;
    private ScrollView mMainLayout;
    /**
     * Base64 JPEG of a newly picked photo; empty means no new photo, and success() reads this to
     * decide whether a picture upload follows the profile update.
     */
    private String mImageEncode = "";
    private File mFile;
    /**
     * Records which picker the user chose: 1 for camera, 2 for gallery, 0 before any choice;
     * loadPermissions reads it to pick the permission to check.
     */
    private int mFileChooseFlag = 0;
    private EditText mGstNo, mPanNo,mReferredbytext;
    /**
     * Raw customer JSON is kept because setProfileInfo re-parses its custom_attributes array
     * directly instead of reading them from CustomerProfile.
     */
    String custmerInfo = "";
    String mTelephoneCode = "";
    private boolean isMobileLogin;
    private LinearLayout mStateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprofile);
        // Read before the layout is built so initializedLayout can reveal the mobile number row
        // for mobile-number logins.
        isMobileLogin = SharedPreference.getInstance().getBoolean(EditprofileActivity.this, "login_by_mobile_number");
        initToolBar();
        sendGoogleAnalytics("Customer Profile Edit Screen");
        initNetworkError();
        mToolbarTitle.setText(AppConstants.getTextString(this, AppConstants.editProfileText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mMainLayout = (ScrollView) findViewById(R.id.main_layout);
        custmerInfo = SharedPreference.getInstance().getString(EditprofileActivity.this, "customer_info");
        customerProfile = MyApplication.getGsonInstance().fromJson(custmerInfo, CustomerProfile.class);
        // The picture name is stored under its own preference key and copied onto the profile, so
        // setProfileInfo and onRequestPermissionsResult both read it from customerProfile.
        customerProfile.setProfilePicture(SharedPreference.getInstance().getString(EditprofileActivity.this, "profile_picture"));
        // Must run after custmerInfo and customerProfile are set, since setProfileInfo reads both.
        initializedLayout();
    }

    /**
     * Method used for initializing all declared variables
     */
    private void initializedLayout() {
        // Without a connection the form is hidden and the retry button reruns this whole method,
        // so services, views and listeners are only created once a connection is found.
        if (InternetCheck.isInternetOn(this)) {
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            productdetailService = new ProductdetailService(EditprofileActivity.this);
            wishListService = new WishListService(EditprofileActivity.this);
            customProductdetailService = new CustomProductDetailService(EditprofileActivity.this);
            checkoutController = new CheckoutController(EditprofileActivity.this);
            customerController = new CustomerController(EditprofileActivity.this);
            attributeService = new AttributeService(EditprofileActivity.this);
            optionService = new OptionService(EditprofileActivity.this);
            mediaService = new MediaGalleryEntryService(EditprofileActivity.this);
            cartImageService = new CartImageService(EditprofileActivity.this);
            qtyService = new QuantityUpdateService(EditprofileActivity.this);
            mFirstName = (EditText) findViewById(R.id.first_name);
            mLastName = (EditText) findViewById(R.id.last_name);
            mMobileNum = (EditText) findViewById(R.id.mobile_num);
            mEmail = (EditText) findViewById(R.id.email_id);
            mStreet = (EditText) findViewById(R.id.prof_street);
            mCity = (EditText) findViewById(R.id.prof_city);
            mPincode = (EditText) findViewById(R.id.prof_pincode);
            // Email is shown but locked; its text is still copied into the save request.
            mEmail.setEnabled(false);
            mChangeViewLine = findViewById(R.id.change_view);
            mChangePassword = (PlaceholderTextView) findViewById(R.id.change_password);
            mLogout = (PlaceholderTextView) findViewById(R.id.logout);
            mOtherLabel = (PlaceholderTextView) findViewById(R.id.other_label);
            mChangePassLayout = (LinearLayout) findViewById(R.id.change_pass_layout);
            mLogoutLayout = (LinearLayout) findViewById(R.id.logout_layout);
            mProfileImg = (CircularImageView) findViewById(R.id.profile_image);
            mCameraImg = (ImageView) findViewById(R.id.camera_img);
            mSaveButton = (Button) findViewById(R.id.save);
            mStateSpinner = (Spinner) findViewById(R.id.state_spinner);
            mCountrySpinner = (Spinner) findViewById(R.id.country_spinner);
            mStateLayout=(LinearLayout) findViewById(R.id.state_layout);
            mStateImg = (ImageView) findViewById(R.id.state_img);
            mCountryImg = (ImageView) findViewById(R.id.country_img);
            mStateLabel =  findViewById(R.id.new_address_state);
            mCountryLabel = findViewById(R.id.new_address_country);
            mCountryCode = findViewById(R.id.country_code);
            mMobileLayout = (LinearLayout) findViewById(R.id.mobile_lay);
            mGstNo=(EditText)findViewById(R.id.gst_no);
            mPanNo=(EditText)findViewById(R.id.pan_no);
            mReferredbytext = (EditText)findViewById(R.id.referredby_text);
            mProfileImg.setOnClickListener(this);
            mCameraImg.setOnClickListener(this);
            mChangePassLayout.setOnClickListener(this);
            mLogoutLayout.setOnClickListener(this);
            mSaveButton.setOnClickListener(this);
            mStateImg.setOnClickListener(this);
            mCountryImg.setOnClickListener(this);
            // Accounts flagged "isSocial" get no change-password row or its divider line.
            if (SharedPreference.getInstance().getBoolean(EditprofileActivity.this, "isSocial")) {
                mChangePassLayout.setVisibility(View.GONE);
                mChangeViewLine.setVisibility(View.GONE);
            }
            // GST, PAN and referred-by fields are made visible only when the "is_gst_pan_no" flag
            // is set; their values are still filled and sent either way.
            if(SharedPreference.getInstance().getBoolean(EditprofileActivity.this,"is_gst_pan_no")){
                mGstNo.setVisibility(View.VISIBLE);
                mPanNo.setVisibility(View.VISIBLE);
                mReferredbytext.setVisibility(View.VISIBLE);
            }
            // Hints, fonts and colours are applied before setProfileInfo writes the customer's
            // values into the same fields.
            setVariableProperties();
            setProfileInfo();
            if(isMobileLogin){
                mMobileLayout.setVisibility(View.VISIBLE);
            }
        } else {
            iOSProgressHide();
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initializedLayout();
                }
            });
        }
    }

    /**
     * Method used for setting various static properties
     */
    private void setVariableProperties() {
        CustomBackground.setActiveButtonBackground(mSaveButton, AppConstants.getTextString(EditprofileActivity.this, AppConstants.saveChangesText), robotoRegular);
        CustomBackground.setEditTextProperties(mFirstName, AppConstants.getTextString(this, AppConstants.firstnameText), robotoRegular);
        CustomBackground.setEditTextProperties(mLastName, AppConstants.getTextString(EditprofileActivity.this, AppConstants.lastnameText), robotoRegular);
        CustomBackground.setEditTextProperties(mEmail, AppConstants.getTextString(this, AppConstants.emailIdText), robotoRegular);
        CustomBackground.setEditTextProperties(mGstNo, AppConstants.getTextString(this, AppConstants.gstnoText), robotoRegular);
        CustomBackground.setEditTextProperties(mPanNo, AppConstants.getTextString(this, AppConstants.pannoText), robotoRegular);
        CustomBackground.setEditTextProperties(mReferredbytext, AppConstants.getTextString(this, AppConstants.referredbyText), robotoRegular);
        CustomBackground.setEditTextProperties(mStreet, AppConstants.getTextString(this, AppConstants.newAddressStreetText), robotoRegular);
        CustomBackground.setEditTextProperties(mCity, AppConstants.getTextString(this, AppConstants.newAddressCityText), robotoRegular);
        CustomBackground.setEditTextProperties(mPincode, AppConstants.getTextString(this, AppConstants.newAddressPincodetext), robotoRegular);
        CustomBackground.setEditTextProperties(mMobileNum, AppConstants.getTextString(this, AppConstants.mobileNumberText), robotoRegular);
        CustomBackground.setTextPropertyWithColor(mOtherLabel, AppConstants.getTextString(this, AppConstants.othersText), robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mChangePassword, AppConstants.getTextString(this, AppConstants.changePasswordText), robotoRegular, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mLogout, AppConstants.getTextString(this, AppConstants.logoutText), robotoRegular, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mStateLabel, AppConstants.getTextString(EditprofileActivity.this, AppConstants.newAddressStateText), robotoLight, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mCountryLabel, AppConstants.getTextString(EditprofileActivity.this, AppConstants.newAddressCountryText), robotoLight, CustomBackground.mNormalGray);


    }

    /**
     * Method used for setting Customer profile values in to edittext
     */
    private void setProfileInfo() {
        if (customerProfile != null) {
            // Requests storage permission up front when missing; the answer arrives under code 124
            // and triggers a second picture load, this time with fit().
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
            mFirstName.setText(customerProfile.getFirstname());
            mLastName.setText(customerProfile.getLastname());
            mEmail.setText(customerProfile.getEmail());
            mPanNo.setText(customerProfile.getPanno());
            mGstNo.setText(customerProfile.getGstno());
            mReferredbytext.setText(customerProfile.getReferredby());
            try {
                // custom_attributes values run after the getter-based setText calls above, so a
                // non-empty gst, pan or referred_by attribute replaces what the getters filled in.
                JSONObject grpobj = new JSONObject(custmerInfo);
                if (grpobj.has("custom_attributes")) {

                    JSONArray jsonArray = grpobj.getJSONArray("custom_attributes");

                    // Each attribute_code is compared case-insensitively. A value counts as empty
                    // when it is blank or the text "null", which is what org.json's getString
                    // yields for a JSON null.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        if (item.getString("attribute_code").equalsIgnoreCase("telephone_number")) {
                            // Every "+91" in the number is removed, e.g. "+919876543210" becomes
                            // "9876543210"; the separate telephone_code attribute fills
                            // mCountryCode.
                            mMobileNum.setText((item.getString("value") != null && !item.getString("value").equalsIgnoreCase("null") && item.getString("value").trim().toString().length() > 0) ? item.getString("value").replace("+91", "") : "");
                            // A stored number locks the field; an empty one unlocks it and clears
                            // it so the user can type a number.
                            if(mMobileNum.getText().toString().trim().length()>0){
                                mMobileNum.setEnabled(false);
                            }else{
                                mMobileNum.setEnabled(true);
                                mMobileNum.setText("");
                            }

                        } else if (item.getString("attribute_code").equalsIgnoreCase("telephone_code")) {
                            mCountryCode.setText((item.getString("value") != null && !item.getString("value").equalsIgnoreCase("null") && item.getString("value").trim().toString().length() > 0) ? item.getString("value") : "");
                        } else if (item.getString("attribute_code").equalsIgnoreCase("gst")) {
                            mGstNo.setText((item.getString("value") != null && !item.getString("value").equalsIgnoreCase("null") && item.getString("value").trim().toString().length() > 0) ? item.getString("value") : "");
                        } else if (item.getString("attribute_code").equalsIgnoreCase("pan")) {
                            mPanNo.setText((item.getString("value") != null && !item.getString("value").equalsIgnoreCase("null") && item.getString("value").trim().toString().length() > 0) ? item.getString("value") : "");
                        } else if (item.getString("attribute_code").equalsIgnoreCase("referred_by")) {
                            mReferredbytext.setText((item.getString("value") != null && !item.getString("value").equalsIgnoreCase("null") && item.getString("value").trim().toString().length() > 0) ? item.getString("value") : "");
                        }
                    }
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // Only the first address is used: its first street line, city and postcode fill the
            // form, and its region and country ids are kept for preselecting the spinners.
            if (customerProfile.getAddresses().size() != 0) {
                mStreet.setText(customerProfile.getAddresses().get(0).getStreet().get(0));
                mCity.setText(customerProfile.getAddresses().get(0).getCity());
                mPincode.setText(customerProfile.getAddresses().get(0).getPostcode());
                if (customerProfile.getAddresses().size() != 0) {
                    mRegionCode = customerProfile.getAddresses().get(0).getRegion().getRegionCode();
                    mRegionId = customerProfile.getAddresses().get(0).getRegion().getRegionId().toString();
                    mRegionName = customerProfile.getAddresses().get(0).getRegion().getRegion();
                    mCountryId = customerProfile.getAddresses().get(0).getCountryId();
                }
            }
            // The picture loads only when the stored name is neither the text "null" nor blank;
            // the URL is the profile image base URL followed by that name.
            if (!customerProfile.getProfilePicture().equals("null") && customerProfile.getProfilePicture().trim().length() > 0) {
                Picasso.with(EditprofileActivity.this).
                        load(AppConstants.mProfileImageBaseUrl + customerProfile.getProfilePicture())
                        .placeholder(R.drawable.menu_profile).into(mProfileImg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_image:
                imageClickListener();
                break;

            case R.id.camera_img:
                imageClickListener();
                break;

            case R.id.save:
                // The progress indicator stays up after a valid submit until success, failure or
                // successResponse hides it; only a failed validation hides it here.
                iOSProgressShow();
                // Only names, email, phone code and number, GST, PAN and referred-by are copied
                // into the request; street, city, pincode and the spinner selections are not set
                // on it here.
                RegisterValues profileValue = new RegisterValues();
                profileValue.setFirstName(mFirstName.getText().toString());
                profileValue.setLastName(mLastName.getText().toString());
                profileValue.setEmail(mEmail.getText().toString());
                profileValue.setCountryCode(mCountryCode.getText().toString());
                profileValue.setMobileNum(mMobileNum.getText().toString());
                profileValue.setGstNo(mGstNo.getText().toString());
                profileValue.setPanNo(mPanNo.getText().toString());
                profileValue.setReferredBy(mReferredbytext.getText().toString());
                if (new CommonValidation(this).updateValidation(this, profileValue)) {
                    customerController.customerProfUpdate(profileValue);
                } else {
                    iOSProgressHide();
                }

                break;

            case R.id.change_pass_layout:
                Intent intent = new Intent(EditprofileActivity.this, ChangepasswordActivity.class);
                startActivity(intent);
                break;

            case R.id.logout_layout:
                showLogoutalertDialog(this);
                break;

            // The arrow images open their spinners' dropdowns by simulating a tap on the spinner.
            case R.id.country_img:
                mCountrySpinner.performClick();
                break;

            case R.id.state_img:
                mStateSpinner.performClick();
                break;
        }

    }

    /**
     * Method used for Showing editing image with either from camera and gallery
     */
    public void imageClickListener() {
        // Labels come from AppConstants, and the click handler identifies the choice by comparing
        // text against the same lookups, so both sides must use the same keys.
        final CharSequence[] items = {
                AppConstants.getTextString(this, AppConstants.takePhotoText),
                AppConstants.getTextString(this, AppConstants.galleryText),
                AppConstants.getTextString(this, AppConstants.cancelText)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(AppConstants.getTextString(this, AppConstants.selectPhotoText));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(AppConstants.getTextString(EditprofileActivity.this, AppConstants.takePhotoText))) {
                    mFileChooseFlag = 1;
                    mUserChoosenTask = AppConstants.getTextString(EditprofileActivity.this, AppConstants.takePhotoText);
                    // Below API 23 no runtime permission is needed, so the picker opens at once;
                    // from API 23 loadPermissions checks and may request first.
                    if (!isLollipop()) {
                        cameraIntent();
                    } else {
                        loadPermissions();
                    }
                } else if (items[item].equals(AppConstants.getTextString(EditprofileActivity.this, AppConstants.galleryText))) {
                    mFileChooseFlag = 2;
                    mUserChoosenTask = AppConstants.getTextString(EditprofileActivity.this, AppConstants.galleryText);
                    if (!isLollipop()) {
                        galleryIntent();
                    } else {
                        loadPermissions();
                    }
                } else if (items[item].equals(AppConstants.getTextString(EditprofileActivity.this, AppConstants.cancelText))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void loadPermissions() {
        // Camera checks the CAMERA permission and gallery checks WRITE_EXTERNAL_STORAGE; both
        // requests use code 123, so onRequestPermissionsResult relies on mUserChoosenTask to
        // reopen the right picker.
        if (mFileChooseFlag == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                cameraIntent();
            }
        } else if (mFileChooseFlag == 2) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                galleryIntent();
            }

        }
    }

    private boolean isLollipop() {
        // True when SDK_INT is above LOLLIPOP_MR1 (API 22), that is API 23 or later, where
        // permissions are granted at runtime.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        // Any image type through ACTION_GET_CONTENT, wrapped in a chooser; the result returns
        // under SELECT_FILE.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.selectFileText)), SELECT_FILE);
    }

    private void cameraIntent() {
        // No output URI is given, so the camera app returns only a small thumbnail bitmap in the
        // "data" extra.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, which keeps any earlier picked image and its
        // mImageEncode.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);

            }
        }
    }

    private void onSelectFromGalleryResult(Intent data) {
        // Reset first so a failed decode leaves mImageEncode empty and success() skips the picture
        // upload.
        mBitmap = null;
        mImageEncode = "";
        String mFilePath = "";
        // The copy is written to the external storage root, named with the current time in
        // milliseconds plus ".jpg".
        File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        if (data != null) {
            try {
                mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Gallery images are compressed at quality 100 and camera thumbnails at 20; in
                // both cases the same bytes are Base64-encoded for upload and written to the file.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                mImageEncode = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                file.createNewFile();
                FileOutputStream fo = new FileOutputStream(file);
                fo.write(byteArrayOutputStream.toByteArray());
                fo.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(EditprofileActivity.this, "Unable to find the image location", Toast.LENGTH_SHORT).show();
            }
        }

        // mFile is set to the target path whether or not the write succeeded.
        mFilePath = file.getAbsolutePath();
        mFile = new File(mFilePath);
        mProfileImg.setImageBitmap(AppConstants.getCircleBitmap(mBitmap));

    }

    private void onCaptureImageResult(Intent data) {
        mImageEncode = "";
        // Without a thumbnail the method returns early, leaving mImageEncode empty and the preview
        // unchanged.
        mBitmap = (data != null && data.getExtras() != null) ? (Bitmap) data.getExtras().get("data") : null;
        if (mBitmap == null) {
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);
        mImageEncode = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        String mFilePath = "";
        try {
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(byteArrayOutputStream.toByteArray());
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFilePath = file.getAbsolutePath();
        mFile = new File(mFilePath);

        mProfileImg.setImageBitmap(AppConstants.getCircleBitmap(mBitmap));

    }

    /**
     * Picasso transformation that crops the centred square and draws it as a circle; for a 400x300
     * source, size is 300, x is 50 and y is 0. key() returns "circle", which Picasso uses to cache
     * transformed results apart from plain ones.
     */
    public class CircleTransform implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the source itself when the crop covers the whole image;
            // Picasso expects the source recycled only when a different bitmap is returned.
            if (squaredBitmap != source) {
                source.recycle();
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            // The circle's radius is half the side and its centre is the square's middle, so it
            // touches all four edges; CLAMP fills nothing outside the square.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            return "circle";
        }
    }

    /**
     * The screen stays open after a failure so the user can correct the values and save again.
     */
    public void failure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    /**
     * Called after the profile fields are saved; with a new photo the progress indicator stays up
     * and the upload follows, ending in successResponse, and otherwise the screen closes now.
     */
    public void success() {
        eventGoogleAnalytics("Profile", "Updated");
        if (mImageEncode.trim().length() > 0) {
            customerController.customerProfPictureUpdate(mImageEncode);
        } else {
            iOSProgressHide();
            Toast.makeText(this, AppConstants.getTextString(EditprofileActivity.this, AppConstants.updateSuccessText), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Final step after the picture upload: hides progress, reports success and closes the screen.
     */
    public void successResponse() {
        iOSProgressHide();
        eventGoogleAnalytics("ProfilePic", "Updated");
        Toast.makeText(this, AppConstants.getTextString(EditprofileActivity.this, AppConstants.updateSuccessText), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 123 reopens the picker only on a grant, choosing the camera when
            // mUserChoosenTask matches the take-photo text, case-insensitively; a denial does
            // nothing.
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mUserChoosenTask.equalsIgnoreCase(AppConstants.getTextString(EditprofileActivity.this, AppConstants.takePhotoText)))
                        cameraIntent();
                    else
                        galleryIntent();
                }
                break;
            }
            // Code 124 reloads the picture whatever the user answered, with fit() scaling it to
            // the view.
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (!customerProfile.getProfilePicture().equals("null") && customerProfile.getProfilePicture().trim().length() > 0) {
                    Picasso.with(EditprofileActivity.this).
                            load(AppConstants.mProfileImageBaseUrl + customerProfile.getProfilePicture())
                            .placeholder(R.drawable.menu_profile).fit().into(mProfileImg);
                }
                break;
            }
        }
    }

    /**
     * The received list replaces the current one and the spinner is rebuilt from it.
     */
    public void countrySuccess(List<CountryModel> countryModelList) {
        sCountryModels = countryModelList;
        countrySpinner();
        iOSProgressHide();
    }

    public void countryFailure(String message) {
        // A single entry with the set-country text and an empty id is shown so the spinner still
        // has something to display.
        sCountryModels = new ArrayList<>();
        CountryModel countryModel = new CountryModel();
        countryModel.setFullNameLocale(AppConstants.getTextString(EditprofileActivity.this, AppConstants.setCountryText));
        countryModel.setId("");
        sCountryModels.add(countryModel);
        countrySpinner();
        iOSProgressHide();
        snackBar(message);
    }

    private void countrySpinner() {
        ArrayAdapter countryAdapter = new ArrayAdapter<>(this, R.layout.spinner_text, sCountryModels);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountrySpinner.getBackground().setColorFilter(Color.parseColor(CustomBackground.mBlackGrey), PorterDuff.Mode.SRC_ATOP);
        mCountrySpinner.setAdapter(countryAdapter);
        // Preselects the entry whose id equals mCountryId; with duplicate ids the last match wins.
        // Each preselection fires the listener below, which builds the state list.
        if (mCountryId != null && mCountryId.trim().length() > 0) {
            for (int i = 0; i < sCountryModels.size(); i++) {
                if (sCountryModels.get(i).getId().equals(mCountryId)) {
                    mCountrySpinner.setSelection(i);
                }
            }
        }
        mCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor(CustomBackground.mBlackGrey));
                ((TextView) parent.getChildAt(0)).setTypeface(robotoRegular);
                // Each country selection overwrites mCountryId and mCountryName and rebuilds the
                // state list from that country's regions.
                mCountryId = sCountryModels.get(position).getId();
                mCountryName = sCountryModels.get(position).getFullNameLocale();
                List<RegionModel> regionModels = new ArrayList<>();
                List<RegionModel> sortResult = new ArrayList<>();
                if (sCountryModels.get(position).getAvailableRegions() != null && sCountryModels.get(position).getAvailableRegions().size() > 0)
                    regionModels.addAll(sCountryModels.get(position).getAvailableRegions());
                // Names sort by String.compareTo, so ordering is case-sensitive, e.g. "Kerala" and
                // "Goa" become "Goa", "Kerala".
                Collections.sort(regionModels, new Comparator<RegionModel>() {

                    @Override
                    public int compare(RegionModel s1, RegionModel s2) {
                        return s1.getName().compareTo(s2.getName());
                    }
                });
                // A select-state entry with empty id and code is put at index 0, ahead of the
                // sorted regions.
                RegionModel mRegion = new RegionModel();
                mRegion.setName(AppConstants.getTextString(getApplicationContext(), AppConstants.selectStateText));
                mRegion.setId("");
                mRegion.setCode("");
                sortResult.add(mRegion);
                sortResult.addAll(regionModels);
                if (sortResult.size() != 0) {
                    regionSpinner(sortResult);
                } else {
                    mStateLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void regionSpinner(final List<RegionModel> regionModelList) {
        mStateLayout.setVisibility(View.VISIBLE);
        ArrayAdapter regionAdapter = new ArrayAdapter<>(this, R.layout.spinner_text, regionModelList);
        regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mStateSpinner.getBackground().setColorFilter(Color.parseColor(CustomBackground.mBlackGrey), PorterDuff.Mode.SRC_ATOP);
        mStateSpinner.setAdapter(regionAdapter);
        // Preselects the state whose name equals mRegionName, so a saved region stays chosen when
        // the list is rebuilt; the last match wins.
        if (mRegionName != null && mRegionName.trim().length() > 0) {
            for (int i = 0; i < regionModelList.size(); i++) {
                if (regionModelList.get(i).getName().equals(mRegionName)) {
                    mStateSpinner.setSelection(i);
                }
            }
        }

        mStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor(CustomBackground.mBlackGrey));
                ((TextView) parent.getChildAt(0)).setTypeface(robotoRegular);
                // Choosing the select-state entry sets mRegionCode and mRegionId to empty strings.
                mRegionName = regionModelList.get(position).getName();
                mRegionCode = regionModelList.get(position).getCode();
                mRegionId = regionModelList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
