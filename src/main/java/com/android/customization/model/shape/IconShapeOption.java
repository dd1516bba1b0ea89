/*
 * Describes one icon shape choice by a title, a drawable resource id and a shape string, plus
 * stroke settings, as a customization option that can cross a Parcel. Only title, drawableId and
 * shapeString are written and read; in an instance rebuilt from a Parcel, strokeShape,
 * autoFitColor and strokeColor hold their field defaults.
 */
package com.android.customization.model.shape;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import options.CustomizationOption;
import app.decorator.DecoratorSaver;

@Keep
public class IconShapeOption implements CustomizationOption, Parcelable {

    public String title;
    public int drawableId = 0;
    public String shapeString;
    /**
     * Stroke defaults: no stroke, no automatic color, and white as the stroke color.
     */
    public boolean strokeShape = false;
    public boolean autoFitColor = false;
    public int strokeColor = Color.WHITE;


    public IconShapeOption(String title, int drawableId, String shapeString) {
        this.title = title;
        this.drawableId = drawableId;
        this.shapeString = shapeString;
    }

    /**
     * Ignores the saver and returns true for any argument.
     */
    @Override
    public boolean isActive(DecoratorSaver decoratorSaver) {
        return true;
    }

    /**
     * Reads title, drawableId and shapeString in the same order writeToParcel writes them.
     */
    public IconShapeOption(Parcel parcel) {
        title = parcel.readString();
        drawableId = parcel.readInt();
        shapeString = parcel.readString();
    }

    @Override
    public String getTitle() {
        return title;
    }


    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void bindThumbnailTile(View view) {
    }

    // The following is Parcelable implementation:

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Order is title, drawableId, shapeString; changing it means changing the Parcel
        // constructor to match.
        dest.writeString(title);
        dest.writeInt(drawableId);
        dest.writeString(shapeString);
    }

    public static final Creator<IconShapeOption> CREATOR = new Creator<IconShapeOption>() {
        @Override
        public IconShapeOption createFromParcel(Parcel in) {
            return new IconShapeOption(in);
        }

        @Override
        public IconShapeOption[] newArray(int size) {
            return new IconShapeOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
