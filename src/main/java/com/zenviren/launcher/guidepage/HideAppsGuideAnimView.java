/*
 * ConstraintLayout overlay that teaches a two-finger upward swipe. A looping animator moves and
 * fades a finger image, multi-finger touches go to a ShoveGestureDetector whose listener opens the
 * hidden apps, and a close button dismisses the overlay. Dismissal writes preference flags marking
 * the guide as shown, stops the animator and removes the view from its parent. The animator is
 * cancelled on detach and started again on attach.
 */
package com.zenviren.launcher.guidepage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenviren.launcher.Insettable;
import com.zenviren.launcher.R;
import com.zenviren.launcher.gesture.ShoveGestureDetector;

import app.core.PrefsManager;

import app.math.ClampedInterpolator;

public class HideAppsGuideAnimView extends ConstraintLayout implements Insettable {

    private View mClose;
    private View mFinger;
    private ValueAnimator mAnimator;
    private ShoveGestureDetector mShoveDetector;
    private final int mHeight;

    public HideAppsGuideAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HideAppsGuideAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        // Sets the finger's travel distance to 30% of the screen height, so a 2000 px screen gives
        // 600.
        mHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.3f);
    }

    public static View getFinger(HideAppsGuideAnimView view) {
        return view.mFinger;
    }

    public static int getGuideHeight(HideAppsGuideAnimView view) {
        return view.mHeight;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        mShoveDetector = new ShoveGestureDetector(getContext(), new HideAppsGuideAnimView$ShoveListener(this));
        mFinger = findViewById(R.id.finger);

        mClose = findViewById(R.id.floatingBarClose);
        mClose.setOnClickListener(new HideAppsGuideAnimView$1(this));
        mAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimator.setDuration(3000);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        // Repeats until it is cancelled on detach or dismiss. The update listener sets both finger
        // properties every frame, so repeats need no separate reset.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);

        ClampedInterpolator yInterpolator = new ClampedInterpolator(0.7f, 1f);
        ClampedInterpolator alphaInterpolator = new ClampedInterpolator(0.0f, 0.9f);
        mAnimator.addUpdateListener(new HideAppsGuideAnimView$2(this, yInterpolator, alphaInterpolator));
        mAnimator.addListener(new HideAppsGuideAnimView$3(this, 0));
        mAnimator.start();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only multi-finger events reach the detector. The parent's intercept decision is kept, so
        // single taps still reach the close button.
        if (ev.getPointerCount() > 1) {
            mShoveDetector.onTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            mShoveDetector.onTouchEvent(event);
        }
        // Returning true consumes every touch that reaches this view, including single-finger
        // touches that do nothing here.
        return true;
    }

    @Override
    public final void setInsets(Rect insets) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted prevents a second start when the view attaches after onFinishInflate has
        // already started the animator. After dismiss the field is null, so nothing restarts.
        if (mAnimator != null && !mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public static void dismiss(HideAppsGuideAnimView view) {
        // Writes two flags, marking the guide as already shown and no longer needed.
        PrefsManager.getInstance(view.getContext()).putBoolean(PrefsManager.getPrefsName(view.getContext()), "pre_already_show_hide_app_guide_page", true);
        PrefsManager.getInstance(view.getContext()).putBoolean(PrefsManager.getPrefsName(view.getContext()), "pre_need_show_hide_app_guide_page", false);
        view.setVisibility(GONE);
        if (view.mAnimator != null) {
            // Listeners are removed only after cancel, so the cancel still reaches them. The field
            // is then nulled so onAttachedToWindow cannot restart it.
            view.mAnimator.cancel();
            view.mAnimator.removeAllListeners();
            view.mAnimator.removeAllUpdateListeners();
            view.mAnimator = null;
        }
        ((ViewGroup) view.getParent()).removeView(view);
    }
}
