/*
 * Runnable whose taskType picks one of five actions on target: make the launcher's touch view
 * clickable, scroll the workspace one pixel left, run a pending container refresh, flush an icon
 * cache, or commit a SharedPreferences editor.
 */
package com.zenviren.launcher;

import android.content.SharedPreferences;

public final class DelayedClickTask implements Runnable {

    public final Object target;
    public final int taskType;

    /**
     * taskType must match the runtime type of target, or run throws ClassCastException.
     */
    public DelayedClickTask(final Object target, final int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                Launcher$62 define = (Launcher$62)target;
                try {
                    // Any exception from getTouchView or setClickable is swallowed, so the task
                    // simply ends.
                    Launcher.getTouchView((Launcher)define.this$0).setClickable(true);
                }
                catch (Exception localException2) {
                }
                break;
            case 1:
                ((WorkspaceStateTransitionAnimation$1)target).this$0.mWorkspace.scrollBy(-1, 0);
                return;
            case 2:
                BaseContainerView.runPendingRefresh((BaseContainerView) target);
                return;
            case 3:
                IconCache.runPendingCacheFlush((IconCache) target);
                return;
            default:
                SharedPreferences.Editor editor = (SharedPreferences.Editor)target;
                try {
                    // commit writes synchronously on the thread that runs this task. Its boolean
                    // result and any exception are dropped.
                    editor.commit();
                }
                catch (Exception localException3) {
                }
                break;
        }
    }
}
