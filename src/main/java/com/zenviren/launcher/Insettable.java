package com.zenviren.launcher;

import android.graphics.Rect;

/**
 * A view that keeps its content clear of the system bars: the launcher passes it the insets of
 * the window.
 */
public interface Insettable {
    void setInsets(Rect insets);
}
