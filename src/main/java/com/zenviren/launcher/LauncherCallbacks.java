/*
 * Hooks for custom content to the left and home-intent handling.
 */
package com.zenviren.launcher;

public interface LauncherCallbacks {
    boolean hasCustomContentToLeft();
    void onHomeIntent();
    void populateCustomContentContainer();
    boolean shouldMoveToDefaultScreenOnHomeIntent();
}
