/*
 * Builds the settings screen, where the user switches to another store view within the saved store
 * group, turns push notifications on or off, picks a display currency and shares an invite. The
 * screen is only built when online; otherwise a retry view calls the setup again. Picking a store
 * view that differs from the saved store code shows a save button. Saving, which first prompts for
 * a cart clear when the cart is not empty, writes the chosen store's fields to preferences, clears
 * the local product caches and reloads the home page. The home, product, seller and currency
 * handlers below then run in a chain that ends in goHome. The mUpdateCurrency flag decides whether
 * a currency list result opens the picker dialog or just finishes the switch.
 */
package com.galvitor.eliteonestore.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.CurrencySymbolAdapter;
import com.galvitor.eliteonestore.adapters.StoreAdapter;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.database.AttributeService;
import com.galvitor.eliteonestore.database.CustomProductDetailService;
import com.galvitor.eliteonestore.database.OptionService;
import com.galvitor.eliteonestore.database.ProductdetailService;
import com.galvitor.eliteonestore.model.ConfigModel;
import com.galvitor.eliteonestore.model.HomePage;
import com.galvitor.eliteonestore.model.HomePageList;
import com.galvitor.eliteonestore.model.webModel.ImageList;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the currency row, the save label and the invite row in onClick; every other
 * listener is an anonymous class set during setup.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mSettingMainLayout;
    private SwitchCompat mPushSwitch;
    private PlaceholderTextView mPushNotificationLabel, mOthersLabel, mLangLabel, mCurrencyLabel, mSelectLang;
    private PlaceholderTextView mSelectCurrency;
    private LinearLayout mLangLayout, mCurrencyLayout, mPushLayout, mLanguageLayout;
    /**
     * Assigned only when the stored "isPush" preference is true, so it stays false when push was
     * never enabled.
     */
    private boolean mIsPush = false;
    private String inviteContent;
    private View mLineView, mHiddenPanel;
    private PlaceholderTextView mAlertLabel;

    //home
    private List<HomePageList> homePageLists = new ArrayList<>();
    /**
     * Set to true in homeSuccess when the home layout has slot 30 or slot 31, and never reset
     * here. They choose which extra product lists are requested before the switch finishes.
     */
    private boolean mSellerGridWidget, mBestSellerWidget;
    //Store Config
    private PlaceholderTextView mStoreLabel, mStoreSelectionLabel, mSaveLabel, mStoreLanguageSelectionLabel;
    private LinearLayout mInviteLayout;
    private PlaceholderTextView mInviteLabel;
    private List<String> mStoreList;
    /**
     * Despite its name, this holds the store code of the spinner selection, not a display name. It
     * is compared with the saved "store_code" and written back under that key by loadApis.
     */
    private String mSeletedStoreName;
    private int mStoreId;
    /**
     * These fields are filled only by the store spinner listener and are persisted by loadApis.
     * Until a selection event fires they are null.
     */
    private String mMediaUrl, mStoreName, mLanguageName, mStoreGroupId, mStoreGroupName, mLocale, mStoreGroupCode,
            mCurrencyCode, mCurrencySymbol, mIsoCode, mDefaultCurrencyCode, mDefaultCurrencySymbol;
    private int mWebsiteId;
    public Dialog mCurrencydialog;
    public RecyclerView mCurrencyListView;
    public PlaceholderTextView mCurrencyApply, mCurrencyHeader, mCurrencyDelete;
    /**
     * A value of 1 means the user tapped the currency row, so currencySuccess opens the picker
     * dialog. successData sets it to 0 before it fetches currencies, so that the fetch at the end
     * of a store switch goes straight home.
     */
    private int mUpdateCurrency = 0;
    private Dialog alertDialog;
    /**
     * Holds the config entries of the current store group in JSON order. Spinner positions index
     * straight into this list.
     */
    private List<ConfigModel> storeLanguageModels;
    private MyCartController myCartController;

    private ProductsController productsController;
    private CustomerController customerController;
    private ProductdetailService productdetailService;
    private CustomProductDetailService customProductdetailService;
    private AttributeService attributeService;
    private OptionService optionService;
    private Spinner mStoreSelection, mStoreLanguageSelection;
    FrameLayout mCurrencydialoglayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolBar and any findViewById call, or the toolbar and
        // view lookups find nothing.
        setContentView(R.layout.activity_settings);
        initToolBar();
        /*Google analytics screen name*/
        sendGoogleAnalytics("Settings Screen");
        initNetworkError();

        // The cart icon is hidden and given an NFC drawable. Its click listener, set in
        // initilaizationLayout, opens NFCActivity instead of the cart.
        mCartIcon.setVisibility(View.GONE);
        mCartIcon.setImageDrawable(CustomBackground.customDrawable(SettingsActivity.this,R.drawable.ic_nfc,CustomBackground.mWhiteColor));
        mToolbarTitle.setText(AppConstants.getTextString(SettingsActivity.this, AppConstants.settingsText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mSettingMainLayout = findViewById(R.id.setting_layout);

        initilaizationLayout();
    }

    /**
     * Builds the screen only when a connection is present. Offline, it shows the network layout
     * and wires the retry button to call this method again. Because of this, views, services and
     * controllers stay null until an online pass succeeds, and each successful pass creates them
     * anew.
     */
    private void initilaizationLayout() {
        if (InternetCheck.isInternetOn(SettingsActivity.this)) {
            mSettingMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);

            // The four local stores created here are the caches that loadApis and
            // currencySetSuccess wipe when the store or currency changes.
            productdetailService = new ProductdetailService(SettingsActivity.this);
            customProductdetailService = new CustomProductDetailService(SettingsActivity.this);
            attributeService = new AttributeService(SettingsActivity.this);
            optionService = new OptionService(SettingsActivity.this);
            customerController = new CustomerController(SettingsActivity.this);
            productsController = new ProductsController(SettingsActivity.this);
            myCartController = new MyCartController(SettingsActivity.this);
            mAlertLabel = findViewById(R.id.alert_label);
            mOthersLabel = findViewById(R.id.others_label);
            mPushNotificationLabel = findViewById(R.id.push_notification_label);
            mCurrencyLabel = findViewById(R.id.currency_label);
            mLangLabel = findViewById(R.id.lang_label);
            mSelectLang = findViewById(R.id.lang_selected);
            mSelectCurrency = findViewById(R.id.currency_selected);
            mPushSwitch = findViewById(R.id.switch_compat);
            mLangLayout = findViewById(R.id.lang_layout);
            mCurrencyLayout = findViewById(R.id.currency_layout);
            mLineView = findViewById(R.id.alert_line_view);
            mPushLayout = findViewById(R.id.push_notification_layout);

            //Store Config
            mStoreLabel = findViewById(R.id.store_settings_label);
            mStoreSelectionLabel = findViewById(R.id.store_label);
            mStoreLanguageSelectionLabel = findViewById(R.id.store_sub_label);
            mSaveLabel = findViewById(R.id.save_label);
            mStoreSelection = findViewById(R.id.store_list);
            mStoreLanguageSelection = findViewById(R.id.store_sub_list);
            mInviteLayout = findViewById(R.id.invite_layout);
            mLanguageLayout = findViewById(R.id.store_sub_layout);
            mInviteLabel = findViewById(R.id.invite_label);

            dynamicTextValue();

            // The language row gets no click listener. Language changes only through the store
            // view spinner.
            mLangLayout.setOnClickListener(null);
            mCurrencyLayout.setOnClickListener(this);
            mSaveLabel.setOnClickListener(this);
            mInviteLayout.setOnClickListener(this);

            // When the bottom menu is enabled, marks the settings tab as selected so the bar
            // matches this screen.
            if (SharedPreference.getInstance().getBoolean(SettingsActivity.this, "is_bottom_menu")) {
                if (mBottomNavigationVw != null) {
                    mBottomNavigationVw.setSelectedItemId(R.id.navigation_settings);
                    loadBottomView(SettingsActivity.this);
                }
            }

            // The "empty" value in "customerid" means no customer is signed in. The alert heading,
            // its divider and the push row are hidden because push toggling needs a customer.
            if (SharedPreference.getInstance().getString(SettingsActivity.this, "customerid").equals("empty")) {
                mAlertLabel.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
                mPushLayout.setVisibility(View.GONE);
            }

            // When the language is chosen on the home screen instead, the store view section and
            // the others heading are hidden.
            if (SharedPreference.getInstance().getBoolean(SettingsActivity.this,
                    "is_home_language_selection")) {
                mLanguageLayout.setVisibility(View.GONE);
                mOthersLabel.setVisibility(View.GONE);
            }

            // The currency row only appears when the multi-currency preference is true.
            if(SharedPreference.getInstance().getBoolean(SettingsActivity.this,"is_multi_currency")) {
                mCurrencyLayout.setVisibility(View.VISIBLE);
            }else{
                mCurrencyLayout.setVisibility(View.GONE);
            }
            // The switch is styled and checked only when the stored flag is true. If the flag is
            // false or missing, the switch keeps its layout default.
            if (SharedPreference.getInstance().getBoolean(SettingsActivity.this,
                    "isPush")) {
                mIsPush = SharedPreference.getInstance().getBoolean(SettingsActivity.this,
                        "isPush");
                if (mIsPush) {
                    CustomBackground.setSwitchCompatProperties(mPushSwitch, true);
                    mPushSwitch.setChecked(true);
                } else {
                    CustomBackground.setSwitchCompatProperties(mPushSwitch, false);
                    mPushSwitch.setChecked(false);
                }
            }


            mCartIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SettingsActivity.this,NFCActivity.class);
                            startActivity(intent);
                        }
                    });


            // Each toggle shows progress, restyles the switch and sends the new checked state to
            // the server. The parameter is reassigned from isChecked, which gives the same value.
            // success stores the resulting flag and hides the progress; failure hides it and shows
            // the message.
            mPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    iOSProgressShow();
                    if (mPushSwitch.isChecked()) {
                        CustomBackground.setSwitchCompatProperties(mPushSwitch, true);
                        b = true;
                    } else {
                        CustomBackground.setSwitchCompatProperties(mPushSwitch, false);
                        b = false;
                    }
                    customerController.pushEnableDiable(b);
                }
            });
            // Shows the saved language and currency names before the spinner is filled. The
            // spinner's first selection event then sets the fields that saving needs.
            setLangCurrencyName();
            setStoreValues();

        } else {
            mSettingMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initilaizationLayout();
                }
            });
        }
    }

    /**
     * Applies translated text, typeface and colour to each static label. All strings come from
     * AppConstants.getTextString, so the label content depends on stored translations.
     */
    private void dynamicTextValue() {
        CustomBackground.setTextPropertyWithColor(mAlertLabel, AppConstants.getTextString(SettingsActivity.this,
                        AppConstants.alertText), robotoMedium, CustomBackground.mDKGrayColor);

        CustomBackground.setTextPropertyWithColor(mOthersLabel, AppConstants.getTextString(SettingsActivity.this,
                AppConstants.othersText), robotoMedium, CustomBackground.mDKGrayColor);

        CustomBackground.setTextPropertyWithColor(mLangLabel, AppConstants.getTextString(SettingsActivity.this,
                AppConstants.languageText), robotoRegular, CustomBackground.mBlackColor);

        CustomBackground.setTextPropertyWithColor(mCurrencyLabel, AppConstants.getTextString(SettingsActivity.this,
               AppConstants.currencyText), robotoRegular, CustomBackground.mBlackColor);

        CustomBackground.setTextPropertyWithColor(mPushNotificationLabel, AppConstants.getTextString(SettingsActivity.this,
                AppConstants.pushNotificationText), robotoRegular, CustomBackground.mBlackColor);

        CustomBackground.setTextPropertyWithColor(mStoreLabel, AppConstants.getTextString(SettingsActivity.this,
                AppConstants.storeSettingsText), robotoMedium, CustomBackground.mDKGrayColor);

        CustomBackground.setTextBackground(mSaveLabel, AppConstants.getTextString(SettingsActivity.this,
                AppConstants.saveChangesText), robotoMedium);

        CustomBackground.setTextPropertyWithColor(mStoreSelectionLabel, AppConstants.getTextString(SettingsActivity.this,
                AppConstants.storeSelectionText), robotoRegular, CustomBackground.mBlackColor);

        // Falls back to "Language" when the translation is empty or only whitespace. For example,
        // "  " trims to length 0 and gives "Language"; "Idioma" is used as it is.
        String subHead = AppConstants.getTextString(SettingsActivity.this,
                AppConstants.storeLanguageSelectionText).trim().length() == 0 ? "Language" : AppConstants.getTextString(SettingsActivity.this,
                AppConstants.storeLanguageSelectionText);
        CustomBackground.setTextPropertyWithColor(mStoreLanguageSelectionLabel, subHead, robotoRegular, CustomBackground.mBlackColor);

        CustomBackground.setTextPropertyWithColor(mInviteLabel, AppConstants.getTextString(SettingsActivity.this,
                AppConstants.inviteText), robotoRegular, CustomBackground.mBlackColor);

    }

    /**
     * Parses the cached "config_details" JSON array and keeps only the entries whose
     * extension_attributes.store_group_id equals the saved "store_group_id". Those entries become
     * the choices in the store view spinner.
     */
    private void setStoreValues() {
        mStoreList = new ArrayList<>();
        String configModels = SharedPreference.getInstance().getString(SettingsActivity.this, "config_details");

        List<ConfigModel> configModelList = new ArrayList<>();
        List<ConfigModel> configModels1 = new ArrayList<>();
        // A JSONException on any entry, such as a missing "locale" or "extension_attributes", ends
        // the loop. Entries added before it stay in the list, and the spinner is still set up with
        // them.
        try {
            JSONArray jsonArray = new JSONArray(configModels);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject extension_attributes = jsonObject.getJSONObject("extension_attributes");
                if (extension_attributes.getString("store_group_id").equals(SharedPreference.getInstance().getString(
                        SettingsActivity.this, "store_group_id"))) {
                    ConfigModel configModel = new ConfigModel();
                    configModel.setId(jsonObject.getInt("id"));
                    configModel.setStore_name(extension_attributes.getString("store_name"));
                    configModel.setStore_group_id(extension_attributes.getString("store_group_id"));
                    configModel.setStore_group_name(extension_attributes.getString("store_group_name"));
                    // store_group_code is optional in the config and becomes "" when absent.
                    if (extension_attributes.has("store_group_code"))
                        configModel.setStore_group_code(extension_attributes.getString("store_group_code"));
                    else
                        configModel.setStore_group_code("");
                    configModel.setCode(jsonObject.getString("code"));
                    configModel.setWebsiteId(jsonObject.getInt("website_id"));
                    configModel.setBaseMediaUrl(jsonObject.getString("base_media_url"));
                    configModel.setLocale(jsonObject.getString("locale"));
                    configModel.setIsoCode(extension_attributes.getString("locale_first"));
                    // Without a display currency symbol, the currency code serves as the symbol.
                    // For example, an entry with only "default_display_currency_code": "EUR" gets
                    // both symbol and code set to "EUR".
                    if (extension_attributes.has("default_display_currency_symbol")) {
                        configModel.setBaseCurrencySymbol(extension_attributes.getString("default_display_currency_symbol"));
                    } else
                        configModel.setBaseCurrencySymbol(jsonObject.getString("default_display_currency_code"));
                    configModel.setBaseCurrencyCode(jsonObject.getString("default_display_currency_code"));
                    // The default display code and symbol copy the base values just set, so all
                    // four currency fields of a model agree.
                    configModel.setDefaultDisplayCurrencyCode(configModel.getBaseCurrencyCode());
                    configModel.setDefault_display_currency_symbol(configModel.getBaseCurrencySymbol());
                    mStoreList.add(extension_attributes.getString("store_group_id"));
                    configModels1.add(configModel);
                    configModelList.add(configModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CustomBackground.setSpinnerProperties(mStoreSelection);
        CustomBackground.setSpinnerProperties(mStoreLanguageSelection);
        storeLanguageModels = new ArrayList<>();
        storeLanguageModels = configModelList;
        // The adapter is built on the same list instance that the selection listener reads, so an
        // adapter position is also a valid index into storeLanguageModels.
        StoreAdapter storeAdapter = new StoreAdapter(SettingsActivity.this, R.layout.spinner_text, storeLanguageModels, 2);
        mStoreLanguageSelection.setAdapter(storeAdapter);
        mStoreLanguageSelection.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);


        // Preselects the entry whose code matches the saved store code. If several match, the last
        // one wins. If none match, or no code is saved, the spinner stays at position 0.
        String savedStoreCode = SharedPreference.getInstance().getConfigString("store_code");
        if (savedStoreCode != null) {
            for (int i = 0; i < storeLanguageModels.size(); i++) {
                if (storeLanguageModels.get(i).getCode().equals(savedStoreCode)) {
                    mStoreLanguageSelection.setSelection(i);
                }
            }
        }
        // A spinner reports its initial selection after layout as well as user picks. This
        // listener therefore fills the store fields even when the user changes nothing, and the
        // save label stays hidden while the selection equals the saved code.
        mStoreLanguageSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String getstoreCode = SharedPreference.getInstance().getConfigString("store_code");
                mSeletedStoreName = storeLanguageModels.get(position).getCode();
                mLocale = storeLanguageModels.get(position).getLocale();
                mMediaUrl = storeLanguageModels.get(position).getBaseMediaUrl();
                mStoreId = storeLanguageModels.get(position).getId();
                mWebsiteId = storeLanguageModels.get(position).getWebsiteId();
                mLanguageName = storeLanguageModels.get(position).getLocale();
                mStoreGroupName = storeLanguageModels.get(position).getStore_group_name();
                mStoreGroupCode = storeLanguageModels.get(position).getStore_group_code();
                mStoreGroupId = storeLanguageModels.get(position).getStore_group_id();

                mCurrencyCode = storeLanguageModels.get(position).getBaseCurrencyCode();
                mCurrencySymbol = storeLanguageModels.get(position).getBaseCurrencySymbol();
                mDefaultCurrencySymbol = storeLanguageModels.get(position).getDefault_display_currency_symbol();
                mDefaultCurrencyCode = storeLanguageModels.get(position).getDefaultDisplayCurrencyCode();
                mIsoCode = storeLanguageModels.get(position).getIsoCode();

                // Save is offered only when the chosen store code differs from the saved one.
                // Picking the saved entry again hides it.
                if (!getstoreCode.equals(mSeletedStoreName)) {
                    mSaveLabel.setVisibility(View.VISIBLE);
                } else {
                    mSaveLabel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows the stored language and currency names. loadApis stores the selected locale as
     * "language_name" and the base currency code as "currency_name", so these show those raw
     * values after a switch.
     */
    private void setLangCurrencyName() {
        String langname = SharedPreference.getInstance().getString(SettingsActivity.this,
                "language_name");

        String currencyname = SharedPreference.getInstance().getString(SettingsActivity.this,
                "currency_name");

        mSelectLang.setText(langname);
        mSelectLang.setTypeface(robotoLight);
        CustomBackground.setTextPropertyWithColor(mSelectCurrency,currencyname, robotoLight, CustomBackground.mNormalGray);

    }

    private boolean isPanelShown() {
        return mHiddenPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three rows that registered this activity as their click listener in
        // initilaizationLayout.
        switch (v.getId()) {
            case R.id.currency_layout:
                iOSProgressShow();
                // Marks this currency fetch as user-started, so that currencySuccess opens the
                // picker instead of leaving the screen.
                mUpdateCurrency = 1;
                customerController.getStoreCurrency();
                break;
            case R.id.save_label:
                // Both "empty" and "0" mean the cart has no items, and the switch then proceeds at
                // once. Otherwise the base class cart dialog is shown; a "true" reply in
                // cartClearSuccess then continues to loadApis.
                if (!SharedPreference.getInstance().getString(SettingsActivity.this,
                        "cart_count").equals("empty") && !SharedPreference.getInstance().getString(SettingsActivity.this,
                        "cart_count").equals("0")) {
                    showCartAlertdialog(SettingsActivity.this,false);
                } else
                    loadApis();
                break;
            case R.id.invite_layout:
                // Adds the store's listing address to the translated share text and sends it as
                // plain text through ACTION_SEND, then records an invite event.
                inviteContent = AppConstants.getTextString(SettingsActivity.this, AppConstants.appShareContent) +
                        ", https://play.google.com/store/apps/details?id=com.galvitor.eliteonestore";
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, inviteContent);
                i.setType("text/plain");
                startActivity(i);
                eventGoogleAnalytics("Invite","Invite Friends");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // System.gc only asks the runtime for a collection; the platform teardown in
        // super.onDestroy runs either way.
        System.gc();
        super.onDestroy();
    }

    /**
     * Saves the store view chosen in the spinner: media URL, code and locale go to config storage,
     * and ids, names, group and currency values go to regular preferences. It relies on the
     * spinner listener having filled the fields first.
     */
    public void loadApis() {
        SharedPreference.getInstance().saveConfigString("media_url", mMediaUrl);
        SharedPreference.getInstance().saveConfigString("store_code", mSeletedStoreName);
        SharedPreference.getInstance().saveConfigString("store_locale", mLocale);
        SharedPreference.getInstance().saveString(SettingsActivity.this,
                "store_id", mStoreId + "");
        SharedPreference.getInstance().saveString(SettingsActivity.this,
                "website_id", mWebsiteId + "");
        SharedPreference.getInstance().saveString(SettingsActivity.this,
                "language_name", mLanguageName);
        SharedPreference.getInstance().saveString(SettingsActivity.this,
                "store_group_name", mStoreGroupName);
        SharedPreference.getInstance().saveString(SettingsActivity.this,
                "store_group_code", mStoreGroupCode);
        SharedPreference.getInstance().saveString(SettingsActivity.this,
                "store_group_id", mStoreGroupId);
        SharedPreference.getInstance().saveString(SettingsActivity.this,
                "currency_name", mCurrencyCode);
        SharedPreference.getInstance().saveString(SettingsActivity.this,
                "default_currency_code", mDefaultCurrencyCode);
        SharedPreference.getInstance().saveString(SettingsActivity.this,
                "default_currency_symbol", mDefaultCurrencySymbol);
        SharedPreference.getInstance().saveString(SettingsActivity.this,
                "iso_code", mIsoCode);
        SharedPreference.getInstance().saveString(SettingsActivity.this,
                "currency_symbol", mCurrencySymbol);
        String storemode = AppConstants.getStoreCode();
        // Wipes the product detail, custom detail, attribute and option tables and removes both
        // version keys, so the next loads fetch data for the new store instead of reusing the old
        // store's caches.
        productdetailService.deleteServiceRecord();
        customProductdetailService.deleteCustomProductDetailsRecord();
        attributeService.deleteAttributeValues();
        optionService.deleteOptions();
        SharedPreference.getInstance().removeValue(SettingsActivity.this,
                "category_version");
        SharedPreference.getInstance().removeValue(SettingsActivity.this,
                "product_version");
        // Progress stays shown across the chained requests until goHome or a failure handler hides
        // it.
        iOSProgressShow();
        // The stored currency session is emptied so that no currency from the previous store
        // carries over.
        SharedPreference.getInstance().saveString(SettingsActivity.this,"currency_session","");
        // Starts the reload: the home page builder result goes to homeSuccess, which continues the
        // chain.
        customerController.homePageBuilder();
        customerController.getCmsPageList();
    }

    /**
     * Only the exact string "true" enables push; "false" or any other reply stores false and shows
     * the disabled message.
     */
    public void success(String s) {
        boolean isPush = false;
        if (s.equals("true")) {
            isPush = true;
        } else if (s.equals("false")) {
            isPush = false;
        }
        if (isPush) {
            SharedPreference.getInstance().saveBoolean(SettingsActivity.this,
                    "isPush", isPush);
            snackBar(AppConstants.getTextString(SettingsActivity.this, AppConstants.pushEnabled));
        } else {
            SharedPreference.getInstance().saveBoolean(SettingsActivity.this,
                    "isPush", isPush);
            snackBar(AppConstants.getTextString(SettingsActivity.this, AppConstants.pushDisabled));
        }
        iOSProgressHide();
    }

    public void failure(String msg) {
        iOSProgressHide();
        snackBar(msg);
    }

    /**
     * Marks the first load as done and sets the price format to "2". It then parses the home page
     * with Gson and stores the re-serialized JSON as "homePageList". Finally it decides which
     * product requests must run before the switch can finish.
     */
    public void homeSuccess(String response) {
        try {
            SharedPreference.getInstance().saveInt(SettingsActivity.this,
                    "first_load", 1);
            SharedPreference.getInstance().saveString(SettingsActivity.this,
                    "priceFormat", "2");
            HomePage storePaymodel = MyApplication.getGsonInstance().fromJson(response,
                    HomePage.class);
            // The stored copy is the Gson re-serialization, not the raw response, so only fields
            // known to HomePage are kept.
            String myJson = MyApplication.getGsonInstance().toJson(storePaymodel);
            SharedPreference.getInstance().saveString(SettingsActivity.this,
                    "homePageList", myJson);
            JSONObject jsonObject = new JSONObject(myJson);
            JSONObject jsonObject_result = jsonObject.getJSONObject("result");
            JSONArray jsonArray_homePageList = jsonObject_result.getJSONArray("home_page_list");

            storePaymodel = MyApplication.getGsonInstance().fromJson(jsonObject.toString(),
                    HomePage.class);
            homePageLists = storePaymodel.getResult().getHomePageList();
            // Applies the home page settings, ISO code and theme from the new store before any
            // product request starts.
            AppConstants.sharedPreferences(SettingsActivity.this, storePaymodel);
            AppConstants.storeIsoCode(SettingsActivity.this, storePaymodel);
            CustomBackground.getTheme(SettingsActivity.this);
            if (homePageLists != null) {

                ArrayList<String> skuList = new ArrayList<>();
                for (int i = 0; i < homePageLists.size(); i++) {
                    // Slots 20 to 23 hold image lists whose links can name a product. Each
                    // non-null SKU is URL-encoded as UTF-8; for example "ab c/1" becomes
                    // "ab+c%2F1". The whole list is then requested in one call.
                    if (homePageLists.get(i).getSlotnumber() == 20 || homePageLists.get(i).getSlotnumber() == 21 || homePageLists.get(i).getSlotnumber() == 22 || homePageLists.get(i).getSlotnumber() == 23) {
                        List<ImageList> imageList = homePageLists.get(i).getImagelist();
                        for (int p = 0; p < imageList.size(); p++) {
                            if (imageList.get(p).getLink().getProduct().getSku() != null) {
                                skuList.add(URLEncoder.encode(imageList.get(p).getLink().getProduct().getSku(), "UTF-8"));
                            }
                        }
                    } else if (homePageLists.get(i).getSlotnumber() == 30) {
                        mSellerGridWidget = true;
                    } else if (homePageLists.get(i).getSlotnumber() == 31) {
                        mBestSellerWidget = true;
                    }
                }
                // Request order: SKU products first. Otherwise the seller grid. Otherwise best
                // sellers, but only when both the "is_best_sellers" preference and the slot 31
                // flag are set. Otherwise it goes straight to homeProductSuccess.
                if (skuList.size() != 0) {
                    productsController.getHomeProducts(skuList);
                } else {

                    if (mSellerGridWidget) {
                        productsController.getGroupSellerList();
                    } else if (SharedPreference.getInstance().getBoolean(SettingsActivity.this,"is_best_sellers") && mBestSellerWidget) {
                        productsController.getBestSellerProductsList();
                    } else {
                        homeProductSuccess();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the home SKU products are handled. It uses the same order as homeSuccess: seller
     * grid, then best sellers under both conditions, and otherwise the switch moves on to the
     * currency step.
     */
    public void homeProductSuccess() {
        if (mSellerGridWidget) {
            productsController.getGroupSellerList();
        } else  if (SharedPreference.getInstance().getBoolean(SettingsActivity.this,"is_best_sellers") && mBestSellerWidget) {
            productsController.getBestSellerProductsList();
        }  else
            successData();
    }

    /**
     * Runs after the seller grid step. Unlike homeProductSuccess, it checks only the slot 31 flag
     * and not the "is_best_sellers" preference.
     */
    public void successSellerData() {

            if (mBestSellerWidget) {
                productsController.getBestSellerProductsList();
            } else
                successData();

    }

    /**
     * Resets the flag to 0 so that the currency list fetched here ends in goHome rather than the
     * picker dialog. Without multi-currency, it goes home right away.
     */
    public void successData() {
        mUpdateCurrency = 0;
        if(SharedPreference.getInstance().getBoolean(SettingsActivity.this,"is_multi_currency")) {
            customerController.getStoreCurrency();
        }else
            goHome();
    }

    /**
     * Hides progress and the save label, opens MainActivity and finishes this screen, so Back does
     * not return to the old settings state.
     */
    public void goHome() {
        iOSProgressHide();
        mSaveLabel.setVisibility(View.GONE);
        startActivity(new Intent(SettingsActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Only a "true" reply continues the store switch through loadApis; any other reply shows the
     * translated cart clear error and leaves the saved store unchanged.
     */
    public void cartClearSuccess(String response) {
        iOSProgressHide();
        if (response.equals("true")) {
            loadApis();
        } else {
            Toast.makeText(SettingsActivity.this, AppConstants.getTextString(SettingsActivity.this,
                    AppConstants.cartClearError), Toast.LENGTH_SHORT).show();
        }
    }

    public void cartClearFailure(String msg) {
        iOSProgressHide();
        Toast.makeText(SettingsActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    public void homeProductsFailure(String msg) {
        iOSProgressHide();
        Toast.makeText(SettingsActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    public void homeFailure(String msg) {
        iOSProgressHide();
        Toast.makeText(SettingsActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a fresh dialog on each call, with a three-column grid of the currency list. It cannot
     * be dismissed by Back or an outside tap, only by its two labels. The apply label starts
     * hidden.
     */
    public void showCurrencyDialog(List<String> sList) {
        mCurrencydialog = new Dialog(SettingsActivity.this);

        LayoutInflater li = getLayoutInflater();
        View view = li.inflate(R.layout.currency_dialog, null);
        mCurrencydialog.setContentView(view);
        mCurrencydialoglayout =  view.findViewById(R.id.currency_dialog_layout);
        mCurrencyApply = (PlaceholderTextView) view.findViewById(R.id.currency_apply);
        mCurrencyDelete = (PlaceholderTextView) view.findViewById(R.id.currency_delete);
        mCurrencyHeader = view.findViewById(R.id.currency_header);
        mCurrencyListView = view.findViewById(R.id.currency_listview);

        mCurrencydialog.setCancelable(false);

        // Currency dialog Label values

        CustomBackground.setTextPropertyWithColor(mCurrencyHeader, AppConstants.getTextString(SettingsActivity.this,
                AppConstants.selectCurrencyText), robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mCurrencyApply, AppConstants.getTextString(SettingsActivity.this,
                AppConstants.applyText), robotoRegular, CustomBackground.mThemeColor);
        CustomBackground.setTextPropertyWithColor(mCurrencyDelete, AppConstants.getTextString(SettingsActivity.this,
                AppConstants.cancelText), robotoRegular, CustomBackground.mRedColor);
        mCurrencyApply.setVisibility(View.GONE);
        // Sizes the dialog to 90% of the screen in each direction. On a 1080x2280 display that
        // gives 972x2052 pixels, with the casts dropping any fraction.
        mCurrencydialog.getWindow().
                setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.9),
                        (int) (getResources().getDisplayMetrics().heightPixels * 0.9));

        CurrencySymbolAdapter currencySymbolAdapter = new CurrencySymbolAdapter(SettingsActivity.this, sList);
        mCurrencyListView.setLayoutManager(new GridLayoutManager(this, 3));
        mCurrencyListView.setAdapter(currencySymbolAdapter);
        mCurrencyListView.setHasFixedSize(true);
        mCurrencydialog.show();
        // Apply sends the currency stored under "selectedCurrency" to the server, so that value
        // must be saved before the label is tapped.
        mCurrencyApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrencydialog.dismiss();
                iOSProgressShow();
                customerController.setStoreCurrency(SharedPreference.getInstance().getString(SettingsActivity.this, "selectedCurrency"));
            }
        });

        mCurrencyDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrencydialog.dismiss();
            }
        });

    }

    public void currencytimefailure(String msg) {
        iOSProgressHide();
        Toast.makeText(SettingsActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The result depends on mUpdateCurrency: 1 opens the picker, and any other value finishes the
     * store switch through goHome.
     */
    public void currencySuccess(List<String> sList) {
        iOSProgressHide();
        if (mUpdateCurrency == 1)
            showCurrencyDialog(sList);
        else
            goHome();
    }

    /**
     * After a currency is set, clears the same local caches and version keys as loadApis but keeps
     * the store preferences. It then reloads the home page. When that chain reaches successData,
     * mUpdateCurrency is 0, so the currency result leads to goHome.
     */
    public void currencySetSuccess() {
        iOSProgressHide();
        productdetailService.deleteServiceRecord();
        customProductdetailService.deleteCustomProductDetailsRecord();
        attributeService.deleteAttributeValues();
        optionService.deleteOptions();
        SharedPreference.getInstance().removeValue(SettingsActivity.this, "category_version");
        SharedPreference.getInstance().removeValue(SettingsActivity.this, "product_version");
        iOSProgressShow();
        customerController.homePageBuilder();
        customerController.getCmsPageList();
    }
}
