package com.zenviren.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * The soft shadow shown behind a pressed icon: a bitmap of the icon's shape drawn a little
 * larger than the icon and placed under it.
 */
public class ClickShadowView extends View {

    private static final int SHADOW_SIZE_FACTOR = 3;
    private static final int SHADOW_LOW_ALPHA = 30;

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final float mShadowPadding;
    private final float mShadowOffset;
    private Bitmap mBitmap;

    public ClickShadowView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mShadowPadding = 4 * density;
        mShadowOffset = 2 * density;
        mPaint.setAlpha(SHADOW_LOW_ALPHA);
    }

    /** How much larger than the icon the shadow is, on both sides together. */
    public int getExtraSize() {
        return (int) (SHADOW_SIZE_FACTOR * mShadowPadding);
    }

    /** Shows bitmap; returns whether it differs from the one shown. */
    public boolean setBitmap(Bitmap bitmap) {
        if (bitmap != mBitmap) {
            mBitmap = bitmap;
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, mShadowOffset, mPaint);
        }
    }

    /**
     * Places this view under the icon of view, whose parent is viewParent; clipAgainstView, when
     * given, clips the shadow to that view's bounds (the list it scrolls in).
     */
    public void alignWithIconView(BubbleTextView view, ViewGroup viewParent, View clipAgainstView) {
        float leftShift = view.getLeft() + viewParent.getLeft() - getLeft();
        float topShift = view.getTop() + viewParent.getTop() - getTop();
        int iconWidth = view.getRight() - view.getLeft();
        int iconHSpace = iconWidth - view.getCompoundPaddingRight() - view.getCompoundPaddingLeft();
        float drawableWidth = view.getIconSize();
        if (clipAgainstView != null) {
            int top = (int) Math.max(0, clipAgainstView.getTop() - topShift - view.getPaddingTop());
            int bottom = (int) Math.min(getHeight(),
                    clipAgainstView.getBottom() - topShift - view.getPaddingTop());
            setClipBounds(new android.graphics.Rect(0, top, getWidth(), bottom));
        }
        setTranslationX(leftShift + viewParent.getTranslationX() + view.getCompoundPaddingLeft()
                + (iconHSpace - drawableWidth) / 2 - getExtraSize() / 2f);
        setTranslationY(topShift + viewParent.getTranslationY() + view.getPaddingTop() - getExtraSize() / 2f);
    }
}
