/*
 * Holds one icon mask choice: a title, a drawable resource id, a mask name and placement values,
 * and carries them through a Parcel.
 */
package com.android.customization.model.mask;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.IconOptionCreator;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.decorator.DecoratorSaver;
import options.CustomizationOption;

@Keep
public class IconMaskOption implements CustomizationOption, Parcelable {

    public String title;
    public int drawableId = 0;
    /**
     * Placement starts at scale 1 with no offset; the three-argument constructor leaves it there.
     */
    public float scale = 1f;
    public float offsetX = 0f;
    public float offsetY = 0f;
    public String iconMaskName;

    public IconMaskOption(String title, int drawableId, String iconMaskName) {
        this.title = title;
        this.drawableId = drawableId;
        this.iconMaskName = iconMaskName;
    }

    @Override
    public boolean isActive(DecoratorSaver saver) {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void bindThumbnailTile(View view) {

    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Read order is title, drawableId, iconMaskName, then the floats; this differs from the field
     * order but must match writeToParcel exactly.
     */
    public IconMaskOption(Parcel in) {
        title = in.readString();
        drawableId = in.readInt();
        iconMaskName = in.readString();
        scale = in.readFloat();
        offsetX = in.readFloat();
        offsetY = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(drawableId);
        dest.writeString(iconMaskName);
        dest.writeFloat(scale);
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
    }

    public static final Creator<IconMaskOption> CREATOR = new IconOptionCreator(11);
}
