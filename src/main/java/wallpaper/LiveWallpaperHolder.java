package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;

import java.util.ArrayList;

import app.callbacks.ActionRunnable;
import app.dispatch.DispatchRunnable2;
import tasks.TaskExecutor;

/**
 * Process-wide holder of the blurred wallpaper that screens use as their backdrop. refresh
 * rebuilds it in the background (DispatchRunnable2, opcode 14), which then posts uiRunnable to
 * publish the result and update the registered blur items (ActionRunnable, kind 19).
 */
public final class LiveWallpaperHolder {

    private static LiveWallpaperHolder sInstance;

    /** The application context. */
    public final Context context;
    public final WallpaperManager wallpaperManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Filled with the display size each time the backdrop is rebuilt. */
    public final DisplayMetrics displayMetrics = new DisplayMetrics();

    /** Views drawing the backdrop (blur.ScreenItem), refreshed by uiRunnable. */
    public final ArrayList items = new ArrayList();

    /** Wallpaper to blur on the next rebuild; when null the current wallpaper is read. */
    public Bitmap cachedBitmap;
    /** Result of the last rebuild; null while a rebuild is running or when blurring failed. */
    public Bitmap blurredBitmap;
    /** The published backdrop, as of the last uiRunnable run; may be null. */
    public Bitmap bitmap;
    /** Blur radius in pixels; the rebuild keeps it within 3 to 25. */
    public int blurRadius = 25;

    /** Used to paint a translucent overlay into maskBitmap when no blur could be made. */
    public final Canvas maskCanvas = new Canvas();
    public final Path maskPath = new Path();
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap maskBitmap;

    /** Runs on the UI thread: publishes blurredBitmap as bitmap and updates the items. */
    public final Runnable uiRunnable = new Runnable() {
        @Override
        public void run() {
            bitmap = blurredBitmap;
            new ActionRunnable(LiveWallpaperHolder.this, 19).run();
        }
    };

    private LiveWallpaperHolder(Context context) {
        this.context = context.getApplicationContext();
        this.wallpaperManager = WallpaperManager.getInstance(this.context);
    }

    public static synchronized LiveWallpaperHolder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LiveWallpaperHolder(context);
        }
        return sInstance;
    }

    /** Rebuilds the blurred backdrop from the current wallpaper in the background. */
    public void refresh() {
        TaskExecutor.execute(new DispatchRunnable2(this, 14));
    }

    /**
     * Returns a copy of source blurred with ScriptIntrinsicBlur at blurRadius, or null when
     * RenderScript fails.
     */
    public Bitmap createBlurBitmap(Bitmap source) {
        RenderScript renderScript = null;
        try {
            renderScript = RenderScript.create(context);
            Bitmap output = source.copy(Bitmap.Config.ARGB_8888, true);
            Allocation input = Allocation.createFromBitmap(renderScript, output);
            Allocation result = Allocation.createTyped(renderScript, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blur.setRadius(Math.max(1, Math.min(blurRadius, 25)));
            blur.setInput(input);
            blur.forEach(result);
            result.copyTo(output);
            input.destroy();
            result.destroy();
            blur.destroy();
            return output;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        } finally {
            if (renderScript != null) {
                renderScript.destroy();
            }
        }
    }
}
