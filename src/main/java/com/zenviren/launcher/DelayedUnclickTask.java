/*
 * Runnable whose taskType picks one of three actions on target: make the launcher's touch view
 * unclickable, re-apply a BaseDraggingActivity's UI, or run a pending icon update. Every taskType
 * other than 0 and 1 takes the last action.
 */
package com.zenviren.launcher;

public final class DelayedUnclickTask implements Runnable {

    public final int taskType;
    public final Object target;

    public DelayedUnclickTask(final Object target, final int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                Launcher$63 define = (Launcher$63)target;
                try {
                    Launcher.getTouchView((Launcher)define.this$0).setClickable(false);
                }
                catch (Exception localException3) {
                }
                break;
            case 1:
                BaseDraggingActivity activity = (BaseDraggingActivity)target;
                // reapplyUi runs only when updateIsSeascape, given the activity's window manager,
                // returns true.
                if (activity.mDeviceProfile.updateIsSeascape(activity.getWindowManager())) {
                    activity.reapplyUi();
                }
                break;
            default:
                ChangeIconSelectActivity.runPendingIconUpdate((ChangeIconSelectActivity) target);
                return;
        }

    }
}
