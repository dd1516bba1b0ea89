package com.zenviren.launcher.dynamicui;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import java.util.List;

/**
 * Reads a wallpaper's palette: whether white text (isSuperLight) or black text (isSuperDark)
 * would be hard to read on most of it.
 */
public class ExtractionUtils {
    private static final float MIN_CONTRAST_RATIO = 2f;

    /** Whether the wallpaper is so light that white text cannot be read on most of it. */
    public static boolean isSuperLight(Palette palette) {
        return !isLegibleOnWallpaper(Color.WHITE, palette.getSwatches());
    }

    /** Whether the wallpaper is so dark that black text cannot be read on most of it. */
    public static boolean isSuperDark(Palette palette) {
        return !isLegibleOnWallpaper(Color.BLACK, palette.getSwatches());
    }

    /** Whether color reads on the larger part of the wallpaper, weighing each swatch by its population. */
    private static boolean isLegibleOnWallpaper(int color, List<Palette.Swatch> swatches) {
        int legible = 0;
        int illegible = 0;
        for (Palette.Swatch swatch : swatches) {
            int background = ColorUtils.setAlphaComponent(swatch.getRgb(), 255);
            if (ColorUtils.calculateContrast(color, background) >= MIN_CONTRAST_RATIO) {
                legible += swatch.getPopulation();
            } else {
                illegible += swatch.getPopulation();
            }
        }
        return legible > illegible;
    }
}
