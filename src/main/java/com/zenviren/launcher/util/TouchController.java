package com.zenviren.launcher.util;

import android.view.MotionEvent;

/**
 * A handler of the drag layer's touches: it is asked first whether it takes over a touch stream,
 * and then gets the stream's events.
 */
public interface TouchController {

    /** Whether this controller takes over the touch stream from ev on. */
    boolean onControllerInterceptTouchEvent(MotionEvent ev);

    /** Handles ev of a stream this controller took over; true when consumed. */
    boolean onControllerTouchEvent(MotionEvent ev);
}
