package com.zenviren.kidzone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The kids' zone countdown ("mm:ss" text set by KidZoneActivity each second), in a monospaced face so the digits don't jump. */
public class KidTimerView extends TextView {
    public KidTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(android.graphics.Typeface.MONOSPACE);
    }
}
