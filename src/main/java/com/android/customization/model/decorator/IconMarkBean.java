package com.android.customization.model.decorator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Objects;

/**
 * The resources of one themed-icon entry (the "resources" of a server NodeBean). tag says which
 * section the entry belongs to ("dec" for decorations, "back" for icon backs), data names the
 * images inside the entry's resource zip, and previewUrl is that zip's address, copied from the
 * node's preview. Keep holds the field names, which Gson reads and writes as the JSON keys.
 */
@Keep
public class IconMarkBean implements Parcelable {
    public String tag;
    /**
     * Image names, one per icon the entry shows. Starts empty so an entry without images shows none.
     */
    public String[] data = new String[0];
    public String previewUrl;

    public IconMarkBean() {
    }

    /**
     * Reads tag, data and previewUrl in the order writeToParcel writes them.
     */
    public IconMarkBean(Parcel in) {
        tag = in.readString();
        data = in.createStringArray();
        previewUrl = in.readString();
    }

    /**
     * The form stored in the launcher settings, read back with Gson.fromJson(json,
     * IconMarkBean.class).
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Two entries are equal when they have the same tag and the same image names, so an entry read
     * back from the settings matches the same entry in a freshly loaded list. previewUrl is left
     * out: it only says where the images are downloaded from.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IconMarkBean)) {
            return false;
        }
        IconMarkBean other = (IconMarkBean) obj;
        return Objects.equals(tag, other.tag) && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        return 31 * Objects.hashCode(tag) + Arrays.hashCode(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeStringArray(data);
        dest.writeString(previewUrl);
    }

    public static final Creator<IconMarkBean> CREATOR = new Creator<IconMarkBean>() {
        @Override
        public IconMarkBean createFromParcel(Parcel in) {
            return new IconMarkBean(in);
        }

        @Override
        public IconMarkBean[] newArray(int size) {
            return new IconMarkBean[size];
        }
    };
}
