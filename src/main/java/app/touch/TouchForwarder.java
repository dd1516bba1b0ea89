/*
 * Lets the touched view handle each event, then replays that same event to target at target's
 * centre, and always reports the event as consumed.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

public final class TouchForwarder implements View.OnTouchListener {
    public final View target;


    public TouchForwarder(View target) {
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        view.onTouchEvent(motionEvent);
        final View target;
        int width = (target = this.target).getWidth();
        int height = (target).getHeight();
        // The event is moved in place, using integer halves: a 301x100 target receives (150, 50).
        motionEvent.setLocation((width / 2), (height / 2));
        target.onTouchEvent(motionEvent);
        return true;
    }
}
