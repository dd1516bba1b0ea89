package com.zenviren.launcher.color;

import androidx.core.graphics.ColorUtils;

/**
 * One colour of a {@link ColorPalette2} with its score (how strongly it is represented).
 */
public final class ColorSwatch {
    private final int color;
    private final int score;
    private float[] hsl;

    public ColorSwatch(int color, int score) {
        this.color = color;
        this.score = score;
    }

    public int getColor() {
        return this.color;
    }

    public int getScore() {
        return this.score;
    }

    /**
     * {hue in [0, 360), saturation, lightness in [0, 1]}, computed once. The array is shared, so
     * callers must not change it.
     */
    public float[] getHsl() {
        if (this.hsl == null) {
            this.hsl = new float[3];
            ColorUtils.colorToHSL(this.color, this.hsl);
        }
        return this.hsl;
    }
}
