package theme;

import com.zenviren.launcher.theme.ThemeWallpaperColorFragment;

/**
 * Defers a fragment call to a later run: mode 0 updates the color model, and any other mode
 * refreshes dynamic colors.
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
                ThemeWallpaperColorFragment.updateColorModel(task);
                break;
            default:
                ThemeWallpaperColorFragment.refreshDynamicColors(task);
                break;
        }
    }
}
