package com.midelor.photoframe.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.android.billingclient.api.n0_2;

import frames.ImageHelper;

/**
 * The photo being placed in a frame. It starts scaled to cover the imageWidth x imageHeight area
 * (the frame's mask) centred in the view; one finger moves it, two fingers scale it. What the
 * view draws is what gets saved (the mask-sized region at its centre).
 */
public class MySurfaceView extends View {
    public int imageWidth;
    public int imageHeight;
    public n0_2 controller;
    public Bitmap bitmap;
    public Uri imageUri;
    public final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private boolean placed;
    private float lastX;
    private float lastY;

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /** Shows the photo at uri (null clears it), placed anew. */
    public void setImageUri(Uri uri) {
        imageUri = uri;
        bitmap = ImageHelper.obtain(getContext()).decode(uri, Math.max(imageWidth, 1), Math.max(imageHeight, 1));
        placed = false;
        invalidate();
    }

    /** Scales the photo to cover the mask area and centres it in the view. */
    private void place() {
        matrix.reset();
        int areaWidth = imageWidth > 0 ? imageWidth : getWidth();
        int areaHeight = imageHeight > 0 ? imageHeight : getHeight();
        float scale = Math.max((float) areaWidth / bitmap.getWidth(), (float) areaHeight / bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placed = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        if (!placed) {
            place();
        }
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger goes on from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
