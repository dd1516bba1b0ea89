package com.zenviren.launcher.setting.pref;

import android.content.Context;
import android.util.AttributeSet;

import com.extra.preferencelib.preferences.SummaryListMDPreference;

/**
 * The settings screens' choice list (grid sizes, drawer style, transition effect ...); its
 * summary shows the chosen entry.
 */
public class IconListPreference extends SummaryListMDPreference {

    public IconListPreference(Context context) {
        super(context);
    }

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
