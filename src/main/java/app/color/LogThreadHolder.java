package app.color;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.render.LoggerQuitTask;
import theme.ThemeTask;

/**
 * A log of errors kept on disk ("logs.txt" in the app's files), so failures of background work
 * such as the daily wallpaper rotation can be read later. Lines are written on a background
 * thread (ThemeTask kind 6); the thread is stopped again after a quiet period (LoggerQuitTask).
 */
public final class LogThreadHolder {

    /** How long the writer thread stays up after the last line, in ms. */
    private static final long THREAD_TIMEOUT_MILLIS = 60_000;

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    /** Held while a line is appended, so lines of concurrent writers do not interleave. */
    public static final Object lock = new Object();
    public static HandlerThread thread;
    public static Handler handler;

    private LogThreadHolder() {
    }

    /** Logs message under tag to logcat and appends it to the disk log. */
    public static synchronized void logError(Context context, String tag, String message) {
        Log.e(tag, message);
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("DiskBasedLogger");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(new ThemeTask(6, context.getApplicationContext(), tag, message));
        handler.removeCallbacksAndMessages(LoggerQuitTask.class);
        handler.postAtTime(new LoggerQuitTask(), LoggerQuitTask.class,
                android.os.SystemClock.uptimeMillis() + THREAD_TIMEOUT_MILLIS);
    }
}
