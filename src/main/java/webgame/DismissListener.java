package webgame;

import android.content.DialogInterface;

import com.zenviren.H5game.H5GameBrowser;

/** When the game's exit dialog closes without leaving, the paused game page runs again. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final H5GameBrowser browser;

    public DismissListener(H5GameBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (browser.webView != null && !browser.isFinishing()) {
            browser.webView.onResume();
        }
    }
}
