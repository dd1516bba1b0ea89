/*
 * Holds five icon shadow settings (logo inner, logo outer, background inner, background outer and
 * logo long shadow) as one customization option that can cross a Parcel. Each setting is a
 * ShadowConfig with a type tag, offsets, radius, color and an enable flag. The outer class writes
 * the five configs as nested Parcelables in a fixed order, and its Parcel constructor reads them
 * back in that same order. The option reports itself active for any saver and has no title, layout
 * or thumbnail.
 */
package com.android.customization.model.shadow;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import options.CustomizationOption;
import app.decorator.DecoratorSaver;

@Keep
public class IconShadowOption implements CustomizationOption, Parcelable {

    /**
     * Type tags kept in ShadowConfig.type so each config records which of the five slots it fills;
     * the constructor assigns them 1 to 5 in field order.
     */
    public static final int LOGO_IN_SHADOW = 1;
    public static final int LOGO_OUT_SHADOW = 2;
    public static final int BG_IN_SHADOW = 3;
    public static final int BG_OUT_SHADOW = 4;
    public static final int LOGO_LONG_SHADOW = 5;
    public ShadowConfig logoInShadow;
    public ShadowConfig logoOutShadow;
    public ShadowConfig bgInShadow;
    public ShadowConfig bgOutShadow;

    public ShadowConfig logoLongShadow;

    @Keep
    public static class ShadowConfig implements Parcelable {
        /**
         * Defaults for a new config: zero offsets, radius 20, opaque black (alpha byte 0xFF), and
         * disabled until enable is set.
         */
        public int type = 1;
        public int offsetX = 0;
        public int offsetY = 0;
        public int radius = 20;
        public int color = 0xFF000000;
        public boolean enable = false;

        public ShadowConfig(final int type) {
            this.type = type;
        }

        /**
         * Reads type, offsetX, offsetY, radius and color, then enable as one byte where any
         * nonzero value means true; this must mirror the order in writeToParcel or every field
         * shifts.
         */
        public ShadowConfig(Parcel in) {
            type = in.readInt();
            offsetX = in.readInt();
            offsetY = in.readInt();
            radius = in.readInt();
            color = in.readInt();
            enable = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeInt(offsetX);
            dest.writeInt(offsetY);
            dest.writeInt(radius);
            dest.writeInt(color);
            // The boolean goes out as a single byte, 1 or 0, which the Parcel constructor turns
            // back into a boolean.
            dest.writeByte((byte) (enable ? 1 : 0));
        }

        public static final Creator<ShadowConfig> CREATOR = new Creator<ShadowConfig>() {
            @Override
            public ShadowConfig createFromParcel(Parcel in) {
                return new ShadowConfig(in);
            }

            @Override
            public ShadowConfig[] newArray(int size) {
                return new ShadowConfig[size];
            }
        };
    }

    /**
     * Creates all five configs disabled with their type tags; only the long shadow gets its own
     * geometry (radius 100, offsetX 45, offsetY 255), while the other four keep radius 20 and zero
     * offsets.
     */
    public IconShadowOption() {
        logoInShadow = new ShadowConfig(LOGO_IN_SHADOW);
        logoOutShadow = new ShadowConfig(LOGO_OUT_SHADOW);
        bgInShadow = new ShadowConfig(BG_IN_SHADOW);
        bgOutShadow = new ShadowConfig(BG_OUT_SHADOW);
        logoLongShadow = new ShadowConfig(LOGO_LONG_SHADOW);
        logoLongShadow.radius = 100;
        logoLongShadow.offsetX = 45;
        logoLongShadow.offsetY = 255;
    }

    @Override
    public boolean isActive(DecoratorSaver decoratorSaver) {
        return true;
    }

    /**
     * Passing ShadowConfig's class loader lets readParcelable resolve the nested CREATOR; the five
     * reads follow writeToParcel's order.
     */
    public IconShadowOption(Parcel in) {
        logoLongShadow = new ShadowConfig(LOGO_LONG_SHADOW);
        logoInShadow = in.readParcelable(ShadowConfig.class.getClassLoader());
        logoOutShadow = in.readParcelable(ShadowConfig.class.getClassLoader());
        bgInShadow = in.readParcelable(ShadowConfig.class.getClassLoader());
        bgOutShadow = in.readParcelable(ShadowConfig.class.getClassLoader());
        logoLongShadow = in.readParcelable(ShadowConfig.class.getClassLoader());
    }

    @Override
    public String getTitle() {
        return "";
    }


    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void bindThumbnailTile(View view) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is logoIn, logoOut, bgIn, bgOut, logoLong; the Parcel constructor assigns fields in
     * exactly this sequence.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(logoInShadow, flags);
        dest.writeParcelable(logoOutShadow, flags);
        dest.writeParcelable(bgInShadow, flags);
        dest.writeParcelable(bgOutShadow, flags);
        dest.writeParcelable(logoLongShadow, flags);
    }

    public static final Creator<IconShadowOption> CREATOR = new Creator<IconShadowOption>() {
        @Override
        public IconShadowOption createFromParcel(Parcel in) {
            return new IconShadowOption(in);
        }

        @Override
        public IconShadowOption[] newArray(int size) {
            return new IconShadowOption[size];
        }
    };
}
