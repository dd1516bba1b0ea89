package clicks;

/**
 * Marks the screen that a TransformSetImageView previews a wallpaper for; the view keeps it as its
 * callback.
 */
public interface WallpaperSetCallback {
}
