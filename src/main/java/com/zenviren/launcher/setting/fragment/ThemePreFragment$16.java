/*
 * Content observer that ThemePreFragment registers for the auto-rotate system setting; onChange
 * only defers to the base class, so changes trigger no extra work.
 */
package com.zenviren.launcher.setting.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class ThemePreFragment$16 extends ContentObserver {
    @Override public final void onChange(final boolean selfChange)
    {
        super.onChange(selfChange);
    }

    public ThemePreFragment$16(Handler handler) {
        super(handler);
    }
}
