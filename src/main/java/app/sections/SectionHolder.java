package app.sections;

import app.wallpaper.listener.WallpaperInteractor;

/**
 * A section of the picker's main page; a click on it opens the section's own page through
 * navigator, the page that hosts the sections (ClickHandler type 9).
 */
public class SectionHolder {
    public final WallpaperInteractor navigator;

    public SectionHolder(WallpaperInteractor navigator) {
        this.navigator = navigator;
    }
}
