/*
 * View holder for one page of colour tiles. On construction it finds the page's inner RecyclerView
 * and gives it equal left and right margins, with zero top and bottom. The static getter hands
 * that RecyclerView to the page adapter for binding.
 */
package com.zenviren.launcher.theme;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

final class NewThemeApplyActivity$ColorPageAdapter$ColorOptionViewHolder extends RecyclerView.ViewHolder {
    private final RecyclerView mContainer;

    public NewThemeApplyActivity$ColorPageAdapter$ColorOptionViewHolder(View view) {
        super(view);

        mContainer = view.findViewById(R.id.theme_tile_container);

        // Adjust the side margins.
        ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(mContainer.getLayoutParams());
        // The new FrameLayout params copy only the width and height of the current params, so any
        // margins or gravity from the layout are replaced here.
        int resourceId = R.dimen.section_grid_item_margin;
        Resources resources = view.getContext().getResources();

        int margin = resources.getDimensionPixelSize(resourceId);

        params.setMargins(margin, 0, margin, 0);
        mContainer.setLayoutParams(params);
    }

    public static RecyclerView getContainer(NewThemeApplyActivity$ColorPageAdapter$ColorOptionViewHolder holder) {
        return holder.mContainer;
    }
}
