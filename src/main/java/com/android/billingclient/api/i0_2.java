package com.android.billingclient.api;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Runnable whose mode picks the job: 1 shows a View (a floating menu shows its item buttons one
 * by one this way); 11 commits a SharedPreferences editor (PrefsManager hands main-thread writes
 * to its worker this way), ignoring a failing commit as PrefsManager's direct path does.
 */
public final class i0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public i0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1:
                ((View) target).setVisibility(View.VISIBLE);
                return;
            case 11:
                try {
                    ((SharedPreferences.Editor) target).commit();
                } catch (Exception ignored) {
                }
                return;
            default:
                // Modes 7 (3D store reload) and 8 (shape loading) are not provided.
                throw new UnsupportedOperationException("i0_2 mode " + mode);
        }
    }
}
