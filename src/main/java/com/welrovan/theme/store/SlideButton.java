package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import clicks.SlideCallback;

/**
 * Slide control under the wallpaper preview; slideCallback is the screen it belongs to.
 */
public class SlideButton extends FrameLayout {

    public SlideCallback slideCallback;

    public SlideButton(Context context) {
        super(context);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
