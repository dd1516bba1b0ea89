package com.zenviren.launcher.allapps;

import com.zenviren.launcher.AppInfo;

/**
 * One row item of the app drawer's list: a section letter or an app icon.
 */
public final class AlphabeticalAppsList$AdapterItem {
    public static final int VIEW_TYPE_SECTION = 0;
    public static final int VIEW_TYPE_ICON = 1;

    public final int viewType;
    /** The item's place in the adapter's list. */
    public final int position;
    public final String sectionName;
    /** The app for an icon, null for a section letter. */
    public final AppInfo appInfo;
    /** The app's place among the apps only (sections not counted), -1 for a section letter. */
    public final int appIndex;

    AlphabeticalAppsList$AdapterItem(int viewType, int position, String sectionName, AppInfo appInfo, int appIndex) {
        this.viewType = viewType;
        this.position = position;
        this.sectionName = sectionName;
        this.appInfo = appInfo;
        this.appIndex = appIndex;
    }
}
