/*
 * Adds no behaviour: both constructors hand over to the platform CheckBoxPreference, the
 * one-argument form serving rows built in code.
 */
package com.zenviren.launcher.setting.pref;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The settings screens' on/off preference.
 */
public class CheckBoxPreference extends android.preference.CheckBoxPreference {

    public CheckBoxPreference(Context context) {
        super(context);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
