package shapes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.android.billingclient.api.m_2;

import app.core.PrefsManager;
import shape.picker.ShapeType;

/**
 * Loads the chosen icon shape and draws icons in it.
 */
public final class ShapeUtils {

    /** Side of the box the shape outlines are drawn in (see ShapeType). */
    private static final float OUTLINE_BOX = 100f;

    /** Share of the shape the whole icon takes in ShapeMode.ALTERNATE. */
    private static final float INNER_ICON_SIZE = 0.75f;

    private ShapeUtils() {
    }

    /**
     * Makes the shape stored in the settings ("internal_icon_shape") the renderer's shapeMask. A
     * shape without an outline of its own (the drawn shapes) and no shape at all give the circle.
     */
    public static void loadShapes(Context context) {
        // 2132017776 is the default shape name, used while none is stored.
        String name = PrefsManager.getInstance(context).getStringRes(2132017776,
                PrefsManager.getPrefsName(context), "internal_icon_shape");
        ShapeType chosen = ShapeType.DEFAULT;
        for (ShapeType type : ShapeType.values()) {
            if (TextUtils.equals(type.key, name) && type.hasPath()) {
                chosen = type;
                break;
            }
        }
        IconShapeRenderer.shapeMask = chosen.outline.path;
    }

    /**
     * A new bitmap of the icon's size showing icon in mask (an outline in a 100 by 100 box),
     * scaled to metrics.weight of the box and moved down by metrics.offset. STANDARD fills the
     * shape with the icon's visible art; ALTERNATE (also when metrics.mode asks for it) puts the
     * whole icon on a white backdrop of the shape. Returns null when packageFlag is -1: the
     * icon's package keeps its own shape. options are the caller's drawing options and change
     * nothing here.
     */
    public static Bitmap createShapedIcon(ShapeMode mode, Bitmap icon, Path mask, IconMetrics metrics,
            int packageFlag, m_2 options) {
        if (packageFlag == -1) {
            return null;
        }
        ShapeMode fit = metrics.mode == ShapeMode.ALTERNATE ? ShapeMode.ALTERNATE : mode;
        int width = metrics.width;
        int height = metrics.height;
        float size = Math.min(width, height) * metrics.weight;
        float left = (width - size) / 2f;
        float top = (height - size) / 2f + metrics.offset;

        Path shape = new Path(mask);
        Matrix toBox = new Matrix();
        toBox.setScale(size / OUTLINE_BOX, size / OUTLINE_BOX);
        toBox.postTranslate(left, top);
        shape.transform(toBox);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Everything outside the shape is cut away: the drawing stays inside it. (A DST_IN path
        // drawn afterwards would touch only the pixels inside the path and keep the rest.)
        canvas.clipPath(shape);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Matrix place = new Matrix();
        float boxScale = size / Math.min(width, height);
        if (fit == ShapeMode.STANDARD) {
            // The visible art, centred on the shape and scaled to fill it.
            place.setTranslate(-metrics.outline.exactCenterX(), -metrics.outline.exactCenterY());
            place.postScale(boxScale * metrics.scale, boxScale * metrics.scale);
            place.postTranslate(left + size / 2f, top + size / 2f);
            canvas.drawBitmap(icon, place, paint);
        } else {
            Paint backdrop = new Paint(Paint.ANTI_ALIAS_FLAG);
            backdrop.setColor(Color.WHITE);
            canvas.drawPath(shape, backdrop);
            place.setTranslate(-width / 2f, -height / 2f);
            place.postScale(boxScale * INNER_ICON_SIZE, boxScale * INNER_ICON_SIZE);
            place.postTranslate(left + size / 2f, top + size / 2f);
            canvas.drawBitmap(icon, place, paint);
        }
        return result;
    }
}
