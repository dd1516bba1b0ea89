package com.zenviren.launcher;

import android.view.View;

/** One drag in progress: the item, where it came from, its floating view and the finger's point. */
public class DropTarget$DragObject {
    /** The finger's point in DragLayer coordinates. */
    public int x;
    public int y;
    public ItemInfo dragInfo;
    public DragSource dragSource;
    /** The floating picture of the item that follows the finger. */
    public View dragView;

    /** Whether the drag picture is removed after the drop's animation rather than at once. */
    public boolean deferDragViewCleanupPostAnimation = true;
}
