package app.imageselector.holder;

import java.util.function.Predicate;

import app.wallpaper.listener.WallpaperSection;

/**
 * Keeps the sections that are available in the fragment's context.
 */
public final class SectionFilter implements Predicate {
    public final IconStyleFragment fragment;

    public SectionFilter(IconStyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean test(Object obj) {
        return ((WallpaperSection) obj).isAvailable(fragment.getContext());
    }
}
