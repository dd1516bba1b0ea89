package com.zenviren.launcher.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.zenviren.launcher.AbstractFloatingView;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.util.TouchController;
import android.view.WindowInsets;
import com.zenviren.launcher.Insettable;

import com.zenviren.launcher.gesture.RotateGestureDetector;
import com.zenviren.launcher.gesture.ShoveGestureDetector;

import app.analytics.LauncherUtils;
import app.threading.BitmapUtils;

/**
 * The launcher's root view. It hands every touch to the DragController first and takes the
 * touch stream over while a drag runs; it holds the floating views (the drag picture, an open
 * folder, the widgets sheet, a star's menu), and a touch outside an open one closes it. A
 * touch controller (the drag of a galaxy page's star) may take a touch stream over as well. On
 * the bare home screen it watches the touches for the gestures of the gesture settings.
 */
public class DragLayer extends FrameLayout {
    private DragController mDragController;
    /** The touch controller that took the current touch stream over (a star's drag), or null. */
    private TouchController mActiveController;
    /**
     * The home screen's gestures of the gesture settings, each run as
     * LauncherUtils.startGestureAction: with one finger a vertical swipe (3 up, 4 down) and a
     * double tap (7); with two a pinch (5 in, 6 out), a move up or down together (10, 11) and a
     * turn (12 counter-clockwise, 13 clockwise).
     */
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private ShoveGestureDetector mShoveDetector;
    private RotateGestureDetector mRotateDetector;
    /** Whether a second finger came down in this touch stream; the one-finger gestures then don't count. */
    private boolean mMultiTouch;
    /** The two-finger detector that began first in this touch stream; only its gesture counts. */
    private Object mTwoFingerGesture;

    private void runGesture(int gesture) {
        LauncherUtils.startGestureAction(gesture, Launcher.getLauncher(getContext()));
    }

    /** Marks detector's two-finger gesture as the one of this touch stream unless another began before. */
    private void beginTwoFingerGesture(Object detector) {
        if (mTwoFingerGesture == null) {
            mTwoFingerGesture = detector;
        }
    }

    /** Runs gesture when detector's gesture is the one of this touch stream. */
    private void endTwoFingerGesture(Object detector, int gesture) {
        if (mTwoFingerGesture == detector) {
            runGesture(gesture);
        }
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(DragController dragController) {
        mDragController = dragController;
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) > Math.abs(velocityX)) {
                    runGesture(velocityY < 0 ? 3 : 4);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                runGesture(7);
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            private float mStartSpan;

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mStartSpan = detector.getCurrentSpan();
                beginTwoFingerGesture(detector);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                endTwoFingerGesture(detector, detector.getCurrentSpan() < mStartSpan ? 5 : 6);
            }
        });
        // A double tap is a gesture of its own here, not the start of a one-finger zoom.
        mScaleDetector.setQuickScaleEnabled(false);
        // The listeners consume no move, so at the end the detectors measure from where the gesture began.
        mShoveDetector = new ShoveGestureDetector(getContext(), new BitmapUtils() {
            @Override
            public void onShoveBegin(ShoveGestureDetector detector) {
                beginTwoFingerGesture(detector);
            }

            @Override
            public void onShoveEnd(ShoveGestureDetector detector) {
                endTwoFingerGesture(detector, detector.getCurrAverageY() < detector.getPrevAverageY() ? 10 : 11);
            }
        });
        mRotateDetector = new RotateGestureDetector(new RotateGestureDetector.OnRotateGestureListener() {
            @Override
            public void onRotateBegin(RotateGestureDetector detector) {
                beginTwoFingerGesture(detector);
            }

            @Override
            public boolean onRotate(RotateGestureDetector detector) {
                return false;
            }

            @Override
            public void onRotateEnd(RotateGestureDetector detector) {
                endTwoFingerGesture(detector, detector.getRotationDegreesDelta() < 0 ? 12 : 13);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDragController.onInterceptTouchEvent(ev)) {
            return true;
        }
        TouchController starDrag = Launcher.getLauncher(getContext()).getStarDragController();
        if (starDrag.onControllerInterceptTouchEvent(ev)) {
            mActiveController = starDrag;
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View floating = getTopFloatingView();
            if (floating != null && !isEventOverView(floating, ev)) {
                closeFloatingView(floating);
                return true;
            }
        }
        // The gestures are watched while the home screen shows alone, whichever child takes the touch.
        Launcher launcher = Launcher.getLauncher(getContext());
        if (!launcher.isAppsViewVisible() && !launcher.getWorkspace().isInOverviewMode() && getTopFloatingView() == null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mMultiTouch = false;
                mTwoFingerGesture = null;
            } else if (ev.getPointerCount() > 1) {
                mMultiTouch = true;
            }
            if (!mMultiTouch) {
                mGestureDetector.onTouchEvent(ev);
            }
            mScaleDetector.onTouchEvent(ev);
            mShoveDetector.onTouchEvent(ev);
            mRotateDetector.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mActiveController != null) {
            boolean handled = mActiveController.onControllerTouchEvent(ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mActiveController = null;
            }
            return handled;
        }
        return mDragController.onTouchEvent(ev);
    }

    /** The open floating view on top (a folder, the widgets sheet, a star's menu), or null. */
    public View getTopFloatingView() {
        return AbstractFloatingView.getTopOpenView(Launcher.getLauncher(getContext()), AbstractFloatingView.TYPE_ALL);
    }

    public void closeFloatingView(View floating) {
        ((AbstractFloatingView) floating).close(true);
    }

    /** Whether ev is over view, a descendant of this layer. */
    public boolean isEventOverView(View view, MotionEvent ev) {
        Rect hit = new Rect();
        getDescendantRectRelativeToSelf(view, hit);
        return hit.contains((int) ev.getX(), (int) ev.getY());
    }

    /** view's bounds in this layer's coordinates. */
    public void getDescendantRectRelativeToSelf(View view, Rect outRect) {
        int[] topLeft = {0, 0};
        float scale = getDescendantCoordRelativeToSelf(view, topLeft);
        outRect.set(topLeft[0], topLeft[1], (int) (topLeft[0] + scale * view.getWidth()),
                (int) (topLeft[1] + scale * view.getHeight()));
    }

    /**
     * Maps coord, a point of descendant, into this layer's coordinates, through each view's
     * position, its parent's scroll and its transformation; returns the total scale on the way.
     */
    public float getDescendantCoordRelativeToSelf(View descendant, int[] coord) {
        float[] pt = {coord[0], coord[1]};
        float scale = 1f;
        View v = descendant;
        while (v != this && v != null) {
            v.getMatrix().mapPoints(pt);
            scale *= v.getScaleX();
            pt[0] += v.getLeft();
            pt[1] += v.getTop();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
            if (v != null) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /** The system bars' insets of the window, as last given. */
    private final Rect mInsets = new Rect();

    public Rect getInsets() {
        return mInsets;
    }

    /** Keeps the system bars' insets and hands them to the children that keep clear of the bars. */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        mInsets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Insettable) {
                ((Insettable) child).setInsets(mInsets);
            }
        }
        return super.onApplyWindowInsets(insets);
    }
}
