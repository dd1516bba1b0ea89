/*
 * Passes each colour it gets straight to its fragment's onColorSelected, so that method alone
 * records, saves and dismisses.
 */
package colorpicker;

import palette.ColorSelectedListener;

public final class DialogColorForwarder implements ColorSelectedListener {
    public final ColorPickerDialogFragment dialog;

    public DialogColorForwarder(ColorPickerDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onColorSelected(int color) {
        this.dialog.onColorSelected(color);
    }
}
