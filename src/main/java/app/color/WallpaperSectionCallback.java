package app.color;

/**
 * Asked to show the current wallpaper again, e.g. after it changed or the network came back.
 */
public interface WallpaperSectionCallback {
    void onRefresh();
}
