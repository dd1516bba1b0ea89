/*
 * Runs one game in the shared browser: a loading dialog waits on a single audio resource, and the
 * bridge gets allowed URL keywords and a "plane" callback before the page loads.
 */
package com.zenviren.H5game.game;

import app.dispatch.TaggedCallback;

import android.os.Bundle;
import android.webkit.WebView;

import app.misc.AppCallbacks;

import com.zenviren.H5game.H5GameBrowser;

public class Plane extends H5GameBrowser {

    public WebView webView7;
    public final String gameUrl = "https://cdn.example/h5-game/plane/index.html";
    public final TaggedCallback bridge = new TaggedCallback(this, 10);
    public static final int defaultMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView7 = webView;
        String [] ignoreList = {"ao.ogg"};
        this.bridge.configure(this, ignoreList);
        String [] ignoreList1 = {"http://www.900m.net", "google", "plane", "piwik"};
        this.bridge.setPaths(ignoreList1);
        this.bridge.setCallback("plane", new AppCallbacks(this, 16));
        // The page loads last, once all bridge state is set.
        webView7.loadUrl(gameUrl);

    }
}
