package com.zenviren.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An app icon placed on the home screen, in the dock or in a folder: the intent it starts and the
 * icon it shows.
 */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    public Bitmap iconBitmap;

    public ShortcutInfo() {
        itemType = ITEM_TYPE_APPLICATION;
    }

    /** An icon for app, not yet placed: it starts app's activity and shows its title and icon. */
    public ShortcutInfo(AppInfo app) {
        this();
        intent = new Intent(app.intent);
        title = app.title;
        iconBitmap = app.iconBitmap;
    }

    /** The activity this icon starts, or null when its intent names none. */
    public ComponentName getTargetComponent() {
        return intent == null ? null : intent.getComponent();
    }

    /** The resource of the icon, for shortcuts whose icon is one of the launcher's drawables. */
    public Intent.ShortcutIconResource iconResource;

    /** An icon for the activity cn, with its title and icon from iconCache (as that cache's theme shows it). */
    public ShortcutInfo(ComponentName cn, IconCache iconCache) {
        this(appFor(cn, iconCache));
    }

    private static AppInfo appFor(ComponentName cn, IconCache iconCache) {
        AppInfo app = new AppInfo(cn);
        iconCache.getTitleAndIcon(app);
        return app;
    }
}
