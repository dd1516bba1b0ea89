package com.ixlevia.widget;

/**
 * Told when a Switch changes its checked state.
 */
public interface OnCheckedChangeListener {
    void onCheckedChanged(Switch view, boolean checked);
}
