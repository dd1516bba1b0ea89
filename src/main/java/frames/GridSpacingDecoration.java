/*
 * Splits the gutters so that every column gets the same width, reading pxSpacing from the activity
 * on each layout pass.
 */
package frames;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.midelor.photoframe.SelectRahmenActivity;

/** Even gaps of the activity's pxSpacing around and between the frame chooser's cells (3 columns). */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final SelectRahmenActivity activity;

    public GridSpacingDecoration(SelectRahmenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int columns = RahmenAdapter.COLUMNS;
        int spacing = activity.pxSpacing;
        int column = position % columns;
        // With spacing 30: column 0 gets 30/10, column 1 gets 20/20 and column 2 gets 10/30 for
        // left/right, so each inner gap sums to 30.
        outRect.left = spacing - column * spacing / columns;
        outRect.right = (column + 1) * spacing / columns;
        // Only the first row gets top space; the bottom of every row then spaces the rows.
        outRect.top = position < columns ? spacing : 0;
        outRect.bottom = spacing;
    }
}
