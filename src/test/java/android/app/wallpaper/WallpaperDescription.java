package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric's ShadowWallpaperManager names this SDK 36 type in a method
 * signature, and the SDK 35 android-all jar does not have it, so WallpaperManager could not load.
 */
public final class WallpaperDescription {
}
