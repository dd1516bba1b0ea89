/*
 * Declares a density-aware scope of write-only graphics-layer properties: float, long and boolean
 * setters, plus a Shape and a RenderEffect. It holds no state, so implementations decide what each
 * value does.
 */
package androidx.compose.ui.graphics;

import androidx.compose.ui.unit.Density;

public interface GraphicsLayerScope extends Density {

    public final class DefaultImpls {
    }

    void D(float value);

    void F0(boolean clip);

    void I0(long value);

    void K0(long value);

    void c(float value);

    void f(float value);

    void g(float value);

    void h(float value);

    void k(float value);

    void m0(Shape shape);

    void q(float value);

    void r(RenderEffect renderEffect);

    void s(float value);

    void v(float value);

    void w0(long value);

    void z(float value);
}
