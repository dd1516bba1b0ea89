/*
 * Wraps creation of a SurfaceControlViewHost, a platform class added in API 30.
 * PreviewSurfaceCallback calls both methods only after checking LauncherUtils.isAtLeastR().
 */
package app.imageselector.holder;

import android.content.Context;
import android.os.IBinder;
import android.view.Display;
import android.view.SurfaceControlViewHost;

/** @noinspection ALL */
public abstract class SurfaceHostUtil {

    public static void ensureSurfaceSupport() {
        // Has no body, so calling it has no effect.
        return;
    }

    public static SurfaceControlViewHost createSurfaceViewHost(Context context, Display display, IBinder token) {
        return new SurfaceControlViewHost(context, display, token);
    }
}
