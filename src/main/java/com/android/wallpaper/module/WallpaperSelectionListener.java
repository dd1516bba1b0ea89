package com.android.wallpaper.module;

import com.android.wallpaper.model.WallpaperInfo;

/** Listener for wallpaper selection events. */
public interface WallpaperSelectionListener {
    /** Called when the user selects a wallpaper. */
    void onWallpaperSelected(WallpaperInfo previousWallpaper, WallpaperInfo
            selectedWallpaper, int position);
}
