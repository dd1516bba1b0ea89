/*
 * Change listener with two modes, set by which constructor builds it. With a fragment and a
 * context (action 0), turning on automatic background colour picks a drawer style from the
 * wallpaper palette. That style name is stored through PrefsManager and a matching
 * "ui_drawer_color" through BitmapUtils. With two IconListPreference objects (action 1), it
 * accepts a change only when both are non-null. The owner and context fields are typed Object so
 * that each constructor can store its own pair.
 */
package com.zenviren.launcher.setting.fragment;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceManager;

import androidx.palette.graphics.Palette;

import com.zenviren.launcher.dynamicui.ExtractionUtils;
import com.zenviren.launcher.setting.pref.IconListPreference;
import com.zenviren.launcher.util.UIUtils;

import app.core.PrefsManager;
import app.threading.BitmapUtils;

final class ThemePreFragment$3 implements Preference.OnPreferenceChangeListener {
    public final int action;
    final Object owner;
    final Object context;

    public ThemePreFragment$3(ThemePreFragment fragment, Context context) {
        this.action = 0;
        this.owner = fragment;
        this.context = context;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Context context;
        Palette palette;
        switch(this.action) {
            case 0:
                // Turning the option off stores nothing and accepts the change.
                if ((Boolean)newValue) {
                    context = (Context)this.context;
                    PreferenceManager.getDefaultSharedPreferences(context).edit();
                    palette = UIUtils.getWallpaperPalette();
                    if(palette != null)
                    {
                        // Super-light is tested first, so a palette that passes both tests gets
                        // "Light" with #6d6e71; a super-dark one gets "Dark" with #DFffffff.
                        if (ExtractionUtils.isSuperLight(palette)) {
                            PrefsManager.getInstance(context)
                                    .putString(PrefsManager.getPrefsName(context),
                                            "pref_drawer_bg_color_style", "Light");
                            BitmapUtils
                                    .putInt(((ThemePreFragment)this.owner).getActivity(), "ui_drawer_color", Color.parseColor("#6d6e71"));
                            return true;
                        }

                        if (ExtractionUtils.isSuperDark(palette)) {
                            PrefsManager.getInstance(context)
                                    .putString(PrefsManager.getPrefsName(context),
                                            "pref_drawer_bg_color_style", "Dark");
                            BitmapUtils
                                    .putInt(((ThemePreFragment)this.owner).getActivity(), "ui_drawer_color", Color.parseColor("#DFffffff"));
                            return true;
                        }

                        // A palette at neither extreme falls back to "Dark" with #DFffffff, the
                        // same result as a null palette below.
                        PrefsManager.getInstance(context)
                                .putString(PrefsManager.getPrefsName(context),
                                        "pref_drawer_bg_color_style", "Dark");
                        BitmapUtils
                                .putInt(((ThemePreFragment)this.owner).getActivity(), "ui_drawer_color", Color.parseColor("#DFffffff"));
                    }else
                    {
                        PrefsManager.getInstance(context)
                                .putString(PrefsManager.getPrefsName(context),
                                        "pref_drawer_bg_color_style", "Dark");
                        BitmapUtils
                                .putInt(((ThemePreFragment)this.owner).getActivity(), "ui_drawer_color", Color.parseColor("#DFffffff"));
                    }
                }

                return true;
            default:
                // The second constructor stores the column preference in context and the grid
                // preference in owner.
                IconListPreference pref_drawer_column = (IconListPreference)this.context;
                IconListPreference pref_drawer_grid = (IconListPreference)this.owner;
                // A null column or a null grid preference rejects the change, so the list keeps
                // its old value.
                if (pref_drawer_column != null) {
                    return pref_drawer_grid != null;
                }
                else {
                    return false;
                }

        }

    }

    /**
     * Fixes action 1 so that onPreferenceChange takes the default branch.
     */
    public ThemePreFragment$3(IconListPreference colStyle, IconListPreference grid) {
        this.action = 1;
        this.context = colStyle;
        this.owner = grid;
    }

}
