package webgame;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenviren.H5game.H5GameBrowser;

/** Chrome client of a web game: without key resources to wait for, the loading dialog goes once the page is fully loaded. */
public final class WebChromeCallback extends WebChromeClient {
    public final H5GameBrowser browser;

    public WebChromeCallback(H5GameBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 100 && browser.handlers == null) {
            browser.dismissLoadingDialog();
        }
    }
}
