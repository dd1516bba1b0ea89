package provider;

import android.util.Log;

import app.decorator.ResultCallback;

/**
 * Reports a customization choice that the launcher's provider did not store; a stored one needs
 * nothing more (the home screen is redrawn once all choices are applied).
 */
public final class SaveResultLogger implements ResultCallback {
    private static final String TAG = "IconStyleApply";

    /** What was saved, for the log line. */
    public final String what;

    public SaveResultLogger(String what) {
        this.what = what;
    }

    @Override
    public void onSuccess() {
        // Stored; the final apply step redraws the icons.
    }

    @Override
    public void onError() {
        Log.w(TAG, "Could not store " + what);
    }
}
