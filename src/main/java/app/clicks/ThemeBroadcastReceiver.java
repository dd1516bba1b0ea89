/*
 * Routes broadcasts to one of seven owners, chosen by the mode given with it: 0 a theme category
 * screen, 1 a kid-zone timer, 2 a preview surface callback, 3 a dark-mode section, 4 a video
 * wallpaper preview, 5 a water ripple wallpaper, and any other value the rounded-corner main
 * activity. The receiver keeps no state of its own; each branch casts owner to its class and
 * writes that object's fields or views directly, so owner and mode must match. Which actions
 * arrive depends on the filter it is registered with, and most branches also check the action
 * themselves.
 */
package app.clicks;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.android.customization.model.mode.DarkModeSectionController;
import com.android.customization.picker.mode.DarkModeSectionView;
import com.android.wallpaper.module.FileCloser;
import com.android.wallpaper.module.y_2;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.zenviren.kidzone.KidZoneActivity;

import app.callbacks.ActionRunnable;
import app.imageselector.holder.PreviewSurfaceCallback2;
import app.livewallpaper.WaterRippleWallpaper;
import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;

import rounded.corners.roundcorner.MainActivity;

public final class ThemeBroadcastReceiver extends BroadcastReceiver {
    /**
     * Typed as Object so one receiver class can serve all seven owners; each branch casts it back.
     */
    public final Object owner;
    public final int mode;

    public ThemeBroadcastReceiver(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context ctx, Intent in) {
        Object target = owner;
        switch (mode) {
            default: {
                if (in.getAction() != null) {
                    in.getAction();
                    target = (MainActivity) target;
                    // The expected action is built from the owner's package name; the switch then
                    // takes the saved "pref_enable_corner" value, false when the key is absent.
                    if (in.getAction().equals(((MainActivity) target).getPackageName() + ".action_enable_corner")) {
                        ((MainActivity) target).cornerSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("pref_enable_corner", false));
                    }
                }
                return;
            }
            case 5: {
                target = (WaterRippleWallpaper) target;
                String action = in.getAction();
                // This branch only records the changed flag and the two paths read back from
                // preferences; it draws nothing itself.
                if ((action != null) && (action.equals("action_change_wave_wallpaper"))) {
                    ((WaterRippleWallpaper) target).backgroundChanged = true;
                    ((WaterRippleWallpaper) target).backgroundPath = ((WaterRippleWallpaper) target).context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4).getString("water_ripple_wallpaper_background_path", "");
                    ((WaterRippleWallpaper) target).maskPath = ((WaterRippleWallpaper) target).context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4).getString("water_ripple_wallpaper_mask_path", "");
                }
                return;
            }
            case 4: {
                target = (VideoPreviewActivity) target;
                // If the video wallpaper service is reported as the current wallpaper, the preview
                // resumes in place; otherwise the video's path and name are saved, the wallpaper
                // is set through the service and the activity closes.
                if (FileCloser.isCurrentWallpaperService((VideoPreviewActivity) target, VideoWallpaperService.class.getName()))
                {
                    if (((VideoPreviewActivity) target).videoPath != null) {
                        ((VideoPreviewActivity) target).playVideo(((VideoPreviewActivity) target).videoPath);
                    }
                    ((VideoPreviewActivity) target).videoView.setVisibility(View.VISIBLE);
                    ((VideoPreviewActivity) target).thumbnailView.setVisibility(View.INVISIBLE);
                    ((VideoPreviewActivity) target).downloadButton.setClickable(true);
                    // The label comes from a string resource; writing currentText and calling
                    // invalidate() redraws the button with it.
                    String text = ((VideoPreviewActivity) target).getResources().getString(2132018552);
                    DownloadProgressButton button = ((VideoPreviewActivity) target).downloadButton;
                    button.currentText = text;
                    button.invalidate();
                    // videoReady is set only if the video is already playing at this moment;
                    // otherwise it keeps its value.
                    if (((VideoPreviewActivity) target).videoView.isPlaying()) {
                        ((VideoPreviewActivity) target).videoReady = Boolean.valueOf(true);
                    }
                } else {
                    FileCloser.saveVideoPath(((VideoPreviewActivity) target).activity, ((VideoPreviewActivity) target).videoPath);
                    FileCloser.saveVideoName(((VideoPreviewActivity) target).activity, ((VideoPreviewActivity) target).videoName);

                    ((VideoPreviewActivity) target).wallpaperService.setToWallpaper(((VideoPreviewActivity) target).activity);
                    ((VideoPreviewActivity) target).finish();
                }
                return;
            }
            case 3: {
                target = (DarkModeSectionController) target;
                // Only the power-save change is handled: the section is disabled while power
                // saving is on and enabled when it ends, and skipped when no section view exists.
                if (TextUtils.equals(in.getAction(), "android.os.action.POWER_SAVE_MODE_CHANGED")) {
                    DarkModeSectionView dsv = ((DarkModeSectionController) target).sectionView;
                    if (dsv != null) {
                        dsv.setEnabled(!((DarkModeSectionController) target).powerManager.isPowerSaveMode());
                    }
                }
                return;
            }
            case 2: {
                if (("workspace_update_immediately".equals(in.getAction()))) {
                    // pendingMessages is a static map keyed by callback id; a view found there is
                    // handed to replaceWithView and loading is turned off, and with no entry the
                    // broadcast is ignored.
                    View view = (View) PreviewSurfaceCallback2.pendingMessages.get(((PreviewSurfaceCallback2) target).callbackId);
                    if (view != null) {
                        ((PreviewSurfaceCallback2) target).replaceWithView(view);
                        ((PreviewSurfaceCallback2) target).setLoading(false);
                    }
                }
                return;
            }
            case 1: {
                // No action is checked: any broadcast delivered here ends the session, and
                // removing all callbacks and messages drops everything queued on the activity's
                // handler.
                target = (KidZoneActivity) target;
                ((KidZoneActivity) target).stopped = true;
                ((KidZoneActivity) target).handler.removeCallbacksAndMessages(null);
                // The time is up: the timer shows 00:00:00 (the one-second tick leaves a zero unshown).
                ((KidZoneActivity) target).timerView.setText(y_2.F(0));
                // The hint, start button and lock icon change only when limitHint exists; a null
                // hint leaves all three as they are.
                if (((KidZoneActivity) target).limitHint != null)
                {
                    ((KidZoneActivity) target).limitHint.setVisibility(View.VISIBLE);
                    ((KidZoneActivity) target).startButton.setVisibility(View.VISIBLE);
                    ((KidZoneActivity) target).lockIcon.setVisibility(View.GONE);
                }

                ((KidZoneActivity) target).stopped = true;
                return;
            }
            case 0: {
                target = (ThemeEachCategoryActivity) target;
                in.getDataString();
                String action = in.getAction();
                // Only the theme installed and uninstalled actions are handled.
                if ((TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme")) || (TextUtils.equals(action, "com.welrovan.themeaction_installed_theme"))) {
                    // When nothing has loaded yet (no dialog, no loaded data and an empty list), a
                    // loading dialog is shown and an ActionRunnable with code 11 is posted to run
                    // 10 000 ms later; with no network a toast is shown instead.
                    if ((((ThemeEachCategoryActivity) target).progressDialog == null) && (((ThemeEachCategoryActivity) target).loadedData == null) && (((ThemeEachCategoryActivity) target).themeList.size() == 0))
                    {
                        if (!BitmapLoader.isNetworkAvailable()) {
                            ToastUtils.makeTextToast((ThemeEachCategoryActivity) target, 0, "Network is not available, please check").show();
                        } else {
                            ProgressDialog progressDialog = new ProgressDialog((Context) target);
                            ((ThemeEachCategoryActivity) target).progressDialog = progressDialog;
                            progressDialog.setMessage("Loading...");
                            ((ThemeEachCategoryActivity) target).progressDialog.show();
                            ((ThemeEachCategoryActivity) target).handler.postDelayed(new ActionRunnable((ThemeEachCategoryActivity) target, 11), 10000L);
                        }
                    }
                    ((ThemeEachCategoryActivity) target).updateThemes();
                    // The list is refreshed on every matching broadcast; the adapter is notified
                    // only when it exists.
                    if (((ThemeEachCategoryActivity) target).adapter != null) {
                        ((ThemeEachCategoryActivity) target).adapter.notifyDataSetChanged();
                    }
                    // The dialog is dismissed only once loadedData is set, so a dialog just opened
                    // above stays up while data is still missing.
                    if ((((ThemeEachCategoryActivity) target).progressDialog != null) && (((ThemeEachCategoryActivity) target).progressDialog.isShowing()) && (((ThemeEachCategoryActivity) target).loadedData != null) && (((ThemeEachCategoryActivity) target).progressDialog != null)) {
                        ((ThemeEachCategoryActivity) target).progressDialog.dismiss();
                    }
                }
            }
        }
    }
}
