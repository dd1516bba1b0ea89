package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;

import app.video.VideoEngine;

/**
 * Live wallpaper that loops a downloaded video (see VideoEngine). An instance made with new serves
 * only to open the system's live-wallpaper screen preselected on this service.
 */
public class VideoWallpaperService extends WallpaperService {

    public Context appContext;
    public VideoEngine engine;

    @Override
    public Engine onCreateEngine() {
        appContext = getApplicationContext();
        engine = new VideoEngine(this);
        return engine;
    }

    /**
     * Opens the system screen that sets this service as the live wallpaper, or the live-wallpaper
     * chooser where that screen is missing.
     */
    public void setToWallpaper(Context context) {
        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                new ComponentName(context, VideoWallpaperService.class));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent chooser = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(chooser);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
