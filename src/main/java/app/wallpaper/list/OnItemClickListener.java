package app.wallpaper.list;

import android.view.View;

/** Click callback receiving the tapped position and view. */
public interface OnItemClickListener {
    /**
     * position is the adapter position at bind time, read from the view's tag.
     */
    void onItemClick(int position, View view);
}
