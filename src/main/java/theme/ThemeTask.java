/*
 * A Runnable that carries a mode and three untyped slots, target, arg and arg2, whose types depend
 * on mode and are cast inside run. Color picks pass through it in two steps. Mode 2 throttles and
 * submits a mode 1 task to the loader's executor. Mode 1 switches themed icons and writes the
 * selected options as a JSON array to a content provider, then reports through a ResultCallback.
 * Other modes scale a bitmap, load a built-in wallpaper, reload live wallpapers, append to a log
 * file, apply a color in NewThemeApplyActivity, or add a star target to a GalaxyPage.
 */
package theme;

import app.analytics.LauncherUtils;
import app.color.LogThreadHolder;
import app.coroutine.WallpaperPrefs;
import app.dispatch.DispatchRunnable;
import app.dispatch.TaggedCallback;
import app.wallpaper.listener.LiveWallpaperOption;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.u_2;
import com.android.customization.model.color.ColorOptionBase;
import com.android.customization.model.color.ColorOptionsLoader;
import com.android.customization.model.color.DeferredAction;
import com.android.customization.model.color.DefaultColorTile;
import com.android.customization.model.color.PictureEffectSetting;
import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.module.BitmapCropCallback;
import com.android.wallpaper.module.WallpaperApplyCallback;
import com.zenviren.launcher.ItemInfo;
import com.zenviren.launcher.galaxy.GalaxyPage;
import com.zenviren.launcher.theme.NewThemeApplyActivity;

import picker.ClockFaceAdapter;

import asset.AssetDecoder;
import app.asset.AssetLoadCallback;
import asset.BuiltInWallpaperAsset;

import app.decorator.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeTask implements Runnable {

    /**
     * Picks the branch of run; any value outside 0 to 6 reaches the GalaxyPage branch.
     */
    public final int mode;
    public final Object target;
    public final Object arg;
    public final Object arg2;

    public ThemeTask(int styles, Object callback, Object result, Object color) {
        this.mode = styles;
        this.target = callback;
        this.arg = result;
        this.arg2 = color;
    }

    /**
     * Appends one line of the form "<formatted date>/E tag: log" to logs.txt, with target as the
     * Context, arg as the tag and arg2 as the message.
     */
    private void writeLog() {
        Context context2 = (Context) this.target;
        String tag = (String) this.arg;
        String log = (String) this.arg2;
        // Only the file name is used, since openFileOutput resolves it inside the app's files
        // directory.
        File messageFile = new File(context2.getFilesDir(), "logs.txt");
        String message = LogThreadHolder.dateFormat.format(Calendar.getInstance().getTime()) + "/E " + tag + ": " + log + "\n";
        // Every writeLog call holds LogThreadHolder.lock, so lines from concurrent tasks do not
        // interleave.
        synchronized (LogThreadHolder.lock) {
            try {
                FileOutputStream outputStream = context2.openFileOutput(messageFile.getName(), 32768);
                try {
                    outputStream.write(message.getBytes(StandardCharsets.UTF_8));
                } finally {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e("DiskBasedLogger", "Unable to close output stream for disk-based log buffer", e);
            }
        }
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                NewThemeApplyActivity.applySelectedColor((NewThemeApplyActivity) this.target, (ClockFaceAdapter) this.arg, (ClockFaceAdapter) this.arg2);
                break;
            case 1:
                ColorOptionsLoader loader = (ColorOptionsLoader) this.target;
                loader.getClass();
                ArrayList result = (ArrayList) this.arg;
                // A selection that is exactly one DefaultColorTile means default colors: themed
                // icons are turned off and no color config is written.
                boolean preview = result.size() == 1 && (result.get(0) instanceof DefaultColorTile);
                Context context1 = loader.context;
                ResultCallback result1 = (ResultCallback) this.arg2;
                if (preview) {
                    boolean success;
                    // In preview mode the switch happens directly and its return value decides
                    // success. Otherwise a DeferredAction is queued on the executor held in
                    // wallpaperInfo, and success is reported at once, before that action runs.
                    if (loader.previewMode) {
                        success = WallpaperApplyCallback.getInstance(context1).setThemedIconEnabled(false);
                    } else {
                        WallpaperApplyCallback applyCallback = WallpaperApplyCallback.getInstance(context1);
                        applyCallback.getClass();
                        DeferredAction disableThemeAction = new DeferredAction(applyCallback, false, 4);
                        ((ExecutorService) applyCallback.wallpaperInfo).submit(disableThemeAction);
                        success = true;
                    }
                    // The callback is optional on this path; a null one just skips reporting.
                    if (result1 != null) {
                        if (success) {
                            result1.onSuccess();
                        } else {
                            result1.onError();
                        }
                    }
                } else {
                    boolean shouldEnable;
                    // Themed icons are turned on only when currently off, read from the preview
                    // flag or the WallpaperPrefs handler depending on previewMode.
                    if (loader.previewMode) {
                        shouldEnable = !WallpaperApplyCallback.getInstance(context1).isThemedIconEnabled();
                    } else {
                        shouldEnable = !((WallpaperPrefs) WallpaperApplyCallback.getInstance(context1).handler).isEnabled();
                    }
                    if (shouldEnable) {
                        if (loader.previewMode) {
                            WallpaperApplyCallback.getInstance(context1).setThemedIconEnabled(true);
                        } else {
                            WallpaperApplyCallback applyCallback2 = WallpaperApplyCallback.getInstance(context1);
                            applyCallback2.getClass();
                            DeferredAction enableThemeAction = new DeferredAction(applyCallback2, true, 4);
                            ((ExecutorService) applyCallback2.wallpaperInfo).submit(enableThemeAction);
                        }
                    }
                    JSONArray colorConfigArray = new JSONArray();
                    // One JSON object per selected option; an option whose packages fail to
                    // serialize is dropped after its stack trace is printed, and the rest still go
                    // out.
                    for (int i = 0; i < result.size(); i++) {
                        ColorOptionBase colorOption = (ColorOptionBase) result.get(i);
                        try {
                            JSONObject finalProperties = new JSONObject();
                            JSONObject originalProperties = colorOption.getJsonPackages(true);
                            Iterator<String> it = ColorOptionsLoader.overlayKeys.iterator();
                            while (it.hasNext()) {
                                finalProperties.remove(it.next());
                            }
                            Iterator<String> keys = originalProperties.keys();
                            while (keys.hasNext()) {
                                String next = keys.next();
                                finalProperties.put(next, originalProperties.get(next));
                            }
                            // Each object records the option's source, index and style; color_both
                            // is "1" for any source other than "preset" and removed for "preset".
                            finalProperties.put("android.theme.customization.color_source", colorOption.getSource());
                            finalProperties.put("android.theme.customization.color_index", String.valueOf(colorOption.getIndex()));
                            finalProperties.put("android.theme.customization.theme_style", colorOption.getStyle().toString());
                            if (!"preset".equals(colorOption.getSource())) {
                                finalProperties.put("android.theme.customization.color_both", "1");
                            } else {
                                finalProperties.remove("android.theme.customization.color_both");
                            }
                            finalProperties.toString(2);
                            colorConfigArray.put(finalProperties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    u_2 launcherUris = (u_2) WallpaperApplyCallback.getInstance(context1).callback;
                    // Without a launcher URI holder, or when its c field is null, nothing is
                    // written and the callback is not called.
                    if (launcherUris != null && launcherUris.c != null) {
                        ContentValues values = new ContentValues();
                        values.put("string_value", colorConfigArray.toString());
                        // Preview selections go under the "color_cfg_preview" key and applied ones
                        // under "color_cfg", stored in the string_value column.
                        Uri wbcInfoUri = launcherUris.j(loader.previewMode ? "color_cfg_preview" : "color_cfg");
                        int rows = loader.contentResolver.update(wbcInfoUri, values, null, null);
                        // Success means exactly one row was updated, and only then is the loader's
                        // optionCache cleared; zero or several rows report an error.
                        if (rows == 1) {
                            loader.optionCache.clear();
                            result1.onSuccess();
                        } else {
                            result1.onError();
                        }
                    }
                }
                break;
            case 2:
                PictureEffectSetting effectSetting = (PictureEffectSetting) this.target;
                ArrayList<ColorOptionBase> mSelectedColorOptions = effectSetting.selectedOptions;
                // Built from the setting and both adapters, it becomes the ResultCallback of the
                // mode 1 task.
                ColorApplyCallback updateDrawWallpaperRunnable = new ColorApplyCallback(
                        effectSetting,
                        (ClockFaceAdapter) this.arg,
                        (ClockFaceAdapter) this.arg2
                );
                mSelectedColorOptions.size();
                // Apply at most once every 500 ms
                if (SystemClock.elapsedRealtime() - effectSetting.lastApplyTime >= 500) {
                    effectSetting.lastApplyTime = SystemClock.elapsedRealtime();
                    ColorOptionsLoader colorLoader = effectSetting.colorOptionsLoader;
                    colorLoader.getClass();
                    ThemeTask taskWrapper = new ThemeTask(
                            1,
                            colorLoader,
                            mSelectedColorOptions,
                            updateDrawWallpaperRunnable
                    );
                    // The provider write and icon switching run as a mode 1 task on the shared
                    // ColorOptionsLoader.executor rather than here.
                    ColorOptionsLoader.executor.submit(taskWrapper);
                }
                break;
            case 3:
                // Mode 3 scales the bitmap in target to the size of the Rect in arg. On the main
                // looper it posts the result to the BitmapCropCallback in arg2, or the
                // OutOfMemoryError if scaling runs out of memory.
                Bitmap source = (Bitmap) this.target;
                Rect rect = (Rect) this.arg;
                try {
                    Bitmap bitmap = Bitmap.createScaledBitmap(source, rect.width(), rect.height(), true);
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(3, (BitmapCropCallback) this.arg2, bitmap));
                } catch (OutOfMemoryError e) {
                    new Handler(Looper.getMainLooper()).post(new androidx.lifecycle.ModePairRunnable(3, (BitmapCropCallback) this.arg2, e));
                }
                break;
            case 4:
                // Mode 4 derives alignment fractions from how far the crop Rect sits from each
                // window edge. Window width 1080 with left 200 and right 1000 gives 200 / (200 +
                // 80) ≈ 0.71, which aligns the built-in wallpaper toward its right side.
                BuiltInWallpaperAsset wallpaperBundle = (BuiltInWallpaperAsset) this.target;
                Point windowSize = wallpaperBundle.getWindowSize();
                Rect insets = (Rect) this.arg;
                float leftInset = insets.left;
                int i = windowSize.x;
                int width = (int) leftInset;
                int width2 = (int) (i - insets.right);
                float cropFractionX = ((float) width) / ((float) (width + width2));
                // Float division by zero does not throw; when both margins are zero, the NaN it
                // yields is replaced by the centered 0.5.
                if (width + width2 == 0) {
                    cropFractionX = 0.5f;
                }
                float f2 = insets.top;
                int y = windowSize.y;
                int height = (int) f2;
                int height2 = (int) (y - insets.bottom);
                float cropFractionY = ((float) height) / ((float) (height + height2));
                if (height + height2 == 0) {
                    cropFractionY = 0.5f;
                }
                Drawable wallpaperDrawable;
                // The crop alignment is used only when isAtLeastO reports true; otherwise the
                // current wallpaper drawable is taken whole.
                if (LauncherUtils.isAtLeastO()) {
                    wallpaperDrawable = WallpaperManager.getInstance(wallpaperBundle.context).getBuiltInDrawable(insets.width(), insets.height(), false, cropFractionX, cropFractionY);
                } else {
                    wallpaperDrawable = WallpaperManager.getInstance(wallpaperBundle.context).getDrawable();
                }
                // The cast throws ClassCastException if the wallpaper drawable is not a
                // BitmapDrawable.
                Bitmap decodedWallpaper = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                AssetDecoder.deliverBitmap((AssetLoadCallback) this.arg2, decodedWallpaper);
                break;
            case 5:
                // Mode 5 reloads all live wallpapers for the option's installed packages and
                // replaces the shared list's contents under its lock. It then posts that same
                // list, not a copy, to the TaggedCallback on the main looper.
                LiveWallpaperOption liveWallpaperOption = (LiveWallpaperOption) this.target;
                Context context2 = (Context) this.arg;
                TaggedCallback taggedCallback = (TaggedCallback) this.arg2;
                List<LiveWallpaperInfo> liveWallpaperInfos = liveWallpaperOption.wallpapers;
                // The lookup runs before the lock is taken, so the lock is held only for the clear
                // and addAll swap.
                ArrayList<LiveWallpaperInfo> result2 = LiveWallpaperInfo.getAll(context2, liveWallpaperOption.installedPackages);
                synchronized (liveWallpaperOption.lock) {
                    liveWallpaperInfos.clear();
                    liveWallpaperInfos.addAll(result2);
                }
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(14, taggedCallback, liveWallpaperInfos));
                break;
            case 6:
                writeLog();
                break;
            // Any other mode adds the View in arg as a star target for the ItemInfo in arg2 on the
            // GalaxyPage in target.
            default:
                boolean isUpdateUser = GalaxyPage.isUpdateUser;
                ((GalaxyPage) this.target).addStarTarget((View) this.arg, (ItemInfo) this.arg2);
                break;
        }
    }

}
