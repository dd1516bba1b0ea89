/*
 * Adds spacing around each item of a two-column grid of wallpaper thumbnails. The spacing is 12 dp
 * turned into pixels by DeviceCheck, using the stored view's context. Even adapter positions get a
 * full left inset and odd ones get half. Top and bottom get half, and the right side gets none.
 */
package app.clicks;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.WallpaperLatestView;

import device.DeviceCheck;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
   public final WallpaperLatestView view;

   public GridSpacingDecoration(WallpaperLatestView view) {
      this.view = view;
   }

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      int childAdapterPosition = parent.getChildAdapterPosition(view);
      int thumbnailSpacingDpPx = DeviceCheck.dpToPx(this.view.getContext(), 12.0F);
      // Example: if 12 dp is 36 px, an even item gets (36, 18, 0, 18) and an odd one gets (18, 18,
      // 0, 18). A position of -1 (no adapter position) takes the odd branch, since -1 % 2 is -1 in
      // Java.
      if (childAdapterPosition % 2 == 0) {
         int halfSpacing = thumbnailSpacingDpPx / 2;
         outRect.set(thumbnailSpacingDpPx, halfSpacing, 0, halfSpacing);
      } else {
         int halfSpacing = thumbnailSpacingDpPx / 2;
         outRect.set(halfSpacing, halfSpacing, 0, halfSpacing);
      }
   }
}
