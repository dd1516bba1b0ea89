package com.zenviren.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads what the launcher stores for other screens than the home screen itself.
 */
public final class LauncherProvider {

    /** How many favourites there are at most: one page of the workspace grid. */
    private static final int MAX_FAVORITES = 16;

    private LauncherProvider() {
    }

    /**
     * The favourite shortcuts: the app icons on the first page of the home screen, in reading
     * order; before the home screen was ever loaded, the first launchable apps by title. At most
     * MAX_FAVORITES.
     */
    public static ArrayList<ShortcutInfo> loadFavoritedShortcut(Context context) {
        ArrayList<ShortcutInfo> favorites = new ArrayList<>();
        synchronized (LauncherModel.sBgDataModel) {
            for (int i = 0; i < LauncherModel.sBgDataModel.size(); i++) {
                ItemInfo item = LauncherModel.sBgDataModel.valueAt(i);
                if (item instanceof ShortcutInfo && item.container == ItemInfo.CONTAINER_DESKTOP && item.screenId == 0) {
                    favorites.add((ShortcutInfo) item);
                }
            }
        }
        Collections.sort(favorites, (a, b) -> a.cellY != b.cellY ? Integer.compare(a.cellY, b.cellY) : Integer.compare(a.cellX, b.cellX));
        if (favorites.isEmpty()) {
            IconCache iconCache = LauncherAppState.getInstance(context).getIconCache();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            ArrayList<AppInfo> apps = new ArrayList<>();
            for (ResolveInfo ri : context.getPackageManager().queryIntentActivities(main, 0)) {
                AppInfo app = new AppInfo(new android.content.ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
                iconCache.getTitleAndIcon(app, ri.activityInfo);
                apps.add(app);
            }
            Collections.sort(apps, (a, b) -> String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title)));
            for (AppInfo app : apps) {
                favorites.add(new ShortcutInfo(app));
            }
        }
        return favorites.size() > MAX_FAVORITES ? new ArrayList<>(favorites.subList(0, MAX_FAVORITES)) : favorites;
    }
}
