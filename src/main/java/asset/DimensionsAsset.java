package asset;

import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.io.IOException;
import java.io.InputStream;

import app.asset.ContentUriAssetListener;
import app.asset.PreviewAsset;
import app.dispatch.DispatchRunnable;

/**
 * An image asset read from a stream, whose full-size dimensions can be had without decoding the
 * pixels: the picker needs them to work out the crop before setting a wallpaper.
 */
public abstract class DimensionsAsset extends PreviewAsset {

    /** A new stream of the encoded image, or null when it cannot be opened; the caller closes it. */
    public abstract InputStream openInputStream();

    /** Width and height of the full image, or null when it cannot be read. Reads the stream. */
    public Point calculateRawDimensions() {
        InputStream stream = openInputStream();
        if (stream == null) {
            return null;
        }
        try (InputStream in = stream) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            return new Point(options.outWidth, options.outHeight);
        } catch (IOException e) {
            return null;
        }
    }

    /** Reads the dimensions off the main thread and hands them to listener on the main thread. */
    public void decodeRawDimensions(ContentUriAssetListener listener) {
        executor.execute(new DispatchRunnable(8, this, listener));
    }
}
