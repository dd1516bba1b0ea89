/*
 * Pinch-zoom listener that scales a TransformSetImageView's matrix around the gesture's focal
 * point.
 */
package app.clicks;

import android.view.ScaleGestureDetector;

import com.welrovan.theme.store.TransformSetImageView;

public final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final TransformSetImageView imageView;

    public ImageScaleListener(TransformSetImageView imageView) {
        this.imageView = imageView;
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    public boolean onScale(ScaleGestureDetector detector) {
        detector.getScaleFactor();
        TransformSetImageView imageView = this.imageView;
        // getScaleFactor is relative to the previous event, so each call compounds onto the
        // matrix. Returning true lets the detector reset that baseline.
        imageView.matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                detector.getFocusX(), detector.getFocusY());
        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();
        return true;
    }
}
