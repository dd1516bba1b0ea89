/*
 * Custom FrameLayout that plays a looping demonstration in which a finger image moves a background
 * image up and presses a toggle image twice. onFinishInflate finds three images and builds seven
 * ValueAnimators, each wired to small listener classes that reach the images through the static
 * getters. An AnimatorSet plays them one after another. The set's listener resets the images when
 * it starts and calls startAnim again one second after it ends, so the loop runs until destroy
 * removes the listeners and nulls the animators.
 */
package com.zenviren.launcher.guidepage;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;

public class GuideEnableUsageAccessView extends FrameLayout {

    private ImageView ivBackground;
    private ImageView ivFinger;
    private ImageView ivForeground;
    private AnimatorSet animatorSet;

    private ValueAnimator scrollAnim;
    private ValueAnimator fingerMoveAnim1;
    private ValueAnimator fingerMoveAnim2;
    private ValueAnimator fingerClickAnim1;
    private ValueAnimator fingerClickAnim2;
    private ValueAnimator fingerClickAnim3;
    private ValueAnimator fingerLeave;

    public GuideEnableUsageAccessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideEnableUsageAccessView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static getters give the separate listener classes access to the private images.
     */
    public static ImageView getIvBackground(GuideEnableUsageAccessView view) {
        return view.ivBackground;
    }

    public static ImageView getIvFinger(GuideEnableUsageAccessView view) {
        return view.ivFinger;
    }

    public static ImageView getIvForeground(GuideEnableUsageAccessView view) {
        return view.ivForeground;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ivBackground = findViewById(R.id.ivBackground);
        ivFinger = findViewById(R.id.ivFinger);
        ivForeground = findViewById(R.id.ivForeground);

        DisplayMetrics dm = new DisplayMetrics();
        // The context must be an Activity, or this cast throws ClassCastException. Its display
        // metrics feed the dp-to-pixel conversions below.
        Activity activity = (Activity) getContext();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        float backgroundTranslation = -Utilities.pxFromDp(90f, dm);
        float fingerTouchPosition = -Utilities.pxFromDp(35f, dm);
        // The background moves from 0 up to -90 dp. The finger follows it until the -35 dp mark
        // and then stays.
        scrollAnim = ValueAnimator.ofFloat(0, backgroundTranslation);
        scrollAnim.addUpdateListener(new GuideEnableUsageAccessView$1(this, fingerTouchPosition));

        float moveToX = -Utilities.pxFromDp(40f, dm);
        fingerMoveAnim1 = ValueAnimator.ofFloat(0, moveToX);
        fingerMoveAnim1.addUpdateListener(new GuideEnableUsageAccessView$2(this, 0));

        fingerClickAnim1 = ValueAnimator.ofFloat(1, 0.9f);
        fingerClickAnim1.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            ivFinger.setScaleX(value);
            ivFinger.setScaleY(value);
        });
        // When this press finishes, the background image switches to its second picture.
        fingerClickAnim1.addListener(new GuideEnableUsageAccessView$4(this, 0));

        fingerClickAnim2 = ValueAnimator.ofFloat(0.9f, 1);
        fingerClickAnim2.addUpdateListener(new GuideEnableUsageAccessView$2(this, 1));
        // At the end of the release, the foreground switches to the toggle2_off image.
        fingerClickAnim2.addListener(new HideAppsGuideAnimView$3(this, 2));

        float moveToY = Utilities.pxFromDp(14f, dm);
        // Starts at the first move's end point so the finger continues from where it is. Mode 0
        // applies this range to its X translation, from -40 dp to 14 dp.
        fingerMoveAnim2 = ValueAnimator.ofFloat(moveToX, moveToY);
        fingerMoveAnim2.addUpdateListener(new GuideEnableUsageAccessView$7(this, 0));

        fingerClickAnim3 = ValueAnimator.ofFloat(1, 0.9f);
        fingerClickAnim3.addUpdateListener(new GuideEnableUsageAccessView$2(this, 2));
        // At the end of the second press, the foreground switches to the toggle2_on image.
        fingerClickAnim3.addListener(new HideAppsGuideAnimView$3(this, 3));

        fingerLeave = ValueAnimator.ofFloat(0, 150);
        // Each frame adds its value to the finger's current X and Y, so the finger drifts down and
        // to the right.
        fingerLeave.addUpdateListener(new GuideEnableUsageAccessView$7(this, 1));

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(scrollAnim, fingerMoveAnim1, fingerClickAnim1, fingerClickAnim2, fingerMoveAnim2, fingerClickAnim3, fingerLeave);
        // On an AnimatorSet this duration applies to every child, giving seven 1000 ms steps. That
        // is about 7 s per run before the 1 s restart delay.
        animatorSet.setDuration(1000);
        // Resets the views on start and restarts the whole sequence after a delay on end
        animatorSet.addListener(new HideAppsGuideAnimView$3(this, 1));
    }

    public final void startAnim() {
        // Does nothing once destroy has cleared the set, so a restart task that was already posted
        // has no effect.
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    public final void destroy() {
        // Must follow onFinishInflate and run only once, because it uses the animator fields
        // without null checks and leaves them null. Removing the set's listeners before cancel
        // keeps the cancel-triggered end callback from posting another restart.
        animatorSet.removeAllListeners();
        animatorSet.cancel();

        scrollAnim.removeAllListeners();
        scrollAnim.cancel();

        fingerMoveAnim1.removeAllUpdateListeners();
        fingerMoveAnim1.cancel();
        fingerMoveAnim2.removeAllUpdateListeners();
        fingerMoveAnim2.cancel();
        fingerClickAnim1.removeAllUpdateListeners();
        fingerClickAnim1.cancel();
        fingerClickAnim2.removeAllUpdateListeners();
        fingerClickAnim2.cancel();
        fingerClickAnim3.removeAllListeners();
        fingerClickAnim3.cancel();
        fingerLeave.removeAllUpdateListeners();
        fingerLeave.cancel();

        animatorSet = null;
        scrollAnim = null;
        fingerMoveAnim1 = null;
        fingerMoveAnim2 = null;
        fingerClickAnim1 = null;
        fingerClickAnim2 = null;
        fingerClickAnim3 = null;
        fingerLeave = null;
    }

}
