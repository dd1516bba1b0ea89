package com.zenviren.launcher.util;

import androidx.core.graphics.ColorUtils;

/**
 * Contrast helpers for picking a readable colour. The three-component form used here is CIE
 * L*a*b*: the first component is the lightness (0 to 100), which is what callers search to reach a
 * contrast ratio; the other two stay fixed.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * The WCAG contrast ratio of foreground on background, from 1 to 21. background must be
     * opaque; a translucent foreground is composited on it first.
     */
    public static double contrastRatio(int foreground, int background) {
        return ColorUtils.calculateContrast(foreground, background);
    }

    /**
     * Writes color's {L*, a*, b*} into outLab, which must have length 3.
     */
    public static void rgbToHsl(int color, double[] outLab) {
        ColorUtils.colorToLAB(color, outLab);
    }

    /**
     * The opaque colour for {L*, a*, b*}, the inverse of {@link #rgbToHsl}.
     */
    public static int bluetoRgb(double l, double a, double b) {
        return ColorUtils.LABToColor(l, a, b);
    }
}
