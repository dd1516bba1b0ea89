/*
 * Holds one icon background choice: a title, an IconMarkBean, scale, offsets, a mask scale and an
 * index. The option can be copied, sent through a Parcel and compared. The deprecated backIds and
 * iconMaskId never travel through the Parcel, so an option rebuilt from one has them null and 0.
 */
package com.android.customization.model.iconback;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.IconOptionCreator;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.customization.model.decorator.IconMarkBean;

import app.decorator.DecoratorSaver;
import options.CustomizationOption;

@Keep
public class IconBackOption implements CustomizationOption, Parcelable {

    @Deprecated
    public int[] backIds;

    @Deprecated
    public int iconMaskId;

    public String backTitle;
    public IconMarkBean iconMarkBean;
    /**
     * Both scales start at 1 and both offsets at 0; index stays -1 until set.
     */
    public float scale = 1f;
    public float offsetX = 0f;
    public float offsetY = 0f;
    public float maskScale = 1f;
    public int index = -1;

    /**
     * Shallow copy sharing the same bean object; the deprecated fields are not copied.
     */
    public IconBackOption(IconBackOption icon) {
        this.backTitle = icon.backTitle;
        this.iconMarkBean = icon.iconMarkBean;
        this.scale = icon.scale;
        this.offsetX = icon.offsetX;
        this.offsetY = icon.offsetY;
        this.maskScale = icon.maskScale;
        this.index = icon.index;

    }

    public IconBackOption(String backTitle) {
        this.backTitle = backTitle;
        // A new bean keeps iconMarkBean non-null for equals.
        this.iconMarkBean = new IconMarkBean();
    }

    public IconBackOption(String backTitle, IconMarkBean iconMarkBean) {
        this.backTitle = backTitle;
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
        return backTitle;
    }

    /**
     * Order mirrors writeToParcel: title, four floats, bean, index; changing one side alone
     * misreads every later field.
     */
    public IconBackOption(Parcel in) {
        backTitle = in.readString();
        scale = in.readFloat();
        offsetX = in.readFloat();
        offsetY = in.readFloat();
        maskScale = in.readFloat();
        iconMarkBean = in.readParcelable(IconMarkBean.class.getClassLoader());
        index = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(backTitle);
        dest.writeFloat(scale);
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
        dest.writeFloat(maskScale);
        dest.writeParcelable(iconMarkBean, 0);
        dest.writeInt(index);
    }

    public static final Creator<IconBackOption> CREATOR = new IconOptionCreator(8);

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof IconBackOption)) {
            return false;
        }
        IconBackOption option = (IconBackOption) obj;
        // Scale, offsets and maskScale don't count, so differently placed options compare equal;
        // throws NullPointerException when this option's bean is null.
        return TextUtils.equals(backTitle, option.backTitle) && iconMarkBean.equals(option.iconMarkBean) && index == option.index;
    }

}
