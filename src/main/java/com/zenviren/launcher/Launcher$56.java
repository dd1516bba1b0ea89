/*
 * Receives launcher broadcasts for a host activity and routes them first by a fixed mode, then by
 * intent action. In mode 0 the activity is treated as the Launcher. Applying a theme writes icon,
 * folder and theme preferences, resets the icon cache, and sets build-specific wallpapers, effects
 * and path themes. It then either prepares an immediate recreate with delayed per-app and tips
 * tasks, or only sets Launcher.mNeedRestart. Other mode-0 actions cover accent colors, live
 * sticker wallpapers, wallpaper and locale changes, focus, kid-zone state, badges, shortcut
 * placement, wallpaper pages and calendar refresh, mostly through static Launcher helpers, static
 * flags and shared preferences. Any other mode disables the HomeReset component while this app is
 * the default launcher, and finishes the activity on one action.
 */
package com.zenviren.launcher;

import com.zenviren.launcher.badge.NotificationBadgeListenerService;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.palette.graphics.Palette;

import app.analytics.LauncherUtils;
import config.BuildFlags;
import tasks.TaskExecutor;
import app.core.PrefsManager;
import app.gl.GlRenderer;
import wallpaper.LiveWallpaperHolder;
import app.math.AnimationConfig;
import app.math.EffectWrapper;
import app.math.LiveEffectRenderer;
import app.theme.util.AppUtils;
import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;
import app.threading.BitmapUtils;
import wallpaper.WallpaperUtil;
import com.welrovan.theme.ThemePrefs;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.lib.liveeffect.PictureEffectSettingActivity;
import com.zenviren.launcher.dynamicui.ExtractionUtils;
import com.zenviren.launcher.galaxy.GalaxyPage;
import com.zenviren.launcher.graphics.LauncherIcons;
import com.zenviren.launcher.iconshape.IconThemeApplyTips;
import com.midelor.launcherguide.HomeReset;
import com.zenviren.launcher.setting.SettingsActivity;
import com.zenviren.launcher.util.Themes;
import com.zenviren.launcher.util.UIUtils;
import com.zenviren.launcher.wallpaperrecommendation.WallpaperRecommendHelper;
import com.evmeria.store.wallpaper3dStoreMain;

import java.util.ArrayList;

final class Launcher$56 extends BroadcastReceiver {
    /**
     * Selects which branch onReceive runs: 0 runs the launcher action dispatcher, and every other
     * value runs the default-launcher branch. It is fixed at construction, so one instance never
     * switches behaviour.
     */
    public final int mode;

    /**
     * Host activity. In mode 0 it is cast to Launcher before any action is checked, so a mode-0
     * receiver must be built with a Launcher or every broadcast throws ClassCastException.
     */
    final BaseActivity activity;

    /**
     * Stores both arguments without checks. A null activity only fails later, at the point where
     * onReceive calls a method on it.
     */
    public Launcher$56(BaseActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Dispatches on mode, then in mode 0 on the action string. The action tests form one if/else
     * chain tried in order, and the first match wins, so a later branch never sees an action that
     * an earlier test already matched.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The local is typed as Activity so that the default branch can call finish without
        // assuming a Launcher; mode 0 narrows it with a cast.
        Activity activity = this.activity;
        switch (this.mode) {
            case 0:
                String action = intent.getAction();
                boolean equals = TextUtils.equals(action, "com.zenviren.launcher.ACTION_APPLY_THEME");
                // The cast sits outside the action tests because every mode-0 branch, even one
                // that only writes a preference, goes through the launcher reference.
                final Launcher launcher = (Launcher) activity;
                if (equals) {
                    // Any of these four extras may be null. A null icon shape is skipped, the
                    // package and file name are stored even when null, and an empty or null file
                    // name later selects the reset text for the tips.
                    String themePackage = intent.getStringExtra("EXTRA_THEME_PKG");
                    String themeName = intent.getStringExtra("EXTRA_THEME_NAME");
                    String themeFileName = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
                    String iconShape = intent.getStringExtra("EXTRA_THEME_ICONSHAPE");
                    Bundle extras = intent.getExtras();
                    // The fill-all preference is written only when the sender includes the key, so
                    // an intent without it leaves the previous value in place instead of forcing
                    // false.
                    if (extras != null && extras.containsKey("EXTRA_THEME_ICONSHAPE_FILL_ALL")) {
                        boolean fillAll = extras.getBoolean("EXTRA_THEME_ICONSHAPE_FILL_ALL", false);
                        PrefsManager.getInstance(launcher)
                            .putBoolean(PrefsManager.getPrefsName(launcher), "icon_shape_fill_all", fillAll);
                    }
                    // A missing icon shape keeps the current shape; only a sent value replaces it.
                    if (iconShape != null) {
                        LauncherUtils.setIconShapeString(launcher, iconShape);
                    }
                    // Both values are written before any branch below reads theme state, so later
                    // steps and anything triggered by the recreate see the new package and file
                    // name.
                    ThemePrefs.setThemePackageName(launcher, themePackage);
                    ThemePrefs.setThemeFileName(launcher, themeFileName);
                    // The folder preview is decided by package. The one matched package stores the
                    // blur preview string resource. For every other package the stored value is
                    // forced to Square. Example: with nothing stored, the read falls back to the
                    // blur resource, which is not Square, so Square is written; a stored Square is
                    // left untouched.
                    if (TextUtils.equals(themePackage, "com.zenviren.launcher.galaxy_star")) {
                        BitmapUtils.putString(launcher,
                            "pref_folder_preview",
                            launcher.getResources().getString(R.string.folder_blur_preview));
                    } else if (!TextUtils.equals("Square",
                            BitmapUtils.getStringCustomDefault(launcher,
                                "pref_folder_preview",
                                launcher.getResources().getString(R.string.folder_blur_preview)))) {
                        BitmapUtils.putString(launcher, "pref_folder_preview", "Square");
                    }
                    // The icon cache is reset so icons are drawn again with the new theme.
                    // Fetching the model and the reset share one try, so if the model lookup
                    // throws, the reset is skipped too. The exception is only printed, and theme
                    // application carries on.
                    try {
                        IconCache iconCache = Launcher.iconCacheOf(launcher);
                        ArrayList<AppInfo> data = Launcher.modelOf(launcher).mBgAllAppsList.data;
                        iconCache.reset();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // Holds the path-theme key of a matched love theme, or none. Besides choosing
                    // the workspace path theme, it later decides whether a love build may recreate
                    // at once.
                    String str;
                    // Only one of the love and aries blocks can run, because the aries check sits
                    // in the else. A build with neither flag goes straight to str = none, with no
                    // wallpaper, effect or path change.
                    if (Utilities.IS_LOVE_LAUNCHER) {
                        // Each love theme brings its own wallpaper and live effects
                        Resources resources = launcher.getResources();
                        if (TextUtils.equals(themePackage, "com.zenviren.launcher.love_color")) {
                            // getIdentifier returns 0 when the named drawable is absent from the
                            // package, so the greater-than-zero test skips the wallpaper step. The
                            // live effect names below are still set in that case.
                            int identifier = resources.getIdentifier("wallpaper_recommend_color", "drawable", "com.zenviren.launcher");
                            if (identifier > 0) {
                                // setWallpaperByResId gives back a point or null. The point is
                                // saved only when it is non-null and the lowercased Build.BRAND
                                // equals one of the two listed brand names.
                                PointF pointF = Themes.setWallpaperByResId(launcher, resources, identifier);
                                if (pointF != null) {
                                    String brand = Build.BRAND;
                                    if (TextUtils.equals("huawei", brand.toLowerCase())
                                            || TextUtils.equals("honor", brand.toLowerCase())) {
                                        LauncherUtils.huaweiSaveWallpaperPoint(launcher, pointF);
                                    }
                                }
                            }
                            // Sets the base live effect name. The key color later selects the
                            // workspace path theme and also blocks an immediate recreate unless
                            // canApplyThemeNow allows it.
                            LauncherUtils.setLiveEffectName(launcher, "rock_music");
                            str = "color";
                        } else if (TextUtils.equals(themePackage, "com.zenviren.launcher.love_simple")) {
                            // Same steps as the first love branch. Only the drawable name, the
                            // effect names and the key differ. Flower themes also store a second
                            // name that picks the flower variant.
                            int identifier = resources.getIdentifier("wallpaper_recommend_simple", "drawable", "com.zenviren.launcher");
                            if (identifier > 0) {
                                PointF pointF = Themes.setWallpaperByResId(launcher, resources, identifier);
                                if (pointF != null) {
                                    String brand = Build.BRAND;
                                    if (TextUtils.equals("huawei", brand.toLowerCase())
                                            || TextUtils.equals("honor", brand.toLowerCase())) {
                                        LauncherUtils.huaweiSaveWallpaperPoint(launcher, pointF);
                                    }
                                }
                            }
                            LauncherUtils.setLiveEffectName(launcher, "flower");
                            LauncherUtils.setFlowerLiveEffectName(launcher, "lotus_lamp");
                            str = "simple";
                        } else if (TextUtils.equals(themePackage, "com.zenviren.launcher.love_lux")) {
                            // The lux and shine branches differ only in drawable and key; both
                            // choose the same flower variant.
                            int identifier = resources.getIdentifier("wallpaper_recommend_lux", "drawable", "com.zenviren.launcher");
                            if (identifier > 0) {
                                PointF pointF = Themes.setWallpaperByResId(launcher, resources, identifier);
                                if (pointF != null) {
                                    String brand = Build.BRAND;
                                    if (TextUtils.equals("huawei", brand.toLowerCase())
                                            || TextUtils.equals("honor", brand.toLowerCase())) {
                                        LauncherUtils.huaweiSaveWallpaperPoint(launcher, pointF);
                                    }
                                }
                            }
                            LauncherUtils.setLiveEffectName(launcher, "flower");
                            LauncherUtils.setFlowerLiveEffectName(launcher, "peach_blossom2");
                            str = "lux";
                        } else if (TextUtils.equals(themePackage, "com.zenviren.launcher.love_shine")) {
                            int identifier = resources.getIdentifier("wallpaper_recommend_shine", "drawable", "com.zenviren.launcher");
                            if (identifier > 0) {
                                PointF pointF = Themes.setWallpaperByResId(launcher, resources, identifier);
                                if (pointF != null) {
                                    String brand = Build.BRAND;
                                    if (TextUtils.equals("huawei", brand.toLowerCase())
                                            || TextUtils.equals("honor", brand.toLowerCase())) {
                                        LauncherUtils.huaweiSaveWallpaperPoint(launcher, pointF);
                                    }
                                }
                            }
                            LauncherUtils.setLiveEffectName(launcher, "flower");
                            LauncherUtils.setFlowerLiveEffectName(launcher, "peach_blossom2");
                            str = "shine";
                        } else if (TextUtils.equals(themePackage, "com.zenviren.launcher.love_biz")) {
                            int identifier = resources.getIdentifier("wallpaper_recommend_biz", "drawable", "com.zenviren.launcher");
                            if (identifier > 0) {
                                PointF pointF = Themes.setWallpaperByResId(launcher, resources, identifier);
                                if (pointF != null) {
                                    String brand = Build.BRAND;
                                    if (TextUtils.equals("huawei", brand.toLowerCase())
                                            || TextUtils.equals("honor", brand.toLowerCase())) {
                                        LauncherUtils.huaweiSaveWallpaperPoint(launcher, pointF);
                                    }
                                }
                            }
                            LauncherUtils.setLiveEffectName(launcher, "leaves");
                            // This branch stores its leaves variant through PrefsManager under
                            // pref_leaves_live_effect_name rather than through a LauncherUtils
                            // setter, in the launcher's own preferences file.
                            PrefsManager.getInstance(launcher)
                                .putString(PrefsManager.getPrefsName(launcher), "pref_leaves_live_effect_name", "dandelion2");
                            str = "biz";
                        } else {
                            // Any other package, null included, keeps the current wallpaper and
                            // effects and leaves str as none. That skips the effect rebuild below
                            // and later lets the recreate run straight away.
                            str = "none";
                        }
                        if (!TextUtils.equals("none", str)) {
                            // Only a matched love theme reaches here, so the path theme is updated
                            // with the key chosen above.
                            GalaxyPage.updateWorkspacePathTheme(launcher, str, 8);
                            // Effect lists are pushed only when both the live effect view and its
                            // container exist; otherwise this block changes nothing on screen.
                            if (Launcher.liveEffectViewOf(launcher) != null && Launcher.liveEffectContainerOf(launcher) != null) {
                                // The first list feeds the live effect view with the base, edge
                                // and photo effects. The second feeds the container with only the
                                // base and photo effects, so the edge effect is never given to the
                                // container.
                                ArrayList arrayList = new ArrayList<>();
                                ArrayList arrayList2 = new ArrayList<>();
                                ArrayList baseItems = AppUtils.getBaseItems();
                                // Each lookup uses the stored effect name, which the branch above
                                // may just have changed, and an item named none is left out.
                                // Example: after the color theme the base name is rock_music, so
                                // that item is added to both lists.
                                AnimationConfig liveEffect = AppUtils.findItemInList(LauncherUtils.getLiveEffectName(launcher), baseItems);
                                if (!TextUtils.equals("none", liveEffect.name)) {
                                    arrayList.add(liveEffect);
                                    arrayList2.add(liveEffect);
                                }
                                ArrayList lightItems = AppUtils.getLightItems();
                                AnimationConfig edgeEffect = AppUtils.findItemInList(LauncherUtils.getEdgeEffectName(launcher), lightItems);
                                if (!TextUtils.equals("none", edgeEffect.name)) {
                                    arrayList.add(edgeEffect);
                                }
                                ArrayList pictureItems = AppUtils.getPictureItems();
                                AnimationConfig photoEffect = AppUtils.findItemInList(LauncherUtils.getPhotoEffectName(launcher), pictureItems);
                                if (!TextUtils.equals("none", photoEffect.name)) {
                                    arrayList.add(photoEffect);
                                    arrayList2.add(photoEffect);
                                }
                                Launcher.liveEffectViewOf(launcher)
                                    .setEffects(arrayList);
                                Launcher.liveEffectContainerOf(launcher)
                                    .setEffects(arrayList2);
                            }
                        }
                    } else {
                        if (Utilities.IS_ARIES_LAUNCHER) {
                            // Zodiac themes map to a workspace path theme
                            String zodiac;
                            // Each zodiac package maps to its own path-theme key. Any other
                            // package gives null, and the isEmpty check then skips the update. A
                            // null package is treated as an unmatched package.
                            switch (themePackage == null ? "" : themePackage) {
                                case "com.zenviren.launcher.xz_aries":
                                    zodiac = "baiyang";
                                    break;
                                case "com.zenviren.launcher.xz_pisces":
                                    zodiac = "shuangyu";
                                    break;
                                case "com.zenviren.launcher.xz_taurus":
                                    zodiac = "jinniu";
                                    break;
                                case "com.zenviren.launcher.xz_aquarius":
                                    zodiac = "shuiping";
                                    break;
                                case "com.zenviren.launcher.xz_capricorn":
                                    zodiac = "mojie";
                                    break;
                                case "com.zenviren.launcher.xz_cacer":
                                    zodiac = "juxie";
                                    break;
                                case "com.zenviren.launcher.xz_libra":
                                    zodiac = "tiancheng";
                                    break;
                                case "com.zenviren.launcher.xz_virgo":
                                    zodiac = "chunv";
                                    break;
                                case "com.zenviren.launcher.xz_scorpio":
                                    zodiac = "tianxie";
                                    break;
                                case "com.zenviren.launcher.xz_leo":
                                    zodiac = "shizi";
                                    break;
                                case "com.zenviren.launcher.xz_sagittarius":
                                    zodiac = "sheshou";
                                    break;
                                case "com.zenviren.launcher.xz_gemini":
                                    zodiac = "shuangzi";
                                    break;
                                default:
                                    zodiac = null;
                                    break;
                            }
                            if (!TextUtils.isEmpty(zodiac)) {
                                GalaxyPage.updateWorkspacePathTheme(launcher, zodiac, 0);
                            }
                        }
                        // Non-love builds never set a key. Here str is always none, and for these
                        // builds the recreate check below passes on the build flag alone.
                        str = "none";
                    }
                    // commit writes synchronously, so the name is on disk before the recreate work
                    // below starts. The catch path removes the key and writes the value again in
                    // one edit.
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(launcher);
                    try {
                        defaultSharedPreferences.edit()
                            .putString("pref_theme_app_name", themeName)
                            .commit();
                    } catch (ClassCastException e) {
                        defaultSharedPreferences.edit()
                            .remove("pref_theme_app_name")
                            .putString("pref_theme_app_name", themeName)
                            .commit();
                    }
                    // Records that a theme change has happened at least once. This receiver never
                    // sets it back to false.
                    PrefsManager.getInstance(launcher)
                        .putBoolean(PrefsManager.getPrefsName(launcher), "pref_had_change_theme", true);
                    // The 3D wallpaper is refreshed only for listed packages. On a new-style build
                    // that is one package. On an aries build it is the blur style package or any
                    // of the twelve zodiac packages, thirteen in all. Any other combination skips
                    // the block.
                    if ((Utilities.IS_NEW_STYLE_LAUNCHER && TextUtils.equals(themePackage, "com.zenviren.launcher.galaxy_star")) || (Utilities.IS_ARIES_LAUNCHER && (TextUtils.equals(themePackage,
                                "com.zenviren.launcherblur_xz_style") || TextUtils.equals(themePackage,
                                "com.zenviren.launcher.xz_aries") || TextUtils.equals(themePackage,
                                "com.zenviren.launcher.xz_taurus") || TextUtils.equals(themePackage,
                                "com.zenviren.launcher.xz_gemini") || TextUtils.equals(themePackage,
                                "com.zenviren.launcher.xz_cacer") || TextUtils.equals(themePackage,
                                "com.zenviren.launcher.xz_leo") || TextUtils.equals(themePackage,
                                "com.zenviren.launcher.xz_virgo") || TextUtils.equals(themePackage,
                                "com.zenviren.launcher.xz_libra") || TextUtils.equals(themePackage,
                                "com.zenviren.launcher.xz_scorpio") || TextUtils.equals(themePackage,
                                "com.zenviren.launcher.xz_sagittarius") || TextUtils.equals(themePackage,
                                "com.zenviren.launcher.xz_capricorn") || TextUtils.equals(themePackage,
                                "com.zenviren.launcher.xz_aquarius") || TextUtils.equals(themePackage,
                                "com.zenviren.launcher.xz_pisces")))) {
                        // Saves before refreshing. The renderer flag is set only when both the 3D
                        // view and its renderer exist.
                        WallpaperRecommendHelper.saveWallpaper3d(launcher);
                        Launcher.refreshWallpaper3d(launcher);
                        if (Launcher.wallpaper3dViewOf(launcher) != null) {
                            GlRenderer renderer = Launcher.wallpaper3dViewOf(launcher).renderer;
                            if (renderer != null) {
                                renderer.dirty = true;
                            }
                        }
                    }
                    // This static flag is set before the recreate decision, so it holds whether
                    // the launcher recreates now or waits for a restart.
                    Launcher.mNeedChangeThemeBeforeRecreate = true;
                    // The finish broadcast's action is built from the running package name, and
                    // setPackage limits delivery to the one named package.
                    launcher.sendBroadcast(new Intent(launcher.getPackageName() + "_THEME_APPLY_FINISH_ACTION").setPackage("com.zenviren.launcher"));
                    // The wallpaper_adapter package never recreates here. For other packages,
                    // non-love builds always recreate now, and love builds do so only when
                    // canApplyThemeNow allows it or no love theme matched. Example: a love build
                    // applying love_lux with canApplyThemeNow false has str = lux, so only
                    // mNeedRestart is set.
                    if (!TextUtils.equals(themePackage, "com.welrovan.theme.wallpaper_adapter") && (!Utilities.IS_LOVE_LAUNCHER || Launcher.canApplyThemeNow(launcher) || TextUtils.equals("none", str))) {
                        // The recreate is prepared first. Then every app in the model's background
                        // list is flagged, the all-apps view is reset, and icons are refreshed.
                        Launcher.prepareThemeRecreate(launcher);
                        ArrayList<AppInfo> appInfos = Launcher.modelOf(launcher).mBgAllAppsList.data;
                        // Each AppInfo is flagged individually; the delayed per-app tasks posted
                        // below are given the same objects.
                        for (int i = 0; i < appInfos.size(); i++) {
                            appInfos.get(i)
                                            .needChangeThemeBeforeRecreate = true;
                        }
                        launcher.mAppsView
                            .resetAllApps();
                        // Any failure while refreshing icons is ignored, so the tips and delayed
                        // tasks below still run.
                        try {
                            launcher.refreshLauncherIconByTheme();
                        } catch (Exception e) {
                        }
                        IconThemeApplyTips iconThemeApplyTips = new IconThemeApplyTips(launcher);
                        Resources resources = launcher.getResources();
                        // An empty or null theme file name selects the reset-to-default text; any
                        // other name selects the changed-icons text.
                        boolean empty = TextUtils.isEmpty(themeFileName);
                        iconThemeApplyTips.showTips(resources.getString(empty ? R.string.theme_reset_apply_result_default_icons_and_preview
                                        : R.string.theme_changed_apply_result_icons));
                        // One task per app is posted to LauncherModel.sWorker, each with a 1000 ms
                        // delay and each given this receiver and that app. All of them are queued
                        // after the flags above have been set.
                        for (int i = 0; i < appInfos.size(); i++) {
                            AppInfo appInfo = appInfos.get(i);
                            LauncherModel.sWorker.postDelayed(new Launcher$45(3, this, appInfo), 1000);
                        }
                        // The tips task goes to the same worker with a 2000 ms delay, so it runs
                        // after the per-app tasks. AppStartupTask is posted to the all-apps view
                        // with the same delay, so it runs on the view's thread, and its order
                        // relative to the worker tasks is not fixed.
                        LauncherModel.sWorker.postDelayed(new Launcher$21(4, this, iconThemeApplyTips), 2000);
                        launcher.mAppsView
                            .postDelayed(new AppStartupTask(this,
                                0), 2000);
                    } else {
                        // Recreate is deferred. Only the restart flag is set, and none of the
                        // icon, tips or delayed steps above run.
                        Launcher.mNeedRestart = Boolean.TRUE;
                    }
                } else if (TextUtils.equals(action, "com.zenviren.launcher.ACTION_UPDATE_ACCENT")) {
                    String themePackage = intent.getStringExtra("EXTRA_THEME_PKG");
                    boolean isUpdateUser = GalaxyPage.isUpdateUser;
                    if (Utilities.IS_ARIES_LAUNCHER) {
                        // Each zodiac package stores its accent preference as the text form of the
                        // same index it reads from aries_theme_colors, so the preference and the
                        // color stay in step. Example: taurus stores 1 and applies intArray[1].
                        // Any other package returns before a color is set, and non-aries builds
                        // ignore this action.
                        int[] intArray = launcher.getResources().getIntArray(R.array.aries_theme_colors);
                        int themeColor;
                        switch (themePackage) {
                            case "com.zenviren.launcher.xz_pisces":
                                LauncherUtils.setPrefAccentColor(launcher, "11");
                                themeColor = intArray[11];
                                break;
                            case "com.zenviren.launcher.xz_taurus":
                                LauncherUtils.setPrefAccentColor(launcher, "1");
                                themeColor = intArray[1];
                                break;
                            case "com.zenviren.launcher.xz_aquarius":
                                LauncherUtils.setPrefAccentColor(launcher, "10");
                                themeColor = intArray[10];
                                break;
                            case "com.zenviren.launcher.xz_capricorn":
                                LauncherUtils.setPrefAccentColor(launcher, "9");
                                themeColor = intArray[9];
                                break;
                            case "com.zenviren.launcher.xz_aries":
                                LauncherUtils.setPrefAccentColor(launcher, "0");
                                themeColor = intArray[0];
                                break;
                            case "com.zenviren.launcher.xz_cacer":
                                LauncherUtils.setPrefAccentColor(launcher, "3");
                                themeColor = intArray[3];
                                break;
                            case "com.zenviren.launcher.xz_libra":
                                LauncherUtils.setPrefAccentColor(launcher, "6");
                                themeColor = intArray[6];
                                break;
                            case "com.zenviren.launcher.xz_virgo":
                                LauncherUtils.setPrefAccentColor(launcher, "5");
                                themeColor = intArray[5];
                                break;
                            case "com.zenviren.launcher.xz_scorpio":
                                LauncherUtils.setPrefAccentColor(launcher, "7");
                                themeColor = intArray[7];
                                break;
                            case "com.zenviren.launcher.xz_leo":
                                LauncherUtils.setPrefAccentColor(launcher, "4");
                                themeColor = intArray[4];
                                break;
                            case "com.zenviren.launcher.xz_sagittarius":
                                LauncherUtils.setPrefAccentColor(launcher, "8");
                                themeColor = intArray[8];
                                break;
                            case "com.zenviren.launcher.xz_gemini":
                                LauncherUtils.setPrefAccentColor(launcher, "2");
                                themeColor = intArray[2];
                                break;
                            default:
                                return;
                        }
                        // Reached only after a package matched; the color comes from the array
                        // entry chosen above.
                        LauncherUtils.setThemeColor(themeColor, launcher);
                    }
                } else if (TextUtils.equals(action, launcher.getPackageName() + ".action_apply_live_sticker_wallpaper")) {
                    // Any current sticker view is paused and detached before its reference is
                    // cleared, so the old sticker stops even when no new path is given.
                    if (Launcher.liveStickerViewOf(launcher) != null) {
                        Launcher.liveStickerViewOf(launcher)
                                        .onPause();
                        launcher.mLauncherRootView
                            .removeView(Launcher.liveStickerViewOf(launcher));
                    }
                    Launcher.clearLiveStickerView(launcher);
                    // The path extra's key is built from the running package name. A null or empty
                    // path leaves no sticker; a present one is handed, with the context, to a
                    // LauncherMessageTask run on TaskExecutor.
                    String jsonPath = intent.getStringExtra(launcher.getPackageName() + ".action_diy_wallpaper_jsonpath");
                    if (!TextUtils.isEmpty(jsonPath)) {
                        TaskExecutor.execute(new LauncherMessageTask(0,
                                this,
                                jsonPath,
                                context));
                    }
                } else if (action.equals("android.intent.action.LOCALE_CHANGED")) {
                    // A locale change has no incremental handling here; the whole response is
                    // Utilities.processKillSelf.
                    Utilities.processKillSelf(launcher);
                } else if (action.equals("com.zenviren.launcher_editinfo_action")) {
                    // The whole intent is passed through, so any extras it carries are read inside
                    // refreshBubbleTextView.
                    launcher.refreshBubbleTextView(intent);
                } else if (action.equals("android.intent.action.WALLPAPER_CHANGED")) {
                    // When a sticker view exists, the stored sticker path in diy_wallpaper_pref is
                    // cleared and applied first. The view is removed only when no sticker is being
                    // applied or the change came from the change-wallpaper click, so a sticker
                    // being applied keeps its view.
                    if (Launcher.liveStickerViewOf(launcher) != null) {
                        PrefsManager prefsManager = PrefsManager.getInstance(context);
                        PrefsManager.putValue(prefsManager.getEditor("diy_wallpaper_pref"), "diy_live_sticker_path", "");
                        prefsManager.applyEditor("diy_wallpaper_pref");
                        if (!Launcher.isApplyingLiveSticker(launcher) || Launcher.flagClickChangeWallpaper) {
                            Launcher.liveStickerViewOf(launcher)
                                .onPause();
                            launcher.mLauncherRootView
                                .removeView(Launcher.liveStickerViewOf(launcher));
                        }
                    }
                    // The loader of every active effect is released. Each step is null-checked, so
                    // a missing container, renderer, list or effect is skipped.
                    if (Launcher.liveEffectContainerOf(launcher) != null) {
                        LiveEffectRenderer liveEffectRenderer = Launcher.liveEffectContainerOf(launcher).renderer;
                        if (liveEffectRenderer != null) {
                            ArrayList activeEffects = liveEffectRenderer.activeEffects;
                            if (activeEffects != null) {
                                for (EffectWrapper effectWrapper : (ArrayList<EffectWrapper>) activeEffects) {
                                    BitmapLoader effect = effectWrapper.effect;
                                    if (effect != null) {
                                        effect.release();
                                    }
                                }
                            }
                        }
                    }
                    // The wallpaper cache is emptied on every wallpaper change, whatever the API
                    // level.
                    WallpaperUtil.cache.clear();
                    // On API 24 and above the current wallpaper id is compared with the stored
                    // one, which defaults to -1. A -1 means nothing was saved, so nothing is
                    // cleared and no id is written. Example: stored 5 and current 7 clears the
                    // picture URLs and stores 7; new-style builds also clear the saved point by
                    // passing null.
                    if (Build.VERSION.SDK_INT >= 24) {
                        int wallpaperId = com.google.android.gms.internal.ads.WallpaperIdApi24.b(WallpaperManager.getInstance(launcher.getApplicationContext()));
                        int savedWallpaperId = PreferenceManager.getDefaultSharedPreferences(launcher.getApplicationContext())
                            .getInt("pref_wallpaper_id", -1);
                        if (savedWallpaperId != -1 && wallpaperId != savedWallpaperId) {
                            int defaultIndex = WallpaperRecommendHelper.DEFAULT_INDEX;
                            LauncherUtils.clearPicPreUrls(launcher);
                            Context applicationContext = launcher.getApplicationContext();
                            PrefsManager.getInstance(applicationContext)
                                .putInt(wallpaperId, PrefsManager.getPrefsName(applicationContext), "pref_wallpaper_id");
                            if (Utilities.IS_NEW_STYLE_LAUNCHER) {
                                LauncherUtils.huaweiSaveWallpaperPoint(launcher, null);
                            }
                        }
                    } else {
                        // Below API 24 no id is compared, so the picture URLs are cleared on every
                        // change.
                        int defaultIndex = WallpaperRecommendHelper.DEFAULT_INDEX;
                        LauncherUtils.clearPicPreUrls(launcher);
                    }
                    // The 3D wallpaper refresh and the renderer flag run on every wallpaper
                    // change, matching the theme path above.
                    Launcher.refreshWallpaper3d(launcher);
                    if (Launcher.wallpaper3dViewOf(launcher) != null) {
                        GlRenderer renderer = Launcher.wallpaper3dViewOf(launcher).renderer;
                        if (renderer != null) {
                            renderer.dirty = true;
                        }
                    }
                    // These static flags are only set to true here. A click-started change is
                    // promoted to the changed-after-click flag, which the check below acts on.
                    Launcher.hasChangedWallpaper = true;
                    if (Launcher.flagClickChangeWallpaper) {
                        Launcher.flagClickChangeWallpaperAndHasChanged = true;
                    }
                    // After such a change the panel offers the next wallpaper, to save this one, or
                    // more, until it is hidden.
                    if (Launcher.flagClickChangeWallpaperAndHasChanged) {
                        launcher.showWallpaperChangeFragment();
                    }
                    // With the desktop color set to Auto, an enabled 3D wallpaper returns from
                    // onReceive, which also skips the live wallpaper refresh and the color refresh
                    // below. Otherwise a super-light palette selects light mode and any other
                    // palette dark mode. changeTheme is called even when the palette is null.
                    // Exceptions are swallowed, so the refreshes still run.
                    try {
                        if (TextUtils.equals(BitmapUtils.getString(context,
                                "pref_desktop_color",
                                R.string.pref_desktop_color_default), "Auto")) {
                            if (WallpaperRecommendHelper.isEnableWallpaper3D(launcher)) {
                                return;
                            }
                            UIUtils.setWallpaperPalette(launcher);
                            Palette wallpaperPalette = UIUtils.getWallpaperPalette();
                            if (wallpaperPalette != null) {
                                if (ExtractionUtils.isSuperLight(wallpaperPalette)) {
                                    launcher.changeToLightMode();
                                } else {
                                    launcher.changeToDarkMode();
                                }
                            }
                            launcher.changeTheme(wallpaperPalette);
                        }
                    } catch (Exception unused) {
                    }
                    // Both refreshes run after any palette change above, unless the 3D early
                    // return was taken.
                    LiveWallpaperHolder.getInstance(launcher)
                            .refresh();
                    launcher.refreshWallpaperColor();
                } else if (TextUtils.equals(action, launcher.getPackageName() + "_ACTION_FOCUS_STATE")) {
                    // A missing has_focus extra counts as false. The value is stored before
                    // handleFocusState reads it.
                    Launcher.setHasFocus(launcher,
                            intent.getBooleanExtra("has_focus", false));
                    Launcher.handleFocusState(launcher);
                } else if (action.equals("com.zenviren.launcher.CHANGE_WALLPAPER_ACTION")) {
                    // nothing to do for this action
                } else if (action.equals("com.zenviren.launcher.CHANGE_WALLPAPER_FAILED_ACTION")) {
                    // Skips the toast once the activity is destroyed, since it is shown with the
                    // launcher as its context.
                    if (launcher.isDestroyed()) return;
                    ToastUtils.makeText(launcher,
                            R.string.change_wallpaper_failed_error,
                            0).show();
                } else if (action.equals("com.zenviren.launcher.CHANGE_WALLPAPER_FAILED_NETWORK")) {
                    // Same guard as the previous failure branch; only the message differs.
                    if (launcher.isDestroyed()) return;
                    ToastUtils.makeText(launcher,
                            R.string.change_wallpaper_failed_network_error,
                            0).show();
                } else if (action.equals("com.zenviren.launcher.ACTION_KIDZONE_ACTIVITY")) {
                    // Marks the kid-zone activity as running in the launcher's preferences file;
                    // the finish action below clears it.
                    PrefsManager.getInstance(launcher)
                        .putBoolean(PrefsManager.getPrefsName(launcher), "com.zenviren.launcher.KID_ACTIVITY", true);
                } else if (action.equals("com.zenviren.launcher.ACTION_KIDZONE_FINISH")) {
                    // Clears the kid-zone flag. It also restores the drag layer when it is
                    // INVISIBLE (4) by setting it VISIBLE (0); a GONE layer is left as it is.
                    PrefsManager.getInstance(launcher)
                        .putBoolean(PrefsManager.getPrefsName(launcher), "com.zenviren.launcher.KID_ACTIVITY", false);
                    if (launcher.mDragLayer.getVisibility() == 4) {
                        launcher.mDragLayer
                            .setVisibility(0);
                    }
                } else if (action.equals("com.cool.kidszone.ACTION_TIMES_UP")) {
                    launcher.getSharedPrefs().getBoolean("com.zenviren.launcher.KID_ACTIVITY", false);
                } else if (action.equals("com.zenviren.launcher.ACTION_UNREAD_UPDATE_APP")) {
                    // Unread counts are updated only when the unread view exists.
                    if (Launcher.unreadViewOf(launcher) != null) {
                        Launcher.unreadViewOf(launcher)
                            .updateGmailUnread();
                    }
                } else if (action.equals(NotificationBadgeListenerService.ACTION_BADGE_COUNT_CHANGED)) {
                    launcher.updateNotificationBadges();
                } else if (TextUtils.equals(action, "intent_add_shoutcut")) {
                    // The shortcut name arrives in an extra whose key equals the action. Each
                    // known name builds a ShortcutInfo with an icon composed by the icon cache,
                    // badged for the current user, a title, an icon resource and an intent from
                    // Themes.getIntentURI with its own key. System folder and Nothing add create
                    // no ShortcutInfo, and an unknown or null name does nothing.
                    String shortcutName = intent.getStringExtra("intent_add_shoutcut");
                    Resources resources = launcher.getResources();
                    ShortcutInfo shortcutInfo = null;
                    IconCache iconCache = LauncherAppState.getInstance(context)
                            .getIconCache();
                    if (TextUtils.equals(shortcutName, "Tool box")) {
                        shortcutInfo = new ShortcutInfo();
                        // The drawable is cast to BitmapDrawable, so each shortcut icon resource
                        // must be a bitmap drawable or the cast throws.
                        Bitmap bitmap = iconCache.attachBelowUponBitmapDrawable(((BitmapDrawable) resources.getDrawable(R.drawable.ic_toolbox)).getBitmap(),
                            null);
                        shortcutInfo.iconBitmap = LauncherIcons.createBadgedIconBitmap(new BitmapDrawable(resources,
                                bitmap), android.os.Process.myUserHandle(), context, 23);
                        shortcutInfo.title = resources.getString(R.string.tool_box);
                        shortcutInfo.iconResource = new Intent.ShortcutIconResource();
                        shortcutInfo.iconResource.packageName = "com.zenviren.launcher";
                        shortcutInfo.iconResource.resourceName = resources.getResourceName(R.drawable.ic_toolbox);
                        shortcutInfo.intent = Themes.getIntentURI(launcher.getPackageName(),
                            "toolbox");
                    } else if (TextUtils.equals(shortcutName, "Pie setting")) {
                        shortcutInfo = new ShortcutInfo();
                        Bitmap bitmap = iconCache.attachBelowUponBitmapDrawable(((BitmapDrawable) resources.getDrawable(R.drawable.ic_pie_setting)).getBitmap(),
                            null);
                        shortcutInfo.iconBitmap = LauncherIcons.createBadgedIconBitmap(new BitmapDrawable(resources,
                                bitmap), android.os.Process.myUserHandle(), context, 23);
                        shortcutInfo.title = resources.getString(R.string.pie_setting);
                        shortcutInfo.intent = Themes.getIntentURI(launcher.getPackageName(),
                            "shortcut_launcher_setting");
                        shortcutInfo.iconResource = new Intent.ShortcutIconResource();
                        shortcutInfo.iconResource.packageName = "com.zenviren.launcher";
                        shortcutInfo.iconResource.resourceName = resources.getResourceName(R.drawable.ic_pie_setting);
                    } else if (TextUtils.equals(shortcutName, "Theme")) {
                        shortcutInfo = new ShortcutInfo();
                        Bitmap bitmap = iconCache.attachBelowUponBitmapDrawable(((BitmapDrawable) resources.getDrawable(R.drawable.ic_wallpaper)).getBitmap(),
                            null);
                        shortcutInfo.iconBitmap = LauncherIcons.createBadgedIconBitmap(new BitmapDrawable(resources,
                                bitmap), android.os.Process.myUserHandle(), context, 23);
                        shortcutInfo.title = resources.getString(R.string.theme_button_text);
                        shortcutInfo.intent = Themes.getIntentURI(launcher.getPackageName(),
                            "shortcut_theme");
                        shortcutInfo.iconResource = new Intent.ShortcutIconResource();
                        shortcutInfo.iconResource.packageName = "com.zenviren.launcher";
                        shortcutInfo.iconResource.resourceName = resources.getResourceName(R.drawable.ic_wallpaper);
                    } else if (TextUtils.equals(shortcutName, "System folder")) {
                        // The folder is placed at the static FunctionSelectActivity cell and
                        // screen, the same position the shortcuts use below.
                        launcher.addSystemFolderInLocation(FunctionSelectActivity.mCellX, FunctionSelectActivity.mCellY, FunctionSelectActivity.mScreenId);
                    } else if (TextUtils.equals(shortcutName, "All apps")) {
                        shortcutInfo = new ShortcutInfo();
                        Bitmap bitmap = iconCache.attachBelowUponBitmapDrawable(((BitmapDrawable) resources.getDrawable(R.drawable.ic_apps_new)).getBitmap(),
                            null);
                        shortcutInfo.iconBitmap = LauncherIcons.createBadgedIconBitmap(new BitmapDrawable(resources,
                                bitmap), android.os.Process.myUserHandle(), context, 23);
                        shortcutInfo.title = resources.getString(R.string.all_apps_button_label);
                        shortcutInfo.intent = Themes.getIntentURI(launcher.getPackageName(),
                            "launcher_all_apps");
                        shortcutInfo.iconResource = new Intent.ShortcutIconResource();
                        shortcutInfo.iconResource.packageName = "com.zenviren.launcher";
                        shortcutInfo.iconResource.resourceName = resources.getResourceName(R.drawable.ic_apps_new);
                    } else if (TextUtils.equals(shortcutName, "Game box")) {
                        shortcutInfo = new ShortcutInfo();
                        Bitmap bitmap = iconCache.attachBelowUponBitmapDrawable(((BitmapDrawable) resources.getDrawable(R.drawable.gamebox)).getBitmap(),
                            null);
                        shortcutInfo.iconBitmap = LauncherIcons.createBadgedIconBitmap(new BitmapDrawable(resources,
                                bitmap), android.os.Process.myUserHandle(), context, 23);
                        shortcutInfo.title = resources.getString(R.string.game_box_name);
                        shortcutInfo.intent = Themes.getIntentURI(launcher.getPackageName(),
                            "game_box");
                        shortcutInfo.iconResource = new Intent.ShortcutIconResource();
                        shortcutInfo.iconResource.packageName = "com.zenviren.launcher";
                        shortcutInfo.iconResource.resourceName = resources.getResourceName(R.drawable.gamebox);
                    } else if (TextUtils.equals(shortcutName, "magic_finger")) {
                        shortcutInfo = new ShortcutInfo();
                        Bitmap bitmap = iconCache.attachBelowUponBitmapDrawable(((BitmapDrawable) resources.getDrawable(R.drawable.ic_finger_lib)).getBitmap(),
                            null);
                        shortcutInfo.iconBitmap = LauncherIcons.createBadgedIconBitmap(new BitmapDrawable(resources,
                                bitmap), android.os.Process.myUserHandle(), context, 23);
                        shortcutInfo.title = resources.getString(R.string.super_touch_xz);
                        shortcutInfo.intent = Themes.getIntentURI(launcher.getPackageName(),
                            "launcher_magic_finger");
                        shortcutInfo.iconResource = new Intent.ShortcutIconResource();
                        shortcutInfo.iconResource.packageName = "com.zenviren.launcher";
                        shortcutInfo.iconResource.resourceName = resources.getResourceName(R.drawable.ic_finger_lib);
                    } else if (TextUtils.equals(shortcutName, "Nothing add")) {
                        // No item is added; only an extra empty screen is removed.
                        launcher.mWorkspace
                            .removeExtraEmptyScreenDelayed(true, null, 0, false);
                    }
                    // Placement reads the static cell and screen at receive time, so they must
                    // hold the target position when the broadcast arrives.
                    if (shortcutInfo != null) {
                        ((Launcher) activity).addItemInLocation(shortcutInfo, FunctionSelectActivity.mScreenId, FunctionSelectActivity.mCellX, FunctionSelectActivity.mCellY);
                    }
                } else {
                    boolean isPrime = WallpaperTabActivity.isPrime;
                    if (action.equals("open_wallpaper3d")) {
                        // The third argument passes the inverse of BuildFlags.isGoogleReleaseBuild.
                        wallpaper3dStoreMain.start(launcher, Themes.isPrimeUser(launcher), !BuildFlags.isGoogleReleaseBuild);
                    } else if (action.equals("Refreshwallpaper1")) {
                        // Same Auto palette steps as the wallpaper-change branch, including the
                        // early return under a 3D wallpaper. Afterwards only the live wallpaper
                        // holder is refreshed, with no cache clear or 3D refresh.
                        try {
                            if (TextUtils.equals(BitmapUtils.getString(context,
                                    "pref_desktop_color",
                                    R.string.pref_desktop_color_default), "Auto")) {
                                if (WallpaperRecommendHelper.isEnableWallpaper3D(launcher)) {
                                    return;
                                }
                                UIUtils.setWallpaperPalette(launcher);
                                Palette wallpaperPalette = UIUtils.getWallpaperPalette();
                                if (wallpaperPalette != null) {
                                    if (ExtractionUtils.isSuperLight(wallpaperPalette)) {
                                        launcher.changeToLightMode();
                                    } else {
                                        launcher.changeToDarkMode();
                                    }
                                }
                                launcher.changeTheme(wallpaperPalette);
                            }
                        } catch (Exception unused) {
                        }
                        LiveWallpaperHolder.getInstance(launcher)
                                .refresh();
                    } else if (!action.equals("android.intent.action.DATE_CHANGED") && !action.equals("android.intent.action.TIME_SET")) {
                        if (TextUtils.equals("com.zenviren.launcher.user_got_prime_ACTION", action)) {
                            launcher.hidePrimeTips();
                        } else if (TextUtils.equals("action_change_live_effect_item", action)) {
                            // The live effect item is changed; the extra_tab read after it does
                            // not affect the outcome.
                            Launcher.changeLiveEffectItem(launcher);
                            intent.getIntExtra("extra_tab", 0);
                        } else if (TextUtils.equals("uri_change_wallpaper", action)) {
                            // The one-element array is an out parameter that
                            // findChangeWallpaperPage fills when it returns true. Example: a page
                            // found at index 2 makes the workspace show page 2. When none is
                            // found, the page is added instead. In both cases the click broadcast
                            // then goes to this package.
                            int[] pageIndex = new int[1];
                            boolean notFound = !Launcher.findChangeWallpaperPage(launcher, pageIndex);
                            if (notFound) {
                                Launcher.addChangeWallpaperPage(launcher);
                            } else {
                                launcher.mWorkspace
                                    .setCurrentPage(pageIndex[0]);
                            }
                            launcher.sendBroadcast(new Intent("action_handle_click_change_wallpaper").setPackage(launcher.getPackageName()));
                        } else if (TextUtils.equals(action, "goto_effect_container_view_ACTION")) {
                            // Only the pendulums effect with a workspace present opens its
                            // settings, given the page count without empty pages and the home page
                            // index. Any other effect name, a null name, or a missing workspace
                            // falls back to onClickPhotoButton.
                            if (TextUtils.equals(intent.getStringExtra("effect_name"), "pendulums") && launcher.mWorkspace
                                    != null) {
                                PictureEffectSettingActivity.Companion.startSettings(launcher,
                                    launcher.mWorkspace
                                        .getPageCountExceptEmpty(),
                                    launcher.mWorkspace
                                        .getHomePageScreenIndex(),
                                    "pendulums");
                            } else {
                                launcher.onClickPhotoButton(null);
                            }
                        }
                    } else {
                        // Date or time changed: redraw the calendar icon once
                        if (!Launcher.isFreshingCalendar(launcher)) {
                            // The flag stops a second calendar refresh from starting while one is
                            // running; it is set before the redraw and cleared after it.
                            Launcher.setFreshingCalendar(launcher, true);
                            launcher.freshCalendarIcon();
                            Launcher.setFreshingCalendar(launcher, false);
                        }
                    }
                }
                break;
            default:
                // A null intent does nothing. Otherwise, while this app is the default launcher,
                // HomeReset is set to COMPONENT_ENABLED_STATE_DISABLED (2) with DONT_KILL_APP (1),
                // for any action.
                if (intent != null) {
                    if (SettingsActivity.isDefaultLauncher(context, false)) {
                        PackageManager packageManager = context.getPackageManager();
                        if (packageManager != null) {
                            packageManager.setComponentEnabledSetting(new ComponentName(context,
                                    HomeReset.class), 2, 1);
                        }
                    }
                    // Only this one action finishes the host activity; every other action only
                    // gets the component change above.
                    if (TextUtils.equals(intent.getAction(), "com.zenviren.launcher.broadcast.action_b_launcher")) {
                        activity.finish();
                    }
                }
                break;
        }
    }
}
