package com.ixlevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An item button of a FloatingActionMenu: hidden while the menu is closed, shown one after
 * another as it opens (ActionRunnable kind 7 calls c() for one button).
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows this button in its opening menu. */
    public void c() {
        setVisibility(VISIBLE);
    }
}
