package com.android.wallpaper.module;

import app.wallpaper.listener.RotationState;

/**
 * Receives what a refresh of the current wallpapers read (see FlowerEffectSetting).
 */
public interface ColorSelectionListener {

    /**
     * Called on the main thread when the refresh is done.
     *
     * @param previouslySelectedColorOption The home screen's wallpaper.
     * @param selectedColorOption The lock screen's own wallpaper, or null when it shows the home
     *                            screen's.
     * @param position The presentation mode: 1 for a wallpaper set by hand, 2 for the daily
     *                 rotation.
     */
    void onColorSelected(
            RotationState previouslySelectedColorOption,
            RotationState selectedColorOption,
            int position);

}
