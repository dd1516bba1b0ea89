package androidx.lifecycle;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.android.wallpaper.module.BitmapCropCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.imageselector.holder.IconStyleFragment;
import app.pendulum.NewtonCradleView;

/**
 * One Runnable for several small jobs; mode picks the job and the types of first and second:
 * 3 reports an OutOfMemoryError (second) to a BitmapCropCallback (first); 6 writes a
 * NewtonCradleView's fallback pictures into its cache directory; 7 sets a Bitmap as the wallpaper
 * through a WallpaperManager; 13 (the default) restores an IconStyleFragment's scroll position from a Bundle.
 */
public final class ModePairRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;

    public ModePairRunnable(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 3:
                ((BitmapCropCallback) first).onError((OutOfMemoryError) second);
                return;
            case 6:
                saveFallbackPictures((NewtonCradleView) first, (File) second);
                return;
            case 7:
                try {
                    ((WallpaperManager) first).setBitmap((Bitmap) second);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            default: {
                // Mode 13.
                IconStyleFragment fragment = (IconStyleFragment) first;
                fragment.scrollView.setScrollY(((Bundle) second).getInt("SCROLL_POSITION_Y"));
                return;
            }
        }
    }

    /**
     * Writes the first pictures of the view (the bundled ones it fell back to) as PNG files under
     * NewtonCradleView.FALLBACK_IMAGES in dir, where the next load looks first, then marks the
     * view loaded. With no directory nothing is written.
     */
    private static void saveFallbackPictures(NewtonCradleView view, File dir) {
        ArrayList bitmaps = new ArrayList(view.bitmaps);
        if (dir != null) {
            int count = Math.min(bitmaps.size(), NewtonCradleView.FALLBACK_IMAGES.length);
            for (int i = 0; i < count; i++) {
                Bitmap bitmap = (Bitmap) bitmaps.get(i);
                if (bitmap == null) {
                    continue;
                }
                File file = new File(dir, NewtonCradleView.FALLBACK_IMAGES[i]);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        view.isLoaded = true;
    }
}
