/*
 * View holder with icon, badge, title and click views; its constructor leaves all four fields
 * null.
 */
package app.math;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleItemHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public ImageView badgeView;
    public TextView titleView;
    public View clickView;

    public SimpleItemHolder(View view) {
        super(view);
    }
}
