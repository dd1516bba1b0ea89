package com.android.wallpaper.module;

import android.graphics.Bitmap;

/** Interface for listening for bitmap cropping events. */
public interface BitmapCropCallback {

    /**
     * Called when a bitmap has been cropped.
     * @param croppedBitmap The produced cropped bitmap.
     */
    void onBitmapCropped(Bitmap croppedBitmap);

    /**
     * Called when a bitmap cropping action fails with an {@link java.lang.OutOfMemoryError}.
     * @param e The {@link java.lang.OutOfMemoryError} that occurred.
     */
    void onError(OutOfMemoryError e);
}
