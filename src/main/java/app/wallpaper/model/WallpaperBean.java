package app.wallpaper.model;

import android.support.v4.media.FloatAndStringSteps;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so every field, including both lists, has to hold serializable values.
 */
public final class WallpaperBean implements Serializable {

    public String wallpaperName;
    public String wallpaperUrl;
    public String wallpaperPreviewUrl;
    public int wallpaperId;
    public boolean enabled;
    public final ArrayList tagList = new ArrayList();
    public final ArrayList imageList = new ArrayList();


    @Override
    public final String toString() {
        // Lists the id, name, URL and preview URL in that order; FloatAndStringSteps.n gets the builder, the
        // preview URL and the closing text.
        return FloatAndStringSteps.n(new StringBuilder("WallpaperBeanwallpaperID='").append(this.wallpaperId).append("'wallpaperName='")
                .append(wallpaperName).append("'wallpaperURL='").append(wallpaperUrl)
                .append("'wallpaperPreviewURL='"), wallpaperPreviewUrl, "'}");
    }
}
