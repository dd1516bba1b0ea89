package com.zenviren.launcher.iconshape;

import com.zenviren.launcher.AppInfo;

/**
 * On the UI thread: shows the freshly loaded icon of info in preview slot index.
 */
final class IconUpdateRunnable implements Runnable {
    private final IconShapeSettingActivity.MyRunnable task;
    private final int index;
    private final AppInfo info;

    IconUpdateRunnable(IconShapeSettingActivity.MyRunnable task, int index, AppInfo info) {
        this.task = task;
        this.index = index;
        this.info = info;
    }

    @Override
    public void run() {
        task.owner.icons.get(index).applyFromApplicationInfo(info);
    }
}
