package com.zenviren.launcher.util;

/**
 * The home screen's wallpaper-offset helper. This build keeps only its waiting work: a task that
 * waits in mPendingTask until runPendingTask (DispatchRunnable2 mode 9) runs it.
 */
public class WallpaperOffsetInterpolator {
    public Runnable mPendingTask;

    /** Runs the waiting task, once. */
    public static void runPendingTask(WallpaperOffsetInterpolator interpolator) {
        Runnable task = interpolator.mPendingTask;
        interpolator.mPendingTask = null;
        if (task != null) {
            task.run();
        }
    }
}
