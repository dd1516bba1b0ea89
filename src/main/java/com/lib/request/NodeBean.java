package com.lib.request;

import androidx.annotation.Keep;

/**
 * One entry of a server node list: its name, the address of the zip that holds its preview images,
 * and its payload of type T, which Gson builds from the "resources" object. Keep holds the field
 * names, which are the JSON keys.
 */
@Keep
public class NodeBean<T> {
    private String name;
    private String preview;
    private T resources;

    public String getName() {
        return name;
    }

    public String getPreview() {
        return preview;
    }

    public T getResources() {
        return resources;
    }
}
