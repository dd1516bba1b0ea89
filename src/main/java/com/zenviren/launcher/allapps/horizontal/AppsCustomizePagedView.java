/*
 * Lays out the drawer's apps as horizontal pages in a RecyclerView with one item per page, a
 * horizontal LinearLayoutManager and a PagerSnapHelper, so a swipe comes to rest on a single page.
 * Each page is a GridLayout of rows by columns icons. filterApps rebuilds mPageApps from the
 * suggestions (when shown) followed by the container's sorted apps, marks the data ready and
 * notifies the adapter; after setDataIsNotReady the adapter reports no pages until filterApps runs
 * again. The parent AppsCustomizeLayout shows the page indicator, refreshed when a scroll settles,
 * after data changes and after a jump. Binding reads mLauncher's device profile, so setup must
 * come before pages bind.
 */
package com.zenviren.launcher.allapps.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.AppInfo;
import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.DeviceProfile;
import com.zenviren.launcher.FastBitmapDrawable;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.allapps.AllAppsContainerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal app drawer's pages: the drawer's apps in its order (suggested apps first when
 * shown), a grid of the workspace's rows and columns to a page, swiped page by page.
 */
public class AppsCustomizePagedView extends RecyclerView {

    /**
     * Page p holds the entries from p * appsPerPage() up to the next page's start.
     */
    private final ArrayList<AppInfo> mPageApps = new ArrayList<>();
    private final ArrayList<AppInfo> mSuggestApps = new ArrayList<>();
    private Launcher mLauncher;
    private View.OnLongClickListener mIconLongClickListener;
    private AppsCustomizePagedView$OnClickPageIndicatorListener mIndicatorListener;
    private boolean mDataReady;
    private boolean mShowSuggestions;
    /**
     * An index into mPageApps, so it includes the suggestion offset; -1 means no app is marked.
     */
    private int mActiveAppIndex = -1;
    /**
     * Columns and rows of a page are copied from the workspace grid in setup; the defaults of 1
     * keep appsPerPage() at 1 or more.
     */
    private int mCols = 1;
    private int mRows = 1;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
        setAdapter(new PageAdapter());
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the settled state is used, when the snapped page is known.
                if (newState == SCROLL_STATE_IDLE) {
                    updateIndicator();
                }
            }
        });
    }

    public void setOnIconLongClickListener(View.OnLongClickListener listener) {
        mIconLongClickListener = listener;
    }

    public void setOnClickPageIndicatorListener(AppsCustomizePagedView$OnClickPageIndicatorListener listener) {
        mIndicatorListener = listener;
        if (getParent() instanceof AppsCustomizeLayout) {
            ((AppsCustomizeLayout) getParent()).setOnIndicatorClickListener(v -> {
                if (mIndicatorListener != null) {
                    mIndicatorListener.onClickPageIndicator();
                }
            });
        }
    }

    public void setup(Launcher launcher) {
        mLauncher = launcher;
        DeviceProfile grid = launcher.mDeviceProfile;
        mCols = grid.inv.numColumns;
        mRows = grid.inv.numRows;
        // The pages are rebuilt at once with the new grid size.
        filterApps();
    }

    private AllAppsContainerView getContainer() {
        return mLauncher != null && mLauncher.mAppsView instanceof AllAppsContainerView
                ? (AllAppsContainerView) mLauncher.mAppsView : null;
    }

    /** Marks the pages as stale until filterApps() reads the apps again. */
    public void setDataIsNotReady() {
        mDataReady = false;
    }

    /** Reads the drawer's apps again and lays out the pages. */
    public void filterApps() {
        mPageApps.clear();
        if (mShowSuggestions) {
            // Suggestions come first, which is why letter jumps add their count.
            mPageApps.addAll(mSuggestApps);
        }
        AllAppsContainerView container = getContainer();
        if (container != null) {
            mPageApps.addAll(container.mApps.getApps());
        }
        mDataReady = true;
        updatePageCountsAndInvalidateData();
    }

    public void updatePageCountsAndInvalidateData() {
        getAdapter().notifyDataSetChanged();
        updateIndicator();
    }

    private int appsPerPage() {
        return Math.max(1, mCols * mRows);
    }

    public int getPageCount() {
        // Ceiling division: 4 columns by 5 rows give 20 per page, so 41 apps make (41 + 19) / 20 =
        // 3 pages; no apps make 0 pages and a blank indicator.
        return (mPageApps.size() + appsPerPage() - 1) / appsPerPage();
    }

    public int getCurrentPage() {
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        int page = lm.findFirstCompletelyVisibleItemPosition();
        // Between pages no item is fully visible, so the first partly visible page is used, or 0
        // when nothing is laid out.
        return page == NO_POSITION ? Math.max(0, lm.findFirstVisibleItemPosition()) : page;
    }

    /** Shows the current page and the page count under the pages. */
    public void updateIndicator() {
        if (getParent() instanceof AppsCustomizeLayout) {
            ((AppsCustomizeLayout) getParent()).setIndicator(getCurrentPage(), getPageCount());
        }
    }

    /** Goes to the page of the app at appIndex of the drawer's apps and marks that app. */
    public void jumpToPositionForLetterInApps(int appIndex) {
        // With 4 suggestions shown and 20 apps per page, appIndex 30 becomes index 34 on page 34 /
        // 20 = 1.
        int index = appIndex + (mShowSuggestions ? mSuggestApps.size() : 0);
        mActiveAppIndex = index;
        scrollToPosition(index / appsPerPage());
        getAdapter().notifyDataSetChanged();
        // The scroll takes effect at the next layout, so reading the current page now would give
        // the old one.
        post(this::updateIndicator);
    }

    /** Takes the mark of jumpToPositionForLetterInApps away. */
    public void cleanActive() {
        // Rebinding is skipped when nothing is marked.
        if (mActiveAppIndex != -1) {
            mActiveAppIndex = -1;
            getAdapter().notifyDataSetChanged();
        }
    }

    /** Shows apps first on the pages when show, else hides the suggestions. */
    public void updateSuggestAppInfos(List<AppInfo> apps, boolean show) {
        mSuggestApps.clear();
        mSuggestApps.addAll(apps);
        mShowSuggestions = show;
        filterApps();
    }

    public void addApps(ArrayList<AppInfo> apps, boolean horizontal) {
        // Only the horizontal mode rebuilds now; otherwise the pages stay empty until filterApps.
        if (horizontal) {
            filterApps();
        } else {
            setDataIsNotReady();
        }
    }

    public void removeApps(ArrayList<AppInfo> apps, boolean horizontal) {
        if (horizontal) {
            filterApps();
        } else {
            setDataIsNotReady();
        }
    }

    /** One page: a grid of icons. */
    private final class PageAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            // Stale data shows as no pages at all.
            return mDataReady ? getPageCount() : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            GridLayout page = new GridLayout(parent.getContext());
            // A page as wide as this view lets one snap move exactly one page; before the first
            // layout the width is 0 and match_parent is used instead.
            page.setLayoutParams(new LayoutParams(parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            GridLayout page = (GridLayout) holder.itemView;
            // Holders are reused across positions, so the old icons must go before this page's
            // icons are added.
            page.removeAllViews();
            page.setColumnCount(mCols);
            page.setRowCount(mRows);
            AllAppsContainerView container = getContainer();
            int cellWidth = getWidth() / Math.max(1, mCols);
            // The bottom padding is left out of the height; a width of 1080 with 4 columns gives
            // 270-pixel cells.
            int cellHeight = (getHeight() - getPaddingBottom()) / Math.max(1, mRows);
            int start = position * appsPerPage();
            int end = Math.min(mPageApps.size(), start + appsPerPage());
            for (int i = start; i < end; i++) {
                AppInfo app = mPageApps.get(i);
                BubbleTextView icon = new BubbleTextView(getContext());
                if (app.iconBitmap != null) {
                    icon.setIcon(new FastBitmapDrawable(app.iconBitmap));
                }
                icon.setText(app.title);
                // mLauncher is read here without a null check.
                icon.updateIconScale(mLauncher.mDeviceProfile.allAppsIconSizeScale);
                icon.setTextVisibility(mLauncher.mDeviceProfile.allAppsIconVisible);
                icon.setTag(app);
                // Selected shows the select-mode pick; activated marks the app of the last letter
                // jump.
                icon.setSelected(container != null && container.mApps.isSelected(app));
                icon.setActivated(i == mActiveAppIndex);
                // Taps go to the container, which is null when the drawer view is not an
                // AllAppsContainerView.
                icon.setOnClickListener(container);
                icon.setOnLongClickListener(mIconLongClickListener);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.width = cellWidth;
                lp.height = cellHeight;
                page.addView(icon, lp);
            }
        }
    }
}
