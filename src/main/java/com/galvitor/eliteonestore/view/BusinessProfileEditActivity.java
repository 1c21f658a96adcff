/*
 * Runs a four-section, accordion-style form for editing a business customer's profile: general
 * info, business info, a primary address and a second address block whose fields carry the Ba
 * prefix. The stored customer JSON pre-fills the inputs, while a country list and a
 * business-config response fill the spinners and supply the customer group id, the approval value
 * and the address and business type options. Each section's forward button validates its part,
 * merges it into the shared registerValues object and opens the next section; the last one sends
 * the whole object through CustomerController.businessProfUpdate. Spinner listeners write their
 * choices into string fields such as mCountryId, mRegionName and mAddressType, and the submit
 * handlers read only those fields, so a spinner's value counts only after its listener has run.
 * The screen can also attach a document as Base64 text, open the password change screen and log
 * out.
 */
package com.galvitor.eliteonestore.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.TypeDropDownAdapter;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.database.AttributeService;
import com.galvitor.eliteonestore.database.CartImageService;
import com.galvitor.eliteonestore.database.MediaGalleryEntryService;
import com.galvitor.eliteonestore.database.OptionService;
import com.galvitor.eliteonestore.database.ProductdetailService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.model.CountryModel;
import com.galvitor.eliteonestore.model.RegionModel;
import com.galvitor.eliteonestore.model.RegisterValues;
import com.galvitor.eliteonestore.model.TypeLabel;
import com.galvitor.eliteonestore.model.customerModel.CustomerProfile;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CommonValidation;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.FilePath;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is its own View.OnClickListener, so one onClick switch on the view id handles
 * every section button, the attachment row, the same-address box, skip, change password and
 * logout; the type and location spinners have their own listeners set up in the *SpinnerValue and
 * *Spinner methods.
 */
public class BusinessProfileEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and compared in onActivityResult; a
     * CHOOSE_LOCATION result is read for country, state, street and city extras.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1, CHOOSE_LOCATION = 2;
    private ImageView mProfileImg, mGeneralInfoArrow, mBusinessInfoArrow, mLocationInfoArrow, mBillingInfoArrow;
    private LinearLayout mGeneralInfoChildLayout, mBusinessInfoChildLayout, mLocationInfoChildLayout, mBillingInfoChildLayout, mChangePassLayout, mLogoutLayout;
    private View mChangeViewLine;
    private File mFile;

    private PlaceholderTextView mSignInText, mAlreadyText, mSkip, mLocationInfoHeader, mAcceptTerms, mGeneralInfoHeader,
            mBusinessInfoHeader, mBillingInfoHeader, mChangePassword, mLogout, mOtherLabel;
    private FloatingActionButton mBillingInfoBack, mBusinessnfoBack, mGeneralInfoBack, mBusinessnfoSubmit, mGeneralInfoSubmit, mBillingInfoSubmit, mLocationInfoBack, mLocationInfoSubmit;
    private EditText mFirstNameEdit, mLastNameEdit, mEmailEdit, mPasswordEdit, mConfirmPasswordEdit, mMobileNumEdit, mCityEdit, mVatRegNumberEdit, mStreetEdit, mPincodeEdit, mBaPincodeEdit;
    /**
     * Country and region of the primary address block and, with the Ba prefix, of the second
     * block. The spinner listeners write them and the location and billing submit handlers copy
     * them into registerValues; an empty string means nothing has been chosen yet.
     */
    public String mCountryName = "", mCountryId = "", mRegionName = "", mRegionCode = "", mRegionId = "",
            mBaCountryName = "", mBaCountryId = "", mBaRegionName = "", mBaRegionCode = "", mBaRegionId = "";
    private FrameLayout mCountryLayout, mStateLayout, mEmiratesLay, mBaCountryLayout, mBaStateLayout,
            mGeneralInfoLayout, mBusinessInfoLayout, mLocationInfoLayout, mBillingInfoLayout;
    private boolean mGeneralInfo, mBusinessInfo, mLocationInfo, mAddressInfo;
    public String BaCountrySelected, BaStateSelected, countrySelected, stateSelected;
    private AppCompatCheckBox mSameAddress;
    private Spinner mCountrySpinner, mStateSpinner, mBaCountrySpinner, mBaStateSpinner, mAddressTypeSpinner, mBaAddressTypeSpinner, mBusinessTypeSpinner;
    private Bitmap mBitmap;
    /**
     * Base64 picture data; success() uploads it as a profile picture only when it is not blank,
     * otherwise the update finishes the screen at once.
     */
    private String mImageEncode = "";
    /**
     * Request code for the storage-read permission that loadPermissions asks for;
     * onRequestPermissionsResult does not compare it.
     */
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 124;
    private Button mCreateAccount;
    private TextView mUploadEmiratesIdEdit;
    /**
     * mEmiratedFilePath holds the Base64 text of the attached document, set in onActivityResult,
     * not a file path; the business step passes it to setEmitratesImg and it stays empty until a
     * file is attached.
     */
    private String mUserChoosenTask, mEmiratedFilePath = "";
    public String userChoosenTask;
    /**
     * Raw customer JSON read from SharedPreference under customer_info; setProfileInfo treats the
     * literal "empty" or a blank value as no stored profile.
     */
    String custmerInfo;
    private EditText mBusinessNameEdit, mCompanyNameEdit, mTradeLicenseNoEdit, mMakaniNumberEdit, mStreetNameEdit,
            mBlockNoEdit, mBuildingNoEdit, mFlatNoEdit, mGovernorateEdit,
            mBaStreetNameEdit, mBaBlockNoEdit, mBaBuildingNoEdit, mBaFlatNoEdit, mBaGovernorateEdit, mBaCityEdit;
    /**
     * Spinner option lists. They start empty, and once businessConfigResponse rebuilds them each
     * begins with a localized prompt at position 0 followed by the server's options.
     */
    public List<TypeLabel> mAddressTypeList, mBusinessTypeList;
    /**
     * Country list from countrySuccess, or a one-item prompt list from countryFailure; it is null
     * until either runs, which is why the same-address and location-result paths check it before
     * rebuilding spinners.
     */
    private List<CountryModel> countryModels;
    private ProductdetailService productdetailService;
    private CustomerController customerController;
    private CheckoutController checkoutController;
    private CustomerProfile customerProfile;
    private AccountActivity mAccountActivity;
    /**
     * Values kept for the submit handlers: the group id and approval value come from
     * businessConfigResponse, and the three type fields start from the profile JSON and then
     * follow spinner choices. Business type is kept as the option's value, the address types as
     * labels.
     */
    private String mCustomerGroupId = "", mCustomerApproval = "", mAddressType = "", mBusinessType = "", mBaAddressType = "";
    private MediaGalleryEntryService mediaService;
    private CartImageService cartImageService;
    private QuantityUpdateService qtyService;
    private AttributeService attributeService;
    private OptionService optionService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializedLayout looks up its views.
        setContentView(R.layout.business_profile_edit);

        initToolBar();
        sendGoogleAnalytics("Customer Profile Edit Screen");
        initNetworkError();
        // Toolbar text comes from AppConstants' localized strings, like every label on this
        // screen.
        mToolbarTitle.setText(AppConstants.getTextString(this, AppConstants.editProfileText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        // Read before initializedLayout so setProfileInfo has the JSON to parse.
        custmerInfo = SharedPreference.getInstance().getString(this, "customer_info");
        initializedLayout();
    }

    /**
     * Builds the screen only when a connection is present; otherwise shows the network-error
     * layout, whose retry button calls this method again and repeats the whole setup once online.
     * Views are bound, listeners attached and sections arranged before any data is loaded.
     */
    private void initializedLayout() {
        if (InternetCheck.isInternetOn(this)) {
            // The progress indicator stays up until businessConfigResponse answers, or until a
            // validation failure hides it.
            iOSProgressShow();
            networkLayout.setVisibility(View.GONE);
            // These local services are kept only for the logout dialog, which calls a delete
            // method on each.
            productdetailService = new ProductdetailService(this);
            checkoutController = new CheckoutController(this);
            customerController = new CustomerController(this);
            attributeService = new AttributeService(this);
            optionService = new OptionService(this);
            mediaService = new MediaGalleryEntryService(this);
            cartImageService = new CartImageService(this);
            qtyService = new QuantityUpdateService(this);

            // View lookups; they must all run before setVariableProperties and setProfileInfo
            // touch the widgets.
            mCreateAccount = findViewById(R.id.submit_button);
            mFirstNameEdit = findViewById(R.id.first_name);
            mLastNameEdit = findViewById(R.id.last_name);
            mEmailEdit = findViewById(R.id.email_id);
            mPasswordEdit = findViewById(R.id.password);
            mConfirmPasswordEdit = findViewById(R.id.confirm_password);
            mMobileNumEdit = findViewById(R.id.mobile_num);
            mCityEdit = findViewById(R.id.city);
            mStreetEdit = findViewById(R.id.street_name);
            mPincodeEdit = findViewById(R.id.pincode);
            mBaPincodeEdit = findViewById(R.id.pincode1);
            mProfileImg = findViewById(R.id.profile_image);
            mSignInText = findViewById(R.id.sign_in_an_account);
            mAlreadyText = findViewById(R.id.already_have_an_account);
            mStateSpinner = findViewById(R.id.state_spinner);
            mCountrySpinner = findViewById(R.id.country_spinner);
            mStateLayout = findViewById(R.id.state_spinner_layout);
            mCountryLayout = findViewById(R.id.country_spinner_layout);
            mBaStateSpinner = findViewById(R.id.state_spinner1);
            mBaCountrySpinner = findViewById(R.id.country_spinner1);
            mBaStateLayout = findViewById(R.id.state_spinner_layout1);
            mBaCountryLayout = findViewById(R.id.country_spinner_layout1);
            mGeneralInfoLayout = findViewById(R.id.general_info_lay);
            mGeneralInfoChildLayout = findViewById(R.id.general_info_child_lay);
            mGeneralInfoSubmit = findViewById(R.id.general_info_submit);
            mGeneralInfoHeader = findViewById(R.id.general_info_header);
            mGeneralInfoArrow = findViewById(R.id.general_info_arrow);
            mBusinessInfoLayout = findViewById(R.id.business_info_lay);
            mBusinessInfoChildLayout = findViewById(R.id.business_info_child_lay);
            mBusinessnfoSubmit = findViewById(R.id.business_info_submit);
            mBusinessInfoHeader = findViewById(R.id.business_info_header);
            mBusinessInfoArrow = findViewById(R.id.business_info_arrow);
            mLocationInfoLayout = findViewById(R.id.location_info_lay);
            mLocationInfoChildLayout = findViewById(R.id.location_info_child_lay);
            mLocationInfoSubmit = findViewById(R.id.location_info_submit);
            mLocationInfoHeader = findViewById(R.id.location_info_header);
            mLocationInfoArrow = findViewById(R.id.location_info_arrow);
            mSkip = findViewById(R.id.skip);
            mBillingInfoLayout = findViewById(R.id.billing_info_lay);
            mBillingInfoChildLayout = findViewById(R.id.billing_info_child_lay);
            mBillingInfoSubmit = findViewById(R.id.location_info_submit1);
            mBillingInfoHeader = findViewById(R.id.billing_info_header);
            mBillingInfoArrow = findViewById(R.id.billing_info_arrow);
            mSameAddress = findViewById(R.id.same_address);
            mAcceptTerms = findViewById(R.id.accept_data);
            mBusinessNameEdit = findViewById(R.id.business_name);
            mCompanyNameEdit = findViewById(R.id.company_name);
            mTradeLicenseNoEdit = findViewById(R.id.trade_licens_no);
            mUploadEmiratesIdEdit = findViewById(R.id.emireates_id);
            mMakaniNumberEdit = findViewById(R.id.makani_number);
            mVatRegNumberEdit = findViewById(R.id.vat_number);
            // Same id as mStreetEdit, so both fields point to one widget and text set through
            // either shows in both.
            mStreetNameEdit = findViewById(R.id.street_name);
            mBlockNoEdit = findViewById(R.id.block_no);
            mBuildingNoEdit = findViewById(R.id.building_no);
            mFlatNoEdit = findViewById(R.id.flat_no);
            mGovernorateEdit = findViewById(R.id.govemorate);
            mBaStreetNameEdit = findViewById(R.id.street_name1);
            mBaBlockNoEdit = findViewById(R.id.block_no1);
            mBaBuildingNoEdit = findViewById(R.id.building_no1);
            mBaFlatNoEdit = findViewById(R.id.flat_no1);
            mBaCityEdit = findViewById(R.id.city1);
            mBaGovernorateEdit = findViewById(R.id.govemorate1);
            mEmiratesLay = findViewById(R.id.emirates_lay);
            mLocationInfoBack = findViewById(R.id.location_info_back);
            mBusinessnfoBack = findViewById(R.id.business_info_back);
            mGeneralInfoBack = findViewById(R.id.general_info_back);
            mBillingInfoBack = findViewById(R.id.location_info_back1);
            mAddressTypeSpinner = findViewById(R.id.address_type_spinner);
            mBaAddressTypeSpinner = findViewById(R.id.address_type_spinner1);
            mBusinessTypeSpinner = findViewById(R.id.business_type_spinner);
            mChangePassLayout = findViewById(R.id.change_pass_layout);
            mLogoutLayout = findViewById(R.id.logout_layout);
            mChangeViewLine = findViewById(R.id.change_view);
            mChangePassword = findViewById(R.id.change_password);
            mLogout = findViewById(R.id.logout);
            mOtherLabel = findViewById(R.id.other_label);
            // Empty lists so setProfileInfo can hand them to the type spinners before the config
            // response replaces them.
            mBusinessTypeList = new ArrayList<>();
            mAddressTypeList = new ArrayList<>();

            // Every clickable view routes to this activity's onClick, whose switch picks the
            // action by view id.
            mGeneralInfoSubmit.setOnClickListener(this);
            mGeneralInfoLayout.setOnClickListener(this);
            mBusinessnfoSubmit.setOnClickListener(this);
            mBusinessInfoLayout.setOnClickListener(this);
            mLocationInfoSubmit.setOnClickListener(this);
            mLocationInfoLayout.setOnClickListener(this);
            mCreateAccount.setOnClickListener(this);
            mProfileImg.setOnClickListener(this);
            mSignInText.setOnClickListener(this);
            mSkip.setOnClickListener(this);
            mSameAddress.setOnClickListener(this);
            mBillingInfoLayout.setOnClickListener(this);
            mBillingInfoSubmit.setOnClickListener(this);
            mEmiratesLay.setOnClickListener(this);
            mGeneralInfoBack.setOnClickListener(this);
            mBusinessnfoBack.setOnClickListener(this);
            mLocationInfoBack.setOnClickListener(this);
            mBillingInfoBack.setOnClickListener(this);
            mChangePassLayout.setOnClickListener(this);
            mLogoutLayout.setOnClickListener(this);

            // Only the general section starts open and animated; the others are hidden at once and
            // are opened later by the submit and back handlers.
            expand(mGeneralInfoChildLayout);
            mBusinessInfoChildLayout.setVisibility(View.GONE);
            mLocationInfoChildLayout.setVisibility(View.GONE);
            mBillingInfoChildLayout.setVisibility(View.GONE);

            // Accounts marked as social logins hide the change-password row and its divider line.
            if (SharedPreference.getInstance().getBoolean(this, "isSocial")) {
                mChangePassLayout.setVisibility(View.GONE);
                mChangeViewLine.setVisibility(View.GONE);
            }
            // Order matters: widgets are styled first, then pre-filled from the stored profile,
            // which records the type values that the later config response uses to preselect the
            // type spinners; the country and config requests come last.
            setVariableProperties();
            setProfileInfo();
            checkoutController.getCountries();
            customerController.getBusinessConfigList(businessConfigResponse);
        } else {
            // Offline path: the progress is hidden so only the error layout and its retry button
            // are shown.
            iOSProgressHide();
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
     * Applies localized hints, fonts and theme colours to each input, header, arrow and round
     * button; the password and confirm-password inputs are hidden on this screen.
     */
    private void setVariableProperties() {
        mPasswordEdit.setVisibility(View.GONE);
        mConfirmPasswordEdit.setVisibility(View.GONE);
        // mCreateAccount gets the inactive-button look with the submit label and the first theme
        // colour.
        CustomBackground.setUnActiveButtonBackground(mCreateAccount, AppConstants.getTextString(this, AppConstants.submitText), robotoRegular, CustomBackground.mThemeColor1);
        CustomBackground.setEditTextProperties(mFirstNameEdit, AppConstants.getTextString(this, AppConstants.firstnameText), robotoRegular);
        CustomBackground.setEditTextProperties(mLastNameEdit, AppConstants.getTextString(this, AppConstants.lastnameText), robotoRegular);
        CustomBackground.setEditTextProperties(mPincodeEdit, AppConstants.getTextString(this, AppConstants.newAddressPincodetext), robotoRegular);
        CustomBackground.setEditTextProperties(mBaPincodeEdit, AppConstants.getTextString(this, AppConstants.newAddressPincodetext), robotoRegular);
        CustomBackground.setEditTextProperties(mEmailEdit, AppConstants.getTextString(this, AppConstants.emailText), robotoRegular);
        CustomBackground.setEditTextProperties(mPasswordEdit, AppConstants.getTextString(this, AppConstants.passwordText), robotoRegular);
        CustomBackground.setEditTextProperties(mConfirmPasswordEdit, AppConstants.getTextString(this, AppConstants.confirmPasswordText), robotoRegular);
        CustomBackground.setEditTextProperties(mMobileNumEdit, AppConstants.getTextString(this, AppConstants.mobileNumberText), robotoRegular);
        CustomBackground.setEditTextProperties(mCityEdit, AppConstants.getTextString(this, AppConstants.city), robotoRegular);
        CustomBackground.setEditTextProperties(mBusinessNameEdit, AppConstants.getTextString(this, AppConstants.businessName), robotoRegular);
        CustomBackground.setEditTextProperties(mCompanyNameEdit, AppConstants.getTextString(this, AppConstants.companyName), robotoRegular);
        CustomBackground.setEditTextProperties(mTradeLicenseNoEdit, AppConstants.getTextString(this, AppConstants.tradeLicenseNo), robotoRegular);
        CustomBackground.setEditTextProperties(mMakaniNumberEdit, AppConstants.getTextString(this, AppConstants.makaniNumber), robotoRegular);
        CustomBackground.setEditTextProperties(mVatRegNumberEdit, AppConstants.getTextString(this, AppConstants.vatRegistrationNumber), robotoRegular);
        CustomBackground.setEditTextProperties(mStreetNameEdit, AppConstants.getTextString(this, AppConstants.streetName), robotoRegular);
        CustomBackground.setEditTextProperties(mBlockNoEdit, AppConstants.getTextString(this, AppConstants.blockNo), robotoRegular);
        CustomBackground.setEditTextProperties(mBuildingNoEdit, AppConstants.getTextString(this, AppConstants.buildingNo), robotoRegular);
        CustomBackground.setEditTextProperties(mFlatNoEdit, AppConstants.getTextString(this, AppConstants.flatNo), robotoRegular);
        CustomBackground.setEditTextProperties(mGovernorateEdit, AppConstants.getTextString(this, AppConstants.governorateOfKuwait), robotoRegular);
        CustomBackground.setEditTextProperties(mBaStreetNameEdit, AppConstants.getTextString(this, AppConstants.streetName), robotoRegular);
        CustomBackground.setEditTextProperties(mBaBlockNoEdit, AppConstants.getTextString(this, AppConstants.blockNo), robotoRegular);
        CustomBackground.setEditTextProperties(mBaBuildingNoEdit, AppConstants.getTextString(this, AppConstants.buildingNo), robotoRegular);
        CustomBackground.setEditTextProperties(mBaFlatNoEdit, AppConstants.getTextString(this, AppConstants.flatNo), robotoRegular);
        CustomBackground.setEditTextProperties(mBaCityEdit, AppConstants.getTextString(this, AppConstants.city), robotoRegular);
        CustomBackground.setEditTextProperties(mBaGovernorateEdit, AppConstants.getTextString(this, AppConstants.governorateOfKuwait), robotoRegular);
        CustomBackground.setTextPropertyWithColor(mSignInText, AppConstants.getTextString(this, AppConstants.signInText), robotoRegular, CustomBackground.mSigninColor);
        CustomBackground.setTextPropertyWithColor(mAlreadyText, AppConstants.getTextString(this, AppConstants.alreadyHaveAccountText) + "?", robotoRegular, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mSkip, AppConstants.getTextString(this, AppConstants.skip), robotoItalic, CustomBackground.mRedColor);
        CustomBackground.setTextPropertyWithColor(mAcceptTerms, AppConstants.getTextString(this, AppConstants.agree), robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mGeneralInfoHeader, AppConstants.getTextString(this, AppConstants.generalInfo), robotoMedium, CustomBackground.mTextColor);
        CustomBackground.setLayoutChildBackground(mGeneralInfoChildLayout, CustomBackground.mThemeColor);
        CustomBackground.setLayoutBackground(mGeneralInfoLayout, CustomBackground.mThemeColor);
        // Every section arrow starts pointing down; the submit and back handlers swap in
        // ic_arrow_top for the section they open.
        mGeneralInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
        mGeneralInfoSubmit.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mThemeColor1)));
        mGeneralInfoSubmit.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_right, CustomBackground.mTintColor));
        CustomBackground.setTextPropertyWithColor(mBusinessInfoHeader, AppConstants.getTextString(this, AppConstants.businessInfo), robotoMedium, CustomBackground.mTextColor);
        CustomBackground.setLayoutChildBackground(mBusinessInfoChildLayout, CustomBackground.mThemeColor);
        CustomBackground.setLayoutBackground(mBusinessInfoLayout, CustomBackground.mThemeColor);
        mBusinessInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
        mBusinessnfoSubmit.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mThemeColor1)));
        mBusinessnfoSubmit.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_right, CustomBackground.mTintColor));
        CustomBackground.setTextPropertyWithColor(mLocationInfoHeader, AppConstants.getTextString(this, AppConstants.locationInfo), robotoMedium, CustomBackground.mTextColor);
        CustomBackground.setLayoutChildBackground(mLocationInfoChildLayout, CustomBackground.mThemeColor);
        CustomBackground.setLayoutBackground(mLocationInfoLayout, CustomBackground.mThemeColor);
        mLocationInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
        mLocationInfoSubmit.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mThemeColor1)));
        mLocationInfoSubmit.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_right, CustomBackground.mTintColor));
        CustomBackground.setTextPropertyWithColor(mBillingInfoHeader, AppConstants.getTextString(this, AppConstants.shippingAddress), robotoMedium, CustomBackground.mTextColor);
        CustomBackground.setLayoutChildBackground(mBillingInfoChildLayout, CustomBackground.mThemeColor);
        CustomBackground.setLayoutBackground(mBillingInfoLayout, CustomBackground.mThemeColor);
        mBillingInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
        mBillingInfoSubmit.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mThemeColor1)));
        // The last section's forward button gets a done icon instead of the right arrow, since its
        // click sends the update.
        mBillingInfoSubmit.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_done, CustomBackground.mTintColor));
        CustomBackground.setCheckBoxColor(mSameAddress, AppConstants.getTextString(this, AppConstants.sameBillingAddress), robotoRegular);
        // Back buttons in all four sections share the red tint and a left-arrow icon.
        mGeneralInfoBack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mRedColor)));
        mGeneralInfoBack.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_left_arrow, CustomBackground.mTintColor));
        mBusinessnfoBack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mRedColor)));
        mBusinessnfoBack.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_left_arrow, CustomBackground.mTintColor));
        mLocationInfoBack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mRedColor)));
        mLocationInfoBack.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_left_arrow, CustomBackground.mTintColor));
        mBillingInfoBack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mRedColor)));
        mBillingInfoBack.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_left_arrow, CustomBackground.mTintColor));
        // The attachment row is a TextView whose hint is replaced by the file-attached text once a
        // document is picked.
        mUploadEmiratesIdEdit.setHint(AppConstants.getTextString(this, AppConstants.uploadEmiratesId));
        CustomBackground.setTextPropertyWithColor(mOtherLabel, AppConstants.getTextString(this, AppConstants.othersText), robotoRegular, CustomBackground.mWhiteColor);
        CustomBackground.setTextPropertyWithColor(mChangePassword, AppConstants.getTextString(this, AppConstants.changePasswordText), robotoRegular, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mLogout, AppConstants.getTextString(this, AppConstants.logoutText), robotoRegular, CustomBackground.mNormalGray);
    }

    /**
     * Parses the stored customer JSON into the form. A missing required key such as email,
     * firstname, lastname or a key inside an address throws, and the catch only logs it, so fields
     * set before the failure keep their values and later ones stay as they were.
     */
    private void setProfileInfo() {
        if (!custmerInfo.equals("empty") && custmerInfo.trim().length() > 0) {
            try {
                JSONObject responseObject = new JSONObject(custmerInfo);
                // Email is shown but cannot be edited; the general submit still reads it from this
                // field.
                mEmailEdit.setEnabled(false);
                mEmailEdit.setText(responseObject.getString("email"));
                mFirstNameEdit.setText(responseObject.getString("firstname"));
                mLastNameEdit.setText(responseObject.getString("lastname"));
                // optString returns an empty string when taxvat is absent instead of throwing like
                // getString.
                mVatRegNumberEdit.setText(responseObject.optString("taxvat"));

                // isNull is also true when the key is missing, so a profile without addresses
                // skips this block.
                if (!responseObject.isNull("addresses")) {
                    JSONArray jsonArray = responseObject.getJSONArray("addresses");
                    // Address routing: with exactly two addresses, index 0 fills the primary block
                    // and index 1 the Ba block; with one address it fills the Ba block; with three
                    // or more, each is written into the Ba block in turn and the last one wins.
                    // For example, a single-address profile leaves the primary street, city and
                    // pincode empty.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (i == 0) {
                            if (jsonArray.length() == 2) {
                                // Region code, name and id are kept only as strings here; the
                                // region spinner later preselects by mRegionName once a country is
                                // chosen.
                                JSONObject addObject = jsonObject.getJSONObject("region");
                                mRegionCode = addObject.getString("region_code");
                                mRegionName = addObject.getString("region");
                                mRegionId = addObject.getString("region_id");
                                mCountryId = jsonObject.getString("country_id");
                                JSONArray jsonArray1 = jsonObject.getJSONArray("street");
                                // Only the first street line is used.
                                mStreetEdit.setText(jsonArray1.getString(0));
                                // Every address writes its telephone into the same mobile field,
                                // so the last address processed decides what it shows.
                                mMobileNumEdit.setText(jsonObject.getString("telephone"));
                                mPincodeEdit.setText(jsonObject.getString("postcode"));
                                mCityEdit.setText(jsonObject.getString("city"));

                                // Attribute codes are matched by exact string; codes not listed
                                // below are ignored.
                                JSONArray jsonArray3 = jsonObject.getJSONArray("custom_attributes");
                                for (int k = 0; k < jsonArray3.length(); k++) {
                                    JSONObject jsonObject2 = jsonArray3.getJSONObject(k);
                                    if (jsonObject2.getString("attribute_code").equals("address_type")) {
                                        mAddressType = jsonObject2.getString("value");
                                        // Records the saved address type; at this point the list
                                        // is usually still empty, and businessConfigResponse later
                                        // rebuilds the spinner and preselects this label.
                                        addressTypeSpinnerValue(mAddressTypeList);
                                    } else if (jsonObject2.getString("attribute_code").equals("block_no")) {
                                        mBlockNoEdit.setText(jsonObject2.getString("value"));
                                    } else if (jsonObject2.getString("attribute_code").equals("flat_no")) {
                                        mFlatNoEdit.setText(jsonObject2.getString("value"));
                                    } else if (jsonObject2.getString("attribute_code").equals("governorate_kuwait")) {
                                        mGovernorateEdit.setText(jsonObject2.getString("value"));
                                    } else if (jsonObject2.getString("attribute_code").equals("building_no")) {
                                        mBuildingNoEdit.setText(jsonObject2.getString("value"));
                                    }
                                }
                            } else {
                                // Reached when index 0 is the only address, or one of three or
                                // more; it fills the Ba block.
                                JSONObject addObject = jsonObject.getJSONObject("region");
                                mBaRegionCode = addObject.getString("region_code");
                                mBaRegionName = addObject.getString("region");
                                mBaRegionId = addObject.getString("region_id");
                                mBaCountryId = jsonObject.getString("country_id");
                                JSONArray jsonArray1 = jsonObject.getJSONArray("street");
                                mBaStreetNameEdit.setText(jsonArray1.getString(0));
                                mMobileNumEdit.setText(jsonObject.getString("telephone"));
                                mBaPincodeEdit.setText(jsonObject.getString("postcode"));
                                mBaCityEdit.setText(jsonObject.getString("city"));

                                JSONArray jsonArray3 = jsonObject.getJSONArray("custom_attributes");
                                for (int k = 0; k < jsonArray3.length(); k++) {
                                    JSONObject jsonObject2 = jsonArray3.getJSONObject(k);
                                    if (jsonObject2.getString("attribute_code").equals("address_type")) {
                                        mBaAddressType = jsonObject2.getString("value");
                                        // Preselects mBaAddressType by label; mode 0 means the
                                        // primary type is not copied over it.
                                        baAddressTypeSpinnerValue(mAddressTypeList, 0);
                                    } else if (jsonObject2.getString("attribute_code").equals("block_no")) {
                                        mBaBlockNoEdit.setText(jsonObject2.getString("value"));
                                    } else if (jsonObject2.getString("attribute_code").equals("flat_no")) {
                                        mBaFlatNoEdit.setText(jsonObject2.getString("value"));
                                    } else if (jsonObject2.getString("attribute_code").equals("governorate_kuwait")) {
                                        mBaGovernorateEdit.setText(jsonObject2.getString("value"));
                                    } else if (jsonObject2.getString("attribute_code").equals("building_no")) {
                                        mBaBuildingNoEdit.setText(jsonObject2.getString("value"));
                                    }
                                }
                            }
                        } else {
                            // Every address after the first fills the Ba block, so with two
                            // addresses this is the second one.
                            JSONObject addObject = jsonObject.getJSONObject("region");
                            mBaRegionCode = addObject.getString("region_code");
                            mBaRegionName = addObject.getString("region");
                            mBaRegionId = addObject.getString("region_id");
                            mBaCountryId = jsonObject.getString("country_id");
                            JSONArray jsonArray1 = jsonObject.getJSONArray("street");
                            mBaStreetNameEdit.setText(jsonArray1.getString(0));
                            mMobileNumEdit.setText(jsonObject.getString("telephone"));
                            mBaPincodeEdit.setText(jsonObject.getString("postcode"));
                            mBaCityEdit.setText(jsonObject.getString("city"));

                            JSONArray jsonArray3 = jsonObject.getJSONArray("custom_attributes");
                            for (int k = 0; k < jsonArray3.length(); k++) {
                                JSONObject jsonObject2 = jsonArray3.getJSONObject(k);
                                if (jsonObject2.getString("attribute_code").equals("address_type")) {
                                    mBaAddressType = jsonObject2.getString("value");
                                    baAddressTypeSpinnerValue(mAddressTypeList, 0);
                                } else if (jsonObject2.getString("attribute_code").equals("block_no")) {
                                    mBaBlockNoEdit.setText(jsonObject2.getString("value"));
                                } else if (jsonObject2.getString("attribute_code").equals("flat_no")) {
                                    mBaFlatNoEdit.setText(jsonObject2.getString("value"));
                                } else if (jsonObject2.getString("attribute_code").equals("governorate_kuwait")) {
                                    mBaGovernorateEdit.setText(jsonObject2.getString("value"));
                                } else if (jsonObject2.getString("attribute_code").equals("building_no")) {
                                    mBaBuildingNoEdit.setText(jsonObject2.getString("value"));
                                }
                            }
                        }
                    }
                }
                // Customer-level attributes carry the business fields and the saved business type.
                if (!responseObject.isNull("custom_attributes")) {
                    JSONArray jsonArray = responseObject.getJSONArray("custom_attributes");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                        if (jsonObject3.getString("attribute_code").equals("business_type")) {
                            mBusinessType = jsonObject3.getString("value");
                            // Business type is matched by its value, unlike address types, which
                            // are matched by label.
                            businessTypeSpinnerValue(mBusinessTypeList);
                        } else if (jsonObject3.getString("attribute_code").equals("business_name")) {
                            mBusinessNameEdit.setText("" + jsonObject3.getString("value"));
                        } else if (jsonObject3.getString("attribute_code").equals("company_name")) {
                            mCompanyNameEdit.setText("" + jsonObject3.getString("value"));
                        } else if (jsonObject3.getString("attribute_code").equals("makani_number")) {
                            mMakaniNumberEdit.setText("" + jsonObject3.getString("value"));
                        } else if (jsonObject3.getString("attribute_code").equals("trade_license_no")) {
                            mTradeLicenseNoEdit.setText("" + jsonObject3.getString("value"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by all section submits: the general submit replaces it with a new object, and the
     * business, location and billing submits add their fields to whatever instance is current, so
     * the billing submit sends everything collected by the earlier steps.
     */
    RegisterValues registerValues = new RegisterValues();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Location step: copies the primary address text fields plus the spinner-held country,
            // region and address type, and opens the billing section only if
            // thirdStepRegisterValidation passes.
            case R.id.location_info_submit:
                // City and pincode are not trimmed here, unlike street and the number fields.
                registerValues.setStreet(mStreetEdit.getText().toString().trim());
                registerValues.setCity(mCityEdit.getText().toString());
                registerValues.setPincode(mPincodeEdit.getText().toString());
                registerValues.setCountryId(mCountryId);
                registerValues.setRegionCode(mRegionCode);
                registerValues.setRegionId(mRegionId);
                registerValues.setRegion(mRegionName);
                registerValues.setBlockNo(mBlockNoEdit.getText().toString().trim());
                registerValues.setBuildingNo(mBuildingNoEdit.getText().toString().trim());
                registerValues.setFlatNo(mFlatNoEdit.getText().toString().trim());
                registerValues.setGovernorateKuwait(mGovernorateEdit.getText().toString().trim());
                registerValues.setAddressType(mAddressType);
                if (new CommonValidation(this).thirdStepRegisterValidation(this, registerValues)) {
                    collapse(mLocationInfoChildLayout);
                    mLocationInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
                    mBillingInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_arrow_top, CustomBackground.mTintColor));
                    expand(mBillingInfoChildLayout);
                    // The same-address box is shown on this path; the skip path hides it.
                    mSameAddress.setVisibility(View.VISIBLE);
                    // Rebuilds the second block's type spinner against the current list and
                    // mBaAddressType, without copying the primary type.
                    baAddressTypeSpinnerValue(mAddressTypeList, 0);
                } else {
                    // Failed validation only hides the progress; the section stays open for
                    // correction.
                    iOSProgressHide();
                }
                break;

            // Final step: adds the second address, the approval value and the group id from
            // businessConfigResponse, then sends the accumulated object. The progress stays
            // visible; failure(), successResponse() and the no-picture path of success() hide it.
            case R.id.location_info_submit1:
                registerValues.setBaStreet(mBaStreetNameEdit.getText().toString().trim());
                registerValues.setBaCity(mBaCityEdit.getText().toString());
                registerValues.setBaZipCode(mBaPincodeEdit.getText().toString());
                registerValues.setBaCountryId(mBaCountryId);
                registerValues.setBaRegionCode(mBaRegionCode);
                registerValues.setBaRegionId(mBaRegionId);
                registerValues.setBaRegion(mBaRegionName);
                registerValues.setBaAddressType(mBaAddressType);
                // Both stay empty strings if the config response has not arrived, or if it had no
                // matching approval label.
                registerValues.setCustomerApproval(mCustomerApproval);
                registerValues.setGroupId(mCustomerGroupId);
                registerValues.setBaBlockNo(mBaBlockNoEdit.getText().toString().trim());
                registerValues.setBaBuildingNo(mBaBuildingNoEdit.getText().toString().trim());
                registerValues.setBaFlatNo(mBaFlatNoEdit.getText().toString().trim());
                registerValues.setBaGovernorateKuwait(mBaGovernorateEdit.getText().toString().trim());
                if (new CommonValidation(this).fourthStepRegisterValidation(this, registerValues)) {
                    iOSProgressShow();
                    customerController.businessProfUpdate(registerValues);
                } else {
                    iOSProgressHide();
                }
                break;

            // First step: starts a fresh RegisterValues, dropping anything collected in an earlier
            // pass through the sections.
            case R.id.general_info_submit:
                String confirmpassword = mConfirmPasswordEdit.getText().toString();
                registerValues = new RegisterValues();
                registerValues.setFirstName(mFirstNameEdit.getText().toString().trim());
                registerValues.setLastName(mLastNameEdit.getText().toString().trim());
                registerValues.setEmail(mEmailEdit.getText().toString());
                registerValues.setMobileNum(mMobileNumEdit.getText().toString());
                if (new CommonValidation(this).firstStepUpdateValidation(this, registerValues)) {
                    // The email is stored under username only after the general fields pass
                    // validation.
                    SharedPreference.getInstance().saveString(getApplicationContext(), "username", registerValues.getEmail());
                    collapse(mGeneralInfoChildLayout);
                    mGeneralInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
                    mBusinessInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_arrow_top, CustomBackground.mTintColor));
                    expand(mBusinessInfoChildLayout);
                } else {
                    iOSProgressHide();
                }
                break;

            // Business step: adds the business fields, the Base64 document and the spinner-held
            // business type value.
            case R.id.business_info_submit:
                registerValues.setBusinessName(mBusinessNameEdit.getText().toString().trim());
                registerValues.setCompanyName(mCompanyNameEdit.getText().toString());
                registerValues.setTradeLicenseNo(mTradeLicenseNoEdit.getText().toString());
                registerValues.setMakaniNumber(mMakaniNumberEdit.getText().toString());
                // Empty when no document has been attached, or null if reading the chosen file
                // failed.
                registerValues.setEmitratesImg(mEmiratedFilePath);
                registerValues.setBusinessType(mBusinessType);
                registerValues.setVatRegistrationNo(mVatRegNumberEdit.getText().toString());
                if (new CommonValidation(this).secondStepRegisterValidation(this, registerValues)) {
                    collapse(mBusinessInfoChildLayout);
                    mBusinessInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
                    mLocationInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_arrow_top, CustomBackground.mTintColor));
                    expand(mLocationInfoChildLayout);
                } else {
                    iOSProgressHide();
                }
                break;

            // Back from the location section: opens the business section and closes the general,
            // location and billing sections.
            case R.id.location_info_back:
                collapse(mGeneralInfoChildLayout);
                expand(mBusinessInfoChildLayout);
                collapse(mBillingInfoChildLayout);
                collapse(mLocationInfoChildLayout);
                mBillingInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_arrow_top, CustomBackground.mTintColor));
                mGeneralInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
                mBusinessInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
                mLocationInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
                break;

            // Back from the business section: opens the general section and closes the other
            // three.
            case R.id.business_info_back:
                expand(mGeneralInfoChildLayout);
                collapse(mLocationInfoChildLayout);
                collapse(mBillingInfoChildLayout);
                collapse(mBusinessInfoChildLayout);
                mBusinessInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
                mGeneralInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_arrow_top, CustomBackground.mTintColor));
                mLocationInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
                mBillingInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
                break;

            // Back from the billing section: reopens the location section and closes the others.
            case R.id.location_info_back1:
                collapse(mGeneralInfoChildLayout);
                collapse(mBusinessInfoChildLayout);
                expand(mLocationInfoChildLayout);
                collapse(mBillingInfoChildLayout);
                mLocationInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_arrow_top, CustomBackground.mTintColor));
                mGeneralInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
                mBillingInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
                mBusinessInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
                break;

            // Opens a picker for any file type when read permission is already held; otherwise
            // asks for it, and onRequestPermissionsResult opens the same picker when the user
            // grants it.
            case R.id.emirates_lay:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    final Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
                    startActivityForResult(intent, SELECT_FILE);
                } else {
                    loadPermissions();
                }
                break;

            // Each tap copies the primary text fields into the Ba block. The box's checked state
            // is not read, so unchecking it does not clear the copied values.
            case R.id.same_address:
                mBaStreetNameEdit.setText(mStreetEdit.getText().toString().trim());
                mBaBlockNoEdit.setText(mBlockNoEdit.getText().toString().trim());
                mBaBuildingNoEdit.setText(mBuildingNoEdit.getText().toString().trim());
                mBaFlatNoEdit.setText(mFlatNoEdit.getText().toString().trim());
                mBaCityEdit.setText(mCityEdit.getText().toString().trim());
                mBaGovernorateEdit.setText(mGovernorateEdit.getText().toString().trim());
                mBaPincodeEdit.setText(mPincodeEdit.getText().toString().trim());
                // Mode 1 makes the second country spinner preselect the primary country and then,
                // through its listener, the primary region; it is skipped while the country list
                // is unknown.
                if (countryModels != null) {
                    baCountrySpinner(countryModels, 1);
                }
                // Mode 1 also preselects the primary address type in the second type spinner,
                // overriding mBaAddressType.
                baAddressTypeSpinnerValue(mAddressTypeList, 1);
                break;

            // Skip clears the primary and Ba text fields and their country and region names and
            // ids, resets both country spinners to position 0, then opens the billing section with
            // the same-address box hidden.
            case R.id.skip:
                mStreetEdit.setText("");
                mBlockNoEdit.setText("");
                mBuildingNoEdit.setText("");
                mFlatNoEdit.setText("");
                mCityEdit.setText("");
                mPincodeEdit.setText("");
                mCountrySpinner.setSelection(0);
                mCountryName = "";
                mCountryId = "";
                mRegionName = "";
                mRegionId = "";
                mGovernorateEdit.setText("");

                mBaStreetNameEdit.setText("");
                mBaBlockNoEdit.setText("");
                mBaBuildingNoEdit.setText("");
                mBaFlatNoEdit.setText("");
                mBaCityEdit.setText("");
                mBaPincodeEdit.setText("");
                mBaCountrySpinner.setSelection(0);
                mBaCountryName = "";
                mBaCountryId = "";
                mBaRegionName = "";
                mBaRegionId = "";
                mGovernorateEdit.setText("");

                // The location section closes and billing opens, the same movement as a passing
                // location submit but with no validation.
                collapse(mLocationInfoChildLayout);
                mLocationInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_down, CustomBackground.mTintColor));
                mBillingInfoArrow.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_arrow_top, CustomBackground.mTintColor));
                expand(mBillingInfoChildLayout);
                mSameAddress.setVisibility(View.GONE);
                // Rebuilds the second type spinner without copying the primary type.
                baAddressTypeSpinnerValue(mAddressTypeList, 0);
                break;

            case R.id.change_pass_layout:
                // Password change runs in its own activity; this screen stays open underneath.
                startActivity(new Intent(BusinessProfileEditActivity.this, ChangepasswordActivity.class));
                break;

            // The social flag is cleared before the dialog opens, so it is false even if the user
            // then answers No.
            case R.id.logout_layout:
                SharedPreference.getInstance().saveBoolean(BusinessProfileEditActivity.this, "isSocial", false);
                alertDialog();
                break;
        }
    }

    /**
     * Confirmation dialog for logout. Yes calls the delete method of the product detail,
     * attribute, option, quantity and cart image services, removes credentials, refreshes the cart
     * count and cancels every notification, then opens AccountActivity and finishes both
     * MainActivity and this screen; No only closes the dialog.
     */
    private void alertDialog() {
        new AlertDialog.Builder(this)
                .setTitle(AppConstants.getTextString(this, AppConstants.informationText))
                .setMessage(AppConstants.getTextString(this, AppConstants.logoutAlertText))
                .setPositiveButton(AppConstants.getTextString(this, AppConstants.yesText), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        productdetailService.deleteServiceRecord();
                        attributeService.deleteAttributeValues();
                        optionService.deleteOptions();
                        qtyService.deleteAllRecords();
                        cartImageService.deleteServiceRecord();
                        deleteCredentials();
                        // Runs after the local records are deleted so the count reflects the
                        // emptied data.
                        cartCount();
                        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // cancelAll removes every notification this app has posted.
                        manager.cancelAll();
                        eventGoogleAnalytics("Logout", "Session closed");
                        startActivity(new Intent(BusinessProfileEditActivity.this, AccountActivity.class));
                        // Relies on MainActivity's static mainActivity reference being set when
                        // logout runs.
                        MainActivity.mainActivity.finish();
                        finish();
                    }
                })
                .setNegativeButton(AppConstants.getTextString(this, AppConstants.noText), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Requests storage read only when it is not yet granted; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void loadPermissions() {
        if (ContextCompat.checkSelfPermission(BusinessProfileEditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(BusinessProfileEditActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }
    }


    /**
     * True from API 23 upward, since LOLLIPOP_MR1 is API 22 and the test is strictly greater.
     */
    private boolean isLollipop() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Opens a chooser limited to images; its result arrives under SELECT_FILE, so onActivityResult
     * treats it like a document attachment.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.selectFileText)), SELECT_FILE);
    }


    /**
     * Launches the system camera; the result comes back under REQUEST_CAMERA.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled pick leaves the fields as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                if (data != null) {
                    // FilePath.getPath turns the returned content URI into a filesystem path; a
                    // null or empty path shows the attachment-failure toast.
                    String path = FilePath.getPath(this, data.getData());
                    if (null != path && !path.equals("")) {
                        File file = new File(path);
                        long mSize = file.length() / 1024;
                        // mSize is whole kilobytes, and the Double round-trip leaves it unchanged.
                        // The next check divides again with integer division, giving whole
                        // megabytes rounded down: 5,500 KB becomes 5 and passes, while 6,144 KB
                        // becomes 6 and is rejected.
                        mSize = new Double(mSize).intValue();
                        // files up to 5 MB are accepted
                        if ((mSize / 1024) <= 5) {
                            // The row shows the file-attached text, and the document's Base64 text
                            // replaces any earlier attachment.
                            mUploadEmiratesIdEdit.setText(AppConstants.getTextString(this, AppConstants.fileAttached));
                            mEmiratedFilePath = encodeFileToBase64Binary(file);
                        } else {
                            Toast.makeText(this, AppConstants.getTextString(this, AppConstants.fileSizeLarge), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, AppConstants.getTextString(this, AppConstants.attachementFailure), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, AppConstants.getTextString(this, AppConstants.attachementFailure), Toast.LENGTH_LONG).show();
                }
            }else if (requestCode == CHOOSE_LOCATION){
                // A location result fills the primary country and region names plus street and
                // city, then rebuilds the country spinner so it can preselect by the returned
                // name; its listener rebuilds the region spinner, which preselects mRegionName.
                mCountryName = data.getStringExtra("country");
                mRegionName = data.getStringExtra("state");
                mStreetEdit.setText(data.getStringExtra("street"));
                mCityEdit.setText(data.getStringExtra("city"));
                if (countryModels != null)
                    countrySpinner(countryModels);
            }
        }
    }

    /**
     * Reads the whole file into one array sized from file.length() and returns it as Base64 with
     * DEFAULT flags, which add a line break every 76 characters; returns null if the file cannot
     * be opened or read.
     */
    private String encodeFileToBase64Binary(File file) {
        FileInputStream fileInputStreamReader = null;
        try {
            fileInputStreamReader = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            // A single read call fills the array from the stream.
            fileInputStreamReader.read(bytes);
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Failure path for the update: hides the progress and shows the message in a snackbar, leaving
     * the form open for another try.
     */
    public void failure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    /**
     * Update succeeded: records an analytics event, then either sends the picture data and leaves
     * the progress up for successResponse, or hides the progress, shows a toast and closes the
     * screen.
     */
    public void success() {
        eventGoogleAnalytics("Profile", "Updated");
        if (mImageEncode.trim().length() > 0) {
            customerController.customerProfPictureUpdate(mImageEncode);
        } else {
            iOSProgressHide();
            Toast.makeText(this, AppConstants.getTextString(this, AppConstants.updateSuccessText), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Picture upload finished: hides the progress, shows the same success toast and closes the
     * screen.
     */
    public void successResponse() {
        iOSProgressHide();
        eventGoogleAnalytics("ProfilePic", "Updated");
        Toast.makeText(this, AppConstants.getTextString(this, AppConstants.updateSuccessText), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * requestCode is not compared, so any grant in the first slot opens the any-type picker; a
     * denial or an empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            final Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
            startActivityForResult(intent, SELECT_FILE);
        }
    }

    /**
     * Keeps the list for later rebuilds, then builds both country spinners; the second uses mode 0
     * and so preselects only mBaCountryId.
     */
    public void countrySuccess(List<CountryModel> sCountryModels) {
        countryModels = sCountryModels;
        countrySpinner(countryModels);
        baCountrySpinner(countryModels, 0);
    }

    /**
     * On failure both country spinners get a one-item list holding the localized prompt with an
     * empty id, so the form still renders and the selected ids resolve to empty strings.
     */
    public void countryFailure(String mMessage) {
        countryModels = new ArrayList<>();
        CountryModel countryModel = new CountryModel();
        countryModel.setFullNameLocale(AppConstants.getTextString(this, AppConstants.setCountryText));
        countryModel.setId("");
        countryModels.add(countryModel);
        countrySpinner(countryModels);
        baCountrySpinner(countryModels, 0);
        snackBar(mMessage);
    }

    /**
     * Measures the view's natural height, shrinks it to 1 pixel, makes it visible and grows it
     * each frame to targetHeight times progress, switching to WRAP_CONTENT on the last frame so
     * later content changes can resize it. Static, so it needs only the view passed in.
     */
    public static void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();
        // The height is made tiny before the view becomes visible, so it opens from almost nothing
        // rather than appearing at full size first.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Example: targetHeight 600 at progress 0.5 gives 300 pixels; at exactly 1 the
                // height becomes WRAP_CONTENT instead of 600.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // The height in dp becomes the duration in milliseconds: 600 pixels at density 3 is 200
        // dp, so 200 ms.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Shrinks the view from its last measured height to zero and sets it GONE on the final frame.
     * The height parameter is left at its shrunk value, which expand overwrites later; a view
     * whose measured height is 0 gets a zero-length animation.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // Example: initialHeight 300 at progress 0.5 gives 300 - 150 = 150 pixels.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Handles the business-config reply. Only status 200 is parsed; any other code just hides the
     * progress. The first array element supplies the group id, the comma-separated address types,
     * the business type list and the approval value.
     */
    VolleyCallback businessConfigResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int statusCode) {
            iOSProgressHide();
            if (statusCode == 200) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // Only the first element of the reply array is used.
                    JSONObject customerObject = jsonArray.getJSONObject(0);
                    mCustomerGroupId = customerObject.getString("customer_group");
                    // The lists are rebuilt from scratch, so each reply replaces earlier options
                    // rather than adding to them.
                    mAddressTypeList = new ArrayList<>();
                    TypeLabel typeLabel = new TypeLabel();
                    typeLabel.setLabel(AppConstants.getTextString(BusinessProfileEditActivity.this, AppConstants.selectAddressType));
                    mAddressTypeList.add(typeLabel);
                    // address_type is one comma-separated string: "Home,Office" yields the prompt
                    // plus Home and Office, with labels kept exactly as split, including any
                    // spaces after a comma.
                    if (!customerObject.isNull("address_type") && customerObject.getString("address_type").trim().length() > 0) {
                        String addressType = customerObject.getString("address_type");
                        String[] strings = addressType.split(",");
                        if (strings.length > 0) {
                            for (int i = 0; i < strings.length; i++) {
                                TypeLabel typeLabel1 = new TypeLabel();
                                typeLabel1.setLabel(strings[i]);
                                mAddressTypeList.add(typeLabel1);
                            }
                        }
                    }
                    // Rebuilding the spinner now preselects the mAddressType that setProfileInfo
                    // recorded from the profile.
                    addressTypeSpinnerValue(mAddressTypeList);
                    mBusinessTypeList = new ArrayList<>();
                    TypeLabel typeLabel2 = new TypeLabel();
                    typeLabel2.setLabel(AppConstants.getTextString(BusinessProfileEditActivity.this, AppConstants.selectBusinessType));
                    // The prompt's value is empty, so choosing it sets mBusinessType to an empty
                    // string.
                    typeLabel2.setValue("");
                    mBusinessTypeList.add(typeLabel2);
                    if (!customerObject.isNull("business_type")) {
                        JSONArray jsonArray1 = customerObject.getJSONArray("business_type");
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject = jsonArray1.getJSONObject(i);
                            // The server array's first entry is not added; the locally built
                            // prompt holds position 0 instead.
                            if (i != 0) {
                                TypeLabel typeLabel1 = new TypeLabel();
                                typeLabel1.setLabel(jsonObject.getString("label"));
                                typeLabel1.setValue(jsonObject.getString("value"));
                                mBusinessTypeList.add(typeLabel1);
                            }
                        }
                    }
                    // Preselects the business type value that setProfileInfo recorded from the
                    // profile.
                    businessTypeSpinnerValue(mBusinessTypeList);
                    // customer_auto_approval picks which label is looked up: for "0" the value of
                    // the entry labelled B2B Pending is kept, for "1" that of B2B Approval; any
                    // other setting leaves mCustomerApproval unchanged.
                    if (!customerObject.isNull("b2b_activasion_status")) {
                        JSONArray jsonArray1 = customerObject.getJSONArray("b2b_activasion_status");
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject = jsonArray1.getJSONObject(i);
                            if (customerObject.getString("customer_auto_approval").equals("0")) {
                                if (jsonObject.getString("label").equals("B2B Pending")) {
                                    mCustomerApproval = jsonObject.getString("value");
                                }
                            } else if (customerObject.getString("customer_auto_approval").equals("1")) {
                                if (jsonObject.getString("label").equals("B2B Approval")) {
                                    mCustomerApproval = jsonObject.getString("value");
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    iOSProgressHide();
                    snackBar(AppConstants.getTextString(BusinessProfileEditActivity.this, AppConstants.errorNetwork));
                }
            }
        }

        @Override
        public void Failure(String response) {
            iOSProgressHide();
            snackBar(response);
        }
    };

    /**
     * Installs a fresh adapter, preselects the entry whose value equals mBusinessType (the loop
     * does not stop, so the last match wins) and keeps mBusinessType in step with the chosen
     * value. The listener captures this call's list, so each call replaces the previous list.
     */
    private void businessTypeSpinnerValue(final List<TypeLabel> sBusinessType) {
        TypeDropDownAdapter typeDropDownAdapter = new TypeDropDownAdapter(this, R.layout.spinner_text, sBusinessType);
        mBusinessTypeSpinner.setAdapter(typeDropDownAdapter);
        for (int i = 0; i < sBusinessType.size(); i++) {
            if (mBusinessType.equals(sBusinessType.get(i).getValue())) {
                mBusinessTypeSpinner.setSelection(i);
            }
        }
        mBusinessTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBusinessType = sBusinessType.get(position).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same pattern as the business type spinner, but matches and stores the label with
     * case-sensitive equals.
     */
    private void addressTypeSpinnerValue(final List<TypeLabel> sAddressList) {
        TypeDropDownAdapter typeDropDownAdapter = new TypeDropDownAdapter(this, R.layout.spinner_text, sAddressList);
        mAddressTypeSpinner.setAdapter(typeDropDownAdapter);
        for (int i = 0; i < sAddressList.size(); i++) {
            if (mAddressType.equals(sAddressList.get(i).getLabel())) {
                mAddressTypeSpinner.setSelection(i);
            }
        }
        mAddressTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mAddressType = sAddressList.get(position).getLabel();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Second block's type spinner. A non-blank mBaAddressType is preselected by label; with
     * sameAddress 1 the primary type is then matched case-insensitively and overrides it. Example:
     * mBaAddressType "Home", mAddressType "office" and mode 1 end on Office.
     */
    private void baAddressTypeSpinnerValue(final List<TypeLabel> sAddressList, int sameAddress) {
        TypeDropDownAdapter typeDropDownAdapter = new TypeDropDownAdapter(this, R.layout.spinner_text, sAddressList);
        mBaAddressTypeSpinner.setAdapter(typeDropDownAdapter);
        if (mBaAddressType.trim().length() > 0) {
            for (int i = 0; i < sAddressList.size(); i++) {
                if (mBaAddressType.equals(sAddressList.get(i).getLabel())) {
                    mBaAddressTypeSpinner.setSelection(i);
                }
            }
        }
        if (sameAddress == 1) {
            for (int i = 0; i < sAddressList.size(); i++) {
                if (mAddressType.equalsIgnoreCase(sAddressList.get(i).getLabel())) {
                    mBaAddressTypeSpinner.setSelection(i);
                }
            }
        }
        mBaAddressTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBaAddressType = sAddressList.get(position).getLabel();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the primary country spinner, preselecting by name and by id; both checks run on every
     * row, so the last matching row wins. Its listener stores the chosen id and name and rebuilds
     * the region spinner for that country.
     */
    private void countrySpinner(final List<CountryModel> sCountryModels) {
        ArrayAdapter<CountryModel> adapter = new ArrayAdapter<CountryModel>(this, R.layout.spinner_text, sCountryModels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The spinner's background drawable is tinted grey.
        mCountrySpinner.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        mCountrySpinner.setAdapter(adapter);
        // With no id and no name known, no row is preselected and the spinner shows position 0.
        if ((mCountryId != null && mCountryId.trim().length() > 0) || (mCountryName != null && mCountryName.trim().length() > 0)) {
            for (int i = 0; i < sCountryModels.size(); i++) {
                if (sCountryModels.get(i).getFullNameLocale().equalsIgnoreCase(mCountryName)) {
                    mCountrySpinner.setSelection(i);
                }
                if (sCountryModels.get(i).getId().equalsIgnoreCase(mCountryId)) {
                    mCountrySpinner.setSelection(i);
                }
            }
        }
        mCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(BusinessProfileEditActivity.this, R.color.new_address_edit_text));
                ((TextView) parent.getChildAt(0)).setTypeface(robotoRegular);
                ((TextView) parent.getChildAt(0)).setPadding(15, 0, 80, 0);
                // The shown item is restyled first, then the chosen country's id and localized
                // name are stored for the location submit.
                mCountryId = sCountryModels.get(position).getId();
                mCountryName = sCountryModels.get(position).getFullNameLocale();
                List<RegionModel> totalStates = new ArrayList<>();
                List<RegionModel> stateModelList = new ArrayList<>();
                // Regions are copied only when the country has a non-empty list, so a country
                // without regions gets only the prompt row.
                if (sCountryModels.get(position).getAvailableRegions() != null && sCountryModels.get(position).getAvailableRegions().size() > 0) {
                    totalStates.addAll(sCountryModels.get(position).getAvailableRegions());
                }
                // Sorted by name with case-sensitive compareTo, so names starting with capitals
                // come before lowercase ones.
                Collections.sort(totalStates, new Comparator<RegionModel>() {
                    @Override
                    public int compare(RegionModel o1, RegionModel o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                });
                // Prompt row at position 0 with empty id and code; choosing it leaves the region
                // fields empty.
                RegionModel stateModel = new RegionModel();
                stateModel.setName(AppConstants.getTextString(BusinessProfileEditActivity.this, AppConstants.selectStateText));
                stateModel.setId("");
                stateModel.setCode("");
                stateModelList.add(stateModel);
                stateModelList.addAll(totalStates);
                if (stateModelList.size() != 0) {
                    regionSpinner(stateModelList);
                } else {
                    mRegionName = "";
                    mRegionCode = "";
                    mRegionId = "";
                    mStateLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows the state layout, installs the region list and preselects mRegionName
     * case-insensitively; its listener stores the chosen region's name, code and id for the
     * location submit.
     */
    private void regionSpinner(final List<RegionModel> regionModels) {
        mStateLayout.setVisibility(View.VISIBLE);
        ArrayAdapter<RegionModel> adapter = new ArrayAdapter<RegionModel>(this, R.layout.spinner_text, regionModels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mStateSpinner.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        mStateSpinner.setAdapter(adapter);
        if (mRegionName != null && mRegionName.trim().length() > 0) {
            for (int i = 0; i < regionModels.size(); i++) {
                if (regionModels.get(i).getName().equalsIgnoreCase(mRegionName)) {
                    mStateSpinner.setSelection(i);
                }
            }
        }
        mStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(BusinessProfileEditActivity.this, R.color.new_address_edit_text));
                ((TextView) parent.getChildAt(0)).setTypeface(robotoRegular);
                ((TextView) parent.getChildAt(0)).setPadding(15, 0, 80, 0);
                mRegionName = regionModels.get(position).getName();
                mRegionCode = regionModels.get(position).getCode();
                mRegionId = regionModels.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Second country spinner. It always preselects the row whose id equals mBaCountryId, then in
     * mode 1 matches the primary country's name and id, which overrides. The mode is passed on to
     * baRegionSpinner, so same-address also copies the region.
     */
    private void baCountrySpinner(final List<CountryModel> baCountryModels, int sameAddress) {
        ArrayAdapter<CountryModel> adapter = new ArrayAdapter<CountryModel>(this, R.layout.spinner_text, baCountryModels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBaCountrySpinner.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        mBaCountrySpinner.setAdapter(adapter);
        for (int i = 0; i < baCountryModels.size(); i++) {
            // With mBaCountryId empty, this matches the prompt row of the list built by
            // countryFailure, since its id is an empty string.
            if (baCountryModels.get(i).getId().equalsIgnoreCase(mBaCountryId)) {
                mBaCountrySpinner.setSelection(i);
            }
        }
        // Mode 1 takes effect only when the primary country id is non-blank.
        if (sameAddress == 1) {
            if (mCountryId != null && mCountryId.trim().length() > 0) {
                for (int i = 0; i < baCountryModels.size(); i++) {
                    if (baCountryModels.get(i).getFullNameLocale().equalsIgnoreCase(mCountryName)) {
                        mBaCountrySpinner.setSelection(i);
                    }
                    if (baCountryModels.get(i).getId().equalsIgnoreCase(mCountryId)) {
                        mBaCountrySpinner.setSelection(i);
                    }
                }
            }
        }
        mBaCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(BusinessProfileEditActivity.this, R.color.new_address_edit_text));
                ((TextView) parent.getChildAt(0)).setTypeface(robotoRegular);
                ((TextView) parent.getChildAt(0)).setPadding(15, 0, 80, 0);
                // Chosen id and localized name go into the Ba fields that the billing submit
                // reads.
                mBaCountryId = baCountryModels.get(position).getId();
                mBaCountryName = baCountryModels.get(position).getFullNameLocale();
                List<RegionModel> totalStates = new ArrayList<>();
                List<RegionModel> stateModelList = new ArrayList<>();
                if (baCountryModels.get(position).getAvailableRegions() != null && baCountryModels.get(position).getAvailableRegions().size() > 0) {
                    totalStates.addAll(baCountryModels.get(position).getAvailableRegions());
                }
                // Same case-sensitive name sort as the primary region list.
                Collections.sort(totalStates, new Comparator<RegionModel>() {
                    @Override
                    public int compare(RegionModel o1, RegionModel o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                });
                RegionModel stateModel = new RegionModel();
                stateModel.setName(AppConstants.getTextString(BusinessProfileEditActivity.this, AppConstants.selectStateText));
                stateModel.setId("");
                stateModel.setCode("");
                stateModelList.add(stateModel);
                stateModelList.addAll(totalStates);
                if (stateModelList.size() != 0) {
                    // The mode is forwarded so the region spinner can copy the primary region.
                    baRegionSpinner(stateModelList, sameAddress);
                } else {
                    mBaRegionName = "";
                    mBaRegionCode = "";
                    mBaRegionId = "";
                    mBaStateLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows the second state layout and preselects mBaRegionName; in mode 1 a non-blank primary
     * region name is matched afterwards and overrides. The listener stores the chosen region's
     * name, code and id in the Ba fields.
     */
    private void baRegionSpinner(final List<RegionModel> baRegionModels, int sameAddress) {
        mBaStateLayout.setVisibility(View.VISIBLE);
        ArrayAdapter<RegionModel> adapter = new ArrayAdapter<RegionModel>(this, R.layout.spinner_text, baRegionModels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBaStateSpinner.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        mBaStateSpinner.setAdapter(adapter);
        for (int i = 0; i < baRegionModels.size(); i++) {
            if (baRegionModels.get(i).getName().equalsIgnoreCase(mBaRegionName)) {
                mBaStateSpinner.setSelection(i);
            }
        }
        if (sameAddress == 1) {
            if (mRegionName != null && mRegionName.trim().length() > 0) {
                for (int i = 0; i < baRegionModels.size(); i++) {
                    if (baRegionModels.get(i).getName().equalsIgnoreCase(mRegionName)) {
                        mBaStateSpinner.setSelection(i);
                    }
                }
            }
        }
        mBaStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(BusinessProfileEditActivity.this, R.color.new_address_edit_text));
                ((TextView) parent.getChildAt(0)).setTypeface(robotoRegular);
                ((TextView) parent.getChildAt(0)).setPadding(15, 0, 80, 0);
                mBaRegionName = baRegionModels.get(position).getName();
                mBaRegionCode = baRegionModels.get(position).getCode();
                mBaRegionId = baRegionModels.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Picasso transformation that crops the centre square of the source and draws it into a new
     * bitmap as an anti-aliased circle. Example: a 400x300 source gives size 300, offsets x=50 and
     * y=0, and a 300x300 output holding a circle of radius 150.
     */
    public class CircleTransform implements com.squareup.picasso.Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the source itself when the crop covers it entirely; only
            // when a separate copy was made is the source recycled here.
            if (squaredBitmap != source) {
                source.recycle();
            }

            // The new bitmap uses the source's pixel config; drawing only the circle leaves its
            // corners untouched.
            Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // CLAMP repeats edge pixels beyond the square, but the circle never reaches past its
            // edges, so only the square's own pixels are drawn.
            BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The square copy is no longer needed once drawn into the output.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso adds this key to the cache key of the transformed image, so outputs of this
            // transformation are cached apart from the untransformed picture.
            return "circle";
        }
    }
}
