package com.android.wallpaper.module;

import com.android.wallpaper.model.LiveWallpaperInfo;

import java.util.function.Predicate;

/**
 * Predicate chosen by kind. Kind 0 keeps the live wallpapers of a wallpaper list.
 */
public final class WallpaperFilter implements Predicate {

    private final int kind;

    public WallpaperFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object o) {
        switch (kind) {
            case 0:
            default:
                return o instanceof LiveWallpaperInfo;
        }
    }
}
