package options;

import android.view.View;

import app.decorator.DecoratorSaver;

/**
 * One choice in a customization picker (an icon shape, stroke, shadow, decoration, back or mask, or
 * a color tile).
 */
public interface CustomizationOption {
    String getTitle();

    /**
     * Draws this option's preview into a tile inflated from getLayoutResId.
     */
    void bindThumbnailTile(View view);

    /**
     * Whether this option is the one currently in use, as far as the given saver can tell.
     */
    boolean isActive(DecoratorSaver saver);

    /**
     * The layout of this option's tile, or 0 when it has none.
     */
    int getLayoutResId();
}
