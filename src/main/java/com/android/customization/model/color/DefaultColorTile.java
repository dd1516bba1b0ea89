/*
 * Marks the default colour choice as active exactly when themed icons are off. Its thumbnail
 * binding replaces PresetColorTile's: each preview swatch gets colour 0 under SRC_IN, which leaves
 * it fully transparent, and an optional image view is shown rather than hidden.
 */
package com.android.customization.model.color;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import app.core.PaletteStyle;
import app.decorator.DecoratorSaver;
import com.android.wallpaper.module.WallpaperApplyCallback;

import java.util.HashMap;

public final class DefaultColorTile extends PresetColorTile {
    @Override
    public final boolean isActive(DecoratorSaver decoratorSaver) {
        // Active exactly when themed icons are disabled. The cast requires decoratorSaver to be a
        // ColorOptionsLoader.
        return !WallpaperApplyCallback.getInstance(((ColorOptionsLoader) decoratorSaver).context).isThemedIconEnabled();
    }

    @Override
    public final void bindThumbnailTile(View view) {
        // Neither padding nor a content description is set here, unlike the PresetColorTile
        // binding this replaces.
        int[] iArr = this.mPreviewColorIds;
        for (int i = 0; i < iArr.length; i++) {
            ((ImageView) view.findViewById(iArr[i])).getDrawable().setColorFilter(0, PorterDuff.Mode.SRC_IN);
        }
        // 0 is View.VISIBLE; the null check lets layouts without this view bind without failing.
        ImageView imageView = (ImageView) view.findViewById(2131427666);
        if (imageView != null) {
            imageView.setVisibility(0);
            imageView.setImageResource(2131231551);
        }
    }

    public DefaultColorTile(String str, HashMap hashMap, PaletteStyle optionStore, int i, ColorPalette colorPalette) {
        super(str, hashMap, optionStore, i, colorPalette);
    }
}
