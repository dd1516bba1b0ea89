package com.zenviren.launcher.anim;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import java.util.ArrayList;

/**
 * Springs the app drawer's icons back into place when its list is flung past an end: each
 * icon's translation is pushed with the fling's velocity and springs back to zero.
 */
public class SpringAnimationHandler {

    private final ArrayList<SpringAnimation> mAnimations = new ArrayList<>();

    /** Adds view, whose vertical translation springs back to zero. */
    public void add(View view) {
        SpringAnimation spring = new SpringAnimation(view, DynamicAnimation.TRANSLATION_Y, 0f);
        spring.getSpring().setStiffness(SpringForce.STIFFNESS_LOW)
                .setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY);
        view.setTag(com.zenviren.launcher.R.id.spring_animation_tag, spring);
        mAnimations.add(spring);
    }

    /** Takes view out; its spring stops. */
    public void remove(View view) {
        Object spring = view.getTag(com.zenviren.launcher.R.id.spring_animation_tag);
        if (spring instanceof SpringAnimation) {
            ((SpringAnimation) spring).cancel();
            mAnimations.remove(spring);
            view.setTag(com.zenviren.launcher.R.id.spring_animation_tag, null);
        }
    }

    /** Starts every spring with velocity (pixels per second, negative upwards). */
    public void animateToFinalPosition(float velocity) {
        for (SpringAnimation spring : mAnimations) {
            spring.setStartVelocity(velocity);
            spring.animateToFinalPosition(0f);
        }
    }

    public void reset() {
        for (SpringAnimation spring : mAnimations) {
            spring.skipToEnd();
        }
    }
}
