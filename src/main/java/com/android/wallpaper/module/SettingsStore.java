package com.android.wallpaper.module;

import android.graphics.Rect;

import asset.AssetDecoder;

/**
 * Crops a region out of a wallpaper image and scales it, for the picker's "set wallpaper" step.
 * The injector hands out the implementation through
 * {@link WallpaperComponents#getSettingsStore()}.
 */
public interface SettingsStore {

    /**
     * Crops cropRect (in coordinates of the image scaled by scale) out of src and delivers the
     * result to cb; adjustForRtl mirrors the region for right-to-left layouts.
     */
    void cropBitmap(AssetDecoder src, float scale, Rect cropRect, boolean adjustForRtl, BitmapCropCallback cb);
}
