/*
 * Reacts to the end of a Glide request, success or failure, by updating whichever object mode
 * names. Each callback casts target by mode, so the two must be paired at construction; a wrong
 * pairing throws ClassCastException only when the load ends. Every branch returns false, which
 * lets Glide go on to put the result or error placeholder into its own target as usual.
 */
package app.wallpaper.list;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

import photo.PhotoItem;

/**
 * {@link RequestListener} shared by several screens. The mode selects the target: a PhotoItem
 * that records whether its image loaded, a ThemeApplyActivity that gets the loaded bitmap as its
 * background, or a {@link VideoPreviewActivity} whose loading dialog is dismissed either way.
 */
public final class ImageLoadListener implements RequestListener {

    // mode 0 = PhotoItem, 1 = ThemeApplyActivity, anything else = VideoPreviewActivity
    public final int mode;
    public final Object target;

    public ImageLoadListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        switch (mode) {
            case 0: {
                PhotoItem item = (PhotoItem) this.target;
                // Clears the flag that onResourceReady sets on success.
                item.loaded = false;
                return false;
            }
            case 1:
                // Failure leaves the theme screen's background untouched.
                return false;
            default: {
                // The dialog goes away on failure as on success, so it never outlives the load; a
                // null dialog is skipped.
                Dialog loading = ((VideoPreviewActivity) this.target).loadingDialog;
                if (loading != null) {
                    loading.dismiss();
                }
                return false;
            }
        }
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        int i = this.mode;
        // Cast before the switch, so every mode expects Glide to deliver a Drawable.
        Drawable drawable = (Drawable) resource;
        switch (i) {
            case 0: {
                PhotoItem item = (PhotoItem) this.target;
                item.loaded = true;
                return false;
            }
            case 1:
                // Only a BitmapDrawable yields a Bitmap to hand on; any other Drawable leaves the
                // background as it was.
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    ((ThemeApplyActivity) this.target).setBackground(bitmap);
                }
                return false;
            default: {
                Dialog loading = ((VideoPreviewActivity) this.target).loadingDialog;
                if (loading != null) {
                    loading.dismiss();
                }
                return false;
            }
        }
    }
}
