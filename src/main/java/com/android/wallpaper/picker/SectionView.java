package com.android.wallpaper.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base view of one section of the picker (dark mode, icon shape, icon mask, wallpaper, ...),
 * inflated from the section's layout. Its children (title, description, options) stack
 * vertically unless the layout sets another orientation.
 */
public abstract class SectionView extends LinearLayout {

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    public SectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NAMESPACE, "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }
}
