package com.android.wallpaper.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.wallpaper.util.TimeUtils;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dispatch.DispatchRunnable2;

/**
 * Draws the lock screen's clock and date over a wallpaper preview, kept current while the
 * preview is resumed: a TIME_TICK receiver (registered off the main thread, DispatchRunnable2
 * kind 18) calls f() each minute.
 */
public class LockScreenPreviewer implements LifecycleObserver {

    /** Registering and unregistering the time receiver run here, one at a time. */
    public static final ExecutorService g = Executors.newSingleThreadExecutor();

    public Context mContext;
    public final Lifecycle mLifecycle;
    /** The registered time receiver, or null while none is. */
    public TimeUtils.TimeTicker mTimeTicker;

    private final TextView timeView;
    private final TextView dateView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Adds the clock and date to previewContainer and follows lifecycle. */
    public LockScreenPreviewer(Lifecycle lifecycle, Context context, ViewGroup previewContainer) {
        mLifecycle = lifecycle;
        mContext = context;
        LinearLayout overlay = new LinearLayout(context);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(Gravity.CENTER_HORIZONTAL);
        timeView = new TextView(context);
        timeView.setTextSize(48);
        dateView = new TextView(context);
        overlay.addView(timeView);
        overlay.addView(dateView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        previewContainer.addView(overlay, params);
        f();
        lifecycle.addObserver(this);
    }

    /** Shows the time and date now; may be called from any thread. */
    public void f() {
        mainHandler.post(() -> {
            Context context = mContext;
            if (context == null) {
                return;
            }
            Calendar now = Calendar.getInstance();
            timeView.setText(TimeUtils.getFormattedTime(context, now));
            dateView.setText(TimeUtils.getFormattedDate(now));
        });
    }

    @MainThread
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        g.submit(new DispatchRunnable2(this, 18));
    }

    @MainThread
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        g.submit(() -> {
            TimeUtils.TimeTicker ticker = mTimeTicker;
            Context context = mContext;
            if (ticker != null && context != null) {
                context.unregisterReceiver(ticker);
            }
            mTimeTicker = null;
        });
    }

    /** Stops following the lifecycle and lets go of the context. */
    public void release() {
        mLifecycle.removeObserver(this);
        mContext = null;
    }
}
