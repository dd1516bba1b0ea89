package com.zenviren.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.threading.BitmapUtils;

/**
 * Detects a "shove": two fingers moving up or down together.
 * <p>
 * The two fingers that are down first are tracked. The shove begins once both have moved more
 * than the touch slop vertically, in the same direction and more vertically than horizontally;
 * the listener then gets onShoveBegin, onShove for every later move, and onShoveEnd when one of
 * the two fingers lifts or the gesture is cancelled.
 * <p>
 * getPrevAverageY and getCurrAverageY give the average height of the two fingers. The previous
 * value starts where the fingers were put down and moves to the current one each time onShove
 * returns true (the move was consumed); otherwise the distance keeps adding up from there.
 */
public class ShoveGestureDetector {

    private final BitmapUtils listener;
    private final int touchSlop;

    private boolean tracking;
    private boolean inProgress;
    private int firstId;
    private int secondId;
    private float firstStartX;
    private float firstStartY;
    private float secondStartX;
    private float secondStartY;
    private float prevAverageY;
    private float currAverageY;

    public ShoveGestureDetector(Context context, BitmapUtils listener) {
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public float getPrevAverageY() {
        return prevAverageY;
    }

    public float getCurrAverageY() {
        return currAverageY;
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!tracking && event.getPointerCount() >= 2) {
                    startTracking(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    onMove(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (tracking) {
                    int liftedId = event.getPointerId(event.getActionIndex());
                    if (liftedId == firstId || liftedId == secondId) {
                        // The lifting finger's last position is still in this event.
                        updateCurrent(event);
                        stopTracking();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                break;
            default:
                break;
        }
    }

    private void startTracking(MotionEvent event) {
        firstId = event.getPointerId(0);
        secondId = event.getPointerId(1);
        firstStartX = event.getX(0);
        firstStartY = event.getY(0);
        secondStartX = event.getX(1);
        secondStartY = event.getY(1);
        prevAverageY = (firstStartY + secondStartY) / 2f;
        currAverageY = prevAverageY;
        tracking = true;
        inProgress = false;
    }

    private void onMove(MotionEvent event) {
        if (!updateCurrent(event)) {
            // One of the tracked fingers is gone from the event.
            stopTracking();
            return;
        }
        if (!inProgress) {
            int first = event.findPointerIndex(firstId);
            int second = event.findPointerIndex(secondId);
            float firstDx = event.getX(first) - firstStartX;
            float firstDy = event.getY(first) - firstStartY;
            float secondDx = event.getX(second) - secondStartX;
            float secondDy = event.getY(second) - secondStartY;
            boolean sameDirection = firstDy * secondDy > 0;
            boolean pastSlop = Math.abs(firstDy) > touchSlop && Math.abs(secondDy) > touchSlop;
            boolean vertical = Math.abs(firstDy) > Math.abs(firstDx) && Math.abs(secondDy) > Math.abs(secondDx);
            if (!(sameDirection && pastSlop && vertical)) {
                return;
            }
            inProgress = true;
            listener.onShoveBegin(this);
        }
        if (listener.onShove(this)) {
            prevAverageY = currAverageY;
        }
    }

    /** Sets currAverageY from the tracked fingers; false when one of them is not in the event. */
    private boolean updateCurrent(MotionEvent event) {
        int first = event.findPointerIndex(firstId);
        int second = event.findPointerIndex(secondId);
        if (first < 0 || second < 0) {
            return false;
        }
        currAverageY = (event.getY(first) + event.getY(second)) / 2f;
        return true;
    }

    private void stopTracking() {
        if (inProgress) {
            listener.onShoveEnd(this);
        }
        tracking = false;
        inProgress = false;
    }
}
