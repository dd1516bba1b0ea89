package com.zenviren.launcher.setting.data;

import android.content.Context;

import app.core.PrefsManager;

/**
 * Reads the launcher's stored settings.
 */
public final class SettingData {

    private SettingData() {
    }

    /** The name of the magic-finger trail chosen in MagicFingerView; "none" when none is chosen. */
    public static String getPrefMagicFingerPositionName(Context context) {
        return PrefsManager.getInstance(context).getString(PrefsManager.getPrefsName(context),
                "pref_magic_finger_position_name", "none");
    }
}
