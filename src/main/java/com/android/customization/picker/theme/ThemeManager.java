package com.android.customization.picker.theme;

import android.content.Context;

import app.decorator.DecoratorSaver;
import com.android.wallpaper.util.WallpaperColorWrap;

/**
 * The customization manager of whole themes, as a preview that shows a theme keeps it.
 */
public class ThemeManager implements DecoratorSaver {
    public final Context context;

    public ThemeManager(Context context) {
        this.context = context.getApplicationContext();
    }


    /** The colours of the wallpaper under the theme preview; null when none could be read. */
    public WallpaperColorWrap wallpaperColors;

    /** Keeps the colours read from the previewed wallpaper (CallbackAdapter kind 11). */
    public void setWallpaperColors(WallpaperColorWrap colors) {
        this.wallpaperColors = colors;
    }
}
