/*
 * Declares a density-aware pointer-input scope that exposes a ViewConfiguration and a method
 * running a block against an AwaitPointerEventScope, which yields R.
 */
package androidx.compose.ui.input.pointer;

import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.unit.Density;

import g4.d_2;

import m4.p_2;

public interface PointerInputScope extends Density {

    public final class DefaultImpls {
    }

    void Y();

    ViewConfiguration b();

    <R> Object i0(p_2<? super AwaitPointerEventScope, ? super d_2<? super R>, ? extends Object> block, d_2<? super R> continuation);
}
