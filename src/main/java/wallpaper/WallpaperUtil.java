package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import java.io.IOException;
import java.util.HashMap;

/**
 * Scales bitmaps to the screen and sets them as the home and lock screen wallpaper. The size
 * passed with a bitmap is also suggested to WallpaperManager as the desired wallpaper size.
 */
public final class WallpaperUtil {

    /**
     * Wallpapers applied through this class, by source path ("" when there is none), with the
     * size they were applied at. The launcher empties it when the system wallpaper changes.
     */
    public static final HashMap<String, PointF> cache = new HashMap<>();

    /** Desired wallpaper size, kept in the default preferences across restarts. */
    private static final String KEY_WIDTH = "wallpaper.width";
    private static final String KEY_HEIGHT = "wallpaper.height";

    private static final String ACTION_CHANGE_WALLPAPER = "com.zenviren.launcher.CHANGE_WALLPAPER_ACTION";

    private WallpaperUtil() {
    }

    /** The real display size in portrait: x is the short side, y the long side. */
    public static PointF getScreenSize(WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return new PointF(Math.min(size.x, size.y), Math.max(size.x, size.y));
    }

    /**
     * Scales the bitmap to cover size and crops the centre, so the result is exactly size. A
     * 1000x2000 bitmap for 1080x2340 is scaled by 1.17 to 1170x2340 and 45 px are cut from each
     * side. A null size, or a bitmap already of that size, returns the bitmap itself.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, PointF size) {
        if (bitmap == null || size == null) {
            return bitmap;
        }
        int width = (int) size.x;
        int height = (int) size.y;
        if (width <= 0 || height <= 0 || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0f, 0f, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        canvas.setBitmap(null);
        return result;
    }

    /** Sets the home screen wallpaper (before API 24 there is only one wallpaper). */
    public static void setHomeWallpaper(Context context, Bitmap bitmap, PointF size) {
        setWallpaperWithFlags(context, bitmap, size, WallpaperManager.FLAG_SYSTEM);
    }

    /**
     * Sets the wallpaper for which (WallpaperManager.FLAG_SYSTEM 1, FLAG_LOCK 2, or both). Before
     * API 24 only a request that includes FLAG_SYSTEM does anything. A null size suggests no
     * size. A failure is logged, not thrown.
     */
    public static void setWallpaperWithFlags(Context context, Bitmap bitmap, PointF size, int which) {
        if (bitmap == null) {
            return;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        if (size != null && size.x > 0 && size.y > 0) {
            wallpaperManager.suggestDesiredDimensions((int) size.x, (int) size.y);
        }
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                wallpaperManager.setBitmap(bitmap, null, true, which);
            } else if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
                wallpaperManager.setBitmap(bitmap);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Records path ("" for none) as the source of the wallpaper just applied at size. */
    public static void saveWallpaperInfo(Context context, String path, PointF size) {
        cache.put(path == null ? "" : path, size);
    }

    /** Forgets every recorded wallpaper source. */
    public static void clearWallpaperCache(Context context) {
        cache.clear();
    }

    /** Tells the launcher that a new wallpaper was applied. */
    public static void notifyWallpaperChanged(Context context) {
        Intent intent = new Intent(ACTION_CHANGE_WALLPAPER);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Stores the desired wallpaper size that was just suggested to WallpaperManager, so
     * initialize can suggest it again later.
     */
    public static void updateDimensions(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(KEY_WIDTH, wallpaperManager.getDesiredMinimumWidth())
                .putInt(KEY_HEIGHT, wallpaperManager.getDesiredMinimumHeight())
                .apply();
    }

    /**
     * Suggests the stored desired wallpaper size again, so a wallpaper set next is kept at the
     * size chosen last. Does nothing when no size was stored.
     */
    public static void initialize(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int width = prefs.getInt(KEY_WIDTH, -1);
        int height = prefs.getInt(KEY_HEIGHT, -1);
        if (width > 0 && height > 0) {
            WallpaperManager.getInstance(context.getApplicationContext()).suggestDesiredDimensions(width, height);
        }
    }
}
