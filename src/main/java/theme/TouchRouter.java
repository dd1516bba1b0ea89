package theme;

import android.view.MotionEvent;
import android.view.View;

/**
 * Only mode 1 can consume a touch, by returning true. Every other mode lets the
 * event continue to other handlers.
 */
public final class TouchRouter implements View.OnTouchListener {

    public final int mode;

    public TouchRouter(int style) {
        this.mode = style;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                // Touch is not consumed
                return false;
            case 1:
                // Material SearchView's root-view touch listener: it consumes every touch.
                return true;
            default:
                return false;
        }
    }
}
