package blur;

/**
 * Something on screen that shows the blurred wallpaper backdrop and is kept in
 * LiveWallpaperHolder.items, so that it is refreshed when the backdrop is rebuilt.
 */
public interface ScreenItem {
}
