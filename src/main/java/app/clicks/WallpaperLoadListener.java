/*
 * Glide listener for a wallpaper image load that hides WallpaperSetActivity's progress bar once
 * the image is ready.
 */
package app.clicks;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welrovan.theme.store.WallpaperSetActivity;

public final class WallpaperLoadListener implements RequestListener<Drawable>
{
    public final WallpaperSetActivity activity;

    public WallpaperLoadListener(final WallpaperSetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onResourceReady(final Drawable drawable, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
        // Returning false lets Glide go on with its normal handling of the loaded resource on the
        // target.
        this.activity.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final boolean onLoadFailed(final GlideException ex, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
        // A failed load leaves the progress bar visible, and false again leaves failure handling
        // to Glide.
        return false;
    }
}
