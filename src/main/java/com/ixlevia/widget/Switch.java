package com.ixlevia.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import app.callbacks.ActionRunnable;

/**
 * A two-state switch drawn as a rounded track with a round thumb. A tap toggles it with a short
 * thumb animation (stepped by ActionRunnable kind 8) unless diy is cleared, in which case the
 * parent row handles taps and calls changeChecked. The thumb and track colours follow the checked
 * and enabled states.
 */
public class Switch extends View {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private static final int DEFAULT_THUMB_OFF = 0xffececec;
    private static final int DEFAULT_TRACK_OFF = 0xffb2b2b2;

    /** The checked state. */
    public boolean checked;
    /** Whether a tap on the switch toggles it; when false taps go to the parent. */
    public boolean diy = true;
    /** Thumb and track colours by state; null uses grey off and the accent colour on. */
    public ColorStateList thumbColor;
    public ColorStateList trackColor;
    /** Told when the checked state changes. */
    public OnCheckedChangeListener switchListener;

    /** Thumb position, 0 at the off end and 1 at the on end. */
    public float n;
    /** Thumb position when the running animation started. */
    public float y;
    /** Whether the running animation moves the thumb to the on end. */
    public boolean r;
    /** Start time (uptimeMillis) and length in ms of the running animation. */
    public long w;
    public long x = 200L;
    public final Interpolator p = new AccelerateDecelerateInterpolator();
    /** Whether the animation is running. */
    public boolean d;
    /** One animation step; it posts itself again while d is set. */
    public final Runnable H = new ActionRunnable(this, 8);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final float density;
    private final int accentColor;

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        android.util.TypedValue value = new android.util.TypedValue();
        accentColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                ? value.data : 0xff2196f3;
        setClickable(true);
    }

    /**
     * Sets the state at once, without animation, and tells the listener if it changed.
     */
    public void setChecked(boolean checked) {
        d = false;
        n = checked ? 1f : 0f;
        updateChecked(checked);
        invalidate();
    }

    /**
     * Moves the thumb to the new state with an animation and tells the listener if it changed.
     */
    public void changeChecked(boolean checked) {
        y = n;
        r = checked;
        w = SystemClock.uptimeMillis();
        d = true;
        updateChecked(checked);
        H.run();
    }

    /**
     * Ends the thumb animation with the thumb at its end position.
     */
    public void g() {
        d = false;
        n = r ? 1f : 0f;
        invalidate();
    }

    private void updateChecked(boolean newChecked) {
        if (checked == newChecked) {
            return;
        }
        checked = newChecked;
        refreshDrawableState();
        if (switchListener != null) {
            switchListener.onCheckedChanged(this, newChecked);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!diy) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (diy && isEnabled()) {
            changeChecked(!checked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (44 * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (24 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] state = getDrawableState();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float trackHeight = height * 0.6f;
        track.set(left, top + (height - trackHeight) / 2f, left + width, top + (height + trackHeight) / 2f);
        paint.setColor(colorFor(trackColor, state, checked ? (accentColor & 0x00ffffff) | 0x80000000 : DEFAULT_TRACK_OFF));
        canvas.drawRoundRect(track, trackHeight / 2f, trackHeight / 2f, paint);
        float radius = height / 2f;
        float cx = left + radius + (width - 2 * radius) * n;
        paint.setColor(colorFor(thumbColor, state, checked ? accentColor : DEFAULT_THUMB_OFF));
        canvas.drawCircle(cx, top + radius, radius, paint);
    }

    private static int colorFor(ColorStateList list, int[] state, int fallback) {
        return list == null ? fallback : list.getColorForState(state, fallback);
    }
}
