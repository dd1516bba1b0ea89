package app.wallpaper.listener;

/**
 * The page that hosts the picker's sections (IconStyleFragment); sections keep it to navigate
 * from their rows to another page.
 */
public interface WallpaperInteractor {
}
