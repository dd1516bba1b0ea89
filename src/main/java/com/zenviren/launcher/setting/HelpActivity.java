package com.zenviren.launcher.setting;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the terms of service ("switch_webview_select" 206) or the privacy policy (205) in a
 * WebView, from the pages bundled in assets. "show_or_hide_title" 101 shows the page's title as
 * the screen title.
 */
public class HelpActivity extends Activity {
    public static final int PAGE_PRIVACY = 205;
    public static final int PAGE_TERMS = 206;
    public static final int SHOW_TITLE = 101;

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        int page = getIntent().getIntExtra("switch_webview_select", PAGE_TERMS);
        boolean privacy = page == PAGE_PRIVACY;
        if (getIntent().getIntExtra("show_or_hide_title", 0) == SHOW_TITLE) {
            setTitle(privacy ? "Privacy policy" : "Terms of service");
        }
        webView.loadUrl(privacy ? "file:///android_asset/privacy.html" : "file:///android_asset/terms.html");
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
