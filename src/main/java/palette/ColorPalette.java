package palette;

/** Owner of a colour palette; the palette's "custom colour" swatch asks it to open the free colour picker. */
public interface ColorPalette {
    void showCustomColorPicker();
}
