package anim;

import android.animation.ValueAnimator;

import com.zenviren.launcher.wallpaperchange.fragment.WallpaperChangeFragment;

/**
 * Turns the "next" icon of the change-wallpaper panel to the animated angle (0 to 360 degrees)
 * while the next wallpaper loads.
 */
public final class NextImageUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final WallpaperChangeFragment fragment;

    public NextImageUpdateListener(WallpaperChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        fragment.mNextImage.setRotation((Float) animation.getAnimatedValue());
    }
}
