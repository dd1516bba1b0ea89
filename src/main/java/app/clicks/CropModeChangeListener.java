/*
 * Keeps the crop frame's aspect ratio in step with the selected ratio radio button. The ratio is
 * screen width times 1, 1.1 or 2 over screen height, the same sizes CropBitmapTask later suggests
 * to the wallpaper manager.
 */
package app.clicks;

import android.widget.RadioGroup;

import app.analytics.LauncherUtils;
import com.welrovan.cropper.CropImageView;
import com.welrovan.theme.store.WallpaperCropperActivity;

public final class CropModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final WallpaperCropperActivity activity;

    public CropModeChangeListener(WallpaperCropperActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        WallpaperCropperActivity activity = this.activity;
        // Screen metrics are filled in lazily. If they are still non-positive afterwards, the
        // change is ignored rather than setting a zero ratio.
        if (LauncherUtils.screenWidth <= 0 || LauncherUtils.screenHeight <= 0) {
            LauncherUtils.initScreenMetrics(activity);
        }
        if (LauncherUtils.screenWidth <= 0 || LauncherUtils.screenHeight <= 0) {
            return;
        }

        CropImageView cropImageView;
        int width, height;

        switch (checkedId) {
            case 2131428904:
                cropImageView = activity.cropImageView;
                width = LauncherUtils.screenWidth;
                break;
            case 2131428903:
                cropImageView = activity.cropImageView;
                width = (int) (LauncherUtils.screenWidth * 1.1F);
                break;
            case 2131428679:
                cropImageView = activity.cropImageView;
                width = LauncherUtils.screenWidth * 2;
                break;
            default:
                return;
        }

        // Example: a 1080 by 2340 screen with the middle option gives a 1188 by 2340 ratio.
        // Unknown ids have already returned above.
        height = LauncherUtils.screenHeight;
        cropImageView.setAspectRatio(width, height);
    }
}
