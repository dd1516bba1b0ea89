/*
 * Holds one selectable finger-trail entry: an array of frame IDs, a preview image ID, a style
 * number and a display name. All four are plain fields with getters, and only the name can be
 * changed after construction.
 */
package com.zenviren.launcher.fingerslideanim;

import android.os.Parcel;

public final class MagicFingerItem {
    private int[] resourcesIDs;
    /**
     * Defaults to an empty string rather than null, so an item whose name is never set still
     * compares safely by name.
     */
    private String name = "";
    private int imageID;
    private int style;

    public MagicFingerItem() {
    }

    public MagicFingerItem(int imageID, int style, int[] resourcesIDs) {
        this.imageID = imageID;
        this.resourcesIDs = resourcesIDs;
        this.style = style;
    }

    /**
     * Fixes the style to 1; the helper uses this form for several catalogue entries and for the
     * item returned by getRandomAnimResource.
     */
    public MagicFingerItem(int[] resourcesIDs, int imageID) {
        this.imageID = imageID;
        this.resourcesIDs = resourcesIDs;
        style = 1;
    }

    public final int getImageID() {
        return imageID;
    }

    public final String getName() {
        return name;
    }

    public final int[] getResourcesIDs() {
        return resourcesIDs;
    }

    public final int getStyle() {
        return style;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /** Reads an item back from parcel: its frames, name, preview image and style, in that order. */
    public MagicFingerItem(Parcel parcel) {
        this.resourcesIDs = parcel.createIntArray();
        this.name = parcel.readString();
        this.imageID = parcel.readInt();
        this.style = parcel.readInt();
    }
}
