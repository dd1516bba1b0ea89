/*
 * Adds no spacing of its own: getItemOffsets only defers to the default, so every item's offsets
 * come from the RecyclerView base class.
 */
package com.zenviren.launcher.welcomeguide;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class ThemeChooseItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
}
