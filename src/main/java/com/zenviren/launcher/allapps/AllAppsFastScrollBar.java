/*
 * Draws a vertical track with a thumb whose top follows the drawer list's scroll fraction, and
 * turns drags on the thumb into scrollToFraction calls on that list. onDraw recomputes the thumb
 * rectangle every frame, and shouldBlockIntercept and the touch handler test against that
 * rectangle as last drawn. setRecyclerView must be called first: without a list the thumb is drawn
 * at the top and touches are refused. mDragging carries the choice made on ACTION_DOWN through the
 * later move, up and cancel events.
 */
package com.zenviren.launcher.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The app drawer's scroll bar: a track with a thumb at the list's scroll position. Dragging the
 * thumb scrolls the list to the matching place.
 */
public class AllAppsFastScrollBar extends View {

    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb bounds from the last onDraw, in this view's coordinates; hit tests read them.
     */
    private final RectF mThumb = new RectF();
    private final float mThumbWidth;
    private final float mThumbHeight;
    /**
     * Extra margin around the thumb, and beyond both sides of the view, that still counts as a
     * hit, so the thin thumb is easier to grab.
     */
    private final float mTouchInset;
    private AllAppsRecyclerView mRv;
    private boolean mDragging;

    public AllAppsFastScrollBar(Context context) {
        this(context, null);
    }

    public AllAppsFastScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are dp turned into pixels; e.g. at density 3 the thumb is 12 px wide and 144 px
        // tall, with a 48 px touch margin.
        float density = getResources().getDisplayMetrics().density;
        mThumbWidth = 4 * density;
        mThumbHeight = 48 * density;
        mTouchInset = 16 * density;
        mThumbPaint.setColor(0xFFFFFFFF);
        mTrackPaint.setColor(0x33FFFFFF);
    }

    public void setRecyclerView(AllAppsRecyclerView rv) {
        mRv = rv;
    }

    public void updateFastScrollerThumbColor(int color) {
        mThumbPaint.setColor(color);
        invalidate();
    }

    /** Makes the track a faint shade of the thumb's colour. */
    public void updateFastScrollerTrackColor() {
        // Keeps the thumb's RGB and replaces its alpha with 0x33; e.g. thumb 0xFF2196F3 gives
        // track 0x332196F3. It reads the current thumb colour, so call it after
        // updateFastScrollerThumbColor.
        mTrackPaint.setColor((mThumbPaint.getColor() & 0x00FFFFFF) | 0x33000000);
        invalidate();
    }

    /** Whether (x, y), in this view's coordinates, is on the thumb, where the list must not scroll. */
    public boolean shouldBlockIntercept(int x, int y) {
        // Horizontally the whole view width plus the margin counts; vertically only the thumb as
        // last drawn, widened by the margin.
        return getVisibility() == VISIBLE && x >= -mTouchInset && x <= getWidth() + mTouchInset
                && y >= mThumb.top - mTouchInset && y <= mThumb.bottom + mTouchInset;
    }

    public boolean isDraggingThumb() {
        return mDragging;
    }

    private float scrollFraction() {
        if (mRv == null) {
            return 0f;
        }
        // Scrollable range is content height minus visible height; e.g. range 5000, extent 1000,
        // offset 2000 gives 2000 / 4000 = 0.5. A list that fits on screen has range 0 and gets
        // fraction 0, avoiding a division by zero.
        int range = mRv.computeVerticalScrollRange() - mRv.computeVerticalScrollExtent();
        return range <= 0 ? 0f : (float) mRv.computeVerticalScrollOffset() / range;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        // The track is half the thumb's width, centred under it.
        canvas.drawRect(cx - mThumbWidth / 4, 0, cx + mThumbWidth / 4, getHeight(), mTrackPaint);
        // The thumb travels over the height minus its own height so it never leaves the view; e.g.
        // height 1000, thumb 144, fraction 0.5 gives top 428.
        float top = scrollFraction() * (getHeight() - mThumbHeight);
        mThumb.set(cx - mThumbWidth / 2, top, cx + mThumbWidth / 2, top + mThumbHeight);
        canvas.drawRoundRect(mThumb, mThumbWidth / 2, mThumbWidth / 2, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRv == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press on or near the thumb starts a drag; returning false otherwise lets
                // the gesture go to the list.
                mDragging = shouldBlockIntercept((int) ev.getX(), (int) ev.getY());
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // Centres the thumb on the finger and maps it onto the same travel as onDraw,
                    // clamped to 0..1; e.g. y 500, thumb 144, height 1000 gives (500 - 72) / 856 =
                    // 0.5.
                    float fraction = Math.max(0f, Math.min(1f, (ev.getY() - mThumbHeight / 2) / (getHeight() - mThumbHeight)));
                    mRv.scrollToFraction(fraction);
                    invalidate();
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    mRv.onFastScrollCompleted();
                }
                // Up and cancel are always consumed, but onFastScrollCompleted runs only when a
                // drag was under way.
                return true;
            default:
                return mDragging;
        }
    }
}
