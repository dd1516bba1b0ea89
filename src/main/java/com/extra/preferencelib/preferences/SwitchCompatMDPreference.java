/*
 * Adds only two constructors that pass straight to SwitchPreference, so it behaves just like the
 * platform switch preference.
 */
package com.extra.preferencelib.preferences;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

/**
 * An on/off preference shown with a switch.
 */
public class SwitchCompatMDPreference extends SwitchPreference {

    public SwitchCompatMDPreference(Context context) {
        super(context);
    }

    public SwitchCompatMDPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
