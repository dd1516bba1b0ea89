package theme;

import com.zenviren.launcher.theme.ThemeWallpaperColorFragment;

/**
 * Defers a fragment call to a later run: mode 0 pushes the cached colors, and any other mode
 * recalculates the colors from the crop and caches them.
 */
public final class ThemeFragmentTask implements Runnable {

    public final int mode;
    public final ThemeWallpaperColorFragment task;

    public ThemeFragmentTask(ThemeWallpaperColorFragment activity , int styles) {
        this.mode = styles;
        this.task = activity;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                ThemeWallpaperColorFragment.refreshWallpaperColors(task);
                break;
            default:
                ThemeWallpaperColorFragment.recalculateColorsWithCache(task);
                break;
        }
    }
}
