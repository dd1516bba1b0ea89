/*
 * A live effect entry with the clock icon, the clock label and the stored name "Clock".
 */
package com.zenviren.launcher.liveEffect.bezierclock;

import com.zenviren.launcher.R;
import com.zenviren.launcher.liveEffect.LiveEffectItem;

/**
 * The bezier clock effect.
 */
public final class BezierClockItem extends LiveEffectItem {
    public BezierClockItem() {
        super(R.drawable.ic_clock, R.string.clock, "Clock");
    }
}
