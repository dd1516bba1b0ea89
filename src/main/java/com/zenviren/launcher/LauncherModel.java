package com.zenviren.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.LongSparseArray;

import com.zenviren.launcher.galaxy.GalaxyPage;
import com.zenviren.launcher.graphics.LauncherIcons;
import com.zenviren.launcher.hideapp.HideAppsShowActivity;

import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * The home screen's items: the installed launchable activities, placed on workspace pages, in the
 * dock and in folders, with their places kept in the favorites table of launcher.db.
 */
public class LauncherModel {
    /** Every item of the last load by id, kept in step with the table's rows. */
    public static final LongSparseArray<ItemInfo> sBgDataModel = new LongSparseArray<>();

    private static final String TABLE = "favorites";

    /** Intents whose default app gets a dock slot, in slot order: phone, messages, browser, camera. */
    private static final Intent[] DOCK_ROLES = {
            new Intent(Intent.ACTION_DIAL),
            new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")),
            new Intent(Intent.ACTION_VIEW, Uri.parse("http://")),
            new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
    };

    /** The thread of the launcher's background work (icon reloads and the like), and its handler. */
    private static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");
    static {
        sWorkerThread.start();
    }
    public static final Handler sWorker = new Handler(sWorkerThread.getLooper());

    /** The launchable apps found by the last load. */
    public final AllAppsList mBgAllAppsList = new AllAppsList();

    private final Context mContext;
    private final IconCache mIconCache;
    private final InvariantDeviceProfile mIdp;
    private final DbHelper mDb;

    public LauncherModel(Context context, IconCache iconCache, InvariantDeviceProfile idp) {
        mContext = context;
        mIconCache = iconCache;
        mIdp = idp;
        mDb = new DbHelper(context);
    }

    /**
     * Loads the stored items whose app is still installed (rows of removed apps are deleted),
     * then places each app that has no row yet: the phone, messages, browser and camera apps in
     * free dock slots, the rest by title in the first free workspace cells, page after page.
     * Returns the items on the workspace and in the dock; folders carry their contents. Apps of
     * hidden packages (pref_hide_apps) are left out, their rows kept; a row's title is the icon's.
     */
    public ArrayList<ItemInfo> loadWorkspace() {
        PackageManager pm = mContext.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LinkedHashMap<ComponentName, AppInfo> apps = new LinkedHashMap<>();
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            AppInfo app = new AppInfo(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
            mIconCache.getTitleAndIcon(app, ri.activityInfo);
            apps.put(app.componentName, app);
        }
        // Hidden apps (HideAppsShowActivity) stay out of the drawer and off the pages; their rows stay.
        HashSet<String> hidden = new HashSet<>(HideAppsShowActivity.getHiddenPackages(
                PreferenceManager.getDefaultSharedPreferences(mContext)));
        mBgAllAppsList.data.clear();
        for (AppInfo app : apps.values()) {
            if (!hidden.contains(app.componentName.getPackageName())) {
                mBgAllAppsList.data.add(app);
            }
        }

        ArrayList<ItemInfo> items = new ArrayList<>();
        HashMap<Long, FolderInfo> folders = new HashMap<>();
        ArrayList<ShortcutInfo> folderItems = new ArrayList<>();
        HashSet<ComponentName> placed = new HashSet<>();
        HashSet<Long> hiddenContainers = new HashSet<>();
        HashSet<Long> galaxyScreens = GalaxyPage.getStoredScreenIds(mContext);
        SQLiteDatabase db = mDb.getWritableDatabase();
        synchronized (sBgDataModel) {
            sBgDataModel.clear();
            try (Cursor c = db.query(TABLE, null, null, null, null, null, "container, cellX")) {
                while (c.moveToNext()) {
                    long id = c.getLong(c.getColumnIndexOrThrow("_id"));
                    ItemInfo item;
                    if (c.getInt(c.getColumnIndexOrThrow("itemType")) == ItemInfo.ITEM_TYPE_FOLDER) {
                        FolderInfo folder = new FolderInfo();
                        folder.title = c.getString(c.getColumnIndexOrThrow("title"));
                        folders.put(id, folder);
                        item = folder;
                    } else if (c.getInt(c.getColumnIndexOrThrow("itemType")) >= ItemInfo.ITEM_TYPE_APPWIDGET) {
                        item = new LauncherAppWidgetInfo(c.getInt(c.getColumnIndexOrThrow("appWidgetId")),
                                ComponentName.unflattenFromString(c.getString(c.getColumnIndexOrThrow("appWidgetProvider"))));
                    } else {
                        AppInfo app = apps.get(componentOf(c.getString(c.getColumnIndexOrThrow("intent"))));
                        ShortcutInfo function = app == null ? functionShortcutOf(c) : null;
                        // An app on a star of a galaxy page has its own icon on the pages as well.
                        boolean star = c.getLong(c.getColumnIndexOrThrow("container")) == ItemInfo.CONTAINER_DESKTOP
                                && galaxyScreens.contains(c.getLong(c.getColumnIndexOrThrow("screen")));
                        if (function != null) {
                            // A launcher function (FunctionSelectActivity): its intent names no app.
                            item = function;
                        } else if (app == null || !star && !placed.add(app.componentName)) {
                            db.delete(TABLE, "_id = ?", new String[] {Long.toString(id)});
                            continue;
                        } else if (hidden.contains(app.componentName.getPackageName())) {
                            hiddenContainers.add(c.getLong(c.getColumnIndexOrThrow("container")));
                            continue;
                        } else {
                            item = new ShortcutInfo(app);
                            // The icon that the user gave the app (EditInfoActivity), a file of the launcher's.
                            String icon = ChangeIconPreference.getInstance(mContext).getValue(
                                    app.componentName.getPackageName(), app.componentName.getClassName());
                            Bitmap bitmap = icon == null ? null : BitmapFactory.decodeFile(mContext.getFileStreamPath(icon).getPath());
                            if (bitmap != null) {
                                ((ShortcutInfo) item).iconBitmap = bitmap;
                            }
                        }
                        // The row keeps the title that the user gave the icon (EditInfoActivity).
                        String title = c.getString(c.getColumnIndexOrThrow("title"));
                        if (title != null && !title.isEmpty()) {
                            item.title = title;
                        }
                    }
                    item.id = id;
                    item.container = c.getLong(c.getColumnIndexOrThrow("container"));
                    item.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
                    item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                    item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                    item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                    item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
                    sBgDataModel.put(id, item);
                    if (item.container >= 0) {
                        folderItems.add((ShortcutInfo) item);
                    } else {
                        items.add(item);
                    }
                }
            }
            // Rows come sorted by container and rank, so each folder fills in rank order.
            for (ShortcutInfo item : folderItems) {
                FolderInfo folder = folders.get(item.container);
                if (folder != null) {
                    folder.add(item);
                } else {
                    deleteItemFromDatabase(item);
                }
            }
            for (FolderInfo folder : folders.values()) {
                if (folder.contents.isEmpty()) {
                    items.remove(folder);
                    if (!hiddenContainers.contains(folder.id)) {
                        deleteItemFromDatabase(folder);
                    }
                }
            }
        }

        ArrayList<AppInfo> newApps = new ArrayList<>();
        for (AppInfo app : apps.values()) {
            if (!placed.contains(app.componentName) && !hidden.contains(app.componentName.getPackageName())) {
                newApps.add(app);
            }
        }
        if (!newApps.isEmpty()) {
            placeNewApps(newApps, items, pm, galaxyScreens);
        }
        return items;
    }

    /**
     * Adds a ShortcutInfo for each of newApps to items and to the table, each in a free cell of a
     * page that no galaxy page (galaxyScreens) covers.
     */
    private void placeNewApps(ArrayList<AppInfo> newApps, ArrayList<ItemInfo> items, PackageManager pm,
            HashSet<Long> galaxyScreens) {
        boolean[] dock = new boolean[mIdp.numHotseatIcons];
        HashMap<Long, boolean[][]> pages = new HashMap<>();
        for (ItemInfo item : items) {
            if (item.container == ItemInfo.CONTAINER_HOTSEAT) {
                if (item.cellX >= 0 && item.cellX < dock.length) {
                    dock[item.cellX] = true;
                }
            } else {
                boolean[][] page = pageOf(pages, item.screenId);
                for (int x = item.cellX; x < item.cellX + item.spanX && x < mIdp.numColumns; x++) {
                    for (int y = item.cellY; y < item.cellY + item.spanY && y < mIdp.numRows; y++) {
                        if (x >= 0 && y >= 0) {
                            page[x][y] = true;
                        }
                    }
                }
            }
        }

        for (Intent role : DOCK_ROLES) {
            ResolveInfo ri = pm.resolveActivity(role, PackageManager.MATCH_DEFAULT_ONLY);
            int slot = indexOf(dock, false);
            if (ri == null || ri.activityInfo == null || slot < 0) {
                continue;
            }
            for (AppInfo app : newApps) {
                if (app.componentName.getPackageName().equals(ri.activityInfo.packageName)) {
                    newApps.remove(app);
                    dock[slot] = true;
                    items.add(addItemToDatabase(new ShortcutInfo(app), ItemInfo.CONTAINER_HOTSEAT, slot, slot, 0));
                    break;
                }
            }
        }

        Collator collator = Collator.getInstance();
        Collections.sort(newApps, (a, b) -> collator.compare(String.valueOf(a.title), String.valueOf(b.title)));
        long screen = 0;
        int cell = 0;
        for (AppInfo app : newApps) {
            // Walks the cells row by row, page after page, to the next free one.
            while (galaxyScreens.contains(screen) || pageOf(pages, screen)[cell % mIdp.numColumns][cell / mIdp.numColumns]) {
                if (++cell == mIdp.numColumns * mIdp.numRows) {
                    cell = 0;
                    screen++;
                }
            }
            int x = cell % mIdp.numColumns;
            int y = cell / mIdp.numColumns;
            pageOf(pages, screen)[x][y] = true;
            items.add(addItemToDatabase(new ShortcutInfo(app), ItemInfo.CONTAINER_DESKTOP, screen, x, y));
        }
    }

    private boolean[][] pageOf(HashMap<Long, boolean[][]> pages, long screenId) {
        boolean[][] page = pages.get(screenId);
        if (page == null) {
            page = new boolean[mIdp.numColumns][mIdp.numRows];
            pages.put(screenId, page);
        }
        return page;
    }

    private static int indexOf(boolean[] slots, boolean value) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The launcher function that row c holds (an intent and one of the launcher's drawables as its
     * icon, as Launcher$56 makes it), or null when the row holds none.
     */
    private ShortcutInfo functionShortcutOf(Cursor c) {
        String iconPackage = c.getString(c.getColumnIndexOrThrow("iconPackage"));
        String iconResource = c.getString(c.getColumnIndexOrThrow("iconResource"));
        String intentUri = c.getString(c.getColumnIndexOrThrow("intent"));
        if (iconResource == null || intentUri == null) {
            return null;
        }
        ShortcutInfo info = new ShortcutInfo();
        try {
            info.intent = Intent.parseUri(intentUri, 0);
            Resources res = mContext.getPackageManager().getResourcesForApplication(iconPackage);
            Drawable drawable = res.getDrawable(res.getIdentifier(iconResource, null, null), null);
            Bitmap bitmap = mIconCache.attachBelowUponBitmapDrawable(((BitmapDrawable) drawable).getBitmap(), null);
            info.iconBitmap = LauncherIcons.createBadgedIconBitmap(new BitmapDrawable(res, bitmap),
                    android.os.Process.myUserHandle(), mContext, 23);
        } catch (URISyntaxException | PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
        info.iconResource = new Intent.ShortcutIconResource();
        info.iconResource.packageName = iconPackage;
        info.iconResource.resourceName = iconResource;
        return info;
    }

    private static ComponentName componentOf(String intentUri) {
        if (intentUri == null) {
            return null;
        }
        try {
            return Intent.parseUri(intentUri, 0).getComponent();
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /** Stores item as a new row at the given place and returns it with its new id. */
    public ItemInfo addItemToDatabase(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        setPlace(item, container, screenId, cellX, cellY);
        ContentValues values = placeValues(item);
        values.put("itemType", item.itemType);
        values.put("title", item.title == null ? null : item.title.toString());
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        if (item instanceof ShortcutInfo && ((ShortcutInfo) item).intent != null) {
            values.put("intent", ((ShortcutInfo) item).intent.toUri(0));
        }
        if (item instanceof ShortcutInfo && ((ShortcutInfo) item).iconResource != null) {
            values.put("iconPackage", ((ShortcutInfo) item).iconResource.packageName);
            values.put("iconResource", ((ShortcutInfo) item).iconResource.resourceName);
        }
        if (item instanceof LauncherAppWidgetInfo) {
            values.put("appWidgetId", ((LauncherAppWidgetInfo) item).appWidgetId);
            values.put("appWidgetProvider", ((LauncherAppWidgetInfo) item).providerName.flattenToString());
        }
        synchronized (sBgDataModel) {
            item.id = mDb.getWritableDatabase().insert(TABLE, null, values);
            sBgDataModel.put(item.id, item);
        }
        return item;
    }

    /** Gives item its new place and writes that place to its row. */
    public void moveItemInDatabase(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        new ItemInfoCheckTask(item.id, item).run();
        setPlace(item, container, screenId, cellX, cellY);
        mDb.getWritableDatabase().update(TABLE, placeValues(item), "_id = ?",
                new String[] {Long.toString(item.id)});
    }

    /** Writes item's title to its row. */
    public void updateItemTitleInDatabase(ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put("title", item.title == null ? null : item.title.toString());
        mDb.getWritableDatabase().update(TABLE, values, "_id = ?", new String[] {Long.toString(item.id)});
    }

    public void deleteItemFromDatabase(ItemInfo item) {
        synchronized (sBgDataModel) {
            mDb.getWritableDatabase().delete(TABLE, "_id = ?", new String[] {Long.toString(item.id)});
            sBgDataModel.remove(item.id);
        }
    }

    /**
     * Fails when the model holds another object under itemId whose type or place differs from
     * item's: writing such a stale copy would undo the model's own item. An equal copy (from
     * another load) passes. Callers hold the sBgDataModel lock.
     */
    public static void checkItemInfoLocked(long itemId, ItemInfo item) {
        ItemInfo m = sBgDataModel.get(itemId);
        if (m != null && m != item && (m.id != item.id || m.itemType != item.itemType
                || m.container != item.container || m.screenId != item.screenId
                || m.cellX != item.cellX || m.cellY != item.cellY
                || m.spanX != item.spanX || m.spanY != item.spanY)) {
            throw new IllegalStateException("item " + item + " does not match the model's item " + m);
        }
    }

    private static void setPlace(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
    }

    private static ContentValues placeValues(ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put("container", item.container);
        values.put("screen", item.screenId);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        return values;
    }

    private static final class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "launcher.db", null, 3);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                    + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER,"
                    + " spanX INTEGER, spanY INTEGER, itemType INTEGER, iconPackage TEXT, iconResource TEXT,"
                    + " appWidgetId INTEGER, appWidgetProvider TEXT)");
        }

        /**
         * Version 2 keeps the icons of launcher functions (iconPackage, iconResource); version 3
         * the widgets (appWidgetId, appWidgetProvider).
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion < 2) {
                db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN iconPackage TEXT");
                db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN iconResource TEXT");
            }
            db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN appWidgetId INTEGER");
            db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN appWidgetProvider TEXT");
        }
    }
}
