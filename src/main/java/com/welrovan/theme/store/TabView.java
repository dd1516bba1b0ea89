package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the store's tab pages (themes, icon packs, wallpapers). The hosting activity forwards its
 * lifecycle to the page through these hooks; a page overrides the ones it needs.
 */
public class TabView extends FrameLayout {

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Called once after the page is built, to find its views and set up adapters. */
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** Reloads the page's content. */
    public void update() {
    }

    /** Tells the page which theme package is applied now. */
    public void setApply(String packageName) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
