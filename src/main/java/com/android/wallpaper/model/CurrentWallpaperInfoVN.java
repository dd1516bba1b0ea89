/*
 * Describes the wallpaper one screen currently shows, plus the attribution lines, action url and
 * collection id the picker stored with it. It travels in a Parcel, written and read field by field
 * in a fixed order. Both asset methods return an asset that decodes the screen's image file from
 * WallpaperManager on a background executor, shrunk toward the requested size.
 */
package com.android.wallpaper.model;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.asset.AssetLoadCallback;
import app.asset.PreviewAsset;
import asset.AssetDecoder;

/**
 * The static image the system currently shows on the home screen or the lock screen, with what
 * the picker stored about it (attribution lines, the url its action opens, its collection).
 */
public class CurrentWallpaperInfoVN extends WallpaperInfo {

    public static final Parcelable.Creator<CurrentWallpaperInfoVN> CREATOR =
            new Parcelable.Creator<CurrentWallpaperInfoVN>() {
                @Override
                public CurrentWallpaperInfoVN createFromParcel(Parcel parcel) {
                    return new CurrentWallpaperInfoVN(parcel);
                }

                @Override
                public CurrentWallpaperInfoVN[] newArray(int size) {
                    return new CurrentWallpaperInfoVN[size];
                }
            };

    public final List<String> attributions;
    public final String actionUrl;
    public final String collectionId;
    /** WallpaperManager.FLAG_SYSTEM or FLAG_LOCK: which screen's wallpaper this is. */
    public final int which;

    public CurrentWallpaperInfoVN(List<String> attributions, String actionUrl, String collectionId, int which) {
        this.attributions = attributions;
        this.actionUrl = actionUrl;
        this.collectionId = collectionId;
        this.which = which;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The list is created first because
     * readStringList fills an existing list.
     */
    private CurrentWallpaperInfoVN(Parcel parcel) {
        attributions = new ArrayList<>();
        parcel.readStringList(attributions);
        actionUrl = parcel.readString();
        collectionId = parcel.readString();
        which = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(attributions);
        parcel.writeString(actionUrl);
        parcel.writeString(collectionId);
        parcel.writeInt(which);
    }

    /**
     * Uses the application context, so the asset does not keep an activity alive.
     */
    @Override
    public AssetDecoder e(Context context) {
        return new SystemWallpaperAsset(context.getApplicationContext(), which);
    }

    @Override
    public PreviewAsset j(Context context) {
        return new SystemWallpaperAsset(context.getApplicationContext(), which);
    }

    /** The image file behind one screen's wallpaper, read from WallpaperManager. */
    private static final class SystemWallpaperAsset extends PreviewAsset {
        private final Context context;
        private final int which;

        SystemWallpaperAsset(Context context, int which) {
            this.context = context;
            this.which = which;
        }

        /** Decoded subsampled by the largest power of two that keeps the target size covered. */
        @Override
        public void decodeBitmap(final int targetWidth, final int targetHeight, final AssetLoadCallback callback) {
            // The decode runs on the executor, and its result, possibly null, is handed to
            // deliverBitmap.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    deliverBitmap(callback, decode(targetWidth, targetHeight));
                }
            });
        }

        private Bitmap decode(int targetWidth, int targetHeight) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            // try-with-resources closes the descriptor on every return path, including the early
            // null return.
            try (ParcelFileDescriptor file = wallpaperManager.getWallpaperFile(which)) {
                if (file == null) {
                    return null;
                }
                // The first pass reads only the image's dimensions, without allocating pixels.
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(file.getFileDescriptor(), null, bounds);
                // Doubles the sample size while the halved image still covers the target in both
                // directions. Example: a 4000x3000 image with a 1000x700 target goes from 1 to 2
                // (2000x1500) and then to 4 (1000x750), then stops because 500x375 is too small.
                // The result is decoded at 1000x750.
                int sampleSize = 1;
                while (bounds.outWidth / (sampleSize * 2) >= targetWidth
                        && bounds.outHeight / (sampleSize * 2) >= targetHeight) {
                    sampleSize *= 2;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                return BitmapFactory.decodeFileDescriptor(file.getFileDescriptor(), null, options);
            } catch (IOException | RuntimeException ex) {
                return null;
            }
        }
    }
}
