/*
 * Runs one of many small deferred jobs through a single Runnable. The constructor stores a target
 * object and an integer kind, and run() switches on kind, casts target to the type that case
 * expects and acts on it. The jobs cover animation frames for drawables and a switch, copying a
 * customization value from one content URI to its preview URI, follow-ups for theme, wallpaper and
 * picker screens, a disk-cache flush, and ad view setup. Each kind must be paired with a target of
 * the matching type, or the cast fails with a ClassCastException when the job runs. Any kind not
 * listed below treats target as an AdMobBean.
 */
package app.callbacks;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.c0_2;
import com.android.billingclient.api.i0_2;
import com.android.billingclient.api.u_2;
import com.android.customization.model.color.ColorOptionsLoader;
import com.android.wallpaper.module.CustomizationUriHolder;
import com.da.config.AdMobBean;
import com.zenviren.launcher.iconshape.IconShapeSettingActivity;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.VideoSelectorActivity;
import com.gplibs.magicsurfaceview.MagicSurfaceView;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.ixlevia.widget.FloatingActionButton;
import com.ixlevia.widget.Switch;
import com.zenviren.kidzone.KidZoneService;
import com.evmeria.store.Wallpaper3dPreview;
import com.evmeria.store.wallpaper3dStoreMain;
import com.weather.widget.LongPressChecker;

import actions.Action;
import actions.ActionDispatcher;
import blur.BlurItem;
import wallpaper.LiveWallpaperHolder;
import blur.ScreenItem;
import okhttp3.internal.cache.DiskLruCache;
import app.clicks.WallpaperAsyncTask;
import app.color.ContentUriBuilder;
import config.BuildFlags;
import drawing.AnimatedCircleDrawable;
import drawing.RippleDrawable;
import gallery.ImageFolder;
import iconpicker.IconOptionsWriter;
import app.misc.AppCallbacks;
import kids.PatternHolder;
import app.render.SurfaceCallback;
import stroke.IconStrokeTask;
import app.theme.util.ToastUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the job in run(); values 0 to 22 have their own cases and every other value,
     * negatives included, falls to the default case.
     */
    public final int kind;
    /**
     * The object the job acts on; its runtime type must match what the case for kind casts it to.
     */
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ImageSelectionListener wrapper = (ImageSelectionListener)target;
                // A null or empty folder list ends the job before anything is touched, so get(0)
                // below never runs on an empty list.
                if (wrapper.activity.folders == null || wrapper.activity.folders.isEmpty()) return;
                // initFolderList is called before the first folder, at index 0, is handed to
                // selectFolder.
                ImageSelectorActivity.initFolderList(wrapper.activity);
                ImageFolder folder = (ImageFolder) wrapper.activity.folders.get(0);
                wrapper.activity.selectFolder(folder);
                return;
            }
            case 1: {
                AppCallbacks callbacks = (AppCallbacks)target;
                // Here the activity is reached through the AppCallbacks wrapper's own target
                // field, and a null or empty folder list ends the job early.
                if (((VideoSelectorActivity)callbacks.target).folders == null ||
                        ((VideoSelectorActivity)callbacks.target).folders.isEmpty()) {
                    return;
                }
                VideoSelectorActivity activity = ((VideoSelectorActivity)callbacks.target);
                if (activity.folders != null && !activity.folders.isEmpty()) {
                    new LinearLayoutManager(activity);
                    throw null;
                }
                ImageFolder folder = (ImageFolder) activity.folders.get(0);
                return;
            }
            case 2: {
                // okhttp's disk cache cleanup. okhttp 4 keeps the journal bookkeeping (rebuild
                // check, redundant-op count, failure flags) private and rebuilds the journal on
                // its own task queue; through its public API this step is flush(), which trims
                // the cache to its size limit and flushes the journal once the cache is
                // initialized. It is skipped once the cache is closed, and holds the cache's
                // monitor as okhttp's own methods do.
                synchronized (target) {
                    DiskLruCache cache = (DiskLruCache) target;
                    if (!cache.isClosed()) {
                        try {
                            cache.flush();
                        } catch (IOException ignored) {
                            // A failed trim or journal write is tried again by the next cleanup.
                        }
                    }
                }
                return;
            }
            case 3: {
                AnimatedCircleDrawable drawable = (AnimatedCircleDrawable)target;
                long clock = SystemClock.uptimeMillis();
                // Progress is elapsed uptime over the duration, capped at 1; for example startTime
                // 1000, duration 300 and clock 1150 give 0.5, while clock 1400 gives 1 rather than
                // 1.33.
                float progress = Math.min(1f, (float) (clock - drawable.startTime) / (float) drawable.duration);
                // The last frame applies exactly 1 without the interpolator and clears running,
                // which stops the rescheduling below.
                if (progress == 1f) {
                    drawable.applyProgress(1f, drawable.targetMode);
                    drawable.running = false;
                } else {
                    float interpolation = drawable.interpolator.getInterpolation(progress);
                    drawable.applyProgress(interpolation, drawable.targetMode);
                }
                if (drawable.running) {
                    // The next frame is booked about 16 ms ahead, near one frame at 60 Hz, and
                    // this repeats until running is false.
                    drawable.scheduleSelf(drawable.updater, SystemClock.uptimeMillis() + 16);
                }
                return;
            }
            case 4: {
                RippleDrawable drawable = (RippleDrawable)target;
                // Types -1 and 0 animate a background fill and the ripple together; type 1
                // animates only the ripple radius; any other type does nothing and is not
                // rescheduled.
                switch (drawable.rippleType) {
                    case -1:
                    case 0: {
                        // State 4 drives the values with outInterpolator; every other state drives
                        // them with inInterpolator.
                        if (drawable.state == 4) {
                            float progress = Math.min(1f, (float) (SystemClock.uptimeMillis() - drawable.startTime) / (float) drawable.backgroundDuration);
                            // Background alpha moves from the background colour's alpha fraction
                            // to 0; for example colour alpha 128 at interpolation 0.5 gives (1 -
                            // 0.5) * 128 / 255, about 0.25.
                            drawable.backgroundAlphaPercent = (1 - drawable.outInterpolator.getInterpolation(progress)) * Color.alpha(drawable.backgroundColor) / 255f;
                            float rippleProgress = Math.min(1f, (float) (SystemClock.uptimeMillis() - drawable.startTime) / (float) drawable.rippleDuration);
                            drawable.rippleAlphaPercent = 1 - drawable.outInterpolator.getInterpolation(rippleProgress);
                            // In this phase the radius grows from maxRippleRadius to 1.5 times it
                            // as the interpolation goes from 0 to 1.
                            drawable.setRippleEffect(drawable.ripplePoint.x, drawable.ripplePoint.y, drawable.maxRippleRadius * (1 + 0.5f * drawable.outInterpolator.getInterpolation(rippleProgress)));
                            // Both timers must reach 1, since the background and ripple durations
                            // can differ; only then is state set to 0.
                            if (progress == 1f && rippleProgress == 1f) {
                                drawable.setRippleState(0);
                            }
                        } else {
                            float progress = Math.min(1f, (float) (SystemClock.uptimeMillis() - drawable.startTime) / (float) drawable.backgroundDuration);
                            // Background alpha rises from 0 to the colour's alpha fraction, the
                            // reverse of the state-4 branch.
                            drawable.backgroundAlphaPercent = (1 * drawable.inInterpolator.getInterpolation(progress) * Color.alpha(drawable.backgroundColor)) / 255f;
                            float rippleProgress = Math.min(1f, (float) (SystemClock.uptimeMillis() - drawable.startTime) / (float) drawable.rippleDuration);
                            drawable.rippleAlphaPercent = drawable.inInterpolator.getInterpolation(rippleProgress);
                            drawable.setRippleEffect(drawable.ripplePoint.x, drawable.ripplePoint.y, drawable.maxRippleRadius * drawable.inInterpolator.getInterpolation(rippleProgress));
                            if (progress == 1f && rippleProgress == 1f) {
                                // startTime is reset so the next phase times from now; state 1
                                // moves to 2 and any other state in this branch moves to 4.
                                drawable.startTime = SystemClock.uptimeMillis();
                                drawable.setRippleState(drawable.state == 1 ? 2 : 4);
                            }
                        }
                        // Rescheduling follows isRunning() after any state change above, while
                        // invalidateSelf() runs on every frame so the final values are drawn too.
                        if (drawable.isRunning()) {
                            drawable.scheduleSelf(drawable.updater, SystemClock.uptimeMillis() + 16);
                        }
                        drawable.invalidateSelf();
                        break;
                    }
                    case 1:
                        // Type 1 has only rippleDuration, so a single timer ends each phase.
                        float progress = Math.min(1f, (float) (SystemClock.uptimeMillis() - drawable.startTime) / (float) drawable.rippleDuration);
                        if (drawable.state == 4) {
                            // Both phases scale maxRippleRadius by an interpolation of the same
                            // progress; they differ only in which interpolator is used.
                            drawable.setRippleEffect(drawable.ripplePoint.x, drawable.ripplePoint.y, drawable.maxRippleRadius * drawable.outInterpolator.getInterpolation(progress));
                            if (progress == 1f) drawable.setRippleState(0);
                        } else {
                            drawable.setRippleEffect(drawable.ripplePoint.x, drawable.ripplePoint.y, drawable.maxRippleRadius * drawable.inInterpolator.getInterpolation(progress));
                            if (progress == 1f) {
                                drawable.startTime = SystemClock.uptimeMillis();
                                if (drawable.state == 1) {
                                    drawable.setRippleState(2);
                                } else {
                                    // Leaving this phase from a state other than 1 sets the radius
                                    // to 0 before moving to state 4.
                                    drawable.setRippleEffect(drawable.ripplePoint.x, drawable.ripplePoint.y, 0);
                                    drawable.setRippleState(4);
                                }
                            }
                        }
                        if (drawable.isRunning()) {
                            drawable.scheduleSelf(drawable.updater, SystemClock.uptimeMillis() + 16);
                        }
                        drawable.invalidateSelf();
                        break;
                }
                return;
            }
            case 5: {
                ColorOptionsLoader loader = (ColorOptionsLoader)target;
                // Without a URI builder from CustomizationUriHolder no URI can be built, so the
                // job ends.
                u_2 config = (u_2)CustomizationUriHolder.getInstance(loader.context).uriBuilder;
                if (config == null) return;
                // The value stored under color_cfg is read, and a null cursor ends the job without
                // writing.
                Cursor cursor = loader.contentResolver.query(config.j("color_cfg"), null, null, null, null);
                if (cursor == null) return;

                // getCount() > 0 and moveToFirst() both guard the read, so an empty result or an
                // empty first column leaves color_cfg_preview unchanged.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    String value = cursor.getString(0);
                    if (!TextUtils.isEmpty(value)) {
                        ContentValues values = new ContentValues();
                        values.put("string_value", value);
                        loader.contentResolver.update(config.j("color_cfg_preview"), values, null, null);
                    }
                }

                // The cursor is closed on both the empty and the non-empty path.
                cursor.close();
                return;
            }
            case 6: {
                MediaView mediaView = (MediaView)target;
                // Old child views and the previous component API are dropped before a new media
                // view API is made from a fresh loader for the same context.
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext())
                        .createMediaViewApi();
                // The new API is attached to the view before initialize() receives the stored
                // constructor params and this view.
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
            }
            case 7: {
                View view = (View)target;
                ((FloatingActionButton)view).c();
                View tagView = (View)view.getTag(2131427873);
                return;
            }
            case 8: {
                Switch switch_ = (Switch)target;
                // Math.min caps the ratio at 1, and the t == 1f check below depends on that cap,
                // since the raw ratio rarely lands exactly on 1.
                float t = Math.min(1f, (float) (SystemClock.uptimeMillis() - switch_.w) / switch_.x);
                float eased = switch_.p.getInterpolation(t);
                switch_.n = switch_.r ? android.support.v4.media.FloatAndStringSteps.w(1f, eased, switch_.y, eased) : switch_.y * (1 - eased);
                if (t == 1f) {
                    switch_.g();
                }
                // The next frame is posted about 16 ms ahead on the view's Handler; when the view
                // has no Handler the frame can't be posted and the else branch runs instead.
                if (switch_.d) {
                    if (switch_.getHandler() != null) {
                        Handler handler = switch_.getHandler();
                        long clock = SystemClock.uptimeMillis();
                        handler.postAtTime(switch_.H, clock + 16);
                    } else {
                        switch_.g();
                    }
                }
                switch_.invalidate();
                return;
            }
            case 9: {
                LongPressChecker checker = (LongPressChecker)target;
                // The long click fires only while the view is long-clickable, has a parent, has
                // window focus and has not been handled yet; performed prevents a second firing
                // for the same press.
                if (checker.view.isLongClickable() && checker.view.getParent() != null && checker.view.hasWindowFocus() && !checker.performed) {
                    if (checker.view.performLongClick()) {
                        // A consumed long click clears the pressed state and sets performed; if
                        // performLongClick returns false neither changes, so a later run can try
                        // again.
                        checker.view.setPressed(false);
                        checker.performed = true;
                    }
                }
                return;
            }
            case 10: {
                ThemeApplyActivity.markLayoutComplete((ThemeApplyActivity)target);
                return;
            }
            case 11: {
                ThemeEachCategoryActivity activity = (ThemeEachCategoryActivity)target;
                // The loading dialog is dismissed whatever the result, but the timeout toast
                // appears only when the theme list exists and is empty, so a null list shows
                // nothing.
                if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
                if (activity.themeList != null && activity.themeList.size() <= 0) {
                    ToastUtils.makeTextToast(activity, 0, "Time out, please check later").show();
                }
                return;
            }
            case 12: {
                ThemeLatestView view = (ThemeLatestView)target;
                // The loading view is hidden (8 is View.GONE) only once themes exist, while the
                // adapter is refreshed either way.
                if (view.loadingView != null && view.themeList.size() > 0) {
                    view.loadingView.setVisibility(8);
                }
                if (view.adapter != null) {
                    view.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 13: {
                MagicSurfaceView view = ((SurfaceCallback)target).view;
                view.b.getClass();
                view.onPause();
                return;
            }
            case 14: {
                ((KidZoneService)((c0_2)target).c).serviceStarted = false ;
                return;
            }
            case 15: {
                ((PatternHolder)target).patternView.clearPattern();
                return;
            }
            // GONE hides the preview image and also removes it from layout, unlike INVISIBLE.
            case 16: {
                ((Wallpaper3dPreview)target).previewImage.setVisibility(View.GONE);
                return;
            }
            case 17: {
                wallpaper3dStoreMain wallpaper3dStoreMain = (wallpaper3dStoreMain)target;
                // The i0_2 job is posted 10000 ms ahead on reloadRunnable before loading starts.
                wallpaper3dStoreMain.reloadRunnable.postDelayed(new i0_2(this, 7), 10000L);
                WallpaperAsyncTask task = new WallpaperAsyncTask();
                task.handler = wallpaper3dStoreMain.reloadRunnable;
                // The task gets the same reloadRunnable and only a WeakReference to the screen, so
                // the running task does not keep the screen reachable.
                task.data = new WeakReference<>(wallpaper3dStoreMain);
                // The task is stored in loadTask before execute(), so the screen holds the task
                // that is running.
                wallpaper3dStoreMain.loadTask = task;
                wallpaper3dStoreMain.loadTask.execute();
                return;
            }
            case 18: {
                IconOptionsWriter provider = (IconOptionsWriter)target;
                // The job stops when CustomizationUriHolder has no URI builder, although the URIs
                // below come from optionsProvider's own builder.
                u_2 config = (u_2)CustomizationUriHolder.getInstance(provider.context).uriBuilder;
                if (config == null) return;
                // The first value under icon_decorator_name is copied to
                // icon_decorator_name_preview under the key name, only when that value is
                // non-empty.
                Cursor cursor = provider.contentResolver.query(provider.optionsProvider.uriBuilder.buildUri("icon_decorator_name"), null, null, null, null);
                if (cursor == null) return;
                ContentValues values;
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    String value = cursor.getString(0);
                    if (!TextUtils.isEmpty(value)) {
                        values = new ContentValues();
                        values.put("name", value);
                        provider.contentResolver.update(provider.optionsProvider.uriBuilder.buildUri("icon_decorator_name_preview"), values, null, null);
                    }
                }
                // The cursor is closed whether or not a value was copied.
                cursor.close();
                return;
            }
            case 19: {
                LiveWallpaperHolder wallpaperDrawer = (LiveWallpaperHolder)target;
                Iterator iterator = ((ArrayList) wallpaperDrawer.items).iterator();
                while (iterator.hasNext()) {
                    ScreenItem item = (ScreenItem) iterator.next();
                    // WallpaperManager returns null from getWallpaperInfo() for a static, non-live
                    // wallpaper, so blur is refreshed only then, and each item is treated as a
                    // BlurItem.
                    if (wallpaperDrawer.wallpaperManager.getWallpaperInfo() == null) {
                        BlurItem borderItem = ((BlurItem)item);
                        borderItem.getClass();
                        // The radius is set again only when blur is supported and the item has a
                        // script; a failing setRadius is ignored and applyBlur still runs.
                        if (BuildFlags.blurSupported) {
                            ScriptIntrinsicBlur blur;
                            if ((blur = borderItem.blurScript) != null) {
                                try {
                                    blur.setRadius(borderItem.blurConfig.radius);
                                } catch (Exception ignore) { }
                            }
                        }
                        borderItem.applyBlur();
                        borderItem.invalidateSelf();
                    }
                }
                return;
            }
            case 20: {
                IconShapeSettingActivity activity = (IconShapeSettingActivity)target;
                activity.getPackageManager();
                if (IconShapeSettingActivity.shapeList.size() > 0) {
                    android.support.v4.media.FloatAndStringSteps.v(IconShapeSettingActivity.shapeList.get(0));
                    throw null;
                } else {
                    // loadShapes() runs only when the static shapeList is empty.
                    activity.loadShapes();
                }
                return;
            }
            case 21: {
                IconStrokeTask task = (IconStrokeTask)target;
                // This job copies the value under icon_stroke_name to icon_stroke_name_preview
                // under name, with no CustomizationUriHolder check first.
                ContentResolver contentResolver = task.store.context.getContentResolver();
                Cursor cursor = contentResolver.query(task.store.uriBuilder.buildUri("icon_stroke_name"), null, null, null, null);
                if (cursor == null) return;
                ContentValues values;
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    String value = cursor.getString(0);
                    if (!TextUtils.isEmpty(value)) {
                        values = new ContentValues();
                        values.put("name", value);
                        task.store.context.getContentResolver().update(task.store.uriBuilder.buildUri("icon_stroke_name_preview"), values, null, null);
                    }
                }
                cursor.close();
                return;
            }
            // Hands Action.DEFAULT to the dispatcher's receiver.
            case 22: {
                ((ActionDispatcher)target).receiver.onAction(Action.DEFAULT);
                return;
            }
            // Every kind not matched above, negatives included, opens an ad on the AdMobBean
            // target.
            default: {
                ((AdMobBean)target).openAd();
                return;
            }
        }
    }
}
