/*
 * Forwards a view's window insets to PrimeProActivity.applyWindowInsets, together with the integer
 * mode and the activity given at construction, then returns the insets unchanged.
 */
package com.zenviren.launcher.prime;

import android.view.View;
import android.view.WindowInsets;

public final class PrimeProInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int mode;

    public final PrimeProActivity activity;

    public PrimeProInsetsListener(int i, PrimeProActivity primeProActivity) {
        mode = i;
        activity = primeProActivity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        PrimeProActivity.applyWindowInsets(mode, this.activity, view, windowInsets);
        return windowInsets;
    }
}
