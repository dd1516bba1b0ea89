/*
 * Consumer that calls reset on each WallpaperSection it receives; any other object fails the cast.
 */
package app.imageselector.holder;

import java.util.function.Consumer;

import app.wallpaper.listener.WallpaperSection;

public final class RefreshConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        ((WallpaperSection) obj).reset();
    }
}
