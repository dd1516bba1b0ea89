/*
 * Supplies per-item offsets for a two-column RecyclerView grid, so two neighbouring items each
 * give half the spacing and their gap adds up to one full spacing, while outer edges keep the full
 * spacing.
 */
package app.livewallpaper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    // Two-column grid: outer edges and the first row's top get the full spacing, inner edges half of it.
    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int spacing = this.spacing;
        int left = spacing / 2;
        int right = spacing / 2;
        int bottom = spacing / 2;
        int top = spacing / 2;
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // Even positions form the left column. With spacing 10, position 0 gets left 10, top 10,
        // right 5, bottom 5, and position 3 gets left 5, top 5, right 10.
        if ((childAdapterPosition + 1) % 2 == 1) {
            left = spacing;
        }
        if (childAdapterPosition < 2) {
            top = spacing;
        }
        if ((childAdapterPosition + 1) % 2 == 0) {
            right = spacing;
        }
        rect.set(left, top, right, bottom);
    }
}
