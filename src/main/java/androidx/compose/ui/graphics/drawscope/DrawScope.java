/*
 * Declares a density-aware drawing surface. Each draw method takes its geometry plus alpha, style,
 * color filter and blend mode as separate arguments, and blend mode and filter quality are passed
 * as ints. Positions, sizes and colors travel as long values. The companion holds the int defaults
 * for blend mode and filter quality, computed once when it loads. The scope also reports its
 * layout direction and its draw context.
 */
package androidx.compose.ui.graphics.drawscope;

import androidx.compose.ui.graphics.BlendMode;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.FilterQuality;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.PathEffect;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.ArrayList;

@DrawScopeMarker
public interface DrawScope extends Density {
    /**
     * Shared companion instance, exposed so callers can reach the defaults through the interface.
     */
    public static final Companion P = Companion.a;

    void X(long color, float startAngle, long topLeft, float sweepAngle, DrawStyle style, ColorFilter colorFilter, int blendMode);

    void D0(long color, float radius, float strokeWidth, long center, long size, float alpha, DrawStyle style, ColorFilter colorFilter, int blendMode);

    void H(ImageBitmap image, long offset, float alpha, DrawStyle style, ColorFilter colorFilter, int blendMode);

    void O0(ImageBitmap image, long offset, long textureSize, long size, long targetSize, float alpha, DrawStyle style, ColorFilter colorFilter, int blendMode, int filterQuality);

    void B0(Brush brush, long start, long end, float alpha, int blendMode, PathEffect pathEffect, float strokeWidth, ColorFilter colorFilter, int filterQuality);

    void O(long color, long start, long end, float alpha, int blendMode, PathEffect pathEffect, float strokeWidth, ColorFilter colorFilter, int filterQuality);

    void l0(Brush brush, long topLeft, long size, long cornerRadius, float alpha, DrawStyle style, ColorFilter colorFilter, int blendMode);

    void Q(Path path, long color, float alpha, DrawStyle style, ColorFilter colorFilter, int blendMode);

    void q0(Path path, Brush brush, float alpha, DrawStyle style, ColorFilter colorFilter, int blendMode);

    /**
     * Takes the points as a raw ArrayList, so the element type is not checked at compile time.
     */
    void a0(ArrayList points, long strokeWidth, float start, int cap, PathEffect pathEffect, float alpha, ColorFilter colorFilter, int blendMode);

    void L(Brush brush, long topLeft, long size, float alpha, DrawStyle style, ColorFilter colorFilter, int blendMode);

    void S(long color, long size, long topLeft, float alpha, DrawStyle style, ColorFilter colorFilter, int blendMode);

    void R0(long color, long size, long cornerRadius, long topLeft, DrawStyle style, float alpha, ColorFilter colorFilter, int blendMode);

    long M0();

    /**
     * Returns the concrete draw-context class from CanvasDrawScope rather than an interface type.
     */
    CanvasDrawScope$drawContext$1 x0();

    LayoutDirection getLayoutDirection();

    long e();

    public final class Companion {
        static final Companion a = new Companion();
        /**
         * Both defaults are read from BlendMode and FilterQuality once, during class
         * initialisation, and after that they are only returned.
         */
        private static final int b = BlendMode.A();
        private static final int c = FilterQuality.a();

        private Companion() {
        }

        /**
         * Returns the stored blend-mode default; calling it never reads BlendMode again.
         */
        public static int a() {
            return b;
        }

        public static int b() {
            return c;
        }
    }

    public final class DefaultImpls {
    }
}
