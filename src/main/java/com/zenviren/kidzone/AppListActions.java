package com.zenviren.kidzone;

/**
 * What the kids' zone app list (AppListView) asks of its helper: open the app chooser for its
 * selection, or show its notice toast.
 */
public interface AppListActions {
    void chooseApps();

    void showNotice();
}
