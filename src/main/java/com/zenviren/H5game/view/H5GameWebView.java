/*
 * A WebView that cannot move its own scroll position. overScrollBy skips the base logic, and
 * scrollTo ignores the requested coordinates and always goes to the origin, so the view stays at
 * (0,0).
 */
package com.zenviren.H5game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class H5GameWebView extends WebView {
    public H5GameWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public H5GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Returning without calling super means no over-scroll offset is computed or applied.
        return false;
    }

    @Override
    public final void scrollTo(int x, int y) {
        // Every scroll request, including ones the base WebView makes internally, lands at (0,0).
        super.scrollTo(0, 0);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (getHeight() > 0) {
            getHeight();
        }
        if (getHeight() > 0) {
            getHeight();
        }
    }
}
