/*
 * Draws the Marquee border for the surface it is given. bind or the setters store settings, and
 * refresh turns them into the paint's stroke, dash style and shader and into the border path; the
 * gradient and path need the surface size, which only onSurfaceChanged sets. Each draw rotates the
 * sweep gradient by the time elapsed since the first draw and strokes the cached path, so settings
 * changed without a refresh do not show, except cycleTime, which draw reads directly.
 */
package app.rgblight.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.preference.PreferenceManager;

import app.analytics.LauncherUtils;
import app.math.AnimationConfig;
import app.theme.util.BitmapLoader;

/**
 * The "Marquee" edge light: a border along the screen edge, painted with the colours as a sweep
 * gradient that turns once per cycleTime ms. The border has rounded top and bottom corners and,
 * when notchEnabled, runs around a notch at the top centre (a trapezoid notchTopWidth wide at the
 * edge, notchBottomWidth wide at its bottom, notchHeight deep, with rounded corners). borderType
 * picks the line: 0 solid, 1 dashes, 2 dots, 3 long dashes. The settings come from the stored
 * Marquee preferences; the settings screen changes them live and calls refresh().
 */
public final class RgbController extends BitmapLoader {
    public Context context;
    public int[] colors;
    /**
     * Milliseconds per turn; at 0 or below the gradient stays still, since draw rotates only while
     * it is positive.
     */
    public int cycleTime = 2500;
    public int borderType;
    public int borderWidth = 10;
    public int topRadius = 30;
    public int bottomRadius = 30;
    public boolean notchEnabled;
    public int notchTopWidth = 300;
    public int notchBottomWidth = 300;
    public int notchHeight = 100;
    public int notchTopRadius = 50;
    public int notchBottomRadius = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Matrix shaderMatrix = new Matrix();
    private SweepGradient gradient;
    private int width;
    private int height;
    /**
     * 0 until the first draw, which sets it as the start of the rotation.
     */
    private long startTime;

    public RgbController(Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Takes the stored Marquee settings; a ThemeItem gives the defaults for the ones not stored.
     */
    public void bind(AnimationConfig config) {
        int[] defaultColors = null;
        // Only a ThemeItem supplies defaults; any other config leaves the current field values as
        // the defaults.
        if (config instanceof ThemeItem) {
            ThemeItem item = (ThemeItem) config;
            defaultColors = item.colors;
            cycleTime = item.cycleTime;
            borderType = item.borderType;
            borderWidth = item.borderWidth;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Stored colours win when their key exists; with no ThemeItem the colours also come from
        // LauncherUtils.getMarqueeColors.
        colors = prefs.contains("pref_marquee_colors") || defaultColors == null
                ? LauncherUtils.getMarqueeColors(context) : defaultColors;
        // Each stored value overrides the ThemeItem's or the field's current value, which is the
        // fallback when the key is missing.
        cycleTime = prefs.getInt("pref_marquee_cycle_time", cycleTime);
        borderType = prefs.getInt("pref_marquee_border_type", borderType);
        borderWidth = prefs.getInt("pref_marquee_border_width", borderWidth);
        topRadius = prefs.getInt("pref_marquee_top_radius", topRadius);
        bottomRadius = prefs.getInt("pref_marquee_bottom_radius", bottomRadius);
        notchEnabled = prefs.getBoolean("pref_marquee_notch_enable", notchEnabled);
        notchTopWidth = prefs.getInt("pref_marquee_notch_top_width", notchTopWidth);
        notchBottomWidth = prefs.getInt("pref_marquee_notch_bottom_width", notchBottomWidth);
        notchHeight = prefs.getInt("pref_marquee_notch_height", notchHeight);
        notchTopRadius = prefs.getInt("pref_marquee_notch_top_radius", notchTopRadius);
        notchBottomRadius = prefs.getInt("pref_marquee_notch_bottom_radius", notchBottomRadius);
        refresh();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        refresh();
    }

    /**
     * No refresh needed: only draw reads cycleTime.
     */
    public void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
    }

    public void setBorder(int width, int type) {
        this.borderWidth = width;
        this.borderType = type;
        refresh();
    }

    /** Rebuilds the border path, the line style and the gradient from the current settings. */
    public void refresh() {
        paint.setStrokeWidth(borderWidth);
        switch (borderType) {
            case 1:
                // Dashes twice the border width with gaps of one width, e.g. width 10 gives 20 on,
                // 10 off.
                paint.setPathEffect(new DashPathEffect(new float[]{borderWidth * 2f, borderWidth}, 0));
                paint.setStrokeCap(Paint.Cap.BUTT);
                break;
            case 2:
                // A near-zero dash with a round cap draws a dot one border width across, every two
                // widths.
                paint.setPathEffect(new DashPathEffect(new float[]{0.1f, borderWidth * 2f}, 0));
                paint.setStrokeCap(Paint.Cap.ROUND);
                break;
            case 3:
                paint.setPathEffect(new DashPathEffect(new float[]{borderWidth * 5f, borderWidth * 2f}, 0));
                paint.setStrokeCap(Paint.Cap.ROUND);
                break;
            default:
                paint.setPathEffect(null);
                paint.setStrokeCap(Paint.Cap.BUTT);
        }
        // Without a size the gradient and path cannot be built; onSurfaceChanged calls refresh
        // again once the size is known.
        if (width <= 0 || height <= 0) {
            return;
        }
        // One colour paints solid without a shader; no colours paints colour 0.
        if (colors != null && colors.length > 1) {
            gradient = new SweepGradient(width / 2f, height / 2f, colors, null);
        } else {
            gradient = null;
            paint.setColor(colors != null && colors.length == 1 ? colors[0] : 0);
        }
        paint.setShader(gradient);
        buildPath();
    }

    private void buildPath() {
        path.reset();
        // Insetting by half the stroke keeps the whole stroke on screen, e.g. width 1080 and
        // border 10 give a rect from 5 to 1075.
        float inset = borderWidth / 2f;
        RectF r = new RectF(inset, inset, width - inset, height - inset);
        // Radii are capped at half the rect width so opposite corners cannot overlap.
        float top = Math.min(topRadius, r.width() / 2);
        float bottom = Math.min(bottomRadius, r.width() / 2);
        path.moveTo(r.left + top, r.top);
        if (notchEnabled && notchHeight > 0) {
            float cx = r.centerX();
            float topHalf = notchTopWidth / 2f;
            // The bottom of the notch is never wider than its top, so the trapezoid narrows
            // downward.
            float bottomHalf = Math.min(notchBottomWidth, notchTopWidth) / 2f;
            float depth = r.top + notchHeight;
            float tr = Math.min(notchTopRadius, topHalf - bottomHalf + notchHeight / 2f);
            float br = Math.min(notchBottomRadius, bottomHalf);
            // Left to right: curve down into the notch, slant to its bottom left, along its
            // bottom, slant back up, curve out to the top edge.
            path.lineTo(cx - topHalf - tr, r.top);
            path.quadTo(cx - topHalf, r.top, cx - topHalf + tr / 2f, r.top + tr / 2f);
            path.lineTo(cx - bottomHalf - br / 2f, depth - br / 2f);
            path.quadTo(cx - bottomHalf, depth, cx - bottomHalf + br, depth);
            path.lineTo(cx + bottomHalf - br, depth);
            path.quadTo(cx + bottomHalf, depth, cx + bottomHalf + br / 2f, depth - br / 2f);
            path.lineTo(cx + topHalf - tr / 2f, r.top + tr / 2f);
            path.quadTo(cx + topHalf, r.top, cx + topHalf + tr, r.top);
        }
        path.lineTo(r.right - top, r.top);
        path.quadTo(r.right, r.top, r.right, r.top + top);
        path.lineTo(r.right, r.bottom - bottom);
        path.quadTo(r.right, r.bottom, r.right - bottom, r.bottom);
        path.lineTo(r.left + bottom, r.bottom);
        path.quadTo(r.left, r.bottom, r.left, r.bottom - bottom);
        path.lineTo(r.left, r.top + top);
        path.quadTo(r.left, r.top, r.left + top, r.top);
        path.close();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
        refresh();
    }

    @Override
    public void draw(Canvas canvas) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (gradient != null && cycleTime > 0) {
            // Fraction of the current turn, e.g. cycleTime 2500 after 3750 ms: 1250 / 2500 = 0.5,
            // a 180 degree rotation about the centre.
            float turn = (System.currentTimeMillis() - startTime) % cycleTime / (float) cycleTime;
            shaderMatrix.setRotate(turn * 360f, width / 2f, height / 2f);
            gradient.setLocalMatrix(shaderMatrix);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void release() {
        // Only the context is dropped; paint, path and gradient stay until the object is
        // discarded.
        context = null;
    }
}
