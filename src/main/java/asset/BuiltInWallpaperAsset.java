package asset;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.WindowManager;

import com.android.billingclient.api.e;

import app.asset.AssetLoadCallback;
import app.asset.PreviewAsset;
import theme.ThemeTask;

/**
 * The wallpaper the device came with (WallpaperManager's built-in wallpaper) as an image asset.
 * The system scales and crops it to the size asked for (ThemeTask kind 4).
 */
public final class BuiltInWallpaperAsset extends PreviewAsset {

    public final Context context;

    public BuiltInWallpaperAsset(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The full size of the default display in pixels. */
    public Point getWindowSize() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return e.s().u(windowManager.getDefaultDisplay());
    }

    /** A target no larger than the screen, centred on it. */
    @Override
    public void decodeBitmap(int targetWidth, int targetHeight, AssetLoadCallback callback) {
        Point window = getWindowSize();
        int width = Math.min(targetWidth, window.x);
        int height = Math.min(targetHeight, window.y);
        int left = (window.x - width) / 2;
        int top = (window.y - height) / 2;
        executor.execute(new ThemeTask(4, this, new Rect(left, top, left + width, top + height), callback));
    }
}
