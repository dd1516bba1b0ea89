package com.zenviren.launcher;

import java.util.ArrayList;

/**
 * A folder on the home screen or in the dock. Its items have the folder's id as container and
 * their rank as cellX; contents keeps them in rank order.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    /** Appends item unless the folder already holds it; returns its rank. */
    public int add(ShortcutInfo item) {
        if (!contents.contains(item)) {
            contents.add(item);
        }
        return contents.indexOf(item);
    }

    public void remove(ShortcutInfo item) {
        contents.remove(item);
    }
}
