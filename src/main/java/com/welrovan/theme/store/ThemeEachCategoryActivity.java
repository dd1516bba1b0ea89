/*
 * Shows a grid of the online themes whose category list contains the category passed in, or all of
 * them when none is passed. onCreate registers the install receiver, shows a spinner, schedules a
 * delayed callback and starts a thread that fetches the store config. That result is posted back
 * through handler, where updateThemes filters it into themeList, the list the grid adapter reads.
 * onDestroy clears every pending handler callback and dismisses both dialogs.
 */
package com.welrovan.theme.store;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.callbacks.ActionRunnable;
import app.clicks.ThemeBroadcastReceiver;
import app.clicks.ThemeGridAdapter;
import app.theme.data.ThemeData;
import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;

import com.welrovan.theme.store.config.ThemeConfigService;

import java.util.ArrayList;

/**
 * The online themes of one category (extra "category"). The store config loads off the main
 * thread; a spinner shows meanwhile and gives up after 10 seconds.
 */
public class ThemeEachCategoryActivity extends AppCompatActivity {

    /**
     * Created on the main thread, so runnables posted to it run there; the worker posts its result
     * here so themeList and the adapter are only touched on the UI thread.
     */
    public final Handler handler = new Handler();
    public String category;
    /** The store config once loaded, else null. */
    public String loadedData;
    /**
     * Shared with the grid adapter, which reads it directly, so changes must happen on the main
     * thread and be followed by notifyDataSetChanged.
     */
    public final ArrayList<ThemeData> themeList = new ArrayList<>();
    public BaseAdapter adapter;
    public GridView gridView;
    /** Spinner shown by the install receiver while nothing has loaded. */
    public ProgressDialog progressDialog;
    /** Spinner of the first load. */
    public Dialog loadingDialog;
    public ThemeBroadcastReceiver themeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BitmapLoader.init();
        super.onCreate(savedInstanceState);
        category = getIntent().getStringExtra("category");
        setTitle(category);
        gridView = new GridView(this);
        gridView.setNumColumns(getResources().getInteger(R.integer.default_page_width));
        setContentView(gridView);
        adapter = new ThemeGridAdapter(this, themeList);
        gridView.setAdapter(adapter);

        themeReceiver = new ThemeBroadcastReceiver(this, 0);
        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_installed_theme");
        filter.addAction("com.welrovan.themeaction_uninstalled_theme");
        ContextCompat.registerReceiver(this, themeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        if (!BitmapLoader.isNetworkAvailable()) {
            ToastUtils.makeTextToast(this, 0, "Network is not available, please check").show();
        }
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();
        loadingDialog = dialog;
        // Posts ActionRunnable with code 11 to run after 10000 ms unless onDestroy removes it
        // first.
        handler.postDelayed(new ActionRunnable(this, 11), 10000L);
        new Thread(() -> {
            String config = ThemeConfigService.loadConfigJson();
            handler.post(() -> {
                loadedData = config;
                updateThemes();
                adapter.notifyDataSetChanged();
                // The spinner is closed here only if at least one theme matched; with an empty
                // list it stays up.
                if (loadingDialog != null && loadingDialog.isShowing() && !themeList.isEmpty()) {
                    loadingDialog.dismiss();
                }
            });
        }).start();
    }

    /** Rebuilds themeList from the loaded config: the themes listing this category. */
    public void updateThemes() {
        themeList.clear();
        for (ThemeData theme : ThemeConfigService.parseThemes(loadedData)) {
            // A null category keeps every theme; otherwise the exact string must be listed, so
            // with category "Love" a theme listing "Love" and "Dark" is kept, but one listing only
            // "love" is not.
            if (category == null || theme.categoryNames.contains(category)) {
                themeList.add(theme);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable on this handler, including the delayed one
        // from onCreate and a result post that has not run yet.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(themeReceiver);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
