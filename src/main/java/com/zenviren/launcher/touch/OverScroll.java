package com.zenviren.launcher.touch;

import com.zenviren.launcher.Launcher;

/** Touch checks for the launcher's pages. */
public class OverScroll {
    /**
     * Whether a long press may start a drag: not while the workspace waits for an activity
     * result, and not while another drag runs.
     */
    public static boolean canStartDrag(Launcher launcher) {
        return !launcher.isWorkspaceLocked() && !launcher.getDragController().isDragging();
    }
}
