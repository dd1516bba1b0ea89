/*
 * Defers a chosen piece of work into a single Runnable: the constructor stores a target object and
 * an integer type, and run() switches on the type, casts the target to the class that branch needs
 * and acts on it. Most branches do one short UI step (redraw, start or stop an animation, hide a
 * view); others keep themselves going by reposting this or another runnable, and a few do blocking
 * work such as network loads, package scans, file copies or sleeping loops, which hold whichever
 * thread runs them. No state is shared between branches beyond the target and the static fields
 * they read.
 */
package app.callbacks;

import android.animation.AnimatorSet;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.m_2;
import com.android.billingclient.api.u_2;
import com.android.wallpaper.module.CustomizationUriHolder;
import com.android.wallpaper.module.y_2;
import com.example.application.usetime.View.AnnularView;
import com.zenviren.launcher.iconshape.IconShapeSettingActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.RippleView;
import com.welrovan.theme.store.WallpaperLocalView;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.lib.liveeffect.fingerslideanim.FingerSlideAnimView;
import com.midelor.launcherguide.GuideSetDefaultActivity;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.zenviren.kidzone.KidZoneActivity;
import com.evmeria.store.Wallpaper3dPreview;
import com.weather.widget.FlowerEffectSetting;
import com.weather.widget.LiuDigtalClock7;
import com.weather.widget.WeatherData;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.views.SVGImageView;
import actions.Action;
import actions.ActionDispatcher;
import actions.ActionHolder;
import app.core.PrefsManager;
import app.theme.data.ThemeData;
import app.theme.util.ToastUtils;
import app.threading.BitmapUtils;
import drawing.ProgressAnimDrawable;
import gallery.ImageFolder;
import launcher.iconback.IconBackSaver;
import okhttp3.internal.connection.RealConnectionPool;
import shapes.IconMetrics;
import shapes.IconShapeRenderer;
import shapes.ShapeMode;
import shapes.ShapeUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Runs one of several deferred tasks chosen by type. The target's runtime class must match what
 * that type casts it to, otherwise run() throws ClassCastException. Types 0 to 18 have their own
 * cases, and any other value treats the target as okhttp's connection pool, whose idle
 * connections it cleans up.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run(); values outside 0 to 18 fall to the connection-pool cleanup
     * branch.
     */
    public final int type;
    /**
     * Object the chosen branch casts and works on; its class must fit the type, and case 11
     * expects a MessageHandler whose own target is the preview.
     */
    public final Object target;

    /**
     * Argument order is target first, then type, the reverse of the field order.
     */
    public TaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // type selects which deferred task runs against target
        switch (this.type) {
            case 0:
                // Runs only once the activity has a non-empty folder list; it then builds the
                // folder list UI and opens the first folder.
                ImageListListener holder = (ImageListListener) this.target;
                ArrayList folders = holder.activity.folders;
                if (folders == null || folders.isEmpty()) {
                    return;
                }
                ImageSelectorActivity.initFolderList(holder.activity);
                ImageSelectorActivity activity = holder.activity;
                activity.selectFolder((ImageFolder) activity.folders.get(0));
                return;
            case 1:
                // Each run requests a redraw, then reposts the view's own animation runnable 10 ms
                // later while slide points remain, so the animation ends by itself once the list
                // empties.
                FingerSlideAnimView view = (FingerSlideAnimView) this.target;
                view.postInvalidate();
                if (view.slidePoints.size() > 0) {
                    view.postDelayed(view.animRunnable, 10);
                    return;
                } else {
                    view.stopAnim();
                    return;
                }
            case 2:
                ProgressAnimDrawable drawableAnim = (ProgressAnimDrawable) this.target;
                drawableAnim.getClass();
                // Progress is elapsed time over duration, capped at 1; for example with startTime
                // 1000, duration 400 and uptime 1200 it is 200 / 400 = 0.5.
                float progress = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - drawableAnim.startTime)) / ((float) drawableAnim.duration));
                drawableAnim.progress = progress;
                // Reaching exactly 1 clears running, so no next frame is scheduled after this
                // final invalidate.
                if (progress == 1.0f) {
                    drawableAnim.running = false;
                }
                if (drawableAnim.running) {
                    // Schedules the next frame about 16 ms ahead, so the drawable updates at
                    // roughly 60 frames per second until progress reaches 1.
                    drawableAnim.scheduleSelf(drawableAnim.updateRunnable, SystemClock.uptimeMillis() + 16);
                }
                drawableAnim.invalidateSelf();
                return;
            case 3:
                LiuDigtalClock7 mClock = (LiuDigtalClock7) this.target;
                // Stops the weather icon's animation only when its drawable supports Animatable;
                // other drawables are left alone.
                Drawable drawable = ((SVGImageView) mClock.weatherIconIv).getDrawable();
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).stop();
                    return;
                }
                return;
            case 4:
                WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity) this.target;
                try {
                    // Loads the weather for the selected city on the calling thread, so it blocks
                    // that thread until the load returns.
                    WeatherData weatherData = BitmapUtils.loadWeather(WidgetWeatherActivity.getCityQuery(widgetWeatherActivity.selectedCity));
                    FlowerEffectSetting flowerEffectSetting = widgetWeatherActivity.effectSetting;
                    // When the effect setting already has a location name, its name and key
                    // replace the ones in the loaded data, so the shown place stays the one the
                    // user chose.
                    if (weatherData != null && !TextUtils.isEmpty(flowerEffectSetting.locationName)) {
                        weatherData.locationName = flowerEffectSetting.locationName;
                        weatherData.locationKey = flowerEffectSetting.locationKey;
                    }
                    Message message = Message.obtain();
                    // A null result (an unknown place, or no answer) shows the error view (404).
                    message.what = weatherData == null ? 404 : 105;
                    message.obj = weatherData;
                    // Results reach the activity through its handler; if an exception is thrown,
                    // nothing is sent and the trace is only printed.
                    widgetWeatherActivity.handler.sendMessage(message);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 5: {
                MineWallpaperView mineWallpaperView = (MineWallpaperView) this.target;
                // The list is emptied or created before scanning, so running this again does not
                // add the same themes twice.
                ArrayList<ThemeData> items = mineWallpaperView.wallpaperItems;
                if (items == null) {
                    mineWallpaperView.wallpaperItems = new ArrayList<>();
                } else {
                    items.clear();
                }
                try {
                    // Collects installed theme packages from several launcher theme actions and
                    // categories; any exception or OutOfMemoryError stops the scan, and copying
                    // still proceeds for the themes added so far.
                    PackageManager packageManager = mineWallpaperView.activity.getPackageManager();
                    mineWallpaperView.addResolvedApps(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
                    mineWallpaperView.addResolvedApps(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
                    mineWallpaperView.addResolvedApps(packageManager, packageManager.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    mineWallpaperView.addResolvedApps(packageManager, packageManager.queryIntentActivities(intent, 0));
                    Intent intent2 = new Intent("android.intent.action.MAIN");
                    intent2.addCategory("com.anddoes.launcher.THEME");
                    mineWallpaperView.addResolvedApps(packageManager, packageManager.queryIntentActivities(intent2, 0));
                } catch (Exception | OutOfMemoryError ignored) {
                }
                // Copy each theme's bundled wallpaper drawable into its image file
                Iterator<ThemeData> it = mineWallpaperView.wallpaperItems.iterator();
                while (it.hasNext()) {
                    ThemeData themeData = it.next();
                    InputStream input = null;
                    FileOutputStream fileOutputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        // Opens the theme package's resources so its bundled wallpaper can be read
                        // by name.
                        Resources resources = mineWallpaperView.activity.createPackageContext(themeData.themePackageName, 2).getResources();
                        // A string resource named theme_wallpaper holds the name of the wallpaper
                        // drawable; getIdentifier returns 0 when a name is missing, so themes
                        // without one are skipped.
                        int identifier = resources.getIdentifier("theme_wallpaper", "string", themeData.themePackageName);
                        if (identifier > 0) {
                            int wallpaperId = resources.getIdentifier(resources.getString(identifier), "drawable", themeData.themePackageName);
                            if (wallpaperId > 0) {
                                input = resources.openRawResource(wallpaperId);
                                fileOutputStream = new FileOutputStream(new File(themeData.imgFilePath));
                                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                                // Together the two loops copy every byte of the resource, one
                                // read() at a time, until read() returns -1 at the end of the
                                // stream.
                                while (input.available() >= 1024) {
                                    bufferedOutputStream.write(input.read());
                                }
                                while (true) {
                                    int read = input.read();
                                    if (read == -1) {
                                        break;
                                    } else {
                                        bufferedOutputStream.write(read);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure on one theme is printed and the loop moves on to the next
                        // theme.
                        e.printStackTrace();
                    } finally {
                        // Streams are closed whether the copy succeeded or not; each variable
                        // stays null unless it was opened.
                        ToastUtils.closeInputStream(input);
                        ToastUtils.closeOutputStream(bufferedOutputStream);
                        ToastUtils.closeOutputStream(fileOutputStream);
                    }
                }
                return;
            }
            case 6:
                ((RippleView) this.target).invalidate();
                return;
            case 7: {
                WallpaperLocalView wallpaperLocalView = (WallpaperLocalView) this.target;
                // Same scan and copy as case 5, run for the local wallpaper view and its own list.
                ArrayList<ThemeData> items = wallpaperLocalView.wallpaperItems;
                if (items == null) {
                    wallpaperLocalView.wallpaperItems = new ArrayList<>();
                } else {
                    items.clear();
                }
                try {
                    PackageManager packageManager = wallpaperLocalView.activity.getPackageManager();
                    wallpaperLocalView.addInstalledWallpapers(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
                    wallpaperLocalView.addInstalledWallpapers(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
                    wallpaperLocalView.addInstalledWallpapers(packageManager, packageManager.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    wallpaperLocalView.addInstalledWallpapers(packageManager, packageManager.queryIntentActivities(intent, 0));
                    Intent intent2 = new Intent("android.intent.action.MAIN");
                    intent2.addCategory("com.anddoes.launcher.THEME");
                    wallpaperLocalView.addInstalledWallpapers(packageManager, packageManager.queryIntentActivities(intent2, 0));
                } catch (Exception | OutOfMemoryError ignored) {
                }
                // Copy each theme's bundled wallpaper drawable into its image file
                Iterator<ThemeData> it = wallpaperLocalView.wallpaperItems.iterator();
                while (it.hasNext()) {
                    ThemeData themeData = it.next();
                    InputStream input = null;
                    FileOutputStream fileOutputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        Resources resources = wallpaperLocalView.activity.createPackageContext(themeData.themePackageName, 2).getResources();
                        int identifier = resources.getIdentifier("theme_wallpaper", "string", themeData.themePackageName);
                        if (identifier > 0) {
                            int wallpaperId = resources.getIdentifier(resources.getString(identifier), "drawable", themeData.themePackageName);
                            if (wallpaperId > 0) {
                                input = resources.openRawResource(wallpaperId);
                                fileOutputStream = new FileOutputStream(new File(themeData.imgFilePath));
                                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                                while (input.available() >= 1024) {
                                    bufferedOutputStream.write(input.read());
                                }
                                while (true) {
                                    int read = input.read();
                                    if (read == -1) {
                                        break;
                                    } else {
                                        bufferedOutputStream.write(read);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ToastUtils.closeInputStream(input);
                        ToastUtils.closeOutputStream(bufferedOutputStream);
                        ToastUtils.closeOutputStream(fileOutputStream);
                    }
                }
                return;
            }
            case 8:
                ((WallpaperSetActivity) this.target).getClass();
                return;
            case 9:
                // Steps scale from 1 up to divisor, sending a redraw message before each step and
                // stopping early once animating turns false.
                int i = 1;
                while (true) {
                    AnnularView annularView = (AnnularView) this.target;
                    if (i > annularView.divisor) {
                        return;
                    }
                    annularView.redrawTask.sendEmptyMessage(16);
                    if (!annularView.animating) {
                        return;
                    }
                    annularView.scale = i;
                    try {
                        // frameCount is the pause in milliseconds between steps, so this loop
                        // blocks the running thread for the whole animation.
                        Thread.sleep(annularView.frameCount);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Slow down over the last eighth of the animation
                    if (i > (annularView.divisor * 7) / 8) {
                        annularView.frameCount++;
                    }
                    i++;
                }
            case 10:
                KidZoneActivity kidZoneActivity = (KidZoneActivity) this.target;
                // Reposts this same runnable one second ahead before anything else, so the tick
                // repeats every second until it is removed from the handler.
                kidZoneActivity.handler.postDelayed(this, 1000L);
                if (kidZoneActivity.timerView != null) {
                    int time = KidZoneActivity.pendingTimeValue;
                    // A remaining time of 0 leaves the shown text as it was.
                    if (time != 0) {
                        kidZoneActivity.timerView.setText(y_2.F(time));
                    }
                }
                // The static remaining time drops by 1000 ms on every tick, including ticks where
                // nothing is shown, so it can go below zero.
                KidZoneActivity.pendingTimeValue -= 1000;
                return;
            case 11:
                ((Wallpaper3dPreview) ((MessageHandler) this.target).target).previewImage.setVisibility(View.GONE);
                return;
            case 12:
                IconBackSaver iconBackSaver = (IconBackSaver) this.target;
                Context context = iconBackSaver.context;
                // Does nothing until the customization settings have a URI builder to build query
                // URIs with.
                if ((u_2) CustomizationUriHolder.getInstance(context).uriBuilder == null) {
                    return;
                }
                // Reads the current icon back name from the first column of the first row, then
                // copies it to the preview entry under the key name.
                Cursor cursor = iconBackSaver.resolver.query(iconBackSaver.settings.uriBuilder.buildUri("icon_back_name"), null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                        String string = cursor.getString(0);
                        // An empty or null name is not copied, so the preview keeps its earlier
                        // value.
                        if (!TextUtils.isEmpty(string)) {
                            ContentValues values = new ContentValues();
                            values.put("name", string);
                            iconBackSaver.resolver.update(iconBackSaver.settings.uriBuilder.buildUri("icon_back_name_preview"), values, null, null);
                        }
                    }
                    // The cursor is closed after use even when it had no rows.
                    cursor.close();
                    return;
                }
                return;
            case 13:
                IconShapeSettingActivity iconShapeActivity = (IconShapeSettingActivity) this.target;
                // Marks the shape as changed and empties the shared cache of already shaped
                // bitmaps, so every icon is shaped again with the reloaded shapes.
                iconShapeActivity.shapeChanged = true;
                iconShapeActivity.shapeRenderer.getClass();
                WeakHashMap<Bitmap, Boolean> weakHashMap = IconShapeRenderer.processedBitmaps;
                weakHashMap.clear();
                ShapeUtils.loadShapes(iconShapeActivity);
                ArrayList<?> pendingIcons = IconShapeSettingActivity.pendingIcons;
                if (pendingIcons.size() > 0 && pendingIcons.size() > 0) {
                    android.support.v4.media.FloatAndStringSteps.v(pendingIcons.get(0));
                    // Uses the first user-selected icon when there is one, otherwise the first
                    // sample icon.
                    ArrayList iconList = iconShapeActivity.selectedIcons.size() > 0 ? iconShapeActivity.selectedIcons : iconShapeActivity.sampleIcons;
                    Bitmap bitmap = (Bitmap) iconList.get(0);
                    Context applicationContext = iconShapeActivity.getApplicationContext();
                    PrefsManager prefsManager = PrefsManager.getInstance(applicationContext);
                    // The use_icon_shape preference, read with a default from resources, chooses
                    // between the path that builds a shaped sample icon here and the path that
                    // lets the renderer apply the current shape.
                    if (!prefsManager.getBoolean(PrefsManager.getPrefsName(applicationContext), "use_icon_shape", ((Context) prefsManager.context).getResources().getBoolean(2131034144))) {
                        Bitmap sampleBitmap = (Bitmap) iconShapeActivity.sampleIcons.get(0);
                        if (!"com.color.launcher".equals(iconShapeActivity.getPackageName())) {
                            throw null;
                        }
                        IconShapeRenderer renderer = iconShapeActivity.shapeRenderer;
                        iconShapeActivity.getApplicationContext();
                        ShapeMode mode = ShapeMode.STANDARD;
                        m_2 options = new m_2(14);
                        renderer.getClass();
                        IconMetrics[] metrics = new IconMetrics[1];
                        // measureIcon fills the single-element array with the icon's metrics,
                        // which are then adjusted in place before shaping.
                        IconShapeRenderer.measureIcon(sampleBitmap, metrics);
                        metrics[0].offset = 0;
                        int packageFlag = !TextUtils.equals("", "com.android.vending") && !IconShapeRenderer.excludedPackages.contains("") ? 0 : -1;
                        if (TextUtils.equals("com.whatsapp", "")) {
                            IconMetrics current = metrics[0];
                            metrics[0] = new IconMetrics(current.scale, current.width, current.height, ShapeMode.ALTERNATE, current.outline);
                        }
                        IconMetrics iconMetrics = metrics[0];
                        iconMetrics.weight = 1.0f;
                        iconMetrics.scale *= 1.0f;
                        iconMetrics.offset = 0;
                        Bitmap shaped = ShapeUtils.createShapedIcon(mode, sampleBitmap, IconShapeRenderer.shapeMask, iconMetrics, packageFlag, options);
                        if (shaped != null) {
                            // A null result keeps the unshaped sample bitmap.
                            sampleBitmap = shaped;
                        }
                        // Records the bitmap in the shaped-bitmap cache so later passes can tell
                        // it has already been processed.
                        weakHashMap.put(sampleBitmap, Boolean.TRUE);
                        renderer.applyShape(sampleBitmap, mode, options);
                        throw null;
                    }
                    IconShapeRenderer renderer = iconShapeActivity.shapeRenderer;
                    Context appContext = iconShapeActivity.getApplicationContext();
                    m_2 options = new m_2(14);
                    renderer.getClass();
                    renderer.applyShape(bitmap, y_2.l(appContext), options);
                    throw null;
                }
                return;
            case 14:
                GuideSetDefaultActivity guideActivity = (GuideSetDefaultActivity) this.target;
                // Makes the guide visible at full opacity and starts its enter and pointer
                // animations.
                guideActivity.guideContainer.setAlpha(1.0f);
                guideActivity.enterAnimator.start();
                guideActivity.pointerAnimator.start();
                GuideSetDefaultView guideSetDefaultView = guideActivity.guideView;
                // The guide view's own animation replays only while its repeat count is above 0;
                // for example a count of 2 allows two more replays, one per run.
                if (guideSetDefaultView == null || guideSetDefaultView.repeatCount == 0) {
                    return;
                }
                AnimatorSet animatorSet = guideSetDefaultView.animatorSet;
                if (animatorSet != null) {
                    animatorSet.start();
                }
                guideSetDefaultView.repeatCount--;
                return;
            case 15:
                ((ActionDispatcher) this.target).dispatch(Action.UPDATE);
                return;
            case 16:
                ((ActionHolder) this.target).dispatcher.dispatch(Action.UPDATE);
                return;
            case 17:
                ((SharedPreferences.Editor) this.target).commit();
                return;
            case 18:
                ((RippleView) this.target).invalidate();
                return;
            default:
                // Keep cleaning until the cleaner reports nothing left to wait for
                while (true) {
                    RealConnectionPool cleaner = (RealConnectionPool) this.target;
                    // okhttp's cleanup returns -1 when the pool has nothing left to watch,
                    // otherwise the nanoseconds until the next connection may expire; 0 means
                    // clean again at once.
                    long waitNanos = cleaner.cleanup(System.nanoTime());
                    if (waitNanos == -1) {
                        return;
                    }
                    if (waitNanos > 0) {
                        // Splits the wait for Object.wait(long, int); for example 1,500,000 ns
                        // becomes 1 ms plus 500,000 ns.
                        long waitMillis = waitNanos / 1000000;
                        long remainingNanos = waitNanos - (1000000 * waitMillis);
                        // wait() must be called while holding the pool's monitor, or it throws
                        // IllegalMonitorStateException; holding it also lets other code on the
                        // pool wake this loop early with notify.
                        synchronized (((RealConnectionPool) this.target)) {
                            try {
                                ((RealConnectionPool) this.target).wait(waitMillis, (int) remainingNanos);
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                }
        }
    }
}
