package com.android.billingclient.api;

/**
 * A tagged helper object; callers create it with a mode and keep it (the wallpaper client that
 * WallpaperSetClickListener and the daily-rotation check only null-check).
 */
public final class n0_2 {
    public final int mode;

    public n0_2(int mode) {
        this.mode = mode;
    }
}
