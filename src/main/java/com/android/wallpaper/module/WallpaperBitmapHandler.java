/*
 * A cropped bitmap starts an ApplyWallpaperTask that reports to the stored callback, while a
 * decoded bitmap is queued on the AssetDecoder executor as a DispatchTask sized to the target
 * ImageView.
 */
package com.android.wallpaper.module;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ImageView;

import app.picture.DispatchTask;

import app.common.AnimationHolder;

import asset.AssetDecoder;
import app.asset.AssetLoadCallback;

import com.android.wallpaper.model.WallpaperInfo;

/**
 * Has two roles, chosen by constructor. The first serves onBitmapCropped and onError; the second
 * (decoder, Context, ImageView) serves onBitmapDecoded. The fields are cast per role, so calling a
 * method of the other role throws ClassCastException.
 */
public final class WallpaperBitmapHandler implements BitmapCropCallback, AssetLoadCallback {
    public final Object wallpaperInfo;
    public final Object loader;
    public final Object target;
    /**
     * Only the apply path reads maxSize; the decoder constructor stores it, but no method here
     * uses it.
     */
    public final int maxSize;

    public WallpaperBitmapHandler(int maxSize, WallpaperInfo wallpaperInfo, CacheHelper loader, WallpaperApplyCallback target) {
        this.loader = loader;
        this.wallpaperInfo = wallpaperInfo;
        this.maxSize = maxSize;
        this.target = target;
    }

    public WallpaperBitmapHandler(AssetDecoder loader, Context context, ImageView target, int maxSize) {
        this.loader = loader;
        // The Context is kept in wallpaperInfo and later read for its Resources.
        this.wallpaperInfo = context;
        this.target = target;
        this.maxSize = maxSize;
    }

    @Override
    public void onError(OutOfMemoryError outOfMemoryError) {
        // The OutOfMemoryError is forwarded unchanged, so the callback decides how to recover.
        ResultCallback errorHandler = (ResultCallback) this.target;
        errorHandler.onError(outOfMemoryError);
    }

    @Override
    public void onBitmapDecoded(Bitmap bitmap) {
        Resources bitmapHandler = ((Context) this.wallpaperInfo).getResources();
        AnimationHolder animHolder = new AnimationHolder(8, this, bitmapHandler);
        AssetDecoder assetDecoder = (AssetDecoder) this.loader;
        assetDecoder.getClass();
        // The view's size is measured now, on the calling thread, and passed to the task.
        Point point = AssetDecoder.getViewSize((ImageView) this.target);
        // The task receives mode 2 and an AnimationHolder that wraps this handler and the
        // resources, and it runs on the decoder's shared executor.
        DispatchTask dispatchTask = new DispatchTask(assetDecoder, point, bitmap, animHolder, 2);
        AssetDecoder.executor.execute(dispatchTask);
    }

    @Override
    public void onBitmapCropped(Bitmap bitmap) {
        CacheHelper wallpaperSetter = (CacheHelper) this.loader;
        wallpaperSetter.getClass();
        new ApplyWallpaperTask(wallpaperSetter, (WallpaperInfo) this.wallpaperInfo, bitmap, this.maxSize, (ResultCallback) this.target).execute(new Void[0]);
    }
}
