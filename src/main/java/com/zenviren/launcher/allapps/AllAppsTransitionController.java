package com.zenviren.launcher.allapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.dispatch.DispatchRunnable2;

import com.zenviren.launcher.Launcher;

/**
 * Moves the app drawer up from the bottom of the home screen and down out of it again. A task
 * given to a move runs once the move has ended (posted as DispatchRunnable2 kind 12); a new move
 * drops the task of the one it cuts short.
 */
public class AllAppsTransitionController {

    private static final long DURATION = 250;

    private final Launcher mLauncher;
    private ValueAnimator mAnimator;
    private Runnable mPendingTask;

    public AllAppsTransitionController(Launcher launcher) {
        mLauncher = launcher;
    }

    /** Shows the drawer, sliding it up when animated; then runs onDone (may be null). */
    public void animateToAllApps(boolean animated, Runnable onDone) {
        View appsView = mLauncher.mAppsView;
        if (appsView.getVisibility() != View.VISIBLE) {
            // A hidden drawer starts below the screen.
            appsView.setTranslationY(heightOf(appsView));
            appsView.setVisibility(View.VISIBLE);
        }
        animateTo(appsView, 0f, animated, onDone);
    }

    /** Hides the drawer, sliding it down when animated; then runs onDone (may be null). */
    public void animateToWorkspace(boolean animated, Runnable onDone) {
        View appsView = mLauncher.mAppsView;
        animateTo(appsView, 1f, animated, () -> {
            appsView.setVisibility(View.GONE);
            if (onDone != null) {
                onDone.run();
            }
        });
    }

    /** Moves appsView to progress (0 shown, 1 below the screen). */
    private void animateTo(View appsView, float progress, boolean animated, Runnable onDone) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mPendingTask = onDone;
        float height = heightOf(appsView);
        float from = appsView.getTranslationY() / height;
        if (!animated || from == progress) {
            appsView.setTranslationY(progress * height);
            runPendingTask(this);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(from, progress);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> appsView.setTranslationY((Float) animation.getAnimatedValue() * height));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                if (!mCancelled) {
                    appsView.post(new DispatchRunnable2(AllAppsTransitionController.this, 12));
                }
            }
        });
        mAnimator.start();
    }

    private float heightOf(View appsView) {
        return appsView.getHeight() > 0 ? appsView.getHeight() : mLauncher.mDeviceProfile.heightPx;
    }

    /** Runs the task of the move that has ended, once. */
    public static void runPendingTask(AllAppsTransitionController controller) {
        Runnable task = controller.mPendingTask;
        controller.mPendingTask = null;
        if (task != null) {
            task.run();
        }
    }
}
