/*
 * Applies a theme or icon pack when posted to a handler or view. The type field picks the screen:
 * 0 works on a MineIconPackView's pack list, 1 on a MineThemeView's theme list, and any other
 * value on a ThemeApplyActivity. Each path sends an in-app ".ACTION_APPLY_THEME" broadcast limited
 * to the app's own package, then moves the isApplied flag from the old ThemeData to the new one.
 * The activity and theme-view paths may repost this same runnable after 500 ms, so one instance
 * can run several times; its fields never change between runs.
 */
package app.clicks;

import android.content.Intent;
import android.content.res.Resources;
import android.view.KeyEvent;

import com.welrovan.theme.ThemePrefs;
import com.welrovan.theme.store.MineIconPackView;
import com.welrovan.theme.store.MineThemeView;
import com.welrovan.theme.store.ThemeApplyActivity;

import app.theme.data.ThemeData;
import app.theme.util.AppUtils;
import device.DeviceCheck;

import java.util.HashMap;

public final class ThemeApplyRunnable implements Runnable
{
    /**
     * Selects the branch in run() and so fixes which class target is cast to; a mismatched pair
     * ends in a ClassCastException.
     */
    public final int type;
    public final KeyEvent.Callback target;
    /**
     * Index into the target's list (packItems or shownThemes); the activity branch only forwards
     * it as the "position" extra.
     */
    public final int position;

    /**
     * Position comes before type in the argument order: new ThemeApplyRunnable(view, 3, 0) applies
     * item 3 of an icon-pack view.
     */
    public ThemeApplyRunnable(KeyEvent.Callback view, int i, int i2) {
        super();
        this.type = i2;
        this.target = view;
        this.position = i;
    }

    @Override
    public final void run() {
        ThemeApplyActivity themeApplyActivity;
        ThemeData mDataBean;
        MineThemeView mineThemeView;
        // Only type 1 breaks out of the switch; the other branches return, so onThemeApplied()
        // below runs for the theme view alone.
        switch (this.type) {
            default: {
                themeApplyActivity = (ThemeApplyActivity) this.target;
                mDataBean = themeApplyActivity.mDataBean;
                // While the activity still reports a wallpaper to apply, the lock is held and this
                // check repeats every 500 ms; the theme broadcast waits until it returns false.
                if (themeApplyActivity.needApplyWallpaper(mDataBean.themePackageName)) {
                    ThemeApplyActivity.setWallpaperLock(themeApplyActivity, true);
                    themeApplyActivity.getWindow().getDecorView().getHandler().postDelayed(this, 500L);
                }
                else {
                    ThemeApplyActivity.setWallpaperLock(themeApplyActivity, false);
                    try {
                        // A theme already marked applied skips the broadcast, but
                        // applyWallpaperColorTheme() still runs.
                        if (!mDataBean.isApplied) {
                            final Intent intent = new Intent(themeApplyActivity.getPackageName() + ".ACTION_APPLY_THEME");
                            intent.putExtra("EXTRA_THEME_PKG", mDataBean.themePackageName);
                            intent.putExtra("EXTRA_THEME_NAME", mDataBean.themeName);
                            // The icon shape and fill-all flag go together: a null shape adds
                            // neither extra.
                            if (ThemeApplyActivity.getIconShape(themeApplyActivity) != null) {
                                intent.putExtra("EXTRA_THEME_ICONSHAPE", ThemeApplyActivity.getIconShape(themeApplyActivity));
                                intent.putExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", ThemeApplyActivity.getFillAllApps(themeApplyActivity));
                            }
                            intent.setPackage(themeApplyActivity.getPackageName());
                            intent.putExtra("theme_data", themeApplyActivity.mDataBean);
                            intent.putExtra("position", this.position);
                            themeApplyActivity.sendBroadcast(intent);
                        }
                        themeApplyActivity.applyWallpaperColorTheme();
                        // Reached only when the broadcast and colour step succeed; an exception
                        // leaves the old flag value.
                        mDataBean.isApplied = true;
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        AppUtils.logEventWithType(themeApplyActivity, "ThemeStore", "applyTheme_run_ex");
                    }
                }
                return;
            }
            case 0: {
                final MineIconPackView mineIconPackView = (MineIconPackView) this.target;
                final ThemeData data = (ThemeData) mineIconPackView.packItems.get(this.position);
                try {
                    // With no recorded applied package only this event is logged and the block
                    // below is skipped; the dialog is still dismissed and the view refreshed.
                    if (mineIconPackView.appliedPackage == null) {
                        AppUtils.logEventWithType(mineIconPackView.context, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
                    }
                    if (mineIconPackView.appliedPackage != null) {
                        // Choosing the package already applied saves no preferences and sends no
                        // broadcast, but the flag swap below still runs.
                        if (!mineIconPackView.appliedPackage.equals(data.themePackageName)) {
                            ThemePrefs.setThemePackageName(mineIconPackView.getContext(), data.themePackageName);
                            ThemePrefs.setPrefHadChangeTheme(mineIconPackView.getContext());
                            final String themeName = data.themeName;
                            final Intent intent2 = new Intent(mineIconPackView.context.getPackageName() + ".ACTION_APPLY_THEME");
                            intent2.putExtra("EXTRA_THEME_FILE_NAME", themeName);
                            intent2.putExtra("EXTRA_THEME_PKG", data.themePackageName);
                            intent2.putExtra("EXTRA_THEME_NAME", data.themeName);
                            intent2.setPackage(mineIconPackView.context.getPackageName());
                            mineIconPackView.context.sendBroadcast(intent2);
                        }
                        // packIndex maps package name to list index; a package missing from it
                        // leaves no old item to clear.
                        if (mineIconPackView.packIndex.get(mineIconPackView.appliedPackage) != null) {
                            ((ThemeData) mineIconPackView.packItems.get((Integer) mineIconPackView.packIndex.get(mineIconPackView.appliedPackage))).isApplied = false;
                        }
                        mineIconPackView.appliedPackage = data.themePackageName;
                        data.isApplied = true;
                    }
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                    AppUtils.logEventWithType(mineIconPackView.context, "ThemeStore", "applyTheme_run_ex");
                }
                if (mineIconPackView.progressDialog != null) {
                    mineIconPackView.progressDialog.dismiss();
                }
                mineIconPackView.update();
                return;
            }
            case 1: {
                mineThemeView = (MineThemeView) this.target;
                final ThemeData data2 = (ThemeData) mineThemeView.shownThemes.get(this.position);
                final String themePackageName = data2.themePackageName;
                boolean wallpaperSet = false;
                try {
                    // Looks up a "theme_wallpaper" string in the theme package, then a drawable
                    // named by that string's value; if either lookup gives 0 the theme has no
                    // wallpaper and the theme is applied on this same run.
                    final Resources resources = mineThemeView.context.createPackageContext(themePackageName, 2).getResources();
                    final int identifier = resources.getIdentifier("theme_wallpaper", "string", themePackageName);
                    if (identifier > 0) {
                        final int identifier2 = resources.getIdentifier(resources.getString(identifier), "drawable", themePackageName);
                        // The flag drives a two-pass flow: the first run sets the wallpaper and
                        // reposts, the second finds the flag true, skips the wallpaper and goes on
                        // to apply the theme.
                        if (identifier2 > 0 && !mineThemeView.wallpaperApplied) {
                            DeviceCheck.setWallpaper(mineThemeView.context, resources, identifier2);
                            wallpaperSet = true;
                        }
                    }
                }
                catch (Exception ex3) {
                    ex3.printStackTrace();
                }
                if (!wallpaperSet) {
                    // Clearing the flag here resets it for the next theme, after a second pass or
                    // when no wallpaper exists.
                    mineThemeView.wallpaperApplied = false;
                }
                else {
                    // The theme's wallpaper was just set: run again shortly to apply the theme itself
                    mineThemeView.wallpaperApplied = true;
                    mineThemeView.postDelayed(this, 500L);
                    return;
                }
                try {
                    if (mineThemeView.applyPackage != null) {
                        if (!mineThemeView.applyPackage.equals(data2.themePackageName)) {
                            final Intent intent3 = new Intent(mineThemeView.context.getPackageName() + ".ACTION_APPLY_THEME");
                            intent3.putExtra("EXTRA_THEME_PKG", data2.themePackageName);
                            intent3.putExtra("EXTRA_THEME_NAME", data2.themeName);
                            intent3.setPackage(mineThemeView.context.getPackageName());
                            mineThemeView.context.sendBroadcast(intent3);
                        }
                        final HashMap<String, Integer> themePositions = mineThemeView.themePositions;
                        int intValue;
                        // Finds the item to clear: with themePositions {"a"=4}, applyPackage "a"
                        // clears item 4, while an unlisted package clears item 1.
                        if (themePositions.get(mineThemeView.applyPackage) == null) {
                            intValue = 1;
                        }
                        else {
                            intValue = themePositions.get(mineThemeView.applyPackage);
                        }
                        ((ThemeData) mineThemeView.shownThemes.get(intValue)).isApplied = false;
                        // Replaced only inside this null check, so while applyPackage is null the
                        // block does nothing.
                        mineThemeView.applyPackage = data2.themePackageName;
                        data2.isApplied = true;
                    }
                }
                catch (Exception ex4) {
                    ex4.printStackTrace();
                    AppUtils.logEventWithType(mineThemeView.context, "ThemeStore", "applyTheme_run_ex");
                }
                break;
            }
        }
        mineThemeView.onThemeApplied();
    }

    /**
     * Theme-view form: applies shownThemes item 1.
     */
    public ThemeApplyRunnable(MineThemeView view) {
        this.type = 1;
        this.target = view;
        this.position = 1;
    }
}
