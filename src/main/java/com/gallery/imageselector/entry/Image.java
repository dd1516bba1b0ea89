package com.gallery.imageselector.entry;

import android.net.Uri;

/**
 * One image found on the device for the image selector: file path, content uri, display name,
 * date taken (ms) and MIME type.
 */
public class Image {
    public String path;
    public long time;
    public String name;
    public String mimeType;
    public Uri uri;

    public Image(String path, long time, String name, String mimeType, Uri uri) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.mimeType = mimeType;
        this.uri = uri;
    }
}
