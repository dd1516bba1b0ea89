package com.zenviren.launcher;

/**
 * One item of the home screen: where it sits (container, screen, cell and span) and its title.
 * container is {@link #CONTAINER_DESKTOP}, {@link #CONTAINER_HOTSEAT}, or the id of the folder that
 * holds the item (ids are never negative). In the dock screenId and cellX are the slot; in a
 * folder cellX is the item's rank.
 */
public class ItemInfo {
    public static final long NO_ID = -1;
    public static final long CONTAINER_DESKTOP = -100;
    public static final long CONTAINER_HOTSEAT = -101;
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_FOLDER = 2;
    /** A system app widget bound under the launcher's widget host (LauncherAppWidgetInfo). */
    public static final int ITEM_TYPE_APPWIDGET = 4;
    /** One of the launcher's own widget views (LauncherAppWidgetInfo). */
    public static final int ITEM_TYPE_CUSTOM_APPWIDGET = 5;

    /** Row id in the favorites table, or NO_ID before the item is stored. */
    public long id = NO_ID;
    public int itemType;
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cell=" + cellX + "," + cellY + " span=" + spanX + "," + spanY
                + " title=" + title + ")";
    }
}
