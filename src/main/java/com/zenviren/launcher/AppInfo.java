package com.zenviren.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.Context;
import android.os.UserHandle;
import com.zenviren.launcher.compat.LauncherActivityInfoCompat;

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

    /** Set when a theme was applied and this app's icon has not been loaded with it yet. */
    public boolean needChangeThemeBeforeRecreate;


    /** The app of info, with info's label and icon (user is info's user). */
    public AppInfo(Context context, LauncherActivityInfoCompat info, UserHandle user) {
        this(info.getComponentName());
        CharSequence label = info.getLabel();
        title = label == null ? componentName.getClassName() : label.toString().trim();
        iconBitmap = Utilities.createIconBitmap(info.getIcon(0), context);
    }
}
