/*
 * Glide target that sets a loaded bitmap as the wallpaper editor canvas's background and redraws
 * the canvas.
 */
package app.dispatch;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renmeria.RenmeRiaEdit;

/**
 * Glide target that hands a loaded bitmap to the wallpaper editor's canvas view; owner.target must
 * be a RenmeRiaEdit.
 */
public final class WallpaperBitmapTarget extends CustomTarget {
    public final TaggedCallback owner;

    public WallpaperBitmapTarget(TaggedCallback taggedCallback) {
        this.owner = taggedCallback;
    }

    /**
     * Nothing happens on clear, so the editor keeps drawing the last bitmap it received.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        Drawable drawable = (Drawable) obj;
        // Drawables that are not a BitmapDrawable are ignored, and the background stays unchanged.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            RenmeRiaEdit edit = (RenmeRiaEdit) this.owner.target;
            edit.editView.background = bitmap;
            edit.editView.invalidate();
        }
    }
}
