package app.asset;

import android.graphics.Point;

/**
 * Receives the full-size dimensions of an image asset once they are known.
 */
public interface ContentUriAssetListener {

    /**
     * @param size width and height of the full image in pixels, or null when they could not be read
     */
    void onAssetSizeDecoded(Point size);
}
