/*
 * Runs a four-step business sign-up form (general, business, location and billing details), with
 * each step in a collapsible section of the same screen. On view creation it pre-fills names and
 * email from preferences. It also requests business configuration from the server; the callback
 * fills the address-type and business-type spinners and stores the customer group id and approval
 * value. Each step's submit button copies that section's fields into the shared registerValues
 * object and runs a step validator from CommonValidation. On success it collapses the current
 * section and expands the next; the last step hands the object to
 * CustomerController.businessRegistration. Picked images, the attached file and the map-chosen
 * address come back through onActivityResult, and the country spinners cascade into region
 * spinners.
 */
package com.galvitor.eliteonestore.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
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
import androidx.fragment.app.Fragment;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.TypeDropDownAdapter;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.CountryModel;
import com.galvitor.eliteonestore.model.RegionModel;
import com.galvitor.eliteonestore.model.RegisterValues;
import com.galvitor.eliteonestore.model.TypeLabel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CommonValidation;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.FilePath;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.AccountActivity;
import com.galvitor.eliteonestore.view.MapsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for every button and header in the form, so the single onClick
 * below routes all taps by view id.
 */
public class BusinessSignUpFragment extends Fragment implements View.OnClickListener{

    private EditText mFirstNameEdit;
    private EditText mLastNameEdit;
    private EditText mEmailEdit;
    private EditText mPasswordEdit;
    private EditText mConfirmPasswordEdit;
    private EditText mMobileNumEdit;
    /**
     * Filled from the map screen's "city" extra and copied into the billing city when the
     * same-address box is tapped.
     */
    private EditText mCityEdit;
    /**
     * Bound to the same view id as mStreetNameEdit, so both fields refer to one street box. The
     * map result writes through this field, and the location submit and the same-address copy read
     * through it.
     */
    private EditText mStreetEdit;
    private Spinner mStateSpinner;
    private Spinner mCountrySpinner;

    private Button mCreateAccount;
    private ImageView mProfileImg;
    private PlaceholderTextView mSignInText;
    private PlaceholderTextView mAlreadyText;
    private PlaceholderTextView mSkip;

    /**
     * Created with the host activity in initalizeLayout and used for the configuration request and
     * the final registration call.
     */
    private CustomerController customerController;
    /**
     * The host activity cast to AccountActivity; it supplies the toolbar title, fonts, progress
     * indicator, snackbar and the country list.
     */
    private AccountActivity mAccountActivity;
    /**
     * Starts as the activity's list reference. If that list is null or empty, it is replaced by a
     * one-row list holding only a prompt entry with an empty id.
     */
    private List<CountryModel> countryModels;
    /**
     * Request codes for startActivityForResult, routed in onActivityResult. fileIntent uses
     * SELECT_FILE for the attachment, and galleryIntent uses SELECT_GALLERY for the profile image.
     */
    private int REQUEST_CAMERA=0, SELECT_FILE=1, CHOOSE_LOCATION = 2, SELECT_GALLERY = 3;
    /**
     * The last profile image picked or captured. It is reset on every gallery result and is null
     * when the gallery returns no data.
     */
    private Bitmap mBitmap;
    /**
     * Points at the timestamped JPEG path built for the last profile image, whether or not writing
     * that file succeeded.
     */
    private File mFile;
    /**
     * Current shipping country. mCountryName is also set from the map result before the spinner is
     * rebuilt, so the spinner can preselect by name.
     */
    public String mCountryName="", mCountryId = "";
    /**
     * Current shipping region. The prompt row gives empty id and code, and its prompt text as the
     * name.
     */
    public String mRegionName = "", mRegionCode = "", mRegionId = "";
    /**
     * Billing-side counterparts of the country fields, written only by the billing country
     * spinner's listener and cleared by skip.
     */
    public String mBaCountryName="", mBaCountryId = "";
    public String mBaRegionName = "", mBaRegionCode = "", mBaRegionId = "";
    /**
     * Base64 of the profile image re-encoded as JPEG at quality 20. It is cleared at the start of
     * each gallery or camera result.
     */
    private String mImageEncode = "";
    /**
     * Frames around the four spinners. The state frames are made visible when a region list is
     * built.
     */
    private FrameLayout mStateLayout, mCountryLayout, mBaStateLayout, mBaCountryLayout;
    private Spinner mBaStateSpinner, mBaCountrySpinner;

    /**
     * userChoosenTask holds the localized label of the dialog option last tapped; loadPermissions
     * compares it with the photo label to choose camera or gallery.
     */
    public String userChoosenTask, countrySelected, BaCountrySelected, BaStateSelected, stateSelected;


    /**
     * Passed to requestPermissions when read access to external storage is not yet granted.
     */
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private PlaceholderTextView mAcceptTerms;

    /**
     * Index 0 is always a prompt row with only a label. The rest are the comma-separated labels
     * from the configuration response. The shipping and billing address-type spinners both use
     * this list.
     */
    public List<TypeLabel> mAddressTypeList;
    /**
     * Holds the Base64 text of the attached file, not a path. It stays empty until a file of under
     * 6 MiB is attached, and becomes null if reading fails; the business step refuses to continue
     * while it is null or blank.
     */
    private String mEmiratedFilePath = "";

    /**
     * Each of the four sections has a header frame, a child layout that expand and collapse
     * animate, a forward button, a header label and an arrow icon. The arrow shows the up icon on
     * the open section.
     */
    private FrameLayout mGeneralInfoLayout;
    private LinearLayout mGeneralInfoChildLayout;
    private FloatingActionButton mGeneralInfoSubmit;
    private PlaceholderTextView mGeneralInfoHeader;
    private ImageView mGeneralInfoArrow;

    private FrameLayout mBusinessInfoLayout;
    private LinearLayout mBusinessInfoChildLayout;
    private FloatingActionButton mBusinessnfoSubmit;
    private PlaceholderTextView mBusinessInfoHeader;
    private ImageView mBusinessInfoArrow;

    private FrameLayout mLocationInfoLayout;
    private LinearLayout mLocationInfoChildLayout;
    private FloatingActionButton mLocationInfoSubmit;
    private PlaceholderTextView mLocationInfoHeader;
    private ImageView mLocationInfoArrow;

    private FrameLayout mBillingInfoLayout;
    private LinearLayout mBillingInfoChildLayout;
    private FloatingActionButton mBillingInfoSubmit;
    private PlaceholderTextView mBillingInfoHeader;
    private ImageView mBillingInfoArrow;

    /**
     * Index 0 is a prompt row with an empty value; the rest come from the configuration's
     * business_type array.
     */
    public List<TypeLabel> mBusinessTypeList;

    private EditText mTradeLicenseNoEdit;
    private EditText mMakaniNumberEdit;
    private EditText mVatRegNumberEdit;
    private Spinner mBusinessTypeSpinner;
    /**
     * A TextView rather than an EditText. It shows the hint until a file is attached, then the
     * attached-file text.
     */
    private TextView mUploadEmiratesIdEdit;

    private EditText mStreetNameEdit;
    private EditText mBlockNoEdit;
    private EditText mBuildingNoEdit;
    private EditText mFlatNoEdit;
    private EditText mGovernorateEdit;

    private EditText mBaStreetNameEdit;
    private EditText mBaBlockNoEdit;
    private EditText mBaBuildingNoEdit;
    private EditText mBaFlatNoEdit;
    private EditText mBaCityEdit;
    private EditText mBaGovernorateEdit;

    /**
     * Tapping this frame starts the file attachment, through a permission request first if needed.
     */
    private FrameLayout mEmiratesLay;

    /**
     * Tapping it copies the shipping address into the billing fields each time, whatever its
     * checked state. It is shown only after the location step validates and is hidden by skip.
     */
    private AppCompatCheckBox mSameAddress;
    private EditText mBusinessNameEdit;
    private EditText mCompanyNameEdit;

    /**
     * Selections are stored as labels in mAddressType and mBaAddressType, not as values.
     */
    private Spinner mAddressTypeSpinner;
    private Spinner mBaAddressTypeSpinner;
    private EditText mPincodeEdit;
    private EditText mBaPincodeEdit;

    /**
     * The billing section's back and forward buttons use the ids location_info_back1 and
     * location_info_submit1, which is how onClick tells them apart from the location section's
     * buttons.
     */
    private FloatingActionButton mLocationInfoBack;
    private FloatingActionButton mBusinessnfoBack;
    private FloatingActionButton mGeneralInfoBack;
    private FloatingActionButton mBillingInfoBack;

    /**
     * mCustomerGroupId and mCustomerApproval come only from the configuration response and stay
     * empty if it fails. mBusinessType holds a value, while the two address-type fields hold
     * labels.
     */
    private String mCustomerGroupId = "", mCustomerApproval = "", mAddressType = "", mBusinessType = "", mBaAddressType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates without attaching to the container; the fragment framework attaches the returned
     * view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_signup, container, false);
        return view;
    }

    /**
     * All view lookups and listeners are set here, once the inflated view exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initalizeLayout(view);
    }

    // Inflating Layout Elements
    private void initalizeLayout(View view) {
        // Holds the host activity, so every later server call in this fragment runs against it.
        customerController = new CustomerController(getActivity());
        // The cast fails with ClassCastException if the fragment is hosted by any other activity
        // type.
        mAccountActivity = ((AccountActivity) getActivity());
        mAccountActivity.mToolbarTitle.setVisibility(View.VISIBLE);
        mAccountActivity.mToolbarTitle.setText(AppConstants.getTextString(getActivity(),AppConstants.createAccountText));
        // Takes the activity's list reference. Replacing it below changes only this fragment's
        // copy of the reference.
        countryModels = mAccountActivity.countryModels;
        mCreateAccount = (Button)view.findViewById(R.id.submit_button);
        mFirstNameEdit = (EditText)view.findViewById(R.id.first_name);
        mLastNameEdit = (EditText) view.findViewById(R.id.last_name);
        mEmailEdit = (EditText)view.findViewById(R.id.email_id);
        mPasswordEdit = (EditText)view.findViewById(R.id.password);
        mConfirmPasswordEdit = (EditText)view.findViewById(R.id.confirm_password);
        mMobileNumEdit = (EditText)view.findViewById(R.id.mobile_num);
        mCityEdit = (EditText)view.findViewById(R.id.city);
        mStreetEdit = (EditText)view.findViewById(R.id.street_name);
        mPincodeEdit = (EditText)view.findViewById(R.id.pincode);
        mBaPincodeEdit = (EditText)view.findViewById(R.id.pincode1);
        mProfileImg = (ImageView)view.findViewById(R.id.profile_image);
        mSignInText = (PlaceholderTextView)view.findViewById(R.id.sign_in_an_account);
        mAlreadyText = (PlaceholderTextView)view.findViewById(R.id.already_have_an_account);
        mStateSpinner = (Spinner)view.findViewById(R.id.state_spinner);
        mCountrySpinner = (Spinner)view.findViewById(R.id.country_spinner);
        mStateLayout = (FrameLayout)view.findViewById(R.id.state_spinner_layout);
        mCountryLayout = (FrameLayout)view.findViewById(R.id.country_spinner_layout);
        mBaStateSpinner = (Spinner)view.findViewById(R.id.state_spinner1);
        mBaCountrySpinner = (Spinner)view.findViewById(R.id.country_spinner1);
        mBaStateLayout = (FrameLayout)view.findViewById(R.id.state_spinner_layout1);
        mBaCountryLayout = (FrameLayout)view.findViewById(R.id.country_spinner_layout1);
        mGeneralInfoLayout = (FrameLayout)view.findViewById(R.id.general_info_lay);
        mGeneralInfoChildLayout = (LinearLayout)view.findViewById(R.id.general_info_child_lay);
        mGeneralInfoSubmit = (FloatingActionButton)view.findViewById(R.id.general_info_submit);
        mGeneralInfoHeader = (PlaceholderTextView)view.findViewById(R.id.general_info_header);
        mGeneralInfoArrow = (ImageView)view.findViewById(R.id.general_info_arrow);
        mBusinessInfoLayout = (FrameLayout)view.findViewById(R.id.business_info_lay);
        mBusinessInfoChildLayout = (LinearLayout)view.findViewById(R.id.business_info_child_lay);
        mBusinessnfoSubmit = (FloatingActionButton)view.findViewById(R.id.business_info_submit);
        mBusinessInfoHeader = (PlaceholderTextView)view.findViewById(R.id.business_info_header);
        mBusinessInfoArrow = (ImageView)view.findViewById(R.id.business_info_arrow);
        mLocationInfoLayout = (FrameLayout)view.findViewById(R.id.location_info_lay);
        mLocationInfoChildLayout = (LinearLayout)view.findViewById(R.id.location_info_child_lay);
        mLocationInfoSubmit = (FloatingActionButton)view.findViewById(R.id.location_info_submit);
        mLocationInfoHeader = (PlaceholderTextView)view.findViewById(R.id.location_info_header);
        mLocationInfoArrow = (ImageView)view.findViewById(R.id.location_info_arrow);
        mSkip = (PlaceholderTextView)view.findViewById(R.id.skip);

        mBillingInfoLayout = (FrameLayout)view.findViewById(R.id.billing_info_lay);
        mBillingInfoChildLayout = (LinearLayout)view.findViewById(R.id.billing_info_child_lay);
        // The billing submit button is looked up by location_info_submit1, the id matched by its
        // case in onClick.
        mBillingInfoSubmit = (FloatingActionButton)view.findViewById(R.id.location_info_submit1);
        mBillingInfoHeader = (PlaceholderTextView)view.findViewById(R.id.billing_info_header);
        mBillingInfoArrow = (ImageView)view.findViewById(R.id.billing_info_arrow);
        mSameAddress = (AppCompatCheckBox)view.findViewById(R.id.same_address);

        mAcceptTerms = (PlaceholderTextView) view.findViewById(R.id.accept_data);

        mBusinessNameEdit = (EditText)view.findViewById(R.id.business_name);
        mCompanyNameEdit = (EditText)view.findViewById(R.id.company_name);
        mTradeLicenseNoEdit = (EditText)view.findViewById(R.id.trade_licens_no);
        // This view shows the upload hint and, after a successful attach, the attached-file text.
        mUploadEmiratesIdEdit = (TextView)view.findViewById(R.id.emireates_id);
        mMakaniNumberEdit = (EditText)view.findViewById(R.id.makani_number);
        mVatRegNumberEdit = (EditText)view.findViewById(R.id.vat_number);

        // Same id as mStreetEdit above, so this field and mStreetEdit share one view.
        mStreetNameEdit = (EditText)view.findViewById(R.id.street_name);
        mBlockNoEdit = (EditText)view.findViewById(R.id.block_no);
        mBuildingNoEdit = (EditText)view.findViewById(R.id.building_no);
        mFlatNoEdit = (EditText)view.findViewById(R.id.flat_no);
        mGovernorateEdit = (EditText)view.findViewById(R.id.govemorate);

        mBaStreetNameEdit = (EditText)view.findViewById(R.id.street_name1);
        mBaBlockNoEdit = (EditText)view.findViewById(R.id.block_no1);
        mBaBuildingNoEdit = (EditText)view.findViewById(R.id.building_no1);
        mBaFlatNoEdit = (EditText)view.findViewById(R.id.flat_no1);
        mBaCityEdit = (EditText)view.findViewById(R.id.city1);
        mBaGovernorateEdit = (EditText)view.findViewById(R.id.govemorate1);

        mEmiratesLay = (FrameLayout)view.findViewById(R.id.emirates_lay);

        mLocationInfoBack = (FloatingActionButton)view.findViewById(R.id.location_info_back);
        mBusinessnfoBack = (FloatingActionButton)view.findViewById(R.id.business_info_back);
        mGeneralInfoBack = (FloatingActionButton)view.findViewById(R.id.general_info_back);
        // The billing back button uses location_info_back1, the id onClick matches to reopen the
        // location section.
        mBillingInfoBack = (FloatingActionButton)view.findViewById(R.id.location_info_back1);

        mAddressTypeSpinner = (Spinner)view.findViewById(R.id.address_type_spinner);
        mBaAddressTypeSpinner = (Spinner)view.findViewById(R.id.address_type_spinner1);

        mBusinessTypeSpinner = (Spinner)view.findViewById(R.id.business_type_spinner);

        // Both lists start empty. The configuration callback replaces them with new lists, each
        // with a prompt row first.
        mBusinessTypeList = new ArrayList<>();
        mAddressTypeList = new ArrayList<>();

        // Every listener is this fragment, so the switch in onClick decides what each tap does.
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

        // Opens only the general section at start. The other three are hidden outright, without
        // animation.
        expand(mGeneralInfoChildLayout);
        mBusinessInfoChildLayout.setVisibility(View.GONE);
        mLocationInfoChildLayout.setVisibility(View.GONE);
        mBillingInfoChildLayout.setVisibility(View.GONE);

        // Pre-fills from three preference keys, then clears them just below so the values are used
        // only once.
        mFirstNameEdit.setText(SharedPreference.getInstance().getString(getActivity(),"buFirstName"));
        mLastNameEdit.setText(SharedPreference.getInstance().getString(getActivity(),"buLastName"));
        mEmailEdit.setText(SharedPreference.getInstance().getString(getActivity(),"buEmailName"));

        SharedPreference.getInstance().saveString(getActivity(),"buFirstName", "");
        SharedPreference.getInstance().saveString(getActivity(),"buLastName", "");
        SharedPreference.getInstance().saveString(getActivity(),"buEmailName", "");

        // With no countries, a single prompt entry with an empty id keeps both spinners usable.
        // Both branches then build the spinners the same way, with the billing spinner not
        // preselected from shipping.
        if(countryModels == null || countryModels.size() == 0) {
            countryModels = new ArrayList<>();
            CountryModel countryModel = new CountryModel();
            countryModel.setFullNameLocale(AppConstants.getTextString(getActivity(),AppConstants.setCountryText));
            countryModel.setId("");
            countryModels.add(countryModel);

            mCountryLayout.setVisibility(View.VISIBLE);
            mBaCountryLayout.setVisibility(View.VISIBLE);
            countrySpinner(countryModels);
            baCountrySpinner(countryModels, 0);
        }else {
            mCountryLayout.setVisibility(View.VISIBLE);
            mBaCountryLayout.setVisibility(View.VISIBLE);
            countrySpinner(countryModels);
            baCountrySpinner(countryModels, 0);
        }
        // Shows the progress indicator before the configuration request. Both Success and Failure
        // of businessConfigResponse hide it first.
        mAccountActivity.iOSProgressShow();
        // The response arrives later through businessConfigResponse, which fills the type spinners
        // and the group and approval values.
        customerController.getBusinessConfigList(businessConfigResponse);

        setVariableProperties();
    }

    // Setting Values To Layout Edittext
    private void setVariableProperties() {
        // The submit button starts in the inactive style; every text field gets its hint and the
        // regular font.
        CustomBackground.setUnActiveButtonBackground(mCreateAccount,AppConstants.getTextString(getActivity(),AppConstants.submitText),mAccountActivity.robotoRegular,
                CustomBackground.mThemeColor1);
        CustomBackground.setEditTextProperties(mFirstNameEdit, AppConstants.getTextString(getActivity(),AppConstants.firstnameText),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mLastNameEdit, AppConstants.getTextString(getActivity(),AppConstants.lastnameText),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mPincodeEdit, AppConstants.getTextString(getActivity(),AppConstants.newAddressPincodetext),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mBaPincodeEdit, AppConstants.getTextString(getActivity(),AppConstants.newAddressPincodetext),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mEmailEdit, AppConstants.getTextString(getActivity(),AppConstants.emailText),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mPasswordEdit, AppConstants.getTextString(getActivity(),AppConstants.passwordText),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mConfirmPasswordEdit, AppConstants.getTextString(getActivity(),AppConstants.confirmPasswordText),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mMobileNumEdit, AppConstants.getTextString(getActivity(),AppConstants.mobileNumberText),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mCityEdit, AppConstants.getTextString(getActivity(),AppConstants.city),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mBusinessNameEdit, AppConstants.getTextString(getActivity(),AppConstants.businessName),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mCompanyNameEdit, AppConstants.getTextString(getActivity(),AppConstants.companyName),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mTradeLicenseNoEdit, AppConstants.getTextString(getActivity(),AppConstants.tradeLicenseNo),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mMakaniNumberEdit, AppConstants.getTextString(getActivity(),AppConstants.makaniNumber),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mVatRegNumberEdit, AppConstants.getTextString(getActivity(),AppConstants.vatRegistrationNumber),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mStreetNameEdit, AppConstants.getTextString(getActivity(),AppConstants.streetName),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mBlockNoEdit, AppConstants.getTextString(getActivity(),AppConstants.blockNo),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mBuildingNoEdit, AppConstants.getTextString(getActivity(),AppConstants.buildingNo),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mFlatNoEdit, AppConstants.getTextString(getActivity(),AppConstants.flatNo),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mGovernorateEdit, AppConstants.getTextString(getActivity(),AppConstants.governorateOfKuwait),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mBaStreetNameEdit, AppConstants.getTextString(getActivity(),AppConstants.streetName),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mBaBlockNoEdit, AppConstants.getTextString(getActivity(),AppConstants.blockNo),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mBaBuildingNoEdit, AppConstants.getTextString(getActivity(),AppConstants.buildingNo),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mBaFlatNoEdit, AppConstants.getTextString(getActivity(),AppConstants.flatNo),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mBaCityEdit, AppConstants.getTextString(getActivity(),AppConstants.city),
                mAccountActivity.robotoRegular);
        CustomBackground.setEditTextProperties(mBaGovernorateEdit, AppConstants.getTextString(getActivity(),AppConstants.governorateOfKuwait),
                mAccountActivity.robotoRegular);
        CustomBackground.setTextPropertyWithColor(mSignInText,AppConstants.getTextString(getActivity(),AppConstants.signInText),mAccountActivity.robotoRegular,
                CustomBackground.mSigninColor);
        CustomBackground.setTextPropertyWithColor(mAlreadyText,AppConstants.getTextString(getActivity(),AppConstants.alreadyHaveAccountText) + "?",mAccountActivity.robotoRegular,
                CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mSkip,AppConstants.getTextString(getActivity(),AppConstants.skip),mAccountActivity.robotoItalic,
                CustomBackground.mRedColor);
        CustomBackground.setTextPropertyWithColor(mAcceptTerms,AppConstants.getTextString(getActivity(),AppConstants.agree),mAccountActivity.robotoRegular,
                CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mGeneralInfoHeader,AppConstants.getTextString(getActivity(),AppConstants.generalInfo),mAccountActivity.robotoMedium,
                CustomBackground.mTextColor);
        // Each section gets the same treatment: header text, theme colors for the frame and child
        // layout, a down arrow, and a theme-colored forward button with a right-arrow icon.
        CustomBackground.setLayoutChildBackground(mGeneralInfoChildLayout,CustomBackground.mThemeColor);
        CustomBackground.setLayoutBackground(mGeneralInfoLayout,CustomBackground.mThemeColor);
        mGeneralInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                CustomBackground.mTintColor));
        mGeneralInfoSubmit.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mThemeColor1)));
        mGeneralInfoSubmit.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_right,
                CustomBackground.mTintColor));
        CustomBackground.setTextPropertyWithColor(mBusinessInfoHeader,AppConstants.getTextString(getActivity(),AppConstants.businessInfo),mAccountActivity.robotoMedium,
                CustomBackground.mTextColor);
        CustomBackground.setLayoutChildBackground(mBusinessInfoChildLayout,CustomBackground.mThemeColor);
        CustomBackground.setLayoutBackground(mBusinessInfoLayout,CustomBackground.mThemeColor);
        mBusinessInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                CustomBackground.mTintColor));
        mBusinessnfoSubmit.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mThemeColor1)));
        mBusinessnfoSubmit.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_right,
                CustomBackground.mTintColor));
        CustomBackground.setTextPropertyWithColor(mLocationInfoHeader,AppConstants.getTextString(getActivity(),AppConstants.locationInfo),mAccountActivity.robotoMedium,
                CustomBackground.mTextColor);
        CustomBackground.setLayoutChildBackground(mLocationInfoChildLayout,CustomBackground.mThemeColor);
        CustomBackground.setLayoutBackground(mLocationInfoLayout,CustomBackground.mThemeColor);
        mLocationInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                CustomBackground.mTintColor));
        mLocationInfoSubmit.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mThemeColor1)));
        mLocationInfoSubmit.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_right,
                CustomBackground.mTintColor));
        CustomBackground.setTextPropertyWithColor(mBillingInfoHeader,AppConstants.getTextString(getActivity(),AppConstants.shippingAddress),mAccountActivity.robotoMedium,
                CustomBackground.mTextColor);
        CustomBackground.setLayoutChildBackground(mBillingInfoChildLayout,CustomBackground.mThemeColor);
        CustomBackground.setLayoutBackground(mBillingInfoLayout,CustomBackground.mThemeColor);
        mBillingInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                CustomBackground.mTintColor));
        mBillingInfoSubmit.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mThemeColor1)));
        // The billing forward button shows a done icon instead of the right arrow, since its tap
        // triggers the final registration.
        mBillingInfoSubmit.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_done,
                CustomBackground.mTintColor));

        CustomBackground.setCheckBoxColor(mSameAddress,AppConstants.getTextString(getActivity(),AppConstants.sameBillingAddress),
                mAccountActivity.robotoRegular);
        // All four back buttons are tinted with the red color and show a left arrow.
        mGeneralInfoBack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mRedColor)));
        mGeneralInfoBack.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_left_arrow,
                CustomBackground.mTintColor));
        mBusinessnfoBack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mRedColor)));
        mBusinessnfoBack.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_left_arrow,
                CustomBackground.mTintColor));
        mLocationInfoBack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mRedColor)));
        mLocationInfoBack.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_left_arrow,
                CustomBackground.mTintColor));
        mBillingInfoBack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mRedColor)));
        mBillingInfoBack.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_left_arrow,
                CustomBackground.mTintColor));

        mUploadEmiratesIdEdit.setHint(AppConstants.getTextString(getActivity(),AppConstants.uploadEmiratesId));

    }

    // Opening Gallery
    public void galleryIntent()
    {
        // Requests any image through a chooser and returns under SELECT_GALLERY.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,getString(R.string.selectFileText)),SELECT_GALLERY);
    }

    // Opening Camera
    public void cameraIntent()
    {
        // Without an output URI, the camera returns only a small bitmap in the "data" extra, which
        // onCaptureImageResult reads.
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent,REQUEST_CAMERA);
    }

    // Handle file, camera and location results
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, so earlier images, the attachment and the address
        // stay as they were.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                if(data != null) {
                    Uri uri = data.getData();
                    // Resolves the returned content URI to a file path. A null or empty path shows
                    // the attachment-failure toast.
                    String filePath = FilePath.getPath(getActivity(), uri);
                    Log.e("Filee","Selected File Path:" + filePath);
                    if (filePath != null && !filePath.equals("")) {
                        File yourFile = new File(filePath);
                        // Integer division gives whole kilobytes; for example 5,500,000 bytes
                        // gives 5371.
                        int size = Integer.parseInt(String.valueOf(yourFile.length() / 1024));
                        Log.e("filesize",size/1024 +"   cc");
                        // Dividing again gives whole megabytes, rounded down. 5371 KB gives 5 and
                        // is accepted, while 6,300,000 bytes gives 6152 KB, then 6, and is
                        // rejected; any file under 6,291,456 bytes passes.
                        if(size/1024 <= 5) {
                            // The text is set before encoding. If encodeFileToBase64Binary returns
                            // null, the label still shows attached, but the business step still
                            // refuses because the field is null.
                            mUploadEmiratesIdEdit.setText(AppConstants.getTextString(getActivity(),AppConstants.fileAttached));
                            mEmiratedFilePath = encodeFileToBase64Binary(yourFile);
                            Log.e("emirate ",mEmiratedFilePath +"  file");
                        }else{
                            Toast.makeText(getActivity(),AppConstants.getTextString(getActivity(),AppConstants.fileSizeLarge),Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(getActivity(),AppConstants.getTextString(getActivity(),AppConstants.attachementFailure),Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(),AppConstants.getTextString(getActivity(),AppConstants.attachementFailure),Toast.LENGTH_LONG).show();
                }
            }else if (requestCode == SELECT_GALLERY) {
                onSelectFromGalleryResult(data);
            }else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            } else if (requestCode == CHOOSE_LOCATION) {
                // The map screen returns country, state, street, city and zipcode extras. Setting
                // the names before rebuilding the country spinner lets it, and then its region
                // spinner, preselect by case-insensitive name match.
                mCountryName = data.getStringExtra("country");
                mRegionName = data.getStringExtra("state");
                mStreetEdit.setText(data.getStringExtra("street"));
                mCityEdit.setText(data.getStringExtra("city"));
                mPincodeEdit.setText(data.getStringExtra("zipcode"));
                // Only the shipping spinner is rebuilt; billing fields change only through the
                // same-address box.
                if(countryModels != null) {
                    countrySpinner(countryModels);
                }
            }
        }
    }

    // Reads the whole file and returns it Base64 encoded
    private String encodeFileToBase64Binary(File yourFile)
    {
        // The buffer is sized to the whole file length. Base64.DEFAULT wraps the output with line
        // breaks. Either IOException type is logged and the method returns null.
        try {
            FileInputStream fis = new FileInputStream(yourFile);
            byte[] bytes = new byte[(int)yourFile.length()];
            fis.read(bytes);
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Getting Business Type Spinner Values
    private void businessTypeSpinnerValue(final List<TypeLabel> sBusinessType) {
        // Stores the row's value rather than its label. The prompt row's value is empty, so
        // choosing nothing leaves mBusinessType empty.
        TypeDropDownAdapter typeDropDownAdapter = new TypeDropDownAdapter(getActivity(), R.layout.spinner_text, sBusinessType);
        mBusinessTypeSpinner.setAdapter(typeDropDownAdapter);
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

    // Getting Address Type Spinner Values
    private void addressTypeSpinnerValue(final List<TypeLabel> sAddressList) {
        // Stores the row's label. The prompt row carries the prompt text as its label, so with no
        // real choice mAddressType holds that prompt, not an empty string.
        TypeDropDownAdapter typeDropDownAdapter = new TypeDropDownAdapter(getActivity(), R.layout.spinner_text, sAddressList);
        mAddressTypeSpinner.setAdapter(typeDropDownAdapter);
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

    // Getting Billing Address Type Spinner Values
    private void baAddressTypeSpinnerValue(final List<TypeLabel> sAddressList, int sameAddress) {
        // With sameAddress 1, the row whose label matches the shipping mAddressType, ignoring
        // case, is selected. If several rows match, the last one wins because the loop does not
        // stop. With 0 the spinner keeps its default first row.
        TypeDropDownAdapter typeDropDownAdapter = new TypeDropDownAdapter(getActivity(), R.layout.spinner_text, sAddressList);
        mBaAddressTypeSpinner.setAdapter(typeDropDownAdapter);
        if(sameAddress == 1){
            for(int a = 0; a<sAddressList.size(); a++){
                if(mAddressType.equalsIgnoreCase(sAddressList.get(a).getLabel())){
                    mBaAddressTypeSpinner.setSelection(a);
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

    // Getting Country Spinner Values
    private void countrySpinner(final List<CountryModel> sCountryModels){
        // Rebuilt on every call: initial setup, and after the map result. The background gets a
        // grey tint.
        ArrayAdapter countryAdapter = new ArrayAdapter(getActivity(),R.layout.spinner_text, sCountryModels);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountrySpinner.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        mCountrySpinner.setAdapter(countryAdapter);
        // Preselects by case-insensitive name, not id. With duplicates the last match wins; with
        // no match the first row, often the prompt, stays selected.
        if(mCountryName != null && mCountryName.trim().length() > 0) {
            for (int a = 0; a < sCountryModels.size(); a++) {
                if (sCountryModels.get(a).getFullNameLocale().equalsIgnoreCase(mCountryName)) {
                    mCountrySpinner.setSelection(a);
                }
            }
        }
        mCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity(),R.color.new_address_edit_text));
                ((TextView) parent.getChildAt(0)).setTypeface(mAccountActivity.robotoRegular);
                ((TextView) parent.getChildAt(0)).setPadding(15,0,80,0);

                // Both id and name are taken from the chosen row, so the prompt entry yields an
                // empty id.
                mCountryId = sCountryModels.get(position).getId();
                mCountryName = sCountryModels.get(position).getFullNameLocale();
                List<RegionModel> regionModelList = new ArrayList<>();
                List<RegionModel> filterList = new ArrayList<>();

                // Regions are copied into a new list, so sorting never reorders the country
                // model's own list.
                if(sCountryModels.get(position).getAvailableRegions() != null &&
                        sCountryModels.get(position).getAvailableRegions().size() > 0){
                    regionModelList.addAll(sCountryModels.get(position).getAvailableRegions());
                }
                // Sorts by String.compareTo, which is case-sensitive: "Zeta" sorts before "alpha"
                // because uppercase letters come first.
                Collections.sort(regionModelList, new Comparator<RegionModel>() {
                    @Override
                    public int compare(RegionModel o1, RegionModel o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                });
                // The prompt region is added after sorting so it stays at index 0. Its empty id
                // and code are what the step validator sees when no state is chosen.
                RegionModel regionModel = new RegionModel();
                regionModel.setName(AppConstants.getTextString(getActivity(),AppConstants.selectStateText));
                regionModel.setId("");
                regionModel.setCode("");

                filterList.add(regionModel);
                filterList.addAll(regionModelList);

                // filterList always holds at least the prompt row, so regionSpinner runs for every
                // country. A country without regions offers only the prompt.
                if(filterList.size()!=0) {
                    regionSpinner(filterList);
                }else{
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

    // Getting Region/State Spinner Values
    private void regionSpinner(final List<RegionModel> regionModels){
        // Making the state frame visible here undoes the GONE state the country listener can set.
        mStateLayout.setVisibility(View.VISIBLE);
        ArrayAdapter stateAdapter = new ArrayAdapter(getActivity(),R.layout.spinner_text, regionModels);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mStateSpinner.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        mStateSpinner.setAdapter(stateAdapter);
        // Uses the region name left by the map result or by an earlier selection, matched ignoring
        // case.
        if(mRegionName != null && mRegionName.trim().length() > 0) {
            for (int a = 0; a < regionModels.size(); a++) {
                if (regionModels.get(a).getName().equalsIgnoreCase(mRegionName)) {
                    mStateSpinner.setSelection(a);
                }
            }
        }
        mStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity(),R.color.new_address_edit_text));
                ((TextView) parent.getChildAt(0)).setTypeface(mAccountActivity.robotoRegular);
                ((TextView) parent.getChildAt(0)).setPadding(15,0,80,0);

                // The three region fields are always written together from one row, so name, code
                // and id never mix rows.
                mRegionName = regionModels.get(position).getName();
                mRegionCode = regionModels.get(position).getCode();
                mRegionId = regionModels.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // Getting Billing Country Spinner Values
    private void baCountrySpinner(final List<CountryModel> sCountryModels, int sameAddress){
        // Same build as countrySpinner but writes only the billing fields. The sameAddress flag
        // passes through to baRegionSpinner so the billing region can be copied too.
        ArrayAdapter countryAdapter = new ArrayAdapter(getActivity(),R.layout.spinner_text, sCountryModels);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBaCountrySpinner.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        mBaCountrySpinner.setAdapter(countryAdapter);
        // Copies the shipping country only when sameAddress is 1 and a shipping country id is set;
        // the match is still by name.
        if(sameAddress == 1){
            if(mCountryId != null && mCountryId.trim().length() > 0) {
                for (int a = 0; a < sCountryModels.size(); a++) {
                    if (sCountryModels.get(a).getFullNameLocale().equalsIgnoreCase(mCountryName)) {
                        mBaCountrySpinner.setSelection(a);
                    }
                }
            }
        }
        mBaCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity(),R.color.new_address_edit_text));
                ((TextView) parent.getChildAt(0)).setTypeface(mAccountActivity.robotoRegular);
                ((TextView) parent.getChildAt(0)).setPadding(15,0,80,0);

                mBaCountryId = sCountryModels.get(position).getId();
                mBaCountryName = sCountryModels.get(position).getFullNameLocale();
                List<RegionModel> regionModelList = new ArrayList<>();
                List<RegionModel> filterList = new ArrayList<>();

                if(sCountryModels.get(position).getAvailableRegions() != null &&
                        sCountryModels.get(position).getAvailableRegions().size() > 0){
                    regionModelList.addAll(sCountryModels.get(position).getAvailableRegions());
                }
                Collections.sort(regionModelList, new Comparator<RegionModel>() {
                    @Override
                    public int compare(RegionModel o1, RegionModel o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                });
                RegionModel regionModel = new RegionModel();
                regionModel.setName(AppConstants.getTextString(getActivity(),AppConstants.selectStateText));
                regionModel.setId("");
                regionModel.setCode("");

                filterList.add(regionModel);
                filterList.addAll(regionModelList);

                if(filterList.size()!=0) {
                    // Forwards the flag, so a same-address copy also preselects the shipping
                    // region in the billing state spinner.
                    baRegionSpinner(filterList, sameAddress);

                }else{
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

    // Getting Billing Region/State Spinner Values
    private void baRegionSpinner(final List<RegionModel> regionModels, int sameAddress){
        // Same as regionSpinner, but preselection happens only when copying from the shipping
        // address.
        mBaStateLayout.setVisibility(View.VISIBLE);
        ArrayAdapter stateAdapter = new ArrayAdapter(getActivity(),R.layout.spinner_text, regionModels);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBaStateSpinner.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        mBaStateSpinner.setAdapter(stateAdapter);
        Log.e("eeeesame",sameAddress+"");
        if(sameAddress == 1){
            if(mRegionName != null && mRegionName.trim().length() > 0) {
                for (int a = 0; a < regionModels.size(); a++) {
                    if (regionModels.get(a).getName().equalsIgnoreCase(mRegionName)) {
                        mBaStateSpinner.setSelection(a);
                    }
                }
            }
        }
        mBaStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity(),R.color.new_address_edit_text));
                ((TextView) parent.getChildAt(0)).setTypeface(mAccountActivity.robotoRegular);
                ((TextView) parent.getChildAt(0)).setPadding(15,0,80,0);

                mBaRegionName = regionModels.get(position).getName();
                mBaRegionCode = regionModels.get(position).getCode();
                mBaRegionId = regionModels.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void loadPermissions() {
        // The chosen camera or gallery opens only when storage read permission is already granted.
        // Otherwise only the system request is made, using request code 123.
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        } else if (AppConstants.getTextString(getActivity(),AppConstants.takePhotoText).equals(userChoosenTask)) {
            cameraIntent();
        } else {
            galleryIntent();
        }
    }

    /**
     * True on API level 23 and above. On those levels the photo dialog goes through
     * loadPermissions; below, it opens the camera or gallery directly.
     */
    private boolean isLollipop() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    // On Selecting From Gallery
    private void onSelectFromGalleryResult(Intent data)
    {
        // Both fields are reset first, so a result without data leaves no bitmap and no encoded
        // image.
        mBitmap = null;
        mImageEncode = "";
        // The file name comes from the current time in milliseconds, under the external storage
        // root.
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        if (data != null) {
            try {
                // Loads the full-size image from the returned URI, then compresses it to JPEG at
                // quality 20.
                mBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
                // The same compressed bytes feed both the Base64 string and the file on disk, so
                // the two always match.
                mImageEncode = Base64.encodeToString(bos.toByteArray(),Base64.DEFAULT);
                destination.createNewFile();
                FileOutputStream fo = new FileOutputStream(destination);
                fo.write(bos.toByteArray());
                fo.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // mFile is set to this path even when data was null or the write failed, so the file may
        // not exist.
        String filePath = destination.getAbsolutePath();
        mFile = new File(filePath);
        mProfileImg.setImageBitmap(AppConstants.getCircleBitmap(mBitmap));
    }

    // On Capture Image Result
    private void onCaptureImageResult(Intent data) {
        mImageEncode = "";
        // Camera apps put the bitmap in the "data" extra. A missing intent, extras or bitmap
        // returns early, and the earlier picture stays displayed.
        mBitmap = (data != null && data.getExtras() != null) ? (Bitmap) data.getExtras().get("data") : null;
        if (mBitmap == null) {
            return;
        }
        // Same JPEG quality 20 and Base64 steps as the gallery path, but applied to the camera's
        // small bitmap.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
        mImageEncode = android.util.Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        try {
            destination.createNewFile();

            FileOutputStream fo = new FileOutputStream(destination);
            fo.write(bos.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Like the gallery path, mFile points at this path whether or not writing succeeded.
        String filePath = destination.getAbsolutePath();
        mFile = new File(filePath);
        mProfileImg.setImageBitmap(AppConstants.getCircleBitmap(mBitmap));
    }


    @Override
    public void onClick(View v) {
        // Each forward button validates only its own step. Failures leave the section open and
        // hide the progress indicator.
        switch (v.getId()){
            // Back from the business section reopens general info and collapses the other three.
            // The up arrow marks the open section.
            case R.id.business_info_back:
                expand(mGeneralInfoChildLayout);
                collapse(mLocationInfoChildLayout);
                collapse(mBillingInfoChildLayout);
                collapse(mBusinessInfoChildLayout);
                mBusinessInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                        CustomBackground.mTintColor));
                mGeneralInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_arrow_top,
                        CustomBackground.mTintColor));
                mLocationInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                        CustomBackground.mTintColor));
                mBillingInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                        CustomBackground.mTintColor));
                break;
            case R.id.business_info_submit:
                // The attachment is checked before the business fields are validated, so a missing
                // file shows only that message.
                if(mEmiratedFilePath == null || mEmiratedFilePath.trim().length() == 0){
                    mAccountActivity.snackBar(AppConstants.getTextString(getActivity(),AppConstants.emiratesIdMandatory));

                }else {
                    // Only the business name is trimmed; the other business fields go in as typed.
                    registerValues.setBusinessName(mBusinessNameEdit.getText().toString().trim());
                    registerValues.setCompanyName(mCompanyNameEdit.getText().toString());
                    registerValues.setTradeLicenseNo(mTradeLicenseNoEdit.getText().toString());
                    registerValues.setMakaniNumber(mMakaniNumberEdit.getText().toString());
                    registerValues.setEmitratesImg(mEmiratedFilePath);
                    registerValues.setBusinessType(mBusinessType);
                    registerValues.setVatRegistrationNo(mVatRegNumberEdit.getText().toString());

                    // On success the location section opens and the map screen starts at once. Its
                    // result fills the shipping address through onActivityResult.
                    if (new CommonValidation(getActivity()).secondStepRegisterValidation(getActivity(), registerValues)) {
                        collapse(mBusinessInfoChildLayout);
                        mBusinessInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                                CustomBackground.mTintColor));
                        mLocationInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_arrow_top,
                                CustomBackground.mTintColor));

                        expand(mLocationInfoChildLayout);
                        startActivityForResult(new Intent(getActivity(), MapsActivity.class), CHOOSE_LOCATION);
                    }else {
                        mAccountActivity.iOSProgressHide();
                    }
                }
                break;
            case R.id.emirates_lay:
                // With read access already granted the file picker opens directly. Otherwise
                // loadPermissions only requests it, and the user must tap again after granting.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    fileIntent();

                } else {
                    loadPermissions();
                }
                break;
            case R.id.general_info_submit:
                String confirmPasswordText = mConfirmPasswordEdit.getText().toString();
                // A new RegisterValues replaces the old one, so resubmitting general info discards
                // values from later steps until those steps are submitted again.
                registerValues = new RegisterValues();
                registerValues.setFirstName(mFirstNameEdit.getText().toString().trim());
                registerValues.setLastName(mLastNameEdit.getText().toString().trim());
                registerValues.setEmail(mEmailEdit.getText().toString());
                registerValues.setPassword(mPasswordEdit.getText().toString());
                registerValues.setMobileNum(mMobileNumEdit.getText().toString());

                if (new CommonValidation(getActivity()).firstStepRegisterValidation(getActivity(), registerValues, confirmPasswordText)) {
                    // The email is saved under "username" once this step validates, before any
                    // registration is attempted.
                    SharedPreference.getInstance().saveString(getContext().getApplicationContext(), "username", registerValues.getEmail());

                    collapse(mGeneralInfoChildLayout);
                    mGeneralInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                            CustomBackground.mTintColor));
                    mBusinessInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_arrow_top,
                            CustomBackground.mTintColor));

                    expand(mBusinessInfoChildLayout);
                }else {
                    mAccountActivity.iOSProgressHide();
                }
                break;
            // Back from the location section reopens the business section and collapses the
            // others.
            case R.id.location_info_back:
                collapse(mGeneralInfoChildLayout);
                expand(mBusinessInfoChildLayout);
                collapse(mBillingInfoChildLayout);
                collapse(mLocationInfoChildLayout);
                mBillingInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_arrow_top,
                        CustomBackground.mTintColor));
                mGeneralInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                        CustomBackground.mTintColor));
                mBusinessInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                        CustomBackground.mTintColor));
                mLocationInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                        CustomBackground.mTintColor));
                break;
            // Back from the billing section reopens the location section.
            case R.id.location_info_back1:
                collapse(mGeneralInfoChildLayout);
                collapse(mBusinessInfoChildLayout);
                expand(mLocationInfoChildLayout);
                collapse(mBillingInfoChildLayout);
                mLocationInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_arrow_top,
                        CustomBackground.mTintColor));
                mGeneralInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                        CustomBackground.mTintColor));
                mBillingInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                        CustomBackground.mTintColor));
                mBusinessInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                        CustomBackground.mTintColor));
                break;
            // Country and region come from the spinner-tracked fields, not from any text box. City
            // is the only address text left untrimmed.
            case R.id.location_info_submit:
                registerValues.setStreet(mStreetEdit.getText().toString().trim());
                registerValues.setCity(mCityEdit.getText().toString());
                registerValues.setCountryId(mCountryId);
                registerValues.setRegionCode(mRegionCode);
                registerValues.setRegionId(mRegionId);
                registerValues.setRegion(mRegionName);
                registerValues.setBlockNo(mBlockNoEdit.getText().toString().trim());
                registerValues.setBuildingNo(mBuildingNoEdit.getText().toString().trim());
                registerValues.setFlatNo(mFlatNoEdit.getText().toString().trim());
                registerValues.setPincode(mPincodeEdit.getText().toString().trim());
                registerValues.setGovernorateKuwait(mGovernorateEdit.getText().toString().trim());
                registerValues.setAddressType(mAddressType);
                if(new CommonValidation(getActivity()).thirdStepRegisterValidation(getActivity(), registerValues)) {
                    collapse(mLocationInfoChildLayout);
                    mLocationInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                            CustomBackground.mTintColor));
                    mBillingInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_arrow_top,
                            CustomBackground.mTintColor));

                    expand(mBillingInfoChildLayout);
                    // The same-address box appears only after the location step validates.
                    mSameAddress.setVisibility(View.VISIBLE);
                }else {
                    mAccountActivity.iOSProgressHide();
                }
                break;
            // The final step adds the group id and approval value from the configuration response,
            // then the billing fields.
            case R.id.location_info_submit1:
                registerValues.setBaStreet(mBaStreetNameEdit.getText().toString().trim());
                registerValues.setBaCity(mBaCityEdit.getText().toString());
                registerValues.setBaCountryId(mBaCountryId);
                registerValues.setBaRegionCode(mBaRegionCode);
                registerValues.setBaRegionId(mBaRegionId);
                registerValues.setBaRegion(mBaRegionName);
                registerValues.setBaAddressType(mBaAddressType);
                registerValues.setCustomerApproval(mCustomerApproval);
                registerValues.setGroupId(mCustomerGroupId);
                registerValues.setBaZipCode(mBaPincodeEdit.getText().toString());
                registerValues.setBaBlockNo(mBaBlockNoEdit.getText().toString().trim());
                registerValues.setBaBuildingNo(mBaBuildingNoEdit.getText().toString().trim());
                registerValues.setBaFlatNo(mBaFlatNoEdit.getText().toString().trim());
                registerValues.setBaGovernorateKuwait(mBaGovernorateEdit.getText().toString().trim());
                // Registration is sent only after the billing validator passes, with the progress
                // indicator shown.
                if(new CommonValidation(getActivity()).fourthStepRegisterValidation(getActivity(), registerValues)) {
                    mAccountActivity.iOSProgressShow();
                    customerController.businessRegistration(registerValues);
                }else {
                    mAccountActivity.iOSProgressHide();
                }
                break;
            case R.id.profile_image:
                // The dialog offers photo, gallery and cancel. Taps are matched by comparing the
                // localized texts, not positions.
                final CharSequence[] items = {AppConstants.getTextString(getActivity(),AppConstants.takePhotoText),
                        AppConstants.getTextString(getActivity(),AppConstants.galleryText),
                        AppConstants.getTextString(getActivity(),AppConstants.cancelText)};
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                builder.setTitle(AppConstants.getTextString(getActivity(),AppConstants.selectPhotoText));
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals(AppConstants.getTextString(getActivity(),AppConstants.takePhotoText))) {
                            userChoosenTask = AppConstants.getTextString(getActivity(),AppConstants.takePhotoText);
                            if (!isLollipop()) {
                                cameraIntent();
                            } else {
                                loadPermissions();
                            }
                        } else if (items[item].equals(AppConstants.getTextString(getActivity(),AppConstants.galleryText))) {
                            userChoosenTask = AppConstants.getTextString(getActivity(),AppConstants.galleryText);
                            if (!isLollipop()) {
                                galleryIntent();
                            } else {
                                loadPermissions();
                            }
                        } else if (items[item].equals(AppConstants.getTextString(getActivity(),AppConstants.cancelText))) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
                break;
            case R.id.same_address:
                // Copies the trimmed shipping texts. The billing spinners are then rebuilt in copy
                // mode, so country, region and address type follow the shipping choices.
                mBaStreetNameEdit.setText(mStreetEdit.getText().toString().trim());
                mBaBlockNoEdit.setText(mBlockNoEdit.getText().toString().trim());
                mBaBuildingNoEdit.setText(mBuildingNoEdit.getText().toString().trim());
                mBaFlatNoEdit.setText(mFlatNoEdit.getText().toString().trim());
                mBaCityEdit.setText(mCityEdit.getText().toString().trim());
                mBaGovernorateEdit.setText(mGovernorateEdit.getText().toString().trim());
                mBaPincodeEdit.setText(mPincodeEdit.getText().toString().trim());
                // Uses the fragment's country list, which is the one-row prompt list when the
                // activity had no countries.
                baCountrySpinner(countryModels, 1);
                baAddressTypeSpinnerValue(mAddressTypeList, 1);

                break;
            case R.id.sign_in_an_account:
                // Starts a fresh AccountActivity and finishes the current one, which removes this
                // fragment with it.
                startActivity(new Intent(getActivity(), AccountActivity.class));
                getActivity().finish();
                break;
            case R.id.skip:
                // Skip clears shipping and billing text, resets both country spinners to the first
                // row, and empties the tracked country and region names and ids. The region codes
                // are not touched here.
                mStreetEdit.setText("");
                mBlockNoEdit.setText("");
                mBuildingNoEdit.setText("");
                mFlatNoEdit.setText("");
                mCityEdit.setText("");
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
                mBaGovernorateEdit.setText("");
                mPincodeEdit.setText("");
                collapse(mLocationInfoChildLayout);
                mLocationInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_down,
                        CustomBackground.mTintColor));
                mBillingInfoArrow.setImageDrawable(CustomBackground.customDrawable(getActivity(), R.drawable.ic_arrow_top,
                        CustomBackground.mTintColor));

                // Skip goes straight to the billing section without location validation, and hides
                // the same-address box because there is nothing left to copy.
                expand(mBillingInfoChildLayout);
                mSameAddress.setVisibility(View.GONE);
                // Rebuilds the billing address-type spinner without copying, so it starts on the
                // prompt row.
                baAddressTypeSpinnerValue(mAddressTypeList, 0);

                break;
        }
    }
    /**
     * Created when the fragment is constructed, so it already exists when initalizeLayout passes
     * it to getBusinessConfigList.
     */
    VolleyCallback businessConfigResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statuscode) {
            mAccountActivity.iOSProgressHide();
            // Only status 200 is parsed. Any other status leaves the type spinners without
            // adapters and the group and approval values empty.
            if (statuscode == 200) {
                try {
                    JSONArray customerGroupArray = new JSONArray(response);
                    // Only the first element of the response array is used.
                    JSONObject customerGroupObj = customerGroupArray.getJSONObject(0);
                    mCustomerGroupId = customerGroupObj.getString("customer_group");

                    // A new list replaces the old one, so the spinners built below and the
                    // same-address copy all use this instance.
                    mAddressTypeList = new ArrayList<>();
                    TypeLabel typeLabel = new TypeLabel();
                    typeLabel.setLabel(AppConstants.getTextString(getActivity(),AppConstants.selectAddressType));
                    mAddressTypeList.add(typeLabel);
                    Log.e("Addsasas", customerGroupObj.getString("address_type"));
                    // The string is split on commas without trimming. For example "Home,Office"
                    // gives the prompt, "Home" and "Office", while "Home, Office" keeps the
                    // leading space in " Office".
                    if(!customerGroupObj.isNull("address_type") && customerGroupObj.getString("address_type").trim().length() > 0){
                        String[] addTypeArray = customerGroupObj.getString("address_type").split(",");
                        Log.e("ssiiis", addTypeArray.length+"   ccc");
                        if(addTypeArray.length > 0){
                            for(int i=0;i<addTypeArray.length;i++){
                                TypeLabel typeLabel1 = new TypeLabel();
                                typeLabel1.setLabel(addTypeArray[i]);
                                Log.e("adddd", addTypeArray[i] + "  sff ");
                                mAddressTypeList.add(typeLabel1);
                            }
                        }
                    }
                    // The shipping and billing address-type spinners get the same list object;
                    // billing starts without copying.
                    addressTypeSpinnerValue(mAddressTypeList);
                    baAddressTypeSpinnerValue(mAddressTypeList, 0);
                    Log.e("addressesizee", mAddressTypeList.size()+"    "+ mAddressTypeList.get(0).getLabel());

                    mBusinessTypeList = new ArrayList<>();
                    TypeLabel typeLabel3 = new TypeLabel();
                    typeLabel3.setLabel(AppConstants.getTextString(getActivity(),AppConstants.selectBusinessType));
                    typeLabel3.setValue("");
                    mBusinessTypeList.add(typeLabel3);
                    // Each business_type element supplies a label and a value.
                    if(!customerGroupObj.isNull("business_type")) {
                        JSONArray businessTypeArray = customerGroupObj.getJSONArray("business_type");
                        for (int a = 0; a < businessTypeArray.length(); a++) {
                            JSONObject businessTypeObject = businessTypeArray.getJSONObject(a);

                            // Element 0 of the array is skipped. Three elements give the prompt
                            // plus elements 1 and 2.
                            if (a != 0) {
                                TypeLabel typeLabel1 = new TypeLabel();
                                typeLabel1.setLabel(businessTypeObject.getString("label"));
                                typeLabel1.setValue(businessTypeObject.getString("value"));
                                mBusinessTypeList.add(typeLabel1);
                            }
                        }
                    }
                    // Built even when business_type is null, in which case only the prompt row is
                    // offered.
                    businessTypeSpinnerValue(mBusinessTypeList);

                    if(!customerGroupObj.isNull("b2b_activasion_status")) {
                        JSONArray activeStatusArray = customerGroupObj.getJSONArray("b2b_activasion_status");
                        for (int a = 0; a < activeStatusArray.length(); a++) {
                            JSONObject activeStIitemObject = activeStatusArray.getJSONObject(a);

                            // When customer_auto_approval is "0" the value of the "B2B Pending"
                            // row is kept; when it is "1", the "B2B Approval" row's value. With
                            // any other value mCustomerApproval stays empty, and with several
                            // matches the last one wins.
                            if (customerGroupObj.getString("customer_auto_approval").equals("0")) {
                                if (activeStIitemObject.getString("label").equals("B2B Pending")) {
                                    mCustomerApproval = activeStIitemObject.getString("value");
                                }
                            } else if (customerGroupObj.getString("customer_auto_approval").equals("1")) {
                                if (activeStIitemObject.getString("label").equals("B2B Approval")) {
                                    mCustomerApproval = activeStIitemObject.getString("value");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAccountActivity.iOSProgressHide();
                    mAccountActivity.snackBar(AppConstants.getTextString(getActivity(),AppConstants.errorNetwork));
                }
            }
        }
        @Override
        public void Failure(String message ) {
            // Hides the progress indicator and shows the failure message as given.
            mAccountActivity.iOSProgressHide();
            mAccountActivity.snackBar(message);
        }
    };

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }
    /**
     * Initialized here so the field is never null. general_info_submit replaces it, and the later
     * steps add their fields to the current instance.
     */
    RegisterValues registerValues = new RegisterValues();

    public void fileIntent() {
        // Accepts any MIME type without a chooser. The result comes back under SELECT_FILE, where
        // the size limit applies.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, SELECT_FILE);
    }

    public static void expand(final View v) {
        // Measures the view's full content height before it is shown, to know how far to grow.
        v.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // Starts from a 1-pixel height so the view becomes visible without flashing to full size.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Grows linearly to the measured height. On the last frame it switches to
                // WRAP_CONTENT so later content changes still resize the section.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? LinearLayout.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // The duration is one millisecond per density-independent pixel. For example, 600 px at
        // density 2.0 gives 300 ms.
        a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    public static void collapse(final View v) {
        // Uses the current measured height. A section that was never laid out measures 0, so its
        // collapse has zero duration and it simply becomes GONE.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame hides the view but leaves its height at the last shrunk value;
                // expand resets the height to 1 before growing again.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Same timing rule as expand. For example, 900 px at density 3.0 gives a 300 ms collapse.
        a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }



}
