/*
 * Runnable with two modes chosen by taskType. Mode 0 appends a list to a ToolboxActivity's
 * mToolboxList and tells the adapter passed as layoutParams to refresh. Any other value inserts a
 * GalaxyPage into a CellLayout; WorkspacePageAddTask posts this mode to the UI thread.
 */
package com.zenviren.launcher;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.zenviren.launcher.galaxy.GalaxyPage;

import java.util.ArrayList;

public final class ViewUpdateTask implements Runnable {

    public final Object value;
    public final Object layoutParams;
    public final KeyEvent.Callback callback;
    public final int taskType;

    /**
     * The callback and layoutParams are cast according to taskType: a ToolboxActivity and a
     * ToolboxAdapter for 0, and a CellLayout and ViewGroup.LayoutParams otherwise.
     */
    public ViewUpdateTask(final KeyEvent.Callback callback, final Object value, final Object layoutParams, final int taskType) {
        this.taskType = taskType;
        this.callback = callback;
        this.value = value;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void run() {
        switch(taskType) {
            case 0:
                ToolboxActivity activity = (ToolboxActivity) callback;
                // A result that arrives after the activity is destroyed is dropped, and both the
                // list and the adapter are left untouched.
                if (!activity.isDestroyed()) {
                    activity.mToolboxList.addAll((ArrayList)value);
                    ((ToolboxAdapter)layoutParams).notifyDataSetChanged();
                }
                return;
            default:
                // Index 1 is over the page's first child; a page without items has none.
                CellLayout cellLayout = (CellLayout) callback;
                // With 0 children the page goes in at index 0; with 3 children it goes in at index
                // 1.
                cellLayout.addView((GalaxyPage)value, Math.min(1, cellLayout.getChildCount()), (ViewGroup.LayoutParams)layoutParams);
return;
        }
    }
}
