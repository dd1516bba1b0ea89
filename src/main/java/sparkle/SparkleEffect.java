package sparkle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.preference.PreferenceManager;

import java.util.Calendar;

import app.theme.util.BitmapLoader;

/**
 * The bezier clock: the time as curved digits that morph into the next value when it changes. The
 * clock's colour, its size (ratio of the screen width), its height on the screen (progressRatio,
 * 0 top to 1 bottom) and whether seconds show (selectedNumber 1) come from the preferences that the
 * clock settings screen writes; that screen changes them live and calls refresh() or update().
 */
public final class SparkleEffect extends BitmapLoader {
    /**
     * Each digit as five points in a 1 x 2 box, joined by smooth curves; morphing moves each point
     * to its place in the next digit.
     */
    private static final float[][] DIGITS = {
            {0.5f, 0f, 1f, 1f, 0.5f, 2f, 0f, 1f, 0.5f, 0f},        // 0
            {0.2f, 0.4f, 0.6f, 0f, 0.6f, 0.7f, 0.6f, 1.4f, 0.6f, 2f}, // 1
            {0f, 0.5f, 0.9f, 0.4f, 0.5f, 1.2f, 0f, 2f, 1f, 2f},     // 2
            {0f, 0.2f, 0.9f, 0.5f, 0.3f, 1f, 0.9f, 1.5f, 0f, 1.8f},  // 3
            {0.8f, 2f, 0.8f, 0f, 0f, 1.3f, 0.5f, 1.3f, 1f, 1.3f},    // 4
            {1f, 0f, 0.1f, 0f, 0.1f, 0.9f, 1f, 1.4f, 0f, 2f},       // 5
            {0.9f, 0.1f, 0.1f, 1.2f, 0.5f, 2f, 0.9f, 1.4f, 0.1f, 1.3f}, // 6
            {0f, 0f, 0.5f, 0f, 1f, 0f, 0.6f, 1f, 0.3f, 2f},         // 7
            {0.5f, 1f, 0.1f, 0.4f, 0.9f, 0.4f, 0.1f, 1.6f, 0.9f, 1.6f}, // 8
            {0.9f, 0.7f, 0.1f, 0.7f, 0.5f, 0f, 0.9f, 0.8f, 0.1f, 2f},  // 9
    };
    private static final long MORPH_MS = 600;

    public Context context;
    public int color;
    public Paint paint;
    public float ratio;
    public float progressRatio;
    public int selectedNumber;

    private final Path path = new Path();
    private final float[] morph = new float[10];
    private int width;
    private int height;
    private float digitWidth;
    private float originX;
    private float originY;

    public SparkleEffect(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        color = prefs.getInt("pref_bezier_clock_color", 0xFFFFFFFF);
        ratio = prefs.getFloat("pref_bezier_clock_size_ratio", 0.6f);
        progressRatio = prefs.getFloat("pref_bezier_clock_position_ratio", 0.3f);
        selectedNumber = prefs.getInt("pref_bezier_clock_number", 0);
        paint.setColor(color);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
        update();
    }

    /** Takes a new size: the whole clock spans ratio of the screen width. */
    public void update() {
        refresh();
    }

    /** Takes a new colour or position, or the digit count (selectedNumber) after a change. */
    public void refresh() {
        paint.setColor(color);
        int slots = digitCount() + (digitCount() / 2 - 1) / 2 + 1;
        digitWidth = width * Math.max(0.1f, Math.min(1.0f, ratio)) / slots;
        paint.setStrokeWidth(Math.max(2.0f, digitWidth / 8.0f));
        originX = (width - digitWidth * slots) / 2.0f;
        originY = (height - digitWidth * 2.0f) * Math.max(0.0f, Math.min(1.0f, progressRatio));
    }

    private int digitCount() {
        return selectedNumber == 1 ? 6 : 4;
    }

    @Override
    public void draw(Canvas canvas) {
        if (digitWidth <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int[] values = {calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
        // The digits of the coming second; the morph runs in the last MORPH_MS of each second.
        calendar.setTimeInMillis(now + 1000);
        int[] next = {calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
        float t = Math.max(0.0f, (now % 1000 - (1000 - MORPH_MS)) / (float) MORPH_MS);
        float x = originX;
        int groups = digitCount() / 2;
        for (int g = 0; g < groups; g++) {
            for (int d = 0; d < 2; d++) {
                int from = d == 0 ? values[g] / 10 : values[g] % 10;
                int to = d == 0 ? next[g] / 10 : next[g] % 10;
                drawDigit(canvas, from, to, t, x);
                x += digitWidth * 1.25f;
            }
            if (g < groups - 1) {
                // The colon between the groups.
                float r = paint.getStrokeWidth() / 2;
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x + digitWidth * 0.2f, originY + digitWidth * 0.6f, r, paint);
                canvas.drawCircle(x + digitWidth * 0.2f, originY + digitWidth * 1.4f, r, paint);
                paint.setStyle(Paint.Style.STROKE);
                x += digitWidth * 0.5f;
            }
        }
    }

    private void drawDigit(Canvas canvas, int from, int to, float t, float left) {
        float[] a = DIGITS[from];
        float[] b = DIGITS[to];
        for (int i = 0; i < morph.length; i++) {
            morph[i] = a[i] + (b[i] - a[i]) * t;
        }
        path.reset();
        path.moveTo(left + morph[0] * digitWidth, originY + morph[1] * digitWidth);
        for (int i = 2; i + 3 < morph.length + 2 && i + 1 < morph.length; i += 2) {
            float px = left + morph[i - 2] * digitWidth;
            float py = originY + morph[i - 1] * digitWidth;
            float qx = left + morph[i] * digitWidth;
            float qy = originY + morph[i + 1] * digitWidth;
            // Curves through the midpoints, with the points as control points.
            path.quadTo(px, py, (px + qx) / 2, (py + qy) / 2);
        }
        path.lineTo(left + morph[8] * digitWidth, originY + morph[9] * digitWidth);
        canvas.drawPath(path, paint);
    }

    @Override
    public void release() {
        context = null;
    }
}
