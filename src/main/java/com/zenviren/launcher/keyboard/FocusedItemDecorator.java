/*
 * Each list item is given the shared focus listener. The listener records the item that gains
 * focus and invalidates the RecyclerView. onDraw then paints a translucent white rounded rectangle
 * behind that item, under the item's own drawing.
 */
package com.zenviren.launcher.keyboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a rounded highlight behind the item of a list that has the keyboard focus.
 */
public class FocusedItemDecorator extends RecyclerView.ItemDecoration {

    private final RecyclerView mContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;
    private View mFocusedView;

    private final View.OnFocusChangeListener mFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                mFocusedView = v;
            } else if (mFocusedView == v) {
                mFocusedView = null;
            }
            mContainer.invalidate();
        }
    };

    public FocusedItemDecorator(RecyclerView container) {
        mContainer = container;
        mPaint.setColor(0x40FFFFFF);
        // Corner radius of 8dp, converted to pixels.
        mRadius = container.getResources().getDisplayMetrics().density * 8;
    }

    /** The listener that the items give their focus changes to. */
    public View.OnFocusChangeListener getFocusListener() {
        return mFocusListener;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        View view = mFocusedView;
        // The parent and hasFocus checks skip a view that was detached or recycled without a blur
        // being reported.
        if (view != null && view.getParent() == parent && view.hasFocus()) {
            mRect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            // Adding the translation keeps the highlight under an item while an item animation
            // moves it.
            mRect.offset(view.getTranslationX(), view.getTranslationY());
            c.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        }
    }
}
