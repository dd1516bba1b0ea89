package com.zenviren.launcher.util;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/**
 * Path helpers for the drawn effects.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * Builds a Path from SVG path data, e.g. "m 0,0 c 1,2 3,4 5,6".
     */
    public static Path createPathFromPathData(String pathData) {
        return PathParser.createPathFromPathData(pathData);
    }
}
