package com.welrovan.theme.store.livewallpaper.space;

import android.content.Context;

import java.io.File;
import java.util.Arrays;

import com.welrovan.theme.store.livewallpaper.BackgroundWallpaperService;

/**
 * The space live wallpaper. Its space renderer is not in this build (nothing in the tree says how
 * it draws), so this engine shows the first picture of the wallpaper's unpacked folder, whose path
 * the store stores under "space_wallpaper_path".
 */
public class SpaceWallpaperServices extends BackgroundWallpaperService {
    @Override
    protected String backgroundKey() {
        return "space_wallpaper_path";
    }

    @Override
    public String backgroundPath(Context context) {
        String folder = super.backgroundPath(context);
        File[] files = folder == null ? null : new File(folder).listFiles(
                (dir, name) -> name.endsWith(".jpg") || name.endsWith(".png"));
        if (files == null || files.length == 0) {
            return null;
        }
        Arrays.sort(files);
        return files[0].getPath();
    }
}
