/*
 * Shows a wholesale buying request form, fills three dropdowns with options fetched through
 * CustomerController, checks the input and posts it as JSON. When the device is online,
 * initializedLayout binds the views and asks the controller for the options.
 * wholesaleForumOptionSuccess or wholesaleTypefailure then turns the answer into three lists of
 * WholesaleFormModel and gives each spinner an adapter over its list. The lists are shared state:
 * onClick looks up each spinner's selected position in the same list, so a list and its spinner's
 * adapter must stay in the same order. After a successful submit, sendDetailsSuccess stores a flag
 * in SharedPreference and returns to MainActivity.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.EntityTypeAdapter;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.WholesaleFormModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CommonValidation;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wholesale Buying Request Forum
 * */
public class WholesaleBuyerRequestActivity extends BaseActivity implements View.OnClickListener {

    //globalVariable
    public EditText mEntityNameEdit, mOwnerFirstNameEdit, mOwnerLastNameEdit, mShoppingManagerNameEdit,
            mMobileNumberEdit, mAlternateMobileNumberEdit, mAddressEdit,
            mPincodeEdit, mLandMarkEdit, mGSTINEdit, mDeliveryTimeEdit, mNoteEdit;
    /**
     * setVariablesProperties adds a trailing asterisk to the labels of the nine fields that
     * onClick treats as mandatory.
     */
    public PlaceholderTextView mEntityLabel, mSaleTypeLabel, mQualityTypeLabel, mEntityNameLabelText, mOwnerFirstNameLabel, mOwnerLastNameLabel,
            mMobileNumberLabel, mAlternateMobileNumberLabel, mAddresstextLabel, mLandMarkLabel,
            mPincodeLabel, mGSTINLabel, mNoteLabel, mShopManagerNameLabel, mDeliveryTimeLabel, mWholesaleBuyerlabel, mSubmit;

    /**
     * Tapping one of these images opens the matching spinner through performClick, so the image
     * acts as the dropdown arrow.
     */
    public ImageView mEnintyImage, mSaletypeImage, mQualitytypeImage;
    public LinearLayout networkLayout;
    public ScrollView mMainLayout;

    public Spinner mEntitySpinner, mSaletypeSpinner, mQualitytypeSpinner;
    /**
     * Each list is the data behind one spinner's adapter, and a spinner's selected position is an
     * index into it. It is replaced wholesale, by parsing or by setSelect, never edited in place.
     */
    private ArrayList<WholesaleFormModel> mEntityTypeList, mSaleTypeList, mQualityTypeList;

    /**
     * Created only when the device is online, inside initializedLayout, just like the views and
     * the controller.
     */
    public CommonValidation mCommonValidation;
    public CustomerController mCustomerController;
    /**
     * These hold the display names of the selected rows, used only to validate a submit. The ids
     * sent to the server are read from the lists again.
     */
    private String mEntityTypeStr = "", mSaleTypeStr = "", mQualityTypeStr = "";


    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being shut down then this Bundle contains the data it most recently supplied in.Otherwise it is null
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below and in initializedLayout, or
        // they would find no views.
        setContentView(R.layout.myaccountbuyer_forum);

        mMainLayout = (ScrollView) findViewById(R.id.main_layout);
        networkLayout = (LinearLayout) findViewById(R.id.network_lay);

        // Runs before the toolbar setup, so the option request has already started while the rest
        // of the screen is configured.
        initializedLayout();
        initToolBar();
        sendGoogleAnalytics("WholesaleBuyer Edit Screen");
        initNetworkError();

        mToolbarSubTitle.setText(AppConstants.getTextString(this, AppConstants.wholesaleTitleText));
        mToolbarSubTitle.setVisibility(View.VISIBLE);
    }


    /**
     * Set initial values to variables
     */
    private void initializedLayout() {
        // Only the online branch binds the form views and starts the options request. Offline, the
        // form is hidden and only the network error layout is shown.
        if (InternetCheck.isInternetOn(this)) {
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            mCommonValidation = new CommonValidation(this);

            mEntitySpinner = (Spinner) findViewById(R.id.entity_spinner);
            mSaletypeSpinner = (Spinner) findViewById(R.id.saletype_spinner);
            mQualitytypeSpinner = (Spinner) findViewById(R.id.qualitytype_spinner);

            mEntityLabel = (PlaceholderTextView) findViewById(R.id.entity_label);
            mSaleTypeLabel = (PlaceholderTextView) findViewById(R.id.saletype_label);
            mQualityTypeLabel = (PlaceholderTextView) findViewById(R.id.qualitytype_label);
            mEntityNameLabelText = (PlaceholderTextView) findViewById(R.id.entity_name);
            mOwnerFirstNameLabel = (PlaceholderTextView) findViewById(R.id.owner_name);
            mOwnerLastNameLabel = (PlaceholderTextView) findViewById(R.id.ownerlast_name);
            mShopManagerNameLabel = (PlaceholderTextView) findViewById(R.id.shopmanager_name);
            mLandMarkLabel = (PlaceholderTextView) findViewById(R.id.landmark);
            mPincodeLabel = (PlaceholderTextView) findViewById(R.id.pincode);
            mAddresstextLabel = (PlaceholderTextView) findViewById(R.id.address_text_label);
            mDeliveryTimeLabel = (PlaceholderTextView) findViewById(R.id.delivery_time_label);
            mGSTINLabel = (PlaceholderTextView) findViewById(R.id.gst);
            mMobileNumberLabel = (PlaceholderTextView) findViewById(R.id.mobile_num);
            mAlternateMobileNumberLabel = (PlaceholderTextView) findViewById(R.id.alternate_mobile_num);
            mNoteLabel = (PlaceholderTextView) findViewById(R.id.note_label);

            mEntityNameEdit = (EditText) findViewById(R.id.entity_name_edit);
            mOwnerFirstNameEdit = (EditText) findViewById(R.id.owner_name_edit);
            mOwnerLastNameEdit = (EditText) findViewById(R.id.ownerlast_name_edit);
            mShoppingManagerNameEdit = (EditText) findViewById(R.id.shopmanager_name_edit);
            mAddressEdit = (EditText) findViewById(R.id.address_text_edit);
            mPincodeEdit = (EditText) findViewById(R.id.pincode_edit);
            mLandMarkEdit = (EditText) findViewById(R.id.landmark_edit);
            mMobileNumberEdit = (EditText) findViewById(R.id.mobile_num_edit);


            mEnintyImage = (ImageView) findViewById(R.id.entity_img);
            mSaletypeImage = (ImageView) findViewById(R.id.saletype_img);
            mQualitytypeImage = (ImageView) findViewById(R.id.qualitytype_img);

            mAlternateMobileNumberEdit = (EditText) findViewById(R.id.alternate_mobile_num_edit);
            mNoteEdit = (EditText) findViewById(R.id.note_edit);
            mGSTINEdit = (EditText) findViewById(R.id.gst_edit);
            mDeliveryTimeEdit = (EditText) findViewById(R.id.delivery_time_edit);

            mWholesaleBuyerlabel = (PlaceholderTextView) findViewById(R.id.wholesalebuyer_label);
            mSubmit = (PlaceholderTextView) findViewById(R.id.submit);

            // The controller must exist before the option request at the end of this branch and
            // before any submit tap uses it.
            mCustomerController = new CustomerController(this);
            mSubmit.setOnClickListener(this);
            mEnintyImage.setOnClickListener(this);
            mSaletypeImage.setOnClickListener(this);
            mQualitytypeImage.setOnClickListener(this);

            // Labels and fonts are applied before the request, so the form is styled while the
            // progress indicator covers the wait for options.
            setVariablesProperties();
            // The indicator stays up until a result method hides it: wholesaleForumOptionSuccess
            // with a non-empty response, or failure through wholesaleTypefailure.
            iOSProgressShow();
            mCustomerController.getWholesaleForumOption();
        } else {
            // Hidden here so that a retry tap that finds the device still offline does not leave
            // its own progress indicator showing.
            iOSProgressHide();
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // Each retry tap reruns the whole method. Online, it binds the views and listeners
            // again and sends a fresh options request. Offline, it only reattaches this listener.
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
     * Sets the label text, fonts and submit button colours. It expects the views bound in
     * initializedLayout's online branch.
     */
    private void setVariablesProperties() {
        // An asterisk marks a mandatory field. The nine marked here (company type, sale type,
        // quality type, company name, owner first and last name, address, pincode, mobile number)
        // are exactly the nine empty checks in onClick.
        CustomBackground.setTextPropertyWithColor(mEntityLabel, AppConstants.getTextString(this, AppConstants.companyTypeText) + "*", robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mSaleTypeLabel, AppConstants.getTextString(this, AppConstants.saleTypeText) + "*", robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mQualityTypeLabel, AppConstants.getTextString(this, AppConstants.qualityTypeText) + "*", robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mEntityNameLabelText, AppConstants.getTextString(this, AppConstants.companyNameText) + "*", robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mOwnerFirstNameLabel, AppConstants.getTextString(this, AppConstants.ownerFirstName) + "*", robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mOwnerLastNameLabel, AppConstants.getTextString(this, AppConstants.ownerLastName) + "*", robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mAddresstextLabel, AppConstants.getTextString(this, AppConstants.addressText) + "*", robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mPincodeLabel, AppConstants.getTextString(this, AppConstants.pinCodeText) + "*", robotoRegular, CustomBackground.mBlackColor);
        // Landmark, alternate number, GSTIN, delivery time, note and shop manager have no
        // asterisk. onClick sends them even when blank.
        CustomBackground.setTextPropertyWithColor(mLandMarkLabel, AppConstants.getTextString(this, AppConstants.landMarkText), robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mMobileNumberLabel, AppConstants.getTextString(this, AppConstants.mobileNumberText) + "*", robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mAlternateMobileNumberLabel, AppConstants.getTextString(this, AppConstants.alternateText), robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mGSTINLabel, AppConstants.getTextString(this, AppConstants.gstText), robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mDeliveryTimeLabel, AppConstants.getTextString(this, AppConstants.deliveryTimeText), robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mNoteLabel, AppConstants.getTextString(this, AppConstants.noteText), robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mShopManagerNameLabel, AppConstants.getTextString(this, AppConstants.shopManagerText), robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mWholesaleBuyerlabel, AppConstants.getTextString(this, AppConstants.wholesaleTitleText), robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mSubmit, AppConstants.getTextString(this, AppConstants.submitText), robotoRegular, CustomBackground.mWhiteColor);

        mSubmit.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor1));
        mEntityNameEdit.setTypeface(robotoLight);
        mOwnerFirstNameEdit.setTypeface(robotoLight);
        mOwnerLastNameEdit.setTypeface(robotoLight);
        mMobileNumberEdit.setTypeface(robotoLight);
        mShopManagerNameLabel.setTypeface(robotoLight);
        mAlternateMobileNumberEdit.setTypeface(robotoLight);
        mLandMarkEdit.setTypeface(robotoLight);
        mGSTINEdit.setTypeface(robotoLight);
        mDeliveryTimeEdit.setTypeface(robotoLight);
        mPincodeEdit.setTypeface(robotoLight);
        mNoteEdit.setTypeface(robotoLight);
    }


    /**
     * Builds the three option lists from the server response, or from setSelect's placeholder row,
     * and always ends by giving each spinner a new adapter over its list.
     */
    public void wholesaleForumOptionSuccess(String mResponse) {
        // A null or empty response skips parsing and goes straight to the placeholder lists in the
        // else branch.
        if (mResponse != null && !mResponse.equals("")) {
            iOSProgressHide();
            try {
                // If any key is missing or malformed, the JSONException falls back to the single
                // placeholder row for all three lists, so the adapters below never get null.
                JSONObject mJobjectMain = new JSONObject(mResponse);
                // A new list is created before parsing, so options from an earlier call are never
                // mixed with the new ones.
                mEntityTypeList = new ArrayList<>();

                // Each array element must have both keys. getString throws JSONException on a
                // missing key, and that sends all three lists to the placeholder. An empty array
                // gives an empty list, with no placeholder row added.
                JSONArray mJarryEntity = mJobjectMain.getJSONArray("company_types");
                for (int i = 0; i < mJarryEntity.length(); i++) {
                    WholesaleFormModel mWholesaleFormModel = new WholesaleFormModel();
                    JSONObject mJsonObjectEntity = mJarryEntity.getJSONObject(i);
                    mWholesaleFormModel.setEntityId(mJsonObjectEntity.getString("entity_id"));
                    mWholesaleFormModel.setEntityName(mJsonObjectEntity.getString("company_type"));

                    mEntityTypeList.add(mWholesaleFormModel);
                }

                // Sale types use the same entity_id key as company types, but take their display
                // name from sale_type.
                JSONArray mJarraySaleType = mJobjectMain.getJSONArray("sale_types");
                mSaleTypeList = new ArrayList<>();
                for (int i = 0; i < mJarraySaleType.length(); i++) {
                    WholesaleFormModel mWholesaleFormModel = new WholesaleFormModel();
                    JSONObject mJsonObjectSaleType = mJarraySaleType.getJSONObject(i);
                    mWholesaleFormModel.setEntityId(mJsonObjectSaleType.getString("entity_id"));
                    mWholesaleFormModel.setEntityName(mJsonObjectSaleType.getString("sale_type"));

                    mSaleTypeList.add(mWholesaleFormModel);
                }

                // Quality types follow the same pattern, with the name under quality_type.
                JSONArray mJarrayQualityType = mJobjectMain.getJSONArray("quality_types");
                mQualityTypeList = new ArrayList<>();
                for (int i = 0; i < mJarrayQualityType.length(); i++) {
                    WholesaleFormModel mWholesaleFormModel = new WholesaleFormModel();
                    JSONObject mJsonObjectQualityType = mJarrayQualityType.getJSONObject(i);
                    mWholesaleFormModel.setEntityId(mJsonObjectQualityType.getString("entity_id"));
                    mWholesaleFormModel.setEntityName(mJsonObjectQualityType.getString("quality_type"));

                    mQualityTypeList.add(mWholesaleFormModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                setSelect();
            }
        } else {
            // A blank response gets the same single placeholder row in all three spinners as a
            // parse failure.
            setSelect();
        }

        // Both paths reach this code, so each spinner gets an adapter over whichever lists were
        // just built.
        EntityTypeAdapter mSubCategoryAdapter = new EntityTypeAdapter(this, R.layout.spinner_text, mEntityTypeList);
        mEntitySpinner.setAdapter(mSubCategoryAdapter);

        EntityTypeAdapter mSubCategoryAdapter1 = new EntityTypeAdapter(this, R.layout.spinner_text, mSaleTypeList);
        mSaletypeSpinner.setAdapter(mSubCategoryAdapter1);

        EntityTypeAdapter mSubCategoryAdapter2 = new EntityTypeAdapter(this, R.layout.spinner_text, mQualityTypeList);
        mQualitytypeSpinner.setAdapter(mSubCategoryAdapter2);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // The selected position indexes the same list the adapter was built from. With the
                // placeholder-only list, position 0 gives the placeholder row.
                mEntityTypeStr = mEntityTypeList.get(mEntitySpinner.getSelectedItemPosition()).getEntityName();
                mSaleTypeStr = mSaleTypeList.get(mSaletypeSpinner.getSelectedItemPosition()).getEntityName();
                mQualityTypeStr = mQualityTypeList.get(mQualitytypeSpinner.getSelectedItemPosition()).getEntityName();

                // Text fields are checked without trimming, so a field holding only spaces, such
                // as "  ", passes here and is later sent as "" after trim. The spinner names are
                // trimmed first.
                if (mEntityTypeStr.trim().isEmpty()
                        || mSaleTypeStr.trim().isEmpty()
                        || mQualityTypeStr.trim().isEmpty()
                        || mEntityNameEdit.getText().toString().isEmpty()
                        || mOwnerFirstNameEdit.getText().toString().isEmpty()
                        || mOwnerLastNameEdit.getText().toString().isEmpty()
                        || mAddressEdit.getText().toString().isEmpty()
                        || mPincodeEdit.getText().toString().isEmpty()
                        || mMobileNumberEdit.getText().toString().isEmpty()) {

                    // One shared message covers any blank mandatory field. The order of checks
                    // means blanks are reported before a placeholder selection or a bad phone
                    // number.
                    snackBar(AppConstants.getTextString(this, AppConstants.fillAllMandatoryFields));
                } else if (mEntityTypeStr.equalsIgnoreCase(AppConstants.selectText)) {
                    snackBar(AppConstants.getTextString(this, AppConstants.selectEnintyType));
                } else if (mSaleTypeStr.equalsIgnoreCase(AppConstants.selectText)) {
                    snackBar(AppConstants.getTextString(this, AppConstants.selectSaleType));
                } else if (mQualityTypeStr.equalsIgnoreCase(AppConstants.selectText)) {
                    snackBar(AppConstants.getTextString(this, AppConstants.selectQualityType));
                } else if (!mCommonValidation.phoneNumber(mMobileNumberEdit.getText().toString().trim())) {
                    snackBar(AppConstants.getTextString(this, AppConstants.invalidMobileNumberText));
                } else {
                    try {
                        // The progress indicator goes up before the payload is built. The catch
                        // below hides it again if building or sending throws.
                        iOSProgressShow();
                        JSONObject mJobjectMain = new JSONObject();

                        JSONObject mJobjectLocationPost = new JSONObject();
                        // The server receives the ids of the selected rows, not the display names
                        // that were validated above.
                        mJobjectLocationPost.put("wholesale_company_type", mEntityTypeList.get(mEntitySpinner.getSelectedItemPosition()).getEntityId());
                        mJobjectLocationPost.put("sale_type", mSaleTypeList.get(mSaletypeSpinner.getSelectedItemPosition()).getEntityId());
                        mJobjectLocationPost.put("quality_type", mQualityTypeList.get(mQualitytypeSpinner.getSelectedItemPosition()).getEntityId());
                        mJobjectLocationPost.put("wholesale_company_name", mEntityNameEdit.getText().toString().trim());
                        mJobjectLocationPost.put("owner_firstname", mOwnerFirstNameEdit.getText().toString().trim());
                        mJobjectLocationPost.put("owner_lastname", mOwnerLastNameEdit.getText().toString().trim());
                        // Optional fields are still sent. When blank they go as empty strings,
                        // because trim on empty text gives "".
                        mJobjectLocationPost.put("manager_name", mShoppingManagerNameEdit.getText().toString().trim());
                        mJobjectLocationPost.put("address", mAddressEdit.getText().toString().trim());
                        mJobjectLocationPost.put("pincode", mPincodeEdit.getText().toString().trim());
                        mJobjectLocationPost.put("landmark", mLandMarkEdit.getText().toString().trim());
                        mJobjectLocationPost.put("mobile_no", mMobileNumberEdit.getText().toString().trim());
                        mJobjectLocationPost.put("alternate_mobile_no", mAlternateMobileNumberEdit.getText().toString().trim());
                        mJobjectLocationPost.put("gstin", mGSTINEdit.getText().toString().trim());
                        mJobjectLocationPost.put("note", mNoteEdit.getText().toString().trim());
                        mJobjectLocationPost.put("delivery_time", mDeliveryTimeEdit.getText().toString().trim());

                        // All form fields are nested under one wholesaleBuyerInfo key, so the
                        // posted body is a single-key object.
                        mJobjectMain.put("wholesaleBuyerInfo", mJobjectLocationPost);

                        mCustomerController.sendWholesaleForumDetails(mJobjectMain);
                    } catch (Exception e) {
                        iOSProgressHide();
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.entity_img:
                // performClick opens the spinner's dropdown as if the spinner itself had been
                // tapped.
                mEntitySpinner.performClick();

                break;

            case R.id.saletype_img:
                mSaletypeSpinner.performClick();

                break;

            case R.id.qualitytype_img:
                mQualitytypeSpinner.performClick();

                break;

        }
    }


    /**
     * On failure the spinners get only the placeholder row. The adapters are rebuilt here so
     * they show it.
     */
    public void wholesaleTypefailure(String mResponse) {
        setSelect();
        mEntitySpinner.setAdapter(new EntityTypeAdapter(this, R.layout.spinner_text, mEntityTypeList));
        mSaletypeSpinner.setAdapter(new EntityTypeAdapter(this, R.layout.spinner_text, mSaleTypeList));
        mQualitytypeSpinner.setAdapter(new EntityTypeAdapter(this, R.layout.spinner_text, mQualityTypeList));

        // failure hides the progress indicator that was shown before the options request, then
        // shows the response text.
        failure(mResponse);
    }


    /**
     * Hides the progress indicator and shows the response text as is, so a failed request leaves
     * the user on the form.
     */
    public void failure(String mResponse) {
        iOSProgressHide();
        Toast.makeText(this, mResponse, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces all three lists with one row each, so each spinner still has position 0 to select
     * and onClick can read it.
     */
    private void setSelect() {
        mEntityTypeList = new ArrayList<>();
        mSaleTypeList = new ArrayList<>();
        mQualityTypeList = new ArrayList<>();

        // One model instance is shared by all three lists. Changing its id or name would change
        // all three placeholder rows.
        WholesaleFormModel mWholesaleFormModel = new WholesaleFormModel();
        // The placeholder's id is "0". onClick's checks against selectText block it from ever
        // being sent.
        mWholesaleFormModel.setEntityId("0");
        mWholesaleFormModel.setEntityName(AppConstants.getTextString(this, AppConstants.selectText));

        mEntityTypeList.add(mWholesaleFormModel);
        mSaleTypeList.add(mWholesaleFormModel);
        mQualityTypeList.add(mWholesaleFormModel);
    }

    /**
     * Shows the response, then both goes back and finishes. onBackPressed is called first, so
     * finish is given after the back action has been handled.
     */
    public void success(String mResponse) {
        iOSProgressHide();
        Toast.makeText(this, mResponse, Toast.LENGTH_SHORT).show();
        onBackPressed();
        this.finish();
    }

    //Wholesale Form Details submitted successfully
    public void sendDetailsSuccess() {
        iOSProgressHide();
        Toast.makeText(this, AppConstants.getTextString(this, AppConstants.wholesaleSuccessText), Toast.LENGTH_SHORT).show();
        // The flag is saved only on this success path, after the toast. Failures and the path
        // through success leave it unset.
        SharedPreference.getInstance().saveBoolean(this, "is_wholesale_buyer_form_submitted", true);
        goHome();
    }

    /**
     * Starts MainActivity and finishes this activity so it is not left on the back stack. The
     * progress indicator is hidden again here, so this is safe to call on its own.
     */
    public void goHome() {
        iOSProgressHide();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }
}
