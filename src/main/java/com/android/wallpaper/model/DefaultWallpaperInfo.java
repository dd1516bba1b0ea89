/*
 * Describes the device's built-in wallpaper. It has no fields, so it writes nothing to a Parcel
 * and reads nothing back. Both asset methods return a BuiltInWallpaperAsset for the given context.
 */
package com.android.wallpaper.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.asset.PreviewAsset;
import app.callbacks.ParcelCreator;
import asset.AssetDecoder;
import asset.BuiltInWallpaperAsset;

/**
 * The wallpaper the device came with (WallpaperManager's built-in wallpaper).
 */
public class DefaultWallpaperInfo extends WallpaperInfo {

    public static final Parcelable.Creator CREATOR = new ParcelCreator(5);

    public DefaultWallpaperInfo() {
    }

    public DefaultWallpaperInfo(Parcel parcel) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    @Override
    public AssetDecoder e(Context context) {
        // Delegates to j, so both methods return the same kind of asset.
        return j(context);
    }

    @Override
    public PreviewAsset j(Context context) {
        return new BuiltInWallpaperAsset(context);
    }
}
