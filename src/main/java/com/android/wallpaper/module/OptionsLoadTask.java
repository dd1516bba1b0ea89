package com.android.wallpaper.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.android.wallpaper.model.LiveWallpaperInfo;
import com.zenviren.launcher.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.common.AnimationHolder;
import app.wallpaper.listener.AppOption;
import app.wallpaper.listener.LiveWallpaperOption;
import app.wallpaper.listener.MediaImageOption;
import app.wallpaper.listener.PickerOption;

/**
 * Collects the wallpaper picker's options off the main thread: the user's photos, the installed
 * live wallpapers (when there are any) and every other app that can set a wallpaper. Each option
 * reaches the receiver on the main thread, in that order, then the receiver hears that loading is
 * done.
 */
public final class OptionsLoadTask extends AsyncTask<Void, PickerOption, Void> {

    public final AnimationHolder receiver;
    public final Context context;

    public OptionsLoadTask(AnimationHolder receiver, Context context) {
        this.receiver = receiver;
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        publishProgress(new MediaImageOption(context.getString(R.string.my_photos_title), "image_wallpapers", 1));

        ArrayList<LiveWallpaperInfo> liveWallpapers = LiveWallpaperInfo.getAll(context, null);
        if (!liveWallpapers.isEmpty()) {
            HashSet<String> packages = new HashSet<>();
            for (LiveWallpaperInfo wallpaper : liveWallpapers) {
                packages.add(wallpaper.wallpaperInfo.getPackageName());
            }
            publishProgress(new LiveWallpaperOption(context.getString(R.string.live_wallpapers_title),
                    "live_wallpapers", new ArrayList(liveWallpapers), packages));
        }

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> apps = packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_SET_WALLPAPER), 0);
        for (ResolveInfo app : apps) {
            String packageName = app.activityInfo.packageName;
            // This app and the system's own picker are already covered by the options above.
            if (packageName.equals(context.getPackageName())
                    || packageName.equals("com.android.wallpaper.livepicker")) {
                continue;
            }
            publishProgress(new AppOption(context, app, packageName));
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(PickerOption... options) {
        for (PickerOption option : options) {
            receiver.onOptionLoaded(option);
        }
    }

    @Override
    protected void onPostExecute(Void unused) {
        receiver.onOptionsDone();
    }
}
