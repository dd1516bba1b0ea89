/*
 * Looks up WallpaperManager's four-argument setStream at run time and calls it with no crop rect,
 * backup allowed and the caller's flags, falling back to the plain setStream when that method is
 * missing or fails.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class WallpaperSetterReflect extends WallpaperHelper {
    public WallpaperSetterReflect(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public final void setStream(ByteArrayInputStream data, int flags) throws IOException {
        try {
            Method method = WallpaperManager.class.getMethod("setStream", InputStream.class, Rect.class, Boolean.TYPE, Integer.TYPE);
            method.invoke(this.wallpaperManager, data, null, Boolean.TRUE, flags);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            // Rewinds to the mark, which is the start unless something set one, since the failed
            // call may already have read bytes.
            data.reset();
            super.setStream(data, flags);
        }
    }
}
