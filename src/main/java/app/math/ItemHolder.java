/*
 * View references for one ItemAdapter row; ItemAdapter.onCreateViewHolder assigns them all, and
 * the constructor assigns none.
 */
package app.math;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public ImageView badgeView;
    public TextView titleView;
    public TextView subtitleView;
    public View clickView;

    public ItemHolder(View view) {
        super(view);
    }
}
