package com.ixlevia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import app.common.LazyValue;
import app.dispatch.TaggedCallback;

/**
 * A floating menu: a menu button whose click (SelectionHost kind 0) turns its icon and shows the
 * item buttons one after another, animationDelay ms apart; close turns the icon back and hides
 * them.
 */
public class FloatingActionMenu extends FrameLayout {
    public boolean isOpened;
    public final IconAnimation iconAnimation = new IconAnimation();
    public int animationDuration = 300;
    public int animationDelay = 50;
    /** The button that opens and closes the menu; the other children are the items. */
    public View menuButton;
    public final Handler menuHandler = new Handler(Looper.getMainLooper());

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The number of children, the menu button included. */
    public int getItemCount() {
        return getChildCount();
    }

    /** Turns the icon back and hides the item buttons. */
    public void close() {
        isOpened = false;
        menuHandler.removeCallbacksAndMessages(null);
        ValueAnimator animator = iconAnimation.animator();
        animator.cancel();
        animator.setFloatValues(iconAnimation.toValue, iconAnimation.fromValue);
        animator.setDuration(animationDuration);
        animator.start();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(View.GONE);
            }
        }
    }

    /** The turn of the menu button's icon, in degrees, from fromValue (closed) to toValue (open). */
    public class IconAnimation {
        public float fromValue = 0f;
        public float toValue = 135f;
        public Interpolator interpolator = new OvershootInterpolator();
        /** A TaggedCallback holding the animator (made on first use) that turns the menu button. */
        public final LazyValue animatorHolder = new LazyValue(() -> {
            TaggedCallback holder = new TaggedCallback();
            ((ValueAnimator) holder.target).addUpdateListener(animation -> {
                if (menuButton != null) {
                    menuButton.setRotation((float) animation.getAnimatedValue());
                }
            });
            return holder;
        });

        ValueAnimator animator() {
            return (ValueAnimator) ((TaggedCallback) animatorHolder.getValue()).target;
        }
    }
}
