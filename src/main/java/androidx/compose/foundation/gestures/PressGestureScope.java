/*
 * Declares a density-aware press-gesture scope with two methods that each take a continuation; one
 * of them resumes with a Boolean.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.unit.Density;

import d4.p_2;

import g4.d_2;

public interface PressGestureScope extends Density {
    Object p0(d_2<? super p_2> continuation);

    Object G0(d_2<? super Boolean> continuation);

    public static final class DefaultImpls {
    }
}
