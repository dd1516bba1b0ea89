/*
 * Describes a wallpaper whose only state is its uri. The parcel carries just the uri's string
 * form, which CREATOR parses back into a new instance, and both the full image and the thumbnail
 * are one BitmapPresenter built over that uri.
 */
package com.android.wallpaper.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.asset.BitmapPresenter;
import app.asset.PreviewAsset;
import asset.AssetDecoder;

/**
 * A wallpaper whose image lives at a uri, such as a recommended wallpaper on the server or a
 * picked photo; previews load it through Glide (BitmapPresenter.loadBitmap).
 */
public class NetworkWallpaperInfo extends WallpaperInfo {

    public static final Parcelable.Creator<NetworkWallpaperInfo> CREATOR =
            new Parcelable.Creator<NetworkWallpaperInfo>() {
                @Override
                public NetworkWallpaperInfo createFromParcel(Parcel parcel) {
                    // Reads the single string that writeToParcel wrote, so the two must stay in
                    // step if any field is added.
                    return new NetworkWallpaperInfo(Uri.parse(parcel.readString()));
                }

                @Override
                public NetworkWallpaperInfo[] newArray(int size) {
                    return new NetworkWallpaperInfo[size];
                }
            };

    public final Uri uri;

    public NetworkWallpaperInfo(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(uri.toString());
    }

    @Override
    public AssetDecoder e(Context context) {
        // Applying decodes the very asset the grid shows, rather than a separate full-size source.
        return j(context);
    }

    @Override
    public PreviewAsset j(Context context) {
        return new BitmapPresenter(context, uri);
    }
}
