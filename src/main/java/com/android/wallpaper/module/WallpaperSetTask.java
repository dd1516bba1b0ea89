/*
 * Once a raw wallpaper's pixel size is known, works out the scale and crop rectangle that fit it
 * to the default display. It then hands them to the ThemeClickListener to crop and apply, along
 * with the stored wallpaper, destination, which value and callback.
 */
package com.android.wallpaper.module;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;

import androidx.fragment.app.FragmentActivity;

import asset.AssetDecoder;
import app.asset.ContentUriAssetListener;
import app.threading.CallbackAdapter;
import com.android.wallpaper.model.WallpaperInfo;
import app.color.CardUtils;

public final class WallpaperSetTask implements ContentUriAssetListener {

    public final ThemeClickListener setter;
    public final WallpaperInfo wallpaperInfo;
    public final int which;
    /**
     * Filled from the constructor's CallbackAdapter, which is therefore a ResultCallback.
     */
    public final ResultCallback callback;
    public final AssetDecoder destination;
    public final Activity activity;

    public WallpaperSetTask(
            ThemeClickListener setter,
            FragmentActivity activity,
            WallpaperInfo wallpaperInfo,
            AssetDecoder destination,
            int which,
            CallbackAdapter callback) {
        this.setter = setter;
        this.activity = activity;
        this.wallpaperInfo = wallpaperInfo;
        this.destination = destination;
        this.which = which;
        this.callback = callback;
    }

    @Override
    public final void onAssetSizeDecoded(Point point) {
        final ThemeClickListener setter = this.setter;
        setter.getClass();
        // A null size is only logged; nothing is cropped and the callback is never called.
        if (point == null) {
            Log.e("WallpaperSetter", "Raw wallpaper's dimensions are null");
        } else {
            final Activity activity = this.activity;
            final Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            Point displaySize = com.android.billingclient.api.e.s().u(defaultDisplay);
            // The visible rectangle and the scale both come from the asset size and the display
            // size read above.
            final Rect visibleRect = CardUtils.calculateVisibleRect(point, displaySize);
            final float scale = CardUtils.calculateScale(point, displaySize);
            final Context context = activity.getApplicationContext();
            Point screenSize = com.android.billingclient.api.e.s().u(defaultDisplay);
            // The visible rectangle's left and top are scaled and truncated to int before use,
            // e.g. left 10 at scale 1.5 gives 15.
            Rect cropRect = CardUtils.calculateCropRect(context, scale, point,
                    CardUtils.getCropSurfaceSize(context.getResources(), defaultDisplay), screenSize,
                    (int) (visibleRect.left * scale), (int) (visibleRect.top * scale));
            setter.cropAndSetWallpaper(activity, this.wallpaperInfo, this.destination, this.which, scale, cropRect,
                    this.callback);
        }
    }
}
