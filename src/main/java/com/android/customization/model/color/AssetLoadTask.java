package com.android.customization.model.color;

import java.util.HashMap;
import java.util.Map;

/**
 * One applied colour setting, as read back from the launcher's colour config: the palette style,
 * where its colour came from, and every stored value by key (overlay packages, "fg" and "bg"
 * colour lists of a custom option).
 */
public final class AssetLoadTask {
    public final String style;
    public final String source;
    public final Map<String, String> colors;

    public AssetLoadTask(String style, String source, Map<String, String> colors) {
        this.style = style;
        this.source = source;
        this.colors = colors != null ? colors : new HashMap<>();
    }
}
