package app.wallpaper.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final RecommendSection section;

    public SpacingDecoration(RecommendSection section) {
        this.section = section;
    }

    public final void getItemOffsets(Rect outRect, View itemView,
           RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, itemView, parent, state);
        int position = parent.getChildAdapterPosition(itemView);

        RecommendSection section = this.section;
        // Every item except the last gets a right gap of the spacing dimension, so none trails the
        // row. ThumbnailAdapter subtracts the same dimension once per gap when sizing items.
        if (position < section.adapter.getItemCount() - 1) {
            float width = (float) (section.appContext).getResources()
                    .getDimension(2131166656);
            outRect.right = (int) width;
        }
    }
}
