package com.zenviren.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Titles and icon bitmaps of launchable activities, loaded from the package manager once per
 * component and kept until the package changes.
 */
public class IconCache {
    private final Context mContext;
    private final PackageManager mPackageManager;
    private final HashMap<ComponentName, Entry> mCache = new HashMap<>();

    private static final class Entry {
        CharSequence title;
        Bitmap icon;
    }

    public IconCache(Context context) {
        mContext = context;
        mPackageManager = context.getPackageManager();
    }

    /** Sets app's title and iconBitmap from activity, the activity app names. */
    public synchronized void getTitleAndIcon(AppInfo app, ActivityInfo activity) {
        Entry entry = mCache.get(app.componentName);
        if (entry == null) {
            entry = new Entry();
            CharSequence label = activity.loadLabel(mPackageManager);
            entry.title = label == null ? app.componentName.getClassName() : label.toString().trim();
            entry.icon = Utilities.createIconBitmap(activity.loadIcon(mPackageManager), mContext);
            mCache.put(app.componentName, entry);
        }
        app.title = entry.title;
        app.iconBitmap = entry.icon;
    }

    /** Forgets the entries of packageName, so that they are loaded again after an update. */
    public synchronized void removeIconsForPkg(String packageName) {
        for (Iterator<ComponentName> it = mCache.keySet().iterator(); it.hasNext(); ) {
            if (it.next().getPackageName().equals(packageName)) {
                it.remove();
            }
        }
    }
}
