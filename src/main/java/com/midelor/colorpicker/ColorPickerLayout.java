/*
 * Builds a vertical dialog body with a ColorPickerView on top and, below it, a row holding a
 * swatch and a hex field. Colour flows both ways. Drags in the picker reach onColorChanged, which
 * repaints the swatch and rewrites the hex text. Typed hex that parses is pushed back into the
 * picker with notify off, so it never echoes back into the field being typed in. The updatingHex
 * flag keeps the text watcher from reacting while the code itself writes the field. showDialog
 * sets alphaSliderVisible before setColor, because both the alpha kept and the hex format depend
 * on it.
 */
package com.midelor.colorpicker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Locale;

/**
 * The free colour picker as a dialog body: a ColorPickerView, a swatch of the colour and its hex
 * value, which can be typed in (#RRGGBB, or #AARRGGBB with the opacity bar). showDialog opens it.
 */
public class ColorPickerLayout extends LinearLayout implements ColorPickerView.OnColorChangedListener {
    /** The colour a picker opens on when the caller has none. */
    public static int sDefaultColor = Color.WHITE;

    public final ColorPickerView colorPickerView;
    public final EditText hexInput;
    public final View swatch;
    /** Whether the hex value can be typed. */
    public boolean hexEditable = true;
    /**
     * Copied from sDefaultColor when the layout is built, so a later change to sDefaultColor does
     * not reach layouts that already exist.
     */
    public int currentColor = sDefaultColor;
    /**
     * True only while updateHexText writes the field, so the watcher skips that text.
     */
    private boolean updatingHex;

    public ColorPickerLayout(Context context) {
        this(context, null);
    }

    public ColorPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts 16 dp to pixels; at density 2.0 this gives 32 px of padding at the left, top
        // and right, and none at the bottom.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        setPadding(padding, padding, padding, 0);

        colorPickerView = new ColorPickerView(context);
        // The layout hears every drag, but showDialog reads the final colour straight from the
        // picker.
        colorPickerView.listener = this;
        addView(colorPickerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        swatch = new View(context);
        row.addView(swatch, new LayoutParams((int) (40 * density), (int) (40 * density)));
        hexInput = new EditText(context);
        hexInput.setSingleLine(true);
        // A width of 0 with weight 1 gives the hex field all of the row's width left after the
        // swatch.
        LayoutParams hexParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        hexParams.setMarginStart(padding);
        row.addView(hexInput, hexParams);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        hexInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ignores text written by updateHexText, and ignores any typing when hexEditable
                // is off.
                if (updatingHex || !hexEditable) {
                    return;
                }
                // Only a complete value is parsed: '#' plus 8 hex digits with the opacity bar, or
                // '#' plus 6 without it. Partial input while typing leaves everything as it is.
                int expected = colorPickerView.alphaSliderVisible ? 9 : 7;
                if (s.length() != expected || s.charAt(0) != '#') {
                    return;
                }
                try {
                    // For '#3366CC' this gives the opaque 0xFF3366CC. A non-hex digit, as in
                    // '#12G456', throws IllegalArgumentException.
                    int color = Color.parseColor(s.toString());
                    currentColor = color;
                    // notify is false, so the picker does not call onColorChanged and overwrite
                    // the text being typed.
                    colorPickerView.setColor(color, false);
                    swatch.setBackground(new ColorDrawable(color));
                } catch (IllegalArgumentException ignored) {
                    // Not a colour yet; the picker keeps the last one.
                }
            }
        });
    }

    /** Shows color in the hex field. */
    public void updateHexText(int color) {
        updatingHex = true;
        if (colorPickerView.alphaSliderVisible) {
            // Prints all four bytes, so 0x803366CC becomes '#803366CC'.
            hexInput.setText(String.format(Locale.US, "#%08X", color));
        } else {
            // The mask drops the alpha byte. Without it a negative int such as 0xFF3366CC would
            // print as eight digits instead of '#3366CC'.
            hexInput.setText(String.format(Locale.US, "#%06X", color & 0xffffff));
        }
        updatingHex = false;
    }

    /** Shows color in the picker, the swatch and the hex field. */
    public void setColor(int color) {
        currentColor = color;
        // No notification is sent, so onColorChanged does not run; the swatch and hex field are
        // set here instead.
        colorPickerView.setColor(color, false);
        swatch.setBackground(new ColorDrawable(color));
        updateHexText(color);
    }

    @Override
    public void onColorChanged(int color) {
        // Runs on every touch event of a drag in the picker, including the finger going down and
        // lifting.
        currentColor = color;
        swatch.setBackground(new ColorDrawable(color));
        updateHexText(color);
    }

    /**
     * Opens the picker on color, with the opacity bar when alpha; OK hands the chosen colour to
     * listener.
     */
    public static void showDialog(Context context, int color, boolean alpha, final ColorPickerListener listener) {
        final ColorPickerLayout layout = new ColorPickerLayout(context);
        // This must come before setColor, since it decides whether the colour's alpha is kept and
        // which hex format is shown.
        layout.colorPickerView.alphaSliderVisible = alpha;
        // Caps typing at the 9 or 7 characters the watcher waits for.
        layout.hexInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(alpha ? 9 : 7)});
        layout.setColor(color);
        new MaterialAlertDialogBuilder(context)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The colour is handed to the listener only on OK; Cancel leaves the
                        // listener untold.
                        listener.onColorChanged(layout.colorPickerView.getColor());
                    }
                })
                .show();
    }
}
