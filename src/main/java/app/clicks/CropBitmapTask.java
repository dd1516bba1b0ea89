/*
 * Applies the bitmap cropped in WallpaperCropperActivity as the wallpaper, on a background thread.
 * onPreExecute runs first on the UI thread: it shows the progress bar and reads the cropped bitmap
 * and the checked ratio radio id. doInBackground then suggests wallpaper dimensions for that ratio
 * and scales the bitmap through the activity. It hands the result to WallpaperManager or
 * WallpaperUtil according to mode, reports 1002 or 1001 to the activity's clickListener, and
 * caches the image. onPostExecute hides the progress bar; the bitmap and cropMode fields carry
 * state between these steps.
 */
package app.clicks;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import app.analytics.LauncherUtils;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import wallpaper.WallpaperUtil;


/**
 * Sets bitmap data to system
 */
public final class CropBitmapTask extends AsyncTask {
    public final WallpaperCropperActivity activity;
    public Context appContext;
    /**
     * Stays -1 if onPreExecute fails before reading the radio group; then no case of the dimension
     * switch matches.
     */
    public int cropMode = -1;
    public final int mode;
    /**
     * Holds the cropped bitmap from onPreExecute, then is replaced by the scaled copy in
     * doInBackground.
     */
    public Bitmap bitmap = null;
    public ProgressBar progressBar;

    /**
     * mode picks the apply path in doInBackground: 3, 1, or any other value, which is passed
     * straight to WallpaperUtil as its flag.
     */
    public CropBitmapTask(WallpaperCropperActivity activity, WallpaperCropperActivity ownerActivity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public final Object doInBackground(Object[] params) {

        WallpaperManager wallpaperManager;
        Bitmap croppedImage;
        PointF minimum;

        wallpaperManager = activity.wallpaperManager;
        try {
            minimum = null;

            // Each case pairs the suggested wallpaper size with the crop minimum: screen width
            // times 1, 1.1 or 2, at full screen height. An unmatched id leaves minimum null and
            // suggests nothing.
            switch (cropMode) {
                case 2131428904: {
                    minimum = new PointF(LauncherUtils.screenWidth, LauncherUtils.screenHeight);
                    wallpaperManager.suggestDesiredDimensions(LauncherUtils.screenWidth, LauncherUtils.screenHeight);
                    WallpaperUtil.updateDimensions(activity.getApplicationContext());
                    break;
                }
                case 2131428903: {
                    // For a 1080-pixel-wide screen this gives 1188.0 as the float minimum and 1188
                    // after the int cast.
                    minimum = new PointF(LauncherUtils.screenWidth * 1.1F, LauncherUtils.screenHeight);
                    wallpaperManager.suggestDesiredDimensions((int) (LauncherUtils.screenWidth * 1.1F), LauncherUtils.screenHeight);
                    WallpaperUtil.updateDimensions(activity.getApplicationContext());
                    break;
                }
                case 2131428679: {
                    minimum = new PointF(LauncherUtils.screenWidth * 2, LauncherUtils.screenHeight);
                    wallpaperManager.suggestDesiredDimensions(LauncherUtils.screenWidth * 2, LauncherUtils.screenHeight);
                    WallpaperUtil.updateDimensions(activity.getApplicationContext());
                    break;
                }
            }
            // Scaling happens after the dimension suggestion and before any set call, and the
            // scaled bitmap also replaces the field.
            croppedImage = activity.scaleBitmap(bitmap);
            bitmap = croppedImage;

            // Mode 3 sets the bitmap through WallpaperManager and again through WallpaperUtil with
            // flag 2. Mode 1 uses WallpaperManager alone. Other modes go only through
            // WallpaperUtil, with mode as the flag value.
            if (mode == 3) {
                wallpaperManager.setBitmap(croppedImage);
                WallpaperUtil.setWallpaperWithFlags(activity, bitmap, minimum, 2);
            } else if (mode == 1) {
                wallpaperManager.setBitmap(croppedImage);
            } else {
                WallpaperUtil.setWallpaperWithFlags(activity, croppedImage, minimum, mode);
            }

            // Success is reported as 1002 only after every set call above returned without
            // throwing; nothing is sent when no listener is set.
            if (activity.clickListener != null) {

                activity.clickListener.sendEmptyMessage(1002);
            }

            //mark as set
            if (activity.imageUri != null) {
                //mark image as set
                WallpaperSetActivity.cacheUriImage(activity, activity.imageUri);
            } else if (activity.wallpaperData != null) {
                // A known image uri takes priority; the preview bitmap is cached under the
                // wallpaper's name only when there is no uri.
                WallpaperSetActivity.saveBitmapToCache(activity.previewBitmap, activity.wallpaperData.name);
            }


        } catch (OutOfMemoryError e) {
            // Requests a collection after the out-of-memory error. Like the general catch below,
            // it then reports 1001 and returns false instead of crashing.
            System.gc();
            e.printStackTrace();
            activity.clickListener.sendEmptyMessage(1001);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            activity.clickListener.sendEmptyMessage(1001);
            return false;
        }
        return true;
    }

    /**
     * Hides the progress bar whatever the result, since the success or failure message was already
     * sent from the background thread.
     */
    public final void onPostExecute(Object result) {
        super.onPostExecute((Boolean) result);
        progressBar.setVisibility(View.INVISIBLE);
    }

    public final void onPreExecute() {
        super.onPreExecute();
        // Looked up here on the UI thread so that onPostExecute hides this same instance.
        progressBar = (ProgressBar) activity.findViewById(2131428550);
        progressBar.setVisibility(View.VISIBLE);
        // If reading the crop fails, bitmap stays null and cropMode stays -1, and the background
        // step still runs with those values.
        try {
            bitmap = activity.cropImageView.getCroppedBitmap();
            cropMode = activity.radioGroup.getCheckedRadioButtonId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
