package com.zenviren.launcher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which apps' icons the user changed (EditInfoActivity): per component, the stored value of the
 * new icon (e.g. the path of its saved bitmap); null for an app whose icon is its own.
 */
public final class ChangeIconPreference {
    private static ChangeIconPreference instance;
    private final SharedPreferences prefs;

    private ChangeIconPreference(Context context) {
        prefs = context.getSharedPreferences("change_icon_pref", Context.MODE_PRIVATE);
    }

    public static synchronized ChangeIconPreference getInstance(Context context) {
        if (instance == null) {
            instance = new ChangeIconPreference(context.getApplicationContext());
        }
        return instance;
    }

    public String getValue(String packageName, String className) {
        return prefs.getString(packageName + "/" + className, null);
    }

    /** Records the changed icon of a component; a null value forgets it. */
    public void putValue(String packageName, String className, String value) {
        String key = packageName + "/" + className;
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }
}
