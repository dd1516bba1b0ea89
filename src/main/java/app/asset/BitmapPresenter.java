package app.asset;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image asset read from a content URI (a media-store picture, a clock face preview from a
 * provider). The base class supplies the shared executor and deliverBitmap.
 */
public final class BitmapPresenter extends PreviewAsset {

    private static final String TAG = "ContentUriAsset";

    public final Context context;
    public final Uri uri;
    /** Glide options for loadBitmap; centre-crop unless the caller gives others. */
    public final RequestOptions requestOptions;

    public BitmapPresenter(Context context, Uri uri) {
        this(context, uri, RequestOptions.centerCropTransform());
    }

    public BitmapPresenter(Context context, Uri uri, RequestOptions requestOptions) {
        this.context = context.getApplicationContext();
        this.uri = uri;
        this.requestOptions = requestOptions;
    }

    /**
     * Decodes the image on the shared executor, subsampled by the largest power of two that keeps
     * both sides at least targetWidth by targetHeight, and hands the result (null when the URI
     * cannot be read or decoded) to callback through deliverBitmap.
     */
    public void decodeBitmap(final int targetWidth, final int targetHeight, final AssetLoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deliverBitmap(callback, decodeSampled(targetWidth, targetHeight));
            }
        });
    }

    /**
     * Shows the image in imageView through Glide with requestOptions, on a plain placeholderColor
     * background until it arrives. callback then gets the loaded bitmap, or null when loading
     * failed. Nothing happens for an activity that is already finishing.
     */
    public void loadBitmap(Activity activity, ImageView imageView, int placeholderColor, final AssetLoadCallback callback) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Glide.with(imageView)
                .asBitmap()
                .load(uri)
                .apply(requestOptions)
                .placeholder(new ColorDrawable(placeholderColor))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        Log.e(TAG, "Unable to load image with content URI: " + uri, e);
                        callback.onBitmapDecoded(null);
                        // false lets Glide show its error state (here: the placeholder stays).
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onBitmapDecoded(resource);
                        // false lets Glide put the bitmap into the view.
                        return false;
                    }
                })
                .into(imageView);
    }

    private Bitmap decodeSampled(int targetWidth, int targetHeight) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = openStream()) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                Log.e(TAG, "Unable to read the image size with content URI: " + uri);
                return null;
            }
            int sampleSize = 1;
            // For example 4000x3000 with a 1080x1920 target: 2 still leaves 2000x1500, 4 would
            // give 1000x750, so 2 is used.
            while (bounds.outWidth / (sampleSize * 2) >= targetWidth
                    && bounds.outHeight / (sampleSize * 2) >= targetHeight) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            try (InputStream in = openStream()) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Unable to read content URI: " + uri, e);
            return null;
        }
    }

    private InputStream openStream() throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("No stream for " + uri);
        }
        return in;
    }
}
