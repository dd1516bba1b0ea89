/*
 * Holds the lock on LauncherModel.sBgDataModel while checkItemInfoLocked runs for one item id and
 * ItemInfo, so other code synchronizing on that object cannot run at the same time.
 */
package com.zenviren.launcher;

public final class ItemInfoCheckTask implements Runnable {

    public final long itemId;
    public final ItemInfo itemInfo;

    public ItemInfoCheckTask(final long itemId, final ItemInfo itemInfo) {
        this.itemId = itemId;
        this.itemInfo = itemInfo;
    }

    @Override
    public final void run() {
        synchronized (LauncherModel.sBgDataModel) {
            LauncherModel.checkItemInfoLocked(itemId, itemInfo);
        }
    }
}
