package com.android.wallpaper.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.wallpaper.WallpaperService;
import android.util.Log;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.asset.AssetLoadCallback;
import app.asset.PreviewAsset;
import asset.AssetDecoder;

/**
 * A live wallpaper: a wallpaper service of some installed app, described by the system's
 * WallpaperInfo. Its only still image is the thumbnail the app declares.
 */
public class LiveWallpaperInfo extends WallpaperInfo {

    private static final String TAG = "LiveWallpaperInfo";

    public static final Parcelable.Creator<LiveWallpaperInfo> CREATOR = new Parcelable.Creator<LiveWallpaperInfo>() {
        @Override
        public LiveWallpaperInfo createFromParcel(Parcel parcel) {
            return new LiveWallpaperInfo(parcel);
        }

        @Override
        public LiveWallpaperInfo[] newArray(int size) {
            return new LiveWallpaperInfo[size];
        }
    };

    public final android.app.WallpaperInfo wallpaperInfo;

    public LiveWallpaperInfo(android.app.WallpaperInfo wallpaperInfo) {
        this.wallpaperInfo = wallpaperInfo;
    }

    public LiveWallpaperInfo(Parcel parcel) {
        this.wallpaperInfo = parcel.readParcelable(android.app.WallpaperInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(wallpaperInfo, flags);
    }

    @Override
    public android.app.WallpaperInfo l() {
        return wallpaperInfo;
    }

    @Override
    public PreviewAsset j(Context context) {
        return new ThumbnailAsset(context.getApplicationContext(), wallpaperInfo);
    }

    /** The thumbnail, as a live wallpaper has no other still image. */
    @Override
    public AssetDecoder e(Context context) {
        return j(context);
    }

    /**
     * Every live wallpaper installed on the device, in the package manager's order, except those
     * of the packages in excludedPackages (may be null). Entries whose description cannot be
     * read are skipped. Does package-manager work: call it off the main thread.
     */
    public static ArrayList<LiveWallpaperInfo> getAll(Context context, Set<String> excludedPackages) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> services = packageManager.queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        ArrayList<LiveWallpaperInfo> result = new ArrayList<>();
        for (ResolveInfo service : services) {
            if (excludedPackages != null && excludedPackages.contains(service.serviceInfo.packageName)) {
                continue;
            }
            try {
                result.add(new LiveWallpaperInfo(new android.app.WallpaperInfo(context, service)));
            } catch (XmlPullParserException | IOException e) {
                Log.w(TAG, "Skipping wallpaper " + service.serviceInfo.name, e);
            }
        }
        return result;
    }

    /** The thumbnail a live wallpaper's app declares, drawn at its own size. */
    private static final class ThumbnailAsset extends PreviewAsset {
        private final Context context;
        private final android.app.WallpaperInfo info;

        ThumbnailAsset(Context context, android.app.WallpaperInfo info) {
            this.context = context;
            this.info = info;
        }

        /** The thumbnail is small, so it is always delivered at full size. */
        @Override
        public void decodeBitmap(int targetWidth, int targetHeight, final AssetLoadCallback callback) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    deliverBitmap(callback, render(info.loadThumbnail(context.getPackageManager())));
                }
            });
        }

        private static Bitmap render(Drawable thumbnail) {
            if (thumbnail == null || thumbnail.getIntrinsicWidth() <= 0 || thumbnail.getIntrinsicHeight() <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(thumbnail.getIntrinsicWidth(), thumbnail.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            thumbnail.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            thumbnail.draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
