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
 * 28, and any other value, each return one fixed MaterialDynamicColors entry for the given scheme.
 */
public final class WallpaperFunction implements Function {

   private final int kind;

   public WallpaperFunction(int kind) {
      this.kind = kind;
   }

   /**
    * andThen and compose use the default behavior for every kind.
    */
   public final Function andThen(Function other) {
      int kind = this.kind;
      return Function.super.andThen(other);
   }

   public final Object apply(Object value) {
      switch(this.kind) {
         case 0:
            // Returns a lazy stream rather than a list. Filtering and mapping run only when a
            // terminal operation consumes it, and the stream can be consumed only once. The source
            // list is wrapped unmodifiable.
            return Collections.unmodifiableList(((WallpaperListOption)(PickerOption)value).wallpapers).stream()
                  .filter(new WallpaperFilter(0)).map(new SchemeColorMapper(1));
         // Each kind is a fixed position. Renumbering a case changes which color every existing
         // caller receives. The default case also catches kinds above 28 and negative kinds.
         case 1:
            return MaterialDynamicColors.N((DynamicScheme)value);
         case 2:
            return MaterialDynamicColors.n((DynamicScheme)value);
         case 3:
            return MaterialDynamicColors.s((DynamicScheme)value);
         case 4:
            return MaterialDynamicColors.b0((DynamicScheme)value);
         case 5:
            return MaterialDynamicColors.i((DynamicScheme)value);
         case 6:
            return MaterialDynamicColors.t1((DynamicScheme)value);
         case 7:
            return MaterialDynamicColors.T1((DynamicScheme)value);
         case 8:
            return MaterialDynamicColors.I((DynamicScheme)value);
         case 9:
            return MaterialDynamicColors.I1((DynamicScheme)value);
         case 10:
            return MaterialDynamicColors.D0((DynamicScheme)value);
         case 11:
            return MaterialDynamicColors.o1((DynamicScheme)value);
         case 12:
            return MaterialDynamicColors.M0((DynamicScheme)value);
         case 13:
            return MaterialDynamicColors.T((DynamicScheme)value);
         case 14:
            return MaterialDynamicColors.D1((DynamicScheme)value);
         case 15:
            return MaterialDynamicColors.k0((DynamicScheme)value);
         case 16:
            return MaterialDynamicColors.x0((DynamicScheme)value);
         case 17:
            return MaterialDynamicColors.E((DynamicScheme)value);
         case 18:
            return MaterialDynamicColors.O1((DynamicScheme)value);
         case 19:
            return MaterialDynamicColors.c2((DynamicScheme)value);
         case 20:
            return MaterialDynamicColors.m0((DynamicScheme)value);
         case 21:
            return MaterialDynamicColors.Q0((DynamicScheme)value);
         case 22:
            return MaterialDynamicColors.t((DynamicScheme)value);
         case 23:
            return MaterialDynamicColors.d2((DynamicScheme)value);
         case 24:
            return MaterialDynamicColors.w0((DynamicScheme)value);
         case 25:
            return MaterialDynamicColors.u1((DynamicScheme)value);
         case 26:
            return MaterialDynamicColors.K0((DynamicScheme)value);
         case 27:
            return MaterialDynamicColors.U((DynamicScheme)value);
         case 28:
            return MaterialDynamicColors.N1((DynamicScheme)value);
         default:
            return MaterialDynamicColors.c((DynamicScheme)value);
      }
   }

   public final Function compose(Function other) {
      int kind = this.kind;
      return Function.super.compose(other);
   }
}
