package com.zenviren.launcher.badge;

import android.content.Context;

/** Notification badges for icons of one size: the badge is 38% of the icon. */
public class BadgeRenderer {
    private static final float SIZE_PERCENTAGE = 0.38f;

    /** Badge diameter in pixels. */
    final int mSize;

    public BadgeRenderer(Context context, int iconSizePx) {
        mSize = (int) (SIZE_PERCENTAGE * iconSizePx);
    }
}
