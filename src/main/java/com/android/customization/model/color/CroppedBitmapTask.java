package com.android.customization.model.color;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.android.wallpaper.util.WallpaperColorWrap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.imageselector.holder.CropResultCallback;
import app.imageselector.holder.PreviewFragment;
import app.wallpaper.WallpaperHelper;
import app.wallpaper.listener.LoadState;

/**
 * Sets a cropped preview bitmap as the home and lock wallpaper, off the main thread. With
 * applyColors the colours the theme screens were holding for a previewed wallpaper are dropped,
 * so they follow the new wallpaper. The preview's set state becomes SUCCESS once its last crop is
 * set, ERROR when one fails (StateChangeObserver then closes the screen or shows the error).
 */
public final class CroppedBitmapTask implements Runnable {
    public final CropResultCallback callback;
    public final Bitmap bitmap;
    public final boolean applyColors;
    public final Context context;

    public CroppedBitmapTask(CropResultCallback callback, Bitmap bitmap, boolean applyColors, Context context) {
        this.callback = callback;
        this.bitmap = bitmap;
        this.applyColors = applyColors;
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        boolean done;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            WallpaperHelper.getInstance(context).setStream(new ByteArrayInputStream(out.toByteArray()),
                    WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
            if (applyColors) {
                WallpaperColorWrap.savedColors = null;
            }
            done = true;
        } catch (IOException | RuntimeException e) {
            done = false;
        }
        final boolean success = done;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PreviewFragment fragment = callback.owner;
                int pending = fragment.cropCount.decrementAndGet();
                if (!success) {
                    fragment.loadState.state.setValue(LoadState.ERROR);
                } else if (pending == 0) {
                    fragment.loadState.state.setValue(LoadState.SUCCESS);
                }
            }
        });
    }
}
