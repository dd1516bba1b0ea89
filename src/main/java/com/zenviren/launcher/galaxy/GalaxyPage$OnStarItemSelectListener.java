/*
 * Callback for a star menu choice, receiving the star and an integer code that implementations
 * switch on.
 */
package com.zenviren.launcher.galaxy;

public interface GalaxyPage$OnStarItemSelectListener{
    void onItemClick(GalaxyPage$Star star, int i);
}
