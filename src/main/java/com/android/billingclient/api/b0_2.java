package com.android.billingclient.api;

import android.content.SharedPreferences;

/**
 * Runnable; mode 4 (the one in use) removes a key through a SharedPreferences editor and commits.
 */
public final class b0_2 implements Runnable {
    public final int mode;
    public final Object target;
    public final Object key;

    public b0_2(int mode, Object target, Object key) {
        this.mode = mode;
        this.target = target;
        this.key = key;
    }

    @Override
    public final void run() {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
        editor.remove((String) key);
        editor.commit();
    }
}
