/*
 * Shows one tappable color square. An inflated layout supplies a color image and a check-mark
 * image, and a tap passes the swatch's color to its listener when one is set.
 */
package com.midelor.colorpicker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import palette.ColorSelectedListener;
import palette.ColorSwatchDrawable;

public class ColorPickerSwatch extends FrameLayout implements View.OnClickListener {
    public ImageView colorView;
    public ImageView checkView;

    public int color;
    public ColorSelectedListener listener;

    public ColorPickerSwatch(Context context, AttributeSet set) {
        super(context, set);
        // Starts at -1, with no listener and a hidden check mark, until a caller assigns a color
        // or calls setColor.
        color = -1;
        listener = null;
        LayoutInflater.from(context).inflate(R.layout.color_picker_swatch, this);
        colorView = (ImageView) findViewById(R.id.color_picker_swatch);
        checkView = (ImageView) findViewById(R.id.color_picker_checkmark);

        ColorSwatchDrawable preview = new ColorSwatchDrawable(getResources(), color, 0);
        colorView.setImageDrawable(preview);
        checkView.setVisibility(View.GONE);

        setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }

    /**
     * Leaves colorView, checkView and the click listener unset; callers such as
     * ColorPickerPalette.populate must inflate the layout and assign them.
     */
    public ColorPickerSwatch(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }


    /**
     * Shows color in the swatch (IconLayoutActivity's label colour).
     */
    public void setColor(int color) {
        this.color = color;
        // The null check covers swatches made with the three-argument constructor before their
        // views are assigned; the color is still stored for onClick.
        if (colorView != null) {
            colorView.setImageDrawable(new ColorSwatchDrawable(getResources(), color, 0));
        }
    }
}
