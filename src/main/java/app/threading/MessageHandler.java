/*
 * Handles messages on the Looper it is given. For each message it ticks its Ticker once outside
 * the handler's own monitor and once inside it; message contents are never read.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import timing.Ticker;

public final class MessageHandler extends Handler
{

    public final Ticker helper;
    public final HandlerHost owner;

    public MessageHandler(HandlerHost thread, Looper looper)
    {
        super(looper);
        owner = thread;
        helper = new Ticker();
    }

    public final void handleMessage(Message message)
    {
        SystemClock.uptimeMillis();
        helper.tick();
        // The second tick runs under synchronized(this), so it is excluded against other code that
        // locks this handler.
        synchronized (this)
        {
            helper.tick();
            return;
        }
    }
}
