/*
 * On a dialog button click, reads the colour currently held by the picker layout's view and hands
 * it to the listener given at construction. That listener is a forwarder that calls the dialog
 * fragment's onColorSelected.
 */
package colorpicker;

import android.content.DialogInterface;

import palette.ColorSelectedListener;

import com.midelor.colorpicker.ColorPickerLayout;

public final class ColorConfirmListener implements DialogInterface.OnClickListener {
    public final ColorSelectedListener listener;
    public final ColorPickerLayout colorPicker;

    public ColorConfirmListener(DialogColorForwarder forwarder, ColorPickerLayout layout) {
        this.listener = forwarder;
        this.colorPicker = layout;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int color = this.colorPicker.colorPickerView.getColor();
        this.listener.onColorSelected(color);
    }
}
