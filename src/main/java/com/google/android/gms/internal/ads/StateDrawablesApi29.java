package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * StateListDrawable.getStateDrawable (API 29 on) for the first three states, kept apart from the
 * caller.
 */
public final class StateDrawablesApi29 {

    private StateDrawablesApi29() {
    }

    public static Drawable f(StateListDrawable drawable) {
        return drawable.getStateDrawable(0);
    }

    public static Drawable u(StateListDrawable drawable) {
        return drawable.getStateDrawable(1);
    }

    public static Drawable w(StateListDrawable drawable) {
        return drawable.getStateDrawable(2);
    }
}
