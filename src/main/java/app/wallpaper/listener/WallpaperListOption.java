/*
 * A picker option backed by a list of WallpaperInfo. The preview is either a preset asset given at
 * construction or one built from the wallpaper at primaryIndex; it is created at most once under
 * the lock and then reused. A list of exactly one wallpaper counts as single and exposes that
 * wallpaper directly. Loading gives the callback a copy of the list.
 */
package app.wallpaper.listener;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.android.wallpaper.model.WallpaperInfo;

import java.util.ArrayList;
import java.util.List;

import app.asset.PresetPreviewAsset;
import app.asset.PreviewAsset;
import app.dispatch.TaggedCallback;

public class WallpaperListOption extends PickerOption {
    public final List wallpapers;
    /**
     * Guards the lazy preview here and the package scan in LiveWallpaperOption.
     */
    public final Object lock;
    /**
     * Index of the wallpaper the preview is built from; the preset constructor leaves it at 0.
     */
    public int primaryIndex;
    public PreviewAsset preview;

    public WallpaperListOption(String name, String category, int shape, ArrayList wallpapers, int order) {
        super(name, category, order);
        this.wallpapers = wallpapers;
        this.lock = new Object();
        this.primaryIndex = shape;
    }

    public WallpaperListOption(String name, String category, PresetPreviewAsset decoder, ArrayList wallpapers, int order) {
        super(name, category, order);
        this.wallpapers = wallpapers;
        this.lock = new Object();
        // With a preset preview, getPreview never reads the list, because preview is already set.
        this.preview = decoder;
    }

    @Override
    public final WallpaperInfo getWallpaperInfo() {
        if (isSingle()) {
            // Returns the wallpaper only when exactly one is held; otherwise null.
            return (WallpaperInfo) this.wallpapers.get(0);
        }
        return null;
    }

    @Override
    public final PreviewAsset getPreview(Context context) {
        synchronized (this.lock) {
            // Built only once, and later calls return the cached asset. An empty list leaves the
            // preview null, and primaryIndex must be within the list or get throws.
            if (this.preview == null && this.wallpapers.size() > 0) {
                this.preview = ((WallpaperInfo) this.wallpapers.get(this.primaryIndex)).j(context);
            }
        }
        return this.preview;
    }

    public void loadWallpapers(Context context, TaggedCallback cb, boolean reload) {
        // A copy, so the receiver can change its list without touching this option's list.
        cb.onWallpapersLoaded(new ArrayList<>(this.wallpapers));
    }

    @Override
    public boolean isAppOption() {
        // True only for the LiveWallpaperOption subclass, replacing PickerOption's AppOption test.
        return this instanceof LiveWallpaperOption;
    }

    @Override
    public final boolean isSingle() {
        List wallpapers = this.wallpapers;

        // A null list also counts as not single.
        if (wallpapers != null && wallpapers.size() == 1) {
            return true;
        }
        return false;
    }

    @Override
    public boolean matchesPackage(String packageName) {
        return false;
    }

    @Override
    public final void launch(FragmentActivity activity) {
    }
}
