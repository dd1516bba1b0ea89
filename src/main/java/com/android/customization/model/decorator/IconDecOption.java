/*
 * Holds one icon decoration choice: a title, an IconMarkBean and placement values. The option can
 * be copied, passed through a Parcel, compared, and written as JSON with Gson.
 */
package com.android.customization.model.decorator;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.IconOptionCreator;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import app.decorator.DecoratorSaver;
import options.CustomizationOption;

@Keep
public class IconDecOption implements CustomizationOption, Parcelable {

    @Deprecated
    public int[] decIds;

    public String decTitle;
    public IconMarkBean iconMarkBean;
    /**
     * Scale 1 with zero offsets is the untouched placement; index stays -1 until set.
     */
    public float decScale = 1f;
    public float offsetX = 0f;
    public float offsetY = 0f;
    public int index = -1;

    /**
     * Shallow copy: the bean object is shared, not cloned, and decIds stays null.
     */
    public IconDecOption(IconDecOption icon) {
        this.decTitle = icon.decTitle;
        this.decScale = icon.decScale;
        this.offsetX = icon.offsetX;
        this.offsetY = icon.offsetY;
        this.index = icon.index;
        this.iconMarkBean = icon.iconMarkBean;
    }


    public IconDecOption(String title, int[] decIds) {
        this.decTitle = title;
        this.decIds = decIds;
        // A fresh bean keeps iconMarkBean non-null, which equals dereferences.
        this.iconMarkBean = new IconMarkBean();
    }

    public IconDecOption(String title, IconMarkBean iconMarkBean) {
        this.decTitle = title;
        this.iconMarkBean = iconMarkBean;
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
        return decTitle;
    }

    /**
     * Must read in the same order writeToParcel writes, or every later value shifts; a null decIds
     * written there comes back as null.
     */
    public IconDecOption(Parcel in) {
        decTitle = in.readString();
        decIds = in.createIntArray();
        decScale = in.readFloat();
        offsetX = in.readFloat();
        offsetY = in.readFloat();
        iconMarkBean = in.readParcelable(IconMarkBean.class.getClassLoader());
        index = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(decTitle);
        dest.writeIntArray(decIds);
        dest.writeFloat(decScale);
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
        dest.writeParcelable(iconMarkBean, 0);
        dest.writeInt(index);
    }

    public static final Creator<IconDecOption> CREATOR = new IconOptionCreator(3);

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof IconDecOption)) {
            return false;
        }
        IconDecOption option = (IconDecOption) obj;
        // Scale and offsets are left out, so options placed differently still compare equal; this
        // option's bean must be non-null.
        return TextUtils.equals(decTitle, option.decTitle) && index == option.index && iconMarkBean.equals(option.iconMarkBean);
    }

    public String toJson() {
        // Gson writes each non-static, non-transient field, so decIds and the nested bean are
        // included and CREATOR is not.
        return new Gson().toJson(this);
    }
}
