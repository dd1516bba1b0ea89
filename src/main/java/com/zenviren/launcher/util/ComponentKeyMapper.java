package com.zenviren.launcher.util;

/**
 * Names an app of the drawer by its key, for the lists of predicted and new apps.
 */
public class ComponentKeyMapper {
    private final ComponentKey mComponentKey;

    public ComponentKeyMapper(ComponentKey key) {
        mComponentKey = key;
    }

    public ComponentKey getComponentKey() {
        return mComponentKey;
    }

    @Override
    public String toString() {
        return mComponentKey.toString();
    }
}
