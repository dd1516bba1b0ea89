/*
 * Adds the favorited shortcuts from LauncherProvider to the given list and records in preferences
 * that shortcuts were bound. It then waits up to about ten seconds for LoaderTask.startLoading to
 * become true. Finally it hands the whole list to the launcher's model writer, which inserts it
 * into the database on its work thread.
 */
package com.zenviren.launcher.util;

import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.LauncherProvider;
import com.zenviren.launcher.ShortcutInfo;
import com.zenviren.launcher.model.LoaderTask;

import app.core.PrefsManager;

import java.util.ArrayList;

public final class ShortcutLoader implements Runnable {
    public final ArrayList shortcuts;
    public final Launcher launcher;

    public ShortcutLoader(Launcher launcher, ArrayList shortcuts) {
        this.shortcuts = shortcuts;

        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Launcher launcher = this.launcher;
        ArrayList<ShortcutInfo> favorites = LauncherProvider.loadFavoritedShortcut(launcher);
        // The caller's list is changed in place, so any items it already held are written together
        // with the favorites.
        shortcuts.addAll(favorites);
        // The flag is set before the database write is queued, not after it.
        PrefsManager.getInstance(launcher).putBoolean(PrefsManager.getPrefsName(launcher), "key_already_bind_shortcut", true);
        int attempts = 0;

        // Checks once per second and proceeds after 10 completed sleeps even if loading never
        // started. An interrupted sleep does not count as an attempt, so interrupts lengthen the
        // wait.
        while (true) {
            if (attempts < 10) {
                if (LoaderTask.startLoading) {
                    break;
                }

                try {
                    Thread.sleep(1000);
                    ++attempts;
                } catch (InterruptedException ignored) {
                }

                continue;
            }

            break;
        }

        launcher.getModelWriter().addItemListToDatabaseInWorkThread(this.shortcuts, new AppUtil$2());
    }
}
