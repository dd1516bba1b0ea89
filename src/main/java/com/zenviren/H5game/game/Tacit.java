/*
 * Opens one game page in the shared browser, whose loading dialog waits on a single JSON resource,
 * with allowed URL keywords and a "tacit" callback set on the bridge first.
 */
package com.zenviren.H5game.game;

import app.dispatch.TaggedCallback;

import android.os.Bundle;
import android.webkit.WebView;

import com.zenviren.H5game.H5GameBrowser;

public class Tacit extends H5GameBrowser {

    public WebView webView8;
    public final String gameUrl = "https://cdn.example/h5-game/tacit/index.html";
    public final TaggedCallback bridge = new TaggedCallback(this, 10);
    public static final int defaultMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned only after super.onCreate, which finds the WebView in the layout.
        webView8 = webView;
        String [] ignoreList = {"level1.json"};
        this.bridge.configure(this, ignoreList);
        String [] ignoreList1 = {"www.900m.net", "google", "tacit", "piwik"};
        this.bridge.setPaths(ignoreList1);
        this.bridge.setCallback("tacit", new TaggedCallback(this, 13));
        webView8.loadUrl(gameUrl);

    }
}
