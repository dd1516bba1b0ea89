package com.welrovan.theme.store;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.clicks.ImageGestureListener;
import app.clicks.ImageScaleListener;
import app.clicks.TransformSetImageProperty;
import clicks.WallpaperSetCallback;

/**
 * Wallpaper preview that fills the screen height and can be panned sideways: offset 0 shows the
 * left edge, 1 the right edge (translation minTranslateX). Flings animate the offset, scrolls pan
 * and pinches zoom the image matrix.
 */
public class TransformSetImageView extends ImageView {

    /** Animates offset. */
    public static final Property OFFSET = new TransformSetImageProperty(Float.class, "offset");

    public final Matrix matrix = new Matrix();
    /** Horizontal position between 0 (left edge) and 1 (right edge). */
    public float offset;
    /** Translation that shows the right edge; 0 or less. */
    public float minTranslateX;
    private float baseScale = 1f;
    public ObjectAnimator runningAnimator;
    public WallpaperSetCallback callback;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public TransformSetImageView(Context context) {
        this(context, null);
    }

    public TransformSetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ImageGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ImageScaleListener(this));
    }

    /** Moves the image to offset (0 to 1). */
    public void setProgress(Float progress) {
        offset = progress;
        matrix.setScale(baseScale, baseScale);
        matrix.postTranslate(minTranslateX * offset, 0);
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitHeight();
    }

    /** Scales the image to the view's height and centres it horizontally. */
    private void fitHeight() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        baseScale = Math.max((float) getHeight() / drawable.getIntrinsicHeight(),
                (float) getWidth() / drawable.getIntrinsicWidth());
        minTranslateX = Math.min(0f, getWidth() - drawable.getIntrinsicWidth() * baseScale);
        setProgress(0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }
}
