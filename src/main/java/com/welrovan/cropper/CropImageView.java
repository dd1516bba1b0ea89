/*
 * Stacks an image view scaled with FIT_CENTER and a CropOverlayView, both filling this layout.
 * setImageBitmap stores the bitmap and forces a new layout; onLayout then works out where the
 * bitmap is drawn and hands that rect to the overlay, which places and later bounds the crop
 * window. getCroppedBitmap maps the window from view pixels back to bitmap pixels with the same
 * scale.
 */
package com.welrovan.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.cropper.cropwindow.CropOverlayView;

/**
 * An image shown to fit the view with a crop window over it; getCroppedBitmap returns the part of
 * the full-size bitmap under the window.
 */
public class CropImageView extends FrameLayout {

    public final ImageView imageView;
    public final CropOverlayView cropOverlayView;
    private Bitmap bitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropOverlayView = new CropOverlayView(context);
        addView(cropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        // Cleared so the next onLayout places a fresh window even when the new bitmap is shown in
        // exactly the old rect.
        cropOverlayView.initialized = false;
        requestLayout();
    }

    /** Width : height of the crop window. */
    public void setAspectRatio(int x, int y) {
        cropOverlayView.setAspectRatio(x, y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Rect shown = displayedBitmapRect();
        // The window is re-placed only for a new bitmap or a changed display rect, so a plain
        // relayout keeps the user's window.
        if (shown != null && (!cropOverlayView.initialized || !shown.equals(cropOverlayView.bitmapRect))) {
            cropOverlayView.initCropWindow(shown);
            cropOverlayView.invalidate();
        }
    }

    /** Where the bitmap is drawn inside this view, or null without a bitmap. */
    private Rect displayedBitmapRect() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // Uses the smaller of the two scales, as FIT_CENTER does: a 2000x1000 bitmap in a 1000x800
        // view gives min(0.5, 0.8) = 0.5, so it is drawn 1000x500 at (0,150)-(1000,650).
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        int w = Math.round(bitmap.getWidth() * scale);
        int h = Math.round(bitmap.getHeight() * scale);
        int l = (getWidth() - w) / 2;
        int t = (getHeight() - h) / 2;
        return new Rect(l, t, l + w, t + h);
    }

    /** The full-resolution part of the bitmap under the crop window, or null without a bitmap. */
    public Bitmap getCroppedBitmap() {
        Rect shown = cropOverlayView.bitmapRect;
        if (bitmap == null || shown == null || shown.isEmpty()) {
            // Without a display rect the whole bitmap comes back uncropped.
            return bitmap;
        }
        // The width ratio is used for both axes because the display scale is uniform; with the
        // example above, scale 2 turns a window left edge at 100 into x = 200.
        float scale = (float) bitmap.getWidth() / shown.width();
        int x = Math.max(0, Math.round((cropOverlayView.cropRect.left - shown.left) * scale));
        int y = Math.max(0, Math.round((cropOverlayView.cropRect.top - shown.top) * scale));
        // The min clamps rounding that would pass the bitmap edge, and the max(1, ...) below keeps
        // createBitmap from getting a zero size.
        int w = Math.min(bitmap.getWidth() - x, Math.round(cropOverlayView.cropRect.width() * scale));
        int h = Math.min(bitmap.getHeight() - y, Math.round(cropOverlayView.cropRect.height() * scale));
        return Bitmap.createBitmap(bitmap, x, y, Math.max(1, w), Math.max(1, h));
    }
}
