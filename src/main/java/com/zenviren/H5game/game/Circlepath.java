/*
 * Opens one game page in the shared browser activity: after the base setup it gives its bridge the
 * allowed URL keywords and a "circlepath" callback, then loads the page.
 */
package com.zenviren.H5game.game;

import app.dispatch.TaggedCallback;

import android.os.Bundle;
import android.webkit.WebView;

import com.zenviren.H5game.H5GameBrowser;

public class Circlepath extends H5GameBrowser {

    public WebView webView2;
    public final String gameUrl = "https://cdn.example/h5-game/circlepath/index.html";
    public final TaggedCallback bridge = new TaggedCallback(this, 10);
    public static final int defaultMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView2 = webView;
        String [] ignoreList = {"https://cdn.example", "google", "piwik"};
        this.bridge.setPaths(ignoreList);
        // There is no configure call, so configured stays false and no loading dialog appears.
        this.bridge.setCallback("circlepath", new TaggedCallback(this, 11));
        webView2.loadUrl(gameUrl);

    }
}
