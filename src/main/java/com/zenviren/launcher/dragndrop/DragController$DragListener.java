package com.zenviren.launcher.dragndrop;

import com.zenviren.launcher.DropTarget$DragObject;

/**
 * Hears the start and the end of each drag of a DragController.
 */
public interface DragController$DragListener {
    void onDragStart(DropTarget$DragObject dragObject, DragOptions options);

    void onDragEnd();
}
