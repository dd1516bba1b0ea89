/*
 * Feeds the drawer list with rows from AlphabeticalAppsList and builds the grid layout manager and
 * line decoration, both of which call back into this adapter. When the list reports no filtered
 * results, a single empty-search row replaces all items; otherwise view types come from the list's
 * items. Label and section colours are cached from "pref_drawer_bg_color_style" and change only
 * when the update methods run, after which rows must be bound again to show them. Icon views
 * belong to the spring animation handler while attached to the window.
 */
package com.zenviren.launcher.allapps;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.AppInfo;
import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.DeviceProfile;
import com.zenviren.launcher.FastBitmapDrawable;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.anim.SpringAnimationHandler;

/**
 * The app drawer's list adapter: section letters, app icons, and the empty state when a search
 * finds nothing. Rows are mNumAppsPerRow icons wide; letters and the empty state take a row.
 */
public class AllAppsGridAdapter extends RecyclerView.Adapter<AllAppsGridAdapter.ViewHolder> {

    public static final int VIEW_TYPE_SECTION = AlphabeticalAppsList$AdapterItem.VIEW_TYPE_SECTION;
    public static final int VIEW_TYPE_ICON = AlphabeticalAppsList$AdapterItem.VIEW_TYPE_ICON;
    /**
     * Kept apart from the list's two item types, because both span size and onCreateViewHolder
     * choose by view type.
     */
    public static final int VIEW_TYPE_EMPTY_SEARCH = 2;

    private final Launcher mLauncher;
    private final AlphabeticalAppsList mApps;
    private final View.OnClickListener mIconClickListener;
    private final View.OnLongClickListener mIconLongClickListener;
    private final AllAppsGridAdapter$AppsGridLayoutManager mGridLayoutMgr;
    private final AllAppsGridAdapter$GridItemDecoration mItemDecoration;
    private final SpringAnimationHandler mSpringAnimationHandler = new SpringAnimationHandler();
    private View.OnFocusChangeListener mIconFocusListener;
    private int mNumAppsPerRow;
    private int mSectionColor;
    private int mIconLabelColor;

    /** Holds one item view. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }

    public AllAppsGridAdapter(Launcher launcher, AlphabeticalAppsList apps, View.OnClickListener iconClickListener,
                              View.OnLongClickListener iconLongClickListener) {
        mLauncher = launcher;
        mApps = apps;
        mIconClickListener = iconClickListener;
        mIconLongClickListener = iconLongClickListener;
        // At least one column, since GridLayoutManager rejects a span count below one.
        mNumAppsPerRow = Math.max(1, launcher.mDeviceProfile.inv.numColumns);
        // The layout manager asks getItemViewType for span sizes, which needs mApps, so it is
        // built after mApps is set.
        mGridLayoutMgr = new AllAppsGridAdapter$AppsGridLayoutManager(launcher, this, mNumAppsPerRow);
        mItemDecoration = new AllAppsGridAdapter$GridItemDecoration(this);
        // Both colours are ready before the first bind.
        updateSectionColor();
        updateDrawerIconLabelColor();
    }

    public SpringAnimationHandler getSpringAnimationHandler() {
        return mSpringAnimationHandler;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return mItemDecoration;
    }

    public GridLayoutManager getLayoutManager() {
        return mGridLayoutMgr;
    }

    AlphabeticalAppsList getApps() {
        return mApps;
    }

    public void setNumAppsPerRow(int numAppsPerRow) {
        mNumAppsPerRow = numAppsPerRow;
        // Keeps the stored count and the grid's span count in step; icons keep span one while
        // section and empty rows take the new full width.
        mGridLayoutMgr.setSpanCount(numAppsPerRow);
    }

    public int getNumAppsPerRow() {
        return mNumAppsPerRow;
    }

    /**
     * Only icons created after this call get the listener, since it is attached in
     * onCreateViewHolder.
     */
    public void setIconFocusListener(View.OnFocusChangeListener focusListener) {
        mIconFocusListener = focusListener;
    }

    /** Whether the drawer's background is light, so that its text must be dark. */
    private boolean isLightBackground() {
        String style = PreferenceManager.getDefaultSharedPreferences(mLauncher)
                .getString("pref_drawer_bg_color_style", "Dark");
        // Any style but "Light", including the "Dark" default for a missing key, counts as dark
        // and gives white text.
        return TextUtils.equals(style, "Light");
    }

    /** Rereads the colour of the section letters from the drawer's background style. */
    public void updateSectionColor() {
        mSectionColor = isLightBackground() ? mLauncher.getResources().getColor(R.color.all_apps_text_color) : Color.WHITE;
    }

    /** Rereads the colour of the icons' labels from the drawer's background style. */
    public void updateDrawerIconLabelColor() {
        mIconLabelColor = isLightBackground() ? mLauncher.getResources().getColor(R.color.all_apps_label_text) : Color.WHITE;
    }

    int getSectionColor() {
        return mSectionColor;
    }

    @Override
    public int getItemCount() {
        // A search with no matches gives a count of 1, and getItemViewType turns position 0 into
        // VIEW_TYPE_EMPTY_SEARCH.
        return mApps.hasNoFilteredResults() ? 1 : mApps.getAdapterItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, so the lone empty row never reads the item list.
        if (mApps.hasNoFilteredResults()) {
            return VIEW_TYPE_EMPTY_SEARCH;
        }
        return mApps.getAdapterItems().get(position).viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DeviceProfile grid = mLauncher.mDeviceProfile;
        switch (viewType) {
            case VIEW_TYPE_ICON: {
                BubbleTextView icon = new BubbleTextView(mLauncher);
                icon.setOnClickListener(mIconClickListener);
                icon.setOnLongClickListener(mIconLongClickListener);
                icon.setOnFocusChangeListener(mIconFocusListener);
                // Icons fill their column's width and take the device profile's cell height.
                icon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, grid.cellHeightPx));
                return new ViewHolder(icon);
            }
            case VIEW_TYPE_SECTION: {
                TextView section = new TextView(mLauncher);
                section.setTextSize(16);
                section.setPadding(grid.edgeMarginPx, grid.edgeMarginPx / 2, grid.edgeMarginPx, grid.edgeMarginPx / 2);
                section.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(section);
            }
            // Covers VIEW_TYPE_EMPTY_SEARCH and any other type the switch does not name.
            default: {
                TextView empty = new TextView(mLauncher);
                empty.setGravity(Gravity.CENTER);
                empty.setPadding(0, grid.edgeMarginPx * 4, 0, grid.edgeMarginPx * 4);
                empty.setText(R.string.all_apps_no_search_results);
                empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(empty);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ICON: {
                AppInfo app = mApps.getAdapterItems().get(position).appInfo;
                BubbleTextView icon = (BubbleTextView) holder.itemView;
                if (app.iconBitmap != null) {
                    icon.setIcon(new FastBitmapDrawable(app.iconBitmap));
                }
                icon.setText(app.title);
                icon.setContentDescription(app.title);
                // Uses the cached colour, so a style change shows only after
                // updateDrawerIconLabelColor and a rebind.
                icon.setTextColor(mIconLabelColor);
                icon.updateIconScale(mLauncher.mDeviceProfile.allAppsIconSizeScale);
                icon.setTextVisibility(mLauncher.mDeviceProfile.allAppsIconVisible);
                // Workspace.beginDragShared reads this tag and turns the AppInfo into a new
                // ShortcutInfo for the home screen.
                icon.setTag(app);
                // Set on every bind because recycled views keep the last app's selected state.
                icon.setSelected(mApps.isSelected(app));
                break;
            }
            case VIEW_TYPE_SECTION: {
                TextView section = (TextView) holder.itemView;
                section.setText(mApps.getAdapterItems().get(position).sectionName);
                section.setTextColor(mSectionColor);
                break;
            }
            default: {
                ((TextView) holder.itemView).setTextColor(mSectionColor);
                break;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        if (holder.getItemViewType() == VIEW_TYPE_ICON) {
            // The attach and detach pair keeps the spring handler holding only icons that are in
            // the window.
            mSpringAnimationHandler.add(holder.itemView);
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        if (holder.getItemViewType() == VIEW_TYPE_ICON) {
            mSpringAnimationHandler.remove(holder.itemView);
        }
    }
}
