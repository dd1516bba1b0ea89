/*
 * Preference change listener for three ThemePreFragment settings, chosen by action code. Action 0
 * maps a drawer background style name to a "ui_drawer_color" value. For that action, "Blur
 * wallpaper" is refused while a live wallpaper is set, and an unknown style opens a colour picker
 * whose result ThemePreFragment$9 with action 3 saves. Action 1 turns system auto-rotation on or
 * off through ThemePreFragment.setStat once write-settings access is granted, and asks for that
 * access otherwise. Any other action unchecks the dark icons box when the transparent bar box is
 * turned off.
 */
package com.zenviren.launcher.setting.fragment;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenviren.launcher.R;

import app.threading.BitmapUtils;
import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;

final class ThemePreFragment$2 implements Preference.OnPreferenceChangeListener {
    public final int action;
    final ThemePreFragment owner;

    public ThemePreFragment$2(ThemePreFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        ThemePreFragment fragment = this.owner;
        switch(this.action) {
            case 0: {
                CharSequence style = (CharSequence)newValue;
                Activity activity;
                int color;
                // "Light" stores #DF000000, while "Dark", "Black" and "Transparent" store
                // #DFffffff; both reach the shared putInt after the chain, and DF means an alpha
                // of 223 out of 255.
                if (TextUtils.equals("Light", style)) {
                    activity = fragment.getActivity();
                    color = Color.parseColor("#DF000000");
                } else {
                    if (!TextUtils.equals("Dark", style) && !TextUtils.equals("Black", style) && !TextUtils.equals("Transparent", style)) {

                        if (TextUtils.equals("Blur wallpaper", style)) {
                            WallpaperManager wm = WallpaperManager.getInstance(fragment.getContext());
                            // a live wallpaper is set
                            if (wm.getWallpaperInfo() != null)
                            {
                                // Returning false after the warning toast keeps the previous style
                                // selected.
                                ToastUtils.makeTextToast(fragment.getContext(), 1, fragment.getContext().getResources().getString(R.string.pref_color_warn)).show();
                                return false;
                            }

                            BitmapUtils.putInt(fragment.getActivity(), "ui_drawer_color", Color.parseColor("#DFffffff"));
                            return true;
                        } else {
                            // A ColorPickerPreference is created here only to show its picker
                            // dialog; it is not added to the screen.
                            ColorPickerPreference colorPref = new ColorPickerPreference(fragment.getActivity());
                            colorPref.setKey("pref_drawer_bg_color");
                            colorPref.alphaSliderEnabled = true;
                            colorPref.hexValueEnabled = true;
                            // The picker opens on the stored colour, or on black when none is
                            // stored.
                            int selectedColor = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getInt("pref_drawer_bg_color", Color.BLACK);
                            colorPref.setColor(selectedColor);
                            colorPref.showPickerDialog();
                            colorPref.setOnPreferenceChangeListener(new ThemePreFragment$9(this,3));
                            // True is returned so the style name is saved now; the colour itself
                            // is saved later, when the picker reports it to ThemePreFragment$9.
                            return true;
                        }
                    } else {
                        activity = fragment.getActivity();
                        color = Color.parseColor("#DFffffff");
                    }
                }

                BitmapUtils.putInt(activity, "ui_drawer_color", color);
                return true;
            }
            case 1: {
                Activity activity = fragment.getActivity();
                // setStat writes system settings, which needs this access; without it the
                // permission dialog is shown and the change is rejected.
                boolean allowSet = Settings.System.canWrite(activity);
                if (!allowSet) {

                    MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(activity, BitmapLoader.getDialogTheme(activity));
                    b.setMessage(R.string.pref_message);
                    b.setPositiveButton("Allow", new ThemePreFragment$15(activity)).setNegativeButton("Cancel", null).show();
                }

                if(allowSet)
                {
                    // setStat is called only when the requested state differs from the box's
                    // current checked state; returning true then lets the box take the new value.
                    if((Boolean) newValue){
                        if(!fragment.rotationPref.isChecked()) {
                            fragment.setStat(1);
                        }
                    }
                    else{
                        if(fragment.rotationPref.isChecked())
                            fragment.setStat(0);
                    }
                }
                return allowSet;
            }
            default:
                // Turning the transparent bar off also unchecks dark icons, and turning it on
                // leaves that box unchanged.
                if (!(Boolean)newValue) {
                    fragment.darkIconsPref.setChecked(false);
                }

                return true;
        }
    }
}
