package com.zenviren.launcher;

import android.view.View;

/** Where a drag starts: the workspace, or an open folder. */
public interface DragSource {
    /**
     * Called when the drag of d ends. target is the view dropped on (null when none), success
     * whether it took the item; on failure the source puts the item back.
     */
    void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success);
}
