/*
 * Builds the desktop and drawer settings screen from launcher_preferences_desktop and wires
 * listeners that keep related preferences consistent. onCreate first seeds a grid layout default
 * for six-inch phones. It then attaches handlers: drawer style switches which of the portrait grid
 * and column count is enabled, folder preview and drawer background style write values through
 * BitmapUtils, and turning off wallpaper scrolling clears blur. The add-icon-to-home option
 * depends on being the default launcher. Turning it on while not default opens
 * showNoticeDefaultLauncherOnDialog, which sets isShowingDialog while open and ClickOK on
 * confirmation, and onResume then matches the stored flag and checkbox to the current
 * default-launcher state.
 */
package com.zenviren.launcher.setting.fragment;

import app.core.PrefsManager;
import app.threading.BitmapUtils;
import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.setting.SearchStyleActivity;
import com.zenviren.launcher.setting.SettingsActivity;
import com.zenviren.launcher.setting.dock.DockBgSettingActivity;
import com.zenviren.launcher.setting.pref.CheckBoxPreference;
import com.zenviren.launcher.setting.pref.IconListPreference;

public class DesktopPreFragment extends SettingPreFragment {
    /**
     * Obtained in onCreate and used with pref as the preferences name for every write of
     * pref_add_icon_to_home in this class.
     */
    PrefsManager helper;
    String pref;
    CheckBoxPreference pref_add_icon_for_new_apps, pref_desktop_sidebar;
    /**
     * Set through setClickOK when the dialog's positive button is pressed. Nothing in this class
     * sets it back to false, so each later onResume that finds the launcher default turns the
     * option on.
     */
    private boolean ClickOK = false;
    public static final int TYPE_DESKTOP = 0;
    /**
     * True from the moment the default-launcher dialog is built until it is dismissed while the
     * launcher is still not default. While it is true, the add-icon listener stores the new value
     * directly instead of opening another dialog.
     */
    private boolean isShowingDialog = false;

    public DesktopPreFragment() {
        super(0);
    }

    /**
     * These static accessors let the listener lambdas below read and change the private dialog
     * flags.
     */
    public static boolean getShowingDialog(DesktopPreFragment p) { return p.isShowingDialog; }

    public static void setClickOK(DesktopPreFragment p) {
        p.ClickOK = true;
    }

    public static void resetShowingDialog(DesktopPreFragment p) {
        p.isShowingDialog = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both must be set before any listener or onResume runs, since every add-icon write goes
        // through helper with pref.
        helper = PrefsManager.getInstance(getContext());
        pref = PrefsManager.getPrefsName(getContext());

        // The six-inch default is written only when no grid layout is stored yet and the device
        // counts as a six-inch phone; an existing choice is left untouched. This happens before
        // the preference XML is inflated.
        if (TextUtils.isEmpty(BitmapUtils.getStringCustomDefault(getActivity(), "ui_desktop_grid_layout", null))) {
            if (Utilities.isSixInChPhone(getActivity())) {
                BitmapUtils.putString(getActivity(), "ui_desktop_grid_layout", getResources().getString(R.string.pref_default_six_inch_desktop));
            }
        }

        addPreferencesFromResource(R.xml.launcher_preferences_desktop);
        pref_add_icon_for_new_apps = (CheckBoxPreference) findPreference("pref_add_icon_to_home");
        // The launcher's restart flag is cleared each time this screen is created.
        Launcher.mNeedRestart = false;
        IconListPreference pref_desktop_grid_layout = (IconListPreference) findPreference("ui_desktop_grid_layout");
        if (pref_desktop_grid_layout != null) pref_desktop_grid_layout.setDialogTitle(mContext.getString(R.string.desk_grid_title));
        IconListPreference pref_drawer_portrait_grid = (IconListPreference) findPreference("ui_drawer_portrait_grid");
        if (pref_drawer_portrait_grid != null) pref_drawer_portrait_grid.setDialogTitle(mContext.getString(R.string.launcher_drawer_grid_title));
        Preference pref_search_bar_style = findPreference("pref_search_bar_style");
        if (pref_search_bar_style != null) pref_search_bar_style.setOnPreferenceClickListener(preference -> {
            try {
                getActivity().startActivity(new Intent(getActivity(), SearchStyleActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        });
        pref_add_icon_for_new_apps = (CheckBoxPreference) findPreference("pref_add_icon_to_home");
        // Below Oreo the option is shown unchecked and disabled, with an explanatory summary in
        // place of the normal one.
        if (!Utilities.ATLEAST_OREO && pref_add_icon_for_new_apps != null) {
            pref_add_icon_for_new_apps.setSummary(R.string.add_icon_for_new_app_description_2);
            pref_add_icon_for_new_apps.setEnabled(false);
            pref_add_icon_for_new_apps.setChecked(false);
        }

        if (pref_add_icon_for_new_apps != null)
            pref_add_icon_for_new_apps.setOnPreferenceChangeListener((preference, newValue) -> {
                // Example: the app is not the default launcher, newValue is true and no dialog is
                // open, so the notice dialog appears and false keeps the box unchecked. Any other
                // case, including turning the option off or a dialog already being open, stores
                // the value and accepts the change.
                if (!SettingsActivity.isDefaultLauncher(getActivity(), true) && (boolean) newValue && !getShowingDialog(DesktopPreFragment.this)) {
                    showNoticeDefaultLauncherOnDialog(getContext());
                } else {
                    if ((boolean) newValue) {
                        helper.putBoolean(pref, "pref_add_icon_to_home", true);
                    } else {
                        helper.putBoolean(pref, "pref_add_icon_to_home", false);
                    }

                    return true;
                } return false;
            });

        // The portrait grid is editable only in the vertical drawer style and the column count
        // only in other styles, so exactly one of the two is enabled at a time.
        String drawerStyle = BitmapUtils.getPrefDrawerStyle(getActivity());
        IconListPreference drawerGrid = (IconListPreference) findPreference("ui_drawer_portrait_grid");
        if (drawerGrid != null) {
            drawerGrid.setValue(BitmapUtils.getPrefDrawerPortraitGrid(getContext()));
            if (TextUtils.equals(drawerStyle, getString(R.string.vertical_drawer))) {
                drawerGrid.setEnabled(true);
            } else {
                drawerGrid.setEnabled(false);
                drawerGrid.setSummary(R.string.vertical_drawer_mode_dis);
            }
        }

        IconListPreference drawerColumn = (IconListPreference) findPreference("ui_vertical_drawer_column");
        if (drawerColumn != null) {
            if (TextUtils.equals(drawerStyle, getString(R.string.vertical_drawer))) {
                drawerColumn.setEnabled(false);
                drawerColumn.setSummary(R.string.vertical_drawer_mode_tablet);
            } else {
                drawerColumn.setEnabled(true);
            }
        }

        IconListPreference drawerStylePref = (IconListPreference) findPreference("ui_drawer_style");
        if (drawerStylePref != null) {
            // Applies the same exclusive enablement when the drawer style changes and refreshes
            // each enabled summary from its stored value. If either preference is missing from the
            // screen, the style change is rejected.
            drawerStylePref.setOnPreferenceChangeListener((preference, newValue) -> {
                if (drawerGrid != null && drawerColumn != null) {
                    if (TextUtils.equals((String) newValue, getString(R.string.vertical_drawer))) {
                        drawerGrid.setEnabled(true);
                        drawerGrid.setSummary(BitmapUtils.getPrefDrawerPortraitGrid(getContext()));
                        drawerColumn.setEnabled(false);
                        drawerColumn.setSummary(R.string.vertical_drawer_mode_tablet);
                    } else {
                        drawerColumn.setEnabled(true);
                        drawerColumn.setSummary(BitmapUtils.getStringCustomDefault(getContext(), "ui_vertical_drawer_column", ""));
                        drawerGrid.setEnabled(false);
                        drawerGrid.setSummary(R.string.vertical_drawer_mode_dis);

                    }
                    return true;
                } return false;
            });
        }

        //transition effect
        IconListPreference desktop_trans = (IconListPreference) findPreference("pref_transition_effect");
        if (desktop_trans != null) {
            // A ThemePreFragment listener that receives the column and grid preferences handles
            // transition changes. When the host is a SettingsActivity whose isCharge is false, the
            // preference is also passed to replacePrimePreference.
            desktop_trans.setOnPreferenceChangeListener(new ThemePreFragment$3(drawerColumn, drawerGrid));
            Activity activity = getActivity();
            if (activity instanceof SettingsActivity && !((SettingsActivity) activity).isCharge()) {
                SettingsActivity.replacePrimePreference((SettingsActivity) activity, desktop_trans);
            }
        }

        //desktop folder preview
        if (((IconListPreference) findPreference("pref_folder_preview")) != null) {
            // Only Circle and Square are written through BitmapUtils; any other value is still
            // accepted but not stored here.
            findPreference("pref_folder_preview").setOnPreferenceChangeListener((preference, newValue) -> {
                if (TextUtils.equals("Circle", (CharSequence) newValue)) {
                    BitmapUtils.putString(getActivity(), "pref_folder_preview", "Circle");
                } else if (TextUtils.equals("Square", (CharSequence) newValue)) {
                    BitmapUtils.putString(getActivity(), "pref_folder_preview", "Square");
                } return true;
            });
        }

        CheckBoxPreference wallpaperSroll = (CheckBoxPreference) findPreference("pref_wallpaper_scrolling");
        CheckBoxPreference wallpaperBlur = (CheckBoxPreference) findPreference("pref_wallpaper_blur");
        if (wallpaperSroll != null) {
            // turning scrolling off also turns the blur off
            wallpaperSroll.setOnPreferenceChangeListener((preference, newValue) -> {
                if (wallpaperBlur != null && !(Boolean) newValue) {
                    wallpaperBlur.setChecked(false);
                }
                return true;
            });
        }

        IconListPreference drawerBgColorStyle = (IconListPreference) findPreference("pref_drawer_bg_color_style");
        if (drawerBgColorStyle != null) {
            drawerBgColorStyle.setOnPreferenceChangeListener((preference, newValue) -> {
                // Light stores a dark translucent drawer color and Dark, Black or Transparent
                // store a light one. Both colors use alpha 0xDF out of 0xFF.
                if (TextUtils.equals("Light", (CharSequence) newValue)) {
                    BitmapUtils.putInt(getActivity(), "ui_drawer_color", Color.parseColor("#DF000000"));
                    return true;
                } else if (TextUtils.equals("Dark", (CharSequence) newValue)
                        || TextUtils.equals("Black", (CharSequence) newValue)
                        || TextUtils.equals("Transparent", (CharSequence) newValue)) {
                    BitmapUtils.putInt(getActivity(), "ui_drawer_color", Color.parseColor("#DFffffff"));
                    return true;
                } else if (TextUtils.equals("Blur wallpaper", (CharSequence) newValue)) {
                    // getWallpaperInfo is non-null only when a live wallpaper is set. In that case
                    // a toast is shown and returning false keeps the previous style.
                    WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());
                    WallpaperInfo info = mWallpaperManager.getWallpaperInfo();
                    if (info != null) {
                        ToastUtils.makeTextToast(getContext(), 1, getContext().getResources().getString(R.string.live_wall_message)).show();
                        return false;
                    } else {
                        BitmapUtils.putInt(getActivity(), "ui_drawer_color", Color.parseColor("#DFffffff"));
                        return true;
                    }
                } ColorPickerPreference drawerBgColor = new ColorPickerPreference(getActivity());
                drawerBgColor.setKey("pref_drawer_bg_color");
                drawerBgColor.alphaSliderEnabled = true;
                drawerBgColor.hexValueEnabled = true;
                drawerBgColor.setColor(PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("pref_drawer_bg_color", Color.BLACK));
                drawerBgColor.showPickerDialog();
                drawerBgColor.setOnPreferenceChangeListener(new ThemePreFragment$12(this, 1));
                return true;
            });
        }

        IconListPreference animationType = (IconListPreference) findPreference("pref_drawer_anim_type");
        PreferenceCategory category = (PreferenceCategory) findPreference(
                "pref_drawer_category");
        // The animation type option is removed from the drawer category unless one of the two 3D
        // launcher flags is set.
        if (animationType != null && category != null) {
            if (!Utilities.IS_3D_LAUNCHER && !Utilities.IS_3D_EFFECT_LAUNCHER)
                category.removePreference(animationType);
        }
        // Setup card for premium
        CheckBoxPreference pref_enable_recent_apps_section = (CheckBoxPreference) findPreference(
                "pref_enable_recent_apps_section");
        if (pref_enable_recent_apps_section != null)
            SettingsActivity.setupPrimePreferenceClick(getContext(),pref_enable_recent_apps_section);

        Preference dockBg = findPreference("pref_dock_bg");
        if (dockBg != null) {
            // Opens the dock background screen. Returning false leaves the preference's default
            // click handling in place.
            dockBg.setOnPreferenceClickListener(preference -> {
                startActivity(new Intent(getActivity(), DockBgSettingActivity.class));
                return false;
            });
        }

        pref_desktop_sidebar = (CheckBoxPreference) findPreference(
                "pref_desktop_enable_side_bar");
        if (pref_desktop_sidebar != null)
            SettingsActivity.setupPrimePreferenceClick(getContext(),pref_desktop_sidebar);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs each time the screen returns, for example after the default-launcher request made
        // from the dialog. If the user confirmed and the app is now default, the option is stored
        // and checked; if the app is not default, it is stored as false and unchecked regardless
        // of ClickOK.
        boolean isDefaultLauncher = SettingsActivity.isDefaultLauncher(getActivity(), false);
        if (ClickOK) {
            if (isDefaultLauncher) {
                helper.putBoolean(pref, "pref_add_icon_to_home", true);
                pref_add_icon_for_new_apps.setChecked(true);
            }
        }

        if (!isDefaultLauncher) {
            helper.putBoolean(pref, "pref_add_icon_to_home", false);
            pref_add_icon_for_new_apps.setChecked(false);
        }

        if (pref_add_icon_for_new_apps != null && pref_add_icon_for_new_apps.isChecked() && !isDefaultLauncher) {
            helper.putBoolean(pref, "pref_add_icon_to_home", false);
            pref_add_icon_for_new_apps.setChecked(false);
        }
    }

    //set default launcher
    public final void showNoticeDefaultLauncherOnDialog(final Context context) {
        // Marked before the dialog is built so that the change listener does not open a second
        // dialog while this one is showing.
        isShowingDialog = true;
        int themeResId = BitmapLoader.getDialogTheme(context);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, themeResId);
        builder.setTitle(R.string.device_default_launch);
        // The message is chosen by comparing the device brand string, and falls back to the
        // generic tip when no brand matches.
        builder.setMessage(Build.BRAND.equals("Xiaomi") ? R.string.tip_miui :
                Build.BRAND.equals("Meizu") ? R.string.tip_meizu :
                        Build.BRAND.equals("HONOR") ? R.string.tip_honor :
                                R.string.tip);
        builder.setPositiveButton(R.string.device_default_launch, (dialog, arg1) -> {
            // ClickOK is set before the request so that onResume can enable the option once the
            // launcher has become default.
            setClickOK(DesktopPreFragment.this);
            dialog.dismiss();
            try {
                SettingsActivity.makeDefaultLauncherPre(getActivity());
            } catch (Exception ex) {
                // When the default-launcher request throws, an extra explanation dialog is shown
                // for one brand only; on other devices the failure is dropped.
                if (Build.BRAND.equalsIgnoreCase("vivo")) {
                    MaterialAlertDialogBuilder dialog_error = new MaterialAlertDialogBuilder(context, BitmapLoader.getDialogTheme(context));
                    dialog_error.setTitle(R.string.tip_default_launch_title);
                    dialog_error.setMessage(R.string.tip_default_launch);
                    dialog_error.setPositiveButton(R.string.got_it, (dialog1, which) -> dialog1.dismiss()).show();
                }
            }
        }).setOnDismissListener((dialog) -> {
            // On any dismissal, if the app is still not default, the stored flag is cleared and
            // isShowingDialog is reset. If it is already default, isShowingDialog stays true.
            if (!SettingsActivity.isDefaultLauncher(getActivity(), false)) {
                helper.putBoolean(pref, "pref_add_icon_to_home", false);
                resetShowingDialog(DesktopPreFragment.this);
            }
        }).show();
    }
}
