package com.zenviren.launcher.allapps.horizontal;

/**
 * Hears taps on the page indicator of the horizontal app drawer.
 */
public interface AppsCustomizePagedView$OnClickPageIndicatorListener {
    void onClickPageIndicator();
}
