package com.android.customization.model.color;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

import java.util.Map;

/**
 * One Function class for many mappings, fixed by the kind given at construction. Kind 0 takes a
 * Map.Entry's key. Kinds 1 to 28 each pass a DynamicScheme to a different MaterialDynamicColors
 * method. Any other kind, including negatives, takes the default branch. Renumbering cases changes
 * what every existing caller gets.
 */
public final class DynamicColorMapper implements Function {
    public final int kind;

    public DynamicColorMapper(int kind) {
        this.kind = kind;
    }

    /**
     * andThen and compose keep the default behaviour for every kind.
     */
    @Override
    public Function andThen(Function function) {
        switch (kind) {
            default:
                return Function.super.andThen(function);
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                // The key must be a String, or the cast throws ClassCastException.
                return (String) ((Map.Entry) obj).getKey();
            case 1:
                // Every kind above 0 requires a DynamicScheme input, or the cast throws.
                return MaterialDynamicColors.n1((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.e((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.e0((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.E0((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.e2((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.V((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.g0((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.Y((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.H((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.y1((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.i1((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.z((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.l1((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.j1((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.A((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.N0((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.U1((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.W((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.u0((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.q0((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.x1((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.k((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.G0((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.v((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.G1((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.B1((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.d1((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.F1((DynamicScheme) obj);
            // Reached for kind 29 and above and for any negative kind.
            default:
                return MaterialDynamicColors.M((DynamicScheme) obj);
        }
    }

    @Override
    public final Function compose(Function function) {
        switch (kind) {
            default:
                return Function.super.compose(function);
        }
    }
}
