package com.android.wallpaper.module;

import app.wallpaper.listener.RotationState;

/**
 * Receives both the previous and the new option, plus the new option's position in the list.
 */
public interface ColorSelectionListener {

    /**
     * Called when an option is selected.
     *
     * @param previouslySelectedColorOption The previously selected option.
     * @param selectedColorOption The selected option.
     * @param position The position of the selected option.
     */
    void onColorSelected(
            RotationState previouslySelectedColorOption,
            RotationState selectedColorOption,
            int position);

}
