package com.android.billingclient.api;

/**
 * A tagged helper object; callers only create it with a mode and keep it (mode 1 is the wallpaper
 * components' device helper, whose only use is a null check).
 */
public final class m_2 {
    public final int mode;

    public m_2(int mode) {
        this.mode = mode;
    }
}
