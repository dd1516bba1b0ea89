/*
 * Routes a view click to one action picked by the id set at construction, working on target, which
 * is stored as a plain Object and cast inside each branch. Ids 0 to 14 each have a branch, and
 * every other id falls to the default branch. The branches read and write public fields of the
 * target activities, and they start tasks, intents or dialogs on them. Nothing is kept between
 * clicks beyond the two final fields.
 */
package app.dispatch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import com.android.wallpaper.module.y_2;
import com.da.config.activity.AppRecommendActivity;
import com.zenviren.launcher.iconshape.IconShapeSettingActivity;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.theme.ThemePrefs;
import com.welrovan.theme.store.DownLoadButton;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.midelor.colorpicker.ColorPickerLayout;
import com.midelor.photoframe.SelectRahmenActivity;
import com.evmeria.LiveWallpaperService;
import com.evmeria.store.Wallpaper3dPreview;
import com.evmeria.store.wallpaper3dStoreMain;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;

import app.analytics.LauncherUtils;
import app.clicks.DownloadTask;
import app.clicks.ThemeListAdapter;
import app.clicks.UiMessageHandler;
import app.math.EffectHolder;
import app.rgblight.listeners.ColorPickedListener;
import app.sticker.StickerFileTask;
import paths.PathConstants;
import app.theme.data.ThemeData;
import device.DeviceCheck;
import app.theme.util.ToastUtils;
import app.ui.ClickProxy;
import app.wallpaper.model.WallpaperBean;

import java.io.File;

import rounded.corners.roundcorner.AboutActivity;
import rounded.corners.roundcorner.R;

/** Click listener that runs one of several screen actions, chosen by its action id. */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and read once per click to choose the branch; any value outside 0 to
     * 14, negatives included, takes the default branch.
     */
    public final int actionId;
    /**
     * Must be the type that the id's branch casts to; a mismatched pair is not caught when the
     * listener is built but throws ClassCastException on the first click.
     */
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                ((AlertDialog) this.target).dismiss();
                return;
            case 1:
                WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity) this.target;
                widgetWeatherActivity.weatherHelper.refresh();
                return;
            // Works only when the button has a download listener, which must be a
            // ThemeDownloadActivity, and with no network it only shows a toast. In state 0 it
            // either opens the PrimeActivity action in this package or starts the zip download.
            // The action is opened when the theme is a favorite, the launcher flag is off and the
            // store dialog flag is clear; if that start fails it retries with the prefixed action
            // and drops any failure. State 2 applies the theme and sets exitDialogShown, and any
            // other state does nothing.
            case 2:
                // The download needs a non-empty imgZipUrl and also rechecks the activity's own
                // downloadButton state. The task gets the activity as both context and callback
                // and runs on the thread pool executor.
                DownLoadButton downloadButton = (DownLoadButton) this.target; if (downloadButton.downloadListener != null) { int currentState = downloadButton.state; ThemeDownloadActivity dl = (ThemeDownloadActivity) downloadButton.downloadListener; if (!DeviceCheck.isNetworkAvailable(dl.getApplicationContext())) { ToastUtils.makeText(dl, R.string.network_unavailable, 0).show(); } else { if (currentState == 0) { if ((dl.themeData.isFavorite && !dl.isD3dLauncher) && !KKStoreTabHostActivity.showDialogFlag) { Intent intent = new Intent("PrimeActivity"); intent.setPackage(dl.getPackageName()); intent.setFlags(268435456); try { dl.startActivity(intent); } catch (Exception exception) { Intent fallbackIntent = new Intent("com.welrovan.PrimeActivity"); fallbackIntent.setPackage(dl.getPackageName());fallbackIntent.setFlags(268435456); try { dl.startActivity(fallbackIntent); } catch (Exception ee) { } } } else if (!DeviceCheck.isNetworkAvailable(dl.getApplicationContext()) || TextUtils.isEmpty(dl.themeData.imgZipUrl)) { ToastUtils.makeText(dl, R.string.network_unavailable, 0).show(); } else { if (dl.downloadButton.state == 0) { ThemeData tData = dl.themeData; String url = tData.imgZipUrl; String zipName = tData.imgFilePath; DownloadTask downloadTask = new DownloadTask(dl, url, zipName, dl); downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]); } } } else if (currentState == 2) { dl.applyTheme(); dl.exitDialogShown = true; } } } return;
            case 3:
                ThemeDownloadActivity themeDownloadActivity = (ThemeDownloadActivity) this.target;
                ThemeData themeData = themeDownloadActivity.themeData;
                // When no count is saved for this theme name, the stored like count falls back to
                // themeData.likeCount.
                themeDownloadActivity.likeCount = ThemePrefs.getThemeLikeNum(themeDownloadActivity, themeData.themeName, themeData.likeCount);
                boolean themeIsLike = ThemePrefs.getThemeIsLike(themeDownloadActivity, themeDownloadActivity.themeData.themeName);
                themeDownloadActivity.liked = themeIsLike;
                // Toggles the like. With a stored count of 7 and not yet liked, the view shows 8,
                // 8 is saved and copied into themeData, and the icon and the flag switch to liked.
                // A second click reads 8 back and goes down to 7.
                if (!themeIsLike) {
                    ThemePrefs.setLikeNumAdd(themeDownloadActivity.themeData);
                    themeDownloadActivity.likeCountView.setText("" + (themeDownloadActivity.likeCount + 1));
                    ThemePrefs.setThemeLikeNum(themeDownloadActivity, themeDownloadActivity.themeData.themeName, themeDownloadActivity.likeCount + 1);
                    themeDownloadActivity.themeData.likeCount = themeDownloadActivity.likeCount + 1;
                    themeDownloadActivity.likeIcon.setImageResource(R.drawable.theme_like_press);
                    ThemePrefs.setThemeIsLike(themeDownloadActivity, themeDownloadActivity.themeData.themeName, true);
                    themeDownloadActivity.themeData.isLiked = true;
                } else {
                    ThemePrefs.setLikeNumMin(themeDownloadActivity.themeData);
                    themeDownloadActivity.likeCountView.setText("" + (themeDownloadActivity.likeCount - 1));
                    ThemePrefs.setThemeLikeNum(themeDownloadActivity, themeDownloadActivity.themeData.themeName, themeDownloadActivity.likeCount - 1);
                    themeDownloadActivity.themeData.likeCount = themeDownloadActivity.likeCount - 1;
                    themeDownloadActivity.likeIcon.setImageResource(R.drawable.theme_like);
                    ThemePrefs.setThemeIsLike(themeDownloadActivity, themeDownloadActivity.themeData.themeName, false);
                    themeDownloadActivity.themeData.isLiked = false;
                }
                themeDownloadActivity.likeIcon.startAnimation(AnimationUtils.loadAnimation(themeDownloadActivity, R.anim.tn_anim));
                return;
            case 4:
                // Switches to tab 1 only when the adapter's activity is a ThemeTabActivity; in any
                // other activity the click has no effect.
                Activity activity = ((ThemeListAdapter) this.target).activity;
                if (activity instanceof ThemeTabActivity) {
                    ((ThemeTabActivity) activity).selectTab(1);
                    return;
                }
                return;
            case 5:
                WallpaperCropperActivity wallpaperCropperActivity = (WallpaperCropperActivity) this.target;
                wallpaperCropperActivity.cropImageView.setImageBitmap(wallpaperCropperActivity.bitmap);
                return;
            case 6:
                Wallpaper3dPreview preview = (Wallpaper3dPreview) this.target;

                // An ActivityNotFoundException from this block falls through to the generic live
                // wallpaper chooser below. The PrimeActivity start has its own catch, so its
                // failures end the click there instead.
                try {
                    Intent intent;
                    // Previews opened from inside the app only save the picture list under
                    // picPreURL and mark the apply as pending; they request no wallpaper change.
                    if (preview.fromInternal) {
                        preview.pendingApply = true;
                        LauncherUtils.saveStringList(preview.pictures, preview.prefs, "picPreURL");
                        y_2.v(preview.context, 0, "Set wallpaper successfully").show();
                        return;
                    }
                    WallpaperBean wallpaperBean;
                    // An enabled bean opens the PrimeActivity action instead of setting the
                    // wallpaper, unless the store was launched from the app.
                    if ((wallpaperBean = preview.wallpaperBean) != null && wallpaperBean.enabled && !wallpaper3dStoreMain.launchedFromApp) {
                        intent = new Intent("PrimeActivity");
                        intent.setPackage(preview.getPackageName());
                        intent.setFlags(268435456);
                        try {
                            preview.startActivity(intent);
                            return;
                        } catch (Exception exception) {
                            return;
                        }
                    }
                    // Saved under picURL before the live wallpaper check, so the list is stored
                    // whichever path follows.
                    LauncherUtils.saveStringList(preview.pictures, preview.prefs, "picURL");
                    // If LiveWallpaperService is not the active live wallpaper, the click asks the
                    // system change screen to select it and leaves pendingApply set. If it is
                    // active, the pictures are applied by a setWallpaper broadcast within this
                    // package, and the bean's wallpaperId is recorded.
                    if (!Wallpaper3dPreview.isLiveWallpaperActive(preview.context, preview.wallpaperManager)) {
                        preview.pendingApply = true;
                        intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                        preview.startActivity(intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(preview.context, LiveWallpaperService.class)).addFlags(268435456));
                    } else {
                        y_2.v(preview.context, 0, "Set wallpaper successfully").show();
                        if (preview.pictures != null) {
                            LauncherUtils.saveStringList(preview.pictures, preview.prefs, "picURL");
                            intent = new Intent();
                            intent.setPackage(preview.getPackageName());
                            intent.setAction("setWallpaper");
                            preview.sendBroadcast(intent);
                            // commit writes synchronously, so WALLPAPER_SET_TYPE is stored before
                            // showApplied runs.
                            preview.prefs.edit().putInt("WALLPAPER_SET_TYPE", preview.wallpaperBean.wallpaperId).commit();
                            preview.showApplied();
                            return;
                        }
                    }
                    return;
                } catch (ActivityNotFoundException acitivityNotFoundException) {
                }
                // Reached only after an ActivityNotFoundException above; if this chooser is
                // missing as well, the click ends silently.
                try {
                    preview.context.startActivity(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER").addFlags(268435456));
                    return;
                } catch (ActivityNotFoundException activityNotFoundException) {
                    return;
                }
            case 7:
                wallpaper3dStoreMain wallpaperThemeMain = (wallpaper3dStoreMain) this.target;
                UiMessageHandler reloadRunnable = wallpaperThemeMain.reloadRunnable;
                // The task gets the store's reload handler as payload and the sticker folder as
                // input. If the external files directory is unavailable, input is left unset.
                StickerFileTask loadStickerFilesTask = new StickerFileTask();
                loadStickerFilesTask.payload = reloadRunnable;
                File _externalCacheDir = wallpaperThemeMain.getExternalFilesDir(null);
                if (_externalCacheDir != null) {
                    String _folderName = PathConstants.FOLDER_NAME;
                    String _saveFolderPath = _externalCacheDir + File.separator + _folderName;
                    loadStickerFilesTask.input = new File(_saveFolderPath);
                }
                loadStickerFilesTask.execute(new Void[0]);
                return;
            case 8:
                ((IconShapeSettingActivity) this.target).switchButton.toggle();
                return;
            case 9:
                // Binds the widget and logs the click event, then launches the weather screen with
                // the widget's own context.
                GalaxyWeatherWidget galaxyWeatherWidget = (GalaxyWeatherWidget) this.target;
                WidgetWeatherActivity.bindWidget(galaxyWeatherWidget);
                MobclickAgent.onEvent(galaxyWeatherWidget.getContext(), "new_click_weather");
                WidgetWeatherActivity.launch(galaxyWeatherWidget.widgetContext);
                return;
            case 10:
                ((SelectRahmenActivity) this.target).finish();
                return;
            case 11:
                ((AppRecommendActivity) this.target).finish();
                return;
            case 12:
                EffectHolder effectHolder = (EffectHolder) this.target;
                ColorPickedListener colorPickedListener = new ColorPickedListener(1, this);
                ColorPickerLayout.showDialog(effectHolder.context, -1, false, colorPickedListener);
                return;
            case 13:
                AboutActivity aboutActivity = (AboutActivity) this.target;
                // Uses the clicked view's context for the launch and the activity only for its
                // package name.
                LauncherUtils.launchAppDetail(view.getContext(), aboutActivity.getPackageName());
                return;
            // Forwards the click to the proxy's view, so that view's own click listener runs.
            case 14:
                ((ClickProxy) this.target).view.performClick();
                return;
            // Every id outside 0 to 14 lands here and assumes a ChoseAppsActivity target.
            default:
                ChoseAppsActivity choseAppsActivity = (ChoseAppsActivity) this.target;
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("intent_key_apps", choseAppsActivity.selectedApps);
                intent.putExtra("extra_click_position", choseAppsActivity.clickPosition);
                // The selected apps and the click position are set as the result before finishing,
                // so the caller receives both in the result intent.
                choseAppsActivity.setResult(-1, intent);
                choseAppsActivity.finish();
                return;
        }
    }
}
