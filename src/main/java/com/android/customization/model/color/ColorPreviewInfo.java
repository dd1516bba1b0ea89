package com.android.customization.model.color;

/**
 * The colours a colour option shows in the picker's preview, for the light and the dark theme.
 * Empty until the option's colours are known.
 */
public class ColorPreviewInfo {
    public final int[] lightColors;
    public final int[] darkColors;

    public ColorPreviewInfo() {
        this(new int[0], new int[0]);
    }

    public ColorPreviewInfo(int[] lightColors, int[] darkColors) {
        this.lightColors = lightColors;
        this.darkColors = darkColors;
    }

    /** The colours for the theme in use. */
    public int[] getColors(boolean darkTheme) {
        return darkTheme ? darkColors : lightColors;
    }
}
