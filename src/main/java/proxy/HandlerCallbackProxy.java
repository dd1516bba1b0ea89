package proxy;

import android.os.Handler;
import android.os.Message;

/**
 * Put in front of the callback of the app's main-thread handler below Android O (AppStartupTask):
 * each message goes to the callback that was there before; when there was none, or it does not
 * take the message, the handler handles it as before.
 */
public class HandlerCallbackProxy implements Handler.Callback {
    /** The handler's callback before this one; may be null. */
    public Handler.Callback callback;

    @Override
    public boolean handleMessage(Message msg) {
        return callback != null && callback.handleMessage(msg);
    }
}
