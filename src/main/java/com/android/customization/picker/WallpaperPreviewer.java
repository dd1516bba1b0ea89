/*
 * Ties a wallpaper preview to a lifecycle. The constructor registers itself as an observer, hooks
 * a WallpaperPreview into the SurfaceView as its holder callback, and adds a layout listener to
 * the image view's root view. Whenever WallpaperPreview runs the runnable it is given, the
 * ImageView is hidden. On destroy it cleans up the preview, unregisters the callback and releases
 * the surface; stop, resume and pause do nothing.
 */
package com.android.customization.picker;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.customization.picker.theme.ThemeManager;
import com.android.wallpaper.model.WallpaperInfo;

import app.color.WallpaperPreview;

import ui.PreviewCardListener;

public class WallpaperPreviewer implements LifecycleObserver {
    public final WallpaperPreview surfaceCallback;
    public final ImageView imageView;
    public final SurfaceView surfaceView;
    public final Activity activity;
    /**
     * This class never assigns these, so they stay null until other code sets them.
     */
    public WallpaperInfo wallpaperInfo;
    public ThemeManager themeManager;

    public WallpaperPreviewer(Lifecycle lifecycle, FragmentActivity activity,
                              ImageView imageView, SurfaceView surfaceView) {
        new Rect();
        new Rect();
        lifecycle.addObserver(this);
        this.activity = activity;
        this.imageView = imageView;
        this.surfaceView = surfaceView;
        // INVISIBLE hides the image view but keeps its layout space, so the surface area does not
        // move.
        surfaceCallback = new WallpaperPreview(activity, imageView, surfaceView, null, () -> {
            imageView.setVisibility(View.INVISIBLE);
        });
        // Puts the surface above other regular surface views in the window, though still behind
        // the window itself.
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().addCallback(surfaceCallback);
        View parentView = imageView.getRootView();
        // The listener gets this previewer and the root view, and it runs on each layout change of
        // that root.
        parentView.addOnLayoutChangeListener(new PreviewCardListener(this, parentView));
    }

    @MainThread
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    @MainThread
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Clean up first, then remove the callback so no further surface events reach it, and
        // release the Surface only when the holder has one.
        surfaceCallback.cleanUp();
        surfaceView.getHolder().removeCallback(surfaceCallback);
        Surface s = surfaceView.getHolder().getSurface();
        if (s != null) {
            s.release();
        }
    }

    @MainThread
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {

    }

    @MainThread
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {

    }
}
