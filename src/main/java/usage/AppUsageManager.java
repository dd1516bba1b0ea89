/*
 * Built once per process by getInstance, the manager reads every row of the table into
 * usageInfoList and then keeps list and table in step: add and remove change both, and the two
 * record methods change records only through them while holding the list's lock. Once the lock is
 * released, listeners are called on the caller's thread.
 */
package usage;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Keeps the app usage records that the app drawer shows as recent and new apps: the last start
 * of each app and each new install, stored in the "favorite" table, and tells its listeners
 * when they change.
 */
public final class AppUsageManager {

    private static final String TABLE = "favorite";
    /**
     * Only recent records are capped; install records are never trimmed.
     */
    private static final int MAX_RECENT = 20;

    /** Latest start first. */
    public static final Comparator<AppUsageInfo> recentComparator =
            (a, b) -> Long.compare(b.lastClickTime, a.lastClickTime);

    private static AppUsageManager sInstance;

    /**
     * Notification walks a copy of this list, so a listener may add or remove listeners from
     * inside its callback.
     */
    public final ArrayList<AllAppsCallbacks> listeners = new ArrayList<>();
    public final ArrayList<AppUsageInfo> usageInfoList = new ArrayList<>();
    public final SQLiteOpenHelper dbHelper;

    private AppUsageManager(Context context) {
        dbHelper = new SQLiteOpenHelper(context, "app_usage.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // package is written by add but never read back; type holds TYPE_INSTALL 0 or
                // TYPE_RECENT 1.
                db.execSQL("CREATE TABLE " + TABLE + " (package TEXT NOT NULL, component TEXT NOT NULL, "
                        + "type INTEGER NOT NULL, time INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // The whole table is read on the thread that first calls getInstance; try-with-resources
        // closes the cursor.
        try (Cursor c = dbHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                // Rows whose component string does not parse are skipped, but they remain in the
                // table.
                ComponentName cn = ComponentName.unflattenFromString(c.getString(c.getColumnIndexOrThrow("component")));
                if (cn != null) {
                    usageInfoList.add(new AppUsageInfo(cn, c.getLong(c.getColumnIndexOrThrow("type")),
                            c.getLong(c.getColumnIndexOrThrow("time"))));
                }
            }
        }
    }

    public static synchronized AppUsageManager getInstance(Context context) {
        if (sInstance == null) {
            // The singleton keeps the application context rather than the caller's context.
            sInstance = new AppUsageManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Records that cn was started now; keeps the MAX_RECENT latest starts. */
    public void recordStart(ComponentName cn) {
        synchronized (usageInfoList) {
            // Dropping the old recent record first leaves at most one recent record per component,
            // as long as changes go through this class.
            remove(AppUsageInfo.TYPE_RECENT, cn);
            add(new AppUsageInfo(cn, AppUsageInfo.TYPE_RECENT, System.currentTimeMillis()));
            ArrayList<AppUsageInfo> recent = new ArrayList<>();
            for (AppUsageInfo info : usageInfoList) {
                if (info.type == AppUsageInfo.TYPE_RECENT) {
                    recent.add(info);
                }
            }
            recent.sort(recentComparator);
            // The list is sorted latest first, so with 21 recent records after the add, index 20
            // (the oldest start) is removed, and the just-added record normally stays.
            for (int i = MAX_RECENT; i < recent.size(); i++) {
                remove(AppUsageInfo.TYPE_RECENT, recent.get(i).component);
            }
        }
        for (AllAppsCallbacks listener : new ArrayList<>(listeners)) {
            listener.onRecentChange();
        }
    }

    /** Records that cn was installed now (installed true), or takes all its records away. */
    public void recordInstall(ComponentName cn, boolean installed) {
        synchronized (usageInfoList) {
            // An install replaces any older install record; an uninstall also drops the recent
            // record, so the app leaves both lists.
            remove(AppUsageInfo.TYPE_INSTALL, cn);
            if (installed) {
                add(new AppUsageInfo(cn, AppUsageInfo.TYPE_INSTALL, System.currentTimeMillis()));
            } else {
                remove(AppUsageInfo.TYPE_RECENT, cn);
            }
        }
        for (AllAppsCallbacks listener : new ArrayList<>(listeners)) {
            listener.onAppInstallChange();
        }
    }

    private void add(AppUsageInfo info) {
        usageInfoList.add(info);
        ContentValues values = new ContentValues();
        values.put("package", info.component.getPackageName());
        values.put("component", info.component.flattenToString());
        values.put("type", info.type);
        values.put("time", info.time);
        // The stored time is info.time; lastClickTime is restored from it on the next load.
        dbHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    private void remove(long type, ComponentName cn) {
        for (Iterator<AppUsageInfo> it = usageInfoList.iterator(); it.hasNext(); ) {
            AppUsageInfo info = it.next();
            // Every record of that type and component is removed, and the delete below removes
            // every matching row.
            if (info.type == type && info.component.equals(cn)) {
                it.remove();
            }
        }
        dbHelper.getWritableDatabase().delete(TABLE, "type = ? AND component = ?",
                new String[]{Long.toString(type), cn.flattenToString()});
    }
}
