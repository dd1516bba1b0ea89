/*
 * Draws PAGE_COUNT dots in a row centred in the view, the one at currentItem in the darker colour;
 * setCurrentItem stores the index and redraws. Measuring uses the same dot arithmetic as drawing,
 * so the wanted size fits the row exactly. An index outside 0 to 5 leaves every dot light.
 */
package com.zenviren.launcher.prime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots under the prime page's screenshot pager; the current page's dot is filled dark.
 */
public class PrimeInfoIndicator extends View {
    /** Pages of the screenshot pager (PrimeProActivity's InfoAdapter shows six). */
    private static final int PAGE_COUNT = 6;
    private static final int DOT_COLOR = 0xffd0d0d0;
    private static final int CURRENT_DOT_COLOR = 0xff505050;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int currentItem;

    public PrimeInfoIndicator(Context context) {
        this(context, null);
    }

    public PrimeInfoIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrimeInfoIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Six diameters plus five gaps; at density 2 that is 6 × 12 + 5 × 16 = 152 px wide and 12
        // px high, plus padding.
        int width = (int) (PAGE_COUNT * 2 * radius + (PAGE_COUNT - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = PAGE_COUNT * 2 * radius + (PAGE_COUNT - 1) * gap;
        // Starts at the first dot's centre so the row sits centred in whatever width the parent
        // granted.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < PAGE_COUNT; i++) {
            paint.setColor(i == currentItem ? CURRENT_DOT_COLOR : DOT_COLOR);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
