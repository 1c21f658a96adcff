/*
 * Loads the page named by the url extra in a WebView; the title extra sets the toolbar title and
 * the analytics screen name. Later, webSuccessStatus or webFailureStatus hides the web view and
 * shows a result panel. Success shows an order confirmation with its order id and a
 * continue-shopping bar; failure shows a cancellation notice. The panels' texts and fonts are
 * filled once in initializedLayout, and both panel buttons route through onClick.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;
    /**
     * Kept only to read the url; mLoadUrl stays null when the intent carries no extras.
     */
    private Bundle mBundle;
    private String mLoadUrl;
    private RelativeLayout mOrderCodLayout, mOrderFailureLayout, mOrderBankWireLayout;
    private PlaceholderTextView mCodThankText, mCodOrderId, mCodOrderDescription, mOrderFailureText,
            mOrderFailureOk, mOrderFailureCancelledText, mCodOrderReceivedText, mCodOrderIdLabel, mContinueShopping;
    private LinearLayout continueShoppingLayout;
    private RelativeLayout mMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_lay);
        initToolBar();
        sendGoogleAnalytics(getIntent().getStringExtra("title"));
        mToolbarTitle.setText(getIntent().getStringExtra("title"));
        mToolbarTitle.setVisibility(View.VISIBLE);

        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mLoadUrl = mBundle.getString("url");
        }

        initializedLayout();
    }

    private void initializedLayout() {
        mWebView = findViewById(R.id.web_view);

        mOrderCodLayout = findViewById(R.id.cod_layout);
        mOrderFailureLayout = findViewById(R.id.order_failure_layout);
        mOrderBankWireLayout = findViewById(R.id.bankwire_success_layout);
        mCodThankText = findViewById(R.id.order_thank);
        mCodOrderReceivedText = findViewById(R.id.order_has_received);
        mCodOrderIdLabel = findViewById(R.id.order_id_label);
        mCodOrderId = findViewById(R.id.order_id);
        mCodOrderDescription = findViewById(R.id.order_description);
        mOrderFailureText = findViewById(R.id.wrong_text);
        mOrderFailureCancelledText = findViewById(R.id.order_cancelled_label);
        mOrderFailureOk = findViewById(R.id.order_cancel_ok);

        // JavaScript and DOM storage are enabled so pages that use scripts and web storage can run
        // in this view.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(mLoadUrl);
        // Built-in zoom combined with hidden display controls (set below) gives pinch zoom without
        // on-screen zoom buttons.
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // With multiple-window support off, pages that open new windows load in this WebView
        // instead, as no WebChromeClient is set here.
        mWebView.getSettings().setSupportMultipleWindows(false);
        mWebView.getSettings().setDisplayZoomControls(false);
        // A wide viewport lets the page use the width from its viewport meta tag instead of the
        // view's width.
        mWebView.getSettings().setUseWideViewPort(true);

        continueShoppingLayout = findViewById(R.id.continue_shopping_layout);
        mContinueShopping = findViewById(R.id.continue_shopping);

        // The failure OK button gets theme-colored text on the red-and-white background that
        // CustomBackground sets.
        mOrderFailureOk.setTextColor(Color.parseColor(CustomBackground.mThemeColor));
        CustomBackground.setBackgroundRedWhiteCombination(mOrderFailureOk);

        mContinueShopping.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
        mContinueShopping.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor1));
        // Texts and fonts are applied here, before either status method can reveal the panels that
        // use them.
        dynamicTextValue();
        setCustomFont();
        mOrderFailureOk.setOnClickListener(this);
        mContinueShopping.setOnClickListener(this);
    }

    private void dynamicTextValue() {
        mCodOrderReceivedText.setText(AppConstants.getTextString(WebViewActivity.this, AppConstants.orderStatusText));
        mCodThankText.setText(AppConstants.getTextString(WebViewActivity.this, AppConstants.thanksText));
        mCodOrderIdLabel.setText(AppConstants.getTextString(WebViewActivity.this, AppConstants.orderIdText));
        mCodOrderDescription.setText(AppConstants.getTextString(WebViewActivity.this, AppConstants.orderConfirmationText));
        mOrderFailureText.setText(AppConstants.getTextString(WebViewActivity.this, AppConstants.whoopsText));
        mOrderFailureCancelledText.setText(AppConstants.getTextString(WebViewActivity.this, AppConstants.orderCancelText));
        mOrderFailureOk.setText(AppConstants.getTextString(WebViewActivity.this, AppConstants.okText));
    }

    private void setCustomFont() {
        mCodThankText.setTypeface(robotoMedium);
        mCodOrderReceivedText.setTypeface(robotoLight);
        mCodOrderIdLabel.setTypeface(robotoLight);
        mCodOrderId.setTypeface(robotoBold);
        mCodOrderDescription.setTypeface(robotoLight);
        mContinueShopping.setTypeface(robotoMedium);
        mOrderFailureText.setTypeface(robotoRegular);
        mOrderFailureCancelledText.setTypeface(robotoLight);
        mOrderFailureOk.setTypeface(robotoMedium);
    }

    /**
     * mOrderId is shown in the order id label.
     */
    public void webSuccessStatus(String mOrderId) {
        // Hides progress, hides the web view, and shows the confirmation panel together with the
        // continue-shopping bar.
        iOSProgressHide();
        mCodOrderId.setText(mOrderId);
        mWebView.setVisibility(View.GONE);
        mOrderCodLayout.setVisibility(View.VISIBLE);
        continueShoppingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides progress and swaps the web view for the failure panel, whose OK button finishes this
     * activity.
     */
    public void webFailureStatus() {
        iOSProgressHide();
        mWebView.setVisibility(View.GONE);
        mOrderFailureLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_cancel_ok:
                finish();
                break;
            case R.id.continue_shopping:
                Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, every activity above it,
                // this one included, is finished, so Back does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;
        }
    }
}
