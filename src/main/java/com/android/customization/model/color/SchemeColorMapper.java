package com.android.customization.model.color;

import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

import java.util.Map;

/**
 * One Function class for many mappings, fixed by kind. Kind 0 takes a Map.Entry's value, kind 1 a
 * live wallpaper's package name, kinds 2 to 28 each a different MaterialDynamicColors method, and
 * any other kind the default branch. Kind numbers are not shared with DynamicColorMapper: the same
 * kind selects a different method there.
 */
public final class SchemeColorMapper implements Function {
    public final int kind;

    public SchemeColorMapper(int i) {
        this.kind = i;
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
                // The value must be a String, or the cast throws ClassCastException.
                return (String) ((Map.Entry) obj).getValue();
            case 1:
                // The WallpaperInfo must be a LiveWallpaperInfo; any other subtype throws
                // ClassCastException here.
                return ((LiveWallpaperInfo) ((WallpaperInfo) obj)).wallpaperInfo.getPackageName();
            case 2:
                // Kinds 2 and above require a DynamicScheme input.
                return MaterialDynamicColors.b2((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.l((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.n0((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.G((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.F0((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.C0((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.a2((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.r0((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.p((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.z0((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.W0((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.w((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.R0((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.q((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.M1((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.k1((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.I0((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.U0((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.r((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.d0((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.O((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.b1((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.J0((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.f2((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.c1((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.j((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.s1((DynamicScheme) obj);
            default:
                return MaterialDynamicColors.Z((DynamicScheme) obj);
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
