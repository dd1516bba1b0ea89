package com.android.wallpaper.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wallpaper section of the picker: the card with the home-screen preview (wallpaper and
 * workspace surfaces) and the button to the wallpaper grid.
 */
public final class WallpaperSectionView extends SectionView {
    /**
     * Width of the preview card as a share of the page width; the collapsing toolbar is sized to
     * hold it. A launcher style with a full-width preview raises it.
     */
    public static float previewRatio = 0.5f;

    public WallpaperSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
