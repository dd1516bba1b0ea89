package com.android.wallpaper.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The recommended-wallpapers section of the picker: a row of wallpaper thumbnails and a "more" tile.
 */
public final class WallpaperRecommendSectionView extends SectionView {
    public WallpaperRecommendSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
