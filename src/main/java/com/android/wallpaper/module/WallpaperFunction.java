/*
 * Supplies functions for stream pipelines, chosen by an int. Kind 0 turns a wallpaper list option
 * into a lazy stream of mapped wallpapers, and the colour kinds read one field of a fixed dynamic
 * colour and apply it to a scheme. Every apply call switches on the kind set at construction, and
 * andThen and compose keep Function's default chaining.
 */
package com.android.wallpaper.module;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import com.android.customization.model.color.SchemeColorMapper;

import java.util.function.Function;

import java.util.Collections;

import app.wallpaper.listener.PickerOption;
import app.wallpaper.listener.WallpaperListOption;

/**
 * One Function class selected by kind. Kind 0 maps a wallpaper list option to a stream. Kinds 1 to
 * 28, and any other value, each apply one fixed function of a MaterialDynamicColors colour to the
 * given scheme.
 */
public final class WallpaperFunction implements Function {

   /**
    * Fixed at construction; negative values and values above 28 all fall to the default branch.
    */
   private final int kind;

   /** The colour roles whose palette and tone functions the kinds apply. */
   private static final MaterialDynamicColors COLORS = new MaterialDynamicColors();

   public WallpaperFunction(int kind) {
      this.kind = kind;
   }

   /**
    * Reads kind without using it; the returned function applies this function first and then
    * other.
    */
   public final Function andThen(Function other) {
      int kind = this.kind;
      return Function.super.andThen(other);
   }

   public final Object apply(Object value) {
      switch(this.kind) {
         case 0:
            // The cast fails unless the value is a WallpaperListOption. Its wallpapers are wrapped
            // read-only, kept by WallpaperFilter(0) and mapped by SchemeColorMapper(1), and
            // nothing runs until a terminal operation consumes the stream.
            return Collections.unmodifiableList(((WallpaperListOption)(PickerOption)value).wallpapers).stream()
                  .filter(new WallpaperFilter(0)).map(new SchemeColorMapper(1));
         case 1:
            // From here on the value must be a DynamicScheme; each case calls one function-valued
            // field of the chosen colour with it.
            return COLORS.inverseOnSurface().palette.apply((DynamicScheme)value);
         case 2:
            return COLORS.onBackground().tone.apply((DynamicScheme)value);
         case 3:
            return COLORS.surfaceDim().tone.apply((DynamicScheme)value);
         case 4:
            return COLORS.primary().tone.apply((DynamicScheme)value);
         case 5:
            return COLORS.neutralVariantPaletteKeyColor().palette.apply((DynamicScheme)value);
         case 6:
            return COLORS.onSecondaryFixed().palette.apply((DynamicScheme)value);
         case 7:
            return COLORS.controlHighlight().palette.apply((DynamicScheme)value);
         case 8:
            return COLORS.surfaceVariant().tone.apply((DynamicScheme)value);
         case 9:
            return COLORS.onTertiaryFixed().tone.apply((DynamicScheme)value);
         case 10:
            // Cases 10, 14 and 16 read toneDeltaPair, and cases 12, 18 and 28 read background or
            // secondBackground, instead of palette or tone.
            return COLORS.tertiary().toneDeltaPair.apply((DynamicScheme)value);
         case 11:
            return COLORS.secondaryFixed().tone.apply((DynamicScheme)value);
         case 12:
            return COLORS.onTertiaryContainer().background.apply((DynamicScheme)value);
         case 13:
            return COLORS.outlineVariant().tone.apply((DynamicScheme)value);
         case 14:
            return COLORS.tertiaryFixed().toneDeltaPair.apply((DynamicScheme)value);
         case 15:
            return COLORS.onPrimaryContainer().tone.apply((DynamicScheme)value);
         case 16:
            return COLORS.secondaryContainer().toneDeltaPair.apply((DynamicScheme)value);
         case 17:
            return COLORS.surfaceContainerHighest().tone.apply((DynamicScheme)value);
         case 18:
            return COLORS.onTertiaryFixedVariant().secondBackground.apply((DynamicScheme)value);
         case 19:
            return COLORS.textSecondaryAndTertiaryInverseDisabled().palette.apply((DynamicScheme)value);
         case 20:
            return COLORS.inversePrimary().palette.apply((DynamicScheme)value);
         case 21:
            return COLORS.onError().palette.apply((DynamicScheme)value);
         case 22:
            return COLORS.surfaceBright().palette.apply((DynamicScheme)value);
         case 23:
            // Some colours appear twice with different fields: 6 and 25, 12 and 26, 16 and 24, 18
            // and 28, and 19 and 23.
            return COLORS.textSecondaryAndTertiaryInverseDisabled().tone.apply((DynamicScheme)value);
         case 24:
            return COLORS.secondaryContainer().tone.apply((DynamicScheme)value);
         case 25:
            return COLORS.onSecondaryFixed().tone.apply((DynamicScheme)value);
         case 26:
            return COLORS.onTertiaryContainer().palette.apply((DynamicScheme)value);
         case 27:
            return COLORS.shadow().palette.apply((DynamicScheme)value);
         case 28:
            return COLORS.onTertiaryFixedVariant().background.apply((DynamicScheme)value);
         // Reached for any kind outside 0 to 28, e.g. 29 or -1.
         default:
            return COLORS.secondaryPaletteKeyColor().palette.apply((DynamicScheme)value);
      }
   }

   /**
    * Reads kind without using it; the returned function applies other first and then this
    * function.
    */
   public final Function compose(Function other) {
      int kind = this.kind;
      return Function.super.compose(other);
   }
}
