package com.android.wallpaper.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcelable;

import androidx.concurrent.futures.ResolvableFuture;

import com.android.wallpaper.util.WallpaperColorWrap;

import java.util.concurrent.Future;

import app.asset.AssetLoadCallback;
import app.asset.PreviewAsset;
import app.wallpaper.listener.ColorResult;
import app.wallpaper.listener.IntentProvider;
import asset.AssetDecoder;

/**
 * One wallpaper the picker can show, preview and apply. Subclasses say where its images come
 * from; instances travel between screens as Parcelables.
 */
public abstract class WallpaperInfo implements Parcelable {

    /** Side in pixels the thumbnail is decoded at for colour extraction; WallpaperColors samples
     *  the bitmap down further itself. */
    private static final int COLOR_SAMPLE_SIZE = 128;

    /** Computed on the first call to a(Context); not parcelled. */
    private Future<ColorResult> colorFuture;

    /** The system's description of this wallpaper when it is a live wallpaper, else null. */
    public android.app.WallpaperInfo l() {
        return null;
    }

    /**
     * This wallpaper's colours, extracted once from its thumbnail in the background. The result
     * has colour 0 and no colours when the thumbnail cannot be decoded, and below Android 8.1,
     * which has no WallpaperColors.
     */
    public synchronized Future<ColorResult> a(Context context) {
        if (colorFuture != null) {
            return colorFuture;
        }
        final ResolvableFuture<ColorResult> future = ResolvableFuture.create();
        colorFuture = future;
        PreviewAsset thumb = j(context.getApplicationContext());
        if (thumb == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            future.set(new ColorResult());
            return future;
        }
        thumb.decodeBitmap(COLOR_SAMPLE_SIZE, COLOR_SAMPLE_SIZE, new AssetLoadCallback() {
            @Override
            public void onBitmapDecoded(final Bitmap bitmap) {
                if (bitmap == null) {
                    future.set(new ColorResult());
                    return;
                }
                // Extraction walks the pixels, so it leaves the main thread.
                AssetDecoder.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        future.set(new ColorResult(WallpaperColorWrap.fromBitmap(bitmap)));
                    }
                });
            }
        });
        return future;
    }

    /** The full-size image of this wallpaper, the one that is cropped and applied. */
    public abstract AssetDecoder e(Context context);

    /** The image shown for this wallpaper in grids and small previews. */
    public abstract PreviewAsset j(Context context);

    /**
     * Opens the preview screen that factory builds for this wallpaper; its result comes back to
     * activity with requestCode.
     */
    public void showPreview(Activity activity, IntentProvider factory, int requestCode) {
        activity.startActivityForResult(factory.createIntent(activity, this), requestCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The key this wallpaper's preview colours are cached under (see WallpaperPrefs.getColors),
     * or null for a wallpaper whose colours are not cached.
     */
    public String getStoredWallpaperId(Context context) {
        return null;
    }
}
