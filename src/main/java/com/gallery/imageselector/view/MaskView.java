package com.gallery.imageselector.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a frame's mask centred over the photo being placed: where the mask is opaque the photo
 * will be cut away, so the user sees which part of the photo stays.
 */
public class MaskView extends View {
    public Bitmap maskBitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAlpha(0xCC);
    }

    public void setMaskBitmap(Bitmap bitmap) {
        maskBitmap = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            canvas.drawBitmap(maskBitmap, (getWidth() - maskBitmap.getWidth()) / 2f,
                    (getHeight() - maskBitmap.getHeight()) / 2f, paint);
        }
    }
}
