/*
 * Holds a CustomizationPickerActivity in a single final field.
 */
package app.imageselector.holder;

import com.android.wallpaper.picker.CustomizationPickerActivity;

public final class PickerActivityHolder {
    public final CustomizationPickerActivity activity;
    public PickerActivityHolder(CustomizationPickerActivity pickerActivity) {
        activity = pickerActivity;
    }
}
