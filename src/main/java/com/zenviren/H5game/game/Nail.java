/*
 * Opens one game page in the shared browser after giving its bridge a loading-dialog resource
 * list, allowed URL keywords and a "nail" callback.
 */
package com.zenviren.H5game.game;

import app.dispatch.TaggedCallback;

import android.os.Bundle;
import android.webkit.WebView;

import com.zenviren.H5game.H5GameBrowser;

public class Nail extends H5GameBrowser {

    public WebView webView6;
    public final String gameUrl = "https://cdn.example/h5-game/nail/index.html";
    public final TaggedCallback bridge = new TaggedCallback(this, 10);
    public static final int defaultMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView6 = webView;
        String [] ignoreList = {"bird.png", "favicon.ico"};
        this.bridge.configure(this, ignoreList);
        String [] ignoreList1 = {"http://www.900m.net", "google", "nail", "piwik"};
        this.bridge.setPaths(ignoreList1);
        // The base onCreate has already read this static value, so it only reaches browsers
        // created later.
        this.cacheMode = "Cachemode_Online";
        // Here the callback is handleBrowserEvent itself.
        this.bridge.setCallback("nail", this::handleBrowserEvent);
        webView6.loadUrl(gameUrl);

    }
}
