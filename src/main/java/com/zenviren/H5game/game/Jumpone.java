/*
 * Runs one game page in the shared browser, with a loading dialog keyed to its resource list,
 * allowed URL keywords and a "jumpone" callback set on the bridge before loading.
 */
package com.zenviren.H5game.game;

import app.dispatch.TaggedCallback;

import android.os.Bundle;
import android.webkit.WebView;

import com.zenviren.H5game.H5GameBrowser;

public class Jumpone extends H5GameBrowser {

    public WebView webView5;
    public final String gameUrl = "https://cdn.example/h5-game/jumpone/index.html";
    public final TaggedCallback bridge = new TaggedCallback(this, 10);
    public static final int defaultMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView5 = webView;
        String [] ignoreList = {"icons.png", "favicon.ico"};
        this.bridge.configure(this, ignoreList);
        String [] ignoreList1 = {"http://www.900m.net", "google", "jumpone", "piwik"};
        this.bridge.setPaths(ignoreList1);
        // cacheMode is static and the base onCreate has already read it, so this assignment only
        // affects browsers created after this one.
        this.cacheMode = "Cachemode_Cache";
        this.bridge.setCallback("jumpone", new TaggedCallback(this, 12));
        webView5.loadUrl(gameUrl);

    }
}
