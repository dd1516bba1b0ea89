package paths;

/**
 * Folder names under the app's external files directory.
 */
public final class PathConstants {
    /** Where the 3D parallax wallpapers are downloaded and unpacked. */
    public static final String FOLDER_NAME = "wallpaper_3d";

    private PathConstants() {
    }
}
