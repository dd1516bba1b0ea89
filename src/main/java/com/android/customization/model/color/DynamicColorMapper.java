/*
 * Callers use it as a raw Function: kind 0 needs a Map.Entry input and every other kind a
 * DynamicScheme. A wrong input type fails with ClassCastException only when apply runs, not at
 * construction. One static COLORS instance serves all instances.
 */
package com.android.customization.model.color;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

import java.util.Map;

/**
 * One Function class for many mappings, fixed by the kind given at construction. Kind 0 takes a
 * Map.Entry's key. Kinds 1 to 28 each pass a DynamicScheme to one palette, tone, background or
 * tone-pair function of a MaterialDynamicColors colour. Any other kind, including negatives, takes
 * the default branch. Renumbering cases changes what every existing caller gets.
 */
public final class DynamicColorMapper implements Function {
    /**
     * Final and set once, so an instance's mapping never changes after construction.
     */
    public final int kind;

    /** The colour roles whose palette and tone functions the kinds apply. */
    private static final MaterialDynamicColors COLORS = new MaterialDynamicColors();

    /**
     * No range check: an int outside 0 to 28 is accepted and later selects the default branch.
     */
    public DynamicColorMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Function andThen(Function function) {
        // The switch has only a default, so every kind composes in the standard way: this mapping
        // first, then the given function.
        switch (kind) {
            default:
                return Function.super.andThen(function);
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                // The key must be a String or the cast throws; a null key is returned as null.
                return (String) ((Map.Entry) obj).getKey();
            case 1:
                // Each case from here on reads one function field (palette, tone, background,
                // secondBackground or toneDeltaPair) from the colour the accessor returns and
                // applies it to the scheme. The type of the result therefore depends on which
                // field the kind picks.
                return COLORS.secondaryFixed().palette.apply((DynamicScheme) obj);
            case 2:
                return COLORS.tertiaryPaletteKeyColor().palette.apply((DynamicScheme) obj);
            case 3:
                return COLORS.onPrimary().tone.apply((DynamicScheme) obj);
            case 4:
                return COLORS.onTertiary().palette.apply((DynamicScheme) obj);
            case 5:
                return COLORS.textHintInverse().palette.apply((DynamicScheme) obj);
            case 6:
                return COLORS.shadow().tone.apply((DynamicScheme) obj);
            case 7:
                return COLORS.primaryContainer().palette.apply((DynamicScheme) obj);
            case 8:
                return COLORS.surfaceTint().palette.apply((DynamicScheme) obj);
            case 9:
                return COLORS.surfaceVariant().palette.apply((DynamicScheme) obj);
            case 10:
                return COLORS.onSecondaryFixedVariant().tone.apply((DynamicScheme) obj);
            case 11:
                // Case 11 is the only one that reads secondBackground; cases 13, 19 and 23 read
                // background.
                return COLORS.onPrimaryFixed().secondBackground.apply((DynamicScheme) obj);
            case 12:
                return COLORS.surfaceContainer().palette.apply((DynamicScheme) obj);
            case 13:
                return COLORS.onPrimaryFixedVariant().background.apply((DynamicScheme) obj);
            case 14:
                return COLORS.onPrimaryFixedVariant().palette.apply((DynamicScheme) obj);
            case 15:
                return COLORS.surfaceContainer().tone.apply((DynamicScheme) obj);
            case 16:
                return COLORS.error().palette.apply((DynamicScheme) obj);
            case 17:
                return COLORS.controlHighlight().tone.apply((DynamicScheme) obj);
            case 18:
                return COLORS.scrim().palette.apply((DynamicScheme) obj);
            case 19:
                return COLORS.onSecondary().background.apply((DynamicScheme) obj);
            case 20:
                return COLORS.secondary().tone.apply((DynamicScheme) obj);
            case 21:
                return COLORS.onSecondaryFixedVariant().palette.apply((DynamicScheme) obj);
            case 22:
                return COLORS.background().palette.apply((DynamicScheme) obj);
            case 23:
                return COLORS.onTertiary().background.apply((DynamicScheme) obj);
            case 24:
                return COLORS.surfaceContainerLowest().palette.apply((DynamicScheme) obj);
            case 25:
                // Case 25 is the only kind in this class that reads toneDeltaPair.
                return COLORS.tertiaryFixedDim().toneDeltaPair.apply((DynamicScheme) obj);
            case 26:
                return COLORS.tertiaryFixed().palette.apply((DynamicScheme) obj);
            case 27:
                return COLORS.primaryFixedDim().tone.apply((DynamicScheme) obj);
            case 28:
                return COLORS.tertiaryFixedDim().tone.apply((DynamicScheme) obj);
            default:
                // Every kind outside 0 to 28, negatives included, lands here, and the input must
                // still be a DynamicScheme.
                return COLORS.inverseSurface().tone.apply((DynamicScheme) obj);
        }
    }

    @Override
    public final Function compose(Function function) {
        // Standard composition: the given function runs first and its result is passed to apply.
        switch (kind) {
            default:
                return Function.super.compose(function);
        }
    }
}
