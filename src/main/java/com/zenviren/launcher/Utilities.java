package com.zenviren.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.preference.TwoStatePreference;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Launcher-wide helpers: flavour and platform flags, unit conversions, system bar sizes and icon
 * bitmap helpers.
 */
public final class Utilities {

    // Flavour flags. Every flavour of this launcher is built from the same sources and ships
    // under its own application package, and that package decides the flavour. This build is
    // com.zenviren.launcher, the "zenviren" flavour, which is the 13 launcher: LauncherApplication
    // points only its IS_13_LAUNCHER branch at the ".../zenviren/" resource and built-in wallpaper
    // folders (the love launcher uses ".../newlove/", the galaxy new-style launcher
    // ".../newstyle/"), and only that branch wires up the com.android.wallpaper picker. So the 13
    // flag holds and every other flavour flag is off.
    public static final boolean IS_13_LAUNCHER = true;
    public static final boolean IS_NEW_STYLE_LAUNCHER = false;
    public static final boolean IS_LOVE_LAUNCHER = false;
    public static final boolean IS_ARIES_LAUNCHER = false;
    public static final boolean IS_NOTE_LAUNCHER = false;
    public static final boolean IS_3D_LAUNCHER = false;
    public static final boolean IS_3D_EFFECT_LAUNCHER = false;

    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean ATLEAST_P = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    public static final boolean ATLEAST_R = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    public static final boolean ATLEAST_T = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

    /** Pixels with at least this alpha count as icon content. */
    private static final int CONTENT_ALPHA = 0x20;
    /** Pixels with at least this alpha count as opaque. */
    private static final int OPAQUE_ALPHA = 0xE0;
    /** Share of the content box that must be opaque for the content to count as a solid tile. */
    private static final float TILE_FILL_RATIO = 0.9f;

    private Utilities() {
    }

    /** Converts dp to whole pixels, rounded to the nearest pixel. */
    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    /** Height in pixels of one line of text at the given text size, top to bottom of the font. */
    public static int calculateTextHeight(float textSizePx) {
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    /** Clamps value to [lowerBound, upperBound]. */
    public static int boundToRange(int value, int lowerBound, int upperBound) {
        return Math.max(lowerBound, Math.min(value, upperBound));
    }

    /**
     * Draws icon into a square bitmap of the launcher icon size (R.dimen.app_icon_size). A
     * drawable with an intrinsic size keeps its aspect ratio and is centred; one without fills
     * the square. The drawable's own bounds are restored afterwards.
     */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        Resources res = context.getResources();
        int iconSize = res.getDimensionPixelSize(R.dimen.app_icon_size);
        if (icon instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                bitmapDrawable.setTargetDensity(res.getDisplayMetrics());
            }
        }
        int width = iconSize;
        int height = iconSize;
        int sourceWidth = icon.getIntrinsicWidth();
        int sourceHeight = icon.getIntrinsicHeight();
        if (sourceWidth > 0 && sourceHeight > 0) {
            float ratio = (float) sourceWidth / sourceHeight;
            if (sourceWidth > sourceHeight) {
                height = (int) (width / ratio);
            } else if (sourceHeight > sourceWidth) {
                width = (int) (height * ratio);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int left = (iconSize - width) / 2;
        int top = (iconSize - height) / 2;
        Rect oldBounds = new Rect(icon.getBounds());
        icon.setBounds(left, top, left + width, top + height);
        icon.draw(canvas);
        icon.setBounds(oldBounds);
        return bitmap;
    }

    /**
     * Tests whether icon follows the iOS rule: its content is a solid opaque tile (a square or
     * rounded square) rather than a free-form shape on a transparent canvas. Returns three values:
     * [0] 1 when at least 90% of the content's bounding box is opaque, else 0; [1] the scale about
     * the icon's centre that makes the content reach the icon's edges (1 for an empty icon);
     * [2] 1 when the content leaves a transparent margin, that is when [1] is above 1, else 0.
     * When sampleSize is positive, an icon larger than that is scaled down to that edge before its
     * pixels are read (picked photos can be large); 0 reads the icon as it is.
     */
    public static float[] isIOSRuleAndScaleIcon(Bitmap icon, int sampleSize) {
        float[] tile = measureTile(icon, sampleSize);
        return new float[] {tile[0], tile[1], tile[2]};
    }

    /**
     * The same test as isIOSRuleAndScaleIcon, for the Huawei-style icon treatment, with a fourth
     * value: [3] the opaque colour (as an int stored in a float, exact for opaque colours) of the
     * tile's outer edge, used to tint the plate that non-tile icons are drawn on. It is white when
     * the icon has no opaque pixels.
     */
    public static float[] isHUAWEIRuleAndScaleIcon(Bitmap icon) {
        return measureTile(icon, 0);
    }

    /**
     * Reads the icon's alpha once and returns {isTile, fillScale, hasMargin, edgeColour} as
     * described on isIOSRuleAndScaleIcon and isHUAWEIRuleAndScaleIcon.
     */
    private static float[] measureTile(Bitmap icon, int sampleSize) {
        float[] result = {0f, 1f, 0f, Color.WHITE};
        if (icon == null || icon.isRecycled() || icon.getWidth() <= 0 || icon.getHeight() <= 0) {
            return result;
        }
        Bitmap source = icon;
        if (ATLEAST_OREO && source.getConfig() == Bitmap.Config.HARDWARE) {
            source = source.copy(Bitmap.Config.ARGB_8888, false);
        }
        int maxEdge = Math.max(source.getWidth(), source.getHeight());
        if (sampleSize > 0 && maxEdge > sampleSize) {
            float factor = (float) sampleSize / maxEdge;
            source = Bitmap.createScaledBitmap(source,
                    Math.max(1, Math.round(source.getWidth() * factor)),
                    Math.max(1, Math.round(source.getHeight() * factor)), true);
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);

        // Bounding box of the content.
        int left = w;
        int top = h;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Color.alpha(pixels[y * w + x]) >= CONTENT_ALPHA) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        if (right < 0) {
            return result;
        }

        int opaque = 0;
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                if (Color.alpha(pixels[y * w + x]) >= OPAQUE_ALPHA) {
                    opaque++;
                }
            }
        }
        int boxArea = (right - left + 1) * (bottom - top + 1);
        result[0] = opaque >= boxArea * TILE_FILL_RATIO ? 1f : 0f;

        // The scale is about the icon's centre, so the content's farthest side from the centre
        // decides how far it can grow in each direction.
        float cx = w / 2f;
        float cy = h / 2f;
        float halfX = Math.max(cx - left, right + 1 - cx);
        float halfY = Math.max(cy - top, bottom + 1 - cy);
        float scale = Math.min(cx / halfX, cy / halfY);
        result[1] = scale;
        result[2] = scale > 1f ? 1f : 0f;

        // Average colour of the opaque pixels on the content box's outer ring.
        long r = 0;
        long g = 0;
        long b = 0;
        int count = 0;
        for (int y = top; y <= bottom; y++) {
            boolean edgeRow = y == top || y == bottom;
            for (int x = left; x <= right; x++) {
                if (!edgeRow && x != left && x != right) {
                    continue;
                }
                int c = pixels[y * w + x];
                if (Color.alpha(c) >= OPAQUE_ALPHA) {
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    count++;
                }
            }
        }
        if (count > 0) {
            result[3] = Color.rgb((int) (r / count), (int) (g / count), (int) (b / count));
        }
        return result;
    }

    /**
     * Gives the activity's status bar a solid colour: translucency is cleared and the window draws
     * the system bar backgrounds itself.
     */
    public static void setStatusColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** The system status bar height in pixels, 0 when the platform does not define it. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Whether the device shows an on-screen navigation bar. */
    public static boolean hasNavBar(Resources res) {
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /** The system navigation bar height in pixels, 0 when the platform does not define it. */
    public static int getNavBarHeight(Resources res) {
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Ends this process so that the launcher starts again from scratch; as the home app it is
     * brought back by the system. The context is the caller's and is not needed for the kill.
     */
    public static void processKillSelf(Context context) {
        Process.killProcess(Process.myPid());
    }

    /**
     * Maps coord, given in root's coordinates, into descendant's own coordinates, taking each
     * view's position, its parent's scroll and its transformation matrix into account. The result
     * is written back into coord, rounded to whole pixels.
     */
    public static void mapCoordInSelfToDescendant(View descendant, View root, int[] coord) {
        ArrayList<View> chain = new ArrayList<>();
        View v = descendant;
        while (v != null && v != root) {
            chain.add(v);
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        float[] pt = {coord[0], coord[1]};
        Matrix inverse = new Matrix();
        // Walk down from the child of root to the descendant.
        for (int i = chain.size() - 1; i >= 0; i--) {
            View child = chain.get(i);
            ViewParent parent = child.getParent();
            if (parent instanceof View) {
                pt[0] += ((View) parent).getScrollX();
                pt[1] += ((View) parent).getScrollY();
            }
            pt[0] -= child.getLeft();
            pt[1] -= child.getTop();
            Matrix matrix = child.getMatrix();
            if (!matrix.isIdentity() && matrix.invert(inverse)) {
                inverse.mapPoints(pt);
            }
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
    }

    /**
     * Whether this is a phone (smallest width under 600dp) whose screen diagonal is six inches or
     * more, measured on the full display including the system bars.
     */
    public static boolean isSixInChPhone(Context context) {
        Configuration config = context.getResources().getConfiguration();
        if (config.smallestScreenWidthDp >= 600) {
            return false;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm.setTo(context.getResources().getDisplayMetrics());
        }
        if (dm.xdpi <= 0 || dm.ydpi <= 0) {
            return false;
        }
        double widthInches = dm.widthPixels / dm.xdpi;
        double heightInches = dm.heightPixels / dm.ydpi;
        return Math.sqrt(widthInches * widthInches + heightInches * heightInches) >= 6.0;
    }

    /** Sets the check box's checked state; the preference's change listener is not called. */
    public static void setCheckBoxPreferenceCheck(TwoStatePreference preference, boolean checked) {
        if (preference != null && preference.isChecked() != checked) {
            preference.setChecked(checked);
        }
    }
}
