package com.midelor.colorpicker;

/**
 * Told each time the user picks a colour in the colour picker.
 */
public interface ColorPickerListener {
    void onColorChanged(int color);
}
