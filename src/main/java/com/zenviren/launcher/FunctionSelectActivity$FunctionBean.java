/*
 * Holds one selectable function: the key sent in the broadcast, the shown title and an icon
 * resource.
 */
package com.zenviren.launcher;

final class FunctionSelectActivity$FunctionBean {
    final String key;
    final String title;
    final int drawable;

    public FunctionSelectActivity$FunctionBean(String key, String title, int drawable) {
        this.key = key;
        this.title = title;
        this.drawable = drawable;
    }
}
