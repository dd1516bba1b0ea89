package com.zenviren.launcher;

import android.graphics.Rect;

import com.zenviren.launcher.dragndrop.DragOptions;

/** A view that dragged items can be dropped on. */
public interface DropTarget {
    boolean isDropEnabled();

    /** Whether d can be dropped at its current point (d.x, d.y in DragLayer coordinates). */
    boolean acceptDrop(DropTarget$DragObject d);

    /** Takes the item of d at its current point; only called after acceptDrop said yes. */
    void onDrop(DropTarget$DragObject d, DragOptions options);

    /** The area, in DragLayer coordinates, in which this target takes drops. */
    void getHitRectRelativeToDragLayer(Rect outRect);
}
