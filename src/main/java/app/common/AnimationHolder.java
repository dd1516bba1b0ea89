package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.android.wallpaper.module.WallpaperBitmapHandler;
import com.android.wallpaper.module.WallpaperDataLoader;

import app.asset.AssetLoadCallback;
import app.wallpaper.listener.PickerCallback;
import app.wallpaper.listener.PickerOption;

/**
 * Small holder for several picker callers, chosen by kind; owner and target must be of the types
 * the kind casts to.
 * <ul>
 * <li>3: receives the options an OptionsLoadTask loads for a WallpaperDataLoader (owner) and
 * passes them on to a PickerCallback (target).</li>
 * <li>8: shows a decoded bitmap in the ImageView of a WallpaperBitmapHandler in its display role
 * (owner), with the Resources (target) the drawable is made for.</li>
 * <li>4: the injector's per-process holder of the application context (owner).</li>
 * </ul>
 */
public final class AnimationHolder implements AssetLoadCallback {
    public final int kind;
    public final Object owner;
    public final Object target;

    public AnimationHolder(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    public AnimationHolder(Context context, int kind) {
        this.kind = kind;
        this.owner = context;
        this.target = null;
    }

    /** Kind 3: one more option is loaded; the loader keeps it and the callback shows it. */
    public void onOptionLoaded(PickerOption option) {
        WallpaperDataLoader loader = (WallpaperDataLoader) owner;
        loader.wallpapers.add(option);
        ((PickerCallback) target).select(option);
    }

    /** Kind 3: every option is loaded; later loads are served from the loader's list. */
    public void onOptionsDone() {
        ((WallpaperDataLoader) owner).loaded = true;
        ((PickerCallback) target).refresh();
    }

    /** Kind 8: a null bitmap (the image could not be read) leaves the view as it was. */
    @Override
    public void onBitmapDecoded(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        WallpaperBitmapHandler handler = (WallpaperBitmapHandler) owner;
        ((ImageView) handler.target).setImageDrawable(new BitmapDrawable((Resources) target, bitmap));
    }
}
