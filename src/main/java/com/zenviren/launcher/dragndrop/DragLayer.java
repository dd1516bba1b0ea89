package com.zenviren.launcher.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.zenviren.launcher.folder.Folder;
import com.zenviren.launcher.widget.WidgetsFullSheet;

/**
 * The launcher's root view. It hands every touch to the DragController first and takes the
 * touch stream over while a drag runs; it holds the floating views (the drag picture, an open
 * folder, the widgets sheet), and a touch outside an open folder or sheet closes it.
 */
public class DragLayer extends FrameLayout {
    private DragController mDragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(DragController dragController) {
        mDragController = dragController;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDragController.onInterceptTouchEvent(ev)) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View floating = getTopFloatingView();
            if (floating != null && !isEventOverView(floating, ev)) {
                closeFloatingView(floating);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mDragController.onTouchEvent(ev);
    }

    /** The open folder or widgets sheet on top, or null. */
    public View getTopFloatingView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if ((child instanceof Folder && ((Folder) child).isOpen())
                    || (child instanceof WidgetsFullSheet && ((WidgetsFullSheet) child).isOpen())) {
                return child;
            }
        }
        return null;
    }

    public void closeFloatingView(View floating) {
        if (floating instanceof Folder) {
            ((Folder) floating).close(true);
        } else if (floating instanceof WidgetsFullSheet) {
            ((WidgetsFullSheet) floating).close(true);
        }
    }

    private boolean isEventOverView(View view, MotionEvent ev) {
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
}
