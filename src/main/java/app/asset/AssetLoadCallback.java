package app.asset;

import android.graphics.Bitmap;

/**
 * Receives the bitmap an asset decoded, on the main thread.
 */
public interface AssetLoadCallback {

    /**
     * @param bitmap the decoded image, or null when it could not be read or decoded
     */
    void onBitmapDecoded(Bitmap bitmap);
}
