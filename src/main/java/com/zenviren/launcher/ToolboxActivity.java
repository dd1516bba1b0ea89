/*
 * Shows a full-screen grid of launcher tool tiles over the current wallpaper bitmap and turns a
 * tap on a tile into the matching action. onCreate sets up an edge-to-edge window and a
 * three-column grid backed by ToolboxAdapter, then runs populateShortcuts on a background
 * executor. That method builds one ShortcutInfo per tool, renders each icon through
 * updateInfoIconTheme, and posts the finished list with the adapter to the UI thread. onClick acts
 * only on tiles whose intent data uses the app's package name as scheme, and it switches on the
 * host as the tool key. The hide-apps flow hides the title bar and grid before leaving; onResume
 * shows them again, and onActivityResult carries on after the unlock screen.
 */
package com.zenviren.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.LauncherUtils;
import app.core.PrefsManager;
import app.theme.util.ToastUtils;
import app.threading.BitmapUtils;

import com.renmeria.RenmeRiaActivity;
import com.example.application.usetime.AppStatsApplicationActivity;
import com.welrovan.theme.ThemePrefs;
import com.zenviren.kidzone.KidZoneGuide;
import com.zenviren.launcher.billing.Security;
import com.zenviren.launcher.hideapp.HideAppsShowActivity;
import com.zenviren.launcher.icon.AdaptiveIconShape;
import com.zenviren.launcher.locker.UnlockPatternActivity;
import com.zenviren.launcher.theme.LauncherThemeUtil;
import com.zenviren.launcher.util.Themes;
import com.evmeria.store.wallpaper3dStoreMain;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import wallpaper.LiveWallpaperHolder;
import rounded.corners.roundcorner.MainActivity;

import config.BuildFlags;
import tasks.TaskExecutor;

/**
 * Acts as the click listener for the back button and for every tile, because ToolboxAdapter
 * registers this activity on each inflated tile view.
 */
public class ToolboxActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    View mRootView;
    LinearLayout toolboxTitleBar;
    RecyclerView mToolboxRecyclerView;
    ImageView toolboxBack;
    /**
     * The wallpaper bitmap shown behind the grid, or null when the holder has none; the adapter
     * reads it to pick a text color for the tiles.
     */
    Bitmap mBackgroundBitmap;
    LayoutInflater mLayoutInflater;
    /**
     * Backing list of the grid: ToolboxAdapter reads its size and items directly, so any change to
     * it has to happen on the UI thread and be followed by an adapter notification.
     */
    final ArrayList<ShortcutInfo> mToolboxList = new ArrayList<>();
    /**
     * Fraction of the screen height used as the minimum tile height in onCreateViewHolder; with a
     * height of 1000 px, (int)(1000 * 0.15480427) gives 154 px.
     */
    final float scala = 0.15480427f;
/**
 * Display height in pixels, set in onCreate before the adapter can create any tile; it stays 0
 * until then, and a value of 0 leaves the layout's own tile height in place.
 */
int ScreenHeight;
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbox);
        Window requestedWindow = this.getWindow();
        // A fully transparent status bar color, so the wallpaper background shows through behind
        // it.
        Utilities.setStatusColor(this, Color.parseColor("#00000000"));
        // The translucent flags have to be cleared, because setNavigationBarColor only takes
        // effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and the navigation bar is not
        // translucent.
        requestedWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        View decorView = requestedWindow.getDecorView();
        // Lets the content lay out under the status and navigation bars while keeping the insets
        // stable as the bars change.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        requestedWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // An alpha of 0x4c (76 of 255, about 30 percent) gives the navigation bar a partly
        // transparent black tint over the wallpaper.
        requestedWindow.setNavigationBarColor(Color.parseColor("#4c000000"));


        Intent intent = this.getIntent();
        intent.getIntExtra("screen_length_extra", 4);
        intent.getIntExtra("screen_index_extra", 0);

        // Taken from the shared holder instance; it can be null, in which case the layout's own
        // background stays.
        mBackgroundBitmap = LiveWallpaperHolder.getInstance(this).bitmap;

        mRootView = this.findViewById(R.id.root_view);

        // Only a non-null bitmap replaces the root background; the null case is also the one in
        // which the adapter uses the drawer background color for tile text.
        if (mBackgroundBitmap != null) {
            Drawable backgroundDrawable = new BitmapDrawable(this.getResources(), mBackgroundBitmap);
            mRootView.setBackground(backgroundDrawable);
        }

        toolboxBack = findViewById(R.id.toolbox_back);
        toolboxTitleBar = findViewById(R.id.toolbox_title_bar);
        mToolboxRecyclerView = findViewById(R.id.toolbox_recycler_view);
        mLayoutInflater = LayoutInflater.from(this);


        // Reads real pixel metrics of the default display; the height feeds the minimum tile
        // height through scala.
        WindowManager windowManager=(WindowManager)getWindowManager();
        DisplayMetrics dm=new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        ScreenHeight=dm.heightPixels;

        toolboxBack.setOnClickListener(this);

        // The adapter holds this activity and reads mToolboxList, mLayoutInflater, ScreenHeight,
        // scala and mBackgroundBitmap from it instead of keeping its own copies.
        ToolboxAdapter adapter = new ToolboxAdapter(this);
        mToolboxRecyclerView.setAdapter(adapter);
        // Three columns, so for example 11 tiles fill three full rows and put two tiles on a
        // fourth.
        mToolboxRecyclerView.setLayoutManager(new GridLayoutManager(mToolboxRecyclerView.getContext(), 3));

        Themes.showPremiumDialog(this, (ViewGroup) getWindow().getDecorView());
        // Tile icons are rendered on the executor thread, so the list is built away from the UI
        // thread; the adapter is passed along so the result can be delivered back through
        // runOnUiThread.
        TaskExecutor.execute(() -> populateShortcuts(ToolboxActivity.this, adapter));
    }



    // Builds the toolbox entries for the current launcher flavor and hands them to the adapter on the UI thread.
    public static void populateShortcuts(ToolboxActivity activity, ToolboxAdapter adapter) {
        // A fresh local list, so the worker thread never touches mToolboxList, which the UI thread
        // reads.
        ArrayList<ShortcutInfo> toolboxList = new ArrayList<>();
        ShortcutInfo toolboxShortcutInfo = new ShortcutInfo();


        // Every tile icon passes through this same icon cache in updateInfoIconTheme.
        IconCache mIconCache = LauncherAppState.getInstance(activity).getIconCache();
        // The flavor flags are checked in this order: 13 first, then Aries, then Love, then the
        // default branch. Checked branch by branch, all four add the same eleven possible tiles
        // and differ only in their order.
        if (Utilities.IS_13_LAUNCHER) {

            // The hide-apps tile is left out only when this preference is true; it defaults to
            // false, so the tile is shown when the preference has never been written.
            boolean hide_apps = BitmapUtils.getBooleanCustomDefault(activity, "pref_hide_hide_apps_icon", false);

            if (!hide_apps) {
                // Each tile follows the same pattern: a localized title, an icon rendered by
                // updateInfoIconTheme, and an intent whose URI host is the key that onClick
                // switches on, here "hide_apps".
                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.hide_apps);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_hide_apps);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "hide_apps");
                toolboxList.add(toolboxShortcutInfo);
            }

            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.app_usage_stats);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_app_usage_stats);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "app_stats");
            toolboxList.add(toolboxShortcutInfo);

            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.desktop_parallax_wallpaper);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_parallax_wallpaper);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "parallax_wallpaper");
            toolboxList.add(toolboxShortcutInfo);


            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.diy_wallpaper);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_diy_wallpaper);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "diy_wallpaper");
            toolboxList.add(toolboxShortcutInfo);


            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.apps_manager);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_all_apps);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "apps_manager");
            toolboxList.add(toolboxShortcutInfo);

            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.battery);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_battery_toolbox);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "battery");
            toolboxList.add(toolboxShortcutInfo);


            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.round_corner_small);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_rounded_corner);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "round_corner");
            toolboxList.add(toolboxShortcutInfo);


            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.feed_backs);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_feedback);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "feedback");
            toolboxList.add(toolboxShortcutInfo);


            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.kidszone);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_kidszone_child);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "kid_zone");
            toolboxList.add(toolboxShortcutInfo);


            // The app-twin tile depends on the device brand: it is added only for the four brands
            // listed in the condition, compared ignoring case, and each of them has a settings
            // target in onClick.
            String deviceManufacturer = Build.BRAND;


            // With the preference false and a brand outside this list, this branch gives 10 tiles;
            // the change-wallpaper tile added after the branches brings the total to 11.
            if (deviceManufacturer.equalsIgnoreCase("xiaomi") || deviceManufacturer.equalsIgnoreCase("honor") || deviceManufacturer.equalsIgnoreCase("huawei") || deviceManufacturer.equalsIgnoreCase("vivo")) {
                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.app_twin);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_app_twin);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "app_twin");
                toolboxList.add(toolboxShortcutInfo);
            }

            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.page_turning);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_page_effect);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "desktop_page_effect");
            toolboxList.add(toolboxShortcutInfo);
        } else if (Utilities.IS_ARIES_LAUNCHER) {
            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.battery);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_battery_toolbox);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "battery");
            toolboxList.add(toolboxShortcutInfo);

            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.round_corner_small);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_rounded_corner);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "round_corner");
            toolboxList.add(toolboxShortcutInfo);


            // The preference is read here but is only checked after the apps-manager tile is
            // added, which keeps apps-manager ahead of hide-apps in this order.
            boolean hide_apps = BitmapUtils.getBooleanCustomDefault(activity, "pref_hide_hide_apps_icon", false);


            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.apps_manager);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_all_apps);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "apps_manager");
            toolboxList.add(toolboxShortcutInfo);

            // The same default-false rule as in the 13 branch: the tile is skipped only when the
            // preference is true.
            if (!hide_apps) {
                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.hide_apps);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_hide_apps);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "hide_apps");
                toolboxList.add(toolboxShortcutInfo);
            }

            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.app_usage_stats);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_app_usage_stats);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "app_stats");
            toolboxList.add(toolboxShortcutInfo);

            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.diy_wallpaper);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_diy_wallpaper);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "diy_wallpaper");
            toolboxList.add(toolboxShortcutInfo);


            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.kidszone);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_kidszone_child);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "kid_zone");
            toolboxList.add(toolboxShortcutInfo);


            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.page_turning);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_page_effect);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "desktop_page_effect");
            toolboxList.add(toolboxShortcutInfo);


            String deviceManufacturer = Build.BRAND;
            // The same case-insensitive brand test as the other branches, so app-twin shows up in
            // every flavor on the same devices.
            if (deviceManufacturer.equalsIgnoreCase("xiaomi") || deviceManufacturer.equalsIgnoreCase("honor") || deviceManufacturer.equalsIgnoreCase("huawei") || deviceManufacturer.equalsIgnoreCase("vivo")) {
                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.app_twin);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_app_twin);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "app_twin");
                toolboxList.add(toolboxShortcutInfo);
            }


            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.desktop_parallax_wallpaper);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_parallax_wallpaper);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "parallax_wallpaper");
            toolboxList.add(toolboxShortcutInfo);

            toolboxShortcutInfo = new ShortcutInfo();
            toolboxShortcutInfo.title = activity.getResources().getString(R.string.feed_backs);
            activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_feedback);
            toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "feedback");
            toolboxList.add(toolboxShortcutInfo);
        } else {
            // The Love flavor is only tested once neither the 13 nor the Aries flag is set.
            if (Utilities.IS_LOVE_LAUNCHER) {
                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.battery);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_battery_toolbox);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "battery");
                toolboxList.add(toolboxShortcutInfo);


                // Read before the apps-manager tile, but checked just after it, so hide-apps
                // follows apps-manager in this order.
                boolean hide_apps = BitmapUtils.getBooleanCustomDefault(activity, "pref_hide_hide_apps_icon", false);


                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.apps_manager);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_all_apps);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "apps_manager");
                toolboxList.add(toolboxShortcutInfo);

                if (!hide_apps) {
                    toolboxShortcutInfo = new ShortcutInfo();
                    toolboxShortcutInfo.title = activity.getResources().getString(R.string.hide_apps);
                    activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_hide_apps);
                    toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "hide_apps");
                    toolboxList.add(toolboxShortcutInfo);
                }

                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.app_usage_stats);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_app_usage_stats);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "app_stats");
                toolboxList.add(toolboxShortcutInfo);

                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.round_corner_small);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_rounded_corner);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "round_corner");
                toolboxList.add(toolboxShortcutInfo);

                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.diy_wallpaper);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_diy_wallpaper);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "diy_wallpaper");
                toolboxList.add(toolboxShortcutInfo);


                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.kidszone);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_kidszone_child);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "kid_zone");
                toolboxList.add(toolboxShortcutInfo);


                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.desktop_parallax_wallpaper);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_parallax_wallpaper);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "parallax_wallpaper");
                toolboxList.add(toolboxShortcutInfo);

                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.page_turning);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_page_effect);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "desktop_page_effect");
                toolboxList.add(toolboxShortcutInfo);

                String deviceManufacturer = Build.BRAND;


                // The brand rule repeats here, and app-twin lands just before feedback, which
                // closes this flavor's list.
                if (deviceManufacturer.equalsIgnoreCase("xiaomi") || deviceManufacturer.equalsIgnoreCase("honor") || deviceManufacturer.equalsIgnoreCase("huawei") || deviceManufacturer.equalsIgnoreCase("vivo")) {
                    toolboxShortcutInfo = new ShortcutInfo();
                    toolboxShortcutInfo.title = activity.getResources().getString(R.string.app_twin);
                    activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_app_twin);
                    toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "app_twin");
                    toolboxList.add(toolboxShortcutInfo);
                }

                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.feed_backs);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_feedback);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "feedback");
                toolboxList.add(toolboxShortcutInfo);
            } else {
                // The default flavor opens with apps-manager, then battery. With hide-apps and
                // app-twin both present, this list reaches 11 tiles before the shared wallpaper
                // tile is added.
                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.apps_manager);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_all_apps);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "apps_manager");
                toolboxList.add(toolboxShortcutInfo);


                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.battery);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_battery_toolbox);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "battery");
                toolboxList.add(toolboxShortcutInfo);


                // The same preference and default as the other branches; when it is true,
                // app-stats directly follows battery.
                boolean hide_apps = BitmapUtils.getBooleanCustomDefault(activity, "pref_hide_hide_apps_icon", false);

                if (!hide_apps) {
                    toolboxShortcutInfo = new ShortcutInfo();
                    toolboxShortcutInfo.title = activity.getResources().getString(R.string.hide_apps);
                    activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_hide_apps);
                    toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "hide_apps");
                    toolboxList.add(toolboxShortcutInfo);
                }


                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.app_usage_stats);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_app_usage_stats);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "app_stats");
                toolboxList.add(toolboxShortcutInfo);


                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.feed_backs);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_feedback);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "feedback");
                toolboxList.add(toolboxShortcutInfo);

                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.round_corner_small);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_rounded_corner);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "round_corner");
                toolboxList.add(toolboxShortcutInfo);

                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.kidszone);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_kidszone_child);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "kid_zone");
                toolboxList.add(toolboxShortcutInfo);

                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.diy_wallpaper);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_diy_wallpaper);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "diy_wallpaper");
                toolboxList.add(toolboxShortcutInfo);

                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.desktop_parallax_wallpaper);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_parallax_wallpaper);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "parallax_wallpaper");
                toolboxList.add(toolboxShortcutInfo);



                String deviceManufacturer = Build.BRAND;


                // The same brand rule; in this flavor app-twin sits just before the page-effect
                // tile, which ends the list.
                if (deviceManufacturer.equalsIgnoreCase("xiaomi") || deviceManufacturer.equalsIgnoreCase("honor") || deviceManufacturer.equalsIgnoreCase("huawei") || deviceManufacturer.equalsIgnoreCase("vivo")) {
                    toolboxShortcutInfo = new ShortcutInfo();
                    toolboxShortcutInfo.title = activity.getResources().getString(R.string.app_twin);
                    activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_app_twin);
                    toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "app_twin");
                    toolboxList.add(toolboxShortcutInfo);
                }


                toolboxShortcutInfo = new ShortcutInfo();
                toolboxShortcutInfo.title = activity.getResources().getString(R.string.page_turning);
                activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_page_effect);
                toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "desktop_page_effect");
                toolboxList.add(toolboxShortcutInfo);
            }


        }

        // Every flavor's change-wallpaper tile (onClick's "uri_change_wallpaper").
        toolboxShortcutInfo = new ShortcutInfo();
        // Added after the flavor branches, so it always comes last in every list; the list
        // therefore holds between 10 and 12 tiles, depending on the hide-apps preference and the
        // device brand.
        toolboxShortcutInfo.title = activity.getResources().getString(R.string.wallpaper_change_title);
        activity.updateInfoIconTheme(toolboxShortcutInfo, mIconCache, R.drawable.ic_wallpaper_change_stop);
        toolboxShortcutInfo.intent = Themes.getIntentURI(activity.getPackageName(), "uri_change_wallpaper");
        toolboxList.add(toolboxShortcutInfo);

        // The built list and the adapter are handed to ViewUpdateTask, which runs on the UI
        // thread, so any view or adapter change it makes happens on the main thread.
        activity.runOnUiThread(new ViewUpdateTask(activity,toolboxList,adapter,0));

    }


    /**
     * Renders the given drawable resource into info.iconBitmap, shaped by the current theme
     * package. A theme named galaxy_star gets decorations merged around the icon and returns
     * early. Any other theme sends a cache entry through mIconCache.iconHandle and takes its icon
     * when that is non-null.
     */
    private void updateInfoIconTheme(ShortcutInfo info, IconCache mIconCache, int drawable) {
        // A cache entry built only for this call, carrying the tile title and the rendered icon
        // into the icon cache's processing.
        IconCache.CacheEntry entry = new IconCache.CacheEntry();
        entry.title = info.title;

        Drawable drawable1 = getResources().getDrawable(drawable);
        // Looked up once here, and looked up again further down for the mono check.
        String pkgName = LauncherThemeUtil.getThemePackageName(this,false);
        // The tint is skipped for the wallpaper-adapter theme; for any other theme it applies only
        // when the icon shape is sNone. SRC_IN keeps the drawable's alpha and replaces its colors
        // with the toolbar icon color.
        if (!TextUtils.equals("com.welrovan.theme.wallpaper_adapter", pkgName)){
            if (LauncherUtils.getIconShape() == AdaptiveIconShape.sNone) {
                drawable1.setColorFilter(
                        new PorterDuffColorFilter(getResources().getColor(R.color.toolbar_icon_color), PorterDuff.Mode.SRC_IN));
            }
        }
        // The same bitmap goes into entry.icon and info.iconBitmap, so info already holds a usable
        // icon whatever the later steps do.
        entry.icon = info.iconBitmap = Utilities.createIconBitmap(drawable1, this);
        if (TextUtils.equals("com.zenviren.launcher.galaxy_star",pkgName)){
            mIconCache.getThemeUtil().getIconBackgroundPureDrawable("");


            // Both decoration layers are rendered at icon size and passed to mergeBitmap together
            // with the rendered icon in the middle.
            Bitmap iconDecorPure = Utilities.createIconBitmap(getResources().getDrawable(
                    R.drawable.ic_shortcut_decor_pure), this);

            Bitmap iconDecorMono = Utilities.createIconBitmap( getResources().getDrawable(
                    R.drawable.ic_shortcut_decor), this);
            Bitmap finalIcon = ThemePrefs.mergeBitmap(iconDecorPure, entry.icon, iconDecorMono);
            entry.icon = finalIcon;
            // When the merge returns null, entry.icon becomes null and control falls through to
            // iconHandle; info keeps the plain bitmap from before, because the final copy only
            // happens for a non-null entry.icon.
            if (finalIcon != null) {
                info.iconBitmap = finalIcon;
                return;
            }
        }
        // For the wallpaper-adapter theme the tint above was skipped, so the untinted rendered
        // bitmap is marked as the real mono icon of the entry.
        if (TextUtils.equals("com.welrovan.theme.wallpaper_adapter", LauncherThemeUtil.getThemePackageName(this,false))){
            entry.realMono = true;
            entry.mono = info.iconBitmap;
        }
        // An empty ComponentName is passed because a toolbox tile is not backed by an installed
        // app component.
        mIconCache.iconHandle(entry, null, new ComponentName("",""));
        // iconHandle may set or replace entry.icon; only a non-null result overwrites the bitmap
        // already stored on info.
        if (entry.icon != null)
            info.iconBitmap = entry.icon;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbox_back) {
            finish();
        } else {
            ShortcutInfo item = (ShortcutInfo) view.getTag();
            // Intent data is required; a tile whose intent has no data is ignored.
            Uri uri = item.intent.getData();
            if (null == uri) {
                return;
            }
            String pkg = uri.getScheme();
            // The URI scheme has to match this app's package name; anything else is ignored, and
            // so is an empty host.
            if (!TextUtils.equals(this.getPackageName(), pkg)) {
                return;
            }
            String param = uri.getHost();
            if (!TextUtils.isEmpty(param)) {
                Intent intent;
                switch (param) {
                    case "uri_change_wallpaper":
                        // The broadcast is limited to this app's package through setPackage, and
                        // the toolbox then closes.
                        Intent p = new Intent("uri_change_wallpaper");
                        p.setPackage(getPackageName());
                        sendBroadcast(p);
                        finish();
                        break;
                    case "round_corner":
                        intent = new Intent(this, MainActivity.class);
                        // Only the first time, both flags are set to false; commit writes
                        // synchronously, so the values are stored before the activity starts.
                        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_is_first", true)) {
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_is_first", false).commit();
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_need_guard", false).commit();
                        }
                        startActivity(intent);
                        break;
                    case "parallax_wallpaper":
                        // The second argument passes whether the user is a prime user, and the
                        // third is true for any build that is not a Google release build.
                        wallpaper3dStoreMain.start(this, Themes.isPrimeUser(this), !BuildFlags.isGoogleReleaseBuild);
                        break;
                    case "diy_wallpaper":
                        intent = new Intent(this, RenmeRiaActivity.class);
                        startActivity(intent);
                        break;
                    case "apps_manager":
                        // For one brand, matched exactly and case-sensitively here (unlike the
                        // app-twin checks), the settings app's ManageApplicationsActivity is tried
                        // first. When nothing resolves, it falls back to the standard
                        // all-applications settings action, which every other device uses.
                        Intent intentApps = null;
                        if (TextUtils.equals("Xiaomi", Build.BRAND)) {
                            intentApps = new Intent();
                            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.applications.ManageApplicationsActivity");
                            intentApps.setComponent(comp);
                            PackageManager pm = getPackageManager();
                            List<ResolveInfo> acts = pm.queryIntentActivities(intentApps, 0);
                            if (acts == null || acts.size() <= 0) {
                                intentApps = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                            }
                        } else {
                            intentApps = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                        }
                        // Any exception from the start is swallowed, so a settings screen that
                        // cannot be started leaves the toolbox open with no message.
                        try {
                            intentApps.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intentApps);
                        } catch (Exception e) {
                        }
                        break;
                    case "kid_zone":
                        // The prime check gates the feature: the guide starts only when
                        // showSomePrimeDialog returns true.
                        if (Security.showSomePrimeDialog(this)) {
                            intent = new Intent(this, KidZoneGuide.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        break;
                    case "feedback":
                        BitmapUtils.sendFeedback(this);
                        break;
                    case "hide_apps":
                        if (Security.showSomePrimeDialog(this)) {
                            // When a common unlock pattern is set and hidden apps are locked
                            // behind it, the unlock screen is started with request code 1104 and
                            // onActivityResult continues the flow. Otherwise the hidden-apps
                            // screen opens straight away with false.
                            String cmlpasswd = LauncherUtils.getCommonChangeUnlockPattern(this);
                            if (!TextUtils.isEmpty(cmlpasswd)) {
                                if (BitmapUtils.getBooleanCustomDefault(this.getApplicationContext(), "pref_common_lock_hidden_app", false))
                                    UnlockPatternActivity.startUnlockActivity(1104, this);
                                else {
                                    if (null != mToolboxRecyclerView) {
                                        // The title bar and grid stay invisible until onResume
                                        // finds HideAppsShowActivity.isHideAppsShow set, so the
                                        // grid is not shown while the hidden-apps screen is up.
                                        toolboxTitleBar.setVisibility(View.INVISIBLE);
                                        mToolboxRecyclerView.setVisibility(View.INVISIBLE);
                                    }
                                    HideAppsShowActivity.startActivity(false, this);
                                }
                            } else {
                                if (null != mToolboxRecyclerView) {
                                    toolboxTitleBar.setVisibility(View.INVISIBLE);
                                    mToolboxRecyclerView.setVisibility(View.INVISIBLE);
                                }
                                HideAppsShowActivity.startActivity(false, this);
                            }
                        }
                        break;
                    case "app_stats":
                        startActivity(new Intent(this, AppStatsApplicationActivity.class));
                        break;
                    case "desktop_page_effect":
                        // Gated by the prime check. In landscape it only shows a toast and stays
                        // open; in portrait it returns RESULT_OK with no data to the caller and
                        // finishes.
                        if (!Security.showSomePrimeDialog(this)) break;
                        int orientation = this.getResources().getConfiguration().orientation;
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            ToastUtils.makeText(this, R.string.landscape_page_alert, Toast.LENGTH_SHORT).show();
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    case "app_twin":
                        // Each listed brand maps to a system activity that handles app twins, and
                        // two of the brands share one settings activity. Any other brand leaves
                        // packageName empty, so nothing starts.
                        String packageName = "";
                        String appName = "";
                        String deviceManufacturer = Build.BRAND;
                        if (deviceManufacturer.equalsIgnoreCase("xiaomi")) {
                            packageName = "com.miui.securitycore";
                            appName = "com.miui.xspace.ui.activity.XSpaceSettingActivity";
                        } else if (deviceManufacturer.equalsIgnoreCase("huawei") || deviceManufacturer.equalsIgnoreCase("honor")) {
                            packageName = "com.android.settings";
                            appName = "com.android.settings.Settings$AppAndNotificationDashboardActivity";
                        } else if (deviceManufacturer.equalsIgnoreCase("vivo")) {
                            packageName = "com.vivo.doubleinstance";
                            appName = "com.vivo.doubleinstance.DoubleInstanceSettingsPreferenceActivity";
                        }
                        if (!packageName.equals("")) {
                            Intent intentAS = new Intent();
                            intentAS.setClassName(packageName, appName);
                            // A missing or blocked target activity is logged, and a short error
                            // toast is shown instead of crashing.
                            try {
                                startActivity(intentAS);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.makeTextToast(this, 1, "Error occurred").show();
                            }

                        }
                        break;
                   case "battery":
                        Themes.startSysBattery(this);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Restores the title bar and grid only after the hidden-apps screen has set its static
        // flag. The flag is cleared and the stored preference is reset to false, so the next
        // resume does not repeat this.
        if (HideAppsShowActivity.isHideAppsShow && null != mToolboxRecyclerView) {
            toolboxTitleBar.setVisibility(View.VISIBLE);
            mToolboxRecyclerView.setVisibility(View.VISIBLE);
            HideAppsShowActivity.isHideAppsShow = false;
            PrefsManager.getInstance(this).putBoolean(PrefsManager.getPrefsName(this), "pref_hide_apps_isshowing", false);
        }


        // Paired with the call in onPause, so the analytics agent sees each visible session of
        // this screen.
        MobclickAgent.onResume(this);
    }


    @Override
    public final void onActivityResult(final int requestCode, final int resultCode,
                                          final Intent intent) {
        // Only RESULT_OK with request code 1104, the code used when the unlock screen is started,
        // moves on to the hidden-apps screen, this time with true. Any other result leaves the
        // grid visible.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1104) {
                if (null != mToolboxRecyclerView) {
                    toolboxTitleBar.setVisibility(View.INVISIBLE);
                    mToolboxRecyclerView.setVisibility(View.INVISIBLE);
                }
                HideAppsShowActivity.startActivity(true, this);
            }


        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }




}
