package app.math;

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
}
