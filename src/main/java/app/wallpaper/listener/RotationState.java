package app.wallpaper.listener;

import java.util.List;

/**
 * What is known about the wallpaper of one screen when the current wallpapers are read: the
 * attribution lines and action url the picker stored for it, its collection, and, for a live
 * wallpaper, the system's description of it (null for a static image).
 */
public final class RotationState {
    public final List<String> attributions;
    public final String actionUrl;
    public final String collectionId;
    public final android.app.WallpaperInfo wallpaperComponent;

    public RotationState(List<String> attributions, String actionUrl, String collectionId,
                         android.app.WallpaperInfo wallpaperComponent) {
        this.attributions = attributions;
        this.actionUrl = actionUrl;
        this.collectionId = collectionId;
        this.wallpaperComponent = wallpaperComponent;
    }
}
