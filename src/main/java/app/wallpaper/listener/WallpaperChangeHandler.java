/*
 * Listener for a wallpaper section controller: when a wallpaper is selected, it stores the home
 * and lock wallpapers on the controller, passes each to p, and sends color wraps for both through
 * l and m. Colors come from WallpaperManager on API 28 and up and from wallpaper drawables below
 * that. onRefresh re-sends the stored home wallpaper through k together with the controller's g
 * field.
 */
package app.wallpaper.listener;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.module.WallpaperSelectionListener;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.zenviren.launcher.compat.LockWallpaperCompat;

import app.analytics.LauncherUtils;
import app.color.WallpaperSectionCallback;

import java.util.Objects;

public final class WallpaperChangeHandler implements WallpaperSelectionListener, WallpaperSectionCallback {

    public final WallpaperSectionController controller;

    public WallpaperChangeHandler(WallpaperSectionController controller) {
        this.controller = controller;
    }

    @Override
    public void onWallpaperSelected(WallpaperInfo homeWallpaper, WallpaperInfo lockWallpaper, int which) {
        final WallpaperSectionController controller = this.controller;
        // All work is skipped unless j returns true.
        if (controller.j()) {
            // Result is not used
            Objects.toString(Thread.currentThread());
            controller.m = homeWallpaper;
            // n holds the lock wallpaper when one is given, otherwise the home wallpaper.
            controller.n = lockWallpaper == null ? homeWallpaper : lockWallpaper;
            Context mContext = controller.q;
            homeWallpaper.a(mContext);
            if (lockWallpaper != null) {
                lockWallpaper.a(mContext);
            }
            // m and n are assigned above, so these calls see the newly selected wallpapers.
            controller.p(controller.m, true);
            controller.p(controller.n, false);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext);
            final boolean wcgSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
            if (wcgSupported) {
                WallpaperColors sysColors = com.badlogic.gdx.backends.android.WallpaperColorsApi27.systemColors(wallpaperManager);

                controller.l(new WallpaperColorWrap(sysColors));
                // Lock colors are read separately only when a lock wallpaper was given; otherwise
                // the system colors are reused.
                WallpaperColors lockColors = lockWallpaper != null
                        ? com.badlogic.gdx.backends.android.WallpaperColorsApi27.lockColors(wallpaperManager) : sysColors;
                controller.m(new WallpaperColorWrap(lockColors));
            } else {
                Drawable drawable = wallpaperManager.getDrawable();
                WallpaperColorWrap colors = WallpaperColorWrap.c(drawable);
                controller.l(colors);
                // colors starts as the home colors and is replaced only when a lock wallpaper
                // exists and its drawable is found, so m otherwise receives the home colors.
                if (lockWallpaper != null) {
                    final Drawable lockDrawable;
                    // Android N and later read the lock drawable through the compat helper, while
                    // older versions use the built-in drawable.
                    if (LauncherUtils.isAtLeastN()) {
                        lockDrawable = LockWallpaperCompat.getLockDrawable(wallpaperManager);
                    } else {
                        lockDrawable = wallpaperManager.getBuiltInDrawable();
                    }
                    if (lockDrawable != null) {
                        colors = WallpaperColorWrap.c(lockDrawable);
                    }
                }
                controller.m(colors);
            }
        }
    }

    /**
     * Does nothing until onWallpaperSelected has stored a home wallpaper.
     */
    @Override
    public void onRefresh() {
        final WallpaperSectionController controller = this.controller;
        WallpaperInfo mHomeWallpaper = controller.m;
        if (mHomeWallpaper != null) {
            controller.k(mHomeWallpaper, controller.g);
        }
    }
}
