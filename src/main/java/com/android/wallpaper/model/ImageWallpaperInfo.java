package com.android.wallpaper.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.asset.BitmapPresenter;
import app.asset.PreviewAsset;
import asset.AssetDecoder;

/**
 * A still wallpaper from an image uri (a file, a content uri or an app resource uri).
 */
public class ImageWallpaperInfo extends WallpaperInfo {

    public static final Parcelable.Creator<ImageWallpaperInfo> CREATOR = new Parcelable.Creator<ImageWallpaperInfo>() {
        @Override
        public ImageWallpaperInfo createFromParcel(Parcel parcel) {
            return new ImageWallpaperInfo((Uri) parcel.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public ImageWallpaperInfo[] newArray(int size) {
            return new ImageWallpaperInfo[size];
        }
    };

    /** The image; may be null, which leaves the wallpaper without an image. */
    public final Uri uri;

    public ImageWallpaperInfo(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(uri, flags);
    }

    @Override
    public PreviewAsset j(Context context) {
        return new BitmapPresenter(context.getApplicationContext(), uri);
    }

    @Override
    public AssetDecoder e(Context context) {
        return j(context);
    }

    /** Colours of an image are cached by its uri. */
    @Override
    public String getStoredWallpaperId(Context context) {
        return uri != null ? uri.toString() : null;
    }
}
