package app.os;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler bound to a background Looper. PrefsManager creates one (mode 1) on its "prefs_thread"
 * and posts editor commits to it, so commits never run on the main thread.
 */
public final class WorkerHandler extends Handler {

    /**
     * The mode given by the creator; PrefsManager passes 1.
     */
    public final int mode;

    public WorkerHandler(Looper looper, int mode) {
        super(looper);
        this.mode = mode;
    }
}
