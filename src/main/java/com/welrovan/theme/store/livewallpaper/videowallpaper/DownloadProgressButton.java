/*
 * Draws a rounded download button in three layers: a translucent black pill, then the same pill in
 * blue clipped to the progress share of the width, then an optional centred label. The fields are
 * public, so callers set progress and currentText directly.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded button that fills from left to right with the download progress (0 to 100) and shows a
 * label ("Download", "45%", "Set wallpaper"). progress moves towards targetProgress frame by frame.
 */
public class DownloadProgressButton extends View {

    public float progress;
    public float targetProgress;
    public String currentText;
    /** When set, no label is drawn. */
    public boolean hideLabel;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(Color.argb(160, 0, 0, 0));
        fillPaint.setColor(Color.argb(255, 0x3d, 0x8b, 0xff));
        textPaint.setColor(Color.WHITE);
        // The 16 is multiplied by the screen density, so the label is 16 dp in pixels.
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes both ends full semicircles.
        float radius = getHeight() / 2f;
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
        // A progress of 0 or below skips the fill, leaving only the dark pill.
        if (progress > 0) {
            canvas.save();
            // The clip is width times progress over 100, capped at 100. For example, 300 px at 45
            // shows 135 px of fill. Clipping the full pill keeps the fill's left end rounded.
            canvas.clipRect(0, 0, getWidth() * Math.min(progress, 100f) / 100f, getHeight());
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
            canvas.restore();
        }
        if (!hideLabel && currentText != null) {
            // Ascent is negative and descent positive, so half their sum is how far the glyphs'
            // centre sits from the baseline. Subtracting it centres the text vertically.
            float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(currentText, getWidth() / 2f, baseline, textPaint);
        }
    }
}
