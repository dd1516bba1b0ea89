package app.livewallpaper;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.core.content.ContextCompat;

import java.io.File;

import app.clicks.ThemeBroadcastReceiver;

/**
 * The picture of the water ripple live wallpaper: the downloaded background, with ripples that
 * spread from touches across the water, which the downloaded mask marks (its opaque pixels). The
 * store keeps both paths, relative to the app's external files folder, under
 * "water_ripple_wallpaper_background_path" and "water_ripple_wallpaper_mask_path" and broadcasts
 * "action_change_wave_wallpaper" (BitmapUtils.setWaterRippleWallpaper); ThemeBroadcastReceiver
 * mode 5 then rereads the paths and sets backgroundChanged, so the next frame loads them.
 *
 * <p>The water is simulated on a grid of one cell per GRID_STEP screen pixels: each cell's height
 * moves towards the mean of its neighbours and slowly dies down, and the background is drawn
 * shifted by the slope of the water at each cell.
 */
public class WaterRippleWallpaper {
    public static final String ACTION_CHANGE = "action_change_wave_wallpaper";
    private static final String PREFS = "live_wallpaper_shared_preferences";
    private static final String KEY_BACKGROUND = "water_ripple_wallpaper_background_path";
    private static final String KEY_MASK = "water_ripple_wallpaper_mask_path";
    private static final int GRID_STEP = 4;
    private static final int DROP_RADIUS = 3;
    private static final int DROP_HEIGHT = 512;

    public final Context context;
    /** Set when the paths changed; the next draw reloads the pictures and clears it. */
    public volatile boolean backgroundChanged = true;
    public volatile String backgroundPath;
    public volatile String maskPath;

    private final ThemeBroadcastReceiver receiver;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect frameRect = new Rect();
    private int width;
    private int height;
    private int gridWidth;
    private int gridHeight;
    /** The background scaled to the grid, as ARGB pixels; null when there is no background. */
    private int[] background;
    /** Which cells are water; all of them when there is no mask. */
    private boolean[] water;
    private int[] heights;
    private int[] previousHeights;
    private int[] pixels;
    private Bitmap frame;
    private boolean rippling;

    public WaterRippleWallpaper(Context context) {
        this.context = context;
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
        backgroundPath = prefs.getString(KEY_BACKGROUND, "");
        maskPath = prefs.getString(KEY_MASK, "");
        receiver = new ThemeBroadcastReceiver(this, 5);
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(ACTION_CHANGE), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** Stops following the store's changes. */
    public void release() {
        context.unregisterReceiver(receiver);
    }

    /** The surface size; the grid and pictures are rebuilt for it. */
    public void setSize(int width, int height) {
        if (width == this.width && height == this.height) {
            return;
        }
        this.width = width;
        this.height = height;
        backgroundChanged = true;
    }

    /** Whether ripples are still moving, so that more frames are needed. */
    public boolean isRippling() {
        return rippling;
    }

    /** Drops a ripple at (x, y) in surface pixels, if that point is water. */
    public void touch(float x, float y) {
        if (heights == null) {
            return;
        }
        int cx = (int) (x / GRID_STEP);
        int cy = (int) (y / GRID_STEP);
        for (int dy = -DROP_RADIUS; dy <= DROP_RADIUS; dy++) {
            for (int dx = -DROP_RADIUS; dx <= DROP_RADIUS; dx++) {
                int gx = cx + dx;
                int gy = cy + dy;
                if (gx < 1 || gy < 1 || gx >= gridWidth - 1 || gy >= gridHeight - 1 || dx * dx + dy * dy > DROP_RADIUS * DROP_RADIUS) {
                    continue;
                }
                int i = gy * gridWidth + gx;
                if (water[i]) {
                    heights[i] += DROP_HEIGHT;
                    rippling = true;
                }
            }
        }
    }

    /** Moves the water one step and draws the wallpaper on canvas. */
    public void draw(Canvas canvas) {
        if (backgroundChanged) {
            backgroundChanged = false;
            load();
        }
        canvas.drawColor(Color.BLACK);
        if (frame == null) {
            return;
        }
        if (rippling) {
            rippling = step();
        }
        render();
        frame.setPixels(pixels, 0, gridWidth, 0, 0, gridWidth, gridHeight);
        frameRect.set(0, 0, width, height);
        canvas.drawBitmap(frame, null, frameRect, paint);
    }

    private void load() {
        gridWidth = Math.max(3, width / GRID_STEP);
        gridHeight = Math.max(3, height / GRID_STEP);
        int cells = gridWidth * gridHeight;
        heights = new int[cells];
        previousHeights = new int[cells];
        pixels = new int[cells];
        water = new boolean[cells];
        rippling = false;
        Bitmap picture = decode(backgroundPath);
        if (picture == null || width <= 0) {
            background = null;
            frame = null;
            return;
        }
        background = new int[cells];
        scaleToGrid(picture).getPixels(background, 0, gridWidth, 0, 0, gridWidth, gridHeight);
        Bitmap mask = decode(maskPath);
        if (mask == null) {
            java.util.Arrays.fill(water, true);
        } else {
            int[] maskPixels = new int[cells];
            scaleToGrid(mask).getPixels(maskPixels, 0, gridWidth, 0, 0, gridWidth, gridHeight);
            for (int i = 0; i < cells; i++) {
                water[i] = Color.alpha(maskPixels[i]) > 127;
            }
        }
        frame = Bitmap.createBitmap(gridWidth, gridHeight, Bitmap.Config.ARGB_8888);
    }

    /** The picture scaled to cover the grid, centred. */
    private Bitmap scaleToGrid(Bitmap picture) {
        float scale = Math.max(gridWidth / (float) picture.getWidth(), gridHeight / (float) picture.getHeight());
        int scaledWidth = Math.max(gridWidth, Math.round(picture.getWidth() * scale));
        int scaledHeight = Math.max(gridHeight, Math.round(picture.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(picture, scaledWidth, scaledHeight, true);
        return Bitmap.createBitmap(scaled, (scaledWidth - gridWidth) / 2, (scaledHeight - gridHeight) / 2, gridWidth, gridHeight);
    }

    /** The picture at a path relative to the external files folder (or absolute); null if missing. */
    private Bitmap decode(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        if (!file.isAbsolute()) {
            File base = context.getExternalFilesDir(null);
            file = base == null ? file : new File(base, path);
        }
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** One step of the water; returns whether any cell still moves. */
    private boolean step() {
        boolean moving = false;
        for (int y = 1; y < gridHeight - 1; y++) {
            for (int x = 1; x < gridWidth - 1; x++) {
                int i = y * gridWidth + x;
                if (!water[i]) {
                    previousHeights[i] = 0;
                    continue;
                }
                int h = ((heights[i - 1] + heights[i + 1] + heights[i - gridWidth] + heights[i + gridWidth]) >> 1) - previousHeights[i];
                h -= h >> 5;
                previousHeights[i] = h;
                if (h != 0) {
                    moving = true;
                }
            }
        }
        int[] swap = heights;
        heights = previousHeights;
        previousHeights = swap;
        return moving;
    }

    /** Draws the background shifted by the water's slope into pixels. */
    private void render() {
        for (int y = 0; y < gridHeight; y++) {
            for (int x = 0; x < gridWidth; x++) {
                int i = y * gridWidth + x;
                if (!water[i] || x == 0 || y == 0 || x == gridWidth - 1 || y == gridHeight - 1) {
                    pixels[i] = background[i];
                    continue;
                }
                int sx = Math.min(gridWidth - 1, Math.max(0, x + ((heights[i - 1] - heights[i + 1]) >> 4)));
                int sy = Math.min(gridHeight - 1, Math.max(0, y + ((heights[i - gridWidth] - heights[i + gridWidth]) >> 4)));
                pixels[i] = background[sy * gridWidth + sx];
            }
        }
    }
}
