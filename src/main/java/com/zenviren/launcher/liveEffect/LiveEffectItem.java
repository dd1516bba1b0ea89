/*
 * Holds an effect's image id, text id and lookup name, with no setters; the name is the key that
 * LiveEffectItemHelper.getItemByName compares.
 */
package com.zenviren.launcher.liveEffect;

public class LiveEffectItem {
    private int imageID;
    private String name;
    private int textID;

    public LiveEffectItem(final int imageID, final int textID, final String name) {
        this.imageID = imageID;
        this.textID = textID;
        this.name = name;
    }

    public final int getImageID() {
        return this.imageID;
    }

    public final String getName() {
        return this.name;
    }

    public final int getTextID() {
        return this.textID;
    }

    public final void setFrame(final int n) {
    }
}
