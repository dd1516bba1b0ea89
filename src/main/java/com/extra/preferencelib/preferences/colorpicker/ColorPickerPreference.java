/*
 * Builds the picker dialog in code on each showPickerDialog call. The working colour lives in the
 * one-element array picked, which the sliders, the hex field and the OK button share. A slider
 * move rewrites one byte of it and mirrors the result into the preview and the hex text. A valid
 * hex edit replaces it and moves every shown slider. mColor changes only through setColor or an
 * accepted OK; Cancel leaves it as it was.
 */
package com.extra.preferencelib.preferences.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import android.preference.Preference;

/**
 * A colour preference. showPickerDialog opens a picker with red, green and blue sliders, an alpha
 * slider when alphaSliderEnabled and a hex field when hexValueEnabled; OK hands the colour to the
 * change listener and, when it accepts, keeps and persists it.
 */
public class ColorPickerPreference extends Preference {
    /**
     * CHANNELS and SHIFTS are parallel arrays: index i names a channel and gives the bit position
     * of its byte in an ARGB int, for example G at bit 8.
     */
    private static final String[] CHANNELS = {"A", "R", "G", "B"};
    private static final int[] SHIFTS = {24, 16, 8, 0};

    /** Whether the picker shows an alpha slider. */
    public boolean alphaSliderEnabled;
    /** Whether the picker shows the colour as an editable hex value. */
    public boolean hexValueEnabled;

    private int mColor = Color.BLACK;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Opens the picker with the current colour.
     */
    public void showPickerDialog() {
        final Context context = getContext();
        // Without the alpha slider no control could change alpha, so the working colour is made
        // opaque: 0x00336699 becomes 0xFF336699.
        final int[] picked = {alphaSliderEnabled ? mColor : mColor | 0xff000000};
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, 0);

        final View preview = new View(context);
        preview.setBackgroundColor(picked[0]);
        content.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        final EditText hex = new EditText(context);
        final SeekBar[] bars = new SeekBar[CHANNELS.length];
        // Set while a slider writes the hex field, so afterTextChanged does not parse that text
        // and push it back into the sliders.
        final boolean[] updating = {false};
        // Starting at 1 skips the A row when alpha is off, so bars[0] stays null then, and the
        // loop that moves sliders must skip nulls.
        for (int i = alphaSliderEnabled ? 0 : 1; i < CHANNELS.length; i++) {
            final int shift = SHIFTS[i];
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView label = new TextView(context);
            label.setText(CHANNELS[i]);
            row.addView(label, new LinearLayout.LayoutParams((int) (24 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
            SeekBar bar = new SeekBar(context);
            bar.setMax(255);
            // The unsigned shift and the mask pull out this channel's byte: for 0xFF336699 and
            // shift 8 the result is 0x66, which is 102.
            bar.setProgress((picked[0] >>> shift) & 0xff);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress set from code, as when the hex field moves the sliders, returns
                    // here, so only user drags rewrite the colour.
                    if (!fromUser) {
                        return;
                    }
                    // Clears this channel's byte and puts the new value in its place: moving G to
                    // 0xAA on 0xFF336699 gives 0xFF33AA99.
                    picked[0] = (picked[0] & ~(0xff << shift)) | (progress << shift);
                    preview.setBackgroundColor(picked[0]);
                    updating[0] = true;
                    hex.setText(toHex(picked[0]));
                    updating[0] = false;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bars[i] = bar;
            row.addView(bar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            content.addView(row);
        }

        if (hexValueEnabled) {
            hex.setSingleLine(true);
            // The cap fits a hash plus 8 hex digits with alpha, or a hash plus 6 digits without
            // it.
            hex.setFilters(new InputFilter[]{new InputFilter.LengthFilter(alphaSliderEnabled ? 9 : 7)});
            hex.setText(toHex(picked[0]));
            hex.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (updating[0]) {
                        return;
                    }
                    try {
                        // Partial input typed along the way, such as "#12", throws
                        // IllegalArgumentException and is ignored until the text parses.
                        int color = Color.parseColor(s.toString());
                        // Without alpha the parsed colour is forced opaque, the same rule the
                        // starting colour follows.
                        picked[0] = alphaSliderEnabled ? color : color | 0xff000000;
                    } catch (IllegalArgumentException e) {
                        return;
                    }
                    preview.setBackgroundColor(picked[0]);
                    for (int i = 0; i < bars.length; i++) {
                        if (bars[i] != null) {
                            bars[i].setProgress((picked[0] >>> SHIFTS[i]) & 0xff);
                        }
                    }
                }
            });
            content.addView(hex);
        }

        new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setView(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The change listener gets the colour as an Integer; if it returns false, the
                    // stored colour and the persisted value stay as they were.
                    if (callChangeListener(picked[0])) {
                        mColor = picked[0];
                        // persistInt writes only when the preference is persistent; notifyChanged
                        // makes the shown preference refresh.
                        persistInt(mColor);
                        notifyChanged();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private String toHex(int color) {
        // With alpha the whole int prints as 8 digits; without it only the low 24 bits print, so
        // 0xFF336699 shows as #336699.
        return alphaSliderEnabled ? String.format("#%08X", color) : String.format("#%06X", color & 0xffffff);
    }
}
