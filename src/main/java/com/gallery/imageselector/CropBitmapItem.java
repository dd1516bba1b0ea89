package com.gallery.imageselector;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.callbacks.ParcelCreator;

/**
 * A selected image as the selector hands it on: source path and name, and where its crop was
 * written once the user cropped it.
 */
public class CropBitmapItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(0);

    public String path;
    public String name;
    public boolean selected;
    public Uri uri;
    /** File the system crop writes to; only shown once isCropped is set. */
    public String cropPath;
    public boolean isCropped;

    public CropBitmapItem() {
    }

    public CropBitmapItem(String path, String name) {
        this.path = path;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Same order ParcelCreator reads: path, name, selected, uri. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeParcelable(uri, flags);
    }
}
