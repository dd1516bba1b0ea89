/*
 * Shows a grid of launcher themes: built-in entries chosen by the running package name, followed
 * by theme folders found on storage. allThemes holds every entry, while shownThemes is the list
 * the grid adapter draws, refilled from allThemes after each change. onStart adds the built-ins
 * once and starts a background folder scan, whose results are merged into the lists on the main
 * thread. Each entry's isApplied flag comes from comparing its package with applyPackage, so
 * setApply has to run before onStart or update. The adapter is made in onCreate, which therefore
 * must come before onStart, update and onDestroy.
 */
package com.welrovan.theme.store;

import app.clicks.ItemOrderComparator;
import app.clicks.ThemeAdapterHolder;
import app.theme.util.BitmapLoader;
import app.theme.data.ThemeData;
import app.theme.util.ToastUtils;
import com.weather.widget.SetWallpaperReceiver;
import tasks.TaskExecutor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MineThemeView extends TabView {

    public final Context context;

    public GridView gridView;
    public ProgressDialog progressDialog;

    /**
     * Every entry, built-ins first, then downloaded folders. Entry positions are indexes into this
     * list.
     */
    public final ArrayList<ThemeData> allThemes = new ArrayList<>();

    /**
     * The list handed to the adapter. It is cleared and refilled from allThemes after each change,
     * then notifyDataSetChanged redraws the grid.
     */
    public final ArrayList<ThemeData> shownThemes = new ArrayList<>();

    public String applyPackage;

    public ThemeAdapterHolder themeAdapter;

    /**
     * Maps a theme package to its position in allThemes, filled in as entries are added.
     */
    public final HashMap<String, Integer> themePositions = new HashMap<>();
    public boolean unusedFlag = false;

    /**
     * Guards onStart so the built-in entries are added only once. Adding them again would
     * duplicate them.
     */
    public boolean firstLoad = true;

    public SetWallpaperReceiver themeReceiver;

    /** Value of the unused extra that ItemOrderComparator and the adapter refresh read. */
    public static final int DEFAULT_EXTRA_VALUE = 0;

    /**
     * Set after ThemeApplyRunnable set a theme package's wallpaper, so its next pass applies the
     * theme itself.
     */
    public boolean wallpaperApplied;

    /** The downloaded themes currently in allThemes. */
    public final ArrayList<ThemeData> downloadedThemes = new ArrayList<>();

    public MineThemeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineThemeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        final LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated into this view, which attaches the grid that onCreate looks up.
        inflater.inflate(R.layout.tab_theme_loader, this, true);
    }

    @Override
    public final void onCreate() {
        gridView = this.findViewById(R.id.gridTheme);
        // The adapter wraps shownThemes, so it shows whatever that list holds.
        this.themeAdapter = new ThemeAdapterHolder(this.context, shownThemes);
        gridView.setAdapter(themeAdapter);

        this.themeReceiver = new SetWallpaperReceiver(this, 2);

        // A failed registration is only printed. onDestroy likewise catches a failed unregister.
        try {
            final IntentFilter intentFilter = new IntentFilter("uninstall_theme");
            intentFilter.addAction(this.context.getPackageName() + ".ACTION_APPLY_THEME");
            ContextCompat.registerReceiver(this.context, themeReceiver, intentFilter, 4);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Shows the toast only while a progress dialog is held. The grid redraws either way.
     */
    public final void onThemeApplied() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            ToastUtils.makeTextToast(context, 0,
                    "Theme applied, go back to desktop to use").show();
        }

        if (themeAdapter != null) {
            themeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setApply(String sysApplyPackage) {
        this.applyPackage = sysApplyPackage;
        // A null package is replaced with this app's package name. An empty string is kept as it
        // is.
        if (sysApplyPackage == null) {
            this.applyPackage = context.getPackageName();
        }
    }

    @Override
    public final void onStart() {
        if (this.firstLoad) {
            this.themePositions.clear();
            final ArrayList<ThemeData> themeResult = new ArrayList<>();

            final String sysPackageName = context.getPackageName();
            // For either of these two package names the s8 pair is listed; otherwise the o and
            // o.round pair is. A Native entry is always appended after the pair, so there are
            // three built-ins either way, with positions 0, 1 and 2.
            if (!TextUtils.equals("com.welrovan.s20.galaxys.launcher", sysPackageName)
                    && !TextUtils.equals("launcher.launcher.note", sysPackageName)) {
                ThemeData themeData = new ThemeData();
                themeData.themeName = context.getString(R.string.galaxy_o_theme);
                themeData.themePackageName = "com.oro.launcher.o";
                themeData.isApplied = TextUtils.equals(
                        "com.oro.launcher.o", applyPackage);
                themeData.isNewStyle = true;
                // position and the themePositions value are both the entry's index in themeResult,
                // read before the entry is added.
                themeData.position = themeResult.size();
                themePositions.put(themeData.themePackageName, themeResult.size());
                themeData.thirdPartyLikeCount = 0;
                themeResult.add(themeData);

                themeData = new ThemeData();
                themeData.themeName = context.getString(R.string.galaxy_o_theme_circle);
                themeData.themePackageName = "com.oro.launcher.o.round";
                themeData.isApplied = TextUtils.equals(
                        "com.oro.launcher.o.round", applyPackage);
                themeData.isNewStyle = true;
                themeData.position = themeResult.size();
                themePositions.put(themeData.themePackageName, themeResult.size());
                themeData.thirdPartyLikeCount = 0;
                themeResult.add(themeData);
            } else {
                ThemeData themeData = new ThemeData();
                themeData.themeName = context.getString(R.string.galaxy_oreo_theme);
                themeData.themePackageName = "com.oro.launcher.o.s8";
                themeData.isApplied = TextUtils.equals(
                        "com.oro.launcher.o.s8", applyPackage);
                themeData.isNewStyle = true;
                themeData.position = themeResult.size();
                themePositions.put(themeData.themePackageName, themeResult.size());
                themeData.thirdPartyLikeCount = 0;
                themeResult.add(themeData);

                themeData = new ThemeData();
                themeData.themeName = context.getString(R.string.galaxy_oreo_theme_no_unity);
                themeData.themePackageName = "com.oro.launcher.o.s8_no_unity";
                themeData.isApplied = TextUtils.equals(
                        "com.oro.launcher.o.s8_no_unity", applyPackage);
                themeData.isNewStyle = true;
                themeData.position = themeResult.size();
                themePositions.put(themeData.themePackageName, themeResult.size());
                themeData.thirdPartyLikeCount = 0;
                themeResult.add(themeData);
            }

            ThemeData themeData = new ThemeData();
            themeData.themeName = context.getString(R.string.launcher_using_Native);
            themeData.themePackageName = "com.oro.launcher.Native";
            themeData.isApplied = TextUtils.equals(
                    "com.oro.launcher.Native", applyPackage);
            themeData.isNewStyle = true;
            themeData.position = themeResult.size();
            themePositions.put(themeData.themePackageName, themeResult.size());
            themeData.thirdPartyLikeCount = 0;
            themeResult.add(themeData);

            // allThemes is filled first and shownThemes is copied from it, before the redraw.
            this.allThemes.addAll(themeResult);
            this.shownThemes.addAll(this.allThemes);
            themeAdapter.notifyDataSetChanged();
            // The folder scan runs off the main thread, after the built-ins are already on screen.
            TaskExecutor.execute(this::loadDownloadedThemes);
            this.firstLoad = false;
        }
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void update() {
        // Re-derives every flag from applyPackage, so call setApply first. The rescan below then
        // replaces the downloaded entries.
        for (ThemeData data : allThemes) {
            data.isApplied = TextUtils.equals(data.themePackageName, applyPackage);
        }
        shownThemes.clear();
        shownThemes.addAll(allThemes);
        if (this.themeAdapter != null) {
            themeAdapter.notifyDataSetChanged();
        }
        TaskExecutor.execute(this::loadDownloadedThemes);
    }

    @Override
    public final void onDestroy() {
        // With firstLoad false, a later onStart adds nothing.
        this.firstLoad = false;
        this.themeAdapter.inflater = null;
        this.themeAdapter.context = null;
        // Each entry is reset, and the adapter's list is emptied and dropped along with its
        // inflater and context, so the adapter holds no items or context afterwards.
        Iterator<ThemeData> iterator = ((List<ThemeData>) this.themeAdapter.themeList).iterator();
        while (iterator.hasNext()) {
            ThemeData themeData = iterator.next();
            themeData.reset();
        }
        this.themeAdapter.themeList.clear();
        this.themeAdapter.themeList = null;
        this.shownThemes.clear();
        this.themePositions.clear();

        try {
            context.unregisterReceiver(this.themeReceiver);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Lists the downloaded themes (the folders of the theme directory), newest first, and puts
     * them after the built-ins. Runs off the main thread; the lists change on the main thread.
     */
    public final void loadDownloadedThemes() {
        final ArrayList<ThemeData> found = new ArrayList<>();
        // A null theme directory, or listFiles returning null for a missing or unreadable
        // directory, leaves found empty. The main-thread pass still runs and removes every
        // previously downloaded entry.
        File[] dirs = BitmapLoader.DEFAULT_THEME_DIR != null ? new File(BitmapLoader.DEFAULT_THEME_DIR).listFiles() : null;
        if (dirs != null) {
            for (File dir : dirs) {
                // Only folders count. Plain files in the theme directory are skipped.
                if (!dir.isDirectory()) {
                    continue;
                }
                ThemeData data = new ThemeData();
                data.themeName = dir.getName();
                // A folder named Ocean becomes package com.welrovan.theme.Ocean, which is the
                // value compared with applyPackage to mark it applied.
                data.themePackageName = "com.welrovan.theme." + dir.getName();
                data.isNewStyle = true;
                // imgFilePath is the theme root, not the folder itself. imgUrl is set only when
                // the folder has a preview.jpg.
                data.imgFilePath = BitmapLoader.DEFAULT_THEME_DIR;
                File preview = new File(dir, "preview.jpg");
                if (preview.exists()) {
                    data.imgUrl = preview.getPath();
                }
                data.fileLastModified = dir.lastModified();
                found.add(data);
            }
        }
        Collections.sort(found, new ItemOrderComparator(0));
        // List changes are posted to the main thread, where the adapter reads them.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Each pass first removes the previous pass's entries, so scans from onStart and
            // update replace the downloaded entries rather than stacking them.
            allThemes.removeAll(downloadedThemes);
            downloadedThemes.clear();
            for (ThemeData data : found) {
                data.isApplied = TextUtils.equals(data.themePackageName, applyPackage);
                // Positions continue after the built-ins: with three built-ins, the first folder
                // gets position 3 and the next gets 4.
                data.position = allThemes.size();
                themePositions.put(data.themePackageName, allThemes.size());
                allThemes.add(data);
                downloadedThemes.add(data);
            }
            shownThemes.clear();
            shownThemes.addAll(allThemes);
            refresh();
        });
    }

    /** Closes the progress dialog, if any, and redraws the grid. */
    public final void refresh() {
        // Nulling the field stops a second dismiss and makes onThemeApplied skip its toast
        // afterwards.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (themeAdapter != null) {
            themeAdapter.notifyDataSetChanged();
        }
    }
}
