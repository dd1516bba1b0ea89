// Stand-in for com.ironsource.kc, an obfuscated class of the ironSource SDK (not served by any
// Maven registry). app.dispatch.DispatchRunnable runs JavaScript in its WebView field c.
package com.ironsource;

import android.webkit.WebView;

public class kc {
    public WebView c;
}
