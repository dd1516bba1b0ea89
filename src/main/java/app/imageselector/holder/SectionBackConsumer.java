package app.imageselector.holder;

import com.android.wallpaper.model.WallpaperSectionController;

import java.util.function.Consumer;

/**
 * Tells each picker section that the page is being left by back (used when the picker was
 * opened from the system settings): the wallpaper section hides its live previews so they do not
 * flicker during the transition. Other sections have nothing to hide.
 */
public final class SectionBackConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        if (obj instanceof WallpaperSectionController) {
            ((WallpaperSectionController) obj).onTransitionOut();
        }
    }
}
