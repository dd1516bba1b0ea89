package com.android.customization.model.color;

/**
 * The two colours a preset colour tile shows: its swatches alternate between them.
 */
public final class ColorPalette {
    public final int primaryColor;
    public final int secondaryColor;

    public ColorPalette(int primaryColor, int secondaryColor) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }
}
