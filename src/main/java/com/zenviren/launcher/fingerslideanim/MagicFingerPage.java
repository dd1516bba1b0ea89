/*
 * Lays out picker cells in a fixed grid of 5 columns and 2 rows. onMeasure measures the children
 * and records the largest child size as the cell size. onLayout then spreads the spare space into
 * even gaps and places the children left to right, wrapping after each full row. MyLayoutParams
 * exists because both passes cast each child's params to it.
 */
package com.zenviren.launcher.fingerslideanim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MagicFingerPage extends ViewGroup {
    private Context mContext;

    private int mColumns = 5;
    private int mRows = 2;

    /**
     * Largest child width and height seen by onMeasure. onLayout steps by these per cell, so a
     * smaller child sits at its cell's top-left corner plus its margins.
     */
    private int mChildMaxW;
    private int mChildMaxH;

    private int intervalX;
    private int intervalY;

    public MagicFingerPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicFingerPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MyLayoutParams();
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attr) {
        return new MyLayoutParams(getContext(), attr);
    }

    @Override
    protected final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MyLayoutParams(p);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        int left;
        int top;
        int count = getChildCount();

        // Splits the leftover space into columns + 1 equal gaps using integer division: one gap
        // before each column and one after the last. Example: width 1000, no padding, cells 150
        // wide gives (1000 - 750) / 6 = 41, so the columns start at 41, 232, 423, 614 and 805.
        intervalX = (getWidth() - mChildMaxW * mColumns - getPaddingStart() - getPaddingEnd()) / (mColumns + 1);
        intervalY = (getHeight() - mChildMaxH * mRows - getPaddingTop() - getPaddingBottom()) / (mRows + 1);

        left = getPaddingStart() + intervalX;
        top = getPaddingTop() + intervalY;
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            int width1 = childView.getMeasuredWidth();
            int height = childView.getMeasuredHeight();
            MyLayoutParams marginLp = (MyLayoutParams) childView.getLayoutParams();

            // Wraps to the next row at each multiple of mColumns except the first child. A child
            // past index 9 would start a third row below the two rows the gaps were computed for.
            if (i != 0 && i % mColumns == 0) {
                left = getPaddingStart() + intervalX;
                top = top + mChildMaxH + intervalY;
            }
            int childLeft = left + marginLp.leftMargin;
            int childTop = top + marginLp.topMargin;

            left = left + mChildMaxW + intervalX;

            childView.layout(childLeft, childTop, childLeft + width1, childTop + height);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);

        int viewWidth = 0;
        int viewHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            MyLayoutParams marginLp = (MyLayoutParams) childView.getLayoutParams();

            if (childWidth > mChildMaxW) {
                mChildMaxW = childWidth;
            }
            if (childHeight > mChildMaxH) {
                mChildMaxH = childHeight;
            }

            // The needed size includes margins but mChildMaxW and mChildMaxH do not, so the
            // requested page size leaves room for margins while layout spacing ignores them.
            int needW = childWidth + marginLp.leftMargin + marginLp.rightMargin;
            int needH = childHeight + marginLp.topMargin + marginLp.bottomMargin;

            if (needW > viewWidth) {
                viewWidth = needW;
            }
            if (needH > viewHeight) {
                viewHeight = needH;
            }
        }

        // An EXACTLY spec wins outright; for AT_MOST or UNSPECIFIED the computed grid size is used
        // as is, even if it exceeds the spec.
        viewWidth = viewWidth * mColumns + getPaddingStart() + getPaddingEnd();
        viewHeight = viewHeight * mRows + getPaddingTop() + getPaddingBottom();

        //	测量结果
        setMeasuredDimension((modeW == MeasureSpec.EXACTLY) ? sizeW : viewWidth,
                (modeH == MeasureSpec.EXACTLY) ? sizeH : viewHeight);
    }

    /**
     * Reapplies the fixed 5-column grid and requests a new layout; the method takes no argument.
     */
    public final void setColumns() {
        mColumns = 5;
        requestLayout();
    }

    public final void setRows() {
        mRows = 2;
        requestLayout();
    }

    /**
     * The three generate overrides give children added to this page this type, so the casts in
     * onMeasure and onLayout hold.
     */
    public static class MyLayoutParams extends ViewGroup.MarginLayoutParams {

        public MyLayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }

        public MyLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MyLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
