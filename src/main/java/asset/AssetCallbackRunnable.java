package asset;

import android.graphics.Point;

import app.asset.ContentUriAssetListener;

/**
 * Hands an asset's full-size dimensions to a listener; posted to the main thread once they are
 * read (DispatchRunnable kind 8).
 */
public final class AssetCallbackRunnable implements Runnable {
    public final ContentUriAssetListener listener;
    public final Point size;
    public final int kind;

    public AssetCallbackRunnable(ContentUriAssetListener listener, Point size, int kind) {
        this.listener = listener;
        this.size = size;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onAssetSizeDecoded(size);
    }
}
