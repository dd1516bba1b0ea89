package app.imageselector.holder;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Records, in the default preferences, when a page last sent the user to another screen
 * (pref_last_action_launch, in ms) and how often (pref_action_launch_count).
 */
public class ActionManager {

    public void onActionLaunched(Context context) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit()
                .putLong("pref_last_action_launch", System.currentTimeMillis())
                .putInt("pref_action_launch_count", prefs.getInt("pref_action_launch_count", 0) + 1)
                .apply();
    }
}
