/*
 * Crops an asset by mapping a crop rectangle back into the asset's own coordinates, asking the
 * decoder for that region at the crop's size, and handing the result to a BitmapCropCallback. A
 * static single-thread executor is created once, when the class loads.
 */
package com.android.wallpaper.module;

import android.graphics.Rect;

import asset.AssetDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CropExecutor implements SettingsStore {

    public static final ExecutorService executor;

    static {
        executor = Executors.newSingleThreadExecutor();
    }

    public final void cropBitmap(AssetDecoder src, float scale, Rect cropRect, boolean flag, final BitmapCropCallback cb) {

        // Each edge is divided by scale and floored, e.g. left 301 at scale 2 becomes 150.
        Rect adjustedRect = new Rect(
            (int) Math.floor(cropRect.left / scale),
            (int) Math.floor(cropRect.top / scale),
            (int) Math.floor(cropRect.right / scale),
            (int) Math.floor(cropRect.bottom / scale)
        );
        // A region that cannot be decoded reaches the callback as an error with no cause.
        src.decodeBitmap(adjustedRect, cropRect.width(), cropRect.height(), flag, bitmap -> {
            if (bitmap == null) {
                cb.onError(null);
            } else {
                cb.onBitmapCropped(bitmap);
            }
        });
    }

}
