package com.zenviren.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the page-effect picker of overview mode. IS_VERTICAL_LAYOUT chooses its form: a
 * five-column grid scrolled vertically (true) or one horizontal row (false, this build).
 */
public class EffectContainerView extends FrameLayout {
    public static final boolean IS_VERTICAL_LAYOUT = false;

    public EffectContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
