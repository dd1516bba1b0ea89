/*
 * Rebuilds the fullscreen wallpaper preview each time the preview SurfaceView gets a new surface.
 * It inflates a detached layout, sizes and centres the surface from the preview scale, picks a
 * background colour, lays the layout out at the scaled size, then embeds it through a
 * SurfaceControlViewHost on API 30 and later or starts a worker thread on older releases. It reads
 * and writes fields of PreviewFragment, and it keeps the last surface, host and thread here so the
 * next call can compare or release them.
 */
package app.imageselector.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceControlViewHost;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.concurrent.ExecutionException;

import app.analytics.LauncherUtils;
import app.wallpaper.listener.ColorResult;
import app.dispatch.DispatchRunnable2;
import app.color.CardUtils;

/** @noinspection ALL */
public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {

    public final PreviewFragment fragment;
    public Thread initThread;
    public Surface currentSurface;
    public SurfaceControlViewHost surfaceHost;

    public PreviewSurfaceCallback(PreviewFragment previewFragment) {
        this.fragment = previewFragment;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Do nothing.
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A repeat call for the surface already handled does nothing, so the view tree is not
        // inflated twice for the same surface.
        if (currentSurface != surfaceHolder.getSurface()) {
            currentSurface = surfaceHolder.getSurface();
            PreviewFragment previewFragment = fragment;
            SubsamplingScaleImageView subsamplingScaleImageView = previewFragment.fullImageView;
            if (subsamplingScaleImageView != null) {
                // The old image view is recycled before it is replaced, so its decoded tiles are
                // freed.
                subsamplingScaleImageView.recycle();
            }
            Context context = previewFragment.getContext();
            // Inflated without a parent, so nothing sizes this tree; the measure and layout calls
            // further down give it its size.
            View inflate = LayoutInflater.from(context).inflate(R.layout.fullscreen_wallpaper_preview, (ViewGroup) null);
            previewFragment.fullImageView = (SubsamplingScaleImageView) inflate.findViewById(R.id.wallpaper);
            previewFragment.previewImageView = (ImageView) inflate.findViewById(R.id.preview);
            previewFragment.loadFullImage();
            float scale = CardUtils.getPreviewScale(context);
            int width = previewFragment.wallpaperSurface.getWidth();
            int height = previewFragment.wallpaperSurface.getHeight();
            if (!previewFragment.displaySize.equals(previewFragment.screenSize)) {
                // When the display size differs from the screen size, the width is rescaled by the
                // ratio of their x sizes: a 1000 px surface with display x 1000 and screen x 1080
                // becomes 1080.
                width = (int) (((float) width / previewFragment.displaySize.x) * previewFragment.screenSize.x);
            }
            int scaledWidth = (int) (width * scale);
            int scaledHeight = (int) (height * scale);
            // Centres the scaled surface: with width 1080, height 2000 and scale 0.5 the size is
            // 540 by 1000 and the offsets are 270 and 500.
            int offsetX = (width - scaledWidth) / 2;
            int offsetY = (height - scaledHeight) / 2;
            if (CardUtils.isRtl(context)) {
                // In right-to-left layouts the horizontal offset is negated, so 270 becomes -270.
                offsetX *= -1;
            }
            ViewGroup.LayoutParams layoutParams = previewFragment.wallpaperSurface.getLayoutParams();
            layoutParams.width = scaledWidth;
            layoutParams.height = scaledHeight;
            previewFragment.wallpaperSurface.setX(offsetX);
            previewFragment.wallpaperSurface.setY(offsetY);
            previewFragment.wallpaperSurface.setLayoutParams(layoutParams);
            previewFragment.wallpaperSurface.requestLayout();
            FragmentActivity requireActivity = previewFragment.requireActivity();
            int backgroundColor = CardUtils.getColorAttr(android.R.attr.colorBackground, requireActivity);
            // The computed colour is used only if the future has already finished; a colour of 0
            // or a failed future keeps the theme's colorBackground.
            if (previewFragment.colorFuture.isDone()) {
                try {
                    int color = ((ColorResult) previewFragment.colorFuture.get()).color;
                    if (color != 0) {
                        backgroundColor = color;
                    }
                } catch (InterruptedException | ExecutionException ignored) {
                }
            }
            PreviewFragment.applyBackgroundColor(previewFragment.wallpaperSurface, backgroundColor);
            previewFragment.wallpaperSurface.setBackgroundColor(backgroundColor);
            previewFragment.previewImageView.setBackgroundColor(backgroundColor);
            previewFragment.wallpaperAsset.loadDrawable(requireActivity, previewFragment.previewImageView, backgroundColor);
            // Exact measure specs force the detached tree to the scaled surface size, so
            // inflate.getWidth() and getHeight() match it when they are passed to setView below.
            inflate.measure(View.MeasureSpec.makeMeasureSpec(scaledWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(scaledHeight, View.MeasureSpec.EXACTLY));
            inflate.layout(0, 0, scaledWidth, scaledHeight);
            previewFragment.touchLayer.targetView = previewFragment.fullImageView;
            SurfaceControlViewHost surfaceControlViewHost = this.surfaceHost;
            if (surfaceControlViewHost != null) {
                // The host from an earlier surface is released before a new one is made, so only
                // one host is held at a time.
                surfaceControlViewHost.release();
                this.surfaceHost = null;
            }
            // surfaceReady stays false while the host is rebuilt and turns true just before
            // updateScreenPreview runs.
            previewFragment.surfaceReady = false;
            if (LauncherUtils.isAtLeastR()) {
                SurfaceHostUtil.ensureSurfaceSupport();
                this.surfaceHost = SurfaceHostUtil.createSurfaceViewHost(context, previewFragment.wallpaperSurface.getDisplay(), previewFragment.wallpaperSurface.getHostToken());
                this.surfaceHost.setView(inflate, inflate.getWidth(), inflate.getHeight());
                previewFragment.wallpaperSurface.setChildSurfacePackage(this.surfaceHost.getSurfacePackage());
            }
            previewFragment.surfaceReady = true;
            // Passes true when the tab position is 0 or not yet set.
            previewFragment.updateScreenPreview(((Integer) previewFragment.tabPosition.orElse(0)).intValue() == 0);
            if (!LauncherUtils.isAtLeastR()) {
                Thread thread = this.initThread;
                if (thread != null) {
                    try {
                        // The previous worker thread is interrupted before it is replaced, so at
                        // most one tracked thread remains.
                        thread.interrupt();
                    } catch (Exception ignored) {
                    }
                }
                Thread thread2 = new Thread(new DispatchRunnable2(this, 13));
                this.initThread = thread2;
                thread2.start();
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The surface host and worker thread are left in place here; the next surfaceCreated
        // releases or interrupts them.
        return;
    }
}
