/*
 * Refreshes a store screen or the 3D wallpaper engine when an in-app broadcast arrives. Each
 * instance pairs one target with one kind, and onReceive casts target to the type that kind names,
 * so a mismatched pair throws ClassCastException. Only kind 2 looks at the intent's action; the
 * other kinds refresh whatever the broadcast was. Any kind without its own case, such as 4, 8 or
 * 9, falls to the default branch and is treated as a ParallaxWallpaperEngine.
 */
package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.gl.ParallaxWallpaperEngine;
import app.theme.util.BitmapLoader;

import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.MineThemeView;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.WallpaperLocalView;

/**
 * In-app receiver that refreshes a store screen after a theme or wallpaper change. kind names the
 * owner's type: 1 MineTabActivity, 2 MineThemeView, 3 MineWallpaperView, 5 ThemeDownloadActivity,
 * 6 WallpaperEachCategoryActivity, 7 WallpaperLocalView, 9 ParallaxWallpaperEngine.
 */
public final class SetWallpaperReceiver extends BroadcastReceiver {

    public final Object target;
    public final int kind;

    public SetWallpaperReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read once here but used only by kind 2.
        String action = intent.getAction();
        switch (kind) {
            case 1: {
                // A theme was installed, removed or applied: both lists refresh on the next onStart.
                ((MineTabActivity) target).needsRefresh = true;
                return;
            }
            case 2: {
                MineThemeView view = (MineThemeView) target;
                // TextUtils.equals accepts a null action, which counts as not "uninstall_theme",
                // so it takes the onThemeApplied branch.
                if (TextUtils.equals(action, "uninstall_theme")) {
                    view.update();
                } else {
                    view.onThemeApplied();
                }
                return;
            }
            case 3: {
                MineWallpaperView view = (MineWallpaperView) target;
                // The path list is stored first and the items are built from that same list, so
                // both fields describe the same wallpapers.
                view.itemList = MineWallpaperView.buildWallpaperItems(
                        view.wallpaperPaths = BitmapLoader.listWallpaperPaths());
                // The lists are replaced even when there is no adapter yet; the notify happens
                // only once one exists.
                if (view.wallpaperAdapter != null) {
                    view.wallpaperAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 5: {
                // The launcher finished applying the theme: close the spinner and the detail page.
                ThemeDownloadActivity activity = (ThemeDownloadActivity) target;
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    // Clearing the field keeps a later broadcast from dismissing the same dialog
                    // twice.
                    activity.progressDialog = null;
                }
                activity.finish();
                return;
            }
            case 6: {
                WallpaperEachCategoryActivity activity = (WallpaperEachCategoryActivity) target;
                activity.refreshWallpapers();
                if (activity.adapter != null) {
                    // The adapter is pointed at the list refreshWallpapers has just filled, not at
                    // the list it held before.
                    activity.adapter.items = activity.wallpapers;
                    activity.adapter.notifyDataSetChanged();
                }
                // Dismissing only while the dialog is showing leaves a closed dialog alone.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                return;
            }
            case 7: {
                WallpaperLocalView view = (WallpaperLocalView) target;
                view.themes = BitmapLoader.listWallpaperPaths();
                if (view.gridAdapter != null) {
                    view.gridAdapter.notifyDataSetChanged();
                }
                return;
            }
            default: {
                // A new 3D wallpaper was chosen: the engine rereads its picture list.
                ParallaxWallpaperEngine engine = (ParallaxWallpaperEngine) target;
                // The engine's preference listener is called directly with the "picURL" key, as if
                // that preference had just changed.
                engine.onSharedPreferenceChanged(engine.prefs, "picURL");
            }
        }
    }
}
