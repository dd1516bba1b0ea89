package picker;

import options.CustomizationOption;

/**
 * Hears which option the user picked in a ClockFaceAdapter's list.
 */
public interface OnColorSelectedListener {
    void onColorSelected(CustomizationOption option);
}
