/*
 * Shows a content page whose title and HTML body both come from the intent extras "title" and
 * "content"; the body is put into both a styled text view and a WebView.
 */
package com.galvitor.eliteonestore.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.utils.CustomBackground;

public class CmsActivity extends BaseActivity {

    private PlaceholderTextView mContentText;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms_page);
        initToolBar();
        sendGoogleAnalytics(getIntent().getStringExtra("title"));
        mToolbarTitle.setText(getIntent().getStringExtra("title"));
        mToolbarTitle.setVisibility(View.VISIBLE);
        initializedLayout();
    }

    private void initializedLayout() {
        mContentText = findViewById(R.id.cms_content);
        mWebView = findViewById(R.id.web_view);
        mContentText.setTypeface(robotoMedium);
        mContentText.setTextColor(Color.parseColor(CustomBackground.mNormalGray));
        // Html.fromHtml turns the markup into styled text, so tags show as formatting rather than
        // raw angle brackets.
        mContentText.setText(Html.fromHtml(getIntent().getStringExtra("content")));
        // The same raw HTML is also loaded into the WebView. With a null base URL the page loads
        // as about:blank, so relative links have nothing to resolve against.
        mWebView.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "UTF-8", null);
    }
}
