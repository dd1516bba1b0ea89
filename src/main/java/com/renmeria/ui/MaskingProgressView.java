package com.renmeria.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Thumbnail of the DIY wallpaper list that shows a download in progress: while progress is between
 * 1 and 99 the part not yet loaded (from the top) is covered with paint.
 */
public class MaskingProgressView extends ImageView {
    /** Download progress in percent; 0 means no download is running. */
    public int progress;
    public Paint paint;

    public MaskingProgressView(Context context) {
        super(context);
    }

    public MaskingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint != null && progress > 0 && progress < 100) {
            float covered = getHeight() * (100 - progress) / 100f;
            canvas.drawRect(0, 0, getWidth(), covered, paint);
        }
    }
}
