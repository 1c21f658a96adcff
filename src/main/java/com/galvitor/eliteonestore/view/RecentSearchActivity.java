/*
 * Search screen with two modes, chosen by the "general_search" intent extra. In plain mode an
 * empty box shows locally stored recent keywords, and Enter saves the keyword and opens
 * ProductlistActivity. In general mode the results are products that can be switched to a list of
 * their distinct sellers or filtered to one seller. In both modes typing starts a 1.5 second
 * debounce timer (startsearch) that sends stringEntered to ProductsController, and results come
 * back through the public callbacks searchSuccess, failure and ExactSuccessEmptyResponse. One
 * RecyclerView is shared by every list; each step swaps its adapter, and mProductList,
 * mSellersList and stringEntered carry state between the steps.
 */
package com.galvitor.eliteonestore.view;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.GeneralSearchProductAdapter;
import com.galvitor.eliteonestore.adapters.GeneralSearchSellersAdapter;
import com.galvitor.eliteonestore.adapters.PredictiveSearchAdapter;
import com.galvitor.eliteonestore.adapters.RecentSearchAdapter;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.database.RecentSearchService;
import com.galvitor.eliteonestore.model.RecentSearchModel;
import com.galvitor.eliteonestore.model.SelletItemsModel;
import com.galvitor.eliteonestore.model.productModel.AttributeValue;
import com.galvitor.eliteonestore.model.productModel.PredictiveResult;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.android.material.snackbar.Snackbar;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecentSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Root content layout; hidden while offline, and the anchor view for every snackbar made by
     * snackBarRecentSearchActivity.
     */
    private RelativeLayout mMainLayout;

    private ImageView mBackArrow;

    private EditText mSearchEdit;

    /**
     * The only list view: recent keywords, predictive results, products and sellers all take turns
     * as its adapter.
     */
    private RecyclerView mRecentListView;

    private PlaceholderTextView mRecentLabel, mClearAllLabel;

    private RelativeLayout mRecentClearLayout;

    /**
     * Local store of recent keywords, read by getRecentSearchValues and written on Enter.
     */
    private RecentSearchService mRecentSearchService;

    /**
     * Built on Enter from the trimmed keyword and inserted as a one-element list.
     */
    private RecentSearchModel mRecentSearchModel;

    private RecentSearchAdapter mRecentSearchAdapter;

    private PredictiveSearchAdapter mPredictiveSearchAdapter;

    private ProgressBar mProgressBar;

    private ImageView mSearch, mQrImg;
    /**
     * Banner naming the seller whose products are shown; any text change or a switch to the seller
     * list hides it.
     */
    FrameLayout mSellerNameLay;
    /**
     * Products/sellers toggle row; loadProducts makes it visible, and an empty search box hides
     * it.
     */
    private LinearLayout mSellerLay;
    private PlaceholderTextView mSellerText, mProductText, mSellerNameText;
    private ImageView mSellerCloseImg;
    //List For Seller
    List<SelletItemsModel> mSellersList;
    //List For Products
    List<ProductsDetail> mProductList;
    //Seller Products Adapter
    GeneralSearchProductAdapter mGeneralProductsAdapter;

    /**
     * Request code checked in onActivityResult to recognise the speech recognizer's result.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * Current query text, trimmed on typing but stored untrimmed on the voice paths; the debounce
     * timer reads it when it fires, so the newest text wins.
     */
    private String stringEntered;

    private ProductsController productsController;

    private Handler handler;

    /**
     * Pending debounce timer; cancelled and replaced on each non-empty text change.
     */
    CountDownTimer waitTimer;

    private int timerFlag = 0;

    private String query;

    /**
     * Request code passed with the camera permission request in loadQRPermissions.
     */
    private int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 124;
    /**
     * True only when the launching intent has the "general_search" extra set; chooses
     * products/sellers mode over recent-keyword mode.
     */
    private boolean mGeneralSearch = false;
    /**
     * Index in mProductList of the product whose attribute dialog is open; written by
     * showAttributesDialog and read by refrestAttributes.
     */
    private int mSelectedAttributePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_search);

        initNetworkError();

        sendGoogleAnalytics("Search product keyword Screen");

        // mMainLayout must be found before initializedLayout, which switches its visibility.
        mMainLayout = (RelativeLayout) findViewById(R.id.recent_main_layout);
        initializedLayout();
    }

    /**
     * Wires the screen only when the network is reachable; otherwise it shows the network layout,
     * and retry calls this method again, so the whole setup runs on the first attempt that finds a
     * connection.
     */
    private void initializedLayout() {
        if (InternetCheck.isInternetOn(this)) {
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);

            productsController = new ProductsController(this);

            mRecentSearchService = new RecentSearchService(this);

            mBackArrow = (ImageView) findViewById(R.id.back_arrow);
            mSearchEdit = (EditText) findViewById(R.id.search_edit);
            mRecentClearLayout = (RelativeLayout) findViewById(R.id.label_layout);
            mRecentLabel = (PlaceholderTextView) findViewById(R.id.recent_label);
            mClearAllLabel = (PlaceholderTextView) findViewById(R.id.clear_label);
            mRecentListView = (RecyclerView) findViewById(R.id.recent_search_list);
            mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
            mSearch = (ImageView) findViewById(R.id.mic_img1);
            mQrImg = (ImageView) findViewById(R.id.qr_img);

            mSellerLay = (LinearLayout) findViewById(R.id.seller_lay);
            mSellerText = (PlaceholderTextView) findViewById(R.id.seller_text);
            mProductText = (PlaceholderTextView) findViewById(R.id.product_text);
            mSellerNameText = (PlaceholderTextView) findViewById(R.id.seller_name_text);
            mSellerCloseImg = (ImageView) findViewById(R.id.seller_name_cancel);
            mSellerNameLay = (FrameLayout) findViewById(R.id.seller_name_lay);

            // A missing extras bundle counts as plain mode.
            mGeneralSearch = getIntent().getExtras() != null && getIntent().getExtras().getBoolean("general_search");
            //General Search
            if (mGeneralSearch) {
                mSellerLay.setVisibility(View.GONE);
                mSellerNameLay.setVisibility(View.GONE);
                // Clears the seller banner text and gives the Products tab its colors, the state
                // used while product results are shown.
                CustomBackground.setTextPropertyWithColor(mSellerNameText, "", robotoMedium, CustomBackground.mDarkGray);
                changeProductSellerFlag(false);
            }
            //Search Product
            else {
                mSellerLay.setVisibility(View.GONE);
                mSellerNameLay.setVisibility(View.GONE);
                // Plain mode shows stored keywords at once; general mode starts with an empty list
                // until a search returns.
                getRecentSearchValues();
            }


            mRecentListView.setLayoutManager(new LinearLayoutManager(this));

            mClearAllLabel.setOnClickListener(this);
            mBackArrow.setOnClickListener(this);
            mSearch.setOnClickListener(this);
            mQrImg.setOnClickListener(this);
            mSellerText.setOnClickListener(this);
            mProductText.setOnClickListener(this);
            mSellerCloseImg.setOnClickListener(this);

            // The QR icon is shown only when the stored preference equals "true" ignoring case; a
            // null or any other value hides it.
            if (SharedPreference.getInstance().getString(RecentSearchActivity.this, "qrcode_scanner_status") != null && SharedPreference.getInstance().getString(RecentSearchActivity.this, "qrcode_scanner_status").equalsIgnoreCase("true"))
                mQrImg.setVisibility(View.VISIBLE);
            else
                mQrImg.setVisibility(View.GONE);

            mClearAllLabel.setText(AppConstants.getTextString(RecentSearchActivity.this, AppConstants.clearAllText));
            mRecentLabel.setText(AppConstants.getTextString(RecentSearchActivity.this, AppConstants.recentlySearchesText));
            mSearchEdit.setHint(AppConstants.getTextString(RecentSearchActivity.this, AppConstants.searchPlaceHolderText));

            // A non-blank "voicetext" extra pre-fills the box. The TextWatcher is attached further
            // down, so setText here does not start a search, and startsearch is called directly.
            if (getIntent().getExtras() != null && getIntent().getExtras().getString("voicetext") != null && getIntent().getExtras().getString("voicetext").trim().length() > 0) {
                mSearchEdit.setText(getIntent().getExtras().getString("voicetext"));
                stringEntered = mSearchEdit.getText().toString();
                startsearch();
            }

            setCustomFont();

            // Only plain mode handles the hardware Enter key or IME_ACTION_DONE; returning false
            // lets the default editor handling run as well.
            mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Enter key or the keyboard's "done" action submits the search
                    if (!mGeneralSearch)
                        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                            if (!mSearchEdit.getText().toString().trim().isEmpty()) {
                                // The keyword is stored trimmed, while the untrimmed text is sent
                                // as "search_text".
                                mRecentSearchModel = new RecentSearchModel();
                                mRecentSearchModel.setSearchKeyword(mSearchEdit.getText().toString().trim());
                                List<RecentSearchModel> list = new ArrayList<>();
                                list.add(mRecentSearchModel);
                                try {
                                    mRecentSearchService.insertRecentSearch(list);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                Intent intent = new Intent(RecentSearchActivity.this, ProductlistActivity.class);
                                intent.putExtra("activity_type", "search");
                                intent.putExtra("search_text", mSearchEdit.getText().toString());
                                // Clearing runs before finish and fires the TextWatcher's
                                // empty-text branch, so the list returns to recent keywords.
                                mSearchEdit.getText().clear();
                                startActivity(intent);
                                finish();
                            } else
                                snackBarRecentSearchActivity(AppConstants.getTextString(RecentSearchActivity.this, AppConstants.searchKeywordText));
                        }
                    return false;
                }
            });

            mSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Any edit hides the seller banner, because a new query makes the current
                    // seller filter stale.
                    mSellerNameLay.setVisibility(View.GONE);
                    try {

                        StringBuilder stringBuilder = new StringBuilder(charSequence.length());
                        stringBuilder.append(charSequence);
                        stringEntered = stringBuilder.toString().trim();

                        // Emptied box: installs an empty predictive adapter and hides the recent
                        // header; plain mode then replaces it with the recent list, while general
                        // mode keeps it empty.
                        if (stringEntered.length() == 0) {
                            mSellerLay.setVisibility(View.GONE);
                            ArrayList<PredictiveResult> itemList = new ArrayList<>();
                            mRecentClearLayout.setVisibility(View.GONE);
                            mPredictiveSearchAdapter = new PredictiveSearchAdapter(RecentSearchActivity.this, itemList, stringEntered);
                            mRecentListView.setAdapter(mPredictiveSearchAdapter);
                            mPredictiveSearchAdapter.notifyDataSetChanged();
                            if (!mGeneralSearch) getRecentSearchValues();
                        } else {
                            // Debounce: cancelling the pending timer means only the last edit
                            // within 1.5 s sends a request. For example, typing "sh" and then
                            // "sho" 0.5 s later cancels the first timer, and one request for "sho"
                            // goes out at 2.0 s.
                            if (waitTimer != null) {
                                waitTimer.cancel();
                                waitTimer = null;
                            }
                            startsearch();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } else {
            // Offline: hides the content and offers retry, which re-runs initializedLayout.
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);

            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initializedLayout();
                }
            });
            iOSProgressHide();
        }
    }

    /**
     * Starts a 1500 ms CountDownTimer whose ticks are ignored; only onFinish matters, and it reads
     * stringEntered at firing time, not at start. It clears the list, shows the progress bar and
     * asks the controller for predictive results. The bar stays visible until searchSuccess or
     * failure hides it.
     */
    public void startsearch() {

        waitTimer = new CountDownTimer(1500, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Skips the request if the box was emptied while the timer ran.
                if (stringEntered.length() > 0) {

                    ArrayList<PredictiveResult> itemList = new ArrayList<>();
                    mRecentClearLayout.setVisibility(View.GONE);
                    mPredictiveSearchAdapter = new PredictiveSearchAdapter(RecentSearchActivity.this, itemList, stringEntered);
                    mRecentListView.setAdapter(mPredictiveSearchAdapter);
                    mPredictiveSearchAdapter.notifyDataSetChanged();
                    mProgressBar.setVisibility(View.VISIBLE);

                    try {
                        // With the "is_exact_search" preference set, the query is URL-encoded as
                        // UTF-8 for the exact search (for example "red shoes" becomes
                        // "red+shoes"); otherwise the raw text goes to predictiveSearch.
                        if (SharedPreference.getInstance().getBoolean(RecentSearchActivity.this, "is_exact_search"))
                            productsController.predictiveExactSearch(URLEncoder.encode(stringEntered, "utf-8"), mGeneralSearch);
                        else
                            productsController.predictiveSearch(stringEntered, mGeneralSearch);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    private void setCustomFont() {
        mSearchEdit.setTypeface(robotoLight);
        mRecentLabel.setTypeface(robotoRegular);
        mClearAllLabel.setTypeface(robotoRegular);
    }

    /**
     * Loads stored keywords into the list. Both branches set the same adapter; an empty result
     * only hides the recent/clear-all header. If retrieval throws, the initial empty list is
     * shown.
     */
    public void getRecentSearchValues() {
        List<RecentSearchModel> list = new ArrayList<>();
        try {
            list = mRecentSearchService.retrieveRecentSearch();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list.size() != 0) {
            mRecentClearLayout.setVisibility(View.VISIBLE);
            mRecentSearchAdapter = new RecentSearchAdapter(RecentSearchActivity.this, list);
            mRecentListView.setAdapter(mRecentSearchAdapter);
            mRecentSearchAdapter.notifyDataSetChanged();
        } else {
            mRecentClearLayout.setVisibility(View.GONE);
            mRecentSearchAdapter = new RecentSearchAdapter(RecentSearchActivity.this, list);
            mRecentListView.setAdapter(mRecentSearchAdapter);
            mRecentSearchAdapter.notifyDataSetChanged();
        }
        iOSProgressHide();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id for every view registered in initializedLayout.
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.mic_img1:
                voiceSpeech();
                break;
            case R.id.clear_label:
                // In general mode "clear" only hides the seller views; in plain mode it deletes
                // every stored keyword and reloads, which leaves an empty list with the header
                // hidden.
                if (mGeneralSearch) {
                    mSellerNameLay.setVisibility(View.GONE);
                    mSellerLay.setVisibility(View.GONE);
                } else {
                    mRecentSearchService.deleteRecentSearchRecord();
                    getRecentSearchValues();
                }
                break;
            case R.id.qr_img:
                // API 22 and below grant permissions at install time, so the scanner opens
                // directly; newer versions go through the runtime camera check.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    startActivity(new Intent(getApplicationContext(), QrcodeBarcode.class));
                } else {
                    loadQRPermissions();
                }
                break;
            case R.id.seller_text:
                loadSellers();
                break;
            case R.id.product_text:
                loadProducts();
                break;
            // Dismissing the seller filter rebuilds the full product list from mProductList.
            case R.id.seller_name_cancel:
                mSellerNameLay.setVisibility(View.GONE);
                loadProducts();
                break;
            default:
                break;
        }
    }

    /**
     * Hides both the dialog progress and the list progress bar before showing the message, so no
     * spinner stays on screen after an error.
     */
    public void failure(String message) {
        iOSProgressHide();
        mProgressBar.setVisibility(View.GONE);
        snackBarRecentSearchActivity(message);
    }

    /**
     * Showing google speech input dialog
     */
    private void voiceSpeech() {
        // Free-form recognition in the device's default locale; if no app handles the intent,
        // ActivityNotFoundException is caught and a toast is shown instead.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the speech request with RESULT_OK and data; it takes the first entry of
        // EXTRA_RESULTS, the recognizer's top match.
        if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK && null != data) {
            ArrayList<String> result = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            mSearchEdit.setText(result.get(0));
            stringEntered = mSearchEdit.getText().toString();
            startsearch();
        }
    }

    /**
     * Re-runs the current query through the non-exact predictiveSearch, so callers can fall back
     * when the exact search found nothing.
     */
    public void ExactSuccessEmptyResponse() {
        productsController.predictiveSearch(stringEntered, mGeneralSearch);
    }

    /**
     * Shows the seller list that loadProducts built from the current products and gives the tabs
     * their seller-list colors; mSellersList is only filled by loadProducts.
     */
    private void loadSellers() {
        mSellerNameLay.setVisibility(View.GONE);
        GeneralSearchSellersAdapter mGeneralSellersAdapter = new GeneralSearchSellersAdapter(this, mSellersList);
        mRecentListView.setAdapter(mGeneralSellersAdapter);
        changeProductSellerFlag(true);
    }

    /**
     * Shows all of mProductList and rebuilds mSellersList with one entry per seller id, in
     * first-seen order, using stringList to track ids already added. For example, products from
     * sellers A, B, A give sellers A, B.
     */
    private void loadProducts() {
        changeProductSellerFlag(false);
        mSellerLay.setVisibility(View.VISIBLE);
        mSellersList = new ArrayList<>();
        mRecentClearLayout.setVisibility(View.GONE);
        mGeneralProductsAdapter = new GeneralSearchProductAdapter(RecentSearchActivity.this, mProductList);
        mRecentListView.setAdapter(mGeneralProductsAdapter);
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < mProductList.size(); i++) {
            if (!stringList.contains(mProductList.get(i).getSellerId())) {
                SelletItemsModel model = new SelletItemsModel();
                model.setmSellerId(mProductList.get(i).getSellerId());
                model.setmName(mProductList.get(i).getSellerName());
                mSellersList.add(model);
                stringList.add(mProductList.get(i).getSellerId());
            }
        }
    }

    /**
     * Filters mProductList by exact seller id into a new list, leaving mProductList intact so the
     * banner's cancel can restore everything. The banner reads the seller name followed by the
     * lowercased products label.
     */
    public void loadSingleSellerProducts(String sellerId, String sellerName) {
        mSellerNameLay.setVisibility(View.VISIBLE);
        mSellerNameText.setText(sellerName + " " + AppConstants.getTextString(RecentSearchActivity.this, AppConstants.productsText).toLowerCase());
        List<ProductsDetail> productsDetailList = new ArrayList<>();
        for (int i = 0; i < mProductList.size(); i++) {
            if (mProductList.get(i).getSellerId().equals(sellerId)) {
                productsDetailList.add(mProductList.get(i));
            }
        }
        mRecentClearLayout.setVisibility(View.GONE);
        mGeneralProductsAdapter = new GeneralSearchProductAdapter(RecentSearchActivity.this, productsDetailList);
        mRecentListView.setAdapter(mGeneralProductsAdapter);
        changeProductSellerFlag(false);
    }

    /**
     * The two tabs swap color sets: one gets (theme, theme, white) and the other (white, theme,
     * theme). True is passed when the seller list is shown and false for product lists.
     */
    public void changeProductSellerFlag(boolean flag) {
        if (flag) {
            CustomBackground.setRoundCorner(mProductText, AppConstants.getTextString(RecentSearchActivity.this, AppConstants.productsText), CustomBackground.mThemeColor1, CustomBackground.mThemeColor1, CustomBackground.mWhiteColor, robotoBold);
            CustomBackground.setRoundCorner(mSellerText, AppConstants.getTextString(RecentSearchActivity.this, AppConstants.sellerText), CustomBackground.mWhiteColor, CustomBackground.mThemeColor1, CustomBackground.mThemeColor1, robotoBold);
        } else {
            CustomBackground.setRoundCorner(mSellerText, AppConstants.getTextString(RecentSearchActivity.this, AppConstants.sellerText), CustomBackground.mThemeColor1, CustomBackground.mThemeColor1, CustomBackground.mWhiteColor, robotoBold);
            CustomBackground.setRoundCorner(mProductText, AppConstants.getTextString(RecentSearchActivity.this, AppConstants.productsText), CustomBackground.mWhiteColor, CustomBackground.mThemeColor1, CustomBackground.mThemeColor1, robotoBold);
        }
    }

    /**
     * General mode replaces mProductList with the returned products and rebuilds the
     * products/sellers views; plain mode shows the predictive list, and an empty list is handled
     * the same way. The progress bar is hidden in either case.
     */
    public void searchSuccess(List<PredictiveResult> predictiveResultList, List<ProductsDetail> productsDetailsList) {
        if (mGeneralSearch) {
            mProductList = new ArrayList<>();
            mProductList = productsDetailsList;
            loadProducts();
        } else {
            if (predictiveResultList.size() != 0) {
                mRecentClearLayout.setVisibility(View.GONE);
                mPredictiveSearchAdapter = new PredictiveSearchAdapter(RecentSearchActivity.this, predictiveResultList, stringEntered);
                mRecentListView.setAdapter(mPredictiveSearchAdapter);
                mPredictiveSearchAdapter.notifyDataSetChanged();
            } else {
                mRecentClearLayout.setVisibility(View.GONE);
                mPredictiveSearchAdapter = new PredictiveSearchAdapter(RecentSearchActivity.this, predictiveResultList, stringEntered);
                mRecentListView.setAdapter(mPredictiveSearchAdapter);
                mPredictiveSearchAdapter.notifyDataSetChanged();
            }
        }


        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * resultFlag 1 shows the added-to-cart text and any other value shows the item-add text; the
     * product adapter is then refreshed if one exists.
     */
    public void cartSuccess(int resultFlag) {
        iOSProgressHide();
        if (resultFlag == 1)
            snackBar(AppConstants.getTextString(RecentSearchActivity.this, AppConstants.addedCartText));
        else
            snackBar(AppConstants.getTextString(RecentSearchActivity.this, AppConstants.itemAddtoCartText));

        if (mGeneralProductsAdapter != null)
            mGeneralProductsAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike failure, this reports by toast and leaves the list progress bar as it is.
     */
    public void failureResponse(String message) {
        iOSProgressHide();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void snackBarRecentSearchActivity(String message) {
        final Snackbar snackbar = Snackbar.make(mMainLayout, message, Snackbar.LENGTH_SHORT);
        View snackBarView = snackbar.getView();
        final InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This listener stays registered until the snackbar view leaves the window. It hides the keyboard
        // whenever the keyboard covers more than 15% of the screen, so the message is not hidden
        // behind it.
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                snackBarView.getWindowVisibleDisplayFrame(r);
                int screenHeight = snackBarView.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                // Example: a 2000 px root view with the visible frame ending at 1200 gives a
                // keypad height of 800, which is above 300, so the keyboard is hidden.
                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    im.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                }
            }
        };
        snackBarView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        snackBarView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                v.removeOnAttachStateChangeListener(this);
            }
        });


        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        // The snackbar text is forced to white.
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        snackbar.show();
    }
    //Load QR Code permission
    private void loadQRPermissions() {
        // Opens the scanner only if camera permission is already granted; otherwise it only asks
        // for permission, and the scanner is not opened from here.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(RecentSearchActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        } else {
            startActivity(new Intent(RecentSearchActivity.this, QrcodeBarcode.class));
        }
    }

    /**
     * Checks only the attribute at position on the product at mSelectedAttributePosition, unchecks
     * the rest and records the choice; for example, position 2 of 4 leaves entries 0, 1 and 3
     * unchecked and sets the selected position to 2. showAttributesDialog must have run first to
     * set the product index.
     */
    public void refrestAttributes(int position) {
        for (int i = 0; i < mProductList.get(mSelectedAttributePosition).getProductAttributeList().size(); i++) {
            if (position == i) {
                mProductList.get(mSelectedAttributePosition).getProductAttributeList().get(i).setCheck(true);
                mProductList.get(mSelectedAttributePosition).setSelectedPosition(i);
            } else
                mProductList.get(mSelectedAttributePosition).getProductAttributeList().get(i).setCheck(false);
        }
        mGeneralProductsAdapter.notifyDataSetChanged();
        closeAttributeDialog();
    }

    /**
     * Saves which product the dialog belongs to, then opens the shared attribute list dialog;
     * refrestAttributes later uses the saved index.
     */
    public void showAttributesDialog(String valuesList, List<AttributeValue> attributeValueList, int selectedAttributePosition) {
        mSelectedAttributePosition = selectedAttributePosition;
        showAttributesListDialog(RecentSearchActivity.this, valuesList, attributeValueList);
    }
}
