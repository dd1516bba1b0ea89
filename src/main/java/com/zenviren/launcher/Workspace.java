package com.zenviren.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenviren.launcher.dragndrop.DragOptions;
import com.zenviren.launcher.folder.FolderIcon;
import com.zenviren.launcher.views.WorkspaceLongClickListener;
import android.preference.PreferenceManager;
import com.zenviren.launcher.effect.IEffect;
import com.zenviren.launcher.effect.InAndOutEffect;
import com.zenviren.launcher.effect.WaveEffect;

/**
 * The home screen pages, one CellLayout per screen id (the page index). It is where icons are
 * dragged from and dropped to, the dock included: a drop on an empty cell moves the item there,
 * a drop of an app icon on another app icon makes a folder of the two, and a drop on a folder
 * icon puts the app into that folder. Overview mode shows the pages shrunk.
 */
public class Workspace extends PagedView implements DropTarget, DragSource {
    private static final float OVERVIEW_SCALE = 0.7f;

    private final Launcher mLauncher;
    private boolean mOverviewMode;
    /** The dragged view's place while a drag from here runs. */
    private CellLayout$CellInfo mDragInfo;
    /** Where acceptDrop found the drop to go. */
    private CellLayout mDropLayout;
    private final int[] mDropCell = new int[2];

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = Launcher.getLauncher(context);
    }

    /** The page of screenId; missing pages up to it are added empty. */
    public CellLayout getScreenWithId(long screenId) {
        while (getChildCount() <= screenId) {
            CellLayout page = new CellLayout(getContext());
            InvariantDeviceProfile idp = mLauncher.mDeviceProfile.inv;
            page.setGridSize(idp.numColumns, idp.numRows);
            DeviceProfile grid = mLauncher.mDeviceProfile;
            page.setPadding(grid.cellLayoutPaddingLeftRightPx, 0, grid.cellLayoutPaddingLeftRightPx,
                    grid.cellLayoutBottomPaddingPx);
            page.setOnLongClickListener(new WorkspaceLongClickListener(1));
            addView(page);
        }
        return (CellLayout) getChildAt((int) screenId);
    }

    public boolean isInOverviewMode() {
        return mOverviewMode;
    }

    /** Shrinks the pages to show them all at once (overview), or brings them back to full size. */
    public void setOverviewMode(boolean overview, boolean animated) {
        mOverviewMode = overview;
        float scale = overview ? OVERVIEW_SCALE : 1f;
        animate().cancel();
        if (animated) {
            animate().scaleX(scale).scaleY(scale).start();
        } else {
            setScaleX(scale);
            setScaleY(scale);
        }
    }

    /** Starts dragging cellInfo's view: it is hidden and its cells are free until the drop. */
    public void startDrag(CellLayout$CellInfo cellInfo, DragOptions options) {
        View child = cellInfo.cell;
        mDragInfo = cellInfo;
        ((CellLayout) child.getParent()).markCellsAsUnoccupiedForView(child);
        mLauncher.getDragController().startDrag(child, this, (ItemInfo) child.getTag(), options);
        child.setVisibility(INVISIBLE);
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(this, outRect);
        Rect hotseat = new Rect();
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(mLauncher.mHotseat, hotseat);
        outRect.union(hotseat);
    }

    /**
     * Finds the layout under the finger (the dock, else the current page) and its cell there. The
     * drop fits an empty cell (or the dragged item's own), an app icon when an app is dragged,
     * or a folder icon when an app is dragged.
     */
    @Override
    public boolean acceptDrop(DropTarget$DragObject d) {
        mDropLayout = null;
        CellLayout[] candidates = {mLauncher.mHotseat.getLayout(),
                getChildCount() > 0 ? (CellLayout) getChildAt(mCurrentPage) : null};
        for (CellLayout layout : candidates) {
            int[] point = {d.x, d.y};
            if (layout == null || !layout.isShown()) {
                continue;
            }
            Utilities.mapCoordInSelfToDescendant(layout, mLauncher.getDragLayer(), point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] < layout.getWidth() && point[1] < layout.getHeight()) {
                layout.pointToCellExact(point[0], point[1], mDropCell);
                mDropLayout = layout;
                break;
            }
        }
        if (mDropLayout == null) {
            return false;
        }
        View occupant = getOccupant();
        boolean isApp = d.dragInfo instanceof ShortcutInfo;
        return occupant == null
                || (isApp && occupant.getTag() instanceof ShortcutInfo)
                || (isApp && occupant instanceof FolderIcon);
    }

    /** The view that holds the drop cell, or null; the dragged view has freed its own cells. */
    private View getOccupant() {
        return mDropLayout.isOccupied(mDropCell[0], mDropCell[1])
                ? mDropLayout.getChildAt(mDropCell[0], mDropCell[1]) : null;
    }

    @Override
    public void onDrop(DropTarget$DragObject d, DragOptions options) {
        CellLayout layout = mDropLayout;
        int cellX = mDropCell[0];
        int cellY = mDropCell[1];
        long container = layout == mLauncher.mHotseat.getLayout()
                ? ItemInfo.CONTAINER_HOTSEAT : ItemInfo.CONTAINER_DESKTOP;
        long screenId = container == ItemInfo.CONTAINER_HOTSEAT ? cellX : indexOfChild(layout);
        View occupant = getOccupant();
        // The view dragged from here; a drag from a folder has none on the pages.
        View dragged = d.dragSource == this && mDragInfo != null ? mDragInfo.cell : null;
        if (dragged != null) {
            ((ViewGroup) dragged.getParent()).removeView(dragged);
        }
        LauncherModel model = LauncherAppState.getInstance(getContext()).getModel();
        if (occupant == null) {
            View view = dragged != null ? dragged : mLauncher.createShortcut((ShortcutInfo) d.dragInfo);
            model.moveItemInDatabase(d.dragInfo, container, screenId, cellX, cellY);
            layout.addViewToCellLayout(view, cellX, cellY, d.dragInfo.spanX, d.dragInfo.spanY);
            view.setVisibility(VISIBLE);
        } else if (occupant instanceof FolderIcon) {
            ((FolderIcon) occupant).addItem((ShortcutInfo) d.dragInfo, true);
        } else {
            ShortcutInfo target = (ShortcutInfo) occupant.getTag();
            layout.removeView(occupant);
            FolderIcon folder = mLauncher.addFolder(layout, getContext().getString(R.string.folder_name),
                    container, screenId, cellX, cellY);
            folder.addItem(target, false);
            folder.addItem((ShortcutInfo) d.dragInfo, true);
        }
    }

    /** A drag from here that nothing took puts the view back in its cells. */
    @Override
    public void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success) {
        if (!success && mDragInfo != null) {
            View cell = mDragInfo.cell;
            cell.setVisibility(VISIBLE);
            ((CellLayout) cell.getParent()).markCellsAsOccupiedForView(cell);
        }
        mDragInfo = null;
    }

    /** The page the home button returns to: the first. */
    public int getHomePageScreenIndex() {
        return 0;
    }

    /** Goes to the home page, scrolling there when animate. */
    public void moveToDefaultScreen(boolean animate) {
        if (animate) {
            snapToPageAnimated(getHomePageScreenIndex());
        } else {
            setCurrentPage(getHomePageScreenIndex());
        }
    }

    /** The number of pages that hold at least one item. */
    public int getPageCountExceptEmpty() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewGroup && ((ViewGroup) getChildAt(i)).getChildCount() > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * After delay ms, removes the empty pages at the end (the home page stays), then runs
     * onComplete. Empty pages between others stay, since a page's place is its screen id.
     */
    public void removeExtraEmptyScreenDelayed(boolean animate, Runnable onComplete, int delay, boolean stripEmptyScreens) {
        postDelayed(() -> {
            for (int i = getChildCount() - 1; i > getHomePageScreenIndex(); i--) {
                View page = getChildAt(i);
                if (!(page instanceof ViewGroup) || ((ViewGroup) page).getChildCount() > 0) {
                    break;
                }
                removeViewAt(i);
            }
            setCurrentPage(getCurrentPage());
            if (onComplete != null) {
                onComplete.run();
            }
        }, delay);
    }

    /** Whether the pages are still scaling into or out of overview mode. */
    public boolean isSwitchingState() {
        float target = mOverviewMode ? OVERVIEW_SCALE : 1f;
        return getScaleX() != target;
    }

    /**
     * Starts dragging child's item from source (the app drawer): an app is dragged as a new
     * icon for the home screen, which shows under the drag.
     */
    public void beginDragShared(View child, DragSource source, DragOptions options) {
        Object tag = child.getTag();
        ItemInfo info = tag instanceof AppInfo ? new ShortcutInfo((AppInfo) tag) : (ItemInfo) tag;
        mLauncher.getDragController().startDrag(child, source, info, options);
        mLauncher.enterSpringLoadedDragMode();
    }

    /** The page-transition effect of "pref_transition_effect"; null for none. */
    private IEffect mEffect;
    private boolean mEffectRead;

    /**
     * Reads the page-transition effect again from "pref_transition_effect". With reset the
     * pages are put back to their plain size first, as the old effect left them transformed.
     */
    public void resetEffect(boolean reset) {
        String name = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString("pref_transition_effect", getResources().getString(R.string.default_transition_effect));
        switch (name) {
            case "Wave":
                mEffect = new WaveEffect();
                break;
            case "InAndOut":
                mEffect = new InAndOutEffect(0);
                break;
            case "Squeeze":
                mEffect = new InAndOutEffect(1);
                break;
            default:
                mEffect = null;
                break;
        }
        mEffectRead = true;
        if (reset) {
            for (int i = 0; i < getChildCount(); i++) {
                View page = getChildAt(i);
                page.setScaleX(1f);
                page.setScaleY(1f);
                page.setPivotX(page.getWidth() / 2f);
                page.setPivotY(page.getHeight() / 2f);
            }
        }
    }

    /** Applies the page-transition effect as the pages scroll (not in overview mode). */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!mEffectRead) {
            resetEffect(false);
        }
        if (mEffect != null && !mOverviewMode) {
            mEffect.screenScrolled(this, l + getViewportWidth() / 2);
        }
    }
}
