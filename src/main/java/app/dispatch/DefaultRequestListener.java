/*
 * Glide request listener that lets every load fall through to Glide's default handling.
 */
package app.dispatch;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class DefaultRequestListener implements RequestListener {
    /**
     * Returning false from both methods lets Glide go on to hand the error or the resource to the
     * target itself. A ready resource must be a Drawable, or the cast throws.
     */
    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        return false;
    }
}
