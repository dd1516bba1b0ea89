/*
 * Requests a rendered preview for a SurfaceView from a provider reached through ContentUriBuilder.
 * When a new surface is created, requestPreview shows the progress bar and marks the request busy.
 * It then submits a PreviewRequestTask carrying the view's request bundle, the wallpaper colors
 * and a random callback id. onPreviewRendered clears busy and stores the provider's reply Message.
 * replyPending sends that Message back through its replyTo; if the request is still busy, it sets
 * needsRetry so the reply goes out as soon as the result arrives.
 */
package app.imageselector.holder;

import android.app.WallpaperColors;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import app.clicks.ThemeBroadcastReceiver;
import app.color.CardUtils;
import app.color.ContentUriBuilder;
import app.preview.PreviewRequestTask;

public class PreviewSurfaceCallback2 implements SurfaceHolder.Callback, PreviewRequestTask.Callback {
    public final SurfaceView surfaceView;
    public final ContentUriBuilder previewLoader;
    public Surface surface;
    public WallpaperColors wallpaperColors;
    /**
     * Set when a reply was asked for while a request was still running.
     */
    public boolean needsRetry;
    /**
     * The provider's reply Message; it is cleared after each send attempt, so it is sent at most
     * once.
     */
    public Message pendingMessage;
    public int callbackId = 0;
    /**
     * True from requestPreview until onPreviewRendered runs.
     */
    public final AtomicBoolean busy = new AtomicBoolean(false);
    public boolean visible;
    public final boolean enabled;
    public final ThemeBroadcastReceiver receiver = new ThemeBroadcastReceiver(this, 2);
    /**
     * Static raw map shared by every instance and keyed by callbackId; replyPending removes this
     * instance's entry.
     */
    public static final HashMap pendingMessages = new HashMap();

    public PreviewSurfaceCallback2(SurfaceView surfaceView, Context context) {
        this.surfaceView = surfaceView;
        // Draws the SurfaceView's surface above its window.
        surfaceView.setZOrderOnTop(true);
        context.getString(2132017717);
        previewLoader = new ContentUriBuilder(context);
        enabled = false;
        // nextInt's bound is exclusive, so ids range from 0 to 2147483646.
        callbackId = new Random().nextInt(2147483647);
        try {
            // Listens for "workspace_update_immediately" from inside the app only; if registration
            // throws, the error is printed and construction carries on without the receiver.
            ContextCompat.registerReceiver(context, this.receiver, new IntentFilter("workspace_update_immediately"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A repeated callback for the same surface, or one made while the loader is unavailable,
        // starts no new request.
        if (previewLoader.isAvailable() && surface != surfaceHolder.getSurface()) {
            surface = surfaceHolder.getSurface();
            requestPreview();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }
    
    public final void requestPreview() {
        // Nothing is sent before a surface exists, or while enabled and not visible.
        if ((enabled && !visible) || surface == null) {
            return;
        }
        setLoading(true);
        busy.set(true);
        fetchPreview(surfaceView, this);
    }
    
    /**
     * Puts view in the SurfaceView's parent at its measured size, first removing
     * nestedScrollViewPreview from that parent. The view is detached from its old parent first,
     * because addView throws for a view that already has a parent.
     */
    public final void replaceWithView(View view) {
        SurfaceView surfaceView = this.surfaceView;
        if (surfaceView != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight());
            ViewGroup viewGroup2 = (ViewGroup) surfaceView.getParent();
            View viewNestedScroll = viewGroup2.findViewById(R.id.nestedScrollViewPreview);
            if (viewNestedScroll != null) {
                viewGroup2.removeView(viewNestedScroll);
            }
            viewGroup2.addView(view, layoutParams);
        }
    }
    
    public final void setLoading(boolean z) {
        if (this.surfaceView != null) {
            ViewGroup viewGroup2 = (ViewGroup) surfaceView.getParent();
            // The progress bar may sit one level further up
            if (!(viewGroup2.findViewById(R.id.progress_bar) instanceof ContentLoadingProgressBar)) {
                viewGroup2 = (ViewGroup) viewGroup2.getParent();
            }
            if (viewGroup2.findViewById(R.id.progress_bar) instanceof ContentLoadingProgressBar) {
                ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) viewGroup2.findViewById(R.id.progress_bar);
                // 0 is VISIBLE and 8 is GONE; show and hide also apply ContentLoadingProgressBar's
                // delay and minimum display time.
                progressBar.setVisibility(z ? 0 : 8);
                if (z) {
                    progressBar.show();
                } else {
                    progressBar.hide();
                }
            }
        }
    }

    public void fetchPreview(SurfaceView surfaceView, PreviewRequestTask.Callback callback) {
        // A view not attached to a display gets no request.
        if (surfaceView.getDisplay() == null) {
            return;
        }
        Bundle request = CardUtils.createSurfaceViewRequest(surfaceView);
        // WallpaperColors only exists from API 27, so older devices send the request without
        // colors.
        if (Build.VERSION.SDK_INT >= 27 && wallpaperColors != null) {
            request.putParcelable("wallpaper_colors", wallpaperColors);
        }
        request.putInt("callback_id", callbackId);
        ContentUriBuilder contentUriBuilder = previewLoader;
        contentUriBuilder.getClass();
        PreviewRequestTask task = new PreviewRequestTask(1, contentUriBuilder, request, callback);
        ContentUriBuilder.executor.submit(task);
    }

    /**
     * There are three cases: with a stored Message, it is sent and cleared; with none and a
     * request in flight, needsRetry defers the reply; with none and nothing in flight, it does
     * nothing. In all three, the map entry is removed.
     */
    public final void replyPending() {
        if (pendingMessage == null) {
            if (busy.get()) {
                needsRetry = true;
            }
        } else {
            try {
                pendingMessage.replyTo.send(pendingMessage);
                needsRetry = false;
            } catch (RemoteException e) {
                // The receiver is gone; there is nobody left to reply to
            } finally {
                pendingMessage = null;
            }
        }
        pendingMessages.remove(Integer.valueOf(callbackId));
    }

    /**
     * The provider answered: its reply message (the one replyPending sends back to end the
     * preview) is kept, and sent at once when an end was asked for while the request ran. The
     * rendered view itself arrives through the "workspace_update_immediately" broadcast.
     */
    @Override
    public final void onPreviewRendered(Bundle result) {
        // busy is cleared before the Message is stored; the null and needsRetry checks below
        // depend on this result.
        busy.set(false);
        // A null result means no preview is coming, so the progress bar is hidden here.
        if (result == null) {
            setLoading(false);
            return;
        }
        pendingMessage = (Message) result.getParcelable("callback");
        if (needsRetry) {
            replyPending();
        }
    }
}
