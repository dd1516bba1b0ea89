/*
 * Holds a WallpaperColorWrap together with a color Integer, which defaults to 0 when none is
 * given.
 */
package app.wallpaper.listener;

import com.android.wallpaper.util.WallpaperColorWrap;

public final class ColorResult {
    public WallpaperColorWrap colorWrap;
    public Integer color;

    public ColorResult() {
        this.color = 0;
    }

    public ColorResult(WallpaperColorWrap colorWrap) {
        this.color = 0;
        this.colorWrap = colorWrap;
        // Given only a wrap, the color is taken from its e() value and overwrites the earlier 0.
        this.color = Integer.valueOf(colorWrap.e());
    }

    public ColorResult(WallpaperColorWrap colorWrap, Integer color) {
        this.colorWrap = colorWrap;
        this.color = color;
    }

}
