/*
 * Lays out its children as equal pages in a row and moves between them by changing this view's own
 * horizontal scroll, never by moving the children. Measuring, layout and snapping all place page i
 * at the same stride, page width plus mPageSpacing, through getScrollForPage.
 * onInterceptTouchEvent watches gestures over the children and claims one once a horizontal drag
 * passes the slop. onTouchEvent then drags the scroll and, on release, picks a page that the
 * Scroller animates to frame by frame in computeScroll. mTouchState and mCurrentPage are shared by
 * these paths.
 */
package com.zenviren.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, each as large as this view inside its padding and mPageSpacing apart. A
 * horizontal swipe scrolls them; on release the nearest page, or the next one in a fling's
 * direction, snaps into place.
 */
public class PagedView extends ViewGroup {
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * Snap animation length in milliseconds, passed to Scroller.startScroll.
     */
    private static final int SNAP_DURATION = 300;

    /**
     * Every setter clamps this to the child range, and it becomes 0 when there are no children.
     */
    protected int mCurrentPage;
    private int mTouchState = TOUCH_STATE_REST;
    private int mPageSpacing;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private float mLastX;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledPagingTouchSlop();
        // Four times the platform minimum, so only a clearly fast release counts as a fling;
        // slower releases go to the nearest page.
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
    }

    public void setPageSpacing(int pageSpacing) {
        mPageSpacing = pageSpacing;
        requestLayout();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /** Whether a swipe is scrolling the pages now. */
    public boolean isTouchActive() {
        return mTouchState != TOUCH_STATE_REST;
    }

    private int getPageWidth() {
        // Clamped at 0 so padding wider than the view cannot give a negative page width.
        return Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
    }

    private int getScrollForPage(int page) {
        // For example, a 1080 px page with 40 px spacing puts page 2 at scroll 2240.
        return page * (getPageWidth() + mPageSpacing);
    }

    /** Scrolls page into place, animated. */
    private void snapToPage(int page) {
        // A fling past either end snaps back to the first or last page instead of scrolling into
        // empty space.
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        // The animation starts from the current scroll, so snapping works from a partly dragged
        // position.
        int delta = getScrollForPage(mCurrentPage) - getScrollX();
        mScroller.startScroll(getScrollX(), 0, delta, 0, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset turns false once the animation ends, which stops the redraw loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int pageWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int pageHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            // Each page is forced to exactly the padded size, whatever its own layout params ask
            // for.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            int left = getPaddingLeft() + getScrollForPage(i);
            page.layout(left, getPaddingTop(), left + page.getMeasuredWidth(),
                    getPaddingTop() + page.getMeasuredHeight());
        }
        // Realigns only when no snap or drag is running, so a relayout mid-gesture does not make
        // the pages jump.
        if (mScroller.isFinished() && mTouchState == TOUCH_STATE_REST) {
            mCurrentPage = Math.max(0, Math.min(mCurrentPage, getChildCount() - 1));
            scrollTo(getScrollForPage(mCurrentPage), 0);
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                // A down during a running snap stops it and goes straight to scrolling, so the
                // finger catches the moving pages and the children do not get the touch.
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                mScroller.forceFinished(true);
                trackVelocity(ev, true);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                startScrollingIfMoved(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    snapToPage(mCurrentPage);
                }
                mTouchState = TOUCH_STATE_REST;
                break;
        }
        // Returning true takes the rest of the gesture away from the children.
        return mTouchState == TOUCH_STATE_SCROLLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                trackVelocity(ev, true);
                // Returning true on down keeps this view receiving the gesture when no child took
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                startScrollingIfMoved(ev);
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // dx is truncated to whole pixels; subtracting the same dx from mLastX carries
                    // the lost fraction to the next move, e.g. a finger going from 100 to 97.6
                    // scrolls 2 and leaves mLastX at 98.
                    int dx = (int) (mLastX - ev.getX());
                    scrollBy(dx, 0);
                    mLastX -= dx;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    trackVelocity(ev, false);
                    // Units of 1000 give pixels per second, the same unit as mMinFlingVelocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    int width = getPageWidth() + mPageSpacing;
                    // Nearest page by scroll: at stride 1120, a scroll of 1700 gives 1.52, which
                    // rounds to page 2. The zero check covers a view not yet measured.
                    int page = width > 0 ? Math.round((float) getScrollX() / width) : mCurrentPage;
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        // A finger moving left gives negative velocity and advances one page from
                        // mCurrentPage rather than from the nearest page, so a fling moves at most
                        // one page.
                        page = velocity < 0 ? mCurrentPage + 1 : mCurrentPage - 1;
                    }
                    snapToPage(page);
                }
                mTouchState = TOUCH_STATE_REST;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    snapToPage(mCurrentPage);
                }
                mTouchState = TOUCH_STATE_REST;
                return true;
        }
        return true;
    }

    private void startScrollingIfMoved(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        // The drag must exceed both the slop and the vertical movement, so mostly vertical drags
        // stay with the children.
        if (mTouchState == TOUCH_STATE_REST && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
            mTouchState = TOUCH_STATE_SCROLLING;
            // Resetting mLastX here keeps the slop distance from being applied as a jump when
            // scrolling starts.
            mLastX = ev.getX();
        }
    }

    private void trackVelocity(MotionEvent ev, boolean restart) {
        // The tracker is obtained once and reused; a down clears it so the velocity reflects only
        // the current gesture.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (restart) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
    }

    /** Shows page at once, without scrolling there. */
    public void setCurrentPage(int page) {
        // Stops any snap first, so computeScroll does not move the pages away again.
        mScroller.forceFinished(true);
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(getScrollForPage(mCurrentPage), 0);
    }

    /** Scrolls to page, animated. */
    public void snapToPageAnimated(int page) {
        snapToPage(page);
    }

    /** The width of the visible area, which is one page wide. */
    public int getViewportWidth() {
        // Includes the padding, unlike getPageWidth.
        return getMeasuredWidth();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    /**
     * How far page index is from the middle of the screen when that middle is at scroll position
     * screenCenter: 0 centred, -1 a page to the left, 1 a page to the right (clamped). page is the
     * page's view.
     */
    public float getScrollProgress(View page, int screenCenter, int index) {
        // For example, with stride 1120 and viewport 1080, page 1's centre is 1660, so
        // screenCenter 1100 gives delta -560 and progress -0.5. The page view is not used in the
        // calculation.
        int delta = screenCenter - (getScrollForPage(index) + getViewportWidth() / 2);
        float progress = delta / (float) (getPageWidth() + mPageSpacing);
        return Math.max(-1f, Math.min(1f, progress));
    }
}
