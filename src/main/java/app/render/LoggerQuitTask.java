/*
 * Runnable whose behaviour the constructor fixes; the no-argument form shuts down the logger
 * HandlerThread kept in LogThreadHolder.
 */
package app.render;

import android.util.Log;

import app.color.LogThreadHolder;

public final class LoggerQuitTask implements Runnable {
    public final int mode;

    public LoggerQuitTask(WallpaperBase wallpaperClass) {
        mode = 0;
    }

    public LoggerQuitTask() {
        mode = 1;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                throw new NullPointerException();
            default:
                if (LogThreadHolder.thread != null && LogThreadHolder.thread.isAlive()) {
                    // quitSafely lets messages already queued finish first; the holder fields are
                    // cleared even when it reports failure, so later callers will not reuse this
                    // thread.
                    if (!LogThreadHolder.thread.quitSafely()) {
                        Log.e("DiskBasedLogger", "Unable to quit disk-based logger HandlerThread");
                    }

                    LogThreadHolder.thread = null;
                    LogThreadHolder.handler = null;}
                break;
        }

    }
}
