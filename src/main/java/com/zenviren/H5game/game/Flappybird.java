/*
 * Runs one game in the shared browser: the bridge gets a resource list for the loading dialog, the
 * allowed URL keywords and a "flappybird" callback, then the game page loads.
 */
package com.zenviren.H5game.game;

import app.dispatch.TaggedCallback;

import android.os.Bundle;
import android.webkit.WebView;

import com.zenviren.H5game.H5GameBrowser;

import app.threading.CallbackAdapter;

public class Flappybird extends H5GameBrowser {

    public WebView webView3;
    public final String gameUrl = "https://cdn.example/h5-game/flappybird/index.html";
    public final TaggedCallback bridge = new TaggedCallback(this, 10);
    public static final int defaultMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView3 = webView;
        String [] ignoreList = {"favicon.ico"};
        this.bridge.configure(this, ignoreList);
        String [] ignoreList1 = {"www.900m.net", "google", "flappybird", "piwik"};
        this.bridge.setPaths(ignoreList1);
        this.bridge.setCallback("flappybird", new CallbackAdapter(this, 14));
        // loadUrl comes last so all bridge state above is in place before the first request.
        webView3.loadUrl(gameUrl);

    }
}
