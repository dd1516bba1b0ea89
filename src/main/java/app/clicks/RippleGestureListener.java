package app.clicks;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.welrovan.theme.store.RippleView;

/**
 * Starts the ripple on long press. Both modes cast the layout to the one RippleView (the round
 * corner screens' ripple is the same view).
 */
public final class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final int mode;
    public final LinearLayout layout;


    public RippleGestureListener(LinearLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    /**
     * Taps are consumed so the detector keeps tracking the gesture.
     */
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    public void onLongPress(MotionEvent e) {

        switch (this.mode) {
            case 0:
                super.onLongPress(e);
                RippleView rippleView = (RippleView) this.layout;
                rippleView.animateRipple(e);
                rippleView.setHover(Boolean.TRUE);

                break;
            default:

                // 处理手势长按操作
                super.onLongPress(e);
                RippleView ripple = (RippleView) this.layout;
                ripple.animateRipple(e);
                ripple.setHover(Boolean.TRUE);

                break;
        }
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }
}
