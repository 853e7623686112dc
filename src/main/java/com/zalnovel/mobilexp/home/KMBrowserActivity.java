/*
 * Loads one URL in a full-screen WebView and lets the back key walk the page history before
 * leaving the screen.
 */
package com.zalnovel.mobilexp.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * In-app browser: shows the web page given as the intent's data Uri (see Utils.goToBrowseUrl).
 */
public class KMBrowserActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view instead of handing off to another browser.
        webView.setWebViewClient(new WebViewClient());
        // The page address comes only from the intent's data Uri; no extra is read.
        webView.loadUrl(getIntent().getDataString());
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and closes the activity only when no
        // earlier page is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
