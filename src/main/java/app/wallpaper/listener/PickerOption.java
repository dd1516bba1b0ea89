/*
 * Base for entries in a wallpaper picker. Each entry has a key, an id and an order, and subclasses
 * supply the preview and launch. Equality and hashing use the id alone, so two options with the
 * same id are equal whatever their class or key.
 */
package app.wallpaper.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.android.wallpaper.model.WallpaperInfo;

import app.asset.PreviewAsset;

public abstract class PickerOption {
    public final String key;
    public final String id;
    public final int order;

    public PickerOption(String key, String id, int order) {
        this.key = key;
        this.id = id;
        this.order = order;
    }

    public abstract PreviewAsset getPreview(Context context);

    public boolean matchesPackage(String packageName) {
        return false;
    }

    public abstract void launch(FragmentActivity activity);

    public Drawable getIcon(Context context) {
        return null;
    }

    /**
     * Subclasses override this default of 40, for example with 48 for apps and 128 for media
     * images.
     */
    public int getIconSize() {
        return 40;
    }

    public WallpaperInfo getWallpaperInfo() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null and non-PickerOption objects fail here, since instanceof is false for null.
        if (!(obj instanceof PickerOption)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        String id = ((PickerOption) obj).id;

        // TextUtils.equals treats two null ids as equal.
        return TextUtils.equals(this.id, id);
    }

    public boolean isSingle() {
        return false;
    }

    public boolean isAppOption() {
        // True only for AppOption; WallpaperListOption replaces this test with its own.
        return this instanceof AppOption;
    }

    @Override
    public final int hashCode() {
        String id = this.id;
        if (id == null) {
            // A null id hashes to 0, in line with equals treating null ids as equal.
            return 0;
        }
        return id.hashCode();
    }
}
