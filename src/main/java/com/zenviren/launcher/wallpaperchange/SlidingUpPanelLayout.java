package com.zenviren.launcher.wallpaperchange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel that shows panelHeight pixels at the bottom (collapsed) and slides up to its full
 * height (expanded) when its visible part is tapped or dragged up, and back down again. It tells
 * its listener when it ends collapsed or expanded. setTouchEnabled() turns the sliding off.
 */
public class SlidingUpPanelLayout extends FrameLayout {

    /** Hears the panel come to rest collapsed or expanded. */
    public interface PanelSlideListener {
        void onPanelCollapsed();

        void onPanelExpanded();
    }

    private PanelSlideListener mListener;
    private int mPanelHeight;
    private boolean mTouchEnabled = true;
    private boolean mExpanded;
    private float mDownY;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        mListener = listener;
    }

    /** The height of the part that shows while collapsed. */
    public void setPanelHeight(int height) {
        mPanelHeight = height;
        if (!mExpanded) {
            setTranslationY(collapsedOffset());
        }
    }

    /** Turns sliding by touch off: the panel stays as it is. */
    public void setTouchEnabled() {
        mTouchEnabled = false;
    }

    private float collapsedOffset() {
        return Math.max(0, getHeight() - mPanelHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setTranslationY(mExpanded ? 0 : collapsedOffset());
    }

    public void expandPanel() {
        mExpanded = true;
        animate().translationY(0).start();
        if (mListener != null) {
            mListener.onPanelExpanded();
        }
    }

    public void collapsePanel() {
        mExpanded = false;
        animate().translationY(collapsedOffset()).start();
        if (mListener != null) {
            mListener.onPanelCollapsed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTouchEnabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getRawY() - mDownY;
                if (dy < -mPanelHeight / 2f || (!mExpanded && Math.abs(dy) < 10)) {
                    expandPanel();
                } else if (dy > mPanelHeight / 2f || (mExpanded && Math.abs(dy) < 10)) {
                    collapsePanel();
                }
                return true;
            default:
                return true;
        }
    }
}
