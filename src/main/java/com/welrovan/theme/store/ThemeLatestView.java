/*
 * Shows the store's online themes in a grid, ordered by the sort the user stored. onCreate builds
 * the grid and a centred spinner, then calls reload. reload reads the stored sort, fetches, parses
 * and sorts the config on a worker thread, then replaces themeList on the UI thread. The adapter
 * reads themeList directly, and update refreshes it.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.ProgressBar;

import app.callbacks.ActionRunnable;
import app.clicks.ThemeListAdapter;
import app.theme.data.ThemeData;

import com.welrovan.theme.store.config.ThemeConfigService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Page of the online themes from the store config, sorted by the order the user picked
 * ("theme_latest_sort" in "store_pref_file": 0 newest, 1 most liked, 2 by name).
 */
public class ThemeLatestView extends TabView {

    public static final int SORT_NEWEST = 0;
    public static final int SORT_LIKES = 1;
    public static final int SORT_NAME = 2;

    /** The sort of the last load. */
    public static int sortType = SORT_NEWEST;
    /** The sort offered as checked in the sort dialog before the stored one is read. */
    public static int sSortMode = SORT_NEWEST;

    public final Activity activity;
    /**
     * Shared with the adapter and replaced only inside runOnUiThread, so the grid reads it on the
     * same thread that changes it.
     */
    public final ArrayList<ThemeData> themeList = new ArrayList<>();
    public ThemeListAdapter adapter;
    public GridView gridView;
    public ProgressBar loadingView;
    /**
     * Set for the span of one fetch, so a reload called while another is still running returns at
     * once; it is reset on the UI thread before the list is replaced.
     */
    private boolean loading;

    public ThemeLatestView(Context context) {
        this(context, null);
    }

    public ThemeLatestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate() {
        gridView = new GridView(activity);
        gridView.setNumColumns(activity.getResources().getInteger(R.integer.theme_list_view_column));
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(activity);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        adapter = new ThemeListAdapter(activity, themeList);
        gridView.setAdapter(adapter);
        reload();
    }

    /** Loads the config off the main thread, then shows its themes in the stored sort. */
    public void reload() {
        if (loading) {
            return;
        }
        loading = true;
        sortType = activity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE)
                .getInt("theme_latest_sort", SORT_NEWEST);
        // Copied to a final local so the worker sorts with the value read now, even if sortType
        // changes before the thread runs.
        final int sort = sortType;
        new Thread(() -> {
            ArrayList<ThemeData> themes = ThemeConfigService.parseThemes(ThemeConfigService.loadConfigJson());
            sortThemes(themes, sort);
            activity.runOnUiThread(() -> {
                loading = false;
                themeList.clear();
                themeList.addAll(themes);
                new ActionRunnable(this, 12).run();
                if (themeList.isEmpty() && loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
            });
        }).start();
    }

    /**
     * Sorts in place with Collections.sort, which is stable, so themes that tie keep their config
     * order. Likes and newest compare b against a, which gives descending order: likes 5, 12, 3
     * become 12, 5, 3, and newest puts the highest themeId first. Any sort value other than 1 or 2
     * falls to newest. Names compare case-insensitively, and String.valueOf turns a null name into
     * "null", so that theme sorts as that word.
     */
    public static void sortThemes(ArrayList<ThemeData> themes, int sort) {
        Comparator<ThemeData> comparator;
        switch (sort) {
            case SORT_LIKES:
                comparator = (a, b) -> Integer.compare(b.likeCount, a.likeCount);
                break;
            case SORT_NAME:
                comparator = (a, b) -> String.valueOf(a.themeName).compareToIgnoreCase(String.valueOf(b.themeName));
                break;
            default:
                comparator = (a, b) -> Integer.compare(b.themeId, a.themeId);
                break;
        }
        Collections.sort(themes, comparator);
    }

    @Override
    public void update() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Empties the shared list without notifying the adapter.
        themeList.clear();
    }
}
