// Stand-in for com.da.config.view.NativeRootView (the maker's ad-configuration SDK, not served by
// any Maven registry): the frame of a native ad. Shows nothing.
package com.da.config.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeRootView extends FrameLayout {
    public NativeRootView(Context context) {
        super(context);
    }

    public NativeRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
