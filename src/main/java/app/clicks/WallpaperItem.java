/*
 * Plain holder for one saved wallpaper's title, type and file name.
 */
package app.clicks;

public final class WallpaperItem {
    public String title;
    public String type;
    public String fileName;
}
