package com.zenviren.launcher.icon;

import android.content.Context;

/**
 * Settings of the rounded screen corners: which corners are on, how strong the rounding is and
 * which corner type is drawn. The corners screen fills the fields.
 */
public final class CornerConfig {
    public Context context;
    /** One flag per corner, stored as "pref_corner_selected". */
    public Boolean[] selected;
    public int strength;
    public int cornerType;

    public int getStrength() {
        return this.strength;
    }

    public int getCornerType() {
        return this.cornerType;
    }
}
