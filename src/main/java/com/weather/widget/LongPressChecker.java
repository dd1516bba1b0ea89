package com.weather.widget;

import android.view.View;

/**
 * The long-press check of a pressed widget view: posted as ActionRunnable kind 9, it fires the
 * view's long click at most once (performed) while the view is still attached and focused.
 */
public class LongPressChecker {
    public final View view;
    /** Set once the long click has been handled, so it does not fire again for this press. */
    public boolean performed;

    public LongPressChecker(View view) {
        this.view = view;
    }
}
