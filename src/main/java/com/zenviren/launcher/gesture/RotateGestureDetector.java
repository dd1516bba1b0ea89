package com.zenviren.launcher.gesture;

import android.view.MotionEvent;

/**
 * Detects a two-finger rotation.
 * <p>
 * The two fingers that are down first are tracked. The rotation begins once the line between
 * them has turned more than a few degrees; the listener then gets onRotateBegin, onRotate for
 * every later move, and onRotateEnd when one of the two fingers lifts or the gesture is cancelled.
 * getRotationDegreesDelta gives the turn since the last move onRotate consumed (returned true),
 * positive clockwise.
 */
public class RotateGestureDetector {

    /** How far the fingers must turn before the rotation begins, in degrees. */
    private static final float START_THRESHOLD_DEGREES = 5f;

    /** Hears a rotation. */
    public interface OnRotateGestureListener {
        void onRotateBegin(RotateGestureDetector detector);

        /** @return true when the turn so far was used, so the next delta starts from here */
        boolean onRotate(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    private final OnRotateGestureListener listener;

    private boolean tracking;
    private boolean inProgress;
    private int firstId;
    private int secondId;
    private float startAngle;
    private float prevAngle;
    private float currAngle;

    public RotateGestureDetector(OnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    /** The turn since the last consumed move, in degrees, positive clockwise. */
    public float getRotationDegreesDelta() {
        return wrap(currAngle - prevAngle);
    }

    /** A turn in (-180°, 180°]: the angle wraps at ±180°, so a small turn across it is not read as a full one. */
    private static float wrap(float turn) {
        if (turn > 180f) {
            return turn - 360f;
        }
        return turn < -180f ? turn + 360f : turn;
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!tracking && event.getPointerCount() >= 2) {
                    firstId = event.getPointerId(0);
                    secondId = event.getPointerId(1);
                    tracking = updateAngle(event);
                    startAngle = currAngle;
                    prevAngle = currAngle;
                    inProgress = false;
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

    private void onMove(MotionEvent event) {
        if (!updateAngle(event)) {
            stopTracking();
            return;
        }
        if (!inProgress) {
            if (Math.abs(wrap(currAngle - startAngle)) < START_THRESHOLD_DEGREES) {
                return;
            }
            inProgress = true;
            prevAngle = startAngle;
            listener.onRotateBegin(this);
        }
        if (listener.onRotate(this)) {
            prevAngle = currAngle;
        }
    }

    /** Sets currAngle from the tracked fingers; false when one of them is not in the event. */
    private boolean updateAngle(MotionEvent event) {
        int first = event.findPointerIndex(firstId);
        int second = event.findPointerIndex(secondId);
        if (first < 0 || second < 0) {
            return false;
        }
        currAngle = (float) Math.toDegrees(Math.atan2(event.getY(second) - event.getY(first),
                event.getX(second) - event.getX(first)));
        return true;
    }

    private void stopTracking() {
        if (inProgress) {
            listener.onRotateEnd(this);
        }
        tracking = false;
        inProgress = false;
    }
}
