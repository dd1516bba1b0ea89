/*
 * Shows a store of 3D wallpapers read from a cached JSON file. loadConfig parses the file into
 * WallpaperBean objects. When any exist, populateViewPager shows them shuffled, in a single
 * RecyclerView page inside the ViewPager; with none, a cancelable loading dialog is shown instead.
 * Either way, loadConfig then posts an ActionRunnable with code 17 through reloadRunnable after
 * 500 ms. writeConfig replaces the same file with new text. The static fields are shared with
 * other code: start sets launchedFromApp, onCreate sets internalWallpaper from the intent, and the
 * preview screen reads internalWallpaper.
 */
package com.evmeria.store;

import app.dispatch.ActionClickListener;

import app.callbacks.ActionRunnable;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evmeria.R;
import com.evmeria.store.view.WallpaperMainView;

import app.clicks.WallpaperAsyncTask;
import app.clicks.UiMessageHandler;
import app.clicks.PagerViewAdapter;

import app.gl.RoundedProgressDialog;

import app.analytics.LauncherUtils;

import app.listeners.StoreCancelListener;

import app.misc.AppCallbacks;

import app.drawable.PlaceholderDrawable;

import adapter.WallpaperAdapter;

import app.wallpaper.model.WallpaperBean;

import ads.Action;
import ads.AdInitializer;
import ads.AdInstance;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class wallpaper3dStoreMain extends AppCompatActivity {

    /**
     * Set by start before the activity launches; while false, onCreate may show an ad.
     */
    public static boolean launchedFromApp;

    /**
     * Replaced on each loadConfig. populateViewPager shuffles it in place and can insert
     * currentWallpaper at its front.
     */
    public List wallpapers;
    public Toolbar toolbar;
    /**
     * Cleared before each fill, so it holds at most one page.
     */
    public final ArrayList pagerViews = new ArrayList();
    public ViewPager viewPager;
    public WallpaperAsyncTask loadTask;
    public RoundedProgressDialog loadingDialog;
    public static boolean internalWallpaper;
    public SharedPreferences prefs;

    /**
     * When set, it is pinned as the first item after the shuffle.
     */
    public static WallpaperBean currentWallpaper;
    public final UiMessageHandler reloadRunnable;
    public int tabIndex;

    /**
     * Only the first line of Wallpaper_3d_Cfg.txt is parsed, so the JSON must sit on one line as
     * an object holding a wallpaper_3d array. Each entry needs wallpaper_name and wallpaper_3d_id,
     * which throw when missing; prime_tag, tab, wallpaper_url and wallpaper_preview are optional.
     * An exception ends parsing at that entry, and the beans added before it are kept.
     */
    public final void loadConfig() {
        ArrayList<WallpaperBean> wallpaperBeans = new ArrayList<>();

        File externalCacheDir = this.getExternalCacheDir();
        if (externalCacheDir != null && externalCacheDir.exists()) {
            try {
                File file = new File(externalCacheDir.getAbsolutePath() + File.separator + "Wallpaper_3d_Cfg.txt");
                if (file != null && file.exists()) {
                    BufferedReader in = null;
                    try {
                        in = new BufferedReader(new FileReader(file));
                        // An empty file gives null here, which isEmpty treats like an empty line,
                        // so no beans are added.
                        String text = in.readLine();

                        try {
                            // Closed and nulled right after reading, so the finally block does not
                            // close the reader a second time.
                            in.close();
                        } catch (IOException e) {
                        }
                        in = null;
                        JSONObject jsonObject;
                        JSONArray jsonArray;
                        JSONArray tabs;
                        WallpaperBean bean;
                        String tab;
                        if (!TextUtils.isEmpty(text)) {
                            jsonObject = new JSONObject(text);
                            jsonArray = jsonObject.getJSONArray("wallpaper_3d");
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                bean = new WallpaperBean();
                                jsonObject = jsonArray.getJSONObject(i);
                                bean.wallpaperName = jsonObject.getString("wallpaper_name");
                                // A positive prime_tag sets enabled; a missing tag reads as 0 and
                                // gives false.
                                bean.enabled = jsonObject.optInt("prime_tag", 0) > 0;

                                tabs = jsonObject.optJSONArray("tab");
                                if (tabs != null) {
                                    for (int j = 0; j < tabs.length(); ++j) {
                                        // optString turns non-string elements into text, so a tab
                                        // array of [1,"x"] gives the tags "1" and "x".
                                        tab = tabs.optString(j);
                                        bean.tagList.add(tab);
                                    }
                                }
                                String encodedZipUrl = Uri.encode(jsonObject.optString("wallpaper_url"), "-![.:/,%?&=]");
                                bean.wallpaperUrl = encodedZipUrl;
                                bean.wallpaperPreviewUrl = Uri.encode(jsonObject.optString("wallpaper_preview"), "-![.:/,%?&=]");
                                bean.wallpaperId = jsonObject.getInt("wallpaper_3d_id");
                                wallpaperBeans.add(bean);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        wallpapers = wallpaperBeans;
        if (wallpapers.size() > 0) {
            this.populateViewPager();
        } else {
            // Any earlier dialog is dismissed first, so repeated calls keep only one dialog on
            // screen.
            dismissLoading(this);
            loadingDialog = new RoundedProgressDialog(this);
            loadingDialog.setMessage("Loading...");
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.show();
            loadingDialog.setOnCancelListener(new StoreCancelListener(this));
        }
        // Posted in both branches, whether or not any wallpapers were found.
        reloadRunnable.postDelayed(new ActionRunnable(this,17), 500);
    }

    /**
     * Unwraps one ContextWrapper layer to reach the host activity, and skips dismiss while that
     * activity is finishing. An IllegalArgumentException from dismiss is ignored. The reference is
     * cleared in every case, so a later call does nothing.
     */
    public static void dismissLoading(wallpaper3dStoreMain dialog) {
        if (dialog.loadingDialog != null) {
            Context context = ((ContextWrapper) dialog.loadingDialog.getContext()).getBaseContext();
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                try {
                    dialog.loadingDialog.dismiss();
                } catch (IllegalArgumentException ex) {

                }
            }
            dialog.loadingDialog = null;
        }
    }

    /**
     * Does nothing when the external cache dir is null or does not exist, and swallows every
     * exception. Because loadConfig reads back only the first line, config must be single-line
     * JSON.
     */
    public static void writeConfig(Context context, String config) {
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            try {
                if (externalCacheDir.exists()) {
                    File file = new File(externalCacheDir.getAbsolutePath() + File.separator + "Wallpaper_3d_Cfg.txt");
                    if (file.exists()) {
                        // Deleting and recreating the file leaves it empty, rather than holding
                        // the old config, when the write later fails.
                        file.delete();
                    }
                    file.createNewFile();
                    BufferedWriter writer = null;
                    try {
                        writer = new BufferedWriter(new FileWriter(file));
                        writer.write(config);
                    } catch (Exception e) {
                        // a failed write only leaves what was flushed so far
                    } finally {
                        if (writer != null) {
                            // close flushes the buffered text; an IOException here goes to the
                            // outer catch.
                            writer.close();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a single WallpaperMainView page whose RecyclerView lists the wallpapers, then sets it
     * as the only page of the ViewPager. Nothing happens when the list is empty.
     */
    public final void populateViewPager() {
        if (wallpapers.size() > 0) {
            // The shuffle runs before the insert, so the current wallpaper stays first: [A,B,C]
            // may shuffle to [C,A,B] and then become [X,C,A,B].
            Collections.shuffle(wallpapers);
            WallpaperMainView view = new WallpaperMainView(this, null);
            RecyclerView recyclerView = view.recyclerView;
            if (wallpaper3dStoreMain.currentWallpaper != null) {
                wallpapers.add(0, wallpaper3dStoreMain.currentWallpaper);
            }
            List list = wallpapers;
            WallpaperAdapter tabAdapter = new WallpaperAdapter();
            // Callbacks stay null while the adapter is attached and are set right after.
            tabAdapter.callbacks = null;
            tabAdapter.placeholder = new PlaceholderDrawable(this, 1);
            tabAdapter.context = this;
            WindowManager windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            // Without a WindowManager, widthPixels stays 0.
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(dm);
            }
            tabAdapter.screenWidth = dm.widthPixels;
            tabAdapter.items = list;
            recyclerView.setAdapter(tabAdapter);
            tabAdapter.callbacks = new AppCallbacks(this, 20);
            view.recyclerView = recyclerView;

            // Clearing first keeps a single page when loadConfig runs again, such as after a
            // permission result.
            pagerViews.clear();
            pagerViews.add(view);

            PagerViewAdapter pagerAdapter = new PagerViewAdapter();
            pagerAdapter.pages = pagerViews;
            viewPager.setAdapter(pagerAdapter);
        }
        pagerViews.size();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before loadConfig, so the preview screen reads the value from this launch.
        internalWallpaper = this.getIntent().getBooleanExtra("internal_wallpaper", false);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        this.setContentView(R.layout.activity_wallpaper_3d_store_main);

        LauncherUtils.setActivityStatusBarColor(this,0x666666);
        Window window = getWindow();

        // Lets the content extend under the status bar with stable insets.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor((int) 3473379L);

        LauncherUtils.setActivityStatusBarColor(this,this.getResources().getColor(R.color.white));
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);

        // viewPager has to be found first, because populateViewPager sets its adapter.
        loadConfig();

        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);

        this.toolbar.setTitle(R.string.Live_Wallpaper);
        this.toolbar.setTitleTextColor(Color.WHITE);
        this.toolbar.setBackgroundColor(getResources().getColor(R.color.wallapper_store_actionbar_bg));

        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }

        Drawable back = toolbar.getNavigationIcon();
        if (back != null) {
            // Tints the toolbar's up arrow white to match the title.
            DrawableCompat.setTint(back, 0xFFFFFFFF);
        }

        ImageView backBtn = (ImageView) this.findViewById(R.id.img_store_back);
        backBtn.setOnClickListener(new ActionClickListener(this,7));

        // Only for one fixed package and only when not launched from the app. showCount goes up on
        // every such create, so ok is true on counts 3, 6, 9 and so on.
        if (!launchedFromApp) {
            if ("aries.horoscope.launcher".equals(this.getPackageName())) {
                Action.showCount++;

                boolean ok = Action.showCount % 3 == 0;

                AdInstance badge = Action.getInstance(this).getAd(this,ok);
                if (badge != null) {
                    AdInitializer.prepare(this);
                    Action.getInstance(this).showAd(badge, this, (ViewGroup) this.getWindow().getDecorView());
                }
            }
        }
    }

    /**
     * Sets the static launch flag before the activity starts. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start it.
     */
    public static void start(Context context, boolean launchedFromApp, boolean internal) {
        wallpaper3dStoreMain.launchedFromApp = launchedFromApp;
        Intent intent = new Intent(context, wallpaper3dStoreMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("internal_wallpaper", internal);
        context.startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The toolbar's up arrow closes the store.
        if (itemId == android.R.id.home) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, any denied result finishes the activity without loading. An empty
        // result array, or any other code, falls through to loadConfig.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    boolean permissionsWereGranted = true;
                    int resultsLength = grantResults.length;
                    for (int i = 0; i < resultsLength; ++i) {
                        int grantResult = grantResults[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            permissionsWereGranted = false;
                        }
                    }

                    if (!permissionsWereGranted) {
                        finish();
                        return;
                    }
                }
            }
        }
        this.loadConfig();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public wallpaper3dStoreMain() {
        // Final handler built here, so it exists before loadConfig posts to it from onCreate.
        reloadRunnable = new UiMessageHandler(this,2);
    }
}
