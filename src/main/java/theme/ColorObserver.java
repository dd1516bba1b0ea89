/*
 * Observer that routes a LiveData change by mode: mode 0 reattaches the workspace surface of a
 * ThemeWallpaperColorFragment, and any other mode marks a PictureEffectSetting's colors as changed
 * and refreshes it.
 */
package theme;

import androidx.lifecycle.Observer;

import com.android.customization.model.color.PictureEffectSetting;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.zenviren.launcher.theme.ThemeWallpaperColorFragment;

public final class ColorObserver implements Observer {

    public final int mode;
    public final Object target;

    public ColorObserver(Object callback, int styles) {
        this.mode = styles;
        this.target = callback;
    }

    @Override
    public void onChanged(Object o) {
        switch (this.mode) {
            case 0:
                // The changed value is ignored on this path; only the fragment held in target is
                // used.
                ThemeWallpaperColorFragment.reattachWorkspaceSurface((ThemeWallpaperColorFragment) this.target);
                return;
            default:
                // The cast throws ClassCastException unless the new value is a WallpaperColorWrap
                // or null.
                WallpaperColorWrap wallpaperColorWrap = (WallpaperColorWrap) o;
                PictureEffectSetting setting = (PictureEffectSetting) this.target;
                setting.colorsChanged = true;
                setting.refresh();
                break;
        }
    }
}
