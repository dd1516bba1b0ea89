package com.zenviren.launcher;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

/**
 * A widget on the home screen: a system app widget bound under appWidgetId to providerName, or,
 * with no id (INVALID_APPWIDGET_ID), one of the launcher's own widget views, whose class
 * providerName names.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public final int appWidgetId;
    public final ComponentName providerName;

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
        itemType = appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID ? ITEM_TYPE_CUSTOM_APPWIDGET : ITEM_TYPE_APPWIDGET;
    }
}
