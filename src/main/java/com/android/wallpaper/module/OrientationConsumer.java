/*
 * A Consumer that applies a requested screen orientation to an activity and then clears the
 * ThemeClickListener's pending orientation.
 */
package com.android.wallpaper.module;

import android.app.Activity;

import java.util.Optional;
import java.util.function.Consumer;

public final class OrientationConsumer implements Consumer {

    public final ThemeClickListener setter;
    public final Activity activity;

    public OrientationConsumer(ThemeClickListener setter, Activity activity) {
        this.setter = setter;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // The argument must be an Integer, or this cast throws; a null value throws when it is
        // unboxed below.
        Integer orientation = (Integer) o;
        ThemeClickListener setter = this.setter;
        setter.getClass();
        Activity activity = this.activity;
        // The orientation is requested again only when it changes, but pendingOrientation is
        // emptied either way.
        if (activity.getRequestedOrientation() != orientation.intValue()) {
            activity.setRequestedOrientation(orientation.intValue());
        }
        setter.pendingOrientation = Optional.empty();
    }

}
