package drawing;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;

import app.threading.CallbackAdapter;

/**
 * Layer drawable that rotates around its center and can cross-fade its first two layers.
 */
public final class RotatingLayerDrawable extends LayerDrawable {

    public CallbackAdapter state;
    public boolean crossFade;
    public float rotation, maxRotation;
    public OvershootInterpolator overshootInterpolator;
    public AnticipateInterpolator anticipateInterpolator;

    @Override
    public void draw(Canvas canvas) {
        // The save/restore pair keeps these rotations from leaking into anything drawn later on
        // the same canvas.
        canvas.save();
        if (crossFade) {
            // Fade from the first layer to the second as the rotation approaches its maximum
            int alpha = Math.min(
                    Math.max(0, Math.round((rotation / maxRotation) * 255)), 255
            );
            // Rotate around the center of the bounds
            canvas.rotate(rotation, getBounds().centerX(), getBounds().centerY());
            // Alpha is the rotation's share of maxRotation, clamped to 0..255. At rotation 45 with
            // maxRotation 90, alpha is 128, so layer 0 draws at 127 and layer 1 at 128.
            getDrawable(0).setAlpha(255 - alpha);
            getDrawable(0).draw(canvas);
            // Turn the second layer back by the maximum rotation
            canvas.rotate(-maxRotation, getBounds().centerX(), getBounds().centerY());
            getDrawable(1).setAlpha(alpha);
            getDrawable(1).draw(canvas);
        } else {
            // Rotate all layers together
            canvas.rotate(rotation, getBounds().centerX(), getBounds().centerY());
            // Every layer gets the same rotation and the alpha the layer already has.
            super.draw(canvas);
        }
        canvas.restore();
    }


    public RotatingLayerDrawable(Drawable[] layers) {
        super(layers);
    }


}
