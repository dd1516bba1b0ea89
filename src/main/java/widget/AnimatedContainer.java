package widget;

import android.animation.ObjectAnimator;
import android.view.View;

import app.callbacks.ViewAnimatorEndListener;

/**
 * A view that fades out and then leaves the layout; animating is set while the fade runs, and the
 * view is drawn on a hardware layer only during it (ViewAnimatorEndListener action 3).
 */
public final class AnimatedContainer {
    public final View view;
    public boolean animating;

    public AnimatedContainer(View view) {
        this.view = view;
    }

    /** Fades the view out over duration ms, then hides it. */
    public void fadeOut(long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f).setDuration(duration);
        animator.addListener(new ViewAnimatorEndListener(this, 3));
        animator.start();
    }
}
