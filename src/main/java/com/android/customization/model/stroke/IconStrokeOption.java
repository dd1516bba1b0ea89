/*
 * Holds icon stroke settings: whether to stroke, whether to fit the color automatically, an
 * explicit stroke color and a further auto-fit flag. These four values travel through a Parcel as
 * four ints in a fixed order, and the option is active for any saver.
 */
package com.android.customization.model.stroke;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import options.CustomizationOption;
import app.decorator.DecoratorSaver;

@Keep
public class IconStrokeOption implements CustomizationOption, Parcelable {
    public boolean strokeShape = false;
    public boolean autoFitColor = false;
    /**
     * Starts as white; the three flags start false.
     */
    public int strokeColor = Color.WHITE;
    public boolean autoFitColorOption = false;

    public IconStrokeOption() {
    }

    @Override
    public boolean isActive(DecoratorSaver decoratorSaver) {
        return true;
    }

    /**
     * Each flag is read as an int where any nonzero value means true; the order must match
     * writeToParcel.
     */
    public IconStrokeOption(Parcel in) {
        strokeShape = in.readInt() != 0;
        autoFitColor = in.readInt() != 0;
        strokeColor = in.readInt();
        autoFitColorOption = in.readInt() != 0;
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

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Flags are written as full ints, 1 or 0, in the order strokeShape, autoFitColor,
        // strokeColor, autoFitColorOption.
        dest.writeInt(strokeShape ? 1 : 0);
        dest.writeInt(autoFitColor ? 1 : 0);
        dest.writeInt(strokeColor);
        dest.writeInt(autoFitColorOption ? 1 : 0);
    }

    public static final Parcelable.Creator<IconStrokeOption> CREATOR = new Parcelable.Creator<IconStrokeOption>() {
        @Override
        public IconStrokeOption createFromParcel(Parcel in) {
            return new IconStrokeOption(in);
        }

        @Override
        public IconStrokeOption[] newArray(int size) {
            return new IconStrokeOption[size];
        }
    };
}
