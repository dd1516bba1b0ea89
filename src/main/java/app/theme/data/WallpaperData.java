/*
 * Holds one wallpaper's listing data: image and thumbnail URIs, a local thumbnail path, name,
 * description, category, source, free flag, a stat number, tags and a selection flag. Being
 * Serializable, it can be passed whole between components, and toString gives a one-line debug
 * summary.
 */
package app.theme.data;

import android.support.v4.media.FloatAndStringSteps;

import java.io.Serializable;
import java.util.ArrayList;

public final class WallpaperData implements Serializable {
    public String category;
    public String description;
    public boolean isFree;
    public boolean isSelected;
    public int stat;
    public String name;
    public String source;
    public String thumbUri;
    public String wallpaperUri;
    /**
     * tags has no initialiser, unlike ThemeData's lists, so it stays null until something assigns
     * it.
     */
    public ArrayList tags;
    public String thumbPath;

    /**
     * Labels differ from the field names; source, tags and isSelected are not printed.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WallapaperDataBeans{WallpaperUri='");
        sb.append(this.wallpaperUri);
        sb.append("', WallpaperThumbUri='");
        sb.append(this.thumbUri);
        sb.append("', WallpaperThumbPath='");
        sb.append(this.thumbPath);
        sb.append("', WallpaperName='");
        sb.append(this.name);
        sb.append("', isFress=");
        sb.append(this.isFree);
        sb.append(", stat=");
        sb.append(this.stat);
        sb.append(", describtion='");
        sb.append(this.description);
        sb.append("', WallpaperCategory='");
        return FloatAndStringSteps.n(sb, this.category, "'}");
    }
}
