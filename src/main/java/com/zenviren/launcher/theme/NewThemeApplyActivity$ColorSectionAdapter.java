/*
 * Feeds the outer colour-section pager with exactly two pages: wallpaper colours at position 0 and
 * presets at position 1. Binding hands each page's ViewPager2, indicator, option list and
 * tiles-per-page count to NewThemeApplyActivity.setupColorPage. The lists are read from the
 * activity on every bind, so calling notifyDataSetChanged after they are replaced rebuilds both
 * pages. mNumColors starts at 0 and is read only at bind time, so setNumColors must run before the
 * pager binds.
 */
package com.zenviren.launcher.theme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

final class NewThemeApplyActivity$ColorSectionAdapter
        extends RecyclerView.Adapter<NewThemeApplyActivity$ColorSectionAdapter$ColorPageViewHolder> {

    private final int mItemCounts;
    private int mNumColors;

    public NewThemeApplyActivity$ColorSectionAdapter(NewThemeApplyActivity activity) {
        super();
        owner = activity;

        mItemCounts = 2;
    }

    @Override
    public void onBindViewHolder(NewThemeApplyActivity$ColorSectionAdapter$ColorPageViewHolder colorPageViewHolder, int position)
    {
        // Only positions 0 and 1 are bound, and getItemCount keeps all positions within that
        // range.
        switch (position) {
            case 0:
                NewThemeApplyActivity.setupColorPage(owner,
                        NewThemeApplyActivity$ColorSectionAdapter$ColorPageViewHolder.getContainer(colorPageViewHolder), mNumColors,
                        position, NewThemeApplyActivity.getWallpaperColorOptions(owner),
                        NewThemeApplyActivity$ColorSectionAdapter$ColorPageViewHolder.getPageIndicator(colorPageViewHolder));
                break;
            case 1:
                NewThemeApplyActivity.setupColorPage(owner,
                        NewThemeApplyActivity$ColorSectionAdapter$ColorPageViewHolder.getContainer(colorPageViewHolder), mNumColors,
                        position, NewThemeApplyActivity.getPresetColorOptions(owner),
                        NewThemeApplyActivity$ColorSectionAdapter$ColorPageViewHolder.getPageIndicator(colorPageViewHolder));
                break;
        }
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final int getItemCount() {
        return mItemCounts;
    }

    @Override
    public NewThemeApplyActivity$ColorSectionAdapter$ColorPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View containerView = inflater.inflate(viewType, parent, false);
        return new NewThemeApplyActivity$ColorSectionAdapter$ColorPageViewHolder(containerView);
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final int getItemViewType(int position) {
        // The layout id doubles as the view type, and onCreateViewHolder inflates it directly.
        return R.layout.color_grid_section_view_pager;
    }

    public final void setNumColors(int numColors) {
        mNumColors = numColors;
    }


    /**
     * Used at bind time to read the activity's current option lists.
     */
    final NewThemeApplyActivity owner;
}
