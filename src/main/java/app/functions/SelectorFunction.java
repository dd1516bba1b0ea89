package app.functions;

import androidx.core.graphics.ColorUtils;

/**
 * The points that colours are compared as, chosen by kind; kind 11 (the only one used) is
 * CIELAB, where the euclidean distance follows how different two colours look.
 */
public final class SelectorFunction {
    public final int kind;

    public SelectorFunction(int kind) {
        this.kind = kind;
    }

    /** The colour argb as a point. */
    public double[] fromInt(int argb) {
        double[] lab = new double[3];
        ColorUtils.colorToLAB(argb, lab);
        return lab;
    }

    /** The opaque colour of point. */
    public int toInt(double[] point) {
        return ColorUtils.LABToColor(point[0], point[1], point[2]);
    }

    public double distance(double[] a, double[] b) {
        return ColorUtils.distanceEuclidean(a, b);
    }
}
