package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.clicks.CompletionListener;

/**
 * Tab strip of the store's paged screens: one label per page and an indicator line under the
 * selected label. Linked to a ViewPager as its page listener, the indicator follows the scroll.
 */
public class ThemeTab extends LinearLayout implements ViewPager.OnPageChangeListener {

    /** Told the index of a tapped tab. */
    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public int selectedIndex;
    /** When set, page scrolls move the indicator; otherwise only setSelectedTab does. */
    public boolean linkedToPager;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private float indicatorLeft;
    private float indicatorWidth;

    public ThemeTab(Context context) {
        this(context, null);
    }

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        TypedValue accent = new TypedValue();
        int color = Color.WHITE;
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)) {
            color = accent.data;
        }
        indicatorPaint.setColor(color);
    }

    /** Adds the label for page index; a tap tells listener the index. */
    public void addTab(int index, String title, OnTabClickListener listener) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTag(index);
        tab.setOnClickListener(v -> listener.onTabClick(index));
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /** Adds the label for page index; a tap completes listener. */
    public void addTab(int index, String title, CompletionListener listener) {
        addTab(index, title, (OnTabClickListener) i -> listener.onComplete());
    }

    public void setSelectedTab(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        moveIndicatorTo(getChildAt(index));
    }

    /** Puts the indicator under child, or keeps it where it is when child is null. */
    public void moveIndicatorTo(View child) {
        if (child == null) {
            return;
        }
        indicatorLeft = child.getLeft();
        indicatorWidth = child.getWidth();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        moveIndicatorTo(getChildAt(selectedIndex));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorWidth > 0) {
            canvas.drawRect(indicatorLeft, getHeight() - indicatorHeight,
                    indicatorLeft + indicatorWidth, getHeight(), indicatorPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!linkedToPager) {
            return;
        }
        View current = getChildAt(position);
        if (current == null) {
            return;
        }
        View next = getChildAt(position + 1);
        indicatorLeft = current.getLeft();
        indicatorWidth = current.getWidth();
        if (next != null) {
            indicatorLeft += (next.getLeft() - current.getLeft()) * positionOffset;
            indicatorWidth += (next.getWidth() - current.getWidth()) * positionOffset;
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        setSelectedTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
