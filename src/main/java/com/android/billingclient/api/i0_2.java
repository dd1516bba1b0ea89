package com.android.billingclient.api;

import android.content.SharedPreferences;
import android.view.View;

import app.callbacks.ActionRunnable;

import com.evmeria.store.wallpaper3dStoreMain;

/**
 * Runnable whose mode picks the job: 1 shows a View (a floating menu shows its item buttons one
 * by one this way); 7 ends the 3D store's reload (ActionRunnable 17) that got no list in 10 s;
 * 11 commits a SharedPreferences editor (PrefsManager hands main-thread writes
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
            case 7: {
                // A list that arrives removes this: the load stops, its spinner goes and the store
                // shows its message that nothing was loaded.
                wallpaper3dStoreMain store = (wallpaper3dStoreMain) ((ActionRunnable) target).target;
                if (store.loadTask != null) {
                    store.loadTask.cancel(true);
                }
                wallpaper3dStoreMain.dismissLoading(store);
                store.reloadRunnable.sendEmptyMessage(2);
                return;
            }
            case 11:
                try {
                    ((SharedPreferences.Editor) target).commit();
                } catch (Exception ignored) {
                }
                return;
            default:
                // Mode 8 (shape loading) is not provided.
                throw new UnsupportedOperationException("i0_2 mode " + mode);
        }
    }
}
