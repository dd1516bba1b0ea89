package toast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

/**
 * Stands in for a Toast's internal handler (Toast.mTN.mHandler) on Android 7.x, where showing a
 * toast whose window token is already gone throws BadTokenException. Messages go to the wrapped
 * handler, and that exception is dropped. Build it on the thread that made the toast, then set
 * handler before putting the proxy in place.
 */
public final class ToastHandlerProxy extends Handler {
    /** The toast's own handler that does the work. */
    public Handler handler;

    /**
     * source only tells the call sites apart (0 LauncherUtils, 1 FileCloser); both proxies behave
     * alike.
     */
    public ToastHandlerProxy(int source) {
        super(Looper.myLooper());
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException ignored) {
            // The toast's window is gone; there is nothing to show.
        }
    }

    @Override
    public void handleMessage(Message msg) {
        this.handler.handleMessage(msg);
    }
}
