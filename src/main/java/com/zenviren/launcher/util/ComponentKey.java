/*
 * Pairs an activity with a user, so the same activity under two profiles gives two distinct keys.
 * Equality and hashing cover both fields together.
 */
package com.zenviren.launcher.util;

import android.content.ComponentName;
import android.os.UserHandle;

/**
 * An app's activity of one user: the key of an app in the drawer.
 */
public class ComponentKey {
    public final ComponentName componentName;
    public final UserHandle user;

    public ComponentKey(ComponentName componentName, UserHandle user) {
        this.componentName = componentName;
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        // Both fields must be non-null, as equals and hashCode dereference them.
        return other.componentName.equals(componentName) && other.user.equals(user);
    }

    @Override
    public int hashCode() {
        return componentName.hashCode() * 31 + user.hashCode();
    }

    @Override
    public String toString() {
        // The result is the flattened component, then '#', then the user handle's text.
        return componentName.flattenToString() + "#" + user;
    }
}
