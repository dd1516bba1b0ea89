package com.zenviren.launcher.dragndrop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenviren.launcher.DragSource;
import com.zenviren.launcher.AbstractFloatingView;
import com.zenviren.launcher.DropTarget;
import com.zenviren.launcher.DropTarget$DragObject;
import com.zenviren.launcher.ItemInfo;
import com.zenviren.launcher.Launcher;

import java.util.ArrayList;

/**
 * Runs one drag at a time: a picture of the dragged view floats in the DragLayer under the
 * finger, and on release the drop target under the finger gets the item, then the source learns
 * whether it was taken.
 */
public class DragController {
    private final Launcher mLauncher;
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<>();
    private final ArrayList<DragController$DragListener> mListeners = new ArrayList<>();
    private DropTarget$DragObject mDragObject;
    private DragOptions mOptions;
    /** The last touch point in DragLayer coordinates; a drag starts from it. */
    private int mLastX;
    private int mLastY;
    /** The touch point where the drag began. */
    private int mStartX;
    private int mStartY;
    /** Finger position minus the drag picture's top-left corner. */
    private int mRegistrationX;
    private int mRegistrationY;

    public DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public boolean isDragging() {
        return mDragObject != null;
    }

    /**
     * Starts dragging info, shown by child, from source. The picture of child is made now, so
     * the caller may hide or remove child afterwards.
     */
    public DropTarget$DragObject startDrag(View child, DragSource source, ItemInfo info, DragOptions options) {
        DragLayer dragLayer = mLauncher.getDragLayer();
        int[] topLeft = {0, 0};
        float scale = dragLayer.getDescendantCoordRelativeToSelf(child, topLeft);
        int width = Math.max(1, Math.round(child.getWidth() * scale));
        int height = Math.max(1, Math.round(child.getHeight() * scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        child.draw(canvas);
        ImageView dragView = new ImageView(mLauncher);
        dragView.setImageBitmap(bitmap);
        dragLayer.addView(dragView, new FrameLayout.LayoutParams(width, height));
        mStartX = mLastX;
        mStartY = mLastY;
        mRegistrationX = mLastX - topLeft[0];
        mRegistrationY = mLastY - topLeft[1];

        mDragObject = new DropTarget$DragObject();
        mDragObject.dragInfo = info;
        mDragObject.dragSource = source;
        mDragObject.dragView = dragView;
        mOptions = options;
        moveTo(mLastX, mLastY);
        for (DragController$DragListener listener : new ArrayList<>(mListeners)) {
            listener.onDragStart(mDragObject, options);
        }
        return mDragObject;
    }

    /**
     * Sees each touch before the DragLayer's children: notes the point, from which a drag that a
     * long press starts begins, and while a drag runs handles the event and returns true, so
     * that the DragLayer takes the touch stream over.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mLastX = (int) ev.getX();
        mLastY = (int) ev.getY();
        return onTouchEvent(ev);
    }

    /** Moves the picture with the finger; drops on release, and puts the item back on cancel. */
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragObject == null) {
            return false;
        }
        mLastX = (int) ev.getX();
        mLastY = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes touch slop from where the drag began, the icon's menu closes.
                int slop = ViewConfiguration.get(mLauncher).getScaledTouchSlop();
                if (Math.abs(mLastX - mStartX) > slop || Math.abs(mLastY - mStartY) > slop) {
                    AbstractFloatingView.closeOpenViews(mLauncher, false, AbstractFloatingView.TYPE_STAR_MENU);
                }
                moveTo(mLastX, mLastY);
                break;
            case MotionEvent.ACTION_UP:
                moveTo(mLastX, mLastY);
                drop();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return true;
    }

    private void moveTo(int x, int y) {
        mDragObject.x = x;
        mDragObject.y = y;
        mDragObject.dragView.setTranslationX(x - mRegistrationX);
        mDragObject.dragView.setTranslationY(y - mRegistrationY);
    }

    private void drop() {
        DropTarget$DragObject d = mDragObject;
        DropTarget target = findDropTarget(d.x, d.y);
        boolean accepted = target != null && target.acceptDrop(d);
        if (accepted) {
            target.onDrop(d, mOptions);
        }
        endDrag(target, accepted);
    }

    /** Ends the drag with nothing dropped: the source puts the item back. */
    public void cancelDrag() {
        if (mDragObject != null) {
            endDrag(null, false);
        }
    }

    private void endDrag(DropTarget target, boolean success) {
        DropTarget$DragObject d = mDragObject;
        mDragObject = null;
        mOptions = null;
        mLauncher.getDragLayer().removeView(d.dragView);
        d.dragSource.onDropCompleted(target instanceof View ? (View) target : null, d, false, success);
        for (DragController$DragListener listener : new ArrayList<>(mListeners)) {
            listener.onDragEnd();
        }
    }

    private DropTarget findDropTarget(int x, int y) {
        Rect hit = new Rect();
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = mDropTargets.get(i);
            target.getHitRectRelativeToDragLayer(hit);
            if (target.isDropEnabled() && hit.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    /** listener hears the start and end of each drag from now on. */
    public void addDragListener(DragController$DragListener listener) {
        mListeners.add(listener);
    }

    public void removeDragListener(DragController$DragListener listener) {
        mListeners.remove(listener);
    }
}
