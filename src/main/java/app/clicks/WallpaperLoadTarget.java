/*
 * Glide target that receives the image to crop in WallpaperCropperActivity. It preselects a ratio
 * button, puts the bitmap into the crop view and the preview field, and hides the progress bar.
 */
package app.clicks;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import app.theme.util.ToastUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrovan.theme.store.WallpaperCropperActivity;

public final class WallpaperLoadTarget extends CustomTarget {

    public final WallpaperCropperActivity activity;

    public void onLoadCleared(Drawable drawable) {
    }

    public WallpaperLoadTarget(WallpaperCropperActivity activity) {
        this.activity = activity;
    }

    public void onResourceReady(Object resource, Transition transition) {
        Drawable drawable;
        drawable = (Drawable) resource;
        // Only BitmapDrawable results are handled; any other drawable leaves the progress bar
        // showing.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            if (bmp != null) {

                // A width-to-height ratio below 0.667 picks the narrow button: 1080 by 1920 gives
                // 0.5625 and is narrow, while 1920 by 1080 gives 1.78 and is wide.
                RadioButton firstRadio = (((float) bmp.getWidth() / (float) bmp.getHeight()) < 0.667f)
                        ? activity.narrowRatioButton : activity.wideRatioButton;

                firstRadio.setChecked(true);

                activity.previewBitmap = bmp;
                activity.cropImageView.setImageBitmap(bmp);

                ProgressBar progressBar = (ProgressBar) activity.findViewById(2131428550);
                progressBar.setVisibility(View.GONE);
            } else {
                // A missing bitmap closes the activity and shows a long toast.
                activity.finish();
                ToastUtils.makeTextToast(activity, Toast.LENGTH_LONG, "Ooops! Time Out,try agian please!").show();
            }
        }
    }
}
