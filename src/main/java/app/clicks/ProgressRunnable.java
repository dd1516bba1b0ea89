/*
 * Runnable with two jobs chosen by mode. Mode 0 streams alpha values to a NewThemeTabActivity's
 * handler as what-1 messages. Any other mode shows or hides a PreviewGLSurfaceView depending on
 * fadeIn.
 */
package app.clicks;

import android.os.Message;
import android.view.KeyEvent;

import com.welrovan.theme.store.NewThemeTabActivity;
import com.evmeria.store.view.PreviewGLSurfaceView;

public final class ProgressRunnable implements Runnable {
    public final boolean fadeIn;
    public final KeyEvent.Callback target;
    public final int mode;

    public ProgressRunnable(KeyEvent.Callback target, boolean fadeIn,int mode) {
        this.mode = mode;
        this.target = target;
        this.fadeIn = fadeIn;
    }

    public void run() {

        switch (this.mode){
            case 0:
                this.runCastAnim();
                break;
            default:
                // 0 and 4 are View.VISIBLE and View.INVISIBLE.
                int visibility = this.fadeIn ? 0 : 4;
                ((PreviewGLSurfaceView) this.target).setVisibility(visibility);
                break;
        }
    }

    /**
     * Sleeps 4 ms between steps, so it blocks whichever thread runs it for the whole ramp. The
     * handler applies each value on its own looper.
     */
    private void runCastAnim() {
        NewThemeTabActivity tabActivity;
        float alpha;
        Message message;

        tabActivity = (NewThemeTabActivity) this.target;

        if (fadeIn) {
            // 从 1.0 逐步降到 0.5
            alpha = 1.0f;
            // With fadeIn true, alpha drops by 0.01 from 1.0 until it is no longer above 0.5,
            // about 50 messages; float rounding can leave the last value slightly off 0.5.
            while (alpha > 0.5f) {
                try {
                    Thread.sleep(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                message = tabActivity.handler.obtainMessage();
                message.what = 1;
                alpha -= 0.01f;
                message.obj = alpha;
                tabActivity.handler.sendMessage(message);
            }
        }else {

            // 从 0.5 逐步升到 0.99
            alpha = 0.5f;
            // The reverse ramp climbs from 0.5 until it reaches 0.99, about 49 messages.
            while (alpha < 0.99f) {
                try {
                    Thread.sleep(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                message = tabActivity.handler.obtainMessage();
                message.what = 1;
                alpha += 0.01f;
                message.obj = alpha;
                tabActivity.handler.sendMessage(message);
            }
        }

    }

}
