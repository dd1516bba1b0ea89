package com.zenviren.launcher.allapps.horizontal;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenviren.launcher.Insettable;

/**
 * The horizontal app drawer: the pages of apps (an AppsCustomizePagedView child) with a page
 * indicator ("2 / 5") at the bottom, kept clear of the navigation bar.
 */
public class AppsCustomizeLayout extends FrameLayout implements Insettable {

    private final TextView mIndicator;

    public AppsCustomizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicator = new TextView(context);
        mIndicator.setTextColor(0xCCFFFFFF);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mIndicator.setPadding(pad, pad, pad, pad);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public void setInsets(Rect insets) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), insets.bottom);
    }

    /** Shows page (from 0) of count, or nothing when there are no pages. */
    void setIndicator(int page, int count) {
        mIndicator.setText(count == 0 ? "" : (page + 1) + " / " + count);
    }

    void setOnIndicatorClickListener(OnClickListener listener) {
        mIndicator.setOnClickListener(listener);
    }
}
