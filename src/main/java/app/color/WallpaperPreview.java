package app.color;

import android.app.Activity;
import android.os.Build;
import android.view.SurfaceControlViewHost;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.wallpaper.listener.ColorResult;

/**
 * Shows a wallpaper image inside a preview SurfaceView. When the surface is created, an ImageView
 * (imageView, where callers load the wallpaper) is attached to it, filled with the wallpaper's
 * main colour until the image arrives, and onSurfaceReady runs. Attaching needs Android 11;
 * before that the surface stays empty and the caller's own image view remains what is seen.
 */
public final class WallpaperPreview implements SurfaceHolder.Callback {

    public final Activity activity;
    /** The caller's image view shown until the surface is ready. */
    public final View homePreview;
    public final SurfaceView surfaceView;
    /** The wallpaper's colours, or null when they are not known. */
    public final Future<ColorResult> colorFuture;
    public final Runnable onSurfaceReady;

    /** The image view inside the surface; null until the surface is created. */
    public ImageView imageView;
    private SurfaceControlViewHost host;

    public WallpaperPreview(Activity activity, View homePreview, SurfaceView surfaceView,
                            Future<ColorResult> colorFuture, Runnable onSurfaceReady) {
        this.activity = activity;
        this.homePreview = homePreview;
        this.surfaceView = surfaceView;
        this.colorFuture = colorFuture;
        this.onSurfaceReady = onSurfaceReady;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (colorFuture != null && colorFuture.isDone()) {
                try {
                    imageView.setBackgroundColor(colorFuture.get().color);
                } catch (ExecutionException | InterruptedException e) {
                    // No colour: the view stays transparent until the image arrives.
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            releaseHost();
            host = new SurfaceControlViewHost(activity, activity.getDisplay(), surfaceView.getHostToken());
            host.setView(imageView, surfaceView.getWidth(), surfaceView.getHeight());
            surfaceView.setChildSurfacePackage(host.getSurfacePackage());
            if (onSurfaceReady != null) {
                onSurfaceReady.run();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseHost();
    }

    /** Detaches the image view from the surface and drops it with its image. */
    public void cleanUp() {
        releaseHost();
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView = null;
        }
    }

    private void releaseHost() {
        if (host != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            host.release();
        }
        host = null;
    }
}
