package app.asset;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A preview image that ships with the app as a drawable resource, e.g. the cover of a preset
 * wallpaper list.
 */
public final class PresetPreviewAsset extends PreviewAsset {
    public final Resources resources;
    public final int resId;

    public PresetPreviewAsset(Context context, int resId) {
        this.resources = context.getApplicationContext().getResources();
        this.resId = resId;
    }

    /**
     * Decodes the resource on the shared executor, subsampled by the largest power of two that
     * keeps both sides at least targetWidth by targetHeight; callback gets null when it cannot be
     * decoded.
     */
    @Override
    public void decodeBitmap(final int targetWidth, final int targetHeight, final AssetLoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(resources, resId, bounds);
                int sample = 1;
                while (bounds.outWidth / (sample * 2) >= targetWidth && bounds.outHeight / (sample * 2) >= targetHeight) {
                    sample *= 2;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
                deliverBitmap(callback, bitmap);
            }
        });
    }
}
