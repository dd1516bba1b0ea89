/*
 * Lists the user's themes in a grid tab, lets the user open, apply or download one, and deletes
 * downloaded themes when an uninstall broadcast arrives. initThemeData rebuilds mThemeDataList and
 * mApplyMap together, with the built-in entries for the active flag in Utilities first and the
 * native entry next. It then parses a theme config JSON inside a runnable given to
 * ToastUtils.runInBackground and appends, on the main looper, only the themes whose folder exists
 * on disk. Calls are expected in the order onCreate (finds the grid, registers the receiver),
 * setApply (records the applied package), then onStart (builds the list and adapter once), with
 * update rebuilding later. A tap opens the apply or download screen; applyTheme moves the
 * isApplied flag, broadcasts an apply intent to the launcher package and sets a wallpaper while a
 * progress dialog is shown, and LauncherThemeListAdapter supplies cached preview bitmaps.
 */
package com.zenviren.launcher.theme;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import app.clicks.ThemePreviewAdapter;
import app.theme.data.ThemeData;
import device.DeviceCheck;
import wallpaper.WallpaperUtil;
import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;

import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.zenviren.launcher.LauncherApplication;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.util.Slog;
import com.zenviren.launcher.util.Themes;

import theme.MineThemeTabCallback;
import theme.MultiComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineThemeTabView extends TabView implements AdapterView.OnItemClickListener {

    /**
     * Fallback list index for an uninstall broadcast that carries no "uninstall_position" extra;
     * the static block at the end of the class assigns it 0.
     */
    public static final int DEFAULT_POSITION;
    private final Context mContext;
    private GridView mThemeGridView;
    /**
     * Maps each listed theme's package name to its index in mThemeDataList. applyTheme uses it to
     * find the entry whose isApplied flag must be cleared, and the network merge uses it to skip
     * packages already listed.
     */
    private HashMap<String, Integer> mApplyMap;
    /**
     * Package of the theme treated as applied. setApply, applyTheme and setApplyThemePkg write it,
     * and initThemeData compares every entry against it to set isApplied.
     */
    private String mApplyThemePkg;
    /**
     * Lets onStart build the list and adapter only on its first call; onDestroy also sets it to
     * false, so a later onStart does not rebuild.
     */
    private boolean isFirstShow = true;
    /**
     * Created and shown by applyTheme; closed by dismissApplyProgress,
     * dismissProgressAndRefreshList or directly in applyTheme when no wallpaper file is found.
     */
    private ProgressDialog mApplyThemeProgressDialog;
    private ThemePreviewAdapter mThemeListAdapter;
    /**
     * Raw list of ThemeData handed to the adapter: flavour built-ins first, then the native entry,
     * then network themes appended later on the main looper.
     */
    private ArrayList mThemeDataList;
    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Set between the two runs of the delayed apply task for themes that are not new-style, so
     * needApplyWallpaper does not set the same wallpaper again on the second run.
     */
    private boolean wallpaperLock = false;


    /**
     * Constructor used for XML inflation; it passes defStyle 0 to the three-argument constructor.
     */
    public MineThemeTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates mine_view_layout into this view with attachToRoot true. The grid is looked up in
     * onCreate, not here, so onCreate must run before onStart uses mThemeGridView.
     */
    public MineThemeTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.mine_view_layout, this, true);
    }

    /**
     * Does nothing on resume; the list is built once in onStart and rebuilt only through update.
     */
    @Override
    public final void onResume() {
    }

    @Override
    public final void onStart() {
        // Only the first call builds anything. Network themes are not part of this step: they are
        // appended separately by the task that initThemeData queues.
        if (isFirstShow) {
            initThemeData();
            if (mThemeListAdapter != null) {
                // An adapter left from an earlier build has its resources released before it is
                // replaced.
                mThemeListAdapter.recycle();
            }
            mThemeListAdapter = new LauncherThemeListAdapter(mContext, mThemeDataList);
            mThemeGridView.setAdapter(mThemeListAdapter);
            isFirstShow = false;
        }
    }

    /**
     * Releases the adapter, empties the list and map and unregisters the receiver. recycle and
     * clear are called without null checks, so this relies on onStart having built the adapter and
     * initThemeData the list.
     */
    @Override
    public final void onDestroy() {
        isFirstShow = false;
        mThemeListAdapter.recycle();
        mThemeDataList.clear();
        mApplyMap.clear();
        // unregisterReceiver throws when the receiver was never registered, for example when
        // registration in onCreate failed; the catch keeps teardown going.
        try {
            mContext.unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the grid, makes this view its click listener, creates the package-to-index map and
     * registers the uninstall receiver. All three are needed before onStart and onItemClick run.
     */
    @Override
    public final void onCreate() {
        mThemeGridView = findViewById(R.id.theme_tab_gridview);
        mThemeGridView.setOnItemClickListener(this);
        mApplyMap = new HashMap<String, Integer>();

        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Only the "uninstall_theme" action is handled. A missing position becomes
                // DEFAULT_POSITION (0). onThemeUninstalled uses the package to decide between
                // uninstalling and deleting files, and uses the position to find the list entry.
                if (TextUtils.equals(intent.getAction(), "uninstall_theme")) {
                    final int position = intent.getIntExtra("uninstall_position",
                        DEFAULT_POSITION);
                    final String pkg = intent.getStringExtra("uninstall_pkg");
                    final String name = intent.getStringExtra("uninstall_name");
                    onThemeUninstalled(MineThemeTabView.this, pkg, position);
                }
            }
        };

        try {
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
            // A registration failure is only printed, and the tab then never hears uninstall
            // requests.
            ContextCompat.registerReceiver(mContext, mBroadcastReceiver,
                new IntentFilter("uninstall_theme"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the applied theme; a null or empty package falls back to the host context's package
     * name. isApplied flags are only computed in initThemeData, so a call after onStart shows
     * nothing until update runs.
     */
    @Override
    public final void setApply(String pkg) {
        mApplyThemePkg = pkg;
        if (TextUtils.isEmpty(mApplyThemePkg)) {
            mApplyThemePkg = mContext.getPackageName();
        }
    }

    /**
     * Rebuilds the list and map from scratch and notifies the adapter so the grid redraws the
     * refilled list.
     */
    @Override
    public final void update() {
        initThemeData();
        if (mThemeListAdapter != null) {
            mThemeListAdapter.notifyDataSetChanged();
        }
    }

    private void initThemeData() {
        Slog.traceMethodStart();
        // An existing list and map are cleared in place instead of replaced. The list instance
        // handed to the adapter in onStart is therefore the one refilled here.
        if (mThemeDataList != null) {
            mThemeDataList.clear();
        } else {
            mThemeDataList = new ArrayList();
        }
        if (mApplyMap == null) {
            mApplyMap = new HashMap<String, Integer>();
        } else {
            mApplyMap.clear();
        }
        // At most one flavour block runs, the first whose Utilities flag is set; with none set,
        // the native entry is the only built-in. Each position is the list size just before the
        // add, so positions run 0, 1, 2 and so on. In the love flavour that gives love_simple 0,
        // love_shine 1, love_biz 2, love_color 3, love_lux 4 and native 5; in the Aries flavour,
        // blur 0, the twelve signs 1 to 12 and native 13.
        if (Utilities.IS_NEW_STYLE_LAUNCHER) {

            ThemeData defaultThemeData = new ThemeData();
            defaultThemeData.themeName = mContext.getString(R.string.theme_galaxy_star);
            defaultThemeData.themePackageName = "com.zenviren.launcher.galaxy_star";
            defaultThemeData.isNewStyle = true;
            // TextUtils.equals accepts null, so before setApply runs mApplyThemePkg is null and
            // every built-in entry starts as not applied.
            defaultThemeData.isApplied = TextUtils.equals("com.zenviren.launcher.galaxy_star",
                mApplyThemePkg);
            defaultThemeData.position = mThemeDataList.size();
            mThemeDataList.add(defaultThemeData);
            // The map entry reuses the position just stored, which keeps mApplyMap and the list
            // indices in step.
            mApplyMap.put(defaultThemeData.themePackageName, defaultThemeData.position);
        } else if (Utilities.IS_LOVE_LAUNCHER) {

            ThemeData threeDDefaultThemeData = new ThemeData();
            threeDDefaultThemeData.themeName = mContext.getString(R.string.theme_love_simple);
            threeDDefaultThemeData.themePackageName = "com.zenviren.launcher.love_simple";
            threeDDefaultThemeData.isNewStyle = true;
            threeDDefaultThemeData.isApplied = TextUtils.equals(
                "com.zenviren.launcher.love_simple", mApplyThemePkg);
            threeDDefaultThemeData.position = mThemeDataList.size();
            mThemeDataList.add(threeDDefaultThemeData);
            mApplyMap.put(threeDDefaultThemeData.themePackageName,
                threeDDefaultThemeData.position);

            ThemeData largeIconDefaultThemeData = new ThemeData();
            largeIconDefaultThemeData.themeName = mContext.getString(R.string.theme_love_shine);
            largeIconDefaultThemeData.themePackageName = "com.zenviren.launcher.love_shine";
            largeIconDefaultThemeData.isNewStyle = true;
            largeIconDefaultThemeData.isApplied = TextUtils.equals(
                "com.zenviren.launcher.love_shine", mApplyThemePkg);
            largeIconDefaultThemeData.position = mThemeDataList.size();
            mThemeDataList.add(largeIconDefaultThemeData);
            mApplyMap.put(largeIconDefaultThemeData.themePackageName,
                largeIconDefaultThemeData.position);

            ThemeData luxDefaultThemeData = new ThemeData();
            luxDefaultThemeData.themeName = mContext.getString(R.string.theme_love_biz);
            luxDefaultThemeData.themePackageName = "com.zenviren.launcher.love_biz";
            luxDefaultThemeData.isNewStyle = true;
            luxDefaultThemeData.isApplied = TextUtils.equals("com.zenviren.launcher.love_biz",
                mApplyThemePkg);
            luxDefaultThemeData.position = mThemeDataList.size();
            mThemeDataList.add(luxDefaultThemeData);
            mApplyMap.put(luxDefaultThemeData.themePackageName,
                luxDefaultThemeData.position);

            ThemeData largeIconAO2ThemeData = new ThemeData();
            largeIconAO2ThemeData.themeName = mContext.getString(R.string.theme_love_color);
            largeIconAO2ThemeData.themePackageName = "com.zenviren.launcher.love_color";
            largeIconAO2ThemeData.isNewStyle = true;
            largeIconAO2ThemeData.isApplied = TextUtils.equals(
                "com.zenviren.launcher.love_color", mApplyThemePkg);
            largeIconAO2ThemeData.position = mThemeDataList.size();
            mThemeDataList.add(largeIconAO2ThemeData);
            mApplyMap.put(largeIconAO2ThemeData.themePackageName,
                largeIconAO2ThemeData.position);

            ThemeData luxAO2ThemeData = new ThemeData();
            luxAO2ThemeData.themeName = mContext.getString(R.string.theme_love_lux);
            luxAO2ThemeData.themePackageName = "com.zenviren.launcher.love_lux";
            luxAO2ThemeData.isNewStyle = true;
            luxAO2ThemeData.isApplied = TextUtils.equals("com.zenviren.launcher.love_lux",
                mApplyThemePkg);
            luxAO2ThemeData.position = mThemeDataList.size();
            mThemeDataList.add(luxAO2ThemeData);
            mApplyMap.put(luxAO2ThemeData.themePackageName, luxAO2ThemeData.position);
        } else if (Utilities.IS_ARIES_LAUNCHER) {
          // The blur entry sets no image directory or zip URL. onItemClick exempts it from the
          // download redirect, so it always opens the apply screen.
          ThemeData blurDefaultThemeData = new ThemeData();
          blurDefaultThemeData.themeName = mContext.getString(R.string.theme_xz_blur);
          blurDefaultThemeData.themePackageName = "com.zenviren.launcherblur_xz_style";
          blurDefaultThemeData.isNewStyle = true;
          blurDefaultThemeData.isApplied = TextUtils.equals(
              "com.zenviren.launcherblur_xz_style", mApplyThemePkg);
          blurDefaultThemeData.position = mThemeDataList.size();
          mThemeDataList.add(blurDefaultThemeData);
          mApplyMap.put(blurDefaultThemeData.themePackageName, blurDefaultThemeData.position);

            ThemeData ariesThemeData = new ThemeData();
            ariesThemeData.themeName = mContext.getString(R.string.theme_xz_aries);
            ariesThemeData.themePackageName = "com.zenviren.launcher.xz_aries";
            ariesThemeData.isNewStyle = true;
            ariesThemeData.isApplied = TextUtils.equals("com.zenviren.launcher.xz_aries",
                mApplyThemePkg);
            ariesThemeData.position = mThemeDataList.size();
            // Unlike the blur entry, each sign entry also carries BitmapLoader.DEFAULT_THEME_DIR
            // as its folder root, a zip URL, one preview URL, an imgUrl and a zipSize. These
            // travel in the ThemeData that onItemClick hands to the download screen when the
            // sign's folder is missing.
            ariesThemeData.imgFilePath = BitmapLoader.DEFAULT_THEME_DIR;
            ariesThemeData.imgZipUrl =
                "https://theme-store.example/constellation_theme/Aries.zip";
            ariesThemeData.themePreviews.add(
                "https://theme-store.example/constellation_theme/Aries.jpg");
            ariesThemeData.imgUrl = "https://theme-store.example/constellation_theme/Aries.jpg";
            ariesThemeData.zipSize = 0.29;
            mThemeDataList.add(ariesThemeData);
            mApplyMap.put(ariesThemeData.themePackageName, ariesThemeData.position);

            ThemeData taurusThemeData = new ThemeData();
            taurusThemeData.themeName = mContext.getString(R.string.theme_xz_taurus);
            taurusThemeData.themePackageName = "com.zenviren.launcher.xz_taurus";
            taurusThemeData.isNewStyle = true;
            taurusThemeData.isApplied = TextUtils.equals("com.zenviren.launcher.xz_taurus",
                mApplyThemePkg);
            taurusThemeData.position = mThemeDataList.size();
            taurusThemeData.imgFilePath = BitmapLoader.DEFAULT_THEME_DIR;
            taurusThemeData.imgZipUrl =
                "https://theme-store.example/constellation_theme/Taurus.zip";
            taurusThemeData.themePreviews.add(
                "https://theme-store.example/constellation_theme/Taurus.jpg");
            taurusThemeData.imgUrl =
                "https://theme-store.example/constellation_theme/Taurus.jpg";
            taurusThemeData.zipSize = 0.38;
            mThemeDataList.add(taurusThemeData);
            mApplyMap.put(taurusThemeData.themePackageName, taurusThemeData.position);

            ThemeData geminiThemeData = new ThemeData();
            geminiThemeData.themeName = mContext.getString(R.string.theme_xz_gemini);
            geminiThemeData.themePackageName = "com.zenviren.launcher.xz_gemini";
            geminiThemeData.isNewStyle = true;
            geminiThemeData.isApplied = TextUtils.equals("com.zenviren.launcher.xz_gemini",
                mApplyThemePkg);
            geminiThemeData.position = mThemeDataList.size();
            geminiThemeData.imgFilePath = BitmapLoader.DEFAULT_THEME_DIR;
            geminiThemeData.imgZipUrl =
                "https://theme-store.example/constellation_theme/Gemini.zip";
            geminiThemeData.themePreviews.add(
                "https://theme-store.example/constellation_theme/Gemini.jpg");
            geminiThemeData.imgUrl =
                "https://theme-store.example/constellation_theme/Gemini.jpg";
            geminiThemeData.zipSize = 0.39;
            mThemeDataList.add(geminiThemeData);
            mApplyMap.put(geminiThemeData.themePackageName, geminiThemeData.position);

            ThemeData cancerThemeData = new ThemeData();
            cancerThemeData.themeName = mContext.getString(R.string.theme_xz_cacer);
            cancerThemeData.themePackageName = "com.zenviren.launcher.xz_cacer";
            cancerThemeData.isNewStyle = true;
            cancerThemeData.isApplied = TextUtils.equals("com.zenviren.launcher.xz_cacer",
                mApplyThemePkg);
            cancerThemeData.position = mThemeDataList.size();
            cancerThemeData.imgFilePath = BitmapLoader.DEFAULT_THEME_DIR;
            cancerThemeData.imgZipUrl =
                "https://theme-store.example/constellation_theme/Cancer.zip";
            cancerThemeData.themePreviews.add(
                "https://theme-store.example/constellation_theme/Cancer.jpg");
            cancerThemeData.imgUrl =
                "https://theme-store.example/constellation_theme/Cancer.jpg";
            cancerThemeData.zipSize = 0.38;
            mThemeDataList.add(cancerThemeData);
            mApplyMap.put(cancerThemeData.themePackageName, cancerThemeData.position);

            ThemeData leoThemeData = new ThemeData();
            leoThemeData.themeName = mContext.getString(R.string.theme_xz_leo);
            leoThemeData.themePackageName = "com.zenviren.launcher.xz_leo";
            leoThemeData.isNewStyle = true;
            leoThemeData.isApplied = TextUtils.equals("com.zenviren.launcher.xz_leo",
                mApplyThemePkg);
            leoThemeData.position = mThemeDataList.size();
            leoThemeData.imgFilePath = BitmapLoader.DEFAULT_THEME_DIR;
            leoThemeData.imgZipUrl = "https://theme-store.example/constellation_theme/Leo.zip";
            leoThemeData.themePreviews.add(
                "https://theme-store.example/constellation_theme/Leo.jpg");
            leoThemeData.imgUrl = "https://theme-store.example/constellation_theme/Leo.jpg";
            leoThemeData.zipSize = 0.52;
            mThemeDataList.add(leoThemeData);
            mApplyMap.put(leoThemeData.themePackageName, leoThemeData.position);

            ThemeData virgoThemeData = new ThemeData();
            virgoThemeData.themeName = mContext.getString(R.string.theme_xz_virgo);
            virgoThemeData.themePackageName = "com.zenviren.launcher.xz_virgo";
            virgoThemeData.isNewStyle = true;
            virgoThemeData.isApplied = TextUtils.equals("com.zenviren.launcher.xz_virgo",
                mApplyThemePkg);
            virgoThemeData.position = mThemeDataList.size();
            virgoThemeData.imgFilePath = BitmapLoader.DEFAULT_THEME_DIR;
            virgoThemeData.imgZipUrl =
                "https://theme-store.example/constellation_theme/Virgo.zip";
            virgoThemeData.themePreviews.add(
                "https://theme-store.example/constellation_theme/Virgo.jpg");
            virgoThemeData.imgUrl =
                "https://theme-store.example/constellation_theme/Virgo.jpg";
            virgoThemeData.zipSize = 0.55;
            mThemeDataList.add(virgoThemeData);
            mApplyMap.put(virgoThemeData.themePackageName, virgoThemeData.position);

            ThemeData libraThemeData = new ThemeData();
            libraThemeData.themeName = mContext.getString(R.string.theme_xz_libra);
            libraThemeData.themePackageName = "com.zenviren.launcher.xz_libra";
            libraThemeData.isNewStyle = true;
            libraThemeData.isApplied = TextUtils.equals("com.zenviren.launcher.xz_libra",
                mApplyThemePkg);
            libraThemeData.position = mThemeDataList.size();
            libraThemeData.imgFilePath = BitmapLoader.DEFAULT_THEME_DIR;
            libraThemeData.imgZipUrl =
                "https://theme-store.example/constellation_theme/Libra.zip";
            libraThemeData.themePreviews.add(
                "https://theme-store.example/constellation_theme/Libra.jpg");
            libraThemeData.imgUrl =
                "https://theme-store.example/constellation_theme/Libra.jpg";
            libraThemeData.zipSize = 0.49;
            mThemeDataList.add(libraThemeData);
            mApplyMap.put(libraThemeData.themePackageName, libraThemeData.position);

            ThemeData scorpioThemeData = new ThemeData();
            scorpioThemeData.themeName = mContext.getString(R.string.theme_xz_scorpio);
            scorpioThemeData.themePackageName = "com.zenviren.launcher.xz_scorpio";
            scorpioThemeData.isNewStyle = true;
            scorpioThemeData.isApplied = TextUtils.equals("com.zenviren.launcher.xz_scorpio",
                mApplyThemePkg);
            scorpioThemeData.position = mThemeDataList.size();
            scorpioThemeData.imgFilePath = BitmapLoader.DEFAULT_THEME_DIR;
            scorpioThemeData.imgZipUrl =
                "https://theme-store.example/constellation_theme/Scorpio.zip";
            scorpioThemeData.themePreviews.add(
                "https://theme-store.example/constellation_theme/Scorpio.jpg");
            scorpioThemeData.imgUrl =
                "https://theme-store.example/constellation_theme/Scorpio.jpg";
            scorpioThemeData.zipSize = 0.45;
            mThemeDataList.add(scorpioThemeData);
            mApplyMap.put(scorpioThemeData.themePackageName, scorpioThemeData.position);

            ThemeData sagittariusThemeData = new ThemeData();
            sagittariusThemeData.themeName = mContext.getString(R.string.theme_xz_sagittarius);
            sagittariusThemeData.themePackageName = "com.zenviren.launcher.xz_sagittarius";
            sagittariusThemeData.isNewStyle = true;
            sagittariusThemeData.isApplied = TextUtils.equals(
                "com.zenviren.launcher.xz_sagittarius", mApplyThemePkg);
            sagittariusThemeData.position = mThemeDataList.size();
            sagittariusThemeData.imgFilePath = BitmapLoader.DEFAULT_THEME_DIR;
            sagittariusThemeData.imgZipUrl =
                "https://theme-store.example/constellation_theme/Sagittarius.zip";
            sagittariusThemeData.themePreviews.add(
                "https://theme-store.example/constellation_theme/Sagittarius.jpg");
            sagittariusThemeData.imgUrl =
                "https://theme-store.example/constellation_theme/Sagittarius.jpg";
            sagittariusThemeData.zipSize = 0.31;
            mThemeDataList.add(sagittariusThemeData);
            mApplyMap.put(sagittariusThemeData.themePackageName, sagittariusThemeData.position);

            ThemeData capricornThemeData = new ThemeData();
            capricornThemeData.themeName = mContext.getString(R.string.theme_xz_capricorn);
            capricornThemeData.themePackageName = "com.zenviren.launcher.xz_capricorn";
            capricornThemeData.isNewStyle = true;
            capricornThemeData.isApplied = TextUtils.equals(
                "com.zenviren.launcher.xz_capricorn", mApplyThemePkg);
            capricornThemeData.position = mThemeDataList.size();
            capricornThemeData.imgFilePath = BitmapLoader.DEFAULT_THEME_DIR;
            capricornThemeData.imgZipUrl =
                "https://theme-store.example/constellation_theme/Capricorn.zip";
            capricornThemeData.themePreviews.add(
                "https://theme-store.example/constellation_theme/Capricorn.jpg");
            capricornThemeData.imgUrl =
                "https://theme-store.example/constellation_theme/Capricorn.jpg";
            capricornThemeData.zipSize = 0.38;
            mThemeDataList.add(capricornThemeData);
            mApplyMap.put(capricornThemeData.themePackageName, capricornThemeData.position);

            ThemeData aquariusThemeData = new ThemeData();
            aquariusThemeData.themeName = mContext.getString(R.string.theme_xz_aquarius);
            aquariusThemeData.themePackageName = "com.zenviren.launcher.xz_aquarius";
            aquariusThemeData.isNewStyle = true;
            aquariusThemeData.isApplied = TextUtils.equals("com.zenviren.launcher.xz_aquarius",
                mApplyThemePkg);
            aquariusThemeData.position = mThemeDataList.size();
            aquariusThemeData.imgFilePath = BitmapLoader.DEFAULT_THEME_DIR;
            aquariusThemeData.imgZipUrl =
                "https://theme-store.example/constellation_theme/Aquarius.zip";
            aquariusThemeData.themePreviews.add(
                "https://theme-store.example/constellation_theme/Aquarius.jpg");
            aquariusThemeData.imgUrl =
                "https://theme-store.example/constellation_theme/Aquarius.jpg";
            aquariusThemeData.zipSize = 0.29;
            mThemeDataList.add(aquariusThemeData);
            mApplyMap.put(aquariusThemeData.themePackageName, aquariusThemeData.position);

            ThemeData piscesThemeData = new ThemeData();
            piscesThemeData.themeName = mContext.getString(R.string.theme_xz_pisces);
            piscesThemeData.themePackageName = "com.zenviren.launcher.xz_pisces";
            piscesThemeData.isNewStyle = true;
            piscesThemeData.isApplied = TextUtils.equals("com.zenviren.launcher.xz_pisces",
                mApplyThemePkg);
            piscesThemeData.position = mThemeDataList.size();
            piscesThemeData.imgFilePath = BitmapLoader.DEFAULT_THEME_DIR;
            piscesThemeData.imgZipUrl =
                "https://theme-store.example/constellation_theme/Pisces.zip";
            piscesThemeData.themePreviews.add(
                "https://theme-store.example/constellation_theme/Pisces.jpg");
            piscesThemeData.imgUrl =
                "https://theme-store.example/constellation_theme/Pisces.jpg";
            piscesThemeData.zipSize = 0.31;
            mThemeDataList.add(piscesThemeData);
            mApplyMap.put(piscesThemeData.themePackageName, piscesThemeData.position);
        } else if (Utilities.IS_13_LAUNCHER) {
            // In this flavour internal_13 takes index 0 and the wallpaper entry 1, which leaves
            // the native entry at 2.
            ThemeData internal13ThemeData = new ThemeData();
            internal13ThemeData.themeName = mContext.getString(R.string.theme_internal_13);
            internal13ThemeData.themePackageName = "com.welrovan.theme.internal_13";
            internal13ThemeData.isNewStyle = true;
            internal13ThemeData.isApplied = TextUtils.equals(
                "com.welrovan.theme.internal_13",
                mApplyThemePkg);
            internal13ThemeData.position = mThemeDataList.size();
            mThemeDataList.add(internal13ThemeData);
            mApplyMap.put(internal13ThemeData.themePackageName,
                internal13ThemeData.position);

            // This is the only built-in entry that does not set isNewStyle. onItemClick also flags
            // it with extra_color_wallpaper.
            ThemeData wallpaperThemeData = new ThemeData();
            wallpaperThemeData.themeName = mContext.getString(R.string.theme_wallpaper_adapter);
            wallpaperThemeData.themePackageName = "com.welrovan.theme.wallpaper_adapter";
            wallpaperThemeData.isApplied = TextUtils.equals(
                "com.welrovan.theme.wallpaper_adapter", mApplyThemePkg);
            wallpaperThemeData.position = mThemeDataList.size();
            mThemeDataList.add(wallpaperThemeData);
            mApplyMap.put(wallpaperThemeData.themePackageName, wallpaperThemeData.position);
      }

        // Appended after the flavour block in every case, so it is always listed.
        // onThemeUninstalled looks it up in mApplyMap as the theme to fall back to.
        ThemeData nativeThemeData = new ThemeData();
        nativeThemeData.themeName = mContext.getString(R.string.theme_native);
        nativeThemeData.themePackageName = "com.zenviren.launcher.Native";
        nativeThemeData.isApplied = TextUtils.equals("com.zenviren.launcher.Native",
            mApplyThemePkg);
        nativeThemeData.isNewStyle = true;
        nativeThemeData.position = mThemeDataList.size();
        mThemeDataList.add(nativeThemeData);
        mApplyMap.put(nativeThemeData.themePackageName, nativeThemeData.position);

    // The config is loaded and parsed inside the runnable given to ToastUtils.runInBackground.
    // Nothing in the runnable touches mThemeDataList until the final post to the main looper.
    ToastUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                String config = null;
                try {
                    // Any failure to load leaves config null, and no network theme is added.
                    config = ThemeConfigService.loadConfigJson();
                } catch (Exception ignored) {

                }
                if (config != null) {
                    ArrayList<ThemeData> networkData = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(config);
                        // Layer themes are first looked for under BitmapLoader.DEFAULT_THEME_DIR,
                        // normal themes under Themes.getThemePath, and both then on the SD-card
                        // theme path. A theme is kept only when its folder exists in one of those
                        // places, so configured themes that were never downloaded are not listed.
                        JSONArray layerThemes = jsonObject.optJSONArray("layer_themes");
                        if (layerThemes != null && layerThemes.length() > 0) {
                            for (int i = 0; i < layerThemes.length(); i++) {
                                JSONObject object = layerThemes.getJSONObject(i);
                                ThemeData data = new ThemeData();
                                // categories and imgs are the new ThemeData's own lists, so adding
                                // to them fills the entry directly.
                                ArrayList<String> categories = data.categoryNames;
                                ArrayList<String> imgs = data.themePreviews;
                                data.themeName = object.optString("theme_name");
                                data.imgFilePath = BitmapLoader.DEFAULT_THEME_DIR;
                                // optInt gives 0 when theme_id or theme_like is missing.
                                data.themeId = object.optInt("theme_id");
                                data.likeCount = object.optInt("theme_like");

                                imgs.clear();
                                JSONArray jsonArray = object.optJSONArray("theme_preview");
                                if (jsonArray != null) {
                                    for (int imgIndex = 0; imgIndex < jsonArray.length();
                                        imgIndex++) {
                                        String img_url = jsonArray.getString(imgIndex);
                                        // Characters in the allow string stay as they are and the
                                        // rest are percent-encoded. ':' '/' '?' '&' '=' and
                                        // existing '%' escapes therefore survive, while a space
                                        // turns into %20: "img/a b.jpg" becomes "img/a%20b.jpg".
                                        imgs.add(Uri.encode(img_url, "-![.:/,%?&=]"));
                                    }
                                }
                                // The first preview becomes imgUrl; with no theme_preview array,
                                // imgUrl keeps its ThemeData default.
                                if (imgs != null && imgs.size() > 0) {
                                    data.imgUrl = imgs.get(0);
                                }
                                categories.clear();
                                // getJSONArray throws when "category_name" is missing. That
                                // exception goes to the outer catch, which stops parsing and adds
                                // none of the themes collected so far.
                                JSONArray categoryJsonArray =
                                    object.getJSONArray("category_name");
                                String category_name = null;
                                for (int category_index = 0; category_index <
                                    categoryJsonArray.length();
                                    category_index++) {
                                    category_name =
                                        categoryJsonArray.getString(category_index);
                                    categories.add(category_name);
                                }
                                // categoryName takes the first category; an empty category_name
                                // array leaves it at its default.
                                if (categories != null && !categories.isEmpty()) {
                                    data.categoryName = categories.get(0);
                                }
                                data.imgZipUrl = object.optString("zip_url");
                                data.isNewStyle = true;
                                // Package names of downloaded themes are synthesized from the
                                // theme name. applyTheme and onThemeUninstalled strip the
                                // 19-character "com.welrovan.theme." prefix to recover the folder
                                // name.
                                data.themePackageName = "com.welrovan.theme." + data.themeName;
                                // Compared against mApplyThemePkg as it is when this task reads
                                // it, not when initThemeData was called.
                                data.isApplied = isApplyingPkg(MineThemeTabView.this, data.themePackageName);
                                // The directory string is joined directly to the theme name, so it
                                // must end with a separator: "dir/" and "Ocean" give "dir/Ocean".
                                File file = new File(data.imgFilePath + data.themeName);
                                if (file.exists()) {
                                    data.fileLastModified = file.lastModified();
                                    networkData.add(data);
                                } else {
                                    try {
                                        // The entry's imgFilePath is switched to the SD-card root.
                                        // onThemeUninstalled later deletes from whichever root was
                                        // stored here.
                                        data.imgFilePath = Themes.getSDCardThemePath();
                                        file = new File(data.imgFilePath + data.themeName);
                                        // listFiles returns null for a path that is not a
                                        // directory or cannot be read, so the SD-card fallback
                                        // needs a readable directory while the first location only
                                        // needs exists(). An exception here skips just this theme.
                                        if (file.exists() && file.listFiles() != null) {
                                            data.fileLastModified = file.lastModified();
                                            networkData.add(data);
                                        }
                                    } catch (Exception ignored) {

                                    }
                                }
                            }
                        }
                        JSONArray normalThemes = jsonObject.optJSONArray("themes");
                        if (normalThemes != null && normalThemes.length() > 0) {
                            for (int i = 0; i < normalThemes.length(); i++) {
                                JSONObject object = normalThemes.getJSONObject(i);
                                ThemeData data = new ThemeData();
                                ArrayList<String> categories = data.categoryNames;
                                ArrayList<String> imgs = data.themePreviews;
                                data.themeName = object.optString("theme_name");
                                // Normal themes use Themes.getThemePath as the first folder root
                                // instead of the default theme directory used for layer themes.
                                data.imgFilePath = Themes.getThemePath();
                                data.themeId = object.optInt("theme_id");
                                data.likeCount = object.optInt("theme_like");
                                imgs.clear();
                                JSONArray jsonArray = object.optJSONArray("theme_preview");
                                if (jsonArray != null) {
                                    for (int imgIndex = 0; imgIndex < jsonArray.length();
                                        imgIndex++) {
                                        String img_url = jsonArray.getString(imgIndex);
                                        imgs.add(Uri.encode(img_url, "-![.:/,%?&=]"));
                                    }
                                }
                                if (imgs != null && imgs.size() > 0) {
                                    data.imgUrl = imgs.get(0);
                                }
                                categories.clear();
                                JSONArray categoryJsonArray =
                                    object.getJSONArray("category_name");
                                for (int category_index = 0; category_index <
                                    categoryJsonArray.length();
                                    category_index++) {
                                    String category_name =
                                        categoryJsonArray.getString(category_index);
                                    categories.add(category_name);
                                }
                                if (categories != null && !categories.isEmpty()) {
                                    data.categoryName = categories.get(0);
                                }
                                data.imgZipUrl = object.optString("zip_url");
                                data.isNewStyle = true;
                                // Same naming as layer themes, so a name present in both arrays
                                // yields one package name, and the merge on the main looper lists
                                // it only once.
                                data.themePackageName = "com.welrovan.theme." + data.themeName;
                                data.isApplied = isApplyingPkg(MineThemeTabView.this, data.themePackageName);

                                File file = new File(data.imgFilePath + data.themeName);
                                if (file.exists()) {
                                    data.fileLastModified = file.lastModified();
                                    networkData.add(data);
                                } else {
                                    try {
                                        data.imgFilePath = Themes.getSDCardThemePath();
                                        file = new File(data.imgFilePath + data.themeName);
                                        // list() returns null in the same cases as listFiles, so
                                        // this fallback has the same directory requirement as the
                                        // layer-theme one.
                                        if (file.exists() && file.list() != null) {
                                            data.fileLastModified = file.lastModified();
                                            networkData.add(data);
                                        }
                                    } catch (Exception ignored) {

                                    }
                                }
                            }
                        }
                        // Sorted before appending so map indices follow the sorted order. The
                        // adapter reads the list on the main thread, so the appending is done
                        // there (through the main looper: View.post from this thread can drop it
                        // while the view is being attached); a theme that another load already
                        // listed is not listed again.
                        Collections.sort(networkData, new MultiComparator(0));
                        new Handler(Looper.getMainLooper()).post(() -> {
                            for (int index = 0; index < networkData.size(); index++) {
                                // containsKey checks the map as rebuilt by the latest
                                // initThemeData, which includes the built-ins and any theme
                                // appended earlier in this loop.
                                if (getApplyMap(MineThemeTabView.this).containsKey(networkData.get(index).themePackageName)) {
                                    continue;
                                }
                                // The index recorded is the list size just before the add, the
                                // same scheme the built-ins use, so applyTheme's lookups also work
                                // for network themes.
                                getApplyMap(MineThemeTabView.this).put(networkData.get(index).themePackageName, getThemeDataList(MineThemeTabView.this).size());
                                ThemeData networkTheme = networkData.get(index);
                                getThemeDataList(MineThemeTabView.this).add(networkTheme);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new MineThemeTabCallback(this, 0));
        Slog.traceMethodEnd();
    }

    /**
     * position comes from the grid and is used directly as an index into mThemeDataList, the list
     * the adapter was built with.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent,
                            View view, int position, long l) {
        String pkg = ((ThemeData) mThemeDataList.get(position)).themePackageName;
        // Guards the lookup below against a position beyond the current list, which is possible
        // while the list is being rebuilt.
        if (position < mThemeDataList.size()) {
            ThemeData themeData = (ThemeData) mThemeDataList.get(position);
            // In the Aries flavour, any theme except the blur style and the native theme whose
            // folder is missing from both theme directories opens the download screen instead of
            // the apply screen.
            if (Utilities.IS_ARIES_LAUNCHER) {
                if (!TextUtils.equals("com.zenviren.launcherblur_xz_style",
                        themeData.themePackageName)
                    && !TextUtils.equals("com.zenviren.launcher.Native",
                        themeData.themePackageName)
                    && !BitmapLoader.fileExists(
                    BitmapLoader.DEFAULT_THEME_DIR + themeData.themeName)
                    && !BitmapLoader.fileExists(
                    Themes.getSDCardThemePath() + themeData.themeName)) {
                    // The download screen receives the whole ThemeData, including the zip URL that
                    // the sign entries carry.
                    Intent downloadIntent = new Intent(mContext, ThemeDownloadActivity.class);
                    downloadIntent.putExtra("theme_data", themeData);
                    mContext.startActivity(downloadIntent);
                    return;
                }
            }

            // The apply screen gets the ThemeData and its index in mThemeDataList, the same index
            // applyTheme takes.
            Intent intent = new Intent(mContext, NewThemeApplyActivity.class);
            intent.putExtra("theme_data", themeData);
            intent.putExtra("position", position);
            // The wallpaper-coloured theme's apply screen picks its colour from the wallpaper.
            intent.putExtra("extra_color_wallpaper", TextUtils.equals(themeData.themePackageName, "com.welrovan.theme.wallpaper_adapter"));

            // Reads the colour the adapter recorded for this package; the extra is sent only when
            // one exists, so the apply screen must cope with its absence.
            Integer logoBgColor = mThemeListAdapter.mLogoBgColors.get(
                themeData.themePackageName);
            if (logoBgColor != null) {
                intent.putExtra("theme_icon_bg_color", logoBgColor);
            }
            mContext.startActivity(intent);
        }
    }

    /**
     * Applies the entry at position; an entry already applied returns at once, before any dialog
     * is shown. New-style themes update the flags and broadcast right away and then set a
     * wallpaper file if one exists. Other themes go through a delayed task that may first set a
     * wallpaper from the theme package's resources.
     */
    public final void applyTheme(final int position) {
        ThemeData themeData = (ThemeData) mThemeDataList.get(position);
        if (themeData.isApplied) {
            return;
        }
        mApplyThemeProgressDialog = new ProgressDialog(mContext);
        mApplyThemeProgressDialog.setMessage(mContext.getString(R.string.apply_theme_progress_tip));
        mApplyThemeProgressDialog.show();

        if (themeData.isNewStyle) {
            // Finds the index of the currently applied entry so its flag can be cleared. When
            // mApplyThemePkg has no map entry, for example because it is null, index 1 is used
            // instead.
            Integer applyPosition = mApplyMap.get(mApplyThemePkg);
            int applyIndex;
            applyIndex = applyPosition != null ? applyPosition : 1;
            ((ThemeData) mThemeDataList.get(applyIndex)).isApplied = false;
            // The recorded package and the flags change before the broadcast, so a later update
            // lists the new theme as applied whatever happens to the wallpaper step.
            mApplyThemePkg = themeData.themePackageName;
            themeData.isApplied = true;
            // strip the "com.welrovan.theme." prefix
            String fileName = themeData.themePackageName.substring(19);
            Intent intent = new Intent("com.zenviren.launcher.ACTION_APPLY_THEME");
            intent.putExtra("EXTRA_THEME_FILE_NAME", fileName);
            intent.putExtra("EXTRA_THEME_PKG",
                themeData.themePackageName);
            intent.putExtra("EXTRA_THEME_NAME", themeData.themeName);
            // setPackage limits delivery of the apply broadcast to the launcher package.
            intent.setPackage("com.zenviren.launcher");
            mContext.sendBroadcast(intent);
            // The name is trimmed only for the wallpaper path: a theme named " Ocean " looks for
            // Ocean/wallpaper.jpg, while the file name sent above keeps the spaces.
            String themeName = themeData.themeName.trim();
            final String wallpaper = Themes.getThemePath() + themeName + "/wallpaper.jpg";
            // The theme directory is checked before the SD card, and the first wallpaper.jpg found
            // is set by setWallpaperFromPath inside the runnable. In these two branches the dialog
            // is not dismissed by this method.
            if (BitmapLoader.fileExists(wallpaper)) {
                ToastUtils.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        MineThemeTabView.setWallpaperFromPath(MineThemeTabView.this, wallpaper);
                    }
                }, new MineThemeTabCallback(this, 1));
            } else {
                final String sdCardWallpaper =
                    Themes.getSDCardThemePath() + themeName + "/wallpaper.jpg";
                if (BitmapLoader.fileExists(sdCardWallpaper)) {
                    ToastUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            MineThemeTabView.setWallpaperFromPath(MineThemeTabView.this,
                                sdCardWallpaper);
                        }
                    }, new MineThemeTabCallback(this, 1));
                } else {
                    // With no wallpaper file in either place, the dialog is closed and the grid
                    // refreshed right here.
                    if (mApplyThemeProgressDialog != null) {
                        mApplyThemeProgressDialog.dismiss();
                    }
                    if (mThemeListAdapter != null) {
                        mThemeListAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // Trace: 100 ms later the task calls needApplyWallpaper. If the theme package has a
            // theme_wallpaper drawable, that call sets the wallpaper and returns true, the lock is
            // set and the task reposts itself for 500 ms later. On that second run the lock makes
            // needApplyWallpaper return false, so the lock is cleared and the apply goes on. A
            // package without that resource, or not installed, goes straight to the apply on the
            // first run.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The entry is read again by index on each run, so if update rebuilt the list
                    // in the meantime, the task acts on whatever sits at that index then.
                    ThemeData themeData = (ThemeData) getThemeDataList(MineThemeTabView.this).get(position);

                    if (MineThemeTabView.this.needApplyWallpaper(themeData.themePackageName)) {
                        setWallpaperLock(MineThemeTabView.this, true);
                        MineThemeTabView.this.postDelayed(this, 500);
                    } else {
                        setWallpaperLock(MineThemeTabView.this, false);
                        try {
                            // When no applied package is recorded, the whole flag update is
                            // skipped, but the dialog below is still dismissed. The broadcast goes
                            // out only when the target differs from the current package, while the
                            // flags are updated either way. Any exception is swallowed so that the
                            // dialog still closes.
                            if (getApplyThemePkg(MineThemeTabView.this) != null) {
                                if (!getApplyThemePkg(MineThemeTabView.this).equals(
                                    themeData.themePackageName)) {
                                    Intent intent = new Intent(
                                        "com.zenviren.launcher.ACTION_APPLY_THEME");
                                    intent.putExtra("EXTRA_THEME_PKG",
                                        themeData.themePackageName);
                                    intent.putExtra("EXTRA_THEME_NAME", themeData.themeName);
                                    intent.setPackage("com.zenviren.launcher");
                                    getHostContext(MineThemeTabView.this).sendBroadcast(intent);
                                }
                                Integer integer = (Integer) getApplyMap(MineThemeTabView.this).get(
                                    getApplyThemePkg(MineThemeTabView.this));
                                // Same fallback to index 1 as the new-style branch when the
                                // current package has no map entry.
                                int i = integer == null ? 1 : ((Integer) getApplyMap(
                                        MineThemeTabView.this).get(
                                    getApplyThemePkg(MineThemeTabView.this))).intValue();
                                ((ThemeData) getThemeDataList(MineThemeTabView.this).get(i)).isApplied =
                                    false;
                                MineThemeTabView.setApplyThemePkg(MineThemeTabView.this, themeData.themePackageName);
                                themeData.isApplied = true;
                            }
                        } catch (Exception e) {
                        }
                        MineThemeTabView.dismissProgressAndRefreshList(
                            MineThemeTabView.this);
                    }
                }
            }, 100);
        }
    }

    /**
     * Besides answering, this sets the wallpaper whenever it returns true. It reads the theme
     * package's string resource theme_wallpaper and uses that value as a drawable name in the same
     * package: a value of "wp_blue" looks up drawable wp_blue. getIdentifier returns 0 for a
     * missing name, which fails the > 0 checks. An uninstalled package makes createPackageContext
     * throw, and like any exception this yields false. With wallpaperLock set it returns false
     * even when the drawable exists.
     */
    public final boolean needApplyWallpaper(String pkg) {

        int resId;
        int resId_;
        try {
            Context context = mContext.createPackageContext(pkg,
                Context.CONTEXT_IGNORE_SECURITY);
            Resources res = context.getResources();
            resId = res.getIdentifier("theme_wallpaper", "string", pkg);
            if (resId > 0) {
                resId_ = res.getIdentifier(res.getString(resId), "drawable", pkg);
                if (resId_ > 0 && !wallpaperLock) {
                    Themes.setWallpaperByResId(LauncherApplication.getContext(), res,
                        resId_);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * TextUtils.equals treats two nulls as equal and a null against a non-null as different.
     */
    public static boolean isApplyingPkg(MineThemeTabView mineThemeTabView, String pkg) {
        return TextUtils.equals(pkg, mineThemeTabView.mApplyThemePkg);
    }

    /**
     * Grid adapter over mThemeDataList; its only override supplies preview bitmaps, and everything
     * else comes from ThemePreviewAdapter.
     */
    final class LauncherThemeListAdapter extends ThemePreviewAdapter {
        public LauncherThemeListAdapter(Context context, ArrayList themeList) {
            super(context, themeList);
        }

        /**
         * Caches one bitmap per package in mBitmaps as a one-element array. The array is stored
         * before decoding, so a decode that yields null leaves an empty slot that is tried again
         * on the next call. Built-in packages map to named preview drawables looked up under the
         * host package name; any other package goes to getPreviewDrawableResId with the theme
         * package's context.
         */
        @Override
        public Bitmap getBitmapByPkg(String pkg) {
            Bitmap[] bitmapList = (Bitmap[]) mBitmaps.get(pkg);

            Context context = getHostContext(MineThemeTabView.this);

            if (bitmapList == null) {
                // While the list is still null, before initThemeData has run, this returns null
                // without creating a cache entry.
                if (getThemeDataList(MineThemeTabView.this) == null) {
                    return null;
                }
                try {
                    // When pkg is not an installed package, createPackageContext throws
                    // NameNotFoundException and the host context is used instead.
                    context = getHostContext(MineThemeTabView.this).createPackageContext(pkg,
                        Context.CONTEXT_IGNORE_SECURITY);
                } catch (PackageManager.NameNotFoundException e) {
                    context = getHostContext(MineThemeTabView.this);
                }
                if (context == null) {
                    return null;
                }
                bitmapList = new Bitmap[1];
                mBitmaps.put(pkg, bitmapList);
            }
            if (bitmapList[0] == null) {
                // On a later call that finds the array but an empty slot, context is still the
                // host context set above, so resources come from the host package.
                Resources res = context.getResources();
                int previewResId = 0;

                switch (pkg) {
                    case "com.zenviren.launcherblur_xz_style":
                        previewResId =
                            res.getIdentifier("theme_preview_xz_blur", "drawable",
                                getHostContext(MineThemeTabView.this).getPackageName());
                        break;
                    case "com.zenviren.launcher.xz_aries":
                        previewResId =
                            res.getIdentifier("theme_preview_xz_baiyang", "drawable",
                                getHostContext(MineThemeTabView.this).getPackageName());
                        break;
                    case "com.welrovan.theme.internal_13":
                        previewResId =
                            res.getIdentifier("theme_preview_internal_13", "drawable",
                                getHostContext(MineThemeTabView.this).getPackageName());
                        break;
                    case "com.zenviren.launcher.galaxy_star":
                        previewResId =
                            res.getIdentifier("theme_preview_galaxy_star", "drawable",
                                getHostContext(MineThemeTabView.this).getPackageName());
                        break;
                    case "com.zenviren.launcher.love_shine":
                        previewResId =
                            res.getIdentifier("theme_preview_love_shine", "drawable",
                                getHostContext(MineThemeTabView.this).getPackageName());
                        break;
                    case "com.zenviren.launcher.love_simple":
                        previewResId =
                            res.getIdentifier("theme_preview_love_simple", "drawable",
                                getHostContext(MineThemeTabView.this).getPackageName());
                        break;
                    case "com.zenviren.launcher.love_lux":
                        previewResId =
                            res.getIdentifier("theme_preview_love_lux", "drawable",
                                getHostContext(MineThemeTabView.this).getPackageName());
                        break;
                    case "com.zenviren.launcher.love_biz":
                        previewResId =
                            res.getIdentifier("theme_preview_love_biz", "drawable",
                                getHostContext(MineThemeTabView.this).getPackageName());
                        break;
                    case "com.zenviren.launcher.love_color":
                        previewResId =
                            res.getIdentifier("theme_preview_love_color", "drawable",
                                getHostContext(MineThemeTabView.this).getPackageName());
                        break;
                    case "com.zenviren.launcher.Native":
                        previewResId =
                            res.getIdentifier("theme_preview_native", "drawable",
                                getHostContext(MineThemeTabView.this).getPackageName());
                        break;
                    case "com.welrovan.theme.wallpaper_adapter":
                        previewResId =
                            res.getIdentifier("theme_preview_wallpaper_adapter", "drawable",
                                getHostContext(MineThemeTabView.this).getPackageName());
                        break;

                    default:
                        // Any package not named in the cases asks getPreviewDrawableResId, with
                        // the theme's own context when that package is installed.
                        previewResId = getPreviewDrawableResId(context);
                        break;
                }

                // The result is stored in the cached slot even when null.
                bitmapList[0] = BitmapLoader.decodeResource(res, previewResId, 360, 640);
            }
            return bitmapList[0];
        }
    }


    /**
     * Loads the image at path and returns without changing anything if it cannot be loaded.
     * Otherwise it scales the image to the screen size taken from the WindowManager and sets it as
     * the home wallpaper, then clears WallpaperUtil's cache. Called from the runnables applyTheme
     * hands to ToastUtils.runInBackground.
     */
    public static void setWallpaperFromPath(MineThemeTabView mineThemeTabView, String path) {
        Bitmap bitmap = BitmapLoader.loadBitmap(path);
        PointF screenSize = null;
        if (bitmap != null) {
            Resources res = mineThemeTabView.mContext.getResources();
            WindowManager wESMgr =
                (WindowManager) mineThemeTabView.mContext.getSystemService(Context.WINDOW_SERVICE);
            screenSize = WallpaperUtil.getScreenSize(wESMgr);
            bitmap = WallpaperUtil.scaleBitmap(bitmap, screenSize);
        } else {
            return;
        }
        Context ctx = mineThemeTabView.mContext;
        WallpaperUtil.setHomeWallpaper(ctx, bitmap, screenSize);
        // WallpaperManager.FLAG_LOCK exists from API 24 (N), so only there is the same bitmap also
        // set as the lock-screen wallpaper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            WallpaperUtil.setWallpaperWithFlags(ctx, bitmap, screenSize,
                WallpaperManager.FLAG_LOCK);
        }
        WallpaperUtil.clearWallpaperCache(ctx);
    }


    /**
     * Notifies the adapter without a null check, so it must only be called after onStart has
     * created it.
     */
    public static void refreshThemeList(MineThemeTabView mineThemeTabView) {
        mineThemeTabView.mThemeListAdapter.notifyDataSetChanged();
    }

    /**
     * Closes the apply dialog if one was created and refreshes the grid so that changed isApplied
     * flags show; each step is skipped when its object is null.
     */
    public static void dismissApplyProgress(MineThemeTabView mineThemeTabView) {
        if (mineThemeTabView.mApplyThemeProgressDialog != null) {
            mineThemeTabView.mApplyThemeProgressDialog.dismiss();
        }
        if (mineThemeTabView.mThemeListAdapter != null) {
            mineThemeTabView.mThemeListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Performs the same two steps as dismissApplyProgress; the delayed apply task for themes that
     * are not new-style calls this one when it finishes.
     */
    public static void dismissProgressAndRefreshList(MineThemeTabView mineThemeTabView) {
        if (mineThemeTabView.mApplyThemeProgressDialog != null) {
            mineThemeTabView.mApplyThemeProgressDialog.dismiss();
        }
        if (mineThemeTabView.mThemeListAdapter != null) {
            mineThemeTabView.mThemeListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the field itself, not a copy, so the put calls in the network merge change this
     * view's own map.
     */
    public static HashMap getApplyMap(MineThemeTabView mineThemeTabView) {
        return mineThemeTabView.mApplyMap;
    }

    /**
     * Returns the field itself, so adds made through it go straight into the list the adapter was
     * given.
     */
    public static ArrayList getThemeDataList(MineThemeTabView mineThemeTabView) {
        return mineThemeTabView.mThemeDataList;
    }

    public static Context getHostContext(MineThemeTabView mineThemeTabView) {
        return mineThemeTabView.mContext;
    }

    /**
     * Changes only the recorded package; updating the entries' isApplied flags is left to the
     * caller.
     */
    public static void setApplyThemePkg(MineThemeTabView mineThemeTabView, String pkg) {
        mineThemeTabView.mApplyThemePkg = pkg;
    }

    public static String getApplyThemePkg(MineThemeTabView mineThemeTabView) {
        return mineThemeTabView.mApplyThemePkg;
    }

    /**
     * In this class it is toggled only by the delayed apply task, around its repost.
     */
    public static void setWallpaperLock(MineThemeTabView mineThemeTabView, boolean lock) {
        mineThemeTabView.wallpaperLock = lock;
    }

    /**
     * Handles an uninstall request. If the theme being removed is applied, the native theme is
     * applied first. Installed packages go through the system uninstall flow. For built-in names nothing
     * happens; for downloaded themes the local folder and zip are deleted.
     */
    public static void onThemeUninstalled(MineThemeTabView mineThemeTabView, String packageName,
                                           int position) {
        // When the theme being removed is the applied one, the native entry is applied first.
        // Native is new-style, so mApplyThemePkg changes at once and the update() below lists
        // native as applied.
        if (TextUtils.equals(mineThemeTabView.mApplyThemePkg, packageName)) {
            mineThemeTabView.applyTheme(
                mineThemeTabView.mApplyMap.get("com.zenviren.launcher.Native"));
        }
        Context context = mineThemeTabView.mContext;
        // An installed package goes to DeviceCheck.requestUninstall, and no files are touched.
        if (DeviceCheck.isPackageInstalled(context, packageName)) {
            DeviceCheck.requestUninstall(context, packageName);
        } else {
            // The entry is taken by the broadcast's position, not looked up by packageName, so the
            // sender's position must match the current list.
            ThemeData themeData = (ThemeData) mineThemeTabView.mThemeDataList.get(position);
            // Built-in names matched here fall into the empty branch, and nothing is deleted for
            // them.
            if (TextUtils.equals("com.zenviren.launcher.Native", themeData.themePackageName) ||
                TextUtils.equals("com.zenviren.launcher.galaxy_star", themeData.themePackageName) ||
                TextUtils.equals("com.welrovan.theme.internal_13", themeData.themePackageName) ||
                TextUtils.equals("com.welrovan.theme.wallpaper_adapter", themeData.themePackageName) ||
                TextUtils.equals("com.zenviren.launcher.aries_star", themeData.themePackageName) ||
                TextUtils.equals("com.zenviren.launcher.love_biz", themeData.themePackageName) ||
                TextUtils.equals("com.zenviren.launcher.love_color", themeData.themePackageName) ||
                TextUtils.equals("com.zenviren.launcher.love_lux", themeData.themePackageName) ||
                TextUtils.equals("com.zenviren.launcher.love_shine", themeData.themePackageName) ||
                TextUtils.equals("com.zenviren.launcher.love_simple", themeData.themePackageName)) {

            } else {

                // The folder is named after the theme. For example, a theme named "Blue Sky"
                // gives folder "Blue Sky" and zip "Blue%20Sky.zip".
                String folderName = themeData.themeName;
                // imgFilePath holds the folder root where initThemeData found the theme, so
                // deletion targets the same place the theme was listed from.
                String themePath =
                    ((ThemeData) mineThemeTabView.mThemeDataList.get(position)).imgFilePath;
                File folder = new File(themePath + folderName);

                // Only spaces are replaced; every other character stays as it is in the folder
                // name.
                String zipPath = themePath +
                    folderName.replace(" ", "%20");
                File zipFile = new File(zipPath + ".zip");
                // Deletion runs only when the folder or the zip exists. update then rebuilds the
                // list, and the theme drops out because initThemeData lists only themes whose
                // folder is present.
                if (folder.exists() || zipFile.exists()) {

                    BitmapLoader.deleteThemeDir(folder.getPath());
                    BitmapLoader.removeFile(zipFile.getPath());
                    mineThemeTabView.update();

                    // After the files are gone, an uninstalled broadcast goes to the launcher
                    // package.
                    Intent i = new Intent();
                    i.setAction("com.welrovan.themeaction_uninstalled_theme").setPackage(
                        "com.zenviren.launcher");
                    context.sendBroadcast(i);

                }
            }
        }

    }

    static {
        DEFAULT_POSITION = 0;
    }


}
