/*
 * Callers use it as a raw Function whose input type depends on kind: a Map.Entry for 0, a
 * WallpaperInfo that is a LiveWallpaperInfo for 1, and a DynamicScheme for the rest. Inputs are
 * cast only inside apply, so a wrong pairing throws ClassCastException at call time. One static
 * COLORS instance serves all instances.
 */
package com.android.customization.model.color;

import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

import java.util.Map;

/**
 * One Function class for many mappings, fixed by kind. Kind 0 takes a Map.Entry's value, kind 1 a
 * live wallpaper's package name, kinds 2 to 28 each a different function of a MaterialDynamicColors
 * colour, and any other kind the default branch. Kind numbers are not shared with
 * DynamicColorMapper: the same kind selects a different function there.
 */
public final class SchemeColorMapper implements Function {
    /**
     * Final, so an instance always performs the same mapping.
     */
    public final int kind;

    /** The colour roles whose palette and tone functions the kinds apply. */
    private static final MaterialDynamicColors COLORS = new MaterialDynamicColors();

    /**
     * Any int is accepted; values outside 0 to 28 fall to the default branch.
     */
    public SchemeColorMapper(int i) {
        this.kind = i;
    }

    @Override
    public Function andThen(Function function) {
        // The switch has only a default, so this composes in the standard way: this mapping first,
        // then the argument.
        switch (kind) {
            default:
                return Function.super.andThen(function);
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                // The value must be a String or the cast throws; a null value is returned as null.
                return (String) ((Map.Entry) obj).getValue();
            case 1:
                // Needs a WallpaperInfo that is a LiveWallpaperInfo; any other subclass makes the
                // cast throw.
                return ((LiveWallpaperInfo) ((WallpaperInfo) obj)).wallpaperInfo.getPackageName();
            case 2:
                // Kinds 2 to 28 each apply one function field of a colour role to the scheme, and
                // the result type depends on which field the kind picks.
                return COLORS.textPrimaryInverseDisableOnly().tone.apply((DynamicScheme) obj);
            case 3:
                return COLORS.background().tone.apply((DynamicScheme) obj);
            case 4:
                return COLORS.inversePrimary().tone.apply((DynamicScheme) obj);
            case 5:
                return COLORS.onSurface().tone.apply((DynamicScheme) obj);
            case 6:
                return COLORS.onTertiary().tone.apply((DynamicScheme) obj);
            case 7:
                return COLORS.tertiary().tone.apply((DynamicScheme) obj);
            case 8:
                return COLORS.textPrimaryInverseDisableOnly().palette.apply((DynamicScheme) obj);
            case 9:
                // Kinds 9, 23, 24 and 28 read toneDeltaPair rather than a palette or tone.
                return COLORS.secondary().toneDeltaPair.apply((DynamicScheme) obj);
            case 10:
                return COLORS.surface().palette.apply((DynamicScheme) obj);
            case 11:
                return COLORS.onSecondaryContainer().tone.apply((DynamicScheme) obj);
            case 12:
                return COLORS.onErrorContainer().palette.apply((DynamicScheme) obj);
            case 13:
                return COLORS.surfaceContainerLowest().tone.apply((DynamicScheme) obj);
            case 14:
                return COLORS.onError().tone.apply((DynamicScheme) obj);
            case 15:
                return COLORS.surface().tone.apply((DynamicScheme) obj);
            case 16:
                return COLORS.onTertiaryFixedVariant().tone.apply((DynamicScheme) obj);
            case 17:
                return COLORS.onPrimaryFixedVariant().tone.apply((DynamicScheme) obj);
            case 18:
                return COLORS.tertiaryContainer().tone.apply((DynamicScheme) obj);
            case 19:
                return COLORS.errorContainer().tone.apply((DynamicScheme) obj);
            case 20:
                return COLORS.surfaceDim().palette.apply((DynamicScheme) obj);
            case 21:
                return COLORS.onPrimary().palette.apply((DynamicScheme) obj);
            case 22:
                return COLORS.inverseOnSurface().tone.apply((DynamicScheme) obj);
            case 23:
                return COLORS.primaryFixed().toneDeltaPair.apply((DynamicScheme) obj);
            case 24:
                return COLORS.tertiaryContainer().toneDeltaPair.apply((DynamicScheme) obj);
            case 25:
                return COLORS.textHintInverse().tone.apply((DynamicScheme) obj);
            case 26:
                return COLORS.primaryFixedDim().palette.apply((DynamicScheme) obj);
            case 27:
                return COLORS.neutralVariantPaletteKeyColor().tone.apply((DynamicScheme) obj);
            case 28:
                return COLORS.secondaryFixedDim().toneDeltaPair.apply((DynamicScheme) obj);
            default:
                // Every kind outside 0 to 28 lands here and must still get a DynamicScheme.
                return COLORS.surfaceTint().tone.apply((DynamicScheme) obj);
        }
    }

    @Override
    public final Function compose(Function function) {
        // Standard composition: the argument runs first and its result goes to apply.
        switch (kind) {
            default:
                return Function.super.compose(function);
        }
    }
}
