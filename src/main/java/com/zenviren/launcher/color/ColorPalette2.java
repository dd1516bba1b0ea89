package com.zenviren.launcher.color;

import java.util.List;

/**
 * The colours extracted from an image, as {@link ColorSwatch} entries.
 */
public final class ColorPalette2 {
    private final List<ColorSwatch> colors;

    public ColorPalette2(List<ColorSwatch> colors) {
        this.colors = colors;
    }

    public List<ColorSwatch> getColors() {
        return this.colors;
    }
}
