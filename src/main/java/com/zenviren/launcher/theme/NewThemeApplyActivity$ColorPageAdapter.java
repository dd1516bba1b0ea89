/*
 * Splits one flat list of colour options into pages for a ViewPager2, with one adapter item per
 * page. Each page inflates the layout id that getItemViewType returns. Binding passes the whole
 * list and the page index to NewThemeApplyActivity.bindColorPage, which cuts out that page's
 * slice. mPageEnabled is set true in the constructor, so the item count is the page count from
 * getPageCount.
 */
package com.zenviren.launcher.theme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.color.ColorOptionBase;

import java.util.List;

final class NewThemeApplyActivity$ColorPageAdapter
        extends RecyclerView.Adapter<NewThemeApplyActivity$ColorPageAdapter$ColorOptionViewHolder> {
    final NewThemeApplyActivity owner;
    private final boolean mPageEnabled;
    private final List<ColorOptionBase> mColorOptions;
    private final int mColorsPerPage;

    public NewThemeApplyActivity$ColorPageAdapter(
            NewThemeApplyActivity activity,
            List<ColorOptionBase> colorOptions,
            int colorsPerPage) {
        super();
        owner = activity;
        mPageEnabled = true;
        mColorOptions = colorOptions;
        mColorsPerPage = colorsPerPage;
    }

    @Override
    public NewThemeApplyActivity$ColorPageAdapter$ColorOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The view type is itself a layout resource id, so getItemViewType and this inflate call
        // must stay in step.
        final View colorOptionView = layoutInflater.inflate(viewType, parent, false);
        return new NewThemeApplyActivity$ColorPageAdapter$ColorOptionViewHolder(colorOptionView);
    }

    @Override
    public void onBindViewHolder(NewThemeApplyActivity$ColorPageAdapter$ColorOptionViewHolder holder, int position) {
        final RecyclerView container = NewThemeApplyActivity$ColorPageAdapter$ColorOptionViewHolder.getContainer(holder);
        NewThemeApplyActivity.bindColorPage(owner, container, mColorOptions, mPageEnabled,
                position, mColorsPerPage);
    }

    @Override
    public int getItemCount() {
        if (mPageEnabled) {
            // Example: 10 options at 4 per page gives 3 pages.
            int optionCount = mColorOptions.size();
            return NewThemeApplyActivity.getPageCount(mColorsPerPage, optionCount);
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.color_option_grid_item_container;
    }
}
