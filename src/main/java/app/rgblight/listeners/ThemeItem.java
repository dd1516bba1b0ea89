package app.rgblight.listeners;

import app.math.AnimationConfig;

/**
 * A marquee (RGB light) style: the light colours running around the screen edge, the time of one
 * cycle in milliseconds and the border's type and width. The same class serves as the "Marquee"
 * live-effect choice and as a preset on the RGB light settings screen.
 *
 * labelRes and styleName are the preset screen's names for the title resource and the effect
 * name; they hold the same values as titleRes and name.
 */
public final class ThemeItem extends AnimationConfig {
    public final int labelRes;
    public final String styleName;
    /**
     * The array reference is stored as given, not copied.
     */
    public final int[] colors;
    public final int cycleTime;
    public final int borderType;
    public final int borderWidth;

    public ThemeItem(int iconRes, int labelRes, String styleName, int[] colors, int cycleTime,
            int borderType, int borderWidth) {
        super(iconRes, labelRes, styleName);
        this.labelRes = labelRes;
        this.styleName = styleName;
        this.colors = colors;
        this.cycleTime = cycleTime;
        this.borderType = borderType;
        this.borderWidth = borderWidth;
    }
}
