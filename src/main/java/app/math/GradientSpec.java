package app.math;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

/**
 * Defaults are centre (0.5, 0.5), radius 1 and tileMode 0.
 */
public final class GradientSpec {
    public float centerX = 0.5f;
    public float centerY = 0.5f;
    public final int[] colors;
    public final float[] positions;
    public float radius = 1.0f;
    public int shapeType;
    public int tileMode = 0;
    // Set by the gradient picker (ColorGradientPickerLayout): type 0 linear at angle degrees,
    // 1 radial around center (offsets from the middle, -0.5..0.5) with radii ratioX and ratioY of
    // the size, 2 sweep around center; ratio is where the two colours meet (0..1).
    public int type;
    public int angle;
    public float ratio = 0.5f;
    public final float[] center = {0.0f, 0.0f};
    public float ratioX = 0.5f;
    public float ratioY = 0.5f;

    /**
     * Giving explicit stop positions fixes shapeType at 1. The other constructor leaves positions
     * null.
     */
    public GradientSpec(int[] iArr, float[] fArr) {
        this.shapeType = 1;
        this.colors = iArr;
        this.positions = fArr;
    }

    public GradientSpec(int i, int[] iArr) {
        this.shapeType = i;
        this.colors = iArr;
        this.positions = null;
    }

    /**
     * The shader that paints this gradient over a width x height area, by type (see above). Fixed
     * stop positions are used when given; otherwise the two colours meet at ratio.
     */
    public Shader createShader(int width, int height) {
        float[] stops = positions;
        if (stops == null && colors.length == 2) {
            stops = new float[]{Math.max(0.0f, ratio - 0.5f), Math.min(1.0f, ratio + 0.5f)};
        }
        float cx = width * (0.5f + center[0]);
        float cy = height * (0.5f + center[1]);
        switch (type) {
            case 1:
                float radius = Math.max(1.0f, Math.max(width * ratioX, height * ratioY));
                return new RadialGradient(cx, cy, radius, colors, stops, Shader.TileMode.CLAMP);
            case 2:
                return new SweepGradient(cx, cy, colors, stops);
            default:
                double radians = Math.toRadians(angle);
                float half = (float) Math.hypot(width, height) / 2;
                float dx = (float) Math.cos(radians) * half;
                float dy = (float) Math.sin(radians) * half;
                return new LinearGradient(width / 2.0f - dx, height / 2.0f - dy, width / 2.0f + dx,
                        height / 2.0f + dy, colors, stops, Shader.TileMode.CLAMP);
        }
    }
}
