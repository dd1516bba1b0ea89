/*
 * Shows one game in the shared browser, giving its bridge a loading dialog keyed to four resource
 * names, the allowed URL keywords and a "hextris" callback before loading the page.
 */
package com.zenviren.H5game.game;

import app.dispatch.TaggedCallback;

import android.os.Bundle;
import android.webkit.WebView;

import app.misc.AppCallbacks;

import com.zenviren.H5game.H5GameBrowser;

public class Hextris extends H5GameBrowser {

    public WebView webView4;
    public final String gameUrl = "https://cdn.example/h5-game/hextris/index.html";
    public final TaggedCallback bridge = new TaggedCallback(this, 10);
    public static final int defaultMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The alias only holds a view after super.onCreate, which finds the WebView in the layout.
        webView4 = webView;
        String [] ignoreList = {"favicon.ico", "piwik", "a.js", "Exo+2"};
        this.bridge.configure(this, ignoreList);
        String [] ignoreList1 = {"www.900m.net", "203.0.113.10", "favicon.ico", "piwik", "hextris", "google"};
        this.bridge.setPaths(ignoreList1);
        this.bridge.setCallback("hextris", new AppCallbacks(this, 15));
        webView4.loadUrl(gameUrl);

    }
}
