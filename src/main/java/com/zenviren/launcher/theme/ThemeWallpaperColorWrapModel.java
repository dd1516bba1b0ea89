/*
 * Holds the preview wallpaper colours as LiveData, which the theme fragment sets and reads.
 */
package com.zenviren.launcher.theme;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.wallpaper.util.WallpaperColorWrap;

public final class ThemeWallpaperColorWrapModel extends ViewModel {

    final MutableLiveData<WallpaperColorWrap> previewWallpaperColor = new MutableLiveData<>();
}
