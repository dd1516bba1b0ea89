/*
 * Paints the sample in two passes: the whole view in the border grey, then the current colour
 * inset on every side by one density-scaled pixel, which leaves a one-dp frame. setColor stores
 * the colour and invalidates, so onDraw repaints with it.
 */
package com.extra.preferencelib.preferences.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour sample: a rectangle of the current colour inside a thin grey border.
 */
public class ColorPickerPanelView extends View {
    private static final int BORDER_COLOR = 0xff6e6e6e;

    private final Paint paint = new Paint();
    private final float borderWidth;
    private int color = 0xff000000;

    public ColorPickerPanelView(Context context) {
        this(context, null);
    }

    public ColorPickerPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // One dp in pixels: at density 2.0 the border is 2 pixels wide.
        borderWidth = getResources().getDisplayMetrics().density;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour is drawn over the grey, so a colour with alpha lets the grey show through in
        // the middle too.
        paint.setColor(BORDER_COLOR);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(color);
        canvas.drawRect(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth, paint);
    }
}
