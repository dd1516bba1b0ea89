package favorite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app drawer's favourite apps: rows of table "favorite" (column "package") in favorite.db and
 * the same list in memory; listeners (the drawers showing it) hear of changes. Removing a package
 * is DispatchRunnable mode 24.
 */
public class FavoriteAppsModel {
    public final SQLiteOpenHelper dbHelper;
    public final ArrayList<FavoriteApp> favoriteApps = new ArrayList<>();
    public final ArrayList<Object> listeners = new ArrayList<>();

    public FavoriteAppsModel(Context context) {
        dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), "favorite.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE favorite (package TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        try (Cursor c = dbHelper.getReadableDatabase().query("favorite", new String[] {"package"},
                null, null, null, null, null)) {
            while (c.moveToNext()) {
                favoriteApps.add(new FavoriteApp(c.getString(0)));
            }
        }
    }
}
