/*
 * Holds the root, icon and check-mark views of one option row; ColorAdapter assigns them after
 * inflating the item layout.
 */
package app.rgblight.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 颜色视图持有者类
 **/
public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public ImageView icon;
    public ImageView checkMark;

    public ColorViewHolder(View itemView) {
        super(itemView);
    }
}
