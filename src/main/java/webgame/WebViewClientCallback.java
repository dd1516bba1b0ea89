package webgame;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenviren.H5game.H5GameBrowser;

/**
 * Page client of a web game. With paths set, the page may only navigate to URLs holding one of
 * them (other links are not opened). The loading dialog shows while the page loads and goes when
 * a resource named in handlers (or, without handlers, the page) has loaded; a finished page is
 * reported to the game's callback.
 */
public final class WebViewClientCallback extends WebViewClient {
    public final H5GameBrowser browser;

    public WebViewClientCallback(H5GameBrowser browser) {
        this.browser = browser;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return !isAllowed(request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return !isAllowed(url);
    }

    /** Whether the page may go to url: always without paths, else when url holds one of them. */
    public boolean isAllowed(String url) {
        if (!browser.hasPaths || browser.paths == null) {
            return true;
        }
        for (String path : browser.paths) {
            if (url != null && url.contains(path)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        browser.ready = false;
        browser.showLoadingDialog();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        if (browser.handlers != null && url != null) {
            for (String handler : browser.handlers) {
                if (url.contains(handler)) {
                    browser.dismissLoadingDialog();
                    break;
                }
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (browser.callback != null) {
            browser.callback.onGameEvent();
        } else {
            browser.handleBrowserEvent();
        }
    }
}
