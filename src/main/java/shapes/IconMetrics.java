package shapes;

import android.graphics.Rect;

/**
 * What IconShapeRenderer.measureIcon finds out about an icon, and how ShapeUtils.createShapedIcon
 * places it in the shape.
 */
public final class IconMetrics {
    /** Factor that makes the icon's visible art as large as the icon box. */
    public float scale;
    /** Size of the icon bitmap in pixels. */
    public final int width;
    public final int height;
    /** How the icon is fitted to the shape. */
    public final ShapeMode mode;
    /** Bounds of the icon's visible (not transparent) pixels. */
    public final Rect outline;
    /** Pixels the icon is moved down inside the shape; 0 keeps it centred. */
    public int offset;
    /** Size of the shape as a share of the icon box; 1 makes the shape fill the box. */
    public float weight = 1.0f;

    public IconMetrics(float scale, int width, int height, ShapeMode mode, Rect outline) {
        this.scale = scale;
        this.width = width;
        this.height = height;
        this.mode = mode;
        this.outline = outline;
    }
}
