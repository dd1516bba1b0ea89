package com.zenviren.launcher.setting.pref;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.zenviren.launcher.R;
import com.zenviren.launcher.fontdata.UserFonts;

import java.util.List;

/**
 * The label font choice: the system default plus the fonts UserFonts found in installed packages.
 * Each value is the font's "package/fonts/file"; the default's value is "default".
 */
public class FontListPreference extends ListPreference {
    public static final String DEFAULT_FONT = "default";

    public FontListPreference(Context context) {
        super(context);
        resetArrayList();
    }

    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetArrayList();
    }

    /**
     * Reloads the choices from the fonts saved by the last scan.
     */
    public void resetArrayList() {
        List<String> fonts = UserFonts.getSavedFonts(getContext());
        CharSequence[] entries = new CharSequence[fonts.size() + 1];
        CharSequence[] values = new CharSequence[fonts.size() + 1];
        entries[0] = getContext().getString(R.string.pref_font_default);
        values[0] = DEFAULT_FONT;
        for (int i = 0; i < fonts.size(); i++) {
            String font = fonts.get(i);
            String file = font.substring(font.lastIndexOf('/') + 1);
            int dot = file.lastIndexOf('.');
            entries[i + 1] = dot > 0 ? file.substring(0, dot) : file;
            values[i + 1] = font;
        }
        setEntries(entries);
        setEntryValues(values);
    }
}
