package com.zenviren.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.DeviceProfile;
import com.zenviren.launcher.ExtendedEditText;
import com.zenviren.launcher.R;
import com.zenviren.launcher.anim.SpringAnimationHandler;

/**
 * The app drawer's vertical list. It jumps to a section for the A-Z ruler, works with its scroll
 * bar, springs its icons back after a fling past an end, and hides the search field's keyboard
 * when the list is scrolled.
 */
public class AllAppsRecyclerView extends RecyclerView {

    private AlphabeticalAppsList mApps;
    private SpringAnimationHandler mSpringAnimationHandler;
    private ExtendedEditText mInputView;
    private AllAppsFastScrollBar mScrollBar;
    private boolean mShowScrollBar;
    private int mNumAppsPerRow;

    public AllAppsRecyclerView(Context context) {
        this(context, null);
    }

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllAppsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_DRAGGING && mInputView != null) {
                    mInputView.hideKeyboard();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mScrollBar != null) {
                    mScrollBar.invalidate();
                }
            }
        });
    }

    public void setApps(AlphabeticalAppsList apps) {
        mApps = apps;
    }

    public void setSpringAnimationHandler(SpringAnimationHandler handler) {
        mSpringAnimationHandler = handler;
        setEdgeEffectFactory(new EdgeEffectFactory() {
            @Override
            protected android.widget.EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
                return new android.widget.EdgeEffect(view.getContext()) {
                    @Override
                    public void onAbsorb(int velocity) {
                        // A fling that reaches the top pushes the icons down, one at the bottom up.
                        mSpringAnimationHandler.animateToFinalPosition(direction == DIRECTION_TOP ? velocity : -velocity);
                    }
                };
            }
        });
    }

    /** The search field, whose keyboard hides when the list is dragged. */
    public void setInputView(ExtendedEditText inputView) {
        mInputView = inputView;
    }

    /** Sets the columns and keeps a screenful of icon views ready in the recycled pool. */
    public void setNumAppsPerRow(DeviceProfile grid, int numAppsPerRow) {
        mNumAppsPerRow = numAppsPerRow;
        int rows = (int) Math.ceil((double) grid.availableHeightPx / Math.max(1, grid.cellHeightPx));
        getRecycledViewPool().setMaxRecycledViews(AllAppsGridAdapter.VIEW_TYPE_ICON, numAppsPerRow * (rows + 1));
        getRecycledViewPool().setMaxRecycledViews(AllAppsGridAdapter.VIEW_TYPE_SECTION, rows);
    }

    /** Makes the first screenful of icon views now, so the drawer's first opening does not stutter. */
    public void preMeasureViews(AllAppsGridAdapter adapter) {
        int count = Math.max(1, adapter.getNumAppsPerRow()) * 2;
        for (int i = 0; i < count; i++) {
            AllAppsGridAdapter.ViewHolder holder = adapter.createViewHolder(this, AllAppsGridAdapter.VIEW_TYPE_ICON);
            getRecycledViewPool().putRecycledView(holder);
        }
    }

    /** The scroll bar beside the list (R.id.fast_scroller in the list's parent), or null. */
    public AllAppsFastScrollBar getScrollBar() {
        if (mScrollBar == null && getParent() instanceof View) {
            View root = ((View) getParent()).getRootView();
            View bar = root.findViewById(R.id.fast_scroller);
            if (bar instanceof AllAppsFastScrollBar) {
                mScrollBar = (AllAppsFastScrollBar) bar;
                mScrollBar.setRecyclerView(this);
                mScrollBar.setVisibility(mShowScrollBar ? VISIBLE : GONE);
            }
        }
        return mScrollBar;
    }

    public boolean getShowScrollBar() {
        return mShowScrollBar;
    }

    public void setShowScrollBar(boolean show) {
        mShowScrollBar = show;
        if (getScrollBar() != null) {
            mScrollBar.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** Scrolls so that section sectionName's first item is at the top. */
    public void scrollToPositionAtSectionName(String sectionName) {
        if (mApps == null) {
            return;
        }
        int position = mApps.getPositionOfSection(sectionName);
        if (position >= 0 && getLayoutManager() instanceof GridLayoutManager) {
            stopScroll();
            ((GridLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /** Scrolls to the place fraction (0 top, 1 bottom) of the list. */
    public void scrollToFraction(float fraction) {
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        int target = (int) (range * fraction);
        scrollBy(0, target - computeVerticalScrollOffset());
    }

    /** Called when a drag of the scroll bar or the ruler ends. */
    public void onFastScrollCompleted() {
        if (mScrollBar != null) {
            mScrollBar.invalidate();
        }
    }

    public void scrollToTop() {
        stopScroll();
        scrollToPosition(0);
    }

    /** How far the list is scrolled down, in pixels. */
    public int getCurrentScrollY() {
        return computeVerticalScrollOffset();
    }
}
