package frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/** Reads the photos picked for a frame, sampled down to about the size they are shown at. */
public final class ImageHelper {
    private static ImageHelper instance;
    public final Context context;

    private ImageHelper(Context context) {
        this.context = context;
    }

    public static synchronized ImageHelper obtain(Context context) {
        if (instance == null) {
            instance = new ImageHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The image at uri, sampled by a power of two so that it stays at least reqWidth x
     * reqHeight; null when it cannot be read.
     */
    public Bitmap decode(Uri uri, int reqWidth, int reqHeight) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (reqWidth > 0 && reqHeight > 0
                    && bounds.outWidth / (sample * 2) >= reqWidth && bounds.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
