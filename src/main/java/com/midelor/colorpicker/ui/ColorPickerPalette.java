/*
 * Builds a grid of tappable color swatches as the rows of a table. colorPickerDialog must run
 * first, because it loads the swatch size, margins, column count, listener and description formats
 * that populate reads. populate then rebuilds every row from an array of colors in snake order:
 * left to right on even rows and right to left on odd rows. Each swatch passes taps to the shared
 * listener. A partial last row is padded with blank cells up to the column count, and one of those
 * cells may become a custom-swatch button.
 */
package com.midelor.colorpicker.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import app.clicks.MultiClickListener;

import palette.ColorPalette;
import palette.ColorSelectedListener;
import palette.ColorSwatchDrawable;

/**
 * A color picker custom view which creates an grid of color squares.
 */
public class ColorPickerPalette extends TableLayout {

    /**
     * The size argument of colorPickerDialog that selects the large swatch and margin dimensions;
     * any other value selects the small ones.
     */
    private static final int SIZE_LARGE = 1;

    public ColorSelectedListener listener;
    public int mSwatchLength;
    public int mMarginSize;
    /**
     * Swatches per row; populate closes a row once it holds this many cells, so it must be set by
     * colorPickerDialog before populate runs.
     */
    public int mNumColumns;

    /**
     * Format strings for each swatch's content description, filled with the swatch's position in
     * the grid; the selected variant is used for the color matching the selection.
     */
    public String mDescription;
    public String mDescriptionSelected;
    public ColorPalette callback;
    /**
     * Lets one padding cell of the last row become the custom-swatch button; populate checks it
     * only while padding.
     */
    public boolean showCustomSwatch = true;

    public ColorPickerPalette(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * Sets up the necessary member variables for the color palette.
     */
    public final void colorPickerDialog(int size, int columns, ColorSelectedListener listener) {
        // Reads only resources and stores the results in fields; nothing is drawn until populate
        // is called.
        mNumColumns = columns;
        Resources res = getResources();

        if (size == SIZE_LARGE) {
            mSwatchLength = res.getDimensionPixelSize(R.dimen.color_swatch_large);
            mMarginSize = res.getDimensionPixelSize(R.dimen.color_swatch_margins_large);
        } else {
            mSwatchLength = res.getDimensionPixelSize(R.dimen.color_swatch_small);
            mMarginSize = res.getDimensionPixelSize(
                    R.dimen.color_swatch_margins_small);
        }
        this.listener = listener;
        mDescriptionSelected = res.getString(R.string.color_swatch_description_selected);
        mDescription = res.getString(R.string.color_swatch_description_unselected);
    }

    /**
     * A null array leaves the current grid untouched. Otherwise all rows are removed and rebuilt,
     * so repeated calls do not stack grids. Every color equal to selectedColor shows the check
     * mark, so duplicate colors can show several checks.
     */
    public final void populate(int selectedColor, int[] swatchColors) {
        if (swatchColors == null) {
            return;
        }

        removeAllViews();
        Context context = getContext();
        TableRow row = new TableRow(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(params);
        int tableElements = 0;
        int rowElements = 0;
        int rowNumber = 0;

        for (int color : swatchColors) {
            tableElements++;
            Context context2 = getContext();
            boolean forceBorder = color == selectedColor;
            ColorSelectedListener listener2 = listener;

            // The three-argument constructor skips the layout inflation and listener wiring of the
            // two-argument one, so the steps below do that work here.
            ColorPickerSwatch swatchView = new ColorPickerSwatch(context2, null, 0);
            swatchView.color = color;
            swatchView.listener = listener2;

            LayoutInflater inflater = LayoutInflater.from(context2);
            inflater.inflate(R.layout.color_picker_swatch, swatchView);
            swatchView.colorView = (ImageView) swatchView.findViewById(R.id.color_picker_swatch);
            swatchView.checkView = (ImageView) swatchView.findViewById(R.id.color_picker_checkmark);

            swatchView.color = color;
            ColorSwatchDrawable preview = new ColorSwatchDrawable(
                    swatchView.getResources(), swatchView.color, 0);
            swatchView.colorView.setImageDrawable(preview);
            if (forceBorder) {
                swatchView.checkView.setVisibility(View.VISIBLE);
            } else {
                swatchView.checkView.setVisibility(View.GONE);
            }
            // The swatch is its own click listener and forwards its color to listener2 when
            // tapped.
            swatchView.setOnClickListener(swatchView);


            int swatchLength = mSwatchLength;
            ViewGroup.MarginLayoutParams params2 = new TableRow.LayoutParams(swatchLength, swatchLength);
            int margin = mMarginSize;
            params2.setMargins(margin, margin, margin, margin);
            swatchView.setLayoutParams(params2);

            boolean selected = color == selectedColor;

            // Odd rows are laid out right to left, so their position is counted from the row's end
            int index;
            // Worked example with 5 columns: on row 0 the third color gets index 3. On row 1
            // (rowNumber 1) the first color there gets 2*5-0 = 10 and the fifth gets 2*5-4 = 6,
            // which matches their left-to-right spots after the reversed insertion below.
            if (rowNumber % 2 == 0) {
                index = tableElements;
            } else {
                index = ((rowNumber + 1) * mNumColumns) - rowElements;
            }
            String description = selected ? String.format(mDescriptionSelected, index) : String.format(mDescription, index);
            swatchView.setContentDescription(description);

            // Inserting at position 0 on odd rows pushes earlier swatches rightward, which
            // reverses the visual order of that row.
            if (rowNumber % 2 == 0) {
                row.addView(swatchView);
            } else {
                row.addView(swatchView, 0);
            }

            rowElements++;
            // A full row is committed and a fresh one started; a color count that is an exact
            // multiple of the columns ends with rowElements at 0, so no padding row is added.
            if (rowElements == mNumColumns) {
                addView(row);
                row = new TableRow(context);
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(params);
                rowNumber++;
                rowElements = 0;
            }
        }

        // do not forget last row.
        if (rowElements > 0) {
            // Pads the partial last row with cells of swatch size and margins so it lines up with
            // the full rows. For example, 7 colors in 5 columns leave 2 swatches and 3 padding
            // cells.
            while (rowElements != mNumColumns) {
                int iconIdx = tableElements;

                // iconIdx is the total number of colors placed, which stays the same for every
                // padding cell in this loop, and is compared with 23.
                boolean isCustomSwatch = iconIdx == 23;
                if (isCustomSwatch && showCustomSwatch) {
                    ImageView customSwatch = new ImageView(getContext());
                    customSwatch.setImageResource(R.drawable.clr_picker_round_btn);
                    // Taps on this button go to a MultiClickListener built with this palette and
                    // kind 5, not to the color listener.
                    customSwatch.setOnClickListener(new MultiClickListener(this, 5));

                    ViewGroup.MarginLayoutParams params3 = new TableRow.LayoutParams(mSwatchLength, mSwatchLength);
                    params3.setMargins(mMarginSize, mMarginSize, mMarginSize, mMarginSize);
                    customSwatch.setLayoutParams(params3);
                    row.addView(customSwatch);
                } else {
                    Context context3 = getContext();
                    View v = new ImageView(context3);
                    ViewGroup.MarginLayoutParams params4 = new TableRow.LayoutParams(mSwatchLength, mSwatchLength);
                    params4.setMargins(mMarginSize, mMarginSize, mMarginSize, mMarginSize);
                    v.setLayoutParams(params4);
                    if (rowNumber % 2 == 0) {
                        row.addView(v);
                    } else {
                        row.addView(v, 0);
                    }
                }

                rowElements++;

            }
            // The padded last row is added only here; full rows were added inside the color loop.
            addView(row);
        }
    }
}
