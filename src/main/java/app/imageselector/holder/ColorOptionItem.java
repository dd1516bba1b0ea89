package app.imageselector.holder;

/**
 * The host of the wallpaper grid: its parent fragment or, without one, its activity
 * (CustomizationPickerActivity implements it).
 */
public interface ColorOptionItem {
}
