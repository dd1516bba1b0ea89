package iconpack;

import android.graphics.drawable.Drawable;

/** One installed icon pack: its app icon, name and package. */
public class IconPackItem {
    public final Drawable icon;
    public final String label;
    public final String packageName;

    public IconPackItem(Drawable icon, String label, String packageName) {
        this.icon = icon;
        this.label = label;
        this.packageName = packageName;
    }
}
