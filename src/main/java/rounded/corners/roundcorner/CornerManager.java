package rounded.corners.roundcorner;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Rounds the screen's corners: one small overlay window per chosen corner paints black outside a
 * quarter circle. The settings are the default preferences pref_enable_corner,
 * pref_corner_radius (dp) and pref_corner_selected (four flags, top left, top right, bottom
 * left, bottom right, as "true,false,...,"). Needs the overlay permission.
 */
public class CornerManager {
    public static final int DEFAULT_RADIUS_DP = 20;
    private static final int[] GRAVITIES = {
            Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT};

    public final Context context;
    public final WindowManager windowManager;
    /**
     * The overlay of each corner, null where none is shown. The overlays outlive the screen, so
     * every manager (one per screen instance) shares them.
     */
    public static final StyledCornerView[] views = new StyledCornerView[4];

    public CornerManager(Context context) {
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** The four corner flags stored in pref_corner_selected; all on when none are stored. */
    public static Boolean[] readSelected(SharedPreferences prefs) {
        Boolean[] selected = {true, true, true, true};
        String[] parts = prefs.getString("pref_corner_selected", "").split(",");
        for (int i = 0; i < selected.length && i < parts.length; i++) {
            if (!parts[i].isEmpty()) {
                selected[i] = Boolean.valueOf(parts[i]);
            }
        }
        return selected;
    }

    /**
     * Brings the overlays in line with the settings. cornersChanged: the chosen corners (or the
     * switch) changed, so overlays are added or removed; radiusChanged / styleChanged: the shown
     * ones are redrawn at the new size.
     */
    public void update(boolean cornersChanged, boolean radiusChanged, boolean styleChanged) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean enabled = prefs.getBoolean("pref_enable_corner", false)
                && (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context));
        Boolean[] selected = readSelected(prefs);
        int style = prefs.getInt("pref_style_selected", 0);
        int radius = (int) (prefs.getInt("pref_corner_radius", DEFAULT_RADIUS_DP)
                * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 4; i++) {
            boolean show = enabled && selected[i] && radius > 0;
            if (!show) {
                if (views[i] != null) {
                    windowManager.removeView(views[i]);
                    views[i] = null;
                }
            } else if (views[i] == null) {
                views[i] = new StyledCornerView(context, i);
                views[i].setCornerStyle(style);
                windowManager.addView(views[i], layoutParams(i, radius));
            } else if (radiusChanged || styleChanged || cornersChanged) {
                windowManager.updateViewLayout(views[i], layoutParams(i, radius));
                views[i].setCornerStyle(style);
                views[i].invalidate();
            }
        }
    }

    private static WindowManager.LayoutParams layoutParams(int corner, int radius) {
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(radius, radius, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = GRAVITIES[corner];
        return params;
    }

    /** Black outside the quarter circle of one corner (0 top left, 1 top right, 2 bottom left, 3 bottom right). */
    public static class CornerView extends View {
        public final int corner;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        public CornerView(Context context, int corner) {
            super(context);
            this.corner = corner;
            paint.setColor(Color.BLACK);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            float cx = (corner == 1 || corner == 3) ? 0 : w;
            float cy = corner >= 2 ? 0 : h;
            float x0 = w - cx;
            float y0 = h - cy;
            path.reset();
            path.moveTo(x0, y0);
            path.lineTo(x0, cy);
            path.quadTo(x0, y0, cx, y0);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * A corner in one of CornerStyleActivity's styles (pref_style_selected): 0 the quarter circle
     * of CornerView, 1 a straight cut across the corner.
     */
    public static class StyledCornerView extends CornerView {
        public int style;
        private final Paint cutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path cutPath = new Path();

        public StyledCornerView(Context context, int corner) {
            super(context, corner);
            cutPaint.setColor(Color.BLACK);
        }

        public void setCornerStyle(int style) {
            this.style = style;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (style == 0) {
                super.onDraw(canvas);
                return;
            }
            float w = getWidth();
            float h = getHeight();
            float cx = (corner == 1 || corner == 3) ? 0 : w;
            float cy = corner >= 2 ? 0 : h;
            float x0 = w - cx;
            float y0 = h - cy;
            cutPath.reset();
            cutPath.moveTo(x0, y0);
            cutPath.lineTo(x0, cy);
            cutPath.lineTo(cx, y0);
            cutPath.close();
            canvas.drawPath(cutPath, cutPaint);
        }
    }
}
