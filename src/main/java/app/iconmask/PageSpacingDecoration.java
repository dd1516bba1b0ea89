package app.iconmask;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cells of one mask page: each cell takes 73% of its quarter of the section's width
 * (see MaskGridAdapter), and the rest of that quarter is split evenly around it, left and right,
 * with the same gap below each row.
 */
public final class PageSpacingDecoration extends RecyclerView.ItemDecoration {
    public final MaskPagerAdapter adapter;
    public final DisplayMetrics displayMetrics;

    public PageSpacingDecoration(MaskPagerAdapter adapter, DisplayMetrics displayMetrics) {
        this.adapter = adapter;
        this.displayMetrics = displayMetrics;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        View section = adapter.controller.sectionView;
        int horizontalPadding = section.getPaddingLeft() + section.getPaddingRight();
        float slot = (displayMetrics.widthPixels - horizontalPadding) / 4f;
        int gap = (int) (slot * (1f - 0.73f) / 2f);
        outRect.set(gap, 0, gap, gap * 2);
    }
}
