/*
 * A list option for live wallpapers that also keeps a set of installed packages. Package matching
 * scans the wallpapers while holding the base class's lock. A reload hands the work to a ThemeTask
 * on a shared cached thread pool instead of replaying the stored list.
 */
package app.wallpaper.listener;

import android.app.WallpaperInfo;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dispatch.TaggedCallback;
import theme.ThemeTask;

public final class LiveWallpaperOption extends WallpaperListOption {
    public final Set installedPackages;

    /**
     * One static pool serves every instance; it creates threads on demand and reuses idle ones, so
     * concurrent reloads do not queue behind each other.
     */
    public final static ExecutorService executor = Executors.newCachedThreadPool();

    public LiveWallpaperOption(String element, String scenarioString, ArrayList wallpapers,
                               HashSet installedPackages) {
        // Passing 0 as primaryIndex means the preview comes from the first wallpaper; 300 is the
        // order.
        super(element, scenarioString, 0, wallpapers, 300);
        this.installedPackages = installedPackages;
    }

    @Override
    public final boolean matchesPackage(String packageName) {
        // The same lock guards the lazy preview in WallpaperListOption, so the scan and preview
        // creation never run at the same time on one option.
        synchronized (this.lock) {
            Iterator iterator = this.wallpapers.iterator();

            while (iterator.hasNext()) {
                WallpaperInfo info = ((com.android.wallpaper.model.WallpaperInfo) iterator.next()).l();
                // Wallpapers whose l() is null are skipped rather than matched.
                if (info != null) {
                    if (info.getPackageName().equals(packageName)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public final void loadWallpapers(Context context, TaggedCallback callback, boolean update) {
        // With update false, the base class gives the callback a copy of the stored list. With
        // true, a ThemeTask built from 5, this option, the context and the callback runs on the
        // pool, so this call returns before the task finishes.
        if (update) {
            ThemeTask task = new ThemeTask(5, this, context, callback);
            executor.execute(task);
        } else {
            super.loadWallpapers(context, callback, false);
        }
    }
}
