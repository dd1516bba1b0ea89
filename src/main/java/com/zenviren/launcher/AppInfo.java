package com.zenviren.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An installed launchable activity: its component, the intent that starts it, and the title and
 * icon that {@link IconCache} gives it.
 */
public class AppInfo extends ItemInfo {
    public final ComponentName componentName;
    public final Intent intent;
    public Bitmap iconBitmap;

    public AppInfo(ComponentName componentName) {
        this.componentName = componentName;
        this.intent = makeLaunchIntent(componentName);
        itemType = ITEM_TYPE_APPLICATION;
    }

    /** The intent a launcher uses to start cn as the root of a new task. */
    public static Intent makeLaunchIntent(ComponentName cn) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
