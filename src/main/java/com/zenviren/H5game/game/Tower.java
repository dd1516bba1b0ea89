/*
 * Runs one game in the shared browser without a bridge, writing the allowed URL keywords and the
 * "tower" callback straight into the base fields before loading the page.
 */
package com.zenviren.H5game.game;

import android.os.Bundle;
import android.webkit.WebView;

import com.zenviren.H5game.H5GameBrowser;

import app.threading.CallbackAdapter;

public class Tower extends H5GameBrowser {

    public WebView webView9;
    public final String gameUrl = "https://cdn.example/h5-game/tower/index.html";
    public static final int defaultMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView9 = webView;
        String [] ignoreList = {"www.900m.net", "tower", "favicon.ico", "piwik"};
        this.hasPaths = true;
        this.paths = ignoreList;
        // The base onCreate has already read this static field, so it only affects browsers
        // created later.
        this.cacheMode = "Cachemode_Online";
        this.callback = new CallbackAdapter(this, 15);
        this.callbackName = "tower";
        webView9.loadUrl(gameUrl);

    }
}
