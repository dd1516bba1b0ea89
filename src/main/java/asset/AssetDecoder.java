package asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.asset.AssetLoadCallback;

/**
 * An image the wallpaper picker decodes on demand: a wallpaper, its thumbnail, a picture from the
 * media store. Decoding runs on {@link #executor}; results always reach the callback on the main
 * thread, through {@link #deliverBitmap}.
 */
public abstract class AssetDecoder {

    /** Shared by all assets; threads are created on demand and reused. */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** The asset each image view is waiting for (main thread only), so a late result of an
     *  earlier request does not replace a newer one on a recycled view. */
    private static final Map<ImageView, AssetDecoder> PENDING_LOADS = new WeakHashMap<>();

    /**
     * Decodes the image for a target of targetWidth by targetHeight pixels and hands it (null on
     * failure) to callback through {@link #deliverBitmap}. The bitmap covers the target where the
     * source is large enough; a target larger than the source yields the source at full size.
     */
    public abstract void decodeBitmap(int targetWidth, int targetHeight, AssetLoadCallback callback);

    /**
     * Decodes the part region of the full-size image (in source pixels), scaled to targetWidth by
     * targetHeight. With adjustForRtl set and a right-to-left locale, region is mirrored
     * horizontally first, as it was measured from the right edge. callback gets null when the
     * image cannot be decoded or region lies outside it.
     */
    public void decodeBitmap(final Rect region, final int targetWidth, final int targetHeight,
                             final boolean adjustForRtl, final AssetLoadCallback callback) {
        // The largest possible target asks for the image at full size (see the contract above).
        decodeBitmap(Integer.MAX_VALUE, Integer.MAX_VALUE, new AssetLoadCallback() {
            @Override
            public void onBitmapDecoded(final Bitmap full) {
                if (full == null) {
                    callback.onBitmapDecoded(null);
                    return;
                }
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        deliverBitmap(callback, cropAndScale(full, region, targetWidth, targetHeight, adjustForRtl));
                    }
                });
            }
        });
    }

    private static Bitmap cropAndScale(Bitmap full, Rect region, int targetWidth, int targetHeight,
                                       boolean adjustForRtl) {
        Rect crop = new Rect(region);
        if (adjustForRtl && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            // For example, left 0 and right 300 in a 1000 wide image become 700 and 1000.
            crop.set(full.getWidth() - region.right, region.top, full.getWidth() - region.left, region.bottom);
        }
        if (!crop.intersect(0, 0, full.getWidth(), full.getHeight())) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(full, crop.left, crop.top, crop.width(), crop.height());
        if (targetWidth <= 0 || targetHeight <= 0
                || (cropped.getWidth() == targetWidth && cropped.getHeight() == targetHeight)) {
            return cropped;
        }
        return Bitmap.createScaledBitmap(cropped, targetWidth, targetHeight, true);
    }

    /**
     * Shows the image in imageView at the view's size, on a plain placeholderColor background
     * until it arrives. A view that is not laid out yet is filled once it is.
     */
    public void loadDrawable(final Context context, final ImageView imageView, int placeholderColor) {
        imageView.setImageDrawable(new ColorDrawable(placeholderColor));
        PENDING_LOADS.put(imageView, this);
        if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            decodeInto(context, imageView);
            return;
        }
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                view.removeOnLayoutChangeListener(this);
                if (PENDING_LOADS.get(imageView) == AssetDecoder.this) {
                    decodeInto(context, imageView);
                }
            }
        });
    }

    private void decodeInto(final Context context, final ImageView imageView) {
        Point size = getViewSize(imageView);
        decodeBitmap(size.x, size.y, new AssetLoadCallback() {
            @Override
            public void onBitmapDecoded(Bitmap bitmap) {
                // Another asset was bound to the view in the meantime: its load wins.
                if (PENDING_LOADS.get(imageView) != AssetDecoder.this) {
                    return;
                }
                PENDING_LOADS.remove(imageView);
                if (bitmap != null) {
                    imageView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
                }
            }
        });
    }

    /**
     * The size of view in pixels: its laid-out size, else the fixed size its layout params ask
     * for; at least 1 by 1.
     */
    public static Point getViewSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = view.getWidth() > 0 ? view.getWidth() : (params != null ? params.width : 0);
        int height = view.getHeight() > 0 ? view.getHeight() : (params != null ? params.height : 0);
        // MATCH_PARENT and WRAP_CONTENT are negative and give no size.
        return new Point(Math.max(1, width), Math.max(1, height));
    }

    /**
     * Hands bitmap (null for a failed decode) to callback on the main thread.
     */
    public static void deliverBitmap(final AssetLoadCallback callback, final Bitmap bitmap) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onBitmapDecoded(bitmap);
            }
        });
    }
}
