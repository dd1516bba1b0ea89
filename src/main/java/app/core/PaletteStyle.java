package app.core;

/**
 * How the system derives its colour palettes from a seed colour. The name is what the colour
 * config stores under "android.theme.customization.theme_style".
 */
public enum PaletteStyle {
    SPRITZ,
    TONAL_SPOT,
    VIBRANT,
    EXPRESSIVE,
    RAINBOW,
    FRUIT_SALAD,
    CONTENT,
    MONOCHROMATIC
}
