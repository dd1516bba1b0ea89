/*
 * Describes one live-wallpaper entry and derives its local file locations from its type and name
 * when constructed. The thumbnail, zip and folder paths start from the static storagePath as read
 * at construction. backgroundPath and maskPath depend on the type. The URL fields and count are
 * assigned after construction by the code that builds the list.
 */
package app.livewallpaper;

import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.io.File;

public final class WallpaperItem {
    public final String type;
    public final String name;
    public String imageUrl;
    public final String thumbnailPath;
    public final String folderPath;
    public final String zipPath;
    public String backgroundPath;
    public String downloadUrl;
    public String maskPath;
    public String videoUrl;
    public int count;

    public WallpaperItem(String type, String name) {
        this.name = name;
        this.type = type;
        StringBuilder thumbBuilder = new StringBuilder();
        String separator = File.separator;
        thumbBuilder.append(KKStoreTabHostActivity.storagePath);
        androidx.recyclerview.widget.StringJoinSteps.B(thumbBuilder, separator, ".ThemePlay/wallpaper/thumb", separator, type);
        thumbBuilder.append(name);
        thumbBuilder.append(".png");
        this.thumbnailPath = thumbBuilder.toString();
        StringBuilder zipBuilder = new StringBuilder();
        androidx.recyclerview.widget.StringJoinSteps.B(zipBuilder, KKStoreTabHostActivity.storagePath, separator, ".ThemePlay/wallpaper/LiveWallpaper", separator);
        zipBuilder.append(name);
        zipBuilder.append(".zip");
        this.zipPath = zipBuilder.toString();
        StringBuilder folderBuilder = new StringBuilder();
        androidx.recyclerview.widget.StringJoinSteps.B(folderBuilder, KKStoreTabHostActivity.storagePath, separator, ".ThemePlay/wallpaper/LiveWallpaper", separator);
        // Built with the same prefix as zipPath, so folderPath is zipPath without its .zip ending.
        this.folderPath = folderBuilder.append(name).toString();
        type.getClass();
        switch (type) {
            case "xperiaz03":
            case "xperiaz02":
            case "xperiaz01":
            case "particle":
                // Relative to storagePath: a name of 'ocean' gives
                // .ThemePlay/wallpaper/LiveWallpaper/ocean/background.jpg with a '/' separator.
                // The adapter adds the root before checking.
                this.backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + name + File.separator + "background.jpg";
                break;
            case "hypnotic_clock":
            case "bezier_clock":
                StringBuilder backgroundBuilder = new StringBuilder();
                androidx.recyclerview.widget.StringJoinSteps.B(backgroundBuilder, KKStoreTabHostActivity.storagePath, separator, ".ThemePlay/wallpaper/LiveWallpaper", separator);
                // Clock types instead get a path that begins with storagePath, which the adapter
                // checks without adding a prefix.
                this.backgroundPath = android.support.v4.media.FloatAndStringSteps.o(backgroundBuilder, name, separator, "background.jpg");
                break;
            case "type_water_ripple_wallpaper":
                // Both files are relative, and the adapter requires both to exist. Types not
                // listed in this switch leave backgroundPath and maskPath null.
                this.backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + name + File.separator + "background.png";
                this.maskPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + name + File.separator + "mask.png";
                break;
        }
    }
}
