package app.color;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.RoundedCorner;
import android.view.SurfaceView;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers of the wallpaper picker: colour science for CAM16, wallpaper crop geometry, grid and
 * preview sizing, theme attributes and activity launching.
 */
public final class CardUtils {

    private static final String TAG = "CardUtils";

    /** Linear sRGB (0 to 100) to CIE XYZ under the D65 white point. */
    public static final double[][] SRGB_TO_XYZ = {
            {0.41233895, 0.35762064, 0.18051042},
            {0.2126, 0.7152, 0.0722},
            {0.01932141, 0.11916382, 0.95034478},
    };

    /** CIE XYZ to the cone responses of CAM16 (the M16 matrix). */
    public static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f},
    };

    /** Narrowest grid tile, in dp, that getNumColumns allows before dropping a column. */
    private static final int MIN_TILE_WIDTH_DP = 120;

    /** On phones the wallpaper surface spans this many screen widths, for home-screen scrolling. */
    private static final float WALLPAPER_SCREENS_SPAN = 2f;

    /** The file the wallpaper rotation keeps its current image in. */
    private static final String ROTATING_WALLPAPER_FILE = "rotating_wallpaper.jpg";

    private CardUtils() {
    }

    /**
     * An sRGB channel (0 to 255) without its gamma, on a 0 to 100 scale. For example 255 gives 100
     * and 128 about 21.6.
     */
    public static float linearized(int component) {
        float normalized = component / 255f;
        if (normalized <= 0.04045f) {
            return normalized / 12.92f * 100f;
        }
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100f;
    }

    /**
     * The scale that makes outer cover inner in both directions. For example a 2000x4000 image on
     * a 1080x2400 screen gives max(0.54, 0.6) = 0.6.
     */
    public static float calculateScale(Point outer, Point inner) {
        return Math.max((float) inner.x / outer.x, (float) inner.y / outer.y);
    }

    /**
     * Shrinks or grows rect, keeping its top-left corner and aspect ratio, to the largest size that
     * fits in maxWidth by maxHeight.
     */
    public static void scaleRect(Rect rect, int maxWidth, int maxHeight) {
        if (rect.isEmpty()) {
            return;
        }
        float scale = Math.min((float) maxWidth / rect.width(), (float) maxHeight / rect.height());
        rect.right = rect.left + Math.round(rect.width() * scale);
        rect.bottom = rect.top + Math.round(rect.height() * scale);
    }

    /**
     * The part of a wallpaper of wallpaperSize (in its own pixels) that shows on a host of hostSize
     * when the wallpaper is scaled to cover the host and centred.
     */
    public static Rect calculateVisibleRect(Point wallpaperSize, Point hostSize) {
        float scale = calculateScale(wallpaperSize, hostSize);
        int visibleWidth = Math.round(hostSize.x / scale);
        int visibleHeight = Math.round(hostSize.y / scale);
        int left = (wallpaperSize.x - visibleWidth) / 2;
        int top = (wallpaperSize.y - visibleHeight) / 2;
        return new Rect(left, top, left + visibleWidth, top + visibleHeight);
    }

    /**
     * The size of the surface a static wallpaper is cropped for on display: the long screen side
     * high and, on phones, two screen widths wide so it can scroll with the home screen pages; on
     * large screens (smallest width 720dp) square, so it covers both orientations.
     */
    public static Point getCropSurfaceSize(Resources resources, Display display) {
        Point realSize = new Point();
        display.getRealSize(realSize);
        int longSide = Math.max(realSize.x, realSize.y);
        int shortSide = Math.min(realSize.x, realSize.y);
        if (resources.getConfiguration().smallestScreenWidthDp >= 720) {
            return new Point(longSide, longSide);
        }
        return new Point(Math.max((int) (shortSide * WALLPAPER_SCREENS_SPAN), longSide), longSide);
    }

    /**
     * The crop, in the pixels of the wallpaper scaled by scale, to apply: the hostSize window at
     * scrollX, scrollY, widened toward the reading end (right, or left in RTL) by what
     * cropSurfaceSize has beyond hostSize and grown evenly up and down by the same kind of extra
     * height, each only as far as the scaled wallpaper reaches.
     */
    public static Rect calculateCropRect(Context context, float scale, Point wallpaperSize,
                                         Point cropSurfaceSize, Point hostSize, int scrollX, int scrollY) {
        Rect wallpaper = new Rect(0, 0, Math.round(wallpaperSize.x * scale), Math.round(wallpaperSize.y * scale));
        Rect crop = new Rect(scrollX, scrollY, scrollX + hostSize.x, scrollY + hostSize.y);

        int extraWidth = cropSurfaceSize.x - hostSize.x;
        if (isRtl(context)) {
            crop.left = Math.max(crop.left - extraWidth, wallpaper.left);
        } else {
            crop.right = Math.min(crop.right + extraWidth, wallpaper.right);
        }

        // The same amount is added above and below so the visible part stays centred vertically.
        int extraHeightEachSide = (cropSurfaceSize.y - hostSize.y) / 2;
        int roomAbove = crop.top - Math.max(wallpaper.top, crop.top - extraHeightEachSide);
        int roomBelow = Math.min(wallpaper.bottom, crop.bottom + extraHeightEachSide) - crop.bottom;
        int extraHeight = Math.min(roomAbove, roomBelow);
        crop.top -= extraHeight;
        crop.bottom += extraHeight;
        return crop;
    }

    /**
     * The scale the system shows the wallpaper at on the home screen (it zooms it out from there
     * for the overview), which the wallpaper in a preview gets too. 1 before Android 11 and when
     * the system does not say.
     */
    public static float getPreviewScale(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return 1f;
        }
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("config_wallpaperMaxScale", "dimen", "android");
        return id == 0 ? 1f : system.getFloat(id);
    }

    /**
     * The corner radius for a preview card width pixels wide: the screen's own corner radius
     * scaled by width over the screen width, 0 for a screen without rounded corners.
     */
    public static float cornerRadius(Activity activity, int width) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getRealSize(screenSize);
        int screenRadius = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RoundedCorner corner = display.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
            if (corner != null) {
                screenRadius = corner.getRadius();
            }
        } else {
            Resources system = Resources.getSystem();
            int id = system.getIdentifier("rounded_corner_radius", "dimen", "android");
            if (id != 0) {
                screenRadius = system.getDimensionPixelSize(id);
            }
        }
        return screenSize.x == 0 ? 0f : (float) screenRadius * width / screenSize.x;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The colour the context's theme gives attr, 0 when it gives none. */
    public static int getColorAttr(int attr, Context context) {
        TypedArray values = context.obtainStyledAttributes(new int[]{attr});
        try {
            return values.getColor(0, 0);
        } finally {
            values.recycle();
        }
    }

    /**
     * The request a preview provider needs to render into surfaceView (Android 11 and later): the
     * view's host token, display id and size, under host_token, display_id, width and height. The
     * view must be attached to a display.
     */
    public static Bundle createSurfaceViewRequest(SurfaceView surfaceView) {
        Bundle request = new Bundle();
        request.putBinder("host_token", surfaceView.getHostToken());
        request.putInt("display_id", surfaceView.getDisplay().getDisplayId());
        request.putInt("width", surfaceView.getWidth());
        request.putInt("height", surfaceView.getHeight());
        return request;
    }

    /** The width of activity's window in pixels. */
    public static int getAvailableWidth(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return activity.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * How many grid columns fit in widthPx with tiles at least MIN_TILE_WIDTH_DP wide, kept between
     * minColumns and maxColumns. For example 393dp gives 3.
     */
    public static int getNumColumns(Context context, int widthPx, int minColumns, int maxColumns) {
        float widthDp = widthPx / context.getResources().getDisplayMetrics().density;
        int columns = (int) (widthDp / MIN_TILE_WIDTH_DP);
        return Math.max(minColumns, Math.min(maxColumns, columns));
    }

    /**
     * The size of a square grid tile when numColumns tiles share availableWidth, each with
     * tileMargin on its left and right and the grid with gridPadding on each side. For example
     * 3 columns in 1080 with margins 44 and padding 44 give (1080 - 88 - 264) / 3 = 242.
     */
    public static Point getTileSize(int numColumns, int availableWidth, int tileMargin, int gridPadding) {
        int width = (availableWidth - 2 * gridPadding - 2 * tileMargin * numColumns) / numColumns;
        return new Point(width, width);
    }

    /**
     * Starts intent for a result with requestCode; an activity that is missing or refuses the
     * caller is logged and nothing starts.
     */
    public static void startActivitySafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, "Unable to start activity for " + intent, e);
        }
    }

    /**
     * Moves the rotating wallpaper file from from's files directory to to's (the device-protected
     * storage, readable before the user unlocks), replacing any file there.
     */
    public static void moveToDeviceProtectedStorage(Context from, Context to) throws IOException {
        File source = from.getFileStreamPath(ROTATING_WALLPAPER_FILE);
        File target = to.getFileStreamPath(ROTATING_WALLPAPER_FILE);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        if (!source.delete()) {
            throw new IOException("Could not delete " + source + " after copying it");
        }
    }
}
