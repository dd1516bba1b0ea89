package com.zenviren.launcher.guidepage;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;

/**
 * Looping guide animation for notification access: a finger moves onto the switch of the
 * settings picture and presses it, and the picture shows the switch on. The set plays again one
 * second after it ends.
 */
public class GuideEnableNotificationAccessView extends FrameLayout {

    private ImageView ivBackground;
    private ImageView ivFinger;
    private AnimatorSet animatorSet;

    public GuideEnableNotificationAccessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static ImageView getIvBackground(GuideEnableNotificationAccessView view) {
        return view.ivBackground;
    }

    public static ImageView getIvFinger(GuideEnableNotificationAccessView view) {
        return view.ivFinger;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ivBackground = findViewById(R.id.ivBackground);
        ivFinger = findViewById(R.id.ivFinger);
        float moveX = -Utilities.pxFromDp(40f, getResources().getDisplayMetrics());
        float moveY = -Utilities.pxFromDp(30f, getResources().getDisplayMetrics());

        ValueAnimator fingerMove = ValueAnimator.ofFloat(0f, 1f);
        fingerMove.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            ivFinger.setTranslationX(moveX * f);
            ivFinger.setTranslationY(moveY * f);
        });

        // The press; when it ends the picture shows the switch on.
        ValueAnimator fingerClick = ValueAnimator.ofFloat(1f, 0.9f, 1f);
        fingerClick.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            ivFinger.setScaleX(value);
            ivFinger.setScaleY(value);
        });
        fingerClick.addListener(new GuideEnableUsageAccessView$4(this, 1));

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(fingerMove, fingerClick);
        animatorSet.setDuration(1000);
        // Resets the views on start and plays the set again a second after it ends.
        animatorSet.addListener(new GuideEnableUsageAccessView$4(this, 2));
    }

    public final void startAnim() {
        // The set is null after destroy(), so a restart posted later does nothing.
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    /** Stops the animation for good; call once, after onFinishInflate(). */
    public final void destroy() {
        animatorSet.removeAllListeners();
        animatorSet.cancel();
        animatorSet = null;
    }
}
