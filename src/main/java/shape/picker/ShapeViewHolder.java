/*
 * Holds a shape grid cell's root view and its checkbox, which ShapeAdapter assigns after inflating
 * the cell.
 */
package shape.picker;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

public final class ShapeViewHolder extends RecyclerView.ViewHolder {
    public AppCompatCheckBox checkBox;

    public ShapeViewHolder(View view) {
        super(view);
    }
}
