/*
 * onCancel ignores kind and finishes the browser for any value, so the kind passed in changes
 * nothing here.
 */
package webgame;

import android.content.DialogInterface;

import com.zenviren.H5game.H5GameBrowser;

/** Kind 0: cancelling the "Opening game..." dialog leaves the game. */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final H5GameBrowser browser;
    public final int kind;

    public CancelListener(H5GameBrowser browser, int kind) {
        this.browser = browser;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        browser.finish();
    }
}
