package app.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Turns a small preview bitmap into a soft, dimmed backdrop for a view.
 */
public final class BitmapHelper {

    private BitmapHelper() {
    }

    /**
     * Sets a blurred, darkened copy of bitmap as target's background. The blur comes from scaling
     * down to a few pixels and back up with filtering. A null target or bitmap changes nothing.
     */
    public static void applyBitmap(Bitmap bitmap, View target) {
        if (bitmap == null || target == null) {
            return;
        }
        Bitmap tiny = Bitmap.createScaledBitmap(bitmap, 12, Math.max(1, 12 * bitmap.getHeight() / Math.max(1, bitmap.getWidth())), true);
        Bitmap blurred = Bitmap.createScaledBitmap(tiny, bitmap.getWidth(), bitmap.getHeight(), true);
        BitmapDrawable drawable = new BitmapDrawable(target.getResources(), blurred);
        drawable.setColorFilter(Color.argb(96, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        target.setBackground(drawable);
    }
}
